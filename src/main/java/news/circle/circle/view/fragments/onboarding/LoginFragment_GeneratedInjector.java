/*
 * Declares a single method that receives a LoginFragment for member injection.
 */
package news.circle.circle.view.fragments.onboarding;

public interface LoginFragment_GeneratedInjector {
  void injectLoginFragment(LoginFragment loginFragment);
}
