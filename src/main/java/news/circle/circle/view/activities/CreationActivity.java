package news.circle.circle.view.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;

import javax.inject.Inject;

import dagger.Lazy;
import dagger.hilt.android.AndroidEntryPoint;

import news.circle.circle.R;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.model.creation.TemplateData;
import news.circle.circle.repository.networking.model.creation.TemplateResponse;
import news.circle.circle.repository.networking.model.creation.campaign.CampaignData;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.TusUtils;
import news.circle.circle.viewmodel.CreationViewModel;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Entry point of post creation. It hands the post over to the composer, VideoTemplateActivity, in
 * the composer's mode: "draft" when a draft is given, "edit" for postSource "story_edit" (the
 * story being uploaded), otherwise "new". A selectedTemplateId is looked up in the creation
 * templates of the channel (GET /configs/partner/creation): a "web" template opens
 * InfoWebViewActivity, any other goes to the composer with the template. Channel, story id,
 * campaign and draft extras are passed on unchanged, then this screen closes; a
 * finish_creation_activity broadcast closes it too.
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

    private BroadcastReceiver finishReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finishReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finish();
            }
        };
        ContextCompat.registerReceiver(this, finishReceiver, new IntentFilter("finish_creation_activity"), ContextCompat.RECEIVER_NOT_EXPORTED);

        String templateId = getIntent().getStringExtra("selectedTemplateId");
        if (TextUtils.isEmpty(templateId)) {
            openComposer(null);
            return;
        }
        CreationViewModel creationViewModel = new ViewModelProvider(this).get(CreationViewModel.class);
        creationViewModel.getTemplates(getIntent().getStringExtra("channelId"), false).clone().enqueue(new Callback<TemplateResponse>() {
            @Override
            public void onResponse(Call<TemplateResponse> call, Response<TemplateResponse> response) {
                TemplateData selected = null;
                try {
                    if (response.body() != null && response.body().getData() != null && response.body().getData().getTemplates() != null) {
                        for (TemplateData template : response.body().getData().getTemplates()) {
                            if (templateId.equals(template.getId())) {
                                selected = template;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (selected != null && "web".equals(selected.getType())) {
                    openWebTemplate(selected);
                } else {
                    openComposer(selected);
                }
            }

            @Override
            public void onFailure(Call<TemplateResponse> call, Throwable t) {
                openComposer(null);
            }
        });
    }

    private void openWebTemplate(TemplateData template) {
        try {
            Intent intent = getIntent();
            Intent web = new Intent(this, InfoWebViewActivity.class);
            web.putExtra("template", new Gson().toJson(template, TemplateData.class));
            web.putExtra("channelId", intent.getStringExtra("channelId"));
            web.putExtra("type", "new");
            String campaignDataJson = intent.getStringExtra("campaignData");
            if (!TextUtils.isEmpty(campaignDataJson)) {
                CampaignData campaignData = new Gson().fromJson(campaignDataJson, CampaignData.class);
                web.putExtra("campaignId", campaignData.getCampaignId());
                if (campaignData.getTags() != null) {
                    web.putExtra("tags", new Gson().toJson(campaignData.getTags()));
                }
            }
            web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(web);
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    private void openComposer(TemplateData template) {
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
            if (template != null) {
                composer.putExtra("template", new Gson().toJson(template, TemplateData.class));
            }
            composer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(composer);
            overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        try {
            unregisterReceiver(finishReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
