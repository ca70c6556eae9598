/*
 * Shows a bottom sheet saying the trial has ended, with the message chosen by the "nudge" intent
 * extra, plus subscribe and close buttons. onCreate binds the views and slides the sheet up. Close
 * and back both play the slide-down animation and finish only when it ends. Subscribe logs an
 * event and then opens either the saved profile's touch-point deeplink or PrimeActivity.
 * showProfile, reached through the static openProfile from ProfileResponseCallback, instead
 * launches a profile screen in PlaceHolderActivity and closes this one.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.HashMap;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;
import news.circle.circle.R;
import news.circle.circle.repository.db.entities.Name;
import news.circle.circle.repository.db.entities.Profile;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.Commons;
import news.circle.circle.utils.Constants;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;

import dagger.Lazy;

@AndroidEntryPoint
public class TransparentActivity extends Hilt_TransparentActivity {
    /**
     * The services are held as Lazy handles, so each instance is built only on its first get().
     * They are assigned by TransparentActivity_MembersInjector.
     */
    @Inject
    public Lazy<CircleService> circleService;
    @Inject
    public Lazy<ClevertapUtils> clevertapUtils;
    @Inject
    public Lazy<ClevertapRepository> clevertapRepository;

    /**
     * Key read from the "nudge" extra in onCreate. It selects the message text and is sent along
     * with the subscribe event.
     */
    public String nudge;
    public AppCompatImageView closeButton;
    public FrameLayout container;
    public AppCompatTextView headingView, messageView, subscribeButton;

    /**
     * Static bridge so ProfileResponseCallback can reach the instance method. It only forwards to
     * showProfile, so activity must be non-null.
     */
    public static void openProfile(TransparentActivity activity, Profile profile, String selectedTab) {
        activity.showProfile(profile, selectedTab);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they would return null.
        setContentView(R.layout.activity_transparent);
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // A missing extra leaves nudge null, which the isEmpty check below treats as empty.
            nudge = getIntent().getStringExtra("nudge");
        } catch (Exception e) {
            e.printStackTrace();
        }

        closeButton = findViewById(R.id.closeButton);
        container = findViewById(R.id.container);
        headingView = findViewById(R.id.heading);
        messageView = findViewById(R.id.message);
        subscribeButton = findViewById(R.id.button_text);

        // The heading is fixed and only the message depends on nudge. Each known key maps to its
        // own string. An empty, missing or unknown key, such as "share", falls back to the
        // trial-ended message.
        headingView.setText(Utility.getLocalizedString(this, "str_trial_ended_title", R.string.str_trial_ended_title));
        if (!TextUtils.isEmpty(nudge)) {
            switch (nudge) {
                case "creation":
                    messageView.setText(Utility.getLocalizedString(this, "str_tp_creation", R.string.str_tp_creation));
                    break;
                case "browseProfile":
                    messageView.setText(Utility.getLocalizedString(this, "str_tp_profile", R.string.str_tp_profile));
                    break;
                case "followProfile":
                    messageView.setText(Utility.getLocalizedString(this, "str_tp_follow", R.string.str_tp_follow));
                    break;
                case "whatsappShare":
                    messageView.setText(Utility.getLocalizedString(this, "str_tp_link_share", R.string.str_tp_link_share));
                    break;
                case "commentPost":
                    messageView.setText(Utility.getLocalizedString(this, "str_tp_comment_post", R.string.str_tp_comment_post));
                    break;
                case "commentReply":
                    messageView.setText(Utility.getLocalizedString(this, "str_tp_comment_reply", R.string.str_tp_comment_reply));
                    break;
                case "infoContact":
                    messageView.setText(Utility.getLocalizedString(this, "str_tp_info_contact", R.string.str_tp_info_contact));
                    break;
                case "videoPlay":
                    messageView.setText(Utility.getLocalizedString(this, "str_tp_video", R.string.str_tp_video));
                    break;
                case "circleJoin":
                    messageView.setText(Utility.getLocalizedString(this, "str_tp_join", R.string.str_tp_join));
                    break;
                case "readMore":
                    messageView.setText(Utility.getLocalizedString(this, "str_tp_read_more", R.string.str_tp_read_more));
                    break;
                case "mediaShare":
                    messageView.setText(Utility.getLocalizedString(this, "str_tp_media_share", R.string.str_tp_media_share));
                    break;

                default:
                    messageView.setText(Utility.getLocalizedString(this, "str_trial_ended_msg", R.string.str_trial_ended_msg));
            }
        } else
            messageView.setText(Utility.getLocalizedString(this, "str_trial_ended_msg", R.string.str_trial_ended_msg));

        subscribeButton.setText(Utility.getLocalizedString(this, "str_subscribe", R.string.str_subscribe));

        try {
            // The container is made visible before the slide-up starts. A failure here only loses
            // the animation, and the screen still shows.
            container.setVisibility(View.VISIBLE);
            Animation slideUp;
            slideUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.enter_from_bottom_300);
            container.startAnimation(slideUp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        closeButton.setOnClickListener(this::dismissWithAnimation);
        subscribeButton.setOnClickListener(this::onSubscribeClicked);
    }

    /**
     * Hides the container and plays the slide-down animation on it. finish is deferred to
     * onAnimationEnd, so the activity is not torn down before the animation completes.
     */
    private void dismissWithAnimation(View view) {
        try {
            container.setVisibility(View.GONE);
            Animation slideDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.exit_from_bottom_300);

            slideDown.setAnimationListener(new Animation.AnimationListener() {


                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    try {
                        TransparentActivity.this.finish();
                        // The same still_anim pair is passed for enter and exit after every finish
                        // in this class, which replaces the default activity transition.
                        overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            container.startAnimation(slideDown);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        try {//Dismiss with anim
            // Back goes through the close button's listener so it gets the same animated dismiss.
            // The default back handling runs only if that throws.
            closeButton.performClick();
        } catch (Exception e) {
            e.printStackTrace();
            super.onBackPressed();
            overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
        }
    }

    private void onSubscribeClicked(View view) {
        try {
            // open the touch point deeplink of the saved profile, else the prime page
            HashMap<String, Object> map = new HashMap<>();
            // String concatenation turns a missing nudge into the text "null" rather than a null
            // map value.
            map.put("nudge", "" + nudge);
            clevertapRepository.get().sendEvent("subscribe_clicked", map, clevertapUtils.get().getCleverTapId());

            // Prefers the touch-point deeplink from the stored profile. The else branch runs when
            // the profile, its touch points or the deeplink is missing or empty. In the deeplink
            // branch this activity is not finished here.
            Profile profile = PreferenceManager.getProfileInfo();
            if (profile != null && profile.getTouchPoints() != null
                    && !TextUtils.isEmpty(profile.getTouchPoints().getDeeplink()))
                openDeeplink(this, profile.getTouchPoints().getDeeplink());
            else {
                Intent intent = new Intent(TransparentActivity.this, PrimeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Tags the launch with primeSource "touch_point_popup" before closing this popup.
                intent.putExtra("primeSource", "touch_point_popup");
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Packs the profile fields into extras for PlaceHolderActivity with fragmentType PROFILE, then
     * finishes this popup. Any exception is printed and leaves the popup open.
     */
    public final void showProfile(Profile profile, String selectedTab) {
        try {
            String id = profile.getId();
            String image = profile.getImage();
            // Concatenation yields the text "null" when the number is missing.
            String number = "" + profile.getNumber();
            Name name = profile.getName();
            String fullName = "";
            // The full name is first and last joined by a space, and an empty part is skipped. For
            // example, first "Sam" with a null last gives "Sam", an empty first with last "Lee"
            // gives " Lee" with a leading space, and a null name gives "".
            if (name != null) {
                String first = name.getFirst();
                String last = name.getLast();
                if (!TextUtils.isEmpty(first))
                    fullName = fullName.concat(first);
                if (!TextUtils.isEmpty(last))
                    fullName = fullName.concat(" ").concat(last);
            }
            Intent intent = new Intent(TransparentActivity.this, PlaceHolderActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("fragmentType", Constants.FRAGMENT_TYPE.PROFILE.name());
            intent.putExtra("name", fullName);
            intent.putExtra("id", id);
            intent.putExtra("image", image);
            intent.putExtra("number", number);
            intent.putExtra("title", "Profile");
            intent.putExtra("basePath", "");
            intent.putExtra("selectedTab", selectedTab);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates to Commons with the source tag "prime_nudge". An exception is printed and the
     * popup stays open.
     */
    public final void openDeeplink(AppCompatActivity mActivity, String deeplink) {
        try {
            Commons.INSTANCE.openDeeplink(mActivity, deeplink,"prime_nudge");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
