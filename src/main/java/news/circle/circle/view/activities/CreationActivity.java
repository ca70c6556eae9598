package news.circle.circle.view.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import dagger.Lazy;
import dagger.hilt.android.AndroidEntryPoint;

import news.circle.circle.R;
import news.circle.circle.interfaces.TemplateClickListener;
import news.circle.circle.repository.db.entities.Draft;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.db.entities.Time;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.model.creation.BaseMediaComponent;
import news.circle.circle.repository.networking.model.creation.TemplateData;
import news.circle.circle.repository.networking.model.creation.TemplateObject;
import news.circle.circle.repository.networking.model.creation.TemplateResponse;
import news.circle.circle.repository.networking.model.creation.campaign.CampaignData;
import news.circle.circle.repository.networking.model.creation.posts.PostContentMedia;
import news.circle.circle.repository.networking.model.creation.posts.UserPost;
import news.circle.circle.repository.networking.model.creation.posts.UserPostContent;
import news.circle.circle.repository.networking.model.creation.posts.UserStoryResponse;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.SuggestedChannel;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.Constants;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.SingletonMediaUploader;
import news.circle.circle.utils.TusUtils;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.adapter.TemplateListAdapter;
import news.circle.circle.viewmodel.CreationViewModel;
import news.circle.circle.viewmodel.DraftViewModel;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Entry point of post creation. A draft, or an edit of one's own post (storyID), goes straight on:
 * a "question_template" draft to CreationQuestionActivity, any other to the composer,
 * VideoTemplateActivity, in the composer's mode ("draft", "update" for a published post, "edit"
 * for the story being uploaded, otherwise "new").
 * Otherwise the creation templates of the channel (GET /configs/partner/creation; a campaign's own
 * templates when it carries some) are listed, and a tap opens the template's screen: the
 * question/text template CreationQuestionActivity, whose post or draft comes back here; a "web"
 * template InfoWebViewActivity; any other the composer with the template. A selectedTemplateId is
 * looked up in the same list and opened without showing it. Channel, story id, campaign and draft
 * extras are passed on; a finish_creation_activity broadcast closes this screen.
 */
@AndroidEntryPoint
public class CreationActivity extends Hilt_CreationActivity implements TemplateClickListener {

    public static final int QUESTION_REQUEST = 6760;

    @Inject
    public Lazy<TusUtils> tusUtils;

    @Inject
    public Lazy<ClevertapUtils> clevertapUtils;

    @Inject
    public Lazy<CircleService> circleService;

    @Inject
    public Lazy<ClevertapRepository> clevertapRepository;

    public RecyclerView recyclerView;
    public AppCompatTextView titleText;
    public TemplateObject templateObject;
    public List<TemplateData> templates;
    public String channelId;
    public String channelName;
    public Draft draft;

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

        Intent intent = getIntent();
        channelId = intent.getStringExtra("channelId");
        channelName = intent.getStringExtra("channelName");
        // An edit of a removed post goes to the channel suggested for it, else stays in its own.
        try {
            String suggestedJson = intent.getStringExtra("suggestedCircle");
            if (!TextUtils.isEmpty(suggestedJson)) {
                SuggestedChannel suggested = new Gson().fromJson(suggestedJson, SuggestedChannel.class);
                channelId = suggested.getId();
                channelName = suggested.getName();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(channelId)) {
            channelId = intent.getStringExtra("sourceChannel");
        }
        String draftJson = intent.getStringExtra("draft");
        if (!TextUtils.isEmpty(draftJson)) {
            draft = new Gson().fromJson(draftJson, Draft.class);
            if ("question_template".equals(draft.getStatus())) {
                openQuestion(null);
            } else {
                openComposer(draft.getTemplate());
            }
            return;
        }
        if (!TextUtils.isEmpty(intent.getStringExtra("storyID"))) {
            openPost(intent.getStringExtra("storyID"));
            return;
        }

        String templateId = intent.getStringExtra("selectedTemplateId");
        if (TextUtils.isEmpty(templateId)) {
            setContentView(R.layout.activity_creation);
            titleText = findViewById(R.id.title);
            recyclerView = findViewById(R.id.recycler_view);
            titleText.setText(channelName);
            try {
                titleText.setBackgroundColor(Color.parseColor(intent.getStringExtra("channelColor")));
            } catch (Exception e) {
                e.printStackTrace();
            }
            templates = new ArrayList<>();
            TemplateListAdapter adapter = new TemplateListAdapter(templates, this, "grid");
            adapter.setClickListener(this);
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            recyclerView.setAdapter(adapter);
        }
        CreationViewModel creationViewModel = new ViewModelProvider(this).get(CreationViewModel.class);
        creationViewModel.getTemplates(channelId, false).clone().enqueue(new Callback<TemplateResponse>() {
            @Override
            public void onResponse(Call<TemplateResponse> call, Response<TemplateResponse> response) {
                List<TemplateData> found = null;
                try {
                    if (response.body() != null && response.body().getData() != null) {
                        templateObject = response.body().getData();
                        found = templateObject.getTemplates();
                    }
                    CampaignData campaignData = getCampaignData();
                    if (campaignData != null && campaignData.getTemplates() != null && campaignData.getTemplates().size() > 0) {
                        found = campaignData.getTemplates();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(templateId)) {
                    TemplateData selected = null;
                    if (found != null) {
                        for (TemplateData template : found) {
                            if (templateId.equals(template.getId())) {
                                selected = template;
                            }
                        }
                    }
                    if (selected != null) {
                        openTemplate(selected);
                    } else {
                        openComposer(null);
                    }
                } else if (found != null) {
                    for (TemplateData template : found) {
                        if (template.isVisible()) {
                            templates.add(template);
                        }
                    }
                    recyclerView.getAdapter().notifyDataSetChanged();
                } else {
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(Call<TemplateResponse> call, Throwable t) {
                if (!TextUtils.isEmpty(templateId)) {
                    openComposer(null);
                } else {
                    Toast.makeText(CreationActivity.this, Utility.getLocalizedString(CreationActivity.this, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });
    }

    @Override
    public void onTemplateClick(TemplateData templateData, int pos) {
        openTemplate(templateData);
    }

    /**
     * The grid's menu icon: a template with a sample page shows it in the browser.
     */
    @Override
    public void onTemplatePreview(TemplateData templateData, int pos) {
        if (!TextUtils.isEmpty(templateData.getUrl())) {
            Intent intent = new Intent(this, BrowserActivity.class);
            intent.putExtra("url", templateData.getUrl());
            intent.putExtra("label", templateData.getDisplay());
            startActivity(intent);
        }
    }

    public final void openTemplate(TemplateData template) {
        if ("question_template".equals(template.getId())) {
            openQuestion(template);
        } else if ("web".equals(template.getType())) {
            openWebTemplate(template);
        } else {
            openComposer(template);
        }
    }

    public final CampaignData getCampaignData() {
        String campaignDataJson = getIntent().getStringExtra("campaignData");
        return TextUtils.isEmpty(campaignDataJson) ? null : new Gson().fromJson(campaignDataJson, CampaignData.class);
    }

    /**
     * Opens the text-on-colour screen: a draft's text, size and colour, or the text handed in
     * (initialText, e.g. shared from another app). It answers in onActivityResult.
     */
    public final void openQuestion(TemplateData template) {
        try {
            Intent question = new Intent(this, CreationQuestionActivity.class);
            question.putExtra("channelId", channelId);
            question.putExtra("channelName", channelName);
            if (draft != null) {
                question.putExtra("source", "draft");
                question.putExtra("textGot", draft.getSlug());
                question.putExtra("sizeGot", draft.getSummary());
                question.putExtra("indexGot", draft.getSourceUrl());
            } else {
                question.putExtra("source", "new");
                question.putExtra("textGot", getIntent().getStringExtra("initialText"));
            }
            if (templateObject != null) {
                question.putExtra("cEducation", new Gson().toJson(templateObject.getContentEducation()));
                question.putExtra("blueStrip", new Gson().toJson(template != null && template.getBlueStrip() != null ? template.getBlueStrip() : templateObject.getBlueStrip()));
                question.putExtra("tehsilTabName", templateObject.getTehsilTabName());
            }
            startActivityForResult(question, QUESTION_REQUEST);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != QUESTION_REQUEST) {
            return;
        }
        String purpose = resultCode == RESULT_OK && data != null ? data.getStringExtra("purpose") : null;
        if ("postContent".equals(purpose)) {
            postQuestion(data);
        } else if ("saveDraft".equals(purpose) || "deleteDraft".equals(purpose)) {
            Draft saved = draft != null ? draft : new Draft();
            if (draft == null) {
                saved.setText(String.valueOf(System.currentTimeMillis()));
                saved.setStatus("question_template");
                saved.setSubtitle(channelId);
                saved.setCategory(channelName);
            }
            saved.setHeadline(String.valueOf(System.currentTimeMillis()));
            saved.setSlug(data.getStringExtra("textGot"));
            saved.setSummary(data.getStringExtra("textSize"));
            saved.setSourceUrl(data.getStringExtra("backgroundIndex"));
            DraftViewModel draftViewModel = new ViewModelProvider(this).get(DraftViewModel.class);
            io.reactivex.Completable.fromAction(() -> {
                if ("deleteDraft".equals(purpose)) {
                    if (draft != null) draftViewModel.deleteDraft(draft.getText());
                } else if (draft != null) {
                    draftViewModel.updateDraft(saved);
                } else {
                    draftViewModel.insertDraft(saved);
                }
            }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).onErrorComplete().subscribe();
            finish();
        } else if (recyclerView == null) {
            // Left without posting: nothing else is shown here
            finish();
        }
    }

    /**
     * Hands the text post to the uploader as an inshort story with question text, as the composer
     * hands its story: MainNewActivity sends it (POST /stories) on update_uploading_story, and the
     * channel opens.
     */
    public final void postQuestion(Intent data) {
        try {
            SingletonMediaUploader uploader = SingletonMediaUploader.getInstance();
            uploader.questionText = data.getStringExtra("textGot");
            uploader.questionTextSize = data.getStringExtra("textSize");
            uploader.questionBackgroundIndex = data.getStringExtra("backgroundIndex");
            uploader.channelId = channelId;
            uploader.setTemplateId("question_template");
            uploader.setLayout("inshort");
            CampaignData campaignData = getCampaignData();
            if (campaignData != null) {
                uploader.setCampaignId(campaignData.getCampaignId());
                uploader.setLevel(campaignData.getLevel());
            }
            Story story = new Story();
            story.setTitle(uploader.questionText);
            story.setQuestionText(uploader.questionText);
            story.setQuestionTextSize(uploader.questionTextSize);
            story.setQuestionBackgroundIndex(uploader.questionBackgroundIndex);
            story.setScreenDensity(data.getStringExtra("screenDensity"));
            story.setLayout("inshort");
            story.setProgress(100);
            story.setStatus("uploading");
            story.setViewType(24);
            Time time = new Time();
            time.setEpoch(System.currentTimeMillis());
            story.setTime(time);
            story.setProfile(PreferenceManager.getProfileInfo());
            uploader.setSingleStory(story);
            Constants.isStoryUploading = true;
            sendBroadcast(new Intent("story_submission_success"));
            sendBroadcast(new Intent("update_uploading_story"));
            Intent channel = new Intent(this, ChannelActivity.class);
            channel.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            channel.putExtra("channelId", channelId);
            startActivity(channel);
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    private void openWebTemplate(TemplateData template) {
        try {
            Intent web = new Intent(this, InfoWebViewActivity.class);
            web.putExtra("template", new Gson().toJson(template, TemplateData.class));
            web.putExtra("channelId", channelId);
            web.putExtra("type", "new");
            CampaignData campaignData = getCampaignData();
            if (campaignData != null) {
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

    /**
     * An edit of one's own published post: the post (GET /stories/{id}?edit=true) goes into the
     * uploader, where the composer's "update" mode reads its title, media, channel and campaign;
     * the media are already uploaded. A post moved to a suggested channel leaves its own.
     */
    public final void openPost(String storyId) {
        Call<UserStoryResponse> call = TextUtils.isEmpty(channelId) ? circleService.get().fetchUserStory(storyId, true)
                : circleService.get().fetchUserStoryForEdit(storyId, channelId, true);
        call.enqueue(new Callback<UserStoryResponse>() {
            @Override
            public void onResponse(Call<UserStoryResponse> call, Response<UserStoryResponse> response) {
                if (response.body() == null || response.body().getData() == null) {
                    onFailure(call, null);
                    return;
                }
                UserPost post = response.body().getData();
                SingletonMediaUploader uploader = SingletonMediaUploader.getInstance();
                uploader.setTitle(post.getTitle());
                uploader.setCampaignId(post.getCampaignId());
                uploader.setLevel(post.getLevel());
                uploader.channelId = channelId;
                String sourceChannel = getIntent().getStringExtra("sourceChannel");
                uploader.oldChannelId = TextUtils.equals(sourceChannel, channelId) ? null : sourceChannel;
                List<BaseMediaComponent> components = new ArrayList<>();
                for (UserPostContent content : post.getContents() != null ? post.getContents() : new ArrayList<UserPostContent>()) {
                    for (PostContentMedia media : content.getMedia() != null ? content.getMedia() : new ArrayList<PostContentMedia>()) {
                        BaseMediaComponent component = new BaseMediaComponent();
                        component.setType(media.getType());
                        component.setRemoteUrl(media.getUrl());
                        component.setHandle(content.getHandle());
                        component.setStatus("uploaded");
                        component.setProgress(100);
                        component.setAddedToQueue(true);
                        components.add(component);
                    }
                }
                uploader.setPendingComponents(components);
                uploader.setMediaComponents(components);
                // the uploader stands as after its last upload, so a photo added now is the one that starts
                uploader.setReady(false);
                uploader.setUploading(true);
                openComposer(null);
            }

            @Override
            public void onFailure(Call<UserStoryResponse> call, Throwable t) {
                Toast.makeText(CreationActivity.this, Utility.getLocalizedString(CreationActivity.this, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    private void openComposer(TemplateData template) {
        try {
            Intent intent = getIntent();
            String postSource = intent.getStringExtra("postSource");
            String draftJson = intent.getStringExtra("draft");

            String mode;
            if (!TextUtils.isEmpty(draftJson) || "draft".equals(intent.getStringExtra("type"))) {
                mode = "draft";
            } else if (TextUtils.equals(postSource, "story_edit")) {
                // a published post ("update") or the story being uploaded ("edit")
                mode = TextUtils.isEmpty(intent.getStringExtra("storyID")) ? "edit" : "update";
            } else {
                mode = "new";
            }

            Intent composer = new Intent(this, VideoTemplateActivity.class);
            composer.putExtra("source", mode);
            composer.putExtra("postSource", postSource);
            composer.putExtra("channelId", channelId);
            composer.putExtra("channelName", channelName);
            composer.putExtra("storyID", intent.getStringExtra("storyID"));
            composer.putExtra("campaignData", intent.getStringExtra("campaignData"));
            composer.putExtra("draft", draftJson);
            CampaignData campaignData = getCampaignData();
            if (campaignData != null) {
                composer.putExtra("level", campaignData.getLevel());
            }
            if (templateObject != null) {
                composer.putExtra("tehsilTabName", templateObject.getTehsilTabName());
            }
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
