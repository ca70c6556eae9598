/*
 * Shows a bottom-sheet sign-in prompt over the current screen for the feature named in the
 * "source" extra, with message text chosen by that source. Tapping the sign-in button starts
 * LoginActivity for a result with request code 5387, passing the source as origin, and sends a
 * Sign_In_Nudge_Clicked event. When LoginActivity returns RESULT_OK, the refresh broadcasts go
 * out, the prompt finishes, and the static Utility.loginListener is told that login completed. The
 * close button and background taps run the slide-down animation before finishing; Back does the
 * same through the close button.
 */
package news.circle.circle.view.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.airbnb.lottie.LottieAnimationView;

import java.util.HashMap;

import news.circle.circle.R;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.Utility;

public class LoginTransparentActivity extends Hilt_LoginTransparentActivity {

    public FrameLayout overlayLayout;
    public AppCompatImageView closeButton;
    public LottieAnimationView animationView;
    public String source;
    public AppCompatTextView headingText;
    public AppCompatTextView messageText;
    public AppCompatTextView buttonText;

    public dagger.Lazy<CircleService> circleService;

    /**
     * Both handles are set through LoginTransparentActivity_MembersInjector. get() is called on
     * them only inside sendSignInNudgeEvent, so the repository and utils are first obtained when
     * the sign-in button is tapped.
     */
    public dagger.Lazy<ClevertapRepository> clevertapRepository;

    public dagger.Lazy<ClevertapUtils> clevertapUtils;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_transparent);

        // Kept in its own try so that a failure to lock portrait orientation does not stop the
        // rest of onCreate.
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // A null or empty "source" ends onCreate early, before any view field is assigned.
            source = getIntent().getStringExtra("source");
            // finish() only schedules the close, so onCreate returns here instead of running on.
            if (TextUtils.isEmpty(source)) {
                finish();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        closeButton = findViewById(R.id.close_button);
        animationView = findViewById(R.id.image);
        overlayLayout = findViewById(R.id.transparent_bg);
        headingText = findViewById(R.id.heading);
        messageText = findViewById(R.id.message);
        buttonText = findViewById(R.id.button_text);
        buttonText.setText(Utility.getLocalizedString(this,"str_signIn",R.string.str_signIn));
        headingText.setText(Utility.getLocalizedString(this,"str_signIn_circle",R.string.str_signIn_circle));
        // Reached only with a non-empty source, and cases match with String.equals. A source that
        // is not listed, such as "profileTab", keeps the message text the layout defines;
        // "commentStoryFeed" shares the comment message.
        switch (source){
            case "createStory":
                messageText.setText(Utility.getLocalizedString(this,"str_signIn_create",R.string.str_signIn_create));
                break;
            case "joinCircle":
                messageText.setText(Utility.getLocalizedString(this,"str_signIn_join",R.string.str_signIn_join));
                break;
            case "createCircle":
                messageText.setText(Utility.getLocalizedString(this,"str_signIn_create_circle",R.string.str_signIn_create_circle));
                break;
            case "commentStory":
            case "commentStoryFeed":
                messageText.setText(Utility.getLocalizedString(this,"str_signIn_comment",R.string.str_signIn_comment));
                break;
            case "followProfile":
                messageText.setText(Utility.getLocalizedString(this,"str_signIn_follow",R.string.str_signIn_follow));
                break;
            case "general":
                messageText.setText(Utility.getLocalizedString(this,"label_login_first",R.string.label_login_first));
                break;
            case "supportTab":
                messageText.setText(Utility.getLocalizedString(this,"str_support_login",R.string.str_support_login));
                break;

        }
        try {
            overlayLayout.setVisibility(View.VISIBLE);
            // The sheet slides in on creation; dismissWithAnimation plays the matching exit before
            // the activity closes.
            Animation slide_up = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.enter_from_bottom_300);
            overlayLayout.startAnimation(slide_up);
        } catch (Exception e) {
            e.printStackTrace();
        }

        closeButton.setOnClickListener(this::dismissWithAnimation);
        overlayLayout.setOnClickListener(LoginTransparentActivity::onOverlayClicked);
        findViewById(R.id.background).setOnClickListener(LoginTransparentActivity.this::onCloseClicked);

        buttonText.setOnClickListener(LoginTransparentActivity.this::onSignInClicked);

    }

    /**
     * Background taps reuse closeButton's listener through performClick, so every tap-driven close
     * goes through dismissWithAnimation.
     */
    private void onCloseClicked(View view) {
        closeButton.performClick();
    }

    private void onSignInClicked(View view) {
        try {
            Intent loginIntent = new Intent(this, LoginActivity.class);
            // LoginActivity routes only on "commentStory", so the feed variant is renamed. Passed
            // unchanged, it would make LoginActivity show OnBoardingFragment instead of the login
            // form.
            if ("commentStoryFeed".equals(source))
                loginIntent.putExtra("origin", "commentStory");
            else
                loginIntent.putExtra("origin", source);
            // 5387 must match the request code tested in onActivityResult. The analytics event is
            // sent after the start call, so it is skipped if starting LoginActivity throws.
            startActivityForResult(loginIntent, 5387);
            sendSignInNudgeEvent();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // consumes taps on the sheet so they do not reach the background
    public static void onOverlayClicked(View view) {
    }

    private void dismissWithAnimation(View view) {
        try {

            // finish() waits for onAnimationEnd so the sheet visibly slides down first. If loading
            // the animation throws, the catch only prints the error and the prompt stays open.
            Animation slide_up = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.exit_from_bottom_300);
            slide_up.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    try {
                        overlayLayout.setVisibility(View.GONE);
                        finish();
                        // Called right after finish() so that still_anim replaces the default
                        // close transition.
                        LoginTransparentActivity.this.overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            overlayLayout.startAnimation(slide_up);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void sendSignInNudgeEvent() {
        try {
            HashMap<String, Object> eventMap = new HashMap<>();
            // String concatenation always yields a String, so an unset source would be recorded as
            // "null".
            eventMap.put("nudgeType", "" + source);
            // Sent through sendNoAuthEvent with the CleverTap id at the moment login is started,
            // before any sign-in has finished.
            clevertapRepository.get().sendNoAuthEvent("Sign_In_Nudge_Clicked", eventMap, clevertapUtils.get().getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void sendRefreshBroadcasts() {
        try {
            // For example, source "joinCircle" sends both broadcasts, while "commentStoryFeed"
            // sends only update_comment_container.
            if (!"commentStoryFeed".equals(source))
                sendBroadcast(new Intent("refresh_after_unsubscribe"));
            Intent refresh = new Intent("update_comment_container");
            sendBroadcast(refresh);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled login, or LoginActivity's RESULT_FIRST_USER, does not match, so the prompt
        // stays open.
        if (requestCode == 5387 && resultCode == Activity.RESULT_OK) {
            try {
                sendRefreshBroadcasts();
                // The listener is called after finish() is requested. It is static, set elsewhere
                // and may be null, hence the check.
                finish();
                if (Utility.loginListener != null) {
                    Utility.loginListener.onLoginComplete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Runs on each resume, so the animation also restarts when LoginActivity returns
            // without success and the prompt is still showing.
            animationView.setAnimation(R.raw.sign_up_anim);
            animationView.playAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // Clearing the static listener means nothing registered on it survives a back press;
            // closing through the close button or the background leaves it set.
            Utility.loginListener = null;
            closeButton.performClick();
        } catch (Exception e) {
            e.printStackTrace();
            // Fallback for when performClick fails, for example when onCreate returned early and
            // closeButton was never assigned. It closes without the slide animation.
            super.onBackPressed();
            overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
        }
    }
}
