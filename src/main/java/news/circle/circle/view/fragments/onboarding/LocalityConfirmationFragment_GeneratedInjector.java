/*
 * Hilt component interface that injects a LocalityConfirmationFragment's members.
 */
package news.circle.circle.view.fragments.onboarding;

public interface LocalityConfirmationFragment_GeneratedInjector {
    void injectLocalityConfirmationFragment(LocalityConfirmationFragment localityConfirmationFragment);
}
