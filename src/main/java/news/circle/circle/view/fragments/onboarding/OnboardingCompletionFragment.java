/*
 * Final onboarding step: execute() reads the stored device registration data and asks the listener
 * to start the next activity. Missing data or a mandatory login leads to LoginActivity with origin
 * "onBoarding" added to the bundle given to the constructor, which is changed in place. Otherwise
 * a mandatory channel selection leads to OnboardingChannelActivity, and anything else leads to
 * MainNewActivity with an empty bundle. Login is checked before channel selection. Any exception,
 * including one from a null bundle, is printed and no activity is started.
 */
package news.circle.circle.view.fragments.onboarding;

import android.os.Bundle;

import news.circle.circle.interfaces.FragmentActionListener;
import news.circle.circle.interfaces.OnboardingState;
import news.circle.circle.repository.networking.model.deviceRegister.Data;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.view.activities.LoginActivity;
import news.circle.circle.view.activities.MainNewActivity;
import news.circle.circle.view.activities.OnboardingChannelActivity;

public class OnboardingCompletionFragment extends Hilt_OnboardingCompletionFragment implements OnboardingState {
    public FragmentActionListener actionListener;
    public Bundle bundle;

    public OnboardingCompletionFragment(FragmentActionListener actionListener, Bundle bundle) {
        this.actionListener = actionListener;
        this.bundle = bundle;
    }

    @Override
    public void execute() {
        try {
            Data deviceRegisterInfo = PreferenceManager.getDevicesData();
            if (deviceRegisterInfo != null) {
                if (deviceRegisterInfo.isLoginMandatory()) {
                    bundle.putString("origin", "onBoarding");
                    actionListener.startActivityFor(LoginActivity.class, bundle);
                } else if (deviceRegisterInfo.isChannelSelectionMandatory()) {
                    actionListener.startActivityFor(OnboardingChannelActivity.class, new Bundle());
                } else {
                    actionListener.startActivityFor(MainNewActivity.class, new Bundle());
                }
            } else {
                bundle.putString("origin", "onBoarding");
                actionListener.startActivityFor(LoginActivity.class, bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
