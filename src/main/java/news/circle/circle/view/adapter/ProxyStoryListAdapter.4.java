package news.circle.circle.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import com.facebook.appevents.AppEventsLogger;
import java.util.HashMap;
import java.util.List;

import news.circle.circle.R;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.Contact;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.Heading;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.Commons;
import news.circle.circle.utils.Constants;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.activities.JoinNudgeActivity;
import news.circle.circle.view.viewholder.InfoBirthdayViewHolder;
import news.circle.circle.view.viewholder.InfoDiscountViewHolder;
import news.circle.circle.view.viewholder.InfoEventsViewHolder;
import news.circle.circle.view.viewholder.InfoJobsViewHolder;
import news.circle.circle.view.viewholder.PublishedStoryViewHolder;

/**
 * Holds the real StoryListAdapter and handles clicks for the info cards (events, jobs, discounts,
 * birthdays), the feedback strip and comment posting. Most actions go to that adapter or to
 * analytics. The fields are public and set from outside.
 */
public class ProxyStoryListAdapter {

    public StoryListAdapter storyListAdapter;
    public List<Story> stories;
    public boolean enabled = false;
    public final Context context;
    public final CircleService circleService;
    public final ClevertapUtils clevertapUtils;
    public final ClevertapRepository clevertapRepository;

    // -----------------------------
    // Event 🎉
    // -----------------------------

    /* ===========================
       EVENT EXPAND / COLLAPSE
       =========================== */

    private void onEventSecondaryContactClicked(
            Contact contact, Story story, View view) {

        // With a pending touch-point action, a nudge is shown instead. Neither the dial nor the
        // tracking event happens.
        if (Utility.hasTouchPointAction("infoContact")) {
            Commons.INSTANCE.sendNudgeFromView(view, "infoContact");
        } else {
            storyListAdapter.dialPhone(contact.getSecondary());
            storyListAdapter.trackClassifiedClicked(
                    "event", "expanded", "number2", story
            );
        }
    }

    private void onDetailsClicked(View view) {
        showCantShareToast();
    }

    private void onOpenStoryClicked(View view) {
        storyListAdapter.showCommentDisabled();
    }

    private void onViewStoryClicked(View view) {
        storyListAdapter.showCommentDisabled();
    }

    private void onStoryDetailsClicked(View view) {
        showCantShareToast();
    }

    private void handleFeedRefresh(View view) {
        storyListAdapter.showCantShareToast();
    }

    private void onRetryClicked2(View view) {
        storyListAdapter.showCantShareToast();
    }

    private void onMoreActionClicked(View view) {
        storyListAdapter.showCantReactToast();
    }

    /**
     * Returning true consumes the long press, so no regular click follows it.
     */
    private boolean onLongClickMore(View view) {
        storyListAdapter.showCantReactToast();
        return true;
    }

    private void showDeletedPostToast(View view) {
        // The toast is guarded because the stored context may no longer be able to show one.
        try {
            Toast.makeText(
                    context,
                    Utility.getLocalizedString(context, "str_deleted_post", R.string.str_deleted_post),
                    Toast.LENGTH_SHORT
            ).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onEventHideClicked(
            InfoEventsViewHolder holder, Story story, View view) {

        holder.seeMore.setVisibility(View.GONE);
        holder.seeLess.setVisibility(View.VISIBLE);
        storyListAdapter.expand(holder.expandedLayout);
        // The label is the state the card was in when tapped, so expanding logs "collapsed". This
        // handler expands even when the card is already open.
        storyListAdapter.trackClassifiedClicked("event", "collapsed", null, story);
    }

    private void onEventDetailsClicked(
            InfoEventsViewHolder holder, Story story, View view) {

        // The first tap on a collapsed card only expands it. The menu action runs only once the
        // card is open.
        if (holder.expandedLayout.getVisibility() == View.GONE) {
            holder.seeMore.setVisibility(View.GONE);
            holder.seeLess.setVisibility(View.VISIBLE);
            storyListAdapter.expand(holder.expandedLayout);
            storyListAdapter.trackClassifiedClicked("event", "collapsed", null, story);
        } else {
            storyListAdapter.showReportPopup(
                    story,
                    holder.menuIcon
            );
        }
    }

    private void onEventProfileClicked(
            InfoEventsViewHolder holder, Story story, View view) {

        if (holder.expandedLayout.getVisibility() == View.GONE) {
            holder.seeMore.setVisibility(View.GONE);
            holder.seeLess.setVisibility(View.VISIBLE);
            storyListAdapter.expand(holder.expandedLayout);
            storyListAdapter.trackClassifiedClicked("event", "collapsed", null, story);
        } else {
            // Browsing the profile may be replaced by a nudge, and the profile does not open in
            // that case.
            if (Utility.shouldShowProfileBrowseNudge(story.getProfile(), null, null)) {
                Commons.INSTANCE.sendNudgeFromView(view, "browseProfile");
            } else {
                storyListAdapter.openReporterProfile(story);
            }
        }
    }

    private void onEventCollapseClicked(
            InfoEventsViewHolder holder, Story story, View view) {

        if (holder.expandedLayout.getVisibility() == View.GONE) {
            holder.seeMore.setVisibility(View.GONE);
            holder.seeLess.setVisibility(View.VISIBLE);
            storyListAdapter.expand(holder.expandedLayout);
            storyListAdapter.trackClassifiedClicked("event", "collapsed", null, story);
        }
    }

    private void toggleEventSection(
            InfoEventsViewHolder holder, Story story, View view) {

        try {
            // The same two-step pattern as the other info-card handlers: a collapsed card expands,
            // and an open card acts.
            if (holder.expandedLayout.getVisibility() == View.GONE) {
                holder.seeMore.setVisibility(View.GONE);
                holder.seeLess.setVisibility(View.VISIBLE);
                storyListAdapter.expand(holder.expandedLayout);
                storyListAdapter.trackClassifiedClicked("event", "collapsed", null, story);
            } else {
                if (story.getPolishedInfoAttributes() != null
                        && story.getPolishedInfoAttributes().getLocation() != null) {

                    String location = story.getPolishedInfoAttributes().getLocation().getDeeplink();

                    if (!TextUtils.isEmpty(location)) {
                        // get(0) throws on an empty contents list. The surrounding catch swallows
                        // that, so the locality is not opened and the click is not tracked.
                        storyListAdapter.openLocalityDeeplink(
                                location,
                                story.getContents().get(0).getId()
                        );
                        storyListAdapter.trackClassifiedClicked(
                                "event", "expanded", "location", story
                        );
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onEventMediaShareClicked(
            InfoEventsViewHolder holder, Story story, View view) {

        if (holder.expandedLayout.getVisibility() == View.GONE) {
            // When collapsed, this delegates to the shared expand-and-track path instead of
            // sharing.
            onEventCollapseClicked(holder, story, view);
        } else {
            if (Utility.hasTouchPointAction("mediaShare")) {
                Commons.INSTANCE.sendNudgeFromView(view, "mediaShare");
            } else {
                storyListAdapter.onShareClicked(story, holder.linkShareAction);
            }
        }
    }

    private void onEventSaveClicked(
            Story story, InfoEventsViewHolder holder, View view) {

        storyListAdapter.handleGuidelineClick(story, holder.guideline);
    }

    /**
     * Only seeMore is made visible here. seeLess is left as it is.
     */
    private void showEventDetails(InfoEventsViewHolder holder, View view) {
        holder.seeMore.setVisibility(View.VISIBLE);
        storyListAdapter.collapseView(holder.expandedLayout);
    }

    private void onEventWhatsappShareClicked(
            InfoEventsViewHolder holder, Story story, View view) {

        if (holder.expandedLayout.getVisibility() == View.GONE) {
            onEventCollapseClicked(holder, story, view);
        } else {
            if (Utility.hasTouchPointAction("whatsappShare")) {
                Commons.INSTANCE.sendNudgeFromView(view, "whatsappShare");
            } else {
                storyListAdapter.shareOnWhatsApp(
                        story,
                        holder.mediaShareAction
                );
            }
        }
    }

    private void onPrimaryContactClicked(
            Contact contact, Story story, View view) {

        if (Utility.hasTouchPointAction("infoContact")) {
            Commons.INSTANCE.sendNudgeFromView(view, "infoContact");
        } else {
            storyListAdapter.dialPhone(contact.getPrimary());
            storyListAdapter.trackClassifiedClicked(
                    "event", "expanded", "number1", story
            );
        }
    }

    private void onSecondaryContactClicked(
            Contact contact, Story story, View view) {

        if (Utility.hasTouchPointAction("infoContact")) {
            Commons.INSTANCE.sendNudgeFromView(view, "infoContact");
        } else {
            // The secondary contact is opened as an email here. The tracking label stays
            // "number2", as in the dial variant.
            storyListAdapter.composeEmail(contact.getSecondary());
            storyListAdapter.trackClassifiedClicked(
                    "event", "expanded", "number2", story
            );
        }
    }

    /* ===========================
       JOBS
       =========================== */

    private void onJobReactionsClicked(
            InfoJobsViewHolder holder, Story story, View view) {

        try {
            if (holder.expandedLayout.getVisibility() == View.GONE) {
                // Jobs use a single seeMore icon and swap its image to an up arrow, instead of
                // toggling a separate seeLess view.
                holder.seeMore.setVisibility(View.VISIBLE);
                holder.seeMore.setImageResource(R.drawable.icon_arrow_up_black);
                storyListAdapter.expand(holder.expandedLayout);
                storyListAdapter.trackClassifiedClicked("job", "collapsed", null, story);
            } else {
                try {
                    // Analytics has its own try, so a failure here does not stop the reaction
                    // dialog.
                    HashMap<String, Object> map = Commons.INSTANCE.buildAnalyticsMap(story);
                    clevertapRepository.sendEvent(
                            "REACTION_LIST_CLICKED",
                            map,
                            clevertapUtils.getCleverTapId()
                    );
                } catch (Exception e) { e.printStackTrace(); }

                Utility.showReactionCountDialog(
                        story.getReaction(),
                        Utility.getAppCompatActivity(view.getContext())
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

// -----------------------------
// Discount
// -----------------------------

    private void onDiscountCardClicked(Story story, InfoDiscountViewHolder holder, View view) {
        try {
            // With no channel deeplink the whole click is ignored, even the expand. A null channel
            // info throws, and the outer catch swallows it.
            if (!TextUtils.isEmpty(story.getChannelInfo().getDeeplink())) {
                if (holder.expandedLayout.getVisibility() == View.GONE) {
                    holder.seeMoreIcon.setVisibility(View.GONE);
                    holder.seeLessIcon.setVisibility(View.VISIBLE);
                    storyListAdapter.expand(holder.expandedLayout);
                    storyListAdapter.trackClassifiedClicked("discount", "collapsed", null, story);
                } else {
                    // Tag-model stories open the reporter profile instead of the channel feed.
                    if (story.getTagInfo() != null && story.getTagInfo().isTagModel()) {
                        if (Utility.shouldShowProfileBrowseNudge(story.getProfile(),null,null)) {
                            Commons.INSTANCE.sendNudgeFromView(view,"browseProfile");
                        } else {
                            storyListAdapter.openReporterProfile(story);
                        }
                    } else {
                        HashMap<String, Object> map = Commons.INSTANCE.buildAnalyticsMap(story);
                        map.put("clicked_from", "feed");
                        map.put("story_type", story.getLayout());
                        map.put("feedName",""+story.getFeedName());

                        // The channel id from Constants takes priority, and the story's own
                        // channel info is only a fallback.
                        if (!TextUtils.isEmpty(Constants.channelId)){
                            map.put("channelId", Constants.channelId);
                        } else {
                            Utility.putChannelInfo(map,story);
                        }

                        if (!TextUtils.isEmpty(Constants.channelName)){
                            map.put("channelName", Constants.channelName);
                        }

                        // channelJoined is set only when a role is known. Any role other than
                        // "none" counts as joined.
                        if (!TextUtils.isEmpty(Constants.channelRole)){
                            map.put("channelRole", Constants.channelRole);
                            if(!"none".equals(Constants.channelRole)){
                                map.put("channelJoined", "true");
                            }else{
                                map.put("channelJoined", "false");
                            }
                        }

                        clevertapRepository.sendEvent("channel_clicked_story", map,clevertapUtils.getCleverTapId() );
                        AppCompatActivity activity = Utility.getAppCompatActivity(view.getContext());
                        storyListAdapter.openFeedUrl(activity,story.getChannelInfo().getDeeplink());
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void onDiscountProfileClicked(InfoDiscountViewHolder holder, Story story, View view) {
        if (holder.expandedLayout.getVisibility() == View.GONE) {
            holder.seeMoreIcon.setVisibility(View.GONE);
            holder.seeLessIcon.setVisibility(View.VISIBLE);
            storyListAdapter.expand(holder.expandedLayout);
            storyListAdapter.trackClassifiedClicked("discount", "collapsed", null, story);
        } else {
            if (Utility.shouldShowProfileBrowseNudge(story.getProfile(),null,null)) {
                Commons.INSTANCE.sendNudgeFromView(view,"browseProfile");
            } else {
                storyListAdapter.openReporterProfile(story);
            }
        }
    }

    private void onDiscountLocationClicked(
            InfoDiscountViewHolder holder, Story story, View view) {

        try {
            if (holder.expandedLayout.getVisibility() == View.GONE) {
                holder.seeMoreIcon.setVisibility(View.GONE);
                holder.seeLessIcon.setVisibility(View.VISIBLE);
                storyListAdapter.expand(holder.expandedLayout);
                storyListAdapter.trackClassifiedClicked("discount", "collapsed", null, story);
            } else {
                if (story.getPolishedInfoAttributes() != null
                        && story.getPolishedInfoAttributes().getLocation() != null) {

                    String location = story.getPolishedInfoAttributes().getLocation().getDeeplink();
                    if (!TextUtils.isEmpty(location)) {
                        storyListAdapter.openLocalityDeeplink(
                                location,
                                story.getContents().get(0).getId()
                        );
                        storyListAdapter.trackClassifiedClicked(
                                "discount", "expanded", "location", story
                        );
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onDiscountPrimaryContactClicked(
            Contact contact, Story story, View view) {

        if (Utility.hasTouchPointAction("infoContact")) {
            Commons.INSTANCE.sendNudgeFromView(view, "infoContact");
        } else {
            storyListAdapter.dialPhone(contact.getPrimary());
            storyListAdapter.trackClassifiedClicked(
                    "discount", "expanded", "number1", story
            );
        }
    }

    private void onDiscountSecondaryCallClicked(
            Contact contact, Story story, View view) {

        if (Utility.hasTouchPointAction("infoContact")) {
            Commons.INSTANCE.sendNudgeFromView(view, "infoContact");
        } else {
            storyListAdapter.composeEmail(contact.getSecondary());
            storyListAdapter.trackClassifiedClicked(
                    "discount", "expanded", "number2", story
            );
        }
    }

    private void onDiscountSecondaryDialClicked(
            Contact contact, Story story, View view) {

        if (Utility.hasTouchPointAction("infoContact")) {
            Commons.INSTANCE.sendNudgeFromView(view, "infoContact");
        } else {
            storyListAdapter.dialPhone(contact.getSecondary());
            storyListAdapter.trackClassifiedClicked(
                    "discount", "expanded", "number2", story
            );
        }
    }

    private void onDiscountCollapseClicked(
            InfoDiscountViewHolder holder, Story story, View view) {

        if (holder.expandedLayout.getVisibility() == View.GONE) {
            holder.seeMoreIcon.setVisibility(View.GONE);
            holder.seeLessIcon.setVisibility(View.VISIBLE);
            storyListAdapter.expand(holder.expandedLayout);
            storyListAdapter.trackClassifiedClicked(
                    "discount", "collapsed", null, story
            );
        }
    }

    private void onDiscountHideClicked(
            InfoDiscountViewHolder holder, Story story, View view) {

        holder.seeMoreIcon.setVisibility(View.GONE);
        holder.seeLessIcon.setVisibility(View.VISIBLE);
        storyListAdapter.expand(holder.expandedLayout);
        storyListAdapter.trackClassifiedClicked(
                "discount", "collapsed", null, story
        );
    }

    private void onDiscountCategoryClicked(
            InfoDiscountViewHolder holder,
            Story story,
            Heading category,
            View view) {

        if (holder.expandedLayout.getVisibility() == View.GONE) {
            holder.seeMoreIcon.setVisibility(View.GONE);
            holder.seeLessIcon.setVisibility(View.VISIBLE);
            storyListAdapter.expand(holder.expandedLayout);
            storyListAdapter.trackClassifiedClicked(
                    "discount", "collapsed", null, story
            );
        } else {
            if (!TextUtils.isEmpty(category.getDeepLink())) {
                try {
                    // Guarded separately because get(0) throws on an empty contents list.
                    storyListAdapter.openLocalityDeeplink(
                            category.getDeepLink(),
                            story.getContents().get(0).getId()
                    );
                    storyListAdapter.trackClassifiedClicked(
                            "discount",
                            "expanded",
                            "discount_category",
                            story
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void showDiscountDetails(InfoDiscountViewHolder holder, View view) {
        holder.seeMoreIcon.setVisibility(View.VISIBLE);
        storyListAdapter.collapseView(holder.expandedLayout);
    }

    // -----------------------------
// Birthday 🎂
// -----------------------------

    private void onBirthdayClicked(InfoBirthdayViewHolder holder, View view) {
        try {
            // A visible comment count means comments are shown but disabled. Otherwise the tap is
            // forwarded to the card's own click handler.
            if (holder.commentsCount.getVisibility() == View.VISIBLE) {
                storyListAdapter.showCommentDisabled();
            } else {
                holder.baseCard.performClick();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onBirthdayShareClicked(Story story, InfoBirthdayViewHolder holder, View view) {
        storyListAdapter.handleGuidelineClick(story, holder.guideline);
    }

    private void onBirthdayReadMoreClicked(
            InfoBirthdayViewHolder holder, Story story, View view) {

        try {
            if (Utility.hasTouchPointAction("readMore")) {
                Commons.INSTANCE.sendNudgeFromView(view, "readMore");
            } else if (Utility.isAdAvailable("readMore")) {
                // Set before the interstitial is shown, so the deferred action runs once the ad
                // finishes. On this path the action is onBirthdayContentClick, not openGallery.
                Utility.customAdListener = () -> onBirthdayContentClick(holder, story);
                Utility.showInterstitialForAction(
                        Utility.getAppCompatActivity(view.getContext()),
                        "readMore"
                );
            } else {
                openGallery(holder.thumbnail, story);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onBirthdayWhatsappShareClicked(
            Story story, InfoBirthdayViewHolder holder, View view) {

        if (Utility.hasTouchPointAction("whatsappShare")) {
            Commons.INSTANCE.sendNudgeFromView(view, "whatsappShare");
        } else {
            storyListAdapter.shareOnWhatsApp(story, holder.actionMediaShare);
        }
    }

    private void onBirthdayMediaShareClicked(
            Story story, InfoBirthdayViewHolder holder, View view) {

        if (Utility.hasTouchPointAction("mediaShare")) {
            Commons.INSTANCE.sendNudgeFromView(view, "mediaShare");
        } else {
            storyListAdapter.onShareClicked(story, holder.actionLinkShare);
        }
    }

    // -----------------------------
// Feedback ⭐
// -----------------------------

    private void onFeedbackYesClicked(
            Story story, PublishedStoryViewHolder holder, View view) {

        // Stored on the Story itself, so the answered state stays with this list item.
        story.getFeedbackStripData().setHasFeedbackGiven(true);

        holder.binding.titleFrame.setText(
                Utility.translateOrDefault(
                        story.getFeedbackStripData().getYesThankYouText(),
                        "thanks for feed back"
                )
        );

        showWithEntryAnimation(holder.binding.titleFrame, holder.binding.linkPreviewContainer);

        HashMap<String, Object> feedbackMap = new HashMap<>();
        feedbackMap.put("content_type", "");
        feedbackMap.put("fid", story.getId());
        // "fid" carries the full story id, and "id" carries only its first underscore-separated
        // segment.
        feedbackMap.put("id", Utility.firstUnderscoreSegment(story.getId()));
        feedbackMap.put("categoryKey", story.getFeedbackStripData().getCategoryKey());
        feedbackMap.put("answer", "yes");

        clevertapRepository.sendEvent(
                "Feedback_response_given",
                feedbackMap,
                clevertapUtils.getCleverTapId()
        );
    }

    private void onFeedbackNoClicked(
            Story story, PublishedStoryViewHolder holder, View view) {

        story.getFeedbackStripData().setHasFeedbackGiven(true);

        holder.binding.titleFrame.setText(
                Utility.translateOrDefault(
                        story.getFeedbackStripData().getNoThankYouText(),
                        "thanks for feed bakc"
                )
        );

        showWithEntryAnimation(holder.binding.titleFrame, holder.binding.linkPreviewContainer);

        HashMap<String, Object> feedbackMap = new HashMap<>();
        feedbackMap.put("content_type", "");
        feedbackMap.put("fid", story.getId());
        feedbackMap.put("id", Utility.firstUnderscoreSegment(story.getId()));
        feedbackMap.put("categoryKey", story.getFeedbackStripData().getCategoryKey());
        feedbackMap.put("answer", "no");

        clevertapRepository.sendEvent(
                "Feedback_response_given",
                feedbackMap,
                clevertapUtils.getCleverTapId()
        );
    }

    /**
     * Shows the comment field in place of the "add comment" label and opens the keyboard on it. A
     * null activity or context error is caught and logged.
     */
    public static void showCommentInput(
            AppCompatEditText etComment,
            AppCompatTextView addCommentText,
            View view) {

        try {
            Activity activity = Utility.getAppCompatActivity(view.getContext());

            // The field must be visible before requestFocus, because a view that is GONE cannot
            // take focus.
            etComment.setVisibility(View.VISIBLE);
            addCommentText.setVisibility(View.GONE);

            etComment.requestFocus();
            etComment.performClick();
            etComment.setCursorVisible(true);

            if (etComment.getText() != null) {
                // Puts the cursor after any existing text. For example, "hello" puts it at index
                // 5.
                etComment.setSelection(etComment.getText().length());
            }

            InputMethodManager imm =
                    (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

            if (imm != null) {
                imm.showSoftInput(etComment, 0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void joinChannelAndPost(
            Story story,
            AppCompatImageView ivSend,
            ProgressBar progressBar,
            AppCompatEditText etComment,
            AppCompatTextView addComment,
            AppCompatActivity activity,
            String source
    ) {
        try {
            // Same steps as joinChannelFromNudge: the story is marked joined and both nudge flags
            // are turned off, so the nudge does not come back for this story.
            story.getChannelInfo().setChannelJoined(true);
            story.getChannelInfo().getCreationRules().setShowJoinNudgeOnComment(false);
            story.getChannelInfo().getCreationRules().setShowJoinNudgeOnPost(false);

            ivSend.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            etComment.setEnabled(false);
            addComment.setEnabled(false);

            postComment(story, activity, etComment.getText().toString().trim());

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Cleared outside the try, so the listener never outlives one join, whether posting
        // succeeds or throws.
        Utility.joinListener = null;
    }

    private void joinChannelFromNudge(
            Story story,
            AppCompatImageView ivSend,
            ProgressBar progressBar,
            AppCompatEditText etComment,
            AppCompatTextView addComment,
            AppCompatActivity activity,
            String source
    ) {
        try {
            // Marks the story as joined and turns off both nudge flags before posting. This
            // changes the shared Story, so later comment or post attempts on it skip the join
            // nudge. A null channel info or creation rules throws here, and nothing is posted.
            story.getChannelInfo().setChannelJoined(true);
            story.getChannelInfo().getCreationRules().setShowJoinNudgeOnComment(false);
            story.getChannelInfo().getCreationRules().setShowJoinNudgeOnPost(false);

            ivSend.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            etComment.setEnabled(false);
            addComment.setEnabled(false);

            postComment(story, activity, etComment.getText().toString().trim());

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Cleared outside the try, so the join callback fires at most once per nudge even if
        // posting throws.
        Utility.joinListener = null;
    }

    private void onCommentsClicked(Story story, View view) {
        try {
            // getSharingEnabled is a Boolean. The null check avoids an unboxing exception, and
            // null counts as disabled.
            if (story.getSharingEnabled() != null && story.getSharingEnabled()) {

                // A pending touch-point nudge replaces the action completely, and no ad or
                // comments screen follows.
                if (Utility.hasTouchPointAction("readMore")) {
                    Commons.INSTANCE.sendNudgeFromView(view, "readMore");
                    return;
                }

                if (Utility.isAdAvailable("readMore")) {
                    // Set before the interstitial is shown, so the comments open after the ad. The
                    // return stops them from also opening right away.
                    Utility.customAdListener = () -> openStoryComments(story, view);
                    Utility.showInterstitialForAction(
                            Utility.getAppCompatActivity(view.getContext()),
                            "readMore"
                    );
                    return;
                }

                openStoryComments(story, view);

            } else {
                storyListAdapter.showCommentDisabled();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void onReactionListClicked(Story story, View view) {
        // Logged separately, so a failed analytics call still lets the reaction dialog open.
        try {
            HashMap<String, Object> map = Commons.INSTANCE.buildAnalyticsMap(story);
            clevertapRepository.sendEvent(
                    "REACTION_LIST_CLICKED",
                    map,
                    clevertapUtils.getCleverTapId()
            );
        } catch (Exception e) { e.printStackTrace(); }

        try {
            Utility.showReactionCountDialog(
                    story.getReaction(),
                    Utility.getAppCompatActivity(view.getContext())
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same nudge gate as the card handlers, but with no expand step first.
     */
    private void onProfileClicked(Story story, View view) {
        if (Utility.shouldShowProfileBrowseNudge(story.getProfile(),null,null)) {
            Commons.INSTANCE.sendNudgeFromView(view,"browseProfile");
            return;
        }
        storyListAdapter.openReporterProfile(story);
    }

    private void openStoryComments(Story story, View view) {
        try {
            storyListAdapter.openStory(story, view.getContext(), true);

            HashMap<String, Object> map = Commons.INSTANCE.buildAnalyticsMap(story);
            Bundle bundle = new Bundle();

            // With no comment data the count is reported as 0 to both the map and the bundle.
            if (story.getComments() != null) {
                map.put("commentCount", story.getComments().getTotal());
                bundle.putString("commentCount", story.getComments().getTotal());
            } else {
                map.put("commentCount", 0);
                bundle.putString("commentCount", "0");
            }

            map.put("feedName",""+story.getFeedName());
            Utility.putChannelInfo(map,story);
            map.put("from", "single_comment_card");
            clevertapRepository.sendEvent("COMMENT_CLICKED", map,clevertapUtils.getCleverTapId() );
            Utility.cacheStoryIfEngaged(story, clevertapRepository,"comment",0L);
            AppEventsLogger logger = AppEventsLogger.newLogger(context);
            logger.logEvent("COMMENT_CLICKED", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkJoinNudgeAndPost(
            Story story,
            AppCompatImageView ivSend,
            ProgressBar progressBar,
            AppCompatEditText etComment,
            AppCompatTextView addComment,
            AppCompatActivity activity
    ) {
        try {
            // Any null link in this chain skips the nudge and goes straight to posting.
            boolean showNudge =
                    story != null
                            && story.getChannelInfo() != null
                            && story.getChannelInfo().getCreationRules() != null
                            && story.getChannelInfo().getCreationRules().isShowJoinNudgeOnComment();

            if (showNudge) {

                // The comment is posted once the user joins the channel from the nudge screen
                Utility.joinListener = source -> joinChannelFromNudge(story, ivSend, progressBar, etComment, addComment, activity, source);
                Intent intent = new Intent(activity, JoinNudgeActivity.class);

                intent.putExtra("source", "commentFeed");

                // Stays empty when the deeplink is null or cannot be parsed. If the deeplink has
                // no "id" query parameter, getQueryParameter returns null, and null is what gets
                // sent. For example, a deeplink ending in "?id=42" sends "42".
                String channelId = "";
                try {
                    channelId = Uri.parse(
                            story.getChannelInfo().getDeeplink()
                    ).getQueryParameter("id");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                intent.putExtra("channelId", channelId);

                activity.startActivity(intent);
                // The same still animation for enter and exit, so the nudge screen opens without a
                // visible slide.
                activity.overridePendingTransition(
                        R.anim.still_anim,
                        R.anim.still_anim
                );

            } else {
                // Hides send and disables both inputs before posting, so the comment cannot be
                // submitted twice while the request runs. The text is trimmed: "  hi " is posted
                // as "hi".
                ivSend.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                etComment.setEnabled(false);
                addComment.setEnabled(false);

                postComment(story, activity, etComment.getText().toString().trim());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Cleared on every path, including after an exception, since it sits outside the try.
        Utility.loginListener = null;
    }

}
