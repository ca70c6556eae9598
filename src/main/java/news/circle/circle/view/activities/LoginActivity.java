/*
 * Runs the sign-in screen and decides where to go after it. onCreate reads the "origin" extra and
 * adds LoginFragment, with this activity as its listener, for a fixed set of known origins. For
 * any other value, including no value, it adds OnBoardingFragment. openScreen takes an "action"
 * from a Bundle and uses the same origin to restart MainNewActivity in a fresh task, open a tab
 * there by deep link, hand RESULT_OK back to the caller, or finish. Activity results and
 * permission results are passed on to whichever fragment sits in content_frame.
 */
package news.circle.circle.view.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import news.circle.circle.R;
import news.circle.circle.interfaces.FragmentActionListener;
import news.circle.circle.repository.networking.model.deviceRegister.Data;
import news.circle.circle.utils.Constants;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.fragments.onboarding.LoginFragment;
import news.circle.circle.view.fragments.onboarding.OnBoardingFragment;

public class LoginActivity extends Hilt_LoginActivity implements FragmentActionListener {

    /**
     * Read once in onCreate and read again by openScreen, so both steps route on the same value.
     * It is null when the intent has no "origin" extra, which selects OnBoardingFragment in
     * onCreate and the last branch in openScreen.
     */
    public String origin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any exception during setup is only printed, so the activity can stay open with an empty
        // content_frame.
        try {
            setContentView(R.layout.activity_login);

            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23, hence the check; it gives dark
            // status bar icons that stay readable on the white bar set next. setSystemUiVisibility
            // replaces the whole flag set with this one flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                getWindow().setStatusBarColor(Color.WHITE);
            }

            origin = getIntent().getStringExtra("origin");

            // Logs a lifecycle marker; the matching "Destroyed" entry is written in onDestroy.
            Utility.logCrashReport("LoginActivity", "Created", "", 0);
            // These are the origins that get the login form directly. "commentStoryFeed" is not in
            // the list, which is why LoginTransparentActivity rewrites it to "commentStory" before
            // starting this activity. MainNewActivity and PostDetailActivity names also show
            // LoginFragment here, but openScreen has no branch of its own for them, so they reach
            // its final branch.
            if (TextUtils.equals(origin, MainNewActivity.class.getName())
                    || TextUtils.equals(origin, PostDetailActivity.class.getName())
                    || TextUtils.equals(origin, "onBoarding")
                    || TextUtils.equals(origin, "profileTab")
                    || TextUtils.equals(origin, "joinCircle")
                    || TextUtils.equals(origin, "followProfile")
                    || TextUtils.equals(origin, "commentStory")
                    || TextUtils.equals(origin, "createStory")
                    || TextUtils.equals(origin, "createCircle")
                    || TextUtils.equals(origin, "general")
                    || TextUtils.equals(origin, "notificationTab")
                    || TextUtils.equals(origin, "rewardTab")
                    || TextUtils.equals(origin, "supportTab")
                    || TextUtils.equals(origin, "exploreTab")) {
                Bundle bundle = new Bundle();
                bundle.putString("origin", origin);

                // The constructor receives the Bundle holding the caller's origin. Reassigning the
                // variable afterwards gives setArguments a second, separate Bundle naming
                // LoginActivity, and leaves the first unchanged.
                Fragment fragment = new LoginFragment(this, bundle);
                bundle = new Bundle();
                bundle.putString("origin", LoginActivity.class.getName());
                fragment.setArguments(bundle);
                // commit only schedules the transaction, so content_frame is still empty when
                // onCreate returns.
                getSupportFragmentManager().beginTransaction().add(R.id.content_frame, fragment, "login_fragment").commit();
            } else {
                Fragment fragment = new OnBoardingFragment();

                Bundle bundle = new Bundle();
                bundle.putString("origin", LoginActivity.class.getName());
                fragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().add(R.id.content_frame, fragment, "OnBoardingFragment").commit();
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * replaceFragment, addFragment and startActivityFor are empty, so a hosted fragment's requests
     * to change screens have no effect here. Only openScreen and popBackStack act.
     */
    @Override
    public void replaceFragment(Fragment fragment, String tag, Bundle bundle) {
    }

    @Override
    public void addFragment(Fragment fragment, String origin) {
    }

    @Override
    public void startActivityFor(Class activity, Bundle bundle) {
    }

    @Override
    public void openScreen(Bundle bundle) {
        try {

            // A Bundle without "action" counts as "login_failure". In the onboarding and tab
            // branches a failure does nothing and the activity stays open; in the final branch the
            // activity still finishes. A null bundle throws inside the try and is only printed.
            String action = bundle.getString("action", "login_failure");

            // if origin is onBoarding
            if (!TextUtils.isEmpty(origin) && TextUtils.equals("onBoarding", origin)) {

                // on login success
                if ("login_success".equals(action)) {

                    // open MainNewActivity from here
                    Intent main = new Intent(this, MainNewActivity.class);
                    Data data = PreferenceManager.getDevicesData();
                    // With no stored device data, the channel check is skipped and MainNewActivity
                    // opens.
                    if (data != null) {
                        // channel selection is still pending
                        if (data.isChannelSelectionMandatory() && !PreferenceManager.getOnboardingChannelsShown()) {
                            main = new Intent(this, OnboardingChannelActivity.class);
                        }
                    }
                    // NEW_TASK together with CLEAR_TASK empties the current task before the new
                    // screen starts, so Back cannot lead to login again.
                    main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(main);
                    finish();
                } else if ("skip".equals(action)) {
                    // Skipping opens MainNewActivity straight away, without the channel-selection
                    // check that the success path makes.
                    Intent main = new Intent(this, MainNewActivity.class);
                    main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(main);
                    finish();
                }
            } else if (!TextUtils.isEmpty(origin) && TextUtils.equals("profileTab", origin)) {

                // on login success
                if ("login_success".equals(action)) {

                    // go to profile tab
                    Intent main = new Intent(this, MainNewActivity.class);
                    // The profile, reward, support, notification and explore branches differ only
                    // in the URI set as intent data. Each of them ignores every action except
                    // login_success.
                    main.setData(Utility.getProfileTabUri());
                    main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(main);
                    finish();
                }
            } else if (!TextUtils.isEmpty(origin) && TextUtils.equals("rewardTab", origin)) {
                // on login success
                if ("login_success".equals(action)) {

                    // go to rewards tab
                    Intent main = new Intent(this, MainNewActivity.class);
                    main.setData(Utility.getRewardTabDeeplink());
                    main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(main);
                    finish();
                }
            } else if (!TextUtils.isEmpty(origin) && TextUtils.equals("supportTab", origin)) {
                // on login success
                if ("login_success".equals(action)) {

                    // go to support tab
                    Intent main = new Intent(this, MainNewActivity.class);
                    main.setData(Utility.getSupportUri());
                    main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(main);
                    finish();
                }
            } else if (!TextUtils.isEmpty(origin) && TextUtils.equals("notificationTab", origin)) {
                // on login success
                if ("login_success".equals(action)) {

                    // go to notification tab
                    Constants.showNotificationTab = true;
                    // Only the notification branch also sets the static
                    // Constants.showNotificationTab flag, and it does so before startActivity, so
                    // the flag is already set when MainNewActivity starts.
                    Intent main = new Intent(this, MainNewActivity.class);
                    main.setData(Utility.getNotificationTabUri());
                    main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(main);
                    finish();
                }
            } else if (!TextUtils.isEmpty(origin) && TextUtils.equals("exploreTab", origin)) {
                // on login success
                if ("login_success".equals(action)) {

                    // go to explore tab
                    Intent main = new Intent(this, MainNewActivity.class);
                    main.setData(Utility.getExploreTabUri());
                    main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(main);
                    finish();
                }
            } else if (!TextUtils.isEmpty(origin) && (origin.equals("joinCircle") || origin.equals("followProfile") || origin.equals("commentStory") || origin.equals("createStory") || origin.equals("createCircle") || origin.equals("general"))) {
                // on login success
                if ("login_success".equals(action)) {
                    // go back to the calling activity
                    sendBroadcast(new Intent("replace_profile_pic_in_tab"));
                    // RESULT_OK is the code LoginTransparentActivity checks for its request 5387
                    // before it sends refresh broadcasts and closes itself. The
                    // replace_profile_pic_in_tab broadcast goes out before this result is set.
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            } else {
                // RESULT_FIRST_USER is not RESULT_OK, so a caller comparing
                // against RESULT_OK sees no success from this branch.
                if (getCallingActivity() != null) {
                    if ("login_success".equals(action))
                        setResult(Activity.RESULT_FIRST_USER);
                    else
                        setResult(Activity.RESULT_CANCELED);
                } else {
                    // open MainNewActivity from here
                    Intent main = new Intent(this, MainNewActivity.class);
                    // Reached when the activity was started with startActivity rather than for a
                    // result. No task flags are added, so earlier activities stay in the task.
                    startActivity(main);
                }
                // This branch finishes whatever the action was, unlike the branches above, which
                // stay open unless login succeeds.
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // findFragmentById returns the fragment added in onCreate once its commit has run. If
            // no fragment is found, the result is not passed on.
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
            if (fragment != null)
                fragment.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Utility.logCrashReport("LoginActivity", "Destroyed", "", 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // Permission results follow the same forwarding path as activity results.
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
            if (fragment != null)
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void popBackStack() {
        // No fragment is put on a back stack in onCreate, so a pop request from the fragment
        // closes the whole activity.
        finish();
    }
}
