/*
 * Declares the Hilt injection entry point that fills SignInFragment's injected members.
 */
package news.circle.circle.view.fragments;

public interface SignInFragment_GeneratedInjector {
  void inject(SignInFragment signInFragment);
}
