package news.circle.circle.view.activities;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Rect;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.disposables.CompositeDisposable;
import com.bumptech.glide.RequestManager;
import com.facebook.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import news.circle.circle.interfaces.CardClickListener;
import news.circle.circle.interfaces.Dispatcher;
import news.circle.circle.interfaces.Dispatcher2;
import news.circle.circle.interfaces.JoinStatusListener;
import news.circle.circle.interfaces.OnActionListener;
import news.circle.circle.interfaces.ReactionListener;
import news.circle.circle.interfaces.TooltipClickAction;
import news.circle.circle.receiver.LocalChangeReceiver;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.Contact;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.CreatorReward;
import news.circle.circle.repository.networking.model.tabs.Tab;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.Commons;
import news.circle.circle.utils.Constants;
import news.circle.circle.utils.LinkPreview;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.adapter.NewCommentListAdapter;
import news.circle.circle.view.adapter.PollAdapter;
import news.circle.circle.view.adapter.QuizAdapter;
import news.circle.circle.view.adapter.SuggestionListAdapter;
import news.circle.circle.view.viewholder.CreationStoryViewHolder;
import news.circle.circle.view.widget.HomePageTooltipPopupWindow;
import news.circle.widget.LinearListViewLayout;

import androidx.arch.core.util.Function;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import io.reactivex.disposables.Disposable;
import dagger.Lazy;
import android.content.Context;
import android.view.animation.AnimationUtils;
import com.google.gson.JsonElement;
import timber.log.Timber;
import news.circle.circle.model.LinkPreviewMetaData;
import news.circle.circle.repository.db.entities.Feedback;
import news.circle.circle.repository.db.entities.Option;
import news.circle.circle.repository.db.entities.VoteActivity;
import news.circle.circle.utils.ActivityNudgeObject;
import news.circle.circle.view.dialogs.FeedbackReportedDialog;
import android.os.Bundle;
import android.view.MotionEvent;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.flexbox.FlexboxLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import javax.inject.Inject;
import news.circle.circle.R;
import news.circle.circle.repository.db.entities.Activity;
import news.circle.circle.repository.db.entities.Rest;
import android.view.ViewGroup;
import com.google.gson.Gson;
import news.circle.circle.repository.db.entities.Media;
import news.circle.circle.repository.db.entities.Profile;
import news.circle.circle.repository.networking.EntityApiConverter;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.Heading;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.PaginatedContentGetResponse;
import android.content.ActivityNotFoundException;
import android.net.Uri;
import news.circle.circle.interfaces.LoginListener;
import news.circle.circle.utils.ViewUtils;
import android.text.Html;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.TimeUnit;
import news.circle.circle.repository.db.entities.Action;
import news.circle.circle.repository.db.entities.Policies;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.Display;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.inputmethod.InputMethodManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import java.util.ArrayList;
import java.util.Random;
import news.circle.circle.repository.db.entities.ImageInfo;
import news.circle.circle.repository.networking.model.creation.CreationGuideline;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import news.circle.circle.interfaces.GenericDialogClickListener;
import news.circle.circle.interfaces.NewCommentClickListener;
import news.circle.circle.repository.db.entities.Content;
import news.circle.circle.repository.db.entities.Footer;
import news.circle.circle.repository.db.entities.Header;
import news.circle.circle.repository.networking.model.activity.ActivityObject;
import news.circle.circle.repository.networking.model.activity.ActivityRequest;
import news.circle.circle.repository.networking.model.activity.MetaData;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.ContentPostResponse;
import news.circle.circle.utils.ExceptionLoggerCallback;
import news.circle.circle.view.adapter.StoryFeedbackAdapter;
import news.circle.circle.view.dialogs.GenericAlertDialog;
import org.json.JSONObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import androidx.recyclerview.widget.PagerSnapHelper;
import dagger.hilt.android.AndroidEntryPoint;
import java.util.Objects;
import news.circle.circle.view.custom.LinePagerIndicatorDecoration;
import news.circle.circle.view.custom.LinearLayoutManagerWithSmoothScroller;
import news.circle.circle.interfaces.StoryEditDeleteListener;
import news.circle.circle.repository.db.entities.Locality;
import news.circle.circle.view.widget.ReportPopupWindow;
import com.bumptech.glide.request.RequestOptions;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.Salary;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import androidx.core.util.Pair;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import kotlin.jvm.functions.Function1;
import news.circle.circle.interfaces.LinkPreviewResponseListener;
import news.circle.circle.repository.db.entities.Label;
import news.circle.circle.utils.HyperLinkClickSpannable;
import news.circle.circle.utils.CustomBindingsKt;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.ChannelInfo;
import android.os.Handler;
import android.os.Build;
import android.app.Dialog;
import android.speech.RecognizerIntent;
import news.circle.circle.interfaces.OnReactionClickListener;
import news.circle.circle.repository.db.entities.Name;
import news.circle.circle.utils.NpsObject;
import news.circle.circle.view.dialogs.JobRemovedAnimationDialog;
import news.circle.circle.view.widget.NewReactionPopupWindow;
import android.view.Gravity;
import news.circle.circle.view.widget.ReactionPopUpWindow;
import android.content.IntentFilter;
import androidx.core.content.ContextCompat;
import androidx.core.app.NotificationManagerCompat;
import kotlin.Unit;
import java.util.TimerTask;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.ReportOptions;
import android.content.res.Resources;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import news.circle.circle.repository.db.entities.Reaction;
import news.circle.circle.repository.networking.model.creation.CloseJobRequest;
import news.circle.circle.repository.networking.model.creation.DeleteStoryRequest;
import news.circle.circle.repository.networking.model.creation.JobAttributes;
import news.circle.circle.repository.networking.model.creation.create.CreateResponse;
import news.circle.circle.viewmodel.StoryDetailViewModel;
import news.circle.circle.interfaces.PermissionCallback;
import news.circle.circle.repository.db.entities.Tag;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.Actor;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.FeedData;
import news.circle.circle.repository.networking.model.post.ProfileResponse;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import java.util.Arrays;

/**
 * Detail screen for one story. It handles its own taps and callbacks through the listener
 * interfaces it implements. The static helpers below give lambdas and other classes access to its
 * fields and methods.
 */
@AndroidEntryPoint
public class PostDetailActivity extends Hilt_PostDetailActivity implements View.OnClickListener,
        Function<Intent, String>, CardClickListener,
        LinearListViewLayout.OnItemClickListener2, OnActionListener, Dispatcher<Story>, Dispatcher2<Boolean> {

    public static final String TAG = PostDetailActivity.class.getName();
    public LocalChangeReceiver localChangeReceiver;
    public CardView suggestionCard;
    public AppCompatImageView channelImage;
    public View loaderView;
    public LinearLayoutCompat channelLayout;
    public FloatingActionButton scrollTopButton;
    public AppCompatTextView titleText;
    public AppCompatImageView backButton;
    public AppCompatTextView channelNameText;
    public FrameLayout actionFrame;
    public AppCompatImageView moreOptionsButton;
    public AppCompatTextView channelMemberText;
    public FrameLayout shareFrame;
    public AppCompatImageView bookmarkButton;
    public AppCompatTextView joinButtonText;
    public CardView joinCard;
    public AppCompatTextView badgeText;
    public CardView creatorRewardCard;
    public CardView commentInputCard;
    public LinearLayoutCompat contactLayout;
    public ProgressBar commentProgress;
    public View reactionDivider;
    public LinearLayoutCompat tagsLayout;
    public RecyclerView commentRecycler;
    public LinearLayoutCompat actionContainer;
    public RecyclerView quizRecycler;
    public LinearLayoutCompat noCommentsLayout;
    public LinearLayoutCompat shareLayout;
    public QuizAdapter quizAdapter;
    public LinearLayoutCompat commentHeaderLayout;
    public LinearLayoutCompat whatsappShareLayout;
    public View quizDivider;
    public AppCompatTextView commentTitleText;
    public AppCompatImageView reactionIcon;
    public View pollDivider;
    public AppCompatTextView viewAllCommentsText;
    public AppCompatImageView extraIcon;
    public AppCompatTextView commentCountText;
    public AppCompatTextView quizTitleText;
    public AppCompatTextView suggestionTitleText;
    public FrameLayout reactionFrame;
    public BroadcastReceiver storyUpdateReceiver;
    public CardView suggestionLoadMoreCard;
    public FrameLayout pollFooter;
    public BroadcastReceiver commentAddedReceiver;
    public ProgressBar suggestionsProgress;
    public AppCompatTextView pollFooterText;
    public BroadcastReceiver commentDeletedReceiver;
    public RecyclerView suggestionRecycler;
    public AppCompatTextView reactionCountText;
    public BroadcastReceiver reactionReceiver;
    public AppCompatTextView adContainer;
    public AppCompatTextView shareCountText;
    public BroadcastReceiver joinStatusReceiver;
    public AppCompatImageView sendCommentButton;
    public JoinStatusListener joinStatusListener;
    public String storyId;
    public AppCompatImageView userAvatarImage;
    public boolean isFromNotification;
    public String source;
    public AppCompatEditText commentEditText;
    public boolean isDeeplinkOpen;
    public String feedName;
    public AppCompatEditText replyEditText;
    public boolean isPaused;
    public AppCompatImageView attachImageButton;
    public BroadcastReceiver bookmarkReceiver;
    public CardView replyCard;
    public BroadcastReceiver pollReceiver;
    public BroadcastReceiver profileUpdateReceiver;
    public LinkPreview linkPreview;
    public long openTime;
    public AdView adView;
    public Tab suggestionTab;
    public Timer refreshTimer;
    public List<Story> moreStories;
    public RelativeLayout rootLayout;
    public SuggestionListAdapter suggestionListAdapter;
    public AppCompatImageView closeButton;
    public Tab currentTab;
    public AppCompatImageView shareButton;
    public List<Story> relatedStories;
    public Story story;
    public AppCompatImageView whatsappButton;
    public NewCommentListAdapter commentListAdapter;
    public AppCompatImageView downloadButton;
    public LinearLayoutCompat headerLayout;
    public LinearLayoutCompat footerLayout;
    public RequestManager requestManager;
    public LinearLayoutCompat bottomLayout;
    public View headerView;
    public AppCompatTextView timeText;
    public CountDownTimer countDownTimer;
    public View footerView;
    public AppCompatTextView locationText;
    public Disposable disposable;
    public TextView toolbarTitle;
    public AppCompatTextView descriptionText;
    public AppCompatTextView viewCountText;
    public TextView toolbarSubtitle;
    public TextView subtitleText;
    public AppCompatTextView likeCountText;
    public CompositeDisposable compositeDisposable;
    public LinearLayoutCompat mediaLayout;
    public AppCompatTextView captionText;
    public Lazy<ClevertapUtils> clevertapUtilsProvider;
    public LinearLayoutCompat pollLayout;
    public CardView pollCard;
    public Lazy<ClevertapRepository> clevertapRepositoryProvider;
    public LinearListViewLayout linearListViewLayout;
    public NestedScrollView nestedScrollView;
    public Lazy<CircleService> circleServiceProvider;
    public LocalBroadcastManager localBroadcastManager;
    public LinearLayoutCompat infoLayout;
    public boolean isStarted = false;
    /**
     * Four background colours as hex strings. colorIndex starts at 0, the first entry.
     */
    public String[] cardColors = {"#f3f8ff", "#deecff", "#c6cfff", "#e8d3ff"};
    public String logTag = "MainNewActivity";
    public boolean isScrolled = false;
    public int colorIndex = 0;
    public boolean isTooltipShown = false;
    public int lastScrollY = 0;
    public int scrollCount = 0;
    public int commentCount = 0;
    public boolean isCommentsLoaded = false;
    public boolean isSuggestionsLoaded = false;
    /**
     * Pages are 1-based, so the first request uses page 1.
     */
    public int pageNumber = 1;
    public boolean isLoadingMore = false;
    /**
     * Starts true so the first page is always tried. setHasMorePages switches it off once loading
     * reports the end.
     */
    public boolean hasMorePages = true;
    public boolean isAdLoaded = false;
    public long startTime = 0L;
    public boolean isReplying = false;

    /**
     * Returns the field itself, not a copy. Changes made by the caller show up in the activity's
     * list.
     */
    public static List accessRelatedStories(PostDetailActivity activity) {
        return activity.stories2;
    }

    private void bindRelatedStory(Story story) {
        try {
            Utility.bindStoryFooter(actionContainer, extraIcon, story, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing while the count text is hidden, so an invisible count never opens comments. Any
     * exception is only logged.
     */
    private void onPageCountTapped(AppCompatTextView appCompatTextView, View view) {
        try {
            if (appCompatTextView.getVisibility() == View.VISIBLE) {
                openComments();
                trackCommentClicked("post page count");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing happens when the channel deeplink is empty. A null channel info throws and is caught
     * below.
     */
    private void onChannelClicked(View view) {
        try {
            if (!TextUtils.isEmpty(story.getChannelInfo().getDeeplink())) {
                // Tag-model stories go to the reporter profile or the profile nudge instead of the
                // channel. No channel_clicked_story event is sent in this branch.
                if (story.getTagInfo() != null && story.getTagInfo().isTagModel()) {
                    if (Utility.shouldShowProfileBrowseNudge(story.getProfile(), null, null)) {
                        openNudge("browseProfile");
                    } else {
                        openReporterProfile(story);
                    }
                } else {
                    HashMap<String, Object> params = buildAnalyticsParams(story);
                    params.put("clicked_from", "post page");
                    params.put("story_type", story.getLayout());
                    // String concatenation turns a null feed name into the text "null" rather than
                    // leaving it out.
                    params.put("feedName", "" + story.getFeedName());
                    // A non-empty global channel id takes precedence. Only when it is empty is the
                    // id taken from the story.
                    if (!TextUtils.isEmpty(Constants.channelId)) {
                        params.put("channelId", Constants.channelId);
                    } else {
                        Utility.putChannelInfo(params, story);
                    }
                    if (!TextUtils.isEmpty(Constants.channelName)) {
                        params.put("channelName", Constants.channelName);
                    }
                    // channelJoined is added only when a role is known. Any role other than "none"
                    // counts as joined.
                    if (!TextUtils.isEmpty(Constants.channelRole)) {
                        params.put("channelRole", Constants.channelRole);
                        if (!"none".equals(Constants.channelRole)) {
                            params.put("channelJoined", "true");
                        } else {
                            params.put("channelJoined", "false");
                        }
                    }
                    // The event is sent before navigation, so it is recorded even if opening the
                    // deeplink then throws.
                    clevertapRepository.sendEvent("channel_clicked_story", params,
                            clevertapUtils.getCleverTapId());
                    shareStory(Utility.getAppCompatActivity(view.getContext()),
                            story.getChannelInfo().getDeeplink());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindMediaReaction(FrameLayout actionFrame, FrameLayout reactionFrame,
                                   LinearLayoutCompat extraContainer, AppCompatImageView extraIcon,
                                   View bottomContainer) {
        // After the reaction is applied, the footer passed in is rebound with the updated story.
        showReactionPopup2(story, actionFrame, reactionFrame,
                story -> bindStoryReaction(extraContainer, extraIcon, story));
    }

    /**
     * Returns the value it assigned, so a caller can set the field and use the result in one
     * expression.
     */
    public static List setRelatedStories(PostDetailActivity activity, List relatedStories) {
        activity.stories2 = relatedStories;
        return relatedStories;
    }

    private void onRelatedReactionTapped(View view) {
        showReactionPopup2(story, actionFrame, commentShare, this::bindRelatedStory);
    }

    private void onWhatsappShareButtonClicked(View view) {
        openNudge("whatsappShare");
    }

    private void onTextClicked(AppCompatTextView headerActionText, View headerLayout) {
        handleGuidelineClick(story, headerActionText);
    }

    /**
     * Static so lambdas can call it without capturing the activity. Exceptions while binding are
     * logged and the view keeps its previous state.
     */
    public static void bindStoryReaction(LinearLayoutCompat extraContainer, AppCompatImageView extraIcon,
                                         Story story) {
        try {
            Utility.bindStoryFooter(extraContainer, extraIcon, story, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static HashMap buildAnalyticsParamsOf(PostDetailActivity activity, Story story) {
        return activity.buildAnalyticsParams(story);
    }

    private void bindFooterStory(Story story) {
        try {
            Utility.bindStoryFooter(actionContainer, extraIcon, story, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onFrameLayoutClicked(FrameLayout headerFrame, View view) {
        shareToWhatsapp(headerFrame);
    }

    /**
     * Simulates a tap on the anchor, so tapping the tooltip behaves like tapping the view it
     * points at.
     */
    public static void performClickOn(AppCompatTextView appCompatTextView, String str) {
        try {
            appCompatTextView.performClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean onReactionLongPressed(FrameLayout actionFrame, FrameLayout reactionFrame,
                                          LinearLayoutCompat extraContainer, AppCompatImageView extraIcon,
                                          View bottomContainer) {
        // Returns true so the long press is consumed and no normal click follows it.
        showReactionPopup(story, actionFrame, reactionFrame,
                story -> bindStoryReaction(extraContainer, extraIcon, story));
        return true;
    }

    /**
     * Forwards to the instance method unchanged. isReply tells a reply apart from a top-level
     * comment.
     */
    public static void deleteOrReportCommentOf(PostDetailActivity activity, Story comment, Story parent,
                                               int position, boolean isReply) {
        activity.deleteOrReportComment(comment, parent, position, isReply);
    }

    private boolean onFooterReactionTapped(View view) {
        showReactionPopup(story, actionFrame, commentShare, this::bindFooterStory);
        return true;
    }

    private void onMediaShareTapped(View view) {
        openNudge("mediaShare");
    }

    // Shows the creation guideline tooltip anchored to the given view and counts how often it was shown.
    private void showGuidelineTooltip(AppCompatTextView view) {
        try {
            String text = "guideline////" + story.getCreationGuideline().getDisplay();
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            // This is the sum of both edges, so twice the horizontal centre of the anchor. For
            // example, left 100 and right 300 give 400, while the centre is 200.
            int x = rect.right + rect.left;
            TooltipClickAction action = clicked -> performClickOn(view, clicked);
            AppCompatActivity activity = Utility.getAppCompatActivity(view.getContext());
            PopupWindow window = new HomePageTooltipPopupWindow(activity, x, text, action);
            // The popup is full width and only as tall as its content.
            window.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The popup sits directly below the anchor with no offset, with the default alignment.
            window.showAsDropDown(view, 0, 0, Gravity.NO_GRAVITY);
            // The shown-count is raised only after the popup has been shown. If building or
            // showing the popup throws, the count stays unchanged.
            PreferenceManager.setTooltipShownCount(PreferenceManager.getTooltipShownCount() + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The analytics event and the dialog are in separate try blocks. A failure while building or
     * sending the event does not stop the reaction dialog from opening.
     */
    private void onReactionListClicked(View view) {
        try {
            HashMap<String, Object> params = buildAnalyticsParams(story);
            clevertapRepository.sendEvent("REACTION_LIST_CLICKED", params,
                    clevertapUtils.getCleverTapId());
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
                return;
            }
        }
        try {
            Utility.showReactionCountDialog(story.getReaction(), Utility.getAppCompatActivity(view.getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openCommentsOf(PostDetailActivity activity) {
        activity.openComments();
    }

    private void onWhatsappShareClicked(View view) {
        openNudge("whatsappShare");
    }

    private void onShareFrameClicked(FrameLayout frame, View view) {
        shareStory(frame);
    }

    /**
     * Opens only when a non-empty source URL exists. It passes the id of the first content item,
     * so an empty contents list throws and is caught.
     */
    private void onPolishedInfoClicked(View view) {
        try {
            if (story.getPolishedInfoAttributes() != null
                    && story.getPolishedInfoAttributes().getLocation() != null) {
                String uri = story.getPolishedInfoAttributes().getLocation().getDeeplink();
                if (!TextUtils.isEmpty(uri)) {
                    openLocalityFromUri(uri, story.getContents().get(0).getId());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onActionBarCommentClicked(View view) {
        openComments();
        trackCommentClicked("post page action bar");
    }

    public static int accessPageNumber(PostDetailActivity activity) {
        return activity.currentPage;
    }

    private void onHeaderFrameClicked(View view) {
        shareToWhatsapp(headerFrame);
    }

    /**
     * GONE rather than INVISIBLE, so the join card takes no layout space. A missing holder field
     * throws and is logged.
     */
    public static void hideFooterContainer(CreationStoryViewHolder holder) {
        try {
            holder.joinCard.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A configured "infoContact" touch point always wins over dialling. The user sees the nudge
     * instead.
     */
    private void onContactPrimaryClicked(Contact item, View view) {
        if (Utility.hasTouchPointAction("infoContact")) {
            openNudge("infoContact");
        } else {
            dialNumber(item.getPrimary());
        }
    }

    private void onCommentCountClicked(AppCompatTextView appCompatTextView, View view) {
        try {
            if (appCompatTextView.getVisibility() == View.VISIBLE) {
                openComments();
                trackCommentClicked("post page count");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Returns the current page and moves on to the next one.
    public static int incrementPageNumber(PostDetailActivity activity) {
        // Post-increment: with pageNumber 1 this returns 1 and leaves 2 in the field. Callers get
        // the page to request now.
        return activity.currentPage++;
    }

    /**
     * Results mode and the ended flag are set before the options are re-added. The following full
     * refresh then binds every option in results form.
     */
    private void onShowPollResultsClicked(PollAdapter adapter, View view) {
        try {
            adapter.clearOptions();
            adapter.setShowVotes(true);
            adapter.setClosed(true);
            adapter.addOptions(story.getContents().get(0).getOptionList());
            adapter.notifyDataSetChanged();
            pollFooterText.setVisibility(View.GONE);
            // Both footer views are hidden, so the button cannot be pressed again.
            pollFooter.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The header subtitle acts as the action trigger. Only "comment" and "deeplink" do anything,
     * and other values are ignored.
     */
    private void onHeaderCtaClicked(View view) {
        try {
            String trigger = story.getHeader().getSubTitle();
            if (!TextUtils.isEmpty(trigger)) {
                if (trigger.equals("comment")) {
                    openComments();
                    trackCommentClicked("post page cta_button");
                } else if (trigger.equals("deeplink")) {
                    // Any null along this chain throws and is caught, so a header without an
                    // action is a no-op.
                    String deeplink = story.getHeader().getAction().getDeeplink().getRoute();
                    if (!TextUtils.isEmpty(deeplink)) {
                        shareStory(Utility.getAppCompatActivity(view.getContext()), deeplink);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same touch-point rule as the primary contact. Here the secondary value is used as an email
     * address.
     */
    private void onContactSecondaryClicked(Contact item, View view) {
        if (Utility.hasTouchPointAction("infoContact")) {
            openNudge("infoContact");
        } else {
            sendEmail(item.getSecondary());
        }
    }

    private void onWhatsappShareTapped(View view) {
        openNudge("whatsappShare");
    }

    /**
     * Static entry point so callbacks holding the activity can start a suggestion load.
     */
    public static void fetchSuggestionsOf(PostDetailActivity activity) {
        activity.loadSuggestions();
    }

    private void onReactionListTapped(View view) {
        try {
            HashMap<String, Object> params = Commons.INSTANCE.buildAnalyticsMap(story);
            clevertapRepository.sendEvent("REACTION_LIST_CLICKED", params,
                    clevertapUtils.getCleverTapId());
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
                return;
            }
        }
        try {
            Utility.showReactionCountDialog(story.getReaction(), Utility.getAppCompatActivity(view.getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onDeletionRulesClicked(CreationStoryViewHolder holder, View view) {
        try {
            handleGuidelineClickWithUrl(story, holder.deletionLayout,
                    story.getDeletionReason().getRulesDeeplink());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same touch-point rule. This variant dials the secondary value instead of emailing it.
     */
    private void onContactSecondaryTapped(Contact item, View view) {
        if (Utility.hasTouchPointAction("infoContact")) {
            openNudge("infoContact");
        } else {
            dialNumber(item.getSecondary());
        }
    }

    private void onFrameClicked(FrameLayout actionFrame, View view) {
        shareToWhatsapp(actionFrame);
    }

    public static List accessMoreStories(PostDetailActivity activity) {
        return activity.stories;
    }

    private void onRefreshRequested(View view) {
        openComments();
    }

    /**
     * The support deeplink opens only when non-empty, but the event is sent either way. A null
     * deletion reason throws before either step.
     */
    private void onSupportDeletedPostClicked(View view) {
        try {
            if (!TextUtils.isEmpty(story.getDeletionReason().getSupportDeeplink())) {
                shareStory(Utility.getAppCompatActivity(view.getContext()),
                        story.getDeletionReason().getSupportDeeplink());
            }
            HashMap<String, Object> params = buildAnalyticsParams(story);
            params.put("from", "post_page");
            params.put("reason", "" + story.getDeletionReason().getMessage());
            clevertapRepository.sendEvent("support_on_deleted_post", params,
                    clevertapUtils.getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onProfileClicked(View view) {
        try {
            if (Utility.shouldShowProfileBrowseNudge(story.getProfile(), null, null)) {
                openNudge("browseProfile");
            } else {
                openReporterProfile(story);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onMediaShareClicked(View view) {
        openNudge("mediaShare");
    }

    public static List setMoreStories(PostDetailActivity activity, List moreStories) {
        activity.stories = moreStories;
        return moreStories;
    }

    private void bindHeaderStory(Story story) {
        try {
            Utility.bindStoryFooter(actionContainer, extraIcon, story, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A "creation" touch point shows the nudge screen instead of the editor. The edit event below
     * is sent in both cases.
     */
    private void onEditDeletedPostClicked(View view) {
        try {
            if (Utility.hasTouchPointAction("creation")) {
                Intent launch = new Intent(this, TransparentActivity.class);
                // NEW_TASK is added to both launches in this method.
                launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                launch.putExtra("nudge", "creation");
                startActivity(launch);
            } else {
                Intent i = new Intent(this, CreationActivity.class);
                i.putExtra("storyID", story.getStoryID());
                i.putExtra("postSource", "story_edit");
                // sourceChannel is added only when channel info exists. Otherwise the editor gets
                // just the story id and the post source.
                if (story.getChannelInfo() != null) {
                    String channelCode = Utility.getChannelIdFromDeeplink(story.getChannelInfo());
                    i.putExtra("sourceChannel", channelCode);
                }
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
            HashMap<String, Object> params = buildAnalyticsParams(story);
            params.put("from", "post_page");
            // The reason is read after the activity has started. A null deletion reason here skips
            // the event, but the screen is already open.
            params.put("reason", "" + story.getDeletionReason().getMessage());

            clevertapRepository.sendEvent("edit_on_deleted_post", params,
                    clevertapUtils.getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindReactionListener(FrameLayout actionFrame, FrameLayout reactionFrame,
                                      LinearLayoutCompat extraContainer, AppCompatImageView extraIcon,
                                      View footerContainer) {
        // The listener rebinds the given footer views with the story returned after the reaction.
        // Binding errors are logged and not rethrown.
        showReactionPopup2(story, actionFrame, reactionFrame, new ReactionListener() {
            @Override
            public void onReactionAdded(Story updated) {
                try {
                    Utility.bindStoryFooter(extraContainer, extraIcon, updated, false, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void onShareLayoutClicked(FrameLayout frame, View view) {
        shareStory(frame);
    }

    /**
     * Static entry point that asks the activity to reload its suggestions.
     */
    public static void refreshSuggestionsOf(PostDetailActivity activity) {
        activity.refreshSuggestions();
    }

    private void onHeaderClicked(View view) {
        showReactionPopup2(story, actionFrame, commentShare, this::bindHeaderStory);
    }

    /**
     * Shows a short toast for a deleted post. The key names the localized text, and the resource
     * id is passed with it.
     */
    private void showDeletedPostMessage(View view) {
        try {
            Toast.makeText(this, Utility.getLocalizedString(this, "str_deleted_post",
                    news.circle.circle.R.string.str_deleted_post), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void bindReactionStory(LinearLayoutCompat extraContainer, AppCompatImageView extraIcon,
                                         Story story) {
        try {
            Utility.bindStoryFooter(extraContainer, extraIcon, story, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only published stories react to a badge tap. Other statuses do nothing.
     */
    private void onContributorBadgeTapped(Story story, CreatorReward item, View view) {
        if (TextUtils.equals("published", story.getStatus())) {
            try {
                HashMap<String, Object> params = Commons.INSTANCE.buildAnalyticsMap(story);
                params.put("type", "" + item.getLabel());
                params.put("clickedFrom", "badge");
                if (story.getTagInfo() != null && story.getTagInfo().isTagModel()) {
                    params.put("tagModel", "true");
                } else {
                    params.put("tagModel", "false");
                }
                clevertapRepository.sendEvent("contributor_badge_clicked", params,
                        clevertapUtils.getCleverTapId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The deeplink call is outside the try, so it still runs when analytics fails. An
            // exception from it is not caught here.
            Commons.INSTANCE.openDeeplink(this, item.getDeeplink(), "post_page");
        }
    }

    /**
     * Returns the assigned value, so it can be used inline in a condition.
     */
    public static boolean setHasMorePages(PostDetailActivity activity, boolean hasMorePages) {
        activity.hasMoreSuggestions = hasMorePages;
        return hasMorePages;
    }

    private void bindStoryFooter(Story story) {
        try {
            Utility.bindStoryFooter(actionContainer, extraIcon, story, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onDeletedPostClicked(View view) {
        try {
            Toast.makeText(this, Utility.getLocalizedString(this, "str_deleted_post",
                    news.circle.circle.R.string.str_deleted_post), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean bindReactionAction(FrameLayout actionFrame, FrameLayout reactionFrame,
                                       LinearLayoutCompat extraContainer, AppCompatImageView extraIcon,
                                       View bottomContainer) {
        showReactionPopup(story, actionFrame, reactionFrame,
                story -> bindReactionStory(extraContainer, extraIcon, story));
        return true;
    }

    /**
     * Same rules as the tapped variant: published stories only, and the deeplink opens even if the
     * event fails.
     */
    private void onContributorBadgeClicked(Story story, CreatorReward item, View view) {
        if (TextUtils.equals("published", story.getStatus())) {
            try {
                HashMap<String, Object> params = Commons.INSTANCE.buildAnalyticsMap(story);
                params.put("type", "" + item.getLabel());
                params.put("clickedFrom", "badge");
                if (story.getTagInfo() != null && story.getTagInfo().isTagModel()) {
                    params.put("tagModel", "true");
                } else {
                    params.put("tagModel", "false");
                }
                clevertapRepository.sendEvent("contributor_badge_clicked", params,
                        clevertapUtils.getCleverTapId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            Commons.INSTANCE.openDeeplink(this, item.getDeeplink(), "post_page");
        }
    }

    /**
     * Returns the assigned flag, so a caller can set and test it in one expression.
     */
    public static boolean setLoadingMore(PostDetailActivity activity, boolean isLoadingMore) {
        activity.suggestionsLoading = isLoadingMore;
        return isLoadingMore;
    }
    public Tab tab;
    public AppCompatTextView statusText;
    public TextView subtitleText2;
    public LinearLayoutCompat headerLayout3;
    /**
     * Set once the feedback nudge is crossed or voted on; nothing in this class clears it.
     */
    public boolean feedbackDone = false;

    private boolean showReactionsOnLongPress(View view) {
        // Returning true consumes the long press so no click follows it; the callback rebinds the
        // footer with the story it receives, which shadows the field.
        showReactionPopup(story, actionFrame, commentShare, story -> bindStoryFooter(story));
        return true;
    }

    private void openRulesDeeplink(View view) {
        try {
            // Only a non-empty rules deeplink is opened; a missing deletion reason throws inside
            // the try and is ignored.
            if (!TextUtils.isEmpty(story.getDeletionReason().getRulesDeeplink())) {
                shareStory(this, story.getDeletionReason().getRulesDeeplink());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onReactionListClicked2(View view) {
        try {
            HashMap<String, Object> map = buildAnalyticsParams(story);
            clevertapRepository.sendEvent("REACTION_LIST_CLICKED", map, clevertapUtils.getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // A separate try from the event above, so the reaction count dialog still shows if
            // analytics throws.
            Utility.showReactionCountDialog(story.getReaction(), Utility.getAppCompatActivity(view.getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void onStoryProfileClicked(Story story, View view) {
        try {
            // Only published stories react; any other status, including null, is a no-op.
            if (TextUtils.equals("published", story.getStatus())) {
                // The browse nudge replaces opening the profile when the utility says so; the two
                // never both happen.
                if (Utility.shouldShowProfileBrowseNudge(story.getProfile(), null, null)) {
                    Commons.INSTANCE.sendNudgeFromView(view, "browseProfile");
                } else
                    openReporterProfile(story);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Tab accessTab(PostDetailActivity instance) {
        return instance.tab;
    }

    private void onWhatsappShareClicked2(View view) {
        openNudge("whatsappShare");
    }

    private void onLocationClicked(View view) {
        HashMap<String, Object> storyMap = buildAnalyticsParams(story);
        storyMap.put("clicked_from", "post page");
        storyMap.put("story_type", story.getLayout());
        // Concatenation turns a null feed name into the literal "null" instead of leaving the key
        // out.
        storyMap.put("feedName", story.getFeedName() + "");
        // Global channel values take precedence over the story's own channel info; the story is
        // used for the channel only when the global id is empty.
        if (!TextUtils.isEmpty(Constants.channelId)) {
            storyMap.put("channelId", Constants.channelId);
        } else
            Utility.putChannelInfo(storyMap, story);
        if (!TextUtils.isEmpty(Constants.channelName))
            storyMap.put("channelName", Constants.channelName);
        // Role "none" records channelJoined "false" and any other non-empty role "true"; an empty
        // role leaves both keys out.
        if (!TextUtils.isEmpty(Constants.channelRole)) {
            storyMap.put("channelRole", Constants.channelRole);
            if (!"none".equals(Constants.channelRole))
                storyMap.put("channelJoined", "true");
            else
                storyMap.put("channelJoined", "false");
        }
        clevertapRepository.sendEvent("location_clicked_story", storyMap, clevertapUtils.getCleverTapId());
        // No try block here: a null locality throws to the caller, after the event above has
        // already been sent.
        shareStory(this, story.getStoryLocality().getDeeplink());
    }

    private void onActionBarClicked2(View view) {
        openComments();
        trackCommentClicked("post page action bar");
    }

    private void onFeedChannelClicked(Story story, View view) {
        try {
            if (TextUtils.equals("published", story.getStatus())) {
                HashMap<String, Object> storyMap = Commons.INSTANCE.buildAnalyticsMap(story);
                storyMap.put("clicked_from", "feed");
                storyMap.put("story_type", story.getLayout());
                storyMap.put("feedName", story.getFeedName() + "");
                Utility.putChannelInfo(storyMap, story);
                // tagModel is "true" only when tag info exists and reports a tag model; null tag
                // info gives "false".
                if (story.getTagInfo() != null && story.getTagInfo().isTagModel())
                    storyMap.put("tagModel", "true");
                else
                    storyMap.put("tagModel", "false");
                clevertapRepository.sendEvent("channel_clicked_story", storyMap, clevertapUtils.getCleverTapId());
                // Opened from the activity that owns the clicked view rather than from this
                // instance.
                shareStory(Utility.getAppCompatActivity(view.getContext()), story.getChannelInfo().getDeeplink());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String accessChannelId(PostDetailActivity instance) {
        return instance.channelId;
    }

    private void onReactionBarClicked(View view) {
        onHeaderFrameClicked(headerFrame);
    }

    private void onPostProfileClicked(View view) {
        try {
            if (Utility.shouldShowProfileBrowseNudge(story.getProfile(), null, null)) {
                openNudge("browseProfile");
            } else
                openReporterProfile(story);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onCountClicked(AppCompatTextView view, View relative) {
        try {
            // A count view that is invisible or gone ignores the click, so no comments open and no
            // event is tracked.
            if (view.getVisibility() == View.VISIBLE) {
                openComments();
                trackCommentClicked("post page count");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Badge Click
    private void onBadgeClicked(Story story, CreatorReward badge, View view) {
        if (TextUtils.equals("published", story.getStatus())) {
            try {
                HashMap<String, Object> storyMap1 = Commons.INSTANCE.buildAnalyticsMap(story);
                storyMap1.put("type", badge.getLabel() + "");
                storyMap1.put("clickedFrom", "badge");
                if (story.getTagInfo() != null && story.getTagInfo().isTagModel())
                    storyMap1.put("tagModel", "true");
                else
                    storyMap1.put("tagModel", "false");
                clevertapRepository.sendEvent("contributor_badge_clicked", storyMap1, clevertapUtils.getCleverTapId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Outside the try, so the badge deeplink opens even if the analytics event fails;
            // unpublished stories get neither.
            Commons.INSTANCE.openDeeplink(PostDetailActivity.this, badge.getDeeplink(), "post_page");
        }
    }

    public static String accessChannelName(PostDetailActivity instance) {
        return instance.channelName;
    }

    public static Story getStory(PostDetailActivity instance) {
        return instance.story;
    }

    private void onPostChannelClicked(View view) {
        try {
            shareStory(this, story.getChannelInfo().getDeeplink());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onChannelDetailClicked(View view) {
        HashMap<String, Object> storyMap = buildAnalyticsParams(story);
        storyMap.put("clicked_from", "post page");
        storyMap.put("story_type", story.getLayout());
        storyMap.put("feedName", story.getFeedName() + "");
        if (!TextUtils.isEmpty(Constants.channelId)) {
            storyMap.put("channelId", Constants.channelId);
        } else
            Utility.putChannelInfo(storyMap, story);
        if (!TextUtils.isEmpty(Constants.channelName))
            storyMap.put("channelName", Constants.channelName);
        if (!TextUtils.isEmpty(Constants.channelRole)) {
            storyMap.put("channelRole", Constants.channelRole);
            if (!"none".equals(Constants.channelRole))
                storyMap.put("channelJoined", "true");
            else
                storyMap.put("channelJoined", "false");
        }
        clevertapRepository.sendEvent("channel_clicked_story", storyMap, clevertapUtils.getCleverTapId());
        shareStory(this, story.getChannelInfo().getDeeplink());
    }

    private void onWhatsappShareTapped2(View view) {
        openNudge("whatsappShare");
    }

    private void onFeedBadgeClicked(Story story, CreatorReward badge, View view) {
        if (TextUtils.equals("published", story.getStatus())) {
            try {
                HashMap<String, Object> storyMap1 = Commons.INSTANCE.buildAnalyticsMap(story);
                storyMap1.put("type", badge.getLabel() + "");
                storyMap1.put("clickedFrom", "badge");
                if (story.getTagInfo() != null && story.getTagInfo().isTagModel())
                    storyMap1.put("tagModel", "true");
                else
                    storyMap1.put("tagModel", "false");
                clevertapRepository.sendEvent("contributor_badge_clicked", storyMap1, clevertapUtils.getCleverTapId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            Commons.INSTANCE.openDeeplink(PostDetailActivity.this, badge.getDeeplink(), "post_page");
        }
    }

    public static void bindLinkPreviewFromActivity(PostDetailActivity instance, CreationStoryViewHolder holder, LinkPreviewMetaData linkPreviewMetaData) {
        instance.bindLinkPreview(holder, linkPreviewMetaData);
    }

    private void onPostChannelTapped(View view) {
        try {
            shareStory(this, story.getChannelInfo().getDeeplink());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onPostProfileTapped(View view) {
        try {
            if (Utility.shouldShowProfileBrowseNudge(story.getProfile(), null, null)) {
                openNudge("browseProfile");
            } else
                openReporterProfile(story);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onFrameImageClicked(FrameLayout frame, View relative) {
        shareStory(frame);
    }

    private void onFeedProfileClicked(Story story, View view) {
        try {
            if (TextUtils.equals("published", story.getStatus())) {
                if (Utility.shouldShowProfileBrowseNudge(story.getProfile(), null, null)) {
                    Commons.INSTANCE.sendNudgeFromView(view, "browseProfile");
                } else
                    openReporterProfile(story);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void invokeShowDetails(PostDetailActivity instance) {
        instance.updateHeaderState();
    }

    private void onFeedChannelTapped(View view) {
        try {
            shareStory(this, story.getChannelInfo().getDeeplink());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindStoryActions(CreationStoryViewHolder holder, Story story) {
        try {
            Utility.bindReactionsAndComments(holder.newReactionLayout, holder.shareImageB,
                    story, clevertapRepository, clevertapUtils, holder.onlyTextBorder, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onMediaShareClicked2(View view) {
        openNudge("mediaShare");
    }

    private void onFeedChannelOpened(Story story, View view) {
        try {
            if (TextUtils.equals("published", story.getStatus())) {
                HashMap<String, Object> storyMap = Commons.INSTANCE.buildAnalyticsMap(story);
                storyMap.put("clicked_from", "feed");
                storyMap.put("story_type", story.getLayout());
                storyMap.put("feedName", story.getFeedName() + "");
                Utility.putChannelInfo(storyMap, story);
                if (story.getTagInfo() != null && story.getTagInfo().isTagModel())
                    storyMap.put("tagModel", "true");
                else
                    storyMap.put("tagModel", "false");
                clevertapRepository.sendEvent("channel_clicked_story", storyMap, clevertapUtils.getCleverTapId());
                shareStory(Utility.getAppCompatActivity(view.getContext()), story.getChannelInfo().getDeeplink());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void invokeReactToStory(PostDetailActivity instance, Story story, View view, View view1, ReactionListener listener) {
        instance.showReactionPopup2(story, view, view1, listener);
    }

    private void onBannerNudgeClicked(View view) {
        try {
            // A missing banner nudge throws inside the try and is ignored.
            handleDeeplink(this, story.getBannerNudge().getDeeplink());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onChannelActionClicked(View view) {
        try {
            // An empty channel deeplink disables this action entirely, even for tag-model stories
            // that would open the profile.
            if (!TextUtils.isEmpty(story.getChannelInfo().getDeeplink())) {
                // Tag-model stories go to the reporter profile or its browse nudge instead of the
                // channel, and send no channel event.
                if (story.getTagInfo() != null && story.getTagInfo().isTagModel()) {
                    if (Utility.shouldShowProfileBrowseNudge(story.getProfile(), null, null)) {
                        openNudge("browseProfile");
                    } else
                        openReporterProfile(story);
                } else {
                    HashMap<String, Object> storyMap = buildAnalyticsParams(story);
                    storyMap.put("clicked_from", "post page");
                    storyMap.put("story_type", story.getLayout());
                    storyMap.put("feedName", story.getFeedName() + "");
                    if (!TextUtils.isEmpty(Constants.channelId)) {
                        storyMap.put("channelId", Constants.channelId);
                    } else
                        Utility.putChannelInfo(storyMap, story);
                    if (!TextUtils.isEmpty(Constants.channelName))
                        storyMap.put("channelName", Constants.channelName);
                    if (!TextUtils.isEmpty(Constants.channelRole)) {
                        storyMap.put("channelRole", Constants.channelRole);
                        if (!"none".equals(Constants.channelRole))
                            storyMap.put("channelJoined", "true");
                        else
                            storyMap.put("channelJoined", "false");
                    }
                    clevertapRepository.sendEvent("channel_clicked_story", storyMap, clevertapUtils.getCleverTapId());
                    shareStory(Utility.getAppCompatActivity(view.getContext()), story.getChannelInfo().getDeeplink());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean onStoryLongPress(CreationStoryViewHolder holder, View relative) {
        // Consumes the long press; the rebinding uses the story handed to the callback, not the
        // field.
        showReactionPopup(story, holder.reactionClickAction, holder.commentShareAction, s -> bindStoryActions(holder, s));
        return true;
    }

    private void onReactionFrameClicked(FrameLayout frame, View view) {
        shareToWhatsapp(frame);
    }

    private void onFeedLocationClicked(Story story, View view) {
        try {
            // Both conditions must hold; an unpublished story or an empty deeplink does nothing,
            // and a null locality is swallowed by the catch.
            if (TextUtils.equals("published", story.getStatus()) && !TextUtils.isEmpty(story.getStoryLocality().getDeeplink())) {
                // The deeplink is opened before the event is built, so navigation happens even if
                // the analytics part throws.
                shareStory(Utility.getAppCompatActivity(view.getContext()), story.getStoryLocality().getDeeplink());
                HashMap<String, Object> storyMap = Commons.INSTANCE.buildAnalyticsMap(story);
                storyMap.put("clicked_from", "post page");
                storyMap.put("story_type", story.getLayout());
                storyMap.put("feedName", story.getFeedName() + "");
                Utility.putChannelInfo(storyMap, story);
                clevertapRepository.sendEvent("location_clicked_story", storyMap, clevertapUtils.getCleverTapId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void invokeShowContext(PostDetailActivity instance, Context context) {
        instance.showCantReactToast(context);
    }

    private void openChannelSelection() {
        try {
            Intent intent = new Intent(this, ChannelSelectionActivity.class);
            // Set before the intent is built and not undone if a later step throws.
            ActivityNudgeObject.INSTANCE.setOpenedFromFloating(true);
            intent.putExtra("postSource", "floating_post_page");
            intent.putExtra("isOnlyAdmin", true);
            intent.putExtra("displayMessage", story.getChannelInfo().getCreationRules().getDisplayMessage());
            intent.putExtra("shouldRedirectToCreation", false);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            // The same still animation is used for enter and exit, so the new screen appears
            // without a visible slide or fade.
            overridePendingTransition(news.circle.circle.R.anim.still_anim, news.circle.circle.R.anim.still_anim);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs outside the try, so the pending action is cleared even when building the intent or
        // starting the activity fails.
        Utility.loginListener = null;
    }

    private void onGuidelineClicked(AppCompatTextView view, View view1) {
        handleGuidelineClick(story, view);
    }

    private void onActionBarTapped(View view) {
        openComments();
        trackCommentClicked("post page action bar");
    }

    public final void onReactionBarUpdated(FrameLayout rightImage, FrameLayout backImage, LinearLayoutCompat gradientFrame, AppCompatImageView shareImage, View relative) {
        showReactionPopup2(story, rightImage, backImage, story -> {
            try {
                Utility.bindStoryFooter(gradientFrame, shareImage,
                        story, false, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Every exception is caught inside, so the declared throws never reaches callers; the image is
     * hidden and the card shown before their animations start.
     */
    private void swapImageWithCard(AppCompatImageView view, CardView card) throws Exception {
        try {
            view.setVisibility(View.GONE);
            view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                    news.circle.circle.R.anim.fade_out));
            card.setVisibility(View.VISIBLE);
            card.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                    news.circle.circle.R.anim.fade_in));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void invokeSwapCards(PostDetailActivity instance, CardView view, AppCompatImageView view1,
            AppCompatImageView view2, List<String> list) {
        instance.loadRandomPlaceholder(view, view1, view2, list);
    }

    private void onFeedbackNudgeCrossed(Feedback feedback, CreationStoryViewHolder holder, Story story, View view) {
        // Each cross adds one to the persisted count; this runs first, so the cross is counted
        // even if the event send below throws.
        PreferenceManager.setFeedbackNudgeCrossCount(PreferenceManager.getFeedbackNudgeCrossCount() + 1);
        feedback.setShowNudge(Boolean.FALSE);
        isStoryUpdated = true;
        holder.feedbackLayoutContainer.setVisibility(View.GONE);
        HashMap<String, Object> map = new HashMap<>();
        // fid carries the full story id and storyId the part the utility extracts from it.
        map.put("fid", story.getId());
        map.put("storyId", Utility.firstUnderscoreSegment(story.getId()));
        map.put("from", "post page");
        map.put("type", "crossed");
        clevertapRepository.sendEvent("FEEDBACK_NUDGE_ACTION", map, clevertapUtils.getCleverTapId());
    }

    /**
     * The spannable argument is unused; any exception from the click is printed, not thrown.
     */
    public static void clickViewQuietly(AppCompatTextView view, String spannable) {
        try {
            view.performClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onCountTapped(View view) {
        openComments();
        trackCommentClicked("post page count");
    }

    public static void updateReactionViews(LinearLayoutCompat gradientFrame, AppCompatImageView shareImage, Story story) {
        try {
            Utility.bindStoryFooter(gradientFrame, shareImage,
                    story, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike onBadgeClicked there is no published check, and the deeplink goes through shareStory
     * instead of openDeeplink.
     */
    private void onBadgeTapped(Story story, CreatorReward badge, View view) {
        try {
            HashMap<String, Object> storyMap1 = Commons.INSTANCE.buildAnalyticsMap(story);
            storyMap1.put("type", badge.getLabel() + "");
            storyMap1.put("clickedFrom", "badge");
            if (story.getTagInfo() != null && story.getTagInfo().isTagModel())
                storyMap1.put("tagModel", "true");
            else
                storyMap1.put("tagModel", "false");
            clevertapRepository.sendEvent("contributor_badge_clicked", storyMap1, clevertapUtils.getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        shareStory(Utility.getAppCompatActivity(view.getContext()), badge.getDeeplink());

    }

    public static void invokeShareDialog(PostDetailActivity instance, String uri) {
        instance.trackExpireJobPopupClick(uri);
    }

    private void onFeedbackOptionVoted(CreationStoryViewHolder holder, VoteActivity activity, Story story, Option option, JsonElement callback)
            throws Exception {
        // Marked done before any view or event work, so it stays set even if a later step throws.
        isStoryUpdated = true;
        holder.feedbackProgressLayout.setVisibility(View.GONE);
        // A null vote activity is allowed; only the flag update is skipped and the rest still
        // runs.
        if (activity != null) {
            activity.setFlag(true);
        }
        holder.feedbackLayoutContainer.setVisibility(View.GONE);
        HashMap<String, Object> map = new HashMap<>();
        map.put("fid", story.getId());
        map.put("storyId", Utility.firstUnderscoreSegment(story.getId()));
        // The option is dereferenced without a check; a null option throws out of this method
        // before the event is sent or the dialog shown.
        map.put("option", option.getValue());
        map.put("from", "post page");
        map.put("type", "attempted");
        clevertapRepository.sendEvent("FEEDBACK_NUDGE_ACTION", map, clevertapUtils.getCleverTapId());
        new FeedbackReportedDialog(this).show();
    }

    private void onWhatsappShareTriggered(View view) {
        openNudge("whatsappShare");
    }

    private void onBadgeTouched(Story story, CreatorReward badge, View view) {
        try {
            HashMap<String, Object> storyMap1 = Commons.INSTANCE.buildAnalyticsMap(story);
            storyMap1.put("type", badge.getLabel() + "");
            storyMap1.put("clickedFrom", "badge");
            if (story.getTagInfo() != null && story.getTagInfo().isTagModel())
                storyMap1.put("tagModel", "true");
            else
                storyMap1.put("tagModel", "false");
            clevertapRepository.sendEvent("contributor_badge_clicked", storyMap1, clevertapUtils.getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        shareStory(Utility.getAppCompatActivity(view.getContext()), badge.getDeeplink());
    }

    public static void invokeHandleAction(PostDetailActivity instance, String action) {
        instance.trackAnimationClicked(action);
    }

    /**
     * Only the progress is hidden; the nudge layout is left as it is, matching the try-again
     * toast.
     */
    private void onFeedbackVoteFailed(CreationStoryViewHolder holder, Throwable e) throws Exception {
        holder.feedbackProgressLayout.setVisibility(View.GONE);
        Toast.makeText(this, Utility.getLocalizedString(this, "label_try_again", news.circle.circle.R.string.label_try_again), Toast.LENGTH_LONG).show();
        Timber.e(e);
    }

    private void onLikeCountClicked(AppCompatImageView view, View relative) {
        openGallery(view, story);
    }

    @Inject
    public ClevertapUtils clevertapUtils;

    @Inject
    public ClevertapRepository clevertapRepository;

    @Inject
    public CircleService circleService;
    public AppCompatTextView commentsRetryText;
    public ProgressBar progressBar3;
    public View captionDivider;
    public View actionsDivider;
    public AppCompatTextView suggestionsRetryText;
    public FrameLayout topFrame;
    public RecyclerView suggestionsRecyclerView;
    public List<Story> stories;
    public AppCompatTextView commentButton;
    public AppCompatTextView ctaText;
    public CompositeDisposable disposables;
    public LinearLayoutCompat actionsLayout;
    public LinearListViewLayout listLayout;
    public NestedScrollView scrollView;
    public boolean isKeyboardVisible = false;
    public int scrollRange = 0;
    public int visibleHeight = 0;
    /**
     * Suggestion pages start at 1. The retry handler resets to this value.
     */
    public int currentPage = 1;
    public boolean suggestionsLoading = false;
    /**
     * Starts true so the first load near the bottom is allowed.
     */
    public boolean hasMoreSuggestions = true;
    public boolean isTouchMoving = false;
    /**
     * Milliseconds since the epoch, from the moment the suggestions list became visible. It stays
     * 0 until then.
     */
    public long suggestionsVisibleSince = 0L;
    public boolean suggestionsVisible = false;

    private void shareToWhatsapp(CreationStoryViewHolder holder, View view) {
        try {
            isStoryUpdated = true;
            // The value is the class name followed directly by the id, with no separator.
            FirebaseCrashlytics.getInstance().setCustomKey("storyId", TAG + story.getId());
            FirebaseCrashlytics.getInstance().setCustomKey("storyLayout", TAG + story.getLayout());
            String shareCount = null;
            story.setShareType("link");
            Activity activity = story.getActivity();
            // The count goes up only the first time per story. When the flag is already set, or
            // there is no download activity, shareCount stays null and is sent as null.
            if (activity != null && activity.getDownload() != null && !activity.getDownload().isFlag()) {
                // Read before setTotal, so it equals the new total. A total of 4 gives "5" and is
                // stored as 5.
                shareCount = String.valueOf(activity.getDownload().getTotal() + 1);
                activity.getDownload().setFlag(true);
                activity.getDownload().setTotal(activity.getDownload().getTotal() + 1);
                holder.downloadIcon.setImageResource(R.drawable.ic_download_selected);
            }
            launchShareIntent(story, "com.whatsapp", "Whatsapp", "download");
            HashMap<String, Object> data = buildAnalyticsParams(story);
            data.put("medium", "whatsapp");
            data.put("shareType", story.getShareType());
            data.put("clicked_from", "post page");
            data.put("shareCount", shareCount);
            data.put("story_type", story.getLayout());
            // String concatenation turns a null feed name into the text "null", never a null
            // value.
            data.put("feedName", "" + story.getFeedName());
            // The channel fields of the page win. Only when no channel id is set are channel
            // details taken from the story.
            if (!TextUtils.isEmpty(channelId)) {
                data.put("channelId", channelId);
            } else {
                Utility.putChannelInfo(data, story);
            }
            if (!TextUtils.isEmpty(channelName)) {
                data.put("channelName", channelName);
            }
            // channelJoined is sent only when a role is known. A role of "none" means not joined;
            // any other role counts as joined.
            if (!TextUtils.isEmpty(channelRole)) {
                data.put("channelRole", channelRole);
                if (!"none".equals(channelRole)) {
                    data.put("channelJoined", "true");
                } else {
                    data.put("channelJoined", "false");
                }
            }
            data.put("storyNumber", "" + story.getNumber());
            clevertapRepository.sendEvent("SHARE_CLICKED", data, clevertapUtils.getCleverTapId());
            Utility.cacheStoryIfEngaged(story, clevertapRepository, "share", 0L);
            Bundle bundle = new Bundle();
            bundle.putString("medium", "whatsapp");
            bundle.putString("shareType", story.getShareType());
            bundle.putString("clicked_from", "post page");
            bundle.putString("shareCount", shareCount);
            bundle.putString("story_type", story.getLayout());
            // The same share is logged to two analytics services with the same keys. Keep both in
            // step when changing either.
            AppEventsLogger.newLogger(this).logEvent("SHARE_CLICKED", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onReactionsClicked(View view) {
        try {
            // Analytics and the dialog sit in separate try blocks, so a failed event still lets
            // the dialog open.
            HashMap<String, Object> data = buildAnalyticsParams(story);
            clevertapRepository.sendEvent("REACTION_LIST_CLICKED", data, clevertapUtils.getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Utility.showReactionCountDialog(story.getReaction(), Utility.getAppCompatActivity(view.getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onProfileClicked(Story story, View view) {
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

    // Sends the vote to the option's POST route and hands the result to the vote callbacks
    private void submitVote(CreationStoryViewHolder holder, Story story, Option option) {
        Rest rest = option.getAction().getRest();
        VoteActivity voteActivity = option.getVoteActivity();
        // Only POST routes are sent. For any other method nothing happens, and the progress bar is
        // not shown.
        if (TextUtils.equals(rest.getMethod(), "POST")) {
            holder.feedbackProgressLayout.setVisibility(View.VISIBLE);
            // Falls back to "0" when the story has no label.
            String body = Utility.fillPlaceholder(rest.getParams(), story.getLabel() != null ? story.getLabel().getText() : "0");
            Disposable disposable = circleService.makeCustomPostRequest(rest.getRoute(), body)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(result -> onFeedbackOptionVoted(holder, voteActivity, story, option, result),
                            e -> onFeedbackVoteFailed(holder, e));
            disposables3.add(disposable);
        }
    }

    private void onStoryProfileClicked(View view) {
        try {
            if (Utility.shouldShowProfileBrowseNudge(story.getProfile(), null, null)) {
                openNudge("browseProfile");
            } else {
                openReporterProfile(story);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onChannelClicked(Story story, View view) {
        try {
            HashMap<String, Object> data = Commons.INSTANCE.buildAnalyticsMap(story);
            data.put("clicked_from", "post page");
            data.put("story_type", story.getLayout());
            data.put("feedName", "" + story.getFeedName());
            Utility.putChannelInfo(data, story);
            if (story.getTagInfo() != null && story.getTagInfo().isTagModel()) {
                data.put("tagModel", "true");
            } else {
                data.put("tagModel", "false");
            }
            clevertapRepository.sendEvent("channel_clicked_story", data, clevertapUtils.getCleverTapId());
            shareStory(Utility.getAppCompatActivity(view.getContext()), story.getChannelInfo().getDeeplink());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean onStoryTouch(View v, MotionEvent event) {
        // Returns false in every case so the touch is never consumed and the scroll view still
        // receives it.
        int action = event.getAction();
        if (action != MotionEvent.ACTION_UP) {
            // isTouchMoving makes the visible items tracked once per gesture, not on every move
            // event. Only ACTION_UP clears it.
            if (action == MotionEvent.ACTION_MOVE && !isTouchMoving) {
                isTouchMoving = true;
                trackVisibleItems();
            }
        } else {
            isTouchMoving = false;
            resetVisibleTimer();
        }
        return false;
    }

    /**
     * Failures while binding the footer are swallowed, so a reaction callback never crashes the
     * page.
     */
    public static void bindStoryIcon(LinearLayoutCompat storyReactionLayout, AppCompatImageView reactionView, Story s) {
        try {
            Utility.bindStoryFooter(storyReactionLayout, reactionView, s, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onShareClicked(CreationStoryViewHolder holder, View view) {
        try {
            isStoryUpdated = true;
            FirebaseCrashlytics.getInstance().setCustomKey("storyId", TAG + story.getId());
            FirebaseCrashlytics.getInstance().setCustomKey("storyLayout", TAG + story.getLayout());
            // Video stories share the actual media, all others a preview. The chosen type is also
            // sent with the analytics below.
            if (Utility.hasVideoContent(story)) {
                story.setShareType("actual");
            } else {
                story.setShareType("preview");
            }

            Activity activity = story.getActivity();
            String shareCount;
            // Same once-per-story rule as the WhatsApp share: the first share of a story
            // increments the total and sets the flag. Later ones leave shareCount null.
            if (activity != null && activity.getShare() != null && !activity.getShare().isFlag()) {
                shareCount = String.valueOf(activity.getShare().getTotal() + 1);
                activity.getShare().setFlag(true);
                activity.getShare().setTotal(activity.getShare().getTotal() + 1);
                holder.shareImageA.setImageResource(R.drawable.share_selected);
            } else {
                shareCount = null;
            }

            // Without a page channel, the id is taken from the story's channel deeplink and the
            // role is passed as null.
            if (TextUtils.isEmpty(channelId)) {
                String storyChannelName = story.getChannelInfo() != null ? story.getChannelInfo().getName() : null;
                onShareTracked(null, Utility.getChannelIdFromDeeplink(story.getChannelInfo()), storyChannelName);
            } else {
                onShareTracked(channelRole, channelId, channelName);
            }

            shareStory(story);
            HashMap<String, Object> data = buildAnalyticsParams(story);
            data.put("medium", "share");
            data.put("shareType", story.getShareType());
            data.put("clicked_from", "post page");
            data.put("shareCount", shareCount);
            data.put("story_type", story.getLayout());
            data.put("feedName", "" + story.getFeedName());
            if (!TextUtils.isEmpty(channelId)) {
                data.put("channelId", channelId);
            } else {
                Utility.putChannelInfo(data, story);
            }
            if (!TextUtils.isEmpty(channelName)) {
                data.put("channelName", channelName);
            }
            if (!TextUtils.isEmpty(channelRole)) {
                data.put("channelRole", channelRole);
                if (!"none".equals(channelRole)) {
                    data.put("channelJoined", "true");
                } else {
                    data.put("channelJoined", "false");
                }
            }
            data.put("storyNumber", "" + story.getNumber());
            clevertapRepository.sendEvent("SHARE_CLICKED", data, clevertapUtils.getCleverTapId());
            Utility.cacheStoryIfEngaged(story, clevertapRepository, "share", 0L);
            Bundle bundle = new Bundle();
            bundle.putString("medium", "share");
            bundle.putString("shareType", story.getShareType());
            bundle.putString("clicked_from", "post page");
            bundle.putString("shareCount", shareCount);
            bundle.putString("story_type", story.getLayout());
            AppEventsLogger.newLogger(this).logEvent("SHARE_CLICKED", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean cancelIdleTimer(View view, MotionEvent motionEvent) {
        // A cancelled java.util.Timer cannot take new tasks. Scheduling on it again throws
        // IllegalStateException, so a new Timer is needed after this.
        refreshTimer.cancel();
        // Returns false so the touch is not consumed.
        return false;
    }

    private void bindReactions(FrameLayout storyLayout, FrameLayout reactionLayout, LinearLayoutCompat storyReactionLayout,
            AppCompatImageView reaction, View view) {
        // The callback rebinds the footer with the story passed back from the popup.
        showReactionPopup2(story, storyLayout, reactionLayout, s -> bindStoryIcon(storyReactionLayout, reaction, s));
    }

    private void onCantReactClicked(View view) {
        showCantReactToast(this);
    }

    private void onWhatsappShareNudge(View view) {
        openNudge("whatsappShare");
    }

    private void onRewardBadgeClicked(Story story, CreatorReward reward, View view) {
        try {
            HashMap<String, Object> data = Commons.INSTANCE.buildAnalyticsMap(story);
            data.put("type", "" + reward.getLabel());
            data.put("clickedFrom", "badge");
            if (story.getTagInfo() != null && story.getTagInfo().isTagModel()) {
                data.put("tagModel", "true");
            } else {
                data.put("tagModel", "false");
            }
            clevertapRepository.sendEvent("contributor_badge_clicked", data, clevertapUtils.getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Outside the try, like the other badge handler, so a failed event never blocks the
        // deeplink.
        Commons.INSTANCE.openDeeplink(this, reward.getDeeplink(), "post_page");
    }

    private void onSuggestionRetryClicked(View view) {
        try {
            suggestionsRetryText.setVisibility(View.GONE);
            // The progress bar is shown before the request starts, so the retry gives immediate
            // feedback even if loading fails again.
            suggestionsProgressBar.setVisibility(View.VISIBLE);
            // Reset to the first page, so a retry refetches from the start, not from the page that
            // failed.
            currentPage = 1;
            loadSuggestions();
            HashMap<String, Object> data = buildAnalyticsParams(story);
            Utility.putChannelInfo(data, story);
            clevertapRepository.sendEvent("SUGGESTION_FAIL_RETRY", data, clevertapUtils.getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same binding and error handling as bindStoryIcon, used by the long-press popup.
     */
    public static void showStoryIcon(LinearLayoutCompat storyReactionLayout, AppCompatImageView reactionView, Story s) {
        try {
            Utility.bindStoryFooter(storyReactionLayout, reactionView, s, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onCantCommentClicked(View view) {
        showCantCommentToast(this);
    }

    private void onReactionLayoutTapped(FrameLayout reaction, View view) {
        shareToWhatsapp(reaction);
    }

    private void onReporterClicked(Story story, View view) {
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

    private void onCommentRetryClicked(View view) {
        try {
            commentsRetryText.setVisibility(View.GONE);
            // Retry text is swapped for the progress bar before reloading, matching the state of a
            // first load.
            commentsProgressBar.setVisibility(View.VISIBLE);
            loadComments();
            HashMap<String, Object> data = buildAnalyticsParams(story);
            Utility.putChannelInfo(data, story);
            clevertapRepository.sendEvent("COMMENT_FAIL_RETRY", data, clevertapUtils.getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean onReactionLongClick(FrameLayout layout, FrameLayout layout2, LinearLayoutCompat storyReactionLayout,
            AppCompatImageView reaction, View view) {
        showReactionPopup(story, layout, layout2, s -> showStoryIcon(storyReactionLayout, reaction, s));
        // Returning true consumes the long press, so a normal click is not delivered after the
        // popup opens.
        return true;
    }

    private void onCantCommentClicked2(View view) {
        showCantCommentToast(this);
    }

    private void onMediaShareTapped2(View view) {
        openNudge("mediaShare");
    }

    // Treats the keyboard as shown when it covers at least a quarter of the screen
    private void checkKeyboardVisibility() {
        try {
            // The visible frame's bottom moves up when the keyboard opens. For example, with a
            // 2000 px root and a bottom of 1400, the 600 px gap is at least 500, so the keyboard
            // counts as shown.
            Rect r = new Rect();
            rootLayout.getWindowVisibleDisplayFrame(r);
            int screenHeight = rootLayout.getRootView().getHeight();
            if (screenHeight - r.bottom >= (int) (screenHeight / 4.0F)) {
                // The title is hidden once per opening, not on every layout pass while the
                // keyboard stays up.
                if (!isKeyboardVisible) {
                    isKeyboardVisible = true;
                    hideCreationCardTitle();
                }
            } else {
                isKeyboardVisible = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onReactionsClicked2(View view) {
        try {
            HashMap<String, Object> data = buildAnalyticsParams(story);
            clevertapRepository.sendEvent("REACTION_LIST_CLICKED", data, clevertapUtils.getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Utility.showReactionCountDialog(story.getReaction(), Utility.getAppCompatActivity(view.getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onCantShareClicked(View view) {
        showCantShareToast(this);
    }

    private void onActionLayoutTapped(FrameLayout layout, View view) {
        shareStory(layout);
    }

    private void onPostPageChannelClicked(Story story, View view) {
        try {
            HashMap<String, Object> data = Commons.INSTANCE.buildAnalyticsMap(story);
            data.put("clicked_from", "post_page");
            data.put("story_type", story.getLayout());
            data.put("feedName", "" + story.getFeedName());
            Utility.putChannelInfo(data, story);
            if (story.getTagInfo() != null && story.getTagInfo().isTagModel()) {
                data.put("tagModel", "true");
            } else {
                data.put("tagModel", "false");
            }
            clevertapRepository.sendEvent("channel_clicked_story", data, clevertapUtils.getCleverTapId());
            shareStory(Utility.getAppCompatActivity(view.getContext()), story.getChannelInfo().getDeeplink());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Toggles the title and footer with scroll direction, loads more content near the bottom
    // and records when the suggestions list first becomes visible
    private void onScrollChanged() {
        // Runs on every scroll event, so each step is cheap and guarded by a flag. The whole body
        // is wrapped so a layout that is not ready yet cannot crash scrolling.
        try {
            int currentScrollY = scrollView.computeVerticalScrollOffset();
            scrollRange = scrollView.computeVerticalScrollRange();
            // A 5 px dead band keeps small jitter from flipping the title back and forth. Moving
            // from 300 to 304 changes nothing; moving to 306 hides the title.
            if (currentScrollY > lastScrollY + 5) {
                hideCreationCardTitle();
            } else if (currentScrollY < lastScrollY - 5) {
                showCreationCardTitle();
            }
            // Updated before the 40 dp check below, so that check sees the current offset, not the
            // previous one.
            lastScrollY = currentScrollY;
            // Within 100 px of the bottom, for example range 2000, visible 800 and offset 1150
            // leave 50 px. The tabs are bound only while comments are not yet loaded.
            if (scrollRange - (visibleHeight + currentScrollY) <= 100 && !commentsLoaded) {
                bindTabs();
            }
            if (lastScrollY >= Utility.dpToPx(40.0F, this)) {
                fadeInComments();
                headerActionCont.setVisibility(View.VISIBLE);
            } else {
                hideFooterWithFade();
                headerActionCont.setVisibility(View.GONE);
            }
            try {
                // Needs a non-empty story list, so suggestions are never requested before the
                // first stories are shown.
                if (stories != null && stories.size() > 0 && scrollRange - (visibleHeight + lastScrollY) <= 100
                        && !suggestionsLoading && hasMoreSuggestions) {
                    // Set before the call, so later scroll events arriving while a page loads
                    // cannot start a second request for the same page.
                    suggestionsLoading = true;
                    loadSuggestions();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // getHitRect gives the scroll view's bounds in its parent. getLocalVisibleRect then
            // overwrites the rect with the list's visible part and returns false when none of it
            // shows.
            Rect rect = new Rect();
            scrollView.getHitRect(rect);
            if (suggestionsRecyclerView.getLocalVisibleRect(rect)) {
                // The timestamp is taken only on the hidden-to-visible change, so it keeps the
                // moment the list first came into view, not the latest scroll.
                if (!suggestionsVisible) {
                    suggestionsVisible = true;
                    suggestionsVisibleSince = System.currentTimeMillis();
                }
            } else {
                suggestionsVisible = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onActionBarTapped2(View view) {
        openComments();
        trackCommentClicked("post page action bar");
    }

    private void onCantShareClicked2(View view) {
        showCantShareToast(this);
    }

    // For tag-model stories opens the profile, otherwise the channel deeplink
    private void onChannelNameClicked(View view) {
        try {
            // Both branches need a non-empty channel deeplink. Without one, even tag-model stories
            // do nothing here.
            if (!TextUtils.isEmpty(story.getChannelInfo().getDeeplink())) {
                if (story.getTagInfo() != null && story.getTagInfo().isTagModel()) {
                    if (Utility.shouldShowProfileBrowseNudge(story.getProfile(), null, null)) {
                        openNudge("browseProfile");
                    } else {
                        openReporterProfile(story);
                    }
                } else {
                    HashMap<String, Object> data = buildAnalyticsParams(story);
                    data.put("clicked_from", "post page");
                    data.put("story_type", story.getLayout());
                    data.put("feedName", "" + story.getFeedName());
                    // Reads the static values in Constants, not this page's channel fields used by
                    // the share handlers.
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
                    clevertapRepository.sendEvent("channel_clicked_story", data, clevertapUtils.getCleverTapId());
                    shareStory(Utility.getAppCompatActivity(view.getContext()), story.getChannelInfo().getDeeplink());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Hides the card when the tags wrap onto several lines or both of its rows are hidden
    public static void hideCardOnOverflow(FlexboxLayout tagsLayout, LinearLayoutCompat compat, AppCompatTextView textView, CardView card) {
        // && binds tighter than ||: the card hides when the tags take more than one line, or when
        // both the row and the text are gone.
        if (tagsLayout.getFlexLines().size() > 1 || compat.getVisibility() == View.GONE && textView.getVisibility() == View.GONE) {
            card.setVisibility(View.GONE);
        }
    }

    private void onOpenCommentsClicked(View view) {
        openComments();
    }

    private void onPostCountClicked(AppCompatTextView actionBarComments, View count) {
        try {
            if (actionBarComments.getVisibility() == View.VISIBLE) {
                openComments();
                trackCommentClicked("post page count");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onReadMoreClicked(CreationStoryViewHolder holder, View view) {
        // One-way expansion. Nothing shown here collapses the description again.
        holder.descriptionText.setVisibility(View.VISIBLE);
        holder.descriptionPostText.setVisibility(View.GONE);
        holder.readMoreLabel2.setVisibility(View.GONE);
        holder.readMoreFrame2.setVisibility(View.GONE);
        HashMap<String, Object> data = new HashMap<>();
        data.put("clickedFrom", "readmore_postpage");
        clevertapRepository.sendEvent("READMORE_CLICKED", data, clevertapUtils.getCleverTapId());
    }

    private void onGuidelineTextClicked(AppCompatTextView textView, View view) {
        handleGuidelineClick(story, textView);
    }
    public View pollContainer;

    /**
     * Dismiss runs only after dialing succeeds. If dialPhone or getPrimary throws, the dialog
     * stays open and the error is only printed.
     */
    private void confirmPrimaryContact(Contact contact, android.app.AlertDialog finalAlert, View view) {
        try {
            dialNumber(contact.getPrimary());
            finalAlert.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Despite the name, this shows the deleting-story dialog for the given story.
     */
    public static void forwardStory(PostDetailActivity postDetailActivity, Story story) {
        postDetailActivity.showDeletingStoryDialog(story);
    }

    private void onActionButtonClicked(View view) {
        openComments();

    }

    private void onWhatsappShareClicked4(View view) {
        openNudge("whatsappShare");

    }

    private void onChannelStoryClicked(View view) {
        try {
            // A null channel info throws here and the catch swallows it, so the click does
            // nothing. An empty deeplink also does nothing.
            if (!TextUtils.isEmpty(story.getChannelInfo().getDeeplink())){
                // Tag-model stories route to the reporter profile or the browse-profile nudge. No
                // channel_clicked_story event is sent for them.
                if (story.getTagInfo() != null && story.getTagInfo().isTagModel()) {
                    if (Utility.shouldShowProfileBrowseNudge(story.getProfile(), null,null)) {
                        openNudge("browseProfile");
                    } else {
                        openReporterProfile(story);
                    }
                } else {
                    HashMap<String, Object> eventMap = buildAnalyticsParams(story);
                    eventMap.put("clicked_from","post page");
                    eventMap.put("story_type", story.getLayout());
                    // String concatenation turns a null feed name into the text "null" rather than
                    // leaving the key out.
                    eventMap.put("feedName",""+story.getFeedName());
                    // The global channel id wins. The story's own channel info is used only when
                    // the global one is empty.
                    if (!TextUtils.isEmpty(Constants.channelId)){
                        eventMap.put("channelId",Constants.channelId);
                    } else {
                        Utility.putChannelInfo(eventMap,story);
                    }
                    if (!TextUtils.isEmpty(Constants.channelName)){
                        eventMap.put("channelName",Constants.channelName);
                    }
                    // channelJoined is set only when a global role exists. "none" maps to "false"
                    // and any other non-empty role maps to "true".
                    if (!TextUtils.isEmpty(Constants.channelRole)){
                        eventMap.put("channelRole",Constants.channelRole);
                        if (!"none".equals(Constants.channelRole)){
                            eventMap.put("channelJoined","true");
                        } else {
                            eventMap.put("channelJoined","false");
                        }
                    }
                    clevertapRepository.sendEvent("channel_clicked_story", eventMap, clevertapUtils.getCleverTapId());
                    // The event is sent before the deeplink opens, so it is recorded even if
                    // opening fails.
                    shareStory(Utility.getAppCompatActivity(view.getContext()),story.getChannelInfo().getDeeplink());
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The token is ignored. Tapping the tooltip replays a click on the anchor view, and any
     * failure is only printed.
     */
    public static void clickTooltipView(AppCompatTextView popupClickTarget, String s) {
        try {
            popupClickTarget.performClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void confirmSecondaryContact(Contact contact, android.app.AlertDialog finalAlert, View view) {
        try {
            // Any secondary value containing "@" is treated as an email address; everything else
            // is dialed. A null secondary throws here, so the dialog is left open.
            if (contact.getSecondary().contains("@")) {
                sendEmail(contact.getSecondary());

            } else {
                dialNumber(contact.getSecondary());
            }
            finalAlert.dismiss();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void forwardProfile(PostDetailActivity postDetailActivity, Profile profile, String name) {
        postDetailActivity.openProfile(profile, name);
    }

    private void onStoryDeleted(Story story) {
        try {
            // Both broadcasts go out before finish() so that receivers can drop the deleted story
            // while this screen closes. Receivers can tell this sender by source "postPage".
            Intent intent = new Intent("update_deleted_story");
            Bundle bundle = new Bundle();
            bundle.putString("source", "postPage");
            intent.putExtras(bundle);
            sendBroadcast(intent);
            sendBroadcast(new Intent("refresh_after_unsubscribe"));
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    private void onPollFooterClicked(FrameLayout pollFooter, View view) {

        shareToWhatsapp(pollFooter);

    }

    private void onStoryViewClicked(AppCompatTextView storyView, View view) {

        handleGuidelineClick(story, storyView);

    }

    private void showCreationGuideline2(AppCompatTextView popupClickTarget2) {
        try {
            // Every guideline method sends the display text behind the same "guideline////"
            // prefix. Keep the prefix identical across the copies.
            String message = "guideline////" + story.getCreationGuideline().getDisplay();
            Rect location = new Rect();
            popupClickTarget2.getGlobalVisibleRect(location);

            // This is the sum of both edges, not the width. A target spanning x=100 to x=300 gives
            // 400, not 200. All four guideline methods compute it the same way, so change them
            // together.
            int padding = location.right + location.left;
            HomePageTooltipPopupWindow homePageTooltipPopupWindow = new HomePageTooltipPopupWindow(Utility.getAppCompatActivity(popupClickTarget2.getContext()),
                    padding, message,
                    token -> clickTooltipView(popupClickTarget2, token));
            homePageTooltipPopupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            homePageTooltipPopupWindow.showAsDropDown(popupClickTarget2, 0, 0, 0);
            // The shown-count only goes up after showAsDropDown returns. If anything above throws,
            // the catch skips the increment. A null creation guideline, for example, fails when
            // building the message, so nothing is shown and nothing is counted.
            PreferenceManager.setCreationGuidelineTooltipCount(PreferenceManager.getCreationGuidelineTooltipCount() + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the value passed in, so a call can sit inside an expression.
     */
    public static boolean setFeedbackDone(PostDetailActivity postDetailActivity, boolean done) {
        postDetailActivity.isStoryUpdated = done;
        return done;
    }

    /**
     * Ordering matters here. The progress layout is hidden first, so it disappears even if parsing
     * below throws. Exceptions are not caught and go to the caller.
     */
    private void openFeedbackFromNudge(CreationStoryViewHolder holder, View view, JsonElement voteCallback) throws Exception {
        holder.feedbackProgressLayout.setVisibility(View.GONE);
        PaginatedContentGetResponse dataNew = new Gson().fromJson(voteCallback, PaginatedContentGetResponse.class);
        // Only the first returned story is used. An empty stories list throws
        // IndexOutOfBoundsException.
        Story feedbackStory = EntityApiConverter.toStory(dataNew.getStories().get(0), "");
        // This broadcast goes out before the feedback screen starts, as in openPlayer.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(view.getContext()).sendBroadcast(new Intent("news.circle.circle.activity_change_action"));
        Intent intent = new Intent(view.getContext(), FeedbackInfoActivity.class);
        intent.putExtra("story", new Gson().toJson(feedbackStory));
        view.getContext().startActivity(intent);
        // The analytics event is sent only after startActivity returns without throwing.
        HashMap<String, Object> eventMap = new HashMap<>();
        eventMap.put("fid", story.getId());
        eventMap.put("storyId", Utility.firstUnderscoreSegment(story.getId()));
        eventMap.put("from","post page");
        eventMap.put("type","Why am I seeing this");
        clevertapRepository.sendEvent("FEEDBACK_NUDGE_ACTION",eventMap,clevertapUtils.getCleverTapId());

    }

    private void onMediaShareClicked4(View view) {
        openNudge("mediaShare");

    }

    /**
     * This is the same click-forwarding callback as clickTooltipView, used by
     * showCreationGuidelineHint.
     */
    public static void clickGuidelineView(AppCompatTextView popupClickTarget, String s) {
        try {
            popupClickTarget.performClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onPolishedInfoClicked2(View view) {
        try {
            if (story.getPolishedInfoAttributes()!=null && story.getPolishedInfoAttributes().getLocation()!=null) {
                String deepLink = story.getPolishedInfoAttributes().getLocation().getDeeplink();
                if (!TextUtils.isEmpty(deepLink)) {
                    // The link is tied to the first content's id. An empty contents list throws,
                    // the exception is printed, and nothing opens.
                    openLocalityFromUri(deepLink,story.getContents().get(0).getId());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getUserRole(PostDetailActivity postDetailActivity) {
        return postDetailActivity.channelRole;
    }

    /**
     * This mirrors the feedback success path: it hides the same progress layout, then shows a
     * try-again toast and logs the throwable.
     */
    public static void showRetryError(CreationStoryViewHolder holder, View view, Throwable throwable) throws Exception {
        holder.feedbackProgressLayout.setVisibility(View.GONE);
        Toast.makeText(view.getContext(), Utility.getLocalizedString(view.getContext(), "label_try_again", R.string.label_try_again), Toast.LENGTH_LONG).show();
        Timber.e(throwable);
    }

    private void onPollFooterTapped(FrameLayout pollFooter, View view) {

        shareStory(pollFooter);

    }

    private void showCreationGuidelineHint(AppCompatTextView popupClickTarget) {
        try {
            String message = "guideline////" + story.getCreationGuideline().getDisplay();
            Rect location = new Rect();
            popupClickTarget.getGlobalVisibleRect(location);

            int padding = location.right + location.left;
            HomePageTooltipPopupWindow homePageTooltipPopupWindow = new HomePageTooltipPopupWindow(Utility.getAppCompatActivity(popupClickTarget.getContext()),
                    padding, message,
                    token -> clickGuidelineView(popupClickTarget, token));
            homePageTooltipPopupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            homePageTooltipPopupWindow.showAsDropDown(popupClickTarget, 0, 0, 0);
            PreferenceManager.setCreationGuidelineTooltipCount(PreferenceManager.getCreationGuidelineTooltipCount() + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onInfoContactPrimaryClicked(Contact contact, View view) {
            // A configured "infoContact" touch-point action takes precedence. The user gets the
            // nudge instead of the phone call.
            if (Utility.hasTouchPointAction("infoContact")){
                openNudge("infoContact");
            } else {
                dialNumber(contact.getPrimary());
            }
    }

    /**
     * Writes channelRole and returns the same value.
     */
    public static String setUserRole(PostDetailActivity postDetailActivity, String creatorRole) {
        postDetailActivity.channelRole = creatorRole;
        return creatorRole;
    }

    private void onBottomActionClicked(View view) {
        openCreationFlow();
    }

    private void onChannelStoryTapped(View view) {
        try {
            if (!TextUtils.isEmpty(story.getChannelInfo().getDeeplink())){
                if (story.getTagInfo() != null && story.getTagInfo().isTagModel()) {
                    if (Utility.shouldShowProfileBrowseNudge(story.getProfile(), null, null)) {
                        openNudge("browseProfile");
                    } else {
                        openReporterProfile(story);
                    }
                } else {
                    HashMap<String, Object> eventMap = buildAnalyticsParams(story);
                    eventMap.put("clicked_from","post page");
                    eventMap.put("story_type", story.getLayout());
                    eventMap.put("feedName",""+story.getFeedName());
                    if (!TextUtils.isEmpty(Constants.channelId)){
                        eventMap.put("channelId",Constants.channelId);
                    } else {
                        Utility.putChannelInfo(eventMap,story);
                    }
                    if (!TextUtils.isEmpty(Constants.channelName)){
                        eventMap.put("channelName",Constants.channelName);
                    }
                    if (!TextUtils.isEmpty(Constants.channelRole)){
                        eventMap.put("channelRole",Constants.channelRole);
                        if (!"none".equals(Constants.channelRole)){
                            eventMap.put("channelJoined","true");
                        } else {
                            eventMap.put("channelJoined","false");
                        }
                    }
                    clevertapRepository.sendEvent("channel_clicked_story", eventMap, clevertapUtils.getCleverTapId());
                    shareStory(Utility.getAppCompatActivity(view.getContext()),story.getChannelInfo().getDeeplink());
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void onPolishedInfoTapped(View view) {
        try {
            if (story.getPolishedInfoAttributes()!=null && story.getPolishedInfoAttributes().getLocation()!=null) {
                String deepLink = story.getPolishedInfoAttributes().getLocation().getDeeplink();
                if (!TextUtils.isEmpty(deepLink)) {
                    openLocalityFromUri(deepLink,story.getContents().get(0).getId());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike confirmSecondaryContact, this never checks for "@". The secondary value always goes
     * to sendEmail unless the nudge takes over.
     */
    private void onInfoContactSecondaryClicked(Contact contact, View view) {
        if (Utility.hasTouchPointAction("infoContact")){
            openNudge("infoContact");
        } else {
            sendEmail(contact.getSecondary());
        }
    }

    /**
     * May return null if no listener has been assigned.
     */
    public static JoinStatusListener getJoinStatusListener(PostDetailActivity postDetailActivity) {
        return postDetailActivity.joinStatusListener;
    }

    /**
     * The adapter on listLayout must be a PollAdapter or the casts below throw ClassCastException.
     * adapterPosition must be a valid index into options.
     */
    private void onVoteSuccess(VoteActivity voteActivity, Option option, List<Option> options, int adapterPosition, JsonElement voteCallback) throws Exception {
        pollContainer.setVisibility(View.GONE);
        voteActivity.setFlag(true);
        // The voter is added to the local count. A total of 41 becomes 42 without refetching.
        voteActivity.setTotal(voteActivity.getTotal() + 1);
        ((PollAdapter) listLayout.getAdapter()).setShowVotes(true);
        ((PollAdapter) listLayout.getAdapter()).notifyDataSetChanged();
        pollFooterText.setVisibility(View.GONE);
        pollFooter.setVisibility(View.GONE);
        option.setVoteActivity(voteActivity);
        // The updated option is written back into the story's first content. Later serialisation
        // of story, such as in openPlayer, then carries the vote.
        options.set(adapterPosition, option);
        story.getContents().get(0).setOptionList(options);
        isStoryUpdated = true;
        HashMap<String, Object> eventMap = new HashMap<>();
        eventMap.put("fid", story.getId());
        eventMap.put("status", "success");
        eventMap.put("storyId", Utility.firstUnderscoreSegment(story.getId()));
        eventMap.put("poll_expired", false);
        // Only "pledge" and "text" options produce an event. Any other type records the vote
        // locally but sends nothing.
        if (TextUtils.equals(option.getType(),"pledge")) {
            clevertapRepository.sendEvent("ACTION_PLEDGED", eventMap, clevertapUtils.getCleverTapId());
        } else if (TextUtils.equals(option.getType(),"text")) {
            clevertapRepository.sendEvent("ACTION_VOTED", eventMap, clevertapUtils.getCleverTapId());
        }
    }

    private void onStoryViewTapped(AppCompatTextView storyView, View view) {

        handleGuidelineClick(story, storyView);

    }

    private void onHeadingClicked(Heading heading, View view) {
        if (!TextUtils.isEmpty(heading.getDeepLink())) {
            try {
                // This has the same first-content dependency as the polished-info handlers. An
                // empty heading deeplink is ignored before reaching the try block.
                openLocalityFromUri(heading.getDeepLink(),story.getContents().get(0).getId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This variant always dials the secondary value, even if it holds an email address.
     */
    private void onInfoContactSecondaryPressed(Contact contact, View view) {
        if (Utility.hasTouchPointAction("infoContact")) {
            openNudge("infoContact");
        } else {
            dialNumber(contact.getSecondary());
        }
    }

    /**
     * Only rebinds the comments; the rest of the page is not refreshed.
     */
    public static void reloadPage(PostDetailActivity postDetailActivity) {
        postDetailActivity.bindComments();
    }

    /**
     * The poll container is hidden even on failure. The toast asks the user to vote again and the
     * throwable is logged.
     */
    private void showVoteError(Throwable throwable) throws Exception {
        pollContainer.setVisibility(View.GONE);
        Toast.makeText(PostDetailActivity.this, Utility.getLocalizedString(PostDetailActivity.this, "label_vote_again", R.string.label_vote_again), Toast.LENGTH_LONG).show();
        Timber.e(throwable);
    }

    /**
     * This is the same click-forwarding callback, used by showCreationGuidelinePopup.
     */
    public static void clickPopupView(AppCompatTextView popupClickTarget, String s) {
        try {
            popupClickTarget.performClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onInfoContactPrimaryTapped(Contact contact, View view) {
        if (Utility.hasTouchPointAction("infoContact")) {
            openNudge("infoContact");
        } else {
            dialNumber(contact.getPrimary());
        }
    }

    /**
     * Shows the browse-profile nudge when Utility says so, and otherwise opens the reporter
     * profile directly.
     */
    private void onProfileClicked2(View view) {
        try {
            if (Utility.shouldShowProfileBrowseNudge(story.getProfile(), null, null)) {
                openNudge("browseProfile");
            } else {
                openReporterProfile(story);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Despite its name, this sets animationStarted and returns the value passed.
     */
    public static boolean setFlagged(PostDetailActivity postDetailActivity, boolean b) {
        postDetailActivity.animationStarted = b;
        return b;
    }

    /**
     * This has the same steps and event keys as onVoteSuccess. Keep the two in step when changing
     * either.
     */
    private void onVoteRecorded(VoteActivity voteActivity, Option option, List<Option> options, int adapterPosition, JsonElement voteCallback) throws Exception {
        pollContainer.setVisibility(View.GONE);
        voteActivity.setFlag(true);
        voteActivity.setTotal(voteActivity.getTotal() + 1);
        ((PollAdapter) listLayout.getAdapter()).setShowVotes(true);
        ((PollAdapter) listLayout.getAdapter()).notifyDataSetChanged();
        pollFooterText.setVisibility(View.GONE);
        pollFooter.setVisibility(View.GONE);
        option.setVoteActivity(voteActivity);
        options.set(adapterPosition, option);
        story.getContents().get(0).setOptionList(options);
        isStoryUpdated = true;
        HashMap<String, Object> eventMap = new HashMap<>();
        eventMap.put("status", "success");
        eventMap.put("fid", story.getId());
        eventMap.put("storyId", Utility.firstUnderscoreSegment(story.getId()));
        eventMap.put("poll_expired", false);
        if (TextUtils.equals(option.getType(),"pledge")) {
            clevertapRepository.sendEvent("ACTION_PLEDGED", eventMap, clevertapUtils.getCleverTapId());
        } else if (TextUtils.equals(option.getType(),"text")) {
            clevertapRepository.sendEvent("ACTION_VOTED", eventMap, clevertapUtils.getCleverTapId());
        }
    }

    private void showCreationGuidelinePopup(AppCompatTextView popupClickTarget) {
        try {
            String message = "guideline////" + story.getCreationGuideline().getDisplay();
            Rect location = new Rect();
            popupClickTarget.getGlobalVisibleRect(location);

            int padding = location.right + location.left;
            HomePageTooltipPopupWindow homePageTooltipPopupWindow = new HomePageTooltipPopupWindow(Utility.getAppCompatActivity(popupClickTarget.getContext()),
                    padding, message,
                    token -> clickPopupView(popupClickTarget, token));
            homePageTooltipPopupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            homePageTooltipPopupWindow.showAsDropDown(popupClickTarget, 0, 0, 0);
            PreferenceManager.setCreationGuidelineTooltipCount(PreferenceManager.getCreationGuidelineTooltipCount() + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onInfoContactSecondaryEmail(Contact contact, View view) {
        if (Utility.hasTouchPointAction("infoContact")) {
            openNudge("infoContact");
        } else {
            sendEmail(contact.getSecondary());
        }
    }

    private void onChannelStoryPressed(View view) {
        try {
            if (!TextUtils.isEmpty(story.getChannelInfo().getDeeplink())) {
                if (story.getTagInfo() != null && story.getTagInfo().isTagModel()) {
                    if (Utility.shouldShowProfileBrowseNudge(story.getProfile(), null, null)) {
                        openNudge("browseProfile");
                    } else {
                        openReporterProfile(story);
                    }
                } else {
                    HashMap<String, Object> eventMap = buildAnalyticsParams(story);
                    eventMap.put("clicked_from", "post page");
                    eventMap.put("story_type", story.getLayout());
                    eventMap.put("feedName", "" + story.getFeedName());
                    if (!TextUtils.isEmpty(Constants.channelId)) {
                        eventMap.put("channelId", Constants.channelId);
                    } else {
                        Utility.putChannelInfo(eventMap, story);
                    }
                    if (!TextUtils.isEmpty(Constants.channelName)) {
                        eventMap.put("channelName", Constants.channelName);
                    }
                    if (!TextUtils.isEmpty(Constants.channelRole)) {
                        eventMap.put("channelRole", Constants.channelRole);
                        if (!"none".equals(Constants.channelRole)){
                            eventMap.put("channelJoined","true");
                        } else {
                            eventMap.put("channelJoined","false");
                        }
                    }
                    clevertapRepository.sendEvent("channel_clicked_story", eventMap, clevertapUtils.getCleverTapId());
                    shareStory(Utility.getAppCompatActivity(view.getContext()), story.getChannelInfo().getDeeplink());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showVoteFailure(Throwable throwable) throws Exception {
        pollContainer.setVisibility(View.GONE);
        Toast.makeText(PostDetailActivity.this, Utility.getLocalizedString(PostDetailActivity.this, "label_vote_again", R.string.label_vote_again), Toast.LENGTH_LONG).show();
        Timber.e(throwable);
    }

    private void onPolishedInfoPressed(View view) {
        try {
            if (story.getPolishedInfoAttributes()!=null && story.getPolishedInfoAttributes().getLocation()!=null) {
                String deepLink = story.getPolishedInfoAttributes().getLocation().getDeeplink();
                if (!TextUtils.isEmpty(deepLink)) {
                    openLocalityFromUri(deepLink,story.getContents().get(0).getId());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void onInfoContactSecondaryTapped(Contact contact, View view) {
        if (Utility.hasTouchPointAction("infoContact")) {
            openNudge("infoContact");
        } else {
            dialNumber(contact.getSecondary());
        }
    }

    private void onStoryViewLongPressed(AppCompatTextView storyView, View view) {
        handleGuidelineClick(story, storyView);

    }

    /**
     * Returns the cached width of the creation title. This is not the creation-guideline tooltip
     * count kept in PreferenceManager.
     */
    public static int getTooltipCount(PostDetailActivity postDetailActivity) {
        return postDetailActivity.measuredWidth;
    }

    /**
     * orientation is passed under the "position" extra. The whole story is sent as Gson JSON, so
     * unsaved local changes such as a vote go with it.
     */
    private void openPlayer(Story story, Media media, String imageUrl, int orientation, Bundle options) {
        try {
            // The crash-report breadcrumb is logged before any navigation, so a failure while
            // launching still has the story id on record.
            Utility.logCrashReport(TAG,"Player Clicked",story.getId(),0L);
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(PostDetailActivity.this).sendBroadcast(new Intent("news.circle.circle.activity_change_action"));
            // The older player is told to finish before the new PlayerActivity starts.
            sendBroadcast(new Intent("finish_older_player_instance"));
            Intent intent = new Intent(PostDetailActivity.this, PlayerActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("media", media);
            intent.putExtra("bundle", bundle);
            intent.putExtra("posterUrl", imageUrl);
            intent.putExtra("id", story.getId());
            intent.putExtra("position", orientation);
            intent.putExtra("userRole", channelRole);
            intent.putExtra("channelId", channelId);
            intent.putExtra("channelName", channelName);
            intent.putExtra("story", new Gson().toJson(story, Story.class));
            // The player's result comes back under request code 39204.
            startActivityForResult(intent, 39204, options);
            // The fade is applied only when no options bundle is given. With options, that
            // bundle's transition is left alone.
            if (options == null) {
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onImageClicked(AppCompatImageView imageView, View view) {
        openGallery(imageView, story);
    }

    private void onProfileTapped(View view) {
        try {
            if (Utility.shouldShowProfileBrowseNudge(story.getProfile(), null, null)) {
                openNudge("browseProfile");
            } else {
                openReporterProfile(story);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This is the same click-forwarding callback, used by showCreationGuidelineTip.
     */
    public static void clickHintView(AppCompatTextView popupClickTarget, String s) {
        try {
            popupClickTarget.performClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Caches the width of the creation title and returns the value passed.
     */
    public static int setTooltipCount(PostDetailActivity postDetailActivity, int b) {
        postDetailActivity.measuredWidth = b;
        return b;
    }

    /**
     * This accepts any View, unlike the text-view variants above; the token is still ignored.
     */
    public static void clickTargetView(View popupClickTarget, String s) {
        try {
            popupClickTarget.performClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onHeadingTapped(Heading heading, View view) {
        if (!TextUtils.isEmpty(heading.getDeepLink())) {
            try {
                openLocalityFromUri(heading.getDeepLink(),story.getContents().get(0).getId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The footer is bound with both flags false, and any failure is printed and ignored.
     */
    public static void applyStoryLayout(LinearLayoutCompat footerLayout, AppCompatImageView feedbackButton, Story story) {
        try {
            Utility.bindStoryFooter(footerLayout, feedbackButton, story, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void showCreationGuidelineTip(AppCompatTextView popupClickTarget) {
        try {
            String message = "guideline////" + story.getCreationGuideline().getDisplay();
            Rect location = new Rect();
            popupClickTarget.getGlobalVisibleRect(location);

            int padding = location.right + location.left;
            HomePageTooltipPopupWindow homePageTooltipPopupWindow = new HomePageTooltipPopupWindow(Utility.getAppCompatActivity(popupClickTarget.getContext()),
                    padding, message,
                    token -> clickHintView(popupClickTarget, token));
            homePageTooltipPopupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            homePageTooltipPopupWindow.showAsDropDown(popupClickTarget, 0, 0, 0);
            PreferenceManager.setCreationGuidelineTooltipCount(PreferenceManager.getCreationGuidelineTooltipCount() + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns descriptionText, the field behind this name.
     */
    public static AppCompatTextView getPollTitleView(PostDetailActivity postDetailActivity) {
        return postDetailActivity.descriptionText;
    }
    public NewCommentListAdapter commentAdapter;
    public AppCompatEditText commentInput;
    public LinearLayoutCompat actionContainer2;

    public boolean isCreationAnimating = false;


    /**
     * Analytics and the dialog are in separate try blocks, so the reaction dialog still opens if
     * sending the event fails.
     */
    private void showReactionListSafely(View parent) {
        try {
            HashMap<String, Object> map = buildAnalyticsParams(story);
            clevertapRepository.sendEvent("REACTION_LIST_CLICKED", map, clevertapUtils.getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Utility.showReactionCountDialog(story.getReaction(), Utility.getAppCompatActivity(parent.getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The CTA deep link opens with the first content's id. A story with no contents throws here
     * and the click is ignored.
     */
    private void openPolishedInfoLink(View parent) {
        try {
            if (story.getPolishedInfoAttributes() != null && story.getPolishedInfoAttributes().getLocation() != null) {
                String link = story.getPolishedInfoAttributes().getLocation().getDeeplink();
                if (!TextUtils.isEmpty(link)) {
                    openLocalityFromUri(link, story.getContents().get(0).getId());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The reaction is applied to the story first, so onStoryAction, the listener and the analytics
     * below all see the updated state.
     */
    private void handleReaction(Story story, ReactionListener reactionListener, View parent, String reaction) {
        Utility.applyReaction(story, reaction);
        onStoryAction(story, reaction);

        // A listener replaces the default view refresh. It does not run alongside it.
        if (reactionListener != null) {
            reactionListener.onReactionAdded(story);
        } else {
            ViewUtils.updateReactionViews(story, parent);
        }

        HashMap<String, Object> map = buildAnalyticsParams(story);
        map.put("medium", "reaction");
        map.put("story_id", story.getId());
        map.put("clicked", reaction);
        map.put("from", "post page");
        // Concatenation turns a null feed name into the text "null" rather than leaving the key
        // out.
        map.put("feedName", ""+story.getFeedName());

        // A channelId set on this activity wins over the one held by the story.
        if (!TextUtils.isEmpty(channelId)) {
            map.put("channelId", channelId);
        } else {
            Utility.putChannelInfo(map, story);
        }
        if (!TextUtils.isEmpty(channelName)) {
            map.put("channelName", channelName);
        }
        // channelJoined is reported only when a role is known, and the role "none" maps to
        // "false".
        if (!TextUtils.isEmpty(channelRole)) {
            map.put("channelRole", channelRole);
            if (!"none".equals(channelRole)) {
                map.put("channelJoined", "true");
            } else {
                map.put("channelJoined", "false");
            }
        }
        clevertapRepository.sendEvent("REACTION_CLICKED", map, clevertapUtils.getCleverTapId());

        Utility.cacheStoryIfEngaged(story, clevertapRepository,"react",0L);

        // The Facebook event carries only the four fixed fields, not the channel or story
        // metadata.
        Bundle bundle = new Bundle();
        bundle.putString("medium", "reaction");
        bundle.putString("story_id", story.getId());
        bundle.putString("clicked", reaction);
        bundle.putString("from", "post page");

        AppEventsLogger fbLogger = AppEventsLogger.newLogger(this);
        fbLogger.logEvent("REACTION_CLICKED", bundle);
    }
    private void showReactionListAnalytics(View parent) {
        try {
            HashMap<String, Object> map = buildAnalyticsParams(story);
            clevertapRepository.sendEvent("REACTION_LIST_CLICKED", map, clevertapUtils.getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Utility.showReactionCountDialog(story.getReaction(), Utility.getAppCompatActivity(parent.getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fields are added one by one inside a single try, so a failure keeps whatever was added
     * before it. A null story yields an empty map.
     */
    public final HashMap<String, Object> buildAnalyticsParams(Story story) {
        HashMap<String, Object> map = new HashMap<>();
        try {
            if (story.getMagazines() != null && story.getMagazines().size() > 0) {
                map.put("Profile", story.getMagazines().get(0).getTitle());
            }
            if (story.getLocality() != null && story.getLocality().getThana() != null) {
                map.put("location", story.getLocality().getThana());
            }
            if (story.getProfile() != null) {
                map.put("reporter", story.getProfile().getName());
            }
            String storyId = story.getId();
            map.put("fid", storyId);
            // The short id is taken from the segment of the story id before its first underscore.
            map.put("id", Utility.firstUnderscoreSegment(storyId));
            map.put("viewType", story.getViewType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    @Override
    public void onProfileClick(Profile profile) {
        openProfile();
    }



    private void handleReactionWithTooltip(Story story, ReactionListener reactionListener, View parent, View tooltipAnchor, String reaction) {
        Utility.applyReaction(story, reaction);
        onStoryAction(story, reaction);

        if (reactionListener != null) {
            reactionListener.onReactionAdded(story);
        } else {
            ViewUtils.updateReactionViews(story, parent);
        }

        HashMap<String, Object> map = buildAnalyticsParams(story);
        map.put("medium", "reaction");
        map.put("story_id", story.getId());
        map.put("clicked", reaction);
        map.put("from", "post page");
        map.put("feedName", ""+story.getFeedName());

        if (!TextUtils.isEmpty(channelId)) {
            map.put("channelId", channelId);
        } else {
            Utility.putChannelInfo(map, story);
        }
        if (!TextUtils.isEmpty(channelName)) {
            map.put("channelName", channelName);
        }
        if (!TextUtils.isEmpty(channelRole)) {
            map.put("channelRole", channelRole);
            if (!"none".equals(channelRole)) {
                map.put("channelJoined", "true");
            } else {
                map.put("channelJoined", "false");
            }
        }
        clevertapRepository.sendEvent("REACTION_CLICKED", map, clevertapUtils.getCleverTapId());


        Utility.cacheStoryIfEngaged(story, clevertapRepository, "react",0L);

        Bundle bundle = new Bundle();
        bundle.putString("medium", "reaction");
        bundle.putString("story_id", story.getId());
        bundle.putString("clicked", reaction);
        bundle.putString("from", "post page");

        AppEventsLogger fbLogger = AppEventsLogger.newLogger(this);
        fbLogger.logEvent("REACTION_CLICKED", bundle);

        // Shows the comment tooltip above the anchor only once
        if (!PreferenceManager.getCommentTooltip()) {
            TooltipClickAction tooltipClickAction = (s) -> {
                clickTargetView(tooltipAnchor, s);
            };
            Rect anchorRect = new Rect();
            tooltipAnchor.getGlobalVisibleRect(anchorRect);
            int anchorX = (anchorRect.right + anchorRect.left);
            HomePageTooltipPopupWindow popupWindow = new HomePageTooltipPopupWindow(Utility.getAppCompatActivity(tooltipAnchor.getContext()), anchorX, "comment", tooltipClickAction);
            popupWindow.setWindowLayoutMode(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            popupWindow.getContentView().getMeasuredHeight();
            popupWindow.showAsDropDown(tooltipAnchor, 0, -tooltipAnchor.getHeight() + -popupWindow.getHeight() + -(dpToPx(64)), 0);
            // The flag is set only after showAsDropDown returns. If showing throws, the tooltip is
            // tried again on the next reaction.
            PreferenceManager.markCommentTooltipShown();
        }
    }

    /**
     * A configured "infoContact" touch point sends the user to the nudge and skips the classified
     * tracking.
     */
    private void onContactClick(Contact entity, View parent) {
        try {
            if (Utility.hasTouchPointAction("infoContact")) {
                openNudge("infoContact");
                return;
            }
            trackClassifiedClicked(story);
            // Only a primary number is dialed. Only a secondary value is emailed if it contains
            // "@" and dialed otherwise. Both set or both empty shows the chooser dialog.
            if (!TextUtils.isEmpty(entity.getPrimary()) && TextUtils.isEmpty(entity.getSecondary())) {
                dialNumber(entity.getPrimary());
            } else if (TextUtils.isEmpty(entity.getPrimary()) && !TextUtils.isEmpty(entity.getSecondary())) {
                if (entity.getSecondary().contains("@")) {
                    sendEmail(entity.getSecondary());
                } else {
                    dialNumber(entity.getSecondary());
                }
            } else {
                showContactDialog(this, entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty deep links are ignored. The first content's id goes along, so a story without contents
     * throws and is swallowed.
     */
    private void onHeadingDeepLinkClick(Heading entity, View parent) {
        if (!TextUtils.isEmpty(entity.getDeepLink())) {
            try {
                openLocalityFromUri(entity.getDeepLink(), story.getContents().get(0).getId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void onReactClick(FrameLayout layout, FrameLayout layout1, LinearLayoutCompat compat, AppCompatImageView imageView,
            View view) {
        showReactionPopup2(story, layout, layout1, story -> refreshReactionSummary(compat, imageView, story));
    }

    /**
     * The static accessors set the field and return the value they were given, so callers can use
     * the assignment as an expression.
     */
    public static boolean setCreationAnimating(PostDetailActivity activity, boolean creationAnimating) {
        activity.isCreationAnimating = creationAnimating;
        return creationAnimating;
    }

    private void onContactPrimaryCallClick(Contact contact, View view) {
        if (Utility.hasTouchPointAction("infoContact")) {
            openNudge("infoContact");
        } else {
            dialNumber(contact.getPrimary());
        }
    }

    public static void refreshReactionSummary(LinearLayoutCompat compat, AppCompatImageView imageView, Story story) {
        try {
            Utility.bindStoryFooter(compat, imageView, story, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onHeadingTitleDeepLinkClick(Heading heading, View view) {
        if (!TextUtils.isEmpty(heading.getDeepLink())) {
            try {
                openLocalityFromUri(heading.getDeepLink(), story.getContents().get(0).getId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static int getPageNumber(PostDetailActivity activity) {
        return activity.currentPage;
    }

    /**
     * The action string is not used. The tooltip click just replays a click on the target view.
     */
    public static void performTooltipClick(View view, String action) {
        try {
            view.performClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onContactSecondaryEmailClick(Contact contact, View view) {
        if (Utility.hasTouchPointAction("infoContact")) {
            openNudge("infoContact");
        } else {
            sendEmail(contact.getSecondary());
        }
    }

    /**
     * Returning true marks the long press as handled, so the picker opens instead of the plain
     * toggle.
     */
    private boolean onReactLongClick(FrameLayout layout, FrameLayout layout1, LinearLayoutCompat compat, AppCompatImageView imageView,
            View view) {
        showReactionPopup(story, layout, layout1, story -> refreshReactionSummary(compat, imageView, story));
        return true;
    }

    private void onHeadingIconDeepLinkClick(Heading heading, View view) {
        if (!TextUtils.isEmpty(heading.getDeepLink())) {
            try {
                openLocalityFromUri(heading.getDeepLink(), story.getContents().get(0).getId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static int setPageNumber(PostDetailActivity activity, int pageNumber) {
        activity.currentPage = pageNumber;
        return pageNumber;
    }

    /**
     * Each optional field has its own try, so a missing channel or deletion reason drops only that
     * key and the event is still sent.
     */
    private void trackEducationIconClicked(String type) {
        try {
            HashMap<String, Object> map = new HashMap<>();
            map.put("type", type);
            try {
                if (story.getChannelInfo() != null && !TextUtils.isEmpty(story.getChannelInfo().getDeeplink())) {
                    // When the deeplink has no id parameter, the concatenation sends the text
                    // "null" as channelId.
                    map.put("channelId", "" + Uri.parse(story.getChannelInfo().getDeeplink()).getQueryParameter("id"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // A null deletion reason throws and skips the key. A null message is sent as
                // "null".
                map.put("reason", "" + story.getDeletionReason().getMessage());
            } catch (Exception e) {
                e.printStackTrace();
            }
            clevertapRepository.sendEvent("Education_Icon_Clicked", map, clevertapUtils.getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onContactSecondaryCallClick(Contact contact, View view) {
        if (Utility.hasTouchPointAction("infoContact")) {
            openNudge("infoContact");
        } else {
            dialNumber(contact.getSecondary());
        }
    }

    public static int setLastScrollY(PostDetailActivity activity, int lastScrollY) {
        activity.lastScrollY = lastScrollY;
        return lastScrollY;
    }

    /**
     * Runs as the pending login listener. channelId is sent as an empty string when the deeplink
     * is missing or fails to parse, and as null when the deeplink has no id parameter.
     */
    private void openJoinNudgeAfterLogin() {
        try {
            Intent intent = new Intent(this, JoinNudgeActivity.class);
            intent.putExtra("source", "comment");
            String channelIdParam = "";
            try {
                channelIdParam = Uri.parse(story.getChannelInfo().getDeeplink()).getQueryParameter("id");
            } catch (Exception e) {
                e.printStackTrace();
            }
            intent.putExtra("channelId", channelIdParam);
            startActivityForResult(intent, 5003);
            overridePendingTransition(news.circle.circle.R.anim.still_anim, news.circle.circle.R.anim.still_anim);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This is outside the try so the listener is cleared even when the nudge cannot be
        // started.
        Utility.loginListener = null;
    }

    /**
     * Profiles that call for the nudge open "browseProfile" instead of the reporter's page.
     */
    private void onReporterAvatarClick(View view) {
        try {
            if (Utility.shouldShowProfileBrowseNudge(story.getProfile(), null, null)) {
                openNudge("browseProfile");
            } else {
                openReporterProfile(story);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onActionBarCommentClick(View view) {
        openComments();
        trackCommentClicked("post page action bar");
    }

    private void onJobFilledClick(View view) {
        try {
            trackClassifiedClicked(story);
            Toast.makeText(this, Utility.getLocalizedString(this, "str_job_filled", news.circle.circle.R.string.str_job_filled), Toast.LENGTH_SHORT)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getCommentCount(PostDetailActivity activity) {
        return activity.commentCount;
    }

    private void onSendCommentClick(View view) {
        try {
            hideKeyboard();
            // If refreshTimer is null, this throws into the outer catch and nothing else in the
            // handler runs.
            refreshTimer.cancel();
            Story story = this.story;
            String channelIdParam = "";
            // The join nudge check comes before the comment text, so when the channel's rules ask
            // for it, any typed text is neither sent nor cleared.
            if (story != null && story.getChannelInfo() != null && this.story.getChannelInfo().getCreationRules() != null
                    && this.story.getChannelInfo().getCreationRules().isShowJoinNudgeOnComment()) {
                // Request code 5003 is shared with openJoinNudgeAfterLogin, so both paths return
                // through the same result handling.
                if (!TextUtils.isEmpty(PreferenceManager.getAccessToken())) {
                    Intent intent = new Intent(this, JoinNudgeActivity.class);
                    intent.putExtra("source", "comment");
                    try {
                        channelIdParam = Uri.parse(this.story.getChannelInfo().getDeeplink()).getQueryParameter("id");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    intent.putExtra("channelId", channelIdParam);
                    startActivityForResult(intent, 5003);
                } else {
                    // The pending listener runs after login and opens the join nudge then. Until
                    // that happens it keeps a reference to this activity.
                    PostDetailActivity activity = this;
                    Utility.loginListener = () -> activity.openJoinNudgeAfterLogin();
                    Intent intent = new Intent(this, LoginTransparentActivity.class);
                    intent.putExtra("source", "commentStory");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                overridePendingTransition(news.circle.circle.R.anim.still_anim, news.circle.circle.R.anim.still_anim);
            } else if (commentInput.getText() != null && !TextUtils.isEmpty(commentInput.getText().toString().trim())) {
                if (!TextUtils.isEmpty(PreferenceManager.getAccessToken())) {
                    Intent intent = new Intent(this, CommentsActivity.class);
                    String storyJson = new Gson().toJson(this.story, Story.class);
                    intent.putExtra("baseStoryId", "" + this.story.getStoryID());
                    intent.putExtra("storyString", storyJson);
                    intent.putExtra("preFilledText", "" + commentInput.getText().toString());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    commentInput.setText("");
                    trackCommentClicked("post page send button");
                } else {
                    // The listener reads commentInput when login succeeds, so it sends whatever
                    // the box holds at that moment, not what it held at the click.
                    Utility.loginListener = new LoginListener() {
                        @Override
                        public void onLoginComplete() {
                            try {
                                Intent intent = new Intent(PostDetailActivity.this, CommentsActivity.class);
                                String storyJson = new Gson()
                                        .toJson(PostDetailActivity.getStory(PostDetailActivity.this), Story.class);
                                intent.putExtra("baseStoryId",
                                        "" + PostDetailActivity.getStory(PostDetailActivity.this).getStoryID());
                                intent.putExtra("storyString", storyJson);
                                intent.putExtra("preFilledText", "" + PostDetailActivity.this.commentInput.getText().toString());
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                PostDetailActivity.this.startActivity(intent);
                                PostDetailActivity.this.commentInput.setText("");
                                PostDetailActivity.sendCommentClickedEvent(PostDetailActivity.this, "post page send button");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The listener clears itself even if opening the comments screen
                            // failed, so it never fires twice.
                            Utility.loginListener = null;
                        }
                    };
                    Intent intent = new Intent(this, LoginTransparentActivity.class);
                    intent.putExtra("source", "commentStory");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    overridePendingTransition(news.circle.circle.R.anim.still_anim,
                            news.circle.circle.R.anim.still_anim);
                }
            } else {
                Toast.makeText(getApplicationContext(),
                        Utility.getLocalizedString(this, "str_empty_comment", news.circle.circle.R.string.str_empty_comment), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onReactionBarClick(FrameLayout layout, FrameLayout layout1, LinearLayoutCompat compat, AppCompatImageView imageView, View view) {
        showReactionPopup2(story, layout, layout1, new ReactionListener() {
            @Override
            public void onReactionAdded(Story story) {
                try {
                    Utility.bindStoryFooter(compat, imageView, story, false, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Clicks on a hidden count view do nothing, so the section is not opened for a count the user
     * cannot see.
     */
    private void onCommentCountClick(AppCompatTextView countView, View view) {
        try {
            if (countView.getVisibility() == View.VISIBLE) {
                openComments();
                trackCommentClicked("post page count");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onNoContactInfoClick(View view) {
        try {
            trackClassifiedClicked(story);
            Toast.makeText(this,
                    Utility.getLocalizedString(this, "str_no_contact_info", news.circle.circle.R.string.str_no_contact_info), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int setCommentCount(PostDetailActivity activity, int commentCount) {
        activity.commentCount = commentCount;
        return commentCount;
    }

    /**
     * Comments open only for a story that is published and has sharing explicitly enabled. A null
     * sharing flag counts as disabled.
     */
    private void openCommentsFromCount(View view) {
        try {
            if (!TextUtils.isEmpty(story.getStatus()) && story.getStatus().equals("published")
                    && story.getSharingEnabled() != null && story.getSharingEnabled()) {
                Intent intent = new Intent(this, CommentsActivity.class);
                String storyJson = new Gson().toJson(story, Story.class);
                intent.putExtra("baseStoryId", "" + story.getStoryID());
                intent.putExtra("storyString", storyJson);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                trackCommentClicked("comment section count");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void applyReactionSummary(LinearLayoutCompat compat, AppCompatImageView imageView, Story story) {
        try {
            Utility.bindStoryFooter(compat, imageView, story, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onWhatsappShareClick(View view) {
        openNudge("whatsappShare");
    }

    private void onNoContactInfoLabelClick(View view) {
        try {
            trackClassifiedClicked(story);
            Toast.makeText(this,
                    Utility.getLocalizedString(this, "str_no_contact_info", news.circle.circle.R.string.str_no_contact_info), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void requestCommentsUpdate(PostDetailActivity activity) {
        activity.bindTabs();
    }

    /**
     * The event is sent before the recognizer is started, so it is recorded even on devices where
     * no speech activity exists.
     */
    private void onVoiceCommentClick(View view) {
        try {
            hideKeyboard();
            refreshTimer.cancel();
            Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
            try {
                HashMap<String, Object> map = buildAnalyticsParams(story);
                map.put("from", "post page");
                clevertapRepository.sendEvent("COMMENT_VOICE_CLICKED", map, clevertapUtils.getCleverTapId());
                // Request code 8737 identifies the speech result. ActivityNotFoundException means
                // no recognizer is installed and is logged rather than shown.
                startActivityForResult(intent, 8737);
            } catch (ActivityNotFoundException e) {
                Timber.e(e);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returning true consumes the long press, so the picker opens without a plain toggle as well.
     */
    private boolean onReactionBarLongClick(FrameLayout layout, FrameLayout layout1, LinearLayoutCompat compat, AppCompatImageView imageView,
            View view) {
        showReactionPopup(story, layout, layout1, story -> applyReactionSummary(compat, imageView, story));
        return true;
    }

    private void onActionContainerClick(FrameLayout layout, View view) {
        shareStory(layout);
    }

    private void onStoryOptionsClick(RelativeLayout layout, LinearLayoutCompat compat, View view) {
        trackClassifiedClick(story);
        showRemoveJobDialog(story, layout, compat);
    }

    public static void sendCommentClickedEvent(PostDetailActivity activity, String source) {
        activity.trackCommentClicked(source);
    }

    /**
     * Same flow as showReactionListSafely, but the event parameters come from Commons rather than
     * buildAnalyticsParams.
     */
    private void showReactionListFromCommons(View parent) {
        try {
            HashMap<String, Object> map = Commons.INSTANCE.buildAnalyticsMap(story);
            clevertapRepository.sendEvent("REACTION_LIST_CLICKED", map, clevertapUtils.getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Utility.showReactionCountDialog(story.getReaction(), Utility.getAppCompatActivity(parent.getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onMediaShareClick(View view) {
        openNudge("mediaShare");
    }

    private void onReporterNameClick(View view) {
        try {
            if (Utility.shouldShowProfileBrowseNudge(story.getProfile(), null, null)) {
                openNudge("browseProfile");
            } else {
                openReporterProfile(story);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static NewCommentListAdapter getCommentAdapter(PostDetailActivity activity) {
        return activity.commentAdapter;
    }

    private void onCommentsClick(View view) {
        openComments();
    }

    private void onActionBarCommentIconClick(View view) {
        openComments();
        trackCommentClicked("post page action bar");
    }

    private void onActionMenuDismissClick(FrameLayout layout, View view) {
        shareToWhatsapp(layout);
    }

    public static void renderReactionSummary(LinearLayoutCompat compat, AppCompatImageView imageView, Story story) {
        try {
            Utility.bindStoryFooter(compat, imageView, story, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public CountDownTimer timer;


    public AppCompatImageView imageView;
    public LinearLayoutCompat linearLayout;



    public CircleService circleApi3;
    public CompositeDisposable disposables3;
    public dagger.Lazy<CircleService> circleServiceLazy;
    public SuggestionListAdapter mprofileSuggestionAdapter;
    public FrameLayout adFrame;

    public String[] backgroundColors = {"#f3f8ff", "#deecff", "#c6cfff", "#e8d3ff"};
    public int count = 0;

    @Override
    public void onItemClick(LinearListViewLayout parent, View view, int position, long id) {

        Policies policies = story.getPolicies();
        List<Option> options = story.getContents().get(0).getOptionList();
        // while the poll is still open, an option that is already flagged blocks another vote
        boolean isManagedPoll = false;
        long currentTime = System.currentTimeMillis();
        if (policies != null && policies.getExpiryMs() > currentTime) {
            for (Option option : options) {
                if (option.getVoteActivity().isFlag()) {
                    isManagedPoll = true;
                    break;
                }
            }
        }

        Option option = options.get(position);
        VoteActivity voteActivity = option.getVoteActivity();

        if (!isManagedPoll) {

            Action action = option.getAction();
            Rest rest = action.getRest();

            pollContainer.setVisibility(View.VISIBLE);


            if (TextUtils.equals(rest.getMethod(), "POST")) {
                io.reactivex.disposables.Disposable disposable = circleService.makeCustomPostRequest(rest.getRoute(), rest.getParams())
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .delay(2L, TimeUnit.SECONDS)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(response -> onVoteSuccess(voteActivity, option, options, position, response),
                                throwable -> showVoteError(throwable));
                disposables3.add(disposable);
            } else {
                io.reactivex.disposables.Disposable disposable = circleService.makeCustomGetRequest(rest.getRoute())
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .delay(2L, TimeUnit.SECONDS)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(response -> onVoteSuccess(voteActivity, option, options, position, response),
                                throwable -> showVoteError(throwable));
                disposables3.add(disposable);
            }
        }
    }



    public final void runInBackground(String value) {
        try {
            Thread thread = new Thread(() -> trackEducationIconClicked(value));
            thread.setDaemon(false);
            thread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public final void openCreationFlow() {
        try {
            if (Utility.hasTouchPointAction("creation")) {
                Intent intent = new Intent(this, TransparentActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("nudge", "creation");
                startActivity(intent);
                overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
            } else {
                if (story.getChannelInfo().getCreationRules().isShowJoinNudgeOnPost()) {
                    if (!TextUtils.isEmpty(PreferenceManager.getAccessToken())) {
                        Intent intent = new Intent(this, JoinNudgeActivity.class);
                        intent.putExtra("source", "post");
                        String channelId = "";
                        try {
                            channelId = Uri.parse(story.getChannelInfo().getDeeplink()).getQueryParameter("id");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        intent.putExtra("channelId", channelId);
                        startActivityForResult(intent, 5002);
                        overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
                    } else {
                        Utility.loginListener = new LoginListener() {
                            @Override
                            public void onLoginComplete() {
                                try {
                                    Intent intent = new Intent(PostDetailActivity.this, JoinNudgeActivity.class);
                                    intent.putExtra("source", "post");
                                    String channelId = "";
                                    try {
                                        channelId = Uri.parse(PostDetailActivity.getStory(PostDetailActivity.this).getChannelInfo().getDeeplink()).getQueryParameter("id");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    intent.putExtra("channelId", channelId);
                                    startActivityForResult(intent, 5002);
                                    overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                Utility.loginListener = null;
                            }
                        };
                        Intent intent = new Intent(PostDetailActivity.this, LoginTransparentActivity.class);
                        intent.putExtra("source", "createStory");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
                    }
                } else {

                    if (story.getChannelInfo().getCreationRules().isDirectPostingEnabled()) {
                        Intent intent = new Intent(this, CreationActivity.class);
                        intent.putExtra("postSource", "floating_post_page");
                        String channelId = "";
                        try {
                            channelId = Uri.parse(story.getChannelInfo().getDeeplink()).getQueryParameter("id");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        intent.putExtra("channelId", channelId);
                        intent.putExtra("channelName", story.getChannelInfo().getName());
                        if (!TextUtils.isEmpty(story.getChannelInfo().getColorCode())) {
                            intent.putExtra("channelColor", story.getChannelInfo().getColorCode());
                        } else {
                            intent.putExtra("channelColor", "#7B1FA2");
                        }
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        if (!TextUtils.isEmpty(PreferenceManager.getAccessToken())) {
                            Intent intent = new Intent(this, ChannelSelectionActivity.class);
                            ActivityNudgeObject.INSTANCE.setPlusBackNudgeActive(true);
                            intent.putExtra("postSource", "floating_post_page");
                            intent.putExtra("isOnlyAdmin", true);
                            intent.putExtra("displayMessage", story.getChannelInfo().getCreationRules().getDisplayMessage());
                            intent.putExtra("shouldRedirectToCreation", false);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
                        } else {
                            if (PreferenceManager.getDevicesData() != null && !PreferenceManager.getDevicesData().isUpfrontSignForCreation()) {
                                Intent intent = new Intent(this, ChannelSelectionActivity.class);
                                ActivityNudgeObject.INSTANCE.setPlusBackNudgeActive(true);
                                intent.putExtra("postSource", "floating_post_page");
                                intent.putExtra("isOnlyAdmin", true);
                                intent.putExtra("displayMessage", story.getChannelInfo().getCreationRules().getDisplayMessage());
                                intent.putExtra("shouldRedirectToCreation", false);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
                            } else {
                                Utility.loginListener = () -> openChannelSelection();
                                Intent intent = new Intent(this, LoginTransparentActivity.class);
                                intent.putExtra("source", "createStory");
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
                            }
                        }
                    }

                }

                HashMap<String, Object> params = new HashMap<>();
                params.put("to", "creation");
                params.put("from", "post_page_floating");
                if (!TextUtils.isEmpty(channelId)) {
                    params.put("channelId", channelId);
                } else {
                    Utility.putChannelInfo(params, story);
                }
                if (!TextUtils.isEmpty(channelName)) {
                    params.put("channelName", channelName);
                }
                if (!TextUtils.isEmpty(channelRole)) {
                    params.put("channelRole", channelRole);
                    if (!"none".equals(channelRole)) {
                        params.put("channelJoined", "true");
                    } else {
                        params.put("channelJoined", "false");
                    }
                }
                if (story.getChannelInfo().getCreationRules().isDirectPostingEnabled()) {
                    params.put("posting_access", "true");
                } else {
                    params.put("posting_access", "false");
                }
                clevertapRepository.sendEvent("TAB_CHANGED", params, clevertapUtils.getCleverTapId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void shareStory(android.app.Activity activity, String deeplink) {
        try {
            Commons.INSTANCE.openDeeplink(activity, deeplink, "post_page");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void trackCommentClicked(String from) {
        try {
            HashMap<String, Object> params = buildAnalyticsParams(story);
            if (story.getComments() != null) {
                params.put("commentCount", story.getComments().getTotal());
            } else {
                params.put("commentCount", 0);
            }
            params.put("feedName", "" + story.getFeedName());
            if (!TextUtils.isEmpty(Constants.channelId)) {
                params.put("channelId", Constants.channelId);
            } else {
                Utility.putChannelInfo(params, story);
            }
            if (!TextUtils.isEmpty(Constants.channelName)) {
                params.put("channelName", Constants.channelName);
            }
            if (!TextUtils.isEmpty(Constants.channelRole)) {
                params.put("channelRole", Constants.channelRole);
                if (!"none".equals(Constants.channelRole)) {
                    params.put("channelJoined", "true");
                } else {
                    params.put("channelJoined", "false");
                }
            }
            params.put("from", "" + from);
            clevertapRepository.sendEvent("COMMENT_CLICKED", params, clevertapUtils.getCleverTapId());

            Utility.cacheStoryIfEngaged(story, clevertapRepository, "comment", 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final CharSequence linkifyText(String message) {
        try {
            StringBuilder textStr = new StringBuilder();
            message = message.replace("\n", " \n ");
            String linkArr[] = message.split(" ");
            boolean previousLink = false;
            for (int i = 0; i < linkArr.length; i++) {
                try {
                    String iofRaw = linkArr[i];
                    // throws MalformedURLException for words that are not links
                    new URL(iofRaw);
                    String iofRawModified = iofRaw.replaceFirst("^(http[s]?://)", "");
                    if (iofRawModified.length() > 35) {
                        iofRawModified = iofRawModified.substring(0, 35) + "...";
                    }
                    iofRaw = "<a href=\"" + TextUtils.htmlEncode(iofRaw) + "\">" + TextUtils.htmlEncode(iofRawModified) + "</a>";
                    if (!previousLink && i > 0 && !linkArr[i - 1].equals("\n")) {
                        iofRaw = "<br />" + iofRaw;
                    }

                    if (i < linkArr.length - 1 && !linkArr[i + 1].equals("\n")) {
                        iofRaw = iofRaw + "<br />";
                    }

                    textStr.append(iofRaw);
                    previousLink = true;
                } catch (MalformedURLException e) {
                    previousLink = false;
                    String iofRaw = linkArr[i];
                    if ("\n".equals(iofRaw)) {
                        iofRaw = "<br />";
                    } else {
                        iofRaw = TextUtils.htmlEncode(iofRaw);
                    }
                    textStr.append(iofRaw);
                    textStr.append(" ");
                }
            }
            return Html.fromHtml(textStr.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return Html.fromHtml(TextUtils.htmlEncode(message));
        }
    }


    public final void handleDeeplink(android.app.Activity activity, String deeplink) {
        try {
            Uri uri = Uri.parse(deeplink);
            List<String> pathSegments = uri.getPathSegments();
            if (pathSegments != null && pathSegments.size() > 0) {
                String variant = pathSegments.get(0);
                if (TextUtils.equals("browse", variant)) {
                    String url = uri.getQueryParameter("url");
                    Intent intent = new Intent(activity, BrowserActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("label", uri.getQueryParameter("label"));
                    activity.startActivity(intent);
                } else if (TextUtils.equals("intent", variant)) {
                    String deeplink4 = uri.getQueryParameter("deeplink");
                    String packageName = uri.getQueryParameter("package");
                    Uri uri1 = Uri.parse(deeplink4);
                    if (TextUtils.isEmpty(packageName)) {
                        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, uri1), ""));
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(uri1);
                        intent.setPackage(packageName);
                        activity.startActivity(intent);
                    }
                } else if (TextUtils.equals("video", variant)) {
                    String url = uri.getQueryParameter("url");
                    if (!TextUtils.isEmpty(url)) {
                        Intent intent = new Intent(activity, VideoPlayerActivity.class);
                        intent.putExtra("url", url);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    }
                } else if (TextUtils.equals("raw", variant)) {
                    String filter = Utility.resolvePlaceholders(uri.getQueryParameter("filter"));
                    String basePath = uri.getQueryParameter("basePath");
                    String label = uri.getQueryParameter("label");

                    Intent intent = new Intent(activity, PlaceHolderActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("fragmentType", Constants.FRAGMENT_TYPE.LOCALITY.name());
                    intent.putExtra("name", label != null ? label : "");
                    intent.putExtra("title", label != null ? label : "");
                    intent.putExtra("id", filter);
                    intent.putExtra("basePath", basePath);
                    intent.putExtra("creationDeeplink", uri.toString());
                    activity.startActivity(intent);
                } else if (TextUtils.equals("channel", variant)) {
                    try {
                        String id = uri.getQueryParameter("id");
                        String filter = uri.getQueryParameter("filter");
                        if (!TextUtils.isEmpty(id)) {
                            Intent intent = new Intent(activity, ChannelActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("channelId", id);
                            intent.putExtra("filter", filter);
                            activity.startActivity(intent);
                        }
                        trackChannelFeedExplore();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (TextUtils.equals("profile", variant)) {
                    try {
                        String id = pathSegments.get(pathSegments.size() - 1);
                        String mode = uri.getQueryParameter("selectedTab");
                        if (!TextUtils.isEmpty(id)) {
                            if (Utility.shouldShowProfileBrowseNudge(null, null, id)) {
                                Intent intent = new Intent(activity, TransparentActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("nudge", "browseProfile");
                                activity.startActivity(intent);
                                activity.overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
                            } else {
                                loadProfile(id, mode);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (TextUtils.equals("primePlans", variant)) {
                    try {
                        Intent intent = new Intent(activity, PrimeActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("primeDeeplink", deeplink);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (TextUtils.equals("editProfile", variant)) {
                    try {
                        if (!TextUtils.isEmpty(PreferenceManager.getAccessToken()) && PreferenceManager.getProfileInfo() != null) {
                            Intent intent = new Intent(activity, EditProfileDetailsActivity.class);
                            intent.putExtra("image_tooltip", uri.getBooleanQueryParameter("image_tooltip", false));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (TextUtils.equals("create", variant)) {
                    Utility.continueStoryCreation(this);
                } else if (TextUtils.equals("whatsappRedirect", variant)) {
                    Utility.openWhatsappChat(activity, uri.toString());
                } else if (TextUtils.equals("createContent", variant)) {
                    Utility.openCreationDeeplink(activity, uri.toString());
                } else if (TextUtils.equals("createCircle", variant)) {
                    Utility.openCreateChannel(activity, uri.toString());
                } else if (TextUtils.equals("circleSupport", variant)) {
                    Utility.openFreshchatHelp(activity, uri.toString());
                } else if (TextUtils.equals("myReward", variant)) {
                    Utility.openRewardsDeeplink(activity, uri.toString());
                } else if (TextUtils.equals("referEarn", variant)) {
                    try {
                        Intent intent = new Intent(this, ReferralActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (TextUtils.equals("circleWallet", variant)) {
                    try {
                        Intent intent = new Intent(this, WalletActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (TextUtils.equals("draft", variant)) {
                    try {
                        Intent intent = new Intent(activity, DraftActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        Intent intent = new Intent(activity, MainNewActivity.class);
                        intent.setData(Uri.parse(deeplink));
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void trackClassifiedClicked(Story story) {
        try {
            HashMap<String, Object> params = new HashMap<>();
            params.put("storyId", story.getStoryID());
            try {
                params.put("tehsilName", PreferenceManager.getProfileInfo().getLocation().getTehsilName());
            } catch (Exception e) {
                e.printStackTrace();
                params.put("tehsilName", "");
            }
            params.put("clickedOn", "sampark karein");
            boolean isActiveJob = true;
            try {
                isActiveJob = story.getPolishedInfoAttributes().getJobStatus().equals("active");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(channelId)) {
                params.put("channelId", channelId);
            } else {
                Utility.putChannelInfo(params, story);
            }
            if (!TextUtils.isEmpty(channelName)) {
                params.put("channelName", channelName);
            }
            if (!TextUtils.isEmpty(channelRole)) {
                params.put("channelRole", channelRole);
                if (!"none".equals(channelRole)) {
                    params.put("channelJoined", "true");
                } else {
                    params.put("channelJoined", "false");
                }
            }
            params.put("jobExpired", isActiveJob);
            clevertapRepository.sendEvent("CLASSIFIED_CLICKED", params, clevertapUtils.getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void trackDeletedContentLanded() {
        try {
            HashMap<String, Object> params = buildAnalyticsParams(story);
            params.put("on", "post_page");
            try {
                params.put("reason", "" + story.getDeletionReason().getMessage());
            } catch (Exception e) {
                e.printStackTrace();
            }

            clevertapRepository.sendEvent("landed_on_deleted_content", params, clevertapUtils.getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void trackAnimationClicked(String clickedOn) {
        if (!TextUtils.isEmpty(clickedOn)) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("type", clickedOn);
            clevertapRepository.sendEvent("ANIMATION_CLICKED", params, clevertapUtils.getCleverTapId());
        }
    }
    public AppCompatTextView channelTitleView;
    public ProgressBar progressBar;
    public AppCompatImageView bottomAvatar;
    public String templateName;
    public String templateId;
    public AppCompatEditText commentBarEditText;
    public CardView cardView;
    public dagger.Lazy<ClevertapUtils> clevertapUtilsProvider5;

    /**
     * 0 means the title width has not been cached yet.
     */
    public int measuredWidth = 0;
    public boolean hasMore = false;


    /**
     * Opens the story's creation guideline by type, then always queues the same background task.
     */
    public final void handleGuidelineClick(Story story, View clickedView) {
        try {

            CreationGuideline creationGuideline = story.getCreationGuideline();
            android.app.Activity currentActivity = Utility.getAppCompatActivity(clickedView.getContext());

            // A null type throws and ends in the catch. An unknown type matches no case and goes
            // straight to runInBackground.
            switch (creationGuideline.getType()) {
                case "image":
                    String imgUrl = creationGuideline.getUrl();
                    if (!TextUtils.isEmpty(imgUrl)) {
                        Intent intent = new Intent(currentActivity, FullImageActivity.class);
                        intent.putExtra("url", imgUrl);
                        // Adds a new-task flag to every launch. The activity comes from the
                        // clicked view's context.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        currentActivity.startActivity(intent);
                    }
                    break;
                case "video":
                    String videoUrl = creationGuideline.getUrl();
                    if (!TextUtils.isEmpty(videoUrl)) {
                        Intent intent = new Intent(currentActivity, VideoPlayerActivity.class);
                        intent.putExtra("url", videoUrl);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        currentActivity.startActivity(intent);
                    }
                    break;
                case "web":
                    String webUrl = creationGuideline.getUrl();
                    if (!TextUtils.isEmpty(webUrl)) {
                        Intent webIntent = new Intent(currentActivity, BrowserActivity.class);
                        webIntent.putExtra("url", webUrl);
                        webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        currentActivity.startActivity(webIntent);
                    }
                    break;
                case "deeplink":
                    String deeplinkUrl = creationGuideline.getUrl();
                    if (!TextUtils.isEmpty(deeplinkUrl)) {
                        shareStory(currentActivity, deeplinkUrl);
                    }
                    break;
            }
            // Runs after any case, even when the URL was empty. It is skipped only if an exception
            // was thrown above.
            runInBackground("guideline_deleted_story");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void trackExpireJobPopupClick(String name) {
        try {
            HashMap<String, Object> prop = new HashMap<>();
            prop.put("clickedOn", name);
            // The inner try means a missing profile or location still sends the event, with an
            // empty tehsilName.
            try {
                prop.put("tehsilName", PreferenceManager.getProfileInfo().getLocation().getTehsilName());
            } catch (Exception e) {
                e.printStackTrace();
                prop.put("tehsilName", "");
            }
            clevertapRepository.sendEvent("EXPIRE_JOB_POPUP_CLICKED", prop, clevertapUtils.getCleverTapId());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void handleGuidelineClickWithUrl(Story story, View clickedView, String url) {
        try {

            android.app.Activity currentActivity = Utility.getAppCompatActivity(clickedView.getContext());

            // A non-empty url takes precedence and goes to shareStory. The guideline is read only
            // when url is empty.
            if(!TextUtils.isEmpty(url)) {
                shareStory(currentActivity, url);
            } else {
                CreationGuideline creationGuideline = story.getCreationGuideline();
                switch (creationGuideline.getType()) {
                    case "image":
                        String imgUrl = creationGuideline.getUrl();
                        if (!TextUtils.isEmpty(imgUrl)) {
                            Intent intent = new Intent(currentActivity, FullImageActivity.class);
                            intent.putExtra("url", imgUrl);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            currentActivity.startActivity(intent);
                        }
                        break;
                    case "video":
                        String videoUrl = creationGuideline.getUrl();
                        if (!TextUtils.isEmpty(videoUrl)) {
                            Intent intent = new Intent(currentActivity, VideoPlayerActivity.class);
                            intent.putExtra("url", videoUrl);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            currentActivity.startActivity(intent);
                        }
                        break;
                    case "web":
                        String webUrl = creationGuideline.getUrl();
                        if (!TextUtils.isEmpty(webUrl)) {
                            Intent webIntent = new Intent(currentActivity, BrowserActivity.class);
                            webIntent.putExtra("url", webUrl);
                            webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            currentActivity.startActivity(webIntent);
                        }
                        break;
                    case "deeplink":
                        String deeplinkUrl = creationGuideline.getUrl();
                        if (!TextUtils.isEmpty(deeplinkUrl)) {
                            shareStory(currentActivity, deeplinkUrl);
                        }
                        break;
                }
            }

            runInBackground("guideline_deleted_story");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void trackClassifiedClick(Story story) {
        try {
            HashMap<String, Object> prop = new HashMap<>();

            prop.put("storyId", story.getStoryID());
            try {
                // Same fallback as above: if the profile or location can't be read, tehsilName
                // becomes empty instead of dropping the event.
                prop.put("tehsilName", PreferenceManager.getProfileInfo().getLocation().getTehsilName());
            } catch (Exception e) {
                e.printStackTrace();
                prop.put("tehsilName", "");
            }
            prop.put("clickedOn","job hatayein");
            clevertapRepository.sendEvent("CLASSIFIED_CLICKED", prop, clevertapUtils.getCleverTapId());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void trackCreationViews(CreationStoryViewHolder creationStoryViewHolder) {
        try {
            // If any call throws, the views after it keep their current visibility.
            hideView(creationStoryViewHolder.mediaImage0);
            hideView(creationStoryViewHolder.mediaImage1);
            hideView(creationStoryViewHolder.mediaImage2);
            hideView(creationStoryViewHolder.mediaImage3);
            hideView(creationStoryViewHolder.mediaImage4);
            hideView(creationStoryViewHolder.mediaImage5);
            hideView(creationStoryViewHolder.mediaFrame);
            hideView(creationStoryViewHolder.blurFrame);
            hideView(creationStoryViewHolder.mergedImage2);
            hideView(creationStoryViewHolder.singleImage);
            hideView(creationStoryViewHolder.seeFullImageCard);
            hideView(creationStoryViewHolder.twoImageContainer);
            hideView(creationStoryViewHolder.threeImageContainer);
            hideView(creationStoryViewHolder.fourImageContainer);
            hideView(creationStoryViewHolder.fiveImageContainer);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    public final void trackChannelFeedExplore() {
        try {
            HashMap<String, Object> prop = buildAnalyticsParams(story);
            prop.put("story_type", story.getLayout());
            // String concatenation turns a null feed name into the text "null" instead of omitting
            // the key.
            prop.put("feedName", ""+story.getFeedName());
            if(story.getChannelInfo() != null) {
                prop.put("channelName", "" + story.getChannelInfo().getName());
                // channelJoined is sent as the string "true" or "false", never as a boolean.
                if(story.getChannelInfo().isChannelJoined()) {
                    prop.put("channelJoined", "true");
                } else {
                    prop.put("channelJoined", "false");
                }
                String channelId = Utility.getChannelIdFromDeeplink(story.getChannelInfo());
                if(!TextUtils.isEmpty(channelId)) {
                    prop.put("channelId",channelId);
                }
            }
            prop.put("cardType","postPageTapCard");
            clevertapRepository.sendEvent("channel_feed_explore", prop, clevertapUtils.getCleverTapId());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public final void hideCreationCardTitle() {
        try {
            // If the channel turns the creation animation off, nothing happens. A null story or
            // channel info lands in the catch, which leaves the title untouched.
            if (!story.getChannelInfo().isShowCreationAnimation()) {

            } else if(!isCreationAnimating) {

                // A title that is already GONE has nothing to collapse.
                if (descriptionText.getVisibility() == View.GONE) {

                } else {
                    // The width is read once and cached in the field. Later calls then shrink from
                    // the original width, not from a partly collapsed one. If the title has not
                    // been measured yet this reads 0, and the next call tries again.
                    if(measuredWidth == 0) {
                        measuredWidth = descriptionText.getMeasuredWidth();
                    }
                    int initialWidth = measuredWidth; // Store the initial width for calculation

                    Log.d("wecwdwc: ", "hideCreationCardTitle initialWidth: " + initialWidth);

                    final Animation hideAnim = new Animation() {

                        @Override
                        public void applyTransformation(float interpolatedTime, Transformation t) {
                            try {
                                Log.d("wecwdwc: ", "hideCreationCardTitle interpolatedTime: " + interpolatedTime);

                                // At the final frame the view is set GONE instead of being left at
                                // width 0.
                                if (interpolatedTime == 1) {
                                    // Animation completed, hide the title
                                    getPollTitleView(PostDetailActivity.this).setVisibility(View.GONE);
                                } else {
                                    // Gradually reduce the width based on interpolatedTime
                                    ViewGroup.LayoutParams params = getPollTitleView(PostDetailActivity.this).getLayoutParams();
                                    // Width falls linearly with time. For example, 300 px at time
                                    // 0.4 gives 300 - 120 = 180 px.
                                    params.width = initialWidth - (int) (initialWidth * interpolatedTime);
                                    getPollTitleView(PostDetailActivity.this).requestLayout();
                                }
                            } catch (Exception e) {

                                e.printStackTrace();
                            }
                        }

                        @Override
                        public boolean willChangeBounds() {
                            return true;
                        }

                    };

                    // Mark the animation as running while it plays
                    hideAnim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            // The tooltip-shown state is true only while the collapse is running
                            // and is set back to false when it ends.
                            setCreationAnimating(PostDetailActivity.this,true);

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            setCreationAnimating(PostDetailActivity.this,false);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {}
                    });

                    // Set the duration for the animation
                    hideAnim.setDuration((int) (initialWidth / descriptionText.getContext().getResources().getDisplayMetrics().density)); // Adjust duration based on width

                    // Start the animation
                    descriptionText.startAnimation(hideAnim);
                }
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }


    /**
     * Builds one view-time record for the story at curPosition and stores it in a persisted list
     * that is sent in batches of 10.
     */
    public final void sendViewTimeEvent(int curPosition, int percentageIs, long viewTime, long timeInterval) {
        try {
            Log.d("edcrvef: ", "sendViewTimeEvent called percent : "+percentageIs+" index: "+curPosition+" timespent: "+timeInterval);
            // A position outside the list throws here, and the outer catch drops the event.
            Story story = stories.get(curPosition);
            if (story != null) {
                HashMap<String, String> params = new HashMap<>();
                params.put("id", Utility.firstUnderscoreSegment(story.getId()));
                params.put("fid", story.getId());
                params.put("timeSpent", "" + timeInterval);
                params.put("feedName", "" + story.getFeedName());
                params.put("position", "" + curPosition);
                params.put("size", "" + stories.size());
                params.put("timestamp",""+viewTime);
                params.put("visibility",""+percentageIs);
                // Location and tab keys are added only when the preference holds a value, so
                // events may lack them.
                if(PreferenceManager.getCity() != null) {
                    params.put("city", PreferenceManager.getCity());
                }
                if(PreferenceManager.getCityId() != null) {
                    params.put("cityId", PreferenceManager.getCityId());
                }
                if(PreferenceManager.getCityName() != null) {
                    params.put("cityName", PreferenceManager.getCityName());
                }
                if(PreferenceManager.getTabType() != null) {
                    params.put("feedType", PreferenceManager.getTabType());
                }
                if(PreferenceManager.getTopTabType() != null) {
                    params.put("topTabType", PreferenceManager.getTopTabType());
                }
                params.put("sourcePage","feedPage");
                params.put("storyNumber",""+story.getNumber());
                if(story.getChannelInfo() != null) {
                    params.put("channelName", ""+story.getChannelInfo().getName());
                    if(story.getChannelInfo().isChannelJoined()) {
                        params.put("channelJoined", "true");
                    } else {
                        params.put("channelJoined", "false");
                    }
                    String channelId = Utility.getChannelIdFromDeeplink(story.getChannelInfo());
                    if(!TextUtils.isEmpty(channelId)) {
                        params.put("channelId",channelId);
                    }
                }

                // Get existing list or create new one
                ArrayList<HashMap<String, Object>> storyViews = PreferenceManager.getStoryViews();
                // With no stored list, the first view starts a new one and is saved without a
                // batch check. The size check only runs when adding to an existing list.
                if(storyViews == null || storyViews.size() == 0) {
                    storyViews = new ArrayList<>();
                    // params holds only strings. The cast through a wildcard map lets it sit in
                    // the stored list of HashMap<String, Object>, and its values stay strings.
                    storyViews.add((HashMap<String, Object>) (HashMap<?, ?>) params);
                    PreferenceManager.setStoryViews(storyViews);
                } else {

                    HashMap<String, Object> viewParams = (HashMap<String, Object>) (HashMap<?, ?>) params;
                    storyViews.add(viewParams);

                    // Check if we have 10 or more items and send to Clevertap if needed
                    if(storyViews.size() >= 10) {
                        clevertapRepository.sendBulkEvents
                                ("STORY_TIME_SPENT", storyViews, clevertapUtils.getCleverTapId());
                        storyViews.clear();

                    }
                    PreferenceManager.setStoryViews(storyViews);

                }
            }
        } catch (Exception ignored) {
                ignored.printStackTrace();
        }

    }

    public final void hideKeyboard() {
        try {
            InputMethodManager imm =
                    (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
            View view = this.getCurrentFocus();
            // With nothing focused, a fresh unattached View supplies the window token to pass to
            // the input method manager.
            if (view == null) {
                view = new View(this);
            }
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Sizes both image views from the media's reported dimensions and loads the image over a
     * random-colour placeholder.
     */
    public final void loadMediaImages(Media media, AppCompatImageView fullImageView2, AppCompatImageView mediaImage) {

        DrawableCrossFadeFactory mediaRequestOptions =
                new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();

        // If the media has no ImageInfo, width and height stay 0. Those zeros go unchanged into
        // the placeholder size and into override below.
        int height=0,width=0;

        ImageInfo imageInfo = media.getImageInfo();
        if(imageInfo!=null) {
            width = imageInfo.getImageWidth();
            height = imageInfo.getImageHeight();

            Display mdisp = getWindowManager().getDefaultDisplay();
            Point mdispSize = new Point();
            mdisp.getSize(mdispSize);
            int windowW = mdispSize.x;
            // Both image views span the screen width minus 46 dp, converted to pixels first.
            windowW=windowW-dpToPx(46);

            // Keeps the image's aspect ratio at the available width. For example, a 1200x800 image
            // has a ratio of 1.5, so with windowW at 960 px, newH is 960 / 1.5 = 640 px.
            int newH = (int)(windowW/((float)width/height));

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(windowW, newH);
            FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(windowW, newH);

            fullImageView2.setLayoutParams(lp);
            mediaImage.setLayoutParams(lp2);



        }else {
            Display mdisp = getWindowManager().getDefaultDisplay();
            Point mdispSize = new Point();
            mdisp.getSize(mdispSize);
            int windowW = mdispSize.x;
            windowW=windowW-dpToPx(46);

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(windowW,FrameLayout.LayoutParams.WRAP_CONTENT);
            FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(windowW,FrameLayout.LayoutParams.WRAP_CONTENT);

            fullImageView2.setLayoutParams(lp);
            mediaImage.setLayoutParams(lp2);
        }

        // nextInt(4) returns 0 to 3, which matches the four entries of cardColors. If the array
        // changes size, this bound must change with it.
        int randomIndex = new Random().nextInt(4);
        int colorIs =  Color.parseColor(cardColors[randomIndex]);



        // One solid drawable in a randomly picked colour, sized to the image's reported
        // dimensions. Both load paths below reuse it.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(colorIs);
        drawable.setSize(width, height);

        RequestBuilder<Drawable> thumbnailRequest = requestManager
                .load(drawable);


        if(!TextUtils.isEmpty(media.getImgUrl())) {
            // This local shadows the startTime field. The listener captures it, so each load is
            // timed in milliseconds from the moment this request is built.
            long startTime = System.currentTimeMillis();
            requestManager
                    .load(Uri.parse(Utility.getResizedImageUrl(media)))
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            long endTime = System.currentTimeMillis();
                            long time = endTime - startTime; // diff in ms

                            if (e != null) {
                                Utility.reportLoadEvent(PostDetailActivity.this, Utility.getResizedImageUrl(media), time, "failure", e);
                            } else {
                                Utility.reportLoadEvent(PostDetailActivity.this, Utility.getResizedImageUrl(media), time, "failure", null);
                            }
                            // Returning false leaves the failure to Glide's normal handling; the
                            // listener only reports it.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            long endTime = System.currentTimeMillis();
                            long time = endTime - startTime; // diff in ms
                            Utility.reportLoadEvent(PostDetailActivity.this, Utility.getResizedImageUrl(media), time, "success", null);
                            // Returning false lets Glide still set the loaded drawable on the
                            // target after the event is reported.
                            return false;
                        }
                    })
                    .transition(DrawableTransitionOptions.withCrossFade(mediaRequestOptions))
                    .override(width, height)
                    .thumbnail(thumbnailRequest)
                    .priority(Priority.LOW)
                    .error(drawable)
                    .into(fullImageView2);
        } else {
            // With no image URL, only the coloured drawable is shown, still at the overridden
            // size.
            requestManager.load(drawable)
                    .transition(DrawableTransitionOptions.withCrossFade(mediaRequestOptions))
                    .override(width, height)
                    .into(fullImageView2);
        }
    }

    /**
     * Hides the comments and header layouts with a fade, at most once while animationStarted stays
     * true.
     */
    public final void hideFooterWithFade() {
        try {
            // The flag is set before any animation is attached, so repeat calls skip this block.
            // Nothing in this method clears it again.
            if(!animationStarted && animatedCommentBar.getVisibility() != View.GONE) {
                animationStarted = true;

                // One-element arrays let the two anonymous listeners share mutable flags, because
                // captured locals must be effectively final.
                final boolean[] fadeOutQuestionDone = {false};
                final boolean[] fadeOutHeaderDone = {false};


                animatedCommentBar.setVisibility(View.GONE);


                Animation fadeOutQuestion = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fade_out);
                fadeOutQuestion.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Whichever fade ends second clears the flag, so setFlagged(false) runs
                        // once, after both have finished.
                        fadeOutQuestionDone[0] = true;
                        if(fadeOutHeaderDone[0]) {

                            setFlagged(PostDetailActivity.this, false);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                animatedCommentBar.setAnimation(fadeOutQuestion);

                headerTileCont.setVisibility(View.GONE);


                Animation fadeOutHeader = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fade_out);
                fadeOutHeader.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        fadeOutHeaderDone[0] = true;
                        if(fadeOutQuestionDone[0]) {

                            setFlagged(PostDetailActivity.this, false);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                headerTileCont.setAnimation(fadeOutHeader);
            }


        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Refreshes the avatars, the enabled state of the comment, bookmark and card controls, and the
     * comment hints from the profile and current story.
     */
    public final void updateHeaderState() {
        try {
            Profile profile= PreferenceManager.getProfileInfo();
            if(profile!=null) {

                if(!TextUtils.isEmpty(profile.getImage())) {
                    Glide.with(this).load(profile.getImage())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH)
                            .into(bottomAvatar);
                    Glide.with(this).load(profile.getImage())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH)
                            .into(animatedBarAvatar);
                } else {
                    bottomAvatar.setImageResource(R.drawable.no_profile);
                    animatedBarAvatar.setImageResource(R.drawable.no_profile);
                }
            } else {
                bottomAvatar.setImageResource(R.drawable.no_profile);
                animatedBarAvatar.setImageResource(R.drawable.no_profile);
            }

            // The inputs are enabled only for a published story with sharing enabled set to true.
            // A null sharing flag counts as disabled.
            if(story  != null && !TextUtils.isEmpty(story.getStatus()) && story.getStatus().equals("published")) {
                if(story.getSharingEnabled() != null && story.getSharingEnabled()) {
                    commentInput.setEnabled(true);
                    micIcon.setEnabled(true);
                    sendButton.setEnabled(true);
                } else {
                    commentInput.setEnabled(false);
                    micIcon.setEnabled(false);
                    sendButton.setEnabled(false);
                }
            } else {
                commentInput.setEnabled(false);
                micIcon.setEnabled(false);
                sendButton.setEnabled(false);
            }
            // comment hint depends on whether the story already has comments
            if (story!=null && story.getComments() != null && !TextUtils.isEmpty(story.getComments()
                    .getTotal())) {

                try {
                    // A total of "0" or less shows the first-comment hint. Non-numeric text falls
                    // into the catch and gets the normal hint.
                    if (Integer.parseInt(story.getComments().getTotal())
                            > 0) {
                        commentInput.setHint(
                                Utility.getLocalizedString(this, "str_post_comment", R.string.str_post_comment));
                        commentBarEditText.setHint(
                                Utility.getLocalizedString(this, "str_post_comment", R.string.str_post_comment));



                    } else {
                        commentInput.setHint(
                                Utility.getLocalizedString(this, "str_post_first_comment", R.string.str_post_first_comment));
                        commentBarEditText.setHint(
                                Utility.getLocalizedString(this, "str_post_first_comment", R.string.str_post_first_comment));

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    commentInput.setHint(
                            Utility.getLocalizedString(this, "str_post_comment", R.string.str_post_comment));
                    commentBarEditText.setHint(
                            Utility.getLocalizedString(this, "str_post_comment", R.string.str_post_comment));

                }
            } else {
                commentInput.setHint(
                        Utility.getLocalizedString(this, "str_post_comment", R.string.str_post_comment));
                commentBarEditText.setHint(
                        Utility.getLocalizedString(this, "str_post_comment", R.string.str_post_comment));

            }
            // The listeners are set again on every call, replacing the earlier ones.
            sendButton.setOnClickListener(this::onSendCommentClick);
            commentButton.setOnClickListener(this::onCommentsClick);
            micIcon.setOnClickListener(this::onVoiceCommentClick);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public LinearLayoutCompat commentsLayout;
    public LinearLayoutCompat firstActionLayout;
    public LinearLayoutCompat secondActionLayout;
    public FrameLayout postFrame;
    public AppCompatTextView footerText;
    public FrameLayout bookmarkFrame;
    public AppCompatTextView pollTimerText;
    public boolean hasVoted;
    public AppCompatImageView deleteButton;
    public LinearLayoutCompat shareContainer;
    public LinearLayoutCompat bodyLayout;
    public TextView descriptionText2;
    public AppCompatTextView commentsSeparator;

    /**
     * Counts a download at most once per story. If the story's download flag is already set, or
     * the story has no activity, shareCount stays null and null is sent in both analytics events.
     */
    public final void shareToWhatsapp(View view) {
        try {
            isStoryUpdated = true;
            Story story = this.story;
            ImageView ivDownload = (ImageView) view.findViewById(R.id.ivDownload);
            FirebaseCrashlytics.getInstance().setCustomKey("storyId", TAG + story.getId());
            FirebaseCrashlytics.getInstance().setCustomKey("storyLayout", TAG + story.getLayout());
            String shareCount = null;
            // The share type is forced to "link" before the intent is launched, so the events
            // below always report "link" for this path.
            story.setShareType("link");
            Activity activity = story.getActivity();
            if (activity != null) {
                if (activity.getDownload() != null && !activity.getDownload().isFlag()) {
                    // Example: with a total of 12 and the flag clear, shareCount becomes "13", the
                    // total is stored as 13 and the flag is set, so a second share leaves the
                    // count at 13.
                    shareCount = String.valueOf(activity.getDownload().getTotal() + 1);
                    activity.getDownload().setFlag(true);
                    activity.getDownload().setTotal(activity.getDownload().getTotal() + 1);
                    ivDownload.setImageResource(R.drawable.ic_download_selected);
                }
            }
            Story shareStory = story;
            launchShareIntent(shareStory, "com.whatsapp", "Whatsapp", "download");
            HashMap<String, Object> event = buildAnalyticsParams(story);
            event.put("medium", "whatsapp");
            event.put("shareType", shareStory.getShareType());
            event.put("clicked_from", "post page");
            event.put("shareCount", shareCount);
            event.put("story_type", story.getLayout());
            event.put("feedName", story.getFeedName() + "");
            // A channel id held by this screen takes precedence. Only when it is empty does
            // Utility.putChannelInfo fill channel data from the story.
            if (!TextUtils.isEmpty(channelId))
                event.put("channelId", channelId);
            else
                Utility.putChannelInfo(event, story);

            if (!TextUtils.isEmpty(channelName))
                event.put("channelName", channelName);

            // channelJoined is only sent when a role is known. Any role other than "none",
            // including an unrecognised one, counts as joined.
            if (!TextUtils.isEmpty(channelRole)) {
                event.put("channelRole", channelRole);
                if (!"none".equals(channelRole))
                    event.put("channelJoined", "true");
                else
                    event.put("channelJoined", "false");
            }
            event.put("storyNumber", story.getNumber() + "");

            // The same share goes to CleverTap, to the engagement cache and to the Facebook
            // logger. The Facebook bundle carries fewer fields: no feedName, channel data or
            // storyNumber.
            clevertapRepository.sendEvent("SHARE_CLICKED", event, clevertapUtils.getCleverTapId());

            Utility.cacheStoryIfEngaged(story, clevertapRepository, "share", 0L);

            Bundle params = new Bundle();
            params.putString("medium", "whatsapp");
            params.putString("shareType", story.getShareType());
            params.putString("clicked_from", "post page");
            params.putString("shareCount", shareCount);
            params.putString("story_type", story.getLayout());

            AppEventsLogger logger = AppEventsLogger.newLogger(PostDetailActivity.this);
            logger.logEvent("SHARE_CLICKED", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * commentAdapter must already exist when this runs. A failure while attaching the listener is
     * only printed, which leaves the comment rows without click handling.
     */
    public final void setCommentListener() {
        try{
            commentAdapter.setClickListener(new NewCommentClickListener() {
                @Override
                public void onCommentSubmit(Story story, int position, String from) {
                    try{
                        // The reply screen gets the whole post as JSON plus two ids. baseStoryId
                        // is the post and parentStoryId is the comment being replied to.
                        Intent intent = new Intent(PostDetailActivity.this, CommentsActivity.class);
                        String jsonString = new Gson().toJson(getStory(PostDetailActivity.this), Story.class);
                        intent.putExtra("baseStoryId", getStory(PostDetailActivity.this).getStoryID() + "");
                        intent.putExtra("storyString", jsonString);
                        intent.putExtra("parentStoryId", story.getStoryID() + "");
                        intent.putExtra("purpose", "reply");
                        intent.putExtra("from", from);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        sendCommentClickedEvent(PostDetailActivity.this, "post page reply");
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCommentReply(Story comment, Story reply, int position) {
                    try{
                        if (PreferenceManager.getProfileInfo() != null) {
                            // Show progress on the comment while the delete request runs
                            if(reply == null){
                                comment.setProgress(50);
                                getCommentAdapter(PostDetailActivity.this).notifyItemChanged(position);
                            }
                            else{
                                // A nested comment has no row of its own, so the parent's row is
                                // redrawn to show its progress.
                                int parentPosition = accessRelatedStories(PostDetailActivity.this).indexOf(reply);
                                Story childStory = reply.getStories().get(position);
                                childStory.setProgress(50);
                                getCommentAdapter(PostDetailActivity.this).notifyItemChanged(parentPosition);
                            }

                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("status", "deleted");
                            // The parent id is sent only for nested comments that have a parent
                            // id.
                            if(reply != null && !TextUtils.isEmpty(reply.getStoryID()))
                                jsonObject.put("parent", reply.getStoryID() + "");


                            // Retrofit calls can be enqueued only once, so the call is cloned
                            // before enqueuing.
                            circleService.deleteComment(comment.getStoryID(), jsonObject.toString()).clone().enqueue(new Callback<ContentPostResponse>() {
                                @Override
                                public void onResponse(Call<ContentPostResponse> call, Response<ContentPostResponse> response) {
                                    try{
                                        // Success needs a body whose success flag is true. A
                                        // missing body or flag is handled as a failure.
                                        if(response.body() != null && response.body().getSuccess() != null && response.body().getSuccess()){
                                            if(reply == null){
                                                Utility.sendCommentDeleteBroadcast(PostDetailActivity.this, getStory(PostDetailActivity.this).getStoryID(), comment.getStoryID());
                                                // Top-level comments are removed by position. Once
                                                // the list is empty, the comments section and its
                                                // separator are hidden.
                                                accessRelatedStories(PostDetailActivity.this).remove(position);
                                                getCommentAdapter(PostDetailActivity.this).updateItems(accessRelatedStories(PostDetailActivity.this), false);
                                                if(accessRelatedStories(PostDetailActivity.this).size() == 0){
                                                    commentsLayout.setVisibility(View.GONE);
                                                    suggestionsSeparator.setVisibility(View.GONE);
                                                }
                                            }
                                            else{
                                                int parentPosition = accessRelatedStories(PostDetailActivity.this).indexOf(reply);
                                                // Nested comments are removed by object rather than
                                                // by position, so the list can shift while the
                                                // request is in flight without removing the wrong
                                                // item.
                                                reply.getStories().remove(comment);
                                                getCommentAdapter(PostDetailActivity.this).notifyItemChanged(parentPosition);
                                            }
                                            HashMap<String, Object> event = buildAnalyticsParamsOf(PostDetailActivity.this, getStory(PostDetailActivity.this));
                                            event.put("from", "post page");
                                            clevertapRepository.sendEvent("COMMENT_DELETED", event, clevertapUtils.getCleverTapId());

                                        }
                                        else{
                                            Toast.makeText(getApplicationContext(), Utility.getLocalizedString(PostDetailActivity.this, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();

                                            // On failure the progress goes back to 100, undoing
                                            // the 50 set before the request. The same rollback
                                            // runs in onFailure below.
                                            if(reply == null){
                                                comment.setProgress(100);
                                                getCommentAdapter(PostDetailActivity.this).notifyItemChanged(position);
                                            }
                                            else{
                                                int parentPosition = accessRelatedStories(PostDetailActivity.this).indexOf(reply);
                                                Story childStory = reply.getStories().get(position);
                                                childStory.setProgress(100);
                                                getCommentAdapter(PostDetailActivity.this).notifyItemChanged(parentPosition);
                                            }
                                        }
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFailure(Call<ContentPostResponse> call, Throwable t) {
                                    try{
                                        t.printStackTrace();
                                        Toast.makeText(getApplicationContext(), Utility.getLocalizedString(PostDetailActivity.this, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();

                                        if(reply == null){
                                            comment.setProgress(100);
                                            getCommentAdapter(PostDetailActivity.this).notifyItemChanged(position);
                                        }
                                        else{
                                            int parentPosition = accessRelatedStories(PostDetailActivity.this).indexOf(reply);
                                            Story childStory = reply.getStories().get(position);
                                            childStory.setProgress(100);
                                            getCommentAdapter(PostDetailActivity.this).notifyItemChanged(parentPosition);
                                        }
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCommentMenu(Story comment, Story reply, int position) {
                    try{
                        String okText = Utility.getLocalizedString(PostDetailActivity.this, "label_cancel", R.string.label_cancel);
                        String cancelText = Utility.getLocalizedString(PostDetailActivity.this, "label_report", R.string.label_report);
                        // Compares the post's author, not the comment's, with the signed-in
                        // profile, ignoring case. If either id is missing the user is treated as
                        // not the author.
                        boolean isOwnStory = getStory(PostDetailActivity.this).getProfile() != null && !TextUtils.isEmpty(getStory(PostDetailActivity.this).getProfile().getId())
                                && PreferenceManager.getProfileInfo() != null && !TextUtils.isEmpty(PreferenceManager.getProfileInfo().getId())
                                && (getStory(PostDetailActivity.this).getProfile().getId().equalsIgnoreCase(PreferenceManager.getProfileInfo().getId()));

                        String reportMessage = isOwnStory ? Utility.getLocalizedString(PostDetailActivity.this, "label_reporter_report_warning", R.string.label_reporter_report_warning)
                                : Utility.getLocalizedString(PostDetailActivity.this, "label_user_report_warning", R.string.label_user_report_warning);

                        // The labels are mapped as written. The positive button shows "cancel" and
                        // only dismisses. The negative button shows "report" and passes the
                        // comment to updateStoryPair.
                        GenericAlertDialog commentMenuDialog = new GenericAlertDialog(PostDetailActivity.this,
                                null, reportMessage,
                                okText, cancelText, true);

                        commentMenuDialog.setClickListener(new GenericDialogClickListener() {
                            @Override
                            public void onPositiveClick(AlertDialog dialog) {
                                try{
                                    dialog.dismiss();
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onNegativeClick(AlertDialog dialog) {
                                try{
                                    dialog.dismiss();
                                    deleteOrReportCommentOf(PostDetailActivity.this, comment, reply, position, isOwnStory);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        });
                        commentMenuDialog.show();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Shows the feedback card, then hides it again if it should not appear. A vote on the card
     * dismisses it through submitVote, and the remove control goes to onFeedbackCrossed.
     */
    public final void bindFeedback(Story story, CreationStoryViewHolder holder) {
        try {
            Feedback feedback = story.getFeedback();
            holder.feedbackLayoutContainer.setVisibility(View.VISIBLE);
            holder.feedbackTitle.setText(feedback.getTitle());
            holder.feedbackRemove.setOnClickListener(v -> onFeedbackNudgeCrossed(feedback, holder, story, v));
            StoryFeedbackAdapter feedbackAdapter = new StoryFeedbackAdapter(feedback.getOptions(), option -> {
                submitVote(holder, story, option);
            });
            holder.feedbackOptions.setLayoutManager(new LinearLayoutManager(PostDetailActivity.this, LinearLayoutManager.VERTICAL, false));
            holder.feedbackOptions.setAdapter(feedbackAdapter);
            // Hide the feedback card once any option has been voted on
            for (Option option : feedback.getOptions()) {
                if (option.getVoteActivity().isFlag()) {
                    holder.feedbackLayoutContainer.setVisibility(View.GONE);
                }
            }
            // && binds tighter than ||. The card is hidden when the user has cancelled feedback
            // more than 3 times (4 or more), or when dismissible is explicitly false. A null
            // dismissible does not hide it.
            if (PreferenceManager.getUserFeedbackCancel() > 3 || feedback.getDismissible() != null && !feedback.getDismissible()) {
                holder.feedbackLayoutContainer.setVisibility(View.GONE);
            }
            Footer footer = feedback.getFooter();
            if (footer != null) {
                holder.feedbackWhy.setText(footer.getTitle());
                // The holder is stored as the tag so the shared onClick can find which card's
                // "why" text was tapped.
                holder.feedbackWhy.setTag(holder);
                holder.feedbackWhy.setOnClickListener(PostDetailActivity.this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing here catches exceptions, so the story must have a header and non-null contents with
     * option lists. Each call resets hasVoted and builds a new adapter.
     */
    public final void bindPoll() {
        PollAdapter adapter = new PollAdapter(this, new ArrayList<>());
        adapter.checkExpiry(story);
        hasVoted = false;
        Policies policies = story.getPolicies();
        boolean pollClosed = false;
        if (policies != null) {
            // The poll is open only while its expiry lies in the future. A story without policies
            // counts as closed.
            long diff = policies.getExpiryMs() - System.currentTimeMillis();
            if (diff > 0) {
                leftImage.setVisibility(View.VISIBLE);
                // The timer ticks every 1000 ms and updates the "ends in" label. When it finishes,
                // the label is hidden.
                countDownTimer = new CountDownTimer(diff, 1000) {
                    public void onTick(long millisUntilFinished) {
                        String string = Utility.getLocalizedString(PostDetailActivity.this, "label_poll_ends_in", R.string.poll_ends_in);
                        String stringTemp = string.concat(" ").concat("<b> " + Utility.formatDuration(PostDetailActivity.this, millisUntilFinished) + " </b>");
                        leftImage.setText(Html.fromHtml(stringTemp));
                    }

                    public void onFinish() {
                        leftImage.setVisibility(View.GONE);
                    }
                }.start();

            } else {
                leftImage.setVisibility(View.GONE);
                pollClosed = true;
            }
        } else {
            leftImage.setVisibility(View.GONE);
            pollClosed = true;
        }
        // Results are locked as closed only when the poll has ended and its id is already among
        // the seen polls.
        adapter.setClosed(pollClosed && PreferenceManager.getSeenPolls().contains(story.getId()));

        if (story.getTagInfo() != null && story.getTagInfo().isSequentialHeader() && story.getChannelInfo() != null && story.getProfile() != null) {
            headerLayout2.setVisibility(View.VISIBLE);
            bindStoryHeader(channelLayout, headerLayout, null, story);
            showStoryImage(story);
        }

        Utility.bindStoryFooter(actionContainer, extraIcon, story, false, false);
        Utility.setStoryActionTexts(shareContainer, story);
        bodyLayout.setOnClickListener(v -> onReactionsClicked(v));
        actionContainer2.setOnClickListener(v -> openCommentsFromCount(v));
        actionFrame.setOnClickListener(v -> onHeaderClicked(v));
        actionFrame.setOnLongClickListener(v -> onFooterReactionTapped(v));
        // A config flag chooses between the WhatsApp share handler and the generic one for the
        // same frame.
        if (Utility.hasTouchPointAction("whatsappShare")) {
            headerFrame.setOnClickListener(v -> onWhatsappShareClicked(v));
        } else {
            headerFrame.setOnClickListener(v -> shareToWhatsapp(v));
        }
        boolean containsPledge = false;
        // A single option of type "pledge" anywhere in the contents switches the header colour
        // below.
        for (Content content : story.getContents()) {
            for (Option option : content.getOptionList()) {
                if (TextUtils.equals(option.getType(), "pledge")) {
                    containsPledge = true;
                }
                // Votes count toward hasVoted only while the poll is still open, so a closed poll
                // never sets it here.
                if (policies != null && policies.getExpiryMs() > System.currentTimeMillis()) {
                    if (option.getVoteActivity().isFlag()) {
                        hasVoted = true;
                    }
                }
            }
            adapter.setShowVotes(hasVoted);
            adapter.addOptions(content.getOptionList());
        }
        // "Show results" is offered only for a poll not yet seen that is closed and was not voted
        // on. Every other case hides the footer and clears its listener.
        if (!PreferenceManager.getSeenPolls().contains(story.getId())) {
            if (pollClosed && !hasVoted) {
                pollFooterText.setTag(story);
                pollFooterText.setVisibility(View.VISIBLE);
                pollFooter.setVisibility(View.VISIBLE);
                pollFooterText.setText(Utility.getLocalizedString(PostDetailActivity.this, "label_show_results", R.string.label_show_results));
                pollFooterText.setOnClickListener(v -> onShowPollResultsClicked(adapter, v));
            } else {
                pollFooterText.setVisibility(View.GONE);
                pollFooter.setVisibility(View.GONE);
                pollFooterText.setOnClickListener(null);
            }
        } else {
            pollFooterText.setVisibility(View.GONE);
            pollFooter.setVisibility(View.GONE);
            pollFooterText.setOnClickListener(null);
        }
        GradientDrawable shape = new GradientDrawable();
        if (containsPledge) {
            shape.setColor(Color.parseColor("#35477D"));
        } else {
            shape.setColor(Color.parseColor("#D34848"));
        }
        // The eight values are four x/y radius pairs for the top-left, top-right, bottom-right and
        // bottom-left corners. The top corners get radius 8 and the bottom corners stay square.
        shape.setCornerRadii(new float[]{8, 8, 8, 8, 0, 0, 0, 0});
        headerLayout.setBackground(shape);
        Header header = story.getHeader();
        descriptionText2.setText(header.getTitle());
        subtitleText.setText(header.getSubTitle());
        Footer footer = story.getFooter();
        if (footer != null) {
            String text = footer.getTitle();
            Spannable spannable = new SpannableString(text);
            // Colour the first word of the footer red
            int firstWordEnd = text.indexOf(" ");
            // With no space the whole title is coloured. An empty title gives the span a length of
            // 0.
            if (firstWordEnd < 0) {
                firstWordEnd = text.length();
            }
            spannable.setSpan(new ForegroundColorSpan(Color.RED),
                    0, firstWordEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            footerText.setText(spannable, TextView.BufferType.SPANNABLE);
            footerText.setVisibility(View.VISIBLE);
        }
        // The list item click arrives in this activity through OnItemClickListener2, and the story
        // is kept as the list tag.
        listLayout.setTag(story);
        listLayout.setAdapter(adapter);
        listLayout.setOnItemClickListener(this);
        // These views belong to other post layouts and are hidden for a poll. The status line then
        // shows the "today's poll" label.
        subtitleText2.setVisibility(View.INVISIBLE);
        pollContainer.setVisibility(View.GONE);
        toolbarMenu.setVisibility(View.GONE);
        toolbarBTick.setVisibility(View.GONE);
        channelJoinedCard.setVisibility(View.GONE);
        findViewById(R.id.toolbar_dp_card).setVisibility(View.GONE);

        headerTool.setVisibility(View.VISIBLE);
        headerTool.setText(Utility.getLocalizedString(PostDetailActivity.this, "label_todays_poll", R.string.label_todays_poll));

    }




    @Override
    public void onStoryAction(Story story, String action) {
        Utility.logCrashReport("PostDetailActivity", "Reaction Clicked", story.getId(), 0L);
        // The story id passes through Utility.firstUnderscoreSegment before it is used as the
        // reaction target. The story number travels in a single metadata entry.
        String storyId = Utility.firstUnderscoreSegment(story.getId());
        news.circle.circle.repository.networking.model.activity.Action actionObject = new news.circle.circle.repository.networking.model.activity.Action();
        actionObject.setValue(action);
        ArrayList<MetaData> metaDataList = new ArrayList<>();
        MetaData metaData = new MetaData();
        metaData.setStoryNumber(story.getNumber() + "");
        metaDataList.add(metaData);
        actionObject.setMetaData(metaDataList);
        ActivityRequest request = new ActivityRequest();
        request.setAction(actionObject);
        ActivityObject activityObject = new ActivityObject();
        activityObject.setType("stories");
        activityObject.setValue(storyId);
        request.setObject(activityObject);
        circleService.createReaction(request).enqueue(new ExceptionLoggerCallback<>(null));

    }
    public CardView bannerCard;
    public AppCompatImageView bannerImage;
    public View bottomDivider;
    public FloatingActionButton fabButton;
    public LinearLayoutCompat commentsLoadingLayout;
    public AppCompatImageView storyIcon;
    public AppCompatTextView commentsHeading;
    public AppCompatTextView commentsFailedMsg;
    public CardView commentsRetryCard;
    public ProgressBar commentsProgressBar;
    public LinearLayoutCompat headerContentLayout;
    public RecyclerView commentsRecyclerView;
    public LinearLayoutCompat suggestionsLayout;
    public LinearLayoutCompat suggestionsLoadingLayout;
    public LinearLayoutCompat actionBarLayout;
    public AppCompatTextView suggestionsHeading;
    public AppCompatTextView suggestionsFailedMsg;
    public AppCompatTextView commentsHeadingMargin;
    public FrameLayout cardFrame;
    public CardView suggestionsRetryCard;
    public ProgressBar suggestionsProgressBar;
    public FrameLayout commentsBottomLayout;
    public AppCompatImageView animatedBarAvatar;
    public boolean launchComments;
    public boolean isPoll;
    public boolean isQuiz;
    public AppCompatImageView micIcon;
    public CardView sendButton;
    public AppCompatImageView toolbarDp;
    public AppCompatImageView toolbarBTick;
    public AppCompatImageView toolbarMenu;
    public LinearLayoutCompat headerTileCont;
    public LinearLayoutCompat headerActionCont;
    public AppCompatTextView headerTool;
    public AppCompatTextView toolbarBorder;
    public TextView pageCountText;
    public AppCompatTextView suggestionsSeparator;
    public LinearLayoutCompat headerTagLayout;
    public AppCompatTextView commentsBorder;
    public LinearLayoutCompat animatedCommentBar;
    public LinearLayoutCompat bannerContainer;
    /**
     * Set to true only as the last step of populateStoryView, so it stays false if that method
     * throws partway.
     */
    public boolean quizInitialized = false;

    /**
     * Binds the shared detail views and inflates one banner layout into bannerContainer. Any
     * exception is only printed, so a failure midway leaves the remaining steps undone.
     */
    public final void initNewUI(){
        try {

            Log.d("ervdcvr: ", " general or poll story received : initNewUI");

            rootLayout=findViewById(R.id.main_container);
            backButton =  findViewById(R.id.new_back);

            //HEADER
            toolbarDp=findViewById(R.id.toolbar_dp);
            toolbarBTick=findViewById(R.id.toolbar_blueTick);
            toolbarMenu=findViewById(R.id.toolbar_menu);

            headerTileCont=findViewById(R.id.toolbar_name_container);
            headerActionCont = findViewById(R.id.toolbar_action_container);
            headerTool = findViewById(R.id.toolbar_title);
            captionText=findViewById(R.id.toolbar_join_text);
            toolbarBorder = findViewById(R.id.toolbar_border);
            commentsBorder = findViewById(R.id.comments_border);
            suggestionsSeparator= findViewById(R.id.suggestions_border);
            channelJoinedCard=findViewById(R.id.toolbar_join_card);
            scrollView=findViewById(R.id.new_nested_scroll_view);

            bannerContainer = findViewById(R.id.story_card_container);
            bannerCard = findViewById(R.id.new_nudge_card);
            bannerImage = findViewById(R.id.new_nudge_image);
            commentsLayout = findViewById(R.id.comments_container);
            commentsLoadingLayout = findViewById(R.id.comments_loading_layout);
            commentsHeading = findViewById(R.id.comments_heading);
            commentButton = findViewById(R.id.new_comments);
            commentsFailedMsg = findViewById(R.id.comments_failed_msg);
            commentsRetryText = findViewById(R.id.comments_retry_text);
            commentsRetryCard = findViewById(R.id.comments_retry_card);
            commentsProgressBar = findViewById(R.id.comments_progress_bar);
            commentsRecyclerView = findViewById(R.id.comments_recycler_view);
            suggestionsLayout = findViewById(R.id.suggestions_container);
            suggestionsLoadingLayout = findViewById(R.id.suggestions_loading_layout);
            suggestionsHeading = findViewById(R.id.suggestions_heading);

            commentsHeadingMargin = findViewById(R.id.comments_heading_margin);
            suggestionsFailedMsg = findViewById(R.id.suggestions_failed_msg);
            suggestionsRetryText = findViewById(R.id.suggestions_retry_text);
            suggestionsRetryCard = findViewById(R.id.suggestions_retry_card);
            suggestionsProgressBar = findViewById(R.id.suggestions_progress_bar);
            suggestionsRecyclerView = findViewById(R.id.suggestions_recycler_view);

            commentsBottomLayout = findViewById(R.id.comments_bottom_layout);
            bottomAvatar = findViewById(R.id.bottom_dp);
            commentInput = findViewById(R.id.comment_edit_text);
            micIcon = findViewById(R.id.mic_icon);

            sendButton = findViewById(R.id.send_button);
            animatedCommentBar=findViewById(R.id.llAnimateCommentBar);

            // The comment bar reuses the ids comment_edit_text and bottom_dp. Looking them up
            // inside animatedCommentBar gets that copy; findViewById on the activity returns the
            // first match in the tree.
            commentBarEditText=animatedCommentBar.findViewById(R.id.comment_edit_text);
            animatedBarAvatar=animatedCommentBar.findViewById(R.id.bottom_dp);

            headerTileCont.setVisibility(View.GONE);
            headerActionCont.setVisibility(View.GONE);
            commentsHeadingMargin.setVisibility(View.GONE);

            backButton.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(this);
            toolbarMenu.setOnClickListener(this);

            captionText.setText(Utility.getLocalizedString(this, "str_join_short", R.string.str_join_short));

            commentInput.setOnTouchListener((v, event) ->
                    cancelIdleTimer(v,event));

            suggestionsRetryCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSuggestionRetryClicked(v);
                }
            });

            commentsRetryCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCommentRetryClicked(v);
                }
            });

            // This listener is never removed, so onRootGlobalLayout runs on every layout pass of
            // the root.
            rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout () {
                    checkKeyboardVisibility();
                }
            });

          // Poll wins over quiz, and both win over the story's view type. Only view types 51, 52,
          // 53, 56, 57 and 58 show the borders; 24, any other type and a missing story or type all
          // fall back to creation_story_layout with the borders hidden.
          if(isPoll){
              toolbarBorder.setVisibility(View.GONE);
              commentsBorder.setVisibility(View.GONE);
              suggestionsSeparator.setVisibility(View.GONE);
              // inflate with a non-null root attaches the new layout to bannerContainer. Clearing
              // it first keeps exactly one banner layout inside, even if this runs again.
              bannerContainer.removeAllViews();
              View pollLayout = ((LayoutInflater) Objects.requireNonNull(getSystemService(Context.LAYOUT_INFLATER_SERVICE))).inflate(R.layout.list_item_polls_detailed, bannerContainer);
              bindPollLayout(pollLayout);
          }else if(isQuiz){
              toolbarBorder.setVisibility(View.GONE);
              commentsBorder.setVisibility(View.GONE);
              suggestionsSeparator.setVisibility(View.GONE);
              bannerContainer.removeAllViews();
              View pollLayout = ((LayoutInflater) Objects.requireNonNull(getSystemService(Context.LAYOUT_INFLATER_SERVICE))).inflate(R.layout.list_item_quiz, bannerContainer);
              bindQuizLayout(pollLayout);
          } else if(story!=null && story.getViewType()!=null){
              if(story.getViewType()==51){

                  toolbarBorder.setVisibility(View.VISIBLE);
                  commentsBorder.setVisibility(View.VISIBLE);
                  suggestionsSeparator.setVisibility(View.VISIBLE);
                  bannerContainer.removeAllViews();
                  View dialogLayout3 = ((LayoutInflater) Objects.requireNonNull(getSystemService(Context.LAYOUT_INFLATER_SERVICE))).inflate(R.layout.layout_info_blood_donation, bannerContainer);
                  bindStoryCard(dialogLayout3);
              }
              else if(story.getViewType()==52){

                  toolbarBorder.setVisibility(View.VISIBLE);
                  commentsBorder.setVisibility(View.VISIBLE);
                  suggestionsSeparator.setVisibility(View.VISIBLE);
                  bannerContainer.removeAllViews();
                  View dialogLayout3 = ((LayoutInflater) Objects.requireNonNull(getSystemService(Context.LAYOUT_INFLATER_SERVICE))).inflate(R.layout.layout_info_events, bannerContainer);
                  bindStoryView3(dialogLayout3);
              }
              else if(story.getViewType()==57){

                  toolbarBorder.setVisibility(View.VISIBLE);
                  commentsBorder.setVisibility(View.VISIBLE);
                  suggestionsSeparator.setVisibility(View.VISIBLE);
                  bannerContainer.removeAllViews();
                  View dialogLayout3 = ((LayoutInflater) Objects.requireNonNull(getSystemService(Context.LAYOUT_INFLATER_SERVICE))).inflate(R.layout.layout_info_buy_rent, bannerContainer);
                  bindCardViews(dialogLayout3);
              }
              else if(story.getViewType()==58){

                  toolbarBorder.setVisibility(View.VISIBLE);
                  commentsBorder.setVisibility(View.VISIBLE);
                  suggestionsSeparator.setVisibility(View.VISIBLE);
                  bannerContainer.removeAllViews();
                  View dialogLayout3 = ((LayoutInflater) Objects.requireNonNull(getSystemService(Context.LAYOUT_INFLATER_SERVICE))).inflate(R.layout.layout_info_discounts, bannerContainer);
                  bindCardView(dialogLayout3);
              }
              else if(story.getViewType()==56){

                  toolbarBorder.setVisibility(View.VISIBLE);
                  commentsBorder.setVisibility(View.VISIBLE);
                  suggestionsSeparator.setVisibility(View.VISIBLE);
                  bannerContainer.removeAllViews();
                  View dialogLayout3 = ((LayoutInflater) Objects.requireNonNull(getSystemService(Context.LAYOUT_INFLATER_SERVICE))).inflate(R.layout.layout_info_jobs, bannerContainer);
                  bindJobCard(dialogLayout3);
              }

              else if(story.getViewType()==53){

                  toolbarBorder.setVisibility(View.VISIBLE);
                  commentsBorder.setVisibility(View.VISIBLE);
                  suggestionsSeparator.setVisibility(View.VISIBLE);
                  bannerContainer.removeAllViews();
                  View dialogLayout3 = ((LayoutInflater) Objects.requireNonNull(getSystemService(Context.LAYOUT_INFLATER_SERVICE))).inflate(R.layout.layout_info_birthday, bannerContainer);
                  bindBirthdayLayout(dialogLayout3);
              }
              else if(story.getViewType()==24){

                  toolbarBorder.setVisibility(View.GONE);
                  commentsBorder.setVisibility(View.GONE);
                  suggestionsSeparator.setVisibility(View.GONE);
                  bannerContainer.removeAllViews();
                  View dialogLayout3 = ((LayoutInflater) Objects.requireNonNull(getSystemService(Context.LAYOUT_INFLATER_SERVICE))).inflate(R.layout.creation_story_layout, bannerContainer);
                  bindStoryView(dialogLayout3);
              }
              else{

                  toolbarBorder.setVisibility(View.GONE);
                  commentsBorder.setVisibility(View.GONE);
                  suggestionsSeparator.setVisibility(View.GONE);
                  bannerContainer.removeAllViews();
                  View dialogLayout3 = ((LayoutInflater) Objects.requireNonNull(getSystemService(Context.LAYOUT_INFLATER_SERVICE))).inflate(R.layout.creation_story_layout, bannerContainer);

                  bindStoryView(dialogLayout3);
              }
          }else{

              toolbarBorder.setVisibility(View.GONE);
              commentsBorder.setVisibility(View.GONE);
              suggestionsSeparator.setVisibility(View.GONE);
              bannerContainer.removeAllViews();
              View dialogLayout3 = ((LayoutInflater) Objects.requireNonNull(getSystemService(Context.LAYOUT_INFLATER_SERVICE))).inflate(R.layout.creation_story_layout, bannerContainer);
              bindStoryView(dialogLayout3);
          }

            // The nudge card needs both a deeplink and an image URL; if either is empty the card
            // is hidden and the container goes back to white.
            if(story!=null && story.getBannerNudge() != null &&
                    !TextUtils.isEmpty(story.getBannerNudge().getDeeplink())
                    && !TextUtils.isEmpty(story.getBannerNudge().getImageUrl())) {
                bannerCard.setVisibility(View.VISIBLE);
                bannerContainer.setBackgroundColor(Color.parseColor("#EEEEEE"));
                loadBannerNudge();
            } else {
                bannerContainer.setBackgroundColor(Color.parseColor("#FFFFFF"));
                bannerCard.setVisibility(View.GONE);
            }

            // Comments and suggestions start hidden, whatever story type was bound above.
            commentsLayout.setVisibility(View.GONE);
            suggestionsLayout.setVisibility(View.GONE);

            ViewTreeObserver vto = scrollView.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    try {
                        // Range, offset and height are stored on the activity so later scroll
                        // handling can compare against them.
                        int scrollViewHeight = scrollView.computeVerticalScrollRange();
                        int scrollPosition = scrollView.computeVerticalScrollOffset();
                        int heightOfVisibleArea = scrollView.getHeight();
                        scrollRange = scrollViewHeight;
                        PostDetailActivity.setLastScrollY(PostDetailActivity.this, scrollPosition);
                        visibleHeight = heightOfVisibleArea;

                        // The whole content fits on screen without scrolling
                        if (scrollRange <= visibleHeight) {
                            PostDetailActivity.requestCommentsUpdate(PostDetailActivity.this);
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                    // Remove the listener to avoid multiple calls
                    scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });

            scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    PostDetailActivity.this.onScrollChanged();
                }
            });

            scrollView.setOnTouchListener((view, motionEvent) -> onStoryTouch(view,motionEvent));

            updateHeaderState();

            // The comments screen replaces this one. The story travels as JSON, its id as a
            // string, and canShowNudge as the string "true", not a boolean.
            if (launchComments) {
                Log.d("ervdcvr: ", " general / poll story received : initNewUI launching comments");

                Intent i = new Intent(this, CommentsActivity.class);
                String storyJsonString = new Gson().toJson(story, Story.class);
                i.putExtra("baseStoryId", "" + story.getStoryID());
                i.putExtra("storyString", storyJsonString);
                i.putExtra("canShowNudge", "true");
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);

                // finish runs after the comments screen starts, so back from there does not return
                // here.
                finish();

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Needs story and story.getStories() to be non-null. The views used here but not found in
     * initNewUI, such as bottomDivider, fabButton, headerLayout and quizRecycler, must already be
     * assigned. There is no try here, so exceptions reach the caller.
     */
    public final void populateStoryView()  {
        toolbarMenu.setVisibility(View.GONE);
        toolbarBTick.setVisibility(View.GONE);
        channelJoinedCard.setVisibility(View.GONE);

        findViewById(R.id.toolbar_dp_card).setVisibility(View.GONE);

        headerTool.setVisibility(View.GONE);


        // Keeps only stories that have at least one content with a non-empty option list. For
        // example, 5 stories of which 3 have options give a 3-item list.
        List<Story> tempdata= new ArrayList<>();
        for(Story story1 : story.getStories()){
            if(story1.getContents()!=null&&story1.getContents().size()>0){
                for(Content content1: story1.getContents()){
                    if(content1.getOptionList()!=null&&content1.getOptionList().size()>0){
                        tempdata.add(story1);
                        break;
                    }
                }
            }
        }

        // When no story has options, every story is shown instead, so the pager is never empty
        // just because the filter matched nothing.
        if(tempdata.size()==0){
            tempdata=story.getStories();
        }


        // The sequential header needs tag info marked sequential plus both channel info and a
        // profile. When it shows, the bottom divider and FAB are hidden.
        if (story.getTagInfo() != null && story.getTagInfo().isSequentialHeader() && story.getChannelInfo() != null && story.getProfile() != null) {

            bottomDivider.setVisibility(View.GONE);
            fabButton.setVisibility(View.GONE);

            headerLayout2.setVisibility(View.VISIBLE);
            bindStoryHeader(channelLayout, headerLayout, null, story);
            showStoryImage(story);
        }

        Utility.bindStoryFooter(actionContainer, extraIcon, story, false, false);

        Utility.setStoryActionTexts(actionContainer2,story);

        GradientDrawable gradientDrawable=new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor("#562080"));
        // The values are x/y pairs for the corners in the order top-left, top-right, bottom-right,
        // bottom-left. The top corners get an 8px radius and the bottom corners stay square.
        float[] radii={8f,8f,8f,8f,0f,0f,0f,0f};
        gradientDrawable.setCornerRadii(radii);
        headerLayout.setBackground(gradientDrawable);

        bodyLayout.setOnClickListener(v -> onReactionsClicked(v));

        actionContainer2.setOnClickListener(v -> openCommentsFromCount(v));

        actionFrame.setOnClickListener(v -> onRelatedReactionTapped(v));
        actionFrame.setOnLongClickListener(v -> showReactionsOnLongPress(v));

        // The touch-point setting decides whether the share frame goes through WhatsApp or the
        // general share handler; only one listener is set.
        if (Utility.hasTouchPointAction("whatsappShare")) {
            headerFrame.setOnClickListener(v -> onWhatsappShareClicked(v));
        } else {
            headerFrame.setOnClickListener(v -> shareToWhatsapp(v));
        }


        if (story.getReaction() != null) {


            ViewUtils.updateReactionViews(story, actionFrame);
        }

        // The snap helper stops the horizontal list on one whole item per swipe, and the
        // decoration draws the page indicator line.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(quizRecycler);
        quizRecycler.addItemDecoration(new LinePagerIndicatorDecoration());
        quizRecycler.addOnScrollListener(new MyScrollListener());
        quizAdapter = new QuizAdapter(this, tempdata, this.requestManager, clevertapRepository, clevertapUtils, circleService, disposables3);
        LinearLayoutManagerWithSmoothScroller layoutManager = new LinearLayoutManagerWithSmoothScroller(this, RecyclerView.HORIZONTAL, false);
        quizRecycler.setLayoutManager(layoutManager);
        quizRecycler.setAdapter(quizAdapter);

        // Scroll to the first story in which no option has been voted yet
        int posvot=0;
        // posvot counts stories that already have a vote. The loop stops at the first story with
        // none and scrolls there.
        for(Story story1 : tempdata){
            boolean mayBeVoted=false;
            // Contents and option lists are read here without the null and empty checks used in
            // the filter above.
            for(Content c: story1.getContents()){
                // The break only leaves this option loop; the content loop goes on, but mayBeVoted
                // is already true and does not change.
                for(Option option:c.getOptionList()){
                    if(option.getVoteActivity().isFlag()){
                        mayBeVoted=true;
                        break;
                    }
                }
            }
            if(!mayBeVoted){
                layoutManager.smoothScrollToPosition(quizRecycler,new RecyclerView.State(),posvot);
                break;
            }
            posvot++;
        }

        // posvot equals the list size only when every story has a vote; for 3 fully voted stories,
        // the scroll target is 3.
        if(posvot==tempdata.size()){
            layoutManager.smoothScrollToPosition(quizRecycler,new RecyclerView.State(),posvot);

        }

        // Description and page count are shown only when the pager starts on the first story. With
        // 4 stories the text reads "1/4".
        if(posvot==0) {
            actionsDivider.setVisibility(View.GONE);
            descriptionText2.setText(story.getDescription());
            titleText.setVisibility(View.VISIBLE);
            String mid="1"+"/"+tempdata.size();
            titleText.setText(mid);
        }else{
            actionsDivider.setVisibility(View.VISIBLE);

        }
        // The caption divider is hidden on both branches above.
        captionDivider.setVisibility(View.GONE);

        quizInitialized=true;
    }
    public SuggestionListAdapter suggestionAdapter;
    public AppCompatImageView likeIcon;
    public View overlayView;
    public LinearLayoutCompat headerLayout4;
    public AppCompatTextView leftImage;
    public AppCompatTextView infoLabel;
    public FrameLayout commentShare;
    public FrameLayout bottomContainer;
    public AppCompatImageView avatarImage;

    /**
     * Caches the poll card's views into fields and then binds the poll. There is no try/catch
     * here, so a missing id fails at the first dereference (128, 144 or 158).
     */
    public final void bindPollLayout(View collapsedView) {
        //poll container
        pollContainer = collapsedView.findViewById(R.id.poll_container);
        // Header Text Part - STARTS
        descriptionText2 = collapsedView
                .findViewById(R.id.labelTodayPoll);

        subtitleText = collapsedView
                .findViewById(R.id.labelPollTitle);
        // Header Text Part -ENDS

        // Poll Items Part -STARTS
        listLayout = collapsedView
                .findViewById(R.id.lll);
        // Poll Items Part -ENDS

        // Poll Submit Part -STARTS
        subtitleText2 = collapsedView
                .findViewById(R.id.actionCta);

        headerLayout = collapsedView
                .findViewById(R.id.headerLayout);

        // POll Header Part -STARTS
        headerLayout2 = collapsedView.findViewById(R.id.new_header);
        // Searched only inside headerLayout2, so headerLayout2 must be assigned first. The header
        // lookups below follow the same rule.
        channelLayout = headerLayout2.findViewById(R.id.flHeadline);
        // New Poll header section - STARTS
        shareIcon = headerLayout2
                .findViewById(R.id.actionMore);

        shareIcon2 = headerLayout2
                .findViewById(R.id.big_img);

        alternateImage = headerLayout2
                .findViewById(R.id.small_img);
        quizCard = headerLayout2
                .findViewById(R.id.small_img_card);

        bigImageCard = headerLayout2
                .findViewById(R.id.big_img_card);

        // The actionMore icon is always hidden on a poll card.
        shareIcon.setVisibility(View.GONE);

        // New Poll header section - ENDS
        // POll Header Part -ENDS

        avatarImage = collapsedView
                .findViewById(R.id.ivDownload);

        extraIcon = collapsedView
                .findViewById(R.id.bioEdt);

        actionContainer = collapsedView
                .findViewById(R.id.new_reaction_ui);
        // Poll Footer - Aligned with Poll header contains poll result and interaction count - STARTS
        bodyLayout = actionContainer.findViewById(R.id.reactions_box);

        actionContainer2 = actionContainer
                .findViewById(R.id.comments_box);

        AppCompatTextView commentsCountView = actionContainer
                .findViewById(R.id.comments_count);

        AppCompatTextView reactionCountView = collapsedView
                .findViewById(R.id.reactionCount);

        headerFrame = collapsedView
                .findViewById(R.id.actionMediaShare);

        actionFrame = collapsedView
                .findViewById(R.id.actionReactionClick);

        commentShare = collapsedView
                .findViewById(R.id.actionCommentShare);

        // Poll cards send this click to onRefreshRequested. Quiz cards send the same view to
        // onActionButtonClicked instead.
        commentShare.setOnClickListener(v -> onRefreshRequested(v));

        // The link share action is never offered on a poll card.
        collapsedView.findViewById(R.id.actionLinkShare)
                .setVisibility(View.GONE);

        // Poll footer layout - Contains Poll result and interaction bar in poll
        pollFooter = collapsedView
                .findViewById(R.id.viewBelowShowResult);
        // Poll footer layout shown when vote or share performed - STARTS
        pollFooterText = collapsedView
                .findViewById(R.id.labelShowResults);
        // Poll number of votes and time left interaction bar info - STARTS
        footerText = collapsedView
                .findViewById(R.id.voteCountLabel);

        leftImage = collapsedView
                .findViewById(R.id.timeLabel);
        // Poll number of votes and time left interaction bar info - ENDS
        // Poll footer layout shown when vote or share performed - ENDS
        // Poll footer - Aligned with Poll header contains poll result and interaction count - ENDS

        // Share container - STARTS
        shareContainer = collapsedView.findViewById(R.id.share_container);

        //Poll Views
        bindPoll();

    }

    /**
     * Handles the popup's delete and edit callbacks. Any failure while wiring it is printed and
     * ignored.
     */
    public final void setupEditDeleteMenu(ReportPopupWindow popUpMenu) {
        try {
            popUpMenu.setStoryEditDeleteListener(new StoryEditDeleteListener() {
                @Override
                public void onStoryDeleteRequested(Story story) {
                    // A delete goes to showDeleteStoryDialog with the story the popup reports.
                    showDeleteStoryDialog(story);
                }

                @Override
                public void onStoryEditRequested(Story story) {
                    try {


                        // When a "creation" touch-point action exists, the nudge screen opens and
                        // the editor does not.
                        if (Utility.hasTouchPointAction("creation")) {
                            Intent intent = new Intent(PostDetailActivity.this, TransparentActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("nudge", "creation");
                            startActivity(intent);
                            // Uses the same resource for enter and exit, so the nudge opens with
                            // one still transition.
                            overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
                        } else {

                            Intent intent = new Intent(PostDetailActivity.this, CreationActivity.class);
                            // The editor gets the story id, and postSource "story_edit" marks the
                            // launch as an edit.
                            intent.putExtra("storyID", story.getStoryID());
                            intent.putExtra("postSource", "story_edit");

                            // sourceChannel is only added for channel stories. For profile stories
                            // the extra is absent.
                            if (story.getChannelInfo() != null) {
                                intent.putExtra("sourceChannel",
                                        Utility.getChannelIdFromDeeplink(story.getChannelInfo()));
                            }

                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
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
     * Quiz counterpart of bindPollLayout. It caches the views, hides the parts a quiz doesn't use,
     * then populates the story.
     */
    public final void bindQuizLayout(View collapsedView) {
        descriptionText2 = collapsedView
                .findViewById(R.id.labelQuiz);

        titleText = collapsedView
                .findViewById(R.id.quiz_number);
        // Share container - STARTS
        overlayView = collapsedView.findViewById(R.id.share_container);
        // Share container - ENDS

        subtitleText2 = collapsedView
                .findViewById(R.id.actionCta);

        headerLayout = collapsedView
                .findViewById(R.id.headerLayout);

        actionFrame = collapsedView
                .findViewById(R.id.actionReactionClick);

        bottomContainer = collapsedView
                .findViewById(R.id.commentLayout);

        AppCompatTextView commentLabelView = collapsedView
                .findViewById(R.id.commentLabel);

        quizRecycler = collapsedView
                .findViewById(R.id.quiz_recycler);

        actionsDivider = collapsedView
                .findViewById(R.id.scroll_left);
        // scroll_left and scroll_right both go to this activity's onClick.
        actionsDivider.setOnClickListener(this);

        captionDivider = collapsedView
                .findViewById(R.id.scroll_right);
        captionDivider.setOnClickListener(this);
        collapsedView.findViewById(R.id.more_icon).setVisibility(View.GONE);

        // The actionCta view is always hidden on a quiz card.
        subtitleText2.setVisibility(View.GONE);

        collapsedView.findViewById(R.id.comment_section)
                .setVisibility(View.GONE);

        headerLayout2 = collapsedView
                .findViewById(R.id.new_header);

        // Searched inside headerLayout2, so headerLayout2 must be assigned first.
        channelLayout = headerLayout2.findViewById(
                R.id.flHeadline);

        shareIcon = headerLayout2
                .findViewById(R.id.actionMore);

        shareIcon2 = headerLayout2
                .findViewById(R.id.big_img);

        alternateImage = headerLayout2
                .findViewById(R.id.small_img);
        quizCard = headerLayout2
                .findViewById(R.id.small_img_card);

        bigImageCard = headerLayout2
                .findViewById(R.id.big_img_card);

        fabButton = collapsedView
                .findViewById(R.id.fabButton);
        bottomDivider = collapsedView
                .findViewById(R.id.fabAnchor);

        shareIcon.setVisibility(View.GONE);

        avatarImage = collapsedView
                .findViewById(R.id.ivDownload);

        extraIcon = collapsedView
                .findViewById(R.id.bioEdt);

        actionContainer = collapsedView
                .findViewById(R.id.new_reaction_ui);

        // Searched inside actionContainer, so it depends on the lookup just above.
        bodyLayout = actionContainer.findViewById(R.id.reactions_box);

        actionContainer2 = actionContainer
                .findViewById(R.id.comments_box);

        AppCompatTextView commentsCountView = actionContainer
                .findViewById(R.id.comments_count);

        AppCompatTextView reactionCountView = collapsedView
                .findViewById(R.id.reactionCount);

        headerFrame = collapsedView
                .findViewById(R.id.actionMediaShare);

        collapsedView.findViewById(R.id.actionLinkShare)
                .setVisibility(View.GONE);

        final View root = collapsedView.findViewById(R.id.actionCommentShare);

        root.setOnClickListener(v -> {
            onActionButtonClicked(v);
        });

        shareContainer = collapsedView.findViewById(R.id.share_container);

        // Runs after every lookup above has assigned its field.
        populateStoryView();
    }

    /**
     * Shows the link preview container instead of the plain-text border.
     */
    public final void bindLinkPreview(CreationStoryViewHolder holder, LinkPreviewMetaData linkPreviewMetaData) {
        try {
            holder.onlyTextBorder.setVisibility(View.GONE);
            holder.linkPreviewContainer.setVisibility(View.VISIBLE);
            holder.linkPreviewContainer.setOnClickListener(this);

            // Clears the container first so that binding again doesn't stack a second preview.
            holder.linkPreviewContainer.removeAllViews();
            Utility.addLinkPreview(story, holder.linkPreviewContainer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens ProfileActivity in "locality" mode, and only when the story's profile has a number.
     * The crash log entry is written first.
     */
    @Override
    public void onLocalityClick(Locality locality) {

        try {
            Utility.logCrashReport(TAG, "Location Clicked", locality.get_id(), 0L);
            Intent intent;
            if (story.getProfile().getNumber() != null) {
                intent = new Intent(this, ProfileActivity.class);
                intent.putExtra("type", "locality");
                intent.putExtra("id", locality.get_id());
                intent.putExtra("name", locality.getThana());
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when profile info exists, the access token is non-empty and the two profile ids
     * match.
     */
    public final boolean isOwnStory(Story story) {
        try {
            if (PreferenceManager.getProfileInfo() != null && !TextUtils.isEmpty(PreferenceManager.getAccessToken())) {
                return Objects.requireNonNull(PreferenceManager.getProfile()).getId().equals(story.getProfile().getId());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Pushes the current stories list to the adapter. A failure, such as the adapter not yet being
     * set, is printed and ignored.
     */
    public final void refreshSuggestions() {
        try {

            suggestionAdapter.updateStories(stories);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final boolean isStoryEditable(Story story) {
        // The && binds before ?:. A null story or a null editable flag gives false.
        return story != null && story.getStoryEditable() != null ? story.getStoryEditable() : false;
    }


    /**
     * Channel stories show the channel name, logo and join card. Stories without a channel show
     * the author's name, avatar and blue tick. With neither, the views are cleared.
     */
    public final void bindChannelOrProfile() {
        try {
            if (story.getChannelInfo() != null) {

                String channelName = story.getChannelInfo().getName();
                String channelImage = story.getChannelInfo().getImage();
                headerTool.setText(channelName);
                toolbarBTick.setVisibility(View.GONE);
                // The join card is shown only while the channel is not joined.
                if (story.getChannelInfo().isChannelJoined())
                    channelJoinedCard.setVisibility(View.GONE);
                else
                    channelJoinedCard.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(channelImage)) {
                    // Both callbacks subtract this start time. If the request starts at 1000 ms
                    // and the callback fires at 1350 ms, 350 is reported.
                    long startTime = System.currentTimeMillis();
                    Glide.with(this)
                            .load(channelImage)
                            .addListener(new com.bumptech.glide.request.RequestListener<Drawable>() {

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target,
                                                 com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                                    long loadTime = System.currentTimeMillis();
                                    long actualLoadTime = loadTime - startTime;
                                    Utility.reportLoadEvent(PostDetailActivity.this, channelImage, actualLoadTime, "success", null);
                                    return false;
                                }

                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                                    long loadTime = System.currentTimeMillis();
                                    long actualLoadTime = loadTime - startTime;
                                    // The exception is forwarded only when it is non-null.
                                    // Otherwise the failure is reported with null.
                                    if (e != null)
                                        Utility.reportLoadEvent(PostDetailActivity.this, channelImage, actualLoadTime, "failure", e);
                                    else
                                        Utility.reportLoadEvent(PostDetailActivity.this, channelImage, actualLoadTime, "failure", null);
                                    return false;
                                }
                            })
                            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH)
                            .apply(com.bumptech.glide.request.RequestOptions.circleCropTransform()).into(toolbarDp);
                } else {
                    // With no channel image, the view is cleared so the previous drawable doesn't
                    // remain.
                    toolbarDp.setImageDrawable(null);
                }


                // Without a deeplink, no channel click listeners are attached here.
                if (!TextUtils.isEmpty(story.getChannelInfo().getDeeplink())) {
                    headerTool.setOnClickListener(view -> onPostChannelClicked(view));
                    toolbarDp.setOnClickListener(view -> onPostChannelTapped(view));
                    channelJoinedCard.setOnClickListener(view -> onFeedChannelTapped(view));
                }


            } else {
                // Joined as first, a space, then last. For example, "A" and "B" give "A B".
                String userName = story.getProfile() != null ? story.getProfile().getName().getFirst() + " " + story.getProfile().getName().getLast() : "";

                if (story.getProfile() != null) {
                    headerTool.setText(userName);

                    long startTime = System.currentTimeMillis();
                    requestManager
                            .load(story.getProfile().getImage())
                            .addListener(new com.bumptech.glide.request.RequestListener<Drawable>() {

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target,
                                                 com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                                    long loadTime = System.currentTimeMillis();
                                    long actualLoadTime = loadTime - startTime;
                                    // The URL is read again from the current story when the
                                    // callback runs. If the story changes before loading finishes,
                                    // the newer story's URL is reported.
                                    Utility.reportLoadEvent(PostDetailActivity.this, PostDetailActivity.getStory(PostDetailActivity.this).getProfile().getImage(),
                                            actualLoadTime, "success", null);
                                    return false;
                                }

                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                                    long loadTime = System.currentTimeMillis();
                                    long actualLoadTime = loadTime - startTime;
                                    if (e != null)
                                        Utility.reportLoadEvent(PostDetailActivity.this, PostDetailActivity.getStory(PostDetailActivity.this).getProfile().getImage(),
                                                actualLoadTime, "failure", e);
                                    else
                                        Utility.reportLoadEvent(PostDetailActivity.this, PostDetailActivity.getStory(PostDetailActivity.this).getProfile().getImage(),
                                                actualLoadTime, "failure", null);
                                    return false;
                                }
                            })
                            .placeholder(R.drawable.no_profile)
                            .error(R.drawable.no_profile).apply(com.bumptech.glide.request.RequestOptions.circleCropTransform())
                            .into(toolbarDp);

                    // Profile taps go to this activity's onClick, not to the channel handlers.
                    headerTool.setOnClickListener(this);
                    toolbarDp.setOnClickListener(this);

                    Profile profile = story.getProfile();
                    // The blue tick needs a verified profile, a non-null badge and showVerified
                    // true. A null showVerified counts as false.
                    if (profile != null && profile.isVerified() && profile.getBadge() != null
                            && story.isShowVerified() != null && story.isShowVerified()) {
                        toolbarBTick.setVisibility(View.VISIBLE);
                        Commons.INSTANCE.loadBlueTick(toolbarBTick, story.getProfile().getVerificationImageUrl());
                    } else {
                        toolbarBTick.setVisibility(View.GONE);
                    }

                    // The join card is never shown for a profile story.
                    channelJoinedCard.setVisibility(View.GONE);

                } else {
                    // With neither a channel nor a profile, text, image, listeners and badges are
                    // cleared so nothing from an earlier bind remains.
                    headerTool.setText("");
                    toolbarDp.setImageDrawable(null);
                    headerTool.setOnClickListener(null);
                    toolbarDp.setOnClickListener(null);
                    toolbarBTick.setVisibility(View.GONE);
                    channelJoinedCard.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null view or any other failure is printed and ignored.
     */
    public final void hideView(View view) {
        try {
            view.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public FrameLayout frameContainer;
    public AppCompatImageView secondImageView;
    public LinearLayoutCompat linearContainer;
    public TextView textView;

    /**
     * Binds one story card in rootView from the story field. story and requestManager must be set
     * first. rootView must contain every id looked up here, since each result is used without a
     * null check.
     */
    public final void bindBirthdayLayout(View rootView) {
        bindChannelOrProfile();

        CardView base = rootView.findViewById(R.id.base_card);
        AppCompatImageView menuIcon = rootView.findViewById(R.id.menu_icon);
        AppCompatImageView thumbnail = rootView.findViewById(R.id.thumbnail);
        AppCompatImageView overlayIcon = rootView.findViewById(R.id.overlay_animation);

        CardView giftCard = rootView.findViewById(R.id.gift_icon);
        AppCompatImageView giftImage = rootView.findViewById(R.id.gift_image);

        FrameLayout actionLinkShare = rootView.findViewById(R.id.actionLinkShare);
        FrameLayout actionReactionIcon = rootView.findViewById(R.id.actionReactionClick);
        FrameLayout actionFooterIcon = rootView.findViewById(R.id.actionCommentShare);
        AppCompatImageView shareIcon = rootView.findViewById(R.id.shareIcon);
        AppCompatImageView reactionIcon = rootView.findViewById(R.id.reactionIcon);
        LinearLayoutCompat contributionFooter = rootView.findViewById(R.id.comment_section);
        contributionFooter.setVisibility(View.GONE);
        LinearLayoutCompat headerLayout = rootView.findViewById(R.id.top_header_layout);
        bindHeader(story, headerLayout);
        LinearLayoutCompat shareContainer = rootView.findViewById(R.id.share_container);
        Utility.setStoryActionTexts(shareContainer, story);

        FrameLayout actionMediaIcon = rootView.findViewById(R.id.actionMediaShare);
        AppCompatImageView ivDownload = rootView.findViewById(R.id.ivDownload);

        CardView bigImgCard = rootView.findViewById(R.id.big_img_card);
        CardView smallImgCard = rootView.findViewById(R.id.small_img_card);
        AppCompatImageView channelImage = rootView.findViewById(R.id.big_img);
        AppCompatImageView authorImage = rootView.findViewById(R.id.small_img);

        View bottomBorder = rootView.findViewById(R.id.bottom_border);

        LinearLayoutCompat feedbackOptions = rootView.findViewById(R.id.new_reaction_ui);
        LinearLayoutCompat reactionsBox = feedbackOptions.findViewById(R.id.reactions_box);
        LinearLayoutCompat commentsBox = feedbackOptions.findViewById(R.id.comments_box);
        AppCompatTextView commentsText = feedbackOptions.findViewById(R.id.comments_count);

        // These are the defaults before branching. The small author card shows and the big channel
        // card is hidden, and the channel branch below swaps them.
        bottomBorder.setVisibility(View.VISIBLE);
        feedbackOptions.setVisibility(View.GONE);
        bigImgCard.setVisibility(View.GONE);
        smallImgCard.setVisibility(View.VISIBLE);
        reactionIcon.setImageResource(R.drawable.love);
        if (story.getChannelInfo() != null) {

            bigImgCard.setVisibility(View.VISIBLE);
            smallImgCard.setVisibility(View.GONE);

            // This starts empty so that a tag-model story without a profile falls into the isEmpty
            // branch and clears channelImage instead of loading.
            String imgUrl="";
            // Tag-model stories show the profile image in the big card even though channelInfo is
            // present. Only other stories use the channel's own image.
            if(story.getTagInfo()!=null && story.getTagInfo().isTagModel()){
                if(story.getProfile()!=null)
                    imgUrl = story.getProfile().getImage();
            }
            else
                imgUrl = story.getChannelInfo().getImage();
            if (!TextUtils.isEmpty(imgUrl)) {

                // imgUrl is assigned more than once, so it cannot be captured by the anonymous
                // listener. This single-assignment copy can.
                String finalImgUrl = imgUrl;
                // The reported duration is endTime minus startTime, which includes any queueing
                // and cache lookup. For example, a start at 1000 ms and a callback at 1350 ms
                // reports 350.
                long startTime = System.currentTimeMillis();
                Glide.with(this).load(imgUrl).addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@androidx.annotation.Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        long endTime = System.currentTimeMillis();
                        if(e!=null){
                            Utility.reportLoadEvent(PostDetailActivity.this, finalImgUrl, endTime-startTime,"failure", e);
                        }
                        else{
                            Utility.reportLoadEvent(PostDetailActivity.this, finalImgUrl, endTime-startTime,"failure",null);
                        }
                        // Returning false leaves the result unconsumed, so Glide still updates the
                        // target as it normally would. Reporting the event does not replace the
                        // display.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        long endTime = System.currentTimeMillis();
                        Utility.reportLoadEvent(PostDetailActivity.this, finalImgUrl, endTime-startTime,"success",null);
                        return false;
                    }
                }).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).priority(Priority.HIGH) . into(channelImage);
            } else {
                // No URL means the channel image is cleared, so channelImage keeps no earlier
                // image.
                channelImage.setImageDrawable(null);
            }

            bigImgCard.setOnClickListener(view -> onChannelActionClicked(view));
        } else {
            //will show author profile here
            bigImgCard.setVisibility(View.GONE);
            smallImgCard.setVisibility(View.VISIBLE);
        }

        AppCompatTextView statusView = rootView.findViewById(R.id.story_status);
        AppCompatTextView guideline = rootView.findViewById(R.id.guideline);
        statusView.setVisibility(View.GONE);
        guideline.setVisibility(View.GONE);
        // A deleted status gets a fixed "Deleted" label. A guideline link appears only when the
        // guideline has both a non-empty type and a non-empty url.
        if (!TextUtils.isEmpty(story.getStatus()) && "deleted".equals(story.getStatus())) {
            statusView.setVisibility(View.VISIBLE);
            statusView.setText("Deleted");
            statusView.setTextColor(Color.parseColor("#BD0537"));
            if (story.getCreationGuideline() != null && !TextUtils.isEmpty(story.getCreationGuideline().getType()) && !TextUtils.isEmpty(story.getCreationGuideline().getUrl())) {
                guideline.setVisibility(View.VISIBLE);
                guideline.setEnabled(true);
                guideline.setOnClickListener(v -> onGuidelineClicked(guideline, v));
                // The tooltip is shown only while the stored count is below 2. It is queued with
                // post so it runs after this bind returns, not while the view is still being set
                // up.
                if (PreferenceManager.getCreationGuidelineTooltipCount() < 2) {
                    guideline.post(() -> showCreationGuideline2(guideline));
                }
            }
        } else if (!TextUtils.isEmpty(story.getStatus()) && story.getStatus().equals("published") && !TextUtils.isEmpty(story.getStoryVerificationStatus())) {
            statusView.setVisibility(View.VISIBLE);
            // This capitalises the first letter, e.g. "pending" becomes "Pending". The isEmpty
            // check above guarantees at least one character for substring(0, 1).
            statusView.setText(story.getStoryVerificationStatus().substring(0, 1).toUpperCase() + story.getStoryVerificationStatus().substring(1));
            statusView.setTextColor(Color.parseColor("#CA510D"));
        }

        overlayIcon.setVisibility(View.GONE);
        // Unlike the channel image, these callbacks read the profile image URL from the story when
        // they fire rather than capturing it at request time.
        if (story.getProfile() != null) {
            long startTime = System.currentTimeMillis();
            requestManager.load(story.getProfile().getImage()).addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@androidx.annotation.Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            long endTime = System.currentTimeMillis();
                            if(e!=null){
                                Utility.reportLoadEvent(PostDetailActivity.this, PostDetailActivity.getStory(PostDetailActivity.this).getProfile().getImage(), endTime-startTime,"failure", e);
                            }
                            else{
                                Utility.reportLoadEvent(PostDetailActivity.this, PostDetailActivity.getStory(PostDetailActivity.this).getProfile().getImage(), endTime-startTime,"failure",null);
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            long endTime = System.currentTimeMillis();
                            Utility.reportLoadEvent(PostDetailActivity.this, PostDetailActivity.getStory(PostDetailActivity.this).getProfile().getImage(), endTime-startTime,"success",null);
                            return false;
                        }
                    }).placeholder(R.drawable.no_profile)
                    .error(R.drawable.no_profile).apply(RequestOptions.circleCropTransform()).into(authorImage);
        } else {
            // Without a profile the author image is cleared rather than left as before.
            authorImage.setImageDrawable(null);
        }

        // This picks the first media whose itemType is "generic", scanning contents and their
        // media lists in order. Later matches are ignored because imgMedia is no longer null, and
        // null Content entries are skipped.
        if (story.getContents() != null && story.getContents().size() > 0) {
            Media imgMedia = null;
            for (Content c : story.getContents()) {
                if (c != null && c.getMediaList() != null && c.getMediaList().size() > 0) {

                    for (Media x : c.getMediaList()) {
                        if (x.getItemType() != null && x.getItemType().equals("generic") && imgMedia == null)
                            imgMedia = x;
                    }

                }

            }

            if (imgMedia != null) {
                loadMediaImages(imgMedia, thumbnail, overlayIcon);
            } else {
                // No generic media, or no contents at all, leaves the thumbnail empty.
                thumbnail.setImageDrawable(null);
            }

        } else {
            thumbnail.setImageDrawable(null);
        }

        // Share and download icons show their selected drawable only when the matching entry
        // exists and its flag is true. A missing activity or entry gets the unselected drawable.
        if (story.getActivity() != null) {
            Activity activity = story.getActivity();
            if (activity.getShare() != null) {
                if (activity.getShare().isFlag()) {
                    shareIcon.setImageResource(R.drawable.share_selected);
                } else {
                    shareIcon.setImageResource(R.drawable.share_feed);
                }
            } else {
                shareIcon.setImageResource(R.drawable.share_feed);
            }

            if (activity.getDownload() != null) {
                if (activity.getDownload().isFlag()) {
                    ivDownload.setImageResource(R.drawable.ic_download_selected);
                } else {
                    ivDownload.setImageResource(R.drawable.whatsapp);
                }
            } else {
                ivDownload.setImageResource(R.drawable.whatsapp);
            }
        } else {
            shareIcon.setImageResource(R.drawable.share_feed);
            ivDownload.setImageResource(R.drawable.whatsapp);
        }

        Utility.bindStoryFooter(feedbackOptions, reactionIcon, story, false, false);

        // The gift card shows only when the info list is non-empty. In every other case both the
        // gift card and the overlay are hidden.
        if (story.getPolishedInfoAttributes() != null) {

            // The list is raw-typed and passed on unchanged to invokeSwapCards.
            List infoList = story.getPolishedInfoAttributes().getAnimations();
            if (infoList != null && infoList.size() > 0) {

                giftCard.setVisibility(View.VISIBLE);
                String imgUrl = story.getPolishedInfoAttributes().getAnimationIcon();

                if (!TextUtils.isEmpty(imgUrl)) {
                    long startTime = System.currentTimeMillis();
                    requestManager.load(imgUrl).addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@androidx.annotation.Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            long endTime = System.currentTimeMillis();
                            if(e!=null){
                                Utility.reportLoadEvent(PostDetailActivity.this, imgUrl, endTime-startTime,"failure", e);
                            }
                            else{
                                Utility.reportLoadEvent(PostDetailActivity.this, imgUrl, endTime-startTime,"failure",null);
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            long endTime = System.currentTimeMillis();
                            Utility.reportLoadEvent(PostDetailActivity.this, imgUrl, endTime-startTime,"success",null);
                            return false;
                        }
                    }).into(giftImage);
                } else {
                    giftImage.setImageDrawable(null);
                }

                // On click the cards are swapped first, then the click is tracked with the deeplink. The deeplink
                // is read from the story at click time, not captured now.
                giftCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PostDetailActivity.invokeSwapCards(PostDetailActivity.this, giftCard, thumbnail, overlayIcon, infoList);
                        PostDetailActivity.invokeHandleAction(PostDetailActivity.this, PostDetailActivity.getStory(PostDetailActivity.this).getPolishedInfoAttributes().getAnimationIcon());
                    }
                });
            } else {
                giftCard.setVisibility(View.GONE);
                overlayIcon.setVisibility(View.GONE);
            }
        } else {
            giftCard.setVisibility(View.GONE);
            overlayIcon.setVisibility(View.GONE);
        }

        // Tapping the thumbnail routes to onLikeCountClicked with the thumbnail passed along.
        thumbnail.setOnClickListener(v -> onLikeCountClicked(thumbnail, v));
        menuIcon.setOnClickListener(this);
        smallImgCard.setOnClickListener(v -> onProfileTapped(v));
        actionReactionIcon.setOnClickListener(v -> bindReactions(actionReactionIcon, actionFooterIcon, feedbackOptions, reactionIcon, v));
        actionReactionIcon.setOnLongClickListener(v -> onReactionLongClick(actionReactionIcon, actionFooterIcon, feedbackOptions, reactionIcon, v));
        reactionsBox.setOnClickListener(v -> onReactionListClicked(v));
        actionFooterIcon.setOnClickListener(v -> onActionBarTapped(v));
        commentsBox.setOnClickListener(v -> onPostCountClicked(commentsText, v));


        // Which action the media button performs depends on whether the "whatsappShare" touch
        // point action exists. The same applies to "mediaShare" for the link button below.
        if (Utility.hasTouchPointAction("whatsappShare")) {
            actionMediaIcon.setOnClickListener(v -> onWhatsappShareClicked(v));
        } else {
            actionMediaIcon.setOnClickListener(v -> onPollFooterClicked(actionMediaIcon, v));
        }

        if (Utility.hasTouchPointAction("mediaShare")) {
            actionLinkShare.setOnClickListener(v -> onMediaShareClicked(v));
        } else {
            actionLinkShare.setOnClickListener(v -> onPollFooterTapped(actionLinkShare, v));
        }

        // A null status is treated like "deleted", and every footer action and card is disabled.
        // menuIcon and guideline are not in this list, so they stay clickable. This block only
        // disables views and never re-enables them.
        if (story.getStatus() == null || story.getStatus().equals("deleted"))
        {
            actionLinkShare.setEnabled(false);
            actionMediaIcon.setEnabled(false);
            actionFooterIcon.setEnabled(false);
            actionReactionIcon.setEnabled(false);
            smallImgCard.setEnabled(false);
            thumbnail.setEnabled(false);
            giftCard.setEnabled(false);
            bigImgCard.setEnabled(false);
            commentsBox.setEnabled(false);
            reactionsBox.setEnabled(false);
        }
    }

    public FrameLayout frameLayout;

    public LinearLayoutCompat cardDetails2;

    // Binds the story card: images, status, contact details and action buttons.
    public final void bindCardViews(View view) {

        bindChannelOrProfile();


        CardView cardView = view.findViewById(R.id.base_card);
        AppCompatImageView menuIcon = view.findViewById(R.id.menu_icon);
        AppCompatImageView thumbnail = view.findViewById(R.id.thumbnail);
        AppCompatTextView locality = view.findViewById(R.id.locality);
        AppCompatImageView seeMore = view.findViewById(R.id.see_more);
        LinearLayoutCompat expandedLayout = view.findViewById(R.id.expanded_layout);
        AppCompatTextView description = view.findViewById(R.id.description);
        AppCompatTextView address = view.findViewById(R.id.address);
        LinearLayoutCompat contactLayout1 = view.findViewById(R.id.first_contact);
        AppCompatTextView contact1 = view.findViewById(R.id.contact_1);
        LinearLayoutCompat contactLayout2 = view.findViewById(R.id.second_contact);
        AppCompatTextView contact2 = view.findViewById(R.id.contact_2);
        AppCompatImageView emailIcon = view.findViewById(R.id.email_icon);
        AppCompatImageView seeLess = view.findViewById(R.id.see_less);

        FrameLayout actionLinkShare = view.findViewById(R.id.actionLinkShare);
        FrameLayout actionReactionClick = view.findViewById(R.id.actionReactionClick);
        FrameLayout actionCommentShare = view.findViewById(R.id.actionCommentShare);
        AppCompatImageView shareIcon = view.findViewById(R.id.share_icon);
        AppCompatImageView reactionsIcon = view.findViewById(R.id.reactions_icon);


        AppCompatTextView itemCategory = view.findViewById(R.id.item_category);

        AppCompatTextView price = view.findViewById(R.id.price);

        AppCompatTextView type = view.findViewById(R.id.type);



        LinearLayoutCompat commentSection = view.findViewById(R.id.comment_section);


        commentSection.setVisibility(View.GONE);

        LinearLayoutCompat topHeader = view.findViewById(R.id.top_header_layout);

        bindHeader(story, topHeader);

        LinearLayoutCompat download_feeds = view.findViewById(R.id.share_container);

        Utility.setStoryActionTexts(download_feeds, story);
        // Image share layout
        FrameLayout actionMediaShare = view.findViewById(R.id.actionMediaShare);
        AppCompatImageView share = view.findViewById(R.id.ivDownload);
        CardView bigImageCardView = view.findViewById(R.id.big_img_card);
        CardView smallImageCardView = view.findViewById(R.id.small_img_card);
        AppCompatImageView bigImg = view.findViewById(R.id.big_img);
        AppCompatImageView smallImg = view.findViewById(R.id.small_img);
        View bottomBorder = view.findViewById(R.id.bottom_border);

        LinearLayoutCompat new_reaction_ui = view.findViewById(R.id.new_reaction_ui);
        LinearLayoutCompat reactions_box = new_reaction_ui.findViewById(R.id.reactions_box);
        LinearLayoutCompat comments_box = new_reaction_ui.findViewById(R.id.comments_box);
        AppCompatTextView comments_count = new_reaction_ui.findViewById(R.id.comments_count);

        // Start from a known layout on every bind: bottom border on, reaction panel and big image
        // hidden, small image shown, default heart icon. The channel branch below then switches
        // which image card is visible.
        bottomBorder.setVisibility(View.VISIBLE);
        new_reaction_ui.setVisibility(View.GONE);


        bigImageCardView.setVisibility(View.GONE);
        smallImageCardView.setVisibility(View.VISIBLE);
        reactionsIcon.setImageResource(R.drawable.love);
        if (story.getChannelInfo() != null) {
            bigImageCardView.setVisibility(View.VISIBLE);
            smallImageCardView.setVisibility(View.GONE);
            String urlString;
            // Tag-model stories show the profile image in the banner instead of the channel image.
            // With no profile the URL becomes empty and the banner image is cleared below.
            if (story.getTagInfo() != null && story.getTagInfo().isTagModel()) {
                if (story.getProfile() != null) {
                    urlString = story.getProfile().getImage();
                } else {
                    urlString = "";
                }
            } else {
                urlString = story.getChannelInfo().getImage();
            }
            if (!TextUtils.isEmpty(urlString)) {

                /* load and bind image into banner view and
                 log the load result */
                final long startTime = System.currentTimeMillis();
                // Final copy of the URL so the anonymous listener can capture it.
                final String imageUrl = urlString;
                Glide.with(this).load(urlString).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // time in milliseconds
                        final long endTime = System.currentTimeMillis();
                        if (e != null) {
                            Utility.reportLoadEvent(PostDetailActivity.this, imageUrl, endTime - startTime, "failure", e);
                        } else {
                            Utility.reportLoadEvent(PostDetailActivity.this, imageUrl, endTime - startTime, "failure", null);
                        }
                        // Returning false lets Glide go on with its normal failure handling for
                        // the target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        final long endTime = System.currentTimeMillis();
                        Utility.reportLoadEvent(PostDetailActivity.this, imageUrl, endTime - startTime, "success", null);
                        // Returning false lets Glide set the drawable into bigImg as usual.
                        return false;
                    }
                }).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).priority(Priority.HIGH).into(bigImg);
            } else {
                bigImg.setImageDrawable(null);
            }
            // The banner tap handler is attached only when the story has channel info.
            bigImageCardView.setOnClickListener(v -> onChannelStoryTapped(v));
        } else {
            bigImageCardView.setVisibility(View.GONE);
            smallImageCardView.setVisibility(View.VISIBLE);
        }

        // Story Status and verification status:

        AppCompatTextView storyStatus = view.findViewById(R.id.story_status);
        AppCompatTextView guideline = view.findViewById(R.id.guideline);
        storyStatus.setVisibility(View.GONE);
        guideline.setVisibility(View.GONE);

        // Deleted stories get a red "Deleted" label. The guideline link appears only when the
        // creation guideline has both a non-empty type and a non-empty URL.
        if (!TextUtils.isEmpty(story.getStatus()) && "deleted".equals(story.getStatus())) {
            storyStatus.setVisibility(View.VISIBLE);
            storyStatus.setText("Deleted");
            storyStatus.setTextColor(Color.parseColor("#BD0537"));
            if (story.getCreationGuideline() != null) {
                if (!TextUtils.isEmpty(story.getCreationGuideline().getType())) {
                    if (!TextUtils.isEmpty(story.getCreationGuideline().getUrl())) {
                        guideline.setVisibility(View.VISIBLE);
                        guideline.setEnabled(true);
                        guideline.setOnClickListener(v -> onStoryViewTapped(guideline, v));
                        // The tooltip is shown only while the stored count is 0 or 1. It is posted
                        // so it runs after the current binding pass, once the guideline view is
                        // visible.
                        if(PreferenceManager.getCreationGuidelineTooltipCount() < 2){
                            guideline.post(() -> showCreationGuidelinePopup(guideline));
                        }
                    }
                }
            }
        } else if (!TextUtils.isEmpty(story.getStatus()) && story.getStatus().equals("published")) {
            // The status is non-empty here, so substring(0, 1) cannot go out of range. It
            // capitalises only the first letter, so "pending" becomes "Pending".
            if (!TextUtils.isEmpty(story.getStoryVerificationStatus())) {
                storyStatus.setVisibility(View.VISIBLE);
                storyStatus.setText(story.getStoryVerificationStatus().substring(0, 1).toUpperCase() + story.getStoryVerificationStatus().substring(1));
                storyStatus.setTextColor(Color.parseColor("#CA510D"));
            }
        }

        // Both expand toggles always start hidden. Nothing in this method shows them again.
        seeLess.setVisibility(View.GONE);
        seeMore.setVisibility(View.GONE);

        if (story.getProfile() != null) {
            final long startTime = System.currentTimeMillis();
            requestManager.load(story.getProfile().getImage()).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // time in milliseconds
                    final long endTime = System.currentTimeMillis();
                    if (e != null) {
                        // The URL logged here is read from the story when the callback fires, not
                        // captured when the request was made.
                        Utility.reportLoadEvent((PostDetailActivity.this), getStory(PostDetailActivity.this).getProfile().getImage(), endTime - startTime, "failure", e);
                    } else {
                        Utility.reportLoadEvent((PostDetailActivity.this), getStory(PostDetailActivity.this).getProfile().getImage(), endTime - startTime, "failure", null);
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    final long endTime = System.currentTimeMillis();
                    Utility.reportLoadEvent((PostDetailActivity.this), getStory(PostDetailActivity.this).getProfile().getImage(), endTime - startTime, "success", null);
                    return false;
                }
            }).placeholder(R.drawable.no_profile).error(R.drawable.no_profile).apply(com.bumptech.glide.request.RequestOptions.circleCropTransform()).into(smallImg);
        } else {
            smallImg.setImageDrawable(null);
        }
        // A missing locality shows as empty text. Otherwise the thana value is trimmed, or empty.
        final String si = (story.getLocality() != null) ? Utility.trimOrEmpty(story.getLocality().getThana()) : "";

        locality.setText(si);
        locality.setOnClickListener(this::onPolishedInfoPressed);
        if (story.getContents() != null) {
            if (story.getContents().size() > 0) {
                // The thumbnail uses the first media item of type "generic" found across all
                // contents, in order. Later generic items are ignored, and null contents or null
                // item types are skipped.
                Media media = null;
                for (Content c : story.getContents()) {
                    if (c != null) {
                        if (c.getMediaList() != null) {
                            if (c.getMediaList().size() > 0) {
                                for (Media item : c.getMediaList()) {
                                    if (item.getItemType() != null) {
                                        if (item.getItemType().equals("generic"))
                                            if (media == null)
                                                media = item;
                                    }
                                }
                            }
                        }
                    }
                }
                if (media != null) {
                    loadImage(media, thumbnail);
                } else {
                    // Every path without a usable media item clears the thumbnail, so a reused
                    // view never keeps an earlier image.
                    thumbnail.setImageDrawable(null);
                }
            } else {
                thumbnail.setImageDrawable(null);
            }
        } else {
            thumbnail.setImageDrawable(null);
        }

        thumbnail.setOnClickListener(v -> onImageClicked(thumbnail, v));

        description.setText(story.getDescription());

        if (story.getActivity() != null) {
            Activity activity = story.getActivity();

            // A set share flag shows the selected share icon. A missing share record or missing
            // activity falls back to the default icon.
            if (activity.getShare() != null) {
                if (activity.getShare().isFlag()) {
                    shareIcon.setImageResource(R.drawable.share_selected);
                } else {
                    shareIcon.setImageResource(R.drawable.share_feed);
                }
            } else {
                shareIcon.setImageResource(R.drawable.share_feed);
            }

            // The download slot shows the WhatsApp icon until the download flag is set, then the
            // selected download icon.
            if (activity.getDownload() != null) {
                if (activity.getDownload().isFlag()) {
                    share.setImageResource(R.drawable.ic_download_selected);
                } else {
                    share.setImageResource(R.drawable.whatsapp);
                }
            } else {
                share.setImageResource(R.drawable.whatsapp);
            }
        } else {
            shareIcon.setImageResource(R.drawable.share_feed);
            share.setImageResource(R.drawable.whatsapp);
        }

        // This is called with the reaction panel still hidden from the reset above.
        Utility.bindStoryFooter(new_reaction_ui, reactionsIcon, story, false, false);
        if (story.getPolishedInfoAttributes() != null) {
            Heading heading = story.getPolishedInfoAttributes().getHeading();
            Heading deepLinkHeading = story.getPolishedInfoAttributes().getSubHeading();
            Contact contact = story.getPolishedInfoAttributes().getContact();
            String articleBody = story.getPolishedInfoAttributes().getAddress();

            Salary salary = story.getPolishedInfoAttributes().getSalary();

            // A missing heading blanks the text but leaves any earlier click listener on the view.
            if (heading != null) {
                type.setText(heading.getDisplay());
                type.setOnClickListener((v) -> onHeadingTapped(heading, v));
            } else {
                type.setText("");
            }
            if (deepLinkHeading != null) {
                itemCategory.setText(deepLinkHeading.getDisplay());
                itemCategory.setOnClickListener((v) -> onHeadingDeepLinkClick(deepLinkHeading, v));
            } else {
                itemCategory.setText("");
            }

            address.setText(articleBody);

            if (salary != null) {
                // Only the salary minimum is shown.
                price.setText(salary.getMin());
            } else {
                price.setText("");
            }


            if (contact != null) {

                if (!TextUtils.isEmpty(contact.getPrimary())) {
                    contactLayout1.setVisibility(View.VISIBLE);
                    contact1.setText(contact.getPrimary());
                    contactLayout1.setOnClickListener((v) -> onContactPrimaryClicked(contact, v));
                } else {
                    // INVISIBLE rather than GONE keeps the row's space, so the card height does
                    // not depend on which contacts exist.
                    contactLayout1.setVisibility(View.INVISIBLE);
                }

                if (!TextUtils.isEmpty(contact.getSecondary())) {
                    contactLayout2.setVisibility(View.VISIBLE);
                    contact2.setText(contact.getSecondary());


                    // A secondary contact containing "@" is treated as an email and gets the email
                    // icon and email handler. Anything else is treated as a phone number.
                    if (contact.getSecondary().contains("@")) {
                        emailIcon.setImageResource(R.drawable.icon_email_info);
                        contactLayout2.setOnClickListener((v) -> onContactSecondaryClicked(contact, v));
                    } else {
                        emailIcon.setImageResource(R.drawable.icon_call_info);
                        contactLayout2.setOnClickListener((v) -> onContactSecondaryTapped(contact, v));
                    }
                } else {
                    contactLayout2.setVisibility(View.INVISIBLE);
                }

            } else {
                contactLayout1.setVisibility(View.INVISIBLE);
                contactLayout2.setVisibility(View.INVISIBLE);
            }

        } else {
            type.setText("");
            itemCategory.setText("");
            price.setText("");
            address.setText("");
            contactLayout1.setVisibility(View.INVISIBLE);
            contactLayout2.setVisibility(View.INVISIBLE);
        }

        menuIcon.setOnClickListener(this);
        smallImageCardView.setOnClickListener(v -> onProfileTapped(v));
        // A single tap goes to PostDetailClickListener. A long press opens the reaction panel for
        // the same views.
        PostDetailClickListener l = new PostDetailClickListener(this, actionReactionClick, actionCommentShare, new_reaction_ui, reactionsIcon);
        actionReactionClick.setOnClickListener(l);
        actionReactionClick.setOnLongClickListener(v -> onReactionLongPressed(actionReactionClick, actionCommentShare, new_reaction_ui, reactionsIcon, v));
        reactions_box.setOnClickListener((view2) -> showReactionListAnalytics(view2));
        actionCommentShare.setOnClickListener((v) -> onActionBarTapped(v));
        comments_box.setOnClickListener((view1) -> onCountClicked(comments_count, view1));
        // Which handler each share button gets depends on the configured touch-point actions. The
        // listener is chosen once per bind.
        if (Utility.hasTouchPointAction("whatsappShare")) {
            actionMediaShare.setOnClickListener((v) -> onWhatsappShareClicked(v));
        } else {
            actionMediaShare.setOnClickListener((v) -> onFrameClicked(actionMediaShare, v));
        }

        if (Utility.hasTouchPointAction("mediaShare")) {
            actionLinkShare.setOnClickListener((v) -> onMediaShareClicked(v));
        } else {
            actionLinkShare.setOnClickListener((v) -> onShareFrameClicked(actionLinkShare, v));
        }

        // A null status is treated like "deleted": every action view is disabled, and disabled
        // views do not fire their click listeners. The menu icon stays enabled. Views are never
        // re-enabled here for other statuses.
        if (story.getStatus() == null || story.getStatus().equals("deleted")) {
            actionLinkShare.setEnabled(false);
            actionMediaShare.setEnabled(false);
            actionCommentShare.setEnabled(false);
            actionReactionClick.setEnabled(false);
            smallImageCardView.setEnabled(false);
            contactLayout1.setEnabled(false);
            contactLayout2.setEnabled(false);
            type.setEnabled(false);
            itemCategory.setEnabled(false);
            locality.setEnabled(false);
            thumbnail.setEnabled(false);
            bigImageCardView.setEnabled(false);
            comments_box.setEnabled(false);
            reactions_box.setEnabled(false);
        }
    }
    public CardView profileCard;
    public AppCompatImageView profileImage;
    public LinearLayoutCompat commentsErrorLayout;
    public AppCompatTextView commentsEmptyText;
    public FrameLayout mediaFrame;
    public AppCompatTextView commentsViewAll;
    public ProgressBar commentsProgress;
    public RecyclerView commentsList;
    public LinearLayoutCompat suggestionsErrorLayout;
    public LinearLayoutCompat commentInputLayout;
    public View bottomSpace;
    public AppCompatTextView channelTitle;
    public AppCompatTextView joinText;
    public AppCompatTextView errorText;
    public AppCompatTextView followText;
    public CardView followCard;
    public AppCompatImageView cancelImage;
    public List<Story> storyList;
    public LinearLayoutCompat bannerLayout;
    public Function1<Object, Object> reactionUpdater;
    public AppCompatTextView activityText;
    public LinearLayoutCompat reactionsLayout;
    public CardView middleAd;
    public androidx.localbroadcastmanager.content.LocalBroadcastManager broadcastManager;
    public LinearLayoutCompat buttonContainer;
    public int scrollOffset = 0;

    public final void bindStoryView(View view) {
        try {
            bindChannelOrProfile();

            final CreationStoryViewHolder holder = new CreationStoryViewHolder(view);

            joinStatusListener = () -> hideFooterContainer(holder);

            boolean isProfile = false;

            String thanaName = story.getStoryLocality() != null ? story.getStoryLocality().getTehsil() : "";
            String time = Utility.getTimeAgo(this, story.getTime().getSortDate().getTime());
            if (story.getTagInfo() != null) {
                isProfile = story.getTagInfo().isSequentialHeader();
            }
            if (!isProfile) {
                holder.thanaLayout.setVisibility(View.GONE);
            } else {
                if (TextUtils.isEmpty(thanaName) && TextUtils.isEmpty(time)) {
                    holder.thanaLayout.setVisibility(View.GONE);
                } else {
                    holder.thanaLayout.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(thanaName)) {
                        holder.thanaNameText.setVisibility(View.VISIBLE);
                        holder.thanaNameText.setText(thanaName);
                        holder.thanaNameText.requestLayout();
                    } else {
                        holder.thanaNameText.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(time)) {
                        holder.timeText.setVisibility(View.VISIBLE);
                        holder.timeText.setText(time);
                        holder.timeText.requestLayout();
                        if (holder.thanaNameText.getVisibility() == View.VISIBLE) {
                            holder.viewsDot.setVisibility(View.VISIBLE);
                        } else {
                            holder.viewsDot.setVisibility(View.GONE);
                        }
                    } else {
                        holder.timeText.setVisibility(View.GONE);
                        holder.viewsDot.setVisibility(View.GONE);
                    }
                }
            }

            holder.shareImageB.setImageResource(R.drawable.love);
            holder.newReactionLayout.setVisibility(View.GONE);
            holder.smallPlayAction.setVisibility(View.GONE);
            holder.dotsAnimation.setVisibility(View.GONE);
            holder.ctaButton.setVisibility(View.GONE);
            holder.shareTypeLayout.setVisibility(View.VISIBLE);
            holder.ctaSpaceText.setVisibility(View.GONE);
            holder.ctaProgressCard.setVisibility(View.GONE);
            holder.seeFullImageCard.setVisibility(View.GONE);
            holder.commentSection.setVisibility(View.GONE);
            holder.questionCard.setVisibility(View.GONE);

            Utility.setStoryActionTexts(holder.shareTypeLayout,story);
            if (story.getHeader() != null && !TextUtils.isEmpty(story.getHeader().getTitle())) {
                holder.shareTypeLayout.setVisibility(View.GONE);
                holder.ctaFrame.setBackgroundResource(R.drawable.cta_comment_bg);
                holder.ctaButtonText.setText(story.getHeader().getTitle());
                holder.ctaButton.setVisibility(View.VISIBLE);
                holder.ctaButton.setOnClickListener(v -> onHeaderCtaClicked(v));
            } else {
                holder.shareTypeLayout.setVisibility(View.VISIBLE);
            }

            // Ads for story
            try {
                if (Utility.isAdAvailable("postPage")) {
                    holder.adCard.setVisibility(View.VISIBLE);
                    adView = new AdView(this, Utility.getLocalizedString(this, "fb_banner_placement_id", R.string.fb_banner_placement_id), AdSize.BANNER_HEIGHT_50);
                    AdListener adListener = new AdListener() {
                        @Override
                        public void onError(Ad ad, AdError adError) {
                            Log.d("wwcwvwv: ", "player onError called");
                            try {
                                holder.adCard.setVisibility(View.GONE);
                                Log.d("wwcwvwv: ", "onError called code: " + adError.getErrorCode());
                                Log.d("wwcwvwv: ", "onError called message: " + adError.getErrorMessage());

                                HashMap<String, Object> map = new HashMap<>();
                                map.put("platform", "facebook");
                                map.put("adType", "banner");
                                map.put("actionType", "postPage");
                                map.put("reason", "" + adError.getErrorMessage());
                                clevertapRepository.sendNoAuthEvent("ad_load_failed", map, clevertapUtils.getCleverTapId());

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            Log.d("wwcwvwv: ", "player onAdLoaded called");
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            Log.d("wwcwvwv: ", "player onAdClicked called");
                            try {
                                HashMap<String, Object> map = new HashMap<>();
                                map.put("platform", "facebook");
                                map.put("adType", "banner");
                                map.put("actionType", "postPage");
                                clevertapRepository.sendEvent("ad_clicked", map, clevertapUtils.getCleverTapId());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                            Log.d("wwcwvwv: ", "player onLoggingImpression called");
                        }
                    };
                    holder.adContainer.addView(adView);
                    AdView.AdViewLoadConfig loadAdConfig = adView.buildLoadAdConfig().
                            withAdListener(adListener).build();
                    adView.loadAd(loadAdConfig);
                } else {
                    holder.adCard.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) { e.printStackTrace(); }

            // Profile picture
            if (story.getProfile() != null) {

                final long startLoad = System.currentTimeMillis();
                requestManager.load(story.getProfile().getImage()).addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        final long endLoad = System.currentTimeMillis();
                        if (e != null) {
                            Utility.reportLoadEvent(PostDetailActivity.this, getStory(PostDetailActivity.this).getProfile().getImage(), endLoad - startLoad, "failure", e);
                        } else {
                            Utility.reportLoadEvent(PostDetailActivity.this, getStory(PostDetailActivity.this).getProfile().getImage(), endLoad - startLoad, "failure", null);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        final long endLoad = System.currentTimeMillis();

                        Utility.reportLoadEvent(PostDetailActivity.this, getStory(PostDetailActivity.this).getProfile().getImage(), endLoad - startLoad, "success", null);
                        return false;
                    }
                }).placeholder(R.drawable.no_profile).error(R.drawable.no_profile).into(holder.smallImage);
            }
            holder.joinCard.setVisibility(View.GONE);


            // Status
            holder.statusText.setVisibility(View.GONE);

            // Deleted and published
            holder.deletionLayout.setVisibility(View.GONE);
            holder.blurredDeletedFrame.setVisibility(View.GONE);
            holder.linkPreviewContainer.setVisibility(View.GONE);
            holder.newReactionLayout.setVisibility(View.GONE);
            // Header
            bindHeader(story,holder.topHeaderLayout);
            if (!TextUtils.isEmpty(story.getStatus()) && "deleted".equals(story.getStatus())) {
                Log.d("dccwwc: ","here 1");
                if (story.getDeletionReason() != null && !TextUtils.isEmpty(story.getDeletionReason().getMessage())){
                    trackDeletedContentLanded();
                    Log.d("dccwwc: ","here 2");
                    holder.statusText.setVisibility(View.GONE);
                    holder.deletionLayout.setVisibility(View.VISIBLE);
                    holder.blurredDeletedFrame.setVisibility(View.VISIBLE);
                    holder.reasonText.setText(story.getDeletionReason().getMessage());
                    if (isStoryEditable(story)) {
                        holder.editSupportLayout.setVisibility(View.VISIBLE);
                        holder.actionMoreButton.setVisibility(View.VISIBLE);
                        holder.actionMoreButton.setEnabled(true);
                    } else {
                        holder.editSupportLayout.setVisibility(View.GONE);
                        holder.actionMoreButton.setVisibility(View.INVISIBLE);
                        holder.actionMoreButton.setEnabled(false);


                        toolbarMenu.setVisibility(View.GONE);
                        toolbarMenu.setEnabled(false);

                    }
                    if (!TextUtils.isEmpty(story.getDeletionReason().getIcon()))
                        Glide.with(this).load(story.getDeletionReason().getIcon()).
                                priority(Priority.HIGH).
                                diskCacheStrategy(DiskCacheStrategy.ALL).
                                into(holder.deletionImage);
                    else
                        holder.deletionImage.setImageDrawable(null);


                    holder.editButton.setText(Utility.getLocalizedString(this, "str_edit_post", R.string.str_edit_post));
                    holder.supportButton.setText(Utility.getLocalizedString(this, "str_contact_support", R.string.str_contact_support));

                    holder.deletionLayout.setOnClickListener(v -> onDeletionRulesClicked(holder, v));
                    holder.supportButton.setOnClickListener(v -> onSupportDeletedPostClicked(v));
                    holder.editButton.setOnClickListener(v -> onEditDeletedPostClicked(v));
                    holder.blurredDeletedFrame.setOnClickListener(v -> showDeletedPostMessage(v));

                }
                else {
                    Log.d("dccwwc: ","here 3");
                    trackDeletedContentLanded();
                    if (isStoryEditable(story)) {
                        holder.actionMoreButton.setVisibility(View.VISIBLE);
                        holder.actionMoreButton.setEnabled(true);
                    }else
                    {
                        holder.actionMoreButton.setVisibility(View.INVISIBLE);
                        holder.actionMoreButton.setEnabled(false);

                        toolbarMenu.setVisibility(View.GONE);
                        toolbarMenu.setEnabled(false);

                    }

                    holder.statusText.setVisibility(View.VISIBLE);
                    holder.statusText.setText("Deleted");
                    holder.statusText.setTextColor(Color.parseColor("#BD0537"));
                    holder.blurredDeletedFrame.setVisibility(View.VISIBLE);

                    holder.blurredDeletedFrame.setOnClickListener(v -> showDeletedPostMessage(v));

                }
            }
            else if (!TextUtils.isEmpty(story.getStatus()) && "published".equals(story.getStatus())) {
                if (story.getDeletionReason() != null && !TextUtils.isEmpty(story.getDeletionReason().getMessage())) {
                    holder.deletionLayout.setVisibility(View.VISIBLE);
                    holder.reasonText.setText(story.getDeletionReason().getMessage());
                    holder.editSupportLayout.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(story.getDeletionReason().getIcon()))
                        Glide.with(this).load(story.getDeletionReason().getIcon()).
                                priority(Priority.HIGH).
                                diskCacheStrategy(DiskCacheStrategy.ALL).
                                into(holder.deletionImage);
                    else
                        holder.deletionImage.setImageDrawable(null);
                    holder.deletionLayout.setOnClickListener(v -> openRulesDeeplink(v));
                }
                else {
                    holder.deletionLayout.setVisibility(View.GONE);
                }
            }
            else {
                Log.d("dccwwc: ","here 5");
                holder.actionMoreButton.setVisibility(View.VISIBLE);
                holder.actionMoreButton.setEnabled(true);
                holder.deletionLayout.setVisibility(View.GONE);
                holder.blurredDeletedFrame.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(story.getStatus()) && story.getStatus().equals("published") && !TextUtils.isEmpty(story.getStoryVerificationStatus())) {
                    holder.statusText.setVisibility(View.VISIBLE);
                    String firstWordBigLetters = story.getStoryVerificationStatus().substring(0, 1).toUpperCase() +
                            story.getStoryVerificationStatus().substring(1);
                    holder.statusText.setText(firstWordBigLetters);
                    holder.statusText.setTextColor(Color.parseColor("#CA510D"));
                }
            }
            // Source info
            if (story.getSource_info() != null) {
                holder.activityLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(story.getSource_info().getImage())) {
                    holder.activityImage.setVisibility(View.VISIBLE);
                    Glide.with(this).load(story.getSource_info().getImage()).
                            diskCacheStrategy(DiskCacheStrategy.ALL).
                            priority(Priority.HIGH).
                            into(holder.activityImage);
                }
                else {
                    holder.activityImage.setVisibility(View.GONE);
                }
                holder.activityText.setText(story.getSource_info().getDisplay());
                try {
                    if (story.getSource_info().getStyle() != null && story.getSource_info().getStyle().getTextColor() != null) {
                        holder.activityText.setTextColor(Color.parseColor(story.getSource_info().getStyle().getTextColor()));
                        holder.topDividerText.setBackgroundColor(Color.parseColor(story.getSource_info().getStyle().getTextColor()));
                    }
                    else {
                        holder.activityText.setTextColor(Color.parseColor("#212121"));
                        holder.topDividerText.setBackgroundColor(Color.parseColor("#00000000"));
                    }
                    if (story.getSource_info().getStyle() != null && story.getSource_info().getStyle().getBgColor() != null) {
                        holder.activityLayout.setBackgroundColor(Color.parseColor(story.getSource_info().getStyle().getBgColor()));
                    }
                    else {
                        holder.activityLayout.setBackgroundColor(Color.parseColor("#00000000"));
                    }
                } catch (Exception w) {
                    w.printStackTrace();
                    holder.activityText.setTextColor(Color.parseColor("#212121"));
                    holder.topDividerText.setBackgroundColor(Color.parseColor("#00000000"));
                    holder.activityLayout.setBackgroundColor(Color.parseColor("#00000000"));
                }
                if (!TextUtils.isEmpty(story.getSource_info().getReportedReason())) {
                    holder.moderationReason.setVisibility(View.VISIBLE);
                    holder.mainReasonText.setText(story.getSource_info().getReportedReason());
                    holder.mainReasonHint.setText(Utility.getLocalizedString(this, "str_main_reason", R.string.str_main_reason));
                } else {
                    holder.moderationReason.setVisibility(View.GONE);
                }
            }
            else {
                holder.activityLayout.setVisibility(View.GONE);
                holder.moderationReason.setVisibility(View.GONE);
            }

            // Location click
            if (story.getStoryLocality() != null && !TextUtils.isEmpty(story.getStoryLocality().getDeeplink())) {
                holder.thanaNameText.setOnClickListener(v -> onLocationClicked(v));
            }
            else {
                holder.thanaNameText.setOnClickListener(null);
            }

            // Channel or profile on the right side
            try {
                if (story.getChannelInfo() != null) {
                    holder.bigImageCard.setVisibility(View.VISIBLE);
                    holder.smallImageCard.setVisibility(View.GONE);
                    String url;
                    if (story.getTagInfo() != null && story.getTagInfo().isTagModel()) {
                        if (story.getProfile() != null) {
                            url = story.getProfile().getImage();
                        } else {
                            url = "";
                        }
                        holder.bigImageCard.setOnClickListener(v -> onPostProfileClicked(v));
                    } else {
                        url = story.getChannelInfo().getImage();
                        if (!TextUtils.isEmpty(story.getChannelInfo().getDeeplink())) {
                            holder.bigImageCard.setOnClickListener(v -> onChannelDetailClicked(v));
                        }
                    }
                    if (!TextUtils.isEmpty(url)) {
                        Glide.with(this).load(url).
                                diskCacheStrategy(DiskCacheStrategy.ALL).
                                priority(Priority.HIGH).
                                into(holder.bigImage);
                    }
                    else {
                        holder.bigImage.setImageDrawable(null);
                    }
                    if (story.getChannelInfo().isChannelJoined()) {
                        holder.joinCard.setVisibility(View.GONE);
                    } else {
                        holder.joinCard.setVisibility(View.VISIBLE);
                        holder.joinText.setText(Utility.getLocalizedString(this, "str_join_short", R.string.str_join_short));

                    }
                } else {
                    holder.bigImageCard.setVisibility(View.GONE);
                    holder.smallImageCard.setVisibility(View.VISIBLE);
                    holder.joinCard.setVisibility(View.GONE);
                }


                if (story.getCreatorRewards() != null && story.getCreatorRewards().size() > 0) {
                    if (!TextUtils.isEmpty(story.getCreatorRewards().get(0).getDisplayMessage())) {
                        holder.contributorBadgeHeading.setVisibility(View.VISIBLE);
                        holder.contributorMessage.setText(story.getCreatorRewards().get(0).getDisplayMessage());
                        try {
                            GradientDrawable drawable = (GradientDrawable) holder.badgeImageContainer.getBackground();

                            drawable.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor(story.getCreatorRewards().get(0).getOutlineColor()));
                            drawable.setColor(Color.parseColor(story.getCreatorRewards().get(0).getBackgroundColor()));
                        } catch (Exception e) {
                            e.printStackTrace();

                            GradientDrawable drawable = (GradientDrawable) holder.badgeImageContainer.getBackground();
                            drawable.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor("#777777"));
                            drawable.setColor(Color.parseColor("#FFFFFF"));
                        }
                    } else {
                        holder.contributorBadgeHeading.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(story.getCreatorRewards().get(0).getIcon())) {
                        Glide.with(this).load(story.getCreatorRewards().get(0).getIcon()).
                                priority(Priority.HIGH).
                                diskCacheStrategy(DiskCacheStrategy.ALL).
                                into(holder.contributorIcon);
                    } else {
                        holder.contributorIcon.setImageDrawable(null);
                    }

                }
                else {
                    holder.contributorBadgeHeading.setVisibility(View.GONE);
                }
            } catch (Exception i) {
                i.printStackTrace();
            }

            // Media
            holder.shareTypeLayout.setAlpha(1);
            holder.readMoreFrame.setVisibility(View.GONE);
            boolean hasTitle = !TextUtils.isEmpty(story.getTitle());
            String descriptionString = null;
            String longDescriptionString = null;

            int generic = 0;
            ArrayList<Media> mediaList = new ArrayList<>();
            mediaList.clear();
            int video = 0;
            if (story.getContents() != null && story.getContents().size() > 0) {
                for (Content c : story.getContents()) {
                    descriptionString = c.getDescription();
                    longDescriptionString = c.getLongText();
                    if (c.getMediaList() != null && c.getMediaList().size() > 0) {
                        for (Media media : c.getMediaList()) {
                            if (TextUtils.equals(media.getItemType(), "generic")) {
                                mediaList.add(media);
                                generic++;
                                if (!TextUtils.isEmpty(media.getVideoUrl()))
                                    video++;
                            }
                        }
                    }
                }
            }
            String formattedDescription;

            if (!TextUtils.isEmpty(descriptionString)) {
                Log.d("rvdecrfvvr: ", "story desc: " + descriptionString);
                formattedDescription = Utility.trimOrEmpty(descriptionString);
                Log.d("rvdecrfvvr: ", "story descriptionString: " + formattedDescription);
                if (!TextUtils.isEmpty(formattedDescription)) {
                    ArrayList<String> wordsToBeHighlighted = new ArrayList<>();
                    ArrayList<Pair<Integer, Integer>> wordRange = new ArrayList<>();
                    Pattern p = Pattern.compile("\\((.+?)\\)");
                    Matcher m = p.matcher(formattedDescription);
                    while (m.find()) {
                        int mc = m.groupCount();
                        Log.d("rvdecrfvvr: ", "matcher count: " + mc);
                        for (int i = 0; i <= mc; i++) {
                            String word = "";
                            word = m.group(i).replaceAll("[()]", "");
                            Log.d("rvdecrfvvr: ", "for word: " + word);
                            if (!wordsToBeHighlighted.contains(word)) {
                                Log.d("rvdecrfvvr: ", "added to words list");
                                wordsToBeHighlighted.add(word);
                            }
                        }
                    }
                    formattedDescription = formattedDescription.replaceAll("[()]", "");
                    Log.d("rvdecrfvvr: ", "story descriptionString: " + formattedDescription);
                    for (String word : wordsToBeHighlighted) {
                        int index = -1;
                        while ((index = formattedDescription.indexOf(word, index + 1)) != -1) {
                            wordRange.add(new Pair<>(index, (index + word.length())));
                            index = index + 1;
                        }
                    }
                    SpannableString ss1 = new SpannableString(formattedDescription);
                    Log.d("rvdecrfvvr: ", "story ss: " + ss1);
                    for (Pair<Integer, Integer> range : wordRange) {
                        HyperLinkClickSpannable hyperLinkClickSpannable = new HyperLinkClickSpannable(range);
                        ss1.setSpan(hyperLinkClickSpannable, range.first, range.second, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            } else {
                formattedDescription = "";
            }
            if (hasTitle) {

                holder.titleText.setLinkTextColor(Color.parseColor("#007ACC"));
                CharSequence sequence = linkifyText(story.getTitle());
                SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
                URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
                for (URLSpan span : urls) {
                    Utility.makeLinkClickable(strBuilder, span, circleService);
                }

                holder.titleText.setLinksClickable(true);
                holder.titleText.setMovementMethod(LinkMovementMethod.getInstance());

                if (story.getTitle().length() <= 200) {
                    holder.titleText.setVisibility(View.VISIBLE);
                    holder.titleText.setText(strBuilder);
                    if (TextUtils.isEmpty(descriptionString) && TextUtils.isEmpty(longDescriptionString)) {
                        holder.descriptionLayout.setVisibility(View.GONE);
                    } else if (TextUtils.isEmpty(descriptionString)) {
                        holder.descriptionLayout.setVisibility(View.VISIBLE);
                        holder.webView.setVisibility(View.VISIBLE);
                        holder.descriptionText.setVisibility(View.GONE);

                        holder.webView.getSettings().setJavaScriptEnabled(true);
                        holder.webView.setWebViewClient(new WebClient());
                        holder.webView.loadDataWithBaseURL(null, longDescriptionString, "text/html", "UTF-8", "");
                    } else {
                        holder.descriptionLayout.setVisibility(View.VISIBLE);
                        holder.webView.setVisibility(View.GONE);
                        holder.descriptionText.setVisibility(View.VISIBLE);
                        holder.descriptionText.setLinkTextColor(Color.parseColor("#007ACC"));
                        CharSequence s = linkifyText(formattedDescription);
                        SpannableStringBuilder strBuilder1 = new SpannableStringBuilder(s);
                        URLSpan[] urls1 = strBuilder1.getSpans(0, s.length(), URLSpan.class);
                        for (URLSpan span : urls1) {
                            Utility.makeLinkClickable(strBuilder1, span, circleService);
                        }

                        holder.descriptionText.setLinksClickable(true);
                        holder.descriptionText.setMovementMethod(LinkMovementMethod.getInstance());

                        holder.descriptionText.setText(strBuilder1);
                        holder.descriptionText.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                } else {
                    if (TextUtils.isEmpty(descriptionString) && TextUtils.isEmpty(longDescriptionString)) {
                        holder.titleText.setVisibility(View.VISIBLE);
                        holder.titleText.setText(strBuilder);
                        holder.descriptionLayout.setVisibility(View.GONE);
                        holder.webView.setVisibility(View.GONE);
                        holder.descriptionText.setVisibility(View.GONE);
                    } else if (TextUtils.isEmpty(descriptionString)) {
                        holder.titleText.setVisibility(View.VISIBLE);
                        holder.titleText.setText(strBuilder);
                        holder.descriptionLayout.setVisibility(View.VISIBLE);
                        holder.webView.setVisibility(View.VISIBLE);
                        holder.descriptionText.setVisibility(View.GONE);

                        holder.webView.getSettings().setJavaScriptEnabled(true);
                        holder.webView.setWebViewClient(new WebClient());
                        holder.webView.loadDataWithBaseURL(null, longDescriptionString, "text/html", "UTF-8", "");
                    } else {
                        holder.titleText.setVisibility(View.VISIBLE);
                        holder.titleText.setText(strBuilder);
                        holder.descriptionLayout.setVisibility(View.VISIBLE);
                        holder.webView.setVisibility(View.GONE);
                        holder.descriptionText.setVisibility(View.VISIBLE);
                        holder.descriptionText.setLinkTextColor(Color.parseColor("#007ACC"));
                        CharSequence s = linkifyText(formattedDescription);
                        SpannableStringBuilder strBuilder1 = new SpannableStringBuilder(s);
                        URLSpan[] urls1 = strBuilder1.getSpans(0, s.length(), URLSpan.class);
                        for (URLSpan span : urls1) {
                            Utility.makeLinkClickable(strBuilder1, span, circleService);
                        }

                        holder.descriptionText.setLinksClickable(true);
                        holder.descriptionText.setMovementMethod(LinkMovementMethod.getInstance());

                        holder.descriptionText.setText(strBuilder1);
                        holder.descriptionText.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                }
            } else {
                holder.titleText.setVisibility(View.GONE);
                if (TextUtils.isEmpty(descriptionString) && TextUtils.isEmpty(longDescriptionString)) {
                    holder.descriptionLayout.setVisibility(View.GONE);
                } else if (TextUtils.isEmpty(descriptionString)) {
                    holder.descriptionLayout.setVisibility(View.VISIBLE);
                    holder.webView.setVisibility(View.VISIBLE);
                    holder.descriptionText.setVisibility(View.GONE);

                    holder.webView.getSettings().setJavaScriptEnabled(true);
                    holder.webView.setWebViewClient(new WebClient());
                    holder.webView.loadDataWithBaseURL(null, longDescriptionString, "text/html", "UTF-8", "");
                } else {
                    holder.descriptionLayout.setVisibility(View.VISIBLE);
                    holder.webView.setVisibility(View.GONE);
                    holder.descriptionText.setVisibility(View.VISIBLE);
                    holder.descriptionText.setLinkTextColor(Color.parseColor("#007ACC"));
                    CharSequence s = linkifyText(formattedDescription);
                    SpannableStringBuilder strBuilder1 = new SpannableStringBuilder(s);
                    URLSpan[] urls1 = strBuilder1.getSpans(0, s.length(), URLSpan.class);
                    for (URLSpan span : urls1) {
                        Utility.makeLinkClickable(strBuilder1, span, circleService);
                    }

                    holder.descriptionText.setLinksClickable(true);
                    holder.descriptionText.setMovementMethod(LinkMovementMethod.getInstance());

                    holder.descriptionText.setText(strBuilder1);
                    holder.descriptionText.setMovementMethod(LinkMovementMethod.getInstance());


                }
            }
            holder.titleFrame.setVisibility(View.GONE);

            if (generic > 0) {
                holder.mediaContainer.setVisibility(View.VISIBLE);

                trackCreationViews(holder);

                if (video > 0) {

                    ImageInfo imageInfo = mediaList.get(0).getImageInfo();
                    if (imageInfo != null && imageInfo.getImageWidth() != 0 && imageInfo.getImageHeight() != 0
                            && (imageInfo.getImageWidth() != 0 || imageInfo.getImageHeight() != 0)) {
                        if (imageInfo.getImageWidth() > imageInfo.getImageHeight()) {
                            if (story.getShowOriginalThumbnail() != null && story.getShowOriginalThumbnail()) {
                                holder.singleImage.setVisibility(View.VISIBLE);
                                loadMediaImage(mediaList.get(0), holder.singleImage, story);
                            } else {
                                holder.mediaImage0.setVisibility(View.VISIBLE);
                                loadMediaImage(mediaList.get(0), holder.mediaImage0, story);
                            }

                        } else {
                            if (story.getShowOriginalThumbnail() != null && story.getShowOriginalThumbnail()) {
                                holder.singleImage.setVisibility(View.VISIBLE);
                                loadMediaImage(mediaList.get(0), holder.singleImage, story);
                            } else {
                                holder.blurFrame.setVisibility(View.VISIBLE);
                                loadMediaImageWithPlaceholder(mediaList.get(0), holder.parentImage, holder.mainImage, story);
                            }
                        }
                    } else {
                        if (story.getShowOriginalThumbnail() != null && story.getShowOriginalThumbnail()) {
                            holder.singleImage.setVisibility(View.VISIBLE);
                            loadMediaImage(mediaList.get(0), holder.singleImage, story);
                        } else {
                            if (TextUtils.isEmpty(descriptionString) && TextUtils.isEmpty(longDescriptionString)) {
                                holder.singleImage.setVisibility(View.VISIBLE);
                                loadMediaImage(mediaList.get(0), holder.singleImage, story);
                            } else {
                                holder.mediaImage0.setVisibility(View.VISIBLE);
                                loadMediaImage(mediaList.get(0), holder.mediaImage0, story);
                            }
                        }
                    }

                    holder.playAction.setVisibility(View.VISIBLE);

                    holder.imageLayout.setTag(R.id.mediaItem, story);
                    holder.imageLayout.setOnClickListener(new NewOnClickListener(story));
                    holder.singleImage.setOnClickListener(new NewOnClickListener(story));
                } else {
                    holder.playAction.setVisibility(View.GONE);
                    if (generic == 1) {
                        ImageInfo imageInfo = mediaList.get(0).getImageInfo();
                        if (imageInfo != null && imageInfo.getImageWidth() != 0 && imageInfo.getImageHeight() != 0
                                && (imageInfo.getImageWidth() != 0 || imageInfo.getImageHeight() != 0)) {
                            if (imageInfo.getImageWidth() > imageInfo.getImageHeight()) {
                                if (story.getShowOriginalThumbnail() != null && story.getShowOriginalThumbnail()) {
                                    holder.singleImage.setVisibility(View.VISIBLE);
                                    loadMediaImage(mediaList.get(0), holder.singleImage, story);
                                } else {
                                    if (((float) imageInfo.getImageWidth() / (float) imageInfo.getImageHeight()) >= 1.5) {
                                        holder.singleImage.setVisibility(View.VISIBLE);
                                        loadMediaImage(mediaList.get(0), holder.singleImage, story);
                                    } else {
                                        holder.mediaImage0.setVisibility(View.VISIBLE);
                                        loadMediaImage(mediaList.get(0), holder.mediaImage0, story);
                                    }
                                }
                            } else {
                                if (story.getShowOriginalThumbnail() != null && story.getShowOriginalThumbnail()) {
                                    holder.singleImage.setVisibility(View.VISIBLE);
                                    loadMediaImage(mediaList.get(0), holder.singleImage, story);
                                } else {
                                    holder.blurFrame.setVisibility(View.VISIBLE);
                                    loadMediaImageWithPlaceholder(mediaList.get(0), holder.parentImage, holder.mainImage, story);
                                }
                            }
                        } else {
                            if (story.getShowOriginalThumbnail() != null && story.getShowOriginalThumbnail()) {
                                holder.singleImage.setVisibility(View.VISIBLE);
                                loadMediaImage(mediaList.get(0), holder.singleImage, story);
                            } else {
                                if (TextUtils.isEmpty(descriptionString) && TextUtils.isEmpty(longDescriptionString)) {
                                    holder.singleImage.setVisibility(View.VISIBLE);
                                    loadMediaImage(mediaList.get(0), holder.singleImage, story);
                                } else {
                                    holder.mediaImage0.setVisibility(View.VISIBLE);
                                    loadMediaImage(mediaList.get(0), holder.mediaImage0, story);
                                }
                            }
                        }
                        holder.imageLayout.setTag(R.id.mediaItem, story);
                        holder.imageLayout.setOnClickListener(new NewOnClickListener(story));
                        holder.singleImage.setOnClickListener(new NewOnClickListener(story));
                    } else {
                        bindMediaGrid(holder, generic, mediaList, story);
                    }
                }

                Label label = story.getLabel();
                String labelText = "";
                if (label != null && !TextUtils.isEmpty(label.getText()) && story.getShowViews() != null && story.getShowViews() && !"0".equals(label.getText().trim())) {
                    labelText = label.getText() + " " + Utility.getLocalizedString(this, "str_views_2", R.string.str_views_2);
                }
                if (TextUtils.isEmpty(labelText)) {
                    holder.viewsCard.setVisibility(View.GONE);
                } else {
                    holder.viewsCard.setVisibility(View.VISIBLE);
                    holder.viewsText.setText(labelText);
                }
            } else {
                if (!TextUtils.isEmpty(story.getQuestionText())) {
                    holder.viewsCard.setVisibility(View.GONE);
                    holder.mediaContainer.setVisibility(View.VISIBLE);
                    holder.playAction.setVisibility(View.GONE);
                    holder.releaseMediaImages();
                    holder.questionCard.setVisibility(View.VISIBLE);
                    holder.questionText.setText(story.getQuestionText());
                    holder.questionFrame.setBackground(Utility.createGradientDrawable(Integer.parseInt(story.getQuestionBackgroundIndex())));
                    Utility.setQuestionTextSize(holder.questionFrame, story);
                    holder.onlyTextBorder.setVisibility(View.GONE);

                    holder.smallPlayAction.setVisibility(View.GONE);
                    holder.dotsAnimation.setVisibility(View.GONE);
                } else {
                    holder.mediaContainer.setVisibility(View.GONE);

                    if (Utility.extractUrls(story.getTitle()).size() > 0) {
                        LinkPreviewMetaData metaData = story.getLinkPreviewMetaData();
                        if (metaData != null)
                            bindLinkPreview(holder, metaData);
                        else {
                            linkPreview = new LinkPreview(new LinkPreviewResponseListener() {
                                @Override
                                public void onLinkPreviewLoaded(LinkPreviewMetaData data) {
                                    getStory(PostDetailActivity.this).setLinkPreviewMetaData(data);
                                    bindLinkPreviewFromActivity(PostDetailActivity.this, holder, data);

                                }

                                @Override
                                public void onLinkPreviewError(Exception e) {
                                }
                            });
                            linkPreview.fetch(Utility.extractUrls(story.getTitle()).get(0));
                        }
                    }
                }
            }

            // Download and share state

            if (story.getActivity() != null) {
                Activity myActivity = story.getActivity();
                if (myActivity.getDownload() != null) {
                    if (myActivity.getDownload().isFlag()) {
                        holder.downloadIcon.setImageResource(R.drawable.ic_download_selected);
                    } else {
                        holder.downloadIcon.setImageResource(R.drawable.whatsapp);
                    }
                }
                if (myActivity.getShare() != null) {
                    if (myActivity.getShare().isFlag()) {
                        holder.shareImageA.setImageResource(R.drawable.share_selected);
                    } else {
                        holder.shareImageA.setImageResource(R.drawable.share_feed);
                    }
                }
            }


            // Header click listeners
            holder.actionMoreButton.setOnClickListener(this);
            holder.smallImageCard.setOnClickListener(v -> onPostProfileTapped(v));


            // Border below text-only posts
            if (holder.descriptionLayout.getVisibility() == View.VISIBLE) {
                holder.onlyTextBorder.setVisibility(View.VISIBLE);
            } else {
                if (generic > 0 || video > 0) {
                    holder.onlyTextBorder.setVisibility(View.GONE);
                } else {
                    if (holder.linkPreviewContainer.getVisibility() == View.VISIBLE) {
                        holder.onlyTextBorder.setVisibility(View.GONE);
                    } else {
                        holder.onlyTextBorder.setVisibility(View.VISIBLE);
                    }
                }
            }


            // Reactions
            reactionUpdater = new Function1<Object, Object>() {
                @Override
                public Object invoke(Object updatedStory) {
                    Utility.bindReactionsAndComments(holder.newReactionLayout, holder.shareImageB, (Story) updatedStory, clevertapRepository, clevertapUtils, holder.onlyTextBorder, false, false);
                    return null;
                }
            };
            Utility.bindReactionsAndComments(holder.newReactionLayout, holder.shareImageB, story, clevertapRepository, clevertapUtils, holder.onlyTextBorder, false, false);

            if (story.getSharingEnabled() != null && story.getSharingEnabled()) {
                holder.reactionClickAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        invokeReactToStory(PostDetailActivity.this, getStory(PostDetailActivity.this), holder.reactionClickAction, holder.commentShareAction, (story) -> {
                            try {
                                Utility.bindReactionsAndComments(holder.newReactionLayout, holder.shareImageB, story, clevertapRepository, clevertapUtils, holder.onlyTextBorder, false, true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
                    }
                });
                holder.reactionClickAction.setOnLongClickListener(v -> onStoryLongPress(holder, v));

                holder.commentShareAction.setOnClickListener(v -> onActionBarTapped(v));
                holder.commentsBox.setOnClickListener(v -> onCountTapped(v));
                if (Utility.hasTouchPointAction("whatsappShare")) {
                    holder.mediaShareAction.setOnClickListener(v -> onWhatsappShareTriggered(v));
                } else {
                    holder.mediaShareAction.setOnClickListener(v -> shareToWhatsapp(holder, v));
                }
                if (Utility.hasTouchPointAction("mediaShare")) {
                    holder.linkShareAction.setOnClickListener(v -> onMediaShareClicked(v));
                } else {
                    holder.linkShareAction.setOnClickListener(v -> onShareClicked(holder, v));
                }
            } else {
                holder.shareTypeLayout.setAlpha(0.5f);

                holder.reactionClickAction.setOnClickListener(v -> onCantReactClicked(v));
                holder.reactionClickAction.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        invokeShowContext(PostDetailActivity.this, PostDetailActivity.this);
                        return true;
                    }
                });
                holder.commentShareAction.setOnClickListener(v -> onCantCommentClicked(v));
                holder.commentsBox.setOnClickListener(v -> onCantCommentClicked(v));
                holder.linkShareAction.setOnClickListener(v -> onCantShareClicked(v));
                holder.mediaShareAction.setOnClickListener(v -> onCantShareClicked(v));
            }

            if (story.getFeedback() != null) {
                if (holder.noFeedbackBorder != null)
                    holder.noFeedbackBorder.setVisibility(View.GONE);
                bindFeedback(story, holder);
            } else {
                holder.feedbackLayoutContainer.setVisibility(View.GONE);
            }

            // Disable clicks for deleted posts or posts without a status
            if (story.getStatus() == null || story.getStatus().equals("deleted")) {
                holder.mediaShareAction.setEnabled(false);
                holder.reactionClickAction.setEnabled(false);
                holder.commentShareAction.setEnabled(false);
                holder.commentsBox.setEnabled(false);
                holder.linkShareAction.setEnabled(false);
                holder.smallImageCard.setEnabled(false);
                holder.bigImageCard.setEnabled(false);
                holder.imageLayout.setEnabled(false);
                holder.singleImage.setEnabled(false);
                holder.thanaLayout.setEnabled(false);
                holder.linkPreviewContainer.setEnabled(false);
                holder.questionCard.setEnabled(false);
            }
            if (story.isPostPageReadMoreVisible() && !TextUtils.isEmpty(story.getPostPageTitle())) {
                holder.readMoreFrame2.setVisibility(View.VISIBLE);
                holder.readMoreLabel2.setVisibility(View.VISIBLE);
                holder.descriptionPostText.setVisibility(View.VISIBLE);
                holder.descriptionText.setVisibility(View.GONE);
                holder.descriptionPostText.setText(story.getPostPageTitle());
                holder.readMoreFrame2.setOnClickListener(v -> onReadMoreClicked(holder, v));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public AppCompatImageView actionIcon;
    public List<Story> stories2;
    public LinearLayoutCompat contentLayout;
    public AppCompatTextView infoText;


    /**
     * Binds the current story into the card inside view and wires its listeners. The story and
     * requestManager fields must be set first. Every id looked up below must exist in view,
     * because each result is used without a null check.
     */
    public final void bindCardView(View view) {
        bindChannelOrProfile();

        // Media part
        CardView baseCard = view.findViewById(R.id.base_card);
        ImageView menuIcon = view.findViewById(R.id.menu_icon);
        AppCompatImageView thumbnail = view.findViewById(R.id.thumbnail);
        TextView locality = view.findViewById(R.id.locality);
        ImageView seeMoreText = view.findViewById(R.id.see_more);
        LinearLayoutCompat expandedLayout = view.findViewById(R.id.expanded_layout);

        //Info part
        TextView descriptionText = view.findViewById(R.id.description);
        TextView addressText = view.findViewById(R.id.address);
        ViewGroup firstLayout = view.findViewById(R.id.first_contact);
        TextView firstContactText = view.findViewById(R.id.first_contact_text);
        ViewGroup secondLayout = view.findViewById(R.id.second_contact);
        TextView secondContactText = view.findViewById(R.id.second_contact_text);
        AppCompatImageView emailIcon = view.findViewById(R.id.email_icon);
        ImageView seeLessText = view.findViewById(R.id.see_less);

        //Action bar part
        FrameLayout actionLinkShare = view.findViewById(R.id.actionLinkShare);
        FrameLayout reactionLayout = view.findViewById(R.id.actionReactionClick);
        FrameLayout actionCommentShare = view.findViewById(R.id.actionCommentShare);
        AppCompatImageView shareIcon = view.findViewById(R.id.share_icon);
        AppCompatImageView reactionIcon = view.findViewById(R.id.reaction_icon);

        //Footer part
        TextView storeName = view.findViewById(R.id.store_name);
        TextView itemName = view.findViewById(R.id.item_name);
        TextView dateDuration = view.findViewById(R.id.date_duration);
        LinearLayoutCompat commentSection = view.findViewById(R.id.comment_section);

        // The comment section is always hidden in this card.
        commentSection.setVisibility(View.GONE);

        //Header part
        LinearLayoutCompat topHeaderLayout = view.findViewById(R.id.top_header_layout);
        bindHeader(story, topHeaderLayout);

        LinearLayoutCompat shareBox = view.findViewById(R.id.share_container);
        Utility.setStoryActionTexts(shareBox, story);

        FrameLayout actionMediaShare = view.findViewById(R.id.actionMediaShare);
        AppCompatImageView ivDownload = view.findViewById(R.id.ivDownload);


        FrameLayout bigImgCard = (CardView) view.findViewById(R.id.big_img_card);
        FrameLayout smallImgCard = (CardView) view.findViewById(R.id.small_img_card);


        AppCompatImageView bigImg = view.findViewById(R.id.big_img);
        AppCompatImageView smallImg = view.findViewById(R.id.small_img);

        //Reaction_UI

        View bottomBorder = view.findViewById(R.id.bottom_border);
        LinearLayoutCompat newReactionUi = view.findViewById(R.id.new_reaction_ui);
        ViewGroup reactionsBox = newReactionUi.findViewById(R.id.reactions_box);
        ViewGroup commentsBox = newReactionUi.findViewById(R.id.comments_box);
        AppCompatTextView commentsCount2 = newReactionUi.findViewById(R.id.comments_count);

        // These defaults are set on every bind, so the branches below only need to change what
        // differs from them.
        bottomBorder.setVisibility(View.VISIBLE);
        newReactionUi.setVisibility(View.GONE);
        bigImgCard.setVisibility(View.GONE);
        smallImgCard.setVisibility(View.VISIBLE);
        reactionIcon.setImageResource(R.drawable.love);

        // A story with channel info shows the big image card instead of the small one.
        if (story.getChannelInfo() != null) {
            bigImgCard.setVisibility(View.VISIBLE);
            smallImgCard.setVisibility(View.GONE);
            String url = "";
            // For a tag model the profile image is used instead of the channel image. If the
            // profile is null, url stays empty and the big image is cleared below.
            if (story.getTagInfo() != null && story.getTagInfo().isTagModel()) {
                if (story.getProfile() != null) {
                    url = story.getProfile().getImage();
                }
            } else {
                url = story.getChannelInfo().getImage();
            }
            // A separate copy is needed because url is reassigned above, and the anonymous class
            // below can only capture an effectively final local.
            String finalUrl = url;
            if (!TextUtils.isEmpty(url)) {
                // Start time for the load report. The reported duration is the end time minus
                // this, in milliseconds: a start of 1000 and an end of 1350 report 350.
                long st = System.currentTimeMillis();
                com.bumptech.glide.Glide.with(PostDetailActivity.this).load(url)
                        .addListener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                                long en = System.currentTimeMillis();
                                // Both branches report "failure"; they differ only in whether the
                                // exception is passed along.
                                if (e != null) {
                                    Utility.reportLoadEvent(PostDetailActivity.this, finalUrl, en - st,
                                            "failure", e);
                                } else {
                                    Utility.reportLoadEvent(PostDetailActivity.this, finalUrl, en - st,
                                            "failure", null);
                                }
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                                long en = System.currentTimeMillis();
                                Utility.reportLoadEvent(PostDetailActivity.this, finalUrl, en - st,
                                        "success", null);
                                return false;
                            }
                        })
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                        .priority(com.bumptech.glide.Priority.HIGH)
                        .into(bigImg);
            } else {
                // Clears any drawable left on the view by an earlier bind.
                bigImg.setImageDrawable(null);
            }
            bigImgCard.setOnClickListener(view1 -> onChannelStoryClicked(view1));

        } else {
            bigImgCard.setVisibility(View.GONE);
            smallImgCard.setVisibility(View.VISIBLE);
        }

        TextView statusText = view.findViewById(R.id.story_status);
        AppCompatTextView guidelineText = view.findViewById(R.id.guideline);
        statusText.setVisibility(View.GONE);
        guidelineText.setVisibility(View.GONE);

        // "deleted" takes precedence. A verification status is shown only when the status is
        // exactly "published".
        if (!TextUtils.isEmpty(story.getStatus()) && "deleted".equals(story.getStatus())) {
            statusText.setVisibility(View.VISIBLE);
            statusText.setText("Deleted");
            statusText.setTextColor(Color.parseColor("#BD0537"));
            if (story.getCreationGuideline() != null && !TextUtils.isEmpty(story.getCreationGuideline().getType()) && !TextUtils.isEmpty(story.getCreationGuideline().getUrl())) {
                guidelineText.setVisibility(View.VISIBLE);
                guidelineText.setEnabled(true);
                guidelineText.setOnClickListener(v -> onStoryViewClicked(guidelineText, v));
                // The hint is shown only while the stored tooltip count is below 2. It is posted
                // so it runs after guidelineText has been made visible and laid out.
                if (PreferenceManager.getCreationGuidelineTooltipCount() < 2) {
                    guidelineText.post(() -> {
                        showCreationGuidelineHint(guidelineText);
                    });
                }
            }
        } else if (!TextUtils.isEmpty(story.getStatus()) && story.getStatus().equals("published") && !TextUtils.isEmpty(story.getStoryVerificationStatus())) {
            statusText.setVisibility(View.VISIBLE);
            // Capitalises the first letter only, so "pending" becomes "Pending". The isEmpty check
            // above keeps substring(0, 1) in range.
            statusText.setText(story.getStoryVerificationStatus().substring(0, 1).toUpperCase() + story.getStoryVerificationStatus().substring(1));
            statusText.setTextColor(Color.parseColor("#CA510D"));
        }

        seeLessText.setVisibility(View.GONE);
        seeMoreText.setVisibility(View.GONE);

        // Without a profile, smallImg is cleared rather than left showing an earlier image.
        if (story.getProfile() != null) {
            long st = System.currentTimeMillis();
            requestManager.load(story.getProfile().getImage())
                    .addListener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                            long en = System.currentTimeMillis();
                            if (e != null) {
                                // The profile is read again when the callback runs rather than
                                // captured when the request starts.
                                Utility.reportLoadEvent(PostDetailActivity.this, story.getProfile().getImage(), en - st,
                                        "failure", e);
                            } else {
                                Utility.reportLoadEvent(PostDetailActivity.this, story.getProfile().getImage(), en - st,
                                        "failure", null);
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                            long en = System.currentTimeMillis();
                            Utility.reportLoadEvent(PostDetailActivity.this, story.getProfile().getImage(), en - st,
                                    "success", null);
                            return false;
                        }
                    })
                    .placeholder(R.drawable.no_profile)
                    .error(R.drawable.no_profile)
                    .apply(com.bumptech.glide.request.RequestOptions.circleCropTransform())
                    .into(smallImg);
        } else {
            smallImg.setImageDrawable(null);
        }
        // A null locality shows an empty string, otherwise the trimmed thana.
        locality.setText(story.getLocality() != null ? Utility.trimOrEmpty(story.getLocality().getThana()) : "");
        locality.setOnClickListener(v -> onProfileTapped(v));

        // An empty or null content list clears the thumbnail, as does a list with no generic
        // media.
        if (story.getContents() != null && story.getContents().size() > 0) {
            Media itemToShow = null;
            for (Content content : story.getContents()) {
                if (content != null && content.getMediaList() != null && content.getMediaList().size() > 0) {
                    for (Media media : content.getMediaList()) {
                        // Keeps the first "generic" media found across all contents, in content
                        // order. Later matches are ignored by the itemToShow == null test, but the
                        // loops still run to the end.
                        if (media.getItemType() != null && media.getItemType().equals("generic") && itemToShow == null) {
                            itemToShow = media;
                        }
                    }
                }
            }
            if (itemToShow != null) {
                loadImage(itemToShow, thumbnail);
            } else {
                thumbnail.setImageDrawable(null);
            }
        } else {
            thumbnail.setImageDrawable(null);
        }

        descriptionText.setText(story.getDescription());
        // The share and download icons show their selected form only when the matching flag is
        // set. Any missing activity part falls back to the default icon.
        if (story.getActivity() != null) {
            Activity story_activity = story.getActivity();
            if (story_activity.getShare() != null) {
                if (story_activity.getShare().isFlag()) {
                    shareIcon.setImageResource(R.drawable.share_selected);
                } else {
                    shareIcon.setImageResource(R.drawable.share_feed);
                }
            } else {
                shareIcon.setImageResource(R.drawable.share_feed);
            }
            if (story_activity.getDownload() != null) {
                if (story_activity.getDownload().isFlag()) {
                    ivDownload.setImageResource(R.drawable.ic_download_selected);
                } else {
                    ivDownload.setImageResource(R.drawable.whatsapp);
                }
            } else {
                ivDownload.setImageResource(R.drawable.whatsapp);
            }
        } else {
            shareIcon.setImageResource(R.drawable.share_feed);
            ivDownload.setImageResource(R.drawable.whatsapp);
        }

        Utility.bindStoryFooter(newReactionUi, reactionIcon, story, false, false);

        if (story.getPolishedInfoAttributes() != null) {
            Heading storeNameHeading = story.getPolishedInfoAttributes().getHeading();
            Heading itemNameHeading = story.getPolishedInfoAttributes().getSubHeading();
            Contact contactInfo = story.getPolishedInfoAttributes().getContact();
            String address = story.getPolishedInfoAttributes().getAddress();
            // Each missing attribute blanks its view, so values from an earlier bind do not
            // linger.
            String datePosted = story.getPolishedInfoAttributes().getDiscountDuration();

            if (storeNameHeading != null) {
                storeName.setText(storeNameHeading.getDisplay());
            } else {
                storeName.setText("");
            }

            if (itemNameHeading != null) {
                itemName.setText(itemNameHeading.getDisplay());
                itemName.setOnClickListener(v -> onHeadingClicked(itemNameHeading, v));
            } else {
                itemName.setText("");
            }
            addressText.setText(address);
            dateDuration.setText(datePosted);
            if (contactInfo != null) {

                if (!TextUtils.isEmpty(contactInfo.getPrimary())) {
                    firstLayout.setVisibility(View.VISIBLE);
                    firstContactText.setText(contactInfo.getPrimary());
                    firstLayout.setOnClickListener(v -> onInfoContactPrimaryTapped(contactInfo, v));

                } else {
                    // INVISIBLE rather than GONE keeps the slot's space, so the layout does not
                    // shift when a contact is missing.
                    firstLayout.setVisibility(View.INVISIBLE);
                }

                if (!TextUtils.isEmpty(contactInfo.getSecondary())) {
                    secondLayout.setVisibility(View.VISIBLE);
                    secondContactText.setText(contactInfo.getSecondary());
                    // A secondary contact containing "@" is treated as an email. Anything else
                    // gets the call icon and the call handler.
                    if (contactInfo.getSecondary().contains("@")) {
                        emailIcon.setImageResource(R.drawable.icon_email_info);
                        secondLayout.setOnClickListener(v -> onInfoContactSecondaryEmail(contactInfo, v));
                    } else {
                        emailIcon.setImageResource(R.drawable.icon_call_info);
                        secondLayout.setOnClickListener(v -> onInfoContactSecondaryTapped(contactInfo, v));
                    }
                } else {
                    secondLayout.setVisibility(View.INVISIBLE);
                }
            } else {
                // With no contact info, both contact slots keep their space but show nothing.
                firstLayout.setVisibility(View.INVISIBLE);
                secondLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            storeName.setText("");
            itemName.setText("");
            addressText.setText("");
            firstLayout.setVisibility(View.INVISIBLE);
            secondLayout.setVisibility(View.INVISIBLE);
            dateDuration.setText("");
        }

        menuIcon.setOnClickListener(this);
        smallImgCard.setOnClickListener(view1 -> onProfileTapped(view1));
        // Click and long click go to the same binding logic. The long-click variant supplies the
        // boolean that a long-click listener must return.
        reactionLayout.setOnClickListener(view1 -> onReactionBarClick(reactionLayout, actionCommentShare, newReactionUi, reactionIcon, view1));

        reactionLayout.setOnLongClickListener((View view1) -> onReactionBarLongClick(reactionLayout, actionCommentShare, newReactionUi, reactionIcon, view1));
        reactionsBox.setOnClickListener(view1 -> showReactionListSafely(view1));

        actionCommentShare.setOnClickListener(v -> onActionBarTapped(v));
        commentsBox.setOnClickListener(view1 -> onCommentCountClick(commentsCount2, view1));
        // The handler depends on whether the "whatsappShare" touch point action is available. The
        // "mediaShare" check below works the same way for the link share button.
        if (Utility.hasTouchPointAction("whatsappShare")) {
            actionMediaShare.setOnClickListener(view1 -> onWhatsappShareClick(view1));
        } else {
            actionMediaShare.setOnClickListener(v -> onFrameLayoutClicked(actionMediaShare, v));
        }
        if (Utility.hasTouchPointAction("mediaShare")) {
            actionLinkShare.setOnClickListener(view1 -> onMediaShareClick(view1));
        } else {
            actionLinkShare.setOnClickListener(v -> onShareFrameClicked(actionLinkShare, v));
        }

        // A null status is treated like "deleted" here, though the "Deleted" label above needs a
        // non-empty status. This must run after all listeners are attached: they stay in place,
        // and disabling the views is what blocks them. Nothing in this method re-enables these
        // views.
        if (story.getStatus() == null || story.getStatus().equals("deleted")) {
            actionLinkShare.setEnabled(false);
            actionMediaShare.setEnabled(false);
            actionCommentShare.setEnabled(false);
            reactionLayout.setEnabled(false);
            smallImgCard.setEnabled(false);
            firstLayout.setEnabled(false);
            secondLayout.setEnabled(false);
            itemName.setEnabled(false);
            locality.setEnabled(false);
            bigImgCard.setEnabled(false);
            commentsBox.setEnabled(false);
            reactionsBox.setEnabled(false);
        }
    }
    public FrameLayout containerLayout;

    /**
     * Fills the card with the current story. The story and requestManager fields must be set
     * first. The card view must contain every id looked up below, since each found view is used
     * without a null check.
     */
    public final void bindStoryCard(View cardView) {
        bindChannelOrProfile();

        CardView baseCard = cardView.findViewById(R.id.base_card);
        ImageView menuIcon = cardView.findViewById(R.id.menu_icon);
        AppCompatImageView thumbnail = cardView.findViewById(R.id.thumbnail);
        TextView locality = cardView.findViewById(R.id.locality);
        TextView description = cardView.findViewById(R.id.description);
        TextView address = cardView.findViewById(R.id.address);

        LinearLayoutCompat firstContact = cardView.findViewById(R.id.first_contact);
        TextView firstContactText = cardView.findViewById(R.id.first_contact_text);
        LinearLayoutCompat secondContact = cardView.findViewById(R.id.second_contact);
        TextView secondContactText = cardView.findViewById(R.id.second_contact_text);
        AppCompatImageView secondCIcon = cardView.findViewById(R.id.email_icon);

        FrameLayout shareLink = cardView.findViewById(R.id.actionLinkShare);
        FrameLayout reaction = cardView.findViewById(R.id.actionReactionClick);
        FrameLayout comment = cardView.findViewById(R.id.actionCommentShare);

        AppCompatImageView shareIconx = cardView.findViewById(R.id.actionShareIcon);
        AppCompatImageView reactionIconx = cardView.findViewById(R.id.reactionIcon);
        LinearLayoutCompat allCommentSection = cardView.findViewById(R.id.comment_section);
        // The comment section is always hidden on this card.
        allCommentSection.setVisibility(View.GONE);

        LinearLayoutCompat headerLayout = cardView.findViewById(R.id.top_header_layout);
        bindHeader(story, headerLayout);
        Utility.setStoryActionTexts(cardView.findViewById(R.id.share_container), story);

        FrameLayout shareView = cardView.findViewById(R.id.actionMediaShare);
        AppCompatImageView downloadIcon = cardView.findViewById(R.id.ivDownload);
        CardView bigImagCard = cardView.findViewById(R.id.big_img_card);
        CardView smallImgCard = cardView.findViewById(R.id.small_img_card);
        AppCompatImageView bigImg = cardView.findViewById(R.id.big_img);
        AppCompatImageView smallImg = cardView.findViewById(R.id.small_img);
        View bottomBorder = cardView.findViewById(R.id.bottom_border);

        LinearLayoutCompat bottomLayout = cardView.findViewById(R.id.new_reaction_ui);
        LinearLayoutCompat reactionCard = bottomLayout.findViewById(R.id.reactions_box);
        LinearLayoutCompat commentCard = bottomLayout.findViewById(R.id.comments_box);
        AppCompatTextView commentCount = bottomLayout.findViewById(R.id.comments_count);

        // Defaults are set first, so each branch below only changes what differs.
        bottomBorder.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.GONE);

        bigImagCard.setVisibility(View.GONE);
        smallImgCard.setVisibility(View.VISIBLE);

        reactionIconx.setImageResource(R.drawable.love);

        if (story.getChannelInfo() != null) {
            bigImagCard.setVisibility(View.VISIBLE);
            smallImgCard.setVisibility(View.GONE);

            String imageUrl = "";
            // Tag-model stories show the profile image even when channel info exists. If that
            // story has no profile, imageUrl stays empty and the image is cleared below.
            if (story.getTagInfo() != null && story.getTagInfo().isTagModel()) {
                if (story.getProfile() != null) {
                    imageUrl = story.getProfile().getImage();
                }
            } else {
                imageUrl = story.getChannelInfo().getImage();
            }

            // An empty URL clears the image instead of leaving a previous drawable in place.
            if (!TextUtils.isEmpty(imageUrl)) {
                // The start time is taken before the request, so the reported duration covers the
                // whole load. For example, start 1000 and end 1350 report 350 ms.
                final long startTime = System.currentTimeMillis();
                // The listener needs an effectively final copy, because imageUrl is reassigned
                // above.
                String finalImageUrl = imageUrl;
                Glide.with(this)
                        .load(imageUrl)
                        .addListener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                                long endTime = System.currentTimeMillis();
                                Utility.reportLoadEvent(PostDetailActivity.this, finalImageUrl, endTime - startTime, "success", null);
                                // Returning false lets Glide go on and set the loaded drawable on
                                // the target itself.
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                long endTime = System.currentTimeMillis();
                                if (e != null) {
                                    Utility.reportLoadEvent(PostDetailActivity.this, finalImageUrl, endTime - startTime, "failure", e);
                                } else {
                                    Utility.reportLoadEvent(PostDetailActivity.this, finalImageUrl, endTime - startTime, "failure", null);
                                }
                                // Returning false leaves failure handling to Glide after the event
                                // is reported.
                                return false;
                            }
                        })
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(bigImg);

            } else {
                bigImg.setImageDrawable(null);
            }
            // The channel click is wired only when channel info exists. Without it, the big image
            // card is hidden.
            bigImagCard.setOnClickListener(v1 -> onChannelClicked(v1));
        } else {
            bigImagCard.setVisibility(View.GONE);
            smallImgCard.setVisibility(View.VISIBLE);
        }

        TextView storyStatus = cardView.findViewById(R.id.story_status);
        AppCompatTextView guideline = cardView.findViewById(R.id.guideline);
        storyStatus.setVisibility(View.GONE);
        guideline.setVisibility(View.GONE);

        // Deleted stories get a red "Deleted" label. The guideline link appears only when the
        // guideline has both a type and a URL.
        if (!TextUtils.isEmpty(story.getStatus()) && "deleted".equals(story.getStatus())) {
            storyStatus.setVisibility(View.VISIBLE);
            storyStatus.setText("Deleted");
            storyStatus.setTextColor(Color.parseColor("#BD0537"));

            if (story.getCreationGuideline() != null &&
                    !TextUtils.isEmpty(story.getCreationGuideline().getType()) &&
                    !TextUtils.isEmpty(story.getCreationGuideline().getUrl())
            ) {
                guideline.setVisibility(View.VISIBLE);
                guideline.setEnabled(true);
                guideline.setOnClickListener(v1 -> onTextClicked(guideline, v1));
                // The creation-guideline tooltip is offered only while its shown count is below 2.
                // It is posted to the view's queue so it runs after this bind finishes.
                if(PreferenceManager.getCreationGuidelineTooltipCount() < 2){
                    guideline.post(() -> showGuidelineTooltip(guideline));
                }
            }
        } else if (!TextUtils.isEmpty(story.getStatus()) && story.getStatus().equals("published")){
            if(!TextUtils.isEmpty(story.getStoryVerificationStatus())) {
                storyStatus.setVisibility(View.VISIBLE);
                // Capitalises only the first letter of the verification status, e.g. "pending"
                // becomes "Pending". The empty check above keeps substring(0, 1) in range.
                storyStatus.setText(story.getStoryVerificationStatus().substring(0, 1).toUpperCase() + story.getStoryVerificationStatus().substring(1));
                storyStatus.setTextColor(Color.parseColor("#CA510D"));
            }
        }

        if (story.getProfile() != null) {
            // This has its own start time, so the profile load is timed apart from the channel
            // image.
            final long startTime2 = System.currentTimeMillis();
            requestManager.load(story.getProfile().getImage())
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                            long endTime = System.currentTimeMillis();
                            Utility.reportLoadEvent(PostDetailActivity.this, story.getProfile().getImage(), endTime - startTime2, "success", null);
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            long endTime = System.currentTimeMillis();
                            if (e != null) {
                                Utility.reportLoadEvent(PostDetailActivity.this, story.getProfile().getImage(), endTime - startTime2, "failure", e);
                            } else {
                                Utility.reportLoadEvent(PostDetailActivity.this, story.getProfile().getImage(), endTime - startTime2, "failure", null);
                            }
                            return false;
                        }
                    })
                    .placeholder(R.drawable.no_profile)
                    .error(R.drawable.no_profile)
                    .apply(RequestOptions.circleCropTransform())
                    .into(smallImg);
        } else {
            smallImg.setImageDrawable(null);
        }

        // A missing locality shows an empty string rather than keeping old text.
        locality.setText(story.getLocality() != null ? Utility.trimOrEmpty(story.getLocality().getThana()) : "");
        locality.setOnClickListener(v1 -> onProfileClicked(v1));

        // Scans every content and keeps the first media whose item type is "generic". Later
        // matches are ignored, and with no match the thumbnail is cleared.
        if (story.getContents() != null && story.getContents().size() > 0) {
            Media media = null;
            for (Content content : story.getContents()) {
                if (content != null && content.getMediaList() != null && content.getMediaList().size() > 0) {
                    for (Media m : content.getMediaList()) {
                        if (m.getItemType() != null && m.getItemType().equals("generic")) {
                            if (media == null) media = m;
                        }
                    }
                }
            }
            if (media != null) {
                loadImage(media, thumbnail);
            } else {
                thumbnail.setImageDrawable(null);
            }
        } else {
            thumbnail.setImageDrawable(null);
        }
        String descriptionText = story.getDescription();
        description.setText(descriptionText);

        // Without activity data, or when a flag is off, the unselected share and download icons
        // are used.
        if (story.getActivity() != null) {
            Activity activity = story.getActivity();
            if (activity.getShare() != null) {
                if (activity.getShare().isFlag()) {
                    shareIconx.setImageResource(R.drawable.share_selected);
                } else {
                    shareIconx.setImageResource(R.drawable.share_feed);
                }
            } else {
                shareIconx.setImageResource(R.drawable.share_feed);
            }

            if (activity.getDownload() != null) {
                if (activity.getDownload().isFlag()) {
                    downloadIcon.setImageResource(R.drawable.ic_download_selected);
                } else {
                    downloadIcon.setImageResource(R.drawable.whatsapp);
                }
            } else {
                downloadIcon.setImageResource(R.drawable.whatsapp);
            }
        } else {
            shareIconx.setImageResource(R.drawable.share_feed);
            downloadIcon.setImageResource(R.drawable.whatsapp);
        }

        Utility.bindStoryFooter(bottomLayout, reactionIconx, story, false, false);

        if (story.getPolishedInfoAttributes() != null) {
            Contact contact = story.getPolishedInfoAttributes().getContact();
            address.setText(story.getPolishedInfoAttributes().getAddress());

            if (contact != null) {
                if (!TextUtils.isEmpty(contact.getPrimary())) {
                    firstContact.setVisibility(View.VISIBLE);
                    firstContactText.setText(contact.getPrimary());
                    firstContact.setOnClickListener(v1 -> onContactPrimaryClicked(contact, v1));
                } else {
                    // INVISIBLE rather than GONE keeps the slot's space, so the other contact
                    // doesn't shift.
                    firstContact.setVisibility(View.INVISIBLE);
                }

                if (!TextUtils.isEmpty(contact.getSecondary())) {
                    secondContact.setVisibility(View.VISIBLE);
                    secondContactText.setText(contact.getSecondary());

                    // A secondary contact containing "@" is treated as an email, anything else as
                    // a phone. Each kind gets its own icon and handler.
                    if (contact.getSecondary().contains("@")) {
                        secondCIcon.setImageResource(R.drawable.icon_email_info);
                        secondContact.setOnClickListener(v1 -> onContactSecondaryClicked(contact, v1));
                    } else {
                        secondCIcon.setImageResource(R.drawable.icon_call_info);
                        secondContact.setOnClickListener(v1 -> onContactSecondaryTapped(contact, v1));
                    }
                } else {
                    secondContact.setVisibility(View.INVISIBLE);
                }
            } else {
                firstContact.setVisibility(View.INVISIBLE);
                secondContact.setVisibility(View.INVISIBLE);
            }
        } else {
            // Without polished attributes, the address is blanked and both contact slots are
            // hidden.
            address.setText("");
            firstContact.setVisibility(View.INVISIBLE);
            secondContact.setVisibility(View.INVISIBLE);
        }

        menuIcon.setOnClickListener(this);
        smallImgCard.setOnClickListener(v1 -> onProfileTapped(v1));
        reaction.setOnClickListener(v1 -> bindReactionListener(reaction, comment, bottomLayout, reactionIconx, v1));
        reaction.setOnLongClickListener(v1 -> bindReactionAction(reaction, comment, bottomLayout, reactionIconx, v1));
        reactionCard.setOnClickListener(v -> onReactionListClicked2(v));
        comment.setOnClickListener(v1 -> onActionBarClicked2(v1));
        commentCard.setOnClickListener(v1 -> onCountClicked(commentCount, v1));

        // The "whatsappShare" touch point decides which handler the media share frame gets.
        if (Utility.hasTouchPointAction("whatsappShare")) {
            shareView.setOnClickListener(v -> onWhatsappShareTapped2(v));
        } else {
            shareView.setOnClickListener(v -> onReactionFrameClicked(shareView, v));
        }

        // The "mediaShare" touch point likewise picks the handler for the link share frame.
        if (Utility.hasTouchPointAction("mediaShare")) {
            shareLink.setOnClickListener(v -> onMediaShareClicked2(v));
        } else {
            shareLink.setOnClickListener(v -> onFrameImageClicked(shareLink, v));
        }


        // A null status is handled like "deleted" and disables every action. The listeners above
        // are still attached, but disabled views don't fire their click listeners. This block must
        // stay after the listener setup so it is never undone by it.
        if(story.getStatus() == null || story.getStatus().equals("deleted")) {
            shareLink.setEnabled(false);
            shareView.setEnabled(false);
            comment.setEnabled(false);
            reaction.setEnabled(false);
            smallImgCard.setEnabled(false);
            firstContact.setEnabled(false);
            secondContact.setEnabled(false);
            locality.setEnabled(false);
            bigImagCard.setEnabled(false);
            commentCard.setEnabled(false);
            reactionCard.setEnabled(false);
        }
    }
    public AppCompatImageView alternateImage, shareIcon2;
    public CardView bigImageCard, quizCard;

    /**
     * Binds one story card inside the given view: header, images, status label, event info,
     * contacts, share and reaction actions. The story field must be non-null before this is
     * called.
     */
    public final void bindStoryView3(View view) {
        bindChannelOrProfile();
        CardView baseCard = view.findViewById(R.id.base_card);

        AppCompatImageView menuIcon = view.findViewById(R.id.menu_icon);
        AppCompatTextView eventName = view.findViewById(R.id.event_name);
        AppCompatTextView eventTime = view.findViewById(R.id.event_time);
        AppCompatImageView thumbnail = view.findViewById(R.id.thumbnail);
        AppCompatTextView locality = view.findViewById(R.id.locality);
        AppCompatTextView date = view.findViewById(R.id.date);
        AppCompatTextView day = view.findViewById(R.id.day);
        AppCompatImageView seeMore = view.findViewById(R.id.see_more);
        LinearLayoutCompat expandedLayout = view.findViewById(R.id.expanded_layout);
        AppCompatTextView description = view.findViewById(R.id.description);
        AppCompatTextView addressView = view.findViewById(R.id.address);
        LinearLayoutCompat callLayout = view.findViewById(R.id.first_contact);
        AppCompatTextView callNumber = view.findViewById(R.id.first_contact_text);
        LinearLayoutCompat emailLayout = view.findViewById(R.id.second_contact);
        AppCompatTextView emailText = view.findViewById(R.id.second_contact_text);
        AppCompatImageView emailIcon = view.findViewById(R.id.email_icon);
        AppCompatImageView seeLess = view.findViewById(R.id.see_less);
        FrameLayout actionLinkShare = view.findViewById(R.id.actionLinkShare);
        FrameLayout actionReactionClick = view.findViewById(R.id.actionReactionClick);
        FrameLayout actionCommentShare = view.findViewById(R.id.actionCommentShare);
        AppCompatImageView shareIcon = view.findViewById(R.id.share_icon);
        AppCompatImageView loveIcon = view.findViewById(R.id.love_icon);
        LinearLayoutCompat commentSection = view.findViewById(R.id.comment_section);
        // The comment section is always hidden in this card layout.
        commentSection.setVisibility(View.GONE);

        LinearLayoutCompat topHeaderLayout = view.findViewById(R.id.top_header_layout);

        bindHeader(story,topHeaderLayout);
        Utility.setStoryActionTexts((LinearLayoutCompat) view.findViewById(R.id.share_container),story);
        FrameLayout actionMediaShare = view.findViewById(R.id.actionMediaShare);
        AppCompatImageView downloadIcon = view.findViewById(R.id.ivDownload);
        FrameLayout bigImgCard = view.findViewById(R.id.big_img_card);
        FrameLayout smallImgCard = view.findViewById(R.id.small_img_card);
        AppCompatImageView bigImg = view.findViewById(R.id.big_img);
        AppCompatImageView smallImg = view.findViewById(R.id.small_img);
        View bottomLine = view.findViewById(R.id.bottom_border);
        LinearLayoutCompat reactionUiLayout = view.findViewById(R.id.new_reaction_ui);

        LinearLayoutCompat reactionBox = reactionUiLayout.findViewById(R.id.reactions_box);
        LinearLayoutCompat commentBox = reactionUiLayout.findViewById(R.id.comments_box);
        AppCompatTextView commentCount = reactionUiLayout.findViewById(R.id.comments_count);

        // Defaults are applied first and then overridden by the story's data, so every view starts
        // from a known state before the branches below.
        bottomLine.setVisibility(View.VISIBLE);
        reactionUiLayout.setVisibility(View.GONE);
        bigImgCard.setVisibility(View.GONE);
        smallImgCard.setVisibility(View.VISIBLE);
        loveIcon.setImageResource(R.drawable.love);
        if (story.getChannelInfo() != null) {

            bigImgCard.setVisibility(View.VISIBLE);
            smallImgCard.setVisibility(View.GONE);

            // Tag-model stories show the profile image, or "" when there is no profile; all others
            // show the channel image. An empty URL skips the load and clears bigImg below.
            String url = story.getTagInfo() != null && story.getTagInfo().isTagModel() ? story.getProfile() != null ? story.getProfile().getImage() : "" : story.getChannelInfo().getImage();
            if (!TextUtils.isEmpty(url)) {
                // Taken before the request starts, so the logged time covers the whole load,
                // including cache hits.
                long start = System.currentTimeMillis();
                Glide.with(this)
                        .load(url)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                long end = System.currentTimeMillis();
                                long timeTaken = end - start;
                                Utility.reportLoadEvent(PostDetailActivity.this,url, timeTaken,"success",null);
                                // Returning false lets Glide go on to set the drawable into
                                // bigImg; the listener only logs the load time.
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                long end = System.currentTimeMillis();
                                long timeTaken = end - start;
                                if (e != null)
                                    Utility.reportLoadEvent(PostDetailActivity.this,url, timeTaken,"failure",e);
                                else {
                                    Utility.reportLoadEvent(PostDetailActivity.this,url, timeTaken,"failure",null);
                                }
                                // Returning false leaves failure handling to Glide; the listener
                                // only records the time and the exception, which may be null.
                                return false;
                            }
                        })
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(bigImg);
            } else {
                // Clears any image left from an earlier bind when there is no URL.
                bigImg.setImageDrawable(null);
            }
            // The big image card is clickable only when the story has channel info.
            bigImgCard.setOnClickListener(view1-> onChannelNameClicked(view1));
        } else {
            bigImgCard.setVisibility(View.GONE);
            smallImgCard.setVisibility(View.VISIBLE);
        }

        AppCompatTextView status_view = view.findViewById(R.id.story_status);
        AppCompatTextView guideline = view.findViewById(R.id.guideline);
        status_view.setVisibility(View.GONE);
        guideline.setVisibility(View.GONE);

        // Only the exact status "deleted" gets the label and the optional guideline. The guideline
        // also needs both a type and a URL.
        if (!TextUtils.isEmpty(story.getStatus()) && "deleted".equals(story.getStatus())) {
            status_view.setVisibility(View.VISIBLE);
            status_view.setText("Deleted");
            status_view.setTextColor(Color.parseColor("#BD0537"));
            if (story.getCreationGuideline() != null && !TextUtils.isEmpty(story.getCreationGuideline().getType()) && !TextUtils.isEmpty(story.getCreationGuideline().getUrl())) {
                guideline.setVisibility(View.VISIBLE);
                guideline.setEnabled(true);
                guideline.setOnClickListener(view1-> onGuidelineClicked(guideline,view1));
                if (PreferenceManager.getGuidelineHintShownCount() < 2) {
                    // Shown until the stored count reaches 2. Posting defers the hint until after
                    // this binding pass, once the guideline view has been laid out.
                    guideline.post(()-> showCreationGuidelineHint(guideline));
                }
            }
        } else if (!TextUtils.isEmpty(story.getStatus()) && story.getStatus().equals("published") && !TextUtils.isEmpty(story.getStoryVerificationStatus())) {
            status_view.setVisibility(View.VISIBLE);
            // Upper-cases only the first character, e.g. "pending" becomes "Pending"; the
            // non-empty check above guarantees substring(0, 1) has a character to take.
            status_view.setText(story.getStoryVerificationStatus().substring(0, 1).toUpperCase() + story.getStoryVerificationStatus().substring(1));
            status_view.setTextColor(Color.parseColor("#CA510D"));
        }
        seeLess.setVisibility(View.GONE);
        seeMore.setVisibility(View.GONE);
        if (story.getProfile() != null) {
            long start = System.currentTimeMillis();
            requestManager
                    .load(story.getProfile().getImage())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                                                       boolean isFirstResource) {
                            long end = System.currentTimeMillis();
                            long timeTaken = end - start;
                            Utility.reportLoadEvent(PostDetailActivity.this,getStory(PostDetailActivity.this).getProfile().getImage(), timeTaken,"success",null);
                            return false;
                        }
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            long end = System.currentTimeMillis();
                            long timeTaken = end - start;
                            if (e != null)
                                Utility.reportLoadEvent(PostDetailActivity.this,getStory(PostDetailActivity.this).getProfile().getImage(), timeTaken,"failure",e);
                            else {
                                Utility.reportLoadEvent(PostDetailActivity.this,getStory(PostDetailActivity.this).getProfile().getImage(), timeTaken,"failure",null);
                            }
                            return false;
                        }
                    })
                    .placeholder(R.drawable.no_profile)
                    .error(R.drawable.no_profile)
                    .apply(RequestOptions.centerCropTransform())
                    .into(smallImg);
        } else {
            smallImg.setImageDrawable(null);
        }
        // Locality shows empty text when the story has none.
        locality.setText(story.getLocality() != null ? Utility.formatLocalityName(story.getLocality().getThana()) : "");
        description.setText(story.getDescription());
        locality.setOnClickListener(view1-> onPolishedInfoPressed(view1));
        // Share and download icons switch to their selected drawables only when the matching
        // activity flag is set. A missing activity or missing entry falls back to the defaults.
        if (story.getActivity() != null) {
            Activity activity = story.getActivity();
            if (activity.getShare() != null) {
                if (activity.getShare().isFlag()) {
                    shareIcon.setImageResource(R.drawable.share_selected);
                } else {
                    shareIcon.setImageResource(R.drawable.share_feed);
                }
            } else {
                shareIcon.setImageResource(R.drawable.share_feed);
            }

            if (activity.getDownload() != null) {
                if (activity.getDownload().isFlag()) {
                    downloadIcon.setImageResource(R.drawable.ic_download_selected);
                } else {
                    downloadIcon.setImageResource(R.drawable.whatsapp);
                }
            } else {
                downloadIcon.setImageResource(R.drawable.whatsapp);
            }

        } else {
            shareIcon.setImageResource(R.drawable.share_feed);
            downloadIcon.setImageResource(R.drawable.whatsapp);
        }
        Utility.bindStoryFooter(reactionUiLayout, loveIcon, story, false, false);

        // Without polished info attributes, every event field is blanked and both contact rows are
        // hidden, so no earlier values remain.
        if (story.getPolishedInfoAttributes() != null) {

            Heading eventNameVal = story.getPolishedInfoAttributes().getHeading();
            Heading eventTimeVal = story.getPolishedInfoAttributes().getSubHeading();
            Contact contactVal = story.getPolishedInfoAttributes().getContact();
            String address = story.getPolishedInfoAttributes().getAddress();

            date.setText(story.getPolishedInfoAttributes().getDate());
            day.setText(story.getPolishedInfoAttributes().getDay());
            if (eventNameVal != null)
                eventName.setText(eventNameVal.getDisplay());
            else eventName.setText("");
            if (eventTimeVal != null)
                eventTime.setText(eventTimeVal.getDisplay());
            else eventTime.setText("");
            addressView.setText(address);
            if (contactVal != null) {
                if (!TextUtils.isEmpty(contactVal.getPrimary())) {
                    callLayout.setVisibility(View.VISIBLE);
                    callNumber.setText(contactVal.getPrimary());
                    callLayout.setOnClickListener(view1-> onInfoContactPrimaryClicked(contactVal,view1));
                } else {
                    // INVISIBLE rather than GONE keeps the contact row's space, so the layout does
                    // not shift when a contact is missing.
                    callLayout.setVisibility(View.INVISIBLE);
                }

                if (!TextUtils.isEmpty(contactVal.getSecondary())) {
                    emailLayout.setVisibility(View.VISIBLE);
                    emailText.setText(contactVal.getSecondary());
                    // The secondary contact is either an e-mail address or a phone number
                    if (contactVal.getSecondary().contains("@")) {
                        // An "@" anywhere in the secondary contact decides between the email
                        // action and the phone action.
                        emailIcon.setImageResource(R.drawable.icon_email_info);
                        emailLayout.setOnClickListener(view1-> onContactSecondaryClicked(contactVal,view1));
                    } else {
                        emailIcon.setImageResource(R.drawable.icon_call_info);
                        emailLayout.setOnClickListener(view1-> onContactSecondaryTapped(contactVal,view1));
                    }
                } else {
                    emailLayout.setVisibility(View.INVISIBLE);
                }
            } else {
                callLayout.setVisibility(View.INVISIBLE);
                emailLayout.setVisibility(View.INVISIBLE);
            }


        } else {
            date.setText("");
            day.setText("");
            eventName.setText("");
            eventTime.setText("");
            addressView.setText("");
            callLayout.setVisibility(View.INVISIBLE);
            emailLayout.setVisibility(View.INVISIBLE);
        }
        menuIcon.setOnClickListener(this);
        smallImgCard.setOnClickListener(view1->onProfileTapped(view1));
        actionReactionClick.setOnClickListener(view1-> onReactClick(actionReactionClick,actionCommentShare,reactionUiLayout,loveIcon,view1));
        actionReactionClick.setOnLongClickListener(view1-> onReactLongClick(actionReactionClick,actionCommentShare,reactionUiLayout,loveIcon,view1));
        reactionBox.setOnClickListener(view1-> onReactionListClicked2(view1));
        actionCommentShare.setOnClickListener(view1-> onActionBarTapped(view1));
        commentBox.setOnClickListener(view1-> onCountClicked(commentCount,view1));
       // The "whatsappShare" feature flag chooses which handler the media share button uses.
       // "mediaShare" below does the same for the link share button.
       if(Utility.hasTouchPointAction("whatsappShare")){
           actionMediaShare.setOnClickListener(view1-> onWhatsappShareClicked(view1));
       }else{
            actionMediaShare.setOnClickListener(view1->  onFrameLayoutClicked(actionMediaShare,view1));
       }
        if(Utility.hasTouchPointAction("mediaShare")){
            actionLinkShare.setOnClickListener(view1-> onMediaShareClicked(view1));
        }else{
            actionLinkShare.setOnClickListener(view1-> onShareFrameClicked(actionLinkShare,view1));
        }

        // A null status is treated like "deleted": every interactive area is disabled, so the
        // listeners set above stay attached but do not fire.
        if(story.getStatus()==null || story.getStatus().equals("deleted")){
            actionLinkShare.setEnabled(false);
            actionMediaShare.setEnabled(false);
            actionCommentShare.setEnabled(false);
            actionReactionClick.setEnabled(false);
            smallImgCard.setEnabled(false);
            callLayout.setEnabled(false);
            emailLayout.setEnabled(false);
            locality.setEnabled(false);
            bigImgCard.setEnabled(false);
            commentBox.setEnabled(false);
            reactionBox.setEnabled(false);
        }
    }

    @Override
    public void onActionResult(String tag, Object resultData) {
        if(tag.contains("append_story_below")){
            // The tag is expected as "append_story_below#<id>"; a matching tag without a '#' makes
            // index 1 out of range and throws, and a null tag throws on contains.
            String storyID = tag.split("#")[1];
            Story story = new Story();
            story.setId(storyID);
        }
    }

    /**
     * Chooses the story image and which card shows it. getTagInfo() is called without a null
     * check, so the story must carry tag info. storyImage stays null when the chosen source has no
     * image.
     */
    public final void showStoryImage(Story storyModel) {
        String storyImage = null;
        if (storyModel.getTagInfo().isTagModel()) {
            if (storyModel.getProfile() != null)
                storyImage = storyModel.getProfile().getImage();
        } else {
            if (storyModel.getChannelInfo() != null && storyModel.getChannelInfo().getImage() != null)
                storyImage = storyModel.getChannelInfo().getImage();
        }
        // With no channel info, or with a visible channel, the big image card shows the image in
        // shareIcon2. Only a channel that is not visible switches to the quiz card with
        // alternateImage.
        if (storyModel.getChannelInfo() == null) {
            bigImageCard.setVisibility(View.VISIBLE);
            quizCard.setVisibility(View.GONE);
            CustomBindingsKt.loadImage(shareIcon2, storyImage);
        } else {
            if (storyModel.getChannelInfo().isVisible()) {
                bigImageCard.setVisibility(View.VISIBLE);
                quizCard.setVisibility(View.GONE);
                CustomBindingsKt.loadImage(shareIcon2, storyImage);
            } else {
                bigImageCard.setVisibility(View.GONE);
                quizCard.setVisibility(View.VISIBLE);
                CustomBindingsKt.loadImage(alternateImage, storyImage);
            }
        }
    }
    public boolean isFetching;

    /**
     * Binds the channel/job interactive card (reactions, sharing, polished-info display) around the story.
     *
     * @param view the inflated post item view to populate
     */
    public final void bindJobCard(View view) {
        // The channel or profile binding runs before any view of this card is looked up or filled.
        bindChannelOrProfile();
        CardView baseCard = view.findViewById(R.id.base_card);
        AppCompatImageView menuIcon = view.findViewById(R.id.menu_icon);
        AppCompatTextView jobCategory = view.findViewById(R.id.job_category);
        AppCompatImageView thumbnail = view.findViewById(R.id.thumbnail);
        AppCompatTextView organization = view.findViewById(R.id.organization);
        AppCompatTextView minSalary = view.findViewById(R.id.min_salary);
        AppCompatTextView frequency = view.findViewById(R.id.frequency);
        AppCompatTextView locality = view.findViewById(R.id.locality);
        AppCompatImageView seeMore = view.findViewById(R.id.see_more);
        LinearLayoutCompat expandedLayout = view.findViewById(R.id.expanded_layout);
        AppCompatTextView description = view.findViewById(R.id.description);
        AppCompatTextView address = view.findViewById(R.id.address);
        FrameLayout actionLinkShare = view.findViewById(R.id.actionLinkShare);
        FrameLayout actionReactionClick = view.findViewById(R.id.actionReactionClick);
        FrameLayout actionCommentShare = view.findViewById(R.id.actionCommentShare);
        AppCompatImageView shareIcon = view.findViewById(R.id.shareIcon);
        AppCompatImageView reactionIcon = view.findViewById(R.id.reactionIcon);
        LinearLayoutCompat commentSection = view.findViewById(R.id.comment_section);
        // The comment section is always hidden on this card. Comments are reached through
        // comments_box instead.
        commentSection.setVisibility(View.GONE);

        LinearLayoutCompat topHeaderLayout = view.findViewById(R.id.top_header_layout);
        bindHeader(story, topHeaderLayout);

        // The share container is kept in the activity field, so code outside this method reaches
        // the one bound here.
        shareContainer = view.findViewById(R.id.share_container);
        Utility.setStoryActionTexts(shareContainer, story);

        RelativeLayout jobStatusLayout = view.findViewById(R.id.job_status_layout);
        LinearLayoutCompat statusLayout = view.findViewById(R.id.status_layout);
        CardView dotCard = view.findViewById(R.id.dot_card);
        AppCompatTextView statusText = view.findViewById(R.id.status);
        LinearLayoutCompat contactButton = view.findViewById(R.id.contact_button);
        AppCompatImageView contactIcon = view.findViewById(R.id.contact_icon);
        AppCompatTextView callText = view.findViewById(R.id.call_text);
        FrameLayout removeJobButton = view.findViewById(R.id.remove_job_frame);
        AppCompatTextView removeJobText = view.findViewById(R.id.labelRemoveJob);
        // The job status row starts hidden. It is made visible further down only for the user's
        // own story with a non-empty job status.
        jobStatusLayout.setVisibility(View.GONE);


        FrameLayout actionMediaShare = view.findViewById(R.id.actionMediaShare);
        AppCompatImageView ivDownload = view.findViewById(R.id.ivDownload);

        FrameLayout big_img_card = view.findViewById(R.id.big_img_card);
        FrameLayout small_img_card = view.findViewById(R.id.small_img_card);
        AppCompatImageView big_img = view.findViewById(R.id.big_img);
        AppCompatImageView small_img = view.findViewById(R.id.small_img);
        View bottomBorder = view.findViewById(R.id.bottom_border);

        LinearLayoutCompat new_reaction_ui = view.findViewById(R.id.new_reaction_ui);
        LinearLayoutCompat reactions_box = new_reaction_ui.findViewById(R.id.reactions_box);
        LinearLayoutCompat comments_box = new_reaction_ui.findViewById(R.id.comments_box);
        AppCompatTextView comments_count = new_reaction_ui.findViewById(R.id.comments_count);

        // These are the defaults before the branches below: the small profile image is shown, the
        // big card is hidden, and the reaction icon is "love". Channel stories swap the two cards.
        bottomBorder.setVisibility(View.VISIBLE);

        new_reaction_ui.setVisibility(View.GONE);

        big_img_card.setVisibility(View.GONE);
        small_img_card.setVisibility(View.VISIBLE);
        reactionIcon.setImageResource(R.drawable.love);

        if (story.getChannelInfo() != null) {
            big_img_card.setVisibility(View.VISIBLE);
            small_img_card.setVisibility(View.GONE);
            String imgUrl;
            // Tag-model stories show the author's profile image in the big card instead of the
            // channel image. If the story has no profile, the URL is empty and the image is
            // cleared rather than loaded.
            if (story.getTagInfo() != null && story.getTagInfo().isTagModel()) {
                if (story.getProfile() != null) {
                    imgUrl = story.getProfile().getImage();
                } else {
                    imgUrl = "";
                }
            } else {
                imgUrl = story.getChannelInfo().getImage();
            }

            // An empty URL clears the big image instead of starting a load.
            if (!TextUtils.isEmpty(imgUrl)) {
                // The start time is taken before the request is built, so the duration covers
                // queueing and loading. For example, a start of 1000 ms and a callback at 1350 ms
                // reports 350 ms.
                final long startTime = System.currentTimeMillis();

                final String loadedImageUrl = imgUrl;
                Glide.with(PostDetailActivity.this)
                        .load(imgUrl)
                        .addListener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e,
                                             Object model,
                                             com.bumptech.glide.request.target.Target<Drawable> target,
                                             boolean isFirstResource) {
                                // final duration
                                long endTime = System.currentTimeMillis();
                                long durationMs = endTime - startTime;

                                // report failure
                                if(e!=null){
                                    // Both branches report "failure". They differ only in whether
                                    // an exception is passed along.
                                    Utility.reportLoadEvent(PostDetailActivity.this, loadedImageUrl, durationMs, "failure", e);
                                } else {
                                    Utility.reportLoadEvent(PostDetailActivity.this, loadedImageUrl, durationMs, "failure", null);
                                }
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource,
                                             Object model,
                                             com.bumptech.glide.request.target.Target<Drawable> target,
                                             com.bumptech.glide.load.DataSource dataSource,
                                             boolean isFirstResource) {
                                // final duration
                                long endTime = System.currentTimeMillis();
                                long durationMs = endTime - startTime;

                                // report success
                                Utility.reportLoadEvent(PostDetailActivity.this, loadedImageUrl, durationMs, "success", null);
                                return false;
                            }
                        })
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(big_img);
            } else {
                // Clearing the drawable keeps the view from showing an image it held before.
                big_img.setImageDrawable(null);
            }

            // The big card opens the channel story. The small card, set further down, opens the
            // author's profile.
            big_img_card.setOnClickListener(PostDetailActivity.this::onChannelStoryPressed);
        } else {
            big_img_card.setVisibility(View.GONE);
            small_img_card.setVisibility(View.VISIBLE);
        }
        AppCompatTextView storyStatus = view.findViewById(R.id.story_status);
        AppCompatTextView ivHelp = view.findViewById(R.id.guideline);

        // The status label and help link start hidden. They are shown only for deleted stories, or
        // for published stories that have a verification status.
        storyStatus.setVisibility(View.GONE);
        ivHelp.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(story.getStatus()) && "deleted".equals(story.getStatus())) {
            storyStatus.setVisibility(View.VISIBLE);
            storyStatus.setText("Deleted");
            storyStatus.setTextColor(Color.parseColor("#BD0537"));
            // The help link needs a guideline with both a type and a URL. A guideline missing
            // either one leaves the link hidden.
            if (story.getCreationGuideline() != null && !TextUtils.isEmpty(story.getCreationGuideline().getType()) && !TextUtils.isEmpty(story.getCreationGuideline().getUrl())) {
                ivHelp.setVisibility(View.VISIBLE);
                ivHelp.setEnabled(true);
                ivHelp.setOnClickListener(v -> {
                    onStoryViewLongPressed(ivHelp, v);
                });
                // The guideline tip is shown only while the stored tooltip count is below 2.
                // Posting it to the view defers the tip until the view's message queue runs, after
                // the current layout work.
                if (PreferenceManager.getCreationGuidelineTooltipCount() < 2) {
                    ivHelp.post(() -> {
                        showCreationGuidelineTip(ivHelp);
                    });
                }
            }
        } else if (!TextUtils.isEmpty(story.getStatus()) && story.getStatus().equals("published") && !TextUtils.isEmpty(story.getStoryVerificationStatus())) {
            storyStatus.setVisibility(View.VISIBLE);
            // This capitalises only the first letter, so "pending" becomes "Pending". The
            // non-empty check above guarantees substring(0, 1) has a character to take.
            storyStatus.setText(story.getStoryVerificationStatus().substring(0, 1).toUpperCase() + story.getStoryVerificationStatus().substring(1));
            storyStatus.setTextColor(Color.parseColor("#CA510D"));
        }

        // INVISIBLE keeps the space of the see-more icon, so the layout does not shift.
        seeMore.setVisibility(View.INVISIBLE);
        if (story.getProfile() != null) {
            final long startTime = System.currentTimeMillis();
            requestManager
                    .load(story.getProfile().getImage()).addListener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e,
                                         Object model,
                                         com.bumptech.glide.request.target.Target<Drawable> target,
                                         boolean isFirstResource) {
                            // final duration
                            long endTime = System.currentTimeMillis();
                            long durationMs = endTime - startTime;

                            // report failure
                            if (e != null) {
                                // These callbacks read the image URL from the activity's story at
                                // the moment they run, not the URL the load started with. If the
                                // story is replaced while the load is in flight, the reported URL
                                // is the new story's.
                                Utility.reportLoadEvent(PostDetailActivity.this, PostDetailActivity.getStory(PostDetailActivity.this).getProfile().getImage(), durationMs, "failure", e);
                            } else {
                                Utility.reportLoadEvent(PostDetailActivity.this, PostDetailActivity.getStory(PostDetailActivity.this).getProfile().getImage(), durationMs, "failure", null);
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource,
                                         Object model,
                                         com.bumptech.glide.request.target.Target<Drawable> target,
                                         com.bumptech.glide.load.DataSource dataSource,
                                         boolean isFirstResource) {
                            // final duration
                            long endTime = System.currentTimeMillis();
                            long durationMs = endTime - startTime;

                            // report success
                            Utility.reportLoadEvent(PostDetailActivity.this, PostDetailActivity.getStory(PostDetailActivity.this).getProfile().getImage(), durationMs, "success", null);

                            return false;
                        }
                    })
                    .placeholder(R.drawable.no_profile)
                    .error(R.drawable.no_profile)
                    .apply(com.bumptech.glide.request.RequestOptions.circleCropTransform())
                    .into(small_img);
        } else {
            // A story without a profile gets no small image at all, rather than the no_profile
            // drawable the load would otherwise use.
            small_img.setImageDrawable(null);
        }


        // A missing locality shows as empty text. Tapping it opens the polished-info link.
        locality.setText(story.getLocality() != null ? Utility.trimOrEmpty(story.getLocality().getThana()) : "");

        //set text string in contact button.
        callText.setText(Utility.getLocalizedString(this, "str_job_contact", R.string.str_job_contact));
        removeJobText.setText(Utility.getLocalizedString(this, "str_remove_job_button", R.string.str_remove_job_button));
        locality.setOnClickListener(this::openPolishedInfoLink);

        Media mainImageMedia = null;
        if (story.getContents() != null && story.getContents().size() > 0) {

            for (Content content : story.getContents()) {

                if (content != null && content.getMediaList() != null && content.getMediaList().size() > 0) {

                    for (Media media : content.getMediaList()) {
                        // The first media with item type "generic", across all contents in order,
                        // becomes the thumbnail. Later matches are ignored because mainImageMedia
                        // is already set. Null contents and empty media lists are skipped.
                        if (media.getItemType() != null && media.getItemType().equals("generic") && mainImageMedia == null) {
                            mainImageMedia = media;
                        }
                    }
                }
            }

            if (mainImageMedia != null) {
                loadImage(mainImageMedia, thumbnail);
            } else {
                // A thumbnail is cleared whenever no generic media is found, including when the
                // story has no contents.
                thumbnail.setImageDrawable(null);
            }

        } else {
            thumbnail.setImageDrawable(null);
        }

        description.setText(story.getDescription());

        if (story.getActivity() != null) {

            Activity activity = story.getActivity();
            //Set Share Icon Button
            if (activity.getShare() != null) {
                // The share icon shows as selected only when the share flag is set. A missing
                // activity or share entry falls back to the plain icon.
                if (activity.getShare().isFlag()) {
                    shareIcon.setImageResource(R.drawable.share_selected);
                } else {
                    shareIcon.setImageResource(R.drawable.share_feed);
                }
            } else {
                shareIcon.setImageResource(R.drawable.share_feed);
            }
            // The download icon shows as selected only when the download flag is set. Otherwise
            // the whatsapp drawable is shown.
            if (activity.getDownload() != null) {
                if (activity.getDownload().isFlag()) {
                    ivDownload.setImageResource(R.drawable.ic_download_selected);
                } else {
                    ivDownload.setImageResource(R.drawable.whatsapp);
                }
            } else {
                ivDownload.setImageResource(R.drawable.whatsapp);
            }
        } else {
            shareIcon.setImageResource(R.drawable.share_feed);
            ivDownload.setImageResource(R.drawable.whatsapp);
        }

        Utility.bindStoryFooter(new_reaction_ui, reactionIcon, story, false, false);

        if (story.getPolishedInfoAttributes() != null) {

            final Heading heading = story.getPolishedInfoAttributes().getHeading();
            final Heading heading2 = story.getPolishedInfoAttributes().getSubHeading();
            final Contact contact = story.getPolishedInfoAttributes().getContact();
            String location = story.getPolishedInfoAttributes().getAddress();
            Salary salary = story.getPolishedInfoAttributes().getSalary();
            String jobStatus = story.getPolishedInfoAttributes().getJobStatus();

            // The status row appears only on the user's own story and only when a status is
            // present. "active" gets green text and the remove button; any other value is shown as
            // closed and hides the button.
            if (!TextUtils.isEmpty(jobStatus)) {
                if (isOwnStory(story)) {
                    jobStatusLayout.setVisibility(View.VISIBLE);
                    if (TextUtils.equals("active", jobStatus)) {
                        statusText.setText(Utility.getLocalizedString(this, "str_job_status_active", R.string.str_job_status_active));
                        statusText.setTextColor(Color.parseColor("#2CB53B"));
                        dotCard.setCardBackgroundColor(Color.parseColor("#2CB53B"));
                        removeJobButton.setVisibility(View.VISIBLE);
                        try {
                            // The remove-job dialog opens during binding, and only when the
                            // story's progress equals exactly 69 and the job is active on the
                            // user's own story. Any exception from tracking or the dialog is
                            // caught and printed, so the rest of the card still binds.
                            if (story.getProgress() == 69) {
                                trackClassifiedClick(story);
                                showRemoveJobDialog(story, jobStatusLayout, contactButton);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        statusText.setText(Utility.getLocalizedString(this, "str_job_status_closed", R.string.str_job_status_closed));
                        statusText.setTextColor(Color.parseColor("#BD0537"));
                        dotCard.setCardBackgroundColor(Color.parseColor("#BD0537"));
                        removeJobButton.setVisibility(View.GONE);
                    }
                } else {
                    jobStatusLayout.setVisibility(View.GONE);
                }
            } else {
                jobStatusLayout.setVisibility(View.GONE);
            }

            if (heading != null) {
                jobCategory.setText(heading.getDisplay());
                jobCategory.setOnClickListener(v -> onHeadingDeepLinkClick(heading, v));
            } else {
                jobCategory.setText("");
            }

            if (heading2 != null) {
                organization.setText(heading2.getDisplay());
                organization.setOnClickListener(v -> onHeadingDeepLinkClick(heading2, v));
            } else {
                organization.setText("");
            }
            address.setText(location);

            // The contact button turns green and opens the contact only when a primary or
            // secondary number exists and the job is active. Otherwise it is grey, and the handler
            // depends on whether contact details exist at all.
            if (contact != null && (!TextUtils.isEmpty(contact.getPrimary()) || !TextUtils.isEmpty(contact.getSecondary()))) {
                if (!TextUtils.isEmpty(jobStatus) && TextUtils.equals("active", jobStatus)) {
                    contactIcon.setImageResource(R.drawable.call_icon_green);
                    callText.setTextColor(Color.parseColor("#0C941B"));
                    contactButton.setBackgroundResource(R.drawable.contact_green_bg);
                    contactButton.setOnClickListener(v -> onContactClick(contact, v));
                } else {
                    contactIcon.setImageResource(R.drawable.ic_call_icon_grey);
                    callText.setTextColor(Color.parseColor("#777777"));
                    contactButton.setBackgroundResource(R.drawable.contact_grey_bg);
                    contactButton.setOnClickListener(this::onJobFilledClick);
                }
            } else {
                contactIcon.setImageResource(R.drawable.ic_call_icon_grey);
                callText.setTextColor(Color.parseColor("#777777"));
                contactButton.setBackgroundResource(R.drawable.contact_grey_bg);
                contactButton.setOnClickListener(this::onNoContactInfoClick);
            }

            if (salary != null) {

                if (!TextUtils.isEmpty(salary.getFrequency())) {
                    frequency.setText(Utility.translateLanguageString(this,salary.getFrequency()));
                } else {
                    frequency.setText("");
                }

                // With a maximum, the salary reads as a range: a min of "10000" and a max of
                // "15000" give "10000 - 15000". Without a maximum, only the minimum is shown.
                if (!TextUtils.isEmpty(salary.getMax())) {
                    minSalary.setText(salary.getMin() + " - " + salary.getMax());
                } else {
                    minSalary.setText(salary.getMin());
                }

            } else {
                minSalary.setText("");
                frequency.setText("");
            }

        } else {
            jobStatusLayout.setVisibility(View.GONE);
            jobCategory.setText("");
            frequency.setText("");
            organization.setText("");
            address.setText("");
            minSalary.setText("");
            contactIcon.setImageResource(R.drawable.ic_call_icon_grey);
            callText.setTextColor(Color.parseColor("#777777"));
            contactButton.setBackgroundResource(R.drawable.contact_grey_bg);
            contactButton.setOnClickListener(this::onNoContactInfoClick);
        }
        // The remove handler is attached for every story. Whether it can be used depends on
        // removeJobButton's visibility set above and the deleted-status check below.
        removeJobButton.setOnClickListener((View.OnClickListener) v -> {
            onStoryOptionsClick(jobStatusLayout, contactButton, v);
        });
        menuIcon.setOnClickListener(this);
        small_img_card.setOnClickListener(PostDetailActivity.this::onProfileTapped);
        actionReactionClick.setOnClickListener(v -> bindMediaReaction(actionReactionClick, actionCommentShare, new_reaction_ui, reactionIcon, v));
        actionReactionClick.setOnLongClickListener(v -> onReactionLongPressed(actionReactionClick, actionCommentShare, new_reaction_ui, reactionIcon, v));
        reactions_box.setOnClickListener(PostDetailActivity.this::onReactionListClicked);
        actionCommentShare.setOnClickListener(PostDetailActivity.this::onActionBarTapped);
        comments_box.setOnClickListener(v -> onPageCountTapped(comments_count, v));

        // The "whatsappShare" touch-point action decides which handler the media-share frame gets.
        if (Utility.hasTouchPointAction("whatsappShare")) {
            actionMediaShare.setOnClickListener(PostDetailActivity.this::onWhatsappShareButtonClicked);
        } else {
            actionMediaShare.setOnClickListener(v -> onFrameLayoutClicked(actionMediaShare, v));
        }

        // The "mediaShare" touch-point action decides which handler the link-share frame gets.
        if (Utility.hasTouchPointAction("mediaShare")) {
            actionLinkShare.setOnClickListener(PostDetailActivity.this::onMediaShareTapped);
        } else {
            actionLinkShare.setOnClickListener(v -> onShareFrameClicked(actionLinkShare, v));
        }

        // A null or "deleted" status disables every interactive view. The views stay visible and
        // keep their listeners, but disabled views receive no clicks. Nothing here enables them
        // again.
        if (story.getStatus() == null || story.getStatus().equals("deleted")) {
            actionLinkShare.setEnabled(false);
            actionMediaShare.setEnabled(false);
            actionCommentShare.setEnabled(false);
            actionReactionClick.setEnabled(false);
            small_img_card.setEnabled(false);
            jobCategory.setEnabled(false);
            organization.setEnabled(false);
            locality.setEnabled(false);
            removeJobButton.setEnabled(false);
            contactButton.setEnabled(false);
            big_img_card.setEnabled(false);
            comments_box.setEnabled(false);
            reactions_box.setEnabled(false);
        }
    }
    public boolean isActive;
    public String primaryValue;
    public String secondaryValue;
    public boolean isReady;

    public dagger.Lazy<ClevertapRepository> clevertapRepositoryProvider5;

    /**
     * Fills headerLayout for one story, choosing the sequential or non-sequential views and
     * binding name, tick, reward chips, channel, locality and time.
     */
    public void bindHeader(Story story, LinearLayoutCompat headerLayout) {
        // Any exception here is only printed, so the header can be left half bound, with the views
        // not yet reached unchanged.
        try {
            // A sequential header needs non-null tag info with isSequentialHeader set; every other
            // story, including one with null tag info, takes the non-sequence branch. Each branch
            // hides the other's containers, so the same header layout can be bound for either
            // kind.
            if (story.getTagInfo() != null && story.getTagInfo().isSequentialHeader()) {
                headerLayout.findViewById(R.id.non_sequence_top_linear).setVisibility(View.GONE);
                headerLayout.findViewById(R.id.non_sequence_flex).setVisibility(View.GONE);
                FlexboxLayout flexBoxLayout = headerLayout.findViewById(R.id.flex_box);
                flexBoxLayout.setVisibility(View.VISIBLE);
                Utility.addHeaderViews(headerLayout,story);
                LinearLayoutCompat cBadgeLayout = flexBoxLayout.findViewById(R.id.cBadgeLayout);
                AppCompatImageView cBadgeIcon = flexBoxLayout.findViewById(R.id.cBadgeIcon);
                AppCompatTextView cBadgeLabel = flexBoxLayout.findViewById(R.id.cBadgeLabel);

                LinearLayoutCompat cRoleLayout = flexBoxLayout.findViewById(R.id.cRoleLayout);
                AppCompatTextView cRoleLabel = flexBoxLayout.findViewById(R.id.cRoleLabel);

                AppCompatTextView inText = flexBoxLayout.findViewById(R.id.inText);
                AppCompatImageView profileTick = flexBoxLayout.findViewById(R.id.profileTick);
                AppCompatTextView postedText = flexBoxLayout.findViewById(R.id.postedText);

                AppCompatTextView cName;
                AppCompatTextView profileName;

                // With a tag model the two views trade roles. The profile name goes into the
                // R.id.cName view and the channel name into R.id.profileName. The click listeners
                // below follow the variables, not the ids.
                if(story.getTagInfo() != null && story.getTagInfo().isTagModel()){
                    cName = flexBoxLayout.findViewById(R.id.profileName);
                    profileName = flexBoxLayout.findViewById(R.id.cName);
                }else{
                    cName = flexBoxLayout.findViewById(R.id.cName);
                    profileName = flexBoxLayout.findViewById(R.id.profileName);
                }


                Profile profile = story.getProfile();
                String name = Utility.getProfileDisplayName(profile);
                profileName.setText(name);
                profileName.setVisibility(View.VISIBLE);
                // The tick needs all four: a profile, verified, a badge, and showVerified on the
                // story. The name above is set from getProfileDisplayName even when the profile is
                // null.
                if (profile != null && profile.isVerified() && profile.getBadge() != null && story.isShowVerified() != null && story.isShowVerified()) {
                    profileTick.setVisibility(View.VISIBLE);
                    Commons.INSTANCE.loadBlueTick(profileTick,
                            profile.getVerificationImageUrl());
                } else {
                    profileTick.setVisibility(View.GONE);
                }

                List<CreatorReward> rewards = story.getCreatorRewards();
                // With no rewards both chips are hidden. With exactly one, it goes in the badge
                // when it has a deeplink and in the role chip otherwise. With two or more, the
                // first is the badge and the second the role.
                if (rewards != null && rewards.size() > 0) {
                    if (rewards.size() == 1) {
                        CreatorReward reward = rewards.get(0);
                        if (!TextUtils.isEmpty(reward.getDeeplink())) {
                            cBadgeLayout.setVisibility(View.VISIBLE);
                            cRoleLayout.setVisibility(View.GONE);

                            if (!TextUtils.isEmpty(reward.getIcon())) {
                                cBadgeIcon.setVisibility(View.VISIBLE);
                                Glide.with(cBadgeIcon).load(reward.getIcon())
                                        .priority(Priority.HIGH)
                                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                                        .into(cBadgeIcon);
                            } else {
                                cBadgeIcon.setVisibility(View.GONE);
                            }

                            cBadgeLabel.setText(reward.getLabel());
                            // Colours arrive as strings, and Color.parseColor throws on null or an
                            // unparseable value. Then text, 0.5dp stroke and fill all fall back to
                            // grey on white, even if the outline colour alone was valid. The
                            // background must be a GradientDrawable, or the fallback cast throws
                            // as well and the outer catch ends the whole bind.
                            try {
                                cBadgeLabel.setTextColor(Color.parseColor(reward.getOutlineColor()));
                                ((GradientDrawable) cBadgeLayout.getBackground()).setStroke(Commons.INSTANCE.dpToPx(0.5F),
                                        Color.parseColor(reward.getOutlineColor()));
                                ((GradientDrawable) cBadgeLayout.getBackground()).setColor(Color.parseColor(reward.getBackgroundColor()));
                            } catch (Exception e) {
                                e.printStackTrace();
                                cBadgeLabel.setTextColor(Color.parseColor("#777777"));
                                ((GradientDrawable) cBadgeLayout.getBackground()).setStroke(Commons.INSTANCE.dpToPx(0.5F),
                                        Color.parseColor("#777777"));
                                ((GradientDrawable) cBadgeLayout.getBackground()).setColor(Color.parseColor("#FFFFFF"));
                            }

                            // The badge handler depends on the case: onContributorBadgeClicked for
                            // a single reward, onContributorBadgeTapped for two or more.
                            cBadgeLayout.setOnClickListener(v -> onContributorBadgeClicked(story, reward, v));
                        } else {
                            // Without a deeplink the single reward is shown in the role chip, and
                            // no click listener is set on it here.
                            cBadgeLayout.setVisibility(View.GONE);
                            cRoleLayout.setVisibility(View.VISIBLE);
                            cRoleLabel.setText(reward.getLabel());
                            try {
                                cRoleLabel.setTextColor(Color.parseColor(reward.getOutlineColor()));
                                ((GradientDrawable) cRoleLayout.getBackground()).setStroke(Commons.INSTANCE.dpToPx(0.5F),
                                        Color.parseColor(reward.getOutlineColor()));
                                ((GradientDrawable) cRoleLayout.getBackground()).setColor(Color.parseColor(reward.getBackgroundColor()));
                            } catch (Exception e) {
                                e.printStackTrace();
                                cRoleLabel.setTextColor(Color.parseColor("#777777"));
                                ((GradientDrawable) cRoleLayout.getBackground()).setStroke(Commons.INSTANCE.dpToPx(0.5F),
                                        Color.parseColor("#777777"));
                                ((GradientDrawable) cRoleLayout.getBackground()).setColor(Color.parseColor("#FFFFFF"));
                            }
                        }
                    } else {
                        // Only the first two rewards are read; anything past index 1 is ignored.
                        CreatorReward reward = rewards.get(0);
                        CreatorReward reward1 = rewards.get(1);
                        // Badge.
                        cBadgeLayout.setVisibility(View.VISIBLE);
                        cRoleLayout.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(reward.getIcon())) {
                            cBadgeIcon.setVisibility(View.VISIBLE);
                            Glide.with(cBadgeIcon).load(reward.getIcon())
                                    .priority(Priority.HIGH)
                                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                                    .into(cBadgeIcon);
                        } else {
                            cBadgeIcon.setVisibility(View.GONE);
                        }

                        cBadgeLabel.setText(reward.getLabel());
                        try {
                            cBadgeLabel.setTextColor(Color.parseColor(reward.getOutlineColor()));
                            ((GradientDrawable) cBadgeLayout.getBackground()).setStroke(Commons.INSTANCE.dpToPx(0.5F),
                                    Color.parseColor(reward.getOutlineColor()));
                            ((GradientDrawable) cBadgeLayout.getBackground()).setColor(Color.parseColor(reward.getBackgroundColor()));
                        } catch (Exception e) {
                            e.printStackTrace();
                            cBadgeLabel.setTextColor(Color.parseColor("#777777"));
                            ((GradientDrawable) cBadgeLayout.getBackground()).setStroke(Commons.INSTANCE.dpToPx(0.5F),
                                    Color.parseColor("#777777"));
                            ((GradientDrawable) cBadgeLayout.getBackground()).setColor(Color.parseColor("#FFFFFF"));
                        }

                        // In the two-reward case the badge is clickable even when the first reward
                        // has no deeplink.
                        cBadgeLayout.setOnClickListener(v -> onContributorBadgeTapped(story, reward, v));

                        // Role.
                        cRoleLabel.setText(reward1.getLabel());
                        try {
                            cRoleLabel.setTextColor(Color.parseColor(reward1.getOutlineColor()));
                            ((GradientDrawable) cRoleLayout.getBackground()).setStroke(Commons.INSTANCE.dpToPx(0.5F),
                                    Color.parseColor(reward1.getOutlineColor()));
                            ((GradientDrawable) cRoleLayout.getBackground()).setColor(Color.parseColor(reward1.getBackgroundColor()));
                        } catch (Exception e) {
                            e.printStackTrace();
                            cRoleLabel.setTextColor(Color.parseColor("#777777"));
                            ((GradientDrawable) cRoleLayout.getBackground()).setStroke(Commons.INSTANCE.dpToPx(0.5F),
                                    Color.parseColor("#777777"));
                            ((GradientDrawable) cRoleLayout.getBackground()).setColor(Color.parseColor("#FFFFFF"));
                        }
                    }
                } else {
                    cBadgeLayout.setVisibility(View.GONE);
                    cRoleLayout.setVisibility(View.GONE);
                }



                // Without channel info, the channel name, inText and postedText are all hidden
                // together.
                ChannelInfo channelInfo = story.getChannelInfo();
                if (channelInfo != null) {

                    if (!TextUtils.isEmpty(channelInfo.getName())) {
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

                    if (!TextUtils.isEmpty(channelInfo.getSubText())) {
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

                profileName.setOnClickListener(v -> onStoryProfileClicked(story, v));
                cName.setOnClickListener(v -> onFeedChannelClicked(story, v));

            } else {
                // Here the profile name and chips sit in the top row, while channel, locality and
                // time sit in the bottom flex box. This layout puts the profile name in R.id.cName
                // and has no inText or postedText.
                headerLayout.findViewById(R.id.flex_box).setVisibility(View.GONE);
                LinearLayoutCompat topContainer =
                        headerLayout.findViewById(R.id.non_sequence_top_linear);
                FlexboxLayout bottomFlexBox = headerLayout.findViewById(R.id.non_sequence_flex);
                bottomFlexBox.setVisibility(View.VISIBLE);
                topContainer.setVisibility(View.VISIBLE);
                AppCompatTextView profileName =
                        topContainer.findViewById(R.id.cName);
                AppCompatImageView profileTick =
                        topContainer.findViewById(R.id.profileTick);
                LinearLayoutCompat cRoleLayout = topContainer.findViewById(R.id.cRoleLayout);
                AppCompatTextView cRoleLabel = topContainer.findViewById(R.id.cRoleLabel);
                LinearLayoutCompat cBadgeLayout = topContainer.findViewById(R.id.cBadgeLayout);
                AppCompatImageView cBadgeIcon = topContainer.findViewById(R.id.cBadgeIcon);
                AppCompatTextView cBadgeLabel = topContainer.findViewById(R.id.cBadgeLabel);
                AppCompatTextView ncLocality =
                        bottomFlexBox.findViewById(R.id.ncLocality);
                AppCompatTextView ncChannel =
                        bottomFlexBox.findViewById(R.id.ncChannel);
                AppCompatTextView ncTime =
                        bottomFlexBox.findViewById(R.id.ncTime);

                Profile profile = story.getProfile();
                String name = Utility.getProfileDisplayName(profile);
                profileName.setText(name);
                profileName.setVisibility(View.VISIBLE);
                if (profile != null && profile.isVerified() && profile.getBadge() != null && story.isShowVerified() != null && story.isShowVerified()) {
                    profileTick.setVisibility(View.VISIBLE);
                    Commons.INSTANCE.loadBlueTick(profileTick,
                            profile.getVerificationImageUrl());
                } else {
                    profileTick.setVisibility(View.GONE);
                }

                List<CreatorReward> rewards = story.getCreatorRewards();
                if (rewards != null && rewards.size() > 0) {
                    if (rewards.size() == 1) {
                        CreatorReward reward = rewards.get(0);
                        if (!TextUtils.isEmpty(reward.getDeeplink())) {
                            cBadgeLayout.setVisibility(View.VISIBLE);
                            cRoleLayout.setVisibility(View.GONE);

                            if (!TextUtils.isEmpty(reward.getIcon())) {
                                cBadgeIcon.setVisibility(View.VISIBLE);
                                Glide.with(cBadgeIcon).load(reward.getIcon())
                                        .priority(Priority.HIGH)
                                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                                        .into(cBadgeIcon);
                            } else {
                                cBadgeIcon.setVisibility(View.GONE);
                            }

                            cBadgeLabel.setText(reward.getLabel());
                            try {
                                cBadgeLabel.setTextColor(Color.parseColor(reward.getOutlineColor()));
                                ((GradientDrawable) cBadgeLayout.getBackground()).setStroke(Commons.INSTANCE.dpToPx(0.5F),
                                        Color.parseColor(reward.getOutlineColor()));
                                ((GradientDrawable) cBadgeLayout.getBackground()).setColor(Color.parseColor(reward.getBackgroundColor()));
                            } catch (Exception e) {
                                e.printStackTrace();
                                cBadgeLabel.setTextColor(Color.parseColor("#777777"));
                                ((GradientDrawable) cBadgeLayout.getBackground()).setStroke(Commons.INSTANCE.dpToPx(0.5F),
                                        Color.parseColor("#777777"));
                                ((GradientDrawable) cBadgeLayout.getBackground()).setColor(Color.parseColor("#FFFFFF"));
                            }

                            cBadgeLayout.setOnClickListener(v -> onBadgeClicked(story, reward, v));
                        } else {
                            cBadgeLayout.setVisibility(View.GONE);
                            cRoleLayout.setVisibility(View.VISIBLE);
                            cRoleLabel.setText(reward.getLabel());
                            try {
                                cRoleLabel.setTextColor(Color.parseColor(reward.getOutlineColor()));
                                ((GradientDrawable) cRoleLayout.getBackground()).setStroke(Commons.INSTANCE.dpToPx(0.5F),
                                        Color.parseColor(reward.getOutlineColor()));
                                ((GradientDrawable) cRoleLayout.getBackground()).setColor(Color.parseColor(reward.getBackgroundColor()));
                            } catch (Exception e) {
                                e.printStackTrace();
                                cRoleLabel.setTextColor(Color.parseColor("#777777"));
                                ((GradientDrawable) cRoleLayout.getBackground()).setStroke(Commons.INSTANCE.dpToPx(0.5F),
                                        Color.parseColor("#777777"));
                                ((GradientDrawable) cRoleLayout.getBackground()).setColor(Color.parseColor("#FFFFFF"));
                            }
                        }
                    } else {
                        CreatorReward reward = rewards.get(0);
                        CreatorReward reward1 = rewards.get(1);
                        // Badge.
                        cBadgeLayout.setVisibility(View.VISIBLE);
                        cRoleLayout.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(reward.getIcon())) {
                            cBadgeIcon.setVisibility(View.VISIBLE);
                            Glide.with(cBadgeIcon).load(reward.getIcon())
                                    .priority(Priority.HIGH)
                                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                                    .into(cBadgeIcon);
                        } else {
                            cBadgeIcon.setVisibility(View.GONE);
                        }

                        cBadgeLabel.setText(reward.getLabel());
                        try {
                            cBadgeLabel.setTextColor(Color.parseColor(reward.getOutlineColor()));
                            ((GradientDrawable) cBadgeLayout.getBackground()).setStroke(Commons.INSTANCE.dpToPx(0.5F),
                                    Color.parseColor(reward.getOutlineColor()));
                            ((GradientDrawable) cBadgeLayout.getBackground()).setColor(Color.parseColor(reward.getBackgroundColor()));
                        } catch (Exception e) {
                            e.printStackTrace();
                            cBadgeLabel.setTextColor(Color.parseColor("#777777"));
                            ((GradientDrawable) cBadgeLayout.getBackground()).setStroke(Commons.INSTANCE.dpToPx(0.5F),
                                    Color.parseColor("#777777"));
                            ((GradientDrawable) cBadgeLayout.getBackground()).setColor(Color.parseColor("#FFFFFF"));
                        }

                        // This branch uses onFeedBadgeClicked for two rewards, while the
                        // single-reward case uses onBadgeClicked.
                        cBadgeLayout.setOnClickListener(v -> onFeedBadgeClicked(story, reward, v));

                        // Role.
                        cRoleLabel.setText(reward1.getLabel());
                        try {
                            cRoleLabel.setTextColor(Color.parseColor(reward1.getOutlineColor()));
                            ((GradientDrawable) cRoleLayout.getBackground()).setStroke(Commons.INSTANCE.dpToPx(0.5F),
                                    Color.parseColor(reward1.getOutlineColor()));
                            ((GradientDrawable) cRoleLayout.getBackground()).setColor(Color.parseColor(reward1.getBackgroundColor()));
                        } catch (Exception e) {
                            e.printStackTrace();
                            cRoleLabel.setTextColor(Color.parseColor("#777777"));
                            ((GradientDrawable) cRoleLayout.getBackground()).setStroke(Commons.INSTANCE.dpToPx(0.5F),
                                    Color.parseColor("#777777"));
                            ((GradientDrawable) cRoleLayout.getBackground()).setColor(Color.parseColor("#FFFFFF"));
                        }
                    }
                } else {
                    cBadgeLayout.setVisibility(View.GONE);
                    cRoleLayout.setVisibility(View.GONE);
                }




                ChannelInfo channelInfo = story.getChannelInfo();
                if (channelInfo != null) {
                    if (!TextUtils.isEmpty(channelInfo.getName())) {
                        ncChannel.setText(channelInfo.getName());
                        ncChannel.setVisibility(View.VISIBLE);
                    } else {
                        ncChannel.setVisibility(View.GONE);
                    }
                } else {
                    ncChannel.setVisibility(View.GONE);
                }


                // Index 0 gates the locality text, index 1 the time-ago text from the story's sort
                // date. Each getter is only called when its flag is true.
                boolean []isLocality = {ViewUtils.hasStoryLocality(story), ViewUtils.hasSortDate(story)};
                if (isLocality[0]) {
                    ncLocality.setVisibility(View.VISIBLE);
                    ncLocality.setText(story.getStoryLocality().getTehsil());
                } else {
                    ncLocality.setVisibility(View.GONE);
                }

                if (isLocality[1]) {
                    ncTime.setVisibility(View.VISIBLE);
                    ncTime.setText(Utility.getTimeAgo(this,story.getTime().getSortDate().getTime()));
                } else {
                    ncTime.setVisibility(View.GONE);
                }

                // The bottom box is made visible above on every bind and collapsed here only when
                // channel, locality and time are all GONE.
                if(ncChannel.getVisibility() == View.GONE && ncLocality.getVisibility() == View.GONE && ncTime.getVisibility() == View.GONE){
                    bottomFlexBox.setVisibility(View.GONE);
                }

                // These handlers differ from the sequential branch: onFeedProfileClicked,
                // onFeedChannelOpened and onFeedLocationClicked.
                profileName.setOnClickListener(v -> onFeedProfileClicked(story, v));
                ncChannel.setOnClickListener(v -> onFeedChannelOpened(story, v));
                ncLocality.setOnClickListener(v -> onFeedLocationClicked(story, v));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Shows a random image from the list over a random coloured placeholder and swaps the views after five seconds.
    public final void loadRandomPlaceholder(CardView cardView,
                                       AppCompatImageView fadeOutIv,
                                       AppCompatImageView storyImageView1,
                                       List<String> images) {
        // The card is hidden and the image view shown before loading starts, so the image view is
        // on screen while the request runs.
        cardView.setVisibility(View.GONE);
        storyImageView1.setVisibility(View.VISIBLE);

        Random r = new Random();
        // images must be non-empty: nextInt(0) throws IllegalArgumentException, and a null list
        // throws NullPointerException. Neither is caught in this method.
        String randomItem = images.get(r.nextInt(images.size()));

        com.bumptech.glide.request.transition.DrawableCrossFadeFactory options = new com.bumptech.glide.request.transition.DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();

        // getWidth and getHeight return 0 before fadeOutIv has been laid out. These sizes feed
        // both the coloured shape and the override below.
        int width = fadeOutIv.getWidth();
        int height = fadeOutIv.getHeight();

        // The bound 4 matches the length of cardColors. A colour added to the array is never
        // picked unless this bound changes, and removing one can throw
        // ArrayIndexOutOfBoundsException.
        int i = new Random().nextInt(4);
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.parseColor(cardColors[i]));
        shape.setSize(width, height);
        // The same shape drawable is loaded as its own request and handed into the chain alongside
        // the real image.
        RequestBuilder<Drawable> thumbnailRequest = requestManager.load(shape);
        // startTime is taken before the request is built, so each report covers the whole load.
        // For example, a start at 1000 ms and a callback at 1350 ms reports 350.
        long startTime = System.currentTimeMillis();
        requestManager.load(randomItem)
                .addListener(
                        new com.bumptech.glide.request.RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                                long endTime = System.currentTimeMillis();
                                // A null exception is still reported as "failure"; only the error
                                // object passed along differs.
                                if(e != null)
                                    Utility.reportLoadEvent(PostDetailActivity.this, randomItem, endTime - startTime, "failure", e);
                                else
                                    Utility.reportLoadEvent(PostDetailActivity.this,randomItem, endTime - startTime, "failure", null);

                                return false; // Allow default error handling to proceed
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                                long endTime = System.currentTimeMillis();

                                Utility.reportLoadEvent(PostDetailActivity.this,randomItem, endTime - startTime, "success", null);
                                return false; // Allow default success handling to proceed
                            }
                        }
                )
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(options))
                .override(width, height)
                .thumbnail(thumbnailRequest)
                .priority(Priority.HIGH)
                .error(shape)
                .into(storyImageView1);

        // The swap after five seconds runs whether the image loaded, failed or is still loading;
        // the timer starts independently of the callbacks. The timer is registered with
        // disposables3, and swapImageWithCard gets the image view and the card.
        disposables3.add(io.reactivex.Completable.timer(5L, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(() -> swapImageWithCard(storyImageView1, cardView)));
    }

    public FrameLayout customPortal;

    /**
     * Binds one of three header variants for a story. A sequential-header tag gets the full header
     * in headerLyt; otherwise, when compactHeader is present and Commons allows the story, it gets
     * the compact header. If neither applies, no view is touched. Any exception is only logged,
     * which can leave the header partly bound.
     */
    public final void bindStoryHeader(LinearLayoutCompat headerLyt, LinearLayoutCompat headerToLyt, LinearLayoutCompat compactHeader, Story item) {
        try {
            if (item.getTagInfo() != null && item.getTagInfo().isSequentialHeader()) {
                headerToLyt.setVisibility(View.GONE);
                if (compactHeader != null) {
                    compactHeader.setVisibility(View.GONE);
                }
                headerLyt.setVisibility(View.VISIBLE);
                // The inflated header is appended rather than replacing earlier children. The
                // lookups below search all of headerLyt and return the first view carrying each
                // id.
                headerLyt.addView(LayoutInflater.from(headerLyt.getContext()).inflate(R.layout.common_story_header, null));
                Utility.addHeaderViews(headerLyt, item);
                LinearLayoutCompat cBadgeLayout = headerLyt.findViewById(R.id.cBadgeLayout);
                AppCompatImageView cBadgeIcon = headerLyt.findViewById(R.id.cBadgeIcon);
                AppCompatTextView cBadgeLabel = headerLyt.findViewById(R.id.cBadgeLabel);
                LinearLayoutCompat cRoleLayout = headerLyt.findViewById(R.id.cRoleLayout);
                AppCompatTextView cRoleLabel = headerLyt.findViewById(R.id.cRoleLabel);
                AppCompatTextView inText = headerLyt.findViewById(R.id.inText);
                AppCompatImageView proffileTick = headerLyt.findViewById(R.id.profileTick);
                AppCompatTextView postedText = headerLyt.findViewById(R.id.postedText);
                AppCompatTextView tagNameText;
                AppCompatTextView profileNameText;
                // For tag models, the roles of the two text views swap. The channel name goes into
                // profileName and the profile name into cName.
                if (item.getTagInfo() != null && item.getTagInfo().isTagModel()) {
                    tagNameText = headerLyt.findViewById(R.id.profileName);
                    profileNameText = headerLyt.findViewById(R.id.cName);
                } else {
                    tagNameText = headerLyt.findViewById(R.id.cName);
                    profileNameText = headerLyt.findViewById(R.id.profileName);
                }

                // Utility.getProfileDisplayName receives the profile even when it is null. The
                // name view is always made visible.
                Profile profile = item.getProfile();
                profileNameText.setText(Utility.getProfileDisplayName(profile));
                profileNameText.setVisibility(View.VISIBLE);
                // The tick needs a verified profile, a badge and showVerified explicitly true. The
                // null check comes before unboxing, so a null showVerified hides the tick instead
                // of throwing.
                if (profile != null && profile.isVerified() && profile.getBadge() != null && item.isShowVerified() != null && item.isShowVerified()) {
                    proffileTick.setVisibility(View.VISIBLE);
                    Commons.INSTANCE.loadBlueTick(proffileTick, profile.getVerificationImageUrl());
                } else {
                    proffileTick.setVisibility(View.GONE);
                }

                // Rewards are shown by count. None or null hides both chips. One shows either the
                // badge or the role chip. Two or more use only the first two entries, and any
                // further entries are never shown.
                List<CreatorReward> mLables = item.getCreatorRewards();
                if (mLables != null && mLables.size() > 0) {
                    if (mLables.size() == 1) {
                        CreatorReward cReward = mLables.get(0);

                        // A non-empty deeplink decides the display. With one, the reward shows as
                        // the tappable badge with an optional icon. Without one, it shows as the
                        // plain role chip, which gets no click listener here.
                        if (!TextUtils.isEmpty(cReward.getDeeplink())) {
                            cBadgeLayout.setVisibility(View.VISIBLE);
                            cRoleLayout.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(cReward.getIcon())) {
                                cBadgeIcon.setVisibility(View.VISIBLE);
                                Glide.with(cBadgeIcon).load(cReward.getIcon()).priority(
                                        Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.ALL).into(cBadgeIcon);
                            } else {
                                cBadgeIcon.setVisibility(View.GONE);
                            }

                            cBadgeLabel.setText(cReward.getLabel());

                            // Color.parseColor throws on a malformed or null colour string. Any
                            // failure among these three steps switches all three to a grey outline
                            // and white fill, even if some of them already succeeded.
                            try {
                                cBadgeLabel.setTextColor(Color.parseColor(cReward.getOutlineColor()));
                                GradientDrawable gd = (GradientDrawable) cBadgeLayout.getBackground();
                                // The stroke is half a density-independent pixel, converted by
                                // Commons. It is kept the same in the fallback so the outline
                                // width does not change on bad colours.
                                gd.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor(cReward.getOutlineColor()));
                                gd.setColor(Color.parseColor(cReward.getBackgroundColor()));
                            } catch (Exception e) {
                                e.printStackTrace();
                                cBadgeLabel.setTextColor(Color.parseColor("#777777"));
                                GradientDrawable gd = (GradientDrawable) cBadgeLayout.getBackground();
                                gd.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor("#777777"));
                                gd.setColor(Color.parseColor("#FFFFFF"));
                            }
                            // The listener captures this reward, so a later rebind with another
                            // reward must set it again.
                            cBadgeLayout.setOnClickListener(v -> onBadgeTapped(item,cReward,v));
                        } else {
                            cBadgeLayout.setVisibility(View.GONE);
                            cRoleLayout.setVisibility(View.VISIBLE);

                            cRoleLabel.setText(cReward.getLabel());
                            try {
                                cRoleLabel.setTextColor(Color.parseColor(cReward.getOutlineColor()));
                                GradientDrawable gd = (GradientDrawable) cRoleLayout.getBackground();
                                gd.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor(cReward.getOutlineColor()));
                                gd.setColor(Color.parseColor(cReward.getBackgroundColor()));
                            } catch (Exception e) {
                                e.printStackTrace();
                                cRoleLabel.setTextColor(Color.parseColor("#777777"));
                                GradientDrawable gd = (GradientDrawable) cRoleLayout.getBackground();
                                gd.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor("#777777"));
                                gd.setColor(Color.parseColor("#FFFFFF"));
                            }

                        }

                    } else {
                        // The size is at least 2 here. In this case the first reward always takes
                        // the badge and the second the role chip, whatever their deeplinks.
                        CreatorReward cReward = mLables.get(0);
                        CreatorReward cReward2 = mLables.get(1);
                        cBadgeLayout.setVisibility(View.VISIBLE);
                        cRoleLayout.setVisibility(View.VISIBLE);

                        if (!TextUtils.isEmpty(cReward.getIcon())) {
                            cBadgeIcon.setVisibility(View.VISIBLE);
                            Glide.with(cBadgeIcon).load(cReward.getIcon()).priority(
                                    Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.ALL).into(cBadgeIcon);
                        } else {
                            cBadgeIcon.setVisibility(View.GONE);
                        }

                        cBadgeLabel.setText(cReward.getLabel());

                        try {
                            cBadgeLabel.setTextColor(Color.parseColor(cReward.getOutlineColor()));
                            GradientDrawable gd = (GradientDrawable) cBadgeLayout.getBackground();
                            gd.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor(cReward.getOutlineColor()));
                            gd.setColor(Color.parseColor(cReward.getBackgroundColor()));
                        } catch (Exception e) {
                            e.printStackTrace();
                            cBadgeLabel.setTextColor(Color.parseColor("#777777"));
                            GradientDrawable gd = (GradientDrawable) cBadgeLayout.getBackground();
                            gd.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor("#777777"));
                            gd.setColor(Color.parseColor("#FFFFFF"));
                        }
                        // Only the badge gets a click listener when two rewards are shown. The
                        // role chip stays inert.
                        cBadgeLayout.setOnClickListener(v -> onBadgeClicked(item,cReward,v));

                        cRoleLabel.setText(cReward2.getLabel());
                        try {
                            cRoleLabel.setTextColor(Color.parseColor(cReward2.getOutlineColor()));
                            GradientDrawable gd = (GradientDrawable) cRoleLayout.getBackground();
                            gd.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor(cReward2.getOutlineColor()));
                            gd.setColor(Color.parseColor(cReward2.getBackgroundColor()));
                        } catch (Exception e) {
                            e.printStackTrace();
                            cRoleLabel.setTextColor(Color.parseColor("#777777"));
                            GradientDrawable gd = (GradientDrawable) cRoleLayout.getBackground();
                            gd.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor("#777777"));
                            gd.setColor(Color.parseColor("#FFFFFF"));
                        }
                    }
                } else {
                    cBadgeLayout.setVisibility(View.GONE);
                    cRoleLayout.setVisibility(View.GONE);
                }

                // In the full header a null channelInfo hides all three texts. Otherwise each text
                // is hidden on its own when its value is empty.
                ChannelInfo channelInfo = item.getChannelInfo();
                if (channelInfo != null) {
                    if (!TextUtils.isEmpty(channelInfo.getName())) {
                        tagNameText.setText(channelInfo.getName());
                        tagNameText.setVisibility(View.VISIBLE);
                    } else {
                        tagNameText.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(channelInfo.getInitialSubText())) {
                        inText.setText(channelInfo.getInitialSubText());
                        inText.setVisibility(View.VISIBLE);
                    } else {
                        inText.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(channelInfo.getSubText())) {
                        postedText.setText(channelInfo.getSubText());
                        postedText.setVisibility(View.VISIBLE);
                    } else {
                        postedText.setVisibility(View.GONE);
                    }
                } else {
                    tagNameText.setVisibility(View.GONE);
                    inText.setVisibility(View.GONE);
                    postedText.setVisibility(View.GONE);
                }

                // These listeners are set even when tagNameText is hidden.
                profileNameText.setOnClickListener(v -> onProfileClicked(item, v));
                tagNameText.setOnClickListener(v -> onChannelClicked(item, v));
            } else if (compactHeader != null && Commons.INSTANCE.isStoryAllowed(item)) {
                headerToLyt.setVisibility(View.GONE);
                headerLyt.setVisibility(View.GONE);
                compactHeader.setVisibility(View.VISIBLE);
                LinearLayoutCompat cRoleLayout = compactHeader.findViewById(R.id.cRoleLayout);
                AppCompatTextView cRoleLabel = compactHeader.findViewById(R.id.cRoleLabel);
                AppCompatTextView profileNameText = compactHeader.findViewById(R.id.profile_name);
                AppCompatTextView tagNameText = compactHeader.findViewById(R.id.tag_name);
                AppCompatTextView timeText = compactHeader.findViewById(R.id.time);
                AppCompatTextView locationText = compactHeader.findViewById(R.id.location);
                AppCompatTextView cBadgeLabel = compactHeader.findViewById(R.id.cBadgeLabel);
                AppCompatImageView proffileTick = compactHeader.findViewById(R.id.blueTick);
                AppCompatImageView cBadgeIcon = compactHeader.findViewById(R.id.cBadgeIcon);
                CardView cvLocationDot = compactHeader.findViewById(R.id.cvLocationDot);
                CardView cvTimeDot = compactHeader.findViewById(R.id.cvTimeDot);
                LinearLayoutCompat profileNameLayout = compactHeader.findViewById(R.id.profile_name_layout);
                LinearLayoutCompat cBadgeLayout = compactHeader.findViewById(R.id.cBadgeLayout);
                FlexboxLayout flexBox = compactHeader.findViewById(R.id.flex_box_new);
                LinearLayoutCompat timeLayout = compactHeader.findViewById(R.id.time_layout);
                LinearLayoutCompat locationLayout = compactHeader.findViewById(R.id.location_layout);

                Profile profile = item.getProfile();
                profileNameText.setText(Utility.getProfileDisplayName(profile));
                profileNameText.setVisibility(View.VISIBLE);
                // Same tick rule as the full header: a null showVerified counts as false.
                if (profile != null && profile.isVerified() && profile.getBadge() != null && item.isShowVerified() != null && item.isShowVerified()) {
                    proffileTick.setVisibility(View.VISIBLE);
                    Commons.INSTANCE.loadBlueTick(proffileTick, profile.getVerificationImageUrl());
                } else {
                    proffileTick.setVisibility(View.GONE);
                }

                // The reward rules match the full header, but the badge taps use the
                // compact-header handlers.
                List<CreatorReward> mLables = item.getCreatorRewards();
                if (mLables != null && mLables.size() > 0) {
                    if (mLables.size() == 1) {
                        CreatorReward cReward = mLables.get(0);

                        if (!TextUtils.isEmpty(cReward.getDeeplink())) {
                            cBadgeLayout.setVisibility(View.VISIBLE);
                            cRoleLayout.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(cReward.getIcon())) {
                                cBadgeIcon.setVisibility(View.VISIBLE);
                                Glide.with(cBadgeIcon).load(cReward.getIcon()).priority(
                                        Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.ALL).into(cBadgeIcon);
                            } else {
                                cBadgeIcon.setVisibility(View.GONE);
                            }

                            cBadgeLabel.setText(cReward.getLabel());

                            try {
                                cBadgeLabel.setTextColor(Color.parseColor(cReward.getOutlineColor()));
                                GradientDrawable gd = (GradientDrawable) cBadgeLayout.getBackground();
                                gd.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor(cReward.getOutlineColor()));
                                gd.setColor(Color.parseColor(cReward.getBackgroundColor()));
                            } catch (Exception e) {
                                e.printStackTrace();
                                cBadgeLabel.setTextColor(Color.parseColor("#777777"));
                                GradientDrawable gd = (GradientDrawable) cBadgeLayout.getBackground();
                                gd.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor("#777777"));
                                gd.setColor(Color.parseColor("#FFFFFF"));
                            }
                            cBadgeLayout.setOnClickListener(v -> onBadgeTapped(item,cReward,v));
                        } else {
                            cBadgeLayout.setVisibility(View.GONE);
                            cRoleLayout.setVisibility(View.VISIBLE);

                            cRoleLabel.setText(cReward.getLabel());
                            try {
                                cRoleLabel.setTextColor(Color.parseColor(cReward.getOutlineColor()));
                                GradientDrawable gd = (GradientDrawable) cRoleLayout.getBackground();
                                gd.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor(cReward.getOutlineColor()));
                                gd.setColor(Color.parseColor(cReward.getBackgroundColor()));
                            } catch (Exception e) {
                                e.printStackTrace();
                                cRoleLabel.setTextColor(Color.parseColor("#777777"));
                                GradientDrawable gd = (GradientDrawable) cRoleLayout.getBackground();
                                gd.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor("#777777"));
                                gd.setColor(Color.parseColor("#FFFFFF"));
                            }

                        }

                    } else {
                        CreatorReward cReward = mLables.get(0);
                        CreatorReward cReward2 = mLables.get(1);
                        cBadgeLayout.setVisibility(View.VISIBLE);
                        cRoleLayout.setVisibility(View.VISIBLE);

                        if (!TextUtils.isEmpty(cReward.getIcon())) {
                            cBadgeIcon.setVisibility(View.VISIBLE);
                            Glide.with(cBadgeIcon).load(cReward.getIcon()).priority(
                                    Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.ALL).into(cBadgeIcon);
                        } else {
                            cBadgeIcon.setVisibility(View.GONE);
                        }

                        cBadgeLabel.setText(cReward.getLabel());

                        try {
                            cBadgeLabel.setTextColor(Color.parseColor(cReward.getOutlineColor()));
                            GradientDrawable gd = (GradientDrawable) cBadgeLayout.getBackground();
                            gd.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor(cReward.getOutlineColor()));
                            gd.setColor(Color.parseColor(cReward.getBackgroundColor()));
                        } catch (Exception e) {
                            e.printStackTrace();
                            cBadgeLabel.setTextColor(Color.parseColor("#777777"));
                            GradientDrawable gd = (GradientDrawable) cBadgeLayout.getBackground();
                            gd.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor("#777777"));
                            gd.setColor(Color.parseColor("#FFFFFF"));
                        }
                        // The compact header uses a different handler for the two-reward badge
                        // than for the single-reward one at the badge above.
                        cBadgeLayout.setOnClickListener(v -> onRewardBadgeClicked(item,cReward,v));

                        cRoleLabel.setText(cReward2.getLabel());
                        try {
                            cRoleLabel.setTextColor(Color.parseColor(cReward2.getOutlineColor()));
                            GradientDrawable gd = (GradientDrawable) cRoleLayout.getBackground();
                            gd.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor(cReward2.getOutlineColor()));
                            gd.setColor(Color.parseColor(cReward2.getBackgroundColor()));
                        } catch (Exception e) {
                            e.printStackTrace();
                            cRoleLabel.setTextColor(Color.parseColor("#777777"));
                            GradientDrawable gd = (GradientDrawable) cRoleLayout.getBackground();
                            gd.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor("#777777"));
                            gd.setColor(Color.parseColor("#FFFFFF"));
                        }
                    }
                } else {
                    cBadgeLayout.setVisibility(View.GONE);
                    cRoleLayout.setVisibility(View.GONE);
                }

                ChannelInfo channelInfo = item.getChannelInfo();
                // The compact header shows the channel only when it is also flagged visible. If it
                // is not, the reward badge label is hidden too. That overrides the badge text
                // bound earlier in this branch, so moving this block above the reward binding
                // would change what shows.
                if (channelInfo != null && channelInfo.isVisible()) {
                    if (!TextUtils.isEmpty(channelInfo.getName())) {
                        tagNameText.setText(channelInfo.getName());
                        tagNameText.setVisibility(View.VISIBLE);
                    } else {
                        tagNameText.setVisibility(View.GONE);
                    }
                } else {
                    cBadgeLabel.setVisibility(View.GONE);
                    tagNameText.setVisibility(View.GONE);
                }

                profileNameText.setOnClickListener(v -> onReporterClicked(item, v));
                // Touches on the label go to the channel handler. Touches elsewhere in
                // cBadgeLayout go to the reward handler set above, so the two must stay distinct.
                cBadgeLabel.setOnClickListener(v -> onFeedChannelClicked(item, v));

                // Index 0 holds whether the story has a locality, index 1 whether it has a sort
                // date.
                boolean[] locationAndTime = {ViewUtils.hasStoryLocality(item), ViewUtils.hasSortDate(item)};
                // Without either value the whole location row is hidden.
                if (!(locationAndTime[0] || locationAndTime[1])) {
                    locationLayout.setVisibility(View.GONE);
                } else {
                    locationLayout.setVisibility(View.VISIBLE);
                    // With a date but no locality, locationLayout ends up GONE, yet the time text
                    // below is still bound.
                    if (locationAndTime[0]) {
                        locationText.setVisibility(View.VISIBLE);
                        locationText.setText(item.getStoryLocality().getTehsil());
                        locationText.requestLayout();
                    } else {
                        locationLayout.setVisibility(View.GONE);
                    }
                    // hasSortDate is relied on to make getTime().getSortDate() non-null. An empty
                    // time-ago string hides the time text.
                    if (locationAndTime[1] && !TextUtils.isEmpty(Utility.getTimeAgo(this, item.getTime().getSortDate().getTime()))) {
                        timeText.setVisibility(View.VISIBLE);
                        timeText.setText(Utility.getTimeAgo(this, item.getTime().getSortDate().getTime()));
                        timeText.requestLayout();
                    } else {
                        timeText.setVisibility(View.GONE);
                    }
                }

                // The posted hideCardOnOverflow task below is queued on the looper of the calling
                // thread. It runs after this method returns and after the dot check that follows.
                tagNameText.setOnClickListener(v -> onPostPageChannelClicked(item, v));
                // Adjust the separator dots once the header has been laid out
                new Handler().postDelayed(() -> hideCardOnOverflow(
                        flexBox,
                        locationLayout,
                        tagNameText,
                        cvTimeDot
                ), 0L);

                // This runs at once, before the posted hideCardOnOverflow task, which sees the
                // visibilities left here. With no tag name, only one dot is hidden: the location
                // dot if both the location layout and that dot are visible, otherwise the time
                // dot.
                if (tagNameText.getVisibility() == View.GONE) {
                    if (!(locationLayout.getVisibility() == View.GONE || cvLocationDot.getVisibility() == View.GONE)) {
                        cvLocationDot.setVisibility(View.GONE);
                    } else {
                        cvTimeDot.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public AppCompatImageView bigImageView;
    public TextView headerTextView;
    /**
     * Zero means the title has not been measured yet. See showCreationCardTitle.
     */
    public int titleTargetWidth = 0;
    public boolean isLoopPlaying = false;

    /**
     * Marks the story shared once, tracks the share, starts it, and sends the click event to
     * CleverTap and Facebook.
     */
    public final void shareStory(View view) {
        final AppCompatImageView shareIconView = view.findViewById(R.id.share_icon);
        // The share type must be set before the tracking, shareStory and event code below,
        // all of which read it from the story.
        if (Utility.hasVideoContent(story)) {
            story.setShareType("actual");
        } else {
            story.setShareType("preview");
        }
        // The share flag makes the count go up only once per story, however many times it is
        // shared. The icon switches to its selected state at the same moment.
        if (!story.getActivity().getShare().isFlag()) {
            story.getActivity().getShare().setTotal(story.getActivity().getShare().getTotal() + 1);
            story.getActivity().getShare().setFlag(true);
            shareIconView.setImageResource(R.drawable.share_selected);
        }
        // This is read after the increment, so the count reported to analytics includes the
        // current share.
        long shareCount = story.getActivity().getShare().getTotal();

        // With no channel id on this screen, the channel comes from the story's own channel info.
        // The source name stays null when the story has none.
        if (TextUtils.isEmpty(channelId)) {
            String source = null;
            if (story.getChannelInfo() != null) {
                source = story.getChannelInfo().getName();
            }
            onShareTracked(null, Utility.getChannelIdFromDeeplink(story.getChannelInfo()), source);
        } else {
            onShareTracked(channelRole, channelId, channelName);
        }
        shareStory(story);
        HashMap<String, Object> props = buildAnalyticsParams(story);
        props.put("medium", "share");
        props.put("shareType", story.getShareType());
        props.put("shareCount", String.valueOf(shareCount));
        props.put("clicked_from", "post page");
        props.put("story_type", story.getLayout());
        // Concatenating with an empty string turns a null feed name into the text "null" rather
        // than leaving the key out.
        props.put("feedName", story.getFeedName() + "");
        if (!TextUtils.isEmpty(channelId)) {
            props.put("channelId", channelId);
        } else {
            Utility.putChannelInfo(props, story);
        }
        if (!TextUtils.isEmpty(channelName)) {
            props.put("channelName", channelName);
        }
        if (!TextUtils.isEmpty(channelRole)) {
            props.put("channelRole", channelRole);
            // channelJoined is sent only when a role is known. Only the role "none" counts as not
            // joined.
            if (!"none".equals(channelRole)) {
                props.put("channelJoined", "true");
            } else {
                props.put("channelJoined", "false");
            }
        }
        props.put("storyNumber", story.getNumber() + "");
        clevertapRepository.sendEvent("SHARE_CLICKED", props, clevertapUtils.getCleverTapId());
        Utility.cacheStoryIfEngaged(story, clevertapRepository, "share", 0L);

        // The Facebook event carries a subset of the CleverTap properties, with no channel, feed
        // or story number fields.
        Bundle fbProps = new Bundle();
        fbProps.putString("medium", "share");
        fbProps.putString("shareType", story.getShareType());
        fbProps.putString("clicked_from", "post page");
        fbProps.putString("shareCount", String.valueOf(shareCount));
        fbProps.putString("story_type", story.getLayout());

        AppEventsLogger.newLogger(this).logEvent("SHARE_CLICKED", fbProps);
    }

    /**
     * Any failure while building or showing the toast is printed and otherwise ignored.
     */
    public final void showCantCommentToast(Context ctx) {
        try {
            Toast.makeText(ctx,
                    Utility.getLocalizedString(ctx, "str_cant_comment", R.string.str_cant_comment),
                    Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads one media image into a tile, with a random pastel placeholder of the image's size. The
     * media and story are stored as view tags for later lookup. Load success and failure are
     * reported with their elapsed time.
     */
    public final void loadMediaImage(Media media, AppCompatImageView mergedImage, Story story) {
        DrawableCrossFadeFactory mediaConfig = new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();
        mergedImage.setTag(R.id.imageLayout, media);
        mergedImage.setTag(R.id.mediaItem, story);
        // setTransitionName exists only from Lollipop on. The media id is the transition name, so
        // both views in the placeholder variant share it.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mergedImage.setTransitionName(media.getId());
        }
        ImageInfo info = media.getImageInfo();
        int width = 0;
        int height = 0;

        if (info != null) {
            width = info.getImageWidth();
            height = info.getImageHeight();
        }

        // The bound 4 must match the length of cardColors. Adding a colour without raising it
        // leaves that colour unused, and removing one makes parseColor index past the end.
        int drawable = new Random().nextInt(4);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor(cardColors[drawable]));
        gradientDrawable.setSize(width, height);
        RequestBuilder<Drawable> thumbReq = requestManager.load(gradientDrawable);
        if (!TextUtils.isEmpty(media.getImgUrl())) {
            // The start time is held in a one-element final array so the anonymous listeners can
            // read it. The reported duration runs from here, before into() starts the request.
            final long[] reqTime = {0};
            reqTime[0] = System.currentTimeMillis();
            RequestBuilder<Drawable> req = requestManager
                    .load(Uri.parse(Utility.getResizedImageUrl(media)))
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                                                    boolean isFirstResource) {
                            long now = System.currentTimeMillis();
                            if (e != null) {
                                Utility.reportLoadEvent(PostDetailActivity.this,
                                        Uri.parse(Utility.getResizedImageUrl(media)).toString(), now - reqTime[0],
                                        "failure", e);
                            } else {
                                Utility.reportLoadEvent(PostDetailActivity.this,
                                        Uri.parse(Utility.getResizedImageUrl(media)).toString(), now - reqTime[0],
                                        "failure", null);
                            }
                            // Returning false lets Glide go on and handle the failure or the
                            // resource on the target itself. These listeners only report timing.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model,
                                                       Target<Drawable> target,
                                                       DataSource dataSource,
                                                       boolean isFirstResource) {
                            long now = System.currentTimeMillis();
                            Utility.reportLoadEvent(PostDetailActivity.this,
                                    Uri.parse(Utility.getResizedImageUrl(media)).toString(), now - reqTime[0],
                                    "success", null);

                            return false;
                        }
                    });
            req = req
                    .transition(DrawableTransitionOptions.withCrossFade(mediaConfig))
                    .override(width, height);
            req = req
                    .thumbnail(thumbReq).priority(Priority.LOW)
                    .error(gradientDrawable);
            req.into(mergedImage);
        } else {
            // With no image URL, only the coloured placeholder is drawn, sized to the image
            // dimensions.
            RequestBuilder<Drawable> thumbnailRequest = (RequestBuilder) requestManager
                    .load(gradientDrawable)
                    .transition(DrawableTransitionOptions.withCrossFade(mediaConfig))
                    .override(width, height);
            thumbnailRequest.into(mergedImage);
        }
    }

    public final void showContactDialog(Context ctx, Contact contact) {
        try {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(ctx, R.style.TransparentDialog);
            builder.setCancelable(true);
            View popupLayout = LayoutInflater.from(ctx).inflate(R.layout.contact_info_dialog_layout, null);
            AppCompatTextView firstBtn = popupLayout.findViewById(R.id.first);
            AppCompatTextView secondBtn = popupLayout.findViewById(R.id.second);
            firstBtn.setText(contact.getPrimary());
            secondBtn.setText(contact.getSecondary());
            builder.setView(popupLayout);
            android.app.AlertDialog dialog = builder.create();
            dialog.show();
            // The listeners are attached after show() and receive the dialog so they can act on
            // it. A null contact throws before show() and is only printed, so no dialog appears.
            firstBtn.setOnClickListener(v -> confirmPrimaryContact(contact, dialog, v));
            secondBtn.setOnClickListener(v -> confirmSecondaryContact(contact, dialog, v));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like loadMediaImage, but first fits the image height to two thirds of the device width. It
     * then loads the image twice: into mediaImage0, and into mediaImage1, which appears only when
     * ready.
     */
    public final void loadMediaImageWithPlaceholder(Media media, AppCompatImageView mediaImage1, AppCompatImageView mediaImage0,
                                                    Story story) {
        DrawableCrossFadeFactory mediaConfig = new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();
        mediaImage0.setTag(R.id.imageLayout, media);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mediaImage0.setTransitionName(media.getId());
            mediaImage1.setTransitionName(media.getId());
        }
        mediaImage0.setVisibility(View.VISIBLE);
        int width = 0;
        int height = 0;
        // Hidden up front so a recycled view never shows a stale second image before the new one
        // loads.
        mediaImage1.setVisibility(View.GONE);
        ImageInfo info = media.getImageInfo();
        if (info != null) {
            width = info.getImageWidth();
            height = info.getImageHeight();
            // The target height is two thirds of the device width as returned by
            // PreferenceManager. With a width of 360 it is 240. Images taller than this are scaled
            // down and shorter ones scaled up, keeping the aspect ratio.
            int seventyHeight = (int) ((PreferenceManager.getDeviceWidthDp() * 2f) / 3f);
            if (height > seventyHeight) {
                // need to reduce
                int percentLeft = (height - seventyHeight) * 100 / height;
                int newPercentage = 100 - percentLeft;
                height = height * newPercentage / 100;
                width = width * newPercentage / 100;
            } else if (height > 0 && height < seventyHeight) {
                // need to increase
                int percentLeft = (seventyHeight - height) * 100 / height;
                int newPercentage = 100 + percentLeft;
                height = height * newPercentage / 100;
                width = width * newPercentage / 100;
            }
        }

        int drawable = new Random().nextInt(4);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor(cardColors[drawable]));
        gradientDrawable.setSize(width, height);
        RequestBuilder<Drawable> thumbReq = requestManager.load(gradientDrawable);
        if (!TextUtils.isEmpty(media.getImgUrl())) {
            final long[] reqTime = {0};
            reqTime[0] = System.currentTimeMillis();
            RequestBuilder<Drawable> req = requestManager
                    .load(Uri.parse(Utility.getResizedImageUrl(media)))
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                                                    boolean isFirstResource) {
                            long now = System.currentTimeMillis();
                            if (e != null) {
                                Utility.reportLoadEvent(PostDetailActivity.this,
                                        Uri.parse(Utility.getResizedImageUrl(media)).toString(), now - reqTime[0],
                                        "failure", e);
                            } else {
                                Utility.reportLoadEvent(PostDetailActivity.this,
                                        Uri.parse(Utility.getResizedImageUrl(media)).toString(), now - reqTime[0],
                                        "failure", null);
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model,
                                                       Target<Drawable> target,
                                                       DataSource dataSource,
                                                       boolean isFirstResource) {
                            long now = System.currentTimeMillis();
                            Utility.reportLoadEvent(PostDetailActivity.this,
                                    Uri.parse(Utility.getResizedImageUrl(media)).toString(), now - reqTime[0],
                                    "success", null);

                            return false;
                        }
                    });
            req = req
                    .transition(DrawableTransitionOptions.withCrossFade(mediaConfig))
                    .override(width, height);
            req = (RequestBuilder) req
                    .thumbnail(thumbReq).priority(Priority.LOW)
                    .error(gradientDrawable);
            req.into(mediaImage0);

            // Blurred copy of the same image, shown once it has loaded.
            final long[] fullTime = {0};
            // This has its own start time so the second load's duration is not measured from the
            // first request.
            fullTime[0] = System.currentTimeMillis();
            req = requestManager.load(Uri.parse(Utility.getResizedImageUrl(media)))
                    .transition(DrawableTransitionOptions.withCrossFade(mediaConfig))
                    .override(width, height);

            req = req
                    .apply(RequestOptions.bitmapTransform(new jp.wasabeef.glide.transformations.BlurTransformation(25)))
                    .thumbnail(thumbReq)
                    .priority(Priority.LOW)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            long now = System.currentTimeMillis();
                            if (e != null) {
                                Utility.reportLoadEvent(PostDetailActivity.this,
                                        Uri.parse(Utility.getResizedImageUrl(media)).toString(), now - fullTime[0],
                                        "failure", e);
                            } else {
                                Utility.reportLoadEvent(PostDetailActivity.this,
                                        Uri.parse(Utility.getResizedImageUrl(media)).toString(), now - fullTime[0],
                                        "failure", null);
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model,
                                                       Target<Drawable> target,
                                                       DataSource dataSource,
                                                       boolean isFirstResource) {
                            long now = System.currentTimeMillis();
                            Utility.reportLoadEvent(PostDetailActivity.this,
                                    Uri.parse(Utility.getResizedImageUrl(media)).toString(), now - fullTime[0],
                                    "success", null);
                            // The second image is shown only after its own load succeeds. If it
                            // fails, mediaImage1 stays GONE from the start of this method and only
                            // mediaImage0 is visible.
                            mediaImage1.setVisibility(View.VISIBLE);

                            return false;
                        }
                    }).error(gradientDrawable);
            req.into(mediaImage1);
        } else {
            RequestBuilder<Drawable> thumbnailRequest = (RequestBuilder) requestManager
                    .load(gradientDrawable)
                    .transition(DrawableTransitionOptions.withCrossFade(mediaConfig))
                    .override(width, height);
            thumbnailRequest.into(mediaImage0);
        }
    }

    /**
     * Reveals the description by growing its width from 1 px to its measured width.
     */
    public final void showCreationCardTitle() {
        try {
            // The reveal runs only once per visibility change. After this it is VISIBLE, and
            // isCreationAnimating blocks a restart while it runs. A null channel info throws here
            // and is swallowed below, so nothing animates.
            if (story.getChannelInfo().isShowCreationAnimation() && !isCreationAnimating && descriptionText.getVisibility() != View.VISIBLE) {
                //Measure target width at runtime
                int heightMS = View.MeasureSpec.makeMeasureSpec(((View) descriptionText.getParent()).getHeight(), View.MeasureSpec.EXACTLY);
                int widthMS = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                descriptionText.measure(heightMS, widthMS);

                // The width is captured from the first measurement only. Later calls reuse it even
                // if the text has changed, so a title that gets longer is clipped until its last
                // frame.
                if (titleTargetWidth == 0) {
                    titleTargetWidth = descriptionText.getMeasuredWidth();
                }
                Log.d("wecwdwc: ", "showCreationCardTitle targetWidth: " + titleTargetWidth);

                // The width is collapsed to 1 before the view turns visible, so the title never
                // flashes at full width before the animation starts.
                descriptionText.getLayoutParams().width = 1;
                descriptionText.setVisibility(View.VISIBLE);
                final Animation a = new Animation() {
                    @Override
                    public void applyTransformation(float interpolatedTime, Transformation t) {
                        try {
                            Log.d("wecwdwc: ", "showCreationCardTitle interpolatedTime: " + interpolatedTime);
                            // The last frame switches to WRAP_CONTENT so the fully revealed title
                            // is not clipped by the int truncation of titleTargetWidth *
                            // interpolatedTime.
                            descriptionText.getLayoutParams().width = interpolatedTime == 1
                                    ? ViewGroup.LayoutParams.WRAP_CONTENT
                                    : (int) (titleTargetWidth * interpolatedTime);
                            descriptionText.requestLayout();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public boolean willChangeBounds() {
                        return true;
                    }
                };
                a.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        isCreationAnimating = true;
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        isCreationAnimating = false;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });

                // The duration in milliseconds equals the target width in dp, so wider titles take
                // longer to reveal at the same speed. A 540 px title at density 3 animates for 180
                // ms.
                a.setDuration((int) (titleTargetWidth / descriptionText.getContext().getResources().getDisplayMetrics().density));
                descriptionText.startAnimation(a);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * count picks the layout, and mediaList must hold at least min(count, 5) items, or get()
     * throws. Each tile carries its media id under R.id.media_layout, in the same order as the
     * images loaded into it.
     */
    public final void bindMediaGrid(CreationStoryViewHolder holder, int count, ArrayList<Media> mediaList, Story story) {
        switch (count) {
            case 0:
                holder.mediaImage0.setVisibility(View.GONE);
                holder.mediaImage1.setVisibility(View.GONE);
                holder.mediaImage2.setVisibility(View.GONE);
                holder.mediaImage3.setVisibility(View.GONE);
                holder.mediaImage4.setVisibility(View.GONE);
                holder.mediaImage5.setVisibility(View.GONE);
                holder.mediaFrame.setVisibility(View.GONE);
                holder.blurFrame.setVisibility(View.GONE);
                holder.mergedImage2.setVisibility(View.GONE);
                break;
            case 1:
                holder.mediaImage0.setVisibility(View.VISIBLE);
                holder.mediaImage1.setVisibility(View.GONE);
                holder.mediaImage2.setVisibility(View.GONE);
                holder.mediaImage3.setVisibility(View.GONE);
                holder.mediaImage4.setVisibility(View.GONE);
                holder.mediaImage5.setVisibility(View.GONE);
                holder.mediaFrame.setVisibility(View.GONE);
                holder.blurFrame.setVisibility(View.GONE);
                holder.mergedImage2.setVisibility(View.GONE);
                loadMediaImage(mediaList.get(0), holder.mediaImage0, story);
                break;
            case 2:
                holder.multipleMediaContainer.setVisibility(View.VISIBLE);
                holder.twoImageContainer.setVisibility(View.VISIBLE);
                holder.imageTwo1.setOnClickListener(new NewOnClickListener(story));
                holder.imageTwo1.setTag(R.id.media_layout, mediaList.get(0).getId());
                holder.imageTwo2.setOnClickListener(new NewOnClickListener(story));
                holder.imageTwo2.setTag(R.id.media_layout, mediaList.get(1).getId());
                loadMediaImage(mediaList.get(0), holder.imageTwo1, story);
                loadMediaImage(mediaList.get(1), holder.imageTwo2, story);
                break;
            case 3:
                holder.multipleMediaContainer.setVisibility(View.VISIBLE);
                holder.threeImageContainer.setVisibility(View.VISIBLE);
                holder.imageThree1.setOnClickListener(new NewOnClickListener(story));
                holder.imageThree1.setTag(R.id.media_layout, mediaList.get(0).getId());
                holder.imageThree2.setOnClickListener(new NewOnClickListener(story));
                holder.imageThree2.setTag(R.id.media_layout, mediaList.get(1).getId());
                holder.imageThree3.setOnClickListener(new NewOnClickListener(story));
                holder.imageThree3.setTag(R.id.media_layout, mediaList.get(2).getId());
                loadMediaImage(mediaList.get(0), holder.imageThree1, story);
                loadMediaImage(mediaList.get(1), holder.imageThree2, story);
                loadMediaImage(mediaList.get(2), holder.imageThree3, story);
                break;
            case 4:
                holder.multipleMediaContainer.setVisibility(View.VISIBLE);
                holder.fourImageContainer.setVisibility(View.VISIBLE);
                holder.imageFour1.setOnClickListener(new NewOnClickListener(story));
                holder.imageFour1.setTag(R.id.media_layout, mediaList.get(0).getId());
                holder.imageFour2.setOnClickListener(new NewOnClickListener(story));
                holder.imageFour2.setTag(R.id.media_layout, mediaList.get(1).getId());
                holder.imageFour3.setOnClickListener(new NewOnClickListener(story));
                holder.imageFour3.setTag(R.id.media_layout, mediaList.get(2).getId());
                holder.imageFour4.setOnClickListener(new NewOnClickListener(story));
                holder.imageFour4.setTag(R.id.media_layout, mediaList.get(3).getId());
                loadMediaImage(mediaList.get(0), holder.imageFour1, story);
                loadMediaImage(mediaList.get(1), holder.imageFour2, story);
                loadMediaImage(mediaList.get(2), holder.imageFour3, story);
                loadMediaImage(mediaList.get(3), holder.imageFour4, story);
                break;
            case 5:
                holder.multipleMediaContainer.setVisibility(View.VISIBLE);
                holder.fiveImageContainer.setVisibility(View.VISIBLE);
                // These are hidden explicitly so a holder last bound with more than five items
                // loses its "+N" overlay.
                holder.imageFiveAlpha.setVisibility(View.GONE);
                holder.extraCountText.setVisibility(View.GONE);
                holder.imageFive1.setOnClickListener(new NewOnClickListener(story));
                holder.imageFive1.setTag(R.id.media_layout, mediaList.get(0).getId());
                holder.imageFive2.setOnClickListener(new NewOnClickListener(story));
                holder.imageFive2.setTag(R.id.media_layout, mediaList.get(1).getId());
                holder.imageFive3.setOnClickListener(new NewOnClickListener(story));
                holder.imageFive3.setTag(R.id.media_layout, mediaList.get(2).getId());
                holder.imageFive4.setOnClickListener(new NewOnClickListener(story));
                holder.imageFive4.setTag(R.id.media_layout, mediaList.get(3).getId());
                holder.imageFive5.setOnClickListener(new NewOnClickListener(story));
                holder.imageFive5.setTag(R.id.media_layout, mediaList.get(4).getId());
                loadMediaImage(mediaList.get(0), holder.imageFive1, story);
                loadMediaImage(mediaList.get(1), holder.imageFive2, story);
                loadMediaImage(mediaList.get(2), holder.imageFive3, story);
                loadMediaImage(mediaList.get(3), holder.imageFive4, story);
                loadMediaImage(mediaList.get(4), holder.imageFive5, story);
                break;
            default:
                holder.multipleMediaContainer.setVisibility(View.VISIBLE);
                holder.fiveImageContainer.setVisibility(View.VISIBLE);
                holder.imageFiveAlpha.setVisibility(View.VISIBLE);
                holder.extraCountText.setVisibility(View.VISIBLE);
                // More than five items reuse the five-tile layout, and the overlay shows how many
                // are hidden. With count 8, the text reads "+3".
                holder.extraCountText.setText("+" + (count - 5));
                holder.imageFive1.setOnClickListener(new NewOnClickListener(story));
                holder.imageFive1.setTag(R.id.media_layout, mediaList.get(0).getId());
                holder.imageFive2.setOnClickListener(new NewOnClickListener(story));
                holder.imageFive2.setTag(R.id.media_layout, mediaList.get(1).getId());
                holder.imageFive3.setOnClickListener(new NewOnClickListener(story));
                holder.imageFive3.setTag(R.id.media_layout, mediaList.get(2).getId());
                holder.imageFive4.setOnClickListener(new NewOnClickListener(story));
                holder.imageFive4.setTag(R.id.media_layout, mediaList.get(3).getId());
                holder.imageFive5.setOnClickListener(new NewOnClickListener(story));
                holder.imageFive5.setTag(R.id.media_layout, mediaList.get(4).getId());
                loadMediaImage(mediaList.get(0), holder.imageFive1, story);
                loadMediaImage(mediaList.get(1), holder.imageFive2, story);
                loadMediaImage(mediaList.get(2), holder.imageFive3, story);
                loadMediaImage(mediaList.get(3), holder.imageFive4, story);
                loadMediaImage(mediaList.get(4), holder.imageFive5, story);
                break;

        }
    }
    public BroadcastReceiver broadcastReceiver;

    public CardView postActionCard, bannerNudgeCard, commentCard;


    public AppCompatImageView iconView, actionIconView, bannerNudgeImage;
    public String userRole, channelId, channelName;
    /**
     * Sent back to the caller on back press. It is set by reaction popups and by join and player
     * or gallery results.
     */
    public boolean isStoryUpdated = false;
    public String sourceScreen = "MainNewActivity";
    public boolean hasLoaded = false;
    public AppCompatTextView infoTextView;
    public LinearLayoutCompat bannerNudgeContainer;
    /**
     * Invoked only when a player or gallery result for view type 24 is flagged as updated.
     */
    public Function1 storyUpdateCallback;
    public TextView titleView;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Request 8737 carries speech recognition results. Only the first candidate is used,
            // and it is appended to the typed text with a space between. trim() drops that space
            // when the box was empty: "" + " " + "hello" gives " hello", which becomes "hello".
            // The cursor is then moved to the end of the text.
            if (requestCode == 8737) {
                if (resultCode == RESULT_OK && null != data) {
                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    if (result != null && result.size() > 0) {
                        String joinedText = commentInput.getText() + " " + result.get(0);
                        commentInput.setText(joinedText.trim());
                        commentInput.setSelection(Objects.requireNonNull(commentInput.getText()).length());
                    }
                }
            } else if (requestCode == 5002) {
                // A join screen finished with OK, so the channel is marked joined and both join
                // nudges are switched off on the local story. The views are refreshed, and then
                // the post card click is replayed so the user does not have to tap again. The
                // flags are set before the click so the replayed click runs against the joined
                // state.
                if (resultCode == RESULT_OK) {
                    isStoryUpdated = true;
                    story.getChannelInfo().getCreationRules().setShowJoinNudgeOnPost(false);
                    story.getChannelInfo().getCreationRules().setShowJoinNudgeOnComment(false);
                    story.getChannelInfo().setChannelJoined(true);

                    markChannelJoined();

                    createButtonCard.performClick();

                }
            } else if (requestCode == 5003) {
                // Same as the post case, but the comment card click is replayed instead.
                if (resultCode == RESULT_OK) {
                    isStoryUpdated = true;
                    story.getChannelInfo().getCreationRules().setShowJoinNudgeOnComment(false);
                    story.getChannelInfo().getCreationRules().setShowJoinNudgeOnPost(false);
                    story.getChannelInfo().setChannelJoined(true);

                    markChannelJoined();
                    sendButton.performClick();
                }
            } else if (story.getViewType() == 24 && (requestCode == 39204 || requestCode == 39824)) {
                if (resultCode != RESULT_CANCELED) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        Story updatedStory = bundle.getParcelable("updated_story");
                        isStoryUpdated = bundle.getBoolean("isUpdated", false);
                        // The returned story replaces the current one even when "isUpdated" is
                        // false. The callback fires only when the flag is set.
                        this.story = updatedStory;
                        if (isStoryUpdated) {
                            if (reactionUpdater != null) {
                                reactionUpdater.invoke(updatedStory);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            ActivityNudgeObject.INSTANCE.showPendingNudge(this);
            NpsObject.INSTANCE.showNps(this);
            Bundle conData = new Bundle();
            conData.putParcelable("updated_story", story);
            conData.putBoolean("isUpdated", isStoryUpdated);
            Intent intent = new Intent();
            intent.putExtras(conData);
            setResult(RESULT_OK, intent);

            // If the user last left through the gallery or player of this same channel, the stored
            // marker is cleared and no channel exit is recorded. Otherwise, or if this check
            // throws, a channel exit for "post" is recorded.
            try {
                String channelId = Utility.getChannelIdFromDeeplink(story.getChannelInfo());
                if (channelId != null && channelId.equals(Utility.communityShareChannelId) && (Utility.communityShareSource.equals("gallery") || Utility.communityShareSource.equals("player"))) {
                    Utility.communityShareChannelId = "";
                    Utility.communityShareSource = "";
                } else {
                    Utility.showCommunityShareNudge(this, story.getChannelInfo(), "post");
                }
            } catch (Exception e) {
                e.printStackTrace();
                Utility.showCommunityShareNudge(this, story.getChannelInfo(), "post");
            }
            ActivityNudgeObject.INSTANCE.showPendingNudge(this);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancel is the positive (left) button and delete the negative (right) one. Deletion starts only for a
     * non-null story.
     */
    public final void showDeleteStoryDialog(Story story) {
        try {
            String message = Utility.getLocalizedString(this,"str_delete_story_message",R.string.str_delete_story_message);
            String cancel = Utility.getLocalizedString(this,"str_cancel",R.string.str_cancel);
            String delete = Utility.getLocalizedString(this,"str_delete",R.string.str_delete);
            GenericAlertDialog dialog = new GenericAlertDialog(this, null,
                    message, cancel, delete, true);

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
                            forwardStory(PostDetailActivity.this, story);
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
     * The event is logged before the number check. The profile screen opens only when the profile
     * has a number. The name is first and last joined by one space.
     */
    public final void openProfile() {
        try {
            Utility.logCrashReport(TAG, "Reported Clicked", story.getProfile().getId(), 0);
            Name personName = story.getProfile().getName();
            String name = personName.getFirst() + " " + personName.getLast();
            String id = story.getProfile().getId();
            if (story.getProfile().getNumber() != null) {
                String number = story.getProfile().getNumber().toString();
                String image = story.getProfile().getImage();
                Intent in = new Intent(this, ProfileActivity.class);
                in.putExtra("type", "profile");
                in.putExtra("id", id);
                in.putExtra("name", name);
                in.putExtra("image", image);
                in.putExtra("number", number);
                startActivity(in);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a non-cancelable progress dialog built from the draft layout with its button row
     * hidden. That dialog is then handed to deleteStory.
     */
    public final void showDeletingStoryDialog(Story story) {
        try {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.TransparentDialog);
            dialog.setCancelable(false);


            LayoutInflater inflater = LayoutInflater.from(this);
            View dialogLayout = inflater.inflate(R.layout.save_draft_dialog_layout, null);
            final TextView dialog_display = dialogLayout.findViewById(R.id.dialog_display);

            final ProgressBar progressBar = dialogLayout.findViewById(R.id.progress_bar);
            final RelativeLayout button_holder = dialogLayout.findViewById(R.id.button_layout);

            button_holder.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            dialog_display.setText(Utility.getLocalizedString(this,"str_deleting_story",R.string.str_deleting_story));
            dialog.setView(dialogLayout);
            AlertDialog alertDialog = dialog.create();
            alertDialog.show();

            deleteStory(story, alertDialog);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null or empty numbers are ignored. ACTION_DIAL only opens the dialer with the number filled
     * in and places no call.
     */
    public final void dialNumber(String personNumber) {

        if (!TextUtils.isEmpty(personNumber)) {
            try {
                Uri number = Uri.parse("tel:" + personNumber);
                Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
                callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(callIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * "No" is the positive (left) button and "yes" the negative (right) one. Each choice is tracked
     * before the dialog is dismissed. Removal starts only for a non-null story.
     */
    public final void showRemoveJobDialog(Story story, RelativeLayout button_holder, LinearLayoutCompat progress_bar) {
        try {
            String message = Utility.getLocalizedString(this,"str_job_remove_msg",R.string.str_job_remove_msg);
            String yes = Utility.getLocalizedString(this,"label_yes",R.string.label_yes);
            String no = Utility.getLocalizedString(this,"label_no",R.string.label_no);
            GenericAlertDialog dialog = new GenericAlertDialog(this, null,
                    message, no, yes, true);

            dialog.setClickListener(new GenericDialogClickListener() {
                @Override
                public void onPositiveClick(AlertDialog alertDialog) {
                    try {
                        invokeShareDialog(PostDetailActivity.this, "no");
                        alertDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNegativeClick(AlertDialog alertDialog) {
                    try {
                        invokeShareDialog(PostDetailActivity.this, "yes");
                        alertDialog.dismiss();
                        if (story != null) {
                            showRemovingJobDialog(story, button_holder, progress_bar);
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
     * ACTION_SENDTO with a "mailto:" URI limits the chooser to mail apps. The resolveActivity
     * check skips the launch when no app can handle it, which avoids ActivityNotFoundException.
     * Empty addresses are ignored.
     */
    public final void sendEmail(String email) {
        if (!TextUtils.isEmpty(email)) {
            String[] to = {email};

            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_EMAIL, to);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
        }
    }

    /**
     * button_holder2 is this dialog's own button row and is hidden here. The caller's
     * button_holder and progress_bar go on to closeJob unchanged.
     */
    public final void showRemovingJobDialog(Story story, RelativeLayout button_holder, LinearLayoutCompat progress_bar) {
        try {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.TransparentDialog);
            dialog.setCancelable(false);


            LayoutInflater inflater = LayoutInflater.from(this);
            View dialogLayout = inflater.inflate(R.layout.save_draft_dialog_layout, null);
            final TextView dialog_display = dialogLayout.findViewById(R.id.dialog_display);

            final ProgressBar progressBar = dialogLayout.findViewById(R.id.progress_bar);
            final RelativeLayout button_holder2 = dialogLayout.findViewById(R.id.button_layout);

            button_holder2.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            dialog_display.setText(Utility.getLocalizedString(this,"str_removing_job",R.string.str_removing_job));

            dialog.setView(dialogLayout);
            AlertDialog alertDialog = dialog.create();
            alertDialog.show();

            closeJob(story, alertDialog, button_holder, progress_bar);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The story travels as JSON. The result comes back under request code 39824 in
     * onActivityResult.
     */
    public final void openGallery(View view,Story story) {
        try {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("news.circle.circle.activity_change_action"));

            Intent intent = new Intent(this, ImageGalleryActivity.class);
            intent.putExtra("story", new Gson().toJson(story, Story.class));
            intent.putExtra("userRole", channelRole);
            intent.putExtra("channelId", channelId);
            intent.putExtra("channelName", channelName);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The transition name is "image-", then the id, then a random fraction in [0, 0.1).
            // For example, id "42" with a fraction of 0.037 gives "image-420.037".
            String sharedImageId = "image-" + story.getId() + (Math.random() / 10);
            intent.putExtra("transitionName", sharedImageId);
            startActivityForResult(intent, 39824, Commons.INSTANCE.getTransitionBundle(view,sharedImageId));

            HashMap<String, Object> props = buildAnalyticsParams(story);
            props.put("viewType", story.getViewType());
            props.put("clickedFrom", "post_page");
            Utility.putChannelInfo(props, story);
            props.put("storyNumber", "" + story.getNumber());
            clevertapRepository.sendEvent("GALLERY_CLICKED", props, clevertapUtils.getCleverTapId());

            Utility.cacheStoryIfEngaged(story, clevertapRepository, "gallery", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showJobRemovedDialog(Context context) {
        try {
            Dialog jobRemovedAnimationDialog = new JobRemovedAnimationDialog(context);
            jobRemovedAnimationDialog.setCancelable(false);
            jobRemovedAnimationDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * There are three exclusive paths: an active "videoPlay" nudge shows the nudge screen and does
     * not open the player; an ad shows first and openPlayer runs later from customAdListener;
     * otherwise the player opens directly.
     */
    @Override
    public void onMediaAction(Story story, int adapterPosition, Media media, String imageUrl, Pair[] views, Bundle animationBundle) {
        try {

            //If Nudge for audio video is active
            if (Utility.hasTouchPointAction("videoPlay")) {
                Intent nudgeIntent = new Intent(PostDetailActivity.this, TransparentActivity.class);
                nudgeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                nudgeIntent.putExtra("nudge", "videoPlay");
                startActivity(nudgeIntent);
                // Uses the still animation for both directions so the nudge screen appears with no
                // visible transition.
                overridePendingTransition(R.anim.still_anim, R.anim.still_anim);

            } else if (Utility.isAdAvailable("videoPlay")) {
                Utility.customAdListener = () -> openPlayer(story, media, imageUrl, adapterPosition, animationBundle);
                Utility.showInterstitialForAction(PostDetailActivity.this, "videoPlay");
            } else {
                Utility.logCrashReport(TAG,"Player Clicked",story.getId(),0);
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("news.circle.circle.activity_change_action"));
                // This is a global broadcast, unlike the local one above, and asks any earlier
                // player instance to finish.
                sendBroadcast(new Intent("finish_older_player_instance"));

                Bundle mediaBundle = new Bundle();
                mediaBundle.putParcelable("media", media);

                Intent playerIntent = new Intent(PostDetailActivity.this, PlayerActivity.class);
                playerIntent.putExtra("bundle", mediaBundle);
                playerIntent.putExtra("posterUrl", imageUrl);
                playerIntent.putExtra("id", story.getId());
                playerIntent.putExtra("position", adapterPosition);
                playerIntent.putExtra("userRole", channelRole);
                playerIntent.putExtra("channelId", channelId);
                playerIntent.putExtra("channelName", channelName);
                playerIntent.putExtra("story", new Gson().toJson(story, Story.class));

                // The result comes back under request code 39204 in onActivityResult.
                startActivityForResult(playerIntent, 39204, animationBundle);

                // Fade is used only when no shared-element bundle was supplied.
                if (animationBundle == null) {
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void clearSuggestions() {
        try {
            suggestionAdapter.clearItems();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showReactionPopup(Story story, View anchor, View indicator, ReactionListener reactionListener) {
        // The update flag is set before the try, so the back result reports an update even if the
        // popup fails to show.
        isStoryUpdated = true;
        try {
            // The Crashlytics keys are prefixed with TAG so crash reports show which screen set
            // them.
            FirebaseCrashlytics.getInstance().setCustomKey("storyId", TAG + story.getId());
            FirebaseCrashlytics.getInstance().setCustomKey("storyLayout", TAG + story.getLayout());
            OnReactionClickListener onReactionClickListener = feelId -> {
                handleReactionWithTooltip(story, reactionListener, anchor, indicator, feelId);
            };
            PopupWindow popupWindow = new NewReactionPopupWindow(anchor.getContext(), story, onReactionClickListener);
            popupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // showAsDropDown places the popup below the anchor. The negative y offset of anchor
            // height plus popup height lifts it above the anchor.
            popupWindow.showAsDropDown(anchor, 0, -anchor.getHeight() - popupWindow.getHeight(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showCantReactToast(Context context) {
        try {
            Toast.makeText(context, Utility.getLocalizedString(context, "str_cant_react", R.string.str_cant_react), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The card is made visible before the load and hidden again if the load fails. The load time
     * is measured from startTime, taken just before the request.
     */
    public final void loadBannerNudge() {
        try {
            bannerCard.setVisibility(View.VISIBLE);
            long startTime = System.currentTimeMillis();

            Glide.with(this).load(story.getBannerNudge().getImageUrl()).priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            long endTime = System.currentTimeMillis();
                            // The two branches differ only in passing the exception. A null
                            // exception is passed through as null.
                            if (e != null) {
                                Utility.reportLoadEvent(PostDetailActivity.this, PostDetailActivity.this.story.getBannerNudge().getImageUrl(), endTime - startTime, "failure", e);
                            } else {
                                Utility.reportLoadEvent(PostDetailActivity.this, PostDetailActivity.this.story.getBannerNudge().getImageUrl(), endTime - startTime, "failure", null);
                            }
                            bannerCard.setVisibility(View.GONE);
                            // On failure the container goes white. On success it goes light grey.
                            bannerContainer.setBackgroundColor(Color.parseColor("#FFFFFF"));
                            // Returning false lets Glide go on with its default handling of the
                            // target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            long endTime = System.currentTimeMillis();
                            bannerContainer.setBackgroundColor(Color.parseColor("#EEEEEE"));
                            Utility.reportLoadEvent(PostDetailActivity.this, PostDetailActivity.this.story.getBannerNudge().getImageUrl(), endTime - startTime, "success", null);
                            return false;
                        }
                    }).into(bannerImage);

            bannerCard.setOnClickListener(v -> onBannerNudgeClicked(v));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing happens, and no event is sent, when the story has no profile. Empty name parts are
     * skipped. An empty first name with a last name "B" gives " B", with a leading space. "A" and
     * "B" give "A B".
     */
    public final void openReporterProfile(Story story) {
        try {
            FirebaseCrashlytics.getInstance().setCustomKey("storyId", TAG + story.getId());
            FirebaseCrashlytics.getInstance().setCustomKey("storyLayout", TAG + story.getLayout());
            if (story.getProfile() != null) {
                String profileId = story.getProfile().getId();
                String profileImage = story.getProfile().getImage();
                // Concatenation with "" turns the number into text, so a null number becomes
                // "null".
                String profileNumber = (story.getProfile().getNumber()) + "";
                String profileName = "";
                Name personName = story.getProfile().getName();
                if (personName != null) {
                    String firstName = personName.getFirst();
                    String lastName = personName.getLast();
                    if (!TextUtils.isEmpty(firstName)) {
                        profileName = profileName.concat(firstName);
                    }
                    if (!TextUtils.isEmpty(lastName)) {
                        profileName = profileName.concat(" ").concat(lastName);
                    }
                }
                Intent intent = new Intent(this, PlaceHolderActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("fragmentType", Constants.FRAGMENT_TYPE.PROFILE.name());
                intent.putExtra("name", profileName);// reporter name
                intent.putExtra("id", profileId);
                intent.putExtra("image", profileImage);// reporter url
                intent.putExtra("number", profileNumber);
                intent.putExtra("title", "Profile");
                intent.putExtra("basePath", "");
                startActivity(intent);

                // The event is pushed after the profile screen is started.
                HashMap<String, Object> props11 = new HashMap<>();
                props11.put("ReporterName", story.getProfile().getName());
                props11.put("ReporterUid", story.getProfile().getNumber());
                props11.put("viewType", story.getViewType());
                props11.put("feedName", "" + story.getFeedName());
                props11.put("fid", "" + story.getId());
                clevertapRepository.sendEvent("REPORTER_CLICKED", props11, clevertapUtils.getCleverTapId());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showCantShareToast(Context context) {
        try {
            Toast.makeText(context, Utility.getLocalizedString(context, "str_cant_share", R.string.str_cant_share), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public String TAG2 = "MainNewActivity";

    public AppCompatTextView shareCountView;
    public FrameLayout footerFrame;
    public RecyclerView storyRecycler;
    public FrameLayout bottomFrame;
    public AppCompatImageView backImage;
    public AppCompatImageView menuImage;
    public AppCompatImageView reactionImage;
    public AppCompatTextView reactionCountView;

    @Override
    public void onClick(View view) {
        // Ids not listed fall to default and do nothing.
        switch (view.getId()) {
            case R.id.backarrow:
            case R.id.new_back:
                onBackPressed();
                break;
            case R.id.commentLayout:
            case R.id.rlLoggedIn:
            case R.id.actionCommentShare:
                Log.d("ervdcvr: ", " here 4");
                openComments();
                break;
            case R.id.link_preview_container:
                try {
                    AppCompatActivity activity = Utility.getAppCompatActivity(view.getContext());
                    // If the title holds no URL, get(0) throws and the catch below swallows it, so
                    // the tap does nothing.
                    String firstUrl = Utility.extractUrls(story.getTitle()).get(0);
                    Utility.handleDeeplink(firstUrl, activity, circleService);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.scroll_left:
                LinearLayoutManagerWithSmoothScroller layoutManager_left = (LinearLayoutManagerWithSmoothScroller) quizRecycler.getLayoutManager();
                // Moves one item back from the first visible item. When the first visible item is
                // 0, or none is visible (RecyclerView.NO_POSITION, -1), the list scrolls to 0. For
                // example, first visible 3 scrolls to 2.
                if (layoutManager_left.findFirstVisibleItemPosition() > 0) {
                    layoutManager_left.smoothScrollToPosition(quizRecycler, new RecyclerView.State(), layoutManager_left.findFirstVisibleItemPosition() - 1);
                } else {
                    layoutManager_left.smoothScrollToPosition(quizRecycler, new RecyclerView.State(), 0);
                }
                break;
            case R.id.scroll_right:
                LinearLayoutManagerWithSmoothScroller layoutManager_right = (LinearLayoutManagerWithSmoothScroller) quizRecycler.getLayoutManager();
                // Moves one item past the last visible item, capped at the last index. For
                // example, with 10 items, last visible 4 scrolls to 5 and last visible 9 stays at
                // 9.
                if (layoutManager_right.findLastVisibleItemPosition() < (quizRecycler.getAdapter().getItemCount() - 1)) {
                    layoutManager_right.smoothScrollToPosition(quizRecycler, new RecyclerView.State(), layoutManager_right.findLastVisibleItemPosition() + 1);
                } else {
                    layoutManager_right.smoothScrollToPosition(quizRecycler, new RecyclerView.State(), quizRecycler.getAdapter().getItemCount() - 1);
                }
                break;
            case R.id.feedback_why:
                Action action = story.getFeedback().getFooter().getAction();
                // Only the "rest" protocol sends a request, and any other protocol ignores the
                // tap. The tapped view's tag must be a CreationStoryViewHolder or the cast throws.
                // The progress layout is shown before the request, and the success and error
                // callbacks both receive the holder and view.
                if (TextUtils.equals("rest", action.getProtocol())) {
                    CreationStoryViewHolder holder = (CreationStoryViewHolder) view.getTag();
                    holder.feedbackProgressLayout.setVisibility(View.VISIBLE);
                    Rest rest = action.getRest();
                    Disposable disposable = circleService.makeCustomGetRequest(rest.getRoute())
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(
                                    response -> openFeedbackFromNudge(holder, view, response),
                                    e -> showRetryError(holder, view, e));

                    disposables3.add(disposable);
                }
                break;

            case R.id.actionLinkShare:
                // Set by both share branches and the reaction branch to record that the user acted
                // on the post.
                isStoryUpdated = true;
                com.google.firebase.crashlytics.FirebaseCrashlytics instance = com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance();
                // Values are prefixed with TAG, the fully qualified class name, so "5" is recorded
                // as "news.circle.circle.view.activities.PostDetailActivity5".
                instance.setCustomKey("storyId", TAG + story.getId());
                instance.setCustomKey("storyLayout", TAG + story.getLayout());
                // The share type is set on the story before shareStory, which receives the story.
                // The media share below uses "link" instead.
                String type = (Utility.hasVideoContent(story) ? "actual" : "preview");
                story.setShareType(type);
                String shareCountStr = null;
                if (shareCountView != null) {
                    shareCountView.setVisibility(View.VISIBLE);
                    Activity storyActivity = story.getActivity();
                    // The flag lets the count rise at most once per story. For example, with a
                    // total of 41 the first tap shows 42 and sets the flag, and a second tap
                    // leaves both unchanged. shareCountStr stays null when the flag is already set
                    // or shareCountView is null, so analytics then gets a null shareCount.
                    if (storyActivity != null && null != storyActivity.getShare() && !storyActivity.getShare().isFlag()) {
                        shareCountStr = String.valueOf(storyActivity.getShare().getTotal() + 1);
                        shareCountView.setText(Utility.formatCompactCount(Long.valueOf(shareCountStr)));
                        storyActivity.getShare().setFlag(true);
                        // The model total is raised as well as the label, so later reads of the
                        // story see the same count the label shows.
                        storyActivity.getShare().setTotal(storyActivity.getShare().getTotal() + 1);
                        avatarImage.setImageResource(R.drawable.share_selected);
                    }
                }

                // With no channelId on the activity, the channel comes from the story's
                // channelInfo and the role is passed as null. A null channelInfo gives a null
                // name.
                if (TextUtils.isEmpty(channelId)) {
                    String storyChannelName = story.getChannelInfo() != null ? story.getChannelInfo().getName() : null;
                    onShareTracked(null, Utility.getChannelIdFromDeeplink(story.getChannelInfo()), storyChannelName);
                } else {
                    onShareTracked(channelRole, channelId, channelName);
                }
                shareStory(story);

                HashMap<String, Object> map = buildAnalyticsParams(story);

                map.put("medium", "share");
                map.put("shareType", story.getShareType());
                map.put("clicked_from", "post page");
                map.put("shareCount", shareCountStr);
                map.put("story_type", story.getLayout());
                // Appending "" turns a null feed name into the string "null" rather than leaving
                // the value null.
                map.put("feedName", story.getFeedName() + "");
                // Channel values held by the activity take priority over the story's own.
                // channelJoined is set only when a role is present, and "none" counts as not
                // joined.
                if (!TextUtils.isEmpty(channelId)) {
                    map.put("channelId", channelId);

                } else {
                    Utility.putChannelInfo(map, story);
                }
                if (!TextUtils.isEmpty(channelName)) {
                    map.put("channelName", channelName);
                }
                if (!TextUtils.isEmpty(channelRole)) {
                    map.put("channelRole", channelRole);
                    if (!"none".equals(channelRole))
                        map.put("channelJoined", "true");
                    else map.put("channelJoined", "false");
                }

                map.put("storyNumber", String.valueOf(story.getNumber()));

                clevertapRepository.sendEvent("SHARE_CLICKED", map, clevertapUtils.getCleverTapId());
                Utility.cacheStoryIfEngaged(story, clevertapRepository, "share", 0L);

                Bundle bundle = new Bundle();
                bundle.putString("medium", "share");
                bundle.putString("shareType", story.getShareType());
                bundle.putString("clicked_from", "post page");
                bundle.putString("shareCount", shareCountStr);
                bundle.putString("story_type", story.getLayout());
                // The same event name, with a subset of the map's keys, is also sent through AppEventsLogger
                // as a Bundle.
                AppEventsLogger.newLogger(this).logEvent("SHARE_CLICKED", bundle);

                break;
            case R.id.actionMediaShare:
                isStoryUpdated = true;
                com.google.firebase.crashlytics.FirebaseCrashlytics instance1 = com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance();
                instance1.setCustomKey("storyId", TAG + story.getId());
                instance1.setCustomKey("storyLayout", TAG + story.getLayout());
                story.setShareType("link");
                // Shares straight to the app with package "com.whatsapp".
                launchShareIntent(story, "com.whatsapp", "Whatsapp", "download");
                HashMap<String, Object> map2 = buildAnalyticsParams(story);
                map2.put("medium", "whatsapp");
                map2.put("shareType", story.getShareType());
                map2.put("clicked_from", "post page");
                // This path never changes the share counter, so shareCount is always null here.
                map2.put("shareCount", null);
                map2.put("story_type", story.getLayout());
                map2.put("feedName", story.getFeedName() + "");
                if (!TextUtils.isEmpty(channelId)) {
                    map2.put("channelId", channelId);

                } else {
                    Utility.putChannelInfo(map2, story);
                }
                if (!TextUtils.isEmpty(channelName)) {
                    map2.put("channelName", channelName);
                }
                if (!TextUtils.isEmpty(channelRole)) {
                    map2.put("channelRole", channelRole);
                    if (!"none".equals(channelRole))
                        map2.put("channelJoined", "true");
                    else map2.put("channelJoined", "false");
                }
                map2.put("storyNumber", String.valueOf(story.getNumber()));
                clevertapRepository.sendEvent("SHARE_CLICKED", map2, clevertapUtils.getCleverTapId());
                Utility.cacheStoryIfEngaged(story, clevertapRepository, "share", 0L);

                Bundle bundle2 = new Bundle();
                bundle2.putString("medium", "whatsapp");
                bundle2.putString("shareType", story.getShareType());
                bundle2.putString("clicked_from", "post page");
                bundle2.putString("shareCount", null);
                bundle2.putString("story_type", story.getLayout());
                AppEventsLogger.newLogger(this).logEvent("SHARE_CLICKED", bundle2);
                break;
            case R.id.actionReactionClick:
                isStoryUpdated = true;
                // instance1 is declared in the actionMediaShare case; a switch body is one scope,
                // so it can be reassigned here, but it must be assigned before use because that
                // case's assignment does not run when this case is taken.
                instance1 = com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance();
                instance1.setCustomKey("storyId", TAG + story.getId());
                instance1.setCustomKey("storyLayout", TAG + story.getLayout());
                OnReactionClickListener reactionListener = new OnReactionClickListener() {
                    @Override
                    public void onReactionClick(String action) {
                        // The story's reaction is updated first; onStoryAction, the view refresh
                        // and both analytics events then read the story through getStory.
                        Utility.applyReaction(PostDetailActivity.getStory(PostDetailActivity.this), action);

                        onStoryAction(PostDetailActivity.getStory(PostDetailActivity.this), action);

                        ViewUtils.updateReactionViews(PostDetailActivity.getStory(PostDetailActivity.this), view);

                        HashMap<String, Object> map = PostDetailActivity.buildAnalyticsParamsOf(PostDetailActivity.this,
                                PostDetailActivity.getStory(PostDetailActivity.this));

                        map.put("medium", "reaction");
                        map.put("story_id", PostDetailActivity.getStory(PostDetailActivity.this).getId());
                        map.put("clicked", action);
                        map.put("from", "Post page");
                        map.put("story_type", PostDetailActivity.getStory(PostDetailActivity.this).getLayout());
                        map.put("feedName", PostDetailActivity.getStory(PostDetailActivity.this).getFeedName() + "");
                        // accessChannelId, accessChannelName and getUserRole fill the same channelId,
                        // channelName and channelRole keys that the share branches fill from the
                        // fields.
                        if (!TextUtils.isEmpty(PostDetailActivity.accessChannelId(PostDetailActivity.this))) {
                            map.put("channelId", PostDetailActivity.accessChannelId(PostDetailActivity.this));

                        } else {
                            Utility.putChannelInfo(map, PostDetailActivity.getStory(PostDetailActivity.this));
                        }
                        if (!TextUtils.isEmpty(PostDetailActivity.accessChannelName(PostDetailActivity.this))) {
                            map.put("channelName", PostDetailActivity.accessChannelName(PostDetailActivity.this));
                        }
                        if (!TextUtils.isEmpty(PostDetailActivity.getUserRole(PostDetailActivity.this))) {
                            map.put("channelRole", PostDetailActivity.getUserRole(PostDetailActivity.this));
                            if (!"none".equals(PostDetailActivity.getUserRole(PostDetailActivity.this)))
                                map.put("channelJoined", "true");
                            else map.put("channelJoined", "false");
                        }
                        clevertapRepository.sendEvent("REACTION_CLICKED", map, clevertapUtils.getCleverTapId());
                        Utility.cacheStoryIfEngaged(PostDetailActivity.getStory(PostDetailActivity.this), clevertapRepository, "react", 0L);

                        Bundle bundle3 = new Bundle();
                        bundle3.putString("medium", "reaction");
                        bundle3.putString("story_id", PostDetailActivity.getStory(PostDetailActivity.this).getId());
                        bundle3.putString("clicked", action);
                        bundle3.putString("from", "Post page");
                        bundle3.putString("story_type", PostDetailActivity.getStory(PostDetailActivity.this).getLayout());
                        AppEventsLogger.newLogger(PostDetailActivity.this).logEvent("REACTION_CLICKED", bundle3);
                    }
                };
                // Worked offsets for the call below: a 100 px wide, 40 px tall view and a 60x120
                // popup give x = 50 - 30 = 20 and y = -(40 + 120 + 16) = -176.
                ReactionPopUpWindow popupWindow = new ReactionPopUpWindow(view.getContext(), story, reactionListener, false);
                popupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setClevertapRepository(clevertapRepository);
                popupWindow.setClevertapUtils(clevertapUtils);
                // Shown above the tapped view, horizontally centred on it
                popupWindow.showAsDropDown(view, view.getWidth() / 2 - popupWindow.getWidth() / 2, -(view.getHeight() + popupWindow.getHeight() + 16), Gravity.START | Gravity.BOTTOM);

                break;
            case R.id.toolbar_menu:
            case R.id.menu_icon:
            case R.id.overflow_menu:
            case R.id.actionMore:
                AppCompatActivity activity = Utility.getAppCompatActivity(view.getContext());
                // The menu opens only when an AppCompatActivity can be resolved from the view and
                // a story is loaded; otherwise the tap is ignored.
                if (activity != null && story != null) {

                    Bundle bundle5 = new Bundle();
                    bundle5.putString("type", "stories");
                    // The report popup gets both the formatted id and the whole story as a
                    // Parcelable.
                    bundle5.putString("value", Utility.firstUnderscoreSegment(story.getId()));
                    bundle5.putParcelable("story", story);
                    ReportPopupWindow popUpWindow = new ReportPopupWindow(
                            activity, bundle5,
                            circleService,
                            clevertapRepository, clevertapUtils);

                    setupEditDeleteMenu(popUpWindow);
                    popUpWindow.setTagUnsubscribeListener(story1 -> onStoryDeleted(story1));
                    popUpWindow.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The popup is anchored at the view's top edge, aligned to its end side.
                    popUpWindow.showAsDropDown(view, 0, -view.getHeight(), Gravity.END);
                    popUpWindow.setActionListener(this);
                    popUpWindow.setBooleanDispatcher(this);
                    popUpWindow.setStoryDispatcher(this);
                }
                break;
            case R.id.actionLocation:
            case R.id.post_locality:
                // This branch reads the story from the tapped view's tag, not the story field, so
                // the tag must be a Story.
                Story parent = (Story) view.getTag();

                // Reuses the instance variable declared in the actionLinkShare case; it has to be
                // assigned here because that case's assignment does not run on this path.
                instance = com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance();
                instance.setCustomKey("storyId", TAG + parent.getId());
                instance.setCustomKey("storyLayout", TAG + parent.getLayout());

                Locality locality_post = parent.getLocality();
                if (null != locality_post) {
                    onLocalityClick(locality_post);

                    HashMap<String, Object> map1 = new HashMap<>();
                    // Location is added only when thana is present. City and LocationUid are
                    // always put, even when null. No event is sent when the story has no locality.
                    if (locality_post.getThana() != null)
                        map1.put("Location", locality_post.getThana());
                    map1.put("City", locality_post.getCity());
                    map1.put("LocationUid", locality_post.getId());
                    map1.put("viewType", parent.getViewType());
                    clevertapRepository.sendEvent("LOCATION_CLICKED", map1, clevertapUtils.getCleverTapId());

                }
                break;
            case R.id.dp:
            case R.id.reporter:
            case R.id.reporter_img:
            case R.id.user_name:
                // Any exception in this branch, a null story included, is printed and the tap has
                // no further effect.
                try {
                    // Shows the nudge instead of the reporter's profile when required
                    if (Utility.shouldShowProfileBrowseNudge(story.getProfile(), null, null)) {
                        openNudge("browseProfile");
                    } else {
                        instance = com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance();
                        instance.setCustomKey("storyId", TAG + story.getId());
                        instance.setCustomKey("storyLayout", TAG + story.getLayout());
                        // The profile opens and REPORTER_CLICKED is sent only when the story has a
                        // profile.
                        if (null != story.getProfile()) {
                            onProfileClick(story.getProfile());

                            HashMap<String, Object> map1 = new HashMap<>();
                            map1.put("ReporterName", story.getProfile().getName());
                            map1.put("ReporterUid", story.getProfile().getNumber());
                            map1.put("viewType", story.getViewType());
                            map1.put("clicked_from", "post page");
                            map1.put("feedName", story.getFeedName() + "");
                            map1.put("fid", story.getId() + "");
                            clevertapRepository.sendEvent("REPORTER_CLICKED", map1, clevertapUtils.getCleverTapId());

                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            default:
                break;
        }
    }
    public BroadcastReceiver followReceiver, commentReceiver, deleteReceiver, followReceiver2, commentReceiver2;
    public androidx.localbroadcastmanager.content.LocalBroadcastManager bindingHolder;
    public BroadcastReceiver networkReceiver, profileReceiver, channelShareReceiver, activityChangeReceiver;
    public String channelRole;
    public CardView channelJoinedCard, createButtonCard;
    public boolean isSharing, isLoading, isRefreshing;
    public AppCompatImageView shareIcon, bookmarkIcon;
    public LinearLayoutCompat commentsLayout2, headerLayout2;
    public FrameLayout headerFrame, footerContainer, contentFrame;
    public boolean commentsLoaded = false, animationStarted = false;

    public dagger.Lazy<CircleService> circleServiceProvider4;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        clevertapRepository = clevertapRepositoryProvider5.get();
        clevertapUtils = clevertapUtilsProvider5.get();
        circleService = circleServiceProvider4.get();
        disposables3 = new CompositeDisposable();
        refreshTimer = new Timer();
        try {
            getIntent().getStringExtra("story_id");
            getIntent().getStringExtra("storyCommentFid");
            // These flags hold the comment_clicked, story_type_poll and story_type_quiz extras.
            // Each is false when its extra is absent.
            launchComments = getIntent().getBooleanExtra("comment_clicked", false);
            isPoll = getIntent().getBooleanExtra("story_type_poll", false);
            isQuiz = getIntent().getBooleanExtra("story_type_quiz", false);
            // Gson returns null for a null JSON string, so story stays null when the "story" extra
            // is missing. Later code uses story inside try blocks.
            story = new Gson().fromJson(getIntent().getStringExtra("story"), Story.class);
            channelRole = getIntent().getStringExtra("userRole");
            channelId = getIntent().getStringExtra("channelId");
            channelName = getIntent().getStringExtra("channelName");

        } catch (Exception e) {
            e.printStackTrace();
        }

        setContentView(R.layout.post_page_with_comments_layout);

        // A light status bar (dark icons) needs API 23. Below that, the system default status bar
        // stays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            this.getWindow().setStatusBarColor(Color.WHITE);
        }
        createButtonCard = findViewById(R.id.create);
        descriptionText = findViewById(R.id.creation_text);

        descriptionText.setText(Utility.getLocalizedString(this, "str_create_content", R.string.str_create_content));
        requestManager = Glide.with(this);

        // logTag is initialised to this same value, so the start time is recorded unless logTag is
        // reassigned before this point.
        if (!TextUtils.isEmpty(logTag) && "MainNewActivity".equals(logTag)) {
            startTime = System.currentTimeMillis();
        }

        // Any missing link in the channelInfo → creationRules chain throws, and the catch below
        // hides the create button.
        try {
            if (story.getChannelInfo().getCreationRules().isCreationEnabled()) {
                createButtonCard.setVisibility(View.VISIBLE);
                if (story.getChannelInfo().isShowCreationAnimation()) {
                    descriptionText.setVisibility(View.VISIBLE);
                    // The width is only known after layout, so it is read in the first global
                    // layout pass.
                    descriptionText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            try {
                                PostDetailActivity.setTooltipCount(PostDetailActivity.this,
                                        PostDetailActivity.getPollTitleView(PostDetailActivity.this).getMeasuredWidth());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Removal sits outside the try, so the listener is detached after its
                            // first pass even when the width call throws.
                            PostDetailActivity.getPollTitleView(PostDetailActivity.this).getViewTreeObserver()
                                    .removeOnGlobalLayoutListener(this);
                        }
                    });
                } else {
                    descriptionText.setVisibility(View.GONE);
                }
            } else {
                createButtonCard.setVisibility(View.GONE);
            }
            // The click listener is attached even when the button is hidden.
            createButtonCard.setOnClickListener(this::onBottomActionClicked);
        } catch (Exception e) {
            e.printStackTrace();
            createButtonCard.setVisibility(View.GONE);
        }

        new ArrayList<>();

        NotificationManagerCompat.from(this);

        initNewUI();

        IntentFilter messageFilter2 = new IntentFilter();
        messageFilter2.addAction("news.circle.circle.user_logged_in_action");
        bindingHolder = androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this);
        localChangeReceiver = new LocalChangeReceiver();
        localChangeReceiver.setListener(this);
        // This receiver is registered through bindingHolder and removed through bindingHolder in
        // onDestroy, not with the activity's unregisterReceiver.
        bindingHolder.registerReceiver(localChangeReceiver, messageFilter2);

        followReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    Log.d("ervdcvr: ", " here 11");
                    PostDetailActivity.openCommentsOf(PostDetailActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // RECEIVER_NOT_EXPORTED limits delivery to this app's own broadcasts. ContextCompat
        // applies the flag only on API levels that support it.
        ContextCompat.registerReceiver(this, followReceiver, new IntentFilter("scroll_to_comment"),
                ContextCompat.RECEIVER_NOT_EXPORTED);

        profileReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    PostDetailActivity.invokeShowDetails(PostDetailActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        ContextCompat.registerReceiver(this, profileReceiver, new IntentFilter("update_comment_container"),
                ContextCompat.RECEIVER_NOT_EXPORTED);

        deleteReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finish();
            }
        };
        ContextCompat.registerReceiver(this, deleteReceiver, new IntentFilter("story_submission_success"),
                ContextCompat.RECEIVER_NOT_EXPORTED);

        commentReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    // The page stays open when the broadcast has no extras or its source is
                    // "postPage". It closes for a deletion reported from anywhere else.
                    if (intent == null
                            || intent.getExtras() == null
                            || TextUtils.equals("postPage", intent.getExtras().getString("source"))) {
                        return;
                    }
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        ContextCompat.registerReceiver(this, commentReceiver, new IntentFilter("update_deleted_story"),
                ContextCompat.RECEIVER_NOT_EXPORTED);

        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    String channelIdLocal = intent.getStringExtra("channelId");
                    String channelId2;
                    channelId2 = Utility.getChannelIdFromDeeplink(
                            PostDetailActivity.getStory(PostDetailActivity.this).getChannelInfo());
                    // The join applies only when both ids are non-empty and equal. The story's
                    // flags, the role, the join card and the listener are then updated together.
                    if (!TextUtils.isEmpty(channelIdLocal) && !TextUtils.isEmpty(channelId2)) {
                        if (channelIdLocal.equals(channelId2)) {
                            PostDetailActivity.setFeedbackDone(PostDetailActivity.this, true);
                            PostDetailActivity.getStory(PostDetailActivity.this).getChannelInfo().getCreationRules().setShowJoinNudgeOnComment(false);
                            PostDetailActivity.getStory(PostDetailActivity.this).getChannelInfo().getCreationRules().setShowJoinNudgeOnPost(false);
                            PostDetailActivity.getStory(PostDetailActivity.this).getChannelInfo().setChannelJoined(true);
                            PostDetailActivity.setUserRole(PostDetailActivity.this, "user");
                            if (channelJoinedCard != null) {
                                channelJoinedCard.setVisibility(View.GONE);
                            }
                            if (PostDetailActivity.getJoinStatusListener(PostDetailActivity.this) != null) {
                                PostDetailActivity.getJoinStatusListener(PostDetailActivity.this).onJoinStatusChanged();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        ContextCompat.registerReceiver(this, networkReceiver, new IntentFilter(
                "channel_joined_from_prompt"), ContextCompat.RECEIVER_NOT_EXPORTED);
        activityChangeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    // Two separate try blocks, so a failure while updating the nudge flag does not
                    // stop the comments reload below.
                    if (intent != null && intent.getBooleanExtra("updated", false)) {
                        PostDetailActivity.getStory(PostDetailActivity.this).getChannelInfo().getCreationRules().setShowJoinNudgeOnComment(false);
                        PostDetailActivity.setFeedbackDone(PostDetailActivity.this, true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    Log.d("ftgvtfy: ", "modified: received on post page");
                    if (intent != null && intent.getBooleanExtra("commentsUpdated", false)) {
                        PostDetailActivity.reloadPage(PostDetailActivity.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        ContextCompat.registerReceiver(this, activityChangeReceiver, new IntentFilter(
                "comment_page_modified"), ContextCompat.RECEIVER_NOT_EXPORTED);
        followReceiver2 = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    Bundle bundle = intent.getExtras();
                    // Without extras, bundle is null and the catch swallows the resulting
                    // exception.
                    String profileId = bundle.getString("profileID");
                    boolean isFollowed = bundle.getBoolean("isFollowed", false);

                    Profile profile = PostDetailActivity.getStory(PostDetailActivity.this).getProfile();
                    if (profile.getId().equals(profileId)) {
                        profile.getProfileActivity().getFollowers().setFlag(isFollowed);
                        PostDetailActivity.getStory(PostDetailActivity.this).setProfile(profile);
                    }

                    if (PostDetailActivity.getStory(PostDetailActivity.this).getReportOptions() != null
                            && PostDetailActivity.getStory(PostDetailActivity.this).getReportOptions().size() > 0) {
                        for (ReportOptions options : PostDetailActivity.getStory(PostDetailActivity.this).getReportOptions()) {
                            // Only follow and unfollow entries are switched, so the report menu
                            // shows the action opposite to the new follow state.
                            if (!TextUtils.isEmpty(options.getAction()) &&
                                    (TextUtils.equals("profile_follow", options.getAction()) ||
                                            TextUtils.equals("profile_unfollow", options.getAction()))) {
                                if (isFollowed) {
                                    options.setAction("profile_unfollow");
                                    options.setKey("label_followed");
                                } else {
                                    options.setAction("profile_follow");
                                    options.setKey("label_follow");
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        ContextCompat.registerReceiver(this, followReceiver2, new IntentFilter("follow_unFollow_broadcast"),
                ContextCompat.RECEIVER_NOT_EXPORTED);

        commentReceiver2 = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        ContextCompat.registerReceiver(this, commentReceiver2, new IntentFilter("job_unsubscribed_action"),
                ContextCompat.RECEIVER_NOT_EXPORTED);

        channelShareReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    String channelIdLocal = intent.getStringExtra("cId");
                    String deepLink = intent.getStringExtra("defDl");
                    // equals is called on the id taken from the story, so a null id there throws
                    // and is caught. A null cId simply does not match.
                    if (Utility.getChannelIdFromDeeplink(PostDetailActivity.getStory(PostDetailActivity.this).getChannelInfo()).equals(channelIdLocal)) {
                        PostDetailActivity.getStory(PostDetailActivity.this).getChannelInfo().getChannelShare().setDeferredDeeplink(deepLink);
                        PostDetailActivity.getStory(PostDetailActivity.this).getChannelInfo().getChannelShare().setGenerated(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        ContextCompat.registerReceiver(this, channelShareReceiver, new IntentFilter(
                "channel_share_link_generated"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (!TextUtils.isEmpty(logTag) && "MainNewActivity".equals(logTag)) {
                long time = System.currentTimeMillis() - startTime;
                // Only a positive elapsed time is reported. For example, opening at 1000 ms and
                // closing at 4500 ms sends a timeSpent of 3500.
                if (time > 0) {
                    HashMap<String, Object> params = new HashMap<>();
                    try {
                        // This has its own try so that a failure in deriving the id still lets the
                        // rest of the event be built and sent.
                        params.put("id", Utility.firstUnderscoreSegment(story.getId()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // String concatenation turns a null value into the text "null" instead of
                    // throwing.
                    params.put("fid", "" + story.getId());
                    params.put("feedName", "" + story.getFeedName());
                    params.put("timeSpent", time);
                    params.put("sourcePage", "postPage");
                    params.put("storyNumber", "" + story.getNumber());

                    if (story.getChannelInfo() != null) {
                        params.put("channelName", "" + story.getChannelInfo().getName());
                        if (story.getChannelInfo().isChannelJoined()) {
                            params.put("channelJoined", "true");
                        } else {
                            params.put("channelJoined", "false");
                        }
                        String channelId = Utility.getChannelIdFromDeeplink(story.getChannelInfo());

                        if (!TextUtils.isEmpty(channelId)) {
                            params.put("channelId", channelId);
                        }
                    }
                    clevertapRepository.sendEvent("STORY_TIME_SPENT", params, clevertapUtils.getCleverTapId());
                }
            }

            // All cleanup from here down shares one try block. An exception in any step skips
            // every step after it, including the ad, link preview and countdown cleanup.
            disposables3.dispose();
            bindingHolder.unregisterReceiver(localChangeReceiver);
            // Each receiver registered in onCreate has its own unregister call here. A new
            // receiver needs a matching line, or it stays registered after the activity is
            // destroyed.
            unregisterReceiver(followReceiver);
            unregisterReceiver(deleteReceiver);
            unregisterReceiver(commentReceiver);
            unregisterReceiver(followReceiver2);
            unregisterReceiver(commentReceiver2);
            unregisterReceiver(activityChangeReceiver);
            unregisterReceiver(networkReceiver);
            unregisterReceiver(profileReceiver);
            unregisterReceiver(channelShareReceiver);

            if (linkPreview != null) {
                linkPreview.cancel();
            }
            if (adView != null) {
                adView.destroy();
            }
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        try {
            // Cancelling here ends any ripple task still running when the page leaves the
            // foreground.
            refreshTimer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            Function1<View, Unit> animateBottomBar = new Function1<View, Unit>() {
                private void cancelTimer() {
                    refreshTimer.cancel();
                }

                @Override
                public Unit invoke(View view) {
                    try {
                        // Stops the ripple loop 9020 ms after the bar animation calls back. The
                        // timer fires at 3000, 6000 and 9000 ms, so the view ripples three times,
                        // and the 20 ms margin lets the third ripple fire first.
                        new Handler().postDelayed(this::cancelTimer, 9020L);
                        // This schedules on the Timer created in onCreate. A java.util.Timer that
                        // has been cancelled throws IllegalStateException when asked to schedule
                        // again; the catch below handles that.
                        refreshTimer.scheduleAtFixedRate(new TimerTask() {
                            private void rippleOnce(View view, int requestCode) {
                                Commons.INSTANCE.forceRippleAnimation(view);
                                if (requestCode == 0) {
                                    refreshTimer.cancel();
                                }
                            }

                            @Override
                            public void run() {
                                try {
                                    // The request code is 3, so rippleOnce never cancels the timer
                                    // itself. Stopping depends on the delayed handler, onPause, or
                                    // an exception.
                                    runOnUiThread(() -> rippleOnce(view, 3));
                                } catch (Exception ex) {
                                    refreshTimer.cancel();
                                }
                            }
                        }, 3000L, 3000L);
                    } catch (Exception ex) {
                        refreshTimer.cancel();
                    }
                    return null;
                }
            };

            if (commentsBottomLayout != null) {
                Commons.INSTANCE.animateCommentsLayout(animatedCommentBar, commentsBottomLayout, animateBottomBar);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void markChannelJoined() {
        try {
            // Unlike the join receiver in onCreate, this does not change the story's channelInfo
            // or nudge flags.
            channelRole = "user";
            if (channelJoinedCard != null) {
                channelJoinedCard.setVisibility(View.GONE);
            }

            if (joinStatusListener != null) {
                joinStatusListener.onJoinStatusChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void openProfile(Profile profile, String tab) {
        try {
            String id = profile.getId();
            String image = profile.getImage();
            // The number is converted to a string with concatenation, so the extra is always a
            // String.
            String nmbr = profile.getNumber() + "";

            Name name = profile.getName();
            String finalName = "";

            if (name != null) {
                String firstName = name.getFirst();
                String lastName = name.getLast();

                // First "Ana" and last "Roy" give "Ana Roy". With only a last name the result
                // keeps a leading space, " Roy". With no name it is "".
                if (!TextUtils.isEmpty(firstName)) {
                    finalName += firstName;
                }
                if (!TextUtils.isEmpty(lastName)) {
                    finalName += " " + lastName;
                }
            }

            Intent intent = new Intent(PostDetailActivity.this, PlaceHolderActivity.class);
            // This flag lets the profile screen start in a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("fragmentType", Constants.FRAGMENT_TYPE.PROFILE.name());
            intent.putExtra("name", finalName);
            intent.putExtra("id", id);
            intent.putExtra("image", image);
            intent.putExtra("number", nmbr);
            intent.putExtra("title", "Profile");
            intent.putExtra("basePath", "");
            intent.putExtra("selectedTab", tab);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void fadeInComments() {
        try {
            // Runs only once per activity and only while the comments list is hidden.
            // animationStarted is never reset here, so later calls do nothing even after both
            // fades end.
            if (!animationStarted && animatedCommentBar.getVisibility() != View.VISIBLE) {
                animationStarted = true;
                // Both fade-ins have to finish before the flag is cleared
                final boolean[] ended1 = {false};
                final boolean[] ended2 = {false};

                // The view is made visible before the animation is set. Otherwise the hidden view
                // would never draw, and the fade would never start.
                animatedCommentBar.setVisibility(View.VISIBLE);
                Animation fadeIn = AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.fade_in);
                fadeIn.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ended1[0] = true;
                        if (ended2[0]) {
                            // Runs only if the header fade has already ended. Whichever fade
                            // finishes second makes the call.
                            PostDetailActivity.setFlagged(PostDetailActivity.this, false);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                // setAnimation, unlike startAnimation, waits for the view's next draw. A loaded
                // animation defaults to starting on its first frame.
                animatedCommentBar.setAnimation(fadeIn);

                headerTileCont.setVisibility(View.VISIBLE);
                Animation fadeIn2 = AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.fade_in);
                fadeIn2.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ended2[0] = true;
                        if (ended1[0]) {
                            PostDetailActivity.setFlagged(PostDetailActivity.this, false);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                headerTileCont.setAnimation(fadeIn2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public AppCompatImageView headerIcon;
    public AppCompatImageView closeIcon;
    public AppCompatTextView headerActionText;
    public FrameLayout feedContainer;
    public boolean isFlagSet;
    public String entityId;
    public String entityType;
    public Tab commentsTab;
    public RequestManager mGlideRequestManager;
    public AppCompatTextView headerTitleText;

    public final void showReactionPopup2(Story story, View view, View view2, ReactionListener reactionListener) {
        // This is set before the try block, so it stays true even when the popup or tooltip fails.
        isStoryUpdated = true;
        try {
            // Context keys are recorded before any popup work so a crash inside carries the story
            // id and layout. Each value is prefixed with TAG.
            FirebaseCrashlytics.getInstance().setCustomKey("storyId", TAG + story.getId());
            FirebaseCrashlytics.getInstance().setCustomKey("storyLayout", TAG + story.getLayout());
            OnReactionClickListener reactionClickListener = str -> {
                handleReaction(story, reactionListener, view, str);
            };
            // With a listener the reaction is sent directly and no popup opens. It is sent only
            // when the story already has a Reaction object; with a null Reaction nothing is sent.
            if (reactionListener != null) {
                Reaction reaction = story.getReaction();
                if (reaction != null) {
                    // An active reaction is toggled off; otherwise default to "love"
                    String reactionType = "love";
                    // Later checks overwrite earlier ones, so when several flags are set the last
                    // match wins. "un_love" beats sad, angry, smile and clap, in that order.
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
            } else {
                ReactionPopUpWindow reactionPopUpWindow = new ReactionPopUpWindow(view.getContext(),
                        story, reactionClickListener, true);
                reactionPopUpWindow.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                reactionPopUpWindow.setClevertapRepository(clevertapRepository);
                reactionPopUpWindow.setClevertapUtils(clevertapUtils);
                reactionPopUpWindow.setScrollToComment(true);
                reactionPopUpWindow.setTooltipAnchor(true, view2);
                // The x offset centres the popup over the anchor, and the y offset lifts it by its
                // own height plus 16 px. For example, an anchor 200 wide and a popup 120 wide give
                // an x offset of 40.
                reactionPopUpWindow.showAsDropDown(view,
                        (view.getWidth() / 2) - (reactionPopUpWindow.getWidth() / 2),
                        (-view.getHeight() - reactionPopUpWindow.getHeight() - 16), 0);
            }
            if (!PreferenceManager.getCommentTooltip()) {
                TooltipClickAction clickAction = str -> {
                    clickTargetView(view2, str);
                };
                Rect rect = new Rect();
                view2.getGlobalVisibleRect(rect);
                // This is the sum of left and right, which is twice the horizontal centre of the
                // visible area. For example, left 100 and right 300 give 400.
                int x1 = rect.right + rect.left;
                AppCompatActivity activity = Utility.getAppCompatActivity(view2.getContext());
                HomePageTooltipPopupWindow popup = new HomePageTooltipPopupWindow(activity, x1, "comment",
                        clickAction);
                popup.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                popup.getContentView().getMeasuredHeight();
                // The negative y offset lifts the tooltip above the anchor by the anchor height,
                // the popup height and 64dp. At density 2.0 that margin is 128 px.
                popup.showAsDropDown(view2, 0, -view2.getHeight() - popup.getHeight() - dpToPx(64), 0);
                // The tooltip is marked as shown only after showAsDropDown returns. If showing it
                // throws, the catch skips this line and the tooltip is tried again on the next
                // call.
                PreferenceManager.markCommentTooltipShown();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This marks the job story closed on the server. On success it updates the local story,
     * broadcasts "close_job_status" with the story, greys out the card and contact views, and then
     * navigates.
     */
    public final void closeJob(Story story, AlertDialog dialog, RelativeLayout cardLayout,
                               LinearLayoutCompat contactLayout) {
        try {
            CloseJobRequest jobRequest = new CloseJobRequest();
            JobAttributes attributes = new JobAttributes();
            attributes.setJobStatus("closed");
            jobRequest.setInfoAttributes(attributes);
            Call<CreateResponse> call = circleService.closeJobStory(story.getStoryID(), jobRequest);
            // A Retrofit Call can run only once, so a clone is enqueued.
            call.clone().enqueue(new Callback<CreateResponse>() {
                @Override
                public void onResponse(Call<CreateResponse> call, Response<CreateResponse> response) {
                    try {
                        // The dialog is dismissed before the result is checked, so it closes on
                        // both success and error.
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // A null body is treated the same as isSuccess() being false, and the user
                        // gets the try-again toast.
                        if (response.body() != null && response.body().isSuccess()) {
                            // The local status update has its own try block, so a failure there
                            // does not stop the broadcast below.
                            try {
                                getStory(PostDetailActivity.this).getPolishedInfoAttributes().setJobStatus("closed");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Intent broadcastIntent = new Intent("close_job_status");
                            Bundle componentInfo = new Bundle();
                            componentInfo.putParcelable("story", getStory(PostDetailActivity.this));
                            broadcastIntent.putExtras(componentInfo);
                            sendBroadcast(broadcastIntent);
                            // These view updates are isolated so that a missing view does not
                            // prevent the navigation that follows.
                            try {
                                cardLayout.findViewById(R.id.remove_job_frame).setVisibility(View.GONE);
                                ((AppCompatTextView) cardLayout.findViewById(R.id.status)).setText("Closed");
                                ((AppCompatTextView) cardLayout.findViewById(R.id.status)).setTextColor(Color.parseColor("#BD0537"));
                                ((CardView) cardLayout.findViewById(R.id.dot_card)).setCardBackgroundColor(Color.parseColor("#BD0537"));
                                ((AppCompatImageView) contactLayout.findViewById(R.id.contact_icon)).setImageResource(R.drawable.ic_call_icon_grey);
                                ((AppCompatTextView) contactLayout.findViewById(R.id.call_text)).setTextColor(Color.parseColor("#777777"));
                                contactLayout.setBackgroundResource(R.drawable.contact_grey_bg);
                                // Once the job is closed, tapping contact only shows the
                                // job-filled message.
                                contactLayout.setOnClickListener(v -> {
                                    try {
                                        Toast.makeText(PostDetailActivity.this, Utility.getLocalizedString(PostDetailActivity.this, "str_job_filled", R.string.str_job_filled), Toast.LENGTH_SHORT).show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            showJobRemovedDialog(PostDetailActivity.this);
                        } else {
                            Toast.makeText(PostDetailActivity.this, Utility.getLocalizedString(PostDetailActivity.this, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<CreateResponse> call, Throwable t) {
                    try {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        Toast.makeText(PostDetailActivity.this, Utility.getLocalizedString(PostDetailActivity.this, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void openLocalityFromUri(String uri, String source) {
        try {
            // The URI is decoded once before parsing so that the query parameters of an encoded
            // deep link can be read. Missing parameters come back null and are passed on as null
            // extras.
            Uri mUri = Uri.parse(Uri.decode(uri));
            String id = Utility.resolvePlaceholders(mUri.getQueryParameter("filter"));
            String basePath = mUri.getQueryParameter("basePath");
            String heading = mUri.getQueryParameter("label");
            Intent intent = new Intent(this, PlaceHolderActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("fragmentType", Constants.FRAGMENT_TYPE.LOCALITY.name());
            intent.putExtra("name", heading);
            intent.putExtra("title", heading);
            intent.putExtra("id", id);
            intent.putExtra("basePath", basePath);
            intent.putExtra("creationDeeplink", mUri.toString());
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void openComments() {
        try {
            Intent intent = new Intent(this, CommentsActivity.class);
            // The whole story is handed over as a Gson JSON string rather than as a parcelable.
            String s = new Gson().toJson(story, Story.class);
            // Concatenating with "" turns a null id into the string "null". A null story throws
            // here, and no activity is started.
            intent.putExtra("baseStoryId", "" + story.getStoryID());
            intent.putExtra("storyString", s);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void openNudge(String source) {
        try {
            Intent intent = new Intent(this, TransparentActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("nudge", source);
            startActivity(intent);
            overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This marks the story deleted on the server. On success it updates the local story,
     * broadcasts "update_deleted_story" from source "postPage", and then closes the screen; on
     * failure the user stays on the screen.
     */
    public final void deleteStory(Story story, AlertDialog dialog) {
        try {
            DeleteStoryRequest deleteStoryRequest = new DeleteStoryRequest();
            deleteStoryRequest.setStatus("deleted");
            Call<CreateResponse> call = circleService.deleteUserStory(story.getStoryID(), deleteStoryRequest);
            call.clone().enqueue(new Callback<CreateResponse>() {
                @Override
                public void onResponse(Call<CreateResponse> call, Response<CreateResponse> response) {
                    try {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        if (response.body() != null && response.body().isSuccess()) {
                            getStory(PostDetailActivity.this).setStatus("deleted");
                            setFeedbackDone(PostDetailActivity.this, true);
                            Intent broadcastIntent = new Intent("update_deleted_story");
                            Bundle componentInfo = new Bundle();
                            componentInfo.putString("source", "postPage");
                            componentInfo.putParcelable("story", getStory(PostDetailActivity.this));
                            broadcastIntent.putExtras(componentInfo);
                            sendBroadcast(broadcastIntent);
                            // This toast uses the application context because the activity is
                            // closed a few lines below.
                            Toast.makeText(getApplicationContext(), Utility.getLocalizedString(PostDetailActivity.this, "str_post_deleted", R.string.str_post_deleted), Toast.LENGTH_SHORT).show();
                            // "decrease_post_number" is sent only when a source screen was
                            // recorded.
                            if (!TextUtils.isEmpty(accessChannelId(PostDetailActivity.this))) {
                                Intent intentRefresh = new Intent("decrease_post_number");
                                sendBroadcast(intentRefresh);
                            }
                            onBackPressed();
                        } else {
                            Toast.makeText(PostDetailActivity.this, Utility.getLocalizedString(PostDetailActivity.this, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<CreateResponse> call, Throwable t) {
                    try {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        Toast.makeText(PostDetailActivity.this, Utility.getLocalizedString(PostDetailActivity.this, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadImage(Media media, ImageView targetView) {
        DrawableCrossFadeFactory crossFadeFactory = new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();
        ImageInfo imageInfo = media.getImageInfo();
        int imageHeight = 0;
        int imageWidth = 0;
        // Both dimensions stay 0 when the media has no ImageInfo.
        if (imageInfo != null) {
            imageWidth = imageInfo.getImageWidth();
            imageHeight = imageInfo.getImageHeight();
        }
        // This yields 0 to 3, matching the four entries in cardColors.
        int index = new Random().nextInt(4);
        String color = cardColors[index];
        Drawable sizeDrawable;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor(color));
        drawable.setSize(imageWidth, imageHeight);
        sizeDrawable = drawable;
        RequestBuilder<Drawable> placeholderRequest = requestManager.load(drawable);
        // The start time is taken before the request is built, so the reported duration covers the
        // whole load.
        long t1 = System.currentTimeMillis();
        // With an empty image URL only the coloured block is loaded.
        if (!TextUtils.isEmpty(media.getImgUrl()))
            requestManager
                    .load(Uri.parse(Utility.getResizedImageUrl(media)))
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@androidx.annotation.Nullable GlideException e,
                                                    Object model,
                                                    Target<Drawable> target, boolean isFirstResource) {
                            long t2 = System.currentTimeMillis();
                            if (e != null)
                                Utility.reportLoadEvent(PostDetailActivity.this,
                                        Utility.getResizedImageUrl(media), t2 - t1, "failure", e);
                            else
                                Utility.reportLoadEvent(PostDetailActivity.this,
                                        Utility.getResizedImageUrl(media), t2 - t1, "failure", null);
                            // Returning false lets Glide continue its default handling of the
                            // target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model,
                                                       Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            long t2 = System.currentTimeMillis();
                            Utility.reportLoadEvent(PostDetailActivity.this,
                                    Utility.getResizedImageUrl(media), t2 - t1, "success", null);
                            return false;
                        }
                    })
                    .transition(DrawableTransitionOptions.withCrossFade(crossFadeFactory))
                    .override(imageWidth, imageHeight)
                    .thumbnail(placeholderRequest)
                    .priority(Priority.LOW)
                    .error(sizeDrawable)
                    .into(targetView);
        else
            requestManager.load(sizeDrawable)
                    .transition(DrawableTransitionOptions
                            .withCrossFade(crossFadeFactory))
                    .override(imageWidth, imageHeight)
                    .into(targetView);
    }

    /**
     * This stores the story, marks feedback done and closes the screen straight away.
     */
    public void bindStory(Story story) {
        this.story = story;
        isStoryUpdated = true;
        onBackPressed();
    }

    public final void bindTabs() {
        try {
            // This guard makes the method run at most once per activity instance. The flag is set
            // before any work, so a failure part way through is not retried.
            if (commentsLoaded)
                return;
            commentsLoaded = true;
            StoryDetailViewModel m = new ViewModelProvider(this).get(StoryDetailViewModel.class);
            if (story != null && story.getTabs() != null && story.getTabs().size() > 0) {
                // Matching is by substring, and "suggestions" is checked first, so a name
                // containing both words goes to the suggestions tab. If several tabs match, the
                // last one wins.
                for (Tab t : story.getTabs()) {
                    Log.d("rfdcwef: ", "story tab: " + new Gson().toJson(t, Tab.class));
                    if (!TextUtils.isEmpty(t.getName())) {
                        if (t.getName().contains("suggestions")) {
                            tab = t;
                        } else if (t.getName().contains("comments")) {
                            commentsTab = t;
                        }
                    }
                }
                if (commentsTab != null) {
                    commentsLayout.setVisibility(View.VISIBLE);
                    commentsHeading.setText(Utility.getLocalizedTabTitle(commentsTab));
                    commentButton.setText(commentsTab.getTabCount());
                    // The list is loaded only when the tab has a non-empty URL; otherwise the
                    // empty text is shown instead.
                    if (commentsTab.getUrl() != null &&
                            !TextUtils.isEmpty(commentsTab.getUrl().getValue())) {
                        commentsHeadingMargin.setVisibility(View.GONE);
                        commentsRecyclerView.setVisibility(View.GONE);
                        // The error layout is made visible during loading because it hosts the
                        // progress bar; the retry text stays hidden until a load fails.
                        commentsLoadingLayout.setVisibility(View.VISIBLE);
                        commentsFailedMsg.setVisibility(View.GONE);
                        commentsRetryText.setVisibility(View.GONE);
                        commentsProgressBar.setVisibility(View.VISIBLE);
                        commentAdapter = new NewCommentListAdapter(this, "outer");
                        commentAdapter.setSourcePage("postPage");
                        commentAdapter.setClevertapUtils(clevertapUtils);
                        commentAdapter.setClevertapRepository(clevertapRepository);
                        commentAdapter.setCircleService(circleService);
                        commentAdapter.setPostStory(story);
                        setCommentListener();
                        commentsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                        commentsRecyclerView.setAdapter(commentAdapter);
                        commentsRecyclerView.setNestedScrollingEnabled(false);
                        loadComments();
                    } else {
                        commentsHeadingMargin.setVisibility(View.VISIBLE);
                        commentsRecyclerView.setVisibility(View.GONE);
                        commentsLoadingLayout.setVisibility(View.GONE);
                    }
                }
                if (tab != null) {
                    // The separator is shown only when both the comments and suggestions sections
                    // are present.
                    if (commentsTab != null)
                        suggestionsSeparator.setVisibility(View.VISIBLE);
                    suggestionsLayout.setVisibility(View.VISIBLE);
                    suggestionsHeading.setText(Utility.getLocalizedTabTitle(tab));
                    suggestionsRecyclerView.setVisibility(View.GONE);
                    suggestionsLoadingLayout.setVisibility(View.VISIBLE);
                    suggestionsFailedMsg.setVisibility(View.GONE);
                    suggestionsRetryText.setVisibility(View.GONE);
                    suggestionsProgressBar.setVisibility(View.VISIBLE);
                    suggestionAdapter = new SuggestionListAdapter(this, circleService);
                    suggestionAdapter.setClevertapRepository(clevertapRepository);
                    suggestionAdapter.setClevertapUtils(clevertapUtils);
                    DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
                    Drawable divider = AppCompatResources.getDrawable(this, R.drawable.suggestion_feed_divider);
                    // If the divider drawable is missing, this throws and the outer catch abandons
                    // the suggestions setup. The layout visibility changes above it stay applied.
                    Objects.requireNonNull(divider);
                    itemDecoration.setDrawable(divider);
                    suggestionsRecyclerView.addItemDecoration(itemDecoration);
                    suggestionsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                    suggestionsRecyclerView.setAdapter(suggestionAdapter);
                    suggestionsRecyclerView.setNestedScrollingEnabled(false);
                    suggestionsLoading = true;
                    loadSuggestions();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This is the same as the comments part of bindTabs but without the once-only guard. Each call
     * builds a new adapter and reloads the comments, and the two copies must be kept in sync.
     */
    public final void bindComments() {
        try {
            if (commentsTab != null) {
                commentsLayout.setVisibility(View.VISIBLE);
                commentsHeading.setText(Utility.getLocalizedTabTitle(commentsTab));
                commentButton.setText(commentsTab.getTabCount());
                if (commentsTab.getUrl() != null &&
                        !TextUtils.isEmpty(commentsTab.getUrl().getValue())) {
                    commentsHeadingMargin.setVisibility(View.GONE);
                    commentsRecyclerView.setVisibility(View.GONE);
                    commentsLoadingLayout.setVisibility(View.VISIBLE);
                    commentsFailedMsg.setVisibility(View.GONE);
                    commentsRetryText.setVisibility(View.GONE);
                    commentsProgressBar.setVisibility(View.VISIBLE);
                    commentAdapter = new NewCommentListAdapter(this, "outer");
                    commentAdapter.setSourcePage("postPage");
                    commentAdapter.setClevertapUtils(clevertapUtils);
                    commentAdapter.setClevertapRepository(clevertapRepository);
                    commentAdapter.setCircleService(circleService);
                    commentAdapter.setPostStory(story);
                    setCommentListener();
                    commentsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                    commentsRecyclerView.setAdapter(commentAdapter);
                    commentsRecyclerView.setNestedScrollingEnabled(false);
                    loadComments();
                } else {
                    commentsHeadingMargin.setVisibility(View.VISIBLE);
                    commentsRecyclerView.setVisibility(View.GONE);
                    commentsLoadingLayout.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final int dpToPx(int dp) {
        // The result uses the system display density and truncates toward zero. For example, 3dp
        // at density 1.5 gives 4.5, which becomes 4.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public final void refreshSuggestions3() {
        try {
            // The adapter is null until bindTabs creates it, and the resulting exception is
            // caught.
            suggestionAdapter.removeFooter();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public FrameLayout topContainer;
    public long lastRefreshTime = 0L;
    public boolean isDeleted = false;


    /**
     * Loads the comments for commentsTab's URL and switches the comments section between list,
     * empty and retry states. Every exception is printed and swallowed so a failed load never
     * crashes the screen.
     */
    public final void loadComments() {
        try {
            String commentsUrl = commentsTab.getUrl().getValue();

            // Retrofit lets each Call run only once, so the clone gives a fresh request every
            // time. Language and location must be non-null; otherwise requireNonNull throws, the
            // outer catch swallows it, and neither comments nor the error state are shown.
            circleService.getPostPageComments(commentsUrl, Objects.requireNonNull(PreferenceManager.getLanguageCode()),
                    Objects.requireNonNull(PreferenceManager.getCity())).clone()
                    .enqueue(new Callback<PaginatedContentGetResponse>() {
                @Override
                public void onResponse(Call<PaginatedContentGetResponse> call,
                                       Response<PaginatedContentGetResponse> response) {
                    try {
                        if (response.body() != null && response.body().getSuccess() != null &&
                                response.body().getSuccess() && response.body().getStories() != null) {
                            List<FeedData> items = response.body().getStories();

                            // The list is replaced, not appended, on every load. Positions passed
                            // to deleteOrReportComment refer to this list.
                            stories2 = new ArrayList<>();

                            for (FeedData item : items) {
                                stories2.add(EntityApiConverter.toStory(item, commentsUrl));
                            }

                            if (stories2.size() > 0) {
                                commentsRecyclerView.setVisibility(View.VISIBLE);
                                commentsLoadingLayout.setVisibility(View.GONE);
                                commentsHeadingMargin.setVisibility(View.GONE);

                                commentAdapter.updateItems(stories2, false);
                            } else {
                                // An empty but successful result hides the whole comments section
                                // instead of showing the empty text.
                                commentsLayout.setVisibility(View.GONE);
                            }
                        } else {
                            // A rejected or malformed response shows the same retry state as a
                            // network failure. commentsFailedMsg carries the error message text.
                            commentsLayout.setVisibility(View.VISIBLE);
                            commentsRecyclerView.setVisibility(View.GONE);
                            commentsLoadingLayout.setVisibility(View.VISIBLE);
                            commentsHeadingMargin.setVisibility(View.GONE);

                            commentsFailedMsg.setVisibility(View.VISIBLE);
                            commentsRetryText.setVisibility(View.VISIBLE);
                            commentsProgressBar.setVisibility(View.GONE);
                            commentsRetryText.setText(Utility.getLocalizedString(PostDetailActivity.this, "label_try_again",
                                    R.string.label_try_again));
                            commentsFailedMsg.setText(Utility.getLocalizedString(PostDetailActivity.this, "str_comments_error",
                                    R.string.str_comments_error));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<PaginatedContentGetResponse> call, Throwable t) {
                    try {
                        commentsLayout.setVisibility(View.VISIBLE);
                        commentsRecyclerView.setVisibility(View.GONE);
                        commentsLoadingLayout.setVisibility(View.VISIBLE);
                        commentsHeadingMargin.setVisibility(View.GONE);

                        commentsFailedMsg.setVisibility(View.VISIBLE);
                        commentsRetryText.setVisibility(View.VISIBLE);
                        commentsProgressBar.setVisibility(View.GONE);
                        commentsRetryText.setText(Utility.getLocalizedString(PostDetailActivity.this, "label_try_again",
                                R.string.label_try_again));
                        commentsFailedMsg.setText(Utility.getLocalizedString(PostDetailActivity.this, "str_comments_error",
                                R.string.str_comments_error));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    // Deletes the comment on the server when isDelete is set, otherwise reports it and hides it locally
    public final void deleteOrReportComment(Story story, Story subComment, int positionFinal, boolean isDelete) {
        try {
            if (isDelete) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("status", "deleted");
                // The parent id goes into the body only when the parent has a non-empty id.
                // Otherwise the request marks just this comment as deleted.
                if (subComment != null && !TextUtils.isEmpty(subComment.getStoryID()))
                    jsonObject.put("parent", "" + subComment.getStoryID());

                circleService.deleteComment(story.getStoryID(), jsonObject.toString()).clone()
                        .enqueue(new Callback<ContentPostResponse>() {
                    @Override
                    public void onResponse(Call<ContentPostResponse> call,
                                           Response<ContentPostResponse> response) {
                        try {
                            if (response.body() != null && response.body().getSuccess() != null
                                    && response.body().getSuccess()) {

                                if (subComment == null) {
                                    // With no parent, the comment is top-level at positionFinal in
                                    // stories2. The index must still be valid when the response
                                    // arrives; an out-of-range index throws, the catch swallows
                                    // it, and the list stays as it was.
                                    stories2.remove(positionFinal);
                                    commentAdapter.updateItems(stories2, false);
                                    if (stories2.size() == 0) {
                                        commentsLayout.setVisibility(View.GONE);
                                        suggestionsSeparator.setVisibility(View.GONE);
                                    }
                                } else {
                                    // With a parent, the comment is a reply held in the parent's
                                    // own list. Only the parent's row is refreshed, and indexOf
                                    // relies on the parent being the same entry still held in
                                    // stories2.
                                    int parentIndex = stories2.indexOf(subComment);
                                    subComment.getStories().remove(story);
                                    commentAdapter.notifyItemChanged(parentIndex);
                                }

                                HashMap<String, Object> map = buildAnalyticsParamsOf(PostDetailActivity.this,
                                        getStory(PostDetailActivity.this));
                                map.put("from", "post page");
                                clevertapRepository.sendEvent("COMMENT_REPORTED", map,
                                        clevertapUtils.getCleverTapId());


                            } else {
                                Toast.makeText(getApplicationContext(),
                                        Utility.getLocalizedString(PostDetailActivity.this, "label_try_again",
                                        R.string.label_try_again), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ContentPostResponse> call, Throwable t) {
                        try {
                            t.printStackTrace();
                            Toast.makeText(getApplicationContext(),
                                    Utility.getLocalizedString(PostDetailActivity.this, "label_try_again",
                                    R.string.label_try_again), Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {

                // Reporting does not wait for the server. The activity is sent fire-and-forget,
                // and the comment is removed from the list at once. Deleting, by contrast, edits
                // the list only after a successful response.
                ActivityRequest model = new ActivityRequest();

                news.circle.circle.repository.networking.model.activity.Action action = new news.circle.circle.repository.networking.model.activity.Action();
                MetaData metaData = new MetaData();
                metaData.setSource("user");
                metaData.setType("commentReport");
                ArrayList<MetaData> metaDataArrayList = new ArrayList<>();
                metaDataArrayList.add(metaData);
                action.setValue("commentReport");
                action.setMetaData(metaDataArrayList);

                Actor actor = new Actor();
                actor.setType("profile");
                // With no stored profile, the actor value stays unset and the report is still
                // sent.
                if (PreferenceManager.getProfile() != null) {
                    actor.setValue(PreferenceManager.getProfile().getId());
                }

                ActivityObject object = new ActivityObject();
                object.setType("Comment");
                // String concatenation turns a null story id into the text "null".
                object.setValue(""+story.getStoryID());

                model.setAction(action);
                model.setObject(object);
                model.setActor(actor);

                circleService.createActivity(model).enqueue(new ExceptionLoggerCallback<>(null));

                if (subComment == null) {
                    stories2.remove(positionFinal);
                    commentAdapter.updateItems(stories2, false);
                    if (stories2.size() == 0) {
                        commentsLayout.setVisibility(View.GONE);
                        suggestionsSeparator.setVisibility(View.GONE);
                    }
                } else {
                    int parentIndex = stories2.indexOf(subComment);
                    subComment.getStories().remove(story);
                    commentAdapter.notifyItemChanged(parentIndex);
                }

                HashMap<String, Object> map = buildAnalyticsParams(this.story);
                map.put("from", "post page");
                clevertapRepository.sendEvent("COMMENT_REPORTED", map,
                        clevertapUtils.getCleverTapId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fetches a profile by actor id and opens it only if the response succeeded, carried a
     * profile, and the converted profile has an id. Every other outcome, including network
     * failure, shows the try-again toast.
     */
    public final void loadProfile(String actorId, String source) {
        try {
            circleService.getProfileWV(actorId).clone().enqueue(new Callback<ProfileResponse>() {
                @Override
                public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
                    try {
                        if (response.body() != null && response.body().getSuccess() != null && response.body().getSuccess()) {
                            if (response.body().getProfile() != null) {
                                Profile profile = EntityApiConverter.toProfile(response.body().getProfile());
                                if (profile.getId() != null) {
                                    forwardProfile(PostDetailActivity.this, profile, source);
                                } else {
                                    Toast.makeText(PostDetailActivity.this,
                                            Utility.getLocalizedString(PostDetailActivity.this, "label_try_again",
                                                    R.string.label_try_again), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(PostDetailActivity.this,
                                        Utility.getLocalizedString(PostDetailActivity.this, "label_try_again",
                                                R.string.label_try_again), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(PostDetailActivity.this,
                                    Utility.getLocalizedString(PostDetailActivity.this, "label_try_again",
                                            R.string.label_try_again), Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ProfileResponse> call, Throwable t) {
                    try {
                        Toast.makeText(PostDetailActivity.this,
                                Utility.getLocalizedString(PostDetailActivity.this, "label_try_again",
                                        R.string.label_try_again), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Records view time for the suggestion items that are visible inside the scroll view
    public final void trackVisibleItems() {
        try {
            // Visibility is tracked only while isDeleted is true.
            if (isDeleted) {
                long currentTime = System.currentTimeMillis();
                // lastRefreshTime is set by resetVisibleTimer. If that never ran, it is still 0
                // and the difference equals the full epoch time in milliseconds.
                long differenceTime = currentTime - lastRefreshTime;
                if (differenceTime > 0) {
                    Rect scrollBounds = new Rect();
                    // getHitRect fills scrollBounds with the scroll view's bounds. Each
                    // getLocalVisibleRect call then overwrites the same Rect with that child's
                    // visible part and returns false when none of it is on screen.
                    scrollView.getHitRect(scrollBounds);
                    if (suggestionsRecyclerView.getLocalVisibleRect(scrollBounds)) {
                        if (suggestionsRecyclerView.getAdapter() != null &&
                                suggestionsRecyclerView.getAdapter().getItemCount() > 0) {
                            for (int i = 0; i < suggestionsRecyclerView.getAdapter().getItemCount(); i++) {
                                // findViewHolderForAdapterPosition returns null for items that are
                                // not laid out. requireNonNull then throws, and the outer catch
                                // ends the whole loop, so no later index is recorded in that pass.
                                View view = Objects.requireNonNull(suggestionsRecyclerView.findViewHolderForAdapterPosition(i)).itemView;
                                if (view != null && view.getLocalVisibleRect(scrollBounds)) {
                                    int height = Utility.getItemVisiblePercent(i, suggestionsRecyclerView);
                                    if (height > 0) {
                                        sendViewTimeEvent(i, height, currentTime, differenceTime);
                                    }
                                }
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
     * Fetches one page of suggestions for the tab URL and does nothing when the URL is empty.
     * Pages accumulate in the shared suggestion list, and each branch clears the loading flag so
     * another page can be requested.
     */
    public final void loadSuggestions() {
        try {
            String suggestionsUrl = tab.getUrl().getValue();
            if (!TextUtils.isEmpty(suggestionsUrl)) {
                // hasMore is set before the request and is not reset by any outcome below.
                hasMore = true;
                if (currentPage != 1) {
                    suggestionAdapter.addFooter();
                }

                circleService.getPostPageSuggestions(suggestionsUrl, "", currentPage,
                        PreferenceManager.getLanguageCode(), PreferenceManager.getCity()).clone()
                        .enqueue(new Callback<PaginatedContentGetResponse>() {
                    @Override
                    public void onResponse(Call<PaginatedContentGetResponse> call,
                                           Response<PaginatedContentGetResponse> response) {
                        try {
                            if (response.body() != null && response.body().getSuccess() != null
                                    && response.body().getSuccess() && response.body().getStories() != null) {

                                List<FeedData> items = response.body().getStories();

                                if (items.size() > 0) {
                                    // Only the first page switches from the reactions view to the
                                    // list. Later pages just end their loading indicator.
                                    if (accessPageNumber(PostDetailActivity.this) == 1) {
                                        suggestionsRecyclerView.setVisibility(View.VISIBLE);
                                        suggestionsLoadingLayout.setVisibility(View.GONE);
                                    } else {
                                        refreshSuggestions3();
                                    }

                                    // The list is created lazily on the first successful page and
                                    // then shared by every later page.
                                    if (accessMoreStories(PostDetailActivity.this) == null)
                                        setMoreStories(PostDetailActivity.this, new ArrayList<>());

                                    // Only published suggestions are kept
                                    for (FeedData item : items) {
                                        Story suggestion = EntityApiConverter.toStory(item, "new_" + "suggestions");
                                        if (!TextUtils.isEmpty(suggestion.getStatus()) &&
                                                suggestion.getStatus().equals("published"))
                                            accessMoreStories(PostDetailActivity.this).add(suggestion);
                                    }
                                    // The page advances after any non-empty response, even when
                                    // every item was dropped by the status filter. The next
                                    // request therefore never repeats this page.
                                    incrementPageNumber(PostDetailActivity.this);
                                    if (accessMoreStories(PostDetailActivity.this).size() > 0)  {
                                        refreshSuggestionsOf(PostDetailActivity.this);
                                        setHasMorePages(PostDetailActivity.this, true);
                                    } else {
                                        // The page counter was already advanced above, so 2 here
                                        // means the first page came back with no published items.
                                        // In that case the whole suggestions section is hidden.
                                        if (accessPageNumber(PostDetailActivity.this) == 2) {
                                            suggestionsLayout.setVisibility(View.GONE);
                                        }
                                    }
                                    setLoadingMore(PostDetailActivity.this,false);
                                } else {
                                    if (accessPageNumber(PostDetailActivity.this) == 1) {
                                        suggestionsRecyclerView.setVisibility(View.VISIBLE);
                                        suggestionsLoadingLayout.setVisibility(View.GONE);
                                    } else {
                                        refreshSuggestions3();
                                    }

                                    // Tracking has its own try, so a failure there cannot skip the
                                    // visibility and paging updates below.
                                    try {
                                        Utility.recordEmptyResponseNetworkCall(clevertapRepository, clevertapUtils, getStory(PostDetailActivity.this).getStoryID() + "_"
                                                + accessTab(PostDetailActivity.this).getName(), accessTab(PostDetailActivity.this).getUrl().getValue(),
                                                null, String.valueOf(accessPageNumber(PostDetailActivity.this)));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // An empty first page hides the section. Any empty page stops
                                    // further paging.
                                    if (accessPageNumber(PostDetailActivity.this) == 1) {
                                        suggestionsLayout.setVisibility(View.GONE);
                                    }
                                    setHasMorePages(PostDetailActivity.this,false);
                                    setLoadingMore(PostDetailActivity.this,false);
                                }
                            } else {
                                // An error on the first page shows the retry state, with
                                // suggestionsFailedMsg holding the message. On later pages it only
                                // ends the loading indicator, and hasMoreSuggestions is left unchanged.
                                if (accessPageNumber(PostDetailActivity.this) == 1) {
                                    suggestionsRecyclerView.setVisibility(View.GONE);
                                    suggestionsLoadingLayout.setVisibility(View.VISIBLE);
                                    suggestionsFailedMsg.setVisibility(View.VISIBLE);
                                    suggestionsRetryText.setVisibility(View.VISIBLE);
                                    suggestionsProgressBar.setVisibility(View.GONE);
                                    suggestionsRetryText.setText(Utility.getLocalizedString(PostDetailActivity.this, "label_try_again",
                                            R.string.label_try_again));
                                    suggestionsFailedMsg.setText(Utility.getLocalizedString(PostDetailActivity.this, "str_suggestions_error",
                                            R.string.str_suggestions_error));
                                } else {
                                    refreshSuggestions3();
                                }
                                setLoadingMore(PostDetailActivity.this,false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<PaginatedContentGetResponse> call, Throwable t) {
                        try {
                            t.printStackTrace();
                            if (accessPageNumber(PostDetailActivity.this) == 1) {
                                suggestionsRecyclerView.setVisibility(View.GONE);
                                suggestionsLoadingLayout.setVisibility(View.VISIBLE);
                                suggestionsFailedMsg.setVisibility(View.VISIBLE);
                                suggestionsRetryText.setVisibility(View.VISIBLE);
                                suggestionsProgressBar.setVisibility(View.GONE);
                                suggestionsRetryText.setText(Utility.getLocalizedString(PostDetailActivity.this, "label_try_again",
                                        R.string.label_try_again));
                                suggestionsFailedMsg.setText(Utility.getLocalizedString(PostDetailActivity.this, "str_suggestions_error",
                                        R.string.str_suggestions_error));
                            } else {
                                refreshSuggestions3();
                            }
                            setLoadingMore(PostDetailActivity.this,false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the baseline that trackVisibleItems measures elapsed view time from.
     */
    public final void resetVisibleTimer() {
        try {
            lastRefreshTime = System.currentTimeMillis();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * These listener callbacks are empty, so events delivered through them have no effect on this
     * screen.
     */
    @Override
    public void onActionToggled(Boolean state) {}

    @Override
    public void onStoryClick(Story story) {}

    @Override
    public void dispatch(Story story) {}

    @Override
    public void onTagClick(Tag tag) {}

    @Override
    public void onStoryPermissionRequest(int position, Story story, PermissionCallback callback) {}

    /**
     * Always returns null.
     */
    public String apply(Intent intent) {
        return null;
    }

    @Override
    public void dispatchSecondary(Boolean status) {}

    @Override
    public void onActionSelected(news.circle.circle.repository.db.entities.Action action) {}

    /**
     * Click handler bound to one story. It routes taps on its media views to the gallery or video
     * player and logs matching analytics events.
     */
    public class NewOnClickListener implements View.OnClickListener {
        public final Story story;

        public NewOnClickListener(Story story) {
            this.story = story;
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.actionImage: {
                    AppCompatActivity activity = Utility.getAppCompatActivity(view.getContext());
                    // With no host activity found, no broadcast, screen or event happens.
                    if (activity != null) {
                        // The activity-change broadcast goes out before the gallery starts, so
                        // receivers hear of it first.
                        LocalBroadcastManager.getInstance(PostDetailActivity.this)
                                .sendBroadcast(new Intent("news.circle.circle.activity_change_action"));
                        Intent intent = new Intent(PostDetailActivity.this, ImageGalleryActivity.class);
                        intent.putExtra("story", new Gson().toJson(story, Story.class));
                        intent.putExtra("userRole", PostDetailActivity.getUserRole(PostDetailActivity.this));
                        intent.putExtra("channelId", PostDetailActivity.accessChannelId(PostDetailActivity.this));
                        intent.putExtra("channelName", PostDetailActivity.accessChannelName(PostDetailActivity.this));
                        // All gallery launches here use the same request code, so their results
                        // are handled alike.
                        activity.startActivityForResult(intent, 39824);
                        activity.overridePendingTransition(R.anim.enter_from_bottom, 0);
                        HashMap map = PostDetailActivity.buildAnalyticsParamsOf(PostDetailActivity.this, story);
                        map.put("viewType", story.getViewType());
                        map.put("clickedFrom", "post_page");
                        Utility.putChannelInfo(map, story);
                        map.put("storyNumber", "" + story.getNumber());
                        clevertapRepository.sendEvent("GALLERY_CLICKED", map, clevertapUtils.getCleverTapId());
                        Utility.cacheStoryIfEngaged(story, clevertapRepository, "gallery", 0L);
                    }
                    return;
                }
                case R.id.five_5:
                case R.id.four_4:
                case R.id.four_5:
                case R.id.imageview1:
                case R.id.imageview2:
                case R.id.imageview2merged:
                case R.id.imageview3:
                case R.id.imageview4:
                case R.id.imageview5:
                case R.id.one_2:
                case R.id.one_3:
                case R.id.one_4:
                case R.id.one_5:
                case R.id.three_3:
                case R.id.three_4:
                case R.id.three_5:
                case R.id.two_2:
                case R.id.two_3:
                case R.id.two_4:
                case R.id.two_5: {
                    // Grid tiles open the gallery at the tapped media item.
                    AppCompatActivity activity = Utility.getAppCompatActivity(view.getContext());
                    // The tile carries its media id as a view tag; the gallery gets it as the item
                    // to open at.
                    String mediaId = (String) view.getTag(R.id.media_layout);
                    HashMap map = PostDetailActivity.buildAnalyticsParamsOf(PostDetailActivity.this, story);
                    map.put("clickedFrom", "post_page");
                    Utility.putChannelInfo(map, story);
                    map.put("storyNumber", "" + story.getNumber());
                    clevertapRepository.sendEvent("GALLERY_CLICKED", map, clevertapUtils.getCleverTapId());
                    Utility.cacheStoryIfEngaged(story, clevertapRepository, "gallery", 0L);
                    Intent intent = new Intent(activity, ImageGalleryActivity.class);
                    String storyJson = new Gson().toJson(story, Story.class);
                    intent.putExtra("mediaId", mediaId);
                    intent.putExtra("story", storyJson);
                    intent.putExtra("userRole", PostDetailActivity.getUserRole(PostDetailActivity.this));
                    intent.putExtra("channelId", PostDetailActivity.accessChannelId(PostDetailActivity.this));
                    intent.putExtra("channelName", PostDetailActivity.accessChannelName(PostDetailActivity.this));
                    // Adds a random fraction below 0.1, e.g. "image-42" plus "0.0731...", so the
                    // name differs on every tap.
                    intent.putExtra("transitionName", "image-" + story.getId() + Math.random() / 10.0);
                    Commons commons = Commons.INSTANCE;
                    activity.startActivityForResult(intent, 39824, commons.getTransitionBundle(view, mediaId));
                    if (commons.isAnimationAllowed()) {
                        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                    return;
                }
                // These views fall through to the video or gallery handling below. Any other view
                // id is ignored.
                case R.id.actionRoot:
                case R.id.imageLayout:
                case R.id.mediaItem:
                case R.id.imageviewSingle:
                    break;
                default:
                    return;
            }

            // Crash keys are set before any screen is opened, so a crash during the transition
            // carries this story's id and layout.
            FirebaseCrashlytics.getInstance().setCustomKey("storyId", PostDetailActivity.TAG + story.getId());
            FirebaseCrashlytics.getInstance().setCustomKey("storyLayout", PostDetailActivity.TAG + story.getLayout());
            // Video stories never open the gallery from this path, even when they have no playable
            // generic item.
            if (Utility.hasVideoContent(story)) {
                // Play the first generic media item of a video story.
                for (Content content : story.getContents()) {
                    for (Media media : content.getMediaList()) {
                        if (TextUtils.equals(media.getItemType(), "generic") && Utility.hasVideoContent(story)) {
                            ViewCompat.setTransitionName(view, story.getId());
                            Pair[] sharedElements = {Pair.create(view, story.getId())};
                            // Only the first generic media item is played, and the return stops
                            // any further events. A video story with no generic item does nothing
                            // on tap.
                            PostDetailActivity.this.onMediaAction(story, 0, media, media.getImgUrl(), sharedElements, null);
                            HashMap map = PostDetailActivity.buildAnalyticsParamsOf(PostDetailActivity.this, story);
                            int size = story.getContents().size();
                            String[] contentIds = new String[size];
                            for (int i = 0; i < story.getContents().size(); i++) {
                                contentIds[i] = story.getContents().get(i).getId();
                            }
                            // Arrays.toString gives "[a, b]" and the regex strips the brackets,
                            // leaving "a, b".
                            String joinedIds = Arrays.toString(contentIds).replaceAll("[\\[\\]]", "");
                            // The id list goes into the event only when the story has more than
                            // one content.
                            if (size > 1) {
                                map.put("contentIds", joinedIds);
                            }
                            map.put("clickedFrom", "post_page");
                            map.put("feedName", "" + story.getFeedName());
                            map.put("isFollowed", Utility.isFollowerFlagged(story));
                            Utility.putChannelInfo(map, story);
                            map.put("storyNumber", "" + story.getNumber());
                            clevertapRepository.sendEvent("VIDEO_PLAYED", map, clevertapUtils.getCleverTapId());
                            Utility.cacheStoryIfEngaged(story, clevertapRepository, "video", 0L);
                            Bundle bundle = new Bundle();
                            if (size > 1) {
                                bundle.putString("contentIds", joinedIds);
                            }
                            // The Facebook event reports "body", while the CleverTap event above
                            // reports "post_page".
                            bundle.putString("clickedFrom", "body");
                            AppEventsLogger.newLogger(PostDetailActivity.this).logEvent("VIDEO_PLAYED", bundle);
                            return;
                        }
                    }
                }
            } else {
                // Any exception while building the intent or starting the gallery is swallowed.
                // The events above it may already have been sent.
                try {
                    HashMap map = PostDetailActivity.buildAnalyticsParamsOf(PostDetailActivity.this, story);
                    map.put("clickedFrom", "post_page");
                    Utility.putChannelInfo(map, story);
                    map.put("storyNumber", "" + story.getNumber());
                    clevertapRepository.sendEvent("GALLERY_CLICKED", map, clevertapUtils.getCleverTapId());
                    Utility.cacheStoryIfEngaged(story, clevertapRepository, "gallery", 0L);
                    Intent intent = new Intent(PostDetailActivity.this, ImageGalleryActivity.class);
                    intent.putExtra("story", new Gson().toJson(story, Story.class));
                    intent.putExtra("userRole", PostDetailActivity.getUserRole(PostDetailActivity.this));
                    intent.putExtra("channelId", PostDetailActivity.accessChannelId(PostDetailActivity.this));
                    intent.putExtra("channelName", PostDetailActivity.accessChannelName(PostDetailActivity.this));
                    // The break leaves only the inner loop, so mediaId ends as the first generic
                    // item of the last content that has one. It stays null if no content has a
                    // generic item.
                    String mediaId = null;
                    for (Content content : story.getContents()) {
                        for (Media media : content.getMediaList()) {
                            if (TextUtils.equals(media.getItemType(), "generic")) {
                                mediaId = media.getId();
                                break;
                            }
                        }
                    }
                    Commons commons = Commons.INSTANCE;
                    PostDetailActivity.this.startActivityForResult(intent, 39824, commons.getTransitionBundle(view, mediaId));
                    if (commons.isAnimationAllowed()) {
                        PostDetailActivity.this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                } catch (Exception e) {
                    // Opening the gallery is best effort.
                }
            }
        }
    }

    /**
     * Sends every link tapped in the WebView to an external viewer instead of loading it in place.
     */
    public class WebClient extends WebViewClient {

        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        /**
         * Returning true stops the WebView from loading the URL itself. A null request or URL
         * falls back to default handling.
         */
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (request != null && request.getUrl() != null) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, request.getUrl());
                startActivity(browserIntent);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, request);
        }

        /**
         * Older WebView callback taking a plain string. It follows the same rule as the
         * request-based overload.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url != null) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(browserIntent);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }
    }

    /**
     * Updates the header counter and the reactions and comments views to match the card at the top
     * of the list.
     */
    public class MyScrollListener extends RecyclerView.OnScrollListener {

        /**
         * Private constructor, so only the enclosing activity creates this listener.
         */
        private MyScrollListener() {
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }


        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, final int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Visibility and header are recomputed only when scrolling settles, not on every
            // scrolled frame.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // The cast assumes the list always uses LinearLayoutManagerWithSmoothScroller; any
                // other manager throws here.
                LinearLayoutManagerWithSmoothScroller manager = (LinearLayoutManagerWithSmoothScroller) quizRecycler.getLayoutManager();
                if (manager != null) {
                    int topCardPosition = manager.findFirstVisibleItemPosition();
                    // Reactions are hidden while the first card is on top and shown for every
                    // later card, including the result card.
                    if (topCardPosition == 0) {
                        actionContainer.setVisibility(View.GONE);
                    } else {
                        actionContainer.setVisibility(View.VISIBLE);
                    }

                    boolean commentsVisible = false;
                    List<Story> stories = PostDetailActivity.getStory(PostDetailActivity.this).getStories();
                    // The result card sits one past the last story, so this bound keeps
                    // stories.get from throwing for it. That card never shows the comments view.
                    if (topCardPosition < stories.size()) {
                        Story visibleStory = stories.get(topCardPosition);
                        for (Content c : visibleStory.getContents()) {
                            for (Option o : c.getOptionList()) {
                                // Comments are shown if any option of any content on the top story
                                // has its vote flag set. The break leaves only the inner loop, but
                                // the flag cannot be reset once true.
                                if (o.getVoteActivity().isFlag()) {
                                    commentsVisible = true;
                                    break;
                                }
                            }
                        }
                    }

                    if (!commentsVisible) {
                        bottomContainer.setVisibility(View.GONE);
                    } else {
                        bottomContainer.setVisibility(View.VISIBLE);
                    }

                    // Position equal to the story count is the card after the last story, which
                    // shows the quiz result. The header then switches to the result label and the
                    // counter is left untouched.
                    if (topCardPosition == stories.size()) {
                        descriptionText2.setText(Utility.getLocalizedString(PostDetailActivity.this, "label_quiz_result", R.string.label_quiz_result));
                        titleText.setVisibility(View.GONE);
                        return;
                    } else {
                        descriptionText2.setText(PostDetailActivity.getStory(PostDetailActivity.this).getDescription());
                        titleText.setVisibility(View.VISIBLE);
                    }

                    // Counter is one-based: with 5 stories and the third card on top (position 2),
                    // this shows "3/5".
                    String title = (topCardPosition + 1) + "/" + stories.size();
                    titleText.setText(title);
                }
            }
        }
    }
}
