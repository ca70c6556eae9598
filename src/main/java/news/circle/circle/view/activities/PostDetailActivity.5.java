package news.circle.circle.view.activities;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import com.facebook.appevents.AppEventsLogger;
import com.google.gson.Gson;
import java.util.HashMap;
import java.util.Timer;

import news.circle.circle.interfaces.CardClickListener;
import news.circle.circle.interfaces.Dispatcher;
import news.circle.circle.interfaces.Dispatcher2;
import news.circle.circle.interfaces.LoginListener;
import news.circle.circle.interfaces.OnActionListener;
import news.circle.circle.interfaces.ReactionListener;
import news.circle.circle.interfaces.TooltipClickAction;
import news.circle.circle.repository.db.entities.Profile;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.Contact;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.Heading;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.Commons;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.utils.ViewUtils;
import news.circle.circle.view.adapter.NewCommentListAdapter;
import news.circle.circle.view.widget.HomePageTooltipPopupWindow;
import news.circle.widget.LinearListViewLayout;
import androidx.arch.core.util.Function;
import timber.log.Timber;

/**
 * Post detail screen. Reactions, comments, contacts and deep links on one story are handled here,
 * and each action is reported to CleverTap, with reactions also logged to Facebook app events.
 */
public class PostDetailActivity extends Hilt_PostDetailActivity implements View.OnClickListener , Function, CardClickListener, LinearListViewLayout.OnItemClickListener2, OnActionListener, Dispatcher, Dispatcher2 {

    public String logTag = "MainNewActivity";
    public Story story;
    public ClevertapRepository clevertapRepository;
    public ClevertapUtils clevertapUtils;
    public FrameLayout actionContainer;

    public String channelId;
    public String channelName;
    public String channelRole;

    public Timer refreshTimer;
    public NewCommentListAdapter commentAdapter;
    public AppCompatEditText commentInput;

    public AppCompatImageView shareIcon;
    public LinearLayoutCompat actionContainer2;

    public AppCompatTextView statusText;

    public boolean isCreationAnimating = false;

    public int pageNumber = 0;
    public int lastScrollY = 0;

    public int commentCount = 0;
    public boolean commentsLoaded = false;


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
            if (story.getPolishedInfoAttributes() != null && story.getPolishedInfoAttributes().getCta() != null) {
                String link = story.getPolishedInfoAttributes().getCta().getDeepLink();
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
                dialPhone(entity.getPrimary());
            } else if (TextUtils.isEmpty(entity.getPrimary()) && !TextUtils.isEmpty(entity.getSecondary())) {
                if (entity.getSecondary().contains("@")) {
                    sendEmail(entity.getSecondary());
                } else {
                    dialPhone(entity.getSecondary());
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
        toggleDefaultReaction(story, layout, layout1, story -> updateReactionSummary(compat, imageView, story));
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
            dialPhone(contact.getPrimary());
        }
    }

    public static void refreshReactionSummary(LinearLayoutCompat compat, AppCompatImageView imageView, Story story) {
        try {
            Utility.bindReactionSummary(compat, imageView, story, false, false);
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
        return activity.pageNumber;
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
        showReactionPicker(story, layout, layout1, story -> refreshReactionSummary(compat, imageView, story));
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
        activity.pageNumber = pageNumber;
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
            dialPhone(contact.getSecondary());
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
        Utility.pendingLoginListener = null;
    }

    /**
     * Profiles that call for the nudge open "browseProfile" instead of the reporter's page.
     */
    private void onReporterAvatarClick(View view) {
        try {
            if (Utility.shouldShowProfileNudge(story.getProfile(), null, null)) {
                openNudge("browseProfile");
            } else {
                openReporterProfile(story);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onActionBarCommentClick(View view) {
        openCommentSection();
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
                if (!TextUtils.isEmpty(PreferenceManager.getAuthToken())) {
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
                    Utility.pendingLoginListener = () -> activity.openJoinNudgeAfterLogin();
                    Intent intent = new Intent(this, LoginTransparentActivity.class);
                    intent.putExtra("source", "commentStory");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                overridePendingTransition(news.circle.circle.R.anim.still_anim, news.circle.circle.R.anim.still_anim);
            } else if (commentInput.getText() != null && !TextUtils.isEmpty(commentInput.getText().toString().trim())) {
                if (!TextUtils.isEmpty(PreferenceManager.getAuthToken())) {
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
                    Utility.pendingLoginListener = new LoginListener() {
                        @Override
                        public void onLoginSuccess() {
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
                            Utility.pendingLoginListener = null;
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
        toggleDefaultReaction(story, layout, layout1, new ReactionListener() {
            @Override
            public void onReactionAdded(Story story) {
                try {
                    Utility.bindReactionSummary(compat, imageView, story, false, false);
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
                openCommentSection();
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
            Utility.bindReactionSummary(compat, imageView, story, false, false);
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
        activity.updateCommentsView();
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
                Timber.logException(e);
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
        showReactionPicker(story, layout, layout1, story -> applyReactionSummary(compat, imageView, story));
        return true;
    }

    private void onActionContainerClick(FrameLayout layout, View view) {
        showActionMenu(layout);
    }

    private void onStoryOptionsClick(RelativeLayout layout, LinearLayoutCompat compat, View view) {
        trackOptionsClicked(story);
        showStoryOptions(story, layout, compat);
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
            HashMap<String, Object> map = Commons.INSTANCE.getStoryEventParams(story);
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
            if (Utility.shouldShowProfileNudge(story.getProfile(), null, null)) {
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
        openCommentSection();
    }

    private void onActionBarCommentIconClick(View view) {
        openCommentSection();
        trackCommentClicked("post page action bar");
    }

    private void onActionMenuDismissClick(FrameLayout layout, View view) {
        hideActionMenu(layout);
    }

    public static void renderReactionSummary(LinearLayoutCompat compat, AppCompatImageView imageView, Story story) {
        try {
            Utility.bindReactionSummary(compat, imageView, story, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
