package news.circle.circle.view.activities;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.flexbox.FlexboxLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import javax.inject.Inject;

import news.circle.circle.R;
import news.circle.circle.interfaces.CardClickListener;
import news.circle.circle.interfaces.Dispatcher;
import news.circle.circle.interfaces.Dispatcher2;
import news.circle.circle.interfaces.OnActionListener;
import news.circle.circle.repository.db.entities.Activity;
import news.circle.circle.repository.db.entities.Option;
import news.circle.circle.repository.db.entities.Rest;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.db.entities.VoteActivity;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.CreatorReward;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.Commons;
import news.circle.circle.utils.Constants;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.viewholder.CreationStoryViewHolder;
import news.circle.widget.LinearListViewLayout;

public class PostDetailActivity extends Hilt_PostDetailActivity
        implements View.OnClickListener, androidx.arch.core.util.Function, CardClickListener, LinearListViewLayout.OnItemClickListener2, OnActionListener, Dispatcher, Dispatcher2 {

    public static final String TAG = PostDetailActivity.class.getName();

    @Inject
    public ClevertapUtils clevertapUtils;

    @Inject
    public ClevertapRepository clevertapRepository;

    @Inject
    public CircleService circleService;

    public AppCompatTextView statusText;
    public AppCompatTextView commentsRetryText;
    public ProgressBar progressBar3;
    public RecyclerView quizRecycler;
    public View captionDivider;
    public View actionsDivider;
    public AppCompatTextView suggestionsRetryText;
    public FrameLayout headerFrame;
    public FrameLayout topFrame;
    public ProgressBar suggestionsProgress;
    public RecyclerView suggestionsRecyclerView;
    public FrameLayout footerContainer;
    public String channelRole;
    public AppCompatImageView reactionIcon;
    public String channelId;
    public String channelName;
    public AppCompatImageView bookmarkButton;
    public Timer refreshTimer;
    public List<Story> stories;
    public RelativeLayout rootLayout;
    public Story story;
    public AppCompatTextView commentButton;
    public AppCompatTextView ctaText;
    public CompositeDisposable disposables;
    public LinearLayoutCompat actionsLayout;
    public LinearListViewLayout listLayout;
    public NestedScrollView scrollView;
    public boolean feedbackDone = false;
    public String logTag = "MainNewActivity";
    public boolean isKeyboardVisible = false;
    public int scrollRange = 0;
    public int lastScrollY = 0;
    public int visibleHeight = 0;
    public boolean commentsLoaded = false;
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
            feedbackDone = true;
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
            holder.voteProgress.setVisibility(View.VISIBLE);
            // Falls back to "0" when the story has no label.
            String body = Utility.buildPostParams(rest.getParams(), story.getLabel() != null ? story.getLabel().getText() : "0");
            Disposable disposable = circleService.makeCustomPostRequest(rest.getRoute(), body)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.c())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.a())
                    .subscribe(result -> onVoteSuccess(holder, voteActivity, story, option, result),
                            e -> onVoteError(holder, e));
            disposables.a(disposable);
        }
    }

    private void onStoryProfileClicked(View view) {
        try {
            if (Utility.shouldShowProfileBrowseNudge(story.getProfile(), null, null)) {
                sendNudge("browseProfile");
            } else {
                openReporterProfile(story);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onMediaShareTapped(View view) {
        sendNudge("mediaShare");
    }

    private void onActionBarTapped(View view) {
        openComments();
        trackCommentClicked("post page action bar");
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
            openChannelDeeplink(Utility.getAppCompatActivity(view.getContext()), story.getChannelInfo().getDeeplink());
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
            feedbackDone = true;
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

    private void onCountClicked(AppCompatTextView actionBarComments, View count) {
        try {
            // Taps are ignored while the action bar's comment view is hidden, so a hidden comment
            // bar cannot open comments.
            if (actionBarComments.getVisibility() == View.VISIBLE) {
                openComments();
                trackCommentClicked("post page count");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Navigation sits outside the try, so the deeplink still opens when building or sending the
     * event fails.
     */
    private void onBadgeClicked(Story story, CreatorReward reward, View view) {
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
        Commons.INSTANCE.openDeeplink(this, reward.getDeeplink(), "post_page");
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
        showReactionPopup(story, storyLayout, reactionLayout, s -> bindStoryIcon(storyReactionLayout, reaction, s));
    }

    private void onCantReactClicked(View view) {
        showCantReactToast(this);
    }

    private void onWhatsappShareNudge(View view) {
        sendNudge("whatsappShare");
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
            suggestionsProgress.setVisibility(View.VISIBLE);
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
        onReactionLayoutClicked(reaction);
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
            progressBar3.setVisibility(View.VISIBLE);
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
        showReactionPopup2(story, layout, layout2, s -> showStoryIcon(storyReactionLayout, reaction, s));
        // Returning true consumes the long press, so a normal click is not delivered after the
        // popup opens.
        return true;
    }

    private void onCantCommentClicked2(View view) {
        showCantCommentToast(this);
    }

    private void onMediaShareTapped2(View view) {
        sendNudge("mediaShare");
    }

    private void onFeedChannelClicked(Story story, View view) {
        try {
            HashMap<String, Object> data = Commons.INSTANCE.buildAnalyticsMap(story);
            // The clicked_from value differs between the channel handlers ("post page", "feed",
            // "post_page") and is sent as written.
            data.put("clicked_from", "feed");
            data.put("story_type", story.getLayout());
            data.put("feedName", "" + story.getFeedName());
            Utility.putChannelInfo(data, story);
            if (story.getTagInfo() != null && story.getTagInfo().isTagModel()) {
                data.put("tagModel", "true");
            } else {
                data.put("tagModel", "false");
            }
            clevertapRepository.sendEvent("channel_clicked_story", data, clevertapUtils.getCleverTapId());
            // Runs after the event is sent. A story without channel info throws here and is
            // caught, so nothing opens.
            openChannelDeeplink(Utility.getAppCompatActivity(view.getContext()), story.getChannelInfo().getDeeplink());
        } catch (Exception e) {
            e.printStackTrace();
        }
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
        onActionLayoutClicked(layout);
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
            openChannelDeeplink(Utility.getAppCompatActivity(view.getContext()), story.getChannelInfo().getDeeplink());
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
                ctaText.setVisibility(View.VISIBLE);
            } else {
                hideFooterWithFade();
                ctaText.setVisibility(View.GONE);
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
                        sendNudge("browseProfile");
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
                    openChannelDeeplink(Utility.getAppCompatActivity(view.getContext()), story.getChannelInfo().getDeeplink());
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
        holder.expandedDescription.setVisibility(View.VISIBLE);
        holder.collapsedDescription.setVisibility(View.GONE);
        holder.readMoreText.setVisibility(View.GONE);
        holder.readMoreFade.setVisibility(View.GONE);
        HashMap<String, Object> data = new HashMap<>();
        data.put("clickedFrom", "readmore_postpage");
        clevertapRepository.sendEvent("READMORE_CLICKED", data, clevertapUtils.getCleverTapId());
    }

    private void onGuidelineTextClicked(AppCompatTextView textView, View view) {
        handleGuidelineClick(story, textView);
    }
}
