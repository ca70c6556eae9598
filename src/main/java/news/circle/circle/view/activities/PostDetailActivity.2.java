package news.circle.circle.view.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import java.util.HashMap;
import java.util.List;

import com.google.gson.JsonElement;

import androidx.arch.core.util.Function;
import timber.log.Timber;
import news.circle.circle.interfaces.CardClickListener;
import news.circle.circle.interfaces.Dispatcher;
import news.circle.circle.interfaces.Dispatcher2;
import news.circle.circle.interfaces.OnActionListener;
import news.circle.circle.interfaces.ReactionListener;
import news.circle.circle.interfaces.TooltipClickAction;
import news.circle.circle.model.LinkPreviewMetaData;
import news.circle.circle.repository.db.entities.Feedback;
import news.circle.circle.repository.db.entities.Option;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.db.entities.VoteActivity;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.CreatorReward;
import news.circle.circle.repository.networking.model.tabs.Tab;
import news.circle.circle.utils.ActivityNudgeObject;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.Commons;
import news.circle.circle.utils.Constants;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.dialogs.FeedbackReportedDialog;
import news.circle.circle.view.viewholder.CreationStoryViewHolder;
import news.circle.circle.view.widget.HomePageTooltipPopupWindow;
import news.circle.widget.LinearListViewLayout;

/**
 * Post detail screen. Its click handlers send an analytics event and then open a deeplink, the
 * browse-profile nudge or a dialog; several of the feed handlers act only on stories whose status
 * is "published", and most handlers catch and print their own exceptions.
 */
public class PostDetailActivity extends Hilt_PostDetailActivity implements View.OnClickListener, Function, CardClickListener, LinearListViewLayout.OnItemClickListener2, OnActionListener, Dispatcher, Dispatcher2 {

    public ClevertapUtils clevertapUtils;
    public ClevertapRepository clevertapRepository;
    public FrameLayout actionFrame;
    public FrameLayout headerFrame;
    public FrameLayout reactionFrame;
    public String channelId;
    public String channelName;
    public Tab tab;
    public Story story;
    public AppCompatTextView statusText;
    public TextView subtitleText2;
    public LinearLayoutCompat headerLayout3;
    /**
     * Set once the feedback nudge is crossed or voted on; nothing in this class clears it.
     */
    public boolean feedbackDone = false;
    public String logTag = "MainNewActivity";
    public boolean commentsLoaded = false;

    private boolean showReactionsOnLongPress(View view) {
        // Returning true consumes the long press so no click follows it; the callback rebinds the
        // footer with the story it receives, which shadows the field.
        showReactionPopup(story, actionFrame, reactionFrame, story -> bindStoryFooter(story));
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
        onHeaderFrameClicked(frame);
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
        instance.reactToStory(story, view, view1, listener);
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
        onFrameSelected(frame);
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
        Utility.pendingAction = null;
    }

    private void onGuidelineClicked(AppCompatTextView view, View view1) {
        handleGuidelineClick(story, view);
    }

    private void onActionBarTapped(View view) {
        openComments();
        trackCommentClicked("post page action bar");
    }

    private void onReactionBarUpdated(FrameLayout rightImage, FrameLayout backImage, LinearLayoutCompat gradientFrame, AppCompatImageView shareImage, View relative) {
        reactToStory(story, rightImage, backImage, story -> {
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
        feedbackDone = true;
        holder.feedbackNudgeLayout.setVisibility(View.GONE);
        HashMap<String, Object> map = new HashMap<>();
        // fid carries the full story id and storyId the part the utility extracts from it.
        map.put("fid", story.getId());
        map.put("storyId", Utility.extractStoryId(story.getId()));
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
        feedbackDone = true;
        holder.feedbackProgress.setVisibility(View.GONE);
        // A null vote activity is allowed; only the flag update is skipped and the rest still
        // runs.
        if (activity != null) {
            activity.setFlag(true);
        }
        holder.feedbackNudgeLayout.setVisibility(View.GONE);
        HashMap<String, Object> map = new HashMap<>();
        map.put("fid", story.getId());
        map.put("storyId", Utility.extractStoryId(story.getId()));
        // The option is dereferenced without a check; a null option throws out of this method
        // before the event is sent or the dialog shown.
        map.put("option", option.getValue());
        map.put("from", "post page");
        map.put("type", "attempted");
        clevertapRepository.sendEvent("FEEDBACK_NUDGE_ACTION", map, clevertapUtils.getCleverTapId());
        new FeedbackReportedDialog(this).show();
    }

    private void showGuidelineTooltip(AppCompatTextView view) {
        try {
            // A null creation guideline throws here and is swallowed by the catch, so no tooltip
            // appears and nothing is counted.
            String text = "guideline////" + story.getCreationGuideline().getDisplay();
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            // Twice the anchor's horizontal centre in screen coordinates, e.g. left 100 and right
            // 300 give 400, not 200; the popup receives this sum as its position.
            int position = rect.right + rect.left;
            // Tapping the tooltip performs a click on the anchor view itself; the spannable passed
            // back is ignored.
            TooltipClickAction action = spannable -> clickViewQuietly(view, spannable);
            AppCompatActivity activity = Utility.getAppCompatActivity(view.getContext());
            PopupWindow window = new HomePageTooltipPopupWindow(activity, position, text, action);
            // -1 and -2 are the MATCH_PARENT and WRAP_CONTENT layout constants, so the tooltip
            // spans the full width and is only as tall as its content.
            window.setWindowLayoutMode(-1, -2);
            window.showAsDropDown(view, 0, 0, 0);
            // The shown count goes up only after showAsDropDown returns; if building or showing
            // the popup throws, the count stays unchanged.
            PreferenceManager.setGuidelineTooltipCount(PreferenceManager.getGuidelineTooltipCount() + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onWhatsappShareTriggered(View view) {
        openNudge("whatsappShare");
    }

    private boolean onReactionLongPressed(FrameLayout rightImage, FrameLayout backImage, LinearLayoutCompat gradientFrame, AppCompatImageView shareImage, View relative) {
        showReactionPopup(story, rightImage, backImage, story -> updateReactionViews(gradientFrame, shareImage, story));
        return true;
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
        instance.handleAction(action);
    }

    /**
     * Only the progress is hidden; the nudge layout is left as it is, matching the try-again
     * toast.
     */
    private void onFeedbackVoteFailed(CreationStoryViewHolder holder, Throwable e) throws Exception {
        holder.feedbackProgress.setVisibility(View.GONE);
        Toast.makeText(this, Utility.getLocalizedString(this, "label_try_again", news.circle.circle.R.string.label_try_again), Toast.LENGTH_LONG).show();
        Timber.logError(e);
    }

    private void onLikeCountClicked(AppCompatImageView view, View relative) {
        openImageGallery(view, story);
    }
}
