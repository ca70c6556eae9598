/*
 * Declares a single method that receives an OnBoardingFragment for member injection.
 */
package news.circle.circle.view.fragments.onboarding;

public interface OnBoardingFragment_GeneratedInjector {
  void injectOnBoardingFragment(OnBoardingFragment onBoardingFragment);
}
