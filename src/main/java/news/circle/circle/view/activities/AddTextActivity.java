package news.circle.circle.view.activities;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class AddTextActivity extends Hilt_AddTextActivity {
}
