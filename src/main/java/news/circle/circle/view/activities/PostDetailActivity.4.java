package news.circle.circle.view.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import com.google.gson.Gson;
import java.util.HashMap;
import java.util.List;

import androidx.arch.core.util.Function;
import com.google.gson.JsonElement;
import timber.log.Timber;

import news.circle.circle.R;
import news.circle.circle.interfaces.CardClickListener;
import news.circle.circle.interfaces.Dispatcher;
import news.circle.circle.interfaces.Dispatcher2;
import news.circle.circle.interfaces.JoinStatusListener;
import news.circle.circle.interfaces.OnActionListener;
import news.circle.circle.repository.db.entities.Media;
import news.circle.circle.repository.db.entities.Option;
import news.circle.circle.repository.db.entities.Profile;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.db.entities.VoteActivity;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.EntityApiConverter;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.Contact;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.Heading;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.PaginatedContentGetResponse;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.Constants;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.adapter.PollAdapter;
import news.circle.circle.view.viewholder.CreationStoryViewHolder;
import news.circle.circle.view.widget.HomePageTooltipPopupWindow;
import news.circle.widget.LinearListViewLayout;

/**
 * Detail screen for a single story. It handles the story's click targets, poll voting,
 * creation-guideline tooltips, contact actions and analytics events. Fields are public, and the
 * static helpers below read or write them from outside an instance.
 */
public class PostDetailActivity extends Hilt_PostDetailActivity implements View.OnClickListener, Function, CardClickListener, LinearListViewLayout.OnItemClickListener2, OnActionListener , Dispatcher, Dispatcher2 {

    public static final String TAG = PostDetailActivity.class.getName();
    public LinearListViewLayout listLayout;
    public AppCompatTextView statusText;
    public View pollContainer;
    public Story story;
    public FrameLayout pollFooter;
    public AppCompatTextView pollFooterText;
    public ClevertapUtils clevertapUtils;
    public ClevertapRepository clevertapRepository;

    public boolean feedbackDone = false;
    public AppCompatTextView descriptionText;
    public String channelId;
    public String channelName;
    public String channelRole;
    public JoinStatusListener joinStatusListener;
    public int colorIndex = 0;
    public boolean animationStarted = false;

    /**
     * Dismiss runs only after dialing succeeds. If dialPhone or getPrimary throws, the dialog
     * stays open and the error is only printed.
     */
    private void confirmPrimaryContact(Contact contact, AlertDialog finalAlert, View view) {
        try {
            dialPhone(contact.getPrimary());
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
                    openDeeplink(Utility.getAppCompatActivity(view.getContext()),story.getChannelInfo().getDeeplink());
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

    private void confirmSecondaryContact(Contact contact, AlertDialog finalAlert, View view) {
        try {
            // Any secondary value containing "@" is treated as an email address; everything else
            // is dialed. A null secondary throws here, so the dialog is left open.
            if (contact.getSecondary().contains("@")) {
                sendEmail(contact.getSecondary());

            } else {
                dialPhone(contact.getSecondary());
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
        postDetailActivity.feedbackDone = done;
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
        androidx.localbroadcastmanager.content.LocalBroadcastManager.b(view.getContext()).d(new Intent("news.circle.circle.activity_change_action"));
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
            if (story.getPolishedInfoAttributes()!=null && story.getPolishedInfoAttributes().getLinks()!=null) {
                String deepLink = story.getPolishedInfoAttributes().getLinks().getUrl();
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
        Timber.logError(throwable);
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
                dialPhone(contact.getPrimary());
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
                    openDeeplink(Utility.getAppCompatActivity(view.getContext()),story.getChannelInfo().getDeeplink());
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void onPolishedInfoTapped(View view) {
        try {
            if (story.getPolishedInfoAttributes()!=null && story.getPolishedInfoAttributes().getLinks()!=null) {
                String deepLink = story.getPolishedInfoAttributes().getLinks().getUrl();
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
        feedbackDone = true;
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
            dialPhone(contact.getSecondary());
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
        Timber.logError(throwable);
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
            dialPhone(contact.getPrimary());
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
        feedbackDone = true;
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
                    openDeeplink(Utility.getAppCompatActivity(view.getContext()), story.getChannelInfo().getDeeplink());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showVoteFailure(Throwable throwable) throws Exception {
        pollContainer.setVisibility(View.GONE);
        Toast.makeText(PostDetailActivity.this, Utility.getLocalizedString(PostDetailActivity.this, "label_vote_again", R.string.label_vote_again), Toast.LENGTH_LONG).show();
        Timber.logError(throwable);
    }

    private void onPolishedInfoPressed(View view) {
        try {
            if (story.getPolishedInfoAttributes()!=null && story.getPolishedInfoAttributes().getLinks()!=null) {
                String deepLink = story.getPolishedInfoAttributes().getLinks().getUrl();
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
            dialPhone(contact.getSecondary());
        }
    }

    private void onStoryViewLongPressed(AppCompatTextView storyView, View view) {
        handleGuidelineClick(story, storyView);

    }

    /**
     * Returns colorIndex. This is not the creation-guideline tooltip count kept in
     * PreferenceManager.
     */
    public static int getTooltipCount(PostDetailActivity postDetailActivity) {
        return postDetailActivity.colorIndex;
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
            androidx.localbroadcastmanager.content.LocalBroadcastManager.b(PostDetailActivity.this).d(new Intent("news.circle.circle.activity_change_action"));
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
        openImageGallery(imageView, story);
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
     * Sets colorIndex and returns the value passed.
     */
    public static int setTooltipCount(PostDetailActivity postDetailActivity, int b) {
        postDetailActivity.colorIndex = b;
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

}
