/*
 * Hosts a profile screen. onCreate reads string extras from the launching intent and adds either
 * ProfileFragment2 (when the "type" extra equals "profile") or ProfileFragment into frameLayout.
 * The resumed flag is set in onResume and cleared in onPause and onStop. It lets runOnResume run
 * an action at once while the activity is resumed, or defer one until the next onResume. Pause and
 * resume also broadcast autoplay intents for receivers elsewhere to act on.
 */
package news.circle.circle.view.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import kotlin.Unit;

import news.circle.circle.R;
import news.circle.circle.view.adapter.ActivityResumeListener;
import news.circle.circle.view.fragments.CardFragment;
import news.circle.circle.view.fragments.ProfileFragment;
import news.circle.circle.view.fragments.ProfileFragment2;
import news.circle.circle.view.fragments.RecyclerViewFragment;

import kotlin.jvm.functions.Function0;

public class ProfileActivity extends Hilt_ProfileActivity implements ActivityResumeListener {
    public boolean resumed;
    /**
     * Holds at most one deferred action; a second runOnResume call before resuming overwrites the
     * first.
     */
    public Function0<Unit> pendingAction;

    public void showFragment(Fragment fragment, String tag) {
        // The fragment is added on top rather than replacing anything, and the transaction goes on
        // the back stack with a fade transition.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.frameLayout, fragment, tag)
                .addToBackStack(fragment.getTag())
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .commit();
    }

    @Override
    public void runOnResume(Function0<Unit> action) {
        if (resumed) {
            action.invoke();
        } else {
            pendingAction = action;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish runs after the default handling, so Back always closes this activity even when
        // the back stack still had an entry.
        this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.WHITE);
        }

        Intent intent = getIntent();
        String pageUrl = intent.getStringExtra("type");
        String cardId = intent.getStringExtra("id");
        String cardPhotoUrl = intent.getStringExtra("name");
        String cardAuthor = intent.getStringExtra("image");
        String cardTitle = intent.getStringExtra("number");
        // TextUtils.equals tolerates a null extra, in which case ProfileFragment is chosen. The
        // other extras go to the factories by position.
        Fragment fragment = (TextUtils.equals(pageUrl, "profile")) ?
                ProfileFragment2.newInstance(CardFragment.class.getName(), cardId, cardPhotoUrl, cardAuthor, cardTitle) :
                ProfileFragment.newInstance("feeds/nvstoriesnv/response", pageUrl, cardId, cardPhotoUrl, cardAuthor, cardTitle);
        showFragment(fragment, RecyclerViewFragment.FRAGMENT_CLASS_NAME);
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            resumed = false;
            sendBroadcast(new Intent("set_auto_play_off"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            resumed = true;
            if (pendingAction != null) {
                // The pending action runs before the autoplay broadcast and is then cleared so it
                // runs only once.
                pendingAction.invoke();
                pendingAction = null;
            }
            Intent intent = new Intent("check_for_auto_play");
            intent.putExtra("type", "resume");
            sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        resumed = false;
    }
}
