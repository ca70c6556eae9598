/*
 * Declares the Hilt entry point that injects a ProfileFragment2's fields.
 */
package news.circle.circle.view.fragments;

public interface ProfileFragment2_GeneratedInjector {
  void injectProfileFragment2(ProfileFragment2 profileFragment2);
}
