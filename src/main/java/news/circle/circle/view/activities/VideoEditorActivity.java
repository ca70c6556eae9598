package news.circle.circle.view.activities;

import javax.inject.Inject;

import dagger.Lazy;
import dagger.hilt.android.AndroidEntryPoint;

import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.utils.ClevertapUtils;

@AndroidEntryPoint
public class VideoEditorActivity extends Hilt_VideoEditorActivity {

    @Inject
    public Lazy<ClevertapUtils> clevertapUtilsProvider;

    @Inject
    public Lazy<ClevertapRepository> clevertapRepositoryProvider;
}
