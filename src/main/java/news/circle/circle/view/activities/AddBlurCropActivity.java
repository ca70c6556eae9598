package news.circle.circle.view.activities;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class AddBlurCropActivity extends Hilt_AddBlurCropActivity {
}
