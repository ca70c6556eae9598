package news.circle.circle.view.activities;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class ThumbnailSelectionActivity extends Hilt_ThumbnailSelectionActivity {
}
