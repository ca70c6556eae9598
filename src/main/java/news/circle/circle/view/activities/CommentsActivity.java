/*
 * Shows the comment thread of one story passed in as JSON, pages its comments in from the server,
 * and lets the user post, reply to, delete or report comments. onCreate reads the intent extras.
 * findViews then builds the reverse-ordered list and its adapter, refreshBottomLayout sets up the
 * input bar, and fetchComments loads page 1; scrolling loads later pages through the same method.
 * The fields comments, pageNumber, isLoading, canLoadMore and isPosting are shared across the
 * network callbacks, and refresh, voice input, reply, send and the comment menu check isPosting
 * first. On back it broadcasts whether comments or the channel join changed, so an earlier screen
 * can update.
 */
package news.circle.circle.view.activities;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Priority;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;
import news.circle.circle.R;
import news.circle.circle.interfaces.GenericDialogClickListener;
import news.circle.circle.interfaces.NewCommentClickListener;
import news.circle.circle.repository.db.entities.Name;
import news.circle.circle.repository.db.entities.Profile;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.EntityApiConverter;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.model.activity.Action;
import news.circle.circle.repository.networking.model.activity.ActivityObject;
import news.circle.circle.repository.networking.model.activity.ActivityRequest;
import news.circle.circle.repository.networking.model.activity.MetaData;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.Actor;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.ChannelInfo;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.ContentPostResponse;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.FeedData;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.PaginatedContentGetResponse;
import news.circle.circle.utils.ActivityNudgeObject;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.Commons;
import news.circle.circle.utils.ExceptionLoggerCallback;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.utils.ViewUtils;
import news.circle.circle.view.adapter.NewCommentListAdapter;
import news.circle.circle.view.dialogs.FirstExperienceDialog;
import news.circle.circle.view.dialogs.GenericAlertDialog;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@AndroidEntryPoint
public class CommentsActivity extends Hilt_CommentsActivity {
    /**
     * Request code for JoinNudgeActivity. onActivityResult matches it to resume the pending send
     * once the user has joined the channel.
     */
    public int joinRequestCode = 5004;
    /**
     * story is the post whose comments are shown, parsed from the storyString extra. replyStory is
     * the top-level comment being replied to, and is null when posting a plain comment.
     */
    public Story story, replyStory;
    /**
     * Intent extras read in onCreate. purpose, parentStoryId and preFilledText drive the one-time
     * prefill in refreshComments. fromSource is used as the analytics "from" value of the next
     * posted comment and then cleared.
     */
    public String baseStoryId, parentStoryId, purpose, preFilledText, storyString, fromSource;
    /**
     * isLoading blocks overlapping page fetches, and canLoadMore turns false once a later page
     * comes back empty. isPosting blocks new writes while a post or delete is in flight, and
     * shouldPrefill makes the prefill run at most once. modified and channelJoinedFromPrompt
     * decide which broadcast is sent on back.
     */
    public boolean isLoading = false, canLoadMore = true, isPosting = false, shouldPrefill = true
            , modified = false, channelJoinedFromPrompt = false, canShowNudge;
    /**
     * Next page to request. fetchComments increments it only after a page was added to the list,
     * so a failed page is requested again on the next scroll.
     */
    public int pageNumber = 1;
    /**
     * Top-level comments in adapter order, newest at index 0. Replies live in each comment's own
     * stories list, not here.
     */
    public List<Story> comments;
    /**
     * dagger.Lazy creates each dependency on the first get() and returns that same instance
     * afterwards, so every use goes through get().
     */
    @Inject
    public dagger.Lazy<CircleService> circleServiceProvider;
    @Inject
    public dagger.Lazy<ClevertapRepository> clevertapRepositoryProvider;
    @Inject
    public dagger.Lazy<ClevertapUtils> clevertapUtilsProvider;

    public NewCommentListAdapter commentAdapter;

    /**
     * Both receivers are registered in onCreate and unregistered in onDestroy.
     */
    public BroadcastReceiver channelJoinedReceiver, updateContainerReceiver;

    public AppCompatImageView backButton, refreshButton, errorImageSecondary, profileImage, micIcon
            , closeReplyButton, sendArrow;
    public AppCompatTextView toolbarTitle, errorMsg, errorTitle, errorMessage, errorCta, replyingToText;
    public RecyclerView recyclerView;
    public LinearLayoutCompat errorLayout, replyingToLayout;
    public FrameLayout errorLoadingLayout, commentsBottomLayout;
    public ProgressBar progressBar, sendProgress;
    public AppCompatEditText commentEditText;
    public CardView sendButton, previousCommentsCard;
    public AppCompatTextView seePreviousCommentsText;
    public LottieAnimationView errorAnimation;
    /**
     * Snaps its target position to the start edge. It is used to scroll to the oldest comment or
     * to a comment being expanded.
     */
    public RecyclerView.SmoothScroller smoothScroller;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);

        try {
            // Dark status bar icons on a white bar need API 23 (M), hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                getWindow().setStatusBarColor(Color.WHITE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // When a channel is joined from a prompt elsewhere in the app and the broadcast's
        // channelId matches this story's channel, the join nudges are switched off on the local
        // story, so the next send posts directly.
        channelJoinedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    String channelId = intent.getStringExtra("channelId");
                    // getChannelId returns null when the deeplink can't be parsed, and then no
                    // match is made.
                    String thisChannelId = getChannelId(story.getChannelInfo());
                    if (!TextUtils.isEmpty(channelId)
                            && !TextUtils.isEmpty(thisChannelId)
                            && channelId.equals(thisChannelId)) {
                        channelJoinedFromPrompt = true;
                        story.getChannelInfo().getCreationRules().setShowJoinNudgeOnComment(false);
                        story.getChannelInfo().getCreationRules().setShowJoinNudgeOnPost(false);
                        story.getChannelInfo().setChannelJoined(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // RECEIVER_NOT_EXPORTED means only broadcasts sent from inside this app reach the
        // receiver.
        ContextCompat.registerReceiver(this, channelJoinedReceiver, new IntentFilter("channel_joined_from_prompt"), ContextCompat.RECEIVER_NOT_EXPORTED);

        // Lets other parts of the app have the input bar rebuilt (profile picture, enabled state,
        // hint) by sending update_comment_container.
        updateContainerReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    refreshBottomLayout();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        ContextCompat.registerReceiver(this, updateContainerReceiver, new IntentFilter("update_comment_container"), ContextCompat.RECEIVER_NOT_EXPORTED);

        try {
            // baseStoryId is required. Without it, or without a story parsed from storyString,
            // finish() is called.
            baseStoryId = getIntent().getStringExtra("baseStoryId");
            parentStoryId = getIntent().getStringExtra("parentStoryId");
            purpose = getIntent().getStringExtra("purpose");
            storyString = getIntent().getStringExtra("storyString");
            preFilledText = getIntent().getStringExtra("preFilledText");
            fromSource = getIntent().getStringExtra("from");
            // Only the exact string "true" enables the nudge. A missing extra gives false.
            canShowNudge = "true".equals(getIntent()
                    .getStringExtra("canShowNudge"));

            if (TextUtils.isEmpty(baseStoryId)) {
                finish();
            }

            if (!TextUtils.isEmpty(storyString)) {
                // The post is rebuilt with Gson from the JSON carried in the storyString extra.
                story = new com.google.gson.Gson().fromJson(storyString, Story.class);
            }

            if (story == null) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }

        // The views and the adapter must exist before refreshBottomLayout and fetchComments touch
        // them, hence this order.
        findViews();
        refreshBottomLayout();
        fetchComments();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Undoes the two registrations made in onCreate.
            unregisterReceiver(channelJoinedReceiver);
            unregisterReceiver(updateContainerReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            Log.d("ftgvtfy: ", "modified: " + modified);
            // Broadcast cases. If comments changed, commentsUpdated is true, with updated true as
            // well when the channel was joined here. If only a join happened, updated is true and
            // commentsUpdated is false. If neither happened, nothing is sent.
            if (modified) {
                Intent intent = new Intent("comment_page_modified");
                intent.putExtra("commentsUpdated", true);
                if (channelJoinedFromPrompt) {
                    intent.putExtra("updated", true);
                }
                sendBroadcast(intent);
            } else if (channelJoinedFromPrompt) {
                Intent intent = new Intent("comment_page_modified");
                intent.putExtra("updated", true);
                intent.putExtra("commentsUpdated", false);
                sendBroadcast(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Shows any nudge pending in ActivityNudgeObject, but only when the caller allowed it
        // through the canShowNudge extra.
        if (canShowNudge) {
            ActivityNudgeObject.INSTANCE.showPendingNudge(CommentsActivity.this);
        }
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 8738 is the request code that onVoiceInputClicked uses for speech recognition.
        if (requestCode == 8738) {
            if (resultCode == RESULT_OK && data != null) {
                try {
                    ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    if (result != null && result.size() > 0) {
                        // The first recognition result is appended after the current text with a
                        // space between them. trim drops the leading space when the box was empty:
                        // "" + " " + "hello" becomes "hello". The cursor is then moved to the end.
                        String newText = commentEditText.getText() + " " + result.get(0);
                        commentEditText.setText(newText.trim());
                        commentEditText.setSelection(commentEditText.getText().length());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == joinRequestCode) {
            // After a successful join the comment-nudge flag is cleared, so clicking send again
            // skips the nudge branch of onSendClicked and posts the typed text.
            if (resultCode == RESULT_OK) {
                try {
                    channelJoinedFromPrompt = true;
                    story.getChannelInfo().getCreationRules().setShowJoinNudgeOnComment(false);
                    sendButton.performClick();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public final void findViews() {
        try {
            backButton = findViewById(R.id.new_back);
            refreshButton = findViewById(R.id.refresh);
            errorImageSecondary = findViewById(R.id.error_image2);
            profileImage = findViewById(R.id.bottom_dp);
            micIcon = findViewById(R.id.mic_icon);
            toolbarTitle = findViewById(R.id.toolbar_title);
            errorMsg = findViewById(R.id.error_msg);
            recyclerView = findViewById(R.id.recycler_view);
            errorLoadingLayout = findViewById(R.id.error_loading_layout);
            commentsBottomLayout = findViewById(R.id.comments_bottom_layout);
            progressBar = findViewById(R.id.progress_bar);
            commentEditText = findViewById(R.id.comment_edit_text);
            sendButton = findViewById(R.id.send_button);
            previousCommentsCard = findViewById(R.id.cdPreviousComments);
            seePreviousCommentsText = findViewById(R.id.tvSeePreviousComments);
            closeReplyButton = findViewById(R.id.close_reply_to);
            replyingToText = findViewById(R.id.replying_to);
            replyingToLayout = findViewById(R.id.replying_to_layout);
            sendArrow = findViewById(R.id.send_arrow);
            sendProgress = findViewById(R.id.send_progress);
            errorLayout = findViewById(R.id.error_layout);
            // errorAnimation is looked up inside errorLayout rather than in the whole window.
            errorAnimation = errorLayout.findViewById(R.id.error_image);
            errorTitle = findViewById(R.id.error_title);
            errorMessage = findViewById(R.id.error_message);
            errorCta = findViewById(R.id.error_cta);

            // Initial bar state: the send arrow is shown, the spinner is hidden, and there is no
            // reply banner.
            sendArrow.setVisibility(View.VISIBLE);
            sendProgress.setVisibility(View.GONE);
            replyingToLayout.setVisibility(View.GONE);

            toolbarTitle.setText(Utility.getLocalizedString(CommentsActivity.this
                    , "str_comments", R.string.str_comments));

            smoothScroller = new LinearSmoothScroller(this) {
                @Override
                public int getVerticalSnapPreference() {
                    return LinearSmoothScroller.SNAP_TO_START;
                }
            };

            // The adapter gets the services and the post so its rows can act on their own.
            // setupCommentListener must run after the adapter exists because it installs the click
            // listener on it.
            commentAdapter = new NewCommentListAdapter(this, "outer");
            commentAdapter.setSourcePage("commentPage");
            commentAdapter.setCircleService(circleServiceProvider.get());
            commentAdapter.setClevertapRepository(clevertapRepositoryProvider.get());
            commentAdapter.setClevertapUtils(clevertapUtilsProvider.get());
            commentAdapter.setPostStory(story);
            setupCommentListener();

            // newest comments sit at the bottom of the list
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setReverseLayout(true);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(commentAdapter);
            // The scroll listener reads the layout manager, so it is added after the manager and
            // adapter are set.
            setupPagination();

            backButton.setOnClickListener(this::onBackClicked);
            refreshButton.setOnClickListener(this::onRefreshClicked);
            // The CTA starts as a retry. showErrorView and showEmptyView later replace this
            // listener with their own.
            errorCta.setOnClickListener(this::onEmptyRetryClicked);
            seePreviousCommentsText.setText(Utility.getLocalizedString(
                    this, "str_see_prev_comments", R.string.str_see_prev_comments));
            previousCommentsCard.setOnClickListener(this::onPreviousCommentsClicked);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the id query parameter of the channel deeplink; a deeplink whose query is id=abc
     * gives "abc". A null info or null deeplink throws inside the try and returns null, and a
     * deeplink without id also gives null.
     */
    public final String getChannelId(ChannelInfo info) {
        try {
            return Uri.parse(info.getDeeplink())
                    .getQueryParameter("id");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Collects event attributes for a story: the first magazine's title under Profile, the thana
     * under location, and the profile's Name object under reporter. It also adds the raw id under
     * fid, Utility.firstUnderscoreSegment of that id under id, and viewType. Missing parts are
     * skipped. If an exception occurs, filling stops but the partial map is still returned.
     */
    public final HashMap<String, Object> buildAnalyticsMap(Story story) {
        HashMap<String, Object> hashMap = new HashMap<>();
        try {
            if (story.getMagazines() != null && story.getMagazines().size() > 0) {
                String mag_name = story.getMagazines().get(0).getTitle();
                hashMap.put("Profile", mag_name);
            }

            if (story.getLocality() != null && story.getLocality().getThana() != null) {
                String thana = story.getLocality().getThana();
                hashMap.put("location", thana);
            }

            if (story.getProfile() != null) {
                Name citizen_reporter = story.getProfile().getName();
                hashMap.put("reporter", citizen_reporter);
            }

            String fid = story.getId();
            hashMap.put("fid", fid);
            String fidNoUnderscore = Utility.firstUnderscoreSegment(fid);
            hashMap.put("id", fidNoUnderscore);
            hashMap.put("viewType", story.getViewType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hashMap;
    }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    private void onRefreshClicked(View v) {
        try {
            // Ignored while a post or delete is in flight, because their callbacks also change
            // comments.
            if (!isPosting) {
                if (comments == null) {
                    comments = new ArrayList<>();
                }
                // The list and adapter are cleared first and pageNumber is reset to 1, so
                // fetchComments shows the loading view and rebuilds the list from scratch.
                comments.clear();
                try {
                    commentAdapter.updateItems(comments, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                pageNumber = 1;
                canLoadMore = true;
                isLoading = true;

                fetchComments();

                HashMap<String, Object> eventAttribMap = buildAnalyticsMap(story);
                Utility.putChannelInfo(eventAttribMap, story);
                clevertapRepositoryProvider.get().sendEvent("COMMENT_REFRESHED", eventAttribMap
                        , clevertapUtilsProvider.get().getCleverTapId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Goes through the refresh button's handler, including its isPosting check.
     */
    private void onEmptyRetryClicked(View v) {
        refreshButton.performClick();
    }

    /**
     * Whether the see-previous-comments card is hidden. The enter or exit animation runs only when
     * this flips, not on every scroll event.
     */
    public boolean previousCommentsHidden = true;

    /**
     * Shows the card when older comments lie above the visible area. With the reversed layout the
     * oldest comment has the highest position. The test is whether the last completely visible
     * position is below itemCount - 1 - extraItemCount, which leaves out the adapter's extra rows.
     * For 10 items with 1 extra row the limit is 8: position 5 shows the card, while 8 or 9 hides
     * it. reason only feeds the log line.
     */
    public final void updatePreviousCommentsButton(int reason) {
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();

        Log.d("qazxswedcvfr", reason + " last pos " + manager.findLastCompletelyVisibleItemPosition() + " count " + ((NewCommentListAdapter) recyclerView.getAdapter()).getItemCount() + " extra space " + ((NewCommentListAdapter) recyclerView.getAdapter()).extraItemCount + " " + previousCommentsHidden);
        if (manager.findLastCompletelyVisibleItemPosition()
                < ((NewCommentListAdapter) recyclerView.getAdapter()).getItemCount() - 1 -
                ((NewCommentListAdapter) recyclerView.getAdapter()).extraItemCount) {
            if (previousCommentsHidden) {
                // Visibility is switched on at animation start so the card is seen sliding in.
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.enter_from_top);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        previousCommentsCard.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                previousCommentsCard.startAnimation(animation);
                previousCommentsHidden = false;
            }
        } else {
            if (!previousCommentsHidden) {
                // Visibility is switched off only at animation end so the exit can be seen.
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.exit_to_top);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        previousCommentsCard.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                previousCommentsCard.startAnimation(animation);
                previousCommentsHidden = true;
            } else {
                // On the first check with nothing above, previousCommentsHintShown is still true.
                // The card is then hidden once without animation and the flag is cleared.
                if (previousCommentsHintShown) {
                    previousCommentsCard.setVisibility(View.GONE);
                    previousCommentsHintShown = false;
                }
            }
        }
    }


    private void onPreviousCommentsClicked(View v) {
        try {
            // comments.size() - 1 is the oldest top-level comment, which sits at the top of the
            // reversed list. The smooth scroller brings it to the start edge.
            smoothScroller.setTargetPosition(comments.size() - 1);

            HashMap<String, Object> props = Commons.INSTANCE.buildAnalyticsMap(story);
            props.put("from", "previous_comments");
            clevertapRepositoryProvider.get().sendEvent("Comment_Clicked", props, clevertapUtilsProvider.get().getCleverTapId());
            Utility.cacheStoryIfEngaged(story, clevertapRepositoryProvider.get(), "comment", 0L);

            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            manager.startSmoothScroll(smoothScroller);

            // Re-evaluates the card right away. The scroll listener checks it again as the scroll
            // proceeds.
            updatePreviousCommentsButton(3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onCloseReplyClicked(View v) {
        try {
            // Leaving reply mode is blocked during a post, because the post callback still reads
            // replyStory to decide where the new comment goes.
            if (!isPosting) {
                hideKeyboard();
                replyStory = null;
                replyingToLayout.setVisibility(View.GONE);
                try {
                    // Undoes the addSpace made when the reply banner appeared.
                    commentAdapter.removeSpace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Login callback for the join-nudge route of onSendClicked. It opens the join screen for this
     * story's channel and then clears Utility.loginListener.
     */
    private void openJoinNudgeActivity() {
        try {
            Intent intent = new Intent(CommentsActivity.this, JoinNudgeActivity.class);
            intent.putExtra("source", "comment");
            // An empty channelId is sent when the deeplink can't be parsed.
            String channelId = "";
            try {
                channelId = Uri.parse(story.getChannelInfo().getDeeplink()).getQueryParameter("id");
            } catch (Exception e) {
                e.printStackTrace();
            }
            intent.putExtra("channelId", channelId);
            startActivityForResult(intent, joinRequestCode);
            overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Utility.loginListener = null;
    }

    /**
     * Login callback for a plain send. It posts whatever is in the box at that moment, then clears
     * Utility.loginListener.
     */
    private void postCommentAfterLogin() {
        try {
            postComment(commentEditText.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        Utility.loginListener = null;
    }

    /**
     * Send has two routes. If the channel's creation rules ask for a join nudge on comment, the
     * join screen opens (after login when there is no access token), and its result in
     * onActivityResult clicks send again. Otherwise, when not posting, a pending commentPost
     * touch-point nudge takes precedence. If there is none, a published story with sharing enabled
     * posts non-blank text, asking for login first when needed, while blank text only shows a
     * toast.
     */
    private void onSendClicked(View v) {
        try {
            if (story != null && story.getChannelInfo() != null && story.getChannelInfo().getCreationRules() != null
                    && story.getChannelInfo().getCreationRules().isShowJoinNudgeOnComment()) {
                if (!TextUtils.isEmpty(PreferenceManager.getAccessToken())) {
                    Intent intent = new Intent(CommentsActivity.this, JoinNudgeActivity.class);
                    intent.putExtra("source", "comment");
                    String channelId = "";
                    try {
                        channelId = Uri.parse(story.getChannelInfo().getDeeplink()).getQueryParameter("id");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    intent.putExtra("channelId", channelId);
                    startActivityForResult(intent, joinRequestCode);
                } else {
                    // With no access token, login comes first, and the stored listener opens the
                    // join nudge afterwards.
                    Utility.loginListener = () -> openJoinNudgeActivity();
                    Intent intent = new Intent(CommentsActivity.this, LoginTransparentActivity.class);
                    intent.putExtra("source", "commentStory");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
            } else {
                if (!isPosting) {
                    hideKeyboard();
                    // A commentPost touch-point action opens a TransparentActivity nudge instead
                    // of posting. The typed text stays in the box.
                    if (Utility.hasTouchPointAction("commentPost")) {
                        Intent intent = new Intent(CommentsActivity.this, TransparentActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("nudge", "commentPost");
                        startActivity(intent);
                        overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
                    } else if (!TextUtils.isEmpty(story.getStatus()) && story.getStatus().equals("published")) {
                        if (story.getSharingEnabled() != null && story.getSharingEnabled()) {
                            // The blank check uses the trimmed text, but postComment receives the
                            // text as typed.
                            if (commentEditText.getText() != null &&
                                    !TextUtils.isEmpty(commentEditText.getText().toString().trim())) {
                                if (!TextUtils.isEmpty(PreferenceManager.getAccessToken())) {
                                    postComment(commentEditText.getText().toString());
                                } else {
                                    Utility.loginListener = () -> postCommentAfterLogin();
                                    Intent intent = new Intent(CommentsActivity.this, LoginTransparentActivity.class);
                                    intent.putExtra("source", "commentStory");
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), Utility
                                        .getLocalizedString(CommentsActivity.this, "str_empty_comment"
                                                , R.string.str_empty_comment), Toast.LENGTH_SHORT).show();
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
     * Starts the system speech recognizer with request code 8738, and onActivityResult appends the
     * result to the box. If no app handles ACTION_RECOGNIZE_SPEECH, the ActivityNotFoundException
     * is logged; the analytics event has already been sent by then.
     */
    private void onVoiceInputClicked(View v) {
        try {
            if (!isPosting) {
                hideKeyboard();
                Intent speakIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                try {
                    HashMap<String, Object> eventProps = buildAnalyticsMap(story);
                    eventProps.put("from", "comment page");
                    clevertapRepositoryProvider.get().sendEvent("COMMENT_VOICE_CLICKED"
                            , eventProps, clevertapUtilsProvider.get().getCleverTapId());

                    startActivityForResult(speakIntent, 8738);
                } catch (ActivityNotFoundException e) {
                    timber.log.Timber.e(e);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Retry from the error view goes through the refresh button's handler.
     */
    private void onErrorRetryClicked(View v) {
        refreshButton.performClick();
    }

    /**
     * True when the signed-in profile id equals the story's profile id, ignoring case. Returns
     * false when either id is missing, or on any exception.
     */
    public final boolean isAuthorOfStory() {
        try {
            if (story.getProfile() != null
                    && !TextUtils.isEmpty(story.getProfile().getId())
                    && PreferenceManager.getProfileInfo() != null
                    && !TextUtils.isEmpty(PreferenceManager.getProfileInfo().getId())
                    && story.getProfile().getId().equalsIgnoreCase(PreferenceManager.getProfileInfo().getId())) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Sends a new comment, or a reply when replyStory is set. The JSON body has actor {type
     * profile, value own id}, story (the post id), parent (only for a reply) and action [{type
     * text, value text}]. The call is cloned because a Retrofit Call can be executed only once.
     * While the post is in flight, isPosting is true and the send arrow is replaced by a spinner.
     * Both are restored on success, on a rejected response and on a network failure.
     */
    public final void postComment(String text) {
        try {
            {
                // The first toggle starts the post timer. The response, failure and exception
                // paths each toggle it again to report the elapsed time.
                togglePostTimer();
            }

            isPosting = true;
            sendArrow.setVisibility(View.GONE);
            sendProgress.setVisibility(View.VISIBLE);

            JSONObject actor = new JSONObject();
            actor.put("type", "profile");
            actor.put("value", PreferenceManager.getProfileInfo().getId());

            JSONObject data = new JSONObject();
            data.put("actor", actor);
            data.put("story", "" + story.getStoryID());
            if (replyStory != null) {
                data.put("parent", "" + replyStory.getStoryID());
            }

            JSONArray actions = new JSONArray();
            JSONObject action = new JSONObject();
            action.put("type", "text");
            action.put("value", text);
            actions.put(action);
            data.put("action", actions);

            Call<ContentPostResponse> commentPostCall = circleServiceProvider.get().postNewComment(data.toString());
            commentPostCall.clone().enqueue(new Callback<ContentPostResponse>() {
                @Override
                public void onResponse(Call<ContentPostResponse> call, Response<ContentPostResponse> response) {
                    try {
                        // Success needs success == true and non-null data. Anything else is
                        // handled as a failure with a toast.
                        if (response.body() != null && response.body().getSuccess() != null
                                && response.body().getSuccess() && response.body().getData() != null) {
                            FeedData feedData = new FeedData();
                            feedData.setData(response.body().getData());
                            // The returned data is wrapped in a FeedData so the same converter
                            // used for fetched pages can build the Story.
                            Story fetchedStory = EntityApiConverter.toStory(feedData, "");

                            // When the viewer wrote the post, the new comment's profile gets the
                            // localized author label as its about text.
                            if (story.getProfile() != null
                                    && PreferenceManager.getProfileInfo() != null
                                    && !TextUtils.isEmpty(story.getProfile().getId())
                                    && !TextUtils.isEmpty(PreferenceManager.getProfileInfo().getId())
                                    && story.getProfile().getId().equals(PreferenceManager.getProfileInfo().getId())) {
                                fetchedStory.getProfile()
                                        .setAbout(Utility
                                                .getLocalizedString(CommentsActivity.this
                                                        , "str_author"
                                                        , R.string.str_author));
                            }

                            fetchedStory.setViewType(86);
                            sendArrow.setVisibility(View.VISIBLE);
                            sendProgress.setVisibility(View.GONE);
                            // Three placements. A reply is appended to its parent's replies. A
                            // post made while the empty or error panel is showing reloads page 1
                            // instead. Otherwise the comment is inserted at index 0, the bottom of
                            // the reversed list.
                            if (replyStory != null) {
                                try {
                                    commentAdapter.removeSpace();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                List<Story> stories = replyStory.getStories();
                                if (stories == null) {
                                    stories = new ArrayList<>();
                                    stories.clear();
                                }
                                // The new comment gets an empty replies list, so its stories list
                                // is not null.
                                fetchedStory.setStories(new ArrayList<Story>());
                                stories.add(fetchedStory);
                                // With more than one reply, the parent gets progress 99, the same
                                // value the expand path in refreshComments sets.
                                if (stories.size() > 1) {
                                    replyStory.setProgress(99);
                                }
                                replyStory.setStories(stories);

                                // The parent row is redrawn and scrolled to, using its index in
                                // comments.
                                commentAdapter.notifyItemChanged(comments.indexOf(replyStory));
                                try {
                                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                                    manager.scrollToPosition(comments.indexOf(replyStory));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (errorLoadingLayout.getVisibility() == View.VISIBLE) {
                                // The empty or error panel is up, so instead of inserting, the
                                // list is reset and page 1 is requested from the server again.
                                isPosting = false;
                                try {
                                    if (comments == null) {
                                        comments = new ArrayList<>();
                                    }
                                    comments.clear();
                                    try {
                                        commentAdapter.updateItems(comments, false);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    pageNumber = 1;
                                    canLoadMore = true;
                                    isLoading = true;

                                    fetchComments();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                fetchedStory.setStories(new ArrayList<Story>());
                                if (comments == null) {
                                    comments = new ArrayList<>();
                                    comments.clear();
                                }
                                // Index 0 is the newest position, drawn at the bottom.
                                // refreshComments then pushes the list to the adapter.
                                comments.add(0, fetchedStory);

                                refreshComments();
                                try {
                                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                                    manager.scrollToPosition(0);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            {
                                HashMap<String, Object> eventAttribMap = buildAnalyticsMap(story);
                                Utility.putChannelInfo(eventAttribMap, story);
                                // Analytics source: fromSource (the extra or a reply's row source)
                                // comes first, then "post page" when the text was prefilled, and
                                // otherwise "comment page". The first two are cleared after one
                                // use, so later comments report "comment page".
                                if (!TextUtils.isEmpty(fromSource)) {
                                    eventAttribMap.put("from", fromSource);
                                    fromSource = null;
                                } else if (!TextUtils.isEmpty(preFilledText)) {
                                    eventAttribMap.put("from", "post page");
                                    preFilledText = null;
                                } else {
                                    eventAttribMap.put("from", "comment page");
                                }
                                eventAttribMap.put("isAuthor", "" + isAuthorOfStory());
                                // replyStory is still set at this point, so the event name
                                // separates replies from top-level comments; replyStory is cleared
                                // just below.
                                if (replyStory != null) {
                                    clevertapRepositoryProvider.get().sendEvent("COMMENT_REPLIED", eventAttribMap
                                            , clevertapUtilsProvider.get().getCleverTapId());
                                } else {
                                    clevertapRepositoryProvider.get().sendEvent("COMMENT_POSTED", eventAttribMap
                                            , clevertapUtilsProvider.get().getCleverTapId());
                                }
                            }

                            Utility.cacheStoryIfEngaged(story, clevertapRepositoryProvider.get(), "comment", 0L);

                            // Resets for the next comment: leaves reply mode, frees the send path,
                            // clears the box, and marks the page modified for the broadcast on
                            // back.
                            replyStory = null;
                            replyingToLayout.setVisibility(View.GONE);
                            isPosting = false;
                            commentEditText.setText("");
                            modified = true;

                            try {
                                // The first-comment dialog is shown when
                                // Utility.hasFirstCommentStat is true, and the stat is then reset,
                                // so the dialog is not shown again.
                                if (Utility.hasFirstCommentStat()) {
                                    Dialog dialog = new FirstExperienceDialog(CommentsActivity.this, "comment", null);
                                    dialog.setCancelable(false);
                                    dialog.show();
                                    Utility.resetFirstCommentStat();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Hands the server's isShowCreationNudge flag to ActivityNudgeObject.
                            ActivityNudgeObject.INSTANCE.setCommentNudgeActive(response.body().getData().isShowCreationNudge());
                        } else {
                            Toast.makeText(getApplicationContext(), Utility
                                    .getLocalizedString(CommentsActivity.this
                                            , "label_try_again", R.string.label_try_again)
                                    , Toast.LENGTH_SHORT).show();
                            sendArrow.setVisibility(View.VISIBLE);
                            sendProgress.setVisibility(View.GONE);
                            isPosting = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    {
                        // Second toggle for this post, which sends COMMENT_POST_TIME.
                        togglePostTimer();
                    }
                }

                @Override
                public void onFailure(Call<ContentPostResponse> call, Throwable t) {
                    try {
                        t.printStackTrace();
                        Toast.makeText(getApplicationContext(), Utility
                                .getLocalizedString(CommentsActivity.this
                                        , "label_try_again", R.string.label_try_again)
                                , Toast.LENGTH_SHORT).show();
                        sendArrow.setVisibility(View.VISIBLE);
                        sendProgress.setVisibility(View.GONE);
                        isPosting = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    {
                        togglePostTimer();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();

            {
                // The exception came before the callback could run, so the timer is toggled here
                // instead.
                togglePostTimer();
            }
        }
    }

    /**
     * -1 means no post is being timed.
     */
    public long postStartTime = -1L;

    // First call starts the timer, second call reports the elapsed posting time
    public final void togglePostTimer() {
        if (postStartTime == -1) {
            postStartTime = System.currentTimeMillis();
        } else {
            // For example, a timer started at 1000 ms and stopped at 2350 ms gives a time of 1350.
            // The field goes back to -1, so the next post starts fresh.
            long time = System.currentTimeMillis() - postStartTime;
            postStartTime = -1;

            HashMap<String, Object> eventMap = new HashMap<>();
            eventMap.put("time", time);
            eventMap.put("from", "comments_activity");
            eventMap.put("networkType", Utility.getNetworkType(CommentsActivity.this));
            clevertapRepositoryProvider.get().sendEvent("COMMENT_POST_TIME", eventMap
                    , clevertapUtilsProvider.get().getCleverTapId());
        }
    }

    /**
     * CTA of the empty panel: focuses the box, shows its cursor and asks the input method to show
     * the soft keyboard.
     */
    private void onPostFirstCommentClicked(View v) {
        try {
            commentEditText.requestFocus();
            commentEditText.performClick();
            commentEditText.setCursorVisible(true);
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(commentEditText, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the banner text from the reply target's names. First name F and last name L give "F
     * L", a last name alone gives " L", and no name gives an empty string. The result replaces
     * [[user_name]] in the localized template.
     */
    public final void showReplyingTo() {
        try {
            Profile profile = replyStory.getProfile();
            String profileName = "";
            if (profile != null) {
                Name name = profile.getName();
                if (name != null
                        && (!TextUtils.isEmpty(name.getFirst()) || !TextUtils.isEmpty(name.getLast()))) {
                    String fName, lName;
                    fName = name.getFirst();
                    lName = name.getLast();
                    if (!TextUtils.isEmpty(fName)) {
                        profileName += fName;
                    }
                    if (!TextUtils.isEmpty(lName)) {
                        profileName += (" " + lName);
                    }
                }
            }
            String str = Utility.getLocalizedString(CommentsActivity.this
                    , "str_replying_to", R.string.str_replying_to);
            str = str.replace("[[user_name]]", profileName);
            replyingToText.setText(str);

            // The close listener is bound here because this is where reply mode starts.
            closeReplyButton.setOnClickListener(this::onCloseReplyClicked);
            commentEditText.requestFocus();
            commentEditText.performClick();
            commentEditText.setCursorVisible(true);
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(commentEditText, 0);
            }

            // The banner animation and the adapter space are added only when the banner was
            // hidden. Picking another comment while already replying just changes the text and
            // does not add space twice.
            if (replyingToLayout.getVisibility() != View.VISIBLE) {
                replyingToLayout.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext()
                        , R.anim.enter_from_bottom_300);
                replyingToLayout.startAnimation(animation);
                try {
                    commentAdapter.addSpace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from the comment menu with isDelete true when the viewer is the post's author. Delete
     * sends status deleted (plus the parent id for a reply) and removes the comment only after the
     * server succeeds. Report posts a commentReport activity and removes the comment locally at
     * once, without waiting. pos is the top-level index when parentStory is null. For a reply, the
     * reply is removed from its parent's list by object and the parent row is redrawn.
     */
    public final void deleteOrReportComment(Story thisStory, Story parentStory, int pos, boolean isDelete) {
        try {
            if (isDelete) {
                isPosting = true;
                JSONObject data = new JSONObject();
                data.put("status", "deleted");
                if (parentStory != null && !TextUtils.isEmpty(parentStory.getStoryID())) {
                    data.put("parent", "" + parentStory.getStoryID());
                }
                Call<ContentPostResponse> call = circleServiceProvider.get().deleteComment(thisStory.getStoryID()
                        , data.toString());
                call.clone().enqueue(new Callback<ContentPostResponse>() {
                    @Override
                    public void onResponse(Call<ContentPostResponse> call, Response<ContentPostResponse> response) {
                        try {
                            if (response.body() != null && response.body().getSuccess() != null
                                    && response.body().getSuccess()) {
                                if (parentStory == null) {
                                    comments.remove(pos);
                                    commentAdapter.updateItems(comments, false);
                                    // Removing the last top-level comment switches to the empty
                                    // panel.
                                    if (comments.size() == 0) {
                                        showEmptyView();
                                    }
                                } else {
                                    int parentPos = comments.indexOf(parentStory);
                                    parentStory.getStories().remove(thisStory);
                                    commentAdapter.notifyItemChanged(parentPos);
                                }
                                modified = true;
                                {
                                    HashMap<String, Object> eventAttribMap = buildAnalyticsMap(story);
                                    eventAttribMap.put("from", "comment page");
                                    clevertapRepositoryProvider.get().sendEvent("COMMENT_REPORTED", eventAttribMap
                                            , clevertapUtilsProvider.get().getCleverTapId());
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), Utility
                                        .getLocalizedString(CommentsActivity.this
                                                , "label_try_again", R.string.label_try_again)
                                        , Toast.LENGTH_SHORT).show();
                            }
                            isPosting = false;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ContentPostResponse> call, Throwable t) {
                        try {
                            t.printStackTrace();
                            Toast.makeText(getApplicationContext(), Utility
                                    .getLocalizedString(CommentsActivity.this
                                            , "label_try_again", R.string.label_try_again)
                                    , Toast.LENGTH_SHORT).show();
                            isPosting = false;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                ActivityRequest request = new ActivityRequest();
                Action action = new Action();
                MetaData metaData = new MetaData();
                metaData.setSource("user");
                metaData.setType("commentReport");
                ArrayList<MetaData> metaDataList = new ArrayList<>();
                metaDataList.add(metaData);
                action.setValue("commentReport");
                action.setMetaData(metaDataList);
                Actor actor = new Actor();
                actor.setType("profile");
                if (PreferenceManager.getProfileInfo() != null) {
                    actor.setValue(PreferenceManager.getProfileInfo().getId());
                }
                ActivityObject activityObject = new ActivityObject();
                activityObject.setType("Comment");
                activityObject.setValue("" + thisStory.getStoryID());
                request.setAction(action);
                request.setObject(activityObject);
                request.setActor(actor);
                // The report request is not awaited; its result goes to an
                // ExceptionLoggerCallback.
                circleServiceProvider.get().createActivity(request).enqueue(new ExceptionLoggerCallback<>(null));
                if (parentStory == null) {
                    comments.remove(pos);
                    commentAdapter.updateItems(comments, false);
                    if (comments.size() == 0) {
                        showEmptyView();
                    }
                } else {
                    int parentPos = comments.indexOf(parentStory);
                    parentStory.getStories().remove(thisStory);
                    commentAdapter.notifyItemChanged(parentPos);
                }
                modified = true;
                {
                    // Reporting logs COMMENT_REPORTED with the post's attributes, as the delete
                    // branch above also does.
                    HashMap<String, Object> eventAttribMap = buildAnalyticsMap(story);
                    eventAttribMap.put("from", "comment page");
                    clevertapRepositoryProvider.get().sendEvent("COMMENT_REPORTED", eventAttribMap
                            , clevertapUtilsProvider.get().getCleverTapId());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the soft keyboard using the focused view's window token. When nothing has focus, a new
     * unattached View is used instead, and its token is null.
     */
    public final void hideKeyboard() {
        try {
            InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            View v = getCurrentFocus();

            if (v == null) {
                v = new View(this);
            }
            if (inputManager != null) {
                inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires the adapter's row callbacks. onCommentSubmit starts a reply, onCommentReply deletes
     * the viewer's comment, and onCommentMenu opens the delete or report dialog. Each one does
     * nothing while isPosting is true.
     */
    public final void setupCommentListener() {
        try {
            commentAdapter.setClickListener(new NewCommentClickListener() {
                @Override
                public void onCommentSubmit(Story thisStory, int pos, String fromSourceUpper) {
                    try {
                        if (!isPosting) {
                            // The row's source is kept as the analytics "from" value for the reply
                            // that follows.
                            fromSource = fromSourceUpper;
                            // A pending commentReply touch-point action opens its nudge instead of
                            // entering reply mode.
                            if (Utility.hasTouchPointAction("commentReply")) {
                                Intent intent = new Intent(CommentsActivity.this, TransparentActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("nudge", "commentReply");
                                startActivity(intent);
                                overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
                            } else {
                                replyStory = thisStory;
                                showReplyingTo();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCommentReply(Story thisStory, Story parentStory, int pos) {
                    //delete
                    try {
                        // Needs a signed-in profile. Progress 50 is set on the row while the
                        // delete is in flight, and 100 is put back if it fails. For a reply, pos
                        // indexes the parent's stories list, and the row redrawn is the parent's.
                        if (!isPosting && PreferenceManager.getProfileInfo() != null) {
                            if (parentStory == null) {
                                thisStory.setProgress(50);
                                commentAdapter.notifyItemChanged(pos);
                            } else {
                                int parentPos = comments.indexOf(parentStory);
                                parentStory.getStories().get(pos).setProgress(50);
                                commentAdapter.notifyItemChanged(parentPos);
                            }

                            isPosting = true;
                            JSONObject data = new JSONObject();
                            data.put("status", "deleted");
                            if (parentStory != null && !TextUtils.isEmpty(parentStory.getStoryID())) {
                                data.put("parent", "" + parentStory.getStoryID());
                            }
                            Call<ContentPostResponse> call = circleServiceProvider.get().deleteComment(thisStory.getStoryID()
                                    , data.toString());
                            call.clone().enqueue(new Callback<ContentPostResponse>() {
                                @Override
                                public void onResponse(Call<ContentPostResponse> call, Response<ContentPostResponse> response) {
                                    try {
                                        if (response.body() != null && response.body().getSuccess() != null
                                                && response.body().getSuccess()) {
                                            if (parentStory == null) {
                                                // Top-level deletes are passed to
                                                // Utility.sendCommentDeleteBroadcast with
                                                // baseStoryId and the comment's id.
                                                Utility.sendCommentDeleteBroadcast(CommentsActivity.this
                                                        , baseStoryId, thisStory.getStoryID());
                                                comments.remove(pos);
                                                commentAdapter.updateItems(comments, false);
                                                if (comments.size() == 0) {
                                                    showEmptyView();
                                                }
                                            } else {
                                                int parentPos = comments.indexOf(parentStory);
                                                parentStory.getStories().remove(thisStory);
                                                commentAdapter.notifyItemChanged(parentPos);
                                            }
                                            modified = true;
                                            {
                                                // This event is built from the deleted comment
                                                // rather than from the post.
                                                HashMap<String, Object> eventAttribMap = buildAnalyticsMap(thisStory);
                                                eventAttribMap.put("from", "comment page");
                                                clevertapRepositoryProvider.get().sendEvent("COMMENT_DELETED"
                                                        , eventAttribMap, clevertapUtilsProvider.get().getCleverTapId());
                                            }
                                        } else {
                                            Toast.makeText(getApplicationContext(), Utility
                                                    .getLocalizedString(CommentsActivity.this
                                                            , "label_try_again", R.string.label_try_again)
                                                    , Toast.LENGTH_SHORT).show();
                                            if (parentStory == null) {
                                                thisStory.setProgress(100);
                                                commentAdapter.notifyItemChanged(pos);
                                            } else {
                                                int parentPos = comments.indexOf(parentStory);
                                                parentStory.getStories().get(pos).setProgress(100);
                                                commentAdapter.notifyItemChanged(parentPos);
                                            }
                                        }
                                        isPosting = false;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFailure(Call<ContentPostResponse> call, Throwable t) {
                                    try {
                                        t.printStackTrace();
                                        Toast.makeText(getApplicationContext(), Utility
                                                .getLocalizedString(CommentsActivity.this
                                                        , "label_try_again", R.string.label_try_again)
                                                , Toast.LENGTH_SHORT).show();
                                        if (parentStory == null) {
                                            thisStory.setProgress(100);
                                            commentAdapter.notifyItemChanged(pos);
                                        } else {
                                            int parentPos = comments.indexOf(parentStory);
                                            parentStory.getStories().get(pos).setProgress(100);
                                            commentAdapter.notifyItemChanged(parentPos);
                                        }
                                        isPosting = false;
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

                @Override
                public void onCommentMenu(Story thisStory, Story parentStory, int pos) {
                    try {
                        if (!isPosting) {
                            String cancel = Utility
                                    .getLocalizedString(CommentsActivity.this
                                            , "label_cancel", R.string.label_cancel);
                            String report = Utility
                                    .getLocalizedString(CommentsActivity.this
                                            , "label_report", R.string.label_report);
                            // Same test as isAuthorOfStory. The post's author gets the reporter
                            // warning text, and confirming deletes. Everyone else gets the user
                            // warning text, and confirming reports.
                            boolean isAuthor = (story.getProfile() != null
                                    && !TextUtils.isEmpty(story.getProfile().getId())
                                    && PreferenceManager.getProfileInfo() != null
                                    && !TextUtils.isEmpty(PreferenceManager.getProfileInfo().getId())
                                    && story.getProfile().getId().equalsIgnoreCase(PreferenceManager.getProfileInfo().getId()));
                            String message = (isAuthor) ?
                                    Utility.getLocalizedString(CommentsActivity.this
                                            , "label_reporter_report_warning"
                                            , R.string.label_reporter_report_warning) :
                                    Utility.getLocalizedString(CommentsActivity.this
                                            , "label_user_report_warning"
                                            , R.string.label_user_report_warning);
                            GenericAlertDialog dialog = new GenericAlertDialog(CommentsActivity.this
                                    , null, message, cancel, report, true);
                            // Only onNegativeClick acts on the comment; onPositiveClick just
                            // dismisses the dialog.
                            dialog.setClickListener(new GenericDialogClickListener() {
                                @Override
                                public void onPositiveClick(final androidx.appcompat.app.AlertDialog alertDialog) {
                                    try {
                                        alertDialog.dismiss();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onNegativeClick(final androidx.appcompat.app.AlertDialog alertDialog) {
                                    try {
                                        alertDialog.dismiss();
                                        deleteOrReportComment(thisStory, parentStory, pos, isAuthor);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            dialog.show();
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
     * Rebuilds the input bar from the current state: the signed-in user's picture or a default,
     * whether typing and sending are allowed, and the hint. It runs from onCreate,
     * refreshComments, showEmptyView and the update_comment_container broadcast, and rebinds the
     * send and mic listeners each time.
     */
    public final void refreshBottomLayout() {
        try {
            commentsBottomLayout.setVisibility(View.VISIBLE);
            Profile owner = PreferenceManager.getProfileInfo();
            if (owner != null) {
                if (!TextUtils.isEmpty(owner.getImage())) {
                    // Glide caches every image variant on disk and loads at high priority.
                    com.bumptech.glide.Glide.with(CommentsActivity.this).load(owner.getImage())
                            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH)
                            .into(profileImage);
                } else {
                    profileImage.setImageResource(R.drawable.no_profile);
                }
            } else {
                profileImage.setImageResource(R.drawable.no_profile);
            }

            // Input is enabled only for a published story with sharingEnabled true. A null flag
            // counts as off.
            if (!TextUtils.isEmpty(story.getStatus()) && story.getStatus().equals("published")) {
                if (story.getSharingEnabled() != null && story.getSharingEnabled()) {
                    commentEditText.setEnabled(true);
                    micIcon.setEnabled(true);
                    sendButton.setEnabled(true);
                } else {
                    commentEditText.setEnabled(false);
                    micIcon.setEnabled(false);
                    sendButton.setEnabled(false);
                }
            } else {
                commentEditText.setEnabled(false);
                micIcon.setEnabled(false);
                sendButton.setEnabled(false);
            }

            if (story.getComments() != null && !TextUtils.isEmpty(story.getComments().getTotal())) {
                try {
                    // The total arrives as a string. "0" gives the first-comment hint and "12" the
                    // normal one, while text that fails to parse falls back to the normal hint.
                    int totalComments = Integer.parseInt(story.getComments().getTotal());
                    if (totalComments > 0) {
                        commentEditText.setHint(Utility
                                .getLocalizedString(CommentsActivity.this
                                        , "str_post_comment", R.string.str_post_comment));
                    } else {
                        commentEditText.setHint(Utility
                                .getLocalizedString(CommentsActivity.this
                                        , "str_post_first_comment", R.string.str_post_first_comment));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    commentEditText.setHint(Utility
                            .getLocalizedString(CommentsActivity.this
                                    , "str_post_comment", R.string.str_post_comment));
                }
            } else {
                commentEditText.setHint(Utility
                        .getLocalizedString(CommentsActivity.this
                                , "str_post_comment", R.string.str_post_comment));
            }

            sendButton.setOnClickListener(this::onSendClicked);
            micIcon.setOnClickListener(this::onVoiceInputClicked);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts true so that the first check with nothing above hides the card once;
     * updatePreviousCommentsButton clears it.
     */
    public boolean previousCommentsHintShown = true;

    /**
     * Shows the list with the current comments, re-enables refresh and the input bar, and
     * re-checks the previous-comments card. On its first run with a purpose or prefilled text, it
     * also performs the caller's requested action once.
     */
    public final void refreshComments() {
        try {
            recyclerView.setVisibility(View.VISIBLE);
            errorLoadingLayout.setVisibility(View.GONE);
            commentAdapter.updateItems(comments, false);
            refreshButton.setEnabled(true);
            commentsBottomLayout.setAlpha(1f);
            commentsBottomLayout.setEnabled(true);
            refreshBottomLayout();

            updatePreviousCommentsButton(0);

            if (!TextUtils.isEmpty(purpose)
                    || !TextUtils.isEmpty(preFilledText)) {
                if (shouldPrefill) {
                    shouldPrefill = false;
                    // parentStoryId is searched for only among the top-level comments, by story
                    // id. If it is not on the loaded pages, nothing happens and shouldPrefill
                    // stays false, so later pages don't try again.
                    if (!TextUtils.isEmpty(parentStoryId)) {
                        Story parentStory = null;
                        for (Story matchingComment : comments) {
                            if (!TextUtils.isEmpty(matchingComment.getStoryID())
                                    && parentStoryId.equals(matchingComment.getStoryID())) {
                                parentStory = matchingComment;
                                break;
                            }
                        }
                        if (parentStory != null) {
                            if (purpose.equals("reply")) {
                                // A reply calls the adapter's own submit callback as if the user
                                // had tapped reply on that comment.
                                commentAdapter.getClickListener().onCommentSubmit(parentStory, comments.indexOf(parentStory), fromSource);
                            } else if (purpose.equals("expand")) {
                                //scroll to the comment and expand it
                                int index = comments.indexOf(parentStory);
                                Story story = comments.get(index);
                                story.setProgress(99);
                                commentAdapter.notifyItemChanged(index);
                                try {
                                    smoothScroller.setTargetPosition(index);
                                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                                    manager.startSmoothScroll(smoothScroller);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else if (!TextUtils.isEmpty(preFilledText)) {
                        // Without a parent, the prefilled text is put in the box and sent through
                        // the normal send path, with its nudge and login checks.
                        commentEditText.setText(preFilledText);
                        sendButton.performClick();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the next page as the user nears the oldest comments. With the reversed layout,
     * positions grow upward. totalItemCount holds the last visible position and is compared with
     * 80% of the item count, rounded up.
     */
    public final void setupPagination() {
        try {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int visibleItemCount, totalItemCount, totalVisibleItemCount;
                    double visibleItemRatio, visibleItemThreshold;
                    try {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) CommentsActivity.this.recyclerView.getLayoutManager();

                        visibleItemCount = linearLayoutManager.getItemCount();
                        totalItemCount = linearLayoutManager.findLastVisibleItemPosition();
                        totalVisibleItemCount = linearLayoutManager.getItemCount();
                        visibleItemRatio = .8;
                        visibleItemThreshold = totalVisibleItemCount * visibleItemRatio;
                        try {
                            // Example: 20 items give a threshold of 16. Last visible position 17
                            // triggers a fetch, as does position 19 (itemCount - 1). isLoading and
                            // canLoadMore stop repeated requests and requests past the last page.
                            if (((totalItemCount > Math.ceil(visibleItemThreshold)) || totalItemCount == visibleItemCount - 1)
                                    && !isLoading && canLoadMore) {
                                fetchComments();
                            }
                            // The card check runs on every scroll event.
                            updatePreviousCommentsButton(1);
                        } catch (Exception e) {
                            e.printStackTrace();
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
     * Replaces the list with the error panel, dims and disables the input bar, and keeps refresh
     * enabled. The animation and texts depend on connectivity: server error when connected, no
     * internet otherwise. Its CTA retries through the refresh button.
     */
    public final void showErrorView() {
        try {
            recyclerView.setVisibility(View.GONE);
            errorLoadingLayout.setVisibility(View.VISIBLE);
            errorImageSecondary.setVisibility(View.GONE);
            errorMsg.setVisibility(View.GONE);

            progressBar.setVisibility(View.GONE);
            replyingToLayout.setVisibility(View.GONE);
            try {
                commentAdapter.removeSpace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            commentsBottomLayout.setAlpha(.5f);
            commentEditText.setEnabled(false);
            micIcon.setEnabled(false);
            sendButton.setEnabled(false);
            refreshButton.setEnabled(true);

            errorLayout.setVisibility(View.VISIBLE);
            errorCta.setText(Utility.getLocalizedString(CommentsActivity.this
                    , "label_try_again", R.string.label_try_again));
            if (ViewUtils.isNetworkConnected(CommentsActivity.this)) {
                errorAnimation.setAnimation(R.raw.server_error);
                errorTitle.setText(Utility.getLocalizedString(CommentsActivity.this
                        , "str_server_error", R.string.str_server_error));
                errorMessage.setText(Utility.getLocalizedString(CommentsActivity.this
                        , "label_feed_load_problem", R.string.label_feed_load_problem));
            } else {
                errorAnimation.setAnimation(R.raw.no_internet);
                errorTitle.setText(Utility.getLocalizedString(CommentsActivity.this
                        , "label_no_internet", R.string.label_no_internet));
                errorMessage.setText(Utility.getLocalizedString(CommentsActivity.this
                        , "label_check_internet", R.string.label_check_internet));
            }
            errorAnimation.playAnimation();
            errorCta.setOnClickListener(this::onErrorRetryClicked);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Full-screen spinner for page 1. It hides the list and the error panel, dims the input bar,
     * and disables refresh so a second load can't be started from it.
     */
    public final void showLoadingView() {
        try {
            recyclerView.setVisibility(View.GONE);
            errorLoadingLayout.setVisibility(View.VISIBLE);
            errorImageSecondary.setVisibility(View.GONE);
            errorMsg.setVisibility(View.GONE);

            errorLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            replyingToLayout.setVisibility(View.GONE);
            try {
                commentAdapter.removeSpace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            commentsBottomLayout.setAlpha(.5f);
            commentEditText.setEnabled(false);
            micIcon.setEnabled(false);
            sendButton.setEnabled(false);
            refreshButton.setEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No-comments panel. The bar stays at full opacity, refreshBottomLayout decides whether input
     * is enabled, and the CTA focuses the text box.
     */
    public final void showEmptyView() {
        try {
            recyclerView.setVisibility(View.GONE);
            errorLoadingLayout.setVisibility(View.VISIBLE);
            errorImageSecondary.setVisibility(View.GONE);
            errorMsg.setVisibility(View.GONE);

            progressBar.setVisibility(View.GONE);
            replyingToLayout.setVisibility(View.GONE);
            try {
                commentAdapter.removeSpace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            commentsBottomLayout.setAlpha(1f);
            commentsBottomLayout.setEnabled(true);
            refreshBottomLayout();
            refreshButton.setEnabled(true);

            errorLayout.setVisibility(View.VISIBLE);
            errorCta.setText(Utility.getLocalizedString(CommentsActivity.this
                    , "str_post_a_comment", R.string.str_post_a_comment));
            errorTitle.setText(Utility.getLocalizedString(CommentsActivity.this
                    , "str_no_comment", R.string.str_no_comment));
            errorMessage.setText(Utility.getLocalizedString(CommentsActivity.this
                    , "str_no_comment_msg", R.string.str_no_comment_msg));
            errorAnimation.setAnimation(R.raw.no_comment_anim);
            errorAnimation.playAnimation();
            errorCta.setOnClickListener(this::onPostFirstCommentClicked);

            // A prefilled text is sent from here when the post has no comments, because
            // refreshComments, which handles it otherwise, is not reached in that case.
            if (!TextUtils.isEmpty(preFilledText)) {
                if (shouldPrefill) {
                    shouldPrefill = false;
                    commentEditText.setText(preFilledText);

                    sendButton.performClick();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests pageNumber of the post's comments. Page 1 shows the loading view, while later pages
     * add a footer row that is taken away when the response arrives. Only comments with status
     * published are kept, and they are appended to comments.
     */
    public final void fetchComments() {
        try {
            // Set before the request so the scroll listener doesn't start a duplicate while this
            // page is in flight.
            isLoading = true;
            if (pageNumber == 1) {
                showLoadingView();
            } else {
                commentAdapter.addFooter();
            }
            Call<PaginatedContentGetResponse> commentsCall = circleServiceProvider.get()
                    .getStoryComments(story.getStoryID(), pageNumber);
            commentsCall.clone().enqueue(new Callback<PaginatedContentGetResponse>() {
                @Override
                public void onResponse(Call<PaginatedContentGetResponse> call, Response<PaginatedContentGetResponse> response) {
                    try {
                        if (response.body() != null && response.body().getSuccess() != null
                                && response.body().getSuccess() && response.body().getStories() != null) {
                            List<FeedData> fetchedStories = response.body().getStories();
                            // Outcomes: if the list holds any published comments, it is refreshed
                            // and pageNumber advances. A page whose comments are all unpublished,
                            // with nothing loaded before, shows the empty panel. An empty page
                            // shows the empty panel on page 1; otherwise it removes the footer and
                            // sets canLoadMore to false. A failed response shows the error panel
                            // on page 1; otherwise it shows a toast and leaves pageNumber
                            // unchanged, so the next scroll retries.
                            if (fetchedStories.size() > 0) {
                                if (comments == null) {
                                    comments = new ArrayList<>();
                                    comments.clear();
                                }
                                for (FeedData feedData : fetchedStories) {
                                    // Uses the same converter as postComment, here with the
                                    // new_story_comments tag.
                                    Story story = EntityApiConverter.toStory(feedData, "new_story_comments");
                                    if (!TextUtils.isEmpty(story.getStatus()) && story.getStatus().equals("published")) {
                                        comments.add(story);
                                    }
                                }
                                // The whole accumulated list is checked, so a later page with no
                                // published comments still advances pageNumber.
                                if (comments.size() > 0) {
                                    if (pageNumber > 1) {
                                        commentAdapter.removeFooter();
                                    }
                                    refreshComments();
                                    // Only the first page jumps to the newest comment at position
                                    // 0. Later pages keep the reader's place.
                                    if (pageNumber == 1) {
                                        try {
                                            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                                            manager.scrollToPosition(0);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    pageNumber++;
                                    canLoadMore = true;
                                } else {
                                    showEmptyView();
                                }
                            } else {
                                if (pageNumber == 1) {
                                    showEmptyView();
                                } else {
                                    commentAdapter.removeFooter();
                                    canLoadMore = false;
                                }
                            }
                        } else {
                            if (pageNumber == 1) {
                                showErrorView();
                            } else {
                                commentAdapter.removeFooter();
                                Toast.makeText(getApplicationContext(), Utility
                                        .getLocalizedString(CommentsActivity.this
                                                , "label_try_again", R.string.label_try_again)
                                        , Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Cleared after every response, successful or not, so scrolling can request
                    // again.
                    isLoading = false;
                }

                @Override
                public void onFailure(Call<PaginatedContentGetResponse> call, Throwable t) {
                    try {
                        t.printStackTrace();
                        if (pageNumber == 1) {
                            showErrorView();
                        } else {
                            commentAdapter.removeFooter();
                            Toast.makeText(getApplicationContext(), Utility
                                    .getLocalizedString(CommentsActivity.this
                                            , "label_try_again", R.string.label_try_again)
                                    , Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    isLoading = false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
