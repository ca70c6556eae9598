package news.circle.circle.view.activities;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class AddRotationActivity extends Hilt_AddRotationActivity {
}
