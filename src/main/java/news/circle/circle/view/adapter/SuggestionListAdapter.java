/*
 * Feeds a RecyclerView on a suggestions screen with a list of Story objects. Each story's stored
 * view type picks one of five row kinds: a full published-story card, a compact post-suggestion
 * row, a trending tag row, a loading footer or an empty row. Taps reach the two listener fields or
 * the lambdas set during binding. These log analytics through clevertapRepository and open
 * activities or deeplinks, often going first through a nudge screen or an interstitial ad. The
 * stories list is the shared state: binding reads it by position, while footer handling,
 * report-popup removals, deletions and link-preview loads change it and then send the matching
 * notify call. The owner must call setClevertapRepository and setClevertapUtils before rows are
 * created or tapped, because both fields start null.
 */
package news.circle.circle.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.flexbox.FlexboxLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import news.circle.circle.R;
import news.circle.circle.databinding.PublishedStoryItemBinding;
import news.circle.circle.interfaces.GenericDialogClickListener;
import news.circle.circle.interfaces.LinkPreviewResponseListener;
import news.circle.circle.interfaces.OnActionListener;
import news.circle.circle.interfaces.OnReactionClickListener;
import news.circle.circle.interfaces.ReactionListener;
import news.circle.circle.interfaces.StoryCardClickListener;
import news.circle.circle.interfaces.StoryEditDeleteListener;
import news.circle.circle.model.LinkPreviewMetaData;
import news.circle.circle.repository.db.entities.Action;
import news.circle.circle.repository.db.entities.Content;
import news.circle.circle.repository.db.entities.ImageInfo;
import news.circle.circle.repository.db.entities.Media;
import news.circle.circle.repository.db.entities.Name;
import news.circle.circle.repository.db.entities.Profile;
import news.circle.circle.repository.db.entities.Reaction;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.model.activity.ActivityObject;
import news.circle.circle.repository.networking.model.activity.ActivityRequest;
import news.circle.circle.repository.networking.model.activity.MetaData;
import news.circle.circle.repository.networking.model.creation.DeleteStoryRequest;
import news.circle.circle.repository.networking.model.creation.create.CreateResponse;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.ChannelInfo;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.CreatorReward;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.Commons;
import news.circle.circle.utils.Constants;
import news.circle.circle.utils.CustomBindingsKt;
import news.circle.circle.utils.ExceptionLoggerCallback;
import news.circle.circle.utils.LinkPreview;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.utils.ViewUtils;
import news.circle.circle.view.activities.BaseActivity;
import news.circle.circle.view.activities.CommentsActivity;
import news.circle.circle.view.activities.CreationActivity;
import news.circle.circle.view.activities.ImageGalleryActivity;
import news.circle.circle.view.activities.PlayerActivity;
import news.circle.circle.view.activities.PostDetailActivity;
import news.circle.circle.view.activities.ProfileActivity;
import news.circle.circle.view.activities.TransparentActivity;
import news.circle.circle.view.dialogs.GenericAlertDialog;
import news.circle.circle.view.viewholder.BaseViewHolder;
import news.circle.circle.view.viewholder.FooterViewHolder;
import news.circle.circle.view.viewholder.PostSuggestionViewHolder;
import news.circle.circle.view.viewholder.PublishedStoryViewHolder;
import news.circle.circle.view.viewholder.TrendingTagSelection;
import news.circle.circle.view.viewholder.VeryBlankViewHolder;
import news.circle.circle.view.widget.NewReactionPopupWindow;
import news.circle.circle.view.widget.ReactionPopUpWindow;
import news.circle.circle.view.widget.ReportPopupWindow;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.request.transition.Transition;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class SuggestionListAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Fully qualified class name. It is prefixed with no separator to the story id and layout in
     * the Crashlytics custom keys, and used as the tag for crash-report logging. For example,
     * story id s1 gives the class name followed directly by s1.
     */
    public static final String TAG = SuggestionListAdapter.class.getName();
    /**
     * Single sentinel row that addFooter appends. Its view type 512 makes getItemViewType and
     * onCreateViewHolder produce a FooterViewHolder, and onBindViewHolder has no 512 case, so it
     * is never bound. Because the same instance is always used, removeFooter can find it again
     * with indexOf.
     */
    public final Story footerStory;
    /**
     * Used for inflation, Glide requests, localized strings and launching activities.
     * openVideoPlayer, openPlayerInternal and the ad branch of onSuggestionClick cast it directly
     * to AppCompatActivity, so those paths only work when the adapter was built with an activity.
     */
    public Context context;
    /**
     * Backing list read by position in every adapter callback. updateStories stores the caller's
     * list object itself, so footer inserts and story removals made here also change that caller's
     * list.
     */
    public List<Story> stories = new ArrayList<>();
    /**
     * Network service. It is passed to trending and published holders, used for link handling in
     * titles, and used here to send reactions and delete stories.
     */
    public CircleService circleService;
    /**
     * Starts null and is set only through setClevertapRepository. Every tap handler and the
     * feedback strip call sendEvent on it, so it must be set before rows are shown.
     */
    public ClevertapRepository clevertapRepository;
    /**
     * Created once from the constructor's context and handed only to PublishedStoryViewHolder
     * instances in onCreateViewHolder.
     */
    public RequestManager glideRequestManager;
    /**
     * Starts null and is set only through setClevertapUtils. Every analytics call reads
     * getCleverTapId from it, and it is also copied into trending and published holders.
     */
    public ClevertapUtils clevertapUtils;

    /**
     * Keeps the context and service, creates the Glide request manager, and builds the footer
     * sentinel once. Giving it the id footer and view type 512 is what routes it to the loading
     * row.
     */
    public SuggestionListAdapter(Context context, CircleService circleService) {
        this.context = context;
        this.circleService = circleService;
        this.glideRequestManager = Glide.with(context);
        footerStory = new Story();
        footerStory.setId("footer");
        footerStory.setSpanSize(12);
        footerStory.setViewType(512);
    }

    /**
     * Click action for the locality text in the compact header built by bindNonSequenceHeader.
     * Nothing happens when the story has no locality or its deeplink is empty, so the text stays
     * tappable but does nothing.
     */
    private void openLocalityLink(Story story, View view) {
        if (story.getStoryLocality() != null && !TextUtils.isEmpty(story.getStoryLocality().getDeeplink())) {
            Commons.INSTANCE.openDeeplink(context, story.getStoryLocality().getDeeplink(), "suggestions");
        }
    }

    // Static entry points used by the anonymous listeners and callbacks
    public static void openDeeplinkFrom(SuggestionListAdapter adapter, Activity activity, String deeplink) {
        adapter.openDeeplink(activity, deeplink);
    }

    public static void handleReporterClickFrom(SuggestionListAdapter adapter, Story story) {
        adapter.handleReporterClick(story);
    }

    public static void fetchLinkPreviewFrom(SuggestionListAdapter adapter, String url, Story story) {
        adapter.fetchLinkPreview(url, story);
    }

    /**
     * Returns a new map on each call, so callers can add event-specific keys without affecting
     * other events.
     */
    public static HashMap<String, Object> buildAnalyticsMapFrom(SuggestionListAdapter adapter, Story story) {
        return adapter.buildAnalyticsMap(story);
    }

    public static void openPostDetailFrom(SuggestionListAdapter adapter, Story story) {
        adapter.openPostDetail(story);
    }

    public static void showReportPopupFrom(SuggestionListAdapter adapter, ReportPopupWindow reportPopupWindow) {
        adapter.setupReportPopup(reportPopupWindow);
    }

    public static void showNewReactionPopupFrom(SuggestionListAdapter adapter, Story story, View anchorView, View commentShareView, ReactionListener listener) {
        adapter.showNewReactionPopup(story, anchorView, commentShareView, listener);
    }

    public static void showReactionPopupFrom(SuggestionListAdapter adapter, Story story, View anchorView, View commentShareView, ReactionListener listener) {
        adapter.showReactionPopup(story, anchorView, commentShareView, listener);
    }

    /**
     * Returns the live list rather than a copy. Changes made through it are not followed by any
     * notify call unless the caller sends one.
     */
    public static List<Story> getStoriesFrom(SuggestionListAdapter adapter) {
        return adapter.stories;
    }

    /**
     * The first step of deletion from the report popup. The confirmation dialog's onNegativeClick
     * leads to showDeletingDialogFrom, which starts the network delete.
     */
    public static void showDeleteConfirmationFrom(SuggestionListAdapter adapter, Story story) {
        adapter.showDeleteConfirmation(story);
    }

    public static void showDeletingDialogFrom(SuggestionListAdapter adapter, Story story) {
        adapter.showDeletingDialog(story);
    }

    /**
     * Builds the holder for the code that getItemViewType returns, not for the raw stored view
     * type. Case 2 therefore serves stories stored with view type 14. Any other code falls through
     * to a blank row, so every position gets a holder.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        switch (viewType) {
            case 2:
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.trending_circles_inner_item, parent, false);
                holder = new PostSuggestionViewHolder(v);
                break;
            case 100:
                // Trending rows are data-bound and receive the service, analytics objects and
                // onActionListener at creation. This is why the analytics setters must be called
                // before the list first lays out.
                ViewDataBinding viewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.trending_tag_selection_view_holder, parent, false);
                holder = new TrendingTagSelection(viewDataBinding, context);
                holder.setCircleService(circleService);
                holder.setClevertapRepository(clevertapRepository);
                holder.setClevertapUtils(clevertapUtils);
                holder.setActionListener(onActionListener);
                break;
            // Loading row for the footer sentinel. The holder receives the view type it was
            // created for.
            case 512:
                View footer = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_loading, parent, false);
                holder = new FooterViewHolder(footer, viewType);
                break;
            case 24:
                // Published cards receive the list itself, storyCardClickListener and the shared
                // Glide manager. The list object is the one current when the holder is created, so
                // a holder made before updateStories or clearItems keeps the earlier list object.
                ViewDataBinding publishedBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.published_story_item, parent, false);
                holder = new PublishedStoryViewHolder(publishedBinding);
                ((PublishedStoryViewHolder)holder).bindStories(stories);
                ((PublishedStoryViewHolder)holder).setClickListener(storyCardClickListener);
                holder.setRequestManager(glideRequestManager);
                holder.setClevertapRepository(clevertapRepository);
                holder.setClevertapUtils(clevertapUtils);
                holder.setActionListener(onActionListener);
                holder.setCircleService(circleService);
                break;
            // Fallback for code -2 and any other code; the inflated very_blank_item row is never
            // bound.
            default:
                View defaultView = LayoutInflater.from(parent.getContext()).inflate(R.layout.very_blank_item, parent, false);
                holder = new VeryBlankViewHolder(defaultView);
                break;
        }

        return holder;
    }

    /**
     * Binds only codes 100, 24 and 2. Footer and blank rows keep their inflated layout. Each cast
     * matches because onCreateViewHolder built the holder for the same code at this position.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        switch (getItemViewType(position)){
            case 100:
                Story trendingStory = stories.get(position);
                TrendingTagSelection trendingTagSelection = (TrendingTagSelection)holder;
                trendingTagSelection.bind(trendingStory);
                break;
            case 24:
                // Published cards bind from the story alone; all card state is rebuilt in
                // bindPublishedStory on every bind.
                bindPublishedStory((PublishedStoryViewHolder) holder,stories.get(position));
                break;
            case 2:
                // Suggestion rows are bound by position rather than by story, because
                // bindPostSuggestion hides the bottom border on the last row of the list.
                bindPostSuggestion((PostSuggestionViewHolder) holder,position);
                break;
        }
    }

    /**
     * Translates the stored view type into a holder code. Values 24, 512 and 100 pass through, 14
     * becomes 2, and every other value becomes -2. For example, a story stored with view type 14
     * returns 2 and is drawn with trending_circles_inner_item.
     */
    @Override
    public int getItemViewType(int position) {
        // A missing view type is written back onto the story as -2. Later reads, including the
        // viewType key added by buildAnalyticsMap and handleReporterClick, then see -2 instead of
        // null.
        if (stories.get(position).getViewType() == null)
            stories.get(position).setViewType(-2);
        int viewType = stories.get(position).getViewType();
        switch (viewType) {
            case 24:
                return 24;
            case 512:
                return 512;
            case 14:
                return 2;
            case 100:
                return 100;
            default:
                return -2;
        }
    }

    @Override
    public int getItemCount() {
        // Counts the footer sentinel too while it is in the list.
        return stories.size();
    }

    /**
     * Shared with trending and published holders. Only an action string containing
     * get_link_meta_data has an effect. bindPublishedStory sends it for a card whose title has a
     * URL but whose link-preview metadata is still missing, which starts fetchLinkPreview.
     */
    public final OnActionListener onActionListener = new OnActionListener() {
        @Override
        public void onActionResult(String action, Object data) {
            try {
                // Matches by contains rather than equals, so any action name that includes this
                // text starts a preview fetch.
                if (action.contains("get_link_meta_data")) {
                    Story story = (Story) data;
                    // Uses only the first URL found in the title. If no URL is found, get(0)
                    // throws, the catch prints it, and nothing is fetched.
                    fetchLinkPreviewFrom(SuggestionListAdapter.this, Utility.extractUrls(story.getTitle()).get(0), story);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onActionToggled(Boolean state) {}

        @Override
        public void onActionSelected(Action action) {}
    };

    /**
     * Click handlers given to every PublishedStoryViewHolder. Each callback wraps its work in its
     * own try, so a failure in one tap only prints a stack trace and leaves the list untouched.
     */
    public final StoryCardClickListener storyCardClickListener = new StoryCardClickListener() {
        // Does nothing. Sharing from these cards runs through onStoryAvatarClick and
        // onStoryImageClick.
        @Override
        public void onStoryShare(Activity activity, Story story) {
        }

        // Resolves the hosting activity from the tapped view's context and reuses the tag-click
        // path with the origin suggestions. If no AppCompatActivity is found, the later activity
        // calls throw inside that path's catch.
        @Override
        public void onStoryTextClick(Story story, View view) {
            AppCompatActivity appCompatActivity = Utility.getAppCompatActivity(view.getContext());
            onStoryTagClick(appCompatActivity, story, "suggestions");
        }

        // Non-video stories follow the read-more flow. Video stories open the player on their
        // first generic media and send VIDEO_PLAYED to both analytics backends.
        @Override
        public void onStoryTagClick(final Activity activity, final Story story, String from) {
            try {
                // Non-video stories always return after this block, so only stories with video
                // content reach the player loop below.
                if (!Utility.hasVideoContent(story)) {
                    try {
                        // The order is fixed: a pending readMore touch-point nudge wins over an
                        // ad, and an ad wins over opening the post directly. The nudge screen
                        // opens with a still animation in both directions.
                        if(Utility.hasTouchPointAction("readMore")){
                            Intent intent = new Intent(activity,TransparentActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("nudge","readMore");
                            activity.startActivity(intent);
                            activity.overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
                        }
                        else if(Utility.isAdAvailable("readMore")){
                            // This branch does not open the post. It stores the callback in the
                            // static Utility.customAdListener and then asks for the interstitial,
                            // so the lambda opens the post later. A newer ad request anywhere
                            // overwrites the stored callback.
                            Utility.customAdListener = () -> openPostDetailInternal(story);
                            Utility.showInterstitialForAction((AppCompatActivity) activity,"readMore");
                        } else {
                            openPostDetailFrom(SuggestionListAdapter.this,story);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
                // Plays the first item typed generic across all contents and then returns.
                // Analytics therefore fire once per tap even when a story holds several media. The
                // player gets position -1 and the media's image URL as its poster.
                for (Content content : story.getContents()) {
                    for (final Media media : content.getMediaList()) {
                        if (TextUtils.equals(media.getItemType(), "generic")) {
                            final Media videoMedia = media;
                            openVideoPlayer(story, -1, videoMedia, media.getImgUrl());
                            HashMap<String, Object> analyticsMap = buildAnalyticsMapFrom(SuggestionListAdapter.this,story);
                            // Collects every content id. For example, ids a and b become the text
                            // [a, b] through Arrays.toString, and the bracket-stripping regex
                            // turns it into a, b.
                            String[] contentIdArr = new String[story.getContents().size()];
                            for (int i = 0; i < story.getContents().size(); i++) {
                                contentIdArr[i] = story.getContents().get(i).getId();
                            }
                            String contentIdString = Arrays.toString(contentIdArr).replaceAll("[\\[\\]]", "");
                            // contentIds is added only when the story has more than one content. A
                            // single-content story sends no contentIds key at all.
                            if (contentIdArr.length > 1) {
                                analyticsMap.put("contentIds", contentIdString);
                            }
                            analyticsMap.put("clickedFrom", "suggestions");
                            analyticsMap.put("isFollowed", Utility.isFollowerFlagged(story));
                            Utility.putChannelInfo(analyticsMap, story);
                            analyticsMap.put("storyNumber", story.getNumber() + "");
                            // Besides the shared map, the event carries the origin, the follow
                            // flag from Utility.isFollowerFlagged, channel info and the story
                            // number as text.
                            clevertapRepository.sendEvent("VIDEO_PLAYED", analyticsMap,clevertapUtils.getCleverTapId());
                            Utility.cacheStoryIfEngaged(story, clevertapRepository, "video", 0L);
                            Bundle facebookBundle = new Bundle();
                            facebookBundle.putString("clickedFrom", "suggestions");
                            if (contentIdArr.length > 1) {
                                facebookBundle.putString("contentIds", contentIdString);
                            }
                            // The same event also goes to the Facebook app-events logger, with
                            // only the origin and the optional content ids in its bundle.
                            AppEventsLogger logger = AppEventsLogger.newLogger(activity);
                            logger.logEvent("VIDEO_PLAYED", facebookBundle);
                            return;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Opens the first creator reward's deeplink and logs contributor_badge_clicked with that
        // reward's label. A null or empty reward list throws at get(0) before anything happens,
        // and the catch prints it. An empty deeplink skips both steps.
        @Override
        public void onStoryLinkClick(Activity activity, Story story, String from) {
            try {
                CreatorReward creatorReward = story.getCreatorRewards().get(0);
                if (!TextUtils.isEmpty(creatorReward.getDeeplink())) {
                    openDeeplinkFrom(SuggestionListAdapter.this,activity,creatorReward.getDeeplink());
                    HashMap<String, Object> map = new HashMap<>();
                    // Appending an empty string turns a null label or origin into the text null
                    // rather than a missing value.
                    map.put("type", creatorReward.getLabel() + "");
                    map.put("clickedFrom", from + "");
                    clevertapRepository.sendEvent("contributor_badge_clicked", map, clevertapUtils.getCleverTapId());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Opens the image gallery for the tapped media. The read-more nudge and the interstitial
        // ad take priority in that order, the same ordering as onStoryTagClick.
        @Override
        public void onStoryMediaClick(Story story, View view) {

            try {
                if(Utility.hasTouchPointAction("readMore")){
                    Commons.INSTANCE.sendNudgeFromView(view,"readMore");
                }
                else if(Utility.isAdAvailable("readMore")){
                    Utility.customAdListener = () -> openImageGallery(view, story);
                    // As in onStoryTagClick, the gallery opens only from the stored ad callback,
                    // which runs openImageGallery.
                    Utility.showInterstitialForAction(Utility.getAppCompatActivity(view.getContext()),"readMore");
                } else {
                    // Sent locally before the gallery opens, as on every navigation path in this
                    // adapter.
                    Intent intent = new Intent("news.circle.circle.activity_change_action");
                    LocalBroadcastManager.getInstance(view.getContext()).sendBroadcast(intent);
                    Activity activity = Utility.getAppCompatActivity(view.getContext());
                    // The media id is read from the R.id.media_layout tag, which bindMultipleMedia
                    // sets on grid cells. loadMediaImage tags views under other keys only, so for
                    // a single image this can be null.
                    String mediaId = (String) view.getTag(R.id.media_layout);
                    HashMap<String, Object> analyticsMap = Commons.INSTANCE.buildAnalyticsMap(story);
                    analyticsMap.put("clickedFrom", "suggestions");
                    Utility.putChannelInfo(analyticsMap, story);
                    analyticsMap.put("storyNumber", story.getNumber() + "");
                    clevertapRepository.sendEvent("GALLERY_CLICKED", analyticsMap,clevertapUtils.getCleverTapId());
                    // Records gallery engagement with a zero value, like the other
                    // cacheStoryIfEngaged calls in this adapter.
                    Utility.cacheStoryIfEngaged(story, clevertapRepository, "gallery", 0L);
                    Intent transitionIntent = new Intent(activity, ImageGalleryActivity.class);
                    Gson gson = new Gson();
                    // The full story travels as Gson JSON, so ImageGalleryActivity rebuilds its
                    // own copy rather than sharing this object.
                    String storyJson = gson.toJson(story, Story.class);
                    transitionIntent.putExtra("mediaId", mediaId);
                    transitionIntent.putExtra("story", storyJson);
                    transitionIntent.putExtra("userRole",Constants.channelRole);
                    transitionIntent.putExtra("channelId",Constants.channelId);
                    transitionIntent.putExtra("channelName",Constants.channelName);
                    // A random suffix makes the name differ on each launch. For example, story id
                    // s1 with Math.random() at 0.42 gives image-s1 followed by 0.042.
                    transitionIntent.putExtra("transitionName", "image-" + story.getId() + Math.random() / 10.0);
                    ((AppCompatActivity) activity).startActivityForResult(transitionIntent, 39824, Commons.INSTANCE.getTransitionBundle(view, mediaId));
                    // The fade animation is applied only when Commons allows animations. The
                    // activity starts with request code 39824 and a transition bundle built from
                    // the view and media id in both cases.
                    if (Commons.INSTANCE.isAnimationAllowed()) {
                        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Gallery launch run from the ad callback. It repeats the direct branch of
        // onStoryMediaClick, but sends no transitionName extra and may postpone the start through
        // the activity.
        private void openImageGallery(View view, Story story){
            try {
                Intent intent = new Intent("news.circle.circle.activity_change_action");
                LocalBroadcastManager.getInstance(view.getContext()).sendBroadcast(intent);
                AppCompatActivity activity = Utility.getAppCompatActivity(view.getContext());
                String mediaId = (String) view.getTag(R.id.media_layout);
                HashMap<String, Object> analyticsMap = Commons.INSTANCE.buildAnalyticsMap(story);
                analyticsMap.put("clickedFrom", "suggestions");
                Utility.putChannelInfo(analyticsMap, story);
                analyticsMap.put("storyNumber", story.getNumber() + "");
                clevertapRepository.sendEvent("GALLERY_CLICKED", analyticsMap,clevertapUtils.getCleverTapId());
                Utility.cacheStoryIfEngaged(story, clevertapRepository, "gallery", 0L);
                Intent intent1 = new Intent(activity, ImageGalleryActivity.class);
                Gson gson = new Gson();
                String storyJson = gson.toJson(story, Story.class);
                intent1.putExtra("mediaId", mediaId);
                intent1.putExtra("story", storyJson);
                intent1.putExtra("userRole",Constants.channelRole);
                intent1.putExtra("channelId",Constants.channelId);
                intent1.putExtra("channelName",Constants.channelName);
                // When the activity implements ActivityResumeListener, the start and fade are
                // handed to its runOnResume as a lambda instead of running immediately. Otherwise
                // they run at once.
                if(activity instanceof ActivityResumeListener){
                    ((ActivityResumeListener) activity).runOnResume(() -> {
                        activity.startActivityForResult(intent1, 39824, Commons.INSTANCE.getTransitionBundle(view, mediaId));
                        if (Commons.INSTANCE.isAnimationAllowed()) {
                            activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        }
                        // The lambda returns null because the callback type given to runOnResume
                        // expects a return value.
                        return null;
                    });
                } else {
                    activity.startActivityForResult(intent1, 39824, Commons.INSTANCE.getTransitionBundle(view, mediaId));
                    if (Commons.INSTANCE.isAnimationAllowed()) {
                        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Wrapper for the ad callback. The callback runs outside onStoryTagClick's try, so this
        // catch keeps a failing openPostDetail from escaping.
        private void openPostDetailInternal(Story story){
            try{
                openPostDetailFrom(SuggestionListAdapter.this,story);
            } catch (Exception e){
                e.printStackTrace();
            }
        }

        // Despite its name, this shares the story to the package fixed in packageName with share
        // type download. The first time it also marks the story's download counter. Before the
        // share, it sets Crashlytics keys so a crash during sharing carries the story id and
        // layout.
        @Override
        public void onStoryAvatarClick(Activity activity, Story story, View view) {
            try {
                ImageView imageView = (ImageView) view.findViewById(R.id.ivDownload);

                FirebaseCrashlytics.getInstance().setCustomKey("storyId", TAG + story.getId());
                FirebaseCrashlytics.getInstance().setCustomKey("storyLayout", TAG + story.getLayout());

                String actionTitle = "Whatsapp";
                String shareType = "download";
                String packageName = "com.whatsapp";
                String shareCount = null;
                // Share type is set before launching so launchShareIntent and the analytics map
                // both read link.
                story.setShareType("link");
                news.circle.circle.repository.db.entities.Activity activityInfo = story.getActivity();
                // Counts a download only once per story. For example, total 4 with the flag unset
                // gives shareCount 5, stores total 5 with the flag set, and switches the icon.
                // When already flagged, shareCount stays null.
                if (activityInfo != null && activityInfo.getDownload() != null && !activityInfo.getDownload().isFlag()) {
                    shareCount = activityInfo.getDownload().getTotal() + 1 + "";
                    activityInfo.getDownload().setFlag(true);
                    activityInfo.getDownload().setTotal(activityInfo.getDownload().getTotal() + 1);
                    imageView.setImageResource(R.drawable.ic_download_selected);
                }

                ((BaseActivity)activity).launchShareIntent(story, packageName, actionTitle, shareType);
                HashMap<String, Object> analyticsMap = buildAnalyticsMapFrom(SuggestionListAdapter.this,story);
                analyticsMap.put("medium", "whatsapp");
                analyticsMap.put("shareType", story.getShareType());
                analyticsMap.put("clicked_from", "suggestions");
                // Holds null when the download was already counted, so the event carries a null
                // shareCount on repeat taps.
                analyticsMap.put("shareCount", shareCount);
                analyticsMap.put("story_type", story.getLayout());
                analyticsMap.put("feedName", story.getFeedName() + "");
                Utility.putChannelInfo(analyticsMap, story);
                analyticsMap.put("storyNumber", story.getNumber() + "");
                clevertapRepository.sendEvent("SHARE_CLICKED", analyticsMap,clevertapUtils.getCleverTapId());
                // Marks share engagement for caching after the share intent has been launched.
                Utility.cacheStoryIfEngaged(story, clevertapRepository, "share", 0L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Treats the first URL in the title as an in-app link handled by Utility.handleDeeplink. A
        // title without URLs throws at get(0) and is caught.
        @Override
        public void onStoryComment(Activity activity, Story story) {
            try {
                Utility.handleDeeplink(Utility.extractUrls(story.getTitle()).get(0),activity,circleService);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Opens the story locality's deeplink and logs location_clicked_story. A story without a
        // locality throws before anything opens, and the catch prints it.
        @Override
        public void onStoryLike(Activity activity, Story story) {
            try {
                if (!TextUtils.isEmpty(story.getStoryLocality().getDeeplink())) {
                    openDeeplinkFrom(SuggestionListAdapter.this,activity,story.getStoryLocality().getDeeplink());
                    HashMap<String, Object> analyticsMap = Commons.INSTANCE.buildAnalyticsMap(story);
                    analyticsMap.put("clicked_from", "suggestions");
                    analyticsMap.put("story_type", story.getLayout());
                    analyticsMap.put("feedName", story.getFeedName() + "");
                    Utility.putChannelInfo(analyticsMap, story);
                    clevertapRepository.sendEvent("location_clicked_story", analyticsMap,clevertapUtils.getCleverTapId());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Shows the report popup anchored to the menu view. Its two callbacks remove the story
        // from this list when it is reported or its tag is unsubscribed. setupReportPopup adds the
        // edit and delete handlers.
        @Override
        public void onStoryMenuOpen(Activity activity, Story story, View view) {
            try {
                Bundle bundle = new Bundle();
                bundle.putString("type", "stories");
                bundle.putString("value", story.getId());
                // The story goes in both as its id under value and as a parcel, so the popup has
                // the full object for its callbacks.
                bundle.putParcelable("story", story);
                PopupWindow popup = new ReportPopupWindow(activity, bundle, circleService, clevertapRepository,clevertapUtils);
                popup.setWindowLayoutMode(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                ((ReportPopupWindow) popup).setStoryDispatcher(story1 -> removeStoryFromList(story1));
                ((ReportPopupWindow) popup).setTagUnsubscribeListener(story1 -> removeUnsubscribedStory(story1));
                showReportPopupFrom(SuggestionListAdapter.this,(ReportPopupWindow) popup);
                // The negative y offset lifts the popup to overlap the anchor, then margin40 moves
                // it back down. For example, a 120px anchor with margin40 at 40px gives an offset
                // of -80.
                popup.showAsDropDown(view, 0, -view.getHeight() + (int) view.getContext().getResources().getDimension(R.dimen.margin40), Gravity.END);
                // Counts one menu showing per session, and only while the menu has never been
                // shown before. The session flag set just after stops further increments.
                if (!Constants.menuShownBefore && !Constants.menuShownThisSession) {
                    PreferenceManager.setTimesMenuShown(PreferenceManager.getTimesMenuShown()+1);
                }
                Constants.menuShownThisSession = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Removes a reported story. If it is no longer in the list, indexOf gives -1, remove
        // throws, and no notify is sent.
        private void removeStoryFromList(Story story) {
            try {
                int index = stories.indexOf(story);
                stories.remove(index);
                notifyItemRemoved(index);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Same removal for an unsubscribed tag; the same -1 case applies.
        private void removeUnsubscribedStory(Story story) {
            try {
                int index = stories.indexOf(story);
                stories.remove(index);
                notifyItemRemoved(index);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Shares the story itself through BaseActivity.shareStory. It uses share type actual for
        // video stories and preview otherwise, and marks the share counter once.
        @Override
        public void onStoryImageClick(Activity activity, Story story, View view) {
            try {
                AppCompatImageView imageView = (AppCompatImageView) view.findViewById(R.id.ivShare);

                if (Utility.hasVideoContent(story)) {
                    story.setShareType("actual");
                } else {
                    story.setShareType("preview");
                }

                // A story without activity data throws here before sharing, and the catch prints
                // it. For example, total 7 with the flag unset becomes 8 and the icon switches;
                // later taps leave it at 8.
                if (!story.getActivity().getShare().isFlag()) {
                    story.getActivity().getShare().setTotal(story.getActivity().getShare().getTotal() + 1);
                    story.getActivity().getShare().setFlag(true);
                    imageView.setImageResource(R.drawable.share_selected);
                }
                // Read after the increment, so the event logs the updated total, 8 in the example.
                long shareCount = story.getActivity().getShare().getTotal();
                ((BaseActivity) activity).shareStory(story);
                HashMap<String, Object> analyticsMap = buildAnalyticsMapFrom(SuggestionListAdapter.this,story);
                analyticsMap.put("medium", "share");
                analyticsMap.put("shareType", story.getShareType());
                analyticsMap.put("shareCount", String.valueOf(shareCount));
                analyticsMap.put("clicked_from", "suggestions");
                analyticsMap.put("story_type", story.getLayout());
                analyticsMap.put("feedName", story.getFeedName() + "");
                Utility.putChannelInfo(analyticsMap, story);
                analyticsMap.put("storyNumber", story.getNumber() + "");
                clevertapRepository.sendEvent("SHARE_CLICKED", analyticsMap,clevertapUtils.getCleverTapId());
                Utility.cacheStoryIfEngaged(story, clevertapRepository, "share", 0L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Opens the story channel's deeplink and logs channel_clicked_story. A story without
        // channel info throws here and nothing opens.
        @Override
        public void onStoryEdit(Activity activity, Story story) {
            try {
                if (!TextUtils.isEmpty(story.getChannelInfo().getDeeplink())) {
                    openDeeplinkFrom(SuggestionListAdapter.this,activity,story.getChannelInfo().getDeeplink());
                    HashMap<String, Object> analyticsMap = Commons.INSTANCE.buildAnalyticsMap(story);
                    analyticsMap.put("clicked_from", "suggestions");
                    analyticsMap.put("story_type", story.getLayout());
                    analyticsMap.put("feedName", story.getFeedName() + "");
                    Utility.putChannelInfo(analyticsMap, story);
                    clevertapRepository.sendEvent("channel_clicked_story", analyticsMap,clevertapUtils.getCleverTapId());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The flag from the card picks the popup style. Both variants anchor on the binding's
        // reaction button, pass the comment-share view, and on a reaction rebuild the reaction and
        // comment container of the same card.
        @Override
        public void onStoryPublishedState(Activity activity, Story story, View view,boolean isPopupEnabled, PublishedStoryItemBinding bindingCard) {
            try {
                if (isPopupEnabled) {
                    showNewReactionPopupFrom(SuggestionListAdapter.this,story, bindingCard.actionLayout.findViewById(R.id.actionReactionClick), bindingCard.actionLayout.findViewById(R.id.actionCommentShare), updatedStory -> refreshReactionsFromPopup(bindingCard, story, updatedStory));
                } else {
                    showReactionPopupFrom(SuggestionListAdapter.this,story, bindingCard.actionLayout.findViewById(R.id.actionReactionClick), bindingCard.actionLayout.findViewById(R.id.actionCommentShare), updatedStory -> refreshCommentsFromPopup(bindingCard, story, updatedStory));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Rebuilds the card's reaction and comment strip from the story object that was captured,
        // not from the updatedStory argument. It passes false and true as the last two flags, the
        // reverse of the values bindPublishedStory uses.
        private void refreshReactionsFromPopup(PublishedStoryItemBinding bindingCard, Story story, Story updatedStory) {
            try {
                LinearLayoutCompat reactionCommentContainer = bindingCard.reactionCommentContainer;
                AppCompatImageView avatarView = (AppCompatImageView) bindingCard.actionLayout.findViewById(R.id.iv_avatar);
                Utility.bindReactionsAndComments(reactionCommentContainer,avatarView,story,clevertapRepository,clevertapUtils,null,false,true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Same rebuild as refreshReactionsFromPopup, used for the older popup style.
        private void refreshCommentsFromPopup(PublishedStoryItemBinding bindingCard, Story story, Story updatedStory) {
            try {
                LinearLayoutCompat reactionCommentContainer = bindingCard.reactionCommentContainer;
                AppCompatImageView avatarView = (AppCompatImageView) bindingCard.actionLayout.findViewById(R.id.iv_avatar);
                Utility.bindReactionsAndComments(reactionCommentContainer,avatarView,story,clevertapRepository,clevertapUtils,null,false,true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // Opens CommentsActivity with the story as JSON and canShowNudge set to true, then logs
        // COMMENT_CLICKED. The comment count falls back to 0 when the story has no comments
        // object.
        @Override
        public void onStoryDelete(Activity activity, Story story) {
            try {
                Intent comment = new Intent(activity, CommentsActivity.class);
                Gson gson = new Gson();
                String storyJson = gson.toJson(story, Story.class);

                // Appending an empty string makes a null story id travel as the text null rather
                // than a missing extra.
                comment.putExtra("baseStoryId", story.getStoryID() + "");
                comment.putExtra("storyString", storyJson);
                comment.putExtra("canShowNudge", "true");
                comment.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(comment);

                HashMap<String, Object> analyticsMap = buildAnalyticsMapFrom(SuggestionListAdapter.this,story);
                if (story.getComments() != null) {
                    analyticsMap.put("commentCount", story.getComments().getTotal());
                } else {
                    analyticsMap.put("commentCount", 0);
                }
                analyticsMap.put("feedName", story.getFeedName() + "");
                Utility.putChannelInfo(analyticsMap, story);
                analyticsMap.put("from", "suggestions");
                clevertapRepository.sendEvent("COMMENT_CLICKED", analyticsMap,clevertapUtils.getCleverTapId());

                Utility.cacheStoryIfEngaged(story, clevertapRepository, "comment", 0L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Opens the rules deeplink from the story's deletion reason. A story without a deletion
        // reason throws and nothing happens.
        @Override
        public void onStoryReport(Activity activity, Story story) {
            try {
                if (!TextUtils.isEmpty(story.getDeletionReason().getRulesDeeplink())) {
                    openDeeplinkFrom(SuggestionListAdapter.this,activity,story.getDeletionReason().getRulesDeeplink());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Opens the reporter profile when the channel is missing or hidden, or when the story is a
        // tag model. Otherwise it opens the channel deeplink and logs channel_clicked_story.
        @Override
        public void onStoryPin(Activity activity, Story story) {
            try {
                if (story.getChannelInfo() == null || !story.getChannelInfo().isVisible()) {
                    handleReporterClickFrom(SuggestionListAdapter.this,story);
                } else {
                    if (story.getTagInfo() != null && story.getTagInfo().isTagModel()) {
                        handleReporterClickFrom(SuggestionListAdapter.this,story);
                    } else {
                        openDeeplinkFrom(SuggestionListAdapter.this,activity,story.getChannelInfo().getDeeplink());
                        HashMap<String, Object> analyticsMap = Commons.INSTANCE.buildAnalyticsMap(story);
                        analyticsMap.put("clicked_from", "suggestions");
                        analyticsMap.put("story_type", story.getLayout());
                        analyticsMap.put("feedName", story.getFeedName() + "");
                        Utility.putChannelInfo(analyticsMap, story);
                        clevertapRepository.sendEvent("channel_clicked_story", analyticsMap,clevertapUtils.getCleverTapId());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Always goes to the reporter profile flow, which may instead show the browse-profile
        // nudge.
        @Override
        public void onStoryHide(Activity activity, Story story) {

            handleReporterClickFrom(SuggestionListAdapter.this,story);
        }
    };


    /**
     * Rebuilds every section of a published card from the story on each bind. The whole bind sits
     * in one try, so an exception in any section stops the sections after it. Those sections then
     * keep whatever the recycled view last showed.
     */
    public void bindPublishedStory(PublishedStoryViewHolder holder, Story story) {
        try {
            // The card and action-bar backgrounds are reset to white on every bind rather than
            // taken from the story.
            holder.binding.storyCard.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
            holder.binding.actionLayout.findViewById(R.id.cl_button).setBackgroundColor(Color.parseColor("#FFFFFF"));
            Utility.setStoryActionTexts(holder.binding.actionLayout, story);
            bindSequentialHeader(story, holder.binding.headerLayout);
            ViewUtils.bindStoryCard(holder.binding, story, context);
            holder.binding.topStrip.setVisibility(View.GONE);
            boolean[] readMoreVisible = {story.getReadMoreVisible() != null  && story.getReadMoreVisible()};
            if (readMoreVisible[0]) {
                holder.binding.readMoreLayout.setVisibility(View.VISIBLE);
            } else {
                holder.binding.readMoreLayout.setVisibility(View.GONE);
            }

            ViewUtils.updateActionIcons(holder.binding, story);
            // Bind-time strip with the last two flags true and false. The popup refresh calls the
            // same method with them reversed.
            Utility.bindReactionsAndComments(holder.binding.reactionCommentContainer,(AppCompatImageView) holder.binding.actionLayout.findViewById(R.id.iv_avatar),story,clevertapRepository,clevertapUtils,null,true,false);

            // When sharing is disabled, the action bar stays visible but drops to half opacity. A
            // null flag counts as disabled.
            boolean[] sharingEnabled = {story.getSharingEnabled() != null && story.getSharingEnabled()};
            if (sharingEnabled[0]) {
                holder.binding.actionLayout.setAlpha(1f);
            } else {
                holder.binding.actionLayout.setAlpha(0.5f);
            }

            // Capitalizes only the first letter. For example, verified shows as Verified, and a
            // one-letter status stays one capital letter.
            if (!TextUtils.isEmpty(story.getStoryVerificationStatus())) {
                holder.binding.verificationStatusText.setVisibility(View.VISIBLE);
                holder.binding.verificationStatusText.setText(story.getStoryVerificationStatus().substring(0, 1).toUpperCase() + story.getStoryVerificationStatus().substring(1));
            } else {
                holder.binding.verificationStatusText.setVisibility(View.GONE);
            }

            // A missing or failing profile image falls back to the no_profile drawable.
            if (story.getProfile() != null && !TextUtils.isEmpty(story.getProfile().getImage())) {
                ((RequestBuilder) ((RequestBuilder) Glide.with(context).load(story.getProfile().getImage()).placeholder(R.drawable.no_profile)).error(R.drawable.no_profile))
                        .into((AppCompatImageView) holder.binding.headerLayout.findViewById(R.id.small_img));
            } else {
                // The clear cancels any load still running from the recycled row, so it cannot
                // replace the default image set right after.
                Glide.with(context).clear(((AppCompatImageView) holder.binding.headerLayout.findViewById(R.id.small_img)));
                ((AppCompatImageView) holder.binding.headerLayout.findViewById(R.id.small_img)).setImageResource(R.drawable.no_profile);
            }

            // The locality and time strip shows only for sequential-header stories that have a
            // locality, a sort date, or both.
            if (story.getTagInfo() != null && story.getTagInfo().isSequentialHeader()) {
                boolean[] sortDateValid = new boolean[]{ViewUtils.hasStoryLocality(story), ViewUtils.hasSortDate(story)};

                if (sortDateValid[0] || sortDateValid[1]) {
                    holder.binding.sequenceInfoLayout.setVisibility(View.VISIBLE);

                    if (sortDateValid[0]) {
                        holder.binding.sequenceLocalityText.setVisibility(View.VISIBLE);
                        holder.binding.sequenceLocalityText.setText(story.getStoryLocality().getTehsil());
                        holder.binding.sequenceLocalityText.requestLayout();
                    } else {
                        holder.binding.sequenceLocalityText.setVisibility(View.GONE);
                    }
                    if (sortDateValid[1]) {
                        // Time text shows only when getTimeAgo returns something non-empty;
                        // otherwise the time and the dot are both hidden.
                        if (!TextUtils.isEmpty(Utility.getTimeAgo(context, story.getTime().getSortDate().getTime()))) {
                            holder.binding.sequenceTimeText.setVisibility(View.VISIBLE);
                            holder.binding.sequenceTimeText.setText(Utility.getTimeAgo(context, story.getTime().getSortDate().getTime()));
                            holder.binding.sequenceTimeText.requestLayout();
                            // The dot separates locality and time, so it appears only when the
                            // locality text is shown as well.
                            holder.binding.sequenceDot.setVisibility(sortDateValid[0] ? View.VISIBLE : View.GONE);
                        } else {
                            holder.binding.sequenceTimeText.setVisibility(View.GONE);
                            holder.binding.sequenceDot.setVisibility(View.GONE);
                        }
                    } else {
                        holder.binding.sequenceTimeText.setVisibility(View.GONE);
                        holder.binding.sequenceDot.setVisibility(View.GONE);
                    }
                } else {
                    holder.binding.sequenceInfoLayout.setVisibility(View.GONE);
                }
            } else {
                holder.binding.sequenceInfoLayout.setVisibility(View.GONE);
            }

            // A report reason, even an empty one, switches the source block to the reported style
            // with fixed dark text and transparent backgrounds. The reason row itself needs a
            // non-empty reason.
            if (story.getSource_info() != null &&  story.getSource_info().getReportedReason() != null) {
                holder.binding.reportedLayout.setVisibility(View.VISIBLE);
                holder.binding.sourceLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(story.getSource_info().getImage())) {
                    holder.binding.sourceImage.setVisibility(View.VISIBLE);
                    ((RequestBuilder) ((RequestBuilder) Glide.with(context).
                            load(story.getSource_info().getImage()).
                            diskCacheStrategy(DiskCacheStrategy.ALL)).priority(Priority.HIGH)).
                            into(holder.binding.sourceImage);

                } else {
                    holder.binding.sourceImage.setVisibility(View.GONE);
                }
                holder.binding.sourceText.setText(story.getSource_info().getDisplay());
                if (!TextUtils.isEmpty(story.getSource_info().getReportedReason())) {
                    holder.binding.reasonLayout.setVisibility(View.VISIBLE);
                    holder.binding.reasonText.setText(story.getSource_info().getReportedReason());
                    holder.binding.reasonLabel.setText(Utility.getLocalizedString(context, "str_main_reason", R.string.str_main_reason));
                } else {
                    holder.binding.reasonLayout.setVisibility(View.GONE);
                }
                holder.binding.sourceText.setTextColor(Color.parseColor("#212121"));
                holder.binding.sourceUnderline.setBackgroundColor(Color.parseColor("#00000000"));
                holder.binding.sourceLayout.setBackgroundColor(Color.parseColor("#00000000"));
            } else if (story.getSource_info() != null) {
                holder.binding.reportedLayout.setVisibility(View.GONE);

                holder.binding.sourceLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(story.getSource_info().getImage())) {
                    holder.binding.sourceImage.setVisibility(View.VISIBLE);
                    ((RequestBuilder) ((RequestBuilder) Glide.with(context).
                            load(story.getSource_info().getImage()).
                            diskCacheStrategy(DiskCacheStrategy.ALL)).
                            priority(Priority.HIGH)).
                            into(holder.binding.sourceImage);
                } else {
                    holder.binding.sourceImage.setVisibility(View.GONE);
                }
                holder.binding.sourceText.setText(story.getSource_info().getDisplay());
                try {
                    if (story.getSource_info().getStyle()!=null && story.getSource_info().getStyle().getTextColor() != null) {
                        holder.binding.sourceText.setTextColor(Color.parseColor(story.getSource_info().getStyle().getTextColor()));
                        holder.binding.sourceUnderline.setBackgroundColor(Color.parseColor(story.getSource_info().getStyle().getTextColor()));
                    } else {
                        holder.binding.sourceText.setTextColor(Color.parseColor("#212121"));
                        holder.binding.sourceUnderline.setBackgroundColor(Color.parseColor("#00000000"));
                    }
                    if (story.getSource_info().getStyle()!=null && story.getSource_info().getStyle().getBgColor() != null) {
                        holder.binding.sourceLayout.setBackgroundColor(Color.parseColor(story.getSource_info().getStyle().getBgColor()));
                    } else {
                        holder.binding.sourceLayout.setBackgroundColor(Color.parseColor("#00000000"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    holder.binding.sourceText.setTextColor(Color.parseColor("#212121"));
                    holder.binding.sourceUnderline.setBackgroundColor(Color.parseColor("#00000000"));
                    holder.binding.sourceLayout.setBackgroundColor(Color.parseColor("#00000000"));
                }
            } else {
                holder.binding.reportedLayout.setVisibility(View.GONE);
                holder.binding.sourceLayout.setVisibility(View.GONE);
            }

            // Filled from the last content in the loop below, not the first, and read later to
            // choose between image layouts.
            String description = null;
            String longText = null;
            // A non-empty deletion message shows the deletion block with its action row always
            // hidden. A missing icon URL clears the icon so an earlier row's icon does not remain.
            if (story.getDeletionReason() != null && !TextUtils.isEmpty(story.getDeletionReason().getMessage())) {
                holder.binding.deletionLayout.setVisibility(View.VISIBLE);
                holder.binding.deletionMessageText.setText(story.getDeletionReason().getMessage());
                holder.binding.deletionActionLayout.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(story.getDeletionReason().getIcon())) {
                    ((RequestBuilder) ((RequestBuilder) Glide.with(context).
                            load(story.getDeletionReason().getIcon()).
                            priority(Priority.HIGH)).
                            diskCacheStrategy(DiskCacheStrategy.ALL)).
                            into(holder.binding.deletionIcon);
                } else {
                    Glide.with(context).clear(holder.binding.deletionIcon);
                    holder.binding.deletionIcon.setImageDrawable(null);
                }
            } else {
                holder.binding.deletionLayout.setVisibility(View.GONE);
            }

            // Flagged stories hide the action bar. A footer title turns the CTA into share style,
            // and without one the plain flagged block shows instead.
            if (story.isStoryFlag()) {
                holder.binding.actionLayout.setVisibility(View.GONE);
                if (story.getFooter() != null && !TextUtils.isEmpty(story.getFooter().getTitle())) {
                    holder.binding.flaggedLayout.setVisibility(View.GONE);
                    holder.binding.ctaBackground.setBackgroundResource(R.drawable.cta_share_bg);
                    holder.binding.ctaText.setText(story.getFooter().getTitle());

                    // A progress value of exactly 41 swaps the CTA for its progress bar; any other
                    // value, or null, shows the CTA.
                    if (story.getProgress() != null && story.getProgress() == 41) {
                        holder.binding.ctaLayout.setVisibility(View.GONE);
                        holder.binding.ctaProgress.setVisibility(View.VISIBLE);
                    } else {
                        holder.binding.ctaLayout.setVisibility(View.VISIBLE);
                        holder.binding.ctaProgress.setVisibility(View.GONE);
                    }
                } else {
                    holder.binding.flaggedLayout.setVisibility(View.VISIBLE);
                    holder.binding.ctaLayout.setVisibility(View.GONE);
                }
            } else {
                // For unflagged stories, a header title replaces the action bar with a
                // comment-style CTA. Otherwise the action bar shows and the CTA is hidden.
                holder.binding.flaggedLayout.setVisibility(View.GONE);
                holder.binding.ctaProgress.setVisibility(View.GONE);
                if (story.getHeader() != null && !TextUtils.isEmpty(story.getHeader().getTitle())) {
                    holder.binding.actionLayout.setVisibility(View.GONE);
                    holder.binding.ctaBackground.setBackgroundResource(R.drawable.cta_comment_bg);
                    holder.binding.ctaText.setText(story.getHeader().getTitle());
                    holder.binding.ctaLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.binding.actionLayout.setVisibility(View.VISIBLE);
                    holder.binding.ctaLayout.setVisibility(View.GONE);
                }
            }

            // Only items typed generic count as media. For example, contents holding two generic
            // images, one of them with a video URL, give totalCount 2 and videoCount 1.
            boolean hasTitle = !TextUtils.isEmpty(story.getTitle());
            ArrayList<Media> genericMedia = new ArrayList<>();
            int totalCount = 0, videoCount = 0;

            if (story.getContents() != null && story.getContents().size() > 0) {
                for (Content content : story.getContents()) {
                    // Overwritten on each content. Contents whose last entry has no description
                    // leave description null, even if an earlier entry had one.
                    description = content.getDescription();
                    longText = content.getLongText();
                    if (content.getMediaList() != null && content.getMediaList().size() > 0) {
                        for (Media media : content.getMediaList()) {
                            if (TextUtils.equals("generic", media.getItemType())) {
                                genericMedia.add(media);
                                totalCount++;

                                if (!TextUtils.isEmpty(media.getVideoUrl())) {
                                    videoCount++;
                                }
                            }
                        }
                    }
                }
            }


            if (hasTitle) {
                holder.binding.titleLayout.setVisibility(View.VISIBLE);
                try {
                    // Links in the title become clickable URLSpans handled through circleService,
                    // drawn in the fixed link color.
                    CharSequence strBuilder = Commons.INSTANCE.buildTextWithLinks(story.getTitle(), story);
                    SpannableStringBuilder ssb = new SpannableStringBuilder(strBuilder);
                    URLSpan[] urls = ssb.getSpans(0, strBuilder.length(), URLSpan.class);
                    for (URLSpan span : urls) {
                        Utility.makeLinkClickable(ssb, span, circleService);
                    }
                    holder.binding.titleText.setText(ssb);
                    holder.binding.titleText.setLinksClickable(true);
                    holder.binding.titleText.setLinkTextColor(Color.parseColor("#007ACC"));
                    holder.binding.titleText.setMovementMethod(LinkMovementMethod.getInstance());
                } catch (Exception e) {
                    e.printStackTrace();
                    // The fallback shows plain text cut to 300 characters for text-heavy stories
                    // and 200 otherwise. For example, a 250-character title on a normal story
                    // shows its first 200 characters followed by three dots.
                    int maxLength = (story.getTextHeavy() != null && story.getTextHeavy()) ? 300 : 200;
                    if (story.getTitle().length() <= maxLength) {
                        holder.binding.titleText.setText(story.getTitle());
                    } else {
                        String tempTitle = story.getTitle().substring(0, maxLength);
                        tempTitle = tempTitle.concat("...");
                        holder.binding.titleText.setText(tempTitle);
                    }
                    holder.binding.titleText.setLinksClickable(true);
                    holder.binding.titleText.setLinkTextColor(Color.parseColor("#007ACC"));
                    holder.binding.titleText.setMovementMethod(LinkMovementMethod.getInstance());
                }

            } else {
                holder.binding.titleLayout.setVisibility(View.GONE);
            }

            // With any generic media, the media block replaces the link preview. Video stories
            // always use the first generic item as the poster, even when the video sits at a later
            // index.
            if (totalCount > 0) {
                holder.binding.mediaContainer.setVisibility(View.VISIBLE);
                holder.binding.linkPreviewContainer.setVisibility(View.GONE);

                if (videoCount > 0) {
                    holder.showPlayButton();
                    Media media = genericMedia.get(0);
                    ImageInfo imageInfo = media.getImageInfo();
                    // Zero or missing dimensions skip the orientation check and use the fallback
                    // choice below.
                    if (imageInfo != null && imageInfo.getImageWidth()!=0 && imageInfo.getImageHeight()!=0) {
                        // Width greater than height counts as landscape; a square counts as
                        // portrait and gets the blurred frame.
                        if (imageInfo.getImageWidth() > imageInfo.getImageHeight()) {
                            //Landscape Video
                            if (story.getShowOriginalThumbnail() != null && story.getShowOriginalThumbnail()) {
                                holder.binding.mediaContainer.findViewById(R.id.imageviewSingle).setVisibility(View.VISIBLE);
                                loadMediaImage(genericMedia.get(0), (AppCompatImageView) holder.binding.mediaContainer.findViewById(R.id.imageviewSingle), story, 0);
                            } else {
                                holder.binding.mediaContainer.findViewById(R.id.imageLayout).setVisibility(View.VISIBLE);
                                holder.binding.mediaContainer.findViewById(R.id.imageview0).setVisibility(View.VISIBLE);
                                loadMediaImage(genericMedia.get(0), (AppCompatImageView) holder.binding.mediaContainer.findViewById(R.id.imageview0), story, 0);
                            }
                        } else {
                            //Portrait Video
                            if (story.getShowOriginalThumbnail() != null && story.getShowOriginalThumbnail()) {
                                holder.binding.mediaContainer.findViewById(R.id.imageviewSingle).setVisibility(View.VISIBLE);
                                loadMediaImage(genericMedia.get(0), (AppCompatImageView) holder.binding.mediaContainer.findViewById(R.id.imageviewSingle), story, 0);
                            } else {
                                holder.binding.mediaContainer.findViewById(R.id.imageLayout).setVisibility(View.VISIBLE);
                                holder.binding.mediaContainer.findViewById(R.id.blurFrame).setVisibility(View.VISIBLE);
                                loadBlurredImage(genericMedia.get(0), (AppCompatImageView) holder.binding.mediaContainer.findViewById(R.id.parentImage), (AppCompatImageView) holder.binding.mediaContainer.findViewById(R.id.mainImage), story);
                            }

                        }

                    } else {
                        // Without dimensions, a single full-width image is used when the original
                        // thumbnail is requested, or when the story has neither description nor
                        // long text.
                        if ((story.getShowOriginalThumbnail() != null && story.getShowOriginalThumbnail()) || (TextUtils.isEmpty(description) && TextUtils.isEmpty(longText))) {
                            holder.binding.mediaContainer.findViewById(R.id.imageviewSingle).setVisibility(View.VISIBLE);
                            loadMediaImage(genericMedia.get(0), (AppCompatImageView) holder.binding.mediaContainer.findViewById(R.id.imageviewSingle), story, 0);
                        } else {
                            holder.binding.mediaContainer.findViewById(R.id.imageLayout).setVisibility(View.VISIBLE);
                            holder.binding.mediaContainer.findViewById(R.id.imageview0).setVisibility(View.VISIBLE);
                            loadMediaImage(genericMedia.get(0), (AppCompatImageView) holder.binding.mediaContainer.findViewById(R.id.imageview0), story, 0);
                        }

                    }
                } else {
                    // Image-only stories: one image chooses a layout from its shape, and two or
                    // more go to the grid in bindMultipleMedia.
                    holder.hideDotsAnimation();

                    if (totalCount == 1) {
                        Media media = genericMedia.get(0);
                        ImageInfo imageInfo = media.getImageInfo();
                        if (imageInfo != null && imageInfo.getImageWidth()!=0 && imageInfo.getImageHeight()!=0) {
                            if (imageInfo.getImageWidth() > imageInfo.getImageHeight()) {
                                //landscape image
                                float aspectRatio = (float) imageInfo.getImageWidth() / (float) imageInfo.getImageHeight();
                                if ((story.getShowOriginalThumbnail() != null && story.getShowOriginalThumbnail()) || aspectRatio >= 1.5) {
                                    holder.binding.mediaContainer.findViewById(R.id.imageviewSingle).setVisibility(View.VISIBLE);
                                    loadSeeFullImage(genericMedia.get(0), (AppCompatImageView) holder.binding.mediaContainer.findViewById(R.id.imageviewSingle), story, (CardView) holder.binding.mediaContainer.findViewById(R.id.cvSeeFullImage), (AppCompatTextView) holder.binding.mediaContainer.findViewById(R.id.tvSeeFullImage));
                                } else {
                                    holder.binding.mediaContainer.findViewById(R.id.imageLayout).setVisibility(View.VISIBLE);
                                    holder.binding.mediaContainer.findViewById(R.id.imageview0).setVisibility(View.VISIBLE);
                                    loadMediaImage(genericMedia.get(0), (AppCompatImageView) holder.binding.mediaContainer.findViewById(R.id.imageview0), story, 0);
                                }

                            } else {
                                //portrait image
                                if (story.getShowOriginalThumbnail() != null && story.getShowOriginalThumbnail()) {
                                    holder.binding.mediaContainer.findViewById(R.id.imageviewSingle).setVisibility(View.VISIBLE);
                                    loadSeeFullImage(genericMedia.get(0), (AppCompatImageView) holder.binding.mediaContainer.findViewById(R.id.imageviewSingle), story, (CardView) holder.binding.mediaContainer.findViewById(R.id.cvSeeFullImage), (AppCompatTextView) holder.binding.mediaContainer.findViewById(R.id.tvSeeFullImage));
                                } else {
                                    holder.binding.mediaContainer.findViewById(R.id.imageLayout).setVisibility(View.VISIBLE);
                                    // Tall images get a sharp copy over a blurred, enlarged copy
                                    // of the same picture, built by loadBlurredImage.
                                    holder.binding.mediaContainer.findViewById(R.id.blurFrame).setVisibility(View.VISIBLE);
                                    loadBlurredImage(genericMedia.get(0), (AppCompatImageView) holder.binding.mediaContainer.findViewById(R.id.parentImage), (AppCompatImageView) holder.binding.mediaContainer.findViewById(R.id.mainImage), story);

                                }
                            }
                        } else {
                            if ((story.getShowOriginalThumbnail() != null && story.getShowOriginalThumbnail()) || (TextUtils.isEmpty(description) && TextUtils.isEmpty(longText))) {
                                holder.binding.mediaContainer.findViewById(R.id.imageviewSingle).setVisibility(View.VISIBLE);
                                loadSeeFullImage(genericMedia.get(0), (AppCompatImageView) holder.binding.mediaContainer.findViewById(R.id.imageviewSingle), story, (CardView) holder.binding.mediaContainer.findViewById(R.id.cvSeeFullImage), (AppCompatTextView) holder.binding.mediaContainer.findViewById(R.id.tvSeeFullImage));
                            } else {
                                holder.binding.mediaContainer.findViewById(R.id.imageLayout).setVisibility(View.VISIBLE);
                                holder.binding.mediaContainer.findViewById(R.id.imageview0).setVisibility(View.VISIBLE);
                                loadMediaImage(genericMedia.get(0), (AppCompatImageView) holder.binding.mediaContainer.findViewById(R.id.imageview0), story, 0);
                            }

                        }
                    } else {
                        // Two or more images show the grid; bindMultipleMedia shows the block that
                        // matches the count.
                        holder.binding.mediaContainer.findViewById(R.id.imageLayout).setVisibility(View.VISIBLE);
                        holder.binding.mediaContainer.findViewById(R.id.multiple_media_container).setVisibility(View.VISIBLE);
                        bindMultipleMedia(holder.binding, totalCount, genericMedia, story);
                    }
                }
                // The view-count badge needs label text, showViews set, and a label that is not 0
                // after trimming. For example, a label of 1.2k shows as 1.2k followed by the
                // localized views word.
                if (story.getLabel() != null && !TextUtils.isEmpty(story.getLabel().getText()) && story.getShowViews() != null && story.getShowViews() && !TextUtils.equals(story.getLabel().getText().trim(), "0")) {
                    holder.binding.mediaContainer.findViewById(R.id.cvViews).setVisibility(View.VISIBLE);
                    ((AppCompatTextView) holder.binding.mediaContainer.findViewById(R.id.tvViews)).setText(story.getLabel().getText() + " " + Utility.getLocalizedString(context, "str_views_2", R.string.str_views_2));
                } else {
                    holder.binding.mediaContainer.findViewById(R.id.cvViews).setVisibility(View.GONE);
                }
            } else {
                // Without media, a question text turns the card into a colored question block.
                // Otherwise the first title URL decides whether a link preview is shown.
                if (!TextUtils.isEmpty(story.getQuestionText())) {
                    // The background index is parsed as an integer. A non-numeric value throws
                    // into the outer catch, which also skips the feedback strip for this card.
                    holder.showQuestionLayout();
                    ((AppCompatTextView) holder.binding.mediaContainer.findViewById(R.id.question_text)).setText(story.getQuestionText());
                    (holder.binding.mediaContainer.findViewById(R.id.question_frame)).setBackground(Utility.createGradientDrawable(Integer.parseInt(story.getQuestionBackgroundIndex())));
                    Utility.setQuestionTextSize((FrameLayout) holder.binding.mediaContainer.findViewById(R.id.question_frame), story);
                } else {
                    holder.binding.mediaContainer.setVisibility(View.GONE);
                    // With a URL but no metadata yet, the preview stays hidden and a fetch starts.
                    // When it loads, fetchLinkPreview stores the metadata and notifies this
                    // position, so the next bind shows the preview. On failure, the metadata stays
                    // null and the next bind asks again.
                    boolean[] linkAvailable = {Utility.extractUrls(story.getTitle()).size() > 0};
                    if (linkAvailable[0]) {
                        if (story.getLinkPreviewMetaData() != null) {
                            holder.binding.linkPreviewContainer.setVisibility(View.VISIBLE);
                            holder.binding.linkPreviewContainer.removeAllViews();
                            Utility.addLinkPreview(story, holder.binding.linkPreviewContainer);
                        } else {
                            holder.binding.linkPreviewContainer.setVisibility(View.GONE);
                            holder.getActionListener().onActionResult("get_link_meta_data", story);
                        }
                    } else {
                        holder.binding.linkPreviewContainer.setVisibility(View.GONE);
                    }
                }
            }

            // The strip shows until the user answers. Default texts are used when translations are
            // missing, and Feedback_strip_shown is sent on every bind while the strip is visible,
            // including rebinds of the same card.
            if (story.getFeedbackStripData() != null && !story.getFeedbackStripData().isHasFeedbackGiven()) {
                holder.binding.feedbackStrip.setVisibility(View.VISIBLE);
                holder.binding.feedbackQuestionLayout.setVisibility(View.VISIBLE);
                holder.binding.feedbackThanksText.setVisibility(View.GONE);
                holder.binding.feedbackText.setText(Utility.translateOrDefault(story.getFeedbackStripData().getText(), "Give feedback"));
                holder.binding.feedbackYesText.setText(Utility.translateOrDefault(story.getFeedbackStripData().getYesText(), "yes"));
                holder.binding.feedbackNoText.setText(Utility.translateOrDefault(story.getFeedbackStripData().getNoText(), "no"));
                holder.binding.feedbackYesButton.setOnClickListener(view -> onFeedbackYes(story, holder, view));
                holder.binding.feedbackNoButton.setOnClickListener(view -> onFeedbackNo(story, holder, view));
                HashMap<String, Object> analyticsMap = new HashMap<String, Object>();
                analyticsMap.put("content_type", "");
                analyticsMap.put("fid", story.getId());
                analyticsMap.put("id", Utility.firstUnderscoreSegment(story.getId()));
                analyticsMap.put("categoryKey", story.getFeedbackStripData().getCategoryKey());
                clevertapRepository.sendEvent("Feedback_strip_shown", analyticsMap,clevertapUtils.getCleverTapId());

            } else {
                holder.binding.feedbackStrip.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks feedback as given so later binds hide the strip, then swaps the question row for the
     * no-specific thank-you text with the entry animation. It logs Feedback_response_given with
     * answer no.
     */
    private void onFeedbackNo(Story story, PublishedStoryViewHolder holder, View view) {
        story.getFeedbackStripData().setHasFeedbackGiven(true);
        holder.binding.feedbackThanksText.setText(Utility.translateOrDefault(story.getFeedbackStripData().getNoThankYouText(), "thanks for feed bakc"));
        showWithEntryAnimation(holder.binding.feedbackThanksText, holder.binding.feedbackQuestionLayout);
        HashMap<String, Object> analyticsMap = new HashMap<String, Object>();
        analyticsMap.put("content_type", "");
        analyticsMap.put("fid", story.getId());
        analyticsMap.put("id", Utility.firstUnderscoreSegment(story.getId()));
        analyticsMap.put("categoryKey", story.getFeedbackStripData().getCategoryKey());
        analyticsMap.put("answer", "no");
        clevertapRepository.sendEvent("Feedback_response_given", analyticsMap,clevertapUtils.getCleverTapId());
    }

    /**
     * Same flow for a yes answer, using the yes-specific thank-you text and answer yes.
     */
    private void onFeedbackYes(Story story, PublishedStoryViewHolder holder, View view) {
        story.getFeedbackStripData().setHasFeedbackGiven(true);
        holder.binding.feedbackThanksText.setText(Utility.translateOrDefault(story.getFeedbackStripData().getYesThankYouText(), "thanks for feed back"));
        showWithEntryAnimation(holder.binding.feedbackThanksText, holder.binding.feedbackQuestionLayout);
        HashMap<String, Object> analyticsMap = new HashMap<String, Object>();
        analyticsMap.put("content_type", "");
        analyticsMap.put("fid", story.getId());
        analyticsMap.put("id", Utility.firstUnderscoreSegment(story.getId()));
        analyticsMap.put("categoryKey", story.getFeedbackStripData().getCategoryKey());
        analyticsMap.put("answer", "yes");
        clevertapRepository.sendEvent("Feedback_response_given", analyticsMap,clevertapUtils.getCleverTapId());
    }

    /**
     * Hides hiddenView first so both are never visible together, then shows view and plays the
     * entry_from_top animation.
     */
    public final void showWithEntryAnimation(View view, View hiddenView) {
        hiddenView.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.entry_from_top));
    }

    /**
     * Finds the index before removing, so the notify points at the row that was actually there.
     * When no footer is present, indexOf is -1 and nothing is notified.
     */
    public void removeFooter() {
        try {
            int footerIndex = stories.indexOf(footerStory);
            stories.remove(footerStory);
            if (footerIndex != -1) {
                notifyItemRemoved(footerIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes any existing footer first, so at most one footer exists and it always ends up last.
     * For example, the list a, b, footer notifies a removal at 2, then an insert at 2.
     */
    public void addFooter() {
        try {
            removeFooter();
            stories.add(footerStory);
            notifyItemInserted(stories.size() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the caller's list object without copying and redraws everything with
     * notifyDataSetChanged.
     */
    public void updateStories(List<Story> data) {
        try {
            stories = data;
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the list with a new empty one, so the caller's earlier list is no longer touched by
     * this adapter.
     */
    public void clearItems() {
        stories = new ArrayList<>();
        notifyDataSetChanged();
    }

    public void setClevertapRepository(ClevertapRepository clevertapRepository) {
        this.clevertapRepository = clevertapRepository;
    }

    /**
     * Binds a compact suggestion row: header, avatar, a title with one thumbnail, or a media-only
     * grid when there is no title. The whole row is tappable only when the story has a deep link.
     */
    public final void bindPostSuggestion(PostSuggestionViewHolder holder, int position) {
        try {

            Story story = stories.get(position);

            boolean hasTitle = !TextUtils.isEmpty(story.getTitle());
            ArrayList<Media> genericMedia = new ArrayList<>();
            int totalCount = 0, videoCount = 0;
            String description = null;
            String longText = null;

            // Same generic-media count as in bindPublishedStory; description and longText again
            // come from the last content.
            if (story.getContents() != null && story.getContents().size() > 0) {
                for (Content content : story.getContents()) {
                    description = content.getDescription();
                    longText = content.getLongText();
                    if (content.getMediaList() != null && content.getMediaList().size() > 0) {
                        for (Media media : content.getMediaList()) {
                            if (TextUtils.equals(media.getItemType(), "generic")) {
                                genericMedia.add(media);
                                totalCount++;

                                if (!TextUtils.isEmpty(media.getVideoUrl())) {
                                    videoCount++;
                                }
                            }
                        }
                    }
                }
            }

            holder.readMoreLabel.setText(Utility.getLocalizedString(context, "label_read_more", R.string.label_read_more));
            // Read more shows for a title longer than 200 characters, or when the last content has
            // a description or long text. For example, a 50-character title with both empty hides
            // it.
            if (hasTitle && (story.getTitle().length() > 200)) {
                holder.readMoreFrame.setVisibility(View.VISIBLE);
            } else {
                if (TextUtils.isEmpty(description) && TextUtils.isEmpty(longText)) {
                    holder.readMoreFrame.setVisibility(View.GONE);
                } else {
                    holder.readMoreFrame.setVisibility(View.VISIBLE);
                }
            }

            bindNonSequenceHeader(story, holder.topHeaderLayout);

           // A missing profile image clears any pending load and leaves the avatar empty, so a
           // recycled row does not show another story's face.
           if(story.getProfile() != null && story.getProfile().getImage() != null) {
               CustomBindingsKt.loadProfileImage(holder.img,story.getProfile().getImage());
           } else {
               Glide.with(context).clear(holder.img);
               holder.img.setImageDrawable(null);
           }

            if (hasTitle) {
                holder.textMediaLayout.setVisibility(View.VISIBLE);
                holder.onlyMediaLayout.setVisibility(View.GONE);
                holder.title.setText(story.getTitle());
                // With a title, only the first generic item is shown as a thumbnail, with a play
                // icon when any item has a video URL.
                if (totalCount > 0 || videoCount > 0) {
                    holder.textMediaCard.setVisibility(View.VISIBLE);

                    if (videoCount > 0) {
                        holder.playIcon.setVisibility(View.VISIBLE);
                    } else {
                        holder.playIcon.setVisibility(View.GONE);
                    }

                    loadPlaceholderImage(genericMedia.get(0), holder.image, story);
                } else {
                    holder.textMediaCard.setVisibility(View.GONE);
                }
            } else {
                holder.textMediaLayout.setVisibility(View.GONE);
                holder.onlyMediaLayout.setVisibility(View.VISIBLE);

                if (totalCount > 0 || videoCount > 0) {
                    // Media-only video rows always use the single-image frame with the first item,
                    // whatever the total count.
                    if (videoCount > 0) {
                        holder.onlyMediaPlayIcon.setVisibility(View.VISIBLE);
                        holder.just1ImgFrame.setVisibility(View.VISIBLE);
                        holder.just2Img.setVisibility(View.GONE);
                        holder.just3Img.setVisibility(View.GONE);
                        holder.just4Img.setVisibility(View.GONE);
                        holder.just5Img.setVisibility(View.GONE);
                        loadPlaceholderImage(genericMedia.get(0), holder.one1Img, story);

                    } else {
                        holder.onlyMediaPlayIcon.setVisibility(View.GONE);
                        bindMediaGrid(holder, totalCount, genericMedia, story);
                    }
                } else {
                    holder.onlyMediaLayout.setVisibility(View.GONE);
                }
            }

            try {
                // Hides the separator on the last row. The list may end with the footer sentinel,
                // in which case the last suggestion row keeps its border.
                if (position == stories.size() - 1) {
                    holder.borderText.setVisibility(View.GONE);
                } else {
                    holder.borderText.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The story is kept as a tag on the base layout because onSuggestionClick reads it
            // from there. Without a deep link, the click listener is removed so a recycled row
            // does not keep the old one.
            if (!TextUtils.isEmpty(story.getDeepLink())) {
                holder.baseLayout.setOnClickListener(view -> onPostVideoTap(holder,view));
                holder.baseLayout.setTag(R.id.mediaItem,story);
            } else {
                holder.baseLayout.setOnClickListener(null);
            }

           // The avatar card always leads to the reporter profile flow, with no check of the story
           // status.
           holder.imgCard.setOnClickListener(view -> onReporterAvatarClick(story,view));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onReporterAvatarClick(Story story, View view) {
        handleReporterClick(story);
    }

    /**
     * Passes baseLayout rather than the clicked view, because only baseLayout carries the
     * R.id.mediaItem tag.
     */
    private void onPostVideoTap(PostSuggestionViewHolder holder, View view) {
        onSuggestionClick(holder.baseLayout);
    }

    /**
     * Video stories play their first generic item with the same analytics as onStoryTagClick.
     * Other stories follow the read-more flow. The nudge and ad branches here use the adapter's
     * own context.
     */
    public final void onSuggestionClick(View view) {
        try {
            Story story = (Story) view.getTag(R.id.mediaItem);
            if (Utility.hasVideoContent(story)) {
                for (Content content : story.getContents()) {
                    for (Media media : content.getMediaList()) {
                        if (TextUtils.equals(media.getItemType(), "generic")) {
                            openVideoPlayer(story, -1, media, media.getImgUrl());
                            HashMap<String, Object> analyticsMap = buildAnalyticsMap(story);
                            String[] contentIdArr = new String[story.getContents().size()];
                            for (int i = 0; i < story.getContents().size(); i++) {
                                contentIdArr[i] = story.getContents().get(i).getId();
                            }

                            String contentIdString = Arrays.toString(contentIdArr).replaceAll("[\\[\\]]", "");
                            if (contentIdArr.length > 1) {
                                analyticsMap.put("contentIds", contentIdString);
                            }
                            analyticsMap.put("clickedFrom", "suggestions");
                            analyticsMap.put("isFollowed", Utility.isFollowerFlagged(story));
                            Utility.putChannelInfo(analyticsMap, story);
                            analyticsMap.put("storyNumber", story.getNumber() + "");
                            clevertapRepository.sendEvent("VIDEO_PLAYED", analyticsMap, clevertapUtils.getCleverTapId());
                            Utility.cacheStoryIfEngaged(story, clevertapRepository, "video", 0L);
                            Bundle facebookBundle = new Bundle();
                            facebookBundle.putString("clickedFrom", "suggestions");
                            if (contentIdArr.length > 1) {
                                facebookBundle.putString("contentIds", contentIdString);
                            }
                            AppEventsLogger logger = AppEventsLogger.newLogger(context);
                            logger.logEvent("VIDEO_PLAYED", facebookBundle);
                            return;
                        }
                    }
                }
                // A story reported as having video but with no generic item returns without doing
                // anything.
                return;
            }
            try {
                if (Utility.hasTouchPointAction("readMore")) {
                    Activity activity = Utility.getAppCompatActivity(view.getContext());
                    Intent intent = new Intent(activity, TransparentActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("nudge", "readMore");
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
                } else if (Utility.isAdAvailable("readMore")) {
                    Utility.customAdListener = () -> openPostDetailSafely(story);
                    // The ad branch casts the adapter context directly, so it needs an activity
                    // context; the lambda opens the post once the ad flow runs it.
                    Utility.showInterstitialForAction((AppCompatActivity) context, "readMore");
                } else {
                    openPostDetail(story);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Catch wrapper for the ad callback, which runs outside onSuggestionClick's try.
     */
    private void openPostDetailSafely(Story story) {
        try {
            openPostDetail(story);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows exactly one of the five grid blocks for the item count and fills its cells in list
     * order. Counts above five use the five-cell block with an overlay, for example eight items
     * showing +3.
     */
    public final void bindMediaGrid(PostSuggestionViewHolder holder, int totalCount, ArrayList<Media> genericMedia, Story story) {
        switch (totalCount) {
            case 0:
                holder.just1ImgFrame.setVisibility(View.GONE);
                holder.just2Img.setVisibility(View.GONE);
                holder.just3Img.setVisibility(View.GONE);
                holder.just4Img.setVisibility(View.GONE);
                holder.just5Img.setVisibility(View.GONE);
                break;
            case 1:
                holder.just1ImgFrame.setVisibility(View.VISIBLE);
                holder.just2Img.setVisibility(View.GONE);
                holder.just3Img.setVisibility(View.GONE);
                holder.just4Img.setVisibility(View.GONE);
                holder.just5Img.setVisibility(View.GONE);
                loadPlaceholderImage(genericMedia.get(0), holder.one1Img, story);
                break;
            case 2:
                holder.just1ImgFrame.setVisibility(View.GONE);
                holder.just2Img.setVisibility(View.VISIBLE);
                holder.just3Img.setVisibility(View.GONE);
                holder.just4Img.setVisibility(View.GONE);
                holder.just5Img.setVisibility(View.GONE);
                loadPlaceholderImage(genericMedia.get(0), holder.one2Img, story);
                loadPlaceholderImage(genericMedia.get(1), holder.two2Img, story);
                break;
            case 3:
                holder.just1ImgFrame.setVisibility(View.GONE);
                holder.just2Img.setVisibility(View.GONE);
                holder.just3Img.setVisibility(View.VISIBLE);
                holder.just4Img.setVisibility(View.GONE);
                holder.just5Img.setVisibility(View.GONE);
                loadPlaceholderImage(genericMedia.get(0), holder.one3Img, story);
                loadPlaceholderImage(genericMedia.get(1), holder.two3Img, story);
                loadPlaceholderImage(genericMedia.get(2), holder.three3Img, story);
                break;
            case 4:
                holder.just1ImgFrame.setVisibility(View.GONE);
                holder.just2Img.setVisibility(View.GONE);
                holder.just3Img.setVisibility(View.GONE);
                holder.just4Img.setVisibility(View.VISIBLE);
                holder.just5Img.setVisibility(View.GONE);
                loadPlaceholderImage(genericMedia.get(0), holder.one4Img, story);
                loadPlaceholderImage(genericMedia.get(1), holder.two4Img, story);
                loadPlaceholderImage(genericMedia.get(2), holder.three4Img, story);
                loadPlaceholderImage(genericMedia.get(3), holder.four4Img, story);
                break;
            case 5:
                holder.just1ImgFrame.setVisibility(View.GONE);
                holder.just2Img.setVisibility(View.GONE);
                holder.just3Img.setVisibility(View.GONE);
                holder.just4Img.setVisibility(View.GONE);
                holder.just5Img.setVisibility(View.VISIBLE);
                // With exactly five items, the overlay and the count text are hidden, so a
                // recycled row does not keep a +N from an earlier bind.
                holder.alpha5Img.setVisibility(View.GONE);
                holder.extraCountText.setVisibility(View.GONE);
                loadPlaceholderImage(genericMedia.get(0), holder.one5Img, story);
                loadPlaceholderImage(genericMedia.get(1), holder.two5Img, story);
                loadPlaceholderImage(genericMedia.get(2), holder.three5Img, story);
                loadPlaceholderImage(genericMedia.get(3), holder.four5Img, story);
                loadPlaceholderImage(genericMedia.get(4), holder.five5Img, story);
                break;
            default:
                holder.just1ImgFrame.setVisibility(View.GONE);
                holder.just2Img.setVisibility(View.GONE);
                holder.just3Img.setVisibility(View.GONE);
                holder.just4Img.setVisibility(View.GONE);
                holder.just5Img.setVisibility(View.VISIBLE);
                holder.alpha5Img.setVisibility(View.VISIBLE);
                holder.extraCountText.setVisibility(View.VISIBLE);
                holder.extraCountText.setText("+" + (totalCount - 5));
                loadPlaceholderImage(genericMedia.get(0), holder.one5Img, story);
                loadPlaceholderImage(genericMedia.get(1), holder.two5Img, story);
                loadPlaceholderImage(genericMedia.get(2), holder.three5Img, story);
                loadPlaceholderImage(genericMedia.get(3), holder.four5Img, story);
                loadPlaceholderImage(genericMedia.get(4), holder.five5Img, story);
                break;
        }
    }

    /**
     * Loads a thumbnail over a random pastel block sized to the media's stored dimensions. The
     * block is also used as the error image, so a failed load still fills the space.
     */
    public final void loadPlaceholderImage(Media media, AppCompatImageView imageView, Story story) {
        try {
            String[] colorArray = new String[]{"#f3f8ff", "#deecff", "#c6cfff", "#e8d3ff"};
            com.bumptech.glide.request.transition.DrawableCrossFadeFactory options = new com.bumptech.glide.request.transition.DrawableCrossFadeFactory.Builder()
                    .setCrossFadeEnabled(true)
                    .build();

            int targetWidth = 0;
            int targetHeight = 0;

            ImageInfo imageInfo = media.getImageInfo();
            if (imageInfo != null) {
                targetWidth = imageInfo.getImageWidth();
                targetHeight = imageInfo.getImageHeight();
            }
            // A new random color is picked on every call, so a rebinding row can show a different
            // placeholder color.
            int colorIndex = new Random().nextInt(4);
            final GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(Color.parseColor(colorArray[colorIndex]));
            gradientDrawable.setSize(targetWidth, targetHeight);

            // Used as the Glide thumbnail request, so the color block shows while the real image
            // loads.
            RequestBuilder<Drawable> transition = Glide.with(context).load(gradientDrawable);

            if (!TextUtils.isEmpty(media.getImgUrl())) {
                // Start time for the load timing reported in both listener callbacks.
                final long start = System.currentTimeMillis();
                ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(context).load(Uri.parse(Utility.getResizedImageUrl(media))).addListener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                        long end = System.currentTimeMillis();
                        if (e != null) {
                            Utility.reportLoadEvent(context, Uri.parse(Utility.getResizedImageUrl(media)).toString(), end - start, "failure", e);
                        } else {
                            Utility.reportLoadEvent(context, Uri.parse(Utility.getResizedImageUrl(media)).toString(), end - start, "failure", null);
                        }
                        // Returning false lets Glide go on to show the error drawable or the
                        // loaded image; the listener only reports timing and outcome.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        long end = System.currentTimeMillis();
                        Utility.reportLoadEvent(context, Uri.parse(Utility.getResizedImageUrl(media)).toString(), end - start, "success", null);
                        return false;
                    }

                })
                        .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(options))
                        .override(targetWidth, targetHeight)).thumbnail(transition)
                        .priority(Priority.LOW))
                        .error(gradientDrawable))
                        .into(imageView);
            } else {
                ((RequestBuilder) Glide.with(context).
                        load(gradientDrawable)
                        .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(options))
                        .override(targetWidth, targetHeight)).into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the grid block for counts of two and up. Each cell is tagged with its media id under
     * R.id.media_layout, which onStoryMediaClick reads to open the gallery at that item. Counts
     * above five show the first five plus an overlay.
     */
    public void bindMultipleMedia(PublishedStoryItemBinding binding, int totalCount, ArrayList<Media> genericMedia, Story story) {
        try {
            switch (totalCount) {
                case 2:
                    binding.mediaContainer.findViewById(R.id.just_2_img).setVisibility(View.VISIBLE);
                    binding.mediaContainer.findViewById(R.id.one_2).setTag(R.id.media_layout, genericMedia.get(0).getId());
                    binding.mediaContainer.findViewById(R.id.two_2).setTag(R.id.media_layout, genericMedia.get(1).getId());
                    loadMediaImage(genericMedia.get(0), (AppCompatImageView) binding.mediaContainer.findViewById(R.id.one_2), story, 0);
                    loadMediaImage(genericMedia.get(1), (AppCompatImageView) binding.mediaContainer.findViewById(R.id.two_2), story, 0);
                    break;
                case 3:
                    binding.mediaContainer.findViewById(R.id.just_3_img).setVisibility(View.VISIBLE);
                    binding.mediaContainer.findViewById(R.id.one_3).setTag(R.id.media_layout, genericMedia.get(0).getId());
                    binding.mediaContainer.findViewById(R.id.two_3).setTag(R.id.media_layout, genericMedia.get(1).getId());
                    binding.mediaContainer.findViewById(R.id.three_3).setTag(R.id.media_layout, genericMedia.get(2).getId());
                    loadMediaImage(genericMedia.get(0), (AppCompatImageView) binding.mediaContainer.findViewById(R.id.one_3), story, 0);
                    loadMediaImage(genericMedia.get(1), (AppCompatImageView) binding.mediaContainer.findViewById(R.id.two_3), story, 0);
                    loadMediaImage(genericMedia.get(2), (AppCompatImageView) binding.mediaContainer.findViewById(R.id.three_3), story, 0);
                    break;
                case 4:

                    binding.mediaContainer.findViewById(R.id.just_4_img).setVisibility(View.VISIBLE);
                    binding.mediaContainer.findViewById(R.id.one_4).setTag(R.id.media_layout, genericMedia.get(0).getId());
                    binding.mediaContainer.findViewById(R.id.two_4).setTag(R.id.media_layout, genericMedia.get(1).getId());
                    binding.mediaContainer.findViewById(R.id.three_4).setTag(R.id.media_layout, genericMedia.get(2).getId());
                    binding.mediaContainer.findViewById(R.id.four_4).setTag(R.id.media_layout, genericMedia.get(3).getId());
                    loadMediaImage(genericMedia.get(0), (AppCompatImageView) binding.mediaContainer.findViewById(R.id.one_4), story, 0);
                    loadMediaImage(genericMedia.get(1), (AppCompatImageView) binding.mediaContainer.findViewById(R.id.two_4), story, 0);
                    loadMediaImage(genericMedia.get(2), (AppCompatImageView) binding.mediaContainer.findViewById(R.id.three_4), story, 0);
                    loadMediaImage(genericMedia.get(3), (AppCompatImageView) binding.mediaContainer.findViewById(R.id.four_4), story, 0);
                    break;
                case 5:
                    binding.mediaContainer.findViewById(R.id.just_5_img).setVisibility(View.VISIBLE);
                    // Exactly five hides the overlay and count so a recycled card does not keep a
                    // +N label.
                    binding.mediaContainer.findViewById(R.id.alpha_5).setVisibility(View.GONE);
                    binding.mediaContainer.findViewById(R.id.extra_count).setVisibility(View.GONE);
                    binding.mediaContainer.findViewById(R.id.one_5).setTag(R.id.media_layout, genericMedia.get(0).getId());
                    binding.mediaContainer.findViewById(R.id.two_5).setTag(R.id.media_layout, genericMedia.get(1).getId());
                    binding.mediaContainer.findViewById(R.id.three_5).setTag(R.id.media_layout, genericMedia.get(2).getId());
                    binding.mediaContainer.findViewById(R.id.four_5).setTag(R.id.media_layout, genericMedia.get(3).getId());
                    binding.mediaContainer.findViewById(R.id.five_5).setTag(R.id.media_layout, genericMedia.get(4).getId());
                    loadMediaImage(genericMedia.get(0), (AppCompatImageView) binding.mediaContainer.findViewById(R.id.one_5), story, 0);
                    loadMediaImage(genericMedia.get(1), (AppCompatImageView) binding.mediaContainer.findViewById(R.id.two_5), story, 0);
                    loadMediaImage(genericMedia.get(2), (AppCompatImageView) binding.mediaContainer.findViewById(R.id.three_5), story, 0);
                    loadMediaImage(genericMedia.get(3), (AppCompatImageView) binding.mediaContainer.findViewById(R.id.four_5), story, 0);
                    loadMediaImage(genericMedia.get(4), (AppCompatImageView) binding.mediaContainer.findViewById(R.id.five_5), story, 0);
                    break;
                default:
                    // More than five: for example, seven items show five cells and +2.
                    binding.mediaContainer.findViewById(R.id.just_5_img).setVisibility(View.VISIBLE);
                    binding.mediaContainer.findViewById(R.id.alpha_5).setVisibility(View.VISIBLE);
                    binding.mediaContainer.findViewById(R.id.extra_count).setVisibility(View.VISIBLE);
                    ((AppCompatTextView) binding.mediaContainer.findViewById(R.id.extra_count)).setText("+" + (totalCount - 5));
                    binding.mediaContainer.findViewById(R.id.one_5).setTag(R.id.media_layout, genericMedia.get(0).getId());
                    binding.mediaContainer.findViewById(R.id.two_5).setTag(R.id.media_layout, genericMedia.get(1).getId());
                    binding.mediaContainer.findViewById(R.id.three_5).setTag(R.id.media_layout, genericMedia.get(2).getId());
                    binding.mediaContainer.findViewById(R.id.four_5).setTag(R.id.media_layout, genericMedia.get(3).getId());
                    binding.mediaContainer.findViewById(R.id.five_5).setTag(R.id.media_layout, genericMedia.get(4).getId());
                    loadMediaImage(genericMedia.get(0), (AppCompatImageView) binding.mediaContainer.findViewById(R.id.one_5), story, 0);
                    loadMediaImage(genericMedia.get(1), (AppCompatImageView) binding.mediaContainer.findViewById(R.id.two_5), story, 0);
                    loadMediaImage(genericMedia.get(2), (AppCompatImageView) binding.mediaContainer.findViewById(R.id.three_5), story, 0);
                    loadMediaImage(genericMedia.get(3), (AppCompatImageView) binding.mediaContainer.findViewById(R.id.four_5), story, 0);
                    loadMediaImage(genericMedia.get(4), (AppCompatImageView) binding.mediaContainer.findViewById(R.id.five_5), story, 0);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sequential-header stories use the flex box layout. Other stories use the two-row layout
     * built inline in the else branch, which mirrors bindNonSequenceHeader but shows the channel
     * only when it is visible and acts on clicks only for published stories.
     */
    public void bindSequentialHeader(Story story, LinearLayoutCompat cHeader) {
        try {
            if (story.getTagInfo() != null && story.getTagInfo().isSequentialHeader()) {
                cHeader.findViewById(R.id.non_sequence_top_linear).setVisibility(View.GONE);
                cHeader.findViewById(R.id.non_sequence_flex).setVisibility(View.GONE);
                FlexboxLayout flexBox = (FlexboxLayout) cHeader.findViewById(R.id.flex_box);
                flexBox.setVisibility(View.VISIBLE);

                Utility.addHeaderViews(cHeader,story);

                LinearLayoutCompat cBadgeLayout = (LinearLayoutCompat) flexBox.findViewById(R.id.cBadgeLayout);
                AppCompatImageView cBadgeIcon = (AppCompatImageView) flexBox.findViewById(R.id.cBadgeIcon);
                AppCompatTextView cBadgeLabel = (AppCompatTextView) flexBox.findViewById(R.id.cBadgeLabel);
                LinearLayoutCompat cRolelayout = (LinearLayoutCompat) flexBox.findViewById(R.id.cRoleLayout);
                AppCompatTextView cRoleLabel = (AppCompatTextView) flexBox.findViewById(R.id.cRoleLabel);
                AppCompatTextView inText = (AppCompatTextView) flexBox.findViewById(R.id.inText);
                AppCompatImageView profileTick = (AppCompatImageView) flexBox.findViewById(R.id.profileTick);
                AppCompatTextView postedText = (AppCompatTextView) flexBox.findViewById(R.id.postedText);

                AppCompatTextView cName, profileName;
                // For tag-model stories, the two view references swap, so the channel name goes
                // into the profileName view and the profile name into the cName view.
                if (story.getTagInfo() != null && story.getTagInfo().isTagModel()) {
                    cName = (AppCompatTextView) flexBox.findViewById(R.id.profileName);
                    profileName = (AppCompatTextView) flexBox.findViewById(R.id.cName);
                } else {
                    cName = (AppCompatTextView) flexBox.findViewById(R.id.cName);
                    profileName = (AppCompatTextView) flexBox.findViewById(R.id.profileName);
                }

                Profile publisherProfile = story.getProfile();
                profileName.setText(Utility.getProfileDisplayName(publisherProfile));
                profileName.setVisibility(View.VISIBLE);
                // The verified tick needs a verified profile with a badge and the story's
                // showVerified flag.
                if (publisherProfile != null && publisherProfile.isVerified() && publisherProfile.getBadge() != null && story.isShowVerified()) {
                    profileTick.setVisibility(View.VISIBLE);
                    Commons.INSTANCE.loadBlueTick(profileTick, publisherProfile.getVerificationImageUrl());
                } else {
                    profileTick.setVisibility(View.GONE);
                }

                List<CreatorReward> creatorRewards = story.getCreatorRewards();
                // One reward with a deeplink shows as a tappable badge. One without a deeplink
                // shows as a role label. Two or more use the first as the badge and the second as
                // the role, and any others are ignored.
                if (creatorRewards != null && creatorRewards.size() > 0) {
                    if (creatorRewards.size() == 1) {
                        CreatorReward creatorReward = creatorRewards.get(0);
                        if (!TextUtils.isEmpty(creatorReward.getDeeplink())) {
                            cBadgeLayout.setVisibility(View.VISIBLE);
                            cRolelayout.setVisibility(View.GONE);

                            if (!TextUtils.isEmpty(creatorReward.getIcon())) {
                                cBadgeIcon.setVisibility(View.VISIBLE);
                                ((RequestBuilder) ((RequestBuilder) Glide.with(cBadgeIcon).load(creatorReward.getIcon()).priority(Priority.HIGH)).diskCacheStrategy(DiskCacheStrategy.ALL)).into(cBadgeIcon);
                            } else {
                                cBadgeIcon.setVisibility(View.GONE);
                            }

                            cBadgeLabel.setText(creatorReward.getLabel());

                            // Server colors are parsed here; an unparseable or null color falls
                            // back to grey text and outline on a white fill.
                            try {
                                cBadgeLabel.setTextColor(Color.parseColor(creatorReward.getOutlineColor()));
                                GradientDrawable shape = (GradientDrawable) cBadgeLayout.getBackground();
                                shape.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor(creatorReward.getOutlineColor()));
                                shape.setColor(Color.parseColor(creatorReward.getBackgroundColor()));
                            } catch (Exception e) {
                                e.printStackTrace();
                                cBadgeLabel.setTextColor(Color.parseColor("#777777"));
                                GradientDrawable shape = (GradientDrawable) cBadgeLayout.getBackground();
                                shape.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor("#777777"));
                                shape.setColor(Color.parseColor("#FFFFFF"));
                            }

                            // Badge taps act only for published stories, log
                            // contributor_badge_clicked, then open the reward deeplink.
                            cBadgeLayout.setOnClickListener(view -> onPublishedContributorClick(story,creatorReward,view));

                        } else {
                            cBadgeLayout.setVisibility(View.GONE);
                            cRolelayout.setVisibility(View.VISIBLE);

                            cRoleLabel.setText(creatorReward.getLabel());

                            try {
                                cRoleLabel.setTextColor(Color.parseColor(creatorReward.getOutlineColor()));
                                GradientDrawable shape = (GradientDrawable) cRolelayout.getBackground();
                                shape.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor(creatorReward.getOutlineColor()));
                                shape.setColor(Color.parseColor(creatorReward.getBackgroundColor()));
                            } catch (Exception e) {
                                e.printStackTrace();
                                cRoleLabel.setTextColor(Color.parseColor("#777777"));
                                GradientDrawable shape = (GradientDrawable) cRolelayout.getBackground();
                                shape.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor("#777777"));
                                shape.setColor(Color.parseColor("#FFFFFF"));
                            }
                        }
                    } else {
                        CreatorReward badgeReward = creatorRewards.get(0);
                        CreatorReward roleReward = creatorRewards.get(1);

                        cBadgeLayout.setVisibility(View.VISIBLE);
                        cRolelayout.setVisibility(View.VISIBLE);

                        if (!TextUtils.isEmpty(badgeReward.getIcon())) {
                            cBadgeIcon.setVisibility(View.VISIBLE);
                            ((RequestBuilder) ((RequestBuilder) Glide.with(cBadgeIcon).load(badgeReward.getIcon()).priority(Priority.HIGH)).diskCacheStrategy(DiskCacheStrategy.ALL)).into(cBadgeIcon);
                        } else {
                            cBadgeIcon.setVisibility(View.GONE);
                        }

                        cBadgeLabel.setText(badgeReward.getLabel());

                        try {
                            cBadgeLabel.setTextColor(Color.parseColor(badgeReward.getOutlineColor()));
                            GradientDrawable shape = (GradientDrawable) cBadgeLayout.getBackground();
                            shape.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor(badgeReward.getOutlineColor()));
                            shape.setColor(Color.parseColor(badgeReward.getBackgroundColor()));
                        } catch (Exception e) {
                            e.printStackTrace();
                            cBadgeLabel.setTextColor(Color.parseColor("#777777"));
                            GradientDrawable shape = (GradientDrawable) cBadgeLayout.getBackground();
                            shape.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor("#777777"));
                            shape.setColor(Color.parseColor("#FFFFFF"));
                        }

                        cBadgeLayout.setOnClickListener(view -> onPublishedContributorsClick(story,badgeReward,view));

                        cRoleLabel.setText(roleReward.getLabel());

                        try {
                            cRoleLabel.setTextColor(Color.parseColor(roleReward.getOutlineColor()));
                            GradientDrawable shape = (GradientDrawable) cRolelayout.getBackground();
                            shape.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor(roleReward.getOutlineColor()));
                            shape.setColor(Color.parseColor(roleReward.getBackgroundColor()));
                        } catch (Exception e) {
                            e.printStackTrace();
                            cRoleLabel.setTextColor(Color.parseColor("#777777"));
                            GradientDrawable shape = (GradientDrawable) cRolelayout.getBackground();
                            shape.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor("#777777"));
                            shape.setColor(Color.parseColor("#FFFFFF"));
                        }
                    }
                } else {
                    cBadgeLayout.setVisibility(View.GONE);
                    cRolelayout.setVisibility(View.GONE);
                }

                ChannelInfo channelInfo = story.getChannelInfo();
                // The channel row needs channel info marked visible. Each of name, initial subtext
                // and subtext shows only when non-empty.
                if (channelInfo != null && channelInfo.isVisible()) {

                    if(!TextUtils.isEmpty(channelInfo.getName())){
                        cName.setText(channelInfo.getName());
                        cName.setVisibility(View.VISIBLE);
                    } else {
                        cName.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(channelInfo.getInitialSubText())) {
                        inText.setText(channelInfo.getInitialSubText());
                        inText.setVisibility(View.VISIBLE);
                    } else {
                        inText.setVisibility(View.GONE);
                    }

                    if(!TextUtils.isEmpty(channelInfo.getSubText())) {
                        postedText.setText(channelInfo.getSubText());
                        postedText.setVisibility(View.VISIBLE);
                    } else {
                        postedText.setVisibility(View.GONE);
                    }

                } else {
                    cName.setVisibility(View.GONE);
                    inText.setVisibility(View.GONE);
                    postedText.setVisibility(View.GONE);
                }

                // Name taps are bound to views after the tag-model swap, so a tap on profileName
                // runs the profile handler whichever name it displays.
                profileName.setOnClickListener(view -> onPublishedProfileClick(story,view));
                cName.setOnClickListener(view -> onPublishedChannelClick(story,view));
            } else {
                cHeader.findViewById(R.id.flex_box).setVisibility(View.GONE);

                LinearLayoutCompat linaerTop = (LinearLayoutCompat) cHeader.findViewById(R.id.non_sequence_top_linear);
                FlexboxLayout flexBox = (FlexboxLayout) cHeader.findViewById(R.id.non_sequence_flex);
                flexBox.setVisibility(View.VISIBLE);
                linaerTop.setVisibility(View.VISIBLE);

                AppCompatTextView cName = (AppCompatTextView) linaerTop.findViewById(R.id.cName);
                AppCompatImageView profileTick = (AppCompatImageView) linaerTop.findViewById(R.id.profileTick);
                LinearLayoutCompat cRolelayout = (LinearLayoutCompat) linaerTop.findViewById(R.id.cRoleLayout);
                AppCompatTextView cRoleLabel = (AppCompatTextView) linaerTop.findViewById(R.id.cRoleLabel);
                LinearLayoutCompat cBadgeLayout = (LinearLayoutCompat) linaerTop.findViewById(R.id.cBadgeLayout);
                AppCompatImageView cBadgeIcon = (AppCompatImageView) linaerTop.findViewById(R.id.cBadgeIcon);
                AppCompatTextView cBadgeLabel = (AppCompatTextView) linaerTop.findViewById(R.id.cBadgeLabel);

                AppCompatTextView ncLocality = (AppCompatTextView) flexBox.findViewById(R.id.ncLocality);
                AppCompatTextView ncChannel = (AppCompatTextView) flexBox.findViewById(R.id.ncChannel);
                AppCompatTextView ncTime = (AppCompatTextView) flexBox.findViewById(R.id.ncTime);

                Profile publisherProfile = story.getProfile();
                cName.setText(Utility.getProfileDisplayName(publisherProfile));
                cName.setVisibility(View.VISIBLE);
                if (publisherProfile != null && publisherProfile.isVerified() && publisherProfile.getBadge() != null && story.isShowVerified()) {
                    profileTick.setVisibility(View.VISIBLE);
                    Commons.INSTANCE.loadBlueTick(profileTick, publisherProfile.getVerificationImageUrl());
                } else {
                    profileTick.setVisibility(View.GONE);
                }

                List<CreatorReward> creatorRewards = story.getCreatorRewards();
                if (creatorRewards != null && creatorRewards.size() > 0) {
                    if (creatorRewards.size() == 1) {
                        CreatorReward creatorReward = creatorRewards.get(0);
                        if (!TextUtils.isEmpty(creatorReward.getDeeplink())) {
                            cBadgeLayout.setVisibility(View.VISIBLE);
                            cRolelayout.setVisibility(View.GONE);

                            if (!TextUtils.isEmpty(creatorReward.getIcon())) {
                                cBadgeIcon.setVisibility(View.VISIBLE);
                                ((RequestBuilder) ((RequestBuilder) Glide.with(cBadgeIcon).load(creatorReward.getIcon()).priority(Priority.HIGH)).diskCacheStrategy(DiskCacheStrategy.ALL)).into(cBadgeIcon);
                            } else {
                                cBadgeIcon.setVisibility(View.GONE);
                            }

                            cBadgeLabel.setText(creatorReward.getLabel());

                            try {
                                cBadgeLabel.setTextColor(Color.parseColor(creatorReward.getOutlineColor()));
                                GradientDrawable shape = (GradientDrawable) cBadgeLayout.getBackground();
                                shape.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor(creatorReward.getOutlineColor()));
                                shape.setColor(Color.parseColor(creatorReward.getBackgroundColor()));
                            } catch (Exception e) {
                                e.printStackTrace();
                                cBadgeLabel.setTextColor(Color.parseColor("#777777"));
                                GradientDrawable shape = (GradientDrawable) cBadgeLayout.getBackground();
                                shape.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor("#777777"));
                                shape.setColor(Color.parseColor("#FFFFFF"));
                            }

                            cBadgeLayout.setOnClickListener(view -> onPublishedBadgeClick(story,creatorReward,view));
                        } else {
                            cBadgeLayout.setVisibility(View.GONE);
                            cRolelayout.setVisibility(View.VISIBLE);

                            cRoleLabel.setText(creatorReward.getLabel());

                            try {
                                cRoleLabel.setTextColor(Color.parseColor(creatorReward.getOutlineColor()));
                                GradientDrawable shape = (GradientDrawable) cRolelayout.getBackground();
                                shape.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor(creatorReward.getOutlineColor()));
                                shape.setColor(Color.parseColor(creatorReward.getBackgroundColor()));
                            } catch (Exception e) {
                                e.printStackTrace();
                                cRoleLabel.setTextColor(Color.parseColor("#777777"));
                                GradientDrawable shape = (GradientDrawable) cRolelayout.getBackground();
                                shape.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor("#777777"));
                                shape.setColor(Color.parseColor("#FFFFFF"));
                            }
                        }
                    } else {
                        CreatorReward badgeReward = creatorRewards.get(0);
                        CreatorReward roleReward = creatorRewards.get(1);

                        cBadgeLayout.setVisibility(View.VISIBLE);
                        cRolelayout.setVisibility(View.VISIBLE);

                        if (!TextUtils.isEmpty(badgeReward.getIcon())) {
                            cBadgeIcon.setVisibility(View.VISIBLE);
                            ((RequestBuilder) ((RequestBuilder) Glide.with(cBadgeIcon).load(badgeReward.getIcon()).priority(Priority.HIGH)).diskCacheStrategy(DiskCacheStrategy.ALL)).into(cBadgeIcon);
                        } else {
                            cBadgeIcon.setVisibility(View.GONE);
                        }

                        cBadgeLabel.setText(badgeReward.getLabel());

                        try {
                            cBadgeLabel.setTextColor(Color.parseColor(badgeReward.getOutlineColor()));
                            GradientDrawable shape = (GradientDrawable) cBadgeLayout.getBackground();
                            shape.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor(badgeReward.getOutlineColor()));
                            shape.setColor(Color.parseColor(badgeReward.getBackgroundColor()));
                        } catch (Exception e) {
                            e.printStackTrace();
                            cBadgeLabel.setTextColor(Color.parseColor("#777777"));
                            GradientDrawable shape = (GradientDrawable) cBadgeLayout.getBackground();
                            shape.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor("#777777"));
                            shape.setColor(Color.parseColor("#FFFFFF"));
                        }

                        cBadgeLayout.setOnClickListener(view -> onPublishedBadgesClick(story,badgeReward,view));

                        cRoleLabel.setText(roleReward.getLabel());

                        try {
                            cRoleLabel.setTextColor(Color.parseColor(roleReward.getOutlineColor()));
                            GradientDrawable shape = (GradientDrawable) cRolelayout.getBackground();
                            shape.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor(roleReward.getOutlineColor()));
                            shape.setColor(Color.parseColor(roleReward.getBackgroundColor()));
                        } catch (Exception e) {
                            e.printStackTrace();
                            cRoleLabel.setTextColor(Color.parseColor("#777777"));
                            GradientDrawable shape = (GradientDrawable) cRolelayout.getBackground();
                            shape.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor("#777777"));
                            shape.setColor(Color.parseColor("#FFFFFF"));
                        }
                    }
                } else {
                    cBadgeLayout.setVisibility(View.GONE);
                    cRolelayout.setVisibility(View.GONE);
                }

                ChannelInfo channelInfo = story.getChannelInfo();
                if (channelInfo != null && channelInfo.isVisible()) {
                    if(!TextUtils.isEmpty(channelInfo.getName())){
                        ncChannel.setText(channelInfo.getName());
                        ncChannel.setVisibility(View.VISIBLE);
                    } else {
                        ncChannel.setVisibility(View.GONE);
                    }
                } else {
                    ncChannel.setVisibility(View.GONE);
                }
                // Both flags are computed once and decide locality and time independently.
                boolean[] sortDateValid = new boolean[]{ViewUtils.hasStoryLocality(story), ViewUtils.hasSortDate(story)};
                if (sortDateValid[0]) {
                    ncLocality.setVisibility(View.VISIBLE);
                    ncLocality.setText(story.getStoryLocality().getTehsil());
                } else {
                    ncLocality.setVisibility(View.GONE);
                }
                if (sortDateValid[1]) {
                    ncTime.setVisibility(View.VISIBLE);
                    ncTime.setText(Utility.getTimeAgo(context,story.getTime().getSortDate().getTime()));
                } else {
                    ncTime.setVisibility(View.GONE);
                }

                // When channel, locality and time are all hidden, the whole row goes so it leaves
                // no empty gap.
                if(ncChannel.getVisibility() == View.GONE && ncLocality.getVisibility() == View.GONE && ncTime.getVisibility() == View.GONE) {
                    flexBox.setVisibility(View.GONE);
                }

                cName.setOnClickListener(view -> onPublishedProfileTap(story,view));
                ncChannel.setOnClickListener(view -> onPublishedChannelTap(story,view));
                ncLocality.setOnClickListener(view -> onPublishedLocalityClick(story,view));
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Acts only for published stories with a locality deeplink, opening it and logging
     * location_clicked_story. A story without a locality throws inside the try.
     */
    private void onPublishedLocalityClick(Story story, View view) {
        try {
            if(TextUtils.equals("published",story.getStatus()) && !TextUtils.isEmpty(story.getStoryLocality().getDeeplink())){
                openDeeplinkFrom(SuggestionListAdapter.this,Utility.getAppCompatActivity(view.getContext()),story.getStoryLocality().getDeeplink());
                HashMap<String, Object> analyticsMap = Commons.INSTANCE.buildAnalyticsMap(story);
                analyticsMap.put("clicked_from", "suggestions");
                analyticsMap.put("story_type", story.getLayout());
                analyticsMap.put("feedName", story.getFeedName() + "");
                Utility.putChannelInfo(analyticsMap, story);
                clevertapRepository.sendEvent("location_clicked_story", analyticsMap,clevertapUtils.getCleverTapId());
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * For published stories, logs channel_clicked_story with tagModel as text, then opens the
     * channel deeplink. Logging comes first, so the event is sent even when opening fails.
     */
    private void onPublishedChannelTap(Story story, View view) {
        try {
            if(TextUtils.equals("published",story.getStatus())){
                HashMap<String, Object> analyticsMap = Commons.INSTANCE.buildAnalyticsMap(story);
                analyticsMap.put("clicked_from", "suggestions");
                analyticsMap.put("story_type", story.getLayout());
                analyticsMap.put("feedName", story.getFeedName() + "");
                Utility.putChannelInfo(analyticsMap, story);
                if (story.getTagInfo() != null && story.getTagInfo().isTagModel()) {
                    analyticsMap.put("tagModel", "true");
                } else {
                    analyticsMap.put("tagModel", "false");
                }
                clevertapRepository.sendEvent("channel_clicked_story", analyticsMap, clevertapUtils.getCleverTapId());
                openDeeplinkFrom(SuggestionListAdapter.this,Utility.getAppCompatActivity(view.getContext()), story.getChannelInfo().getDeeplink());
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * For published stories, shows the browse-profile nudge when Utility asks for it, otherwise
     * opens the reporter profile.
     */
    private void onPublishedProfileTap(Story story, View view) {
        try {
            if(TextUtils.equals("published",story.getStatus())) {
                if (Utility.shouldShowProfileBrowseNudge(story.getProfile(), null, null)) {
                    Commons.INSTANCE.sendNudgeFromView(view, "browseProfile");
                } else {
                    handleReporterClickFrom(SuggestionListAdapter.this, story);
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Logs the badge tap, then opens the deeplink even if logging threw. The open sits outside the
     * try, so a failure there reaches the click dispatcher. There is no status check here.
     */
    private void onContributorBadgeTap(Story story, CreatorReward creatorReward, View view) {
        try {
            HashMap<String, Object> analyticsMap = Commons.INSTANCE.buildAnalyticsMap(story);
            analyticsMap.put("type", creatorReward.getLabel()+"");
            analyticsMap.put("clickedFrom", "badge");
            if (story.getTagInfo() != null && story.getTagInfo().isTagModel()) {
                analyticsMap.put("tagModel", "true");
            } else {
                analyticsMap.put("tagModel", "false");
            }
            clevertapRepository.sendEvent("contributor_badge_clicked", analyticsMap, clevertapUtils.getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        Commons.INSTANCE.openDeeplink(context, creatorReward.getDeeplink(), "suggestions");
    }

    /**
     * Channel tap in the sequential header; it follows the same steps as onPublishedChannelTap.
     */
    private void onPublishedChannelClick(Story story, View view) {
        try {
            if(TextUtils.equals("published",story.getStatus())) {
                HashMap<String, Object> analyticsMap = Commons.INSTANCE.buildAnalyticsMap(story);
                analyticsMap.put("clicked_from", "suggestions");
                analyticsMap.put("story_type", story.getLayout());
                analyticsMap.put("feedName", story.getFeedName() + "");
                Utility.putChannelInfo(analyticsMap, story);
                if (story.getTagInfo() != null && story.getTagInfo().isTagModel()) {
                    analyticsMap.put("tagModel", "true");
                } else {
                    analyticsMap.put("tagModel", "false");
                }
                clevertapRepository.sendEvent("channel_clicked_story", analyticsMap, clevertapUtils.getCleverTapId());
                openDeeplinkFrom(SuggestionListAdapter.this,Utility.getAppCompatActivity(view.getContext()), story.getChannelInfo().getDeeplink());
            }
        } catch (Exception e){
           e.printStackTrace();
        }
    }

    /**
     * Profile-name tap in the sequential header; the status check sits outside the try.
     */
    private void onPublishedProfileClick(Story story, View view) {
        if(TextUtils.equals("published",story.getStatus())) {
            try {
                if (Utility.shouldShowProfileBrowseNudge(story.getProfile(), null, null)) {
                    Commons.INSTANCE.sendNudgeFromView(view, "browseProfile");
                } else {
                    handleReporterClickFrom(SuggestionListAdapter.this, story);
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Badge tap for the two-reward case in the compact-style branch. The deeplink opens after the
     * logging try, so logging failures do not block it.
     */
    private void onPublishedBadgesClick(Story story, CreatorReward badgeReward, View view) {
        if(TextUtils.equals("published",story.getStatus())) {
            try {
                HashMap<String, Object> analyticsMap = Commons.INSTANCE.buildAnalyticsMap(story);
                analyticsMap.put("type", badgeReward.getLabel()+"");
                analyticsMap.put("clickedFrom", "badge");
                if (story.getTagInfo() != null && story.getTagInfo().isTagModel()) {
                    analyticsMap.put("tagModel", "true");
                } else {
                    analyticsMap.put("tagModel", "false");
                }
                clevertapRepository.sendEvent("contributor_badge_clicked", analyticsMap, clevertapUtils.getCleverTapId());
            } catch (Exception e) {
               e.printStackTrace();
            }
            openDeeplinkFrom(SuggestionListAdapter.this,Utility.getAppCompatActivity(view.getContext()), badgeReward.getDeeplink());
        }
    }

    /**
     * Badge tap for the single-reward case in the compact-style branch of bindSequentialHeader.
     */
    private void onPublishedBadgeClick(Story story, CreatorReward creatorReward, View view) {
        if(TextUtils.equals("published",story.getStatus())){
            try {
                HashMap<String, Object> analyticsMap = Commons.INSTANCE.buildAnalyticsMap(story);
                analyticsMap.put("type", creatorReward.getLabel()+"");
                analyticsMap.put("clickedFrom", "badge");
                if (story.getTagInfo() != null && story.getTagInfo().isTagModel()) {
                    analyticsMap.put("tagModel", "true");
                } else {
                    analyticsMap.put("tagModel", "false");
                }
                clevertapRepository.sendEvent("contributor_badge_clicked", analyticsMap, clevertapUtils.getCleverTapId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            openDeeplinkFrom(SuggestionListAdapter.this,Utility.getAppCompatActivity(view.getContext()), creatorReward.getDeeplink());
        }
    }

    /**
     * Badge tap for the two-reward case in the sequential flex box.
     */
    private void onPublishedContributorsClick(Story story, CreatorReward creatorReward, View view) {
        if(TextUtils.equals("published",story.getStatus())) {
            try {
                HashMap<String, Object> analyticsMap = Commons.INSTANCE.buildAnalyticsMap(story);
                analyticsMap.put("type", creatorReward.getLabel()+"");
                analyticsMap.put("clickedFrom", "badge");

                if (story.getTagInfo() != null && story.getTagInfo().isTagModel()) {
                    analyticsMap.put("tagModel", "true");
                } else {
                    analyticsMap.put("tagModel", "false");
                }
                clevertapRepository.sendEvent("contributor_badge_clicked", analyticsMap, clevertapUtils.getCleverTapId());
            } catch (Exception e){
               e.printStackTrace();
            }
            openDeeplinkFrom(SuggestionListAdapter.this,Utility.getAppCompatActivity(view.getContext()), creatorReward.getDeeplink());
        }
    }

    /**
     * Badge tap for the single-reward case in the sequential flex box.
     */
    private void onPublishedContributorClick(Story story, CreatorReward creatorReward, View view) {
        if(TextUtils.equals("published",story.getStatus())) {
            try {
                HashMap<String, Object> analyticsMap = Commons.INSTANCE.buildAnalyticsMap(story);
                analyticsMap.put("type", creatorReward.getLabel()+"");
                analyticsMap.put("clickedFrom", "badge");

                if (story.getTagInfo() != null && story.getTagInfo().isTagModel()) {
                    analyticsMap.put("tagModel", "true");
                } else {
                    analyticsMap.put("tagModel", "false");
                }
                clevertapRepository.sendEvent("contributor_badge_clicked", analyticsMap, clevertapUtils.getCleverTapId());
            } catch (Exception e){
               e.printStackTrace();
            }
            openDeeplinkFrom(SuggestionListAdapter.this,Utility.getAppCompatActivity(view.getContext()), creatorReward.getDeeplink());
        }
    }

    /**
     * Header for compact suggestion rows: the name and reward badges on the top row, with channel,
     * locality and time below. Channel text shows whenever a name exists, with no visibility
     * check, and the click handlers do not check story status.
     */
    public void bindNonSequenceHeader(Story story, LinearLayoutCompat cHeader) {
        try {
            cHeader.findViewById(R.id.flex_box).setVisibility(View.GONE);

            LinearLayoutCompat linaerTop = (LinearLayoutCompat) cHeader.findViewById(R.id.non_sequence_top_linear);
            FlexboxLayout flexBox = (FlexboxLayout) cHeader.findViewById(R.id.non_sequence_flex);
            flexBox.setVisibility(View.VISIBLE);
            linaerTop.setVisibility(View.VISIBLE);

            AppCompatTextView cName = (AppCompatTextView) linaerTop.findViewById(R.id.cName);
            AppCompatImageView profileTick = (AppCompatImageView) linaerTop.findViewById(R.id.profileTick);
            LinearLayoutCompat cRolelayout = (LinearLayoutCompat) linaerTop.findViewById(R.id.cRoleLayout);
            AppCompatTextView cRoleLabel = (AppCompatTextView) linaerTop.findViewById(R.id.cRoleLabel);
            LinearLayoutCompat cBadgeLayout = (LinearLayoutCompat) linaerTop.findViewById(R.id.cBadgeLayout);
            AppCompatImageView cBadgeIcon = (AppCompatImageView) linaerTop.findViewById(R.id.cBadgeIcon);
            AppCompatTextView cBadgeLabel = (AppCompatTextView) linaerTop.findViewById(R.id.cBadgeLabel);

            AppCompatTextView ncLocality = (AppCompatTextView) flexBox.findViewById(R.id.ncLocality);
            AppCompatTextView ncChannel = (AppCompatTextView) flexBox.findViewById(R.id.ncChannel);
            AppCompatTextView ncTime = (AppCompatTextView) flexBox.findViewById(R.id.ncTime);

            Profile publisherProfile = story.getProfile();
            cName.setText(Utility.getProfileDisplayName(publisherProfile));
            cName.setVisibility(View.VISIBLE);
            if (publisherProfile != null && publisherProfile.isVerified() && publisherProfile.getBadge() != null && story.isShowVerified()) {
                profileTick.setVisibility(View.VISIBLE);
                Commons.INSTANCE.loadBlueTick(profileTick, publisherProfile.getVerificationImageUrl());
            } else {
                profileTick.setVisibility(View.GONE);
            }

            List<CreatorReward> creatorRewards = story.getCreatorRewards();
            if (creatorRewards != null && creatorRewards.size() > 0) {
                if (creatorRewards.size() == 1) {
                    CreatorReward creatorReward = creatorRewards.get(0);
                    if (!TextUtils.isEmpty(creatorReward.getDeeplink())) {
                        cBadgeLayout.setVisibility(View.VISIBLE);
                        cRolelayout.setVisibility(View.GONE);

                        if (!TextUtils.isEmpty(creatorReward.getIcon())) {
                            cBadgeIcon.setVisibility(View.VISIBLE);
                            ((RequestBuilder) ((RequestBuilder) Glide.with(cBadgeIcon).load(creatorReward.getIcon()).priority(Priority.HIGH)).diskCacheStrategy(DiskCacheStrategy.ALL)).into(cBadgeIcon);
                        } else {
                            cBadgeIcon.setVisibility(View.GONE);
                        }

                        cBadgeLabel.setText(creatorReward.getLabel());

                        try {
                            cBadgeLabel.setTextColor(Color.parseColor(creatorReward.getOutlineColor()));
                            GradientDrawable shape = (GradientDrawable) cBadgeLayout.getBackground();
                            shape.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor(creatorReward.getOutlineColor()));
                            shape.setColor(Color.parseColor(creatorReward.getBackgroundColor()));
                        } catch (Exception e) {
                            e.printStackTrace();
                            cBadgeLabel.setTextColor(Color.parseColor("#777777"));
                            GradientDrawable shape = (GradientDrawable) cBadgeLayout.getBackground();
                            shape.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor("#777777"));
                            shape.setColor(Color.parseColor("#FFFFFF"));
                        }

                        // Single rewards with a deeplink use onContributorBadgeClick; the
                        // two-reward case below uses onContributorBadgeTap, which behaves the same
                        // way.
                        cBadgeLayout.setOnClickListener(view -> onContributorBadgeClick(story,creatorReward,view));

                    } else {
                        cBadgeLayout.setVisibility(View.GONE);
                        cRolelayout.setVisibility(View.VISIBLE);

                        cRoleLabel.setText(creatorReward.getLabel());

                        try {
                            cRoleLabel.setTextColor(Color.parseColor(creatorReward.getOutlineColor()));
                            GradientDrawable shape = (GradientDrawable) cRolelayout.getBackground();
                            shape.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor(creatorReward.getOutlineColor()));
                            shape.setColor(Color.parseColor(creatorReward.getBackgroundColor()));
                        } catch (Exception e) {
                            e.printStackTrace();
                            cRoleLabel.setTextColor(Color.parseColor("#777777"));
                            GradientDrawable shape = (GradientDrawable) cRolelayout.getBackground();
                            shape.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor("#777777"));
                            shape.setColor(Color.parseColor("#FFFFFF"));
                        }
                    }
                } else {
                    CreatorReward badgeReward = creatorRewards.get(0);
                    CreatorReward roleReward = creatorRewards.get(1);

                    cBadgeLayout.setVisibility(View.VISIBLE);
                    cRolelayout.setVisibility(View.VISIBLE);

                    if (!TextUtils.isEmpty(badgeReward.getIcon())) {
                        cBadgeIcon.setVisibility(View.VISIBLE);
                        ((RequestBuilder) ((RequestBuilder) Glide.with(cBadgeIcon).load(badgeReward.getIcon()).priority(Priority.HIGH)).diskCacheStrategy(DiskCacheStrategy.ALL)).into(cBadgeIcon);
                    } else {
                        cBadgeIcon.setVisibility(View.GONE);
                    }

                    cBadgeLabel.setText(badgeReward.getLabel());

                    try {
                        cBadgeLabel.setTextColor(Color.parseColor(badgeReward.getOutlineColor()));
                        GradientDrawable shape = (GradientDrawable) cBadgeLayout.getBackground();
                        shape.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor(badgeReward.getOutlineColor()));
                        shape.setColor(Color.parseColor(badgeReward.getBackgroundColor()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        cBadgeLabel.setTextColor(Color.parseColor("#777777"));
                        GradientDrawable shape = (GradientDrawable) cBadgeLayout.getBackground();
                        shape.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor("#777777"));
                        shape.setColor(Color.parseColor("#FFFFFF"));
                    }

                    cBadgeLayout.setOnClickListener(view -> onContributorBadgeTap(story,badgeReward,view));

                    cRoleLabel.setText(roleReward.getLabel());

                    try {
                        cRoleLabel.setTextColor(Color.parseColor(roleReward.getOutlineColor()));
                        GradientDrawable shape = (GradientDrawable) cRolelayout.getBackground();
                        shape.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor(roleReward.getOutlineColor()));
                        shape.setColor(Color.parseColor(roleReward.getBackgroundColor()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        cRoleLabel.setTextColor(Color.parseColor("#777777"));
                        GradientDrawable shape = (GradientDrawable) cRolelayout.getBackground();
                        shape.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor("#777777"));
                        shape.setColor(Color.parseColor("#FFFFFF"));
                    }
                }
            } else {
                cBadgeLayout.setVisibility(View.GONE);
                cRolelayout.setVisibility(View.GONE);
            }

            ChannelInfo channelInfo = story.getChannelInfo();
            if (channelInfo != null) {
                if(!TextUtils.isEmpty(channelInfo.getName())){
                    ncChannel.setText(channelInfo.getName());
                    ncChannel.setVisibility(View.VISIBLE);
                } else {
                    ncChannel.setVisibility(View.GONE);
                }
            } else {
                ncChannel.setVisibility(View.GONE);
            }
            boolean[] sortDateValid = new boolean[]{ViewUtils.hasStoryLocality(story), ViewUtils.hasSortDate(story)};
            if (sortDateValid[0]) {
                ncLocality.setVisibility(View.VISIBLE);
                ncLocality.setText(story.getStoryLocality().getTehsil());
            } else {
                ncLocality.setVisibility(View.GONE);
            }
            if (sortDateValid[1]) {
                ncTime.setVisibility(View.VISIBLE);
                ncTime.setText(Utility.getTimeAgo(context,story.getTime().getSortDate().getTime()));
            } else {
                ncTime.setVisibility(View.GONE);
            }

            // The bottom row is hidden when none of its three texts is showing.
            if(ncChannel.getVisibility() == View.GONE && ncLocality.getVisibility() == View.GONE && ncTime.getVisibility() == View.GONE) {
                flexBox.setVisibility(View.GONE);
            }

            cName.setOnClickListener(view -> onReporterNameClick(story,view));
            ncChannel.setOnClickListener(view -> onChannelNameClick(story,view));
            // The locality tap reuses openLocalityLink, which opens only a non-empty deeplink.
            ncLocality.setOnClickListener(view -> openLocalityLink(story,view));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs channel info with a deeplink. The event is logged in its own try, so a logging failure
     * still opens the channel.
     */
    private void onChannelNameClick(Story story, View view) {
        try {
            if(story.getChannelInfo()!=null && !TextUtils.isEmpty(story.getChannelInfo().getDeeplink())){
                try {
                    HashMap<String, Object> analyticsMap = buildAnalyticsMap(story);
                    analyticsMap.put("clicked_from", "suggestions");
                    analyticsMap.put("story_type", story.getLayout());
                    analyticsMap.put("feedName", story.getFeedName() + "");
                    Utility.putChannelInfo(analyticsMap, story);
                    clevertapRepository.sendEvent("channel_clicked_story", analyticsMap, clevertapUtils.getCleverTapId());
                } catch (Exception e){
                    e.printStackTrace();
                }
                openDeeplinkFrom(SuggestionListAdapter.this,Utility.getAppCompatActivity(view.getContext()), story.getChannelInfo().getDeeplink());
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The catch keeps a failing reporter flow inside the click.
     */
    private void onReporterNameClick(Story story,View view) {
        try {
            handleReporterClickFrom(SuggestionListAdapter.this,story);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Loads one media image with a random pastel placeholder that also serves as the error image.
     * A non-zero fixHeight sends the load to loadCroppedImage, which cuts the image to that
     * height; zero means full height.
     */
    public void loadMediaImage(Media media, AppCompatImageView imageView, Story story, int fixHeight) {

        String[] colorArray = new String[]{"#f3f8ff", "#deecff", "#c6cfff", "#e8d3ff"};
        com.bumptech.glide.request.transition.DrawableCrossFadeFactory options = new com.bumptech.glide.request.transition.DrawableCrossFadeFactory.Builder()
                .setCrossFadeEnabled(true)
                .build();

        // The media and the story are tagged on the view so other click code can find them from
        // the ImageView alone.
        imageView.setTag(R.id.imageLayout,media);
        imageView.setTag(R.id.mediaItem,story);

        // On API 21 and later, the media id becomes the shared-element transition name used when
        // the gallery opens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageView.setTransitionName(media.getId());
        }

        int targetWidth = 0;
        int targetHeight = 0;

        ImageInfo imageInfo = media.getImageInfo();
        if (imageInfo != null) {
            targetWidth = imageInfo.getImageWidth();
            targetHeight = imageInfo.getImageHeight();
        }
        // A fixed height replaces only the height. The placeholder then has the stored width with
        // the fixed height, for example 1080 by 600 for a 1080 by 1600 image cropped at 600.
        if (fixHeight != 0) {
            targetHeight = fixHeight;
        }
        int colorIndex = new Random().nextInt(4);
        final GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor(colorArray[colorIndex]));
        gradientDrawable.setSize(targetWidth, targetHeight);

        RequestBuilder<Drawable> transition = Glide.with(context).load(gradientDrawable);

        if (!TextUtils.isEmpty(media.getImgUrl())) {
            // Cropping needs a bitmap target, so this path leaves the drawable request below for
            // loadCroppedImage.
            if (fixHeight != 0) {
                loadCroppedImage(media, imageView, story, fixHeight, gradientDrawable);

            } else {
                final long start = System.currentTimeMillis();
                ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(context).load(Uri.parse(Utility.getResizedImageUrl(media))).apply(new com.bumptech.glide.request.RequestOptions().dontAnimate()).addListener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                        long end = System.currentTimeMillis();
                        if (e != null) {
                            Utility.reportLoadEvent(context, Uri.parse(Utility.getResizedImageUrl(media)).toString(), end - start, "failure", e);
                        } else {
                            Utility.reportLoadEvent(context, Uri.parse(Utility.getResizedImageUrl(media)).toString(), end - start, "failure", null);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        long end = System.currentTimeMillis();
                        Utility.reportLoadEvent(context, Uri.parse(Utility.getResizedImageUrl(media)).toString(), end - start, "success", null);
                        return false;
                    }

                }).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(options)).override(targetWidth, targetHeight)).thumbnail(transition).priority(Priority.LOW)).error(gradientDrawable)).into(imageView);
            }
        } else {
            ((RequestBuilder) Glide.with(context).load(gradientDrawable).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(options)).override(targetWidth, targetHeight)).into(imageView);
        }

    }

    /**
     * Loads the image as a bitmap and shows only its top fixHeight pixels. It uses a custom
     * target, so the view is set by hand in the callbacks.
     */
    public final void loadCroppedImage(Media media, AppCompatImageView imageView, Story story, int fixHeight, Drawable gradientDrawable) {

        // The placeholder is requested as a bitmap so it matches the main request's bitmap type
        // for thumbnail use.
        RequestBuilder<Bitmap> transition = Glide.with(context).asBitmap().load(gradientDrawable);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageView.setTransitionName(media.getId());
        }
        final long start = System.currentTimeMillis();
        ((RequestBuilder) ((RequestBuilder) Glide.with(context).asBitmap().load(Utility.getResizedImageUrl(media)).apply(new com.bumptech.glide.request.RequestOptions().dontAnimate()).transition(BitmapTransitionOptions.withCrossFade()).thumbnail(transition).priority(Priority.LOW)).error(gradientDrawable)).into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
            // On failure, shows the error drawable passed in, which is the gradient placeholder,
            // and reports the failure with no exception attached.
            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                try {
                    long end = System.currentTimeMillis();
                    imageView.setImageDrawable(errorDrawable);
                    Utility.reportLoadEvent(context, Uri.parse(Utility.getResizedImageUrl(media)).toString(), end - start, "failure", null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Left empty, so clearing the request does not blank the view. A recycled view keeps
            // its old bitmap until a new one arrives.
            @Override
            public void onLoadCleared(Drawable placeholder) {
            }

            // Crops, applies the transition when possible, and reports success with the time since
            // the request started.
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                try {
                    long end = System.currentTimeMillis();
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    opts.inTargetDensity = 1;
                    // A density of 0 marks the bitmap as having no density, so it is drawn without
                    // density scaling.
                    resource.setDensity(0);
                    // Keeps the full width and the top rows. For example, a 1080 by 1600 result
                    // with fixHeight 600 becomes 1080 by 600. A result shorter than fixHeight
                    // makes createBitmap throw, and the catch leaves the view unchanged.
                    Bitmap myBitmap = Bitmap.createBitmap(
                            resource,
                            0,
                            0,
                            resource.getWidth(),
                            fixHeight);

                    // Falls back to setting the bitmap directly when there is no transition, or
                    // when the transition declines to run.
                    if (transition != null) {
                        if (!transition.transition(myBitmap, new BitmapImageViewTarget(imageView))) {
                            imageView.setImageBitmap(myBitmap);
                        }
                    } else {
                        imageView.setImageBitmap(myBitmap);
                    }

                    Utility.reportLoadEvent(context, Uri.parse(Utility.getResizedImageUrl(media)).toString(), end - start, "success", null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows a portrait image at a scaled size in the child view, over a blurred copy in the parent
     * view. The parent stays hidden until the blurred load succeeds. Callers in this adapter pass
     * only media whose stored width and height are non-zero.
     */
    public void loadBlurredImage(Media media, AppCompatImageView parentImageView, AppCompatImageView childImageView, Story story) {
        String[] colorArray = new String[]{"#f3f8ff", "#deecff", "#c6cfff", "#e8d3ff"};
        com.bumptech.glide.request.transition.DrawableCrossFadeFactory options = new com.bumptech.glide.request.transition.DrawableCrossFadeFactory.Builder()
                .setCrossFadeEnabled(true)
                .build();

        childImageView.setTag(R.id.imageLayout,media);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            childImageView.setTransitionName(media.getId());
        }

        int targetWidth = 0;
        int targetHeight = 0;
        childImageView.setVisibility(View.VISIBLE);
        parentImageView.setVisibility(View.GONE);
        ImageInfo imageInfo = media.getImageInfo();
        if (imageInfo != null) {
            targetWidth = imageInfo.getImageWidth();
            targetHeight = imageInfo.getImageHeight();
            // Target height is two thirds of the device width in dp. For example, 360 gives 240.
            int maxHeight = (int) (PreferenceManager.getDeviceWidthDp() * 2.0f / 3.0f);
            if(targetHeight > maxHeight){
                // Shrinks by a whole-number percentage. For example, 1080 by 1920 against 240
                // gives 100 minus 87, which is 13, and scales to 140 by 249.
                int ratio = 100 - ((targetHeight - maxHeight) * 100) / targetHeight;
                targetHeight = (targetHeight * ratio) / 100;
                targetWidth = (targetWidth * ratio) / 100;
            } else if(targetHeight < maxHeight){
                // Grows by a whole-number percentage. For example, 300 by 200 against 240 gives
                // 120 and scales to 360 by 240. A zero stored height would divide by zero here.
                int ratio = 100 + ((maxHeight - targetHeight) * 100) / targetHeight;
                targetHeight = (targetHeight * ratio) / 100;
                targetWidth = (targetWidth * ratio) / 100;
            }
        }

        int colorIndex = new Random().nextInt(4);
        final GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor(colorArray[colorIndex]));
        gradientDrawable.setSize(targetWidth, targetHeight);

        RequestBuilder<Drawable> transition = Glide.with(context).load(gradientDrawable);

        if (!TextUtils.isEmpty(media.getImgUrl())) {
            final long start = System.currentTimeMillis();
            ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(context).load(Uri.parse(Utility.getResizedImageUrl(media))).apply(new com.bumptech.glide.request.RequestOptions().dontAnimate()).addListener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                    long end = System.currentTimeMillis();
                    if (e != null) {
                        Utility.reportLoadEvent(context, Uri.parse(Utility.getResizedImageUrl(media)).toString(), end - start, "failure", e);
                    } else {
                        Utility.reportLoadEvent(context, Uri.parse(Utility.getResizedImageUrl(media)).toString(), end - start, "failure", null);
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    long end = System.currentTimeMillis();
                    Utility.reportLoadEvent(context, Uri.parse(Utility.getResizedImageUrl(media)).toString(), end - start, "success", null);
                    return false;
                }

            }).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(options)).override(targetWidth, targetHeight)).thumbnail(transition).priority(Priority.LOW)).error(gradientDrawable)).into(childImageView);

            // Second request for the same URL, blurred with radius 25 and loaded into the parent
            // view, timed separately from the sharp load.
            final long start1 = System.currentTimeMillis();
            ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(context).load(Uri.parse(Utility.getResizedImageUrl(media))).apply(new com.bumptech.glide.request.RequestOptions().dontAnimate()).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(options)).override(targetWidth, targetHeight)).apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new jp.wasabeef.glide.transformations.BlurTransformation(25))).thumbnail(transition).priority(Priority.LOW)).listener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                    long end = System.currentTimeMillis();
                    if (e != null) {
                        Utility.reportLoadEvent(context, Uri.parse(Utility.getResizedImageUrl(media)).toString(), end - start1, "failure", e);
                    } else {
                        Utility.reportLoadEvent(context, Uri.parse(Utility.getResizedImageUrl(media)).toString(), end - start1, "failure", null);
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    long end = System.currentTimeMillis();
                    Utility.reportLoadEvent(context, Uri.parse(Utility.getResizedImageUrl(media)).toString(), end - start1, "success", null);
                    // The blurred backdrop becomes visible only after it has loaded, so a failed
                    // blur leaves just the sharp image on screen.
                    parentImageView.setVisibility(View.VISIBLE);
                    return false;
                }
            }).error(gradientDrawable)).into(parentImageView);
        } else {
            ((RequestBuilder) Glide.with(context).load(gradientDrawable).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(options)).override(targetWidth, targetHeight)).into(childImageView);
        }
    }

    /**
     * Crops to the story's display height and shows the see-full-image card when that height is
     * below the original height and below the media's stored height. Otherwise it loads the full
     * image and hides the card.
     */
    public final void loadSeeFullImage(Media media, AppCompatImageView imageView, Story story, CardView cvSeeFullImage, AppCompatTextView tvSeeFullImage) {
        if (story.getImageDimensions() != null && media.getImageInfo() != null && story.getImageDimensions().getHeightInt() < story.getImageDimensions().getOHeightInt() && story.getImageDimensions().getHeight() < media.getImageInfo().getImageHeight()) {
            tvSeeFullImage.setText(Utility.getLocalizedString(context, "str_see_full_image", R.string.str_see_full_image));
            cvSeeFullImage.setVisibility(View.VISIBLE);
            loadMediaImage(media, imageView, story, story.getImageDimensions().getHeightInt());
        } else {
            loadMediaImage(media, imageView, story, 0);
            cvSeeFullImage.setVisibility(View.GONE);
        }
    }

    /**
     * Logs the badge tap and then opens the reward deeplink. The open sits outside the try, so it
     * runs even when logging fails.
     */
    private void onContributorBadgeClick(Story story, CreatorReward creatorReward, View view) {
        try {
            HashMap<String, Object> analyticsMap = Commons.INSTANCE.buildAnalyticsMap(story);
            analyticsMap.put("type", creatorReward.getLabel()+"");
            analyticsMap.put("clickedFrom", "badge");
            if (story.getTagInfo() != null && story.getTagInfo().isTagModel()) {
                analyticsMap.put("tagModel", "true");
            } else {
                analyticsMap.put("tagModel", "false");
            }
            clevertapRepository.sendEvent("contributor_badge_clicked", analyticsMap, clevertapUtils.getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        Commons.INSTANCE.openDeeplink(context, creatorReward.getDeeplink(), "suggestions");
    }

    /**
     * Opens the player through the videoPlay nudge, an interstitial, or directly. Every branch
     * casts the adapter context to AppCompatActivity, so a non-activity context ends in the catch.
     */
    public void openVideoPlayer(Story story, int position, Media media, String posterUrl) {
        try {
            if (Utility.hasTouchPointAction("videoPlay")) {
                Intent intent = new Intent(context, TransparentActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("nudge", "videoPlay");
                ((AppCompatActivity) context).startActivity(intent);
                ((AppCompatActivity) context).overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
            } else if (Utility.isAdAvailable("videoPlay")) {
                // As with the read-more flow, the player opens only when the stored ad callback
                // runs openPlayerInternal.
                Utility.customAdListener = () -> openPlayerInternal(media, posterUrl, story, position);
                Utility.showInterstitialForAction((AppCompatActivity) context, "videoPlay");
            } else {
                // A local broadcast for the screen change, then a global broadcast asking any
                // existing player instance to finish before the new one starts.
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("news.circle.circle.activity_change_action"));
                Intent finishIntent = new Intent("finish_older_player_instance");
                context.sendBroadcast(finishIntent);
                Intent playerIntent = new Intent(context, PlayerActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("media", media);
                playerIntent.putExtra("bundle", bundle);
                playerIntent.putExtra("posterUrl", posterUrl);
                playerIntent.putExtra("id", story.getId());
                // All callers in this adapter pass -1 here.
                playerIntent.putExtra("position", position);
                playerIntent.putExtra("story", new Gson().toJson(story, Story.class));
                ((AppCompatActivity) context).startActivityForResult(playerIntent, 39204);
                ((AppCompatActivity) context).overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Player launch for the ad callback. It repeats the direct branch of openVideoPlayer with its
     * own catch, because it runs outside that method's try.
     */
    private void openPlayerInternal(Media media, String posterUrl, Story story, int position) {
        try {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("news.circle.circle.activity_change_action"));
            Intent finishIntent = new Intent("finish_older_player_instance");
            context.sendBroadcast(finishIntent);
            Intent playerIntent = new Intent(context, PlayerActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("media", media);
            playerIntent.putExtra("bundle", bundle);
            playerIntent.putExtra("posterUrl", posterUrl);
            playerIntent.putExtra("id", story.getId());
            playerIntent.putExtra("position", position);
            playerIntent.putExtra("story", new Gson().toJson(story, Story.class));
            ((AppCompatActivity) context).startActivityForResult(playerIntent, 39204);
            ((AppCompatActivity) context).overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends one reaction to the server as an activity request on the stories object with the story
     * number as metadata. The call is enqueued with a logging-only callback, so the local state
     * updated by the caller is never rolled back on failure.
     */
    public void sendReaction(Story story, String reaction) {
        try {
            Utility.logCrashReport("PostDetailActivity", "Reaction Clicked", story.getId(), 0L);
            String storyId = Utility.firstUnderscoreSegment(story.getId());
            news.circle.circle.repository.networking.model.activity.Action action = new news.circle.circle.repository.networking.model.activity.Action();
            action.setValue(reaction);
            ArrayList<MetaData> metaDataList = new ArrayList<>();
            MetaData metaData = new MetaData();
            metaData.setStoryNumber("" + story.getNumber());
            metaDataList.add(metaData);
            action.setMetaData(metaDataList);
            ActivityRequest request = new ActivityRequest();
            request.setAction(action);
            ActivityObject activityObject = new ActivityObject();
            activityObject.setType("stories");
            activityObject.setValue(storyId);
            request.setObject(activityObject);
            circleService.createReaction(request).enqueue(new ExceptionLoggerCallback<>(null));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens ProfileActivity only when the profile has a number. A story without a profile or name
     * throws inside the try before any intent starts.
     */
    public final void logReporterClick(Story story) {
        try {
            Utility.logCrashReport(TAG, "Reported Clicked", story.getProfile().getId(), 0L);
            Name name = story.getProfile().getName();
            // For example, first A and last B give A B, and a null last name gives A null.
            String fullName = name.getFirst() + " " + name.getLast();
            if (story.getProfile().getNumber() != null) {
                Intent intent = new Intent(context, ProfileActivity.class);
                intent.putExtra("type", "profile");
                intent.putExtra("id", story.getProfile().getId());
                intent.putExtra("name", fullName);
                intent.putExtra("image", story.getProfile().getImage());
                intent.putExtra("number", story.getProfile().getNumber().toString());
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs READMORE_CLICKED to both analytics backends, then opens PostDetailActivity with request
     * code 39824 and finishes the hosting activity. Nothing happens when no AppCompatActivity can
     * be found from the context.
     */
    public final void openPostDetail(Story story) {
        AppCompatActivity activity = Utility.getAppCompatActivity(context);
        if (activity != null) {
            HashMap<String, Object> analyticsMap = buildAnalyticsMap(story);
            analyticsMap.put("clickedFrom", "suggestions");
            analyticsMap.put("story_type", story.getLayout());
            // The isOnlyText key is added only for the inshort layout.
            if (story.getLayout() != null && story.getLayout().equals("inshort")) {
                analyticsMap.put("isOnlyText", Utility.isGenericMediaAbsent(story));
            }
            analyticsMap.put("feedName", "" + story.getFeedName());
            analyticsMap.put("isFollowed", Utility.isFollowerFlagged(story));
            Utility.putChannelInfo(analyticsMap, story);
            analyticsMap.put("storyNumber", "" + story.getNumber());
            clevertapRepository.sendEvent("READMORE_CLICKED", analyticsMap, clevertapUtils.getCleverTapId());
            Utility.cacheStoryIfEngaged(story, clevertapRepository, "read", 0L);
            Bundle bundle = new Bundle();
            bundle.putString("clickedFrom", "suggestions");
            bundle.putString("story_type", story.getLayout());
            AppEventsLogger.newLogger(context).logEvent("READMORE_CLICKED", bundle);
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("news.circle.circle.activity_change_action"));
            Intent intent = new Intent(context, PostDetailActivity.class);
            if (story.getComments() != null) {
                intent.putExtra("storyCommentFid", story.getComments().getFId());
            }
            intent.putExtra("comment_clicked", false);
            intent.putExtra("story_id", story.getId());
            intent.putExtra("story", new Gson().toJson(story));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The hosting activity is finished immediately after the start, so its own result
            // handling for 39824 cannot be relied on in this flow.
            activity.startActivityForResult(intent, 39824);
            activity.finish();
        }
    }

    /**
     * Shows the new-style reaction picker above the anchor. The chosen reaction goes to
     * onNewReactionSelected. Crashlytics keys are set first so a crash in the popup carries the
     * story.
     */
    public final void showNewReactionPopup(Story story, View anchorView, View commentShareView, ReactionListener listener) {
        try {
            FirebaseCrashlytics.getInstance().setCustomKey("storyId", TAG + story.getId());
            FirebaseCrashlytics.getInstance().setCustomKey("storyLayout", TAG + story.getLayout());
            OnReactionClickListener reactionClickListener = reaction -> onNewReactionSelected(story, listener, anchorView, reaction);
            PopupWindow window = new NewReactionPopupWindow(anchorView.getContext(), story, reactionClickListener);
            window.setWindowLayoutMode(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // The negative y offset of anchor height plus window height places the popup above the
            // anchor.
            window.showAsDropDown(anchorView, 0, -anchorView.getHeight() - window.getHeight(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the reaction to the story, sends it to the server, and refreshes the UI through the
     * listener or ViewUtils. It then logs REACTION_CLICKED and caches react engagement. This runs
     * outside any try.
     */
    private void onNewReactionSelected(Story story, ReactionListener listener, View view, String reaction) {
        Utility.applyReaction(story, reaction);
        sendReaction(story, reaction);
        if (listener != null) {
            listener.onReactionAdded(story);
        } else {
            ViewUtils.updateReactionViews(story, view);
        }
        HashMap<String, Object> analyticsMap = buildAnalyticsMap(story);
        analyticsMap.put("medium", "reaction");
        analyticsMap.put("story_id", story.getId());
        analyticsMap.put("clicked", reaction);
        analyticsMap.put("from", "suggestions");
        analyticsMap.put("feedName", "" + story.getFeedName());
        Utility.putChannelInfo(analyticsMap, story);
        clevertapRepository.sendEvent("REACTION_CLICKED", analyticsMap, clevertapUtils.getCleverTapId());
        Utility.cacheStoryIfEngaged(story, clevertapRepository, "react", 0L);
    }

    /**
     * With a listener, no popup appears and one reaction value is toggled at once. Without a
     * listener, the reaction popup is shown above the anchor.
     */
    public final void showReactionPopup(Story story, View anchorView, View commentShareView, ReactionListener listener) {
        try {
            FirebaseCrashlytics.getInstance().setCustomKey("storyId", TAG + story.getId());
            FirebaseCrashlytics.getInstance().setCustomKey("storyLayout", TAG + story.getLayout());
            OnReactionClickListener reactionClickListener = reaction -> onReactionSelected(story, listener, anchorView, reaction);
            // A story with no reaction object does nothing. The flag checks nest so love wins,
            // then sad, angry, smile and clap. For example, with clap and sad flagged the value is
            // un_sad, and with none flagged it is love.
            if (listener != null) {
                if (story.getReaction() != null) {
                    Reaction storyReaction = story.getReaction();
                    // Tapping an already selected reaction sends its "un_" counterpart
                    String clapValue = storyReaction.getClapShare() != null && storyReaction.getClapShare().isFlag() ? "un_clap" : "love";
                    String smileValue = storyReaction.getSmileShare() != null && storyReaction.getSmileShare().isFlag() ? "un_smile" : clapValue;
                    String angryValue = storyReaction.getAngryShare() != null && storyReaction.getAngryShare().isFlag() ? "un_angry" : smileValue;
                    String sadValue = storyReaction.getSadShare() != null && storyReaction.getSadShare().isFlag() ? "un_sad" : angryValue;
                    reactionClickListener.onReactionClick(storyReaction.getLoveShare() != null && storyReaction.getLoveShare().isFlag() ? "un_love" : sadValue);
                }
            } else {
                // The popup is given the analytics objects and the comment-share view as a tooltip
                // anchor, with scroll-to-comment enabled.
                ReactionPopUpWindow window = new ReactionPopUpWindow(anchorView.getContext(), story, reactionClickListener, true);
                window.setWindowLayoutMode(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                window.setClevertapRepository(clevertapRepository);
                window.setClevertapUtils(clevertapUtils);
                window.setScrollToComment(true);
                window.setTooltipAnchor(true, commentShareView);
                // Centres the popup horizontally over the anchor and lifts it 16px above it. For
                // example, a 100px anchor and a 300px window give an x offset of -100.
                window.showAsDropDown(anchorView, anchorView.getWidth() / 2 - window.getWidth() / 2,
                        -anchorView.getHeight() - window.getHeight() - 16, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as onNewReactionSelected, used by showReactionPopup.
     */
    private void onReactionSelected(Story story, ReactionListener listener, View view, String reaction) {
        Utility.applyReaction(story, reaction);
        sendReaction(story, reaction);
        if (listener != null) {
            listener.onReactionAdded(story);
        } else {
            ViewUtils.updateReactionViews(story, view);
        }
        HashMap<String, Object> analyticsMap = buildAnalyticsMap(story);
        analyticsMap.put("medium", "reaction");
        analyticsMap.put("story_id", story.getId());
        analyticsMap.put("clicked", reaction);
        analyticsMap.put("from", "suggestions");
        analyticsMap.put("feedName", "" + story.getFeedName());
        Utility.putChannelInfo(analyticsMap, story);
        clevertapRepository.sendEvent("REACTION_CLICKED", analyticsMap, clevertapUtils.getCleverTapId());
        Utility.cacheStoryIfEngaged(story, clevertapRepository, "react", 0L);
    }

    /**
     * Asks the server to set the story's status to deleted. The progress dialog is dismissed on
     * every outcome. Only a successful body removes the story locally, broadcasts
     * update_deleted_story and shows a confirmation toast.
     */
    public final void deleteStory(Story story, AlertDialog dialog) {
        try {
            DeleteStoryRequest request = new DeleteStoryRequest();
            request.setStatus("deleted");
            // The service call is cloned before enqueueing; Retrofit allows each Call object to
            // run only once.
            circleService.deleteUserStory(story.getStoryID(), request).clone().enqueue(new Callback<CreateResponse>() {
                @Override
                public void onFailure(Call<CreateResponse> call, Throwable t) {
                    try {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        Toast.makeText(context,
                                Utility.getLocalizedString(context, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT)
                                .show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onResponse(Call<CreateResponse> call, Response<CreateResponse> response) {
                    try {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // A failed or empty body shows the try-again toast and leaves the list
                        // unchanged.
                        if (response.body() != null && response.body().isSuccess()) {
                            story.setStatus("deleted");
                            // If the story has already left the list, indexOf gives -1 and remove
                            // throws after the status was set. No broadcast or toast is then sent.
                            int index = stories.indexOf(story);
                            stories.remove(index);
                            notifyItemRemoved(index);
                            // Sent as a global broadcast with source postPage and the story as a
                            // parcel, so other screens can drop the deleted story.
                            Intent intent = new Intent("update_deleted_story");
                            Bundle bundle = new Bundle();
                            bundle.putString("source", "postPage");
                            bundle.putParcelable("story", story);
                            intent.putExtras(bundle);
                            context.sendBroadcast(intent);
                            Toast.makeText(context,
                                    Utility.getLocalizedString(context, "str_post_deleted", R.string.str_post_deleted), Toast.LENGTH_SHORT)
                                    .show();
                        } else {
                            Toast.makeText(context,
                                    Utility.getLocalizedString(context, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT)
                                    .show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Base analytics fields shared by most events: the first magazine title, the locality thana,
     * the reporter name, the full id, its first underscore segment, and the view type. Each
     * optional field is added only when present.
     */
    public final HashMap<String, Object> buildAnalyticsMap(Story story) {
        HashMap<String, Object> analyticsMap = new HashMap<>();
        if (story.getMagazines() != null && story.getMagazines().size() > 0) {
            analyticsMap.put("Profile", story.getMagazines().get(0).getTitle());
        }
        if (story.getLocality() != null && story.getLocality().getThana() != null) {
            analyticsMap.put("location", story.getLocality().getThana());
        }
        if (story.getProfile() != null) {
            analyticsMap.put("reporter", story.getProfile().getName());
        }
        String id = story.getId();
        analyticsMap.put("fid", id);
        analyticsMap.put("id", Utility.firstUnderscoreSegment(id));
        analyticsMap.put("viewType", story.getViewType());
        return analyticsMap;
    }

    /**
     * Opens TransparentActivity with the given nudge key and a still animation. It resolves the
     * activity from the adapter context, and a null result throws inside the try.
     */
    public final void fetchLinkPreview_browseProfile(String nudge) {
        try {
            Intent intent = new Intent(context, TransparentActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("nudge", nudge);
            Activity activity = Utility.getAppCompatActivity(context);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches preview metadata for the URL. On success it stores the data on the story and
     * notifies that story's position so the card rebinds with the preview. Errors are ignored, so
     * the next bind of the card asks again.
     */
    public final void fetchLinkPreview(String url, Story story) {
        try {
            new LinkPreview(new LinkPreviewResponseListener() {
                @Override
                public void onLinkPreviewLoaded(LinkPreviewMetaData data) {
                    story.setLinkPreviewMetaData(data);
                    int index = stories.indexOf(story);
                    // The index is looked up when the result arrives, not when the request starts,
                    // so it tracks moves in the list.
                    notifyItemChanged(index);
                }

                @Override
                public void onLinkPreviewError(Exception e) {}
            }).fetch(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared deeplink opener for all taps; it passes suggestion as the source.
     */
    public final void openDeeplink(Activity activity, String deeplink) {
        try {
            Commons.INSTANCE.openDeeplink(activity, deeplink, "suggestion");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the browse-profile nudge when Utility asks for it. Otherwise it opens the profile and
     * logs REPORTER_CLICKED with clicked_from set to post page. Stories without a profile only get
     * the Crashlytics keys.
     */
    public final void handleReporterClick(Story story) {
        try {
            if (Utility.shouldShowProfileBrowseNudge(story.getProfile(), null, null)) {
                fetchLinkPreview_browseProfile("browseProfile");
            } else {
                FirebaseCrashlytics.getInstance().setCustomKey("storyId", TAG + story.getId());
                FirebaseCrashlytics.getInstance().setCustomKey("storyLayout", TAG + story.getLayout());

                if (story.getProfile() != null) {
                    logReporterClick(story);
                    HashMap<String, Object> analyticsMap = new HashMap<String, Object>();
                    analyticsMap.put("ReporterName", story.getProfile().getName());
                    analyticsMap.put("ReporterUid", story.getProfile().getNumber());
                    analyticsMap.put("viewType", story.getViewType());
                    analyticsMap.put("clicked_from", "post page");
                    analyticsMap.put("feedName", story.getFeedName() + "");
                    analyticsMap.put("fid", story.getId() + "");
                    clevertapRepository.sendEvent("REPORTER_CLICKED", analyticsMap, clevertapUtils.getCleverTapId());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds edit and delete handling to the report popup. Delete goes to the confirmation dialog.
     * Edit opens the creation nudge, or CreationActivity in story_edit mode with the source
     * channel taken from the channel deeplink.
     */
    public final void setupReportPopup(ReportPopupWindow reportPopupWindow) {
        try {
            reportPopupWindow.setStoryEditDeleteListener(new StoryEditDeleteListener() {
                @Override
                public void onStoryDeleteRequested(Story story) {
                    showDeleteConfirmationFrom(SuggestionListAdapter.this, story);
                }

                @Override
                public void onStoryEditRequested(Story story) {
                    try {
                        if (Utility.hasTouchPointAction("creation")) {
                            Intent intent = new Intent(context, TransparentActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("nudge", "creation");
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, CreationActivity.class);
                            intent.putExtra("storyID", story.getStoryID());
                            intent.putExtra("postSource", "story_edit");
                            if (story.getChannelInfo() != null) {
                                intent.putExtra("sourceChannel", Utility.getChannelIdFromDeeplink(story.getChannelInfo()));
                            }
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the localized confirmation dialog. onPositiveClick only dismisses it, while
     * onNegativeClick dismisses it and then starts deletion for a non-null story.
     */
    public final void showDeleteConfirmation(Story story) {
        try {
            String message = Utility.getLocalizedString(context, "str_delete_story_message",
                    R.string.str_delete_story_message);
            String cancelText = Utility.getLocalizedString(context, "str_cancel", R.string.str_cancel);
            String deleteText = Utility.getLocalizedString(context, "str_delete", R.string.str_delete);
            GenericAlertDialog dialog = new GenericAlertDialog(context, null, message, cancelText, deleteText, true);
            dialog.setClickListener(new GenericDialogClickListener() {
                @Override
                public void onPositiveClick(AlertDialog alertDialog) {
                    try {
                        alertDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNegativeClick(AlertDialog alertDialog) {
                    try {
                        alertDialog.dismiss();
                        if (story != null) {
                            showDeletingDialogFrom(SuggestionListAdapter.this, story);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a non-cancelable progress dialog with the buttons hidden, then starts the delete.
     * deleteStory dismisses the dialog when the call finishes, so it cannot stay on screen after a
     * response or failure.
     */
    public final void showDeletingDialog(Story story) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.TransparentDialog);
            builder.setCancelable(false);
            View view = LayoutInflater.from(context).inflate(R.layout.save_draft_dialog_layout, null);
            TextView dialogDisplay = (AppCompatTextView) view.findViewById(R.id.dialog_display);
            ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
            RelativeLayout buttonLayout = (RelativeLayout) view.findViewById(R.id.button_layout);
            progressBar.setVisibility(View.VISIBLE);
            buttonLayout.setVisibility(View.GONE);
            dialogDisplay.setText(Utility.getLocalizedString(context, "str_deleting_story", R.string.str_deleting_story));
            builder.setView(view);
            AlertDialog dialog = builder.create();
            dialog.show();
            deleteStory(story, dialog);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Must be called, together with setClevertapRepository, before rows are created, because
     * onCreateViewHolder copies this value into holders.
     */
    public void setClevertapUtils(ClevertapUtils clevertapUtils) {
        this.clevertapUtils = clevertapUtils;
    }
}
