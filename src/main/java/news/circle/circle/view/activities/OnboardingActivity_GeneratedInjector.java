/*
 * Injection hook that supplies dependencies to an OnboardingActivity instance.
 */
package news.circle.circle.view.activities;

public interface OnboardingActivity_GeneratedInjector {
  void inject(OnboardingActivity onboardingActivity);
}
