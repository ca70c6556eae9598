/*
 * Runs onboarding as one screen that shows one step at a time in its fragment frame, with an
 * OnboardingStateContext deciding which step runs. On a first run it starts the language step and
 * saves that step's key. On a later run it rebuilds the saved step and runs it only once
 * translations for the stored language have loaded or failed. Fragments call back through the
 * FragmentActionListener methods to swap fragments, open another activity or advance the state.
 * The enterAnimation field is shared by onBackPressed and addFragment.
 */
package news.circle.circle.view.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import news.circle.circle.R;
import news.circle.circle.interfaces.FragmentActionListener;
import news.circle.circle.interfaces.FragmentBackPress;
import news.circle.circle.interfaces.OnboardingState;
import news.circle.circle.repository.db.entities.TranslationWrapper;
import news.circle.circle.utils.GpsUtils;
import news.circle.circle.utils.LanguageMap;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.utils.onboarding.OnboardingStateContext;
import news.circle.circle.view.fragments.onboarding.GPSFragment;
import news.circle.circle.view.fragments.onboarding.LanguageFragment;
import news.circle.circle.view.fragments.onboarding.OnBoardingFragment;
import news.circle.circle.viewmodel.OnBoardingViewModel;

public class OnboardingActivity extends Hilt_OnboardingActivity implements FragmentActionListener {

    public OnBoardingViewModel viewModel;

    public CompositeDisposable disposables;
    /**
     * True when the translation load finished after the fragment manager had saved its state;
     * onStart reads it to run the step late.
     */
    public boolean stateLoadedWhileStopped;
    public OnboardingStateContext onboardingStateContext;
    public View fragmentFrame;
    /**
     * Enter animation used by addFragment; onBackPressed switches it to enter_from_left during a
     * back press and then restores enter_from_right.
     */
    public int enterAnimation = R.anim.enter_from_right;
    /**
     * Taken from the launching intent; each stays null when its extra is absent.
     */
    public String languageCode, stateCode;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);

        Utility.startSessionRecording(getApplicationContext());

        // The light status bar flag and setStatusBarColor need API 23 or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.setStatusBarColor(Color.WHITE);
        }

        // A failure here is only printed, so both codes stay null and onboarding still continues.
        try {
            languageCode = getIntent().getStringExtra("language_code");
            stateCode = getIntent().getStringExtra("state_code");
        } catch (Exception e) {
            e.printStackTrace();
        }

        viewModel = new ViewModelProvider(this).get(OnBoardingViewModel.class);
        fragmentFrame = findViewById(R.id.fragment_frame);
        disposables = new CompositeDisposable();
        // A null value means no step has been saved yet, so this is a first run.
        String currentState = PreferenceManager.getOnboardingState();

        onboardingStateContext = new OnboardingStateContext();
        if (currentState == null) {
            // On a first run the language step gets the intent codes directly, and the
            // "language_fragment" key saved next is what a later launch resumes from.
            onboardingStateContext.setOnboardingState(new LanguageFragment(this,new Bundle(), languageCode, stateCode));
            PreferenceManager.setOnboardingState("language_fragment");
            onboardingStateContext.executeAction(OnboardingActivity.this);
        } else {
            // The codes must be set on the context before the saved key is turned into a state
            // instance.
            onboardingStateContext.setLanguage_code(languageCode);
            onboardingStateContext.setState_code(stateCode);
            OnboardingState state = onboardingStateContext.getOnboardingStateInstance(currentState, OnboardingActivity.this, new Bundle());
            onboardingStateContext.setOnboardingState(state);

            // Load translations before resuming the saved onboarding state
            Disposable disposable = viewModel.getTranslations(PreferenceManager.getLanguageCode())
                    .subscribeOn(Schedulers.io())
                    .toObservable()
                    .doOnNext(translationWrappers -> {
                        // Translations are merged into LanguageMap on the io thread, before the
                        // switch to the main thread, so the step's UI already finds them.
                        for (TranslationWrapper wrapper : translationWrappers) {
                            LanguageMap.addTranslations(wrapper.getTranslation_map());
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onStateLoaded, this::handleError);
            // Tracking the subscription lets onDestroy cancel the load if the activity goes away
            // before it finishes.
            disposables.add(disposable);
        }
    }

    /**
     * The loaded list itself is not used; the translations were already merged in doOnNext.
     */
    private void onStateLoaded(List<TranslationWrapper> translationWrappers) throws Exception {
        executeSavedState();
    }

    /**
     * An error also resumes the saved step, so onboarding goes on with whatever translations
     * LanguageMap already holds.
     */
    private void handleError(Throwable throwable) throws Exception {
        executeSavedState();
    }

    /**
     * No fragment can be added while the screen is stopped, so a state loaded then runs in onStart.
     */
    private void executeSavedState() {
        // A transaction committed after the state is saved throws IllegalStateException.
        stateLoadedWhileStopped = getSupportFragmentManager().isStateSaved();
        if (!stateLoadedWhileStopped) {
            onboardingStateContext.executeAction(OnboardingActivity.this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The flag is cleared first so the deferred step runs once and not on every later onStart.
        if (stateLoadedWhileStopped) {
            stateLoadedWhileStopped = false;
            onboardingStateContext.executeAction(OnboardingActivity.this);
        }
    }

    /**
     * Opens the GPS step above the current fragment; the same bundle sets the fragment's arguments
     * and the animations used by replaceFragment.
     */
    public final void showGpsFragment(boolean getCurrentLocation) {
        // show GPS fragment
        Bundle bundle = new Bundle();
        bundle.putInt("enterAnimation", R.anim.enter_from_right);
        bundle.putInt("exitAnimation", R.anim.exit_to_left);
        bundle.putBoolean("getCurrentLocation", getCurrentLocation);
        Fragment fragment = new GPSFragment(this);
        fragment.setArguments(bundle);
        replaceFragment(fragment, "gps_fragment", bundle);
    }

    @Override
    public void replaceFragment(Fragment fragment, String fragmentTag, Bundle bundle) {
        // Fragment transaction with animation
        int enterAnimation, exitAnimation;

        // With a bundle, a missing animation key reads as 0, which means no animation; for
        // example, showManualOnboarding passes 0 as its exit animation.
        if (bundle != null) {
            enterAnimation = bundle.getInt("enterAnimation");
            exitAnimation = bundle.getInt("exitAnimation");
        } else {
            enterAnimation = R.anim.enter_from_right;
            exitAnimation = R.anim.exit_to_right;
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(enterAnimation, exitAnimation, enterAnimation, exitAnimation);
        // add keeps the previous fragment underneath, and the back stack entry lets a back press
        // remove the new fragment and show that one again.
        transaction.add(R.id.fragment_frame, fragment, fragmentTag);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void addFragment(Fragment fragment, String fragmentTag) {
        // Fragment transaction with animation
        FragmentManager fragmentManager = getSupportFragmentManager();

        // Requests one pop for each back stack entry so the new step does not sit on top of
        // fragments from the previous step.
        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
            fragmentManager.popBackStack();
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Uses the shared field, so a step shown while a back press is being handled enters from
        // the left.
        transaction.setCustomAnimations(enterAnimation, 0);
        // No back stack entry is added, so this fragment becomes the base of the frame.
        transaction.replace(R.id.fragment_frame, fragment, fragmentTag);
        transaction.commit();
    }

    @Override
    public void startActivityFor(Class T, Bundle bundle) {
        // Finishing here means a back press on the new screen does not return to onboarding.
        Intent intent = new Intent(this, T);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    @Override
    public void openScreen(Bundle bundle) {

        String action = bundle.getString("action");

        // The GPS fragment is opened only when GpsUtils reports success, and it is told not to
        // fetch the current location.
        if ("turn_gps_on".equals(action)) {
            new GpsUtils(this).checkGpsEnabled(new GpsUtils.onGpsListener() {
                @Override
                public void onResult(boolean success) {
                    if (success)
                        OnboardingActivity.openGpsFragment(OnboardingActivity.this, false);
                }
            });
        } else {
            // Any other action advances the flow, keyed on the current state's class name; if no
            // state is set, nothing happens.
            if (onboardingStateContext.getOnboardingState() != null) {
                onboardingStateContext.moveToNextState(this, onboardingStateContext.getOnboardingState().getClass().getName(), bundle);
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 125, OK opens the GPS fragment to fetch the current location, and a
        // cancel falls back to manual onboarding.
        if (resultCode == RESULT_OK) {
            if (requestCode == 125) {
                showGpsFragment(true);
            }
        } else if (resultCode == RESULT_CANCELED) {
            if (requestCode == 125) {
                showManualOnboarding();
            }
        }
    }

    /**
     * Opens the manual onboarding fragment with the "manual" action and no exit animation.
     */
    public final void showManualOnboarding() {
        Bundle bundle = new Bundle();
        bundle.putString("action", "manual");
        bundle.putInt("enterAnimation", R.anim.enter_from_right);
        bundle.putInt("exitAnimation", 0);

        Fragment fragment = new OnBoardingFragment(this, bundle);
        replaceFragment(fragment, "OnBoardingFragment", bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear cancels pending work; dispose then also makes the container reject later
        // additions.
        disposables.clear();
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    /**
     * Static helper that the anonymous GPS listener in openScreen calls to reach showGpsFragment.
     */
    public static void openGpsFragment(OnboardingActivity onboardingActivity, boolean getCurrentLocation) {
        onboardingActivity.showGpsFragment(getCurrentLocation);
    }

    @Override
    public void onBackPressed() {
        Fragment currentFrag = getSupportFragmentManager().findFragmentById(R.id.fragment_frame);
        enterAnimation = R.anim.enter_from_left;
        // A fragment that is not the current state's own fragment, such as the GPS or manual
        // fragment pushed above it, gets the default back behaviour; the state's fragment may
        // consume the press by returning true from its FragmentBackPress hook.
        if (currentFrag != null && !currentFrag.getClass().getName().equals(onboardingStateContext.getOnboardingState().getClass().getName()))
            super.onBackPressed();
        else if (currentFrag instanceof FragmentBackPress) {
            FragmentBackPress backPressFrag = (FragmentBackPress) currentFrag;
            if (!backPressFrag.onBackPressed())
                super.onBackPressed();
        } else
            super.onBackPressed();

        // Restored so forward navigation enters from the right again.
        enterAnimation = R.anim.enter_from_right;
    }

    @Override
    public void popBackStack() {
        // Closes the whole activity rather than popping a fragment.
        finish();
    }
}
