/*
 * Declares a single method that receives an OnboardingCompletionFragment for member injection.
 */
package news.circle.circle.view.fragments.onboarding;

public interface OnboardingCompletionFragment_GeneratedInjector {
  void injectOnboardingCompletionFragment(OnboardingCompletionFragment onboardingCompletionFragment);
}
