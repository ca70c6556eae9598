/*
 * Drives onboarding as a state machine. A table maps each fragment's class name to conditions on
 * an argument bundle, each paired with the key of the next state. moveToNextState tests the bundle
 * against the current state's conditions, builds the matching fragment through
 * getOnboardingStateInstance, stores it, saves its key through PreferenceManager and runs it
 * through executeAction. A state with no table entry ends onboarding by starting MainNewActivity.
 * A bundle that matches nothing leaves no current state, so executeAction pops the back stack.
 */
package news.circle.circle.utils.onboarding;

import android.os.Bundle;

import androidx.annotation.Keep;

import java.util.HashMap;
import java.util.Map;

import news.circle.circle.interfaces.Condition;
import news.circle.circle.interfaces.FragmentActionListener;
import news.circle.circle.interfaces.OnboardingState;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.view.activities.MainNewActivity;
import news.circle.circle.view.fragments.onboarding.LanguageFragment;
import news.circle.circle.view.fragments.onboarding.LocalityConfirmationFragment;
import news.circle.circle.view.fragments.onboarding.LocationFragment;
import news.circle.circle.view.fragments.onboarding.LoginFragment;
import news.circle.circle.view.fragments.onboarding.OnBoardingFragment;
import news.circle.circle.view.fragments.onboarding.OnboardingCompletionFragment;

@Keep
public class OnboardingStateContext {
    private OnboardingState currentOnboardingState;
    /**
     * Outer keys are fragment class names as passed to moveToNextState. Inner values are the short
     * keys that getOnboardingStateInstance switches on, such as "location_fragment".
     */
    private Map<String, Map<Condition, String>> stateConditionStateMap;
    /**
     * This pending code, like state_code, goes only to the next LanguageFragment;
     * getOnboardingStateInstance clears both once it uses them.
     */
    private String language_code;
    private String state_code;

    /**
     * The table must be filled here before any moveToNextState call, because a missing entry is
     * read as the end of onboarding.
     */
    public OnboardingStateContext(){
        stateConditionStateMap = new HashMap<>();
        initializeStateConditionStateMap();
    }


    /**
     * Fetching any existing inner map first lets a repeated call add to it rather than replace it;
     * each add method below follows this pattern.
     */
    private void addLanguageConditions(){
        Map<Condition, String> conditionStateMap = stateConditionStateMap.get(LanguageFragment.class.getName());
        if (conditionStateMap==null) {
            conditionStateMap = new HashMap<>();
        }
        // This condition matches every bundle, so any action reported from the language screen
        // leads to the location screen.
        conditionStateMap.put(bundle -> true,
                "location_fragment");
        stateConditionStateMap.put(LanguageFragment.class.getName(), conditionStateMap);
    }


    private void addLocationConditions(){
        Map<Condition, String> conditionStateMap = stateConditionStateMap.get(LocationFragment.class.getName());
        if (conditionStateMap==null) {
            conditionStateMap = new HashMap<>();
        }
        // These four test distinct "action" values, so at most one matches; that matters because
        // HashMap iteration order is not fixed.
        conditionStateMap.put(bundle -> "manual".equals(bundle.getString("action")),
                "onboarding_completion_fragment");
        conditionStateMap.put(bundle -> "gps_success".equals(bundle.getString("action")),
                "locality_confirmation_fragment");
        // The literal "OnBoardingFragment" is also the case label in getOnboardingStateInstance,
        // so an error leads to a fresh OnBoardingFragment.
        conditionStateMap.put(bundle -> "error".equals(bundle.getString("action")),
                "OnBoardingFragment");
        conditionStateMap.put(bundle -> "back_press".equals(bundle.get("action")),
                "language_fragment");

        stateConditionStateMap.put(LocationFragment.class.getName(), conditionStateMap);
    }

    private void addLoginConditions(){
        Map<Condition, String> conditionStateMap = stateConditionStateMap.get(LoginFragment.class.getName());
        if (conditionStateMap==null) {
            conditionStateMap = new HashMap<>();
        }
        // Both login outcomes reach the completion screen. Example: action "skip" maps to
        // "onboarding_completion_fragment".
        conditionStateMap.put(bundle -> "login_success".equals(bundle.
                getString("action")), "onboarding_completion_fragment");
        conditionStateMap.put(bundle -> "skip".equals(bundle.getString("action")), "onboarding_completion_fragment");
        stateConditionStateMap.put(LoginFragment.class.getName(), conditionStateMap);
    }

    private void addOnboardingConditions(){
        Map<Condition, String> conditionStateMap = stateConditionStateMap
                .get(OnBoardingFragment.class.getName());
        if (conditionStateMap==null) {
            conditionStateMap = new HashMap<>();
        }
        conditionStateMap.put(bundle -> "manual".equals(bundle.getString("action")),
                "onboarding_completion_fragment");
        conditionStateMap.put(bundle -> "back_press".equals(bundle.getString("action")),
                "location_fragment");
        conditionStateMap.put(bundle -> "gps_success".equals(bundle.getString("action")),
                "locality_confirmation_fragment");
        // An "error" here re-enters the same state as a fresh OnBoardingFragment instance.
        conditionStateMap.put(bundle -> "error".equals(bundle.getString("action")),
                "OnBoardingFragment");
        stateConditionStateMap.put(OnBoardingFragment.class.getName(), conditionStateMap);
    }

    private void addLocalityConfirmationConditions(){
        Map<Condition, String> conditionStateMap = stateConditionStateMap.get(LocalityConfirmationFragment.class.getName());
        if (conditionStateMap==null) {
            conditionStateMap = new HashMap<>();
        }
        // "next" and "manual" both lead to the completion screen, while "back_press" returns to
        // location.
        conditionStateMap.put(bundle -> "next".equals(bundle.getString("action")),
                "onboarding_completion_fragment");
        conditionStateMap.put(bundle -> "back_press".equals(bundle.getString("action")),
                "location_fragment");
        conditionStateMap.put(bundle -> "manual".equals(bundle.getString("action")),
                "onboarding_completion_fragment");
        stateConditionStateMap.put(LocalityConfirmationFragment.class.getName(), conditionStateMap);
    }



    /**
     * OnboardingCompletionFragment gets no entry, so a moveToNextState call naming it as the
     * current state starts MainNewActivity.
     */
    private void initializeStateConditionStateMap(){
        addLanguageConditions();
        addLocationConditions();
        addLoginConditions();
        addOnboardingConditions();
        addLocalityConfirmationConditions();
    }



    /**
     * With no current state, whether because no condition matched or none was set, the listener
     * pops the back stack instead of running anything.
     */
    public void executeAction(FragmentActionListener listeners){
        if(getOnboardingState() == null) {
            listeners.popBackStack();
        }
        else {
            currentOnboardingState.execute();
        }
    }


    public OnboardingState getOnboardingState(){
        return currentOnboardingState;
    }

    /**
     * Keys outside the six cases fall through the switch and return null. For "language_fragment",
     * the pending codes go into the new fragment and are then cleared, so a later language screen
     * starts without them.
     */
    public OnboardingState getOnboardingStateInstance(
            String currentOnboardingState,
            FragmentActionListener listeners,
            Bundle bundle){
        OnboardingState onboardingState = null;
        switch (currentOnboardingState) {
            case "language_fragment":
                String lang_code = language_code;
                String st_code = state_code;
                onboardingState = new LanguageFragment(listeners, bundle, lang_code, st_code);
                language_code = null;
                state_code = null;
                break;
            case "location_fragment":
                onboardingState = new LocationFragment(listeners, bundle);
                break;
            case "OnBoardingFragment":
                onboardingState = new OnBoardingFragment(listeners, bundle);
                break;
            case "onboarding_completion_fragment":
                onboardingState = new OnboardingCompletionFragment(listeners, bundle);
                break;
            case "login_fragment":
                onboardingState = new LoginFragment(listeners, bundle);
                break;
            case "locality_confirmation_fragment":
                onboardingState = new LocalityConfirmationFragment(listeners, bundle);
                break;
        }
        return onboardingState;
    }

    public void moveToNextState(FragmentActionListener fragmentActionListener,
                                String currentState,
                                Bundle arguments){

        // A null bundle becomes an empty one, so the "from" marker can be added and the conditions
        // can call getString on it.
        if (arguments == null) {
            arguments = new Bundle();
        }
        // Every next state is built with this same bundle, so it always carries "from" =
        // "onboarding".
        arguments.putString("from", "onboarding");

        Map<Condition, String> conditionStateMap = stateConditionStateMap.get(currentState);

        OnboardingState onboardingState = null;
        String onboardingNextState = null;

        if (conditionStateMap != null) {
            // The first satisfied condition wins. Example: LocationFragment's name with action
            // "gps_success" gives "locality_confirmation_fragment" and a new
            // LocalityConfirmationFragment.
            for (Map.Entry<Condition, String> entry: conditionStateMap.entrySet()) {
                if (entry.getKey().isSatisfied(arguments)) {
                    onboardingNextState = entry.getValue();
                    onboardingState = getOnboardingStateInstance(onboardingNextState, fragmentActionListener, arguments);
                    break;
                }
            }
        }
        else { //Onboarding Complete
            // The bundle is forwarded to MainNewActivity, and no state is stored, saved or
            // executed.
            fragmentActionListener.startActivityFor(MainNewActivity.class, arguments);
            return;
        }
        // The current state is replaced even when nothing matched, so an earlier state is not run
        // again; the preference is saved only for a real match.
        currentOnboardingState = onboardingState;
        if(currentOnboardingState!= null){
            PreferenceManager.setOnboardingState(onboardingNextState);
        }
            // Runs the new state, or pops the back stack when it is null.
            executeAction(fragmentActionListener);

    }

    public void setLanguage_code(String language_code) {
        this.language_code = language_code;
    }

    public void setState_code(String state_code) {
        this.state_code = state_code;
    }

    /**
     * Sets the state directly, without consulting the table or saving its key to preferences.
     */
    public void setOnboardingState(OnboardingState onboardingState){
        this.currentOnboardingState = onboardingState;
    }
}
