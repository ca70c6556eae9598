/*
 * Shows a card that slides up from the bottom with a Lottie animation. It serves one of two
 * sources named by the source extra: a story-report confirmation or a tehsil selection nudge.
 * onCreate fills the texts and slides the card in, and onResume starts the matching animation. The
 * back arrow, taps outside the card, the system back press and the end of the report animation all
 * go through backButton's click, which slides the card out and then finishes. For the nudge, the
 * button card opens the optional deeplink, and trackNudge records both the view and the click.
 */
package news.circle.circle.view.activities;

import android.animation.Animator;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.airbnb.lottie.LottieAnimationView;

import java.util.HashMap;

import news.circle.circle.R;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.Commons;
import news.circle.circle.utils.Utility;

import dagger.Lazy;

public class FeedbackAnimActivity extends Hilt_FeedbackAnimActivity {

    public FrameLayout container;
    public AppCompatImageView backButton;
    public LottieAnimationView animationView;
    public AppCompatTextView titleText, messageText, buttonText;
    public CardView buttonCard;
    public String source, deeplink;
    /**
     * Set when dismissal starts, so the end of the report animation does not start a second
     * dismissal.
     */
    public boolean dismissed = false;
    /**
     * Lazy wrappers build their objects only when trackNudge first calls get().
     */
    public Lazy<ClevertapRepository> clevertapRepository;
    public Lazy<ClevertapUtils> clevertapUtils;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_anim);

        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            source = getIntent().getStringExtra("source");
            deeplink = getIntent().getStringExtra("deeplink");

            // A missing or empty source closes the screen at once; the return skips all view setup
            // below.
            if (TextUtils.isEmpty(source)) {
                finish();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        backButton = findViewById(R.id.exit);
        animationView = findViewById(R.id.image);
        container = findViewById(R.id.container);
        titleText = findViewById(R.id.heading);
        messageText = findViewById(com.razorpay.R.id.message);
        buttonCard = findViewById(R.id.buttonCard);
        buttonText = findViewById(R.id.buttonText);

        // Only reportStory and tehsilNudge set texts. Only the nudge shows the button card and
        // records a viewed event. Any other source keeps the layout's defaults.
        switch (source) {
            case "reportStory":
                titleText.setText(Utility.getLocalizedString(this, "str_feedback_head", R.string.str_feedback_head));
                messageText.setText(Utility.getLocalizedString(this, "str_feedback_msg", R.string.str_feedback_msg));
                buttonCard.setVisibility(View.GONE);
                break;

            case "tehsilNudge":
                titleText.setText(Utility.getLocalizedString(this, "str_tehsil_head", R.string.str_tehsil_head));
                messageText.setText(Utility.getLocalizedString(this, "str_tehsil_msg2", R.string.str_tehsil_msg2));
                buttonText.setText(Utility.getLocalizedString(this, "str_tehsil_button", R.string.str_tehsil_button));
                buttonCard.setVisibility(View.VISIBLE);
                trackNudge("viewed");
                break;
        }

        try {
            container.setVisibility(View.VISIBLE);
            // Slides the card in from the bottom; onDismissClick plays the matching exit
            // animation.
            Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.enter_from_bottom_300);
            container.startAnimation(anim);
        } catch (Exception e) {
            e.printStackTrace();
        }

        buttonCard.setOnClickListener(this::onButtonClick);

        backButton.setOnClickListener(this::onDismissClick);

        container.setOnClickListener(FeedbackAnimActivity::onContainerClick);

        // Taps outside the card reach the root view and dismiss through the back button's animated
        // path.
        findViewById(R.id.root).setOnClickListener(this::triggerBackClick);
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // For a report, the screen closes itself when the animation ends. The nudge adds no
            // end listener, so it stays open until the user leaves.
            switch (source) {
                case "reportStory":
                    animationView.setAnimation(R.raw.feedback_animation);
                    animationView.playAnimation();
                    animationView.addAnimatorListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            try {
                                // Skips the automatic dismissal if the user already started one.
                                if (!dismissed) backButton.performClick();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });
                    break;

                case "tehsilNudge":
                    animationView.setAnimation(R.raw.tehsil_nudge_anim);
                    animationView.playAnimation();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void triggerBackClick(View view) {
        backButton.performClick();
    }

    private void onButtonClick(View view) {
        try {
            // Records the click only for the nudge. An empty or missing deeplink just closes the
            // screen, with no exit animation.
            if (TextUtils.equals("tehsilNudge", source)) {
                trackNudge("clicked");
            }

            if (!TextUtils.isEmpty(deeplink)) {
                Commons.INSTANCE.openDeeplink(this, deeplink, "nudge_deeplink");
            }

            finish();
            // Uses the still animation for both sides in place of the default window transition.
            overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onDismissClick(View view) {
        try {
            // Setting the flag first keeps a later report animation end from dismissing again.
            dismissed = true;
            // Hides the card, then plays the exit animation on it; finish waits for that
            // animation's end callback.
            container.setVisibility(View.GONE);
            Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.exit_from_bottom_300);
            anim.setAnimationListener(new Animation.AnimationListener() {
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
            container.startAnimation(anim);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a NUDGE_POPUP event carrying the action and type tehsil_selection, with the id from
     * getCleverTapId. onCreate passes viewed and onButtonClick passes clicked; failures are only
     * printed.
     */
    public final void trackNudge(String action) {
        try {
            HashMap<String, Object> params = new HashMap<>();
            // Concatenating with an empty string turns a null action into the text null instead of
            // storing null.
            params.put("action", "" + action);
            params.put("type", "tehsil_selection");
            clevertapRepository.get().sendEvent("NUDGE_POPUP", params, clevertapUtils.get().getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            backButton.performClick();
        } catch (Exception e) {
            e.printStackTrace();
            super.onBackPressed();
            overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
        }
    }

    // Consumes clicks on the card so they do not reach the root view's dismiss listener.
    public static void onContainerClick(View view) {

    }
}
