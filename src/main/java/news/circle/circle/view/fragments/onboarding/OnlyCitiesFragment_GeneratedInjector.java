/*
 * Declares a single method that receives an OnlyCitiesFragment for member injection.
 */
package news.circle.circle.view.fragments.onboarding;

public interface OnlyCitiesFragment_GeneratedInjector {
  void injectOnlyCitiesFragment(OnlyCitiesFragment onlyCitiesFragment);
}
