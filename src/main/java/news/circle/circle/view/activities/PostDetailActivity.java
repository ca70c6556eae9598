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

/**
 * Detail screen for one story. It handles its own taps and callbacks through the listener
 * interfaces it implements. The static helpers below give lambdas and other classes access to its
 * fields and methods.
 */
public class PostDetailActivity extends Hilt_PostDetailActivity implements View.OnClickListener,
        Function, CardClickListener,
        LinearListViewLayout.OnItemClickListener2, OnActionListener, Dispatcher, Dispatcher2 {

    public static final String TAG = PostDetailActivity.class.getName();
    public ClevertapUtils clevertapUtils;
    public LocalChangeReceiver localChangeReceiver;
    public CardView suggestionCard;
    public ClevertapRepository clevertapRepository;
    public AppCompatImageView channelImage;
    public CircleService circleService;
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
    public CardView quizCard;
    public AppCompatTextView commentCountText;
    public FrameLayout headerFrame;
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
    public FrameLayout adContainer;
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
    public BroadcastReceiver followReceiver;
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
    public boolean isDeleted;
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
    public TextView descriptionText;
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
        return activity.relatedStories;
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
                    if (Utility.needsProfileNudge(story.getProfile(), null, null)) {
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
                        Utility.putChannelId(params, story);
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
                    openDeeplink(Utility.getAppCompatActivity(view.getContext()),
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
        reactToStory(story, actionFrame, reactionFrame,
                story -> bindStoryView(extraContainer, extraIcon, story));
    }

    /**
     * Returns the value it assigned, so a caller can set the field and use the result in one
     * expression.
     */
    public static List setRelatedStories(PostDetailActivity activity, List relatedStories) {
        activity.relatedStories = relatedStories;
        return relatedStories;
    }

    private void onRelatedReactionTapped(View view) {
        reactToStory(story, actionFrame, reactionFrame, this::bindRelatedStory);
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
        showReactionPopup(story, actionFrame, reactionFrame, this::bindFooterStory);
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
            // -1 and -2 are the MATCH_PARENT and WRAP_CONTENT values, so the popup is full width
            // and only as tall as its content.
            window.setWindowLayoutMode(-1, -2);
            // The popup sits directly below the anchor with no offset. Gravity 0 is
            // Gravity.NO_GRAVITY, so the default alignment applies.
            window.showAsDropDown(view, 0, 0, 0);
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
                    && story.getPolishedInfoAttributes().getSourceLink() != null) {
                String uri = story.getPolishedInfoAttributes().getSourceLink().getUrl();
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
        return activity.pageNumber;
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
            dialPhone(item.getPrimary());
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
        return activity.pageNumber++;
    }

    /**
     * Results mode and the ended flag are set before the options are re-added. The following full
     * refresh then binds every option in results form.
     */
    private void onShowPollResultsClicked(PollAdapter adapter, View view) {
        try {
            adapter.clearOptions();
            adapter.setShowResults(true);
            adapter.setPollEnded(true);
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
                        openDeeplink(Utility.getAppCompatActivity(view.getContext()), deeplink);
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
            dialPhone(item.getSecondary());
        }
    }

    private void onFrameClicked(FrameLayout actionFrame, View view) {
        shareToWhatsapp(actionFrame);
    }

    public static List accessMoreStories(PostDetailActivity activity) {
        return activity.moreStories;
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
                openDeeplink(Utility.getAppCompatActivity(view.getContext()),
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
            if (Utility.needsProfileNudge(story.getProfile(), null, null)) {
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
        activity.moreStories = moreStories;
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
        reactToStory(story, actionFrame, reactionFrame, new ReactionListener() {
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
        reactToStory(story, actionFrame, reactionFrame, this::bindHeaderStory);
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
        activity.hasMorePages = hasMorePages;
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
        activity.isLoadingMore = isLoadingMore;
        return isLoadingMore;
    }
}
