/*
 * Shows a full-screen prompt to update the app that the user cannot back out of. onCreate locks
 * the screen to portrait, fills the heading, message and button texts from localized strings, and
 * makes the button call openPlayStore. onResume restarts the Lottie animation each time the screen
 * comes back. A tap opens updateUrl with an ACTION_VIEW intent. It then sends a click event that
 * carries the installed and target version numbers through the two injected analytics providers.
 */
package news.circle.circle.view.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

import com.airbnb.lottie.LottieAnimationView;

import java.util.HashMap;
import java.util.Objects;

import news.circle.circle.R;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;

import dagger.Lazy;

public class ForceUpdateActivity extends Hilt_ForceUpdateActivity {

    public AppCompatTextView headingText, messageText, buttonText;
    public LottieAnimationView animationView;
    /**
     * openPlayStore passes this value to Uri.parse unchanged, so it must stay a well-formed URI
     * with its query parameters already percent-encoded.
     */
    public String updateUrl = "https://play.google.com/store/apps/details?id=news.circle.circle&referrer=utm_source%3Dforce_update%26utm_medium%3Dapp";

    /**
     * ForceUpdateActivity_MembersInjector fills both fields; nothing behind them is built until
     * trackForceUpdateClick calls get().
     */
    public Lazy<ClevertapRepository> clevertapRepositoryProvider;
    public Lazy<ClevertapUtils> clevertapUtilsProvider;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_force_update);
        // A failure to fix the orientation is only logged, and the rest of onCreate still runs
        // with whatever orientation is current.
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        animationView = findViewById(R.id.image);
        NestedScrollView scrollView = findViewById(R.id.scroll_view);
        headingText = findViewById(R.id.heading);
        messageText = findViewById(com.razorpay.R.id.message);
        buttonText = findViewById(R.id.button_text);
        headingText.setText(Utility.getLocalizedString(this, "str_new_version_head", R.string.str_new_version_head));
        messageText.setText(Utility.getLocalizedString(this, "str_new_version_msg", R.string.str_new_version_msg));
        buttonText.setText(Utility.getLocalizedString(this, "str_do_update", R.string.str_do_update));
        buttonText.setOnClickListener(this::openPlayStore);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading and playing the animation here replays it every time the activity returns to the
        // foreground. A failure to load the raw resource is only logged and the screen stays
        // usable.
        try {
            animationView.setAnimation(R.raw.sign_up_anim);
            animationView.playAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Because super is never called, the back key neither finishes this activity nor returns to
     * the previous screen, so the update button is the only action left.
     */
    @Override
    public void onBackPressed() {
        // deliberately disabled
    }

    /**
     * Tracking runs only after startActivity returns. If no app can handle the intent, the
     * exception skips the event and is only logged.
     */
    private void openPlayStore(View view) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl));
            startActivity(intent);
            trackForceUpdateClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the installed versionCode and the target version from stored device data. If the
     * device data or its update section is null, requireNonNull throws, the catch logs it and no
     * event is sent. Both numbers are sent as strings, so 120 and 125 become "120" and "125".
     */
    public final void trackForceUpdateClick() {
        try {
            int currentVersion = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
            long targetVersion = Objects.requireNonNull(Objects.requireNonNull(PreferenceManager.getDevicesData()).getUpdate()).getTargetVersionNumber();
            HashMap props = new HashMap<>();
            props.put("currentVersion", currentVersion + "");
            props.put("targetVersion", targetVersion + "");
            // Both Lazy providers are resolved here on first use, and the id from ClevertapUtils
            // is passed as the third argument.
            clevertapRepositoryProvider.get().sendEvent("Force_Update_Clicked", props, clevertapUtilsProvider.get().getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
