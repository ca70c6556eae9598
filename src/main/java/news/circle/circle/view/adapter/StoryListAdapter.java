package news.circle.circle.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import io.reactivex.disposables.CompositeDisposable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import kotlin.Unit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import news.circle.circle.R;
import news.circle.circle.databinding.PublishedStoryItemBinding;
import news.circle.circle.interfaces.CardClickListener;
import news.circle.circle.interfaces.Dispatcher;
import news.circle.circle.interfaces.StoryCardClickListener;
import news.circle.circle.repository.db.entities.Media;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.CreatorReward;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.Commons;
import news.circle.circle.utils.Constants;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.activities.ImageGalleryActivity;
import news.circle.circle.view.activities.TransparentActivity;
import news.circle.circle.view.viewholder.BaseViewHolder;
import news.circle.circle.view.widget.ReportPopupWindow;
import news.circle.circle.viewmodel.CreationViewModel;
import news.circle.circle.viewmodel.EditProfileViewModel;
import news.circle.widget.GridViewListLayout;

import com.bumptech.glide.request.target.Target;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;


import androidx.core.view.ViewCompat;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.util.Log;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.PopupWindow;
import android.widget.Toast;
import com.facebook.appevents.AppEventsLogger;
import timber.log.Timber;
import news.circle.circle.interfaces.TooltipClickAction;
import news.circle.circle.repository.db.entities.Action;
import news.circle.circle.repository.db.entities.Content;
import news.circle.circle.repository.db.entities.Deeplink;
import news.circle.circle.repository.db.entities.Option;
import news.circle.circle.repository.db.entities.VoteActivity;
import news.circle.circle.view.activities.ChannelActivity;
import news.circle.circle.view.activities.JobCategoryActivity;
import news.circle.circle.view.activities.MainNewActivity;
import news.circle.circle.view.dialogs.ChooseThanaDialog;
import news.circle.circle.view.dialogs.JobFoundOrNotDialog;
import news.circle.circle.view.viewholder.CircleSearchViewHolder;
import news.circle.circle.view.viewholder.JobSearchNudgeViewHolder;
import news.circle.circle.view.viewholder.JobSearchViewHolder;
import news.circle.circle.view.viewholder.NotifCommunicBigViewHolder;
import news.circle.circle.view.viewholder.PollViewHolder;
import news.circle.circle.view.widget.HomePageTooltipPopupWindow;
import news.circle.circle.view.widget.RemoveJobPopupWindow;
import com.google.gson.JsonElement;
import android.app.AlertDialog;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.Contact;
import news.circle.circle.view.activities.PlaceHolderActivity;
import news.circle.circle.view.viewholder.InfoBirthdayViewHolder;
import news.circle.circle.view.viewholder.InfoPagerViewHolder;
import news.circle.circle.view.viewholder.NotifNewActivityViewHolder;
import news.circle.circle.view.viewholder.PostSuggestionViewHolder;
import news.circle.circle.view.viewholder.PublishedStoryViewHolder;
import android.os.CountDownTimer;
import news.circle.circle.interfaces.MemberProfileMenuListener;
import news.circle.circle.repository.db.entities.Profile;
import news.circle.circle.repository.networking.model.actions.ActivityResponse;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.ChannelInfo;
import news.circle.circle.utils.AccountConstants;
import news.circle.circle.view.activities.LoginTransparentActivity;
import news.circle.circle.view.dialogs.ChooseTehsilDialog;
import news.circle.circle.view.viewholder.ChannelMemberViewHolder;
import news.circle.circle.view.widget.MemberProfilePopupWindow;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.AppCompatTextView;
import news.circle.circle.repository.networking.model.creation.CreationGuideline;
import news.circle.circle.view.activities.BrowserActivity;
import news.circle.circle.view.activities.DraftActivity;
import news.circle.circle.view.activities.EditProfileDetailsActivity;
import news.circle.circle.view.activities.FullImageActivity;
import news.circle.circle.view.activities.PrimeActivity;
import news.circle.circle.view.activities.ReferralActivity;
import news.circle.circle.view.activities.VideoPlayerActivity;
import news.circle.circle.view.activities.WalletActivity;
import news.circle.circle.view.dialogs.JobRemovedAnimationDialog;
import android.provider.Settings;
import androidx.recyclerview.widget.GridLayoutManager;
import news.circle.circle.interfaces.GenericDialogClickListener;
import news.circle.circle.interfaces.OnReactionClickListener;
import news.circle.circle.repository.db.entities.Name;
import news.circle.circle.repository.networking.model.channels.JoinLeaveRequest;
import news.circle.circle.repository.networking.model.jobFilter.JobResponse;
import news.circle.circle.repository.networking.model.jobFilter.JobResponsePayload;
import news.circle.circle.repository.networking.model.jobFilter.JobSession;
import news.circle.circle.view.dialogs.GenericAlertDialog;
import news.circle.circle.view.widget.NewReactionPopupWindow;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import com.bumptech.glide.Priority;
import news.circle.circle.interfaces.CustomAdListener;
import news.circle.circle.repository.db.entities.Reaction;
import news.circle.circle.view.viewholder.ActionButtonTehsilViewHolder;
import news.circle.circle.view.viewholder.ChannelHeadlineViewHolder;
import news.circle.circle.view.viewholder.ChannelMessageViewHolder;
import android.widget.ImageView;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import java.util.Random;
import com.bumptech.glide.request.RequestListener;
import news.circle.circle.interfaces.CircleListListener;
import news.circle.circle.interfaces.LoginListener;
import news.circle.circle.repository.db.entities.ImageInfo;
import news.circle.circle.repository.networking.model.activity.ActivityObject;
import news.circle.circle.repository.networking.model.activity.ActivityRequest;
import news.circle.circle.view.activities.ProfileActivity;
import news.circle.circle.view.viewholder.CircleListViewHolder;
import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.facebook.ads.NativeAd;
import news.circle.circle.interfaces.WebViewListener;
import news.circle.circle.view.viewholder.DefaultViewHolder;
import news.circle.circle.view.viewholder.ExploreChannelViewHolder;
import news.circle.circle.view.viewholder.FBNativeAdViewHolder;
import news.circle.circle.view.viewholder.FeedWebViewHolder;
import androidx.viewpager.widget.ViewPager;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import news.circle.circle.repository.networking.model.creation.BaseMediaComponent;
import news.circle.circle.utils.SingletonMediaUploader;
import news.circle.circle.view.custom.CustomPagerScroller;
import news.circle.circle.view.viewholder.FooterViewHolder;
import news.circle.circle.view.viewholder.HomeSearchViewHolder;
import news.circle.circle.view.viewholder.HorizontalViewHolder;
import com.google.android.flexbox.FlexboxLayoutManager;
import news.circle.circle.view.viewholder.NotifCommunicSmallViewHolder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import news.circle.circle.view.viewholder.OptionViewHolder;
import news.circle.circle.view.viewholder.OtherJobsViewHolder;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;
import news.circle.circle.repository.db.entities.Header;
import news.circle.circle.repository.db.entities.Policies;
import news.circle.circle.utils.CustomBindingsKt;
import news.circle.circle.utils.ViewUtils;
import news.circle.circle.view.viewholder.PopularNotifViewHolder;
import android.graphics.BitmapFactory;
import androidx.activity.ComponentActivity;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import news.circle.circle.repository.db.entities.Rest;
import news.circle.circle.view.activities.PostDetailActivity;
import news.circle.circle.view.viewholder.ProfileCircleInnerViewholder;
import news.circle.circle.view.viewholder.ProfileCirclesViewHolder;
import news.circle.circle.view.viewholder.SingleChannelViewHolder;
import news.circle.circle.view.viewholder.TextMessageViewHolder;
import android.graphics.Point;
import android.view.Display;
import android.widget.FrameLayout;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import news.circle.circle.interfaces.StoryEditDeleteListener;
import news.circle.circle.interfaces.TrendingNewsListener;
import news.circle.circle.view.activities.CreationActivity;
import news.circle.circle.view.viewholder.CreationStoryViewHolder;
import news.circle.circle.view.viewholder.TrendingCircleViewHolder;
import io.reactivex.functions.Predicate;
import news.circle.circle.repository.db.entities.Comments;
import news.circle.circle.view.custom.RxScrollListener;
import news.circle.circle.view.viewholder.UserEducationViewHolder;
import android.view.animation.Transformation;
import news.circle.circle.repository.networking.model.creation.CloseJobRequest;
import news.circle.circle.repository.networking.model.creation.JobAttributes;
import news.circle.circle.repository.networking.model.creation.create.CreateResponse;
import news.circle.circle.interfaces.UploadingStoryMenuInterface;
import news.circle.circle.view.viewholder.ActionButtonViewHolder;
import news.circle.circle.view.viewholder.AdViewHolder;
import news.circle.circle.view.viewholder.CarouselViewHolder;
import news.circle.circle.view.viewholder.EmptyTehsilHolder;
import news.circle.circle.view.viewholder.EmptyViewHolder;
import news.circle.circle.view.viewholder.EndFeedViewHolder;
import news.circle.circle.view.viewholder.ExploreViewHolder;
import news.circle.circle.view.viewholder.FollowCardViewHolder;
import news.circle.circle.view.viewholder.FollowListViewHolder;
import news.circle.circle.view.viewholder.FollowRowViewHolder;
import news.circle.circle.view.viewholder.GamificationActivityViewHolder;
import news.circle.circle.view.viewholder.GamificationCarouselViewHolder;
import news.circle.circle.view.viewholder.GamificationEducationViewHolder;
import news.circle.circle.view.viewholder.GamificationFeedItemViewHolder;
import news.circle.circle.view.viewholder.GamificationRuleItemViewHolder;
import news.circle.circle.view.viewholder.GamificationRulesTextViewHolder;
import news.circle.circle.view.viewholder.HoroscopeCardViewHolder;
import news.circle.circle.view.viewholder.HoroscopeDetailedViewHolder;
import news.circle.circle.view.viewholder.HoroscopeFormViewHolder;
import news.circle.circle.view.viewholder.HoroscopeViewHolder;
import news.circle.circle.view.viewholder.InfoBuyRentViewHolder;
import news.circle.circle.view.viewholder.InfoDiscountViewHolder;
import news.circle.circle.view.viewholder.InfoDonationViewHolder;
import news.circle.circle.view.viewholder.InfoEventsViewHolder;
import news.circle.circle.view.viewholder.InfoJobsViewHolder;
import news.circle.circle.view.viewholder.InfoViewHolder;
import news.circle.circle.view.viewholder.JoinNewCircleViewHolder;
import news.circle.circle.view.viewholder.NoItemViewHolder;
import news.circle.circle.view.viewholder.NotificationActivityViewHolder;
import news.circle.circle.view.viewholder.NotificationCommunicationViewHolder;
import news.circle.circle.view.viewholder.OtherCitiesViewHolder;
import news.circle.circle.view.viewholder.PromptCardViewHolder;
import news.circle.circle.view.viewholder.QuizViewHolder;
import news.circle.circle.view.viewholder.TitleViewHolder;
import news.circle.circle.view.viewholder.TopicPickerViewHolder;
import news.circle.circle.view.viewholder.TrendingTagSelection;
import news.circle.circle.view.viewholder.TrendingTagSelectionHorizontal;
import news.circle.circle.view.viewholder.TrendingTagViewHolder;
import news.circle.circle.view.viewholder.VideoSuggestionViewHolder;
import news.circle.circle.view.viewholder.WeatherViewHolder;
import androidx.appcompat.widget.LinearLayoutCompat;
import com.google.android.flexbox.FlexboxLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import news.circle.circle.view.viewholder.VeryBlankViewHolder;
import java.util.Objects;
import news.circle.circle.repository.networking.EntityApiConverter;
import news.circle.circle.repository.networking.model.channels.RewardPosterRequest;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.FeedData;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.ReportOptions;
import news.circle.circle.repository.networking.model.post.PostResponse;
import news.circle.circle.repository.networking.model.post.ProfileResponse;

/**
 * Story list adapter that is also the Story Dispatcher and the grid item click listener. Taps on
 * story cards are routed through storyCardClickListener.
 *
 * Adapter for the story feed. It also serves as the grid item click listener and as a Dispatcher
 * of Story values. Most handlers catch every exception and print it, so a failed step ends that
 * handler silently.
 *
 * Adapter for story rows. It also receives grid item clicks and acts as a Dispatcher of Story.
 * selectedPosition -1 means no row is selected for image auto-play.
 *
 * Adapter for the story feed. It handles clicks on grid items and receives story actions as a
 * Dispatcher<Story>. Each public action catches and prints its own exceptions, so a bad story
 * never reaches the caller.
 *
 * This adapter binds story rows for several holder types and also serves as the grid's item-click
 * listener and as a dispatcher of Story events.
 *
 * Adapter for the story feed. It binds footer, info pager, home search and horizontal banner rows,
 * shows one-time tooltips, drives image auto-play, retries failed uploads and sends analytics
 * events.
 *
 * Adapter over the stories list. The flag field decides which statuses stay in the list: when it
 * is set, published, deleted, pending and failed stories are kept; otherwise only published ones
 * are.
 *
 * Binds stories into rows, handles option clicks from poll grids, and takes dispatched stories.
 *
 * Binds Story rows and receives list updates through Dispatcher. The list mutations in openStory
 * and the bind methods assume they run on the main thread, because they touch views and send
 * adapter notifications.
 *
 * Story List adapter
 *
 * Feed adapter for stories. It binds the story layouts, runs autoplay and scroll-driven
 * highlighting, and also serves as grid click listener and story dispatcher.
 *
 * Binds the story feed and applies story-level changes pushed to it, such as replaced stories and
 * generated channel share links.
 *
 * Adapter that binds each Story in stories to the holder for its view type, and passes shared
 * stories on through dispatch. proxyAdapter must be set before any type it binds is shown, and
 * disposables must be set before directJoinChannel runs.
 *
 * Adapter for a list of stories. It binds each story's creator header and reports a per-row span
 * size for the grid.
 *
 * Adapter that creates one holder for each feed view type. It implements
 * GridViewListLayout.OnItemClickListener2 and Dispatcher<Story>, and it passes itself to the quiz, horoscope
 * form, prompt card and gamification rule holders, so those holders receive a reference back to
 * this adapter.
 *
 * Adapter for the story list. Network lookups here open stories and profiles, and their failures
 * show a "try again" toast rather than throwing.
 */
public class StoryListAdapter extends BaseListAdapter<BaseViewHolder> implements GridViewListLayout.OnItemClickListener2,
        Dispatcher<Story> {
    /**
     * Exactly four entries. loadMediaImage picks one with nextInt(4), so adding or removing colors
     * requires changing that bound too.
     *
     * Placeholder fill colours, picked at random for each image load.
     *
     * Placeholder palette chosen at random per image. Random().nextInt(4) relies on exactly four
     * entries here, so changing the count means changing that bound too.
     *
     * Placeholder colors picked at random in loadImageWithPlaceholder; keep the count in step with
     * the bound used there.
     *
     * showBirthdayImage picks an index from 0 to 3, so this array must keep at least four
     * parseable colours.
     */
    public String[] cardColors = new String[]{"#f3f8ff", "#deecff", "#c6cfff", "#e8d3ff"};
    public CompositeDisposable disposables;
    public RecyclerView recyclerView;
    public Context context;
    public ExecutorService executor;
    /**
     * The dependency fields below are public and assigned from outside. They are read only when
     * onCreateViewHolder runs, so each must be assigned before the list first asks for holders. A
     * new holder receives whatever a field holds at that moment, including null.
     */
    public CircleService circleService;
    public ClevertapUtils clevertapUtils;
    public ClevertapRepository clevertapRepository;
    /**
     * The vote success and error handlers remove a story's id from this set before rebinding that
     * story's row.
     */
    public HashSet<String> seenIds;
    /**
     * Forwarded to most holders through setRequestManager or their constructor. Nothing is loaded
     * with it here.
     */
    public RequestManager glideRequestManager;
    //viewmodels
    public EditProfileViewModel editProfileViewModel;
    /**
     * While true, post-suggestion clicks on "post" deeplinks are ignored; see openPostSuggestion.
     */
    // true while a story request is in flight
    public boolean isBound = false;
    public CreationViewModel creationViewModel;
    /** The adapted data. */
    /**
     * Handed to the quiz, poll, info, published-story and creation-story holders when they are
     * created. Each holder gets the list object held here at that moment, so assigning a different
     * list to this field later does not change what existing holders were given.
     */
    public List<Story> stories;
    /**
     * The trailing ": " lets the tag be used directly as a log prefix.
     *
     * Ends in ": " because it is used as a prefix in crash report logs.
     */
    public String logTag = StoryListAdapter.class.getName() + ": ";
    public boolean flag;
    public ProxyStoryListAdapter proxyAdapter;
    public List<Target<Drawable>> drawableTargets;
    /**
     * Given only to the topic picker holder (type 23). Every topic picker holder receives this
     * same button instance.
     */
    public AppCompatButton actionButton;
    /**
     * Given to the join-new-circle, other-cities and trending-tag holders (types 88, 89, 123 and
     * 125).
     */
    public ViewPager2 viewPager;
    public CardClickListener cardClickListener;
    public CompositeDisposable itemDisposables;
    public CompositeDisposable feedDisposables;
    public CompositeDisposable avatarRequest;
    public CompositeDisposable audioDisposable;

    /**
     * Every handler wraps its work in try/catch and only prints failures, so a Story missing a
     * field makes that tap do nothing rather than crash the feed. Handler names do not always
     * match their action; the action is noted at each one.
     *
     * Only the published-story holder (type 113) receives this listener. Every other holder that
     * takes a click listener gets cardClickListener instead.
     */
    public StoryCardClickListener storyCardClickListener = new StoryCardClickListener() {

        @Override
        public void onStoryTextClick(Story story, View view) {
            try {
                // Keys are set before any navigation so a crash in the handler below carries this
                // story's id and layout.
                FirebaseCrashlytics.getInstance().setCustomKey("storyId", getLogTag(StoryListAdapter.this) + story.getId());
                FirebaseCrashlytics.getInstance().setCustomKey("storyLayout", getLogTag(StoryListAdapter.this) + story.getLayout());

                // Media attached to the tapped view under R.id.imageLayout. It can be null, and
                // the image_gallery branch allows for that.
                Media media = (Media) view.getTag(R.id.imageLayout);
                Activity activity = Utility.getAppCompatActivity(view.getContext());
                // Video content takes precedence, so a story with video never reaches the image
                // gallery. Anything that is neither falls back to read-more as if tapped on
                // "body".
                if (Utility.hasVideoContent(story)) {
                    // Order of checks: a touch-point nudge wins over an ad, and an ad wins over
                    // playing straight away.
                    if (Utility.hasTouchPointAction(
                            "videoPlay")) {
                        Intent intent1 = new Intent(activity, TransparentActivity.class);
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent1.putExtra("nudge", "videoPlay");
                        ((AppCompatActivity) activity).startActivity(intent1);
                        activity.overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
                    }else if (Utility.isAdAvailable("videoPlay")) {
                        // When an interstitial is available, playback is not started here. It is
                        // handed to the shared Utility.customAdListener, replacing whatever was
                        // set there, and the ad is shown. The readMore actions below use the same
                        // hand-off.
                        Utility.customAdListener = () -> playVideoAndTrack(view, story, media);
                        Utility.showInterstitialForAction(activity, "videoPlay");
                    }else {
                        if (cardClickListener != null) {
                            ViewCompat.setTransitionName(view, story.getId());
                            androidx.core.util.Pair<View, String>[] transitionViews = new androidx.core.util.Pair[]{androidx.core.util.Pair.create(view, story.getId())};
                            cardClickListener.onMediaAction(story, stories.indexOf(story),
                                    media, media.getImgUrl(), transitionViews, null);
                        }
                        HashMap<String,Object> clevertapMap=Commons.INSTANCE.buildAnalyticsMap(story);

                        // Same analytics steps as playVideoAndTrack. Keep the two alike so the
                        // direct path and the after-ad path report VIDEO_PLAYED the same way.
                        String[] elements = new String[story.getContents().size()];
                        for (int i = 0; i < story.getContents().size(); i++) {
                            elements[i] = story.getContents().get(i).getId();
                        }
                        // Arrays.toString gives "[a, b]"; stripping the brackets leaves "a, b".
                        // The list is sent only when the story has more than one content item, so
                        // a single-item story sends no contentIds.
                        String mContents = Arrays.toString(elements).replaceAll("[\\[\\]]", "");

                        if(elements.length>1){
                            clevertapMap.put("contentIds",mContents);
                        }

                        clevertapMap.put("clickedFrom","body");
                        clevertapMap.put("isFollowed", Utility.isFollowerFlagged(story));
                        Utility.putChannelInfo(clevertapMap,story);
                        clevertapMap.put("storyNumber",story.getNumber()+"");

                        clevertapRepository.sendEvent("VIDEO_PLAYED",
                                clevertapMap, clevertapUtils.getCleverTapId());

                        Utility.cacheStoryIfEngaged(story,clevertapRepository,"video",0L);
                    }
                } else if (media != null && !TextUtils.isEmpty(media.getClickAction())
                        && "image_gallery".equals(media.getClickAction())) {
                    openImageGallery(view, story, media);
                } else {
                    // Falls back to the read-more handler with clickedFrom "body". That handler
                    // ignores stories whose storyFlag is set.
                    storyCardClickListener.onStoryTagClick(activity, story,"body");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Runs after the videoPlay interstitial and repeats the direct branch of onStoryTextClick.
        private void playVideoAndTrack(View view, Story story, Media media) {
            try {
                if (cardClickListener != null) {
                    ViewCompat.setTransitionName(view, story.getId());
                    androidx.core.util.Pair<View, String>[] transitionViews = new androidx.core.util.Pair[]{androidx.core.util.Pair.create(view, story.getId())};
                    cardClickListener.onMediaAction(story, stories.indexOf(story),
                            media, media.getImgUrl(), transitionViews, null);
                }
                HashMap<String,Object> clevertapMap=Commons.INSTANCE.buildAnalyticsMap(story);

                String[] elements = new String[story.getContents().size()];
                for (int i = 0; i < story.getContents().size(); i++) {
                    elements[i] = story.getContents().get(i).getId();
                }
                String mContents = Arrays.toString(elements).replaceAll("[\\[\\]]", "");

                if(elements.length>1){
                    clevertapMap.put("contentIds",mContents);
                }

                clevertapMap.put("clickedFrom","body");
                clevertapMap.put("isFollowed", Utility.isFollowerFlagged(story));
                Utility.putChannelInfo(clevertapMap,story);
                clevertapMap.put("storyNumber",story.getNumber()+"");

                clevertapRepository.sendEvent("VIDEO_PLAYED",
                        clevertapMap, clevertapUtils.getCleverTapId());
                Utility.cacheStoryIfEngaged(story,clevertapRepository,"video",0L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onStoryTagClick(Activity activity, Story story, String from) {
            try {
                // Flagged stories do nothing on this tap. Only unflagged ones go through the
                // nudge, ad or direct read-more.
                if (!story.isStoryFlag()) {
                    if (Utility.hasTouchPointAction(
                            "readMore")) {
                        Commons.INSTANCE.sendToTransparentActivity(activity, "readMore");
                    } else {
                        if (Utility.isAdAvailable("readMore")) {
                            Utility.customAdListener = () -> openReadMore(story, activity, from);
                            Utility.showInterstitialForAction(activity, "readMore");
                        } else {
                            openReadMore(story, activity, from);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void openReadMore(Story story, Activity activity, String from) {
            try {
                openStory(story, activity, false);
                // The story is opened first, and tracking runs on the executor, off the caller's
                // thread. An exception inside a submitted task is kept in the returned Future,
                // which is discarded, so the catch here never prints it.
                executor.submit(() -> trackReadMoreOpened(story, from));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void trackReadMoreOpened(Story story, String from) {
            HashMap<String,Object> clevertapMap= Commons.INSTANCE.buildAnalyticsMap(story);
            clevertapMap.put("viewType",story.getViewType());
            // Concatenating with "" turns a null into the text "null" rather than failing.
            // feedName and storyNumber below are sent the same way.
            clevertapMap.put("clickedFrom",""+from);
            clevertapMap.put("story_type",story.getLayout());
            // isOnlyText is reported only for the "inshort" layout. The null check keeps stories
            // without a layout from failing on equals.
            if(story.getLayout()!=null && story.getLayout().equals("inshort")){
                clevertapMap.put("isOnlyText",Utility.isGenericMediaAbsent(story));
            }
            clevertapMap.put("feedName",story.getFeedName()+"");
            clevertapMap.put("isFollowed",Utility.isFollowerFlagged(story));
            Utility.putChannelInfo(clevertapMap,story);
            clevertapMap.put("storyNumber",story.getNumber()+"");

            clevertapRepository.sendEvent("READMORE_CLICKED",
                    clevertapMap, clevertapUtils.getCleverTapId());
            Utility.cacheStoryIfEngaged(story,clevertapRepository,"read",0L);
        }

        private void openCtaComment(Story story, Activity activity) {
            try {
                openStory(story, activity, true);
                executor.submit(() -> trackCtaCommentOpened(story));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void trackCtaCommentOpened(Story story) {
            HashMap<String,Object> clevertapMap= Commons.INSTANCE.buildAnalyticsMap(story);
            Bundle clevertapBundle=new Bundle();

            // A story with no comments object is reported with a count of 0.
            if (story.getComments() != null) {
                clevertapMap.put("commentCount",story.getComments().getTotal());
                clevertapBundle.putString("commentCount",story.getComments().getTotal());
            } else {
                clevertapMap.put("commentCount",0);
                clevertapBundle.putString("commentCount","0");
            }
            clevertapMap.put("feedName",story.getFeedName()+"");
            Utility.putChannelInfo(clevertapMap,story);
            clevertapMap.put("from","cta_button");

            clevertapRepository.sendEvent("COMMENT_CLICKED",
                    clevertapMap, clevertapUtils.getCleverTapId());
            Utility.cacheStoryIfEngaged(story,clevertapRepository,"comment",0L);
        }

        private void openActionBarComment(Story story, Activity activity) {
            try {
                openStory(story, activity, true);
                executor.submit(() -> trackActionBarCommentOpened(story));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void trackActionBarCommentOpened(Story story) {
            HashMap<String,Object> clevertapMap=Commons.INSTANCE.buildAnalyticsMap(story);

            if (story.getComments() != null) {
                clevertapMap.put("commentCount",story.getComments().getTotal());
            } else {
                clevertapMap.put("commentCount",0);
            }
            clevertapMap.put("feedName",story.getFeedName()+"");
            Utility.putChannelInfo(clevertapMap,story);
            clevertapMap.put("from","action bar");

            clevertapRepository.sendEvent("COMMENT_CLICKED",
                    clevertapMap, clevertapUtils.getCleverTapId());
            Utility.cacheStoryIfEngaged(story,clevertapRepository,"comment",0L);
        }

        @Override
        public void onStoryShare(Activity activity, Story story) {
            try {
                // Flagged stories with a footer title share a poster. Unflagged stories need both
                // a header title and a subtitle, and the subtitle picks the action: "comment"
                // opens comments and "deeplink" opens the header route. Any other subtitle does
                // nothing.
                if (story.isStoryFlag() &&
                        story.getFooter() != null &&
                        !TextUtils.isEmpty(story.getFooter().getTitle())) {
                    logSharePoster(story);
                    sharePoster(story, activity);
                } else if (!story.isStoryFlag() &&
                        story.getHeader() != null &&
                        !TextUtils.isEmpty(story.getHeader().getTitle()) &&
                        !TextUtils.isEmpty(story.getHeader().getSubTitle())) {
                    if (story.getHeader().getSubTitle().equals("comment")) {
                        if (Utility.hasTouchPointAction(
                                "readMore")) {
                            Commons.INSTANCE.sendToTransparentActivity(activity, "readMore");
                        } else {
                            if (Utility.isAdAvailable("readMore")) {
                                Utility.customAdListener = () -> openCtaComment(story, activity);
                                Utility.showInterstitialForAction(activity, "readMore");
                            } else {
                                openCtaComment(story, activity);
                            }
                        }

                    } else if (story.getHeader().getSubTitle().equals("deeplink")) {
                        // A missing action or deeplink object ends in the catch below, so the tap
                        // has no effect, the same as an empty route.
                        String link = story.getHeader().getAction().getDeeplink().getRoute();
                        if (!TextUtils.isEmpty(link)) {
                            openFeedUrl(activity, link);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onStoryComment(Activity activity, Story story) {
            try {
                // Opens the first URL found in the story title. If none is found, get(0) throws
                // and the catch swallows it, so the tap has no effect.
                String url = Utility.extractUrls(story.getTitle()).get(0);
                Utility.handleDeeplink(url, activity, circleService);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onStoryLike(Activity activity, Story story) {
            try {
                // Opens the story locality deeplink and logs location_clicked_story. With an empty
                // deeplink nothing opens and nothing is logged.
                if (!TextUtils.isEmpty(story.getStoryLocality().getDeeplink())) {
                    openFeedUrl(activity, story.getStoryLocality().getDeeplink());
                    executor.submit(() -> trackLocationClick(story));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void trackLocationClick(Story story) {
            HashMap<String,Object> clevertapMap=Commons.INSTANCE.buildAnalyticsMap(story);
            clevertapMap.put("clicked_from","feed");
            clevertapMap.put("story_type",story.getLayout());
            clevertapMap.put("feedName",story.getFeedName()+"");
            Utility.putChannelInfo(clevertapMap,story);

            clevertapRepository.sendEvent("location_clicked_story", clevertapMap,
                    clevertapUtils.getCleverTapId());
        }

        @Override
        public void onStoryMenuOpen(Activity activity, Story story, View view) {
            try {
                Bundle bundle = new Bundle();
                bundle.putString("type", "stories");
                bundle.putString("value", story.getId());
                bundle.putParcelable("story", story);
                ReportPopupWindow reportPopupWindow = new ReportPopupWindow(activity,
                        bundle, circleService, clevertapRepository, clevertapUtils);
                reportPopupWindow.setWindowLayoutMode(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                showStoryMenu(reportPopupWindow, view);
                // showAsDropDown places the popup below the anchor. The y offset of -height plus
                // margin40 lifts it back so its top sits margin40 below the anchor's top. With a
                // 120px anchor and a 48px dimension, the offset is -72.
                reportPopupWindow.showAsDropDown(view, 0, -view.getHeight() + (int) view.getContext().getResources().getDimension(R.dimen.margin40),
                        Gravity.END);
                reportPopupWindow.setStoryDispatcher(StoryListAdapter.this);
                reportPopupWindow.setActionListener(actionListener);
                // The stored menu-open count is raised at most once while Constants.nudgeShown
                // stays false. Setting nudgeShown right after stops later openings from counting.
                if (!Constants.nudgeSeen && !Constants.nudgeShown) {
                    int timesShown = PreferenceManager.getTimesMenuShown();
                    timesShown++;
                    PreferenceManager.setTimesMenuShown(timesShown);
                }
                Constants.nudgeShown = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onStoryImageClick(Activity activity, Story story, View view) {
            try {

                // getSharingEnabled returns a Boolean, and null is treated like false, which shows
                // the cannot-share toast.
                if(story.getSharingEnabled()!=null && story.getSharingEnabled()) {

                    if (Utility.hasTouchPointAction("mediaShare")){
                        Commons.INSTANCE.sendNudgeFromView(view, "mediaShare");
                    } else {
                        AppCompatImageView iconView = view.findViewById(R.id.ivShare);
                        if (Utility.hasVideoContent(story)) {
                            // Video stories are shared as "actual" and the rest as "preview". The
                            // type is stored on the story before actionListener receives it with
                            // "local_download".
                            story.setShareType("actual");
                        } else {
                            story.setShareType("preview");
                        }
                        // The share tally is raised once per story, because the flag stops repeat
                        // taps from counting again. A total of 10 becomes 11 on the first tap and
                        // stays 11 on later taps. shareCount is read after this, so it reports 11
                        // both times.
                        if (!story.getActivity().getShare().isFlag()) {
                            story.getActivity().getShare().setTotal(story.getActivity().getShare().getTotal() + 1);
                            story.getActivity().getShare().setFlag(true);
                            iconView.setImageResource(R.drawable.share_selected);
                        }
                        long shareCount = story.getActivity().getShare().getTotal();
                        actionListener.onActionResult("local_download", story);

                        HashMap<String, Object> clevertapMap = Commons.INSTANCE.buildAnalyticsMap(story);
                        clevertapMap.put("medium", "share");
                        clevertapMap.put("shareType", story.getShareType());
                        clevertapMap.put("shareCount", String.valueOf(shareCount));
                        clevertapMap.put("clicked_from", "main activity");
                        clevertapMap.put("story_type", story.getLayout());
                        clevertapMap.put("feedName", story.getFeedName() + "");
                        Utility.putChannelInfo(clevertapMap, story);
                        clevertapMap.put("storyNumber", story.getNumber() + "");

                        clevertapRepository.sendEvent("SHARE_CLICKED",
                                clevertapMap, clevertapUtils.getCleverTapId());
                        Utility.cacheStoryIfEngaged(story, clevertapRepository, "share", 0L);
                    }
                } else {
                    showCantShareToast();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onStoryAvatarClick(Activity activity, Story story, View view) {
            try {

                if(story.getSharingEnabled()!=null && story.getSharingEnabled()) {

                    if (Utility.hasTouchPointAction("whatsappShare")){
                        Commons.INSTANCE.sendNudgeFromView(view, "whatsappShare");
                    } else {
                        AppCompatImageView iconView = view.findViewById(R.id.ivDownload);

                // This path raises the download tally, not the share one, with the same
                // once-per-story flag. The share type is set to "link" before actionListener gets
                // the story with "local_share".
                if (!story.getActivity().getDownload().isFlag()) {
                    story.getActivity().getDownload().setTotal(story.getActivity().getDownload().getTotal() + 1);
                    story.getActivity().getDownload().setFlag(true);
                    iconView.setImageResource(R.drawable.ic_download_selected);
                }
                long shareCount = story.getActivity().getDownload().getTotal();
                story.setShareType("link");
                actionListener.onActionResult("local_share", story);

                HashMap<String, Object> clevertapMap = Commons.INSTANCE.buildAnalyticsMap(story);
                clevertapMap.put("medium", "whatsapp");
                clevertapMap.put("shareType", story.getShareType());
                clevertapMap.put("shareCount", String.valueOf(shareCount));
                clevertapMap.put("clicked_from", "feedPage");
                clevertapMap.put("story_type", story.getLayout());
                clevertapMap.put("feedName", story.getFeedName() + "");
                Utility.putChannelInfo(clevertapMap, story);
                clevertapMap.put("storyNumber", story.getNumber() + "");

                clevertapRepository.sendEvent("SHARE_CLICKED",
                        clevertapMap, clevertapUtils.getCleverTapId());
                Utility.cacheStoryIfEngaged(story, clevertapRepository, "share", 0L);
                }
                } else {
                    showCantShareToast();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onStoryPin(Activity activity, Story story) {
            try {

                // With a visible channel, a tag-model story opens the reporter profile (or the
                // browse-profile nudge), and any other story opens the channel deeplink and logs
                // the click. With no visible channel, the profile path is taken.
                if (story.getChannelInfo()!=null && story.getChannelInfo().isVisible()) {

                    if (story.getTagInfo() != null && story.getTagInfo().isTagModel()) {
                        if(Utility.shouldShowProfileBrowseNudge(story.getProfile(), null, null)){
                            Commons.INSTANCE.sendToTransparentActivity(activity,"browseProfile");
                        }else{
                            openReporterProfile(story);
                        }
                    }else{
                        openFeedUrl(activity, story.getChannelInfo().getDeeplink());
                        executor.submit(() -> trackChannelClick(story));
                    }
                } else {
                    if(Utility.shouldShowProfileBrowseNudge(story.getProfile(), null, null)){
                        Commons.INSTANCE.sendToTransparentActivity(activity, "browseProfile");
                    }else{
                        openReporterProfile(story);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void trackChannelClick(Story story) {
            HashMap<String,Object> clevertapMap=Commons.INSTANCE.buildAnalyticsMap(story);
            clevertapMap.put("clicked_from","feed");
            clevertapMap.put("story_type",story.getLayout());
            clevertapMap.put("feedName",story.getFeedName()+"");
            Utility.putChannelInfo(clevertapMap,story);

            clevertapRepository.sendEvent("channel_clicked_story", clevertapMap,
                    clevertapUtils.getCleverTapId());
        }

        @Override
        public void onStoryPublishedState(Activity activity, Story story, View view, boolean isAdded, PublishedStoryItemBinding storyItemBinding) {
            try {

                if(story.getSharingEnabled()!=null && story.getSharingEnabled()) {

                    // isAdded picks between the reactions view and the published-story tooltip.
                    // Both anchor on actionCommentShare inside feedbackTextLayout.
                    if (isAdded) {
                        showReactionsWithBinding(story, view, storyItemBinding.feedbackTextLayout.findViewById(R.id.actionCommentShare),
                                storyItemBinding);
                    } else {
                        showPublishedStoryTooltip(story, storyItemBinding.feedbackTextLayout.findViewById(R.id.actionCommentShare),
                                storyItemBinding);
                    }
                } else {
                    showCantReactToast();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onStoryHide(Activity activity, Story story) {
            try {
                // Opens the reporter profile, or the browse-profile nudge when Utility says that
                // should come first.
                if(Utility.shouldShowProfileBrowseNudge(story.getProfile(), null, null)){
                    Commons.INSTANCE.sendToTransparentActivity(activity,"browseProfile");
                }else{
                    openReporterProfile(story);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onStoryDelete(Activity activity, Story story) {
            try {

                // Opens the story's comments from the action bar, behind the same nudge and ad
                // checks as read-more. When sharing is off or null, the comment-disabled message
                // is shown instead.
                if(story.getSharingEnabled()!=null && story.getSharingEnabled()) {
                    if (Utility.hasTouchPointAction(
                            "readMore")) {
                        Commons.INSTANCE.sendToTransparentActivity(activity, "readMore");
                    } else {
                        if (Utility.isAdAvailable("readMore")) {
                            Utility.customAdListener = () -> openActionBarComment(story, activity);
                            Utility.showInterstitialForAction(activity, "readMore");
                        } else {
                            openActionBarComment(story, activity);
                        }
                    }
                } else {
                    showCommentDisabled();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onStoryReport(Activity activity, Story story) {
            try {
                // A null deletion reason ends in the catch, the same as an empty rules deeplink.
                if (!TextUtils.isEmpty(story.getDeletionReason().getRulesDeeplink())) {
                    openFeedUrl(activity, story.getDeletionReason().getRulesDeeplink());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onStoryEdit(Activity activity, Story story) {
            try {
                // Opens the channel deeplink and logs channel_clicked_story, the same event
                // trackChannelClick sends.
                if (!TextUtils.isEmpty(story.getChannelInfo().getDeeplink())) {
                    openFeedUrl(activity, story.getChannelInfo().getDeeplink());
                    executor.submit(() -> trackChannelStoryClick(story));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void trackChannelStoryClick(Story story) {
            HashMap<String,Object> clevertapMap=Commons.INSTANCE.buildAnalyticsMap(story);
            clevertapMap.put("clicked_from","feed");
            clevertapMap.put("story_type",story.getLayout());
            clevertapMap.put("feedName",story.getFeedName()+"");
            Utility.putChannelInfo(clevertapMap,story);

            clevertapRepository.sendEvent("channel_clicked_story", clevertapMap,
                    clevertapUtils.getCleverTapId());
        }

        @Override
        public void onStoryLinkClick(Activity activity, Story story,String from) {
            try{
                // Only the first creator reward is used. An empty or null list throws into the
                // catch, and nothing opens.
                CreatorReward creatorReward = story.getCreatorRewards().get(0);
                if(!TextUtils.isEmpty(creatorReward.getDeeplink())){
                    openFeedUrl(activity, creatorReward.getDeeplink());
                    executor.submit(() -> trackContributorBadge(creatorReward, from));
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        private void trackContributorBadge(CreatorReward reward, String from) {
            HashMap<String,Object> clevertapMap=new HashMap<>();
            clevertapMap.put("type",""+reward.getLabel());
            clevertapMap.put("clickedFrom",""+from);

            clevertapRepository.sendEvent("contributor_badge_clicked",
                    clevertapMap, clevertapUtils.getCleverTapId());
        }

        @Override
        public void onStoryMediaClick(Story story, View view) {
            try {

                if (Utility.hasTouchPointAction("readMore")) {
                    Commons.INSTANCE.sendNudgeFromView(view, "readMore");
                } else {
                    if (Utility.isAdAvailable("readMore")) {
                        // Behind an ad, the gallery opens through openGalleryFromMedia, which can
                        // defer the launch. The direct path below launches at once and also adds a
                        // transitionName extra.
                        Utility.customAdListener = () -> openGalleryFromMedia(view, story);
                        Utility.showInterstitialForAction(
                                Utility.getAppCompatActivity(view.getContext()), "readMore");
                    } else {
                        // The activity_change_action broadcast goes out before analytics and the
                        // gallery launch.
                        LocalBroadcastManager.getInstance(view.getContext()).sendBroadcast(new Intent("news.circle.circle.activity_change_action"));
                        Activity activity = Utility.getAppCompatActivity(view.getContext());
                        String transitionName = (String) view.getTag(R.id.media_layout);

                        HashMap<String,Object> clevertapMap=Commons.INSTANCE.buildAnalyticsMap(story);
                        clevertapMap.put("clickedFrom","body");
                        Utility.putChannelInfo(clevertapMap,story);
                        clevertapMap.put("storyNumber",story.getNumber()+"");

                        clevertapRepository.sendEvent("GALLERY_CLICKED",
                                clevertapMap, clevertapUtils.getCleverTapId());
                        Utility.cacheStoryIfEngaged(story,clevertapRepository,"gallery",0L);

                        Intent galleryIntent = new Intent(activity, ImageGalleryActivity.class);
                        String jsonStory = new Gson().toJson(story, Story.class);
                        galleryIntent.putExtra("mediaId", transitionName);
                        galleryIntent.putExtra("story", jsonStory);
                        galleryIntent.putExtra("userRole", Constants.channelRole);
                        galleryIntent.putExtra("channelId", Constants.channelId);
                        galleryIntent.putExtra("channelName", Constants.channelName);
                        // Transition name built from "image-", the story id and a number in [0,
                        // 0.1). With id "s1" and Math.random() returning 0.42, it is
                        // "image-s10.042".
                        galleryIntent.putExtra("transitionName", "image-" + story.getId() + Math.random() / 10.0);
                        ((AppCompatActivity) activity).startActivityForResult(galleryIntent, 39824,
                                Commons.INSTANCE.getTransitionBundle(view, transitionName));
                        if (Commons.INSTANCE.isAnimationAllowed()) {
                            activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void openGalleryFromMedia(View view, Story story) {
            try {
                Intent intent = new Intent("news.circle.circle.activity_change_action");
                LocalBroadcastManager.getInstance(view.getContext()).sendBroadcast(intent);
                AppCompatActivity activity = Utility.getAppCompatActivity(view.getContext());
                String transitionName = (String) view.getTag(R.id.media_layout);

                HashMap<String,Object> clevertapMap=Commons.INSTANCE.buildAnalyticsMap(story);
                clevertapMap.put("clickedFrom","body");
                Utility.putChannelInfo(clevertapMap,story);
                clevertapMap.put("storyNumber",story.getNumber()+"");

                clevertapRepository.sendEvent("GALLERY_CLICKED",
                        clevertapMap, clevertapUtils.getCleverTapId());
                Utility.cacheStoryIfEngaged(story,clevertapRepository,"gallery",0L);

                Intent galleryIntent = new Intent(activity, ImageGalleryActivity.class);
                String jsonStory = new Gson().toJson(story, Story.class);
                galleryIntent.putExtra("mediaId", transitionName);
                galleryIntent.putExtra("story", jsonStory);
                galleryIntent.putExtra("userRole", Constants.channelRole);
                galleryIntent.putExtra("channelId", Constants.channelId);
                galleryIntent.putExtra("channelName", Constants.channelName);
                // After an interstitial the host activity may not be resumed yet. When it
                // implements ActivityResumeListener, the launch waits for runOnResume; otherwise
                // it starts at once.
                if (activity instanceof ActivityResumeListener) {
                    ((ActivityResumeListener) activity).runOnResume(() -> startGalleryActivity(activity, galleryIntent, view, transitionName));
                } else {
                    startGalleryActivity(activity, galleryIntent, view, transitionName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Always returns null.
        private Unit startGalleryActivity(AppCompatActivity activity,
                                         Intent galleryIntent,
                                         View view, String transitionName) {
            // Same request code as the direct launch in onStoryMediaClick, so both gallery
            // launches return results under one code.
            activity.startActivityForResult(galleryIntent, 39824,
                    Commons.INSTANCE.getTransitionBundle(view, transitionName));
            if (Commons.INSTANCE.isAnimationAllowed()) {
                activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
            return null;
        }
    };
    /**
     * Starts at -1, meaning no position has been set yet.
     *
     * -1 means no position is selected yet. It is set on every extra-holder bind.
     *
     * -1 means no item is selected. moveItem skips its check in that case.
     *
     * -1 means no row is autoplaying.
     *
     * Starts at -1, which is outside every valid adapter position.
     */
    public int selectedPosition = NO_SELECTION;
    /**
     * Starts as an empty string rather than null. Only the string held when a topic picker holder
     * is constructed is passed to it, so a later change reaches only topic picker holders created
     * after the change.
     */
    public String searchQuery = "";
    public Set<String> channelIds;
    public Story currentStory;


    public StoryListAdapter(
                            ClevertapRepository clevertapRepository,
                            Context context,
                            ClevertapUtils clevertapUtils,
                            CircleService circleService,
                            ProxyStoryListAdapter proxyAdapter) {
        // Scroll listener that reports how far the explore list was scrolled; it is not attached here.
        new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                super.onScrollStateChanged(view, newState);
                // One event is sent when a scroll settles,
                // not on every frame. The Story is read from the RecyclerView's own tag, which has
                // to hold the parent story for the ids below.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) view.getLayoutManager();
                    if (layoutManager != null) {
                        Story story = (Story) view.getTag();
                        int lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();
                        if (lastVisiblePosition != RecyclerView.NO_POSITION) {
                            Pair<Integer, Integer> pair = new Pair<>(lastVisiblePosition,
                                    view.getAdapter().getItemCount());
                            HashMap<String, Object> clevertapMap = new HashMap<>();
                            clevertapMap.put("fid", story.getId());
                            clevertapMap.put("size", pair.second);
                            clevertapMap.put("position", pair.first);
                            clevertapMap.put("id", Utility.firstUnderscoreSegment(story.getId()));
                            // Integer percentage from the zero-based index of the last fully
                            // visible row, so it never reaches 100. With 20 items and index 19
                            // last visible it is 19*100/20 = 95; with index 4 it is 20. The -1
                            // check above means at least one item exists, so the size is never
                            // zero here.
                            clevertapMap.put("percentage", pair.first * 100 / pair.second);
                            StoryListAdapter.this.clevertapRepository.sendEvent("EXPLORE_SCROLLED",
                                    clevertapMap, StoryListAdapter.this.clevertapUtils.getCleverTapId());
                        }
                    }
                }
            }
        };
        // Only the application context is kept, so the adapter holds no activity. Glide below
        // still uses the given context, so its requests follow that context's lifecycle.
        this.context = context.getApplicationContext();
        this.circleService = circleService;
        this.clevertapUtils = clevertapUtils;
        this.clevertapRepository=clevertapRepository;
        this.proxyAdapter = proxyAdapter;

        glideRequestManager = Glide.with(context);

        stories = new ArrayList<>();
        seenIds = new HashSet<>();
        channelIds = PreferenceManager.getSeenPolls();

        // Sentinel footer item with id "footer", span size 12 and view type -1. It is not added to
        // stories here.
        currentStory = new Story();
        currentStory.setId("footer");
        currentStory.setSpanSize(12);
        currentStory.setViewType(-1);

        disposables = new CompositeDisposable();
        avatarRequest = new CompositeDisposable();
        audioDisposable = new CompositeDisposable();

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // Done last so the proxy receives an adapter whose fields are already set.
        proxyAdapter.setListAdapter(this);
    }

    /**
     * Logs the search see-all event and opens the footer deeplink
     */
    private void openFooterDeeplink(Story story, View v) {
        // The analytics event is sent before the footer route is resolved. If any link in the
        // footer chain is null, the event still goes out but nothing opens.
        try {
            HashMap<String, Object> data = Commons.INSTANCE.buildAnalyticsMap(story);
            data.put("resultType", "circles");
            clevertapRepository.sendEvent("SEARCH_SEE_ALL", data, clevertapUtils.getCleverTapId());
            String url = story.getFooter().getAction().getDeeplink().getRoute();
            openFeedUrl(Utility.getAppCompatActivity(v.getContext()), url);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The id is removed from seenIds before the row is rebound, so the rebind does not see the
     * story as seen. A toast then asks the user to vote again.
     */
    private void onVoteErrorRetry(Story story, Throwable e) throws Exception {
        seenIds.remove(story.getId());
        notifyItemChanged(stories.indexOf(story));
        Toast.makeText(context, Utility.getLocalizedString(context, "label_vote_again", R.string.label_vote_again), Toast.LENGTH_LONG).show();
        Timber.e(e);
    }


    /**
     * The one-element array lets the caller's click listener keep mutable state. When it is true,
     * this call shows the full text with a bold "less" suffix and sends "expand". Otherwise it
     * shows the first 40 characters with a "see more" suffix and sends "collapse".
     */
    private void toggleDescription(boolean[] isExpanded, Content content, CircleSearchViewHolder holder, Story story, View view) {
        try {
            if (isExpanded[0]) {
                isExpanded[0] = false;
                String des = content.getLongText();
                des = des.concat(" ");
                des += ("<b>" + Utility.getLocalizedString(context, "str_less", R.string.str_less) + "</b>");
                // From API 24 the two-argument fromHtml is used. Older devices only have the
                // single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    holder.descriptionText.setText(Html.fromHtml(des, Html.FROM_HTML_MODE_COMPACT));
                } else {
                    holder.descriptionText.setText(Html.fromHtml(des));
                }

                HashMap<String, Object> data = Commons.INSTANCE.buildAnalyticsMap(story);
                data.put("action", "expand");
                clevertapRepository.sendEvent("CIRCLE_DESCRIPTION_CLICKED", data, clevertapUtils.getCleverTapId());

            } else {

                isExpanded[0] = true;
                // The long text must have at least 40 characters, or substring throws. The catch
                // below then leaves the displayed text unchanged, but the flag has already
                // flipped.
                String des = content.getLongText().substring(0, 40);
                des = des + "...";
                des += ("<b>" + Utility.getLocalizedString(context, "label_see_more", R.string.label_see_more) + "</b>");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    holder.descriptionText.setText(Html.fromHtml(des, Html.FROM_HTML_MODE_COMPACT));
                } else {
                    holder.descriptionText.setText(Html.fromHtml(des));
                }

                HashMap<String, Object> data = Commons.INSTANCE.buildAnalyticsMap(story);
                data.put("action", "collapse");
                clevertapRepository.sendEvent("CIRCLE_DESCRIPTION_CLICKED", data, clevertapUtils.getCleverTapId());

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The vote is counted locally by setting the flag and adding one to the total before the row
     * is rebound. This lets the card show the new count without a refetch.
     */
    private void onVoteSuccess(Story story, VoteActivity voteActivity, boolean expired, Option o, JsonElement callback) throws Exception {
        seenIds.remove(story.getId());
        voteActivity.setFlag(true);
        voteActivity.setTotal(voteActivity.getTotal() + 1);
        notifyItemChanged(stories.indexOf(story));

        HashMap<String, Object> properties = new HashMap<>();
        properties.put("status", "success");
        properties.put("fid", story.getId());
        properties.put("storyId", Utility.firstUnderscoreSegment(story.getId()));
        properties.put("poll_expired", expired);
        // Only "pledge" and "text" options send an event. Any other option type records the vote
        // without analytics.
        if (TextUtils.equals(o.getType(), "pledge")) {
            clevertapRepository.sendEvent("ACTION_PLEDGED", properties, clevertapUtils.getCleverTapId());
        } else if (TextUtils.equals(o.getType(), "text")) {
            clevertapRepository.sendEvent("ACTION_VOTED", properties, clevertapUtils.getCleverTapId());
        }
    }

    /**
     * Indices are passed as strings. An item not found in its list gives "-1".
     */
    private void openChannelFromSearch(Story story, Content content, View v) {
        try {

            HashMap<String, Object> data = Commons.INSTANCE.buildAnalyticsMap(story);
            data.put("story_type", "" + story.getLayout());
            data.put("feedName", "" + story.getFeedName());
            data.put("channelId", "" + content.getId());
            data.put("channelName", "" + content.getTitle());

            if (content.isContentFlag()) {
                data.put("channelJoined", "true");
            } else {
                data.put("channelJoined", "false");
            }
            data.put("exploreSource", "search_card");

            clevertapRepository.sendEvent("channel_explore_clicked", data, clevertapUtils.getCleverTapId());


            Intent intent = new Intent(context, ChannelActivity.class);
            // NEW_TASK lets startActivity work when the adapter's context is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("channelId", content.getId());
            intent.putExtra("storyIndex", String.valueOf(stories.indexOf(story)));
            intent.putExtra("contentIndex", String.valueOf(story.getContents().indexOf(content)));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Same steps as onVoteErrorRetry: clear the seen id, rebind, show the vote-again toast, and
     * log the error.
     */
    private void onVoteErrorAgain(Story story, Throwable e) throws Exception {
        seenIds.remove(story.getId());
        notifyItemChanged(stories.indexOf(story));
        Toast.makeText(context, Utility.getLocalizedString(context, "label_vote_again", R.string.label_vote_again), Toast.LENGTH_LONG).show();
        Timber.e(e);
    }

    private void sendRefreshProfileBroadcast(View view) {
        try {
            // A broadcast with the action "refresh_profile_tab". The view argument is not used.
            Intent intent = new Intent("refresh_profile_tab");
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The action argument is ignored. This only replays a click on the view, for use as a tooltip
     * callback.
     */
    public static void triggerViewClick(View view, String action) {
        try {
            view.performClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like openChannelFromSearch, but the content index comes from the caller's list and
     * story_type is not converted to a string. fromHomeFeed is added only when the story flag is
     * set.
     */
    private void openChannelFromFeed(Story story, Content content, List contents, View v) {
        try {
            HashMap<String, Object> data = Commons.INSTANCE.buildAnalyticsMap(story);
            data.put("story_type", story.getLayout());
            data.put("feedName", "" + story.getFeedName());
            data.put("channelId", "" + content.getId());
            data.put("channelName", "" + content.getTitle());

            if (content.isContentFlag()) {
                data.put("channelJoined", "true");
            } else {
                data.put("channelJoined", "false");
            }
            data.put("exploreTopTabType", PreferenceManager.getExploreTopTabType());
            clevertapRepository.sendEvent("channel_explore_clicked", data, clevertapUtils.getCleverTapId());

            Intent intent = new Intent(context, ChannelActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("channelId", content.getId());
            intent.putExtra("storyIndex", String.valueOf(stories.indexOf(story)));
            intent.putExtra("contentIndex", String.valueOf(contents.indexOf(content)));
            if (story.isStoryFlag()) {
                intent.putExtra("fromHomeFeed", true);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The reaction is applied to the story first, so the listener and both analytics events see
     * the updated state.
     */
    private void onReactionClicked(Story story, View view, String likeType) {
        Utility.applyReaction(story, likeType);
        if (cardClickListener != null) {
            cardClickListener.onStoryAction(story, likeType);
        }
        story.setProgress(1);
        onStoryShared(story);
        HashMap<String, Object> data = Commons.INSTANCE.buildAnalyticsMap(story);
        data.put("medium", "reaction");
        data.put("story_id", story.getId());
        data.put("clicked", likeType);
        data.put("from", "feed");
        data.put("feedName", "" + story.getFeedName());

        // Channel values held globally in Constants take precedence over the story's own channel
        // info.
        if (!TextUtils.isEmpty(Constants.channelId)) {
            data.put("channelId", Constants.channelId);
        } else {
            Utility.putChannelInfo(data, story);
        }

        if (!TextUtils.isEmpty(Constants.channelName)) {
            data.put("channelName", Constants.channelName);
        }
        // channelJoined is sent only when a role is known. The role "none" means not joined.
        if (!TextUtils.isEmpty(Constants.channelRole)) {
            data.put("channelRole", Constants.channelRole);
            if (!"none".equals(Constants.channelRole)) {
                data.put("channelJoined", "true");
            } else {
                data.put("channelJoined", "false");
            }
        }

        clevertapRepository.sendEvent("REACTION_CLICKED", data, clevertapUtils.getCleverTapId());
        Utility.cacheStoryIfEngaged(story, clevertapRepository, "react", 0L);

        Bundle params = new Bundle();
        params.putString("medium", "reaction");
        params.putString("story_id", story.getId());
        params.putString("clicked", likeType);
        params.putString("from", "Main activity");
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        logger.logEvent("REACTION_CLICKED", params);
        // show the comment tooltip if it hasn't been shown yet
        if (!PreferenceManager.getCommentTooltip()) {
            // The tooltip's click is forwarded as a click on the reaction view. The type it passes
            // is ignored.
            TooltipClickAction action = type -> triggerViewClick(view, type);
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            // This is left plus right, which is twice the horizontal centre. For example, left 100
            // and right 200 give 300, while the centre is 150.
            int x = rect.right + rect.left;
            AppCompatActivity activity = Utility.getAppCompatActivity(view.getContext());
            PopupWindow popupWindow = new HomePageTooltipPopupWindow(activity, x, "comment", action);
            popupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.getContentView().getMeasuredHeight();

            // A negative y offset places the popup above the anchor's top edge, by the popup's
            // height plus a 64dp gap. With a 48px view and a 100px popup the offset is -(48 + 100
            // + 64dp in px).
            popupWindow.showAsDropDown(view, 0, -view.getHeight() - popupWindow.getHeight() - Commons.INSTANCE.dpToPxInt(64), 0);
            // The flag is set only after showDropDown returns, so the tooltip appears once per
            // install unless showing throws first.
            PreferenceManager.markCommentTooltipShown();

        }
    }

    /**
     * Nothing happens, and no event is sent, when the story has no deeplink.
     */
    private void onHomeSearchClicked(Story story, View v) {
        try {
            if (!TextUtils.isEmpty(story.getDeepLink())) {
                HashMap<String, Object> data = Commons.INSTANCE.buildAnalyticsMap(story);
                clevertapRepository.sendEvent("Home_search_clicked", data, clevertapUtils.getCleverTapId());
                openFeedUrl(Utility.getAppCompatActivity(v.getContext()), story.getDeepLink());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Same as triggerViewClick. The action argument is ignored.
     */
    public static void triggerViewClickFromReaction(View view, String action) {
        try {
            view.performClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs for 400 ms with ease-in and ease-out. Each frame's value is passed to
     * applyAnimatedHeight.
     */
    public static void animateViewHeight(View view, int start, int end) {
        try {
            final ValueAnimator widthAnimator = ValueAnimator.ofInt(start, end).setDuration(400L);
            widthAnimator.addUpdateListener(animation -> updateHeightFromAnimator(view, animation));

            final AnimatorSet animSet = new AnimatorSet();
            animSet.setInterpolator(new AccelerateDecelerateInterpolator());
            animSet.play(widthAnimator);
            animSet.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the first content's action is read. A null action does nothing, and an unknown action
     * type does nothing.
     */
    private void onStoryActionClicked(Story story, View view) {
        try {
            Content content = story.getContents().get(0);
            int viewType = story.getViewType();
            Action action = content.getAction();
            if (action == null) return;
            if (!TextUtils.isEmpty(action.getType()) && action.getType().equals("tehsil_picker")) {
                AppCompatActivity activity = Utility.getAppCompatActivity(view.getContext());
                // The thana picker needs an AppCompatActivity. Without one, the tap is ignored.
                if (activity != null) {
                    ChooseThanaDialog dialog = new ChooseThanaDialog(activity, creationViewModel, editProfileViewModel);
                    dialog.setAnalytics(clevertapRepository, clevertapUtils);
                    dialog.setOnActionListener(actionListener);
                    dialog.setStory(story);
                    dialog.setCancelable(true);
                    dialog.show();
                }
            } else if (TextUtils.equals("navigate", action.getType())) {
                Deeplink d = action.getDeeplink();
                // For "navigate", an empty route is ignored. A null deeplink throws and is caught
                // below.
                if (!TextUtils.isEmpty(d.getRoute())) {
                    Activity activity = Utility.getAppCompatActivity(view.getContext());
                    String url = d.getRoute();
                    handleCampaignUri(activity, url, story, false);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Long-press path. Unlike onReactionClicked, it does not set progress, call onStoryShared, or
     * log the Facebook event.
     */
    private void onReactionLongClicked(Story story, PublishedStoryItemBinding binding, View view, String likeType) {
        Log.d("eddadnad", " long clicked");
        Utility.applyReaction(story, likeType);
        if (cardClickListener != null) {
            cardClickListener.onStoryAction(story, likeType);
        }
        try {
            // If the story is not in the list, indexOf gives -1 and set throws. That exception is
            // caught here, so the in-place rebind below still runs.
            int position = stories.indexOf(story);
            stories.set(position, story);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The reaction row is rebound directly through the binding instead of calling
        // notifyItemChanged.
        Utility.bindReactionsAndComments(binding.moderationReason, (AppCompatImageView) binding.feedbackTextLayout.findViewById(R.id.feedback_action1_icon),
                story, clevertapRepository, clevertapUtils, null, true, true);

        HashMap<String, Object> data = Commons.INSTANCE.buildAnalyticsMap(story);
        data.put("medium", "reaction");
        data.put("story_id", story.getId());
        data.put("clicked", likeType);
        data.put("from", "feed");
        data.put("feedName", "" + story.getFeedName());
        Utility.putChannelInfo(data, story);
        clevertapRepository.sendEvent("REACTION_CLICKED", data, clevertapUtils.getCleverTapId());
        Utility.cacheStoryIfEngaged(story, clevertapRepository, "react", 0L);

        // show the comment tooltip if it hasn't been shown yet
        if (!PreferenceManager.getCommentTooltip()) {
            TooltipClickAction action = type -> triggerViewClickFromReaction(view, type);
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            int x = rect.right + rect.left;
            AppCompatActivity activity = Utility.getAppCompatActivity(view.getContext());
            PopupWindow popupWindow = new HomePageTooltipPopupWindow(activity, x, "comment", action);
            popupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.getContentView().getMeasuredHeight();

            popupWindow.showAsDropDown(view, 0, -view.getHeight() - popupWindow.getHeight() - Commons.INSTANCE.dpToPxInt(64), 0);
            PreferenceManager.markCommentTooltipShown();
        }

    }

    /**
     * The feedback event is logged before the dialog opens. The story is rebound after the dialog
     * is shown.
     */
    private void onJobFoundYes(JobSearchNudgeViewHolder holder, Story story, View view) {
        try {
            trackJobFeedback("yes");
            AppCompatActivity activity = Utility.getAppCompatActivity(holder.yesButton.getContext());
            JobFoundOrNotDialog dialog = new JobFoundOrNotDialog(activity, true, story.getContents().get(0), clevertapRepository, clevertapUtils);
            dialog.setCancelable(true);
            dialog.show();
            bindStory(story);
            sendSessionCount(Utility.getAppCompatActivity(holder.yesButton.getContext()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    /**
     * Same as onReactionClicked without the comment tooltip.
     */
    private void sendReactionEvent(Story story, String likeType) {
        Utility.applyReaction(story, likeType);
        if (cardClickListener != null) {
            cardClickListener.onStoryAction(story, likeType);
        }
        story.setProgress(1);
        onStoryShared(story);
        HashMap<String, Object> data = Commons.INSTANCE.buildAnalyticsMap(story);
        data.put("medium", "reaction");
        data.put("story_id", story.getId());
        data.put("clicked", likeType);
        data.put("from", "feed");
        data.put("feedName", "" + story.getFeedName());

        if (!TextUtils.isEmpty(Constants.channelId)) {
            data.put("channelId", Constants.channelId);
        } else {
            Utility.putChannelInfo(data, story);
        }

        if (!TextUtils.isEmpty(Constants.channelName)) {
            data.put("channelName", Constants.channelName);
        }
        if (!TextUtils.isEmpty(Constants.channelRole)) {
            data.put("channelRole", Constants.channelRole);
            if (!"none".equals(Constants.channelRole)) {
                data.put("channelJoined", "true");
            } else {
                data.put("channelJoined", "false");
            }
        }

        clevertapRepository.sendEvent("REACTION_CLICKED", data, clevertapUtils.getCleverTapId());
        Utility.cacheStoryIfEngaged(story, clevertapRepository, "react", 0L);

        Bundle params = new Bundle();
        params.putString("medium", "reaction");
        params.putString("story_id", story.getId());
        params.putString("clicked", likeType);
        params.putString("from", "Main activity");
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        logger.logEvent("REACTION_CLICKED", params);
    }

    /**
     * Mirror of onJobFoundYes with false passed to the dialog.
     */
    private void onJobFoundNo(JobSearchNudgeViewHolder holder, Story story, View view) {
        try {
            trackJobFeedback("no");
            AppCompatActivity activity = Utility.getAppCompatActivity(holder.noButton.getContext());
            JobFoundOrNotDialog dialog = new JobFoundOrNotDialog(activity, false, story.getContents().get(0), clevertapRepository, clevertapUtils);
            dialog.setCancelable(true);
            dialog.show();
            bindStory(story);
            sendSessionCount(Utility.getAppCompatActivity(holder.noButton.getContext()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Same as triggerViewClick. The action argument is ignored.
     */
    public static void triggerViewClickFromJob(View view, String action) {
        try {
            view.performClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The prompt click is logged even if the content has no usable route.
     */
    private void onJobPromptClicked(Story story, View v) {
        try {
            logJobPromptClick("job_prompt_card");

            Content content = story.getContents().get(0);
            Action action = content.getAction();
            Deeplink d = action.getDeeplink();
            if (!TextUtils.isEmpty(d.getRoute())) {
                Intent intent = new Intent(context, MainNewActivity.class);
                intent.putExtra("cid", content.getId());
                // The whole content is passed as JSON and the route as the intent data, so
                // MainNewActivity receives both.
                intent.putExtra("content", new Gson().toJson(content, Content.class));
                intent.setData(Uri.parse(d.getRoute()));
                // setFlags replaces all existing flags rather than adding NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same as onReactionLongClicked without the tooltip. The list slot is reassigned, then the
     * reaction row is rebound in place.
     */
    private void updateReaction(Story story, PublishedStoryItemBinding binding, String likeType) {
        Utility.applyReaction(story, likeType);
        if (cardClickListener != null) {
            cardClickListener.onStoryAction(story, likeType);
        }
        try {
            int position = stories.indexOf(story);
            stories.set(position, story);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Utility.bindReactionsAndComments(binding.moderationReason, (AppCompatImageView) binding.feedbackTextLayout.findViewById(R.id.feedback_action1_icon),
                story, clevertapRepository, clevertapUtils, null, true, true);

        HashMap<String, Object> data = Commons.INSTANCE.buildAnalyticsMap(story);
        data.put("medium", "reaction");
        data.put("story_id", story.getId());
        data.put("clicked", likeType);
        data.put("from", "feed");
        data.put("feedName", "" + story.getFeedName());
        Utility.putChannelInfo(data, story);
        clevertapRepository.sendEvent("REACTION_CLICKED", data, clevertapUtils.getCleverTapId());
        Utility.cacheStoryIfEngaged(story, clevertapRepository, "react", 0L);
    }

    /**
     * The popup width matches the search container. The tooltip is marked as shown only if
     * showAsDropDown did not throw.
     */
    public static void showRemoveJobPopup(JobSearchViewHolder holder, Story story) {
        AppCompatActivity activity = Utility.getAppCompatActivity(holder.searchContainer.getContext());
        if (activity != null) {
            try {

                PopupWindow popupWindow = new RemoveJobPopupWindow(activity, holder.searchContainer.getWidth(),
                        "jobSearch", story.getCreationGuideline());
                popupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.showAsDropDown(holder.searchContainer, 0, 0, 0);
                PreferenceManager.markJobSearchTooltipShown();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Same as triggerViewClick. The action argument is ignored.
     */
    public static void triggerViewClickFromJobCard(View view, String action) {
        try {
            view.performClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openJobCategory(View v) {
        try {
            Utility.sendActivityChangeBroadcast(v);
            Intent intent = new Intent(context, JobCategoryActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            trackJobFilter("bar");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Failures while building the popup are caught and only printed.
     */
    private void showPollResult(Story story, PollViewHolder holder) {
        try {
            showMorePollPopup(story, holder.moreIcon);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The event is sent only after a non-empty deeplink has been opened. A null footer, action or
     * deeplink is caught and sends nothing.
     */
    private void onNotificationClicked(Story story, View view) {
        try {
            String deeplink = story.getFooter().getAction().getDeeplink().getRoute();
            if (!TextUtils.isEmpty(deeplink)) {
                openFeedUrl(Utility.getAppCompatActivity(view.getContext()), deeplink);
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("deeplink", deeplink);
                clevertapRepository.sendEvent("notification_clicked", hashMap, clevertapUtils.getCleverTapId());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    private void trackEducationIconClick(String type, Story story) {
        try {
            HashMap<String, Object> properties = new HashMap<>();
            properties.put("type", type);
            // Separate try blocks mean a missing channel or reason only drops that one property,
            // and the event is still sent.
            try {
                if (story.getChannelInfo() != null && !TextUtils.isEmpty(story.getChannelInfo().getDeeplink()))
                    properties.put("channelId", "" + Uri.parse(story.getChannelInfo().getDeeplink()).getQueryParameter("id"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // A null deletion reason throws and leaves "reason" out. A null message becomes
                // the string "null".
                properties.put("reason", "" + story.getDeletionReason().getMessage());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            clevertapRepository.sendEvent("Education_Icon_Clicked", properties, clevertapUtils.getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onNotificationAction(Story story, NotifCommunicBigViewHolder holder, String type, String title, String actionText) {
        try {
            openStoryByNumber(story, holder.title.getContext(), type, title, actionText);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void trackMoreClicked(String source) {
        try {
            HashMap<String, Object> event = new HashMap<>();
            event.put("type", source);
            clevertapRepository.sendEvent("MORE_CLICKED", event, clevertapUtils.getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the footer action's route and logs notification_clicked. A missing footer, action or
     * deeplink throws a NullPointerException, which is caught below, so nothing opens.
     */
    private void openFooterDeeplink2(Story story, View view) {
        try {
            String route = story.getFooter().getAction().getDeeplink().getRoute();
            if (!TextUtils.isEmpty(route)) {
                openFeedUrl(Utility.getAppCompatActivity(view.getContext()), route);
                HashMap<String, Object> deeplinkHashM = new HashMap<>();
                deeplinkHashM.put("deeplink", route);
                clevertapRepository.sendEvent("notification_clicked", deeplinkHashM, clevertapUtils.getCleverTapId());

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Moves the pager one page forward and wraps from the last page to the first: with pageCount
     * 3, page 2 goes back to 0. If the current item is beyond pageCount - 1, as with a pageCount
     * of 0, the pager is left unchanged.
     */
    public static void advanceInfoPager(InfoPagerViewHolder holder, int pageCount) throws Exception {
        try {
            int currentItem = holder.infoPager.getCurrentItem();
            int lastIndex = pageCount - 1;
            if (currentItem < lastIndex) {
                holder.infoPager.setCurrentItem(currentItem + 1, true);
            } else if (currentItem == lastIndex) {
                // wrap around to the first page
                holder.infoPager.setCurrentItem(0, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs notification_clicked only after openFeedUrl returns without throwing.
     */
    private void openNotificationDeeplink(Story story, View view) {
        try {
            if (!TextUtils.isEmpty(story.getDeepLink())) {
                openFeedUrl(Utility.getAppCompatActivity(view.getContext()), story.getDeepLink());
                HashMap<String, Object> deeplinkHashM = new HashMap<>();
                deeplinkHashM.put("deeplink", story.getDeepLink());
                clevertapRepository.sendEvent("notification_clicked", deeplinkHashM, clevertapUtils.getCleverTapId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes true to openPostDetail, as do openStoryDetails and openStoryPreview. The poll paths
     * pass false.
     */
    private void openStoryComments(Story story, View view) {
        openPostDetail(story, view.getContext(), true);
    }

    private void openStoryDetails(Story story, View view) {
        openPostDetail(story, view.getContext(), true);
    }

    private void openStoryInMain(Story story, View view) {
        try {
            if (!TextUtils.isEmpty(story.getDeepLink())) {
                Intent intent = new Intent(view.getContext(), MainNewActivity.class);
                intent.putExtra("viewType", 3);
                intent.putExtra("fid", story.getId());

                // The comments flag is added only when meta is present and its description is
                // "story_comment".
                if (story.getMeta() != null && story.getMeta().getDescription().equals("story_comment")) {
                    intent.putExtra("isCommentClicked", true);
                }


                intent.setData(Uri.parse(story.getDeepLink()));
                // The activity is started before the analytics map is built, so an exception while
                // building the analytics data does not undo navigation.
                view.getContext().startActivity(intent);
                HashMap<String, Object> clevertapMap = Commons.INSTANCE.buildAnalyticsMap(story);
                clevertapMap.put("clickedFrom", "notification_tab");
                clevertapMap.put("story_type", story.getLayout());
                if (story.getLayout() != null && story.getLayout().equals("inshort")) {
                    clevertapMap.put("isOnlyText", Utility.isGenericMediaAbsent(story));
                }
                clevertapMap.put("feedName", story.getFeedName() + "");
                clevertapMap.put("isFollowed", Utility.isFollowerFlagged(story));
                clevertapMap.put("storyNumber", story.getNumber() + "");
                Utility.putChannelInfo(clevertapMap, story);
                clevertapMap.put("notificationTopTab", PreferenceManager.getNotificationTopTabType() + "");
                clevertapRepository.sendEvent("READMORE_CLICKED", clevertapMap, clevertapUtils.getCleverTapId());
                Utility.cacheStoryIfEngaged(story, clevertapRepository, "read", 0L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the deeplink of the first content item. An empty contents list throws here, the
     * exception is caught below, and no page opens. The route is URL-decoded before parsing so
     * that its query parameters can be read.
     */
    private void openLocalityPage(Story story, View view) {
        try {
            Deeplink deeplink = story.getContents().get(0).getAction().getDeeplink();
            if (!TextUtils.isEmpty(deeplink.getRoute())) {
                Utility.sendActivityChangeBroadcast(view);
                Uri uri = Uri.parse(Uri.decode(deeplink.getRoute()));
                String id = uri.getQueryParameter("filter");
                id = Utility.resolvePlaceholders(id);
                String basePath = uri.getQueryParameter("basePath");
                String title = uri.getQueryParameter("label");
                Intent intent = new Intent(context, PlaceHolderActivity.class);
                // context is not necessarily an Activity, and starting an activity from a
                // non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("fragmentType", Constants.FRAGMENT_TYPE.LOCALITY.name());
                // A missing label or basePath becomes "" so that the extras are never null. id is
                // passed through as translated and may be null.
                intent.putExtra("name", title != null ? title : "");
                intent.putExtra("title", title != null ? title : "");
                intent.putExtra("id", id);
                intent.putExtra("basePath", basePath != null ? basePath : "");
                intent.putExtra("creationDeeplink", uri.toString());
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The holder must be a PublishedStoryViewHolder. Any other holder throws ClassCastException,
     * which is caught, and no click happens. type is not used.
     */
    public static void performChannelClick(BaseViewHolder holder, String type) {
        try {
            ((PublishedStoryViewHolder) holder).binding.channelLayout.findViewById(R.id.channel_name).performClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Navigation happens first. An exception while building the event still leaves the feed
     * opened.
     */
    private void openChannelNotification(Story story, View view) {
        try {
            if (story.getChannelInfo() != null && !TextUtils.isEmpty(story.getChannelInfo().getDeeplink())) {
                openFeedUrl(Utility.getAppCompatActivity(view.getContext()), story.getChannelInfo().getDeeplink());
                HashMap<String, Object> clevertapMap = Commons.INSTANCE.buildAnalyticsMap(story);
                clevertapMap.put("clicked_from", "notification_tab");
                clevertapMap.put("story_type", story.getLayout());
                clevertapMap.put("feedName", story.getFeedName() + "");
                // A non-empty global Constants.channelId takes precedence over the story's own
                // channel info. channelJoined is set only when a role is present, and is "true"
                // for every role other than "none".
                if (!TextUtils.isEmpty(Constants.channelId)) {
                    clevertapMap.put("channelId", Constants.channelId);
                } else {
                    Utility.putChannelInfo(clevertapMap, story);
                }
                if (!TextUtils.isEmpty(Constants.channelName)) {
                    clevertapMap.put("channelName", Constants.channelName);
                }
                if (!TextUtils.isEmpty(Constants.channelRole)) {
                    clevertapMap.put("channelRole", Constants.channelRole);
                    if (!"none".equals(Constants.channelRole)) {
                        clevertapMap.put("channelJoined", "true");
                    } else {
                        clevertapMap.put("channelJoined", "false");
                    }
                }
                clevertapRepository.sendEvent("channel_clicked_story", clevertapMap, clevertapUtils.getCleverTapId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike its neighbours, this has no try block, so exceptions from openDeeplink reach the
     * caller.
     */
    private void openLocalityDeeplink(Story story, View view) {
        if (story.getStoryLocality() != null && !TextUtils.isEmpty(story.getStoryLocality().getDeeplink())) {
            Commons.INSTANCE.openDeeplink(context, story.getStoryLocality().getDeeplink(), "feed");

        }
    }

    /**
     * Analytics sit in their own try block so that an exception there does not stop openFeedUrl
     * below. In openChannelNotification, by contrast, navigation comes first.
     */
    private void openChannelStory(Story story, View view) {
        try {
            if (story.getChannelInfo() != null && !TextUtils.isEmpty(story.getChannelInfo().getDeeplink())) {
                try {
                    HashMap<String, Object> clevertapMap = Commons.INSTANCE.buildAnalyticsMap(story);
                    clevertapMap.put("clicked_from", "search_results");
                    clevertapMap.put("story_type", story.getLayout());
                    clevertapMap.put("feedName", story.getFeedName() + "");
                    if (!TextUtils.isEmpty(Constants.channelId)) {
                        clevertapMap.put("channelId", Constants.channelId);
                    } else {
                        Utility.putChannelInfo(clevertapMap, story);
                    }
                    if (!TextUtils.isEmpty(Constants.channelName)) {
                        clevertapMap.put("channelName", Constants.channelName);
                    }
                    if (!TextUtils.isEmpty(Constants.channelRole)) {
                        clevertapMap.put("channelRole", Constants.channelRole);
                        if (!"none".equals(Constants.channelRole)) {
                            clevertapMap.put("channelJoined", "true");
                        } else {
                            clevertapMap.put("channelJoined", "false");
                        }
                    }
                    clevertapRepository.sendEvent("channel_clicked_story", clevertapMap, clevertapUtils.getCleverTapId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                openFeedUrl(Utility.getAppCompatActivity(view.getContext()), story.getChannelInfo().getDeeplink());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A pending followProfile touch point is shown instead of following. Otherwise, progress 50 is
     * set and the row refreshed before the follow request, so the row shows a pending state.
     * Without the preference set, only a toast asking to log in first is shown.
     */
    private void followProfileFromStory(Story story, boolean isFollowing, View view) {
        try {
            if (Utility.hasTouchPointAction("followProfile")) {
                Commons.INSTANCE.sendNudgeFromView(view, "followProfile");
            } else {
                if (isPreferenceSet()) {
                    story.setProgress(50);
                    refreshStory(story);
                    updateFollowState(story, isFollowing, story.getProfile().getId());
                } else {
                    Toast.makeText(context, Utility.getLocalizedString(context, "label_login_first", R.string.label_login_first), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleStoryAction(Story story, View view) {
        try {
            onReporterClicked(story);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only when position is the selected item; with selectedPosition at its default of -1
     * nothing advances. The index wraps to 0 past the last image: with 3 image URLs, index 2
     * becomes 3, which is reset to 0. notifyItemChanged rebinds the row so the new image shows.
     */
    private void advanceAutoPlayImage(int position, Media mediaData) throws Exception {
        try {
            if (selectedPosition == position) {
                int selectedIndex = stories.get(selectedPosition).getCurrentAutoPlayIndex();

                selectedIndex++;

                if (selectedIndex >= mediaData.getImgUrls().size()) {
                    selectedIndex = 0;
                }
                stories.get(selectedPosition).setCurrentAutoPlayIndex(selectedIndex);
                stories.get(selectedPosition).setAutoPlaying(true);

                notifyItemChanged(selectedPosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void callPrimaryContact(Contact contact, Story story, AlertDialog alertDialog, View view) {
        try {
            dialPhone(contact.getPrimary());
            trackClassifiedClicked("job", "expanded", "number1", story);
            // Dismissed only after dialing and tracking succeed.
            alertDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void contactSecondary(Contact contact, Story story, AlertDialog alertDialog, View view) {
        try {
            String second = contact.getSecondary();
            // A value containing "@" is treated as an email address and anything else is dialed.
            // Both paths log "number2".
            if (second.contains("@")) {
                composeEmail(second);
                trackClassifiedClicked("job", "expanded", "number2", story);
            } else {
                dialPhone(contact.getSecondary());
                trackClassifiedClicked("job", "expanded", "number2", story);
            }
            // The dialog is dismissed only after the action succeeds. An exception leaves it open.
            alertDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static pass-throughs like this one let code holding only an adapter reference reach its
     * instance members.
     */
    public static CompositeDisposable getAvatarRequest(StoryListAdapter adapter) {
        return adapter.avatarRequest;
    }

    public static void showWhatsappShareNudge(View view) {
        Commons.INSTANCE.sendNudgeFromView(view, "whatsappShare");
    }

    /**
     * type is not used. The same applies to clickViewFromNudge, clickViewFromHint and
     * clickViewFromGuide, which all just click the view.
     */
    public static void clickViewFromTooltip(View view, String type) {
        try {
            view.performClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the request it stores so that callers can assign it and use it in one expression.
     */
    public static CompositeDisposable setAvatarRequest(StoryListAdapter adapter, CompositeDisposable request) {
        adapter.avatarRequest = request;
        return request;
    }

    /**
     * Analytics and the dialog are in separate try blocks so that a failed event does not keep the
     * reaction dialog from showing.
     */
    private void showReactionList(Story param, View view) {
        try {
            HashMap<String, Object> clevertapMap = Commons.INSTANCE.buildAnalyticsMap(param);
            clevertapRepository.sendEvent("REACTION_LIST_CLICKED", clevertapMap, clevertapUtils.getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Utility.showReactionCountDialog(param.getReaction(), Utility.getAppCompatActivity(view.getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clickViewFromNudge(View view, String type) {
        try {
            view.performClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the "reaction" type clicks the view and logs TOOLTIP_CLICKED. Other types do nothing.
     */
    private void onReactionTooltipClicked(View view, String type) {
        try {
            if (type.equals("reaction")) {
                view.performClick();
                HashMap<String, Object> tooltipMap = new HashMap<>();
                tooltipMap.put("type", "reaction");
                clevertapRepository.sendEvent("TOOLTIP_CLICKED", tooltipMap, clevertapUtils.getCleverTapId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The order is readMore touch point, then interstitial ad, then direct navigation. The ad path
     * opens the story from the listener after the ad.
     */
    private void handlePollReadMore(Story story, View view) {
        if (Utility.hasTouchPointAction("readMore")) {
            Commons.INSTANCE.sendNudgeFromView(view, "readMore");
        } else {
            if (Utility.isAdAvailable("readMore")) {
                Utility.customAdListener = () -> {
                    openPollStory(story, view);
                };
                Utility.showInterstitialForAction(Utility
                        .getAppCompatActivity(view.getContext()), "readMore");
            } else {
                openPostDetail(story, view.getContext(), false);
                startBackgroundTask("poll");
            }
        }
    }

    public static void clickViewFromHint(View view, String type) {
        try {
            view.performClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static EditProfileViewModel getEditProfileViewModel(StoryListAdapter adapter) {
        return adapter.editProfileViewModel;
    }

    private void openPollStory(Story story, View view) {
        openPostDetail(story, view.getContext(), false);
        startBackgroundTask("poll");
    }

    public static void clickViewFromGuide(View view, String type) {
        try {
            view.performClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same order as handlePollReadMore: touch point, then ad, then direct open.
     */
    private void handlePollClick(Story story, View view) {
        if (Utility.hasTouchPointAction("readMore")) {
            Commons.INSTANCE.sendNudgeFromView(view, "readMore");
        } else {
            if (Utility.isAdAvailable("readMore")) {
                Utility.customAdListener = () -> {
                    openPollDetails(story, view);
                };
                Utility.showInterstitialForAction(Utility
                        .getAppCompatActivity(view.getContext()), "readMore");
            } else {
                openPostDetail(story, view.getContext(), false);
                startBackgroundTask("poll");
            }

        }
    }

    /**
     * The animator must produce Integer values. Any other value type throws ClassCastException,
     * which is caught, and the height stays unchanged. requestLayout is needed for the new height
     * to take effect.
     */
    public static void updateHeightFromAnimator(View view, ValueAnimator animator) {
        try {
            Integer animatedValue = (Integer) animator.getAnimatedValue();
            view.getLayoutParams().height = animatedValue;
            view.requestLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getLogTag(StoryListAdapter adapter) {
        return adapter.logTag;
    }

    private void openPollDetails(Story story, View view) {
        openPostDetail(story, view.getContext(), false);
        startBackgroundTask("poll");
    }

    private void showPollCommentTooltip(Story story, PollViewHolder holder, View view) {
        showCommentTooltip(story, holder.reactionClickLayout, holder.commentsBox);
    }

    public static ProxyStoryListAdapter getProxyAdapter(StoryListAdapter adapter) {
        return adapter.proxyAdapter;
    }

    private boolean showPollReactions(Story story, PollViewHolder holder, View view) {
        showReactions(story, holder.reactionClickLayout, holder.commentsBox);
        return true;
    }

    public static boolean checkDeeplinkRoute(StoryListAdapter adapter, Content content) {
        return adapter.hasDeeplinkRoute(content);
    }

    public static void broadcastFollow(StoryListAdapter adapter, Context context, String action, boolean isFollowed) {
        adapter.sendFollowBroadcast(context, action, isFollowed);
    }

    public static void trackChannelPopUpFor(StoryListAdapter adapter, String category, String label, Story story) {
        adapter.trackChannelPopUp(category, label, story);
    }

    public static void showProgressDialogFor(StoryListAdapter adapter, Context context, Story story, String message) {
        adapter.showProgressDialog(context, story, message);
    }

    /**
     * The deeplink is opened outside the try block, so it runs even when building the event fails.
     * Exceptions from openDeeplink propagate to the caller.
     */
    private void handleContributorBadgeClick(Story story, CreatorReward creatorDeeplink, View view) {
        try {
            HashMap<String, Object> clevertapParams = Commons.INSTANCE.buildAnalyticsMap(story);
            clevertapParams.put("type", "" + creatorDeeplink.getLabel());
            clevertapParams.put("clickedFrom", "badge");
            if (story.getTagInfo() != null && story.getTagInfo().isTagModel()) {
                clevertapParams.put("tagModel", "true");
            } else {
                clevertapParams.put("tagModel", "false");
            }
            clevertapRepository.sendEvent("contributor_badge_clicked", clevertapParams, clevertapUtils.getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        Commons.INSTANCE.openDeeplink(context, creatorDeeplink.getDeeplink(), "feed");
    }

    private void trackContributorBadgeClick(Story story, CreatorReward creatorDeeplink, View view) {
        try {
            HashMap<String, Object> clevertapParams = Commons.INSTANCE.buildAnalyticsMap(story);
            clevertapParams.put("type", "" + creatorDeeplink.getLabel());
            clevertapParams.put("clickedFrom", "badge");
            if (story.getTagInfo() != null && story.getTagInfo().isTagModel()) {
                clevertapParams.put("tagModel", "true");
            } else {
                clevertapParams.put("tagModel", "false");
            }
            clevertapRepository.sendEvent("contributor_badge_clicked", clevertapParams, clevertapUtils.getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        Commons.INSTANCE.openDeeplink(context, creatorDeeplink.getDeeplink(), "feed");
    }

    /**
     * A non-empty channelId selects the channel-aware opener. This keeps the ad callback
     * consistent with the direct path in openPostDeeplink.
     */
    private void routeStoryWithChannel(String channelId, Story story, NotifNewActivityViewHolder holder, String storyNumber, String viewType, String activityType) {
        try {
            if (!TextUtils.isEmpty(channelId)) {
                openStoryByNumberAndChannel(story, holder.title.getContext(), storyNumber, viewType, activityType, channelId);
            } else {
                openStoryByNumber(story, holder.title.getContext(), storyNumber, viewType, activityType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only deeplinks whose first path segment is "post" are handled here, and the last segment is
     * taken as the story number: a path "/post/123" gives segments ["post", "123"] and number
     * "123". Other deeplinks are ignored, unlike handleStoryDeeplink, which hands them to
     * openFeedUrl.
     */
    private void openPostDeeplink(Story story, NotifNewActivityViewHolder holder, View view) {
        try {
            if (!TextUtils.isEmpty(story.getDeepLink())) {
                Uri uri = Uri.parse(story.getDeepLink());
                List<String> segmentList = uri.getPathSegments();
                if (segmentList != null && segmentList.size() > 0) {
                    if ("post".equals(segmentList.get(0))) {
                        String storyNumber = segmentList.get(segmentList.size() - 1);
                        final String viewType = uri.getQueryParameter("viewType");
                        final String activityType = uri.getQueryParameter("activityType");
                        final String channelId = uri.getQueryParameter("channelId");
                        // While isBound is true, nothing opens on click.
                        if (!isBound) {
                            // A pending readMore touch point takes priority over the ad and over
                            // navigation. When an interstitial is available, the listener is set
                            // before the ad is shown so the story opens once the ad reports back.
                            // customAdListener is a single static field, so the most recent
                            // assignment is the one that runs.
                            if (Utility.hasTouchPointAction("readMore")) {
                                Commons.INSTANCE.sendNudgeFromView(holder.title, "readMore");
                            } else if (Utility.isAdAvailable("readMore")) {
                                Utility.customAdListener = () -> {
                                    routeStoryWithChannel(channelId, story, holder, storyNumber, viewType, activityType);
                                };
                                Utility.showInterstitialForAction(Utility
                                        .getAppCompatActivity(holder.title.getContext()), "readMore");
                            } else if (!TextUtils.isEmpty(channelId)) {
                                openStoryByNumberAndChannel(story, holder.title.getContext(), storyNumber, viewType, activityType, channelId);
                            } else {
                                openStoryByNumber(story, holder.title.getContext(), storyNumber, viewType, activityType);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openDeeplinkQuietly(Story story, View view) {
        try {
            if (!TextUtils.isEmpty(story.getDeepLink())) {
                openFeedUrl(Utility.getAppCompatActivity(view.getContext()), story.getDeepLink());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openStoryPreview(Story story, View view) {
        openPostDetail(story, view.getContext(), true);
    }

    private void openDeeplinkOnly(Story story, View view) {
        try {
            if (!TextUtils.isEmpty(story.getDeepLink())) {
                openFeedUrl(Utility.getAppCompatActivity(view.getContext()), story.getDeepLink());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The activity type is always "search" for suggestions.
     */
    private void openSearchSuggestion(Story story, PostSuggestionViewHolder holder, String storyNumber, String viewType) {
        try {
            openStoryByNumber(story, holder.title.getContext(), storyNumber, viewType, "search");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The notification_clicked event is sent before routing, so it is recorded even when isBound
     * or a nudge stops navigation. Deeplinks that are not "post" deeplinks, and those with no path
     * segments, fall back to openFeedUrl.
     */
    private void handleStoryDeeplink(Story story, NotifCommunicBigViewHolder holder, View view) {
        try {
            if (!TextUtils.isEmpty(story.getDeepLink())) {
                Uri uri = Uri.parse(story.getDeepLink());
                List<String> segmentList = uri.getPathSegments();
                HashMap<String, Object> deeplinkHashM = new HashMap<>();
                deeplinkHashM.put("deeplink", story.getDeepLink());
                clevertapRepository.sendEvent("notification_clicked", deeplinkHashM, clevertapUtils.getCleverTapId());
                if (segmentList != null && segmentList.size() > 0) {
                    if ("post".equals(segmentList.get(0))) {
                        String storyNumber = segmentList.get(segmentList.size() - 1);
                        final String viewType = uri.getQueryParameter("viewType");
                        final String activityType = uri.getQueryParameter("activityType");
                        if (!isBound) {
                            if (Utility.hasTouchPointAction("readMore")) {
                                Commons.INSTANCE.sendNudgeFromView(holder.title, "readMore");
                            } else if (Utility.isAdAvailable("readMore")) {
                                Utility.customAdListener = () -> {
                                    onNotificationAction(story, holder, storyNumber, viewType, activityType);
                                };
                                Utility.showInterstitialForAction(Utility
                                        .getAppCompatActivity(holder.title.getContext()), "readMore");
                            } else {
                                openStoryByNumber(story, holder.title.getContext(), storyNumber, viewType, activityType);
                            }
                        }
                    } else {
                        openFeedUrl(Utility.getAppCompatActivity(view.getContext()), story.getDeepLink());
                    }
                } else {
                    openFeedUrl(Utility.getAppCompatActivity(view.getContext()), story.getDeepLink());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void trackTooltipTriggered(String type) {
        try {
            HashMap<String, Object> deeplinkHashM = new HashMap<>();
            deeplinkHashM.put("type", type);
            clevertapRepository.sendEvent("TOOLTIP_TRIGGERED", deeplinkHashM, clevertapUtils.getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the overlay with a fade-out and reveals the gift icon with a fade-in. Visibility is
     * set before each animation starts.
     */
    private void crossFadeBirthdayViews(InfoBirthdayViewHolder holder) throws Exception {
        try {
            holder.overlayAnimation.setVisibility(View.GONE);
            Animation outAnim = AnimationUtils.loadAnimation(context, R.anim.fade_out);
            holder.overlayAnimation.startAnimation(outAnim);
            holder.giftIcon.setVisibility(View.VISIBLE);
            outAnim = AnimationUtils.loadAnimation(context, R.anim.fade_in);
            holder.giftIcon.startAnimation(outAnim);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void callViewStoryBinding(StoryListAdapter storyListAdapter, View giftCardInfoRv, Story story) {
        storyListAdapter.showRemovingDialog(giftCardInfoRv, story);
    }

    public static void invokeStoryContext(StoryListAdapter storyListAdapter, Context context) {
        storyListAdapter.showJobRemovedDialog(context);
    }

    public static void shareStoryToActivity(
            StoryListAdapter storyListAdapter,
            Activity activity,
            String shareMessage,
            Story story,
            boolean isPaid) {
        storyListAdapter.handleCampaignUri(activity, shareMessage, story, isPaid);
    }
    public CompositeDisposable compositeDisposable;

    private void openPostSuggestion(Story story, PostSuggestionViewHolder holder, View view) {
        try {
            Uri uri = Uri.parse(story.getDeepLink());
            List<String> pathSegments = uri.getPathSegments();
            if (pathSegments != null && pathSegments.size() > 0) {
                if ("post".equals(pathSegments.get(0))) {
                    // The post id is the last path segment, not the second. For example, a path of
                    // post/a/b gives "b" as postId.
                    String postId = pathSegments.get(pathSegments.size() - 1);
                    String viewType = uri.getQueryParameter("viewType");
                    // While isBound is true, a click on a post link does nothing at all: there is
                    // no nudge, no navigation and no fallback.
                    if (!isBound) {
                        // A touch-point action takes priority over the nudge dialog. The post is
                        // opened straight away only when neither is configured.
                        if (Utility.hasTouchPointAction("readMore")) {
                            Commons.INSTANCE.sendNudgeFromView(holder.baseLayout, "readMore");
                        } else if (Utility.isAdAvailable("readMore")) {
                            // open the post once the nudge has been handled
                            Utility.customAdListener = () -> openSearchSuggestion(story, holder, postId, viewType);
                            Utility.showInterstitialForAction(Utility.getAppCompatActivity(holder.baseLayout.getContext()), "readMore");
                        } else {
                            openStoryByNumber(story, holder.baseLayout.getContext(), postId, viewType, "search");
                        }
                    }
                } else {
                    // Any deeplink whose first segment is not "post", or that has no path at all,
                    // goes to the generic feed router.
                    openFeedUrl(Utility.getAppCompatActivity(view.getContext()), story.getDeepLink());
                }
            } else {
                openFeedUrl(Utility.getAppCompatActivity(view.getContext()), story.getDeepLink());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openProfile(StoryListAdapter adapter, Profile profile, String from) {
        adapter.openProfile(profile, from);
    }

    private void onStoryClick(Story story, View view) {
        onReporterClicked(story);
    }

    public static CreationViewModel getCreationViewModel(StoryListAdapter adapter) {
        return adapter.creationViewModel;
    }

    private void openChannelFromProfile(Content content, Story story, List list, View view) {
        try {
            Intent intent = new Intent(context, ChannelActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("channelId", content.getId());
            intent.putExtra("openFrom", "profile_page");
            // indexOf returns -1 when the object is not in the list, so the extra can be the
            // string "-1".
            intent.putExtra("storyIndex", String.valueOf(stories.indexOf(story)));
            intent.putExtra("contentIndex", String.valueOf(list.indexOf(content)));
            context.startActivity(intent);

            HashMap<String, Object> eventAttributes = new HashMap<>();
            eventAttributes.put("channelId", "" + content.getId());
            eventAttributes.put("openFrom", "profile_page");

            // Profile details are optional for the event. A failure here still lets CHANNEL_CLICK
            // be sent with channelId and openFrom.
            try {
                Profile profile = story.getProfile();

                if (profile != null) {
                    boolean selfProfile = AccountConstants.isCurrentUserProfile(profile);
                    if (selfProfile) {
                        eventAttributes.put("clickedBy", "self");
                    } else {
                        eventAttributes.put("clickedBy", "other");
                    }

                    if (!TextUtils.isEmpty(profile.getChannelRole())) {
                        eventAttributes.put("channelType", profile.getChannelRole());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            clevertapRepository.sendEvent("CHANNEL_CLICK", eventAttributes, clevertapUtils.getCleverTapId());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openChannelSingle(Content content, Story story, List list, View view) {
        try {
            Intent intent = new Intent(context, ChannelActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("channelId", content.getId());
            intent.putExtra("storyIndex", String.valueOf(stories.indexOf(story)));
            intent.putExtra("contentIndex", String.valueOf(list.indexOf(content)));
            context.startActivity(intent);

            HashMap eventAttributes = Commons.INSTANCE.buildAnalyticsMap(story);

            String feedName = story.getLayout();
            eventAttributes.put("story_type", feedName);
            eventAttributes.put("feedName", "" + story.getFeedName());
            eventAttributes.put("channelId", "" + content.getId());
            eventAttributes.put("channelName", "" + content.getTitle());
            if (content.isContentFlag()) {
                eventAttributes.put("channelJoined", "true");
            } else {
                eventAttributes.put("channelJoined", "false");
            }
            // This is the only difference from openChannelSingleJoin, which sends
            // "singleJoinButton".
            eventAttributes.put("cardType", "single");

            clevertapRepository.sendEvent("channel_feed_explore", eventAttributes, clevertapUtils.getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openChannelSingleJoin(Content content, Story story, List list, View view) {
        try {
            Intent intent = new Intent(context, ChannelActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("channelId", content.getId());
            intent.putExtra("storyIndex", String.valueOf(stories.indexOf(story)));
            intent.putExtra("contentIndex", String.valueOf(list.indexOf(content)));
            context.startActivity(intent);

            HashMap eventAttributes = Commons.INSTANCE.buildAnalyticsMap(story);

            String feedName = story.getLayout();
            eventAttributes.put("story_type", feedName);
            eventAttributes.put("feedName", "" + story.getFeedName());
            eventAttributes.put("channelId", "" + content.getId());
            eventAttributes.put("channelName", "" + content.getTitle());
            if (content.isContentFlag()) {
                eventAttributes.put("channelJoined", "true");
            } else {
                eventAttributes.put("channelJoined", "false");
            }
            eventAttributes.put("cardType", "singleJoinButton");

            clevertapRepository.sendEvent("channel_feed_explore", eventAttributes, clevertapUtils.getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openChannelAfterLogin(View view, Story story, Content content) {
        try {
            AppCompatActivity activity = Utility.getAppCompatActivity(view.getContext());
            directJoinChannel(story, content.getId(), activity, stories.indexOf(story));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The listener is cleared even when the join throws, so a login triggers this join at most
        // once.
        Utility.loginListener = null;
    }

    private void scrollToStory(String storyId) {
        try {
            Log.d("gmchv", Commons.INSTANCE.indexOfStoryById(stories, storyId) + " " + stories.size() + " " + storyId);
            recyclerView.smoothScrollToPosition(Commons.INSTANCE.indexOfStoryById(stories, storyId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void joinChannel(Story story, Content content, View view) {
        try {
            disposables = new CompositeDisposable();
            disposables.clear();

            try {
                HashMap eventAttributes = Commons.INSTANCE.buildAnalyticsMap(story);
                String feedName = story.getLayout();
                eventAttributes.put("story_type", "" + feedName);
                eventAttributes.put("feedName", "" + story.getFeedName());
                eventAttributes.put("channelId", "" + content.getId());
                eventAttributes.put("channelName", "" + content.getTitle());
                if (content.isContentFlag()) {
                    eventAttributes.put("channelJoined", "true");
                } else {
                    eventAttributes.put("channelJoined", "false");
                }

                eventAttributes.put("from", "singleChannelCard");

                // The join event is sent before the login check, so it fires even when the user is
                // sent to log in and never completes the join.
                clevertapRepository.sendEvent("CHANNEL_JOIN", eventAttributes, clevertapUtils.getCleverTapId());
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!TextUtils.isEmpty(PreferenceManager.getAccessToken())) {
                AppCompatActivity activity = Utility.getAppCompatActivity(view.getContext());
                directJoinChannel(story, content.getId(), activity, stories.indexOf(story));
            } else {
                // The listener is registered before the login screen starts, so it is already in
                // place when login finishes. openChannelAfterLogin clears it again.
                Utility.loginListener = () -> openChannelAfterLogin(view, story, content);

                Activity act = Utility.getAppCompatActivity(view.getContext());
                Intent intent = new Intent(act, LoginTransparentActivity.class);
                intent.putExtra("source", "joinCircle");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                act.startActivity(intent);
                act.overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleActionClick(Story story, View view) {
        try {
            // Only the first content's action is used. An empty contents list throws and is
            // swallowed by the outer catch.
            Action action = story.getContents().get(0).getAction();
            if (!TextUtils.isEmpty(action.getType()) && action.getType().equals("tehsil_picker")) {
                AppCompatActivity activity = Utility.getAppCompatActivity(view.getContext());
                if (activity != null) {
                    ChooseTehsilDialog dialog = new ChooseTehsilDialog(activity, creationViewModel, editProfileViewModel);
                    dialog.setClevertapRepository(clevertapRepository);
                    dialog.setClevertapUtils(clevertapUtils);
                    dialog.setActionListener(actionListener);
                    dialog.setCircleService(circleService);
                    dialog.setStory(story);
                    dialog.setCancelable(true);
                    dialog.show();
                }

                // The banner event is sent even when no activity was found and no dialog was
                // shown.
                HashMap<String, Object> map = new HashMap<>();
                map.put("type", "tehsil_selection_banner");
                clevertapRepository.sendEvent("RAW_LINK_OPENED", map, clevertapUtils.getCleverTapId());
            } else if (TextUtils.equals("deeplink", action.getProtocol())) {
                String route = action.getDeeplink().getRoute();
                if (!TextUtils.isEmpty(route)) {
                    openFeedUrl(Utility.getAppCompatActivity(view.getContext()), route);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void reportBlueStripClick(Story story, View view) {
        try {
            HashMap<String, Object> map = new HashMap<>();

            map.put("feedName", "" + story.getFeedName());

            // Global channel values take precedence over those derived from the story.
            // channelJoined is added only when a role is known, and "none" means not joined.
            if (!TextUtils.isEmpty(Constants.channelId)) {
                map.put("channelId", Constants.channelId);
            } else {
                Utility.putChannelInfo(map, story);
            }
            if (!TextUtils.isEmpty(Constants.channelName)) {
                map.put("channelName", Constants.channelName);
            }
            if (!TextUtils.isEmpty(Constants.channelRole)) {
                map.put("channelRole", Constants.channelRole);
                if (!"none".equals(Constants.channelRole)) {
                    map.put("channelJoined", "true");
                } else {
                    map.put("channelJoined", "false");
                }
            }
            map.put("from", "feed");
            clevertapRepository.sendEvent("blue_strip_clicked", map, clevertapUtils.getCleverTapId());
            openFeedUrl(Utility.getAppCompatActivity(view.getContext()), story.getDeepLink());
            // The story is bound only for stories whose flag is set, and only after the deeplink
            // has been opened.
            if (story.isStoryFlag()) {
                bindStory(story);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onProfileClick(Story story, View view) {
        try {
            if (Utility.shouldShowProfileBrowseNudge(story.getProfile(), null, null)) {
                Commons.INSTANCE.sendNudgeFromView(view, "browseProfile");
            } else {
                openReporterProfile(story);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void openFooterDeeplink3(Story story, View view) {
        try {
            String route = story.getFooter().getAction().getDeeplink().getRoute();
            if (!TextUtils.isEmpty(route)) {
                openFeedUrl(Utility.getAppCompatActivity(view.getContext()), route);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void followProfileAfterLogin(Story story) {
        try {
            boolean flag = false;
            if (story.getProfile() != null && story.getProfile().getProfileActivity() != null && story.getProfile().getProfileActivity().getFollowers() != null) {
                flag = story.getProfile().getProfileActivity().getFollowers().isFlag();
            }

            // Progress 50 puts the card into its loading state before the request. The success and
            // error handlers reset it to null and refresh.
            story.setProgress(50);
            refreshStory(story);

            // The current follow flag is passed along, not the desired state; it defaults to false
            // when any part of the follower chain is missing.
            updateFollowState(story, flag, story.getProfile().getId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The listener is cleared whatever the outcome, so a later login does not re-run this
        // follow.
        Utility.loginListener = null;
    }

    private void onFollowSuccess(Story story, String from, ActivityResponse activityResponse) throws Exception {
        try {
            story.setProgress(null);
            // both the profile and the channel are marked as followed
            try {
                story.getProfile().getProfileActivity().getFollowers().setFlag(true);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                story.getContents().get(0).setContentFlag(true);
            } catch (Exception e) {
                e.printStackTrace();
            }

            refreshStory(story);

            sendFollowBroadcast(context, from, true);

            try {
                Profile p = story.getProfile();
                // Each name part is joined with a single space, so a profile with a first name and
                // a last name gives "first last".
                String name = p.getName().getFirst() + " " + p.getName().getLast();
                HashMap<String, Object> map = new HashMap<>();
                map.put("name", name);
                map.put("id", p.getId());
                map.put("number", String.valueOf(p.getNumber()));
                if (!TextUtils.isEmpty(Constants.channelId)) {
                    map.put("channelId", Constants.channelId);
                } else {
                    Utility.putChannelInfo(map, story);
                }
                if (!TextUtils.isEmpty(Constants.channelName)) {
                    map.put("channelName", Constants.channelName);
                }
                if (!TextUtils.isEmpty(Constants.channelRole)) {
                    map.put("channelRole", Constants.channelRole);
                    if (!"none".equals(Constants.channelRole)) {
                        map.put("channelJoined", "true");
                    } else {
                        map.put("channelJoined", "false");
                    }
                }
                if (!TextUtils.isEmpty(story.getLayout())) {
                    map.put("tab", story.getLayout());
                }
                clevertapRepository.sendEvent("REPORTER_FOLLOW", map, clevertapUtils.getCleverTapId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void followProfile(Story story, ChannelMemberViewHolder holder, View view) {
        try {
            // A touch-point nudge replaces the follow action entirely. Otherwise the preference
            // check decides between following now and logging in first.
            if (Utility.hasTouchPointAction("followProfile")) {
                Commons.INSTANCE.sendNudgeFromView(view, "followProfile");
            } else {
                if (isPreferenceSet()) {
                    boolean flag = false;

                    if (story.getProfile() != null && story.getProfile().getProfileActivity() != null && story.getProfile().getProfileActivity().getFollowers() != null) {
                        flag = story.getProfile().getProfileActivity().getFollowers().isFlag();
                    }

                    story.setProgress(50);
                    refreshStory(story);

                    updateFollowState(story, flag, story.getProfile().getId());
                } else {
                    // After login, the follow resumes through followProfileAfterLogin with the
                    // same story.
                    Utility.loginListener = () -> followProfileAfterLogin(story);

                    Activity activity = Utility.getAppCompatActivity(holder.followCard.getContext());
                    Intent intent = new Intent(activity, LoginTransparentActivity.class);
                    intent.putExtra("source", "followProfile");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onFollowError(Story story, Throwable throwable) throws Exception {
        timber.log.Timber.e(throwable);
        try {
            // Clearing the progress takes the card out of its loading state. The follow flag is
            // left as it was because the request failed.
            story.setProgress(null);
            refreshStory(story);
            Toast.makeText(context, Utility.getLocalizedString(context, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openMemberFromMenu(AppCompatActivity activity, Story story, String action) {
        showChannelActionDialog(activity, story, action);
    }

    private void onUnfollowSuccess(Story story, String from, ActivityResponse activityResponse) throws Exception {
        try {
            story.setProgress(null);

            try {
                story.getProfile().getProfileActivity().getFollowers().setFlag(false);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                story.getContents().get(0).setContentFlag(false);
            } catch (Exception e) {
                e.printStackTrace();
            }

            refreshStory(story);

            sendFollowBroadcast(context, from, false);

            try {
                Profile p = story.getProfile();
                String name = p.getName().getFirst() + " " + p.getName().getLast();
                HashMap<String, Object> map = new HashMap<>();
                map.put("name", name);
                map.put("id", p.getId());
                map.put("number", String.valueOf(p.getNumber()));
                if (!TextUtils.isEmpty(Constants.channelId)) {
                    map.put("channelId", Constants.channelId);
                } else {
                    Utility.putChannelInfo(map, story);
                }
                if (!TextUtils.isEmpty(Constants.channelName)) {
                    map.put("channelName", Constants.channelName);
                }
                if (!TextUtils.isEmpty(Constants.channelRole)) {
                    map.put("channelRole", Constants.channelRole);
                    if (!"none".equals(Constants.channelRole)) {
                        map.put("channelJoined", "true");
                    } else {
                        map.put("channelJoined", "false");
                    }
                }
                if (!TextUtils.isEmpty(story.getLayout())) {
                    map.put("tab", story.getLayout());
                }
                clevertapRepository.sendEvent("REPORTER_UNFOLLOW", map, clevertapUtils.getCleverTapId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showMemberProfilePopup(Story story, String memberId, View view) {
        try {

            MemberProfilePopupWindow menu;
            AppCompatActivity activity = Utility.getAppCompatActivity(view.getContext());
            MemberProfileMenuListener listener = action -> openMemberFromMenu(activity, story, action);
            menu = new MemberProfilePopupWindow(activity, Constants.channelRole, memberId, clevertapRepository, clevertapUtils);
            menu.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            menu.setListener(listener);
            // With a y offset of minus the anchor height, the popup's top lines up with the
            // anchor's top instead of its bottom. Gravity.END aligns the right edges, so the menu
            // opens over the tapped row.
            menu.showAsDropDown(view, 0, -view.getHeight(), Gravity.END);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onUnfollowError(Story story, Throwable throwable) throws Exception {
        timber.log.Timber.e(throwable);
        try {
            // Same as the follow error path: the loading state is cleared and the user is asked to
            // try again.
            story.setProgress(null);
            refreshStory(story);
            Toast.makeText(context, Utility.getLocalizedString(context, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleNavigation(String title, String deeplink, Story story, View view) {
        try {
            // An empty title does nothing and sends no top-click event. Any title other than
            // "goToTop" is treated as a deeplink into MainNewActivity.
            if (!TextUtils.isEmpty(title)) {
                switch (title) {
                    case "goToTop":
                        Intent broadcastIntent = new Intent("go_to_top_action");
                        view.getContext().sendBroadcast(broadcastIntent);
                        break;
                    default:
                        Intent i = new Intent(view.getContext(), MainNewActivity.class);
                        i.setData(Uri.parse(deeplink));
                        view.getContext().startActivity(i);
                }

                // The top-click event is sent for both the broadcast and the deeplink branches.
                sendTopClicked(story);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * positionAndId.first must be an Integer; any other type fails the cast and is only logged.
     */
    public static void highlightItem(RecyclerView recyclerView, Pair positionAndId) throws Exception {
        try {
            Log.e("EVENT", "Highlight item: " + ((Integer) positionAndId.first).intValue());

            recyclerView.findViewHolderForAdapterPosition((Integer) positionAndId.first);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openFooterRoute(Story story, View view) {
        try {
            // Unlike openFooterDeeplink3, an empty route is passed on to openFeedUrl as well.
            String route = story.getFooter().getAction().getDeeplink().getRoute();
            openFeedUrl(Utility.getAppCompatActivity(view.getContext()), route);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onVoteSuccess2(Story story, VoteActivity activity, boolean isExpired, Option option, JsonElement callback) throws Exception {
        // Removing the id means the story is no longer counted as seen after the vote.
        seenIds.remove(story.getId());
        activity.setFlag(true);
        // The tally is updated locally, by one, without refetching, and the row is redrawn from
        // these values.
        activity.setTotal(activity.getTotal() + 1);
        notifyItemChanged(stories.indexOf(story));

        HashMap<String, Object> eventProperties = new HashMap<>();
        eventProperties.put("fid", story.getId());
        eventProperties.put("status", "success");
        eventProperties.put("storyId", Utility.firstUnderscoreSegment(story.getId()));
        eventProperties.put("poll_expired", isExpired);

        // Only "pledge" and "text" options report an event; any other option type sends nothing.
        if (TextUtils.equals(option.getType(), "pledge")) {
            clevertapRepository.sendEvent("ACTION_PLEDGED", eventProperties, clevertapUtils.getCleverTapId());
        } else if (TextUtils.equals(option.getType(), "text")) {
            clevertapRepository.sendEvent("ACTION_VOTED", eventProperties, clevertapUtils.getCleverTapId());
        }
    }

    @Override
    public void clearItems() {
        // Only currentStory is removed, not the whole list. The index is read before the removal
        // so notifyItemRemoved reports where the row was; reading it afterwards would give a
        // shifted or -1 position.
        if (stories.contains(currentStory)) {
            int pos = stories.indexOf(currentStory);
            stories.remove(currentStory);
            notifyItemRemoved(pos);
        }
    }

    public String getIdFromDeeplink(ChannelInfo channelInfo) {
        try {
            // Returns the "id" query value. For example, a deeplink ending in "?id=42" gives "42".
            // It returns null when the parameter is absent or parsing throws.
            Uri uri = Uri.parse(channelInfo.getDeeplink());
            return uri.getQueryParameter("id");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder);

        if (holder instanceof PollViewHolder) {
            // A recycled poll holder is about to be bound to another story. Cancelling its
            // countdown stops the old timer from ticking into a view that now shows something
            // else.
            CountDownTimer cdt = ((PollViewHolder) holder).countDownTimer;
            if (cdt != null) {
                cdt.cancel();
            }
        }
    }

    public final void showRemovingDialog(View view, Story story) {
        try {
            AppCompatActivity activity = Utility.getAppCompatActivity(view.getContext());
            if (activity != null) {
                androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(activity, R.style.TransparentDialog);
                dialogBuilder.setCancelable(false);
                View view1 = LayoutInflater.from(activity).inflate(R.layout.save_draft_dialog_layout, null);
                AppCompatTextView dialogDisplay = view1.findViewById(R.id.dialog_display);
                ProgressBar progressBar = view1.findViewById(R.id.progress_bar);
                RelativeLayout buttonLayout = view1.findViewById(R.id.button_layout);
                progressBar.setVisibility(View.VISIBLE);
                buttonLayout.setVisibility(View.GONE);
                dialogDisplay.setText(Utility.getLocalizedString(context, "str_removing_job", R.string.str_removing_job));
                dialogBuilder.setView(view1);
                androidx.appcompat.app.AlertDialog dialog = dialogBuilder.create();
                // The progress dialog is shown before closeJob starts, and closeJob gets both the
                // dialog and the activity.
                dialog.show();
                closeJob(story, dialog, activity);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void bindStory(Story story) {
        try {
            // Lookup is by equality. A story not in the list gives -1 and nothing changes, so
            // repeated calls for the same story are harmless. The index is taken before removal,
            // which is what notifyItemRemoved expects.
            int index = stories.indexOf(story);
            if (index != -1) {
                stories.remove(index);
                notifyItemRemoved(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String buildShareText(Uri uri, String title) {
        title = Utility.trimOrEmpty(title);
        String downloadApp = Utility.getLocalizedString(context, "label_download_app", R.string.label_download_app);
        // For title "Rain", the result is "*Rain*", a newline, the story uri, a blank line, the
        // localized download label, and then the download link on its own line. The asterisks mark
        // the title as bold in chat apps that read that markup.
        String text = "*" + title + "*" + "\n" + uri.toString() + "\n\n" +
                downloadApp + "\nhttps://share.example/download";
        return text;
    }

    public void trackCommentClick(Story story, View v, String feedName) {

        // The story is opened before any analytics work, so a failure while building the events
        // does not block navigation.
        openStory(story, v.getContext(), true);

        HashMap<String, Object> storyMap = Commons.INSTANCE.buildAnalyticsMap(story);

        Bundle bundle = new Bundle();
        // The analytics map and the Facebook bundle get the same count; when comments are missing,
        // both fall back to zero, as 0 in the map and "0" in the bundle.
        if (story.getComments() != null) {
            storyMap.put("commentCount", story.getComments().getTotal());
            bundle.putString("commentCount", story.getComments().getTotal());
        } else {
            storyMap.put("commentCount", 0);
            bundle.putString("commentCount", "0");
        }
        storyMap.put("feedName", "" + story.getFeedName());
        // The id of the channel currently open takes precedence; only without one is channel info
        // read from the story itself.
        if(!TextUtils.isEmpty(Constants.currentChannelId)) {
            storyMap.put("channelId",Constants.currentChannelId);
        }else {
            Utility.putChannelInfo(storyMap,story);
        }
        if(!TextUtils.isEmpty(Constants.currentChannelName)) {
            storyMap.put("channelName",Constants.currentChannelName);
        }
        // Any role other than "none" counts as joined. With no current role, neither channelRole
        // nor channelJoined is sent.
        if(!TextUtils.isEmpty(Constants.currentChannelRole)){
            storyMap.put("channelRole",Constants.currentChannelRole);
            if(!"none".equals(Constants.currentChannelRole)) {
                storyMap.put("channelJoined","true");
            }else {
                storyMap.put("channelJoined","false");
            }
        }
        // Concatenating with "" turns a null feedName into the text "null" rather than dropping
        // the key.
        storyMap.put("from",""+feedName);
        clevertapRepository.sendEvent("COMMENT_CLICKED", storyMap, clevertapUtils.getCleverTapId());
        Utility.cacheStoryIfEngaged(story,clevertapRepository,"comment",0L);
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        logger.logEvent("COMMENT_CLICKED", bundle);
    }

    public final void showJobRemovedDialog(Context context) {
        try {
            Dialog jobRemoveDialog = new JobRemovedAnimationDialog(context);
            // Back presses and outside touches cannot dismiss the animation dialog.
            jobRemoveDialog.setCancelable(false);
            jobRemoveDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Removes a story that is still uploading or failed to upload.
    @Override
    public void clearSelection() {
        try {
            if (stories.size() > 0) {
                Story topStory = stories.get(0);
                // The top row is checked first because that is where an uploading or failed story
                // normally sits, so this case avoids scanning the whole list. A null status on the
                // top story is not guarded here and ends in the catch below.
                if (topStory.getStatus().equals("uploading") || topStory.getStatus().equals("upload-error")) {
                    stories.remove(topStory);
                    notifyItemRemoved(0);
                } else {

                    Story uploadingStory = null;
                    // The 0 default is never used on its own; the removal below runs only when a
                    // match was found.
                    int uploadingPosition = 0;

                    // Each match overwrites the previous one, so if several stories are uploading
                    // or failed, only the last match is removed per call. Stories with a null
                    // status are skipped.
                    for (Story story : stories)
                        if (story.getStatus() != null) {
                            if (story.getStatus().equals("uploading") || story.getStatus().equals("upload-error")) {
                                uploadingStory = story;
                                uploadingPosition = stories.indexOf(story);
                            }
                        }

                    if (uploadingStory != null) {
                        stories.remove(uploadingPosition);
                        notifyItemRemoved(uploadingPosition);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Tracks a campaign click and opens the screen its deeplink points to.
    public final void handleCampaignUri(Activity activity, String url, Story story, boolean isPost) {

        try {
            Log.d("jfhmgdsf", url);
            Uri uri = Uri.parse(url);
            Log.d("jfhmgdsf", uri.toString());

            List<String> segments = uri.getPathSegments();

            // The first path segment selects the destination. A URL with no path segments, or an
            // unmatched first segment, is handed to MainNewActivity with the original url as its
            // data.
            if ((segments != null) && (segments.size() > 0)) {
                String type = segments.get(0);
                HashMap<String, Object> map = Commons.INSTANCE.buildAnalyticsMap(story);

                map.put("path", uri.getEncodedPath());
                map.put("query", uri.getQuery());
                map.put("from", "banner");

                map.put("avenue", "" + story.getFeedName());
                map.put("layout", "" + story.getLayout());
                map.put("id", "" + story.getId());
                String path=uri.getPath();
                // Any path containing "newsLetter" is tagged as type newsLetter in the event, not
                // just paths whose first segment is exactly that.
                if(path.contains("newsLetter")) map.put("type", "newsLetter");

                // The click event is sent before any navigation and for every path type, including
                // unmatched ones. isPost only decides the event name.
                if (isPost) clevertapRepository.sendEvent("campaign_post_clicked", map, clevertapUtils.getCleverTapId());
                else clevertapRepository.sendEvent("campaign_clicked", map, clevertapUtils.getCleverTapId());


                // The broadcast goes out before any activity is started, whichever branch runs.
                Utility.sendActivityChangeBroadcast(activity);

                if (TextUtils.equals("browse", type)) {
                    String browseUrl = uri.getQueryParameter("url");

                    Intent intent = new Intent(activity, BrowserActivity.class);
                    intent.putExtra("url", browseUrl);

                    String label = uri.getQueryParameter("label");
                    intent.putExtra("label", label);

                    activity.startActivity(intent);

                } else if (TextUtils.equals("intent", type)) {

                    String appUrl = uri.getQueryParameter("deeplink");
                    String packageName = uri.getQueryParameter("package");

                    // With no package given, the deeplink goes through a chooser. With a package,
                    // it targets that app directly, and if that app cannot handle it,
                    // startActivity throws into the outer catch. In that case the INTENT_OPENED
                    // event below is never sent, because it is logged only after a successful
                    // launch.
                    Uri appUri = Uri.parse(appUrl);
                    if (TextUtils.isEmpty(packageName)) {
                        Intent appIntent = new Intent(Intent.ACTION_VIEW, appUri);
                        Intent intent = Intent.createChooser(appIntent, "");
                        activity.startActivity(intent);

                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(appUri);
                        intent.setPackage(packageName);
                        activity.startActivity(intent);
                    }

                    HashMap<String, Object> intentMap = new HashMap<>();
                    intentMap.put("path", uri.getEncodedPath());
                    intentMap.put("query", uri.getQuery());
                    intentMap.put("action", appUrl);
                    intentMap.put("from", "feed");

                    clevertapRepository.sendEvent("INTENT_OPENED", intentMap, clevertapUtils.getCleverTapId());
                } else if (TextUtils.equals("raw", type)) {

                    String id = uri.getQueryParameter("filter");
                    // The filter value has its placeholders translated before being used as the
                    // locality id. The whole uri is also passed on as creationDeeplink.
                    id = Utility.resolvePlaceholders(id);
                    String basePath = uri.getQueryParameter("basePath");
                    String label = uri.getQueryParameter("label");
                    Intent intent = new Intent(activity, PlaceHolderActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("fragmentType", Constants.FRAGMENT_TYPE.LOCALITY.name());
                    intent.putExtra("name", label != null ? label : "");
                    intent.putExtra("title", label != null ? label : "");
                    intent.putExtra("id", id);
                    intent.putExtra("basePath", basePath);
                    intent.putExtra("creationDeeplink", uri.toString());
                    activity.startActivity(intent);

                } else if (TextUtils.equals("draft", type)) {
                    Intent intent = new Intent(activity, DraftActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                } else if (TextUtils.equals("circleSupport", type)) {
                    Utility.openFreshchatHelp(activity, uri.toString());
                } else if (TextUtils.equals("myReward", type)) {
                    Utility.openRewardsDeeplink(activity, uri.toString());
                } else if (TextUtils.equals("whatsappRedirect", type)) {
                    Utility.openWhatsappChat(activity, uri.toString());
                } else if (TextUtils.equals("createContent", type)) {
                    Utility.openCreationDeeplink(activity, uri.toString());
                } else if (TextUtils.equals("createCircle", type)) {
                    Utility.openCreateChannel(activity, uri.toString());
                } else if (TextUtils.equals("referEarn", type)) {
                    Intent intent = new Intent(activity, ReferralActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);

                } else if (TextUtils.equals("video", type)) {
                    String videoUrl = uri.getQueryParameter("url");
                    String showNudge = uri.getQueryParameter("showNudge");
                    // An empty or missing url opens nothing. showNudge is passed through as the
                    // raw string and may be null.
                    if (!TextUtils.isEmpty(videoUrl)) {
                        Intent intent = new Intent(activity, VideoPlayerActivity.class);
                        intent.putExtra("url", videoUrl);
                        intent.putExtra("showNudge", showNudge);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent, null);
                    }
                } else if (TextUtils.equals("circleWallet", type)) {
                    Intent intent = new Intent(activity, WalletActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }
                else if (TextUtils.equals("channel",type)) {

                    String channelId = uri.getQueryParameter("id");
                    String filter = uri.getQueryParameter("filter");
                    // An empty channel id opens nothing; filter may be null and is passed as is.
                    if (!TextUtils.isEmpty(channelId)) {
                        Intent intent = new Intent(activity, ChannelActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("channelId", channelId);
                        intent.putExtra("filter", filter);
                        activity.startActivity(intent);
                    }
                }else if (TextUtils.equals("primePlans", type)) {
                    Intent intent = new Intent(activity, PrimeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The full original url is forwarded, not just its query, so the prime screen
                    // can read any parameter from it.
                    intent.putExtra("primeDeeplink", url);
                    activity.startActivity(intent);
                } else if (TextUtils.equals("create", type)) {
                    Utility.openStoryDeeplink(activity);
                } else if (TextUtils.equals("editProfile", type)) {
                    // Without an access token and a current user, this link does nothing.
                    if (!TextUtils.isEmpty(PreferenceManager.getAccessToken()) && PreferenceManager.getProfileInfo() != null) {
                        Intent intent = new Intent(activity, EditProfileDetailsActivity.class);
                        intent.putExtra("image_tooltip", uri.getBooleanQueryParameter("image_tooltip", false));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    }
                } else if (TextUtils.equals("profile", type)) {
                    // The profile id is the last path segment, so "/profile/u42" gives "u42".
                    String id = segments.get(segments.size() - 1);
                    String selectedTab = uri.getQueryParameter("selectedTab");
                    if (!TextUtils.isEmpty(id)) {
                        // When the nudge applies, it replaces the profile screen entirely;
                        // loadProfileAndOpen runs only otherwise. The still animation on both
                        // sides suppresses the normal transition.
                        if (Utility.shouldShowProfileBrowseNudge(null, null, id)) {
                            Intent intent = new Intent(activity, TransparentActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("nudge", "browseProfile");
                            activity.startActivity(intent);
                            activity.overridePendingTransition(R.anim.still_anim, R.anim.still_anim);

                        } else loadProfileAndOpen(id, selectedTab);
                    }
                } else if (TextUtils.equals("newsLetter", type)) {
                    String text=uri.getQueryParameter("text");
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    sendIntent.setPackage("com.whatsapp");
                    Intent chooser=Utility.resolveSharePackage(activity, sendIntent, "com.whatsapp");
                    chooser.putExtra(Intent.EXTRA_TEXT, !TextUtils.isEmpty(text)?text:"");
                    // This inner try keeps a missing share target to a toast instead of falling
                    // through to the outer catch silently. The text extra is never null; an empty
                    // string is sent instead.
                    try {
                        context.startActivity(chooser);
                    }catch (Exception e) {
                        Toast.makeText(activity, Utility.getLocalizedString(activity, "label_no_whatsapp", R.string.label_no_whatsapp), Toast.LENGTH_LONG).show();
                    }
                }else {
                    Intent intent = new Intent(activity, MainNewActivity.class);
                    intent.setData(Uri.parse(url));
                    activity.startActivity(intent);
                }
            } else {
                Intent intent = new Intent(activity, MainNewActivity.class);
                intent.setData(Uri.parse(url));
                activity.startActivity(intent);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dialPhone(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            try {
                Utility.sendActivityChangeBroadcast(context);
                // ACTION_DIAL only opens the dialer with the number filled in and places no call,
                // so no call permission is needed.
                Uri launchUri = Uri.parse("tel:" + phone);
                Intent intent = new Intent(Intent.ACTION_DIAL, launchUri);
                // context is the adapter's stored context, which need not be an Activity. Starting
                // an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void showMorePollPopup(Story story, View view) {
        try {
            AppCompatActivity activity = Utility.getAppCompatActivity(view.getContext());
            if (activity != null) {
                TooltipClickAction tooltipClickAction = new TooltipClickAction() {
                    @Override
                    public void onTooltipAction(String action) {

                        try {
                            // Only the "more_poll" action opens the post detail; any other or null
                            // action is ignored.
                            if (action != null) {
                                if (action.equals("more_poll")) {
                                    openPostDetail(story, activity, false);
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                };
                // The popup is created as wide as the anchor view.
                RemoveJobPopupWindow removeJobPopupWindow = new RemoveJobPopupWindow(activity, view.getWidth(), "more_poll", null);
                removeJobPopupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                removeJobPopupWindow.setTooltipClickAction(tooltipClickAction);
                removeJobPopupWindow.showAsDropDown(view, 0, 0, 0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void replaceStory(Story oldStory, Story newStory) {
        try {
            // The new story takes the old one's position, so only that row is rebound and no other
            // positions shift. An absent oldStory leaves the list untouched.
            int index = stories.indexOf(oldStory);
            if (index != -1) {
                stories.set(index, newStory);
                notifyItemChanged(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openFeedUrl(Activity activity, String url) {
        try {
            // The "feed" argument labels where the deeplink was opened from; any failure is only
            // logged.
            Commons.INSTANCE.openDeeplink(activity, url, "feed");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void composeEmail(String emailId) {
        if (!TextUtils.isEmpty(emailId)) {
            Utility.sendActivityChangeBroadcast(context);
            String[] TO = {emailId};
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            // The bare "mailto:" limits the match to email apps; the recipient travels in
            // EXTRA_EMAIL instead.
            emailIntent.setData(Uri.parse("mailto:"));
            emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
            emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Without a matching app, nothing is started, which avoids an
            // ActivityNotFoundException in a method that has no try.
            if (emailIntent.resolveActivity(context.getPackageManager()) != null) context.startActivity(emailIntent);
        }
    }

    public void showCantReactToast() {
        try {
            Toast.makeText(context, Utility.getLocalizedString(context, "str_cant_react", R.string.str_cant_react), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setCardClickListener(CardClickListener cardClickListener) {
        this.cardClickListener = cardClickListener;
    }

    public void handleGuidelineClick(Story story, View view) {
        try {
            Activity activity = Utility.getAppCompatActivity(view.getContext());
            CreationGuideline creationGuideline=story.getCreationGuideline();
            String type=creationGuideline.getType();
            switch (type) {
                case "image":
                    String url=creationGuideline.getUrl();
                    if(!TextUtils.isEmpty(url)) {
                        Intent intent = new Intent(activity, FullImageActivity.class);
                        intent.putExtra("url", url);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    }
                    break;
                case "video":
                    url=creationGuideline.getUrl();
                    if(!TextUtils.isEmpty(url)) {
                        Intent intent = new Intent(activity, VideoPlayerActivity.class);
                        intent.putExtra("url", url);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    }
                    break;
                case "deeplink":
                    url=creationGuideline.getUrl();
                    if(!TextUtils.isEmpty(url)) {
                        openFeedUrl(activity, url);
                    }
                    break;
                case "web":
                    url=creationGuideline.getUrl();
                    if(!TextUtils.isEmpty(url)) {
                        Intent intent = new Intent(activity, BrowserActivity.class);
                        intent.putExtra("url", url);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    }
                    break;
            }
            // This runs after the switch for every guideline type, including types that match no
            // case and open nothing.
            runMediaInBackground("guideline_deleted_story", story);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showReportPopup(Story story, View view) {
        AppCompatActivity activity = Utility.getAppCompatActivity(view.getContext());
        if (activity != null) {
            Bundle b = new Bundle();
            b.putString("type", "stories");
            b.putString("value", story.getId());
            b.putParcelable("story", story);
            ReportPopupWindow popUp = new ReportPopupWindow(activity, b, circleService, clevertapRepository, clevertapUtils);
            popUp.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            showStoryMenu(popUp, view);
            // The negative y offset of the anchor's height lifts the popup up to the anchor's top
            // instead of opening below it. The popup is end-aligned.
            popUp.showAsDropDown(view, 0, -view.getHeight(), Gravity.END);
            // The adapter itself is passed as the popup's Dispatcher<Story>.
            popUp.setStoryDispatcher(this);
            popUp.setActionListener(actionListener);
        }
    }

    public void showCantShareToast() {
        try {
            Toast.makeText(context, Utility.getLocalizedString(context, "str_cant_share", R.string.str_cant_share), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public String LOG_TAG = StoryListAdapter.class.getName() + ": ";

    /**
     * Shows a confirmation dialog before a channel action. Cancel logs the choice as "false".
     * Proceed closes this dialog and passes the same action string on to startChannelAction.
     */
    public final void showChannelActionDialog(Context context, Story story, String action) {
        try {
            String negativeText = Utility.getLocalizedString(context, "str_cancel", R.string.str_cancel);
            String message;
            String positiveText;

            // Any action other than the three known ones is treated as an ownership transfer
            switch (action) {
                case "remove_channel":
                    message = Utility.getLocalizedString(this.context, "str_remove_channel_msg", R.string.str_remove_channel_msg);
                    positiveText = Utility.getLocalizedString(this.context, "str_remove", R.string.str_remove);
                    trackThreeDotClicked("removeFromChannel", story);
                    break;

                case "remove_admin":
                    message = Utility.getLocalizedString(this.context, "str_remove_admin_msg", R.string.str_remove_admin_msg);
                    positiveText = Utility.getLocalizedString(this.context, "str_remove", R.string.str_remove);
                    trackThreeDotClicked("removeAdmin", story);
                    break;

                case "make_admin":
                    message = Utility.getLocalizedString(this.context, "str_make_admin_msg", R.string.str_make_admin_msg);
                    positiveText = Utility.getLocalizedString(this.context, "str_proceed", R.string.str_proceed);
                    trackThreeDotClicked("makeAdmin", story);
                    break;

                default:
                    message = Utility.getLocalizedString(this.context, "str_transfer_owner_msg", R.string.str_transfer_owner_msg);
                    positiveText = Utility.getLocalizedString(this.context, "str_proceed", R.string.str_proceed);
                    trackThreeDotClicked("transferOwnership", story);
                    break;
            }

            // The dialog is built on the passed context, but its strings are looked up through the
            // adapter's own context.
            GenericAlertDialog dialog = new GenericAlertDialog(context, null, message, negativeText, positiveText, true);
            dialog.setClickListener(new GenericDialogClickListener() {
                @Override
                public void onPositiveClick(androidx.appcompat.app.AlertDialog alertDialog) {
                    try {
                        // Uses the same action-to-event mapping as the switch above. The matching
                        // "true" is logged by showProgressDialog once the request is sent.
                        switch (action) {
                            case "remove_channel":
                                StoryListAdapter.trackChannelPopUpFor(StoryListAdapter.this, "removeFromChannel", "false", story);
                                break;

                            case "remove_admin":
                                StoryListAdapter.trackChannelPopUpFor(StoryListAdapter.this, "removeAdmin", "false", story);
                                break;

                            case "make_admin":
                                StoryListAdapter.trackChannelPopUpFor(StoryListAdapter.this, "makeAdmin", "false", story);
                                break;

                            default:
                                StoryListAdapter.trackChannelPopUpFor(StoryListAdapter.this, "transferOwnership", "false", story);
                                break;
                        }
                        alertDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNegativeClick(androidx.appcompat.app.AlertDialog alertDialog) {
                    try {
                        // Dismissed first so the confirmation does not stay stacked under the
                        // progress dialog that the action opens.
                        alertDialog.dismiss();
                        StoryListAdapter.showProgressDialogFor(StoryListAdapter.this, context, story, action);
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

    public void showReactions(Story story, View view, View reactions) {
        try {
            // Set before the popup is built, so a crash while showing it is tagged with this
            // story's id and layout, each prefixed with LOG_TAG.
            FirebaseCrashlytics.getInstance().setCustomKey("storyId", LOG_TAG + story.getId());
            FirebaseCrashlytics.getInstance().setCustomKey("storyLayout", LOG_TAG + story.getLayout());

            OnReactionClickListener clickListener = reaction -> onReactionClicked(story, reactions, reaction);

            NewReactionPopupWindow popupWindow = new NewReactionPopupWindow(view.getContext(), story, clickListener);
            popupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // showAsDropDown places the popup below the anchor's bottom edge. Moving it up by the
            // anchor height and then the popup height puts it just above the anchor. For example,
            // an anchor 48 px tall and a popup 120 px tall give a y offset of -168.
            popupWindow.showAsDropDown(view, 0, -view.getHeight() - popupWindow.getHeight(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a progress dialog that cannot be cancelled and has its buttons hidden, then starts the
     * request for the action. The request callback is the only place that dismisses the dialog, so
     * the dialog must be shown before the request is sent.
     */
    public final void showProgressDialog(Context context, Story item, String action) {
        try {
            final androidx.appcompat.app.AlertDialog.Builder saveDraftDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(context, R.style.TransparentDialog);
            saveDraftDialogBuilder.setCancelable(false);

            View view = LayoutInflater.from(context).inflate(R.layout.save_draft_dialog_layout, null);

            AppCompatTextView dialogDisplay = view.findViewById(R.id.dialog_display);
            ProgressBar progressBar = view.findViewById(R.id.progress_bar);
            RelativeLayout buttonLayout = view.findViewById(R.id.button_layout);

            progressBar.setVisibility(View.VISIBLE);
            buttonLayout.setVisibility(View.GONE);

            saveDraftDialogBuilder.setView(view);

            final androidx.appcompat.app.AlertDialog progressDialog = saveDraftDialogBuilder.create();
            progressDialog.show();

            // Here only the exact "transfer_ownership" string starts a transfer. Any unknown
            // action closes the dialog and sends nothing, even though the confirmation dialog
            // treats unknown actions as a transfer.
            switch (action) {
                case "remove_channel":
                    dialogDisplay.setText(Utility.getLocalizedString(this.context, "str_removing_channel", R.string.str_removing_channel));
                    // The target user is the story's profile id, so the story must carry a
                    // profile. The popup is logged as "true" as soon as the request is queued, not
                    // when it succeeds.
                    leaveChannel(item.getProfile().getId(), progressDialog, item);
                    trackChannelPopUp("removeFromChannel", "true", item);
                    break;

                case "make_admin":
                    dialogDisplay.setText(Utility.getLocalizedString(this.context, "str_making_admin", R.string.str_making_admin));
                    makeAdmin(item.getProfile().getId(), progressDialog, item);
                    trackChannelPopUp("makeAdmin", "true", item);
                    break;

                case "remove_admin":
                    dialogDisplay.setText(Utility.getLocalizedString(this.context, "str_removing_admin", R.string.str_removing_admin));
                    removeAdminRole(item.getProfile().getId(), progressDialog, item);
                    trackChannelPopUp("removeAdmin", "true", item);
                    break;

                case "transfer_ownership":
                    dialogDisplay.setText(Utility.getLocalizedString(this.context, "str_transferring", R.string.str_transferring));
                    transferOwnership(item.getProfile().getId(), progressDialog, item);
                    trackChannelPopUp("transferOwnership", "true", item);
                    break;

                default:
                    progressDialog.dismiss();
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same placement as showReactions, but the chosen reaction goes to the long-click handler
     * together with the item binding.
     */
    public void showReactionsWithBinding(Story story, View view, View reactions, PublishedStoryItemBinding binding) {
        try {
            FirebaseCrashlytics.getInstance().setCustomKey("storyId", LOG_TAG + story.getId());
            FirebaseCrashlytics.getInstance().setCustomKey("storyLayout", LOG_TAG + story.getLayout());

            OnReactionClickListener clickListener = reaction -> onReactionLongClicked(story, binding, reactions, reaction);

            NewReactionPopupWindow popupWindow = new NewReactionPopupWindow(view.getContext(), story, clickListener);
            popupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.showAsDropDown(view, 0, -view.getHeight() - popupWindow.getHeight(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offset 0 aligns the item with the top edge. The layout manager must be a GridLayoutManager,
     * otherwise the cast fails and is only printed.
     */
    public final void scrollToPosition(int position) {
        try {
            ((GridLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A non-empty feedUrl takes priority. Otherwise the story's creation guideline type selects
     * the screen to open.
     */
    public void handleGuidelineClick(Story item, View view, String feedUrl) {
        try {

            Activity activity = Utility.getAppCompatActivity(view.getContext());

            if (!TextUtils.isEmpty(feedUrl)) {
                openFeedUrl(activity, feedUrl);
            } else {
                CreationGuideline creationGuideline = item.getCreationGuideline();
                // Unknown types and empty URLs open nothing. A null guideline or null type throws
                // here, so the tracking call below is skipped.
                switch (creationGuideline.getType()) {
                    case "image": {
                        String imageUrl = creationGuideline.getUrl();
                        if (!TextUtils.isEmpty(imageUrl)) {
                            Intent intent = new Intent(activity, FullImageActivity.class);
                            intent.putExtra("url", imageUrl);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                        }
                        break;
                    }

                    case "video": {
                        String url = creationGuideline.getUrl();
                        if (!TextUtils.isEmpty(url)) {
                            Intent intent = new Intent(activity, VideoPlayerActivity.class);
                            intent.putExtra("url", url);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                        }
                        break;
                    }

                    case "web": {
                        String url = creationGuideline.getUrl();
                        if (!TextUtils.isEmpty(url)) {
                            Intent intent = new Intent(activity, BrowserActivity.class);
                            intent.putExtra("url", url);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                        }
                        break;
                    }

                    // Deeplinks go through the same route as feedUrl rather than through a
                    // dedicated activity.
                    case "deeplink": {
                        String deeplinkUrl = creationGuideline.getUrl();

                        if (!TextUtils.isEmpty(deeplinkUrl)) {
                            openFeedUrl(activity, deeplinkUrl);
                        }
                        break;
                    }
                }
            }

            // Tracked under this name whichever branch ran, including when nothing was opened.
            trackThreeDotClicked("guideline_deleted_story", item);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the reporter's profile screen and reports REPORTER_CLICKED. Does nothing when the
     * story has no profile.
     */
    public void openReporterProfile(Story story) {
        try {
            FirebaseCrashlytics.getInstance().setCustomKey("storyId", LOG_TAG + story.getId());
            FirebaseCrashlytics.getInstance().setCustomKey("storyLayout", LOG_TAG + story.getLayout());

            if (story.getProfile() != null) {
                String uid = story.getProfile().getId();
                String image = story.getProfile().getImage();
                // Built by string concatenation, so a null number would be passed on as the text
                // "null".
                String number = story.getProfile().getNumber() + "";
                String name = "";

                if (story.getProfile().getName() != null) {
                    Name name1 = story.getProfile().getName();

                    String first = name1.getFirst();
                    String last = name1.getLast();

                    // First and last name are joined with a space. With only a last name the
                    // result has a leading space, for example " Rao".
                    if (!TextUtils.isEmpty(first)) {
                        name += first;
                    }

                    if (!TextUtils.isEmpty(last)) {
                        name += " " + last;
                    }
                }
                Utility.sendActivityChangeBroadcast(context);

                Intent intent = new Intent(context, PlaceHolderActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("fragmentType", Constants.FRAGMENT_TYPE.PROFILE.name());
                intent.putExtra("name", name);
                intent.putExtra("id", uid);
                intent.putExtra("image", image);
                intent.putExtra("number", number);
                intent.putExtra("title", "Profile");
                intent.putExtra("basePath", "");
                context.startActivity(intent);
                // ReporterName holds the Name object itself, not the joined string. ReporterUid
                // holds the phone number, not the profile id.
                final HashMap map = new HashMap<>();
                map.put("ReporterName", story.getProfile().getName());
                map.put("ReporterUid", story.getProfile().getNumber());
                map.put("viewType", story.getViewType());
                map.put("feedName", "" + story.getFeedName());
                map.put("fid", "" + story.getId());
                // "tab" is sent only when the story has a layout.
                if (!TextUtils.isEmpty(story.getLayout())) {
                    map.put("tab", story.getLayout());
                }

                clevertapRepository.sendEvent("REPORTER_CLICKED", map, clevertapUtils.getCleverTapId());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports a session with zero jobs, keyed by the device's ANDROID_ID. If reading that id
     * fails, an empty id is sent. The response and any failure are ignored.
     */
    public final void sendSessionCount(Context context) {
        try {
            String android_id = "";

            try {
                android_id = Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
                e.printStackTrace();
            }
            JobResponsePayload dummyJobRequest = new JobResponsePayload();
            JobSession jobSession = new JobSession();
            jobSession.setJobs(0);
            dummyJobRequest.setSessionCount(jobSession);

            // clone() gives an unexecuted copy of the call. A Retrofit Call can be enqueued only
            // once.
            circleService.submitJobResponse(android_id, dummyJobRequest).clone().enqueue(new Callback<JobResponse>() {
                @Override
                public void onResponse(Call<JobResponse> call, Response<JobResponse> response) {

                }

                @Override
                public void onFailure(Call<JobResponse> call, Throwable t) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When the browse-profile nudge applies, it is shown instead of the profile. In that case no
     * crash keys are set and no event is sent.
     */
    public final void onReporterClicked(Story story) {
        try {
            if (Utility.shouldShowProfileBrowseNudge(story.getProfile(), null, null)) {
                openTransparentNudge("browseProfile");
                return;
            }
            FirebaseCrashlytics.getInstance().setCustomKey("storyId", LOG_TAG + story.getId());
            FirebaseCrashlytics.getInstance().setCustomKey("storyLayout", LOG_TAG + story.getLayout());

            if (story.getProfile() != null) {
                openProfileActivity(story);

                final HashMap map = new HashMap<>();
                map.put("ReporterName", story.getProfile().getName());
                map.put("ReporterUid", story.getProfile().getNumber());
                map.put("viewType", story.getViewType());
                // Unlike openReporterProfile, this event carries clicked_from and has no "tab"
                // key.
                map.put("clicked_from", "feed");
                map.put("feedName", "" + story.getFeedName());
                map.put("fid", "" + story.getId());

                clevertapRepository.sendEvent("REPORTER_CLICKED", map, clevertapUtils.getCleverTapId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same extras as openReporterProfile, plus selectedTab. There is no null check, no broadcast
     * and no analytics here, so profile must be non-null.
     */
    public final void openProfile(Profile profile, String selectedTab) {
        try {
            String uid = profile.getId();
            String image = profile.getImage();
            String number = profile.getNumber() + "";
            String name = "";

            if (profile.getName() != null) {
                Name name1 = profile.getName();

                String first = name1.getFirst();
                String last = name1.getLast();

                if (!TextUtils.isEmpty(first)) {
                    name += first;
                }

                if (!TextUtils.isEmpty(last)) {
                    name += " " + last;
                }
            }
            Intent intent = new Intent(context, PlaceHolderActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("fragmentType", Constants.FRAGMENT_TYPE.PROFILE.name());
            intent.putExtra("name", name);
            intent.putExtra("id", uid);
            intent.putExtra("image", image);
            intent.putExtra("number", number);
            intent.putExtra("title", "Profile");
            intent.putExtra("basePath", "");
            intent.putExtra("selectedTab", selectedTab);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Transfers ownership of the channel in Constants.channelId to userId. Every callback path
     * dismisses the progress dialog that showProgressDialog left open.
     */
    public final void transferOwnership(String userId, androidx.appcompat.app.AlertDialog progressDialog, Story story) {
        try {
            JoinLeaveRequest request = new JoinLeaveRequest();
            request.setAction("ownershipTransfer");
            request.setUserId(userId);

            circleService.joinOrLeaveChannel(Constants.channelId, request).clone().enqueue(new Callback<JobResponse>() {
                @Override
                public void onResponse(Call<JobResponse> call, Response<JobResponse> response) {
                    try {
                        // Success needs both a parsed body and isSuccess(). An HTTP error or a
                        // false flag shows the retry toast.
                        if (response.body() != null && response.body().isSuccess()) {
                            progressDialog.dismiss();
                            // Tells open channel screens to reload so they pick up the new owner.
                            Intent intent = new Intent("refresh_channel_screen");
                            context.sendBroadcast(intent);
                            Toast.makeText(context,
                                    Utility.getLocalizedString(context, "str_owner_transferred", R.string.str_owner_transferred),
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            progressDialog.dismiss();
                            Toast.makeText(context,
                                    Utility.getLocalizedString(context, "label_try_again", R.string.label_try_again),
                                    Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<JobResponse> call, Throwable t) {
                    try {
                        progressDialog.dismiss();
                        Toast.makeText(context,
                                Utility.getLocalizedString(context, "label_try_again", R.string.label_try_again),
                                Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setExecutor(ExecutorService executorService) {
        this.executor = executorService;
    }

    /**
     * Records a WhatsApp link share and reports it to CleverTap and the Facebook app events
     * logger.
     */
    public void shareOnWhatsApp(Story story, View view) {
        try {
            AppCompatImageView ivDownload = view.findViewById(R.id.ivDownload);

            // The flag makes the download total go up at most once per story. For example, a total
            // of 4 with the flag false becomes 5 with the flag true, and a second share leaves it
            // at 5.
            if (!story.getActivity().getDownload().isFlag()) {
                story.getActivity().getDownload().setTotal(story.getActivity().getDownload().getTotal() + 1);
                story.getActivity().getDownload().setFlag(true);
                ivDownload.setImageResource(R.drawable.ic_download_selected);
            }

            // Read after the possible increment, so shareCount includes this share the first time.
            long downloadCount = story.getActivity().getDownload().getTotal();

            // Set before the listener and the analytics map run, so both see "link".
            story.setShareType("link");
            actionListener.onActionResult("local_share", story);
            HashMap analyticsMap = Commons.INSTANCE.buildAnalyticsMap(story);
            analyticsMap.put("medium", "whatsapp");
            analyticsMap.put("shareType", story.getShareType());
            analyticsMap.put("shareCount", String.valueOf(downloadCount));
            analyticsMap.put("clicked_from", "main activity");
            analyticsMap.put("story_type", story.getLayout());
            analyticsMap.put("feedName", "" + story.getFeedName());

            // A selected channel tag takes priority. Otherwise the channel info comes from the
            // story itself.
            if (!TextUtils.isEmpty(Constants.selectedTag)) {
                analyticsMap.put("channelId", Constants.selectedTag);
            } else {
                Utility.putChannelInfo(analyticsMap, story);
            }

            if (!TextUtils.isEmpty(Constants.channelName)) {
                analyticsMap.put("channelName", Constants.channelName);
            }

            // channelJoined is sent only when a role is known. "none" maps to "false", and any
            // other role maps to "true".
            if (!TextUtils.isEmpty(Constants.channelRole)) {
                analyticsMap.put("channelRole", Constants.channelRole);
                if (!"none".equals(Constants.channelRole))
                    analyticsMap.put("channelJoined", "true");
                else
                    analyticsMap.put("channelJoined", "false");
            }

            analyticsMap.put("storyNumber", "" + story.getNumber());
            clevertapRepository.sendEvent("SHARE_CLICKED", analyticsMap, clevertapUtils.getCleverTapId());
            Utility.cacheStoryIfEngaged(story, clevertapRepository, "share", 0L);
            // The Facebook event carries only a subset of the CleverTap keys: no feed, channel or
            // story number.
            Bundle bundle = new Bundle();
            bundle.putString("medium", "whatsapp");
            bundle.putString("shareType", story.getShareType());
            bundle.putString("clicked_from", "main activity");
            bundle.putString("shareCount", String.valueOf(downloadCount));
            bundle.putString("story_type", story.getLayout());
            AppEventsLogger.newLogger(context).logEvent("SHARE_CLICKED", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public CompositeDisposable autoPlayDisposable;

    @Override
    public void setViewPager(ViewPager2 viewPager) {
        this.viewPager = viewPager;
    }

    public void showPublishedStoryTooltip(Story story, View view, PublishedStoryItemBinding binding) {
        try {

            // The crash keys carry the adapter's class-name prefix, so a crash report can tie the
            // story id and layout back to this adapter.
            FirebaseCrashlytics.getInstance().setCustomKey("storyId", logTag + story.getId());
            FirebaseCrashlytics.getInstance().setCustomKey("storyLayout", logTag + story.getLayout());
            Log.d("eddadnad", "clicked");

            OnReactionClickListener reactionClickListener = new OnReactionClickListener() {
                @Override
                public void onReactionClick(String reactionType) {
                    updateReaction(story, binding, reactionType);
                }
            };
            if (story.getReaction() != null) {
                Reaction reaction = story.getReaction();
                String reactionType = "love";
                // When several flags are set, later checks win, so the order of precedence is
                // love, then sad, then angry, then smile, then clap. With no flag set the type
                // stays "love". Reordering these blocks changes which reaction gets sent.
                if (reaction.getClapShare() != null && reaction.getClapShare().isFlag()) {
                    reactionType = "un_clap";
                }
                if (reaction.getSmileShare() != null && reaction.getSmileShare().isFlag()) {
                    reactionType = "un_smile";
                }
                if (reaction.getAngryShare() != null && reaction.getAngryShare().isFlag()) {
                    reactionType = "un_angry";
                }
                if (reaction.getSadShare() != null && reaction.getSadShare().isFlag()) {
                    reactionType = "un_sad";
                }
                if (reaction.getLoveShare() != null && reaction.getLoveShare().isFlag()) {
                    reactionType = "un_love";
                }

                // This fires only when the story carries a Reaction object. A null reaction sends
                // nothing, and no tooltip step depends on it.
                reactionClickListener.onReactionClick(reactionType);

            }
            if (!PreferenceManager.getCommentTooltip()) {
                TooltipClickAction tooltipClickAction = new TooltipClickAction() {
                    @Override
                    public void onTooltipAction(String actionType) {
                        triggerViewClickFromJobCard(view, actionType);
                    }
                };
                Rect location1 = new Rect();
                view.getGlobalVisibleRect(location1);

                // This is left plus right, which is twice the horizontal centre of the visible
                // rect. For example, left 100 and right 300 give 400, while the centre is 200. The
                // popup receives this sum as is.
                int xPos = location1.right + location1.left;
                AppCompatActivity activity = Utility.getAppCompatActivity(view.getContext());
                HomePageTooltipPopupWindow homePageTooltipPopupWindow = new HomePageTooltipPopupWindow(activity, xPos, "comment", tooltipClickAction);
                homePageTooltipPopupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                View popupContentView = homePageTooltipPopupWindow.getContentView();
                popupContentView.getMeasuredHeight();

                // The negative y offset lifts the popup above the anchor by the anchor height, the
                // popup height and 64dp. For example, an anchor of 120px, a popup of 200px and
                // 64dp at density 2 (128px) give an offset of -448.
                homePageTooltipPopupWindow.showAsDropDown(view, 0, -(view.getHeight() + homePageTooltipPopupWindow.getHeight() + Commons.INSTANCE.dpToPxInt(64)), 0);
                // The flag is written only after showAsDropDown returns. If showing throws, the
                // catch skips this line and the tooltip is tried again on the next call.
                PreferenceManager.markCommentTooltipShown();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showCommentTooltip(Story story, View view, View sourceView) {
        try {
            FirebaseCrashlytics.getInstance().setCustomKey("storyId", logTag + story.getId());
            FirebaseCrashlytics.getInstance().setCustomKey("storyLayout", logTag + story.getLayout());

            OnReactionClickListener reactionClickListener = new OnReactionClickListener() {
                @Override
                public void onReactionClick(String reactionType) {
                    sendReactionEvent(story, reactionType);
                }
            };
            if (story.getReaction() != null) {
                Reaction reaction = story.getReaction();
                String reactionType = "love";
                // The precedence here matches showPublishedStoryTooltip: a later set flag
                // overrides earlier ones, and "love" is the default. Here the result goes to
                // sendReactionEvent instead of updateReaction.
                if (reaction.getClapShare() != null && reaction.getClapShare().isFlag()) {
                    reactionType = "un_clap";
                }
                if (reaction.getSmileShare() != null && reaction.getSmileShare().isFlag()) {
                    reactionType = "un_smile";
                }
                if (reaction.getAngryShare() != null && reaction.getAngryShare().isFlag()) {
                    reactionType = "un_angry";
                }
                if (reaction.getSadShare() != null && reaction.getSadShare().isFlag()) {
                    reactionType = "un_sad";
                }
                if (reaction.getLoveShare() != null && reaction.getLoveShare().isFlag()) {
                    reactionType = "un_love";
                }

                reactionClickListener.onReactionClick(reactionType);

            }
            if (!PreferenceManager.getCommentTooltip()) {
                TooltipClickAction tooltipClickAction = new TooltipClickAction() {
                    @Override
                    public void onTooltipAction(String actionType) {
                        // Tooltip taps are routed through sourceView and triggerViewClickFromJob,
                        // unlike the published-story variant, which uses
                        // triggerViewClickFromJobCard.
                        triggerViewClickFromJob(sourceView, actionType);
                    }
                };
                Rect location1 = new Rect();
                sourceView.getGlobalVisibleRect(location1);

                // This is the same left-plus-right sum as in showPublishedStoryTooltip, taken from
                // sourceView rather than the clicked view.
                int xPos = location1.right + location1.left;
                AppCompatActivity activity = Utility.getAppCompatActivity(sourceView.getContext());
                HomePageTooltipPopupWindow homePageTooltipPopupWindow = new HomePageTooltipPopupWindow(activity, xPos, "comment", tooltipClickAction);
                homePageTooltipPopupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                View popupContentView = homePageTooltipPopupWindow.getContentView();
                popupContentView.getMeasuredHeight();

                // The offset rule matches showPublishedStoryTooltip: anchor height plus popup
                // height plus 64dp, all applied upward.
                homePageTooltipPopupWindow.showAsDropDown(sourceView, 0, -(sourceView.getHeight() + homePageTooltipPopupWindow.getHeight() + Commons.INSTANCE.dpToPxInt(64)), 0);
                PreferenceManager.markCommentTooltipShown();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void bindViewModels(EditProfileViewModel editProfileViewModel, CreationViewModel creationViewModel) {
        // Both view models are only stored here. Methods that use them need this call to have run
        // first.
        this.editProfileViewModel = editProfileViewModel;
        this.creationViewModel = creationViewModel;
    }

    public final void bindActionButton(ActionButtonTehsilViewHolder holder, Story story) {
        try {
            holder.title.setText(story.getTitle());
            holder.baseCard.setOnClickListener(v -> {
                handleActionClick(story, v);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void bindChannelMessage(ChannelMessageViewHolder holder, Story story) {
        try {
            holder.messageText.setText(story.getTitle());
            // the button shows only for a "goToTop" action or a "navigate" action with a route
            String route = null, type = null, title = null;
            boolean has = false;
            List<Content> contentList = story.getContents();
            if (contentList != null && contentList.size() > 0) {
                Content content = contentList.get(0);
                if (content != null && !TextUtils.isEmpty(content.getTitle())) {
                    if (content.getAction() != null) {
                        // The title is captured only when an action exists, so a titled content
                        // with no action leaves the button hidden.
                        title = content.getTitle();
                        if (!TextUtils.isEmpty(content.getAction().getType())) {
                            if (content.getAction().getType().equals("goToTop")) {
                                type = content.getAction().getType();
                                has = true;
                            } else if (content.getAction().getType().equals("navigate")) {
                                Deeplink deeplink = content.getAction().getDeeplink();
                                if (deeplink != null && !TextUtils.isEmpty(deeplink.getRoute())) {
                                    type = "navigate";
                                    route = deeplink.getRoute();
                                    has = true;
                                }
                            }
                        }

                    }
                }
            }
            if (has && !TextUtils.isEmpty(title)) {
                holder.actionButton.setVisibility(View.VISIBLE);
                holder.actionButton.setText(title);
            } else {
                holder.actionButton.setVisibility(View.GONE);
            }
            final String finalRoute = route;
            final String finalType = type;
            // The listener is attached even when the button is GONE. finalType and finalRoute can
            // both be null here, so handleNavigation must accept nulls.
            holder.actionButton.setOnClickListener(v -> {
                handleNavigation(finalType, finalRoute, story, v);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void bindChannelHeadline(ChannelHeadlineViewHolder holder, Story story) {
        try {
            holder.headlineText.setText(story.getTitle());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void bindChannelMember(ChannelMemberViewHolder holder, Story story) {
        try {
            // A profile whose name is present is shown as first and last name joined by a space.
            // No profile yields an empty name and an empty role.
            String name = story.getProfile() != null ? (story.getProfile().getName().getFirst() + " " + story.getProfile().getName().getLast()) : "";
            String role = story.getProfile() != null ? story.getProfile().getChannelRole() : "";
            if (holder.extraDescription != null) {
                if (!TextUtils.isEmpty(story.getDescription())) {
                    holder.extraDescription.setVisibility(View.VISIBLE);
                    holder.extraDescription.setText(story.getDescription());
                } else {
                    holder.extraDescription.setVisibility(View.GONE);
                }
            }
            // Progress of exactly 50 swaps the follow icon for a spinner and disables the card.
            // Any other value, including null, restores the clickable state, so a recycled holder
            // is always reset.
            if (story.getProgress() != null && story.getProgress() == 50) {
                holder.followIcon.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.followCard.setEnabled(false);
            } else {
                holder.followIcon.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.GONE);
                holder.followCard.setEnabled(true);
            }
            holder.nameText.setText(name);
            if (TextUtils.isEmpty(role)) {
                holder.badgeLayout.setVisibility(View.GONE);
            } else {
                holder.badgeLayout.setVisibility(View.VISIBLE);
                try {
                    // This capitalises only the first character, so "member" becomes "Member". A
                    // role that is non-empty guarantees that substring(0, 1) is in range.
                    String first = role.substring(0, 1);
                    String other = role.substring(1);
                    holder.badgeLayout.setText(first.toUpperCase().concat(other));

                    // The profile's age and status fields are parsed as colour strings. Any
                    // unparseable value throws and drops into the catch below.
                    holder.badgeLayout.setTextColor(Color.parseColor(story.getProfile().getAge()));
                    GradientDrawable shape = (GradientDrawable) holder.badgeLayout.getBackground();
                    shape.setStroke(Commons.INSTANCE.dpToPxInt(1), Color.parseColor(story.getProfile().getAge())); // set stroke width and stroke color
                    shape.setColor(Color.parseColor(story.getProfile().getStatus()));
                } catch (Exception e) {
                    e.printStackTrace();
                    // The fallback is a grey outline and text on a white fill. It recasts the
                    // background, so a background that is not a GradientDrawable throws again and
                    // is caught by the outer catch.
                    holder.badgeLayout.setTextColor(Color.parseColor("#777777"));
                    GradientDrawable shape = (GradientDrawable) holder.badgeLayout.getBackground();
                    shape.setStroke(Commons.INSTANCE.dpToPxInt(1), Color.parseColor("#777777")); // set stroke width and stroke color
                    shape.setColor(Color.parseColor("#FFFFFF"));
                }
            }
            // A selected story hides both follow and menu. Otherwise an owner sees the menu on
            // every member, while an admin sees it only on members whose role is neither owner nor
            // admin. Any other role, or no role at all, sees the follow card.
            if (isStorySelected(story)) {
                holder.followCard.setVisibility(View.GONE);
                holder.menuIcon.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(Constants.channelRole)) {
                if ("owner".equals(Constants.channelRole)) {
                    holder.followCard.setVisibility(View.GONE);
                    holder.menuIcon.setVisibility(View.VISIBLE);
                } else if ("admin".equals(Constants.channelRole)) {
                    holder.followCard.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(role)) {
                        if ("owner".equals(role) || "admin".equals(role)) {
                            holder.menuIcon.setVisibility(View.GONE);
                        } else {
                            holder.menuIcon.setVisibility(View.VISIBLE);
                        }
                    } else {
                        holder.menuIcon.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.followCard.setVisibility(View.VISIBLE);
                    holder.menuIcon.setVisibility(View.GONE);
                }
            } else {
                holder.followCard.setVisibility(View.VISIBLE);
                holder.menuIcon.setVisibility(View.GONE);
            }
            boolean isFollowed = false;
            try {
                // Any null along this chain throws. The catch then shows the same "follow" styling
                // as the not-followed branch, so a missing follower state reads as not followed.
                if (story.getProfile().getProfileActivity().getFollowers().isFlag()) {
                    isFollowed = true;
                }


                if (isFollowed) {
                    holder.followText.setText(Utility.getLocalizedString(context, "label_followed", R.string.label_followed));
                    holder.followText.setTextColor(Color.parseColor("#388E3C"));
                    holder.followCard.setCardBackgroundColor(Color.parseColor("#E8F5E9"));
                    holder.followIcon.setImageResource(R.drawable.green_tick_icon);
                } else {
                    holder.followText.setText(Utility.getLocalizedString(context, "label_follow", R.string.label_follow));
                    holder.followText.setTextColor(Color.parseColor("#01579B"));
                    holder.followCard.setCardBackgroundColor(Color.parseColor("#E1F5FE"));
                    holder.followIcon.setImageResource(R.drawable.blue_plus_icon);
                }
            } catch (Exception e) {
                e.printStackTrace();
                holder.followText.setText(Utility.getLocalizedString(context, "label_follow", R.string.label_follow));
                holder.followText.setTextColor(Color.parseColor("#01579B"));
                holder.followCard.setCardBackgroundColor(Color.parseColor("#E1F5FE"));
                holder.followIcon.setImageResource(R.drawable.blue_plus_icon);
            }
            if (story.getProfile() != null) {
                if (story.getProfile().isVerified()) {
                    holder.verifiedIcon.setVisibility(View.VISIBLE);
                    Commons.INSTANCE.loadBlueTick(holder.verifiedIcon, story.getProfile().getVerificationImageUrl());
                } else
                    holder.verifiedIcon.setVisibility(View.GONE);
            } else {
                holder.verifiedIcon.setVisibility(View.GONE);
            }
            try {
                if (story.getProfile() != null) {
                    // The image is loaded only when a profile exists. Without one, a recycled
                    // holder keeps whatever avatar it showed before.
                    Glide.with(context)
                            .load(story.getProfile().getImage())
                            .placeholder(R.drawable.no_profile)
                            .error(R.drawable.no_profile)
                            .centerCrop()
                            .into(holder.avatar);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            if (holder.customBadgeLayout != null) {
                if (story.getProfile() != null && story.getProfile().getRewardBadge() != null &&
                        story.getProfile().getRewardBadge().getLabel() != null) {
                    CreatorReward reward = story.getProfile().getRewardBadge();
                    holder.customBadgeLayout.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(reward.getIcon())) {
                        holder.customBadgeIcon.setVisibility(View.VISIBLE);
                        Glide.with(holder.customBadgeIcon)
                                .load(reward.getIcon())
                                .priority(Priority.HIGH)
                                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                                .into(holder.customBadgeIcon);
                    } else {
                        holder.customBadgeIcon.setVisibility(View.GONE);
                    }
                    holder.customBadgeLabel.setText(Utility.translateOrDefault(reward.getLabel(), ""));
                    try {
                        holder.customBadgeLabel.setTextColor(Color.parseColor(reward.getOutlineColor()));
                        GradientDrawable shape = (GradientDrawable) holder.customBadgeLayout.getBackground();
                        // The stroke here is 0.5dp, half the 1dp outline used on the role badge
                        // above.
                        shape.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor(reward.getOutlineColor())); // set stroke width and stroke color
                        shape.setColor(Color.parseColor(reward.getBackgroundColor()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The fallback uses the same grey outline and white fill as the role badge
                        // when a reward colour fails to parse.
                        holder.customBadgeLabel.setTextColor(Color.parseColor("#777777"));
                        GradientDrawable shape = (GradientDrawable) holder.customBadgeLayout.getBackground();
                        shape.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor("#777777")); // set stroke width and stroke color
                        shape.setColor(Color.parseColor("#FFFFFF"));
                    }
                } else {
                    holder.customBadgeLayout.setVisibility(View.GONE);
                }
            }

            holder.baseLayout.setOnClickListener(v -> {
                onProfileClick(story, v);
            });

            holder.followCard.setOnClickListener(v -> {
                followProfile(story, holder, v);
            });
            holder.menuIcon.setOnClickListener(v -> {
                showMemberProfilePopup(story, role, v);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void openTransparentNudge(String data) {
        try {
            Intent intent = new Intent(context, TransparentActivity.class);
            // NEW_TASK is added while the start goes through the activity that hosts the list, as
            // the adapter's own context is the application. The still animation on both enter and
            // exit keeps the switch free of a visible transition.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("nudge", data);
            AppCompatActivity activity = Utility.getAppCompatActivity(recyclerView.getContext());
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openLocalityDeeplink(String deeplink, String title) {
        try {
            Utility.sendActivityChangeBroadcast(context);
            // The deeplink is decoded before parsing so that a percent-encoded link exposes its
            // query parameters. Any parameter that is absent becomes a null extra.
            Uri uri = Uri.parse(Uri.decode(deeplink));
            String filter = Utility.resolvePlaceholders((uri.getQueryParameter("filter")));
            String basePath = uri.getQueryParameter("basePath");
            String label = uri.getQueryParameter("label");
            Intent intent = new Intent(context, PlaceHolderActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("fragmentType", Constants.FRAGMENT_TYPE.LOCALITY.name());
            // The label fills both the "name" and "title" extras, and the translated filter is
            // passed as "id".
            intent.putExtra("name", label);
            intent.putExtra("title", label);
            intent.putExtra("id", filter);
            intent.putExtra("basePath", basePath);
            intent.putExtra("creationDeeplink", uri.toString());
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void openImageGallery(View view, Story story, Media media) {
        try {
            // There are three exclusive paths. A touch-point nudge takes precedence, then an
            // interstitial that opens the gallery only once its ad event fires, and otherwise the
            // gallery opens at once.
            if (Utility.hasTouchPointAction("readMore")) {
                Commons.INSTANCE.sendNudgeFromView(view, "readMore");
            } else if (Utility.isAdAvailable("readMore")) {
                // The callback is stored in a static field on Utility, so it replaces any earlier
                // listener. It runs only if the interstitial path later raises the ad event.
                Utility.customAdListener = new CustomAdListener() {
                    @Override
                    public void onAdEvent() {
                        try {
                            //prepare for transition
                            LocalBroadcastManager.getInstance(view.getContext()).sendBroadcast(new Intent("news.circle.circle.activity_change_action"));
                            AppCompatActivity activity = Utility.getAppCompatActivity(view.getContext());
                            String id = media.getId();
                            Intent intent = new Intent(activity, ImageGalleryActivity.class);
                            Gson gson = new Gson();
                            // The story travels as a Gson JSON string. The receiver must parse it
                            // back with the same Story type.
                            String storyString = gson.toJson(story, Story.class);
                            intent.putExtra("mediaId", id);
                            intent.putExtra("story", storyString);
                            intent.putExtra("userRole", Constants.channelRole);
                            intent.putExtra("channelId", Constants.channelId);
                            intent.putExtra("channelName", Constants.channelName);

                            // Request code 39824 is how the gallery's result is matched in the
                            // activity's result handler. This path and the direct path below must
                            // keep the same code and extras.
                            activity.startActivityForResult(intent, 39824, Commons.INSTANCE.getTransitionBundle(view, id));
                            if (Commons.INSTANCE.isAnimationAllowed()) {
                                activity.overridePendingTransition(
                                        R.anim.fade_in,
                                        R.anim.fade_out
                                );
                            }
                            //end of prepare for transition
                            HashMap<String, Object> data = Commons.INSTANCE.buildAnalyticsMap(story);
                            data.put("clickedFrom", "body");
                            Utility.putChannelInfo(data, story);
                            data.put("storyNumber", "" + story.getNumber());
                            //Send Analytics event
                            clevertapRepository.sendEvent("GALLERY_CLICKED", data, clevertapUtils.getCleverTapId());
                            // Analytics and engagement caching run only after the start call
                            // returns. An exception from starting the activity skips both, because
                            // they share this try block.
                            Utility.cacheStoryIfEngaged(story, clevertapRepository, "gallery", 0L);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                AppCompatActivity activity = Utility.getAppCompatActivity(view.getContext());
                // The interstitial is tied to the "readMore" action, the same key checked in the
                // two conditions above.
                Utility.showInterstitialForAction(activity, "readMore");
            } else {
                //prepare for transition
                LocalBroadcastManager.getInstance(view.getContext()).sendBroadcast(new Intent("news.circle.circle.activity_change_action"));
                AppCompatActivity activity = Utility.getAppCompatActivity(view.getContext());
                String id = media.getId();
                Intent intent = new Intent(activity, ImageGalleryActivity.class);
                Gson gson = new Gson();
                String storyString = gson.toJson(story, Story.class);
                intent.putExtra("mediaId", id);
                intent.putExtra("story", storyString);
                intent.putExtra("userRole", Constants.channelRole);
                intent.putExtra("channelId", Constants.channelId);
                intent.putExtra("channelName", Constants.channelName);

                // This branch duplicates the body of onAdEvent, so any change to extras, the
                // request code or the analytics must be mirrored in both places.
                activity.startActivityForResult(intent, 39824, Commons.INSTANCE.getTransitionBundle(view, id));
                if (Commons.INSTANCE.isAnimationAllowed()) {
                    activity.overridePendingTransition(
                            R.anim.fade_in,
                            R.anim.fade_out
                    );
                }
                //end of prepare for transition
                HashMap<String, Object> data = Commons.INSTANCE.buildAnalyticsMap(story);
                data.put("clickedFrom", "body");
                Utility.putChannelInfo(data, story);
                data.put("storyNumber", "" + story.getNumber());
                //Send Analytics event
                clevertapRepository.sendEvent("GALLERY_CLICKED", data, clevertapUtils.getCleverTapId());
                // The engagement cache is tagged "gallery" with 0L, the same values the ad path
                // uses.
                Utility.cacheStoryIfEngaged(story, clevertapRepository, "gallery", 0L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setLoading(boolean flag) {
        // Stores the loading state set by the base adapter.
        this.flag = flag;
    }

    /**
     * Binds a cluster card: heading, footer and a nested list of channels. Tapping a channel
     * either opens it or follows or unfollows its profile. Each field hides its view when empty.
     */
    public final void bindCircleStory(CircleListViewHolder holder, Story story) {
        try {
            if (!TextUtils.isEmpty(story.getTitle())) {
                holder.headingText.setVisibility(View.VISIBLE);
                holder.headingText.setText(story.getTitle());
            } else {
                holder.headingText.setVisibility(View.GONE);
            }

            if (story.getFooter() != null && !TextUtils.isEmpty(story.getFooter().getTitle())) {
                holder.footerText.setVisibility(View.VISIBLE);
                holder.footerText.setText(story.getFooter().getTitle());
                holder.footerText.setOnClickListener(view -> openFooterRoute(story, view));
            } else {
                holder.footerText.setVisibility(View.GONE);
            }

            List<Content> contents = story.getContents();
            if (contents != null && contents.size() > 0) {
                // A new inner adapter and layout manager are created on every bind. Nested
                // scrolling is off so the inner list moves with the outer feed.
                CirclesListAdapter circlesListAdapter = new CirclesListAdapter(contents, context);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                holder.listRecycler.setLayoutManager(linearLayoutManager);
                holder.listRecycler.setAdapter(circlesListAdapter);
                holder.listRecycler.setNestedScrollingEnabled(false);
                circlesListAdapter.setListener(new CircleListListener() {
                    @Override
                    public void onCircleClick(Content content, int position) {
                        try {
                            if (checkDeeplinkRoute(StoryListAdapter.this, content)) {
                                Intent intent = new Intent(context, ChannelActivity.class);
                                // The context may not be an Activity, and starting an activity
                                // from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("channelId", content.getId());
                                // Indexes are sent as strings. indexOf returns the first equal
                                // element, or -1 when the story or content is no longer in its
                                // list.
                                intent.putExtra("storyIndex", String.valueOf(stories.indexOf(story)));
                                intent.putExtra("contentIndex", String.valueOf(contents.indexOf(content)));
                                context.startActivity(intent);

                                /*****Analytics*****/
                                HashMap<String, Object> hmAnalyticsEvent = Commons.INSTANCE.buildAnalyticsMap(story);
                                hmAnalyticsEvent.put("story_type", story.getLayout());
                                hmAnalyticsEvent.put("feedName", "" + story.getFeedName());
                                hmAnalyticsEvent.put("channelId", "" + content.getId());
                                hmAnalyticsEvent.put("channelName", "" + content.getTitle());
                                if (content.isContentFlag())
                                    hmAnalyticsEvent.put("channelJoined", "true");
                                else
                                    hmAnalyticsEvent.put("channelJoined", "false");
                                hmAnalyticsEvent.put("cardType", "cluster");
                                clevertapRepository.sendEvent("channel_feed_explore", hmAnalyticsEvent, clevertapUtils.getCleverTapId());

                            } else {
                                // The order matters: a configured followProfile touch-point nudge
                                // wins, then a missing access token routes to login, and only a
                                // logged-in user follows directly.
                                if (Utility.hasTouchPointAction("followProfile")) {
                                    Commons.INSTANCE.sendNudgeFromView(holder.listRecycler, "followProfile");

                                } else if (TextUtils.isEmpty(PreferenceManager.getAccessToken())) {
                                    // The follow is deferred until login completes.
                                    // Utility.loginListener holds one pending action at a time, so
                                    // a second tap before login replaces the first.
                                    Utility.loginListener = new LoginListener() {
                                        @Override
                                        public void onLoginComplete() {
                                            try {
                                                news.circle.circle.repository.networking.model.activity.Action action1 = new news.circle.circle.repository.networking.model.activity.Action();
                                                // The action is picked from the current state: a
                                                // followed profile sends "unfollow", any other sends
                                                // "followers". The flag itself flips only after the
                                                // server succeeds.
                                                if (content.isContentFlag()) {
                                                    action1.setValue("unfollow");
                                                } else {
                                                    action1.setValue("followers");
                                                }
                                                ActivityRequest request = new ActivityRequest();
                                                request.setAction(action1);

                                                ActivityObject aObject = new ActivityObject();
                                                aObject.setType("profiles");
                                                if (!TextUtils.isEmpty(content.getId())) {
                                                    // The loading state is set before the request and
                                                    // cleared on both success and error. An empty id
                                                    // sends no request and leaves the flag untouched.
                                                    content.setLoading(true);
                                                    circlesListAdapter.notifyItemChanged(position);
                                                    // The same id from Utility.firstUnderscoreSegment is
                                                    // used for the request and for invokeNotifyContext,
                                                    // so both refer to one profile.
                                                    aObject.setValue(Utility.firstUnderscoreSegment(content.getId()));
                                                    request.setObject(aObject);
                                                    circleService.createActivityObservable(request)
                                                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                                            .subscribe(activityResponse -> {
                                                                try {
                                                                    // The content is toggled only on success. On error
                                                                    // it keeps its old follow state and a retry toast is
                                                                    // shown.
                                                                    if (content.isContentFlag()) {
                                                                        content.setContentFlag(false);
                                                                        broadcastFollow(StoryListAdapter.this, context, Utility.firstUnderscoreSegment(content.getId()), false);
                                                                    } else {
                                                                        content.setContentFlag(true);
                                                                        broadcastFollow(StoryListAdapter.this, context, Utility.firstUnderscoreSegment(content.getId()), true);
                                                                    }
                                                                    content.setLoading(false);
                                                                    circlesListAdapter.notifyItemChanged(position);
                                                                } catch (Exception ignored) {
                                                                    ignored.printStackTrace();
                                                                }
                                                            }, throwable -> {
                                                                try {
                                                                    content.setLoading(false);
                                                                    circlesListAdapter.notifyItemChanged(position);
                                                                    Toast.makeText(context, Utility.getLocalizedString(context, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                                                                } catch (Exception ignored) {
                                                                    ignored.printStackTrace();
                                                                }
                                                            });
                                                }
                                            } catch (Exception ignored) {
                                                ignored.printStackTrace();
                                            }

                                            // This runs after the try block, so the listener is
                                            // cleared even if building the request threw. A later
                                            // login then never replays this follow.
                                            Utility.loginListener = null;
                                        }
                                    };
                                    // The login screen is started from the Activity behind the
                                    // recycler. The transition uses still_anim for both enter and
                                    // exit, so the screen change is not animated.
                                    Activity activity = Utility.getAppCompatActivity(holder.listRecycler.getContext());
                                    Intent intent = new Intent(activity, LoginTransparentActivity.class);
                                    intent.putExtra("source", "followProfile");
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    activity.startActivity(intent);
                                    activity.overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
                                } else {

                                    // This is the logged-in path. It is the same follow toggle as
                                    // the deferred login callback above, run immediately.
                                    news.circle.circle.repository.networking.model.activity.Action action = new news.circle.circle.repository.networking.model.activity.Action();
                                    if (content.isContentFlag()) {
                                        action.setValue("unfollow");
                                    } else {
                                        action.setValue("followers");
                                    }
                                    ActivityRequest request = new ActivityRequest();
                                    request.setAction(action);

                                    ActivityObject aObject = new ActivityObject();
                                    aObject.setType("profiles");
                                    if (!TextUtils.isEmpty(content.getId())) {
                                        content.setLoading(true);
                                        circlesListAdapter.notifyItemChanged(position);
                                        aObject.setValue(Utility.firstUnderscoreSegment(content.getId()));
                                        request.setObject(aObject);

                                        circleService.createActivityObservable(request)
                                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                                .subscribe(activityResponse -> {
                                                    try {
                                                        if (content.isContentFlag()) {
                                                            content.setContentFlag(false);
                                                            broadcastFollow(StoryListAdapter.this, context, Utility.firstUnderscoreSegment(content.getId()), false);
                                                        } else {
                                                            content.setContentFlag(true);
                                                            broadcastFollow(StoryListAdapter.this, context, Utility.firstUnderscoreSegment(content.getId()), true);
                                                        }
                                                        content.setLoading(false);
                                                        circlesListAdapter.notifyItemChanged(position);
                                                    } catch (Exception ignored) {
                                                        ignored.printStackTrace();
                                                    }
                                                }, throwable -> {
                                                    try {
                                                        content.setLoading(false);
                                                        circlesListAdapter.notifyItemChanged(position);
                                                        Toast.makeText(context, Utility.getLocalizedString(context, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                                                    } catch (Exception ignored) {
                                                        ignored.printStackTrace();
                                                    }
                                                });
                                    }
                                }

                            }
                        } catch (Exception ignored) {
                            ignored.printStackTrace();
                        }
                    }

                    @Override
                    public void onCircleAction(Content content, int position) {
                        try {
                            if (checkDeeplinkRoute(StoryListAdapter.this, content)) {
                                Intent intent = new Intent(context, ChannelActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("channelId", content.getId());
                                intent.putExtra("storyIndex", String.valueOf(stories.indexOf(story)));
                                intent.putExtra("contentIndex", String.valueOf(contents.indexOf(content)));
                                context.startActivity(intent);

                                /*****Analytics*****/
                                HashMap<String, Object> hmAnalyticsEvent = Commons.INSTANCE.buildAnalyticsMap(story);
                                hmAnalyticsEvent.put("story_type", story.getLayout());
                                hmAnalyticsEvent.put("feedName", "" + story.getFeedName());
                                hmAnalyticsEvent.put("channelId", "" + content.getId());
                                hmAnalyticsEvent.put("channelName", "" + content.getTitle());
                                if (content.isContentFlag())
                                    hmAnalyticsEvent.put("channelJoined", "true");
                                else
                                    hmAnalyticsEvent.put("channelJoined", "false");
                                hmAnalyticsEvent.put("cardType", "cluster");
                                clevertapRepository.sendEvent("channel_feed_explore", hmAnalyticsEvent, clevertapUtils.getCleverTapId());
                            } else {
                                // The nudge check gets only the story's profile. When it says no
                                // nudge, the profile screen opens directly.
                                boolean showNudge = Utility.shouldShowProfileBrowseNudge(story.getProfile(), null, null);
                                if (!showNudge) {
                                    String imgUrl = "";
                                    // The first media whose item type is "generic" supplies the
                                    // image. When none matches, an empty URL is passed.
                                    for (Media media : content.getMediaList()) {
                                        if (TextUtils.equals(media.getItemType(), "generic")) {
                                            imgUrl = media.getImgUrl();
                                            break;
                                        }
                                    }
                                    Intent intent = new Intent(context, ProfileActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra("type", "profile");
                                    intent.putExtra("id", content.getId());
                                    intent.putExtra("name", content.getTitle());
                                    intent.putExtra("image", imgUrl);
                                    intent.putExtra("number", content.getNumber().toString());
                                    context.startActivity(intent);
                                } else {
                                    Commons.INSTANCE.sendNudgeFromView(holder.listRecycler, "browseProfile");
                                }
                            }
                        } catch (Exception ignored) {
                            ignored.printStackTrace();
                        }
                    }
                });
            } else {
                // With no contents, the story is bound through bindStory instead of an empty
                // cluster list.
                bindStory(story);
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Shows the poll result hint while the stored count is above zero, one bind at a time. With a
     * count of 3, the next three binds show it. The count drops when the hint is scheduled, not
     * when it appears.
     */
    public void animatePoll(PollViewHolder holder, Story story) {
        try {
            int count = PreferenceManager.getCountForPollTooltip();
            if (count > 0) {
                // post() defers the call until the view has been attached and laid out.
                holder.moreIcon.post(() -> showPollResult(story, holder));
                count = count - 1;
                PreferenceManager.setCountForPollTooltip(count);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds a search result card from the first content item only. Every optional field hides its
     * view when empty.
     */
    public final void bindSearchStory(CircleSearchViewHolder holder, Story story) {
        try {
            // Here the footer also needs a non-null action, which is stricter than the cluster
            // card footer.
            if (story.getFooter() != null && !TextUtils.isEmpty(story.getFooter().getTitle()) && story.getFooter().getAction() != null) {
                holder.seeAllText.setVisibility(View.VISIBLE);
                holder.seeAllText.setText(story.getFooter().getTitle());
            } else {
                holder.seeAllText.setVisibility(View.GONE);
            }

            // The listener is set even when the footer is hidden. A GONE view receives no clicks.
            holder.seeAllText.setOnClickListener(view -> openFooterDeeplink(story, view));

            if (story.getContents() != null && story.getContents().size() > 0) {
                Content content = story.getContents().get(0);
                holder.titleText.setText(content.getTitle());

                if (!TextUtils.isEmpty(content.getDescription())) {
                    holder.descriptionText.setVisibility(View.VISIBLE);
                    holder.descriptionText.setText(content.getDescription());
                } else {
                    holder.descriptionText.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(content.getLongText())) {
                    holder.extraInfoText.setVisibility(View.VISIBLE);

                    // Only text longer than 40 characters is collapsed, so substring(0, 40) cannot
                    // go out of range. A 55-character text shows its first 40 characters, then
                    // "...", then the bold see-more label.
                    if (content.getLongText().length() > 40) {
                        // A one-element array lets the click lambda flip the expanded state across
                        // clicks. It starts as true.
                        final boolean[] expand = {true};
                        String longTextShort = content.getLongText().substring(0, 40);
                        String seeMore = "<b>" + Utility.getLocalizedString(context, "label_see_more", R.string.label_see_more) + "</b>";
                        longTextShort = longTextShort.concat("...").concat(seeMore);
                        // The flags overload of Html.fromHtml exists only from API 24. Older
                        // devices use the single-argument form.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            holder.extraInfoText.setText(Html.fromHtml(longTextShort, Html.FROM_HTML_MODE_COMPACT));
                        } else {
                            holder.extraInfoText.setText(Html.fromHtml(longTextShort));
                        }

                        holder.extraInfoText.setOnClickListener(view -> toggleDescription(expand, content, holder, story, view));
                    } else {
                        holder.extraInfoText.setText(content.getLongText());
                        // The listener is cleared so a recycled holder doesn't keep a toggle from
                        // a previously bound long text.
                        holder.extraInfoText.setOnClickListener(null);
                    }
                } else {
                    holder.extraInfoText.setVisibility(View.GONE);
                }

                if (content.isContentFlag()) {
                    holder.joinCard.setVisibility(View.GONE);
                    holder.tickIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.joinCard.setVisibility(View.VISIBLE);
                    holder.tickIcon.setVisibility(View.GONE);
                    holder.joinCardText.setText(Utility.getLocalizedString(context, "str_join_short", R.string.str_join_short));
                }

                if (content.getMediaList() != null && content.getMediaList().size() > 0) {
                    // The first media whose item type is "generic" supplies the image. With no
                    // match, the image is cleared instead of loaded.
                    String imgUrl = "";
                    for (Media media : content.getMediaList()) {
                        if (!TextUtils.isEmpty(media.getItemType()) && TextUtils.equals(media.getItemType(), "generic")) {
                            imgUrl = media.getImgUrl();
                            break;
                        }
                    }
                    String finalImgUrl = imgUrl;
                    if (!TextUtils.isEmpty(finalImgUrl)) {
                        // The start time is taken when the request is built, so the reported
                        // duration covers the whole load.
                        final long startTime = System.currentTimeMillis();
                        RequestListener<Drawable> glideRequestListener = new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                long endTime = System.currentTimeMillis();
                                // Both branches report "failure". They differ only in whether the
                                // exception is passed on.
                                if (e != null) Utility.reportLoadEvent(context, finalImgUrl, (endTime - startTime), "failure", e);
                                else Utility.reportLoadEvent(context, finalImgUrl, (endTime - startTime), "failure", null);
                                // The image is cleared on failure so a recycled holder doesn't
                                // keep the previous card's picture.
                                holder.imageView.setImageDrawable(null);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                             DataSource dataSource, boolean isFirstResource) {
                                long endTime = System.currentTimeMillis();
                                Utility.reportLoadEvent(context, finalImgUrl, (endTime - startTime), "success", null);
                                return false;
                            }
                        };

                        Glide.with(context)
                                .load(finalImgUrl)
                                .addListener(glideRequestListener)
                                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                                .priority(Priority.HIGH)
                                .centerCrop()
                                .into(holder.imageView);
                    } else {
                        Glide.with(context).clear(holder.imageView);
                        holder.imageView.setImageDrawable(null);
                    }
                } else {
                    Glide.with(context).clear(holder.imageView);
                    holder.imageView.setImageDrawable(null);
                }

                holder.baseLayout.setOnClickListener(view -> openChannelFromSearch(story, content, view));
            } else {
                // With no contents, the click listener is removed so a recycled card can't open a
                // previous result's channel.
                holder.baseLayout.setOnClickListener(null);
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Loads media into the view, sized from ImageInfo, on a randomly colored background. Without a
     * URL, only the color is loaded.
     */
    public void loadMediaImage(Media media, ImageView imageView) {
        com.bumptech.glide.request.transition.DrawableCrossFadeFactory options = new com.bumptech.glide.request.transition.DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();
        // Both dimensions stay 0 when the media has no ImageInfo.
        int imageWidth = 0;
        int imageHeight = 0;
        ImageInfo imageInfo = media.getImageInfo();
        if (imageInfo != null) {
            imageWidth = imageInfo.getImageWidth();
            imageHeight = imageInfo.getImageHeight();
        }

        // nextInt(4) returns 0 to 3, one index per cardColors entry. A new Random is made on every
        // call, so the same card can get a different color each time it is bound.
        int randomCardColor = new Random().nextInt(4);
        GradientDrawable cardColor = new GradientDrawable();
        cardColor.setColor(Color.parseColor(cardColors[randomCardColor]));
        // The width and height stay 0 when the media has no ImageInfo, so the colored drawable
        // then has no intrinsic size.
        cardColor.setSize(imageWidth, imageHeight);

        RequestBuilder<Drawable> reqPlaceholder = Glide.with(context)
                .load(cardColor);


        RequestBuilder<Drawable> req;
        if (!TextUtils.isEmpty(media.getImgUrl())) {
            final long startTime = System.currentTimeMillis();
            RequestListener<Drawable> glideRequestListener = new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                                 boolean isFirstResource) {
                    long endTime = System.currentTimeMillis();
                    // The URL is rebuilt from the media in each callback, so the reported URL is
                    // the one that was requested.
                    if (e != null) Utility.reportLoadEvent(context, Uri.parse(Utility.getResizedImageUrl(media)).toString(), (endTime - startTime), "failure", e);
                    else Utility.reportLoadEvent(context, Uri.parse(Utility.getResizedImageUrl(media)).toString(), (endTime - startTime), "failure", null);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                 DataSource dataSource, boolean isFirstResource) {
                    long endTime = System.currentTimeMillis();
                    Utility.reportLoadEvent(context, Uri.parse(Utility.getResizedImageUrl(media)).toString(), (endTime - startTime), "success", null);
                    return false;
                }
            };

            req = Glide.with(context)
                    .load(Uri.parse(Utility.getResizedImageUrl(media)))
                    .addListener(glideRequestListener)
                    .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(options))
                    .override(imageWidth, imageHeight)
                    .thumbnail(reqPlaceholder)
                    .priority(Priority.LOW)
                    .error(cardColor);
        } else {
            // With no image URL, only the colored drawable is loaded, at the same size.
            req = Glide.with(context)
                    .load(cardColor)
                    .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(options))
                    .override(imageWidth, imageHeight);
        }

        req.into(imageView);
    }

    /**
     * Shows the one-time channel-on-story tooltip under the channel name of a published story,
     * when that name is visible.
     */
    @Override
    public void onBindTextStory(
            BaseViewHolder holder,
            Story story
    ) {
        try {
            // The tooltip needs all of these: not yet shown, a published-story holder, and channel
            // info with a deeplink that is visible. Otherwise this method does nothing.
            if (!PreferenceManager.getChannelOnStoryTooltip() && holder instanceof PublishedStoryViewHolder && story.getChannelInfo() != null && !TextUtils.isEmpty(story.getChannelInfo().getDeeplink()) && story.getChannelInfo().isVisible()) {
                View layout = ((PublishedStoryViewHolder) holder).binding.headerLayout.findViewById(R.id.old_header);
                // When the old header is hidden, the tooltip is still marked as shown and the
                // pending flag is cleared. The tooltip is then used up without ever appearing.
                if (layout.getVisibility() != View.VISIBLE) {
                    Constants.channelTooltipPending = false;
                    PreferenceManager.markChannelOnStoryTooltipShown();
                    return;
                }
                View channelName = ((PublishedStoryViewHolder) holder).binding.headerLayout.findViewById(R.id.channel_name);
                // When the channel name view is missing, nothing is marked, so the tooltip can be
                // tried again on a later bind.
                if (channelName != null) {
                    Rect offsetViewBounds = new Rect();
                    channelName.getGlobalVisibleRect(offsetViewBounds);
                    // The value passed is the sum of both edges, which is twice the horizontal
                    // midpoint of the channel name. For example, left 100 and right 300 give 400,
                    // not 200. Any change here must match how HomePageTooltipPopupWindow reads its
                    // position argument.
                    int center = offsetViewBounds.right + offsetViewBounds.left;

                    TooltipClickAction tooltipClickAction = (text) -> performChannelClick(holder, text);

                    PopupWindow popupWindow = new HomePageTooltipPopupWindow(Utility.getAppCompatActivity(channelName.getContext()), center, "channel_on_story", tooltipClickAction);
                    // The popup spans the full width and wraps its height.
                    popupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The popup is anchored directly below the channel name with no offset.
                    popupWindow.showAsDropDown(channelName, 0, 0, 0);
                    // Both flags are set only after the popup is shown, so it appears at most once
                    // per preference state.
                    Constants.channelTooltipPending = false;
                    PreferenceManager.markChannelOnStoryTooltipShown();
                }
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    public final void bindDefaultMessage(DefaultViewHolder holder, Story story) {
        try{
            holder.retryText.setText(Utility.getLocalizedString(context, "label_try_again", R.string.label_try_again));
            if("posts".equals(story.getTitle())){
                holder.textView.setVisibility(View.VISIBLE);
                holder.imageView.setVisibility(View.VISIBLE);
                holder.lottieView.setVisibility(View.GONE);
                holder.retryText.setVisibility(View.GONE);
                holder.textView.setText(Utility.getLocalizedString(context, "str_no_profile_post", R.string.str_no_profile_post));
                com.bumptech.glide.Glide.with(context).load(R.drawable.no_profile_post).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).priority(com.bumptech.glide.Priority.HIGH).thumbnail(0.1f).into(holder.imageView);
            }
            else if(story.getTitle().contains("activities")){
                holder.textView.setVisibility(View.VISIBLE);
                holder.imageView.setVisibility(View.GONE);
                holder.lottieView.setVisibility(View.VISIBLE);
                holder.retryText.setVisibility(View.GONE);
                holder.textView.setText(Utility.getLocalizedString(context, "str_no_profile_activity", R.string.str_no_profile_activity));
                try{
                    holder.lottieView.setAnimation(R.raw.ice_cream);
                    holder.lottieView.playAnimation();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            else if(story.getTitle().contains("moderation")){
                holder.textView.setVisibility(View.VISIBLE);
                holder.imageView.setVisibility(View.VISIBLE);
                holder.lottieView.setVisibility(View.GONE);
                holder.retryText.setVisibility(View.GONE);
                holder.textView.setText(Utility.getLocalizedString(context, "str_no_pending_content", R.string.str_no_pending_content));
                com.bumptech.glide.Glide.with(context).load(R.drawable.empty_box).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).priority(com.bumptech.glide.Priority.HIGH).thumbnail(0.1f).into(holder.imageView);
            }
            else if("error".equals(story.getTitle())){
                holder.textView.setVisibility(View.VISIBLE);
                holder.imageView.setVisibility(View.GONE);
                holder.lottieView.setVisibility(View.VISIBLE);
                holder.retryText.setVisibility(View.VISIBLE);
                holder.textView.setText(Utility.getLocalizedString(context, "str_feed_loading_error", R.string.str_feed_loading_error));
                try{
                    holder.lottieView.setAnimation(R.raw.dog_icon);
                    holder.lottieView.playAnimation();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            else{
                holder.retryText.setVisibility(View.GONE);
                holder.textView.setVisibility(View.GONE);
                holder.imageView.setVisibility(View.GONE);
                holder.lottieView.setVisibility(View.GONE);
            }

            holder.retryText.setOnClickListener(v -> {
                sendRefreshProfileBroadcast(v);
            });
        }
        catch (Exception e){
            e.printStackTrace();
            holder.textView.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.GONE);
            holder.retryText.setVisibility(View.GONE);
            holder.lottieView.setVisibility(View.GONE);
        }
    }

    public final void removeAdminRole(String userID, androidx.appcompat.app.AlertDialog resolveDialog, Story story) {
        try {
            JoinLeaveRequest requestModel = new JoinLeaveRequest();
            requestModel.setAction("removeAdmin");
            requestModel.setUserId(userID);
            circleService.joinOrLeaveChannel(Constants.currentChannelId, requestModel).clone().enqueue(new Callback<JobResponse>() {
                @Override
                public void onFailure(Call<JobResponse> call, Throwable t) {
                    try{
                        resolveDialog.dismiss();
                        Toast.makeText(context, Utility.getLocalizedString(context, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onResponse(Call<JobResponse> call, Response<JobResponse> response) {
                    try {
                        if(response.body() != null){
                            if(response.body().isSuccess()){
                                resolveDialog.dismiss();
                                story.getProfile().setChannelRole("user");
                                refreshStory(story);
                                Toast.makeText(context, Utility.getLocalizedString(context, "str_admin_removed", R.string.str_admin_removed), Toast.LENGTH_SHORT).show();
                            }else{
                                resolveDialog.dismiss();
                                Toast.makeText(context, Utility.getLocalizedString(context, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            resolveDialog.dismiss();
                            Toast.makeText(context, Utility.getLocalizedString(context, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onBindImageStory(BaseViewHolder holder, Story story) {
        try {
            if(!PreferenceManager.getMediaShareTooltip()){
                if(holder instanceof PublishedStoryViewHolder){
                    if(((PublishedStoryViewHolder) holder).binding.actionsLayout.getVisibility()==View.VISIBLE){
                        View anchorView = ((PublishedStoryViewHolder) holder).binding.actionsLayout.findViewById(R.id.actionLinkShare);
                        if(anchorView!=null){
                            Rect rect = new Rect();
                            anchorView.getGlobalVisibleRect(rect);
                            int boundPosition = rect.right + rect.left;
                            TooltipClickAction action = new TooltipClickAction() {
                                @Override
                                public void onTooltipAction(String text) {
                                    clickViewFromTooltip(anchorView, text);
                                }
                            };

                            AppCompatActivity activity = Utility.getAppCompatActivity(anchorView.getContext());
                            PopupWindow popup = new HomePageTooltipPopupWindow(activity, boundPosition, "media_share",
                                    action);


                            popup.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            int height = popup.getContentView().getMeasuredHeight();

                            int xOff = 0;
                            int yOff = -anchorView.getHeight()  - popup.getHeight() - Commons.INSTANCE.dpToPxInt(64);
                            popup.showAsDropDown(anchorView, xOff, yOff, 0);
                            Constants.showMediaShareTooltip = false;
                            PreferenceManager.markMediaShareTooltipShown();
                        }
                    }
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    public final void bindExploreChannel(ExploreChannelViewHolder holder, Story story) {
        try{
            List<Content> contents = story.getContents();
            if(contents!=null && contents.size()>0){
                Content content = contents.get(0);
                holder.titleText.setText(content.getTitle());
                holder.descriptionText.setText(content.getDescription());
                if(!TextUtils.isEmpty(content.getDescription())){
                    holder.descriptionText.setVisibility(View.VISIBLE);
                }else holder.descriptionText.setVisibility(View.GONE);
                if(!TextUtils.isEmpty(story.getTitle())){
                    holder.labelLayout.setVisibility(View.VISIBLE);
                    holder.labelText.setText(story.getTitle());
                    try{
                        holder.labelText.setTextColor(Color.parseColor(story.getDescription()));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else holder.labelLayout.setVisibility(View.GONE);

                List<Media> mediaList = content.getMediaList();
                String url = "";
                for (Media media: mediaList){
                    if(TextUtils.equals(media.getItemType(), "generic")){
                        url = media.getImgUrl();
                        break;
                    }
                }
                String imageUrl = url;

                if(!TextUtils.isEmpty(imageUrl)){
                    long startTime = System.currentTimeMillis();
                    com.bumptech.glide.Glide.with(context).load(imageUrl).addListener(new RequestListener<Drawable>(){

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            long endTime = System.currentTimeMillis();
                            if(e!=null){
                                Utility.reportLoadEvent(context, imageUrl, endTime-startTime, "failure", e);
                            }else{
                                Utility.reportLoadEvent(context, imageUrl, endTime-startTime, "failure", null);
                            }
                            holder.imageView.setImageDrawable(null);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                            long endTime = System.currentTimeMillis();
                            Utility.reportLoadEvent(context, imageUrl, endTime-startTime, "success", null);
                            return false;
                        }
                    }).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).priority(com.bumptech.glide.Priority.HIGH).centerCrop().into(holder.imageView);
                }else{
                    Glide.with(context).clear(holder.imageView);
                    holder.imageView.setImageDrawable(null);
                }
                if (!story.isStoryFlag()) {
                    if(content.isContentFlag()){
                        holder.tickIcon.setVisibility(View.VISIBLE);
                        holder.joinCard.setVisibility(View.GONE);
                    }else{
                        holder.tickIcon.setVisibility(View.GONE);
                        holder.joinCard.setVisibility(View.VISIBLE);
                        holder.joinCardText.setText(Utility.getLocalizedString(context, "str_join_channel", R.string.str_join_channel));
                    }
                    holder.arrowIcon.setVisibility(View.GONE);
                }

                else {
                    holder.arrowIcon.setVisibility(View.VISIBLE);
                    holder.joinCard.setVisibility(View.GONE);
                    holder.tickIcon.setVisibility(View.GONE);
                }

                holder.joinCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try{
                            HashMap<String, Object> map = Commons.INSTANCE.buildAnalyticsMap(story);
                            map.put("story_type", story.getLayout());
                            map.put("feedName", ""+story.getFeedName());
                            map.put("channelId", ""+content.getId());
                            map.put("channelName", ""+content.getTitle());
                            if(content.isContentFlag()){
                                map.put("channelJoined", "true");
                            }
                            else map.put("channelJoined", "false");
                            map.put("exploreTopTabType", PreferenceManager.getExploreTopTabType());
                            clevertapRepository.sendEvent("channel_explore_clicked", map, clevertapUtils.getCleverTapId());
                            Intent myIntent = new Intent(context, ChannelActivity.class);
                            myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            myIntent.putExtra("channelId",content.getId());
                            myIntent.putExtra("storyIndex", String.valueOf(stories.indexOf(story)));
                            myIntent.putExtra("contentIndex", String.valueOf(contents.indexOf(content)));
                            if(story.isStoryFlag()){
                                myIntent.putExtra("fromHomeFeed", true);
                            }
                            context.startActivity(myIntent);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });

                holder.baseLayout.setOnClickListener(view -> {
                    openChannelFromFeed(story, content, contents, view);
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public final void removeLoadingPlaceholder(){
        try{
            // -200 is the view type of the loading placeholder at the top of the list
            if(stories.size()>0 && getItemViewType(0)==-200){
                stories.remove(0);
                notifyItemRemoved(0);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onBindVideoStory(BaseViewHolder holder, Story story) {
        try {
            if(!PreferenceManager.getProfileOnStoryTooltip()){
                if(holder instanceof PublishedStoryViewHolder){
                    View anchorView = ((PublishedStoryViewHolder) holder).binding.cardLayout.findViewById(R.id.small_img_card);
                    if(anchorView.getVisibility()==View.GONE){
                        anchorView = ((PublishedStoryViewHolder) holder).binding.cardLayout.findViewById(R.id.old_header);
                        if(anchorView.getVisibility()==View.VISIBLE){
                            anchorView = ((PublishedStoryViewHolder) holder).binding.cardLayout.findViewById(R.id.profile_name);
                        }else{
                            Constants.showProfileOnStoryTooltip = false;
                            PreferenceManager.markProfileOnStoryTooltipShown();
                            return;
                        }
                    }
                    if(anchorView!=null){
                        Rect rect = new Rect();
                        anchorView.getGlobalVisibleRect(rect);
                        int boundPosition = rect.right + rect.left;
                        View finalAnchorView = anchorView;
                        TooltipClickAction action = new TooltipClickAction() {
                            @Override
                            public void onTooltipAction(String text) {
                                clickViewFromNudge(finalAnchorView, text);
                            }
                        };

                        AppCompatActivity activity = Utility.getAppCompatActivity(anchorView.getContext());
                        PopupWindow popup = new HomePageTooltipPopupWindow(activity, boundPosition, "profile_on_story",
                                    action);


                        popup.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                        int xOff = 0;
                        int yOff = 0;
                        popup.showAsDropDown(anchorView, xOff, yOff, 0);
                        Constants.showProfileOnStoryTooltip = false;
                        PreferenceManager.markProfileOnStoryTooltipShown();
                    }
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    public final void bindFbNativeAd(FBNativeAdViewHolder holder, Story story) {
        try{
            NativeAd fbNativeAd = story.getFbNativeAd();
            if(fbNativeAd==null){
                holder.firstFrame.setVisibility(View.VISIBLE);
                holder.adMediaView.setVisibility(View.GONE);
                actionListener.onActionResult("replace_with_ad", story);
            }else{
                holder.firstFrame.setVisibility(View.GONE);
                holder.adMediaView.setVisibility(View.VISIBLE);
                NativeAd nativeAd = story.getFbNativeAd();
                nativeAd.unregisterView();
                holder.headlineText.setText(nativeAd.getAdvertiserName());
                if(!TextUtils.isEmpty(nativeAd.getSponsoredTranslation())){
                    holder.advertiserText.setVisibility(View.VISIBLE);
                    holder.advertiserText.setText(nativeAd.getSponsoredTranslation());
                }
                else holder.advertiserText.setVisibility(View.GONE);
                holder.bodyText.setText(nativeAd.getAdBodyText());
                holder.callToActionButton.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                holder.callToActionButton.setText(nativeAd.getAdCallToAction());

                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(holder.headlineText);
                clickableViews.add(holder.advertiserText);
                clickableViews.add(holder.bodyText);
                clickableViews.add(holder.callToActionButton);
                clickableViews.add(holder.adIconView);
                clickableViews.add(holder.adMediaView);
                nativeAd.registerViewForInteraction(holder.container, holder.adMediaView, holder.adIconView, clickableViews);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public final void hideHandAnimation() {
        try{
            Story handStory = null;
            int handAnimationPosition = 0;
            for (Story story : stories) {
                if(story.getViewType()!=null && story.getViewType()==77){
                    handStory = story;
                    handAnimationPosition = stories.indexOf(story);
                }
            }
            if(handStory!=null){
                stories.remove(handAnimationPosition);
                notifyItemRemoved(handAnimationPosition);
            }
            Intent broadcast = new Intent("hide_hand_animation");
            context.sendBroadcast(broadcast);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onBindAudioStory(BaseViewHolder holder, Story story) {
        try {
            if (!PreferenceManager.getReactionTooltip()) {
                if (holder instanceof PublishedStoryViewHolder) {

                    if (((PublishedStoryViewHolder) holder).binding.actionsLayout.getVisibility() == View.VISIBLE) {
                        View anchorView = ((PublishedStoryViewHolder) holder).binding.actionsLayout.findViewById(R.id.actionReactionClick);
                        if (anchorView != null) {
                            Rect rect = new Rect();
                            anchorView.getGlobalVisibleRect(rect);
                            int width = anchorView.getWidth();
                            int boundPosition = rect.right + rect.left;
                            TooltipClickAction action = new TooltipClickAction() {
                                @Override
                                public void onTooltipAction(String text) {
                                    onReactionTooltipClicked(anchorView, text);
                                }
                            };

                            AppCompatActivity activity = Utility.getAppCompatActivity(anchorView.getContext());
                            PopupWindow popup = new HomePageTooltipPopupWindow(activity, boundPosition, "reaction",
                                    action);


                            popup.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            int height = popup.getHeight();

                            int xOff = 0;
                            int yOff = -anchorView.getHeight() - height  - Commons.INSTANCE.dpToPxInt(64);
                            popup.showAsDropDown(anchorView, xOff, yOff, 0);
                            Constants.showReactionTooltip = false;
                            PreferenceManager.markReactionTooltipShown();
                        }
                    }
                }
                runInBackground("reaction");
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    public final void bindFeedWebView(FeedWebViewHolder holder, Story story) {
        try{
            String html = story.getTitle();
            String url = story.getDescription();

            AppCompatActivity activity = Utility.getAppCompatActivity(holder.webView.getContext());
            if(activity==null) return;
            WebSettings settings = holder.webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setPluginState(WebSettings.PluginState.ON);
            settings.setAllowContentAccess(true);
            settings.setUserAgentString("consumerApp");
            settings.setAppCacheEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            settings.setAllowFileAccess(false);
            WebViewListener jsObj = new WebViewListener(activity, circleService);
            holder.webView.addJavascriptInterface(jsObj, "WebViewListener");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                holder.webView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
            }
            else if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ) {
                WebView.setWebContentsDebuggingEnabled(true);
                settings.setAllowUniversalAccessFromFileURLs(false);
                holder.webView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
            }else{
                holder.webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
            }
            WebViewClient webViewClient = new WebViewClient() {
                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // links outside the app's own site open in an external browser
                    if(url!=null && (!url.toLowerCase().startsWith("http://") && !url.toLowerCase().startsWith("https://") || !"feed.example".equalsIgnoreCase(Uri.parse(url).getHost()))){
                        Utility.sendActivityChangeBroadcast(view);
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        view.getContext().startActivity(intent);
                        return true;
                    }
                    view.loadUrl(url);
                    return true;
                }
            };
            holder.webView.setWebViewClient(webViewClient);
            if(!TextUtils.isEmpty(html)){
                holder.webView.loadHtml(html);
            }
            else if(!TextUtils.isEmpty(url)){
                holder.webView.loadPage(url);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends a leave request for the current channel on behalf of the user. The dialog is always
     * closed when the call returns.
     */
    public final void leaveChannel(String userId, androidx.appcompat.app.AlertDialog ad, Story story) {
        try {
            JoinLeaveRequest joinLeaveRequest = new JoinLeaveRequest();
            joinLeaveRequest.setAction("leave");
            joinLeaveRequest.setUserId(userId);
            // The request is enqueued on a clone. Retrofit allows a Call to run only once, so the
            // clone gives a fresh one.
            circleService.joinOrLeaveChannel(Constants.channelId, joinLeaveRequest).clone().enqueue(new Callback<JobResponse>() {
                @Override
                public void onFailure(Call<JobResponse> call, Throwable t) {
                    try {
                        ad.dismiss();
                        Toast.makeText(context, Utility.getLocalizedString(context, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onResponse(Call<JobResponse> call, Response<JobResponse> response) {
                    try {
                        if (response.body() != null && response.body().isSuccess()) {
                            ad.dismiss();
                            // On success the story is rebound and the member count listeners are
                            // notified. The toast comes last.
                            bindStory(story);
                            Intent broadcastIntent = new Intent("decrease_member_number");
                            context.sendBroadcast(broadcastIntent);
                            Toast.makeText(context, Utility.getLocalizedString(context, "str_channel_removed", R.string.str_channel_removed), Toast.LENGTH_SHORT).show();
                        } else {
                            ad.dismiss();
                            Toast.makeText(context, Utility.getLocalizedString(context, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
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

    @Override
    public void onBindLinkStory(BaseViewHolder holder, Story story) {
        try {
            // The report tooltip appears only until the preference records it as shown. It is
            // marked right after showing, so it appears at most once. It needs a
            // PublishedStoryViewHolder with an actionMore view.
            if (!PreferenceManager.getReportTooltip()) {
                if (holder instanceof PublishedStoryViewHolder) {
                    View view = ((PublishedStoryViewHolder) holder).binding.actionLayout.findViewById(R.id.actionMore);
                    if (view != null) {
                        Rect rect = new Rect();
                        view.getGlobalVisibleRect(rect);
                        int centerX = rect.right + rect.left;
                        TooltipClickAction tooltipClickAction = text -> clickViewFromHint(view, text);
                        AppCompatActivity activity = Utility.getAppCompatActivity(view.getContext());
                        HomePageTooltipPopupWindow popupWindow = new HomePageTooltipPopupWindow(
                                activity,
                                centerX,
                                "report_story",
                                tooltipClickAction);
                        popupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        popupWindow.showAsDropDown(view, 0, 0, 0);
                        Constants.reportTooltipVisible = false;
                        PreferenceManager.markReportTooltipShown();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void bindFooterViewHolder(FooterViewHolder viewHolder, Story story) {
        String title = Utility.resolvePlaceholders(story.getTitle());
        viewHolder.heading.setText(title);
        if (!TextUtils.isEmpty(story.getDeepLink())) {
            viewHolder.getView().setOnClickListener(new NewOnClickListener(story,StoryListAdapter.this));
            // The story is stored under the R.id.thumbnail tag key so that a click handler can
            // read it back.
            viewHolder.getView().setTag(R.id.thumbnail, story);
            viewHolder.seeMoreLayout.setVisibility(View.VISIBLE);
        } else {
            // The listener is cleared because holders are recycled. A footer without a deeplink
            // must not keep the previous story's click.
            viewHolder.getView().setOnClickListener(null);
            viewHolder.seeMoreLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Retries the single story held by the uploader, but only when its status is "upload-error".
     */
    public void retryFailedUploads() {
        try {
            Story story = SingletonMediaUploader.getInstance().getSingleStory();
            if (story != null && story.getStatus() != null && story.getStatus().equals("upload-error")) {
                // At progress 100 nothing is re-queued. Only the status flips back to "uploading"
                // and the uploading card is told to refresh.
                if (story.getProgress() != null && story.getProgress() == 100) {
                    Story singleStory = SingletonMediaUploader.getInstance().getSingleStory();
                    if (singleStory != null) {
                        singleStory.setStatus("uploading");
                        SingletonMediaUploader.getInstance().setSingleStory(singleStory);
                        Constants.isStoryUploading = true;
                        Intent broadcastIntent = new Intent("update_uploading_story");
                        context.sendBroadcast(broadcastIntent);
                    }
                } else {
                    List<BaseMediaComponent> retryComponents = new ArrayList<>();
                    BaseMediaComponent primaryMediaComponent = SingletonMediaUploader.getInstance().getPrimaryComponent();
                    List<BaseMediaComponent> pendingComponents = SingletonMediaUploader.getInstance().getPendingComponents();
                    BaseMediaComponent unsentAudioComponent = SingletonMediaUploader.getInstance().getSecondaryComponent();
                    // Primary and secondary components are retried only inside this branch. With a
                    // null or empty pending list, nothing is re-queued even if the primary
                    // component is unfinished.
                    if (pendingComponents != null && pendingComponents.size() > 0) {
                        for (BaseMediaComponent bmc : pendingComponents) {
                            // Only image and video pending components are considered. One is taken
                            // when its own media or its voice-over file is unfinished. Components
                            // with a null status are skipped.
                            if (bmc.getType().equals("image") || bmc.getType().equals("video")) {
                                if (bmc.getStatus() != null && !bmc.getStatus().equals("uploaded")) {
                                    // The queued flag is reset so the upload queue accepts the
                                    // component again.
                                    bmc.setAddedToQueue(false);
                                    retryComponents.add(bmc);
                                }
                                if (!TextUtils.isEmpty(bmc.getVOFilePath()) && bmc.getVOUploadingStatus() != null &&
                                        !bmc.getVOUploadingStatus().equals("uploaded")) {
                                    bmc.setAddedToQueue(false);
                                    retryComponents.add(bmc);
                                }
                            }
                        }
                        if (primaryMediaComponent != null && primaryMediaComponent.getStatus() != null &&
                                !primaryMediaComponent.getStatus().equals("uploaded")) {
                            primaryMediaComponent.setAddedToQueue(false);
                            retryComponents.add(primaryMediaComponent);
                        }
                        if (unsentAudioComponent != null && TextUtils.equals("audio", unsentAudioComponent.getType()) &&
                                unsentAudioComponent.getStatus() != null &&
                                !unsentAudioComponent.getStatus().equals("uploaded")) {
                            unsentAudioComponent.setAddedToQueue(false);
                            retryComponents.add(unsentAudioComponent);
                        }

                        // Status, flag and broadcast change only when at least one component is
                        // actually re-queued.
                        if (retryComponents.size() > 0) {

                            Constants.isStoryUploading = true;
                            Story singleStory = SingletonMediaUploader.getInstance().getSingleStory();
                            if (singleStory != null) {
                                singleStory.setStatus("uploading");
                                SingletonMediaUploader.getInstance().setSingleStory(singleStory);
                                Intent broadcastIntent = new Intent("update_uploading_story");
                                context.sendBroadcast(broadcastIntent);
                            }

                            // The uploader's component list is emptied before the retry set is
                            // queued. Only the retried components then count as in flight.
                            SingletonMediaUploader.getInstance().setMediaComponents(new ArrayList<>());
                            Utility.addToUploadQueue(retryComponents, context);

                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the info pager from the story's typed contents. The pager is hidden when no content
     * qualifies.
     */
    public final void bindInfoPagerViewHolder(InfoPagerViewHolder viewHolder, Story story) {
        try {
            if (story.getContents() != null && story.getContents().size() > 0) {
                List<Content> contents = new ArrayList<>();
                contents.clear();
                for (Content content : story.getContents()) {
                    // Only contents whose info type is one of these five values go into the pager,
                    // in their original order. Contents without attributes or a type are skipped.
                    if (content.getPolishedInfoAttributes() != null && content.getPolishedInfoAttributes().getInfoType() != null) {
                        int type = content.getPolishedInfoAttributes().getInfoType();
                        if (type == 56 || type == 57 || type == 58 || type == 51 || type == 52) {
                            contents.add(content);
                        }
                    }
                }

                if (contents.size() > 0) {
                    viewHolder.indicatorLayout.setVisibility(View.VISIBLE);
                    viewHolder.infoPager.setVisibility(View.VISIBLE);

                    // Replace the pager's internal scroller with a custom one through reflection
                    try {
                        // The lookup is by the field name "mScroller" on ViewPager. If that field is
                        // absent, the exception is logged and the pager keeps its default
                        // scroller. The adapter is still set either way.
                        Field mScroller = ViewPager.class.getDeclaredField("mScroller");
                        mScroller.setAccessible(true);
                        CustomPagerScroller scroller = new CustomPagerScroller(viewHolder.infoPager.getContext());
                        mScroller.set(viewHolder.infoPager, scroller);
                    } catch (Exception e) {
                        Log.e(logTag, "error of change scroller ", e);
                    }

                    // indexOf gives -1 when the story is not in the adapter's list.
                    InfoPagerAdapter infoPagerAdapter = new InfoPagerAdapter(context, contents, clevertapRepository, clevertapUtils, stories.indexOf(story));
                    viewHolder.infoPager.setAdapter(infoPagerAdapter);
                    // The limit equals the page count, so every page stays alive and none are
                    // rebuilt while auto-scrolling.
                    viewHolder.infoPager.setOffscreenPageLimit(contents.size());

                    // The indicator starts on page 1 of contents.size().
                    Commons.INSTANCE.setPageIndicator(1, contents.size(), viewHolder.indicatorLayout);

                    setupPagerAutoScroll(viewHolder, contents.size());
                } else {
                    viewHolder.indicatorLayout.setVisibility(View.GONE);
                    viewHolder.infoPager.setVisibility(View.GONE);
                }
            } else {
                viewHolder.indicatorLayout.setVisibility(View.GONE);
                viewHolder.infoPager.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            viewHolder.indicatorLayout.setVisibility(View.GONE);
            viewHolder.infoPager.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindPollStory(BaseViewHolder holder, Story story) {
        try {
            // The share tooltip follows the same show-once rule. It also needs the share layout to
            // be visible, so that the anchor is on screen.
            if (!PreferenceManager.getWaShareTooltip()) {
                if (holder instanceof PublishedStoryViewHolder) {
                    PublishedStoryViewHolder publishedViewHolder = ((PublishedStoryViewHolder) holder);
                    if (publishedViewHolder.binding.shareLayout.getVisibility() == View.VISIBLE) {
                        View view = ((PublishedStoryViewHolder) holder).binding.shareLayout.findViewById(R.id.actionMediaShare);
                        if (view != null) {
                            Rect rect = new Rect();
                            view.getGlobalVisibleRect(rect);
                            int centerX = rect.right + rect.left;
                            TooltipClickAction tooltipClickAction = text -> clickViewFromGuide(view, text);
                            AppCompatActivity activity = Utility.getAppCompatActivity(view.getContext());
                            HomePageTooltipPopupWindow popupWindow = new HomePageTooltipPopupWindow(
                                    activity,
                                    centerX,
                                    "wa_share",
                                    tooltipClickAction);
                            popupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                            popupWindow.getContentView().getMeasuredHeight();
                            // A negative y offset places the popup above the anchor, by the anchor
                            // height, the popup height and 64dp. For example, a 48px anchor, a
                            // 120px popup and 64dp at density 2 (128px) give -296px.
                            popupWindow.showAsDropDown(view, 0, -view.getHeight() - popupWindow.getHeight() - Commons.INSTANCE.dpToPxInt(64), 0);
                            Constants.waShareTooltipVisible = false;

                            // Marked after showing, so a failure before this point lets the
                            // tooltip try again on a later bind.
                            PreferenceManager.markWaShareTooltipShown();
                        }
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds a search row: the title, the first generic image with load timing reported, and the
     * click.
     */
    public final void bindHomeSearchViewHolder(HomeSearchViewHolder homeSearchViewHolder, Story story) {
        try {
            homeSearchViewHolder.textView.setText(story.getTitle());

            String url = "";

            List<Content> contentList = story.getContents();

            if (contentList != null && contentList.size() > 0) {
                // Only the first content is searched, and the first "generic" media wins. A null
                // media list there throws into the catch, and the click listener is then not set.
                List<Media> mediaList = contentList.get(0).getMediaList();
                for (Media mediaItem : mediaList) {
                    if (TextUtils.equals(mediaItem.getItemType(), "generic")) {
                        url = mediaItem.getImgUrl();
                        break;
                    }
                }
            }

            String imageUrl = url;

            if (!TextUtils.isEmpty(imageUrl)) {

                // Timing starts before the request is built, so the reported duration includes
                // queueing as well as loading.
                long startTime = System.currentTimeMillis();
                RequestBuilder<Drawable> drawableRequestBuilder = Glide.with(context)
                        .load(imageUrl)
                        .addListener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(final GlideException e, final Object model, final Target<Drawable> target,
                                                        final boolean isFirstResource) {

                                long endTime = System.currentTimeMillis();
                                long duration = endTime - startTime;

                                if (e != null) {
                                    Utility.reportLoadEvent(context, imageUrl, duration, "failure", e);
                                } else {
                                    Utility.reportLoadEvent(context, imageUrl, duration, "failure", null);
                                }

                                homeSearchViewHolder.imageView.setImageDrawable(null);
                                // Returning false lets Glide still deliver the result or the error
                                // to the image view. The listener only reports.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(final Drawable resource, final Object model, final Target<Drawable> target,
                                                           final DataSource dataSource, final boolean isFirstResource) {

                                long endTime = System.currentTimeMillis();
                                long duration = endTime - startTime;

                                Utility.reportLoadEvent(context, imageUrl, duration, "success", null);

                                return false;
                            }
                        })
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .centerCrop();
                drawableRequestBuilder.into(homeSearchViewHolder.imageView);

            } else {
                // Clears the image left over from a recycled row when there is no URL.
                Glide.with(context).clear(homeSearchViewHolder.imageView);
                homeSearchViewHolder.imageView.setImageDrawable(null);
            }
            homeSearchViewHolder.baseLayout.setOnClickListener(v -> onHomeSearchClicked(story, v));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends CLASSIFIED_CLICKED with the story's analytics map plus the click name, status, source
     * and channel data.
     */
    public void trackClassifiedClicked(String name, String status, String clickedFrom, Story story) {
        HashMap<String, Object> params = Commons.INSTANCE.buildAnalyticsMap(story);

        params.put("name", name);
        params.put("status", status);
        if (!TextUtils.isEmpty(clickedFrom)) {
            params.put("clickedFrom", clickedFrom);
        }
        // Channel id comes from the current channel when one is set. Otherwise channel info is
        // taken from the story.
        if (!TextUtils.isEmpty(Constants.channelId)) {
            params.put("channelId", Constants.channelId);
        } else {
            Utility.putChannelInfo(params, story);
        }
        if (!TextUtils.isEmpty(Constants.channelName)) {
            params.put("channelName", Constants.channelName);
        }
        // channelJoined is sent only when a role is known. The role "none" means not joined.
        if (!TextUtils.isEmpty(Constants.channelRole)) {
            params.put("channelRole", Constants.channelRole);

            if (!"none".equals(Constants.channelRole)) {
                params.put("channelJoined", "true");
            } else {
                params.put("channelJoined", "false");
            }
        }
        clevertapRepository.sendEvent("CLASSIFIED_CLICKED", params, clevertapUtils.getCleverTapId());
    }

    /**
     * Called when a row becomes the selected one. It preloads the images of the row's generic
     * video media and schedules the next auto-play step.
     */
    @Override
    public void onBindExtraViewHolder(final int position, RecyclerView.ViewHolder h) {
        try {
            // Any running auto-play is stopped before a new position takes over. The selected
            // position is recorded even for holders that are not auto-played.
            cancelAutoPlay();

            this.selectedPosition = position;

            if (h instanceof PublishedStoryViewHolder) {
                // Uses the adapter's list directly, so the position must be valid in stories.
                Story story = stories.get(position);
                Media media = Utility.findGenericVideoMedia(story);

                if (media != null && media.getImgUrls() != null) {
                    if (drawableTargets == null) {
                        drawableTargets = new ArrayList<>();
                    }

                    // The list is reset on every call, so it holds only the preload targets for
                    // the media at this position.
                    drawableTargets.clear();
                    for (String url : media.getImgUrls()) {
                        Target<Drawable> target = glideRequestManager.load(url)
                                .priority(Priority.HIGH)
                                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                                .centerCrop()
                                .preload();
                        drawableTargets.add(target);
                    }

                    if (autoPlayDisposable == null) {
                        autoPlayDisposable = new CompositeDisposable();
                    }
                    autoPlayDisposable.clear();

                    // Advance the auto-played image after one second
                    io.reactivex.disposables.Disposable disposable = io.reactivex.Completable.timer(1L, TimeUnit.SECONDS)
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(() -> {
                                advanceAutoPlayImage(position, media);
                            });
                    autoPlayDisposable.add(disposable);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the horizontal banner row: the animation, title, arrow image, CTA and placeholder
     * image.
     */
    public final void bindHorizontalViewHolder(HorizontalViewHolder viewHolder, Story story) {
        try {
            if (story.getContents() != null && story.getContents().size() > 0) {
                // A fully transparent background.
                viewHolder.baseLayout.setBackgroundColor(Color.parseColor("#00000000"));
                viewHolder.card.setVisibility(View.VISIBLE);
                viewHolder.fakeImage.setVisibility(View.VISIBLE);
                viewHolder.singleImage.setImageDrawable(null);
                viewHolder.singleImage.setVisibility(View.GONE);
                viewHolder.bannerLottie.setVisibility(View.VISIBLE);
                viewHolder.bannerLottie.setAnimation(R.raw.banner_lottie);
                // The banner animation loops until the view stops it.
                viewHolder.bannerLottie.setRepeatCount(ValueAnimator.INFINITE);
                viewHolder.bannerLottie.playAnimation();

                if (!TextUtils.isEmpty(story.getTitle())) {
                    viewHolder.titleLayout.setVisibility(View.VISIBLE);
                    viewHolder.titleText.setText(story.getTitle());

                    if (!TextUtils.isEmpty(story.getDescription())) {
                        viewHolder.arrowImage.setVisibility(View.VISIBLE);

                        // The description field is loaded as the arrow image URL.
                        RequestBuilder<Drawable> glideRequest =
                                glideRequestManager.load(story.getDescription())
                                        .priority(Priority.HIGH)
                                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);

                        glideRequest.into(viewHolder.arrowImage);
                    } else {
                        viewHolder.arrowImage.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.titleLayout.setVisibility(View.GONE);
                }

                if (story.getFooter() != null && !TextUtils.isEmpty(story.getFooter().getTitle())) {
                    viewHolder.ctaCard.setVisibility(View.VISIBLE);
                    viewHolder.ctaText.setText(story.getFooter().getTitle());
                } else {
                    viewHolder.ctaCard.setVisibility(View.GONE);
                }

                // The click listener is attached even when the CTA card is hidden. A null footer
                // or deeplink throws inside the handler and is caught there.
                viewHolder.ctaCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Action action = story.getFooter().getAction();

                            if (action != null) {

                                // "tehsil_picker" opens the area picker dialog only when the
                                // view's context resolves to an AppCompatActivity.
                                if (!TextUtils.isEmpty(action.getType()) && action.getType().equals("tehsil_picker")) {

                                    AppCompatActivity appCompatActivity = Utility.getAppCompatActivity(v.getContext());
                                    if (appCompatActivity != null) {
                                        ChooseThanaDialog chooseThanaDialog = new ChooseThanaDialog(
                                                appCompatActivity,
                                                getCreationViewModel(StoryListAdapter.this),
                                                getEditProfileViewModel(StoryListAdapter.this));
                                        chooseThanaDialog.setAnalytics(clevertapRepository, clevertapUtils);
                                        chooseThanaDialog.setOnActionListener(actionListener);
                                        chooseThanaDialog.setStory(story);
                                        chooseThanaDialog.setCancelable(true);
                                        chooseThanaDialog.show();
                                    }

                                } else if (TextUtils.equals("navigate", action.getType())) {
                                    Deeplink deeplink = action.getDeeplink();
                                    if (!TextUtils.isEmpty(deeplink.getRoute())) {
                                        AppCompatActivity appCompatActivity = Utility.getAppCompatActivity(v.getContext());
                                        shareStoryToActivity(StoryListAdapter.this, appCompatActivity, deeplink.getRoute(), story, true);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                Media fakeMedia = null;

                if (story.getContents() != null && story.getContents().size() > 0) {
                    // No break is used, so the last "generic" media across all contents is picked,
                    // not the first.
                    for (Content content : story.getContents()) {
                        if (content.getMediaList() != null && content.getMediaList().size() > 0) {
                            List<Media> mediaList = content.getMediaList();
                            for (Media media : mediaList) {
                                if (TextUtils.equals(media.getItemType(), "generic")) {
                                    fakeMedia = media;
                                }
                            }
                        }
                    }
                }


                // Without a usable generic image, the row falls back to the normal story binding.
                if (fakeMedia != null && !TextUtils.isEmpty(fakeMedia.getImgUrl())) {
                    try {
                        Media finalFakeMedia = fakeMedia;

                        long startTime = System.currentTimeMillis();

                        RequestBuilder<Drawable> glideRequest =
                                glideRequestManager.load(fakeMedia.getImgUrl())
                                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                                        .priority(Priority.HIGH)
                                        .addListener(new RequestListener<Drawable>() {
                                            @Override
                                            public boolean onLoadFailed(final GlideException e, final Object model, final Target<Drawable> target, final boolean isFirstResource) {

                                                long endTime = System.currentTimeMillis();
                                                long duration = endTime - startTime;
                                                String imageUrl = (finalFakeMedia != null && !TextUtils.isEmpty(finalFakeMedia.getImgUrl())) ? finalFakeMedia.getImgUrl() : "";
                                                if (e != null) {
                                                    Utility.reportLoadEvent(context, imageUrl, duration, "failure", e);
                                                } else {
                                                    Utility.reportLoadEvent(context, imageUrl, duration, "failure", null);
                                                }

                                                // On load failure the placeholder image is swapped
                                                // for singleImage.
                                                try {
                                                    viewHolder.fakeImage.setVisibility(View.GONE);
                                                    viewHolder.singleImage.setVisibility(View.VISIBLE);
                                                } catch (Exception error) {
                                                    error.printStackTrace();
                                                }
                                                return false;
                                            }

                                            @Override
                                            public boolean onResourceReady(final Drawable resource, final Object model, final Target<Drawable> target,
                                                                           final DataSource dataSource, final boolean isFirstResource) {

                                                long endTime = System.currentTimeMillis();
                                                long duration = endTime - startTime;
                                                String imageUrl = (finalFakeMedia != null && !TextUtils.isEmpty(finalFakeMedia.getImgUrl())) ? finalFakeMedia.getImgUrl() : "";

                                                Utility.reportLoadEvent(context, imageUrl, duration, "success", null);

                                                return false;
                                            }
                                        });
                        glideRequest.into(viewHolder.fakeImage);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    viewHolder.singleImage.setOnClickListener(v -> onStoryActionClicked(story, v));
                } else {
                    bindStory(story);
                }
            }
        } catch (Exception e) {
            // Any binding failure falls back to the normal story binding.
            e.printStackTrace();
            bindStory(story);
        }
    }

    /**
     * Sends CHANNEL_POP_UP with the channel data, the popup type and whether the user proceeded.
     */
    public final void trackChannelPopUp(String type, String proceed, Story story) {
        try {
            HashMap<String, Object> params = new HashMap<>();

            if (!TextUtils.isEmpty(Constants.channelId)) {
                // The "" + prefix turns a null name or role into the text "null" instead of
                // dropping the key.
                params.put("channelId", "" + Constants.channelId);

                params.put("channelName", "" + Constants.channelName);

                params.put("channelRole", "" + Constants.channelRole);

                // An empty or "none" role counts as not joined here. Unlike in
                // trackClassifiedClicked, channelJoined is always sent.
                if (!TextUtils.isEmpty(Constants.channelRole) && !"none".equals(Constants.channelRole)) {
                    params.put("channelJoined", "true");
                } else {
                    params.put("channelJoined", "false");
                }

            } else {
                Utility.putChannelInfo(params, story);
            }

            params.put("type", type);

            params.put("proceed", proceed);

            clevertapRepository.sendEvent("CHANNEL_POP_UP", params, clevertapUtils.getCleverTapId());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Stops auto-play and clears the auto-playing flag on every story that has it.
     */
    @Override
    public void reloadData() {
        try {

            // Auto-play is cancelled before the flags are cleared, so no pending advance fires on
            // a row that is being reset.
            cancelAutoPlay();

            // Every auto-playing story is reset and its row redrawn. indexOf returns the first
            // match, so a story held twice only refreshes its first row.
            for (Story story : stories) {
                if (story.getAutoPlaying() != null && story.getAutoPlaying()) {
                    story.setAutoPlaying(false);
                    notifyItemChanged(stories.indexOf(story));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }
    public CompositeDisposable extraDisposable;

    /**
     * Void fired on classified click
     * @param story item
     */
    public void trackClassifiedClick(Story story) {
        // The whole body is inside try/catch so a failure while building or sending the event
        // never reaches the click handler.
        try {
            HashMap<String, Object> map = new HashMap<>();
            map.put("storyId", story.getStoryID());
            try {
                // Any null along the profile, location and name chain lands in the catch, and
                // tehsilName is then sent as an empty string.
                map.put("tehsilName", PreferenceManager.getProfileInfo().getLocation().getName());
            } catch (Exception e) {
                e.printStackTrace();
                map.put("tehsilName", "");
            }
            map.put("clickedOn", "sampark karein");
            // Stays true when the attributes or their status are missing, because the exception
            // skips the assignment. Any status other than "active" gives false.
            boolean status = true;
            try {
                if (story.getPolishedInfoAttributes().getJobStatus().equals("active")) {
                    status = true;
                } else {
                    status = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A non-empty Constants.channelId wins. Otherwise Utility fills in the channel fields
            // from the story itself.
            if (!TextUtils.isEmpty(Constants.channelId)) {
                map.put("channelId", Constants.channelId);
            } else {
                Utility.putChannelInfo(map, story);
            }
            if (!TextUtils.isEmpty(Constants.channelName)) {
                map.put("channelName", Constants.channelName);
            }
            if (!TextUtils.isEmpty(Constants.channelRole)) {
                // channelJoined is only sent when a role is known. "none" maps to "false" and
                // every other role maps to "true".
                map.put("channelRole", Constants.channelRole);
                if (!"none".equals(Constants.channelRole)) {
                    map.put("channelJoined", "true");
                } else {
                    map.put("channelJoined", "false");
                }
            }
            map.put("jobExpired", status);

            clevertapRepository.sendEvent("CLASSIFIED_CLICKED", map, clevertapUtils.getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the story at adapterPosition and updates it according to its view type: 74 removes
     * the content at contentPosition, 76 clears the title or sets a content flag, 78, 79 and 85
     * set a content flag, and 88 sets the channel joined state. Any other view type, or a null
     * one, changes nothing. A bad position throws and is caught here, so the call then does
     * nothing.
     */
    @Override public void notifyRangeChanged(int adapterPosition, int contentPosition,
        boolean status) {
        try {
            Story story = stories.get(adapterPosition);

            // update the card's content or channel state depending on its view type
            if (story.getViewType() != null && story.getViewType() == 74) {

                // Removing shifts every later content down by one, so a contentPosition captured
                // before this call points at a different item afterwards.
                story.getContents().remove(contentPosition);
                onStoryShared(story);
            } else if (story.getViewType() != null && story.getViewType() == 76) {

                if (story.isStoryFlag()) {

                    story.setTitle("");
                    onStoryShared(story);
                } else {

                    story.getContents().get(contentPosition).setContentFlag(status);
                    onStoryShared(story);
                }
            }
            else if (story.getViewType() != null && story.getViewType() == 78) {

                story.getContents().get(contentPosition).setContentFlag(status);
                onStoryShared(story);
            }

            else if (story.getViewType() != null && story.getViewType() == 79) {

                story.getContents().get(contentPosition).setContentFlag(status);
                onStoryShared(story);
            }

            else if (story.getViewType() != null && story.getViewType() == 85) {

                story.getContents().get(contentPosition).setContentFlag(status);
                onStoryShared(story);
            }

            else if (story.getViewType() != null && story.getViewType() == 88) {
                story.getChannelInfo().setChannelJoined(status);
                onStoryShared(story);
            }
            else if (story.getViewType() != null && story.getViewType() == 88) {
                story.getChannelInfo().setChannelJoined(status);
                onStoryShared(story);
            }



        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Void to bind Job Nudge
     *
     * @param holder class to set resources to views
     * @param story item
     */
    public final void bindJobNudge(JobSearchNudgeViewHolder holder,
        Story story) {
        try {
            holder.buttonLayout.setVisibility(View.VISIBLE);

            holder.yesButton.setText(
                Utility.getLocalizedString(context, "label_yes", R.string.label_yes));
            holder.noButton.setText(
                Utility.getLocalizedString(context, "label_no", R.string.label_no));

            holder.text.setText(story.getTitle());

            Media defaultMedia = null;

            // Scans every media of every content and keeps the first one whose itemType is
            // "generic". The null guard stops later matches from replacing it.
            List<Content> contents = story.getContents();
            if (contents != null && contents.size() > 0) {
                for (Content content : contents) {

                    List<Media> mediaList = content.getMediaList();
                    if (mediaList != null && mediaList.size() > 0) {
                        for (Media media : mediaList) {
                            if (!TextUtils.isEmpty(media.getItemType()) && TextUtils.equals(
                                "generic",
                                media.getItemType()) && defaultMedia == null) {
                                defaultMedia = media;
                            }
                        }
                    }
                }
            }

            // The image is hidden when there is no generic media or its URL is empty, so a
            // recycled holder does not keep showing an image from an earlier story.
            if (defaultMedia != null && !TextUtils.isEmpty(defaultMedia.getImgUrl())) {
                holder.image.setVisibility(View.VISIBLE);

                // Copied to an effectively final local because the anonymous callback below cannot
                // capture defaultMedia, which is reassigned.
                Media finalDefaultMedia = defaultMedia;
                // Taken before the request starts, so the reported time covers the whole load. For
                // example, a start at 1000 ms and a callback at 1350 ms report 350.
                final long startTime = System.currentTimeMillis();

                glideRequestManager.load(defaultMedia.getImgUrl()).addListener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model,
                        Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                        long loadTime = System.currentTimeMillis() - startTime;
                        Utility.reportLoadEvent(context, finalDefaultMedia.getImgUrl(), loadTime,
                            "success",
                            null);
                        return false;
                    }

                    @Override public boolean onLoadFailed(GlideException e, Object model,
                        Target<Drawable> target, boolean isFirstResource) {
                        long loadTime = System.currentTimeMillis() - startTime;
                        // Failures are reported either way; the exception is attached only when
                        // one was supplied.
                        if (e != null) {
                            Utility.reportLoadEvent(context, finalDefaultMedia.getImgUrl(), loadTime,
                                "failure", e);
                        } else {
                            Utility.reportLoadEvent(context, finalDefaultMedia.getImgUrl(), loadTime,
                                "failure", null);

                        }
                        return false;
                    }
                }).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).priority(com.bumptech.glide.Priority.HIGH).into(holder.image);
            } else {
                holder.image.setVisibility(View.GONE);
            }

            //set listeners
            holder.yesButton.setOnClickListener(view -> onJobFoundYes(holder, story, view));
            // Listeners are set again on every bind so that they capture the story currently
            // shown, not the one from a recycled row.
            holder.noButton.setOnClickListener(view -> onJobFoundNo(holder, story, view));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Receivers must listen for the action "follow_unFollow_broadcast" and read the extras
     * "profileID" and "isFollowed" under exactly these names.
     */
    public final void sendFollowBroadcast(Context context, String profileID, boolean isFollowed) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("profileID", profileID);
            bundle.putBoolean("isFollowed", isFollowed);

            Intent intent = new Intent("follow_unFollow_broadcast");
            intent.putExtras(bundle);
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the story with the same non-null ID and puts the passed object in its place, then
     * redraws that row. The row is replaced, not removed. When several stories share the ID, the
     * last one found wins. When none matches, the list is unchanged but the hand animation is
     * still hidden.
     */
    @Override public void onStoryDeleted(Story story) {
        try {
            int position = 0;
            Story storyFound = null;
            for (Story story1 : stories) {
                if (story1.getStoryID() != null && story.getStoryID() != null && story1.getStoryID()
                    .equals(story.getStoryID())) {
                    position = stories.indexOf(story1);
                    storyFound = story1;
                }
            }
            if (storyFound != null) {
                stories.set(position, story);
                notifyItemChanged(position);
            }
            hideHandAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Void to bind Job Nudge without the answer buttons
     *
     * @param holder class to set resources to views
     * @param story item
     */
    public final void bindJobNudgeSimple(JobSearchNudgeViewHolder holder,
        Story story) {
        try {
            // This variant hides the yes and no buttons and makes the whole card clickable
            // instead. The image is chosen by the same first-generic-media rule.
            holder.buttonLayout.setVisibility(View.GONE);

            holder.text.setText(story.getTitle());

            Media defaultMedia = null;

            List<Content> contents = story.getContents();
            if (contents != null && contents.size() > 0) {
                for (Content content : contents) {

                    List<Media> mediaList = content.getMediaList();
                    if (mediaList != null && mediaList.size() > 0) {
                        for (Media media : mediaList) {
                            if (!TextUtils.isEmpty(media.getItemType()) && TextUtils.equals(
                                "generic",
                                media.getItemType()) && defaultMedia == null) {
                                defaultMedia = media;
                            }
                        }
                    }
                }
            }

            if (defaultMedia != null && !TextUtils.isEmpty(defaultMedia.getImgUrl())) {
                holder.image.setVisibility(View.VISIBLE);
                Media finalDefaultMedia = defaultMedia;
                final long startTime = System.currentTimeMillis();
                glideRequestManager.load(defaultMedia.getImgUrl()).addListener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model,
                        Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                        long loadTime = System.currentTimeMillis() - startTime;
                        Utility.reportLoadEvent(context, finalDefaultMedia.getImgUrl(), loadTime,
                            "success",
                            null);
                        return false;
                    }

                    @Override public boolean onLoadFailed(GlideException e, Object model,
                        Target<Drawable> target, boolean isFirstResource) {
                        long loadTime = System.currentTimeMillis() - startTime;
                        if (e != null) {
                            Utility.reportLoadEvent(context, finalDefaultMedia.getImgUrl(), loadTime,
                                "failure", e);
                        } else {
                            Utility.reportLoadEvent(context, finalDefaultMedia.getImgUrl(), loadTime,
                                "failure", null);

                        }
                        return false;
                    }
                }).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).priority(com.bumptech.glide.Priority.HIGH).into(holder.image);
            } else {
                holder.image.setVisibility(View.GONE);
            }

            //set listeners
            holder.baseCard.setOnClickListener(view -> onJobPromptClicked(story, view));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Void to send clevertap when user click on animation
     *
     * @param animationName animation type
     */
    public void trackAnimationClick(String animationName) {
        // Nothing is sent when the animation name is null or empty.
        if (!TextUtils.isEmpty(animationName)) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("type", animationName);
            clevertapRepository.sendEvent("ANIMATION_CLICKED", map, clevertapUtils.getCleverTapId());
        }
    }

    /**
     * To set view for Job search
     *
     * @param holder class to set resources to views
     * @param story item
     */
    public final void bindJobSearch(JobSearchViewHolder holder, Story story) {
        try {
            // A story with contents shows the selected jobs as chips on a transparent background.
            // A story without contents shows the search hint on the rounded background.
            if (story.getContents() != null && story.getContents().size() > 0) {
                holder.searchContainer.setVisibility(View.GONE);
                holder.recyclerView.setVisibility(View.VISIBLE);
                holder.baseLayout.setBackgroundColor(Color.parseColor("#00000000"));
                // A new adapter and layout manager are built on each bind, so the chips always
                // match the current story's contents.
                SelectedJobFlexAdapter selectedJobFlexAdapter =
                    new SelectedJobFlexAdapter(story.getContents(), context, clevertapRepository,
                        clevertapUtils);
                FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(context);
                flexboxLayoutManager.setFlexWrap(1);
                flexboxLayoutManager.setFlexDirection(0);

                holder.recyclerView.setLayoutManager(flexboxLayoutManager);
                holder.recyclerView.setAdapter(selectedJobFlexAdapter);
                holder.recyclerView.setNestedScrollingEnabled(false);
            } else {
                holder.searchContainer.setVisibility(View.VISIBLE);
                holder.recyclerView.setVisibility(View.GONE);
                holder.baseLayout.setBackgroundResource(R.drawable.rounded_search_bg);

                holder.searchHint.setText(story.getTitle());
                // The popup is only shown while the tooltip preference is false. It is posted to
                // the container so that it runs after this bind returns and the container is on
                // screen.
                if (!PreferenceManager.getJobSearchTooltip()) {
                    holder.searchContainer.post(() -> showRemoveJobPopup(holder, story));
                }
            }

            holder.baseLayout.setOnClickListener(view -> openJobCategory(view));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void runMediaInBackground(String iconName,
        Story story) {
        try {
            // Each call starts its own thread, which runs trackEducationIconClick off the calling
            // thread. Because it is not a daemon thread, it runs to completion and is not cut
            // short on exit.
            Thread thread = new Thread(() -> trackEducationIconClick(iconName, story));
            thread.setDaemon(false);
            thread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Banner notification big view
     * @param holder class to set resources to views
     * @param story item
     */
    public final void bindNotifBig(NotifCommunicBigViewHolder holder, Story story) {

        try {
            Media iconMedia = null;
            // The break leaves only the inner loop; the null check keeps the first generic media
            // across all contents.
            if (story.getContents() != null && story.getContents().size() > 0){
                for (Content content: story.getContents()){
                    if (content.getMediaList() != null && content.getMediaList().size() > 0){
                        for (Media media : content.getMediaList() ){
                            if (iconMedia == null && TextUtils.equals(media.getItemType(), "generic")){
                                iconMedia = media;
                                break;
                            }
                        }
                    }
                }
            }
            if (iconMedia !=null) {
                loadImage(iconMedia, holder.icon, story, 0);
            }else {
                // Cleared so that a recycled row does not keep an earlier story's icon.
                Glide.with(context).clear(holder.icon);
                holder.icon.setImageDrawable(null);
            }

            holder.title.setText(story.getTitle());

            if (!TextUtils.isEmpty(story.getDescription())){
                holder.description.setVisibility(View.VISIBLE);
                holder.description.setText(story.getDescription());
            }else {
                holder.description.setVisibility(View.GONE);
            }

            String time = "";

            // If the story has no time or sort date, the time text stays empty.
            try {
                time = Utility.getTimeAgo(context, story.getTime().getSortDate().getTime());
            } catch (Exception e){
                e.printStackTrace();
            }
            holder.timeText.setText(Utility.trimOrEmpty(time));

            if (story.getFooter() != null && !TextUtils.isEmpty(story.getFooter().getTitle())){
                holder.buttonCard.setVisibility(View.VISIBLE);
                holder.buttonText.setText(story.getFooter().getTitle());
                holder.buttonProgress.setVisibility(View.GONE);
            }else {
                holder.buttonCard.setVisibility(View.GONE);
            }
            // Only the last row hides its divider. indexOf uses equals and scans the list, so the
            // cost of this check grows with the list size.
            if (stories.indexOf(story) == stories.size()-1){
                holder.border.setVisibility(View.GONE);
            }else {
                holder.border.setVisibility(View.VISIBLE);
            }


            holder.buttonCard.setOnClickListener(view -> onNotificationClicked(story, view));
            holder.baseLayout.setOnClickListener(view -> handleStoryDeeplink(story, holder, view));
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    public final void trackJobFeedback(String clickedOn){
        try {
            HashMap<String, Object> map = new HashMap<>();
            map.put("clickedOn", clickedOn);
            try {
                // The same empty-string fallback as in the classified tracker is used when the
                // location name cannot be read.
                map.put("tehsilName", PreferenceManager.getProfileInfo().getLocation().getName());
            } catch (Exception e) {
                e.printStackTrace();
                map.put("tehsilName", "");
            }

            clevertapRepository.sendEvent("JOB_FEEDBACK_CLICKED", map, clevertapUtils.getCleverTapId());
        } catch (Exception e){
            e.printStackTrace();
        }
    }


    public final void trackJobFilter(String clickedOn){
        try {
            HashMap<String, Object> map = new HashMap<>();
            map.put("clickedOn", clickedOn);
            try {
                map.put("tehsilName", PreferenceManager.getProfileInfo().getLocation().getName());
            } catch (Exception e) {
                e.printStackTrace();
                map.put("tehsilName", "");
            }

            clevertapRepository.sendEvent("JOB_FILTER_CLICKED", map, clevertapUtils.getCleverTapId());
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * This method binds data to followable profile
     * which is a special banner type in notification page
     * @param holder class to set resources to views
     * @param story item
     */
    public final void bindNotifSmall(NotifCommunicSmallViewHolder holder, Story story) {
        try {

            List<Media> imagesList = new ArrayList<>();
            // Only contents after the first supply images. The first content holds the follow flag
            // read further down.
            if (story.getContents() != null && story.getContents().size() > 0){
                for (Content content: story.getContents()){
                    if (story.getContents().indexOf(content) > 0) {
                        if (content.getMediaList() != null && content.getMediaList().size() > 0) {
                            for (Media media : content.getMediaList()) {
                                if (TextUtils.equals(media.getItemType(), "generic")) {
                                    imagesList.add(media);
                                }
                            }
                        }
                    }
                }
            }


            if (imagesList.size() > 0) {
                holder.multipleImages.setVisibility(View.VISIBLE);

                // One to three images show that many cards. Four or more show four cards, and any
                // extra images are ignored; for example, six images fill cards 1 to 4 with images
                // 0 to 3.
                switch (imagesList.size()) {
                    case 1:
                        holder.card1.setVisibility(View.VISIBLE);
                        loadImage(imagesList.get(0), holder.image1, story, 0);
                        holder.card2.setVisibility(View.GONE);
                        holder.card3.setVisibility(View.GONE);
                        holder.card4.setVisibility(View.GONE);
                        break;

                    case 2:
                        holder.card1.setVisibility(View.VISIBLE);
                        loadImage(imagesList.get(0), holder.image1, story, 0);
                        holder.card2.setVisibility(View.VISIBLE);
                        loadImage(imagesList.get(1), holder.image2, story, 0);
                        holder.card3.setVisibility(View.GONE);
                        holder.card4.setVisibility(View.GONE);
                        break;

                    case 3:
                        holder.card1.setVisibility(View.VISIBLE);
                        loadImage(imagesList.get(0), holder.image1, story, 0);
                        holder.card2.setVisibility(View.VISIBLE);
                        loadImage(imagesList.get(1), holder.image2, story, 0);
                        holder.card3.setVisibility(View.VISIBLE);
                        loadImage(imagesList.get(2), holder.image3, story, 0);
                        holder.card4.setVisibility(View.GONE);
                        break;

                    default:
                        holder.card1.setVisibility(View.VISIBLE);
                        loadImage(imagesList.get(0), holder.image1, story, 0);
                        holder.card2.setVisibility(View.VISIBLE);
                        loadImage(imagesList.get(1), holder.image2, story, 0);
                        holder.card3.setVisibility(View.VISIBLE);
                        loadImage(imagesList.get(2), holder.image3, story, 0);
                        holder.card4.setVisibility(View.VISIBLE);
                        loadImage(imagesList.get(3), holder.image4, story, 0);
                        break;
                }
            }else {
                holder.multipleImages.setVisibility(View.GONE);
            }

            if (story.getProfile() != null) {
                Profile profile = story.getProfile();
                String name = "";
                try {
                    // If any part of the name cannot be read, the title is left empty.
                    name = profile.getName().getFirst() + " " + profile.getName().getLast();
                } catch (Exception e){
                    e.printStackTrace();
                }
                holder.title.setText(Utility.trimOrEmpty(name));
                holder.title.requestLayout();
                if (!TextUtils.isEmpty(profile.getImage())) {
                    // This load uses its own Glide request manager built from the context, not
                    // glideRequestManager.
                    com.bumptech.glide.Glide.with(context)
                        .load(profile.getImage())
                        .priority(com.bumptech.glide.Priority.HIGH)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                        .into(holder.icon);
                } else {
                    Glide.with(context).clear(holder.icon);
                    holder.icon.setImageDrawable(null);
                }

                if (profile.isVerified()) {
                    holder.blueTick.setVisibility(View.VISIBLE);
                    Commons.INSTANCE.loadBlueTick(holder.blueTick, story.getProfile().getVerificationImageUrl());
                } else {
                    holder.blueTick.setVisibility(View.GONE);
                }
            } else {
                // With no profile, the icon, title and tick are reset so that nothing is carried
                // over from a recycled row.
                Glide.with(context).clear(holder.icon);
                holder.icon.setImageDrawable(null);
                holder.title.setText("");
                holder.title.requestLayout();
                holder.blueTick.setVisibility(View.GONE);
            }


            if (!TextUtils.isEmpty(story.getTitle())){
                holder.subTitle2.setVisibility(View.VISIBLE);
                holder.subTitle1.setVisibility(View.VISIBLE);
                holder.subTitle2.setText(story.getTitle());
                holder.subTitle1.setText(Utility.getLocalizedString(context, "str_or", R.string.str_or));
            }else {
                holder.subTitle2.setVisibility(View.GONE);
                holder.subTitle1.setVisibility(View.GONE);
            }


            if (!TextUtils.isEmpty(story.getDescription())){
                holder.description.setVisibility(View.VISIBLE);
                holder.description.setText(story.getDescription());
            }else {
                holder.description.setVisibility(View.GONE);
            }

                String time = "";

                try {
                    time = Utility.getTimeAgo(context, story.getTime().getSortDate().getTime());
                } catch (Exception e){
                    e.printStackTrace();
                }
                holder.timeText.setText(Utility.trimOrEmpty(time));


                // With images, the button comes from the footer and opens its deeplink. Without
                // images, it is always shown as a follow toggle.
                if (imagesList.size() > 0) {
                    holder.buttonText.setTextColor(Color.parseColor("#01579B"));
                    holder.buttonCard.setCardBackgroundColor(Color.parseColor("#E1F5FE"));

                    if (story.getFooter() != null && !TextUtils.isEmpty(story.getFooter().getTitle())){
                        holder.buttonCard.setVisibility(View.VISIBLE);
                        holder.buttonText.setText(story.getFooter().getTitle());
                        holder.buttonProgress.setVisibility(View.GONE);
                    }else {
                        holder.buttonCard.setVisibility(View.GONE);
                    }

                    holder.buttonCard.setOnClickListener(view -> openFooterDeeplink2(story,view));
                }else {

                    boolean isFollowed = false;

                    if (story.getContents() != null && story.getContents().size() > 0) {
                        // Follow state is read from the first content. A story with no contents
                        // shows as not followed.
                        isFollowed = story.getContents().get(0).isContentFlag();
                    }

                    holder.buttonCard.setVisibility(View.VISIBLE);
                    if (isFollowed) {

                        holder.buttonText.setText("\u2713 " + Utility.getLocalizedString(context, "label_followed", R.string.label_followed));
                        holder.buttonText.setTextColor(Color.parseColor("#388E3C"));
                        holder.buttonCard.setCardBackgroundColor(Color.parseColor("#E8F5E9"));

                    } else {

                        holder.buttonText.setText("+ " + Utility.getLocalizedString(context, "label_follow", R.string.label_follow));
                        holder.buttonText.setTextColor(Color.parseColor("#01579B"));
                        holder.buttonCard.setCardBackgroundColor(Color.parseColor("#E1F5FE"));

                    }

                    // The spinner is shown only when progress is exactly 50; any other value or
                    // null hides it.
                    if (story.getProgress() != null && story.getProgress() == 50 ){
                        holder.buttonProgress.setVisibility(View.VISIBLE);
                    } else {
                        holder.buttonProgress.setVisibility(View.GONE);
                    }


                    // Copied to a final local for the lambda. The click passes the follow state as
                    // it was when the row was bound.
                    boolean finalIsFollowed = isFollowed;
                    holder.buttonCard.setOnClickListener(view -> followProfileFromStory(story, finalIsFollowed, view));
                }

            // As in the big banner, only the last row hides its divider.
            if (stories.indexOf(story) == stories.size()-1){
                holder.border.setVisibility(View.GONE);
            }else {
                holder.border.setVisibility(View.VISIBLE);
            }
            holder.baseLayout.setOnClickListener(view -> openNotificationDeeplink(story, view));

        } catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Replaces the equal entry with the given instance and redraws only that row. Nothing happens
     * if no equal story is listed.
     */
    @Override
    public void onStoryShared(Story previousPosterStory) {
        try {
            int previousPosterStoryIndex = stories.indexOf(previousPosterStory);
            if (previousPosterStoryIndex != -1) {
                stories.set(previousPosterStoryIndex, previousPosterStory);
                notifyItemChanged(previousPosterStoryIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //render new activity notif
    public final void bindNewActivity(NotifNewActivityViewHolder holder, Story story) {
        try {
            ArrayList<Media> mediAList = new ArrayList<>();
            mediAList.clear();
            if (story.getContents() != null && story.getContents().size() > 0) {
                for (Content content : story.getContents()) {
                    if (story.getContents().indexOf(content) > 0 && content.getMediaList() != null
                            && content.getMediaList().size() > 0) {
                        for (Media media : content.getMediaList()) {
                            if (TextUtils.equals(media.getItemType(), "generic")) {
                                mediAList.add(media);
                            }
                        }
                    }
                }
            }
            // At most four tiles are shown. With five or more items, the default branch shows the
            // first four. Every slot's visibility is set on each bind because holders are
            // recycled.
            if (mediAList.size() > 0) {
                holder.multipleImages.setVisibility(View.VISIBLE);
                switch (mediAList.size()) {
                    case 1:
                        holder.card1.setVisibility(View.VISIBLE);
                        loadImage(mediAList.get(0), holder.image1, story, 0);
                        holder.card2.setVisibility(View.GONE);
                        holder.card3.setVisibility(View.GONE);
                        holder.card4.setVisibility(View.GONE);
                        break;
                    case 2:
                        holder.card1.setVisibility(View.VISIBLE);
                        loadImage(mediAList.get(0), holder.image1, story, 0);
                        holder.card2.setVisibility(View.VISIBLE);
                        loadImage(mediAList.get(1), holder.image2, story, 0);
                        holder.card3.setVisibility(View.GONE);
                        holder.card4.setVisibility(View.GONE);
                        break;
                    case 3:
                        holder.card1.setVisibility(View.VISIBLE);
                        loadImage(mediAList.get(0), holder.image1, story, 0);
                        holder.card2.setVisibility(View.VISIBLE);
                        loadImage(mediAList.get(1), holder.image2, story, 0);
                        holder.card3.setVisibility(View.VISIBLE);
                        loadImage(mediAList.get(2), holder.image3, story, 0);
                        holder.card4.setVisibility(View.GONE);
                        break;
                    case 4:
                    default:
                        holder.card1.setVisibility(View.VISIBLE);
                        loadImage(mediAList.get(0), holder.image1, story, 0);
                        holder.card2.setVisibility(View.VISIBLE);
                        loadImage(mediAList.get(1), holder.image2, story, 0);
                        holder.card3.setVisibility(View.VISIBLE);
                        loadImage(mediAList.get(2), holder.image3, story, 0);
                        holder.card4.setVisibility(View.VISIBLE);
                        loadImage(mediAList.get(3), holder.image4, story, 0);
                }
            } else {
                holder.multipleImages.setVisibility(View.GONE);
            }
            if (story.getProfile() != null) {
                String name = "";
                Profile profile = story.getProfile();
                // If reading the name fails, for example when getName() returns null, the name
                // stays "" and the rest of the profile still binds.
                try {
                    Name name1 = profile.getName();
                    name = name1.getFirst() + " " + name1.getLast();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                holder.title.setText(Utility.trimOrEmpty(name));
                if (!TextUtils.isEmpty(profile.getImage())) {
                    Glide.with(context).load(profile.getImage()).priority(Priority.HIGH)
                            .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.icon);
                } else {
                    Glide.with(context).clear(holder.icon);
                    holder.icon.setImageDrawable(null);
                }
                if (profile.isVerified()) {
                    holder.blueTick.setVisibility(View.VISIBLE);
                    Commons.INSTANCE.loadBlueTick(holder.blueTick, profile.getVerificationImageUrl());
                } else {
                    holder.blueTick.setVisibility(View.GONE);
                }
            } else {
                Glide.with(context).clear(holder.icon);
                holder.icon.setImageDrawable(null);
                holder.title.setText("");
                holder.blueTick.setVisibility(View.GONE);
            }
            holder.profileLayout.setOnClickListener(v -> openDeeplinkOnly(story, v));
            holder.icon.setOnClickListener(v -> openDeeplinkQuietly(story, v));
            if (!TextUtils.isEmpty(story.getTitle())) {
                holder.subTitle1.setVisibility(View.VISIBLE);
                holder.subTitle2.setVisibility(View.VISIBLE);
                holder.subTitle1.setText(story.getTitle());
                holder.subTitle2.setText(Utility.getLocalizedString(context, "str_or", R.string.str_or));
            } else {
                holder.subTitle1.setVisibility(View.GONE);
                holder.subTitle2.setVisibility(View.GONE);
            }
            holder.activityMsg.setText(story.getDescription());
            if (story.getChannelInfo() != null && !TextUtils.isEmpty(story.getChannelInfo().getImage())) {
                Glide.with(context).load(story.getChannelInfo().getImage()).priority(Priority.HIGH)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.icon2);
            } else {
                Glide.with(context).clear(holder.icon2);
                holder.icon2.setImageDrawable(null);
            }
            // Only the first nested story is shown as the poster. Here media are counted from all
            // of its contents, including the first one.
            if (story.getStories() != null && story.getStories().size() > 0) {
                Story posterStory = story.getStories().get(0);
                boolean hasTitle = !TextUtils.isEmpty(posterStory.getTitle());
                int totalMedia = 0;
                int totalVideo = 0;
                ArrayList<Media> mediAList2 = new ArrayList<>();
                mediAList2.clear();
                if (posterStory.getContents() != null && posterStory.getContents().size() > 0) {
                    for (Content content : posterStory.getContents()) {
                        if (content.getMediaList() != null && content.getMediaList().size() > 0) {
                            for (Media media : content.getMediaList()) {
                                if (TextUtils.equals(media.getItemType(), "generic")) {
                                    mediAList2.add(media);
                                    totalMedia++;
                                    if (!TextUtils.isEmpty(media.getVideoUrl())) {
                                        totalVideo++;
                                    }
                                }
                            }
                        }
                    }
                }
                // With a title, the poster is either a thumbnail of the first collected media with
                // the title, or the title alone. The video icon appears if any collected media has
                // a video URL.
                if (hasTitle) {
                    holder.onlyMediaLayout.setVisibility(View.GONE);
                    if (totalMedia > 0) {
                        holder.textMediaLayout.setVisibility(View.VISIBLE);
                        holder.onlyTitle.setVisibility(View.GONE);
                        if (totalVideo > 0) {
                            holder.smallPlayIcon.setVisibility(View.VISIBLE);
                        } else {
                            holder.smallPlayIcon.setVisibility(View.GONE);
                        }
                        holder.inshortTitle.setText(posterStory.getTitle());
                        loadImage(mediAList2.get(0), holder.inshortImage, posterStory, 0);
                    } else {
                        holder.textMediaLayout.setVisibility(View.GONE);
                        holder.onlyTitle.setVisibility(View.VISIBLE);
                        holder.onlyTitle.setText(posterStory.getTitle());
                    }
                } else {
                    holder.textMediaLayout.setVisibility(View.GONE);
                    holder.onlyTitle.setVisibility(View.GONE);
                    if (totalMedia > 0) {
                        holder.onlyMediaLayout.setVisibility(View.VISIBLE);

                        // Without a title, any video among the media switches to the single video
                        // layout. That layout shows the image of the first collected item,
                        // whatever its kind. With no video, the count and list go to
                        // bindNotifMedia.
                        if (totalVideo > 0) {
                            holder.onlyMediaPlayIcon.setVisibility(View.VISIBLE);
                            holder.just1Img.setVisibility(View.VISIBLE);
                            holder.just2Img.setVisibility(View.GONE);
                            holder.just3Img.setVisibility(View.GONE);
                            holder.just4Img.setVisibility(View.GONE);
                            loadImage(mediAList2.get(0), holder.one1, posterStory, 0);
                        } else {
                            holder.onlyMediaPlayIcon.setVisibility(View.GONE);
                            bindNotifMedia(holder, totalMedia, mediAList2, posterStory);
                        }
                    } else {
                        holder.onlyMediaLayout.setVisibility(View.GONE);
                    }
                }
                // If getting the time fails, for example when the time or sort date is missing,
                // the time text is left empty.
                String ts = "";
                try {
                    ts = Utility.getTimeAgo(context, posterStory.getTime().getSortDate().getTime());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                holder.timeText.setText(Utility.trimOrEmpty(ts));
                holder.baseLayout.setOnClickListener(view -> openPostDeeplink(posterStory, holder, view));
            } else {
                // Clears the poster views and the click listener, so a recycled holder shows
                // nothing from an earlier story.
                holder.textMediaLayout.setVisibility(View.GONE);
                holder.onlyTitle.setVisibility(View.GONE);
                holder.onlyMediaLayout.setVisibility(View.GONE);
                holder.timeText.setText("");
                holder.baseLayout.setOnClickListener(null);
            }
            // The divider is hidden only for the last entry in stories. The position comes from
            // indexOf, so it follows Story.equals.
            if (stories.indexOf(story) == stories.size() - 1) {
                holder.border.setVisibility(View.GONE);
            } else {
                holder.border.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Any failure stops binding partway, and views not yet set keep whatever they showed
            // before.
            e.printStackTrace();
        }
    }

    /**
     * If reading the location fails, tehsilName is sent as "" so that the event still goes out.
     */
    public final void logJobPromptClick(String clickedOn) {
        try {
            HashMap<String, Object> props = new HashMap<>();
            props.put("clickedOn", clickedOn);
            try {
                props.put("tehsilName", PreferenceManager.getProfileInfo().getLocation().getTehsilName());
            } catch (Exception e) {
                e.printStackTrace();
                props.put("tehsilName", "");
            }
            clevertapRepository.sendEvent("JOB_PROMPT_CARD_CLICKED", props, clevertapUtils.getCleverTapId());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * The item at position 0 is lifted out when its view type is 0 and put back at position 0 at
     * the end, so it stays on top even when viewType 1 clears the list. Removing it first keeps
     * the remove notification at index 0 before the range clear.
     */
    @Override
    public void appendStories(List<Story> pages, int viewType, boolean showProgress, String scrollTo) {
        Story promptStory = null;
        if (stories.size() > 0) {
            if (getItemViewType(0) == 0) {
                promptStory = stories.remove(0);
                notifyItemRemoved(0);
            }
        }
        // viewType 1 replaces the list. Any other value merges pages into what is already shown.
        if (viewType == 1 && !stories.isEmpty()) {
            int size = stories.size();
            stories.clear();
            notifyItemRangeRemoved(0, size);
        }
        // Matching uses List.indexOf and contains, so it goes through Story.equals. An equal story
        // is replaced in place and redrawn. A new one is appended and notified at its resulting
        // index.
        for (Story story : pages) {
            // With flag set, published, deleted, pending and failed stories are kept. Without it,
            // only published ones are kept. Any other status removes an equal story that is
            // already listed, and does nothing if none is.
            if (flag) {
                if (TextUtils.equals("published", story.getStatus())
                        || TextUtils.equals("deleted", story.getStatus())
                        || TextUtils.equals("pending", story.getStatus())
                        || TextUtils.equals("failed", story.getStatus())) {
                    if (stories.contains(story)) {
                        stories.set(stories.indexOf(story), story);
                        refreshStory(story);
                    } else {
                        stories.add(story);
                        notifyItemInserted(stories.indexOf(story));
                    }
                } else {
                    int index = stories.indexOf(story);
                    if (index != -1) {
                        stories.remove(index);
                        notifyItemRemoved(index);
                    }
                }
            } else {
                if (TextUtils.equals("published", story.getStatus())) {
                    if (stories.contains(story)) {
                        stories.set(stories.indexOf(story), story);
                        refreshStory(story);
                    } else {
                        stories.add(story);
                        notifyItemInserted(stories.indexOf(story));
                    }
                    try {
                        // Only a kept published story with view type 77 sends both broadcasts.
                        // They are sent once per such story in the page. A failure while sending
                        // is caught, so the rest of the page is still merged.
                        if(story.getViewType() != null && story.getViewType() == 77) {
                            Intent showPointer = new Intent("show_pointing_hand");
                            context.sendBroadcast(showPointer);

                            Intent showCreationPointer = new Intent("show_creation_pointing_hand");
                            context.sendBroadcast(showCreationPointer);
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                } else {
                    int index = stories.indexOf(story);
                    if (index != -1) {
                        stories.remove(index);
                        notifyItemRemoved(index);
                    }
                }
            }
        }
        if (promptStory != null) {
            stories.add(0, promptStory);
            notifyItemInserted(0);
        }
        // Posted to the RecyclerView, so the scroll runs after this method has returned and its
        // notifications are queued.
        if (!TextUtils.isEmpty(scrollTo)) {
            recyclerView.post(() -> scrollToStory(scrollTo));
        }
    }

    /**
     * Mirrors appendStories. isReset takes the place of viewType 1, and no scroll follows.
     */
    @Override
    public void setStories(List<Story> stories, boolean isReset) {
        Story promptStory = null;
        if (this.stories.size() > 0) {
            if (getItemViewType(0) == 0) {
                promptStory = this.stories.remove(0);
                notifyItemRemoved(0);
            }
        }
        if (isReset && !this.stories.isEmpty()) {
            int size = this.stories.size();
            this.stories.clear();
            notifyItemRangeRemoved(0, size);
        }
        for (Story story : stories) {
            // View type 90 stories skip the status filter entirely and go through
            // addStoryIfAbsent.
            if (story.getViewType() != null && story.getViewType() == 90) {
                addStoryIfAbsent(story);
            } else {
                if (flag) {
                    if (TextUtils.equals("published", story.getStatus())
                            || TextUtils.equals("deleted", story.getStatus())
                            || TextUtils.equals("pending", story.getStatus())
                            || TextUtils.equals("failed", story.getStatus())) {
                        if (this.stories.contains(story)) {
                            this.stories.set(this.stories.indexOf(story), story);
                            refreshStory(story);
                        } else {
                            this.stories.add(story);
                            notifyItemInserted(this.stories.indexOf(story));
                        }
                    } else {
                        int index = this.stories.indexOf(story);
                        if (index != -1) {
                            this.stories.remove(index);
                            notifyItemRemoved(index);
                        }
                    }
                } else {
                    if (TextUtils.equals("published", story.getStatus())) {
                        if (this.stories.contains(story)) {
                            this.stories.set(this.stories.indexOf(story), story);
                            refreshStory(story);
                        } else {
                            this.stories.add(story);
                            notifyItemInserted(this.stories.indexOf(story));
                        }
                        try {
                            if(story.getViewType() != null && story.getViewType() == 77) {
                                Intent showPointer = new Intent("show_pointing_hand");
                                context.sendBroadcast(showPointer);

                                Intent showCreationPointer = new Intent("show_creation_pointing_hand");
                                context.sendBroadcast(showCreationPointer);
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    } else {
                        int index = this.stories.indexOf(story);
                        if (index != -1) {
                            this.stories.remove(index);
                            notifyItemRemoved(index);
                        }
                    }
                }
            }
        }
        if (promptStory != null) {
            this.stories.add(0, promptStory);
            notifyItemInserted(0);
        }
    }

    /**
     * Unlike the other binders, this method has no try block. getContents() must be non-null,
     * or the exception reaches the caller.
     */
    public final void bindOption(OptionViewHolder holder, Story posterStory) {
        for (Content content : posterStory.getContents()) {
            if (content.getMediaList() == null) continue;
            for (Media media : content.getMediaList()) {
                // Each generic media overwrites the icon and image, so the last generic media in
                // the list decides what is shown.
                if (TextUtils.equals(media.getItemType(), "generic")) {
                    if (!TextUtils.isEmpty(media.getVideoUrl())) {
                        holder.actionPlay.setVisibility(View.VISIBLE);
                    } else {
                        holder.actionPlay.setVisibility(View.INVISIBLE);
                    }
                    loadMediaImage(media, holder.mediaItem);
                }
            }
        }
        String title = posterStory.getTitle();
        holder.optionText.setText(Utility.trimOrEmpty(title));
        // The whole item is clickable only when a deep link exists. The media image always gets a
        // click listener.
        if (!TextUtils.isEmpty(posterStory.getDeepLink())) {
            holder.itemView.setOnClickListener(new NewOnClickListener(posterStory, this));
            holder.itemView.setTag(R.id.thumbnail, posterStory);
        } else {
            holder.itemView.setOnClickListener(null);
        }
        holder.mediaItem.setTag(R.id.mediaItem, posterStory);
        holder.mediaItem.setOnClickListener(new NewOnClickListener(posterStory, this));
    }


    /**
     * Each call starts a new thread, so trackMoreClicked runs off the caller's thread. Only a
     * failure to start the thread is caught here.
     */
    public final void startBackgroundTask(final String finalEvent) {
        try {
            Thread t = new Thread(() -> trackMoreClicked(finalEvent));
            t.setDaemon(false);
            t.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void logSharePoster(Story story) {
        try {
            HashMap<String, Object> props = Commons.INSTANCE.buildAnalyticsMap(story);
            if (story.getChannelInfo() != null && !TextUtils.isEmpty(story.getChannelInfo().getName())) {
                props.put("channelName", story.getChannelInfo().getName());
            }
            // The channel id is the "id" query parameter of the channel deep link. For example, a
            // link with query id=42 gives "42". Missing channel info or a missing link is caught,
            // and then channelId is not added.
            String channelId = "";
            try {
                Uri uri = Uri.parse(story.getChannelInfo().getDeeplink());
                channelId = uri.getQueryParameter("id");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(channelId)) {
                props.put("channelId", "" + channelId);
            }

            // profileId is added only when a profile with a non-empty id is stored.
            if (PreferenceManager.getProfileInfo() != null && !TextUtils.isEmpty(PreferenceManager.getProfileInfo().getId())) {
                props.put("profileId", "" + PreferenceManager.getProfileInfo().getId());
            }
            clevertapRepository.sendEvent("SHARE_POSTER", props, clevertapUtils.getCleverTapId());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


    public final void bindOtherJobs(OtherJobsViewHolder holder, Story story) {
        try {
            holder.textLabel.setText(story.getTitle());
            // Each bind replaces the previous listener, so the click always opens the locality for
            // the story bound most recently.
            holder.baseLayout.setOnClickListener(view -> {
                openLocalityPage(story, view);
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * viewType is used as the insertion index here, so it must be between 0 and stories.size(). A
     * value outside that range throws, the outer catch swallows it, and the story is not added.
     */
    @Override
    public void updateStoryAt(Story story, int viewType) {
        try {
            if (TextUtils.equals("published", story.getStatus())) {
                // The id gets a trailing '#' before the lookup, and every call adds one more:
                // "abc" becomes "abc#", then "abc##". The contains and indexOf match therefore
                // sees the altered id.
                story.setId(story.getId() + "#");
                if (stories.contains(story)) {
                    stories.set(stories.indexOf(story), story);
                    refreshStory(story);
                } else {
                    stories.add(viewType, story);
                    notifyItemInserted(stories.indexOf(story));
                }
            } else {
                int index = stories.indexOf(story);
                if (index != -1) {
                    stories.remove(index);
                    notifyItemRemoved(index);
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
    public CompositeDisposable storyDisposables;
    public boolean isLoading = false;
    public CompositeDisposable channelDisposables;
    public CompositeDisposable profileDisposables;
    public CompositeDisposable pollDisposables;

    /**
     * The share total goes up at most once per story, because the share flag guards it. Repeated
     * taps still send analytics with the unchanged count.
     */
    public void onShareClicked(Story story, View view) {
        AppCompatImageView imageView = view.findViewById(R.id.card_share_whatsapp);
        // The share type goes into both event payloads below.
        if (Utility.hasVideoContent(story))
            story.setShareType("actual");
        else story.setShareType("preview");
        if (!story.getActivity().getShare().isFlag()) {
            story.getActivity().getShare().setTotal(story.getActivity().getShare().getTotal() + 1);
            story.getActivity().getShare().setFlag(true);
            imageView.setImageResource(R.drawable.share_selected);
        }
        // The count is read after the possible increment. With a total of 4 and an unset flag, the
        // first tap reports 5.
        long count = story.getActivity().getShare().getTotal();
        actionListener.onActionResult("local_download", story);
        HashMap<String, Object> hashMap = Commons.INSTANCE.buildAnalyticsMap(story);
        hashMap.put("medium", "share");
        hashMap.put("shareType", story.getShareType());
        hashMap.put("shareCount", String.valueOf(count));
        hashMap.put("clicked_from", "main activity");
        hashMap.put("story_type", story.getLayout());
        // String concatenation sends a null feed name as the text "null" instead of failing.
        hashMap.put("feedName", story.getFeedName() + "");
        // The open channel's id takes precedence over the channel info carried by the story.
        if (!TextUtils.isEmpty(Constants.currentChannelId)) {
            hashMap.put("channelId", Constants.currentChannelId);
        } else
            Utility.putChannelInfo(hashMap, story);

        if (!TextUtils.isEmpty(Constants.currentChannelName)) {
            hashMap.put("channelName", Constants.currentChannelName);
        }

        // channelJoined is set only when a role is known. Any role other than "none" counts as
        // joined.
        if (!TextUtils.isEmpty(Constants.currentChannelRole)) {
            hashMap.put("channelRole", Constants.currentChannelRole);
            if (!"none".equals(Constants.currentChannelRole))
                hashMap.put("channelJoined", "true");
            else
                hashMap.put("channelJoined", "false");
        }
        hashMap.put("storyNumber", story.getNumber() + "");

        clevertapRepository.sendEvent("SHARE_CLICKED", hashMap, clevertapUtils.getCleverTapId());
        Utility.cacheStoryIfEngaged(story, clevertapRepository, "share", 0L);

        // This second payload is a subset. It has no channel fields, feed name or story number.
        Bundle bundle = new Bundle();
        bundle.putString("medium", "share");
        bundle.putString("shareType", story.getShareType());
        bundle.putString("clicked_from", "main activity");
        bundle.putString("shareCount", String.valueOf(count));
        bundle.putString("story_type", story.getLayout());
        AppEventsLogger.newLogger(context).logEvent("SHARE_CLICKED", bundle);
    }

    /**
     * The inner catch still sends the event with an empty tehsilName when the profile or location
     * lookup throws. Any other failure drops the event.
     */
    public void trackClassifiedClicked(Story story) {
        try {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("storyId", story.getStoryID());
            try {
                hashMap.put("tehsilName", PreferenceManager.getProfileInfo().getLocation().getTehsilName());
            } catch (Exception e) {
                e.printStackTrace();
                hashMap.put("tehsilName", "");
            }
            hashMap.put("clickedOn", "job hatayein");
            clevertapRepository.sendEvent("CLASSIFIED_CLICKED", hashMap, clevertapUtils.getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return this.stories.size();
    }

    /**
     * A null view type becomes -1 before it goes to the proxy adapter. When the flag is off, a
     * deleted story returns -1 directly and never reaches the proxy mapping.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = -1;
        if (this.stories.get(position).getViewType() != null) {
            viewType = this.stories.get(position).getViewType();
        }
        if (!this.flag && TextUtils.equals(this.stories.get(position).getStatus(), "deleted")) {
            return -1;
        }
        return this.proxyAdapter.getViewTypeIndex(viewType, position, this.stories.get(position));
    }

    /**
     * Merges incoming stories into the list by Story equality. A story already present is replaced
     * in place and refreshed. A new one is appended at the end. A story whose status is outside
     * the kept set is removed if present and ignored if not.
     */
    @Override
    public void addAllStories(List<Story> list) {
        try {
            // The placeholder is dropped before merging, so the positions passed to the notify
            // calls below come from the list after its removal.
            removeLoadingPlaceholder();
            for (Story story : list) {
                if (this.flag) {
                    if (TextUtils.equals("published", story.getStatus()) || TextUtils.equals("deleted", story.getStatus()) || TextUtils.equals("pending", story.getStatus()) || TextUtils.equals("failed", story.getStatus())) {
                        // Replacing keeps the story's old position. Only the first equal entry is
                        // matched.
                        if (stories.contains(story)) {
                            stories.set(stories.indexOf(story), story);
                            refreshStory(story);
                        } else {
                            stories.add(story);
                            // The story was not in the list before the add, so indexOf returns its
                            // new last index, which is size() - 1.
                            notifyItemInserted(stories.indexOf(story));
                        }
                    } else {
                        int index = stories.indexOf(story);
                        if (index != -1) {
                            stories.remove(index);
                            notifyItemRemoved(index);
                        }
                    }
                } else {
                    if (TextUtils.equals("published", story.getStatus())) {
                        if (stories.contains(story)) {
                            stories.set(stories.indexOf(story), story);
                            refreshStory(story);
                        } else {
                            stories.add(story);
                            notifyItemInserted(stories.indexOf(story));
                        }
                        try {
                            // A published story of view type 77 sends both broadcasts every time
                            // it is merged, including when it only replaces an existing entry.
                            if (story.getViewType() != null && story.getViewType() == 77) {
                                Intent showIntent = new Intent("show_pointing_hand");
                                context.sendBroadcast(showIntent);

                                Intent showCreationIntent = new Intent("show_creation_pointing_hand");
                                context.sendBroadcast(showCreationIntent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        int index = stories.indexOf(story);
                        if (index != -1) {
                            stories.remove(index);
                            notifyItemRemoved(index);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holders are recycled, so every visibility and listener this method relies on is set again on
     * each bind. The defaults near the top must come before the sequential-header branch, which
     * overrides some of them.
     */
    public final void bindPollViewHolder(PollViewHolder viewHolder, Story story) {
        CountDownTimer countDownTimer = viewHolder.countDownTimer;
        // The previous story's timer is cancelled so it stops writing into a holder that is now
        // bound to another story.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        viewHolder.commentSection.setVisibility(View.GONE);
        viewHolder.headerLayout.setVisibility(View.VISIBLE);
        viewHolder.fabAnchor.setVisibility(View.VISIBLE);
        viewHolder.fabButton.setVisibility(View.VISIBLE);
        viewHolder.newHeader.setVisibility(View.GONE);
        viewHolder.moreIcon.setVisibility(View.VISIBLE);

        Utility.bindStoryFooter(viewHolder.newReactionUi, viewHolder.downloadIcon, story, true, false);
        Utility.setStoryActionTexts(viewHolder.shareContainer, story);

        viewHolder.reactionsBox.setOnClickListener(v -> showReactionList(story, v));

        final PollAdapter pollAdapter = new PollAdapter(context, new ArrayList<>());
        pollAdapter.checkExpiry(story);

        // One-element arrays act as mutable holders for flags computed over the contents.
        final boolean[] archived = {false};
        final Policies policies = story.getPolicies();

        // Only a positive remaining time shows the countdown. An expiry equal to or before now
        // marks the poll as archived.
        if ((policies.getExpiryMs() - System.currentTimeMillis()) > 0) {
            viewHolder.timeLabel.setVisibility(View.VISIBLE);
            viewHolder.countDownTimer = new CountDownTimer(policies.getExpiryMs() - System.currentTimeMillis(), 1000) {
                @Override
                public void onTick(long l) {
                    viewHolder.timeLabel.setText(Html.fromHtml(Utility.getLocalizedString(context, "label_poll_ends_in", R.string.poll_ends_in).concat(" ").concat("<b> " + Utility.formatDuration(context, l) + " </b>")));
                }

                @Override
                public void onFinish() {
                    viewHolder.timeLabel.setVisibility(View.GONE);
                }
            }.start();
        } else {
            viewHolder.timeLabel.setVisibility(View.GONE);
            archived[0] = true;
        }

        // A poll is closed only when it is archived and its id is also in channelIds.
        pollAdapter.setClosed(archived[0] && channelIds.contains(story.getId()));

        final boolean[] isPledge = {false};
        final boolean[] showVotes = {false};

        for (Content content : story.getContents()) {
            for (Option option : content.getOptionList()) {
                if (TextUtils.equals(option.getType(), "pledge")) {
                    isPledge[0] = true;
                }

                // Once any option of an unexpired poll has its vote flag set, showVotes stays true
                // for all later contents.
                if (policies.getExpiryMs() > System.currentTimeMillis() && option.getVoteActivity().isFlag()) {
                    showVotes[0] = true;
                }
            }

            // Each content overwrites the image visibility, so the last content decides whether
            // the poll image is shown.
            if (TextUtils.isEmpty(content.getImage())) {
                viewHolder.pollImageLayout.setVisibility(View.GONE);
            } else {
                viewHolder.pollImageLayout.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(content.getImage())
                        .into(viewHolder.pollImage);
            }

            // Options from every content are appended to the same adapter. The show-votes value
            // passed to it is the one accumulated so far.
            pollAdapter.setShowVotes(showVotes[0]);
            pollAdapter.addOptions(content.getOptionList());
        }

        // Show results is offered only for an archived poll whose id is not in channelIds and
        // whose votes are not already shown.
        if (!(channelIds.contains(story.getId())) && archived[0] && !showVotes[0]) {
            viewHolder.showResultsLabel.setTag(story);
            viewHolder.showResultsLabel.setVisibility(View.VISIBLE);
            viewHolder.viewBelowShowResult.setVisibility(View.VISIBLE);
            viewHolder.showResultsLabel.setOnClickListener(new NewOnClickListener(story, this));
            viewHolder.showResultsLabel.setText(Utility.getLocalizedString(context, "label_show_results", R.string.label_show_results));
        } else {
            viewHolder.showResultsLabel.setVisibility(View.GONE);
            viewHolder.viewBelowShowResult.setVisibility(View.GONE);
            viewHolder.showResultsLabel.setOnClickListener(null);
        }

        // Pledge polls and other polls differ only in the header fill colour.
        if (isPledge[0]) {
            GradientDrawable gd = new GradientDrawable();
            gd.setColor(Color.parseColor("#35477D")); // Changes this drawbale to use a single color instead of a gradient
            // Radii come in x/y pairs ordered top-left, top-right, bottom-right, bottom-left. Here
            // the two top corners are rounded by 8 px and the bottom corners are square.
            gd.setCornerRadii(new float[]{8, 8, 8, 8, 0, 0, 0, 0});
            viewHolder.headerLayout.setBackground(gd);
        } else {
            GradientDrawable gd = new GradientDrawable();
            gd.setColor(Color.parseColor("#D34848")); // Changes this drawbale to use a single color instead of a gradient
            gd.setCornerRadii(new float[]{8, 8, 8, 8, 0, 0, 0, 0});
            viewHolder.headerLayout.setBackground(gd);
        }

        Header header = story.getHeader();
        viewHolder.todayPollLabel.setText(header.getTitle());
        viewHolder.pollTitleLabel.setText(header.getSubTitle());

        String finalString = story.getFooter().getTitle();

        Spannable spanText = new SpannableString(finalString);
        // Colours the footer title red up to its first space, or all of it when it has none. For
        // example, "120 votes" shows "120" in red.
        int firstWordEnd = finalString.indexOf(" ");
        spanText.setSpan(new ForegroundColorSpan(Color.RED), 0, firstWordEnd < 0 ? finalString.length() : firstWordEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        viewHolder.voteCountLabel.setText(spanText, TextView.BufferType.SPANNABLE);

        viewHolder.pollListLayout.setTag(story);
        viewHolder.pollListLayout.setAdapter(pollAdapter);
        viewHolder.pollListLayout.setOnItemClickListener(this);

        viewHolder.actionCta.setVisibility(View.GONE);
        viewHolder.moreIcon.setVisibility(View.VISIBLE);
        viewHolder.moreIcon.setOnClickListener(view -> handlePollReadMore(story, view));

        viewHolder.actionMore.setOnClickListener(view -> handlePollClick(story, view));
        viewHolder.loadingLabel.setText(Utility.getLocalizedString(context, "label_submit_poll", R.string.label_submit_poll));
        viewHolder.voteCountLabel.setVisibility(View.VISIBLE);

        // The poll body is visible only for stories whose id is in seenIds.
        if (seenIds.contains(story.getId())) {
            viewHolder.pollRoot.setVisibility(View.VISIBLE);
        } else {
            viewHolder.pollRoot.setVisibility(View.GONE);
        }

        viewHolder.reactionClickLayout.setTag(story);
        if (story.getReaction() != null) {
            ViewUtils.updateReactionViews(story, viewHolder.reactionClickLayout);
        }

        proxyAdapter.bindCommentsSection(viewHolder.commentSection, story);
        viewHolder.commentSection.findViewById(R.id.one_comment_card).setOnClickListener(v -> openStoryPreview(story, v));

        // The sequential header needs the tag flag plus non-null channel info and profile. When
        // shown, it replaces the floating button.
        if (story.getTagInfo() != null && story.getTagInfo().isSequentialHeader() && story.getChannelInfo() != null && story.getProfile() != null) {
            viewHolder.fabAnchor.setVisibility(View.GONE);
            viewHolder.fabButton.setVisibility(View.GONE);
            viewHolder.newHeader.setVisibility(View.VISIBLE);
            proxyAdapter.bindStoryViews(viewHolder.headlineLayout, viewHolder.headerLayout, null, story);

            String imageUrl = null;

            // Tag-model stories use the profile image, and all others use the channel image.
            if (story.getTagInfo().isTagModel()) {
                if (story.getProfile() != null) {
                    imageUrl = story.getProfile().getImage();
                }
            } else {
                if (story.getChannelInfo() != null && story.getChannelInfo().getImage() != null) {
                    imageUrl = story.getChannelInfo().getImage();
                }
            }

            if (story.getChannelInfo() == null) {
                viewHolder.bigImageCard.setVisibility(View.VISIBLE);
                viewHolder.smallImageCard.setVisibility(View.GONE);
                CustomBindingsKt.loadProfileImage(viewHolder.bigImage, imageUrl);
            } else {
                // A visible channel gets the big image card, otherwise the small one.
                if (story.getChannelInfo().isVisible()) {
                    viewHolder.bigImageCard.setVisibility(View.VISIBLE);
                    viewHolder.smallImageCard.setVisibility(View.GONE);
                    CustomBindingsKt.loadProfileImage(viewHolder.bigImage, imageUrl);
                } else {
                    viewHolder.bigImageCard.setVisibility(View.GONE);
                    viewHolder.smallImageCard.setVisibility(View.VISIBLE);
                    CustomBindingsKt.loadProfileImage(viewHolder.smallImage, imageUrl);
                }
            }
        }

        // Bind click listeners.
        if (story.getSharingEnabled() != null && story.getSharingEnabled()) {
            viewHolder.reactionClickLayout.setOnClickListener(v -> showPollCommentTooltip(story, viewHolder, v));
            viewHolder.reactionClickLayout.setOnLongClickListener(v -> showPollReactions(story, viewHolder, v));
            viewHolder.actionCommentShare.setOnClickListener(v -> openStoryComments(story, v));
            viewHolder.commentsBox.setOnClickListener(v -> openStoryDetails(story, v));

            // When the whatsappShare touch point exists, the share tap goes to tracking. Otherwise
            // the story is stored as the view tag for NewOnClickListener.
            if (Utility.hasTouchPointAction("whatsappShare")) {
                viewHolder.actionMediaShare.setOnClickListener(v -> showWhatsappShareNudge(v));
            } else {
                viewHolder.actionMediaShare.setTag(story);
                viewHolder.actionMediaShare.setOnClickListener(new NewOnClickListener(story, this));
            }
        }
    }

    /**
     * The layout is chosen from whether the title is present and how many media items are of type
     * "generic". A video item also counts as an image, so vidCount never exceeds imgCount.
     */
    public final void bindPopularNotifViewHolder(PopularNotifViewHolder viewHolder, Story story) {
        try {
            int vidCount = 0, imgCount = 0;
            boolean hasText = !TextUtils.isEmpty(story.getTitle());

            // Holds the generic media in order, so list.get(0) exists whenever imgCount is
            // positive.
            ArrayList<Media> list = new ArrayList<>();
            list.clear();

            if (story.getContents() != null && story.getContents().size() > 0) {
                for (Content content : story.getContents()) {
                    if (content.getMediaList() != null && content.getMediaList().size() > 0) {
                        for (Media media : content.getMediaList()) {
                            if (TextUtils.equals(media.getItemType(), "generic")) {
                                list.add(media);
                                imgCount++;
                                if (!TextUtils.isEmpty(media.getVideoUrl())) {
                                    vidCount++;
                                }
                            }
                        }
                    }
                }
            }

            Log.d("hgvhgf: ", "vid: " + vidCount);
            Log.d("hgvhgf: ", "img: " + imgCount);
            Log.d("hgvhgf: ", "title: " + story.getTitle());

            // There are five outcomes: text with a thumbnail, text only, a single video frame, an
            // image grid, or nothing.
            if (hasText) {
                viewHolder.onlyMediaCard.setVisibility(View.GONE);

                if (imgCount > 0) {
                    viewHolder.textMediaLayout.setVisibility(View.VISIBLE);
                    viewHolder.onlyTitle.setVisibility(View.GONE);

                    if (vidCount > 0) {
                        viewHolder.smallPlayIcon.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.smallPlayIcon.setVisibility(View.GONE);
                    }

                    viewHolder.inshortTitle.setText(story.getTitle());
                    loadImage(list.get(0), viewHolder.inshortImage, story, 0);
                } else {
                    viewHolder.textMediaLayout.setVisibility(View.GONE);
                    viewHolder.onlyTitle.setVisibility(View.VISIBLE);

                    viewHolder.onlyTitle.setText(story.getTitle());
                }
            } else {
                viewHolder.textMediaLayout.setVisibility(View.GONE);
                viewHolder.onlyTitle.setVisibility(View.GONE);

                if (imgCount > 0) {
                    viewHolder.onlyMediaCard.setVisibility(View.VISIBLE);

                    // If any media has a video, only the first media is shown with a play icon,
                    // even when more images exist.
                    if (vidCount > 0) {
                        viewHolder.onlyMediaPlayIcon.setVisibility(View.VISIBLE);

                        viewHolder.imageJust1.setVisibility(View.VISIBLE);
                        viewHolder.imageJust2.setVisibility(View.GONE);
                        viewHolder.imageJust3.setVisibility(View.GONE);
                        viewHolder.imageJust4.setVisibility(View.GONE);

                        loadImage(list.get(0), viewHolder.imageOne1, story, 0);
                    } else {
                        viewHolder.onlyMediaPlayIcon.setVisibility(View.GONE);

                        bindPopularNotifImages(viewHolder, imgCount, list, story);
                    }
                } else {
                    viewHolder.onlyMediaCard.setVisibility(View.GONE);
                }
            }

            // Time and reporter each fall back to an empty string when their lookup throws.
            String timeStr = "";
            try {
                timeStr = Utility.getTimeAgo(context, story.getTime().getSortDate().getTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
            viewHolder.time.setText(Utility.trimOrEmpty(timeStr));

            String reporterStr = "";
            try {
                Name name = story.getProfile().getName();
                // A null first or last name appears as the text "null" in the reporter line.
                reporterStr = name.getFirst() + " " + name.getLast();
            } catch (Exception e) {
                e.printStackTrace();
            }
            viewHolder.reporter.setText(Utility.trimOrEmpty(reporterStr));

            // The dot separator is shown only when both time and reporter are present.
            if (!TextUtils.isEmpty(timeStr) && !TextUtils.isEmpty(reporterStr)) {
                viewHolder.reporter.setVisibility(View.VISIBLE);
                viewHolder.time.setVisibility(View.VISIBLE);
                viewHolder.dot.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(timeStr)) {
                viewHolder.reporter.setVisibility(View.GONE);
                viewHolder.time.setVisibility(View.VISIBLE);
                viewHolder.dot.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(reporterStr)) {
                viewHolder.reporter.setVisibility(View.VISIBLE);
                viewHolder.time.setVisibility(View.GONE);
                viewHolder.dot.setVisibility(View.GONE);
            } else {
                viewHolder.reporter.setVisibility(View.GONE);
                viewHolder.time.setVisibility(View.GONE);
                viewHolder.dot.setVisibility(View.GONE);
            }

            if (story.getChannelInfo() != null) {
                viewHolder.channelNameLayout.setVisibility(View.VISIBLE);
                viewHolder.channelName.setText(story.getChannelInfo().getName());

                if (!TextUtils.isEmpty(story.getChannelInfo().getImage()))
                    Glide.with(context).load(story.getChannelInfo().getImage())
                    .priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.icon);
                else {
                    Glide.with(context).clear(viewHolder.icon);
                    viewHolder.icon.setImageDrawable(null);
                }
            } else {
                viewHolder.channelNameLayout.setVisibility(View.GONE);
            }

            // The border is hidden only for the last story. Position is found by equality, so the
            // first equal entry decides.
            if (stories.indexOf(story) == (stories.size() - 1)) {
                viewHolder.border.setVisibility(View.GONE);
            } else {
                viewHolder.border.setVisibility(View.VISIBLE);
            }

            viewHolder.channelNameLayout.setOnClickListener(v -> openChannelNotification(story, v));
            viewHolder.baseLayout.setOnClickListener(v -> openStoryInMain(story, v));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When a channel is open, all three channel fields are sent. The "" prefix turns a null name
     * or role into "null". channelJoined is false for an empty role or "none". Without an open
     * channel, the fields come from the story.
     */
    public final void trackThreeDotClicked(String type, Story story) {
        try {
            HashMap<String, Object> hashMap = new HashMap<>();
            if (!TextUtils.isEmpty(Constants.currentChannelId)) {
                hashMap.put("channelId", "" + Constants.currentChannelId);
                hashMap.put("channelName", "" + Constants.currentChannelName);
                hashMap.put("channelRole", "" + Constants.currentChannelRole);
                if (!TextUtils.isEmpty(Constants.currentChannelRole) && !"none".equals(Constants.currentChannelRole))
                    hashMap.put("channelJoined", "true");
                else
                    hashMap.put("channelJoined", "false");
            } else {
                Utility.putChannelInfo(hashMap, story);
            }
            hashMap.put("type", type);
            hashMap.put("storyNumber", story.getNumber() + "");
            clevertapRepository.sendEvent("THREE_DOT_CLICKED", hashMap, clevertapUtils.getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the same merge rules as addAllStories. Both methods have to keep matching status
     * sets, or the two entry points will filter differently.
     */
    @Override
    public void submitStories(List<Story> list) {
        try {
            removeLoadingPlaceholder();

            for (Story story : list) {
                if (flag) {
                    if (TextUtils.equals("published", story.getStatus()) || TextUtils.equals("deleted", story.getStatus()) || TextUtils.equals("pending", story.getStatus()) || TextUtils.equals("failed", story.getStatus())) {
                        if (stories.contains(story)) {
                            stories.set(stories.indexOf(story), story);
                            refreshStory(story);
                        } else {
                            stories.add(story);
                            notifyItemInserted(stories.indexOf(story));
                        }
                    } else {
                        int index = stories.indexOf(story);
                        if (index != -1) {
                            stories.remove(index);
                            notifyItemRemoved(index);
                        }
                    }
                } else {
                    if (TextUtils.equals("published", story.getStatus())) {
                        if (stories.contains(story)) {
                            stories.set(stories.indexOf(story), story);
                            refreshStory(story);
                        } else {
                            stories.add(story);
                            notifyItemInserted(stories.indexOf(story));
                        }
                        try {
                            if (story.getViewType() != null && story.getViewType() == 77) {
                                Intent showIntent = new Intent("show_pointing_hand");
                                context.sendBroadcast(showIntent);

                                Intent showCreationIntent = new Intent("show_creation_pointing_hand");
                                context.sendBroadcast(showCreationIntent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        int index = stories.indexOf(story);
                        if (index != -1) {
                            stories.remove(index);
                            notifyItemRemoved(index);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void bindPostSuggestion(PostSuggestionViewHolder holder, Story story) {
        try {
            // the text frame is shown only when the story has a title
            String description = null, longDescription = null;
            boolean textFrameVisible = false;
            int imagesCount = 0, videoCount = 0;

            ArrayList<Media> mediaList = new ArrayList<>();

            if (!TextUtils.isEmpty(story.getTitle()))
                textFrameVisible = true;

            if (story.getContents() != null && story.getContents().size() > 0) {

                for (Content content : story.getContents()) {
                    // Each pass overwrites these, so the read-more check below only sees the last
                    // content's texts.
                    description = content.getDescription();
                    longDescription = content.getLongText();

                    if (content.getMediaList() != null && content.getMediaList().size() > 0) {

                        for (Media media : content.getMediaList()) {
                            if (TextUtils.equals(media.getItemType(), "generic")) {
                                mediaList.add(media);
                                // Every generic media counts as an image, including those with a
                                // video URL. So videoCount > 0 implies imagesCount > 0, and
                                // mediaList.get(0) below cannot be empty.
                                imagesCount += 1;
                                if (!TextUtils.isEmpty(media.getVideoUrl()))
                                    videoCount += 1;
                            }
                        }
                    }
                }
            }

            holder.readMoreLabel.setText(Utility.getLocalizedString(context, "label_read_more", R.string.label_read_more));

            // A title over 200 characters always shows "read more". Otherwise it shows only when
            // the last content has a description or long text.
            if (textFrameVisible && story.getTitle().length() > 200)
                holder.readMoreFrame.setVisibility(View.VISIBLE);

            else if (TextUtils.isEmpty(description) && TextUtils.isEmpty(longDescription)){
                holder.readMoreFrame.setVisibility(View.GONE);
            } else
                holder.readMoreFrame.setVisibility(View.VISIBLE);

            bindStoryHeader(story, holder.topHeaderLayout);

            if (story.getProfile() != null && story.getProfile().getImage() != null)
                CustomBindingsKt.loadProfileImage(holder.img,
                        story.getProfile().getImage());
            else {
                Glide.with(context).clear(holder.img);
                holder.img.setImageDrawable(null);
            }

            if (textFrameVisible) {
                holder.textMediaLayout.setVisibility(View.VISIBLE);
                holder.onlyMediaCard.setVisibility(View.GONE);
                holder.title.setText(story.getTitle());

                if (imagesCount > 0 || videoCount > 0) {
                    holder.textMediaCard.setVisibility(View.VISIBLE);

                    if(videoCount > 0)
                        holder.playIcon.setVisibility(View.VISIBLE);
                    else
                        holder.playIcon.setVisibility(View.GONE);

                    loadImage(mediaList.get(0), holder.image, story, 0);
                } else
                    holder.textMediaCard.setVisibility(View.GONE);
            } else {
                holder.textMediaLayout.setVisibility(View.GONE);
                holder.onlyMediaCard.setVisibility(View.VISIBLE);

                if (imagesCount > 0 || videoCount > 0) {

                    if(videoCount > 0) {
                        holder.onlyMediaPlayIcon.setVisibility(View.VISIBLE);

                        holder.just1ImgFrame.setVisibility(View.VISIBLE);
                        holder.just2Img.setVisibility(View.GONE);
                        holder.just3Img.setVisibility(View.GONE);
                        holder.just4Img.setVisibility(View.GONE);
                        holder.just5Img.setVisibility(View.GONE);

                        loadImage(mediaList.get(0), holder.one1Img, story, 0);

                    } else {
                        holder.onlyMediaPlayIcon.setVisibility(View.GONE);

                        bindPostSuggestionImages(holder, imagesCount, mediaList, story);
                    }

                } else
                    holder.onlyMediaCard.setVisibility(View.GONE);
            }

            try {
                // indexOf is -1 for a story not in the list, which keeps the border. With an empty
                // list, -1 equals size - 1, so the border is hidden.
                int storyIndex = stories.indexOf(story);
                if (storyIndex == stories.size() - 1) {
                    holder.borderText.setVisibility(View.GONE);
                } else {
                    holder.borderText.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The listener is cleared when there is no deep link, so a recycled row keeps no click
            // target from an earlier story.
            if(!TextUtils.isEmpty(story.getDeepLink()))
                holder.baseLayout.setOnClickListener((view) -> this.openPostSuggestion(story, holder, view));
            else
                holder.baseLayout.setOnClickListener(null);
            holder.imgCard.setOnClickListener(view -> onStoryClick(story, view));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadCroppedImage(Media media, AppCompatImageView appCompatImageView, Story story, int imageCropHeight, Drawable imageLoadingArt) {
        RequestBuilder<Bitmap> multiTransform = Glide.with(context)
                .asBitmap()
                .load(imageLoadingArt);
        long start;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            appCompatImageView.setTransitionName(media.getId());

        start = System.currentTimeMillis();
        RequestManager glideRequestManager = Glide.with(context);
        RequestBuilder<Bitmap> bitmapBuilder = glideRequestManager.asBitmap()
                .load(Utility.getResizedImageUrl(media))
                .apply(new com.bumptech.glide.request.RequestOptions().dontAnimate())
                .transition(BitmapTransitionOptions.withCrossFade())
                .thumbnail(multiTransform)
                .priority(Priority.LOW)
                .error(imageLoadingArt);
        // This copy gives the anonymous target an effectively final start time.
        long finalStart = start;
        bitmapBuilder.into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                try {
                    long stop = System.currentTimeMillis();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inTargetDensity = 1;
                    // DENSITY_NONE keeps the bitmap from being rescaled for screen density when
                    // drawn, so its pixel size matches the crop.
                    bitmap.setDensity(Bitmap.DENSITY_NONE);
                    // Only the top imageCropHeight rows are kept, at full width. A crop height
                    // above the bitmap height makes createBitmap throw; the exception is caught
                    // here and the view is not updated.
                    Bitmap croppedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), imageCropHeight);
                    if (transition != null) {
                        // The bitmap is set directly when there is no transition or the transition
                        // does not apply it.
                        if (!transition.transition(croppedBitmap, new com.bumptech.glide.request.target.BitmapImageViewTarget(appCompatImageView)))
                            appCompatImageView.setImageBitmap(croppedBitmap);
                    } else
                        appCompatImageView.setImageBitmap(croppedBitmap);
                    // The reported duration is milliseconds from request setup to delivery.
                    Utility.reportLoadEvent(context, Uri.parse(Utility.getResizedImageUrl(media)).toString(), stop - finalStart, "success", null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoadFailed(Drawable drawable) {
                super.onLoadFailed(drawable);
                try {
                    long stop = System.currentTimeMillis();
                    appCompatImageView.setImageDrawable(drawable);
                    Utility.reportLoadEvent(context, Uri.parse(Utility.getResizedImageUrl(media)).toString(), stop - finalStart, "failure", null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoadCleared( Drawable drawable) {

            }
        });
    }

    /**
     * Opens the poll story in {@link PostDetailActivity}.
     *
     * @param story   story to open
     * @param context context used to find the hosting activity
     */
    public void openPostDetail(Story story, Context context, boolean commentroute) {
        try {
            // The context argument is used only to find the host activity. The intents are built
            // from the adapter's own context.
            ComponentActivity host = Utility.getAppCompatActivity(context);
            if (host != null) {
                if (story != null) {
                    // The activity-change broadcast goes out before post detail is started.
                    // Nothing happens when the story is null or no activity hosts the context.
                    Intent messageIntent = new Intent("news.circle.circle.activity_change_action");
                    androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this.context).sendBroadcast(messageIntent);
                    Intent intent = new Intent(this.context, PostDetailActivity.class);
                    if (story.getComments() != null)
                        intent.putExtra("storyCommentFid", story.getComments().getFId());
                    intent.putExtra("userRole", Constants.channelRole);
                    intent.putExtra("channelId", Constants.channelId);
                    intent.putExtra("channelName", Constants.channelName);
                    intent.putExtra("comment_clicked", commentroute);
                    // This screen marks the story as a poll. The story itself travels as Gson
                    // JSON, and the result comes back under request code 6.
                    intent.putExtra("story_type_poll", true);
                    intent.putExtra("story_id", story.getId());
                    Gson gson = new Gson();
                    String jsonStory = gson.toJson(story);
                    intent.putExtra("story", jsonStory);
                    host.startActivityForResult(intent, 6);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hideProgress() {
        // currentStory is re-appended only when the list holds no equal story, and only the new
        // last row is notified.
        if(!stories.contains(currentStory)){
            stories.add(currentStory);
            notifyItemInserted(stories.size()-1);
        }
    }

    public final void bindProfileCircle(ProfileCircleInnerViewholder holder, Story story) {
        try {
            List<Content> contents = story.getContents();
            if (contents != null && contents.size() > 0) {
                // Only the first content is shown.
                Content content = contents.get(0);
                holder.title.setText(content.getTitle());
                holder.description.setText(content.getDescription());

                if (!TextUtils.isEmpty(content.getDescription()))
                    holder.description.setVisibility(View.VISIBLE);
                else
                    holder.description.setVisibility(View.GONE);

                // The empty string stands for "no generic image"; it clears the view instead of
                // loading.
                String imgUrl = "";
                if (content.getMediaList() != null) {
                    for (Media media : content.getMediaList()) {
                        if (TextUtils.equals(media.getItemType(), "generic")) {
                            imgUrl = media.getImgUrl();
                            break;
                        }
                    }
                }

                final long startTime;
                final String finalImgUrl = imgUrl;
                if (!TextUtils.isEmpty(imgUrl)) {
                    startTime = System.currentTimeMillis();

                    Glide
                            .with(context)
                            .load(imgUrl)
                            .addListener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                                    long stopTime1 = System.currentTimeMillis();
                                    if (e != null)
                                        Utility.reportLoadEvent(context, finalImgUrl, stopTime1 - startTime, "failure", e);
                                    else
                                        Utility.reportLoadEvent(context, finalImgUrl, stopTime1 - startTime, "failure", null);

                                    holder.image.setImageDrawable(null);

                                    // Returning false lets Glide finish handling the failure after
                                    // the image is cleared.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                                    long stopTime1 = System.currentTimeMillis();
                                    Utility.reportLoadEvent(context, finalImgUrl, stopTime1 - startTime, "success", null);

                                    return false;
                                }
                            })
                            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH)
                            .centerCrop()
                            .into(holder.image);
                } else {
                    Glide.with(context).clear(holder.image);
                    holder.image.setImageDrawable(null);
                }

                if (content.isContentFlag()) { // if already joined
                    holder.joinCard.setVisibility(View.GONE);
                    holder.tick.setVisibility(View.VISIBLE);

                    if(!TextUtils.isEmpty(content.getLongText())){
                        try{
                            holder.badgeLayout.setVisibility(View.VISIBLE);

                            // Only the first letter is upper-cased, e.g. "gold" becomes "Gold".
                            String firstLetter = content.getLongText().substring(0, 1);
                            String remaining = content.getLongText().substring(1);
                            holder.badge.setText(firstLetter.toUpperCase().concat(remaining));

                            // The profile's age and status fields are parsed as colour strings for
                            // text/stroke and fill. Any parse failure or null falls back to a grey
                            // outline on white.
                            holder.badge.setTextColor(Color.parseColor(story.getProfile().getAge()));

                            // The badge background must be a GradientDrawable for the stroke and
                            // fill to be set.
                            GradientDrawable background = (GradientDrawable) holder.badge.getBackground();
                            background.setStroke(Commons.INSTANCE.dpToPxInt(1), Color.parseColor(story.getProfile().getAge()));
                            background.setColor(Color.parseColor(story.getProfile().getStatus()));
                        } catch (Exception e){
                            e.printStackTrace();

                            holder.badge.setTextColor(Color.parseColor("#777777"));

                            GradientDrawable background = (GradientDrawable) holder.badge.getBackground();
                            background.setStroke(Commons.INSTANCE.dpToPxInt(1), Color.parseColor("#777777"));
                            background.setColor(Color.parseColor("#FFFFFF"));
                        }
                    } else
                        holder.badgeLayout.setVisibility(View.GONE);

                } else {
                    holder.badgeLayout.setVisibility(View.GONE);
                    holder.joinCard.setVisibility(View.VISIBLE);
                    holder.tick.setVisibility(View.GONE);

                    holder.joinCardText.setText(Utility.getLocalizedString(context, "str_join_channel", R.string.str_join_channel));
                }

                // The click passes the first content plus the full content list to the channel
                // opener.
                holder.baseLayout.setOnClickListener(view -> openChannelFromProfile(content, story, contents, view));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadImage(Media media, AppCompatImageView image, Story story, int imageCropHeight) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            image.setTransitionName(media.getId());
        com.bumptech.glide.request.transition.DrawableCrossFadeFactory option = new com.bumptech.glide.request.transition.DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();
        Drawable imageLoadingArt;
        // The media and story are stored on the view under these tag ids so later handlers can
        // read them back.
        image.setTag(R.id.imageLayout, media);
        image.setTag(R.id.mediaItem, story);
        ImageInfo imageInfo = media.getImageInfo();
        // The placeholder takes the image's own size, and a non-zero crop height replaces its
        // height. For example, a 1080x720 image with crop 400 gives a 1080x400 placeholder.
        // Without imageInfo, the size is 0x0.
        int fallbackImgWidth = 0, fallbackImgHeight = 0;
        if (imageInfo != null) {
            fallbackImgWidth = imageInfo.getImageWidth();
            fallbackImgHeight = imageInfo.getImageHeight();
        }
        if (imageCropHeight != 0) {
            fallbackImgHeight = imageCropHeight;
        }
        // nextInt(4) picks an index into cardColors, so that array must keep at least four
        // entries.
        int colorNum = new Random().nextInt(4);
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.parseColor(cardColors[colorNum]));
        shape.setSize(fallbackImgWidth, fallbackImgHeight);
        imageLoadingArt = shape;

        RequestBuilder<Drawable> multiTransform = Glide.with(context)
                .load(imageLoadingArt);


        if (!TextUtils.isEmpty(media.getImgUrl())) {

            // A non-zero crop height always goes through the bitmap-crop path. Zero loads the full
            // resized image.
            if (imageCropHeight != 0) {
                loadCroppedImage(media, image, story, imageCropHeight, imageLoadingArt);
            }
            else {

                long start;
                start = System.currentTimeMillis();
                final long finalStart = start;
                Glide
                        .with(context)
                        .load(Uri.parse(Utility.getResizedImageUrl(media)))
                        .apply(new com.bumptech.glide.request.RequestOptions().dontAnimate())
                        .addListener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                long stop = System.currentTimeMillis();
                                if (e != null)
                                    Utility.reportLoadEvent(context, Uri.parse(Utility.getResizedImageUrl(media)).toString(), stop - finalStart, "failure", e);
                                else
                                    Utility.reportLoadEvent(context, Uri.parse(Utility.getResizedImageUrl(media)).toString(), stop - finalStart, "failure", null);
                                // Returning false lets the load continue to the target normally;
                                // the listener only reports timing.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                long stop = System.currentTimeMillis();
                                Utility.reportLoadEvent(context, Uri.parse(Utility.getResizedImageUrl(media)).toString(), stop - finalStart, "success", null);
                                return false;
                            }
                        })
                        .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(option))
                        .override(fallbackImgWidth, fallbackImgHeight)
                        .thumbnail(multiTransform)
                        .priority(Priority.LOW)
                        .error(imageLoadingArt)
                        .into(image);
            }
        } else {

            Glide
                    .with(context)
                    .load(imageLoadingArt)
                    .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(option))
                    .override(fallbackImgWidth, fallbackImgHeight)
                    .into(image);
        }
    }

    public void openStory(Story story, Context context, boolean commentroute) {
        try {
            // View type 24 opens post detail directly, without looking at media or the deep link.
            if (story.getViewType() != null && story.getViewType() == 24) {
                ComponentActivity host = Utility.getAppCompatActivity(context);
                if (host != null) {
                    Intent messageIntent = new Intent("news.circle.circle.activity_change_action");
                    androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this.context).sendBroadcast(messageIntent);
                    Intent intent = new Intent(this.context, PostDetailActivity.class);
                    if (story.getComments() != null)
                        intent.putExtra("storyCommentFid", story.getComments().getFId());
                    intent.putExtra("userRole", Constants.channelRole);
                    intent.putExtra("channelId", Constants.channelId);
                    intent.putExtra("channelName", Constants.channelName);
                    intent.putExtra("comment_clicked", commentroute);
                    intent.putExtra("story_id", story.getId());
                    Gson gson = new Gson();
                    String jsonStory = gson.toJson(story);
                    intent.putExtra("story", jsonStory);
                    host.startActivityForResult(intent, 6);
                }
            } else {
                // a story with generic media opens in the post detail screen when an activity is available
                for (Content content : story.getContents()) {
                    for (Media media : content.getMediaList()) {
                        if (TextUtils.equals(media.getItemType(), "generic")) {
                            // The first generic media across all contents opens post detail and
                            // returns. If no activity hosts the context, the loop goes on and may
                            // fall through to the deep link.
                            ComponentActivity host = Utility.getAppCompatActivity(context);
                            if (host != null) {
                                Intent messageIntent = new Intent("news.circle.circle.activity_change_action");
                                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this.context).sendBroadcast(messageIntent);
                                Intent intent = new Intent(this.context, PostDetailActivity.class);
                                if (story.getComments() != null)
                                    intent.putExtra("storyCommentFid", story.getComments().getFId());
                                intent.putExtra("userRole", Constants.channelRole);
                                intent.putExtra("channelId", Constants.channelId);
                                intent.putExtra("channelName", Constants.channelName);
                                intent.putExtra("comment_clicked", commentroute);
                                intent.putExtra("story_id", story.getId());
                                Gson gson = new Gson();
                                String jsonStory = gson.toJson(story);
                                intent.putExtra("story", jsonStory);
                                host.startActivityForResult(intent, 6);
                                return;
                            }
                        }
                    }
                }

                // This runs only when no generic media led to post detail. Without a deep link
                // either, the click does nothing.
                String externalLink = story.getDeepLink();
                if (!TextUtils.isEmpty(externalLink)) {
                    // The deep link is sent as the intent data to MainNewActivity, together with
                    // the view type and story id.
                    Intent externalIntent = new Intent(context, MainNewActivity.class);
                    externalIntent.putExtra("viewType", story.getViewType());
                    externalIntent.putExtra("fid", story.getId());
                    externalIntent.setData(Uri.parse(externalLink));
                    context.startActivity(externalIntent);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(GridViewListLayout parent, View view, int position, long id) {
        Story newStory = (Story) parent.getTag();
        int storyIndex = stories.indexOf(newStory);
        Policies policies = newStory.getPolicies();
        List<Content> contents = newStory.getContents();
        List<Option> optionList = contents.get(0).getOptionList();
        boolean flag = false, lock = true;
        // votes are only looked at while the poll has not expired
        if (policies != null) {
            long now = System.currentTimeMillis();
            long expiresAt = policies.getExpiryMs();
            if (now < expiresAt) {
                lock = false;
                for (Option option : optionList)
                    if (option.getVoteActivity().isFlag()) {
                        flag = true;
                        break;
                    }
            } else
                lock = true;
        }
        // Options in rootLayout2 sit one index later than the grid position, so position 2 there
        // selects optionList.get(3).
        int vId = view.getId() == R.id.rootLayout2 ? 1 + position : position;
        Option option = optionList.get(vId);
        VoteActivity voteActivity = option.getVoteActivity();

        // An expired or already-voted poll never sends a request. An already-voted poll returns
        // silently, and channelIds lets the expired-poll event fire only once per story id.
        if (flag || lock) {
            if (channelIds.contains(newStory.getId()) || flag) return;
            channelIds.add(newStory.getId());
            refreshStory(newStory);
            HashMap<String, Object> map = new HashMap<>();
            map.put("fid", newStory.getId());
            map.put("status", "success");
            map.put("storyId", Utility.firstUnderscoreSegment(newStory.getId()));
            map.put("poll_expired", lock);
            map.put("poll_clicked", "option");
            // Only "pledge" and "text" options send an event; any other option type still marks
            // the story and animates.
            if(TextUtils.equals(option.getType(), "pledge")) {
                clevertapRepository.sendEvent("ACTION_PLEDGED", map, clevertapUtils.getCleverTapId());
            } else if(TextUtils.equals(option.getType(), "text")) {
                clevertapRepository.sendEvent("ACTION_VOTED", map, clevertapUtils.getCleverTapId());
            }
            try {
                RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(storyIndex);
                if (viewHolder instanceof PollViewHolder) {
                    PollViewHolder _holder = (PollViewHolder) viewHolder;
                    animatePoll(_holder, newStory);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }


        // The story id goes into seenIds before notifyItemChanged, so the rebind already sees it.
        seenIds.add(newStory.getId());
        Rest rest = option.getAction().getRest();
        notifyItemChanged(stories.indexOf(newStory));
        // This effectively final copy of lock is needed because lock is reassigned above and
        // lambdas may only capture effectively final locals.
        boolean locked = lock;
        // Only "POST" sends params; any other method, including null, falls through to a GET on
        // the route alone.
        if (TextUtils.equals(rest.getMethod(), "POST")) {
            // The result is delayed 2 seconds before either callback runs. The subscription is
            // kept in disposables so it can be disposed along with the others.
            io.reactivex.disposables.Disposable response = circleService.makeCustomPostRequest(rest.getRoute(), rest.getParams())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .delay(2, TimeUnit.SECONDS)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(_response -> onVoteSuccess2(newStory, voteActivity, locked,  option, _response),
                            _error -> onVoteErrorRetry(newStory, _error));
            disposables.add(response);
        } else {
            io.reactivex.disposables.Disposable response = circleService.makeCustomGetRequest(rest.getRoute())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .delay(2, TimeUnit.SECONDS)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(_response -> onVoteSuccess(newStory, voteActivity, locked, option, _response),
                            _error -> onVoteErrorAgain(newStory, _error));
            disposables.add(response);
        }
        // The animation starts at once, without waiting for the response.
        // findViewHolderForAdapterPosition gives null for an off-screen row, so the instanceof
        // check skips it.
        try {
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(storyIndex);
            if (viewHolder instanceof PollViewHolder) {
                PollViewHolder _holder = (PollViewHolder) viewHolder;
                animatePoll(_holder, newStory);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public CompositeDisposable secondaryDisposable;

    public HashSet<String> uniqueKeys;

    /**
     * Shows the border text only when the story flag is off. Uses the story description as the
     * title's text colour.
     */
    public final void bindProfileCircle(ProfileCirclesViewHolder viewHolder, Story model) {
        try {
            if (model.isStoryFlag()){
                viewHolder.borderText.setVisibility(View.GONE);
            }
            else {
                viewHolder.borderText.setVisibility(View.VISIBLE);
            }
            viewHolder.title.setText(model.getTitle());
            if (!TextUtils.isEmpty(model.getTitle())) {
                viewHolder.title.setVisibility(View.VISIBLE);
            } else {
                viewHolder.title.setVisibility(View.GONE);
            }
            // Colour parsing is guarded on its own, so an invalid or missing colour string leaves
            // the title text and visibility already applied.
            try {
                viewHolder.title.setTextColor(Color.parseColor(model.getDescription()));
            } catch (Exception e){
                e.printStackTrace();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Puts a placeholder-backed image into image_main. When a URL exists, it loads the same URL a
     * second time into backgroundImage, which stays hidden until that second load succeeds.
     */
    public void loadMediaImage(Media media, AppCompatImageView backgroundImage,
                               AppCompatImageView image_main, Story model) {
        com.bumptech.glide.request.transition.DrawableCrossFadeFactory options = new com.bumptech.glide.request.transition.DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();
        // Keeps the Media on the view under R.id.imageLayout so later code can recover it from the
        // view.
        image_main.setTag(news.circle.circle.R.id.imageLayout, media);
        // View.setTransitionName exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image_main.setTransitionName(media.getId());
        }
        image_main.setVisibility(View.VISIBLE);
        backgroundImage.setVisibility(View.GONE);
        // Without ImageInfo, both sizes stay 0, and the placeholder and request use a 0 x 0 size.
        int width = 0;
        int height = 0;
        ImageInfo fi = media.getImageInfo();
        if (fi != null) {
            width = fi.getImageWidth();
            height = fi.getImageHeight();
            // Scale the image so that its height matches two thirds of the device width
            int _w = (int) ((2.0F * PreferenceManager.getDeviceWidthDp()) / 3.0F);
            // With a 360 dp device width, the target is 240. A height of 600 and width of 400 give
            // a 60 percent cut, producing 240 x 160. Integer percentages make the result
            // approximate: a height of 700 gives 65 percent and ends at 245, not 240.
            if (height > _w) {
                int _h = ((height - _w) * 100) / height;
                height = height * (100 - _h) / 100;
                width = width * (100 - _h) / 100;
            } else if (height < _w) {
                int _h = ((_w - height) * 100) / height;
                height = height * (100 + _h) / 100;
                width = width * (100 + _h) / 100;
            }
        }
        // A new colour is picked on every call, so a rebound row may show a different placeholder
        // colour.
        int colorId = new Random().nextInt(4);
        final GradientDrawable colorDrawable = new GradientDrawable();
        colorDrawable.setColor(Color.parseColor(cardColors[colorId]));
        // Gives the placeholder the scaled size, so the reserved area matches the final image
        // before it arrives.
        colorDrawable.setSize(width, height);
        com.bumptech.glide.RequestBuilder<Drawable> thumbnailRequest = com.bumptech.glide.Glide
                .with(context)
                .load(colorDrawable);
        // Start time is taken before the request is issued. The reported load time therefore
        // covers everything up to the callback.
        if (!TextUtils.isEmpty(media.getImgUrl())) {
            final long startTime = System.currentTimeMillis();
            com.bumptech.glide.Glide
                    .with(context).load(Uri.parse(Utility.getResizedImageUrl(media)))
                    .apply(new com.bumptech.glide.request.RequestOptions().dontAnimate())
                    .addListener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                            final long loadTime = System.currentTimeMillis() - startTime;
                            Utility.reportLoadEvent(context, Uri.parse(Utility.getResizedImageUrl(media)).toString(),
                                    loadTime, "success", null);
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            final long loadTime = System.currentTimeMillis() - startTime;
                            if (e != null) {
                                Utility.reportLoadEvent(context, Uri.parse(Utility.getResizedImageUrl(media)).toString(), loadTime,
                                        "failure", e);
                            } else {
                                Utility.reportLoadEvent(context, Uri.parse(Utility.getResizedImageUrl(media)).toString(), loadTime,
                                        "failure", null);
                            }
                            return false;
                        }
                    })
                    .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(options))
                    .override(width, height)
                    .thumbnail(thumbnailRequest)
                    .priority(com.bumptech.glide.Priority.LOW)
                    .error(colorDrawable)
                    .into(image_main);
            // Second request for the same URL into backgroundImage. It has its own timer, so its
            // load time is reported separately from the first.
            final long bluredStartTime = System.currentTimeMillis();
            com.bumptech.glide.Glide
                    .with(context).load(Uri.parse(Utility.getResizedImageUrl(media)))
                    .apply(new com.bumptech.glide.request.RequestOptions().dontAnimate())
                    .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(options))
                    .override(width, height)
                    .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new jp.wasabeef.glide.transformations.BlurTransformation(25)))
                    .thumbnail(thumbnailRequest)
                    .priority(com.bumptech.glide.Priority.LOW)
                    .listener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                            final long loadTime = System.currentTimeMillis() - bluredStartTime;
                            Utility.reportLoadEvent(context, Uri.parse(Utility.getResizedImageUrl(media)).toString(), loadTime,
                                    "success", null);
                            // backgroundImage becomes visible only here. On failure, or with no
                            // URL, it stays GONE as set above.
                            backgroundImage.setVisibility(View.VISIBLE);
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            final long loadTime = System.currentTimeMillis() - bluredStartTime;
                            if (e != null) {
                                Utility.reportLoadEvent(context, Uri.parse(Utility.getResizedImageUrl(media)).toString(), loadTime,
                                        "failure", e);
                            } else {
                                Utility.reportLoadEvent(context, Uri.parse(Utility.getResizedImageUrl(media)).toString(), loadTime,
                                        "failure", null);
                            }
                            return false;
                        }
                    })
                    .error(colorDrawable)
                    .into(backgroundImage);
        } else {
            // No URL: only the coloured placeholder is shown, and nothing is reported.
            com.bumptech.glide.Glide
                    .with(context)
                    .load(colorDrawable)
                    .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(options))
                    .override(width, height)
                    .into(image_main);
        }
    }

    /**
     * Each call starts a new thread. trackTooltipTriggered therefore runs off the caller's thread
     * and must not touch views. The catch covers only creating and starting the thread, not
     * failures inside trackTooltipTriggered.
     */
    public final void runInBackground(String name) {
        try {
            Thread thread = new Thread(() -> trackTooltipTriggered(name));
            thread.setDaemon(false);
            thread.start();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Places an uploading story in the list, changing at most one row. Order of precedence: an
     * empty list gets an insert at the top, then a row with view type 84 is replaced, then a row
     * in an upload state is replaced, otherwise the story is inserted at the top.
     */
    @Override
    public void openStory(Story model, Activity activity) {
        try {
            Log.d("edcv4c: ", "addUploadingStory status: " + model.getStatus()
                    + " progress: " + model.getProgress()
                    + " viewtype: " + model.getViewType());
            // Each branch pairs its mutation with the matching notification, insert for add and
            // change for set, so adapter positions stay in step with the list.
            if (stories.size() == 0) {
                Log.d("edcv4c: ", "addUploadingStory here 1");
                stories.add(0, model);
                notifyItemInserted(0);
            } else {
                Log.d("edcv4c: ", "addUploadingStory here 2");
                boolean found = false;
                int pos_index = 0;
                try {
                    // The last matching story wins
                    for (Story story : stories) {
                        if (story.getViewType() != null && story.getViewType() == 84){
                            found = true;
                            pos_index = stories.indexOf(story);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (found) {
                    Log.d("edcv4c: ", "addUploadingStory here 3");
                    stories.set(pos_index, model);
                    notifyItemChanged(pos_index);
                } else {
                    // Reached only when no row has view type 84. Only then are rows with an
                    // "uploading", "upload-error" or "pending" status considered.
                    found = false;
                    pos_index = 0;
                    try {
                        for (Story story : stories) {
                            if (story.getStatus() != null &&
                                    (story.getStatus().equals("uploading")
                                            || story.getStatus().equals("upload-error")
                                            || story.getStatus().equals("pending"))) {
                                found = true;
                                pos_index = stories.indexOf(story);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (found) {
                        Log.d("edcv4c: ", "addUploadingStory here 4");
                        stories.set(pos_index, model);
                        notifyItemChanged(pos_index);
                    } else {
                        Log.d("edcv4c: ", "addUploadingStory here 5");
                        stories.add(0, model);
                        notifyItemInserted(0);
                    }
                }
            }
            // Runs after every path, but is skipped if anything above threw.
            hideHandAnimation();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends TOP_CLICKED. It prefers the globally selected channel and falls back to the story's
     * own channel info.
     */
    public final void sendTopClicked(Story story) {
        try {
            HashMap props = new HashMap<>();
            if (!TextUtils.isEmpty(Constants.currentChannelId)) {
                // Concatenating with "" stores the text "null" for a null name or role instead of
                // failing.
                props.put("channelId", "" + Constants.currentChannelId);
                props.put("channelName", "" + Constants.currentChannelName);
                props.put("channelRole", "" + Constants.currentChannelRole);
                // An empty role or "none" counts as not joined. Any other role counts as joined.
                if (TextUtils.isEmpty(Constants.currentChannelRole) || "none".equals(Constants.currentChannelRole)) {
                    props.put("channelJoined", "false");
                } else {
                    props.put("channelJoined", "true");
                }
            } else {
                Utility.putChannelInfo(props, story);
            }
            clevertapRepository.sendEvent("TOP_CLICKED", props, clevertapUtils.getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds only the first Content of the story. With no contents, no view is touched, so a reused
     * holder keeps what it showed before.
     */
    public final void bindSingleChannel(SingleChannelViewHolder viewHolder, Story model) {
        try {
            Log.d("gctfygnvgv: ", "here 1 with index: " + stories.indexOf(model));
            List<Content> contents = model.getContents();
            if (contents == null || contents.size() <= 0) {
                // do nothing
            } else {
                Log.d("gctfygnvgv: ", "here 2");
                Content content = contents.get(0);
                viewHolder.channelName.setText(content.getTitle());
                viewHolder.members.setText(content.getDescription());
                viewHolder.baseCard.setOnClickListener(v -> openChannelSingle(content, model, contents, v));
                // Three states. If the content flag is set, "see inside" is shown with the arrow,
                // and this wins even when progress is 50. Progress exactly 50 shows the progress
                // card with clicks disabled. Anything else offers join.
                if (content.isContentFlag()) {
                    Log.d("gctfygnvgv: ", "here 3");
                    viewHolder.joinCard.setVisibility(View.VISIBLE);
                    viewHolder.progressCard.setVisibility(View.GONE);
                    viewHolder.joinCardText.setText(Utility.getLocalizedString(context, "str_see_inside", news.circle.circle.R.string.str_see_inside));
                    viewHolder.joinCardText.setVisibility(View.VISIBLE);
                    viewHolder.arrow.setVisibility(View.VISIBLE);
                    viewHolder.joinCard.setOnClickListener(v -> openChannelSingleJoin(content, model, contents, v));
                    viewHolder.baseCard.setEnabled(true);
                    viewHolder.joinCard.setEnabled(true);
                } else if (model.getProgress() != null && model.getProgress() == 50) {
                    Log.d("gctfygnvgv: ", "here 4");
                    viewHolder.progressCard.setVisibility(View.VISIBLE);
                    viewHolder.joinCard.setVisibility(View.GONE);
                    viewHolder.joinCardText.setVisibility(View.GONE);
                    viewHolder.arrow.setVisibility(View.GONE);
                    viewHolder.baseCard.setEnabled(false);
                    viewHolder.joinCard.setEnabled(false);
                    Log.d("gctfygnvgv: ", "here 4 finished");
                } else {
                    Log.d("gctfygnvgv: ", "here 5");
                    viewHolder.joinCard.setVisibility(View.VISIBLE);
                    viewHolder.progressCard.setVisibility(View.GONE);
                    viewHolder.joinCardText.setText(Utility.getLocalizedString(context, "str_join_channel", news.circle.circle.R.string.str_join_channel));
                    viewHolder.joinCardText.setVisibility(View.VISIBLE);
                    viewHolder.arrow.setVisibility(View.GONE);
                    viewHolder.joinCard.setOnClickListener(v -> joinChannel(model, content, v));
                    viewHolder.baseCard.setEnabled(true);
                    viewHolder.joinCard.setEnabled(true);
                }

                if (!TextUtils.isEmpty(model.getDescription())) {
                    viewHolder.description.setVisibility(View.VISIBLE);
                    viewHolder.description.setText(model.getDescription());
                } else {
                    viewHolder.description.setVisibility(View.GONE);
                }

                // The content's long text is read as a colour. When it is empty, a fixed brown is
                // used on all four cards.
                String bgColor = content.getLongText();
                try {
                    if (!TextUtils.isEmpty(bgColor)) {
                        viewHolder.joinCard.setCardBackgroundColor(Color.parseColor(bgColor));
                        viewHolder.progressCard.setCardBackgroundColor(Color.parseColor(bgColor));
                        viewHolder.dpOuterCard.setCardBackgroundColor(Color.parseColor(bgColor));
                        viewHolder.dotCard.setCardBackgroundColor(Color.parseColor(bgColor));
                    } else {
                        viewHolder.joinCard.setCardBackgroundColor(Color.parseColor("#915B4A"));
                        viewHolder.progressCard.setCardBackgroundColor(Color.parseColor("#915B4A"));
                        viewHolder.dpOuterCard.setCardBackgroundColor(Color.parseColor("#915B4A"));
                        viewHolder.dotCard.setCardBackgroundColor(Color.parseColor("#915B4A"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    viewHolder.joinCard.setCardBackgroundColor(Color.parseColor("#915B4A"));
                    viewHolder.dpOuterCard.setCardBackgroundColor(Color.parseColor("#915B4A"));
                    viewHolder.dotCard.setCardBackgroundColor(Color.parseColor("#915B4A"));
                }
                String imgUrl = "";
                // Takes the first media whose item type is "generic".
                if (content.getMediaList() != null) {
                    for (Media media : content.getMediaList()) {
                        if (TextUtils.equals(media.getItemType(), "generic")) {
                            imgUrl = media.getImgUrl();
                            break;
                        }
                    }
                }

                final String imageUrl = imgUrl;
                if (!TextUtils.isEmpty(imageUrl)) {
                    final long startTime = System.currentTimeMillis();
                    com.bumptech.glide.Glide.with(context).load(imageUrl)
                            .addListener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                 com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                                    final long loadTime = System.currentTimeMillis() - startTime;
                                    Utility.reportLoadEvent(context, imageUrl, loadTime,
                                            "success", null);
                                    return false;
                                }

                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                                                 boolean isFirstResource) {
                                    final long loadTime = System.currentTimeMillis() - startTime;
                                    if (e != null) {
                                        Utility.reportLoadEvent(context, imageUrl, loadTime,
                                                "failure", e);
                                    } else {
                                        Utility.reportLoadEvent(context, imageUrl, loadTime,
                                                "failure", null);
                                    }
                                    // Clearing on failure keeps a reused row from showing the
                                    // previous channel's picture. The empty-URL branch below does
                                    // the same.
                                    viewHolder.profilePic.setImageDrawable(null);
                                    return false;
                                }
                            })
                            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                            .priority(com.bumptech.glide.Priority.HIGH)
                            .centerCrop()
                            .into(viewHolder.profilePic);
                } else {
                    Glide.with(context).clear(viewHolder.profilePic);
                    viewHolder.profilePic.setImageDrawable(null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("gctfygnvgv: ", "here 6 excep: " + e.toString());
        }
    }

    /**
     * Like loadMediaImage, but with a single request into one view. The view stays hidden until
     * that request succeeds.
     */
    public void loadStoryImage(Media media, AppCompatImageView imageView,
                        Story model) {
        com.bumptech.glide.request.transition.DrawableCrossFadeFactory options = new com.bumptech.glide.request.transition.DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageView.setTransitionName(media.getId());
        }
        // Hidden first, so a failed load leaves nothing visible in its place.
        imageView.setVisibility(View.GONE);
        int width = 0;
        int height = 0;
        ImageInfo fi = media.getImageInfo();
        if (fi != null) {
            width = fi.getImageWidth();
            height = fi.getImageHeight();
            // Scale the image so that its height matches two thirds of the device width
            int _w = (int) ((2.0F * PreferenceManager.getDeviceWidthDp()) / 3.0F);
            // Same scaling and integer truncation as in loadMediaImage: a height of 600 with a 240
            // target becomes 240, while 700 ends at 245.
            if (height > _w) {
                int _h = ((height - _w) * 100) / height;
                height = height * (100 - _h) / 100;
                width = width * (100 - _h) / 100;
            } else if (height < _w) {
                int _h = ((_w - height) * 100) / height;
                height = height * (100 + _h) / 100;
                width = width * (100 + _h) / 100;
            }
        }
        int colorId = new Random().nextInt(4);
        final GradientDrawable colorDrawable = new GradientDrawable();
        colorDrawable.setColor(Color.parseColor(cardColors[colorId]));
        colorDrawable.setSize(width, height);
        com.bumptech.glide.RequestBuilder<Drawable> thumbnailRequest = com.bumptech.glide.Glide.with(context).load(colorDrawable);
        if (!TextUtils.isEmpty(media.getImgUrl())) {
            final long startTime = System.currentTimeMillis();
            com.bumptech.glide.Glide
                    .with(context).load(Uri.parse(Utility.getResizedImageUrl(media)))
                    .apply(new com.bumptech.glide.request.RequestOptions().dontAnimate())
                    .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(options))
                    .override(width, height)
                    .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new jp.wasabeef.glide.transformations.BlurTransformation(25)))
                    .thumbnail(thumbnailRequest)
                    .priority(com.bumptech.glide.Priority.LOW)
                    .listener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                            final long loadTime = System.currentTimeMillis() - startTime;
                            Utility.reportLoadEvent(context, Uri.parse(Utility.getResizedImageUrl(media)).toString(), loadTime,
                                    "success", null);
                            // The only place this view becomes visible again.
                            imageView.setVisibility(View.VISIBLE);
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            final long loadTime = System.currentTimeMillis() - startTime;
                            if (e != null) {
                                Utility.reportLoadEvent(context, Uri.parse(Utility.getResizedImageUrl(media)).toString(), loadTime,
                                        "failure", e);
                            } else {
                                Utility.reportLoadEvent(context, Uri.parse(Utility.getResizedImageUrl(media)).toString(), loadTime,
                                        "failure", null);
                            }
                            return false;
                        }
                    })
                    .error(colorDrawable)
                    .into(imageView);
        } else {
            // No URL: the placeholder is loaded, but the view was hidden above and nothing here
            // shows it again.
            com.bumptech.glide.Glide
                    .with(context)
                    .load(colorDrawable)
                    .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(options))
                    .override(width, height)
                    .into(imageView);
        }
    }

    /**
     * Does not reorder the list. It only stops autoplay when the selected row lies outside the
     * range from fromPosition to toPosition.
     */
    @Override
    public void moveItem(int fromPosition, int toPosition) {
        try {
            // If fromPosition is greater than toPosition, this test holds for any selected
            // position, so autoplay is cancelled.
            if (selectedPosition != NO_SELECTION &&
                    (selectedPosition < fromPosition || selectedPosition > toPosition)) {
                cancelAutoPlay();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The message is clickable only when the story has a deep link.
     */
    public final void bindTextMessage(TextMessageViewHolder viewHolder, Story model) {
        try {
            viewHolder.message.setText(model.getTitle());
            // A disabled view does not deliver clicks, so a listener left on the view by a reused
            // row has no effect when the link is empty.
            if (!TextUtils.isEmpty(model.getDeepLink())) {
                viewHolder.message.setEnabled(true);
                viewHolder.message.setOnClickListener(v -> reportBlueStripClick(model, v));
            } else {
                viewHolder.message.setEnabled(false);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public HashSet<String> stringSet;

    // Shows the media layout that fits the number of media items
    public void bindMediaGrid(CreationStoryViewHolder baseStoryViewHolder, int size, ArrayList<Media> mediaList, Story story, boolean clickable) {
        // The size argument decides which layout is used. mediaList must hold at least min(size,
        // 5) items, or get() throws IndexOutOfBoundsException. Any size outside 0 to 5, negative
        // values included, takes the default branch, and that branch reads five items.
        switch (size) {
            case 0:
                baseStoryViewHolder.mediaImage0.setVisibility(View.GONE);
                baseStoryViewHolder.mediaImage1.setVisibility(View.GONE);
                baseStoryViewHolder.mediaImage2.setVisibility(View.GONE);
                baseStoryViewHolder.mediaImage3.setVisibility(View.GONE);
                baseStoryViewHolder.mediaImage4.setVisibility(View.GONE);
                baseStoryViewHolder.mediaImage5.setVisibility(View.GONE);

                baseStoryViewHolder.mediaFrame.setVisibility(View.GONE);
                baseStoryViewHolder.blurFrame.setVisibility(View.GONE);
                baseStoryViewHolder.mergedImage2.setVisibility(View.GONE);
                break;

            case 1:
                baseStoryViewHolder.mediaImage0.setVisibility(View.VISIBLE);
                baseStoryViewHolder.mediaImage1.setVisibility(View.GONE);
                baseStoryViewHolder.mediaImage2.setVisibility(View.GONE);
                baseStoryViewHolder.mediaImage3.setVisibility(View.GONE);
                baseStoryViewHolder.mediaImage4.setVisibility(View.GONE);
                baseStoryViewHolder.mediaImage5.setVisibility(View.GONE);

                baseStoryViewHolder.mediaFrame.setVisibility(View.GONE);
                baseStoryViewHolder.blurFrame.setVisibility(View.GONE);
                baseStoryViewHolder.mergedImage2.setVisibility(View.GONE);

                loadImage(mediaList.get(0), baseStoryViewHolder.mediaImage0, story, 0);
                break;

            case 2:
                // From here on, each case only turns its own container on. It does not hide
                // mediaImage0 or the other containers, so a recycled holder keeps whatever an
                // earlier bind made visible.
                baseStoryViewHolder.multipleMediaContainer.setVisibility(View.VISIBLE);
                baseStoryViewHolder.twoImageContainer.setVisibility(View.VISIBLE);

                if (clickable) {
                    // Every tile gets a new listener for the same story. Each tile tells which
                    // media it holds through the id tagged under R.id.media_layout.
                    baseStoryViewHolder.imageTwo1.setOnClickListener(new NewOnClickListener(story, this));
                    baseStoryViewHolder.imageTwo1.setTag(R.id.media_layout, mediaList.get(0).getId());

                    baseStoryViewHolder.imageTwo2.setOnClickListener(new NewOnClickListener(story, this));
                    baseStoryViewHolder.imageTwo2.setTag(R.id.media_layout, mediaList.get(1).getId());
                } else {
                    // When not clickable, the listeners are removed but the R.id.media_layout tags
                    // from an earlier bind stay on the views.
                    baseStoryViewHolder.imageTwo1.setOnClickListener(null);
                    baseStoryViewHolder.imageTwo2.setOnClickListener(null);
                }

                loadImage(mediaList.get(0), baseStoryViewHolder.imageTwo1, story, 0);
                loadImage(mediaList.get(1), baseStoryViewHolder.imageTwo2, story, 0);
                break;

            case 3:
                baseStoryViewHolder.multipleMediaContainer.setVisibility(View.VISIBLE);
                baseStoryViewHolder.threeImageContainer.setVisibility(View.VISIBLE);

                if (clickable) {
                    baseStoryViewHolder.imageThree1.setOnClickListener(new NewOnClickListener(story, this));
                    baseStoryViewHolder.imageThree1.setTag(R.id.media_layout, mediaList.get(0).getId());

                    baseStoryViewHolder.imageThree2.setOnClickListener(new NewOnClickListener(story, this));
                    baseStoryViewHolder.imageThree2.setTag(R.id.media_layout, mediaList.get(1).getId());

                    baseStoryViewHolder.imageThree3.setOnClickListener(new NewOnClickListener(story, this));
                    baseStoryViewHolder.imageThree3.setTag(R.id.media_layout, mediaList.get(2).getId());
                } else {
                    baseStoryViewHolder.imageThree1.setOnClickListener(null);
                    baseStoryViewHolder.imageThree2.setOnClickListener(null);
                    baseStoryViewHolder.imageThree3.setOnClickListener(null);
                }

                loadImage(mediaList.get(0), baseStoryViewHolder.imageThree1, story, 0);
                loadImage(mediaList.get(1), baseStoryViewHolder.imageThree2, story, 0);
                loadImage(mediaList.get(2), baseStoryViewHolder.imageThree3, story, 0);
                break;

            case 4:
                baseStoryViewHolder.multipleMediaContainer.setVisibility(View.VISIBLE);
                baseStoryViewHolder.fourImageContainer.setVisibility(View.VISIBLE);

                if (clickable) {
                    baseStoryViewHolder.imageFour1.setOnClickListener(new NewOnClickListener(story, this));
                    baseStoryViewHolder.imageFour1.setTag(R.id.media_layout, mediaList.get(0).getId());

                    baseStoryViewHolder.imageFour2.setOnClickListener(new NewOnClickListener(story, this));
                    baseStoryViewHolder.imageFour2.setTag(R.id.media_layout, mediaList.get(1).getId());

                    baseStoryViewHolder.imageFour3.setOnClickListener(new NewOnClickListener(story, this));
                    baseStoryViewHolder.imageFour3.setTag(R.id.media_layout, mediaList.get(2).getId());

                    baseStoryViewHolder.imageFour4.setOnClickListener(new NewOnClickListener(story, this));
                    baseStoryViewHolder.imageFour4.setTag(R.id.media_layout, mediaList.get(3).getId());
                } else {
                    baseStoryViewHolder.imageFour1.setOnClickListener(null);
                    baseStoryViewHolder.imageFour2.setOnClickListener(null);
                    baseStoryViewHolder.imageFour3.setOnClickListener(null);
                    baseStoryViewHolder.imageFour4.setOnClickListener(null);
                }

                loadImage(mediaList.get(0), baseStoryViewHolder.imageFour1, story, 0);
                loadImage(mediaList.get(1), baseStoryViewHolder.imageFour2, story, 0);
                loadImage(mediaList.get(2), baseStoryViewHolder.imageFour3, story, 0);
                loadImage(mediaList.get(3), baseStoryViewHolder.imageFour4, story, 0);
                break;

            case 5:
                baseStoryViewHolder.multipleMediaContainer.setVisibility(View.VISIBLE);
                baseStoryViewHolder.fiveImageContainer.setVisibility(View.VISIBLE);
                // Exactly five items means no overflow. The overlay and counter are hidden because
                // a recycled holder may still show them from a larger story.
                baseStoryViewHolder.imageFiveAlpha.setVisibility(View.GONE);
                baseStoryViewHolder.extraCountText.setVisibility(View.GONE);
                if (clickable) {
                    baseStoryViewHolder.imageFive1.setOnClickListener(new NewOnClickListener(story, this));
                    baseStoryViewHolder.imageFive1.setTag(R.id.media_layout, mediaList.get(0).getId());

                    baseStoryViewHolder.imageFive2.setOnClickListener(new NewOnClickListener(story, this));
                    baseStoryViewHolder.imageFive2.setTag(R.id.media_layout, mediaList.get(1).getId());

                    baseStoryViewHolder.imageFive3.setOnClickListener(new NewOnClickListener(story, this));
                    baseStoryViewHolder.imageFive3.setTag(R.id.media_layout, mediaList.get(2).getId());

                    baseStoryViewHolder.imageFive4.setOnClickListener(new NewOnClickListener(story, this));
                    baseStoryViewHolder.imageFive4.setTag(R.id.media_layout, mediaList.get(3).getId());

                    baseStoryViewHolder.imageFive5.setOnClickListener(new NewOnClickListener(story, this));
                    baseStoryViewHolder.imageFive5.setTag(R.id.media_layout, mediaList.get(4).getId());
                } else {
                    baseStoryViewHolder.imageFive1.setOnClickListener(null);
                    baseStoryViewHolder.imageFive2.setOnClickListener(null);
                    baseStoryViewHolder.imageFive3.setOnClickListener(null);
                    baseStoryViewHolder.imageFive4.setOnClickListener(null);
                    baseStoryViewHolder.imageFive5.setOnClickListener(null);
                }

                loadImage(mediaList.get(0), baseStoryViewHolder.imageFive1, story, 0);
                loadImage(mediaList.get(1), baseStoryViewHolder.imageFive2, story, 0);
                loadImage(mediaList.get(2), baseStoryViewHolder.imageFive3, story, 0);
                loadImage(mediaList.get(3), baseStoryViewHolder.imageFive4, story, 0);
                loadImage(mediaList.get(4), baseStoryViewHolder.imageFive5, story, 0);
                break;

            default:
                baseStoryViewHolder.multipleMediaContainer.setVisibility(View.VISIBLE);
                baseStoryViewHolder.fiveImageContainer.setVisibility(View.VISIBLE);
                baseStoryViewHolder.imageFiveAlpha.setVisibility(View.VISIBLE);
                baseStoryViewHolder.extraCountText.setVisibility(View.VISIBLE);
                // Only the first five items are drawn, and the counter shows the rest. For
                // example, 8 items gives "+3" over the fifth tile.
                baseStoryViewHolder.extraCountText.setText("+" + (size - 5));
                if (clickable) {
                    baseStoryViewHolder.imageFive1.setOnClickListener(new NewOnClickListener(story, this));
                    baseStoryViewHolder.imageFive1.setTag(R.id.media_layout, mediaList.get(0).getId());

                    baseStoryViewHolder.imageFive2.setOnClickListener(new NewOnClickListener(story, this));
                    baseStoryViewHolder.imageFive2.setTag(R.id.media_layout, mediaList.get(1).getId());

                    baseStoryViewHolder.imageFive3.setOnClickListener(new NewOnClickListener(story, this));
                    baseStoryViewHolder.imageFive3.setTag(R.id.media_layout, mediaList.get(2).getId());

                    baseStoryViewHolder.imageFive4.setOnClickListener(new NewOnClickListener(story, this));
                    baseStoryViewHolder.imageFive4.setTag(R.id.media_layout, mediaList.get(3).getId());

                    baseStoryViewHolder.imageFive5.setOnClickListener(new NewOnClickListener(story, this));
                    baseStoryViewHolder.imageFive5.setTag(R.id.media_layout, mediaList.get(4).getId());
                } else {
                    baseStoryViewHolder.imageFive1.setOnClickListener(null);
                    baseStoryViewHolder.imageFive2.setOnClickListener(null);
                    baseStoryViewHolder.imageFive3.setOnClickListener(null);
                    baseStoryViewHolder.imageFive4.setOnClickListener(null);
                    baseStoryViewHolder.imageFive5.setOnClickListener(null);
                }

                loadImage(mediaList.get(0), baseStoryViewHolder.imageFive1, story, 0);
                loadImage(mediaList.get(1), baseStoryViewHolder.imageFive2, story, 0);
                loadImage(mediaList.get(2), baseStoryViewHolder.imageFive3, story, 0);
                loadImage(mediaList.get(3), baseStoryViewHolder.imageFive4, story, 0);
                loadImage(mediaList.get(4), baseStoryViewHolder.imageFive5, story, 0);
                break;
        }
    }

    public void loadMediaImage(Media media, final AppCompatImageView mediaImageView, AppCompatImageView mediaImageBg) {
        final DrawableCrossFadeFactory options = new DrawableCrossFadeFactory.Builder()
                .setCrossFadeEnabled(true).build();

        // This serialises the whole Media object with Gson on every call, before any other work is
        // done.
        Log.d("defrcr: ", "media is: "+new Gson().toJson(media, Media.class));

        ImageInfo imageInfo = media.getImageInfo();
        int imgWidth = 0;
        int imgHeight = 0;
        Activity activity;
        Display display;
        Point size;
        if (imageInfo != null) {
            imgWidth = imageInfo.getImageWidth();
            imgHeight = imageInfo.getImageHeight();

            // Calculate the aspect ratio
            float aspectRatio = (float) imgWidth / imgHeight;

            activity = Utility.getAppCompatActivity(mediaImageView.getContext());
            // When no activity can be found from the view's context, the layout params are left as
            // they were and only the image request below runs.
            if (activity != null) {
                display = activity.getWindowManager().getDefaultDisplay();
                size = new Point();
                display.getSize(size);

                // Width is the display width minus 46dp. For example, a 1080px-wide display at
                // density 3 loses 138px, which leaves 942px.
                int screenWidth = size.x - Commons.INSTANCE.dpToPxInt(46);
                // Calculate height based on aspect ratio
                int optimizedHeight = (int) (screenWidth / aspectRatio);

                // Both views get FrameLayout.LayoutParams, so they must sit directly inside a
                // FrameLayout. The image and its background get the same box so they stay aligned.
                mediaImageView.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, optimizedHeight));
                mediaImageBg.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, optimizedHeight));
            }
        } else {
            activity = Utility.getAppCompatActivity(mediaImageView.getContext());
            if (activity != null) {
                display = activity.getWindowManager().getDefaultDisplay();
                size = new Point();
                display.getSize(size);

                int screenWidth = size.x - Commons.INSTANCE.dpToPxInt(46);

                // Without size info, only the width is fixed. The height wraps the loaded
                // drawable, so the row can change height once the image arrives.
                mediaImageView.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, FrameLayout.LayoutParams.WRAP_CONTENT));
                mediaImageBg.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, FrameLayout.LayoutParams.WRAP_CONTENT));
            }
        }

        Log.d("defrcr: ", "imgwidth is: "+imgWidth);
        Log.d("defrcr: ", "imgheight is: "+imgHeight);

        Random random = new Random();
        // The bound 4 must match the length of cardColors. A longer array would never use its
        // extra colours, and a shorter one would throw ArrayIndexOutOfBoundsException.
        int randomIndex = random.nextInt(4);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor(cardColors[randomIndex]));
        // The placeholder takes the image's reported pixel size, or 0x0 when there is no
        // ImageInfo.
        drawable.setSize(imgWidth, imgHeight);

        // Final copies are needed because the request chain below captures these values.
        final int width = imgWidth;
        final int height = imgHeight;

        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(drawable);
        if (!TextUtils.isEmpty(media.getImgUrl())) {
            Log.d("defrcr: ", "imgurl is: "+ media.getImgUrl());

            Log.d("defrcr: ", " optimized uri: " + Uri.parse(Utility.getResizedImageUrl(media)));

            // Timing starts before the request is built, so the reported duration covers cache
            // lookup, network and decode together.
            final long startTime = System.currentTimeMillis();
            Glide.with(context)
                    .load(Uri.parse(Utility.getResizedImageUrl(media)))
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            long endTime = System.currentTimeMillis();
                            // The reported URL is the resized one that was actually requested, not
                            // media.getImgUrl().
                            Utility.reportLoadEvent(context, Uri.parse(Utility.getResizedImageUrl(media)).toString(), endTime - startTime, "success", null);

                            resource.getBounds();
                            // Returning false lets the request still deliver the image to the
                            // view. The listener only reports the event.
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            long endTime = System.currentTimeMillis();

                            if (e != null) {
                                Utility.reportLoadEvent(context, Uri.parse(Utility.getResizedImageUrl(media)).toString(), endTime - startTime, "failure", e);
                            } else {
                                Utility.reportLoadEvent(context, Uri.parse(Utility.getResizedImageUrl(media)).toString(), endTime - startTime, "failure", null);
                            }

                            // Returning false here too keeps the request's normal failure handling
                            // for the view.
                            return false;
                        }
                    })
                    .transition(DrawableTransitionOptions.withCrossFade(options))
                    .override(width, height)
                    .thumbnail(requestBuilder)
                    .priority(Priority.LOW)
                    .error(drawable)
                    .into(mediaImageView);
        } else {
            Log.d("defrcr: ", "here: 2");
            // With no URL, the random-colour drawable is the only thing shown, at the image's
            // reported size.
            Glide.with(context)
                    .load(drawable)
                    .transition(DrawableTransitionOptions.withCrossFade(options))
                    .override(width, height)
                    .into(mediaImageView);
        }
    }

    public final void bindTrendingCircle(TrendingCircleViewHolder holder, Story item) {
        try {
            holder.heading.setText(item.getTitle());

            if (item.getStories() != null && item.getStories().size() > 0) {
                holder.recyclerView.setVisibility(View.VISIBLE);
                // A new adapter and layout manager are made on every bind, so nothing carries over
                // from a recycled holder.
                TrendingNewsListAdapter adapter = new TrendingNewsListAdapter(item.getStories(), context);
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                holder.recyclerView.setLayoutManager(layoutManager);

                holder.recyclerView.setAdapter(adapter);
                // Nested scrolling is turned off so the inner list does not take scroll gestures
                // from the outer one.
                holder.recyclerView.setNestedScrollingEnabled(false);

                adapter.setTrendingNewsListener(new TrendingNewsListener() {

                    private void openPost(Story story, TrendingCircleViewHolder holder, String postId, String viewType, String activityType) {
                        try {
                            // The source label "discovery_widget" is passed for every post opened
                            // from this widget.
                            openStoryByNumber(story, holder.heading.getContext(), postId, viewType, activityType, "discovery_widget");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onTrendingStoryClick(Story story, int position) {
                        try {
                            // A tap opens only the channel deeplink, and only when one is present.
                            // Without one, the tap does nothing.
                            if (story.getChannelInfo() != null && !TextUtils.isEmpty(story.getChannelInfo().getDeeplink())) {
                                AppCompatActivity activity = Utility.getAppCompatActivity(holder.heading.getContext());
                                openFeedUrl(activity, story.getChannelInfo().getDeeplink());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onTrendingStoryLongClick(Story story, int position) {
                        try {
                            if (!TextUtils.isEmpty(story.getDeepLink())) {
                                Uri uri = Uri.parse(story.getDeepLink());
                                List<String> paths = uri.getPathSegments();
                                // Only deep links whose first path segment is "post" are handled.
                                // The post id is the last segment, so path segments ["post",
                                // "123"] give "123".
                                if (paths != null && paths.size() > 0 && "post".equals(paths.get(0))) {
                                    String postId = paths.get(paths.size() - 1);

                                    String viewTypeParam = uri.getQueryParameter("viewType");
                                    // A missing or empty viewType query parameter falls back to
                                    // "24". activityType may stay null.
                                    String viewType = TextUtils.isEmpty(viewTypeParam) ? "24" : viewTypeParam;

                                    String activityType = uri.getQueryParameter("activityType");

                                    // Nothing happens while isBound is true.
                                    if (!isBound) {
                                        // A pending "readMore" touch point takes precedence. The
                                        // nudge is shown instead of the post, and the post is not
                                        // opened.
                                        if (Utility.hasTouchPointAction("readMore")) {
                                            Commons.INSTANCE.sendNudgeFromView(holder.heading, "readMore");
                                        } else {
                                            if (Utility.isAdAvailable("readMore")) {
                                                // The callback must be stored before the
                                                // interstitial is requested, so it is in place when
                                                // the ad flow calls it. It replaces any callback
                                                // already stored on Utility.
                                                Utility.customAdListener = () -> {
                                                    openPost(story, holder, postId, viewType, activityType);
                                                };

                                                Utility.showInterstitialForAction(Utility.getAppCompatActivity(holder.heading.getContext()), "readMore");
                                            } else {
                                                // With no ad for "readMore", the post opens right
                                                // away.
                                                openStoryByNumber(story, holder.heading.getContext(), postId, viewType, activityType, "discovery_widget");
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });


            } else {
                holder.recyclerView.setVisibility(View.GONE);
            }


            // The footer is shown only when it has a non-empty title. Otherwise it is hidden, so a
            // recycled holder does not keep an old footer.
            if (item.getFooter() != null && !TextUtils.isEmpty(item.getFooter().getTitle())) {
                holder.footerLayout.setVisibility(View.VISIBLE);
                holder.seeMoreText.setText(item.getFooter().getTitle());

                holder.footerLayout.setOnClickListener((View view) -> {
                    // The listener captures this item, so the footer opens the deeplink of the
                    // story bound last.
                    openFooterDeeplink3(item, view);
                });
            } else {
                holder.footerLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void bindNotifMedia(NotifNewActivityViewHolder holder, int size, ArrayList<Media> mediaList, Story story) {
        // Any exception, such as a list shorter than size, is caught. The holder is then left
        // partly bound instead of crashing the list.
        try {
            switch (size) {
                case 0:
                    holder.just1Img.setVisibility(View.GONE);
                    holder.just2Img.setVisibility(View.GONE);
                    holder.just3Img.setVisibility(View.GONE);
                    holder.just4Img.setVisibility(View.GONE);
                    break;

                case 1:
                    holder.just1Img.setVisibility(View.VISIBLE);
                    holder.just2Img.setVisibility(View.GONE);
                    holder.just3Img.setVisibility(View.GONE);
                    holder.just4Img.setVisibility(View.GONE);
                    loadImage(mediaList.get(0), holder.one1, story, 0);
                    break;

                case 2:
                    holder.just1Img.setVisibility(View.GONE);
                    holder.just2Img.setVisibility(View.VISIBLE);
                    holder.just3Img.setVisibility(View.GONE);
                    holder.just4Img.setVisibility(View.GONE);

                    loadImage(mediaList.get(0), holder.one2, story, 0);
                    loadImage(mediaList.get(1), holder.two2, story, 0);
                    break;

                case 3:
                    holder.just1Img.setVisibility(View.GONE);
                    holder.just2Img.setVisibility(View.GONE);
                    holder.just3Img.setVisibility(View.VISIBLE);
                    holder.just4Img.setVisibility(View.GONE);

                    loadImage(mediaList.get(0), holder.one3, story, 0);
                    loadImage(mediaList.get(1), holder.two3, story, 0);
                    loadImage(mediaList.get(2), holder.three3, story, 0);
                    break;

                case 4:
                    holder.just1Img.setVisibility(View.GONE);
                    holder.just2Img.setVisibility(View.GONE);
                    holder.just3Img.setVisibility(View.GONE);
                    holder.just4Img.setVisibility(View.VISIBLE);
                    loadImage(mediaList.get(0), holder.one4, story, 0);
                    loadImage(mediaList.get(1), holder.two4, story, 0);
                    loadImage(mediaList.get(2), holder.three4, story, 0);
                    loadImage(mediaList.get(3), holder.four4, story, 0);
                    // The overlay and counter are hidden for exactly four items, since a recycled
                    // holder may still show them from a larger story.
                    holder.alpha4.setVisibility(View.GONE);
                    holder.extraCount.setVisibility(View.GONE);
                    break;

                default:
                    holder.just1Img.setVisibility(View.GONE);
                    holder.just2Img.setVisibility(View.GONE);
                    holder.just3Img.setVisibility(View.GONE);
                    holder.just4Img.setVisibility(View.VISIBLE);
                    holder.alpha4.setVisibility(View.VISIBLE);
                    holder.extraCount.setVisibility(View.VISIBLE);
                    // Four tiles are shown and the counter covers the rest. For example, 7 items
                    // gives "+3".
                    holder.extraCount.setText("+" + (size - 4));
                    loadImage(mediaList.get(0), holder.one4, story, 0);
                    loadImage(mediaList.get(1), holder.two4, story, 0);
                    loadImage(mediaList.get(2), holder.three4, story, 0);
                    loadImage(mediaList.get(3), holder.four4, story, 0);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showStoryMenu(ReportPopupWindow popupMenu, View view) {
        try {
            // The listener is attached here. This method does not show the popup itself.
            popupMenu.setStoryEditDeleteListener(new StoryEditDeleteListener() {
                @Override
                public void onStoryDeleteRequested(Story story) {
                    try {
                        Commons.INSTANCE.confirmDeleteStory(view, story, circleService, context);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onStoryEditRequested(Story story) {
                    try {
                        // A pending "creation" touch point takes precedence. A TransparentActivity
                        // shows the nudge instead of opening the creation screen.
                        if (Utility.hasTouchPointAction("creation")) {
                            Intent intent = new Intent(context, TransparentActivity.class);
                            // context may not be an Activity, and starting an activity from a
                            // non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("nudge", "creation");
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, CreationActivity.class);
                            intent.putExtra("storyID", story.getStoryID());
                            intent.putExtra("postSource", "story_edit");

                            // sourceChannel is added only when the story has channel info.
                            // Otherwise the extra is absent rather than null.
                            if (story.getChannelInfo() != null) {
                                intent.putExtra("sourceChannel", getIdFromDeeplink(story.getChannelInfo()));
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

    // Marks every story of the given channel as joined and refreshes it
    @Override
    public void showToast(String channelId) {
        try {
            // Null stories and stories without channel info are skipped. A story whose id from
            // getIdFromDeeplink is empty never matches, even when channelId is empty.
            for (Story story : stories) {
                if (story != null && story.getChannelInfo() != null) {
                    String id = getIdFromDeeplink(story.getChannelInfo());

                    if (!TextUtils.isEmpty(id) && id.equals(channelId)) {
                        story.getChannelInfo().setChannelJoined(true);
                        // getCreationRules() is used without a null check. Any exception ends the
                        // whole loop, so later stories of the same channel stay unchanged.
                        story.getChannelInfo().getCreationRules().setShowJoinNudgeOnComment(false);
                        story.getChannelInfo().getCreationRules().setShowJoinNudgeOnPost(false);
                        onStoryShared(story);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setUserId(String str) {
        // The value is kept in searchQuery; no separate user id field exists.
        this.searchQuery = str;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView2) {
        super.onAttachedToRecyclerView(recyclerView2);
        try {
            this.recyclerView = recyclerView2;
            // Scroll positions are held until three seconds pass with no new one. They then go
            // through three filters before highlightItem gets the pair. Only the pair's first
            // value is used, as an index into stories.
            io.reactivex.disposables.Disposable d = RxScrollListener.scrollPositionChanges(recyclerView2).observeOn(io.reactivex.schedulers.Schedulers.io()).subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).debounce(3L, TimeUnit.SECONDS).filter(new Predicate<Pair<Integer, Integer>>() {
                @Override
                public boolean test(Pair<Integer, Integer> integerIntegerPair) throws Exception {
                    try {
                        // Each filter catches its own exception and returns false. A stale or
                        // out-of-range index therefore drops the event.
                        if (stories.get(integerIntegerPair.first).getActivity() != null) {
                            return true;
                        }
                        return false;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
                }
            }).filter(new Predicate<Pair<Integer, Integer>>() {
                @Override
                public boolean test(Pair<Integer, Integer> integerIntegerPair) throws Exception {
                    try {
                        // Requires a share object on the activity. The previous filter has already
                        // required the activity itself.
                        if (stories.get(integerIntegerPair.first).getActivity().getShare() != null) {
                            return true;
                        }
                        return false;
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        return false;
                    }
                }
            }).filter(new Predicate<Pair<Integer, Integer>>() {
                @Override
                public boolean test(Pair<Integer, Integer> integerIntegerPair) throws Exception {
                    try {
                        // Passes only when the share flag is false, so stories whose flag is
                        // already set are never highlighted.
                        if (stories.get(integerIntegerPair.first).getActivity().getShare().isFlag()) {
                            return false;
                        }
                        return true;
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        return false;
                    }
                }
            }).subscribe(pair -> highlightItem(recyclerView2, pair), timber.log.Timber::e);

            // Kept in disposables so that detaching from the RecyclerView disposes this
            // subscription.
            disposables.add(d);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        try {
            // Channel IDs are saved as seen polls before any disposal, so they are stored even if
            // a later step throws.
            PreferenceManager.setSeenPolls(channelIds);
            // These three are used without null checks. If one throws, the ones after it are
            // skipped. super is still called because it sits outside the try. disposables is
            // only cleared, so a list that takes this adapter again can add to it.
            disposables.clear();
            avatarRequest.dispose();
            audioDisposable.dispose();
            if (disposables != null) {
                disposables.clear();
            }
            if (autoPlayDisposable != null) {
                autoPlayDisposable.clear();
                autoPlayDisposable.dispose();
                // Cleared so that cancelAutoPlay and a second detach do not act on the same object
                // again.
                autoPlayDisposable = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void retryUpload() {
        try {
            // Clears every story and rebinds the whole list.
            stories.clear();
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Logic for autoplay
    public final void cancelAutoPlay() {
        // Stops autoplay. The playing row is reset and rebound, the autoplay subscription is
        // dropped, and pending image targets are handed back to the request manager.
        try {
            Log.d("rbgsdf: ", "cancelAutoPlay called autoPlayIndex: " + selectedPosition);

            // The index is reset only after the row is rebound, so notifyItemChanged still gets
            // the right position. If stories has shrunk below the index, the exception skips all
            // cleanup below.
            if (selectedPosition != NO_SELECTION) {
                stories.get(selectedPosition).setAutoPlaying(false);
                notifyItemChanged(selectedPosition);
                selectedPosition = NO_SELECTION;
            }

            if (autoPlayDisposable != null) {
                autoPlayDisposable.clear();
                autoPlayDisposable.dispose();
                autoPlayDisposable = null;
            }

            if (drawableTargets != null) {

                if (drawableTargets.size() > 0) {
                    for (Target<Drawable> target : drawableTargets) {
                        glideRequestManager.clear(target);
                    }
                }
                drawableTargets.clear();
            }
            // Set to null even when it was already empty, so the next autoplay needs a new list.
            drawableTargets = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final boolean hasDeeplinkRoute(Content content) {
        try {
            // Any null step in the action, deeplink or route chain lands in the catch and yields
            // false, the same as an empty route.
            return !TextUtils.isEmpty(content.getAction().getDeeplink().getRoute());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    //Set images inside creation stories
    public void bindCreationStoryImages(CreationStoryViewHolder creationStoryViewHolder, Story story, int size, int videoCount, List<Media> mediaList) {
        // A video wins over the image layouts: only the first media item is shown, with the play
        // icon. The size argument, not mediaList.size(), picks the layout. Indexes up to min(size,
        // 5) - 1 are read from mediaList.
        try {
            if (videoCount > 0) {
                creationStoryViewHolder.mediaImage0.setVisibility(View.VISIBLE);
                creationStoryViewHolder.playAction.setVisibility(View.VISIBLE);
                loadImageWithPlaceholder(mediaList.get(0), creationStoryViewHolder.mediaImage0, story);
            } else {
                creationStoryViewHolder.playAction.setVisibility(View.GONE);
                if (size == 1) {
                    creationStoryViewHolder.mediaImage0.setVisibility(View.VISIBLE);
                    loadImageWithPlaceholder(mediaList.get(0), creationStoryViewHolder.mediaImage0, story);
                } else if (size == 2) {
                    // Containers are only switched on here. No branch hides a layout that was
                    // shown for an earlier item.
                    creationStoryViewHolder.multipleMediaContainer.setVisibility(View.VISIBLE);
                    creationStoryViewHolder.twoImageContainer.setVisibility(View.VISIBLE);
                    loadImageWithPlaceholder(mediaList.get(0), creationStoryViewHolder.imageTwo1, story);
                    loadImageWithPlaceholder(mediaList.get(1), creationStoryViewHolder.imageTwo2, story);
                } else if (size == 3) {
                    creationStoryViewHolder.multipleMediaContainer.setVisibility(View.VISIBLE);
                    creationStoryViewHolder.threeImageContainer.setVisibility(View.VISIBLE);
                    loadImageWithPlaceholder(mediaList.get(0), creationStoryViewHolder.imageThree1, story);
                    loadImageWithPlaceholder(mediaList.get(1), creationStoryViewHolder.imageThree2, story);
                    loadImageWithPlaceholder(mediaList.get(2), creationStoryViewHolder.imageThree3, story);
                } else if (size == 4) {
                    creationStoryViewHolder.multipleMediaContainer.setVisibility(View.VISIBLE);
                    creationStoryViewHolder.fourImageContainer.setVisibility(View.VISIBLE);
                    loadImageWithPlaceholder(mediaList.get(0), creationStoryViewHolder.imageFour1, story);
                    loadImageWithPlaceholder(mediaList.get(1), creationStoryViewHolder.imageFour2, story);
                    loadImageWithPlaceholder(mediaList.get(2), creationStoryViewHolder.imageFour3, story);
                    loadImageWithPlaceholder(mediaList.get(3), creationStoryViewHolder.imageFour4, story);
                } else if (size == 5) {
                    creationStoryViewHolder.multipleMediaContainer.setVisibility(View.VISIBLE);
                    creationStoryViewHolder.fiveImageContainer.setVisibility(View.VISIBLE);
                    creationStoryViewHolder.imageFiveAlpha.setVisibility(View.GONE);
                    creationStoryViewHolder.extraCountText.setVisibility(View.GONE);
                    loadImageWithPlaceholder(mediaList.get(0), creationStoryViewHolder.imageFive1, story);
                    loadImageWithPlaceholder(mediaList.get(1), creationStoryViewHolder.imageFive2, story);
                    loadImageWithPlaceholder(mediaList.get(2), creationStoryViewHolder.imageFive3, story);
                    loadImageWithPlaceholder(mediaList.get(3), creationStoryViewHolder.imageFive4, story);
                    loadImageWithPlaceholder(mediaList.get(4), creationStoryViewHolder.imageFive5, story);
                } else {
                    creationStoryViewHolder.multipleMediaContainer.setVisibility(View.VISIBLE);
                    creationStoryViewHolder.fiveImageContainer.setVisibility(View.VISIBLE);
                    creationStoryViewHolder.imageFiveAlpha.setVisibility(View.VISIBLE);
                    creationStoryViewHolder.extraCountText.setVisibility(View.VISIBLE);
                    creationStoryViewHolder.extraCountText.setText("+" + (size - 5));
                    loadImageWithPlaceholder(mediaList.get(0), creationStoryViewHolder.imageFive1, story);
                    loadImageWithPlaceholder(mediaList.get(1), creationStoryViewHolder.imageFive2, story);
                    loadImageWithPlaceholder(mediaList.get(2), creationStoryViewHolder.imageFive3, story);
                    loadImageWithPlaceholder(mediaList.get(3), creationStoryViewHolder.imageFive4, story);
                    loadImageWithPlaceholder(mediaList.get(4), creationStoryViewHolder.imageFive5, story);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Visibility logic for post suggestions
    public final void bindPostSuggestionImages(PostSuggestionViewHolder myViewHolder, int size, ArrayList<Media> imageList, Story story) {
        // Exactly one of the five frames is left visible, and none for size 0. There is no try
        // here, so an imageList shorter than size throws to the caller.
        if (size == 0) {
            myViewHolder.just1ImgFrame.setVisibility(View.GONE);
            myViewHolder.just2Img.setVisibility(View.GONE);
            myViewHolder.just3Img.setVisibility(View.GONE);
            myViewHolder.just4Img.setVisibility(View.GONE);
            myViewHolder.just5Img.setVisibility(View.GONE);
        } else if (size == 1) {
            myViewHolder.just1ImgFrame.setVisibility(View.VISIBLE);
            myViewHolder.just2Img.setVisibility(View.GONE);
            myViewHolder.just3Img.setVisibility(View.GONE);
            myViewHolder.just4Img.setVisibility(View.GONE);
            myViewHolder.just5Img.setVisibility(View.GONE);
            loadImage(imageList.get(0),myViewHolder.one1Img, story,0);
        } else if (size == 2) {
            myViewHolder.just1ImgFrame.setVisibility(View.GONE);
            myViewHolder.just2Img.setVisibility(View.VISIBLE);
            myViewHolder.just3Img.setVisibility(View.GONE);
            myViewHolder.just4Img.setVisibility(View.GONE);
            myViewHolder.just5Img.setVisibility(View.GONE);
            loadImage(imageList.get(0), myViewHolder.two2Img, story,0);
            loadImage(imageList.get(1), myViewHolder.one2Img, story,0);
        } else if (size == 3) {
            myViewHolder.just1ImgFrame.setVisibility(View.GONE);
            myViewHolder.just2Img.setVisibility(View.GONE);
            myViewHolder.just3Img.setVisibility(View.VISIBLE);
            myViewHolder.just4Img.setVisibility(View.GONE);
            myViewHolder.just5Img.setVisibility(View.GONE);
            loadImage(imageList.get(0), myViewHolder.one3Img, story,0);
            loadImage(imageList.get(1),myViewHolder.two3Img, story,0);
            loadImage(imageList.get(2), myViewHolder.three3Img, story,0);
        } else if (size == 4) {
            myViewHolder.just1ImgFrame.setVisibility(View.GONE);
            myViewHolder.just2Img.setVisibility(View.GONE);
            myViewHolder.just3Img.setVisibility(View.GONE);
            myViewHolder.just4Img.setVisibility(View.VISIBLE);
            myViewHolder.just5Img.setVisibility(View.GONE);
            loadImage(imageList.get(0), myViewHolder.one4Img, story,0);
            loadImage(imageList.get(1), myViewHolder.two4Img, story,0);
            loadImage(imageList.get(2),myViewHolder.three4Img, story,0);
            loadImage(imageList.get(3),myViewHolder.four4Img, story,0);
        } else if (size == 5) {
            myViewHolder.just1ImgFrame.setVisibility(View.GONE);
            myViewHolder.just2Img.setVisibility(View.GONE);
            myViewHolder.just3Img.setVisibility(View.GONE);
            myViewHolder.just4Img.setVisibility(View.GONE);
            myViewHolder.just5Img.setVisibility(View.VISIBLE);
            myViewHolder.alpha5Img.setVisibility(View.GONE);
            myViewHolder.extraCountText.setVisibility(View.GONE);
            loadImage(imageList.get(0), myViewHolder.one5Img, story,0);
            loadImage(imageList.get(1), myViewHolder.two5Img, story,0);
            loadImage(imageList.get(2), myViewHolder.three5Img, story,0);
            loadImage(imageList.get(3), myViewHolder.four5Img, story,0);
            loadImage(imageList.get(4), myViewHolder.five5Img, story,0);
        } else {
            myViewHolder.just1ImgFrame.setVisibility(View.GONE);
            myViewHolder.just2Img.setVisibility(View.GONE);
            myViewHolder.just3Img.setVisibility(View.GONE);
            myViewHolder.just4Img.setVisibility(View.GONE);
            myViewHolder.just5Img.setVisibility(View.VISIBLE);
            myViewHolder.alpha5Img.setVisibility(View.VISIBLE);
            myViewHolder.extraCountText.setVisibility(View.VISIBLE);
            myViewHolder.extraCountText.setText("+" + (size - 5));
            loadImage(imageList.get(0), myViewHolder.one5Img, story,0);
            loadImage(imageList.get(1), myViewHolder.two5Img, story,0);
            loadImage(imageList.get(2), myViewHolder.three5Img, story,0);
            loadImage(imageList.get(3), myViewHolder.four5Img, story,0);
            loadImage(imageList.get(4), myViewHolder.five5Img, story,0);
        }
    }

    //User education methods
    public final void bindUserEducation(UserEducationViewHolder myViewHolder, Story story) {
        try {
            myViewHolder.title.setText(story.getTitle());
            myViewHolder.description.setText(story.getDescription());
            // Only the first content entry is read. The image is its first media item whose item
            // type is "generic". Without one, the image view is hidden.
            List<Content> contents = story.getContents();
            if (contents != null && contents.size() > 0) {
                Content content = contents.get(0);
                List<Media> mediaList = content.getMediaList();
                String imgUrl = "";
                // A null media list throws into the catch below, after title and description are
                // already set.
                for (Media value : mediaList) {
                    if (TextUtils.equals(value.getItemType(), "generic")) {
                        imgUrl = value.getImgUrl();
                        break;
                    }
                }
                if (!TextUtils.isEmpty(imgUrl)) {
                    myViewHolder.image.setVisibility(View.VISIBLE);
                    final String url = imgUrl;
                    // Load time runs from just before the request is built until either callback,
                    // and it is reported with the URL.
                    final long startTime = System.currentTimeMillis();
                    com.bumptech.glide.Glide.with(context).load(imgUrl).addListener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            long endTime = System.currentTimeMillis();
                            // A failure is reported as "failure" whether or not an exception came
                            // with it, and the image is cleared.
                            if (e != null)
                                Utility.reportLoadEvent(context, url, endTime - startTime, "failure", e);
                            else
                                Utility.reportLoadEvent(context, url, endTime - startTime, "failure", null);
                            myViewHolder.image.setImageDrawable(null);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                            long endTime = System.currentTimeMillis();
                            Utility.reportLoadEvent(context, url, endTime - startTime, "success", null);
                            return false;
                        }
                    }).diskCacheStrategy(DiskCacheStrategy.ALL).priority(com.bumptech.glide.Priority.HIGH).centerCrop().into(myViewHolder.image);
                } else {
                    myViewHolder.image.setVisibility(View.GONE);
                }
            } else {
                myViewHolder.image.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Popular notif images methods
    public final void bindPopularNotifImages(PopularNotifViewHolder holder, int size, ArrayList<Media> imageList, Story story) {
        try {
            // Exactly one of the four frames is visible, and none for size 0.
            if (size == 0) {
                holder.imageJust1.setVisibility(View.GONE);
                holder.imageJust2.setVisibility(View.GONE);
                holder.imageJust3.setVisibility(View.GONE);
                holder.imageJust4.setVisibility(View.GONE);
            } else if (size == 1) {
                holder.imageJust1.setVisibility(View.VISIBLE);
                holder.imageJust2.setVisibility(View.GONE);
                holder.imageJust3.setVisibility(View.GONE);
                holder.imageJust4.setVisibility(View.GONE);
                loadImage(imageList.get(0), holder.imageOne1, story,0);
            } else if (size == 2) {
                holder.imageJust1.setVisibility(View.GONE);
                holder.imageJust2.setVisibility(View.VISIBLE);
                holder.imageJust3.setVisibility(View.GONE);
                holder.imageJust4.setVisibility(View.GONE);
                loadImage(imageList.get(0), holder.imageOne2, story,0);
                loadImage(imageList.get(1), holder.imageTwo2, story,0);
            } else if (size == 3) {
                holder.imageJust1.setVisibility(View.GONE);
                holder.imageJust2.setVisibility(View.GONE);
                holder.imageJust3.setVisibility(View.VISIBLE);
                holder.imageJust4.setVisibility(View.GONE);
                loadImage(imageList.get(0), holder.imageOne3, story,0);
                loadImage(imageList.get(1), holder.imageTwo3, story,0);
                loadImage(imageList.get(2), holder.imageThree3, story,0);
            } else if (size == 4) {
                holder.imageJust1.setVisibility(View.GONE);
                holder.imageJust2.setVisibility(View.GONE);
                holder.imageJust3.setVisibility(View.GONE);
                holder.imageJust4.setVisibility(View.VISIBLE);
                loadImage(imageList.get(0), holder.imageOne4, story,0);
                loadImage(imageList.get(1), holder.imageTwo4, story,0);
                loadImage(imageList.get(2), holder.imageThree4, story,0);
                loadImage(imageList.get(3), holder.imageFour4, story,0);
                holder.imageAlpha4.setVisibility(View.GONE);
                holder.extraCount.setVisibility(View.GONE);
            } else {
                holder.imageJust1.setVisibility(View.GONE);
                holder.imageJust2.setVisibility(View.GONE);
                holder.imageJust3.setVisibility(View.GONE);
                holder.imageJust4.setVisibility(View.VISIBLE);
                holder.imageAlpha4.setVisibility(View.VISIBLE);
                holder.extraCount.setVisibility(View.VISIBLE);
                holder.extraCount.setText("+" + (size - 4));
                loadImage(imageList.get(0), holder.imageOne4, story,0);
                loadImage(imageList.get(1), holder.imageTwo4, story,0);
                loadImage(imageList.get(2), holder.imageThree4, story,0);
                loadImage(imageList.get(3), holder.imageFour4, story,0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleIntent(Intent intent) {
        // Handles a deleted comment. The story whose ID matches the "parent" extra loses the
        // nested entry named by "child", and its comment total goes down by one.
        try {
            String parent = intent.getStringExtra("parent");
            String child = intent.getStringExtra("child");
            Log.d("gfhgcty: ", "commentDeleted: parent " + parent);
            Log.d("gfhgcty: ", "commentDeleted: child " + child);
            if (!TextUtils.isEmpty(parent)) {
                for (Story story : stories) {
                    if (!TextUtils.isEmpty(story.getStoryID())) {
                        // A parent counts only if its ID equals the "parent" extra and its view
                        // type is one of 24, 51, 52, 53, 56, 57 or 58. A story with the same ID
                        // but another view type is passed over, and the search goes on.
                        if (TextUtils.equals(story.getStoryID(), parent) && story.getViewType() != null && (story.getViewType() == 24 || story.getViewType() == 56 || story.getViewType() == 57 || story.getViewType() == 58 || story.getViewType() == 51 || story.getViewType() == 52 || story.getViewType() == 53)) {
                            if (story.getStories() != null && story.getStories().size() > 0) {
                                Log.d("gfhgcty: ", "parent story got: " + story.getStoryID());
                                for (Story pStory : story.getStories()) {
                                    Log.d("gfhgcty: ", "parent story children: " + pStory.getStoryID());
                                    if (!TextUtils.isEmpty(pStory.getStoryID())) {
                                        // A null "child" extra never matches. The parent is then
                                        // left unchanged, but the search still stops at it.
                                        if (child != null && child.equals(pStory.getStoryID())) {
                                            Log.d("gfhgcty: ", "parent story children: " + "matched");
                                            // The nested stories and the progress are dropped as a
                                            // whole, not just the matching child.
                                            story.setStories(null);
                                            story.setProgress(null);
                                            Comments comments = story.getComments();
                                            if (comments == null) {
                                                comments = new Comments();
                                            }
                                            int total = 0;
                                            try {
                                                // One is taken off the stored total, so "5" becomes
                                                // "4". If the total is null or not a number, total
                                                // stays 0 and "0" is written. A stored "0" becomes
                                                // "-1".
                                                total = Integer.parseInt(comments.getTotal()) - 1;
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            comments.setTotal("" + total);
                                            story.setComments(comments);
                                            onStoryShared(story);
                                            break;
                                        }
                                    }
                                }
                            }
                            // Only the first matching parent story is handled
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void addStoryIfAbsent(Story story) {
        // This looks for any existing story of view type 90, not for this story. The story is
        // added only when none exists, and no adapter notification follows.
        boolean isContains = false;
        for (int counter = 0; counter < stories.size(); counter++) {
            if (stories.get(counter).getViewType() != null && stories.get(counter).getViewType() == 90) {
                isContains = true;
            }
        }
        if (!isContains) {
            stories.add(story);
        }
    }

    public final boolean isPreferenceSet() {
        // True only when an access token is stored.
        return !TextUtils.isEmpty(PreferenceManager.getAccessToken());
    }

    public final void makeAdmin(String userId, androidx.appcompat.app.AlertDialog viewMoreBottomSheetDialog, Story story) {
        try {
            JoinLeaveRequest joinLeaveRequest = new JoinLeaveRequest();
            joinLeaveRequest.setAction("makeAdmin");
            joinLeaveRequest.setUserId(userId);
            // clone() gives a fresh call each time, since a Retrofit call can be enqueued only
            // once. The request always targets Constants.channelId, not a channel taken from the
            // story.
            circleService.joinOrLeaveChannel(Constants.channelId, joinLeaveRequest).clone().enqueue(new Callback<JobResponse>() {
                @Override
                public void onResponse(Call<JobResponse> call, Response<JobResponse> response) {
                    try {
                        if (response.body() != null && response.body().isSuccess()) {
                            // The dialog is dismissed on every outcome. Only a body with success
                            // set changes the role locally and refreshes the story.
                            viewMoreBottomSheetDialog.dismiss();
                            story.getProfile().setChannelRole("admin");
                            refreshStory(story);
                            Toast.makeText(context, Utility.getLocalizedString(context, "str_admin_made", R.string.str_admin_made), Toast.LENGTH_SHORT).show();
                        } else {
                            viewMoreBottomSheetDialog.dismiss();
                            Toast.makeText(context, Utility.getLocalizedString(context, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<JobResponse> call, Throwable t) {
                    try {
                        viewMoreBottomSheetDialog.dismiss();
                        Toast.makeText(context, Utility.getLocalizedString(context, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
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
     * Most images shown in a card's grid; larger sets show a "+N" count over the last tile.
     */
    private static final int MAX_GRID_COUNT = 5;
    /**
     * Delay in milliseconds between automatic banner page advances.
     */
    private static final int BANNER_DELAY = 3500;
    /**
     * Marks that no position is selected.
     */
    private static final int NO_SELECTION = -1;
    public ProxyStoryListAdapter proxyStoryListAdapter;

    public void bindMediaGrid(PublishedStoryItemBinding publishedStoryItemBinding, int size,
                               ArrayList<Media> medias, Story story) {
        // Each case reads medias by index, so medias must hold at least min(size, 5) items. A
        // shorter list throws, is logged below, and leaves the remaining tiles of that case
        // unbound.
        try {
            switch (size) {
                case 2:
                    publishedStoryItemBinding.storyCard.findViewById(R.id.just_2_img).setVisibility(View.VISIBLE);
                    publishedStoryItemBinding.storyCard.findViewById(R.id.one_2).setTag(R.id.media_layout, medias.get(0).getId());
                    publishedStoryItemBinding.storyCard.findViewById(R.id.two_2).setTag(R.id.media_layout, medias.get(1).getId());
                    loadImage(medias.get(0), (AppCompatImageView) publishedStoryItemBinding.storyCard.findViewById(R.id.one_2), story, 0);
                    loadImage(medias.get(1), (AppCompatImageView) publishedStoryItemBinding.storyCard.findViewById(R.id.two_2), story, 0);
                    break;
                case 3:
                    publishedStoryItemBinding.storyCard.findViewById(R.id.just_3_img).setVisibility(View.VISIBLE);
                    publishedStoryItemBinding.storyCard.findViewById(R.id.one_3).setTag(R.id.media_layout, medias.get(0).getId());
                    publishedStoryItemBinding.storyCard.findViewById(R.id.two_3).setTag(R.id.media_layout, medias.get(1).getId());
                    publishedStoryItemBinding.storyCard.findViewById(R.id.three_3).setTag(R.id.media_layout, medias.get(2).getId());
                    loadImage(medias.get(0), (AppCompatImageView) publishedStoryItemBinding.storyCard.findViewById(R.id.one_3), story, 0);
                    loadImage(medias.get(1), (AppCompatImageView) publishedStoryItemBinding.storyCard.findViewById(R.id.two_3), story, 0);
                    loadImage(medias.get(2), (AppCompatImageView) publishedStoryItemBinding.storyCard.findViewById(R.id.three_3), story, 0);
                    break;
                case 4:
                    publishedStoryItemBinding.storyCard.findViewById(R.id.just_4_img).setVisibility(View.VISIBLE);
                    publishedStoryItemBinding.storyCard.findViewById(R.id.one_4).setTag(R.id.media_layout, medias.get(0).getId());
                    publishedStoryItemBinding.storyCard.findViewById(R.id.two_4).setTag(R.id.media_layout, medias.get(1).getId());
                    publishedStoryItemBinding.storyCard.findViewById(R.id.three_4).setTag(R.id.media_layout, medias.get(2).getId());
                    publishedStoryItemBinding.storyCard.findViewById(R.id.four_4).setTag(R.id.media_layout, medias.get(3).getId());
                    loadImage(medias.get(0), (AppCompatImageView) publishedStoryItemBinding.storyCard.findViewById(R.id.one_4), story, 0);
                    loadImage(medias.get(1), (AppCompatImageView) publishedStoryItemBinding.storyCard.findViewById(R.id.two_4), story, 0);
                    loadImage(medias.get(2), (AppCompatImageView) publishedStoryItemBinding.storyCard.findViewById(R.id.three_4), story, 0);
                    loadImage(medias.get(3), (AppCompatImageView) publishedStoryItemBinding.storyCard.findViewById(R.id.four_4), story, 0);
                    break;
                case 5:
                    publishedStoryItemBinding.storyCard.findViewById(R.id.just_5_img).setVisibility(View.VISIBLE);
                    // Case 5 and default share the just_5_img views. A recycled card last bound
                    // with more than five images would otherwise keep its overlay and "+N" label.
                    publishedStoryItemBinding.storyCard.findViewById(R.id.alpha_5).setVisibility(View.GONE);
                    publishedStoryItemBinding.storyCard.findViewById(R.id.extra_count).setVisibility(View.GONE);
                    publishedStoryItemBinding.storyCard.findViewById(R.id.one_5).setTag(R.id.media_layout, medias.get(0).getId());
                    publishedStoryItemBinding.storyCard.findViewById(R.id.two_5).setTag(R.id.media_layout, medias.get(1).getId());
                    publishedStoryItemBinding.storyCard.findViewById(R.id.three_5).setTag(R.id.media_layout, medias.get(2).getId());
                    publishedStoryItemBinding.storyCard.findViewById(R.id.four_5).setTag(R.id.media_layout, medias.get(3).getId());
                    publishedStoryItemBinding.storyCard.findViewById(R.id.five_5).setTag(R.id.media_layout, medias.get(4).getId());
                    loadImage(medias.get(0), (AppCompatImageView) publishedStoryItemBinding.storyCard.findViewById(R.id.one_5), story, 0);
                    loadImage(medias.get(1), (AppCompatImageView) publishedStoryItemBinding.storyCard.findViewById(R.id.two_5), story, 0);
                    loadImage(medias.get(2), (AppCompatImageView) publishedStoryItemBinding.storyCard.findViewById(R.id.three_5), story, 0);
                    loadImage(medias.get(3), (AppCompatImageView) publishedStoryItemBinding.storyCard.findViewById(R.id.four_5), story, 0);
                    loadImage(medias.get(4), (AppCompatImageView) publishedStoryItemBinding.storyCard.findViewById(R.id.five_5), story, 0);
                    break;
                default:
                    // Sizes above MAX_GRID_COUNT reuse the five-tile layout and show the hidden
                    // count on the overlay. For example, size 8 shows the first five images and
                    // "+3".
                    publishedStoryItemBinding.storyCard.findViewById(R.id.just_5_img).setVisibility(View.VISIBLE);
                    publishedStoryItemBinding.storyCard.findViewById(R.id.alpha_5).setVisibility(View.VISIBLE);
                    publishedStoryItemBinding.storyCard.findViewById(R.id.extra_count).setVisibility(View.VISIBLE);
                    ((AppCompatTextView) publishedStoryItemBinding.storyCard.findViewById(R.id.extra_count)).setText("+" + (size - MAX_GRID_COUNT));
                    publishedStoryItemBinding.storyCard.findViewById(R.id.one_5).setTag(R.id.media_layout, medias.get(0).getId());
                    publishedStoryItemBinding.storyCard.findViewById(R.id.two_5).setTag(R.id.media_layout, medias.get(1).getId());
                    publishedStoryItemBinding.storyCard.findViewById(R.id.three_5).setTag(R.id.media_layout, medias.get(2).getId());
                    publishedStoryItemBinding.storyCard.findViewById(R.id.four_5).setTag(R.id.media_layout, medias.get(3).getId());
                    publishedStoryItemBinding.storyCard.findViewById(R.id.five_5).setTag(R.id.media_layout, medias.get(4).getId());
                    loadImage(medias.get(0), (AppCompatImageView) publishedStoryItemBinding.storyCard.findViewById(R.id.one_5), story, 0);
                    loadImage(medias.get(1), (AppCompatImageView) publishedStoryItemBinding.storyCard.findViewById(R.id.two_5), story, 0);
                    loadImage(medias.get(2), (AppCompatImageView) publishedStoryItemBinding.storyCard.findViewById(R.id.three_5), story, 0);
                    loadImage(medias.get(3), (AppCompatImageView) publishedStoryItemBinding.storyCard.findViewById(R.id.four_5), story, 0);
                    loadImage(medias.get(4), (AppCompatImageView) publishedStoryItemBinding.storyCard.findViewById(R.id.five_5), story, 0);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts automatic paging for a banner pager. The first advance comes after 2 seconds, and
     * after that each page change schedules the next advance.
     */
    public final void setupPagerAutoScroll(InfoPagerViewHolder holder, int pageCount) {
        try {
            holder.infoPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                // Moves to the next page, wrapping back to the first one after the last
                public static void scrollToNext(int position, int pageCount, InfoPagerViewHolder holder) throws Exception {
                    // Wraps at the end: with pageCount 3, position 0 goes to 1, 1 goes to 2, and 2
                    // goes back to 0. A position past lastIndex, or a pageCount of 0, moves
                    // nothing.
                    int lastIndex = pageCount - 1;
                    try {
                        if (position < lastIndex) {
                            holder.infoPager.setCurrentItem(position + 1, true);
                        } else if (position == lastIndex) {
                            holder.infoPager.setCurrentItem(0, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    try {
                        // The old holder is disposed and a fresh one created before the new delay
                        // is added. Each page change then restarts the BANNER_DELAY wait instead
                        // of queueing another advance beside an earlier one.
                        StoryListAdapter.getAvatarRequest(StoryListAdapter.this).dispose();
                        StoryListAdapter.setAvatarRequest(StoryListAdapter.this, new CompositeDisposable());
                        io.reactivex.disposables.Disposable disposable = io.reactivex.Completable.timer(BANNER_DELAY, TimeUnit.MILLISECONDS)
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(() -> scrollToNext(position, pageCount, holder));
                        StoryListAdapter.getAvatarRequest(StoryListAdapter.this).add(disposable);
                        // The indicator is 1-based, so position 0 of 4 pages shows as page 1.
                        Commons.INSTANCE.setPageIndicator(position + 1, pageCount, holder.indicatorLayout);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // The first advance waits 2 seconds, not BANNER_DELAY. It is held in audioDisposable,
            // apart from the handle that page changes reset.
            io.reactivex.disposables.Disposable firstDisposable = io.reactivex.Completable.timer(2L, TimeUnit.SECONDS)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(() -> advanceInfoPager(holder, pageCount));
            try {
                audioDisposable.dispose();
                audioDisposable = new CompositeDisposable();
                audioDisposable.add(firstDisposable);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void replaceText(String channelId, String deffered) {
        try {
            // Every story whose channel id matches is updated and redrawn, not only the first.
            // Stories without channel info or a share object are skipped.
            for (Story story : stories) {
                if (story.getChannelInfo() != null && story.getChannelInfo().getChannelShare() != null) {
                    String id = Utility.getChannelIdFromDeeplink(story.getChannelInfo());
                    if (!TextUtils.isEmpty(id)) {
                        if (id.equals(channelId)) {
                            story.getChannelInfo().getChannelShare().setGenerated(true);
                            story.getChannelInfo().getChannelShare().setDeferredDeeplink(deffered);
                            notifyItemChanged(stories.indexOf(story));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void closeJob(Story story, androidx.appcompat.app.AlertDialog alertDialog, Context context) {
        try {
            CloseJobRequest closeJobRequest = new CloseJobRequest();
            JobAttributes jobAttributes = new JobAttributes();
            jobAttributes.setJobStatus("closed");
            closeJobRequest.setInfoAttributes(jobAttributes);
            // A Retrofit Call can be executed only once, so the call is cloned before it is
            // enqueued.
            circleService.closeJobStory(story.getStoryID(), closeJobRequest).clone().enqueue(new Callback<CreateResponse>() {
                @Override
                public void onResponse(Call<CreateResponse> call, Response<CreateResponse> response) {
                    try {
                        // The dialog is dismissed first on both success and failure, so it does
                        // not stay open after a response.
                        if (alertDialog != null && alertDialog.isShowing())
                            alertDialog.dismiss();
                        // A null body or an isSuccess of false counts as failure and only shows
                        // the retry toast.
                        if (response.body() != null && response.body().isSuccess()) {
                            // The local status update has its own try, so a failure there still
                            // lets the broadcast and the follow-up call run.
                            try {
                                story.getPolishedInfoAttributes().setJobStatus("closed");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Intent intent = new Intent("close_job_status");
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("story", story);
                            intent.putExtras(bundle);
                            context.sendBroadcast(intent);
                            StoryListAdapter.invokeStoryContext(StoryListAdapter.this, context);
                        } else {
                            Toast.makeText(context, Utility.getLocalizedString(context, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<CreateResponse> call, Throwable throwable) {
                    try {
                        if (alertDialog != null && alertDialog.isShowing())
                            alertDialog.dismiss();
                        Toast.makeText(context, Utility.getLocalizedString(context, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadImageWithPlaceholder(Media media, AppCompatImageView imageView, Story story) {
        com.bumptech.glide.request.transition.DrawableCrossFadeFactory options = new com.bumptech.glide.request.transition.DrawableCrossFadeFactory.Builder()
                .setCrossFadeEnabled(true)
                .build();

        // Width and height stay 0 when the media has no image info, so the placeholder is then
        // sized 0 by 0.
        int width = 0, height = 0;
        if (media.getImageInfo() != null) {
            width = media.getImageInfo().getImageWidth();
            height = media.getImageInfo().getImageHeight();
        }


        // The bound 4 must equal the length of cardColors. Adding a color without changing it
        // leaves the new color unused, and removing one can throw.
        int rnd = new Random().nextInt(4);

        GradientDrawable gradientDrawable = new GradientDrawable();

        gradientDrawable.setColor(Color.parseColor(cardColors[rnd]));
        gradientDrawable.setSize(width, height);

        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(gradientDrawable);
        boolean imgAvailable = !TextUtils.isEmpty(media.getUrl());
        if(imgAvailable){
            RequestBuilder<Drawable> requestBuilder1 = Glide.with(context).load(media.getUrl());

            requestBuilder1.transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(options)).override(width,height)
                    .thumbnail(requestBuilder)
                    .priority(Priority.LOW)
                    .error(gradientDrawable)
                    .into(imageView);
        }
        else {
            Glide.with(context).load(gradientDrawable).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(options)).override(width,height).into(imageView);
        }
    }


    public final void setFirstContentFlag(Story story, boolean flag){
        // Only the first content carries the flag; null or empty contents leave the story
        // unchanged.
        if(story.getContents() != null && story.getContents().size() > 0)
            story.getContents().get(0).setContentFlag(flag);
    }

    /**
     * Despite the name, this replaces the story with the same id, or fills the last view type 84
     * slot, or inserts at the top; it never takes a story out.
     */
    @Override
    public void removeStory(Story str) {
        try {
            // A story with an empty id changes nothing in the list; only the hand animation is
            // hidden.
            if (!TextUtils.isEmpty(str.getStoryID())) {
                boolean isUpdated = false;
                int index = 0;
                try {
                    // Any selection is cleared before the list is changed, and a failure here does
                    // not stop the update.
                    clearSelection();
                }catch (Exception e) {
                    e.printStackTrace();
                }
                for (Story story : stories) {
                    // Stories with empty ids are skipped, and the loop stops at the first id
                    // match.
                    if (!TextUtils.isEmpty(story.getStoryID())) {
                        if (story.getStoryID().equals(str.getStoryID())) {
                            index = stories.indexOf(story);
                            isUpdated = true;
                            Log.d("3rc3fr: ", "inside find and update str.getStoryID(): " + story.getStoryID());
                            Log.d("3rc3fr: ", "inside find and update story.getStoryID(): " + str.getStoryID());
                            Log.d("3rc3fr: ", "inside find and update index: " + index);
                            break;
                        }
                    }
                }
                if(isUpdated){
                    try {
                        // Only a replacement of a matched story sends the scroll-to-top broadcast.
                        Intent intent = new Intent("scroll_app_bar_to_top");
                        context.sendBroadcast(intent);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        stories.set(index, str);
                        notifyItemChanged(index);
                        scrollToPosition(index);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else {
                    boolean isUpdated2 = false;
                    int index2 = 0;
                    // The last story of view type 84 gets replaced, if there is one
                    try {
                        for (Story story: stories) {
                            if (story.getViewType()!= null && story.getViewType()== 84){
                                index2 = stories.indexOf(story);
                                isUpdated2 = true;
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    if (isUpdated2) {
                        stories.set(index2, str);
                        notifyItemChanged(index2);
                    }
                    else {
                        try {
                            // A story with no id match and no view
                            // type 84 slot is inserted at the top of the list.
                            stories.add(0, str);
                            notifyItemInserted(0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            hideHandAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void collapseView(final View view) {
        final int initialHeight = view.getMeasuredHeight();

        Animation a = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                // At the end the view is set GONE rather than left at height 0.
                if (interpolatedTime == 1) {
                    view.setVisibility(View.GONE);
                } else {
                    // Height shrinks linearly from initialHeight; for example, 300 px becomes 150
                    // px at time 0.5.
                    view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // 1dp/ms
        a.setDuration((int) (initialHeight / view.getContext().getResources().getDisplayMetrics().density));
        view.startAnimation(a);
    }

    public final void updateFollowState(Story story, boolean followsWriter, String publisherId) {
        try {
            // Both branches send the same request shape for the same profile and differ only in
            // the action. They send "followers" to follow, and "unfollow" when the writer is
            // already followed.
            if (!followsWriter) {
                news.circle.circle.repository.networking.model.activity.Action followAction = new news.circle.circle.repository.networking.model.activity.Action();
                followAction.setValue("followers");

                ActivityRequest activityRequest = new ActivityRequest();
                activityRequest.setAction(followAction);

                ActivityObject followActivityObject = new ActivityObject();
                followActivityObject.setType("profiles");
                // The request carries only the first underscore segment of publisherId, while the
                // result handlers get the full publisherId.
                followActivityObject.setValue(Utility.firstUnderscoreSegment(publisherId));

                activityRequest.setObject(followActivityObject);

                circleService.createActivityObservable(activityRequest)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(activityResponse -> {
                            onFollowSuccess(story, publisherId, activityResponse);
                        }, throwable -> {
                            onFollowError(story, throwable);
                        });
            } else {
                news.circle.circle.repository.networking.model.activity.Action followAction = new news.circle.circle.repository.networking.model.activity.Action();
                followAction.setValue("unfollow");

                ActivityRequest activityRequest = new ActivityRequest();
                activityRequest.setAction(followAction);

                ActivityObject followActivityObject = new ActivityObject();
                followActivityObject.setType("profiles");
                followActivityObject.setValue(Utility.firstUnderscoreSegment(publisherId));

                activityRequest.setObject(followActivityObject);

                circleService.createActivityObservable(activityRequest)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(activityResponse -> {
                            onUnfollowSuccess(story, publisherId, activityResponse);
                        }, throwable -> {
                            onUnfollowError(story, throwable);
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws upload state on a creation card. isPendingChild picks the body widgets, otherwise the
     * title widgets. Only the status "uploading" shows the progress card; any other status shows
     * the failed layout instead. A null status throws inside the try and is only printed, so the
     * holder keeps what it showed before.
     */
    public void updateUploadProgress(CreationStoryViewHolder holder, Story story, boolean isPendingChild) {
        try {
            if (isPendingChild) {
                if (story.getStatus().equals("uploading")) {
                    holder.bodyUploadingCard.setVisibility(View.VISIBLE);
                    holder.bodyFailedLayout.setVisibility(View.GONE);

                    // The body bar is made visible here because the text and percentage below
                    // depend on it, while the indeterminate spinner is hidden.
                    holder.bodyProgressBar.setVisibility(View.VISIBLE);
                    holder.bodyIndeterminateProgress.setVisibility(View.GONE);
                    // Video template stories show the publishing text while waiting, and all other
                    // layouts show the processing text. The percentage rules are the same for
                    // both.
                    if ("video_template".equals(story.getLayout())) {
                        if(story.getProgress()!=null){
                            // Zero and 100 both give an indeterminate bar with an empty
                            // percentage. Only 1 to 99 show a number, for example 42 sets the bar
                            // to 42 and the text to "42%".
                            if(story.getProgress() == 0||story.getProgress()== 100){
                                // Every branch sets the text, the indeterminate flag and the
                                // percentage, so nothing from a previously bound story stays on a
                                // reused holder.
                                holder.bodyUploadingText.setText(Utility.getLocalizedString(context, "str_video_publishing", R.string.str_video_publishing));
                                holder.bodyProgressBar.setIndeterminate(true);
                                holder.bodyPercentage.setText("");
                            }else{
                                holder.bodyUploadingText.setText(Utility.getLocalizedString(context,"str_uploading_media", R.string.str_uploading_media));
                                holder.bodyProgressBar.setIndeterminate(false);
                                holder.bodyProgressBar.setProgress(story.getProgress());
                                holder.bodyPercentage.setText(story.getProgress()+"%");
                            }
                        }else{
                            holder.bodyUploadingText.setText(Utility.getLocalizedString(context, "str_video_publishing", R.string.str_video_publishing));
                            holder.bodyProgressBar.setIndeterminate(true);
                            holder.bodyPercentage.setText("");
                        }
                    } else {
                        if (story.getProgress()!=null) {
                            if(story.getProgress() == 0||story.getProgress()== 100){
                                holder.bodyUploadingText.setText(Utility.getLocalizedString(context,"str_processing_request", R.string.str_processing_request));
                                holder.bodyProgressBar.setIndeterminate(true);
                                holder.bodyPercentage.setText("");
                            }else{
                                holder.bodyUploadingText.setText(Utility.getLocalizedString(context,"str_uploading_media", R.string.str_uploading_media));
                                holder.bodyProgressBar.setIndeterminate(false);
                                holder.bodyProgressBar.setProgress(story.getProgress());
                                holder.bodyPercentage.setText(story.getProgress()+"%");
                            }
                        } else {
                            holder.bodyUploadingText.setText(Utility.getLocalizedString(context,"str_processing_request", R.string.str_processing_request));
                            holder.bodyProgressBar.setIndeterminate(true);
                            holder.bodyPercentage.setText("");
                        }
                    }
                } else {
                    // A status other than "uploading" is treated as failed, and the card is
                    // swapped for the failed layout.
                    holder.bodyUploadingCard.setVisibility(View.GONE);
                    holder.bodyFailedLayout.setVisibility(View.VISIBLE);
                }
            } else {
                if (story.getStatus().equals("uploading")) {
                    holder.titleUploadingCard.setVisibility(View.VISIBLE);
                    holder.titleFailedLayout.setVisibility(View.GONE);
                    // Same progress rules as the body card: null, 0 or 100 is indeterminate, and 1
                    // to 99 shows the number.
                    if (story.getProgress()!=null) {
                        if(story.getProgress() == 0||story.getProgress()== 100){
                            holder.titleUploadingText.setText(Utility.getLocalizedString(context,"str_processing_request", R.string.str_processing_request));
                            holder.titleProgressBar.setIndeterminate(true);
                            holder.titlePercentage.setText("");
                        }else{
                            holder.titleUploadingText.setText(Utility.getLocalizedString(context,"str_uploading_media", R.string.str_uploading_media));
                            holder.titleProgressBar.setIndeterminate(false);
                            holder.titleProgressBar.setProgress(story.getProgress());
                            holder.titlePercentage.setText(story.getProgress()+"%");
                        }
                    } else {
                        holder.titleUploadingText.setText(Utility.getLocalizedString(context,"str_processing_request", R.string.str_processing_request));
                        holder.titleProgressBar.setIndeterminate(true);
                        holder.titlePercentage.setText("");
                    }
                } else {
                    holder.titleUploadingCard.setVisibility(View.GONE);
                    holder.titleFailedLayout.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public List<Story> getStories() {
        return stories;
    }

    /**
     * Marks the story at currentPos as joining, then a second later sends the join request for
     * channelId (ChannelJoinAction), whose reply marks the story joined or clears the mark.
     * currentPos must index this same story in stories. An out-of-range index is caught and
     * printed.
     */
    public void directJoinChannel(Story story, String channelId, Activity activity, int currentPos) {
        try
        {
            Log.d("oiuiio: ", "directJoinChannel called with index: " +currentPos);
            try {
                // Progress 50 is written into the story object itself and put back at the same
                // index, so the row redraws with the joining state at once.
                story.setProgress(50);
                setFirstContentFlag(story,false);
                stories.set(currentPos, story);
                notifyItemChanged(currentPos);
            }catch (Exception e)
            {
                e.printStackTrace();
            }
            // Send the join request after a one second delay, back on the main thread
            io.reactivex.disposables.Disposable disposable1 = io.reactivex.Completable.timer(1L, TimeUnit.SECONDS).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ChannelJoinAction(this, channelId, story, currentPos, activity));
            // The subscription is added to disposables alongside the adapter's other
            // subscriptions.
            disposables.add(disposable1);
        }catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Only installs the uploading-menu callbacks on reportPopupWindow. Showing the window is left
     * to the caller.
     */
    public void showStoryMenu(View v, ReportPopupWindow reportPopupWindow) {
        try {
            reportPopupWindow.setUploadingMenu(new UploadingStoryMenuInterface() {

                @Override
                public void onUploadRetry() {
                    // onUploadRetry goes to the delete confirmation for v, not to a new upload.
                    try {
                        Commons.INSTANCE.confirmDeleteStory(v, null, circleService, context);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onUploadCancel() {
                    try {

                        // onUploadCancel sends the activity-change broadcast first, then opens
                        // CreationActivity with postSource "story_edit".
                        Utility.sendActivityChangeBroadcast(context);
                        Intent creation = new Intent(context, CreationActivity.class);
                        creation.putExtra("postSource", "story_edit");
                        // context may not be an Activity. Android requires FLAG_ACTIVITY_NEW_TASK
                        // to start an activity from a non-activity context.
                        creation.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(creation);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Uses Story.equals through List.indexOf. It returns the first match when a story appears
     * twice, and -1 when it is absent.
     */
    @Override
    public int indexOfStory(Story story) {
        return stories.indexOf(story);
    }

    /**
     * A dispatched story is handled exactly like a shared one.
     */
    @Override
    public void dispatch(Story story) {
        onStoryShared(story);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // position must be a valid index in stories, or get throws before anything is bound.
        Story story = stories.get(position);

        // The keys are set before binding, so a crash inside any bind below is reported with this
        // story's id and layout. Each value is prefixed with logTag, and every bind overwrites the
        // keys from the previous one.
        FirebaseCrashlytics.getInstance().setCustomKey("storyId", logTag + story.getId());
        FirebaseCrashlytics.getInstance().setCustomKey("storyLayout", logTag + story.getLayout());
        // Each view type is bound by its holder, by this adapter or by the proxy adapter
        switch (getItemViewType(position)) {
            // Each cast depends on the holder created for the same view type, and a mismatch
            // throws ClassCastException. A type with no case here leaves the holder unbound.
            case -1: {
                NoItemViewHolder viewHolder = (NoItemViewHolder) holder;
                viewHolder.bindStory(story, context);
            }
            break;
            case -2: {
                EmptyViewHolder viewHolder = (EmptyViewHolder) holder;
                viewHolder.bindStory(story, context);
            }
            break;
            case 4: {
                TitleViewHolder viewHolder = (TitleViewHolder) holder;
                // Title clicks go through a listener built for this story and this adapter.
                viewHolder.bindStory(story, new NewOnClickListener(story,this));
            }
            break;
            case -200: {
                bindDefaultMessage((DefaultViewHolder) holder, story);
            }
            break;
            case 5: {
                bindPostSuggestion((PostSuggestionViewHolder) holder, story);
            }
            break;
            case 7: {
                bindPollViewHolder((PollViewHolder) holder, story);
            }
            break;
            case 6: {
                bindOption((OptionViewHolder) holder, story);
            }
            break;
            case 9: {
                bindFooterViewHolder((FooterViewHolder) holder, story);
            }
            break;
            case 248: {
                bindFbNativeAd((FBNativeAdViewHolder) holder, story);
            }
            break;
            case 16:{
                bindFeedWebView((FeedWebViewHolder) holder,story);
            }break;
            case 10:{
                bindHorizontalViewHolder((HorizontalViewHolder) holder,story);
            }break;
            case 17: {
                ((WeatherViewHolder) holder).initWeatherViewHolder(story,context);
            }break;
            case 24: {
                ((FollowRowViewHolder) holder).bindStory(story);
            }break;

            // The info types from 102 to 107 are bound by proxyAdapter, which must not be null
            // when any of them is shown.
            case 103: {
                proxyAdapter.bindStoryHolder((InfoBuyRentViewHolder) holder,story);
            }break;
            case 104: {
                proxyAdapter.bindViewHolder((InfoDiscountViewHolder) holder,story);
            }
            break;
            case 105: {
                proxyAdapter.bindDonationHolder((InfoDonationViewHolder) holder,story);
            }
            break;
            case 106: {
                proxyAdapter.bindInfoEvents((InfoEventsViewHolder) holder,story);
            }
            break;
            case 107: {
                proxyAdapter.bindBirthdayStory((InfoBirthdayViewHolder) holder,story);
            }
            break;
            case 102: {
                proxyAdapter.bindJobStory((InfoJobsViewHolder) holder,story);
            }
            break;
            case 23: {
                ((TopicPickerViewHolder) holder).bindStory(story, context);
            }
            break;
            case 108:{
                bindInfoPagerViewHolder((InfoPagerViewHolder) holder, story);
            }break;
            case 242 :{
                bindProfileCircle((ProfileCirclesViewHolder) holder, story);
            }break;
            case 244 :{
                bindProfileCircle((ProfileCircleInnerViewholder) holder, story);
            }break;

            case 89: {
                ((OtherCitiesViewHolder) holder).bindStory(story);
            }
            break;
            case 88: {
                // Trending news and end-of-feed holders also receive the adapter position from
                // proxyAdapter's bind call.
                proxyAdapter.bindTrendingNews((JoinNewCircleViewHolder) holder, story,position);
            }
            break;
            case 90: {
                proxyAdapter.bindEndFeedHolder((EndFeedViewHolder) holder, story,position);
            }
            break;
            // Creation cards are bound by proxyAdapter. Their upload state is drawn by
            // updateUploadProgress.
            case 112: {
                proxyAdapter.bindCreationStory((CreationStoryViewHolder) holder, story);
            }
            break;
            case 36: {
                ((PromptCardViewHolder) holder).bind(story);
            }
            break;
            case 38: {
                ((NotificationActivityViewHolder) holder).bindStory(story);
            }
            break;
            case 39: {
                ((NotificationCommunicationViewHolder) holder).bindStory(story);
            }
            break;

            case 232 :{

                bindCircleStory((CircleListViewHolder) holder,story);
            }break;

            case 256: {
                bindNewActivity((NotifNewActivityViewHolder) holder,story);
            }
            break;
            case 250: {
                bindPopularNotifViewHolder((PopularNotifViewHolder) holder, story);
            }
            break;
            case 252: {
                bindNotifBig((NotifCommunicBigViewHolder) holder, story);
            }
            break;
            case 254: {
                bindNotifSmall((NotifCommunicSmallViewHolder) holder, story);
            }
            break;
            // The quiz holder is given proxyAdapter itself rather than this adapter.
            case 30: {
                ((QuizViewHolder) holder).bindStory(story, proxyAdapter);
            }
            break;

            case 218: {
                bindJobSearch((JobSearchViewHolder) holder, story);
            }
            break;
            // Types 220 and 224 share JobSearchNudgeViewHolder but go through different bind
            // methods.
            case 220: {
                bindJobNudgeSimple((JobSearchNudgeViewHolder) holder,story);
            }
            break;
            case 224: {
                bindJobNudge((JobSearchNudgeViewHolder) holder,story);
            }
            break;
            case 222: {
                bindOtherJobs((OtherJobsViewHolder) holder,story);

            }
            break;
            // Types 226 and 122 are bound identically as channel members.
            case 226:
            case 122: {
                bindChannelMember((ChannelMemberViewHolder) holder,story);
            }
            break;
            case 228: {
                bindChannelMessage((ChannelMessageViewHolder) holder,story);
            }
            break;
            case 230: {
                bindChannelHeadline((ChannelHeadlineViewHolder) holder,story);
            }
            break;
            case 234: {
                bindTextMessage((TextMessageViewHolder) holder,story);
            }
            break;
            case 31: {
                ((ActionButtonViewHolder) holder).bindStory(story);
            }
            break;
            case 236: {
                bindExploreChannel((ExploreChannelViewHolder) holder,story);
            }
            break;
            case 238: {
                bindUserEducation((UserEducationViewHolder) holder,story);
            }
            break;
            case 240: {
                bindSingleChannel((SingleChannelViewHolder) holder, story);
            }
            break;
            case 109: {
                ((FollowCardViewHolder) holder).bindStory(story);
            }
            break;
            case 110: {
                ((FollowListViewHolder) holder).bind(story);
            }
            break;
            case 29: {
                ((CarouselViewHolder) holder).bindStory(story);
            }
            break;
            case 113: {
                proxyAdapter.bindPublishedStory((PublishedStoryViewHolder) holder, story);
            }break;
            case 246:{
                bindTrendingCircle((TrendingCircleViewHolder) holder,story);
            }break;
            case 37 : {
                ((AdViewHolder)holder).bindAd(story);
            }break;
            case -525 : {
                ((EmptyTehsilHolder)holder).bindStory(story);
            }break;
            case 26 : {
                ((InfoViewHolder)holder).bindStory(story);
            }break;
            case 216 : {
                bindActionButton((ActionButtonTehsilViewHolder) holder, story);
            }
            break;
            case 27 : {
                ((VideoSuggestionViewHolder)holder).bind(story);
            }break;
            case 28 : {
                ((ExploreViewHolder)holder).bindStory(story,context,position);
            }break;
            case 258 : {
                bindSearchStory((CircleSearchViewHolder) holder, story);
            }break;
            case 260 : {
                bindHomeSearchViewHolder((HomeSearchViewHolder) holder, story);
            }break;
            case 33 : {
                ((HoroscopeViewHolder)holder).bind(story);
            }break;
            case 34 : {
                ((HoroscopeDetailedViewHolder)holder).bind(story);
            }break;
            case 35 : {
                ((HoroscopeCardViewHolder)holder).bind(story);
            }break;
            case 32: {
                ((HoroscopeFormViewHolder)holder).bind(story,context);
            }break;

            // Gamification cases
            case 119:{
                ((GamificationEducationViewHolder)holder).bindStory(story,position);
            }break;
            case 114:{
                ((GamificationRulesTextViewHolder)holder).bind(story,position);
            }break;
            case 115:{
                ((GamificationActivityViewHolder)holder).bindStory(story,position);
            }break;
            case 117:{
                ((GamificationFeedItemViewHolder)holder).bindStory(story,position);
            }break;
            case 116:{
                ((GamificationCarouselViewHolder)holder).bindStory(story,position);
            }break;
            case 118:{
                ((GamificationRuleItemViewHolder)holder).bind(story,position);
            }break;

            // Login Feed cases
            case 120:{
                ((LoginFeedItemViewHolder)holder).bindStory(story,position);
            }
            break;
            case 123 : {
                ((TrendingTagViewHolder)holder).bindStory(story);
            }
            break;
            case 124 : {
                ((TrendingTagSelection)holder).bind(story);
            }
            break;
            case 125 : {
                ((TrendingTagSelectionHorizontal)holder).bind(story);
            }
            break;
        }
    }

    /**
     * Redraws only the first row equal to story. A story not in the list is ignored.
     */
    public void refreshStory(Story story) {
        try {
            int position = stories.indexOf(story);
            if (position != -1)
                notifyItemChanged(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public boolean enabled;

    /**
     * Fills one story's header and footer. Rows are reused, so every element's visibility is set
     * on every path; otherwise a previous story's badge, tick or footer would show. Any exception
     * stops binding partway and is only logged.
     */
    public void bindStoryHeader(Story story, LinearLayoutCompat oHeader) {
        try {
            oHeader.findViewById(R.id.flex_box).setVisibility(View.GONE);
            LinearLayoutCompat header = oHeader.findViewById(R.id.non_sequence_top_linear);
            FlexboxLayout footer = oHeader.findViewById(R.id.non_sequence_flex);

            // The footer is forced visible first because a reused row may have hidden it; it is
            // hidden again only if all three footer fields turn out empty.
            footer.setVisibility(View.VISIBLE);
            header.setVisibility(View.VISIBLE);

            AppCompatTextView cName = header.findViewById(R.id.cName);
            AppCompatImageView cTick = header.findViewById(R.id.profileTick);
            LinearLayoutCompat cRoleLayout = header.findViewById(R.id.cRoleLayout);
            AppCompatTextView cRoleLabel = header.findViewById(R.id.cRoleLabel);
            LinearLayoutCompat cBadgeLayout = header.findViewById(R.id.cBadgeLayout);
            AppCompatImageView cBadgeIcon = header.findViewById(R.id.cBadgeIcon);
            AppCompatTextView cBadgeLabel = header.findViewById(R.id.cBadgeLabel);

            AppCompatTextView ncLocality = footer.findViewById(R.id.ncLocality);
            AppCompatTextView ncChannel = footer.findViewById(R.id.ncChannel);
            AppCompatTextView ncTime = footer.findViewById(R.id.ncTime);

            Profile profile = story.getProfile();

            cName.setText(Utility.getProfileDisplayName(profile));
            cName.setVisibility(View.VISIBLE);

            // The tick needs all four: a profile, verified, a non-null badge and the story's own
            // show-verified flag.
            if(profile != null && profile.isVerified() && profile.getBadge() != null && story.isShowVerified()) {
                cTick.setVisibility(View.VISIBLE);
                Commons.INSTANCE.loadBlueTick(cTick, profile.getVerificationImageUrl());
            } else cTick.setVisibility(View.GONE);

            List<CreatorReward> rewards = story.getCreatorRewards();
            // A null or empty list hides both pills. One reward goes into either the badge or the
            // role pill. Two or more fill both pills from the first two rewards, and any further
            // rewards are ignored.
            if(rewards != null && rewards.size() > 0) {
                if(rewards.size() == 1) {
                    CreatorReward reward = rewards.get(0);
                    // A single reward with a deeplink becomes the clickable badge with an icon.
                    // Without a deeplink it is shown as a plain role label.
                    if(!TextUtils.isEmpty(reward.getDeeplink())) {
                        cBadgeLayout.setVisibility(View.VISIBLE);
                        cRoleLayout.setVisibility(View.GONE);

                        if(!TextUtils.isEmpty(reward.getIcon())) {
                            cBadgeIcon.setVisibility(View.VISIBLE);
                            Glide.with(cBadgeIcon)
                                    .load(reward.getIcon())
                                    .priority(Priority.HIGH)
                                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                                    .into(cBadgeIcon);
                        } else cBadgeIcon.setVisibility(View.GONE);

                        cBadgeLabel.setText(reward.getLabel());
                        // A null or malformed colour string makes Color.parseColor throw, as does
                        // a background that is not a GradientDrawable. The text colour may already
                        // be set when that happens, so the catch resets text, stroke and fill
                        // together to fixed fallback colours.
                        try {
                            cBadgeLabel.setTextColor(Color.parseColor(reward.getOutlineColor()));
                            GradientDrawable drawable = (GradientDrawable) cBadgeLayout.getBackground();
                            // The 0.5dp stroke is converted to pixels for this screen's density.
                            drawable.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor(reward.getOutlineColor()));
                            drawable.setColor(Color.parseColor(reward.getBackgroundColor()));
                        } catch (Exception e) {
                            e.printStackTrace();
                            cBadgeLabel.setTextColor(Color.parseColor("#777777"));
                            GradientDrawable drawable = (GradientDrawable) cBadgeLayout.getBackground();
                            drawable.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor("#777777"));
                            drawable.setColor(Color.parseColor("#FFFFFF"));
                        }

                        cBadgeLayout.setOnClickListener(v -> {
                            handleContributorBadgeClick(story, reward, v);
                        });
                    } else {
                        cBadgeLayout.setVisibility(View.GONE);
                        cRoleLayout.setVisibility(View.VISIBLE);
                        cRoleLabel.setText(reward.getLabel());
                        try {
                            cRoleLabel.setTextColor(Color.parseColor(reward.getOutlineColor()));
                            GradientDrawable drawable = (GradientDrawable) cRoleLayout.getBackground();
                            drawable.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor(reward.getOutlineColor()));
                            drawable.setColor(Color.parseColor(reward.getBackgroundColor()));
                        } catch (Exception e) {
                            e.printStackTrace();
                            cRoleLabel.setTextColor(Color.parseColor("#777777"));
                            GradientDrawable drawable = (GradientDrawable) cRoleLayout.getBackground();
                            drawable.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor("#777777"));
                            drawable.setColor(Color.parseColor("#FFFFFF"));
                        }
                    }
                } else {
                    // With several rewards the first always fills the badge, even without a
                    // deeplink, and the second always fills the role pill.
                    CreatorReward reward1 = rewards.get(0);
                    CreatorReward reward2 = rewards.get(1);

                    cBadgeLayout.setVisibility(View.VISIBLE);
                    cRoleLayout.setVisibility(View.VISIBLE);

                    if(!TextUtils.isEmpty(reward1.getIcon())) {
                        cBadgeIcon.setVisibility(View.VISIBLE);
                        Glide.with(cBadgeIcon)
                                .load(reward1.getIcon())
                                .priority(Priority.HIGH)
                                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                                .into(cBadgeIcon);
                    } else cBadgeIcon.setVisibility(View.GONE);

                    cBadgeLabel.setText(reward1.getLabel());
                    try {
                        cBadgeLabel.setTextColor(Color.parseColor(reward1.getOutlineColor()));
                        GradientDrawable drawable = (GradientDrawable) cBadgeLayout.getBackground();
                        drawable.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor(reward1.getOutlineColor()));
                        drawable.setColor(Color.parseColor(reward1.getBackgroundColor()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        cBadgeLabel.setTextColor(Color.parseColor("#777777"));
                        GradientDrawable drawable = (GradientDrawable) cBadgeLayout.getBackground();
                        drawable.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor("#777777"));
                        drawable.setColor(Color.parseColor("#FFFFFF"));
                    }

                    // This branch calls trackContributorBadgeClick, not the
                    // handleContributorBadgeClick used for a single reward.
                    cBadgeLayout.setOnClickListener(v -> {
                        trackContributorBadgeClick(story, reward1, v);
                    });

                    cRoleLabel.setText(reward2.getLabel());
                    try {
                        cRoleLabel.setTextColor(Color.parseColor(reward2.getOutlineColor()));
                        GradientDrawable drawable = (GradientDrawable) cRoleLayout.getBackground();
                        drawable.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor(reward2.getOutlineColor()));
                        drawable.setColor(Color.parseColor(reward2.getBackgroundColor()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        cRoleLabel.setTextColor(Color.parseColor("#777777"));
                        GradientDrawable drawable = (GradientDrawable) cRoleLayout.getBackground();
                        drawable.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor("#777777"));
                        drawable.setColor(Color.parseColor("#FFFFFF"));
                    }
                }
            } else {
                cBadgeLayout.setVisibility(View.GONE);
                cRoleLayout.setVisibility(View.GONE);
            }

            ChannelInfo channelInfo = story.getChannelInfo();
            if(channelInfo != null) {
                if(!TextUtils.isEmpty(channelInfo.getName())) {
                    ncChannel.setText(channelInfo.getName());
                    ncChannel.setVisibility(View.VISIBLE);
                } else ncChannel.setVisibility(View.GONE);
            } else ncChannel.setVisibility(View.GONE);

            boolean hasLocality = ViewUtils.hasStoryLocality(story);
            boolean hasSortDate = ViewUtils.hasSortDate(story);

            if(hasLocality) {
                ncLocality.setVisibility(View.VISIBLE);
                ncLocality.setText(story.getStoryLocality().getTehsil());
            } else ncLocality.setVisibility(View.GONE);

            if(hasSortDate) {
                ncTime.setVisibility(View.VISIBLE);
                ncTime.setText(Utility.getTimeAgo(context, story.getTime().getSortDate().getTime()));

            } else ncTime.setVisibility(View.GONE);

            // This runs after all three footer fields have been set, so it sees their final
            // visibility for this story.
            if(ncChannel.getVisibility() == View.GONE && ncLocality.getVisibility() == View.GONE &&
            ncTime.getVisibility() == View.GONE) {
                footer.setVisibility(View.GONE);
            }

            cName.setOnClickListener(v -> {
                handleStoryAction(story, v);
            });

            ncChannel.setOnClickListener(v -> {
                openChannelStory(story, v);
            });

            ncLocality.setOnClickListener(v -> {
                openLocalityDeeplink(story, v);
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Span size of the row. It falls back to 12 when the story's span is null or the position is
     * out of range.
     */
    @Override
    public int getStoryType(int position) {
        try {
            return stories.get(position).getSpanSize() != null ?
                    stories.get(position).getSpanSize() : 12;
        } catch (Exception e) {e.printStackTrace();}
        return 12;
    }

    /**
     * Expands v from almost zero to its natural height. The parent must already be attached and
     * laid out, because its current width is used to measure v. A parent width of 0 gives the
     * height v would have at zero width.
     */
    public void expand(final View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = v.getMeasuredHeight();

        // v starts 1px tall and is made visible only after measuring, so it grows from near zero
        // without a full-height frame first.
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation()
        {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                // On the last frame the height becomes WRAP_CONTENT, so later content changes can
                // still resize v instead of leaving it at the measured pixel height.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int)(targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                // Returning true tells the framework the animation changes v's bounds, so its
                // parent lays out again on each frame.
                return true;
            }
        };

        // Expansion speed of 1dp/ms
        a.setDuration((int)(targetHeight / v.getContext().getResources().getDisplayMetrics().density));
        // The duration in ms equals the height in dp. For example, 300px at density 2.0 gives 150
        // ms. A measured height of 0 gives a zero-length animation that ends straight at
        // WRAP_CONTENT.
        v.startAnimation(a);
    }

    /**
     * RecyclerView calls this with the value getItemViewType returned for a position, whenever no
     * recycled holder of that type is available. Every branch returns a new holder, so no case
     * falls through into the next one and null is never returned. All setters run before the
     * return, and RecyclerView binds a holder only after this method returns, so dependencies are
     * in place before the first bind.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each layout is inflated against parent so its layout params resolve from the
        // RecyclerView. attachToRoot is false because RecyclerView attaches item views itself, and
        // a view that already has a parent cannot be added again.
        View v;
        // Each view type gets its own layout and holder; unknown types get a blank row.
        switch (viewType) {
            // Uses the same holder class as type 226 but a different layout. A change to
            // ChannelMemberViewHolder affects both types and has to work with both layouts.
            case 122:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_follow_modified, parent, false);
                return new ChannelMemberViewHolder(v);
            case 24:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_follow_row, parent, false);
                FollowRowViewHolder followRowViewHolder = new FollowRowViewHolder(v);
                followRowViewHolder.setRequestManager(glideRequestManager);
                followRowViewHolder.setCircleService(circleService);
                followRowViewHolder.setClevertapUtils(clevertapUtils);
                followRowViewHolder.setCardClickListener(cardClickListener);
                followRowViewHolder.setClevertapRepository(clevertapRepository);
                return followRowViewHolder;
            // The follow card and follow list holders (109, 110) receive actionListener. The
            // follow row holder (24) receives cardClickListener instead.
            case 109:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_followers_influencer, parent, false);
                FollowCardViewHolder followCardViewHolder = new FollowCardViewHolder(v);
                followCardViewHolder.setRequestManager(glideRequestManager);
                followCardViewHolder.setCircleService(circleService);
                followCardViewHolder.setClevertapUtils(clevertapUtils);
                followCardViewHolder.setActionListener(actionListener);
                followCardViewHolder.setClevertapRepository(clevertapRepository);
                return followCardViewHolder;
            case 110:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_feed_follow, parent, false);
                FollowListViewHolder followListViewHolder = new FollowListViewHolder(v);
                followListViewHolder.setRequestManager(glideRequestManager);
                followListViewHolder.setCircleService(circleService);
                followListViewHolder.setClevertapUtils(clevertapUtils);
                followListViewHolder.setActionListener(actionListener);
                followListViewHolder.setClevertapRepository(clevertapRepository);
                return followListViewHolder;
            case 29:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_carousel, parent, false);
                // The carousel holder is given the parent's context, not the adapter's context
                // field.
                CarouselViewHolder carouselViewHolder = new CarouselViewHolder(v, parent.getContext());
                carouselViewHolder.setRequestManager(glideRequestManager);
                carouselViewHolder.setClevertapRepository(clevertapRepository);
                carouselViewHolder.setClevertapUtils(clevertapUtils);
                carouselViewHolder.setActionListener(actionListener);
                return carouselViewHolder;
            case 238:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.old_user_education_list_item,parent,false);
                return new UserEducationViewHolder(v);
            case 244:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_circle_inner_list_item, parent, false);
                return new ProfileCircleInnerViewholder(v);
            case 236:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_explore_channel_list, parent, false);
                return new ExploreChannelViewHolder(v);
            // The default branch sits mid-switch, but Java takes it only when no case label equals
            // viewType, so its position changes nothing. Any type without its own case, including
            // a newly introduced one, is shown as an empty row instead of failing.
            default:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_empty, parent, false);
                return new VeryBlankViewHolder(v);
            case 30:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_quiz, parent, false);
                // Receives the adapter itself and the listener in its constructor. It receives
                // stories separately through setupCommentWatcher below.
                QuizViewHolder holder = new QuizViewHolder(v, parent.getContext(), cardClickListener,this);
                holder.setRequestManager(glideRequestManager);
                holder.setCircleService(circleService);
                holder.setClevertapUtils(clevertapUtils);
                holder.setClevertapRepository(clevertapRepository);
                // Gets the list object held in stories right now, not any list assigned later.
                holder.setupCommentWatcher(stories);
                return holder;
            case 33:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_horoscope_picker, parent, false);
                // Every dependency goes through the constructor, and no setter is called
                // afterwards. To change what this holder gets, change the constructor arguments.
                return new HoroscopeViewHolder(v, parent.getContext(), glideRequestManager,circleService, clevertapRepository,clevertapUtils);
            case 26:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_info_picker, parent, false);
                // The info holders (26 and 102 to 108) receive the adapter's context field, not
                // parent.getContext(). The context field must therefore be set before any of these
                // types is first created.
                InfoViewHolder infoViewHolder = new InfoViewHolder(v, context, glideRequestManager,circleService,
                        actionListener, clevertapRepository, clevertapUtils);
                return infoViewHolder;
            case 23:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_topic_picker, parent, false);
                // searchQuery is read once, at construction. Recycled topic picker holders are not
                // given a newer query from here.
                TopicPickerViewHolder topicPickerViewHolder = new TopicPickerViewHolder(v, searchQuery);
                topicPickerViewHolder.setRequestManager(glideRequestManager);
                // The same actionButton instance is handed to every topic picker holder created.
                topicPickerViewHolder.setButton(actionButton);
                topicPickerViewHolder.setCircleService(circleService);
                topicPickerViewHolder.setClevertapUtils(clevertapUtils);
                topicPickerViewHolder.setActionListener(actionListener);
                topicPickerViewHolder.setCardClickListener(cardClickListener);
                topicPickerViewHolder.setClevertapRepository(clevertapRepository);
                return topicPickerViewHolder;
            case 37:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_ad, parent, false);
                AdViewHolder adViewHolder = new AdViewHolder(v);
                adViewHolder.setRequestManager(glideRequestManager);
                adViewHolder.setClevertapRepository(clevertapRepository);
                adViewHolder.setClevertapUtils(clevertapUtils);
                adViewHolder.setCardClickListener(cardClickListener);
                adViewHolder.setActionListener(actionListener);
                adViewHolder.setCircleService(circleService);
                return adViewHolder;
            case 32:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_horoscope_form, parent, false);
                // Receives the adapter itself, in the same way as the prompt card (36), the quiz
                // (30) and the gamification rule holder (118).
                HoroscopeFormViewHolder horoscopeFormsVH = new HoroscopeFormViewHolder(v, this);
                horoscopeFormsVH.setRequestManager(glideRequestManager);
                horoscopeFormsVH.setActionListener(actionListener);
                horoscopeFormsVH.setClevertapRepository(clevertapRepository);
                horoscopeFormsVH.setClevertapUtils(clevertapUtils);
                horoscopeFormsVH.setCircleService(circleService);
                return horoscopeFormsVH;
            case 35:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_horoscope_card, parent, false);
                HoroscopeCardViewHolder horoscopeCardViewHolder = new HoroscopeCardViewHolder(v);
                horoscopeCardViewHolder.setRequestManager(glideRequestManager);
                horoscopeCardViewHolder.setActionListener(actionListener);
                horoscopeCardViewHolder.setClevertapRepository(clevertapRepository);
                horoscopeCardViewHolder.setClevertapUtils(clevertapUtils);
                return horoscopeCardViewHolder;
            case 34:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_horoscope_detailed, parent, false);
                HoroscopeDetailedViewHolder horoscopeDetailedViewHolder = new HoroscopeDetailedViewHolder(v);
                horoscopeDetailedViewHolder.setRequestManager(glideRequestManager);
                horoscopeDetailedViewHolder.setClevertapRepository(clevertapRepository);
                horoscopeDetailedViewHolder.setClevertapUtils(clevertapUtils);
                horoscopeDetailedViewHolder.setCardClickListener(cardClickListener);
                horoscopeDetailedViewHolder.setActionListener(actionListener);
                return horoscopeDetailedViewHolder;
            case 36:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_prompt_card, parent, false);
                PromptCardViewHolder promptCardViewHolder = new PromptCardViewHolder(v, this);
                promptCardViewHolder.setRequestManager(glideRequestManager);
                promptCardViewHolder.setClevertapRepository(clevertapRepository);
                promptCardViewHolder.setClevertapUtils(clevertapUtils);
                promptCardViewHolder.setCardClickListener(cardClickListener);
                promptCardViewHolder.setActionListener(actionListener);
                promptCardViewHolder.setCircleService(circleService);
                return promptCardViewHolder;
            case 6:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_option, parent, false);
                // The holder receives viewType at construction, the same way the poll, footer,
                // weather, empty-list, video suggestion and title holders do.
                return new OptionViewHolder(v, viewType);
            case 7:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_polls, parent, false);
                PollViewHolder pollViewHolder = new PollViewHolder(v, viewType);
                // The poll holder receives only the stories list at creation, and none of the
                // other shared dependencies.
                pollViewHolder.setupCommentInput(stories);
                return pollViewHolder;

            case 9:
                // Types 9 and 3 share FooterViewHolder but use different layouts. viewType is the
                // only constructor argument that differs between the two.
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_footer, parent, false);
                return new FooterViewHolder(v, viewType);
            case 3:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_loading, parent, false);
                return new FooterViewHolder(v, viewType);
            case 17:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_weather_report, parent, false);
                WeatherViewHolder weatherViewHolder = new WeatherViewHolder(v, viewType);
                weatherViewHolder.setClevertapUtils(clevertapUtils);
                weatherViewHolder.setClevertapRepository(clevertapRepository);
                return weatherViewHolder;
            case 10:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_explore, parent, false);

                return new HorizontalViewHolder(v, glideRequestManager,clevertapUtils,circleService,clevertapRepository);

            // Types 220 and 224 share one layout and one holder class, so they render identically
            // here.
            case 220:
            case 224:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_job_search_nudge, parent, false);
                return new JobSearchNudgeViewHolder(v);
            case 16:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_webview, parent, false);
                return new FeedWebViewHolder(v);
            // Types -1 and -2 both receive actionListener, but they inflate different empty-state
            // layouts into different holder classes.
            case -1:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_empty_recycler_view, parent, false);
                NoItemViewHolder noItemViewHolder = new NoItemViewHolder(v, viewType);
                noItemViewHolder.setActionListener(actionListener);
                return noItemViewHolder;
            case 38:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_notification_activity, parent, false);
                NotificationActivityViewHolder notificationActivityViewHolder = new NotificationActivityViewHolder(v);
                notificationActivityViewHolder.setRequestManager(glideRequestManager);
                notificationActivityViewHolder.setClevertapRepository(clevertapRepository);
                notificationActivityViewHolder.setClevertapUtils(clevertapUtils);
                notificationActivityViewHolder.setCardClickListener(cardClickListener);
                notificationActivityViewHolder.setActionListener(actionListener);
                notificationActivityViewHolder.setCircleService(circleService);
                return notificationActivityViewHolder;
            case 39:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_notification_communication, parent, false);
                NotificationCommunicationViewHolder notificationCommunicationViewHolder = new NotificationCommunicationViewHolder(v);
                notificationCommunicationViewHolder.setRequestManager(glideRequestManager);
                notificationCommunicationViewHolder.setClevertapRepository(clevertapRepository);
                notificationCommunicationViewHolder.setClevertapUtils(clevertapUtils);
                notificationCommunicationViewHolder.setCardClickListener(cardClickListener);
                notificationCommunicationViewHolder.setActionListener(actionListener);
                notificationCommunicationViewHolder.setCircleService(circleService);
                return notificationCommunicationViewHolder;
            case 31:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_action_button, parent, false);
                ActionButtonViewHolder actionButtonViewHolder = new ActionButtonViewHolder(v);
                actionButtonViewHolder.setCircleService(circleService);
                actionButtonViewHolder.setClevertapUtils(clevertapUtils);
                actionButtonViewHolder.setActionListener(actionListener);
                actionButtonViewHolder.setClevertapRepository(clevertapRepository);
                return actionButtonViewHolder;
            case -2:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_empty_list, parent, false);
                EmptyViewHolder emptyViewHolder = new EmptyViewHolder(v);
                emptyViewHolder.setActionListener(actionListener);
                emptyViewHolder.setRequestManager(glideRequestManager);
                emptyViewHolder.setCardClickListener(cardClickListener);
                emptyViewHolder.setActionListener(actionListener);
                return emptyViewHolder;

            // Same holder class as type 122, with a different layout.
            case 226:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_member_list_item, parent, false);
                return new ChannelMemberViewHolder(v);

            case 218:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_job_search, parent, false);
                return new JobSearchViewHolder(v);

            case 240:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_channel_item, parent, false);
                return new SingleChannelViewHolder(v);

            case 228:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_story_message_layout, parent, false);
                return new ChannelMessageViewHolder(v);

            case 230:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_headline_layout, parent, false);
                return new ChannelHeadlineViewHolder(v);

            case 222:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_other_jobs, parent, false);
                return new OtherJobsViewHolder(v);

            case 89:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.other_cities_horizontal_item, parent, false);
                OtherCitiesViewHolder otherCitiesViewHolder = new OtherCitiesViewHolder(v);
                otherCitiesViewHolder.setCircleService(circleService);
                otherCitiesViewHolder.setClevertapRepository(clevertapRepository);
                otherCitiesViewHolder.setClevertapUtils(clevertapUtils);
                otherCitiesViewHolder.setActionListener(actionListener);
                // The other-cities holder is the only one in this group that receives the shared
                // viewPager.
                otherCitiesViewHolder.setViewPager(viewPager);
                return otherCitiesViewHolder;

            case 232:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.circle_list_view_type, parent, false);
                return new CircleListViewHolder(v);
            case -525:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_tehsil_holder, parent, false);
                EmptyTehsilHolder emptyTehsilHolder = new EmptyTehsilHolder(v);
                emptyTehsilHolder.setCircleService(circleService);
                emptyTehsilHolder.setClevertapRepository(clevertapRepository);
                emptyTehsilHolder.setClevertapUtils(clevertapUtils);
                emptyTehsilHolder.setActionListener(actionListener);
                return emptyTehsilHolder;
            case -200:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.no_item_layout, parent, false);
                return new DefaultViewHolder(v);
            case 234:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_message_item_layout, parent, false);
                return new TextMessageViewHolder(v);
            case 216:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_action_button_tehsil, parent, false);
                return new ActionButtonTehsilViewHolder(v);

            case 88:
                // Data-binding layouts are inflated through DataBindingUtil, and the holder takes
                // the ViewDataBinding instead of a plain View. This one also receives the
                // adapter's context field and viewPager.
                ViewDataBinding binding345 = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.list_story_new_circle, parent, false);
                JoinNewCircleViewHolder newCircleViewHolder = new JoinNewCircleViewHolder(binding345, context, viewPager);
                newCircleViewHolder.setRequestManager(glideRequestManager);
                newCircleViewHolder.setClevertapRepository(clevertapRepository);
                newCircleViewHolder.setClevertapUtils(clevertapUtils);
                newCircleViewHolder.setCardClickListener(cardClickListener);
                newCircleViewHolder.setActionListener(actionListener);
                newCircleViewHolder.setCircleService(circleService);
                return newCircleViewHolder;

            case 242:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_circle_list_item, parent, false);
                return new ProfileCirclesViewHolder(v);
            case 246:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.trending_circles_outer_item, parent, false);
                return new TrendingCircleViewHolder(v);
            case 5:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.trending_circles_inner_item, parent, false);
                return new PostSuggestionViewHolder(v);
            case 248:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fb_native_ad_item, parent, false);
                return new FBNativeAdViewHolder(v);
            case 250:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification_popular, parent, false);
                return new PopularNotifViewHolder(v);
            case 252:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notif_communic_big, parent, false);
                return new NotifCommunicBigViewHolder(v);
            case 254:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notif_communic_small, parent, false);
                return new NotifCommunicSmallViewHolder(v);
            case 256:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notif_activity, parent, false);
                return new NotifNewActivityViewHolder(v);
            case 258:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.circle_search_item, parent, false);
                return new CircleSearchViewHolder(v);
            case 260:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_search_item, parent, false);
                return new HomeSearchViewHolder(v);
            case 27:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_suggestion, parent, false);
                VideoSuggestionViewHolder videoViewHolder = new VideoSuggestionViewHolder(v,viewType);
                videoViewHolder.setRequestManager(glideRequestManager);
                videoViewHolder.setCircleService(circleService);
                videoViewHolder.setClevertapUtils(clevertapUtils);
                videoViewHolder.setActionListener(actionListener);
                videoViewHolder.setCardClickListener(cardClickListener);
                videoViewHolder.setClevertapRepository(clevertapRepository);
                return videoViewHolder;
            case 28:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_explore_category, parent, false);
                ExploreViewHolder exploreViewHolder = new ExploreViewHolder(v);
                exploreViewHolder.setRequestManager(glideRequestManager);
                exploreViewHolder.setClevertapRepository(clevertapRepository);
                exploreViewHolder.setClevertapUtils(clevertapUtils);
                exploreViewHolder.setCardClickListener(cardClickListener);
                return exploreViewHolder;
            case 107:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_info_birthday, parent, false);
                InfoBirthdayViewHolder infoBirthdayViewHolder = new InfoBirthdayViewHolder(v, context, glideRequestManager,circleService,
                        actionListener, clevertapRepository, clevertapUtils);
                // The info holders attach to stories through differently named methods
                // (bindCommentWatcher, setupCommentInput, watchComments). Each gets the list
                // object held at creation time.
                infoBirthdayViewHolder.bindCommentWatcher(stories);
                return infoBirthdayViewHolder;
            case 106:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_info_events, parent, false);
                InfoEventsViewHolder infoEventsViewHolder = new InfoEventsViewHolder(v, context, glideRequestManager,circleService,
                        actionListener, clevertapRepository, clevertapUtils);
                infoEventsViewHolder.setupCommentInput(stories);
                return infoEventsViewHolder;
            case 105:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_info_blood_donation, parent, false);
                InfoDonationViewHolder infoDonationViewHolder = new InfoDonationViewHolder(v, context, glideRequestManager,circleService,
                        actionListener, clevertapRepository, clevertapUtils);
                infoDonationViewHolder.watchComments(stories);
                return infoDonationViewHolder;
            case 104:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_info_discounts, parent, false);
                InfoDiscountViewHolder infoDiscountViewHolder = new InfoDiscountViewHolder(v, context, glideRequestManager,circleService,
                        actionListener, clevertapRepository, clevertapUtils);
                infoDiscountViewHolder.watchComments(stories);
                return infoDiscountViewHolder;
            case 103:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_info_buy_rent, parent, false);
                InfoBuyRentViewHolder infoBuyRentViewHolder = new InfoBuyRentViewHolder(v, context, glideRequestManager,circleService,
                        actionListener, clevertapRepository, clevertapUtils);
                infoBuyRentViewHolder.bindCommentWatcher(stories);
                return infoBuyRentViewHolder;
            case 102:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_info_jobs, parent, false);
                InfoJobsViewHolder infoJobsViewHolder = new InfoJobsViewHolder(v, context, glideRequestManager,circleService,
                        actionListener, clevertapRepository, clevertapUtils);
                infoJobsViewHolder.setupCommentInput(stories);
                return infoJobsViewHolder;

            case 108:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_city_feed_info_pager, parent, false);
                InfoPagerViewHolder infoPagerViewHolder = new InfoPagerViewHolder(v, context, glideRequestManager,circleService,
                        actionListener, clevertapRepository, clevertapUtils);
                return infoPagerViewHolder;
            case 113:
                ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.published_story_item, parent, false);
                // Besides the usual dependencies, this holder gets stories and
                // storyCardClickListener. It is the only holder given storyCardClickListener.
                PublishedStoryViewHolder publishedStoryViewHolder = new PublishedStoryViewHolder(binding);
                publishedStoryViewHolder.bindStories(stories);
                publishedStoryViewHolder.setClickListener(storyCardClickListener);
                publishedStoryViewHolder.setRequestManager(glideRequestManager);
                publishedStoryViewHolder.setClevertapRepository(clevertapRepository);
                publishedStoryViewHolder.setClevertapUtils(clevertapUtils);
                publishedStoryViewHolder.setCardClickListener(cardClickListener);
                publishedStoryViewHolder.setActionListener(actionListener);
                publishedStoryViewHolder.setCircleService(circleService);
                return publishedStoryViewHolder;
            case 112:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.creation_story_layout, parent, false);
                CreationStoryViewHolder creationStoryViewHolder = new CreationStoryViewHolder(v);
                // The creation-story holder receives stories and no other dependency from this
                // adapter.
                creationStoryViewHolder.setCommentListeners(stories);
                return creationStoryViewHolder;
            case 90:
                ViewDataBinding binding2 = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.layout_end_feed, parent, false);
                EndFeedViewHolder endFeedViewHolder = new EndFeedViewHolder(binding2, context);
                endFeedViewHolder.setRequestManager(glideRequestManager);
                endFeedViewHolder.setClevertapRepository(clevertapRepository);
                endFeedViewHolder.setClevertapUtils(clevertapUtils);
                endFeedViewHolder.setCardClickListener(cardClickListener);
                endFeedViewHolder.setActionListener(actionListener);
                endFeedViewHolder.setCircleService(circleService);
                return endFeedViewHolder;
            // The gamification holders (114 to 119) all receive the same four dependencies and the
            // adapter's context field. Only 118 also receives the adapter itself.
            case 114:
                ViewDataBinding binding3 = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.gamification_rules_text_item, parent, false);
                GamificationRulesTextViewHolder rulesTextViewHolder = new GamificationRulesTextViewHolder(binding3, context);
                rulesTextViewHolder.setCircleService(circleService);
                rulesTextViewHolder.setClevertapRepository(clevertapRepository);
                rulesTextViewHolder.setClevertapUtils(clevertapUtils);
                rulesTextViewHolder.setActionListener(actionListener);
                return rulesTextViewHolder;
            case 115:
                ViewDataBinding binding4 = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.gamification_activity_item, parent, false);
                GamificationActivityViewHolder gamificationActivityViewHolder = new GamificationActivityViewHolder(binding4, context);
                gamificationActivityViewHolder.setCircleService(circleService);
                gamificationActivityViewHolder.setClevertapRepository(clevertapRepository);
                gamificationActivityViewHolder.setClevertapUtils(clevertapUtils);
                gamificationActivityViewHolder.setActionListener(actionListener);
                return gamificationActivityViewHolder;
            case 116:
                ViewDataBinding binding41 = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.gamification_carousel, parent, false);
                GamificationCarouselViewHolder gamificationCarouselViewHolder = new GamificationCarouselViewHolder(binding41, context);
                gamificationCarouselViewHolder.setCircleService(circleService);
                gamificationCarouselViewHolder.setClevertapRepository(clevertapRepository);
                gamificationCarouselViewHolder.setClevertapUtils(clevertapUtils);
                gamificationCarouselViewHolder.setActionListener(actionListener);
                return gamificationCarouselViewHolder;
            case 117:
                ViewDataBinding binding5 = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.gamification_feed_item, parent, false);
                GamificationFeedItemViewHolder gamificationFeedItemViewHolder = new GamificationFeedItemViewHolder(binding5, context);
                gamificationFeedItemViewHolder.setCircleService(circleService);
                gamificationFeedItemViewHolder.setClevertapRepository(clevertapRepository);
                gamificationFeedItemViewHolder.setClevertapUtils(clevertapUtils);
                gamificationFeedItemViewHolder.setActionListener(actionListener);
                return gamificationFeedItemViewHolder;
            case 118:
                ViewDataBinding binding6 = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.gamification_rules_item, parent, false);
                // The adapter itself is passed as the third constructor argument. No other
                // gamification holder receives it.
                GamificationRuleItemViewHolder gamificationRuleItemViewHolder = new GamificationRuleItemViewHolder(binding6, context, this);
                gamificationRuleItemViewHolder.setCircleService(circleService);
                gamificationRuleItemViewHolder.setClevertapRepository(clevertapRepository);
                gamificationRuleItemViewHolder.setClevertapUtils(clevertapUtils);
                gamificationRuleItemViewHolder.setActionListener(actionListener);
                return gamificationRuleItemViewHolder;
            case 119:
                ViewDataBinding binding7 = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.gamification_education_item, parent, false);
                GamificationEducationViewHolder gamificationEducationViewHolder = new GamificationEducationViewHolder(binding7, context);
                gamificationEducationViewHolder.setCircleService(circleService);
                gamificationEducationViewHolder.setClevertapRepository(clevertapRepository);
                gamificationEducationViewHolder.setClevertapUtils(clevertapUtils);
                gamificationEducationViewHolder.setActionListener(actionListener);
                return gamificationEducationViewHolder;
            // Types 120 and 121 share LoginFeedItemViewHolder and differ only in layout. The
            // holder's binding code therefore has to suit both layouts.
            case 120:
                ViewDataBinding binding8 = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.login_feed_item, parent, false);
                LoginFeedItemViewHolder loginFeedItemViewHolder = new LoginFeedItemViewHolder(binding8, context);
                loginFeedItemViewHolder.setCircleService(circleService);
                loginFeedItemViewHolder.setClevertapRepository(clevertapRepository);
                loginFeedItemViewHolder.setClevertapUtils(clevertapUtils);
                loginFeedItemViewHolder.setActionListener(actionListener);
                return loginFeedItemViewHolder;
            case 121:
                ViewDataBinding binding9 = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.login_feed_item_full, parent, false);
                LoginFeedItemViewHolder loginFeedItemViewHolder_full = new LoginFeedItemViewHolder(binding9, context);
                loginFeedItemViewHolder_full.setCircleService(circleService);
                loginFeedItemViewHolder_full.setClevertapRepository(clevertapRepository);
                loginFeedItemViewHolder_full.setClevertapUtils(clevertapUtils);
                loginFeedItemViewHolder_full.setActionListener(actionListener);
                return loginFeedItemViewHolder_full;
            // Types 123 and 125 receive viewPager; type 124, between them, does not.
            case 123:
                ViewDataBinding binding21 = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.list_item_trending_tags, parent, false);
                TrendingTagViewHolder trendingTagViewHolder = new TrendingTagViewHolder(binding21, context, viewPager);
                trendingTagViewHolder.setCircleService(circleService);
                trendingTagViewHolder.setClevertapRepository(clevertapRepository);
                trendingTagViewHolder.setClevertapUtils(clevertapUtils);
                trendingTagViewHolder.setActionListener(actionListener);
                return trendingTagViewHolder;
            case 124:
                ViewDataBinding binding31 = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.trending_tag_selection_view_holder, parent, false);
                TrendingTagSelection trendingTagSelection = new TrendingTagSelection(binding31, context);
                trendingTagSelection.setCircleService(circleService);
                trendingTagSelection.setClevertapRepository(clevertapRepository);
                trendingTagSelection.setClevertapUtils(clevertapUtils);
                trendingTagSelection.setActionListener(actionListener);
                return trendingTagSelection;
            case 125:
                ViewDataBinding binding41Horizontal = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.trending_tag_selection_horizontal, parent, false);
                TrendingTagSelectionHorizontal selectionHorizontal = new TrendingTagSelectionHorizontal(binding41Horizontal, context, viewPager);
                selectionHorizontal.setCircleService(circleService);
                selectionHorizontal.setClevertapRepository(clevertapRepository);
                selectionHorizontal.setClevertapUtils(clevertapUtils);
                selectionHorizontal.setActionListener(actionListener);
                return selectionHorizontal;

            // The title holder receives viewType and no shared dependency.
            case 4:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_title, parent, false);
                return new TitleViewHolder(v, viewType);
        }
    }
    public CompositeDisposable selectedDisposable;

    /**
     * Shows a random birthday image over the card, then cross-fades after five seconds. The images
     * list must not be empty, because Random.nextInt(0) throws IllegalArgumentException.
     */
    public void showBirthdayImage(InfoBirthdayViewHolder holder, List<String> images) {
        holder.giftIcon.setVisibility(View.GONE);
        holder.overlayAnimation.setVisibility(View.VISIBLE);

        String image = images.get(new Random().nextInt(images.size()));

        com.bumptech.glide.request.transition.DrawableCrossFadeFactory requestOptions = new com.bumptech.glide.request.transition.DrawableCrossFadeFactory.Builder()
                .setCrossFadeEnabled(true)
                .build();
        // The size is read at call time. Before layout it is 0 x 0, and both the gradient and the
        // requested image size take that value.
        int circleWidth = holder.thumbnail.getWidth();
        int circleHeight = holder.thumbnail.getHeight();
        int idx = new Random().nextInt(4);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor(cardColors[idx]));
        gradientDrawable.setSize(circleWidth, circleHeight);
        com.bumptech.glide.RequestBuilder<Drawable> thumbnailRequest = com.bumptech.glide.Glide.with((context))
                .load(gradientDrawable);
        // Captured before the request starts, so the reported duration covers the whole load on
        // both success and failure.
        long startTime = System.currentTimeMillis();

        com.bumptech.glide.Glide.with(context)
                .load(image)
                .addListener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                        long endTime = System.currentTimeMillis();
                        Utility.reportLoadEvent(context, image, (endTime - startTime), "success", null);
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        long endTime = System.currentTimeMillis();
                        if (e != null)
                            Utility.reportLoadEvent(context, image, (endTime - startTime), "failure", e);
                        else
                            Utility.reportLoadEvent(context, image, (endTime - startTime), "failure", null);
                        return false;
                    }
                })
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(requestOptions))
                .override(circleWidth, circleHeight)
                .thumbnail(thumbnailRequest)
                .priority(com.bumptech.glide.Priority.HIGH)
                .error(gradientDrawable)
                .into(holder.overlayAnimation);

        // after five seconds switch the birthday views on the main thread
        var d = io.reactivex.Completable.timer(5, TimeUnit.SECONDS).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(() -> crossFadeBirthdayViews(holder));

        this.disposables.add(d);
    }

    @Override
    public Story getStoryAt(int position) {
        // Returns null for an empty list, a negative position or one past the end. Callers must
        // handle null instead of expecting an exception.
        if (stories.isEmpty() || position <= -1 || position >= stories.size())
            return null;
        return stories.get(position);
    }

    /**
     * Fetches a story by id and opens it. isBound is set before the enqueue and cleared on every
     * exit path: failure, the end of onResponse, or an exception while enqueueing.
     */
    public final void openStoryByNumber(Story story,
                                        Context context,
                                        String storyId,
                                        String viewType,
                                        String clickedFrom) {
        try {
            isBound = true;

            // clone() gives a fresh Retrofit Call, because a Call instance can only be executed
            // once.
            circleService.getStoryFromNumber(storyId).clone().enqueue(new Callback<PostResponse>() {
                @Override
                public void onFailure(Call<PostResponse> call, Throwable throwable) {

                    try {
                        isBound = false;
                        Toast.makeText(StoryListAdapter.this.context, Utility.getLocalizedString(StoryListAdapter.this.context, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onResponse(Call<PostResponse> call, Response<PostResponse> response) {
                    try {
                        if (response.body() != null && response.body().getSuccess() != null && response.body().getSuccess()) {
                            if (response.body().getFeedData() != null) {
                                FeedData feedData = new FeedData();
                                feedData.setData(response.body().getFeedData());
                                Story feedStory = EntityApiConverter.toStory(feedData, storyId);

                                try {
                                    // A null or non-numeric viewType throws NumberFormatException.
                                    // In that case the view type falls back to 24.
                                    feedStory.setViewType(Integer.parseInt(viewType));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    //failsafe
                                    feedStory.setViewType(24);
                                }
                                boolean fromComments = false;
                                // Only the exact value "comment" opens the story at its comments.
                                // Null, empty and any other value open it normally.
                                if (!TextUtils.isEmpty(clickedFrom) && TextUtils.equals("comment", clickedFrom))
                                    fromComments = true;
                                openStory(feedStory, context, fromComments);

                                // Analytics run in their own try block, so a failure here cannot
                                // undo the story that was just opened or reach the outer reset
                                // below.
                                try {
                                    HashMap<String, Object> analyticsParams = Commons.INSTANCE.buildAnalyticsMap(feedStory);
                                    analyticsParams.put("viewType", feedStory.getViewType());
                                    // Only "search" is reported as search_results. Every other
                                    // source, including null, is reported as notification_tab.
                                    if ("search".equals(clickedFrom)) {
                                        analyticsParams.put("clickedFrom", "search_results");
                                    } else {
                                        analyticsParams.put("clickedFrom", "notification_tab");
                                    }
                                    analyticsParams.put("story_type", feedStory.getLayout());
                                    if (feedStory.getLayout() != null && feedStory.getLayout().equals("inshort")) {
                                        analyticsParams.put("isOnlyText", Utility.isGenericMediaAbsent(feedStory));
                                    }
                                    analyticsParams.put("feedName", feedStory.getFeedName() + "");
                                    analyticsParams.put("isFollowed", Utility.isFollowerFlagged(feedStory));
                                    analyticsParams.put("storyNumber", feedStory.getNumber() + "");
                                    Utility.putChannelInfo(analyticsParams, feedStory);
                                    analyticsParams.put("notificationTopTab", PreferenceManager.getNotificationTopTabType() + "");
                                    clevertapRepository.sendEvent("READMORE_CLICKED", analyticsParams, clevertapUtils.getCleverTapId());
                                    Utility.cacheStoryIfEngaged(feedStory, clevertapRepository, "read", 0L);

                                    // This second event always reports "notification_inbox",
                                    // whatever clickedFrom was.
                                    android.os.Bundle params = new android.os.Bundle();
                                    params.putString("clickedFrom", "notification_inbox");
                                    params.putString("story_type", feedStory.getLayout());
                                    AppEventsLogger.newLogger(StoryListAdapter.this.context).logEvent("READMORE_CLICKED", params);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else
                                Toast.makeText(StoryListAdapter.this.context, Utility.getLocalizedString(StoryListAdapter.this.context, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(StoryListAdapter.this.context, Utility.getLocalizedString(StoryListAdapter.this.context, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // Resets the progress of the passed-in story, not feedStory, so its card
                        // can be redrawn without a pending state.
                        story.setProgress(0);
                        refreshStory(story);
                        e.printStackTrace();
                    }
                    // Runs after both success and caught exceptions, so the in-flight flag never
                    // stays set after a response arrives.
                    isBound = false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            isBound = false;
        }

    }

    @Override
    public boolean onFailedToRecycleView(BaseViewHolder holder) {
        return super.onFailedToRecycleView(holder);
    }

    /**
     * Requests a reward poster share for the story. The progress is raised and dispatched first so
     * the card shows work in progress. Every path that fails resets it to 0 and dispatches again.
     */
    public void sharePoster(Story story, Activity hostActivity) {
        try {
            story.setProgress(41);
            onStoryShared(story);
            String storyId = story.getStoryID();
            String channelId = "";
            try {
                // The channel id is the "id" query parameter of the channel deeplink. A missing
                // channel info or deeplink leaves it empty, and a missing parameter gives null.
                // Both are caught by the check below.
                channelId = Uri.parse(story.getChannelInfo().getDeeplink()).getQueryParameter("id");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // TextUtils.isEmpty treats null and "" alike, so neither a missing story id nor a
            // missing channel id reaches the request.
            if (TextUtils.isEmpty(storyId) || TextUtils.isEmpty(channelId)) {
                Toast.makeText(hostActivity, Utility.getLocalizedString(hostActivity, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                story.setProgress(0);
                onStoryShared(story);
                return;
            }
            RewardPosterRequest rewardPosterRequest = new RewardPosterRequest();
            rewardPosterRequest.setChannelId(channelId);
            rewardPosterRequest.setStoryId(storyId);
            circleService.shareRewardPoster(rewardPosterRequest).clone().enqueue(new Callback<JobResponse>() {
                @Override
                public void onFailure(Call<JobResponse> call, Throwable t) {
                    try {
                        Toast.makeText(hostActivity, Utility.getLocalizedString(hostActivity, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                        story.setProgress(0);
                        onStoryShared(story);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onResponse(Call<JobResponse> call, Response<JobResponse> response) {
                    try {
                        // On success the progress is not reset here. A "refresh" action is
                        // dispatched to the listener instead.
                        if (response.body() != null && response.body().isSuccess()) {
                            Toast.makeText(hostActivity, Utility.getLocalizedString(hostActivity, "str_post_shared", R.string.str_post_shared), Toast.LENGTH_SHORT).show();
                            Action action = new Action();
                            action.setType("refresh");
                            actionListener.onActionSelected(action);
                        } else {
                            Toast.makeText(hostActivity, Utility.getLocalizedString(hostActivity, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                            story.setProgress(0);
                            onStoryShared(story);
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

    @Override
    public void selectStory(Story addedStory) {
        try {
            // The insert must come before notifyItemInserted(0), so RecyclerView sees the new item
            // at position 0 and shifts the rest by one.
            stories.add(0, addedStory);
            notifyItemInserted(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as openStoryByNumber, but the lookup is scoped to a channel. clickedFrom is used
     * only for the comments check; analytics always report notification_tab.
     */
    public final void openStoryByNumberAndChannel(Story story,
                                                  Context context,
                                                  String storyId,
                                                  String viewType,
                                                  String clickedFrom,
                                                  String channelID) {
        try {
            isBound = true;

            // A fresh Call from clone(), as above. isBound follows the same set-and-clear rule.
            circleService.getStoryFromNumberAndChannel(storyId, channelID).clone().enqueue(new Callback<PostResponse>() {
                @Override
                public void onFailure(Call<PostResponse> call, Throwable throwable) {

                    try {
                        isBound = false;
                        Toast.makeText(StoryListAdapter.this.context, Utility.getLocalizedString(StoryListAdapter.this.context, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onResponse(Call<PostResponse> call, Response<PostResponse> response) {
                    try {
                        if (response.body() != null && response.body().getSuccess() != null && response.body().getSuccess()) {
                            if (response.body().getFeedData() != null) {
                                FeedData feedData = new FeedData();
                                feedData.setData(response.body().getFeedData());
                                Story feedStory = EntityApiConverter.toStory(feedData, storyId);

                                try {
                                    feedStory.setViewType(Integer.parseInt(viewType));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // A null or non-numeric viewType falls back to 24, as in
                                    // openStoryByNumber.
                                    feedStory.setViewType(24);
                                }
                                boolean fromComments = false;
                                if (!TextUtils.isEmpty(clickedFrom) && TextUtils.equals("comment", clickedFrom))
                                    fromComments = true;
                                openStory(feedStory, context, fromComments);

                                try {
                                    HashMap<String, Object> analyticsParams = Commons.INSTANCE.buildAnalyticsMap(feedStory);
                                    analyticsParams.put("viewType", feedStory.getViewType());
                                    analyticsParams.put("clickedFrom", "notification_tab");
                                    analyticsParams.put("story_type", feedStory.getLayout());
                                    if (feedStory.getLayout() != null && feedStory.getLayout().equals("inshort")) {
                                        analyticsParams.put("isOnlyText", Utility.isGenericMediaAbsent(feedStory));
                                    }
                                    analyticsParams.put("feedName", feedStory.getFeedName() + "");
                                    analyticsParams.put("isFollowed", Utility.isFollowerFlagged(feedStory));
                                    analyticsParams.put("storyNumber", feedStory.getNumber() + "");
                                    Utility.putChannelInfo(analyticsParams, feedStory);
                                    analyticsParams.put("notificationTopTab", PreferenceManager.getNotificationTopTabType() + "");
                                    clevertapRepository.sendEvent("READMORE_CLICKED", analyticsParams, clevertapUtils.getCleverTapId());
                                    Utility.cacheStoryIfEngaged(feedStory, clevertapRepository, "read", 0L);

                                    android.os.Bundle params = new android.os.Bundle();
                                    params.putString("clickedFrom", "notification_inbox");
                                    params.putString("story_type", feedStory.getLayout());
                                    AppEventsLogger.newLogger(StoryListAdapter.this.context).logEvent("READMORE_CLICKED", params);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else
                                Toast.makeText(StoryListAdapter.this.context, Utility.getLocalizedString(StoryListAdapter.this.context, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(StoryListAdapter.this.context, Utility.getLocalizedString(StoryListAdapter.this.context, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // Resets the passed-in story's progress after any exception in handling
                        // the response.
                        story.setProgress(0);
                        refreshStory(story);
                        e.printStackTrace();
                    }
                    isBound = false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            isBound = false;
        }
    }

    /**
     * Opens the profile screen only when the profile has a number. Without one nothing happens. A
     * null profile or name is caught and only logged.
     */
    public final void openProfileActivity(Story story) {
        try {
            Utility.logCrashReport(logTag, "Reported Clicked", story.getProfile().getId(), 0L);
            Name name = story.getProfile().getName();

            // Each part goes through string concatenation, so a null first or last part appears as
            // the text "null".
            String pName = name.getFirst() + " " + name.getLast();
            if (story.getProfile().getNumber() != null) {
                Intent intent = new Intent(context, ProfileActivity.class);
                intent.putExtra("type", "profile");
                intent.putExtra("id", story.getProfile().getId());
                intent.putExtra("name", pName);
                intent.putExtra("image", story.getProfile().getImage());
                intent.putExtra("number", story.getProfile().getNumber().toString());
                // NEW_TASK lets startActivity work when the adapter's context is not an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showCommentDisabled() {
        try {
            Toast.makeText(context, Utility.getLocalizedString(context, "str_cant_comment", R.string.str_cant_comment), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean isStorySelected(Story story) {
        try {
            // Signed-out users, meaning no profile info or an empty access token, never match.
            if (PreferenceManager.getProfileInfo() == null || TextUtils.isEmpty(PreferenceManager.getAccessToken()))
                return false;
            // True only when the saved profile id equals the story's profile id. A null saved
            // profile, profile id or story profile throws, is caught, and gives false.
            return Objects.requireNonNull(PreferenceManager.getProfile()).getId().equals(story.getProfile().getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Loads a profile by sender id and opens it. A toast is shown when the body is missing,
     * unsuccessful, has no profile, or the converted profile has no id.
     */
    public final void loadProfileAndOpen(String senderID, String clickedFrom) {
        try {
            circleService.getProfileWV(senderID).clone().enqueue(new Callback<ProfileResponse>() {
                @Override
                public void onFailure(Call<ProfileResponse> call, Throwable t) {
                    try {
                        Toast.makeText(context, Utility.getLocalizedString(context, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
                    try {
                        if (response.body() != null && response.body().getSuccess() != null && response.body().getSuccess()) {
                            if (response.body().getProfile() != null) {
                                Profile profile = EntityApiConverter.toProfile(response.body().getProfile());
                                if (profile.getId() != null)
                                    StoryListAdapter.openProfile(StoryListAdapter.this, profile, clickedFrom);
                                else
                                    Toast.makeText(context, Utility.getLocalizedString(context, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                            } else
                                Toast.makeText(context, Utility.getLocalizedString(context, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                        } else
                            Toast.makeText(context, Utility.getLocalizedString(context, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Auto-scroll is restarted each time a carousel view reattaches, for example when it is
        // scrolled back into view.
        if (holder instanceof CarouselViewHolder)
            ((CarouselViewHolder) holder).restartAutoScroll();
    }

    /**
     * Shows a cancelable dialog with the primary and secondary contact. Tapping either one passes
     * the dialog to its handler.
     */
    public void showContactInfo(Context context, Contact contact, Story story) {
        try {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context, R.style.TransparentDialog);
            dialogBuilder.setCancelable(true);
            View contactLayout = LayoutInflater.from(context).inflate(R.layout.contact_info_dialog_layout, null);
            AppCompatTextView primaryText = (contactLayout.findViewById(R.id.first));
            AppCompatTextView secondaryText = (contactLayout.findViewById(R.id.second));
            primaryText.setText(contact.getPrimary());
            secondaryText.setText(contact.getSecondary());
            dialogBuilder.setView(contactLayout);
            // The dialog is created before the click listeners are set, because the lambdas
            // capture it.
            AlertDialog dialog = dialogBuilder.create();
            dialog.show();
            primaryText.setOnClickListener(view -> callPrimaryContact(contact, story, dialog, view));
            secondaryText.setOnClickListener(view -> contactSecondary(contact, story, dialog, view));
        } catch (
                Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Applies a flag change for id across all loaded stories. Stories with view type 74 carry the
     * flag on their content items. Other stories carry it on the author's follower state and on
     * the follow report option.
     */
    @Override
    public void setStatus(String id, boolean isFlagged) {
        try {
            for (var story : stories) {
                // A type-74 story is notified even when none of its contents matched. It then
                // skips the profile check.
                if (story != null && story.getViewType() != null && story.getViewType() == 74) {
                    var contents = story.getContents();
                    if (contents != null && contents.size() > 0)
                        for (var content : contents) {
                            // An empty id never matches, even against an empty content id.
                            if (!TextUtils.isEmpty(content.getId()) && !TextUtils.isEmpty(id) && TextUtils.equals(id, content.getId()))
                                content.setContentFlag(isFlagged);
                        }
                    // indexOf returns the first equal story. If the same story appears twice, only
                    // the first position is refreshed.
                    notifyItemChanged(stories.indexOf(story));
                    continue;
                }
                if (story != null && story.getProfile() != null && story.getProfile().getId() != null && story.getProfile().getId().equals(id)) {
                    // Assumes profile activity and followers are present. A null here throws, and
                    // the catch below stops the whole loop over the remaining stories.
                    story.getProfile().getProfileActivity().getFollowers().setFlag(isFlagged);
                    if (story.getReportOptions() != null && story.getReportOptions().size() > 0)
                        for (ReportOptions reportOptions : story.getReportOptions()) {
                            if (!TextUtils.isEmpty(reportOptions.getAction()))
                                if (TextUtils.equals("profile_follow", reportOptions.getAction()) ||
                                        TextUtils.equals("profile_unfollow", reportOptions.getAction()))
                                    if (isFlagged) {
                                        reportOptions.setAction("profile_unfollow");
                                        reportOptions.setKey("label_followed");
                                    } else {
                                        reportOptions.setAction("profile_follow");
                                        reportOptions.setKey("label_follow");
                                    }
                        }
                    notifyItemChanged(stories.indexOf(story));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public RequestManager glideRequests;
    public CompositeDisposable firstSubscription;
    public CompositeDisposable secondSubscription;
    public CompositeDisposable thirdSubscription;

     public void openStoryByNumber(Story story, Context context, String storyNumberAtPosition, String viewType,String extras,String clickedFrom) {
        try {
            isBound = true;
            // isBound stays true while this lookup is in flight. Every path that ends the request
            // clears it: failure, missing feed data, the end of onResponse, and the outer catch.
            Call<PostResponse> call = circleService.getStoryFromNumber(storyNumberAtPosition);

            // A Retrofit Call can be executed only once, so a fresh clone is enqueued and the
            // original is left unexecuted.
            Call<PostResponse> clonedCall = call.clone();

            clonedCall.enqueue(new Callback<PostResponse>() {
                @Override
                public void onFailure(Call<PostResponse> call, Throwable t) {
                    try {
                        isBound = false;
                        Context adapterContext = StoryListAdapter.this.context;
                        Toast.makeText(adapterContext, Utility.getLocalizedString(adapterContext, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onResponse(Call<PostResponse> call, retrofit2.Response<PostResponse> response) {
                    try {
                        if (response.body() != null && response.body().getSuccess() != null && response.body().getSuccess()) {

                            final PostResponse postResponse = response.body();
                            // A successful response with no feed data is treated like a failure:
                            // the user sees a toast and nothing is opened.
                            if (postResponse.getFeedData() == null) {
                                Context adapterContext = StoryListAdapter.this.context;
                                Toast.makeText(adapterContext, Utility.getLocalizedString(adapterContext, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                                isBound = false;
                                return;
                            }
                            FeedData data = new FeedData();
                            data.setData(postResponse.getFeedData());
                            // The story is rebuilt from the feed data under the requested story
                            // number.
                            var storyAtPosition = EntityApiConverter.toStory(data, storyNumberAtPosition);
                            try {
                                // A null or non-numeric viewType throws here, and the story then
                                // falls back to view type 24.
                                storyAtPosition.setViewType(Integer.parseInt(viewType));
                            } catch (Exception e) {
                                e.printStackTrace();
                                storyAtPosition.setViewType(24);
                            }
                            // Comment Check
                            boolean comment = !TextUtils.isEmpty(extras) && TextUtils.equals("comment", extras);
                            // The story is opened before any analytics, so an error while building
                            // or sending events cannot stop it from opening.
                            openStory(storyAtPosition, context, comment);
                            try{
                                var analyticsMap = Commons.INSTANCE.buildAnalyticsMap(storyAtPosition);
                                analyticsMap.put("viewType", storyAtPosition.getViewType());
                                analyticsMap.put("clickedFrom", clickedFrom);

                                // A missing channel or locality is reported as an empty string
                                // rather than left out.
                                var channelName = storyAtPosition.getChannelInfo() != null ? storyAtPosition.getChannelInfo().getName() : "";
                                var city = storyAtPosition.getLocality() != null ? storyAtPosition.getLocality().getCity() : "";
                                analyticsMap.put("channelName", channelName);
                                analyticsMap.put("city", city);
                                analyticsMap.put("story_type", storyAtPosition.getLayout());

                                // isOnlyText is recorded only for the "inshort" layout.
                                if (storyAtPosition.getLayout() != null && storyAtPosition.getLayout().equals("inshort")) {
                                    boolean isTextOnly = Utility.isGenericMediaAbsent(storyAtPosition);
                                    analyticsMap.put("isOnlyText", isTextOnly);
                                }

                                // Concatenating with "" turns a null feed name into the text
                                // "null" instead of a null value.
                                analyticsMap.put("feedName", storyAtPosition.getFeedName() + "");
                                analyticsMap.put("isFollowed", Utility.isFollowerFlagged(storyAtPosition));
                                Utility.putChannelInfo(analyticsMap, storyAtPosition);
                                analyticsMap.put("storyNumber", storyAtPosition.getNumber() + "");
                                clevertapRepository.sendEvent("READMORE_CLICKED", analyticsMap, clevertapUtils.getCleverTapId());

                                Utility.cacheStoryIfEngaged(storyAtPosition, clevertapRepository, "read",0L);
                                Bundle bundle = new Bundle();
                                bundle.putString("clickedFrom", clickedFrom);
                                bundle.putString("story_type", storyAtPosition.getLayout());

                                AppEventsLogger.newLogger(StoryListAdapter.this.context).logEvent("READMORE_CLICKED", bundle);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        } else {
                            Context adapterContext = StoryListAdapter.this.context;
                            Toast.makeText(adapterContext, Utility.getLocalizedString(adapterContext, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // Any exception while handling the response resets the progress of the
                        // tapped story, not the fetched one, and redraws it.
                        story.setProgress(0);
                        refreshStory(story);
                        e.printStackTrace();
                    }
                    // Runs after success, non-success and caught exceptions alike. Only the
                    // missing-feed-data branch returns earlier, and it clears the flag itself.
                    isBound = false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            isBound = false;
        }
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // When a carousel scrolls out of view, it goes back to its first story, so it starts there
        // when it is shown again.
        if (holder instanceof CarouselViewHolder) {
            ((CarouselViewHolder) holder).resetToFirstStory();
        }
    }

    /**
     * Asks for confirmation before acting on the story. If the view's context does not resolve to
     * an AppCompatActivity, no dialog is shown and nothing happens.
     */
    public void confirmDeleteStory(View view, Story story) {
        try {
            AppCompatActivity activity = Utility.getAppCompatActivity(view.getContext());
            if (activity != null) {
                String str_title = null;
                String str_remove_story = Utility.getLocalizedString(activity, "str_job_remove_msg", R.string.str_job_remove_msg);
                String str_no = Utility.getLocalizedString(activity, "label_no", R.string.label_no);
                String str_yes = Utility.getLocalizedString(activity, "label_yes", R.string.label_yes);
                // The dialog has no title (null). Only the message and the two button labels are
                // localized.
                GenericAlertDialog confirmDialog = new GenericAlertDialog(activity, str_title, str_remove_story, str_no, str_yes, true);
                confirmDialog.setClickListener(new GenericDialogClickListener() {
                    @Override
                    public void onPositiveClick(androidx.appcompat.app.AlertDialog dialog) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNegativeClick(androidx.appcompat.app.AlertDialog dialog) {
                        try {
                            dialog.dismiss();
                            // With a null story the dialog just closes and callViewStoryBinding is
                            // not called.
                            if (story != null) {
                                StoryListAdapter.callViewStoryBinding(StoryListAdapter.this, view, story);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                confirmDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * These Dispatcher callbacks are deliberately empty: titles, errors, messages and added
     * stories are ignored by this adapter.
     */
    @Override
    public void setTitle(String title) {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void addStory(Story story) {

    }
}
