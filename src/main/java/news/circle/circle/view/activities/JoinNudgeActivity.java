/*
 * Shows a slide-up prompt asking the user to join a channel before posting or commenting. The
 * intent's source and channelId extras choose the text and the analytics labels. Close and back
 * both play an exit animation and finish. Join calls the join endpoint, then refetches the user
 * profile to update the stored copies, and finally notifies a static listener, broadcasts the
 * joined channel and finishes with RESULT_OK. sourceScreen and channelId are read in onCreate and
 * used by the text, tracking, join and notify steps.
 */
package news.circle.circle.view.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.HashMap;
import java.util.Objects;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;
import news.circle.circle.R;
import news.circle.circle.repository.db.entities.Profile;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.EntityApiConverter;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.model.channels.JoinLeaveRequest;
import news.circle.circle.repository.networking.model.jobFilter.JobResponse;
import news.circle.circle.repository.networking.model.post.ProfileResponse;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import dagger.Lazy;

@AndroidEntryPoint
public class JoinNudgeActivity extends Hilt_JoinNudgeActivity {

    public AppCompatImageView closeButton;
    public FrameLayout container;
    public AppCompatTextView headingView;
    public AppCompatTextView messageView;
    public AppCompatTextView joinButton;
    public ProgressBar progressBar;
    public String sourceScreen;
    public String channelId;
    @Inject
    public Lazy<CircleService> circleServiceProvider;
    @Inject
    public Lazy<ClevertapUtils> clevertapUtilsProvider;
    @Inject
    public Lazy<ClevertapRepository> clevertapRepositoryProvider;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_nudge);
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // finish() only schedules closing, so the setup below still runs when an extra is
            // missing.
            sourceScreen = getIntent().getStringExtra("source");
            channelId = getIntent().getStringExtra("channelId");
            if (TextUtils.isEmpty(sourceScreen) || TextUtils.isEmpty(channelId)) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // setLocalization reads sourceScreen, so the extras must be read first, and the views must
        // be bound before text and listeners are set.
        initializeLayout();
        setLocalization();
        initializeEvents();
        try {
            container.setVisibility(View.VISIBLE);
            Animation bottomUp = AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.enter_from_bottom_300);
            container.startAnimation(bottomUp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initializeLayout() {
        closeButton = findViewById(R.id.close_button);
        container = findViewById(R.id.container);
        headingView = findViewById(R.id.heading);
        messageView = findViewById(com.razorpay.R.id.message);
        joinButton = findViewById(R.id.button_text);
        progressBar = findViewById(R.id.progress_bar);
        // Starts in the idle state, with the join label shown and the spinner hidden; joinChannel
        // swaps the two while a request runs.
        joinButton.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    private void setLocalization() {
        // post gets the posting texts, while comment and commentFeed share the commenting texts.
        // Any other source keeps the layout's own heading and message.
        if ("post".equals(sourceScreen)) {
            headingView.setText(Utility.getLocalizedString(this, "str_join_post_head", R.string.str_join_post_head));
            messageView.setText(Utility.getLocalizedString(this, "str_join_post_msg", R.string.str_join_post_msg));
        } else if ("comment".equals(sourceScreen) || "commentFeed".equals(sourceScreen)) {
            headingView.setText(Utility.getLocalizedString(this, "str_join_comment_head", R.string.str_join_comment_head));
            messageView.setText(Utility.getLocalizedString(this, "str_join_comment_msg", R.string.str_join_comment_msg));
        }
        joinButton.setText(Utility.getLocalizedString(this, "str_join_proceed", R.string.str_join_proceed));
    }

    private void initializeEvents() {
        closeButton.setOnClickListener(this::onCloseClicked);
        joinButton.setOnClickListener(this::onJoinClicked);
    }

    /**
     * Tracks the close, hides the card and plays the exit animation. The activity finishes only
     * when the animation ends, and then overrides the window transition with still_anim in both
     * directions.
     */
    private void onCloseClicked(View v) {
        try {
            trackJoinPopup("close");
            container.setVisibility(View.GONE);
            Animation topDown = AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.exit_from_bottom_300);
            topDown.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    try {
                        finish();
                        overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            container.startAnimation(topDown);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onJoinClicked(View v) {
        try {
            trackJoinPopup("join");
            joinChannel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a JOIN_POP_UP analytics event. restriction is creation for post, comment for either
     * comment source, and left out for any other source. channelId + "" turns a null id into the
     * text null rather than storing a null value.
     */
    public final void trackJoinPopup(String action) {
        try {
            HashMap<String, Object> joinPopupMap = new HashMap<>();
            joinPopupMap.put("channelId", channelId + "");
            if ("post".equals(sourceScreen)) {
                joinPopupMap.put("restriction", "creation");
            } else if ("comment".equals(sourceScreen) || "commentFeed".equals(sourceScreen)) {
                joinPopupMap.put("restriction", "comment");
            }
            joinPopupMap.put("state", action + "");
            clevertapRepositoryProvider.get().sendEvent("JOIN_POP_UP", joinPopupMap, clevertapUtilsProvider.get().getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tells other screens about the join in three ways: the static join listener if one is set, a
     * channel_joined_from_prompt broadcast carrying channelId (plus fromFeed true only for
     * commentFeed), and RESULT_OK for a caller that started this screen for a result.
     */
    public final void notifyJoinedAndFinish() {
        try {
            if (Utility.joinListener != null) {
                Utility.joinListener.onJoinCircle(channelId);
            }
            Intent intent = new Intent("channel_joined_from_prompt");
            intent.putExtra("channelId", channelId);
            if ("commentFeed".equals(sourceScreen)) {
                intent.putExtra("fromFeed", true);
            }
            sendBroadcast(intent);
            setResult(RESULT_OK);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back is routed through the close button so it is tracked and animated the same way; the
     * default back handling runs only if that throws.
     */
    @Override
    public void onBackPressed() {
        try {
            closeButton.performClick();
        } catch (Exception e) {
            e.printStackTrace();
            super.onBackPressed();
            overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
        }
    }

    /**
     * Refetches the signed-in user's profile after a join and stores it in all three cached forms.
     * The screen finishes whatever the outcome: a failed, unsuccessful or skipped refresh still
     * calls notifyJoinedAndFinish, because the join itself already succeeded.
     */
    public final void refreshUserProfile() {
        try {
            Profile user = PreferenceManager.getProfileInfo();
            if (user != null && !TextUtils.isEmpty(user.getId())) {
                circleServiceProvider.get().getUserProfileFromId(user.getId()).clone().enqueue(new Callback<ProfileResponse>() {
                    @Override
                    public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
                        try {
                            if (response.body() != null && response.body().getSuccess() && response.body().getProfile() != null) {
                                PreferenceManager.setProfile(response.body().getProfile());
                                PreferenceManager.setSignInProfile(response.body().getProfile());
                                PreferenceManager.setProfileInfo(EntityApiConverter.toProfile(response.body().getProfile()));
                            }
                            notifyJoinedAndFinish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ProfileResponse> call, Throwable t) {
                        try {
                            notifyJoinedAndFinish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                notifyJoinedAndFinish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            notifyJoinedAndFinish();
        }
    }

    /**
     * Swaps the join label for the spinner so the request cannot be started twice, then asks the
     * server to add the current user to channelId. Success continues to refreshUserProfile. An
     * unsuccessful response or a network failure shows a toast and restores the join label so the
     * user can retry.
     */
    public final void joinChannel() {
        try {
            joinButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            JoinLeaveRequest req = new JoinLeaveRequest();
            req.setAction("join");
            req.setUserId(Objects.requireNonNull(PreferenceManager.getProfileInfo()).getId());
            circleServiceProvider.get().joinOrLeaveChannel(channelId, req).clone().enqueue(new Callback<JobResponse>() {
                @Override
                public void onResponse(Call<JobResponse> call, Response<JobResponse> response) {
                    try {
                        if (response.body() != null && response.body().isSuccess()) {
                            refreshUserProfile();
                        } else {
                            Toast.makeText(JoinNudgeActivity.this, Utility.getLocalizedString(JoinNudgeActivity.this, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                            joinButton.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<JobResponse> call, Throwable t) {
                    try {
                        Toast.makeText(JoinNudgeActivity.this, Utility.getLocalizedString(JoinNudgeActivity.this, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                        joinButton.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
