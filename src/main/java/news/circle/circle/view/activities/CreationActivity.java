package news.circle.circle.view.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import javax.inject.Inject;

import dagger.Lazy;
import dagger.hilt.android.AndroidEntryPoint;

import news.circle.circle.R;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.TusUtils;

/**
 * Entry point of post creation. It hands the post over to the composer, VideoTemplateActivity, in
 * the composer's mode: "draft" when a draft is given, "edit" for postSource "story_edit" (the
 * story being uploaded), otherwise "new". Channel, story id, campaign and draft extras are passed
 * on unchanged, then this screen closes.
 */
@AndroidEntryPoint
public class CreationActivity extends Hilt_CreationActivity {

    @Inject
    public Lazy<TusUtils> tusUtils;

    @Inject
    public Lazy<ClevertapUtils> clevertapUtils;

    @Inject
    public Lazy<CircleService> circleService;

    @Inject
    public Lazy<ClevertapRepository> clevertapRepository;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Intent intent = getIntent();
            String postSource = intent.getStringExtra("postSource");
            String draftJson = intent.getStringExtra("draft");

            String mode;
            if (!TextUtils.isEmpty(draftJson)) {
                mode = "draft";
            } else if (TextUtils.equals(postSource, "story_edit")) {
                mode = "edit";
            } else {
                mode = "new";
            }

            Intent composer = new Intent(this, VideoTemplateActivity.class);
            composer.putExtra("source", mode);
            composer.putExtra("postSource", postSource);
            composer.putExtra("channelId", intent.getStringExtra("channelId"));
            composer.putExtra("channelName", intent.getStringExtra("channelName"));
            composer.putExtra("storyID", intent.getStringExtra("storyID"));
            composer.putExtra("campaignData", intent.getStringExtra("campaignData"));
            composer.putExtra("draft", draftJson);
            composer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(composer);
            overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }
}
