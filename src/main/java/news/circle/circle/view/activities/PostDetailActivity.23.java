package news.circle.circle.view.activities;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import io.reactivex.disposables.CompositeDisposable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.facebook.ads.AdView;
import com.google.gson.Gson;

import androidx.core.app.NotificationManagerCompat;
import kotlin.Unit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import news.circle.circle.R;
import news.circle.circle.interfaces.CardClickListener;
import news.circle.circle.interfaces.Dispatcher;
import news.circle.circle.interfaces.Dispatcher2;
import news.circle.circle.interfaces.JoinStatusListener;
import news.circle.circle.interfaces.OnActionListener;
import news.circle.circle.receiver.LocalChangeReceiver;
import news.circle.circle.repository.db.entities.Name;
import news.circle.circle.repository.db.entities.Profile;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.ReportOptions;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.Commons;
import news.circle.circle.utils.Constants;
import news.circle.circle.utils.LinkPreview;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.adapter.NewCommentListAdapter;
import news.circle.widget.LinearListViewLayout;

import kotlin.jvm.functions.Function1;

public class PostDetailActivity extends Hilt_PostDetailActivity implements View.OnClickListener,
        androidx.arch.core.util.Function, CardClickListener, LinearListViewLayout.OnItemClickListener2, OnActionListener, Dispatcher, Dispatcher2 {

    public Story story;
    public RequestManager requestManager;
    public BroadcastReceiver followReceiver, commentReceiver, deleteReceiver, followReceiver2, commentReceiver2;
    public androidx.localbroadcastmanager.content.LocalBroadcastManager bindingHolder;
    public BroadcastReceiver networkReceiver, profileReceiver, channelShareReceiver, activityChangeReceiver;
    public String channelRole, channelId, channelName;
    public CardView channelJoinedCard, createButtonCard;
    public JoinStatusListener joinStatusListener;
    public boolean isSharing, isLoading, isRefreshing;
    public AppCompatImageView shareIcon, bookmarkIcon;
    public AppCompatTextView descriptionText;
    public LinkPreview linkPreview;
    public RelativeLayout rootLayout;
    public LinearLayoutCompat commentsLayout2, headerLayout2;
    public NewCommentListAdapter commentAdapter;
    public FrameLayout headerFrame, footerContainer, contentFrame;
    public LinearLayoutCompat actionsLayout;
    public AdView adView;
    public AppCompatTextView statusText;
    public LocalChangeReceiver localChangeReceiver;
    public long startTime;
    public Timer refreshTimer;
    public String logTag = "MainNewActivity";
    public boolean commentsLoaded = false, animationStarted = false;
    public CountDownTimer countDownTimer;
    public CompositeDisposable disposables3;

    public dagger.Lazy<CircleService> circleServiceProvider4;
    public CircleService circleService;

    public dagger.Lazy<ClevertapRepository> clevertapRepositoryProvider5;
    public ClevertapRepository clevertapRepository;

    public dagger.Lazy<ClevertapUtils> clevertapUtilsProvider5;
    public ClevertapUtils clevertapUtils;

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
            isSharing = getIntent().getBooleanExtra("comment_clicked", false);
            isLoading = getIntent().getBooleanExtra("story_type_poll", false);
            isRefreshing = getIntent().getBooleanExtra("story_type_quiz", false);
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

        NotificationManagerCompat.b(this);

        initNewUI();

        IntentFilter messageFilter2 = new IntentFilter();
        messageFilter2.addAction("news.circle.circle.user_logged_in_action");
        bindingHolder = androidx.localbroadcastmanager.content.LocalBroadcastManager.b(this);
        localChangeReceiver = new LocalChangeReceiver();
        localChangeReceiver.setListener(this);
        // This receiver is registered through bindingHolder and removed through bindingHolder.e in
        // onDestroy, not with unregisterReceiver.
        bindingHolder.c(localChangeReceiver, messageFilter2);

        followReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    Log.d("ervdcvr: ", " here 11");
                    PostDetailActivity.triggerPostRefresh(PostDetailActivity.this);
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
                            PostDetailActivity.setVoted(PostDetailActivity.this, true);
                            PostDetailActivity.getStory(PostDetailActivity.this).getChannelInfo().getCreationRules().setShowJoinNudgeOnComment(false);
                            PostDetailActivity.getStory(PostDetailActivity.this).getChannelInfo().getCreationRules().setShowJoinNudgeOnPost(false);
                            PostDetailActivity.getStory(PostDetailActivity.this).getChannelInfo().setChannelJoined(true);
                            PostDetailActivity.setUserRole(PostDetailActivity.this, "user");
                            if (channelJoinedCard != null) {
                                channelJoinedCard.setVisibility(View.GONE);
                            }
                            if (PostDetailActivity.getJoinStatusListener(PostDetailActivity.this) != null) {
                                PostDetailActivity.getJoinStatusListener(PostDetailActivity.this).onChannelJoined();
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
                        PostDetailActivity.setVoted(PostDetailActivity.this, true);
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
            bindingHolder.e(localChangeReceiver);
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

            if (footerContainer != null) {
                Commons.INSTANCE.animateCommentsLayout(actionsLayout, footerContainer, animateBottomBar);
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
                joinStatusListener.onChannelJoined();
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
            if (!animationStarted && commentsLayout2.getVisibility() != View.VISIBLE) {
                animationStarted = true;
                // Both fade-ins have to finish before the flag is cleared
                final boolean[] ended1 = {false};
                final boolean[] ended2 = {false};

                // The view is made visible before the animation is set. Otherwise the hidden view
                // would never draw, and the fade would never start.
                commentsLayout2.setVisibility(View.VISIBLE);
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
                commentsLayout2.setAnimation(fadeIn);

                headerLayout2.setVisibility(View.VISIBLE);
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
                headerLayout2.setAnimation(fadeIn2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
