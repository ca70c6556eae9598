/*
 * Composes a video-template post: the user picks images and videos, adds a voice-over as typed
 * text or as a recording, types an optional title, picks a thumbnail and submits. Each picked
 * item, the voice-over and the thumbnail gets a remote URL from UrlGenerator under one shared
 * handle and is pushed onto the upload queue through Utility. A broadcast receiver copies progress
 * and status back into the local components by matching remote URLs. Child screens return through
 * onActivityResult by request code, and storage-permission results resume the chooser or editor
 * from fields set before the request. The source extra decides how state is rebuilt, how back
 * behaves and whether posting builds a new uploading story or rewrites the one in
 * SingletonMediaUploader.
 */
package news.circle.circle.view.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import io.reactivex.disposables.CompositeDisposable;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import news.circle.circle.R;
import news.circle.circle.databinding.ActivityVideoTemplateBinding;
import news.circle.circle.interfaces.GenericDialogClickListener;
import news.circle.circle.interfaces.MediaComponentClickListener;
import news.circle.circle.repository.db.entities.Content;
import news.circle.circle.repository.db.entities.Draft;
import news.circle.circle.repository.db.entities.Locality;
import news.circle.circle.repository.db.entities.Media;
import news.circle.circle.repository.db.entities.Profile;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.db.entities.Time;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.locality.Language;
import news.circle.circle.repository.networking.locality.NewLocality;
import news.circle.circle.repository.networking.model.creation.BaseMediaComponent;
import news.circle.circle.repository.networking.model.creation.TemplateData;
import news.circle.circle.repository.networking.model.creation.campaign.CampaignData;
import news.circle.circle.repository.networking.model.creation.tags.TagData;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.SingletonMediaUploader;
import news.circle.circle.utils.UrlGenerator;
import news.circle.circle.utils.Utility;
import news.circle.circle.utils.ViewUtils;
import news.circle.circle.view.adapter.VideoTemplateMediaAdapter;
import news.circle.circle.view.dialogs.GenericAlertDialog;
import news.circle.circle.viewmodel.DraftViewModel;

/**
 * Handles clicks for the buttons registered in setClickListeners, and delete and edit taps from
 * the media grid adapter through MediaComponentClickListener.
 */
public class VideoTemplateActivity extends Hilt_VideoTemplateActivity implements View.OnClickListener, MediaComponentClickListener {

    /**
     * Screen mode from the intent; initByMode, handleBackPress and submitPost compare it with new,
     * draft, edit and update.
     */
    public String source;
    /**
     * Saved as the draft subtitle, written to the uploader by configureUploader, and passed to
     * ChannelActivity after submission.
     */
    public String channelId;
    /**
     * Saved as the draft category and written to the uploader's cover image slot by
     * configureUploader.
     */
    public String channelName;
    /**
     * Written to the uploader's source slot when a new, draft or update post is submitted.
     */
    public String storyId;
    /**
     * Written to the uploader's voice-over URL slot on every submission path.
     */
    public String postSource;
    public String templateJson;
    /**
     * Parsed from templateJson in onCreate; supplies the extra title info, the disclaimer text,
     * the gallery redirect flag, the roles used for the locality level, and the layout and payment
     * layout ids.
     */
    public TemplateData templateData;
    public String campaignDataJson;
    /**
     * Only set when a campaign payload was passed; its tags become the uploader's tag list for
     * new, draft and update posts.
     */
    public CampaignData campaignData;
    /**
     * Locality level for the upload; when empty, configureUploader derives one from the template
     * roles instead.
     */
    public String level;
    public String campaignId;
    public String draftJson;
    /**
     * Non-null only when the draft extra was passed; it decides whether saving updates or inserts,
     * whether discarding deletes a row, and whether posting deletes the draft.
     */
    public Draft draft;
    public DraftViewModel draftViewModel;
    /**
     * Holds the draft database work started on the io scheduler; disposed in onDestroy.
     */
    public CompositeDisposable disposables;
    /**
     * The three dagger.Lazy providers are resolved with get() only when an analytics event or
     * network call is made.
     */
    public dagger.Lazy<CircleService> circleServiceProvider;
    public dagger.Lazy<ClevertapUtils> clevertapUtilsProvider;
    public ActivityVideoTemplateBinding binding;
    public dagger.Lazy<ClevertapRepository> clevertapRepositoryProvider;
    /**
     * Tab index sent to ChooseMediaActivity: -1 means none yet, 0 is set by the image buttons, 1
     * by the video buttons, and 2 by add-more or a gallery redirect; the chooser's result
     * overwrites it.
     */
    public int lastMediaTab = -1;
    /**
     * One handle shared by every component this screen creates; see getOrCreateHandle.
     */
    public String handle;
    /**
     * Images and videos in grid order; null until the first pick or a restore fills it.
     */
    public List<BaseMediaComponent> mediaList;
    public VideoTemplateMediaAdapter mediaAdapter;
    /**
     * Kept outside mediaList, so the upload receiver, the draft mapping and submission each handle
     * them separately.
     */
    public BaseMediaComponent voComponent, thumbnailComponent;
    public BroadcastReceiver uploadReceiver;

    /**
     * Title limit used by the counter, isTitleWithinLimit and the post checks; 90 characters pass
     * and 91 fail.
     */
    public int maxTitleLength = 90;
    /**
     * Set once the user closes the disclaimer, so later upload broadcasts never expand it again.
     */
    public boolean disclaimerClosed = false;
    /**
     * The editor target is stashed here across the permission request and the editor launch: the
     * grid position as a string, a one-element JSON list and the type image or video.
     */
    public String pendingIndex, pendingMediasJson, pendingMediaType;

    public final TextWatcher titleWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        // Rebuilds the counter on each edit. For example, 95 characters show "95/90 " plus the
        // localized chars label in the over-limit colour. The post button is recoloured after the
        // try, so it still updates if the counter code throws.
        @Override
        public void afterTextChanged(Editable s) {
            try {
                // An empty title hides the counter instead of showing 0/90.
                if (s == null || s.length() == 0) {
                    binding.titleCount.setVisibility(View.GONE);
                } else {
                    binding.titleCount.setVisibility(View.VISIBLE);
                    String countText = s.length() + "/" + maxTitleLength + " " + Utility.getLocalizedString(VideoTemplateActivity.this, "str_chars", R.string.str_chars);
                    binding.titleCount.setText(countText);
                    // Exactly 90 still uses the normal colour; 91 switches to the warning colour,
                    // matching isTitleWithinLimit.
                    if (s.length() <= maxTitleLength) {
                        binding.titleCount.setTextColor(Color.parseColor("#9E9E9E"));
                    } else {
                        binding.titleCount.setTextColor(Color.parseColor("#E57373"));
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            updatePostButtonState();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Sets up the window and reads the intent extras, then wires the media grid. initByMode
        // rebuilds state for the source, and only after that does the upload receiver start
        // listening.
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_video_template);

        try {
            int currentApiVersion = Build.VERSION.SDK_INT;
            // The light status-bar flag and status bar colour need API 23, so older versions keep
            // the theme's bar.
            if (currentApiVersion >= Build.VERSION_CODES.M) {
                getWindow()
                        .getDecorView()
                        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

                getWindow().setStatusBarColor(Color.parseColor("#ffffff"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each extra may be absent, in which case the field stays null; the draft and campaign
        // payloads are parsed only when their JSON is non-empty.
        if (getIntent() != null) {
            channelId = getIntent().getStringExtra("channelId");
            channelName = getIntent().getStringExtra("channelName");
            source = getIntent().getStringExtra("source");
            getIntent().getStringExtra("tehsilTabName");
            storyId = getIntent().getStringExtra("storyID");
            postSource = getIntent().getStringExtra("postSource");
            campaignDataJson = getIntent().getStringExtra("campaignData");
            level = getIntent().getStringExtra("level");
            draftJson = getIntent().getStringExtra("draft");
            templateJson = getIntent().getStringExtra("template");
            templateData = new Gson().fromJson(templateJson, TemplateData.class);

            // campaignId comes from the campaign payload when one was passed; in edit or update
            // mode restoreFromUploader can fill it from the uploader instead.
            if (!TextUtils.isEmpty(campaignDataJson)) {
                campaignData = new Gson().fromJson(campaignDataJson, CampaignData.class);
                campaignId = campaignData.getCampaignId();
            }

            if (!TextUtils.isEmpty(draftJson)) {
                draft = new Gson().fromJson(draftJson, Draft.class);
            }
        }

        disposables = new CompositeDisposable();
        // ViewModelProvider ties the DraftViewModel to this activity, so it survives configuration
        // changes with it.
        draftViewModel = new ViewModelProvider(this).get(DraftViewModel.class);
        mediaAdapter = new VideoTemplateMediaAdapter(this);
        // The grid shows three items per row, and nested scrolling is off so the grid scrolls with
        // the page rather than on its own.
        binding.mediaRecycler.setLayoutManager(new GridLayoutManager(VideoTemplateActivity.this, 3));
        binding.mediaRecycler.setAdapter(mediaAdapter);
        binding.mediaRecycler.setNestedScrollingEnabled(false);
        mediaAdapter.setListener(this);

        // The order matters. bindTexts puts the post button into its inactive look first. The
        // adapter is already attached, because restoreDraft and restoreFromUploader hand their
        // lists to mediaAdapter.
        bindTexts();
        setClickListeners();
        initByMode();

        // Each upload_service_broadcast carries one component as JSON; the receiver finds the
        // local component with the same remote URL and copies its progress and status.
        uploadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    if (intent != null && intent.getExtras() != null) {
                        String mediaJson = intent.getExtras().getString("media");
                        if (!TextUtils.isEmpty(mediaJson)) {
                            BaseMediaComponent mediaComponent = new Gson().fromJson(mediaJson, BaseMediaComponent.class);
                            // The receiver checks the voice-over first, then the thumbnail, then
                            // the media list. The first two return early without touching the
                            // grid, so only media-list matches refresh the adapter and check the
                            // disclaimer.
                            if (mediaComponent != null) {
                                //if media is VO then update component
                                if (mediaComponent.getRemoteUrl() != null &&
                                        voComponent != null && voComponent.getRemoteUrl() != null &&
                                        TextUtils.equals(mediaComponent.getRemoteUrl(), voComponent.getRemoteUrl())) {
                                    voComponent.setProgress(mediaComponent.getProgress());
                                    voComponent.setStatus(mediaComponent.getStatus());
                                    return;
                                }
                                //if media is thumbnail then update component
                                if (mediaComponent.getRemoteUrl() != null && (mediaComponent.isThumbnail())) {
                                    // The thumbnail branch runs only when the broadcast flags the
                                    // component as a thumbnail, so a media item cannot be taken
                                    // for the thumbnail even if the URLs match.
                                    if (thumbnailComponent != null && thumbnailComponent.getRemoteUrl() != null &&
                                            TextUtils.equals(mediaComponent.getRemoteUrl(), thumbnailComponent.getRemoteUrl())) {
                                        thumbnailComponent.setProgress(mediaComponent.getProgress());
                                        thumbnailComponent.setStatus(mediaComponent.getStatus());
                                        return;
                                    }
                                }
                                //update component for media list
                                if (mediaList != null && mediaList.size() > 0) {
                                    for (BaseMediaComponent component : mediaList) {
                                        if (component.getRemoteUrl() != null && mediaComponent.getRemoteUrl() != null && component.getRemoteUrl().equals(mediaComponent.getRemoteUrl())) {
                                            component.setProgress(mediaComponent.getProgress());
                                            component.setStatus(mediaComponent.getStatus());
                                            component.setFilePath(mediaComponent.getFilePath());
                                            break;
                                        }
                                    }
                                    // The whole list is pushed to the adapter even when no URL
                                    // matched, and showDisclaimerIfReady then decides whether
                                    // every item is uploaded.
                                    mediaAdapter.setComponents(mediaList);
                                    //check to show disclaimer
                                    showDisclaimerIfReady();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // RECEIVER_NOT_EXPORTED stops other apps from delivering this action to the receiver;
        // onDestroy unregisters it.
        ContextCompat.registerReceiver(this, uploadReceiver, new IntentFilter("upload_service_broadcast"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Only recolours the post card; the card stays clickable in both states. onPostClicked repeats
     * the same three checks in order and shows a toast for the first one that fails.
     */
    public final void updatePostButtonState() {
        try {
            if (hasMedia() && hasVoComponent() && isTitleWithinLimit()) {
                binding.postCard.setCardBackgroundColor(Color.parseColor("#0536BD"));
                binding.post.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                binding.postCard.setCardBackgroundColor(Color.parseColor("#EEEEEE"));
                binding.post.setTextColor(Color.parseColor("#9E9E9E"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Disposing cancels pending draft database work, so its completion callbacks cannot call
        // finish after the screen is destroyed.
        super.onDestroy();
        try {
            if (disposables != null) {
                disposables.dispose();
                disposables = null;
            }
            unregisterReceiver(uploadReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // The keyboard is hidden before any action, whichever button was tapped.
            hideKeyboard();
            switch (v.getId()) {
                case R.id.only_image:
                case R.id.empty_image:
                    trackUploadMediaClicked("image");
                    // The image buttons send tab 0 to the chooser and the video buttons send tab
                    // 1.
                    lastMediaTab = 0;
                    openMediaChooserWithPermission();
                    break;

                case R.id.only_video:
                case R.id.empty_video:
                    trackUploadMediaClicked("video");
                    lastMediaTab = 1;
                    openMediaChooserWithPermission();
                    break;

                case R.id.back:
                case R.id.header_icon:
                    handleBackPress();
                    break;

                case R.id.add_more_text:
                    trackUploadMediaClicked("add_more");
                    // Add-more keeps the tab the chooser last reported and uses 2 only when no tab
                    // has been recorded yet.
                    if (lastMediaTab == -1) {
                        lastMediaTab = 2;
                    }
                    openMediaChooserWithPermission();
                    break;

                case R.id.post_card:
                    onPostClicked();
                    break;

                case R.id.close_media_disclaimer:
                    // The flag is set before the card collapses, so showDisclaimerIfReady leaves
                    // the card closed on later upload broadcasts.
                    disclaimerClosed = true;
                    collapseView(binding.mediaDisclaimerCard);
                    break;

                case R.id.self_vo:
                    // Both voice-over options need at least one picked image or video. The
                    // recorder gets the current media list as JSON, and the text screen gets no
                    // extras.
                    if (mediaList != null && mediaList.size() > 0) {
                        trackAddVoiceOver("self_vo");
                        Intent i = new Intent(VideoTemplateActivity.this, AddAudioActivity.class);
                        Type type = new com.google.gson.reflect.TypeToken<List<BaseMediaComponent>>() {
                        }.getType();
                        String mediaComponentJson = (new Gson().toJson(mediaList, type));
                        i.putExtra("medias", mediaComponentJson);
                        // The recording comes back as request 6751 in onActivityResult.
                        startActivityForResult(i, 6751);
                    } else {
                        Toast.makeText(getApplicationContext(), Utility.getLocalizedString(getApplicationContext(), "str_vo_add_error", R.string.str_vo_add_error), Toast.LENGTH_SHORT).show();
                    }
                    break;

                case R.id.artist_vo:
                    if (mediaList != null && mediaList.size() > 0) {
                        trackAddVoiceOver("vo_text");
                        Intent intent = new Intent(VideoTemplateActivity.this, AddVOActivity.class);
                        // The typed text comes back as request 6748 in onActivityResult.
                        startActivityForResult(intent, 6748);
                    } else {
                        Toast.makeText(getApplicationContext(), Utility.getLocalizedString(getApplicationContext(), "str_vo_add_error", R.string.str_vo_add_error), Toast.LENGTH_SHORT).show();
                    }
                    break;

                case R.id.edit_vo_card:
                    if (mediaList != null && mediaList.size() > 0) {
                        // Editing reopens the screen that made the voice-over. Text goes back to
                        // AddVOActivity with its current text, and audio goes to AddAudioActivity
                        // with the media list and the existing recording path. A voice-over of any
                        // other type does nothing.
                        if (voComponent != null) {
                            trackEditVoClicked();
                            if (TextUtils.equals("text", voComponent.getType())) {
                                Intent intent = new Intent(VideoTemplateActivity.this, AddVOActivity.class);
                                if (voComponent != null) {
                                    intent.putExtra("VOText", voComponent.getVoText());
                                }
                                startActivityForResult(intent, 6748);
                            } else if (TextUtils.equals("audio", voComponent.getType())) {
                                Intent i = new Intent(VideoTemplateActivity.this, AddAudioActivity.class);
                                Type type = new com.google.gson.reflect.TypeToken<List<BaseMediaComponent>>() {
                                }.getType();
                                String mediaComponentJson = (new Gson().toJson(mediaList, type));
                                i.putExtra("medias", mediaComponentJson);
                                i.putExtra("recordedVOPath", voComponent.getFilePath());
                                startActivityForResult(i, 6751);
                            }
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), Utility.getLocalizedString(getApplicationContext(), "str_vo_edit_error", R.string.str_vo_edit_error), Toast.LENGTH_SHORT).show();
                    }
                    break;

                case R.id.remove_vo_card:
                    // Removal goes through a yes/no dialog; see confirmRemoveVo.
                    confirmRemoveVo();
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are dispatched by request code: 6747 is the media chooser, 6748 the typed
        // voice-over, 6751 the recorded voice-over, 6752 thumbnail selection and 6750 the image or
        // video editor.
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == 6747) {
                if (resultCode == RESULT_OK) {
                    if (data != null && data.getExtras() != null) {
                        String mediaComponentJson = data.getExtras().getString("medias");
                        // The chooser reports the tab it ended on; if the extra is missing,
                        // lastMediaTab resets to 0.
                        int lastKnownMediaTab = data.getIntExtra("lastKnownMediaTab", 0);
                        lastMediaTab = lastKnownMediaTab;
                        Type type = new com.google.gson.reflect.TypeToken<List<BaseMediaComponent>>() {
                        }.getType();
                        List<BaseMediaComponent> componentList = (new Gson().fromJson(mediaComponentJson, type));

                        if (componentList != null && componentList.size() > 0) {
                            for (BaseMediaComponent component : componentList) {
                                // Each new item gets the shared handle before UrlGenerator builds
                                // its content URL from the component. If building throws,
                                // remoteUrl stays null, and the upload receiver, which skips null
                                // URLs, cannot match that item.
                                component.setHandle(getOrCreateHandle());
                                String remoteUrl = null;
                                try {
                                    remoteUrl = new UrlGenerator(component).buildContentUrl();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                component.setRemoteUrl(remoteUrl);
                            }
                            if (mediaList == null) {
                                mediaList = new ArrayList<>();
                            }
                            // New picks are appended, so earlier picks keep their grid positions.
                            // Only componentList goes to the queue, so items already uploading are
                            // not queued twice.
                            mediaList.addAll(componentList);
                            mediaAdapter.setComponents(mediaList);

                            //add to upload queue
                            Utility.addToUploadQueue(componentList, VideoTemplateActivity.this);

                            //update views
                            updateViews();
                        }
                    }
                }
                // Runs for cancelled results too, so the button colour always matches the current
                // state.
                updatePostButtonState();
            } else if (requestCode == 6748) {
                if (resultCode == RESULT_OK) {
                    if (data != null && data.getExtras() != null) {
                        String voText = data.getExtras().getString("VOText");
                        // A typed voice-over replaces any existing one and has no file, so it is
                        // marked uploaded straight away and never queued.
                        voComponent = new BaseMediaComponent();
                        voComponent.setType("text");
                        voComponent.setVoText(voText);

                        //marked as uploaded
                        voComponent.setStatus("uploaded");

                        //update views
                        updateViews();
                    }
                }
                updatePostButtonState();
            } else if (requestCode == 6751) {
                if (resultCode == RESULT_OK) {
                    if (data != null && data.getExtras() != null) {
                        String voPath = data.getExtras().getString("recordedVOPath");
                        // For the first recording, an audio voice-over is built with a voice-over
                        // URL under the shared handle and queued.
                        if (voComponent == null) {
                            voComponent = new BaseMediaComponent();
                            voComponent.setType("audio");
                            voComponent.setStatus("pending");
                            voComponent.setFilePath(voPath);
                            voComponent.setHandle(getOrCreateHandle());

                            String remoteUrl = null;
                            try {
                                remoteUrl = new UrlGenerator(voComponent).buildVoiceOverUrl();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            voComponent.setRemoteUrl(remoteUrl);

                            List<BaseMediaComponent> componentList = new ArrayList<>();
                            componentList.add(voComponent);
                            Utility.addToUploadQueue(componentList, VideoTemplateActivity.this);
                        } else {
                            // Only a recording with a different path replaces the current one;
                            // returning the same path leaves the component and its upload as they
                            // are.
                            if (!TextUtils.equals(voPath, voComponent.getFilePath())) {
                                //remove previous VO
                                List<BaseMediaComponent> mediaComponents = SingletonMediaUploader.getInstance().getMediaComponents();
                                if (mediaComponents != null && mediaComponents.size() > 0) {
                                    BaseMediaComponent found = null;
                                    for (BaseMediaComponent component : mediaComponents) {
                                        if (!TextUtils.isEmpty(component.getFilePath()) && voComponent.getFilePath().equals(component.getFilePath())) {
                                            found = component;
                                            break;
                                        }
                                    }
                                    if (found != null) {
                                        Utility.removeFromUploadQueue(found, VideoTemplateActivity.this);
                                    }
                                }

                                //create new VO item
                                voComponent = new BaseMediaComponent();
                                voComponent.setType("audio");
                                voComponent.setStatus("pending");
                                voComponent.setFilePath(voPath);
                                voComponent.setHandle(getOrCreateHandle());

                                String remoteUrl = null;
                                try {
                                    remoteUrl = new UrlGenerator(voComponent).buildVoiceOverUrl();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                voComponent.setRemoteUrl(remoteUrl);

                                List<BaseMediaComponent> componentList = new ArrayList<>();
                                componentList.add(voComponent);
                                Utility.addToUploadQueue(componentList, VideoTemplateActivity.this);
                            }
                        }
                        //update views
                        updateViews();
                    }
                }
                updatePostButtonState();
            } else if (requestCode == 6752) {
                if (resultCode == RESULT_OK) {
                    if (data != null && data.getExtras() != null) {
                        String selectedThumbnailPath = data.getExtras().getString("selectedThumbnailPath");
                        // An empty path leaves the thumbnail unchanged, but a confirmed result
                        // still goes on to submission.
                        if (!TextUtils.isEmpty(selectedThumbnailPath)) {
                            if (thumbnailComponent == null) {
                                thumbnailComponent = new BaseMediaComponent();
                                thumbnailComponent.setType("image");
                                thumbnailComponent.setThumbnail(true);
                                thumbnailComponent.setFilePath(selectedThumbnailPath);
                                thumbnailComponent.setStatus("pending");
                                thumbnailComponent.setHandle(getOrCreateHandle());

                                String remoteUrl = null;
                                try {
                                    remoteUrl = new UrlGenerator(thumbnailComponent).buildThumbnailUrl();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                thumbnailComponent.setRemoteUrl(remoteUrl);

                                List<BaseMediaComponent> componentList = new ArrayList<>();
                                componentList.add(thumbnailComponent);
                                Utility.addToUploadQueue(componentList, VideoTemplateActivity.this);
                            } else {
                                // The thumbnail uses the same replace-on-change rule as the
                                // recording. The previous thumbnail is found by file path and
                                // removed from the queue, and a new component with a fresh
                                // thumbnail URL is queued.
                                if (!TextUtils.equals(selectedThumbnailPath, thumbnailComponent.getFilePath())) {
                                    //remove previous thumbnail
                                    List<BaseMediaComponent> mediaComponents = SingletonMediaUploader.getInstance().getMediaComponents();
                                    if (mediaComponents != null && mediaComponents.size() > 0) {
                                        BaseMediaComponent found = null;
                                        for (BaseMediaComponent component : mediaComponents) {
                                            if (!TextUtils.isEmpty(component.getFilePath()) && TextUtils.equals(component.getFilePath(), thumbnailComponent.getFilePath())) {
                                                found = component;
                                                break;
                                            }
                                        }
                                        if (found != null) {
                                            Utility.removeFromUploadQueue(found, VideoTemplateActivity.this);
                                        }
                                    }

                                    //create new thumbnail item
                                    thumbnailComponent = new BaseMediaComponent();
                                    thumbnailComponent.setType("image");
                                    thumbnailComponent.setThumbnail(true);
                                    thumbnailComponent.setFilePath(selectedThumbnailPath);
                                    thumbnailComponent.setStatus("pending");
                                    thumbnailComponent.setHandle(getOrCreateHandle());

                                    String remoteUrl = null;
                                    try {
                                        remoteUrl = new UrlGenerator(thumbnailComponent).buildThumbnailUrl();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    thumbnailComponent.setRemoteUrl(remoteUrl);

                                    List<BaseMediaComponent> componentList = new ArrayList<>();
                                    componentList.add(thumbnailComponent);
                                    Utility.addToUploadQueue(componentList, VideoTemplateActivity.this);
                                }
                            }
                        }
                    }
                    // A confirmed thumbnail screen goes straight on to the network, login and ban
                    // checks before posting.
                    checkLoginAndSubmit();
                }
                // onPostClicked disabled the card before opening the thumbnail screen. It is
                // re-enabled whatever the result, and submitPost disables it again once posting
                // starts.
                binding.postCard.setEnabled(true);
            } else if (requestCode == 6750) {
                //handle image editor and video editor
                if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
                    String mediaComponentJson = data.getExtras().getString("medias");
                    Type type = new com.google.gson.reflect.TypeToken<List<BaseMediaComponent>>() {
                    }.getType();
                    List<BaseMediaComponent> componentList = (new Gson().fromJson(mediaComponentJson, type));

                    if (componentList != null && componentList.size() > 0) {
                        // pendingIndex holds the grid position stashed by onMediaComponentEdit,
                        // and only the first returned component is used.
                        int index = Integer.parseInt(pendingIndex);
                        BaseMediaComponent newComponent = componentList.get(0);
                        // An edited image with a new file path replaces the old entry at the same
                        // position and uploads from scratch with a fresh URL; an unchanged path
                        // keeps the old entry as it is.
                        if (newComponent.getType().equals("image")) {
                            BaseMediaComponent oldComponent = mediaList.get(index);
                            if(!TextUtils.equals(oldComponent.getFilePath(), newComponent.getFilePath())) {
                                newComponent.setAddedToQueue(false);
                                newComponent.setProgress(0);
                                newComponent.setStatus("pending");
                                newComponent.setHandle(getOrCreateHandle());

                                String remoteUrl = null;
                                try {
                                    remoteUrl = new UrlGenerator(newComponent).buildContentUrl();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                newComponent.setRemoteUrl(remoteUrl);

                                //remove from old media component
                                if(!oldComponent.getStatus().equals("compressing") && !oldComponent.getStatus().equals("uploading")) {
                                    Utility.removeFromUploadQueue(oldComponent, VideoTemplateActivity.this);
                                }

                                //add to index
                                mediaList.set(index, newComponent);

                                //set media components on adapter
                                mediaAdapter.setComponents(mediaList);

                                //update upload queue
                                List<BaseMediaComponent> componentListForQueue = new ArrayList<>();
                                componentListForQueue.add(newComponent);
                                Utility.addToUploadQueue(componentListForQueue, VideoTemplateActivity.this);
                            }
                        } else if (newComponent.getType().equals("video")) {
                            // Videos are not uploaded again here. The edit flag, rotation and
                            // actions from the editor are copied onto the existing entry, and its
                            // file, URL and upload state stay the same.
                            BaseMediaComponent oldComponent = mediaList.get(index);
                            oldComponent.setEditedByUser(newComponent.isEditedByUser());
                            oldComponent.setRotation(newComponent.getRotation());
                            oldComponent.setActions(newComponent.getActions());

                            //set media components on adapter
                            mediaAdapter.setComponents(mediaList);
                        }
                    }
                }
                // The stashed editor target is cleared after any editor result, including a
                // cancel.
                pendingMediaType = null;
                pendingMediasJson = null;
                pendingIndex = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false when no template was parsed, so new mode then waits for a button tap.
     */
    public final boolean shouldRedirectToGallery(TemplateData templateData) {
        if (templateData != null) {
            return templateData.isRedirectToGallery();
        }

        return false;
    }

    /**
     * Delete taps from the grid only open a confirmation dialog; nothing is removed until the user
     * confirms.
     */
    @Override
    public void onMediaComponentDelete(BaseMediaComponent component, int pos) {
        confirmRemoveMedia(component, pos);
    }

    @Override
    public void onMediaComponentMove(BaseMediaComponent component, int newPos) {

    }

    /**
     * A failed item is retried rather than edited. Otherwise the tapped item is serialized as a
     * one-element list and stashed with its position and type. That lets the editor open now or
     * after the permission result. Images without a local file path are skipped, while videos are
     * sent either way.
     */
    @Override
    public void onMediaComponentEdit(BaseMediaComponent component, int pos) {
        try {
            if (TextUtils.equals("upload-failed", component.getStatus())) {
                retryUpload(component, pos);
            } else if (TextUtils.equals("image", component.getType())) {
                if (!TextUtils.isEmpty(component.getFilePath())) {
                    Type type = new com.google.gson.reflect.TypeToken<List<BaseMediaComponent>>() {
                    }.getType();
                    List<BaseMediaComponent> cl = new ArrayList<>();
                    cl.add(component);
                    String mediaComponentJson = (new Gson().toJson(cl, type));

                    pendingIndex = String.valueOf(pos);
                    pendingMediasJson = mediaComponentJson;
                    pendingMediaType = "image";
                    openEditorWithPermission();
                }
            } else if (TextUtils.equals("video", component.getType())) {
                Type type = new com.google.gson.reflect.TypeToken<List<BaseMediaComponent>>() {
                }.getType();
                List<BaseMediaComponent> cl = new ArrayList<>();
                cl.add(component);
                String mediaComponentJson = (new Gson().toJson(cl, type));

                pendingIndex = String.valueOf(pos);
                pendingMediasJson = mediaComponentJson;
                pendingMediaType = "video";
                openEditorWithPermission();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If the permission is granted, the editor opens at once. Otherwise request 6749 lets
     * onRequestPermissionsResult open it from the stashed fields.
     */
    public final void openEditorWithPermission() {
        if (androidx.core.content.ContextCompat.checkSelfPermission(VideoTemplateActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            if (pendingMediaType != null) {
                if (pendingMediaType.equals("image")) {
                    openImageEditor();
                } else if (pendingMediaType.equals("video")) {
                    openVideoEditor();
                }
            }
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                    6749);
        }
    }

    /**
     * Sends the given event with the from attribute set to video_template.
     */
    public final void trackEditorOpened(String eventName) {
        try {
            HashMap<String, Object> eventAttr = new HashMap<>();
            eventAttr.put("from", "video_template");
            clevertapRepositoryProvider.get().sendEvent(eventName, eventAttr, clevertapUtilsProvider.get().getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks media, then voice-over, then title length, and shows a toast for the first failure.
     * When all pass, the card is disabled so repeat taps do nothing, and
     * ThumbnailSelectionActivity opens with the media list and any thumbnail already chosen. Its
     * result arrives as 6752.
     */
    public final void onPostClicked() {
        try {
            trackPostClicked();
            if (hasMedia()) {
                if (hasVoComponent()) {
                    if (isTitleWithinLimit()) {
                        trackThumbnailSelected();
                        binding.postCard.setEnabled(false);
                        Intent intent = new Intent(VideoTemplateActivity.this, ThumbnailSelectionActivity.class);
                        Type type = new com.google.gson.reflect.TypeToken<List<BaseMediaComponent>>() {
                        }.getType();
                        String mediaComponentJson = (new Gson().toJson(mediaList, type));
                        intent.putExtra("medias", mediaComponentJson);
                        if(thumbnailComponent != null) {
                            String thumbnailJson = new Gson().toJson(thumbnailComponent, BaseMediaComponent.class);
                            intent.putExtra("thumbnail", thumbnailJson);
                        }
                        startActivityForResult(intent, 6752);
                        // Passing 0 for both animations opens the thumbnail screen without a
                        // transition.
                        overridePendingTransition(0, 0);
                    } else {
                        Toast.makeText(getApplicationContext(), Utility.getLocalizedString(getApplicationContext(), "str_enter_title_limit", R.string.str_enter_title_limit), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), Utility.getLocalizedString(getApplicationContext(), "str_vo_post_error", R.string.str_vo_post_error), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getApplicationContext(), Utility.getLocalizedString(getApplicationContext(), "str_media_error", R.string.str_media_error), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends user_clicked_post with no attributes; it fires before the checks, so failed attempts
     * are counted too.
     */
    public final void trackPostClicked() {
        try {
            HashMap<String, Object> eventAttr = new HashMap<>();
            clevertapRepositoryProvider.get().sendEvent("user_clicked_post", eventAttr, clevertapUtilsProvider.get().getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The type is image, video or add_more, depending on which picker button was tapped.
     */
    public final void trackUploadMediaClicked(String type) {
        try {
            HashMap<String, Object> eventAttr = new HashMap<>();
            eventAttr.put("type", "" + type);
            eventAttr.put("from", "video_template");
            clevertapRepositoryProvider.get().sendEvent("UPLOAD_MEDIA_CLICKED", eventAttr, clevertapUtilsProvider.get().getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fires only after all three post checks pass, just before the thumbnail screen opens.
     */
    public final void trackThumbnailSelected() {
        try {
            HashMap<String, Object> eventAttr = new HashMap<>();
            eventAttr.put("from", "video_template");
            clevertapRepositoryProvider.get().sendEvent("select_thumbnail", eventAttr, clevertapUtilsProvider.get().getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The type is self_vo for the recorder and vo_text for the typed voice-over.
     */
    public final void trackAddVoiceOver(String type) {
        try {
            HashMap<String, Object> eventAttr = new HashMap<>();
            eventAttr.put("from", "video_template");
            eventAttr.put("type", "" + type);
            clevertapRepositoryProvider.get().sendEvent("add_voice_over", eventAttr, clevertapUtilsProvider.get().getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the current voice-over type only when one exists; the action is removed or cancelled,
     * from the dialog buttons.
     */
    public final void trackVoRemoval(String action) {
        try {
            HashMap<String, Object> eventAttr = new HashMap<>();
            eventAttr.put("from", "video_template");
            if(voComponent != null) {
                eventAttr.put("type", "" + voComponent.getType());
            }
            eventAttr.put("action", "" + action);
            clevertapRepositoryProvider.get().sendEvent("remove_vo_clicked", eventAttr, clevertapUtilsProvider.get().getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the voice-over type, text or audio, when one exists.
     */
    public final void trackEditVoClicked() {
        try {
            HashMap<String, Object> eventAttr = new HashMap<>();
            eventAttr.put("from", "video_template");
            if(voComponent != null) {
                eventAttr.put("type", "" + voComponent.getType());
            }
            clevertapRepositoryProvider.get().sendEvent("edit_vo_clicked", eventAttr, clevertapUtilsProvider.get().getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            if (requestCode == 6746) {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openMediaChooser();
                } else {
                    Toast.makeText(getApplicationContext(), Utility.getLocalizedString(getApplicationContext(), "str_storage_permission_required", R.string.str_storage_permission_required), Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == 6749) {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (pendingMediaType != null) {
                        if (pendingMediaType.equals("image")) {
                            openImageEditor();
                        } else if (pendingMediaType.equals("video")) {
                            openVideoEditor();
                        }
                    }
                } else {
                    // On denial the stashed item is dropped, so the user has to tap the item again
                    // to edit it.
                    pendingMediasJson = null;
                    pendingIndex = null;
                    pendingMediaType = null;
                    Toast.makeText(getApplicationContext(), Utility.getLocalizedString(getApplicationContext(), "str_storage_permission_required", R.string.str_storage_permission_required), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The system back action follows the same rules as the on-screen back button.
     */
    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    /**
     * new and draft leave silently only when nothing was added, and otherwise ask through
     * showExitDialog; draft also broadcasts finish_creation_activity. edit broadcasts with
     * keepUploader true and leaves without asking. Any other source, including update, broadcasts
     * and leaves.
     */
    public final void handleBackPress() {
        try {
            switch (source) {
                case "draft":
                    if (!hasMedia() && !hasVoComponent() && isTitleEmpty()) {
                        sendBroadcast(new Intent("finish_creation_activity"));
                        finish();
                    } else {
                        showExitDialog();
                    }
                    break;

                case "new":
                    if (!hasMedia() && !hasVoComponent() && isTitleEmpty()) {
                        finish();
                    } else {
                        showExitDialog();
                    }
                    break;

                case "edit":
                    Intent pendingUploadsIntent = new Intent("finish_creation_activity");
                    pendingUploadsIntent.putExtra("keepUploader", true);
                    sendBroadcast(pendingUploadsIntent);
                    finish();
                    break;

                default:
                    sendBroadcast(new Intent("finish_creation_activity"));
                    finish();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches from the picker-only layout to the full editor and rebuilds each section from
     * mediaList and voComponent. The disclaimer card is always hidden here; only
     * showDisclaimerIfReady brings it back.
     */
    public final void updateViews() {
        try {
            binding.onlyMediaLayout.setVisibility(View.GONE);
            binding.mediaContainer.setVisibility(View.VISIBLE);
            binding.mediaDisclaimerCard.setVisibility(View.GONE);

            //media container
            if (mediaList == null || mediaList.size() == 0) {
                binding.emptyMediaLayout.setVisibility(View.VISIBLE);
                binding.addMoreText.setVisibility(View.GONE);
                binding.mediaRecycler.setVisibility(View.GONE);
            } else {
                binding.emptyMediaLayout.setVisibility(View.GONE);
                binding.mediaRecycler.setVisibility(View.VISIBLE);
                binding.addMoreText.setVisibility(View.VISIBLE);
            }

            //voice over card, dimmed while there is no media
            binding.voiceOverLayout.setVisibility(View.VISIBLE);
            // With no media, the add row is half transparent and an existing voice-over's edit
            // card uses the inactive colours, matching onClick's refusal to add or edit a
            // voice-over without media.
            if (mediaList == null || mediaList.size() == 0) {
                if (voComponent != null) {
                    binding.addedVoiceOver.setVisibility(View.VISIBLE);
                    binding.addVoiceOver.setVisibility(View.GONE);

                    binding.editVoCard.setCardBackgroundColor(Color.parseColor("#EEEEEE"));
                    binding.editVoText.setTextColor(Color.parseColor("#9E9E9E"));
                } else {
                    binding.addedVoiceOver.setVisibility(View.GONE);
                    binding.addVoiceOver.setVisibility(View.VISIBLE);
                    binding.addVoiceOver.setAlpha(0.5f);
                }
            } else {
                if (voComponent != null) {
                    binding.addedVoiceOver.setVisibility(View.VISIBLE);
                    binding.addVoiceOver.setVisibility(View.GONE);

                    binding.editVoCard.setCardBackgroundColor(Color.parseColor("#EBF0FE"));
                    binding.editVoText.setTextColor(Color.parseColor("#0536BD"));
                } else {
                    binding.addedVoiceOver.setVisibility(View.GONE);
                    binding.addVoiceOver.setVisibility(View.VISIBLE);
                    binding.addVoiceOver.setAlpha(1f);
                }
            }

            //edit text container
            binding.titleLayout.setVisibility(View.VISIBLE);

            // The counter is hidden for an empty title, as in the text watcher.
            if (binding.titleEditText.getText() == null || binding.titleEditText.getText().length() == 0) {
                binding.titleCount.setVisibility(View.GONE);
            } else {
                binding.titleCount.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * False both for a null list and for an empty one.
     */
    public final boolean hasMedia() {
        return mediaList != null && mediaList.size() > 0;
    }

    /**
     * A typed voice-over and a recorded one both count, whatever their upload status.
     */
    public final boolean hasVoComponent() {
        return voComponent != null;
    }

    public final boolean isTitleWithinLimit() {
        // A null text counts as within the limit.
        return binding.titleEditText.getText() == null || binding.titleEditText.getText().length() <= maxTitleLength;
    }

    public final boolean isTitleEmpty() {
        // Whitespace counts as content here, while saving and submitting trim the title and drop
        // it when only whitespace is left.
        return binding.titleEditText.getText() == null || binding.titleEditText.getText().toString().length() == 0;
    }

    /**
     * On confirm, a recorded voice-over is found in the uploader by file path and removed from the
     * queue; a typed one has no path, so nothing is removed from the queue. voComponent is then
     * cleared and the views and post button refreshed.
     */
    public final void confirmRemoveVo() {
        try {
            String title = Utility.getLocalizedString(getApplicationContext(), "str_remove_vo_head", R.string.str_remove_vo_head);
            String message = Utility.getLocalizedString(getApplicationContext(), "str_remove_vo_msg", R.string.str_remove_vo_msg);
            String positiveText = Utility.getLocalizedString(getApplicationContext(), "label_yes", R.string.label_yes);
            String negativeText = Utility.getLocalizedString(getApplicationContext(), "label_no", R.string.label_no);
            GenericAlertDialog alertDialog = new GenericAlertDialog(VideoTemplateActivity.this, title, message, positiveText, negativeText, true);
            alertDialog.setClickListener(new GenericDialogClickListener() {
                @Override
                public void onPositiveClick(AlertDialog dialog) {
                    try {
                        dialog.dismiss();
                        trackVoRemoval("removed");
                        List<BaseMediaComponent> mediaComponents = SingletonMediaUploader.getInstance().getMediaComponents();
                        if (mediaComponents != null && mediaComponents.size() > 0) {
                            BaseMediaComponent found = null;
                            if (voComponent != null && !TextUtils.isEmpty(voComponent.getFilePath())) {
                                for (BaseMediaComponent component : mediaComponents) {
                                    if (!TextUtils.isEmpty(component.getFilePath()) && voComponent.getFilePath().equals(component.getFilePath())) {
                                        found = component;
                                        break;
                                    }
                                }
                            }
                            if (found != null) {
                                Utility.removeFromUploadQueue(found, VideoTemplateActivity.this);
                            }
                        }
                        voComponent = null;
                        updateViews();
                        updatePostButtonState();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNegativeClick(AlertDialog dialog) {
                    try {
                        dialog.dismiss();
                        trackVoRemoval("cancelled");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On confirm, the item at the position the adapter reported is removed from the list, and the
     * component object it passed is removed from the queue. Both must refer to the same item for
     * the grid and the queue to stay in step.
     */
    public final void confirmRemoveMedia(BaseMediaComponent component, int position) {
        try {
            String title = Utility.getLocalizedString(getApplicationContext(), "str_remove_media_title", R.string.str_remove_media_title);
            String message = Utility.getLocalizedString(getApplicationContext(), "str_remove_media_message", R.string.str_remove_media_message);
            String positiveText = Utility.getLocalizedString(getApplicationContext(), "str_remove", R.string.str_remove);
            String negativeText = Utility.getLocalizedString(getApplicationContext(), "str_cancel", R.string.str_cancel);
            GenericAlertDialog alertDialog = new GenericAlertDialog(VideoTemplateActivity.this, title, message, positiveText, negativeText, true);
            alertDialog.setClickListener(new GenericDialogClickListener() {
                @Override
                public void onPositiveClick(AlertDialog dialog) {
                    try {
                        dialog.dismiss();
                        mediaList.remove(position);
                        mediaAdapter.setComponents(mediaList);
                        Utility.removeFromUploadQueue(component, VideoTemplateActivity.this);
                        updateViews();
                        updatePostButtonState();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNegativeClick(AlertDialog dialog) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the static labels through Utility.getLocalizedString with a string key and a resource
     * id. The template's extra title info is shown only when non-empty. The counter and post
     * button start in their inactive look.
     */
    public final void bindTexts() {
        try {
            if (templateData != null && !TextUtils.isEmpty(templateData.getExtraTitleInfo())) {
                binding.titleExtraInfoLayout.setVisibility(View.VISIBLE);
                binding.titleExtraInfo.setText(templateData.getExtraTitleInfo());
            } else {
                binding.titleExtraInfoLayout.setVisibility(View.GONE);
            }

            binding.pageTitle.setText(Utility.getLocalizedString(VideoTemplateActivity.this, "str_video_template", R.string.str_video_template));
            binding.post.setText(Utility.getLocalizedString(VideoTemplateActivity.this, "str_post", R.string.str_post));
            binding.onlyVideoText.setText(Utility.getLocalizedString(VideoTemplateActivity.this, "str_add_video", R.string.str_add_video));
            binding.onlyImageText.setText(Utility.getLocalizedString(VideoTemplateActivity.this, "str_image_message", R.string.str_image_message));
            binding.selectedMediaText.setText(Utility.getLocalizedString(VideoTemplateActivity.this, "str_selected_media", R.string.str_selected_media));
            binding.addMoreText.setText(Utility.getLocalizedString(VideoTemplateActivity.this, "str_add_more", R.string.str_add_more));
            // The disclaimer text comes from the template rather than resources, and is null when
            // no template was parsed.
            binding.mediaDisclaimerText.setText(templateData != null ? templateData.getDisclaimer() : null);
            binding.emptyImageText.setText(Utility.getLocalizedString(VideoTemplateActivity.this, "str_add_image", R.string.str_add_image));
            binding.emptyVideoText.setText(Utility.getLocalizedString(VideoTemplateActivity.this, "str_add_video", R.string.str_add_video));
            binding.voiceOverHeading.setText(Utility.getLocalizedString(VideoTemplateActivity.this, "str_add_vo", R.string.str_add_vo));
            binding.selfVoText.setText(Utility.getLocalizedString(VideoTemplateActivity.this, "str_self_vo", R.string.str_self_vo));
            binding.artistVoText.setText(Utility.getLocalizedString(VideoTemplateActivity.this, "str_artist_vo", R.string.str_artist_vo));
            binding.voAddedMessage.setText(Utility.getLocalizedString(VideoTemplateActivity.this, "str_vo_success", R.string.str_vo_success));
            binding.editVoText.setText(Utility.getLocalizedString(VideoTemplateActivity.this, "str_vo_edit", R.string.str_vo_edit));
            binding.removeVoText.setText(Utility.getLocalizedString(VideoTemplateActivity.this, "str_vo_remove", R.string.str_vo_remove));
            binding.titleEditText.setHint(Utility.getLocalizedString(VideoTemplateActivity.this, "str_optional_title_hint", R.string.str_optional_title_hint));
            binding.pageTitle.setText(Utility.getLocalizedString(VideoTemplateActivity.this, "str_video_template", R.string.str_video_template));

            // The starting counter text is "0/90 " followed by the localized chars label.
            String countText = "0" + "/" + maxTitleLength + " " + Utility.getLocalizedString(this, "str_chars", R.string.str_chars);
            binding.titleCount.setText(countText);
            binding.titleCount.setTextColor(Color.parseColor("#9E9E9E"));

            // initial state
            binding.postCard.setCardBackgroundColor(Color.parseColor("#EEEEEE"));
            binding.post.setTextColor(Color.parseColor("#9E9E9E"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The title watcher is attached here, so the counter and post button follow every edit from
     * then on.
     */
    public final void setClickListeners() {
        try {
            binding.onlyImage.setOnClickListener(this);
            binding.onlyVideo.setOnClickListener(this);
            binding.mediaIcon.setOnClickListener(this);
            binding.postCard.setOnClickListener(this);
            binding.addMoreText.setOnClickListener(this);
            binding.emptyImage.setOnClickListener(this);
            binding.emptyVideo.setOnClickListener(this);
            binding.closeMediaDisclaimer.setOnClickListener(this);
            binding.selfVo.setOnClickListener(this);
            binding.artistVo.setOnClickListener(this);
            binding.editVoCard.setOnClickListener(this);
            binding.removeVoCard.setOnClickListener(this);
            binding.titleEditText.addTextChangedListener(titleWatcher);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * "new" shows only the media pickers and opens the chooser on tab 2 when the template asks for
     * a gallery redirect. "draft", and "edit" or "update" (the uploading story, or a published post
     * that CreationActivity put into the uploader) rebuild state first, then refresh the views and
     * the post button. Any other source leaves the layout as inflated.
     */
    public final void initByMode() {
        try {
            // A source other than the four listed leaves the layout as inflated.
            switch (source) {
                case "new":
                    binding.onlyMediaLayout.setVisibility(View.VISIBLE);
                    binding.mediaContainer.setVisibility(View.GONE);
                    binding.voiceOverLayout.setVisibility(View.GONE);
                    binding.titleLayout.setVisibility(View.GONE);
                    if(shouldRedirectToGallery(templateData)) {
                        lastMediaTab = 2;
                        openMediaChooserWithPermission();
                    }
                    break;

                case "draft":
                    restoreDraft();
                    updateViews();
                    updatePostButtonState();
                    break;

                case "update":
                case "edit":
                    restoreFromUploader();
                    updateViews();
                    updatePostButtonState();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds state from the draft: the title from its location field, the media whose files
     * still exist, the cover media as thumbnail and the background media as voice-over. Pending
     * items get progress 0 and are marked not queued, and each restored item not yet queued goes
     * to the upload queue. Needs a non-null draft, which onCreate sets only when the draft extra
     * was passed.
     */
    public final void restoreDraft() {
        try {
            if (!TextUtils.isEmpty(draft.getLocation())) {
                binding.titleEditText.setText(draft.getLocation());
                try {
                    binding.titleEditText.setSelection(draft.getLocation().length());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (draft.getMediaComponents() != null && draft.getMediaComponents().size() > 0) {
                mediaList = new ArrayList<>();
                for (BaseMediaComponent component : draft.getMediaComponents()) {
                    // The handle is taken from each component in turn, so the last one wins; later
                    // picks share it through getOrCreateHandle.
                    handle = component.getHandle();
                    if (component.getStatus().equals("pending")) {
                        component.setProgress(0);
                        component.setAddedToQueue(false);
                    }
                    // variants is reset to a list holding only the local path.
                    List<String> variants = new ArrayList<>();
                    variants.add(component.getFilePath());
                    component.setVariants(variants);
                    // Items whose file no longer exists are dropped without a message.
                    if (!TextUtils.isEmpty(component.getFilePath())) {
                        File file = new File(component.getFilePath());
                        if (file.exists()) {
                            mediaList.add(component);
                            mediaAdapter.setComponents(mediaList);
                        }
                    }
                }
                // Only images and videos not already queued are sent; items restored with
                // addedToQueue still true are left out.
                List<BaseMediaComponent> componentList = new ArrayList<>();
                for (BaseMediaComponent base : mediaList) {
                    if (base.getType().equals("image") || base.getType().equals("video")) {
                        if (!base.isAddedToQueue()) {
                            componentList.add(base);
                        }
                    }
                }
                if (componentList.size() > 0) {
                    Utility.addToUploadQueue(componentList, VideoTemplateActivity.this);
                }
            }
            // The local variable shadows the field, and the field is assigned only after the file
            // check passes.
            BaseMediaComponent thumbnailComponent = draft.getCoverMedia();
            if (thumbnailComponent != null && !TextUtils.isEmpty(thumbnailComponent.getFilePath())) {
                File thumbnailFile = new File(thumbnailComponent.getFilePath());
                if (thumbnailFile.exists()) {
                    if (thumbnailComponent.getStatus().equals("pending")) {
                        thumbnailComponent.setProgress(0);
                        thumbnailComponent.setThumbnail(true);
                        thumbnailComponent.setAddedToQueue(false);
                    }
                    List<String> variants = new ArrayList<>();
                    variants.add(thumbnailComponent.getFilePath());
                    thumbnailComponent.setVariants(variants);
                    this.thumbnailComponent = thumbnailComponent;

                    if (!thumbnailComponent.isAddedToQueue()) {
                        List<BaseMediaComponent> componentList = new ArrayList<>();
                        componentList.add(this.thumbnailComponent);
                        Utility.addToUploadQueue(componentList, VideoTemplateActivity.this);
                    }
                }
            }

            BaseMediaComponent voComponent = draft.getBackgroundMedia();

            if (voComponent != null) {
                // A typed voice-over has no file, so it is restored without the existence check
                // and never queued.
                if (TextUtils.equals("text", voComponent.getType())) {
                    this.voComponent = voComponent;
                } else {
                    if (!TextUtils.isEmpty(voComponent.getFilePath())) {
                        File voFile = new File(voComponent.getFilePath());
                        if (voFile.exists()) {
                            if (voComponent.getStatus().equals("pending")) {
                                voComponent.setProgress(0);
                                voComponent.setAddedToQueue(false);
                            }
                            this.voComponent = voComponent;

                            if (!voComponent.isAddedToQueue()) {
                                List<BaseMediaComponent> componentList = new ArrayList<>();
                                componentList.add(this.voComponent);
                                Utility.addToUploadQueue(componentList, VideoTemplateActivity.this);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Edit mode reads its state back from the shared uploader. channelId and channelName come from
     * the channel id and cover image slots that configureUploader fills.
     */
    public final void restoreFromUploader() {
        try {
            String title = SingletonMediaUploader.getInstance().getTitle();
            List<BaseMediaComponent> mediaComponents = SingletonMediaUploader.getInstance().getPendingComponents();
            BaseMediaComponent thumbnail = SingletonMediaUploader.getInstance().getPrimaryComponent();
            BaseMediaComponent voComponent = SingletonMediaUploader.getInstance().getSecondaryComponent();

            // The campaign id and the level are taken together, and only when the uploader holds a
            // campaign id.
            try {
                String campId = SingletonMediaUploader.getInstance().getCampaignId();
                if (!TextUtils.isEmpty(campId)) {
                    campaignId = campId;
                    level = SingletonMediaUploader.getInstance().getLevel();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                channelId = SingletonMediaUploader.getInstance().getChannelId();
                channelName = SingletonMediaUploader.getInstance().getCoverImage();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!TextUtils.isEmpty(title)) {
                binding.titleEditText.setText(title);
                try {
                    binding.titleEditText.setSelection(title.length());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // addAll copies references, so the new list holds the same component objects as the
            // uploader. The first item's handle is reused for later picks.
            if (mediaComponents != null && mediaComponents.size() > 0) {
                handle = mediaComponents.get(0).getHandle();
                mediaList = new ArrayList<>();
                mediaList.addAll(mediaComponents);
                mediaAdapter.setComponents(mediaList);
            }

            if (thumbnail != null) {
                thumbnailComponent = thumbnail;
            }

            if (voComponent != null) {
                this.voComponent = voComponent;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The positive button carries the delete label and the negative one the save label. Delete
     * removes an existing draft and leaves, or just leaves when there is no draft. Save updates an
     * existing draft or inserts a new one. Each database path finishes the screen once its work
     * completes.
     */
    public final void showExitDialog() {
        try {
            String title = Utility.getLocalizedString(getApplicationContext(), "str_save_draft", R.string.str_save_draft);
            String positiveText = Utility.getLocalizedString(getApplicationContext(), "str_delete", R.string.str_delete);
            String negativeText = Utility.getLocalizedString(getApplicationContext(), "str_save", R.string.str_save);
            GenericAlertDialog alertDialog = new GenericAlertDialog(VideoTemplateActivity.this, title, null, positiveText, negativeText, true);
            alertDialog.setClickListener(new GenericDialogClickListener() {
                @Override
                public void onPositiveClick(AlertDialog dialog) {
                    try {
                        dialog.dismiss();
                        if (draft != null) {
                            updateExistingDraftAndExit();
                        } else {
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNegativeClick(AlertDialog dialog) {
                    try {
                        dialog.dismiss();
                        trackSaveDraftsClicked();
                        if (draft != null) {
                            saveDraftAndClose();
                        } else {
                            saveNewDraft();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records whether the title has text and whether any image or any video is present.
     */
    public final void trackSaveDraftsClicked() {
        try {
            boolean isTitle = false, isImage = false, isVideo = false;
            isTitle = !isTitleEmpty();
            for (BaseMediaComponent component : mediaList) {
                if (component.getType().equals("image")) {
                    isImage = true;
                } else if (component.getType().equals("video")) {
                    isVideo = true;
                }
            }
            HashMap<String, Object> attributes = new HashMap<>();
            attributes.put("isTitle", isTitle);
            attributes.put("isImage", isImage);
            attributes.put("isVideo", isVideo);
            clevertapRepositoryProvider.get().sendEvent("save_drafts_clicked", attributes, clevertapUtilsProvider.get().getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the draft by the id held in its text field on an io thread. Then broadcasts
     * finish_creation_activity and finishes on the main thread. If setup throws, the screen still
     * finishes.
     */
    public final void updateExistingDraftAndExit() {
        try {
            if (draft != null) {
                String initialDraftId = draft.getText();
                io.reactivex.disposables.Disposable disposable = io.reactivex.Completable.fromAction(() -> updateDraftStatusById(initialDraftId))
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(() -> broadcastFinishAndCloseNow());
                disposables.add(disposable);
            } else {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Maps the screen onto a Draft. text holds a clock value that later serves as the draft id for
     * deletion and update, location holds the title, subtitle the channel id and category the
     * channel name. Items not yet uploaded are reset to pending at 0, so restoreDraft queues them
     * again. The insert runs on an io thread, and the screen then finishes without broadcasting.
     */
    public final void saveNewDraft() {
        try {
            Draft newDraft = new Draft();
            newDraft.setHeadline(String.valueOf(System.currentTimeMillis()));
            newDraft.setText(String.valueOf(System.currentTimeMillis()));
            // A whitespace-only title is not saved.
            if(binding.titleEditText.getText() != null && binding.titleEditText.getText().toString().trim().length() > 0) {
                newDraft.setLocation(binding.titleEditText.getText().toString());
            }
            newDraft.setSubtitle(channelId);
            newDraft.setCategory(channelName);
            newDraft.setStatus("video_template");
            newDraft.setTemplate(templateData);

            if (thumbnailComponent != null) {
                if (!thumbnailComponent.getStatus().equals("uploaded")) {
                    thumbnailComponent.setStatus("pending");
                    thumbnailComponent.setProgress(0);
                }
                newDraft.setCoverMedia(thumbnailComponent);
            }

            if (voComponent != null) {
                if (!voComponent.getStatus().equals("uploaded")) {
                    voComponent.setStatus("pending");
                    voComponent.setProgress(0);
                }

                newDraft.setBackgroundMedia(voComponent);
            }

            // Only images and videos go into the draft's media components, and the field stays
            // unset when there are none.
            List<BaseMediaComponent> contentComponents = new ArrayList<>();
            if (mediaList != null) {
                for (BaseMediaComponent component : mediaList) {
                    if (component.getType().equals("video") || component.getType().equals("image")) {
                        if (!component.getStatus().equals("uploaded")) {
                            component.setStatus("pending");
                            component.setProgress(0);
                        }
                        contentComponents.add(component);
                    }
                }
            }
            if (contentComponents.size() > 0) {
                newDraft.setMediaComponents(contentComponents);
            }
            io.reactivex.disposables.Disposable disposable = io.reactivex.Completable.fromAction(() -> insertDraft(newDraft))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(() -> closeScreen());
            disposables.add(disposable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //method to start update flow
    public final void saveDraftAndClose() {
        // Uses the same mapping as saveNewDraft but keeps the existing draft's text as its id, so
        // updateDraft targets the same draft. Completion broadcasts finish_creation_activity
        // before finishing.
        try {
            Draft newDraft = new Draft();
            newDraft.setHeadline(String.valueOf(System.currentTimeMillis()));
            newDraft.setText(draft.getText());
            if(binding.titleEditText.getText() != null && binding.titleEditText.getText().toString().trim().length() > 0) {
                newDraft.setLocation(binding.titleEditText.getText().toString());
            }
            newDraft.setSubtitle(channelId);
            newDraft.setCategory(channelName);
            newDraft.setStatus("video_template");
            newDraft.setTemplate(templateData);

            if (thumbnailComponent != null) {
                if (!thumbnailComponent.getStatus().equals("uploaded")) {
                    thumbnailComponent.setStatus("pending");
                    thumbnailComponent.setProgress(0);
                }
                newDraft.setCoverMedia(thumbnailComponent);
            }

            if (voComponent != null) {
                if (!voComponent.getStatus().equals("uploaded")) {
                    voComponent.setStatus("pending");
                    voComponent.setProgress(0);
                }

                newDraft.setBackgroundMedia(voComponent);
            }

            List<BaseMediaComponent> contentComponents = new ArrayList<>();
            if (mediaList != null) {
                for (BaseMediaComponent component : mediaList) {
                    if (component.getType().equals("video") || component.getType().equals("image")) {
                        if (!component.getStatus().equals("uploaded")) {
                            component.setStatus("pending");
                            component.setProgress(0);
                        }
                        contentComponents.add(component);
                    }
                }
            }
            if (contentComponents.size() > 0) {
                newDraft.setMediaComponents(contentComponents);
            }
            io.reactivex.disposables.Disposable disposable = io.reactivex.Completable.fromAction(() -> updateDraft(newDraft))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(() -> broadcastFinishAndClose());
            disposables.add(disposable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The Completable in saveDraftAndClose calls this on the main thread once the update is done.
     */
    private void broadcastFinishAndClose() throws Exception {
        try {
            sendBroadcast(new Intent("finish_creation_activity"));
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The discard path calls this on the main thread once the draft is deleted.
     */
    private void broadcastFinishAndCloseNow() throws Exception {
        try {
            sendBroadcast(new Intent("finish_creation_activity"));
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs after a new draft is inserted; unlike the two methods above, it sends no broadcast.
     */
    private void closeScreen() throws Exception {
        try {
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the io scheduler from saveDraftAndClose.
     */
    private void updateDraft(Draft draft) throws Exception {
        draftViewModel.updateDraft(draft);
    }

    /**
     * Runs on the io scheduler from saveNewDraft.
     */
    private void insertDraft(Draft draft) throws Exception {
        draftViewModel.insertDraft(draft);
    }

    /**
     * Deletes the draft with the given id; used when the user discards a saved draft.
     */
    private void updateDraftStatusById(String id) throws Exception {
        draftViewModel.deleteDraft(id);
    }

    /**
     * Creates the handle on first use from the millisecond clock followed by
     * UrlGenerator.randomString(10). Each later call returns the same value, so every component
     * built here carries one handle. restoreDraft and restoreFromUploader preset the field, so new
     * picks join the existing handle.
     */
    public final String getOrCreateHandle() {
        if (TextUtils.isEmpty(handle)) {
            handle = System.currentTimeMillis() + UrlGenerator.randomString(10);
        }
        return handle;
    }

    /**
     * With the permission granted, the chooser opens at once; otherwise request 6746 opens it from
     * onRequestPermissionsResult.
     */
    public final void openMediaChooserWithPermission() {
        if (androidx.core.content.ContextCompat.checkSelfPermission(VideoTemplateActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            openMediaChooser();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                    6746);
        }
    }

    /**
     * Asks for both images and videos and names this class as the caller. The index extra is sent
     * only for tabs 0 to 2, so with the starting -1 no index is sent. The result arrives as 6747.
     */
    public final void openMediaChooser() {
        try {
            Intent intent = new Intent(VideoTemplateActivity.this, ChooseMediaActivity.class);
            intent.putExtra("type", "both");
            intent.putExtra("source", VideoTemplateActivity.class.getName());
            if(lastMediaTab >= 0 && lastMediaTab <= 2) {
                intent.putExtra("index", lastMediaTab);
            }
            startActivityForResult(intent, 6747);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expands the disclaimer only when every media item reports uploaded, the user has not closed
     * it and the template has disclaimer text. For example, three items with one still uploading
     * keep it hidden, and the broadcast that marks the last one uploaded expands it. An empty list
     * never shows it.
     */
    public final void showDisclaimerIfReady() {
        try {
            boolean readyToShow = true;
            for (BaseMediaComponent component : mediaList) {
                if (!TextUtils.equals(component.getStatus(), "uploaded")) {
                    readyToShow = false;
                    break;
                }
            }
            if (readyToShow) {
                if (!disclaimerClosed) {
                    if (mediaList != null && mediaList.size() > 0) {
                        if (!TextUtils.isEmpty(templateData.getDisclaimer())) {
                            expandView(binding.mediaDisclaimerCard);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shrinks the view from its measured height to zero over 250 ms and sets it to GONE on the
     * last frame. For example, 200 px at interpolated time 0.25 becomes 200 - 50 = 150 px.
     */
    public final void collapseView(final View v) {
        try {
            final int initialHeight = v.getMeasuredHeight();

            Animation a = new Animation() {
                @Override
                public void applyTransformation(float interpolatedTime, Transformation t) {
                    try {
                        if (interpolatedTime == 1) {
                            v.setVisibility(View.GONE);
                        } else {
                            v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                        }
                        v.requestLayout();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public boolean willChangeBounds() {
                    return true;
                }
            };

            a.setDuration(250);
            v.startAnimation(a);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void expandView(final View v) {
        try {
            // Measures the view at the parent's exact width with unbounded height to find its full
            // height, then starts it at 1 px and visible.
            v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            final int targetHeight = v.getMeasuredHeight();

            v.getLayoutParams().height = 1;
            v.setVisibility(View.VISIBLE);
            Animation a = new Animation() {
                @Override
                public void applyTransformation(float interpolatedTime, Transformation t) {
                    try {
                        // Grows linearly over 250 ms. A 120 px target is 60 px at time 0.5, and
                        // the last frame sets exactly 120, so integer truncation never leaves it
                        // short.
                        v.getLayoutParams().height = interpolatedTime == 1
                                ? targetHeight
                                : (int) (targetHeight * interpolatedTime);
                        v.requestLayout();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public boolean willChangeBounds() {
                    return true;
                }
            };

            a.setDuration(250);
            v.startAnimation(a);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs both the stashed JSON and the stashed index; the editor's result arrives as 6750.
     */
    public final void openImageEditor() {
        try {
            if (!TextUtils.isEmpty(pendingMediasJson) && !TextUtils.isEmpty(pendingIndex)) {
                trackEditorOpened("img_editor");
                Intent intent = new Intent(VideoTemplateActivity.this, ImageEditorActivity.class);
                intent.putExtra("origin", "news_short");
                intent.putExtra("medias", pendingMediasJson);
                intent.putExtra("templateName", "video_template");
                intent.putExtra("version", "3");
                startActivityForResult(intent, 6750);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the editor in edit mode with the stashed one-element list; the result arrives as 6750,
     * where only the video's edit metadata is copied back.
     */
    public final void openVideoEditor() {
        try {
            if (!TextUtils.isEmpty(pendingMediasJson) && !TextUtils.isEmpty(pendingIndex)) {
                trackEditorOpened("video_editor");
                Intent intent = new Intent(VideoTemplateActivity.this, VideoEditorActivity.class);
                intent.putExtra("origin", "tap_tap");
                intent.putExtra("medias", pendingMediasJson);
                intent.putExtra("templateName", "video_template");
                intent.putExtra("purpose", "edit");
                intent.putExtra("version", "3");
                startActivityForResult(intent, 6750);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the uploader's copy matched by remote URL, keeping the last match if there are
     * several, and writes the list back. Both the passed component and the list entry at the
     * position are reset to pending and not queued, the grid is refreshed, and the component is
     * queued again.
     */
    public final void retryUpload(BaseMediaComponent component, int position) {
        try {
            List<BaseMediaComponent> allMedias = SingletonMediaUploader.getInstance().getMediaComponents();

            BaseMediaComponent componentInUploader = null;
            for (BaseMediaComponent current : allMedias) {
                if (current.getRemoteUrl().equals(component.getRemoteUrl())) {
                    componentInUploader = current;
                }
            }

            if (componentInUploader != null) {
                allMedias.remove(componentInUploader);
                SingletonMediaUploader.getInstance().setMediaComponents(allMedias);
            }

            List<BaseMediaComponent> componentToInsert = new ArrayList<>();
            component.setAddedToQueue(false);
            component.setStatus("pending");
            mediaList.get(position).setAddedToQueue(false);
            mediaList.get(position).setStatus("pending");
            mediaAdapter.setComponents(mediaList);
            componentToInsert.add(component);
            Utility.addToUploadQueue(componentToInsert, VideoTemplateActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gates submission. No network shows a toast and stops. No access token opens
     * CreationLoginActivity with a listener that re-checks the creation ban before posting. A
     * profile with creation disabled sees the blocked dialog. A profile that requires a tehsil but
     * has no tehsil id goes through login with a listener that posts directly. Otherwise
     * submitPost runs.
     */
    public final void checkLoginAndSubmit() {
        try {
            if (!ViewUtils.isNetworkConnected(VideoTemplateActivity.this)) {
                Toast.makeText(getApplicationContext(), Utility.getLocalizedString(getApplicationContext(), "str_no_internet", R.string.str_no_internet), Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(PreferenceManager.getAccessToken())) {
                // Utility.loginListener is a static slot; each listener here clears it after it
                // runs, so one login triggers at most one submission.
                Utility.loginListener = () -> onLoginSuccessCheck();
                Intent intent = new Intent(VideoTemplateActivity.this, CreationLoginActivity.class);
                // NEW_TASK is added to the flags of the login intent.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
            } else {
                Profile profile = PreferenceManager.getProfileInfo();
                if(profile != null && profile.getCreationDisabled() != null && profile.getCreationDisabled()) {
                    showBlacklistedDialog();
                } else {
                    if (profile != null && profile.getTehsilMandatoryForCreation() != null && profile.getTehsilMandatoryForCreation()) {
                        if (profile.getLocation() == null || TextUtils.isEmpty(profile.getLocation().getTehsilId())) {
                            Utility.loginListener = this::onLoginSuccessSubmit;
                            Intent intent = new Intent(VideoTemplateActivity.this, CreationLoginActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
                        } else {
                            submitPost();
                        }
                    } else {
                        submitPost();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Schedules the ban check and submission 50 ms later through the post card, so it runs on the
     * main thread after this callback returns.
     */
    private void onLoginSuccessCheck() {
        try {
            binding.postCard.postDelayed(() -> submitIfAllowed(), 50);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Utility.loginListener = null;
    }

    /**
     * The ban was already checked before this login was opened, so this path posts directly after
     * the same 50 ms delay.
     */
    private void onLoginSuccessSubmit() {
        try {
            binding.postCard.postDelayed(() -> submitPost(), 50);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Utility.loginListener = null;
    }

    /**
     * Re-reads the profile after login, since the stored profile may have changed, and shows the
     * blocked dialog instead of posting when creation is disabled.
     */
    private void submitIfAllowed() {
        try {
            Profile profile = PreferenceManager.getProfileInfo();
            if(profile != null && profile.getCreationDisabled() != null && profile.getCreationDisabled()) {
                showBlacklistedDialog();
            } else {
                submitPost();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the creation-disabled notice in a custom layout. The views are looked up after show(),
     * and the OK button only closes the dialog.
     */
    public final void showBlacklistedDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.TransparentDialog);
            builder.setCancelable(true);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_feedback_reported, null);
            builder.setView(view);
            final AlertDialog dialog = builder.create();
            dialog.show();

            LottieAnimationView animationView = view.findViewById(R.id.dialog_lottie);
            AppCompatTextView dialogTitle = view.findViewById(R.id.dialogTitle);
            AppCompatTextView dialogDescription = view.findViewById(R.id.dialogDescription);
            AppCompatButton dialogButton = view.findViewById(R.id.dialog_button);

            animationView.setAnimation(R.raw.blacklist_animation);
            animationView.playAnimation();

            dialogTitle.setText(Utility.getLocalizedString(this, "label_cannot_create", R.string.label_cannot_create));
            dialogDescription.setText(Utility.getLocalizedString(this, "label_blacklisted", R.string.label_blacklisted));
            dialogButton.setText(Utility.getLocalizedString(this, "label_ok", R.string.label_ok));

            dialogButton.setOnClickListener(buttonView -> {
                dialog.dismiss();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the screen's state into SingletonMediaUploader and hands off. new, draft and update
     * build a fresh uploading story in submitStory, while edit rewrites the existing one in
     * updateExistingStory. Only images and videos go in the pending list. The thumbnail is the
     * primary component and the voice-over the secondary, and each is set to null when absent.
     */
    public final void submitPost() {
        try {
            binding.postCard.setEnabled(false);
            trackEvent("post_clicked");
            if (source.equals("new") || source.equals("draft") || source.equals("update")) {
                // The title is stored trimmed, and a title that is empty after trimming is stored
                // as null.
                if (binding.titleEditText.getText() != null && binding.titleEditText.getText().toString().trim().length() > 0) {
                    SingletonMediaUploader.getInstance().setTitle(binding.titleEditText.getText().toString().trim());
                } else {
                    SingletonMediaUploader.getInstance().setTitle(null);
                }
                SingletonMediaUploader.getInstance().setCaption(null);
                // postSource goes into the voice-over URL slot and storyId into the source slot.
                SingletonMediaUploader.getInstance().setVoiceOverUrl(postSource);
                SingletonMediaUploader.getInstance().setSource(storyId);
                List<BaseMediaComponent> mediaComponentList = new ArrayList<>();
                for (BaseMediaComponent component : mediaList) {
                    if (component.getType().equals("video") || component.getType().equals("image")) {
                        mediaComponentList.add(component);
                    }
                }
                if (mediaComponentList.size() > 0) {
                    SingletonMediaUploader.getInstance().setPendingComponents(mediaComponentList);
                } else {
                    SingletonMediaUploader.getInstance().setPendingComponents(null);
                }
                if (thumbnailComponent != null) {
                    SingletonMediaUploader.getInstance().setPrimaryComponent(thumbnailComponent);
                } else {
                    SingletonMediaUploader.getInstance().setPrimaryComponent(null);
                }
                if (voComponent != null) {
                    SingletonMediaUploader.getInstance().setSecondaryComponent(voComponent);
                } else {
                    SingletonMediaUploader.getInstance().setSecondaryComponent(null);
                }
                // Each campaign tag becomes a TagData with that id and an empty name; the edit
                // branch leaves the uploader's tags as they were.
                if (campaignData != null && campaignData.getTags() != null && campaignData.getTags().size() > 0) {
                    List<TagData> tagDataList = new ArrayList<>();
                    for (String camId : campaignData.getTags()) {
                        TagData data = new TagData();
                        data.setId(camId);
                        data.setName("");
                        tagDataList.add(data);
                    }
                    SingletonMediaUploader.getInstance().setTags(tagDataList);
                } else {
                    SingletonMediaUploader.getInstance().setTags(null);
                }

                submitStory();
            } else if (source.equals("edit")) {
                if (binding.titleEditText.getText() != null && binding.titleEditText.getText().toString().trim().length() > 0) {
                    SingletonMediaUploader.getInstance().setTitle(binding.titleEditText.getText().toString().trim());
                } else {
                    SingletonMediaUploader.getInstance().setTitle(null);
                }
                SingletonMediaUploader.getInstance().setCaption(null);
                SingletonMediaUploader.getInstance().setVoiceOverUrl(postSource);
                List<BaseMediaComponent> mediaComponentList = new ArrayList<>();
                for (BaseMediaComponent component : mediaList) {
                    if (component.getType().equals("video") || component.getType().equals("image")) {
                        mediaComponentList.add(component);
                    }
                }
                if (mediaComponentList.size() > 0) {
                    SingletonMediaUploader.getInstance().setPendingComponents(mediaComponentList);
                } else {
                    SingletonMediaUploader.getInstance().setPendingComponents(null);
                }
                if (thumbnailComponent != null) {
                    SingletonMediaUploader.getInstance().setPrimaryComponent(thumbnailComponent);
                } else {
                    SingletonMediaUploader.getInstance().setPrimaryComponent(null);
                }
                if (voComponent != null) {
                    SingletonMediaUploader.getInstance().setSecondaryComponent(voComponent);
                } else {
                    SingletonMediaUploader.getInstance().setSecondaryComponent(null);
                }
                updateExistingStory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the named event with an empty attribute map.
     */
    public final void trackEvent(String eventName) {
        try {
            HashMap<String, Object> eventAttributes = new HashMap<>();
            clevertapRepositoryProvider.get().sendEvent(eventName, eventAttributes, clevertapUtilsProvider.get().getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the placeholder Story for the uploading post. The thumbnail comes first, then the
     * images and videos in grid order, each using its local path when present and its remote URL
     * otherwise. Overall progress is weighted by file size. The voice-over adds to the progress
     * but is not listed as media.
     */
    public final void submitStory() {
        try {
            Story story = new Story();
            story.setTitle(SingletonMediaUploader.getInstance().getTitle());
            List<Content> contentList = new ArrayList<>();
            Content content = new Content();
            List<Media> storyMedia = new ArrayList<>();

            // Byte totals across the thumbnail, voice-over and media; each item adds its progress
            // percent times its size divided by 100.
            long totalProgress = 0, total = 0;

            //add thumbnail
            if (thumbnailComponent != null) {
                Media media = new Media();
                media.setUrl(!TextUtils.isEmpty(thumbnailComponent.getFilePath()) ? thumbnailComponent.getFilePath() : thumbnailComponent.getRemoteUrl());
                media.setMediaType("video");
                storyMedia.add(media);

                //calculate progress
                try {
                    File thumbnailFile = new File(thumbnailComponent.getFilePath());
                    long thumbnailFileLength = thumbnailFile.length();
                    total = total + thumbnailFileLength;
                    totalProgress = totalProgress + ((thumbnailComponent.getProgress() * thumbnailFileLength) / 100);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            //add vo
            if (voComponent != null && !TextUtils.isEmpty(voComponent.getFilePath())) {
                try {
                    File voFile = new File(voComponent.getFilePath());
                    long voFileLength = voFile.length();
                    total = total + voFileLength;
                    totalProgress = totalProgress + ((voComponent.getProgress() * voFileLength) / 100);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            //add media
            for (BaseMediaComponent component : mediaList) {
                if (component.getType().equals("video")) {
                    Media media = new Media();
                    media.setUrl(!TextUtils.isEmpty(component.getFilePath()) ? component.getFilePath() : component.getRemoteUrl());
                    media.setMediaType("video");
                    storyMedia.add(media);

                    try {
                        File videoFile = new File(component.getFilePath());
                        long videoFileLength = videoFile.length();
                        total = total + videoFileLength;
                        totalProgress = totalProgress + ((component.getProgress() * videoFileLength) / 100);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (component.getType().equals("image")) {
                    Media media = new Media();
                    media.setUrl(!TextUtils.isEmpty(component.getFilePath()) ? component.getFilePath() : component.getRemoteUrl());
                    media.setMediaType("image");
                    storyMedia.add(media);

                    try {
                        File imageFile = new File(component.getFilePath());
                        long imageFileLength = imageFile.length();
                        total = total + imageFileLength;
                        totalProgress = totalProgress + ((component.getProgress() * imageFileLength) / 100);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // For example, a 200 KB thumbnail at 50% and an 800 KB video at 25% give 100 + 200 =
            // 300 of 1000, so 30. When every length is 0, as for files that no longer exist, the
            // story counts as 100.
            int progress = 0;
            if (total == 0 && totalProgress == 0) {
                progress = 100;
            } else {
                try {
                    progress = (int) ((totalProgress * 100) / total);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Fills the uploader's template, locality, campaign and channel fields before the
            // story is handed over.
            configureUploader();

            story.setLayout("video_template");
            story.setProgress(progress);

            if (storyMedia.size() > 0) {
                content.setMediaList(storyMedia);
                contentList.add(content);
                story.setContents(contentList);
            } else {
                story.setContents(null);
            }
            story.setViewType(24);
            Time time = new Time();
            time.setEpoch(System.currentTimeMillis());
            story.setTime(time);
            story.setProfile(PreferenceManager.getProfileInfo());
            Locality locality = new Locality();
            locality.setThana(PreferenceManager.getCity());
            story.setLocality(locality);
            // A story at 100 is marked uploading. Below 100 it is marked upload-error when the
            // uploader reports it is already uploading, and uploading otherwise.
            if (story.getProgress() != null && story.getProgress() == 100) {
                story.setStatus("uploading");
            } else {
                if (SingletonMediaUploader.getInstance().isUploading()) {
                    story.setStatus("upload-error");
                } else {
                    story.setStatus("uploading");
                }
            }
            SingletonMediaUploader.getInstance().setSingleStory(story);
            news.circle.circle.utils.Constants.isStoryUploading = true;

            // A story posted from a draft first deletes that draft on an io thread, and
            // onSubmissionSuccess runs after that; without a draft it runs at once.
            if (draft != null) {
                String draftId = draft.getText();
                io.reactivex.disposables.Disposable disposable = io.reactivex.Completable.fromAction(() -> publishDraftById(draftId))
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(() -> onSubmissionSuccess());
                disposables.add(disposable);
            } else {
                onSubmissionSuccess();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An explicit level from the intent or the uploader wins. Otherwise getLocalityLevel derives
     * one from the roles, and the locality id for that level is looked up. The channel name is
     * stored in the cover image slot.
     */
    public final void configureUploader() {
        try {
            SingletonMediaUploader.getInstance().setAutoPlayback(hasMatchingRole(templateData));
            SingletonMediaUploader.getInstance().setTemplateId(getTemplateId(templateData));
            SingletonMediaUploader.getInstance().setPaymentLayout(getPaymentLayoutName(templateData));
            SingletonMediaUploader.getInstance().setLayout(getLayoutName(templateData));

            if (!TextUtils.isEmpty(level)) {
                SingletonMediaUploader.getInstance().setLevel(level);
                SingletonMediaUploader.getInstance().setLocality(getLocationId());
                SingletonMediaUploader.getInstance().setLocalityForLevel(getLocalityIdFor(level));
            } else {
                String templateLevel = getLocalityLevel(templateData);
                SingletonMediaUploader.getInstance().setLevel(templateLevel);
                SingletonMediaUploader.getInstance().setLocality(getLocationId());
                SingletonMediaUploader.getInstance().setLocalityForLevel(getLocalityIdFor(templateLevel));
            }

            SingletonMediaUploader.getInstance().setCampaignId(campaignId);
            SingletonMediaUploader.getInstance().channelId = channelId;
            SingletonMediaUploader.getInstance().setCoverImage(channelName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds media and progress the same way as submitStory, but on the story the uploader already
     * holds. It then broadcasts update_uploading_story and finishes through onSubmissionSuccess
     * without touching drafts.
     */
    public final void updateExistingStory()  {
        try {
            Story story = SingletonMediaUploader.getInstance().getSingleStory();
            story.setTitle(SingletonMediaUploader.getInstance().getTitle());
            List<Content> contentList = new ArrayList<>();
            Content content = new Content();
            List<Media> storyMedia = new ArrayList<>();

            long totalProgress = 0, total = 0;

            //add thumbnail
            if (thumbnailComponent != null) {
                Media media = new Media();
                media.setUrl(!TextUtils.isEmpty(thumbnailComponent.getFilePath()) ? thumbnailComponent.getFilePath() : thumbnailComponent.getRemoteUrl());
                media.setMediaType("video");
                storyMedia.add(media);

                //calculate progress
                try {
                    File thumbnailFile = new File(thumbnailComponent.getFilePath());
                    long thumbnailFileLength = thumbnailFile.length();
                    total = total + thumbnailFileLength;
                    totalProgress = totalProgress + ((thumbnailComponent.getProgress() * thumbnailFileLength) / 100);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            //add vo
            if (voComponent != null && !TextUtils.isEmpty(voComponent.getFilePath())) {
                try {
                    File voFile = new File(voComponent.getFilePath());
                    long voFileLength = voFile.length();
                    total = total + voFileLength;
                    totalProgress = totalProgress + ((voComponent.getProgress() * voFileLength) / 100);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            //add media
            for (BaseMediaComponent component : mediaList) {
                if (component.getType().equals("video")) {
                    Media media = new Media();
                    media.setUrl(!TextUtils.isEmpty(component.getFilePath()) ? component.getFilePath() : component.getRemoteUrl());
                    media.setMediaType("video");
                    storyMedia.add(media);

                    try {
                        File videoFile = new File(component.getFilePath());
                        long videoFileLength = videoFile.length();
                        total = total + videoFileLength;
                        totalProgress = totalProgress + ((component.getProgress() * videoFileLength) / 100);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (component.getType().equals("image")) {
                    Media media = new Media();
                    media.setUrl(!TextUtils.isEmpty(component.getFilePath()) ? component.getFilePath() : component.getRemoteUrl());
                    media.setMediaType("image");
                    storyMedia.add(media);

                    try {
                        File imageFile = new File(component.getFilePath());
                        long imageFileLength = imageFile.length();
                        total = total + imageFileLength;
                        totalProgress = totalProgress + ((component.getProgress() * imageFileLength) / 100);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            int progress = 0;
            if (total == 0 && totalProgress == 0) {
                progress = 100;
            } else {
                try {
                    progress = (int) ((totalProgress * 100) / total);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            configureUploader();

            story.setLayout("video_template");
            story.setProgress(progress);

            if (storyMedia.size() > 0) {
                content.setMediaList(storyMedia);
                contentList.add(content);
                story.setContents(contentList);
            } else {
                story.setContents(null);
            }
            story.setViewType(24);
            Time time = new Time();
            time.setEpoch(System.currentTimeMillis());
            story.setTime(time);
            story.setProfile(PreferenceManager.getProfileInfo());
            Locality locality = new Locality();
            locality.setThana(PreferenceManager.getCity());
            story.setLocality(locality);
            if (story.getProgress() != null && story.getProgress() == 100) {
                story.setStatus("uploading");
            } else {
                if (SingletonMediaUploader.getInstance().isUploading()) {
                    story.setStatus("upload-error");
                } else {
                    story.setStatus("uploading");
                }
            }
            SingletonMediaUploader.getInstance().setSingleStory(story);
            news.circle.circle.utils.Constants.isStoryUploading = true;
            sendBroadcast(new Intent("update_uploading_story"));
            onSubmissionSuccess();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when any profile role equals any template role. A null template, profile or role list
     * throws inside the try and gives false.
     */
    public final boolean hasMatchingRole(TemplateData data) {
        try {
            List<String> tempRoles = data.getRoles();
            List<String> userRoles = PreferenceManager.getProfile().getRoles();
            boolean found = false;
            String matchingRole = null;
            for (String userRole : userRoles) {
                for (String tempRole : tempRoles) {
                    if (!found && userRole.equals(tempRole)) {
                        found = true;
                        matchingRole = tempRole;
                    }
                }
            }
            return found && !TextUtils.isEmpty(matchingRole);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Finds the first template role among the profile's roles, scanning profile roles in order,
     * and maps it by substring. A role containing _state gives state, one containing _language
     * gives language, and anything else or no match gives city. For example, profile roles
     * [editor, x_state] with template roles [x_state] give state. A null template or profile
     * returns null.
     */
    public final String getLocalityLevel(TemplateData data) {
        try {
            List<String> tempRoles = data.getRoles();
            List<String> userRoles = PreferenceManager.getProfile().getRoles();
            boolean found = false;
            String matchingRole = null;
            for (String userRole : userRoles) {
                for (String tempRole : tempRoles) {
                    if (!found && userRole.equals(tempRole)) {
                        found = true;
                        matchingRole = tempRole;
                    }
                }
            }
            if (found && !TextUtils.isEmpty(matchingRole)) {
                if (matchingRole.contains("_state")) {
                    return "state";
                } else if (matchingRole.contains("_language")) {
                    return "language";
                } else {
                    return "city";
                }
            } else {
                return "city";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * city returns the stored city id. state finds the locality record for that city id and
     * returns its id. Any other level, such as language, returns the id of the city's first
     * language. Errors, including a null level, return null.
     */
    public final String getLocalityIdFor(String level) {
        try {
            if (level.equals("city")) {
                return PreferenceManager.getCityId();
            } else if (level.equals("state")) {
                NewLocality locality = Utility.findLocalityInData(PreferenceManager.getCityId(), this);
                return locality.get_id();
            } else {
                Language language = Utility.getFirstLanguage(PreferenceManager.getCityId(), this);
                return language.getId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null when the profile or its location is missing.
     */
    public final String getLocationId() {
        try {
            Profile profile = PreferenceManager.getProfileInfo();
            return profile.getLocation().getLocalityId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The three template getters return null for a null template instead of throwing, so
     * configureUploader can pass their results straight on.
     */
    public final String getTemplateId(TemplateData data) {
        try {
            return data.getId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public final String getPaymentLayoutName(TemplateData data) {
        try {
            return data.getPaymentLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public final String getLayoutName(TemplateData data) {
        try {
            return data.getLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Announces the submission, tells the creation screens to finish while keeping the uploader's
     * state, then opens the channel.
     */
    public final void onSubmissionSuccess() {
        try {
            sendBroadcast(new Intent("story_submission_success"));
            Intent pendingUploadsIntent = new Intent("finish_creation_activity");
            pendingUploadsIntent.putExtra("keepUploader", true);
            sendBroadcast(pendingUploadsIntent);
            openChannel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the channel in a new task with channelId, which may be null, then closes this screen.
     */
    public final void openChannel() {
        try {
            Intent intent = new Intent(this, ChannelActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("channelId", channelId);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the io scheduler in submitStory and deletes the draft that is being posted.
     */
    private void publishDraftById(String id) throws Exception {
        draftViewModel.deleteDraft(id);
    }

    /**
     * Falls back to a new, unattached View when nothing has focus, so the window-token lookup
     * always has a view to call.
     */
    public final void hideKeyboard() {
        InputMethodManager inputMethodManager;
        try {
            inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            View currentFocus = getCurrentFocus();
            if (currentFocus == null) {
                currentFocus = new View(this);
            }
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
