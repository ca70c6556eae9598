/*
 * Declares the Hilt entry point that injects a ProfileFragment's fields.
 */
package news.circle.circle.view.fragments;

public interface ProfileFragment_GeneratedInjector {
  void injectProfileFragment(ProfileFragment profileFragment);
}
