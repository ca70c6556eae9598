/*
 * Declares the Hilt injection entry point that fills SubProfileFragment's injected members.
 */
package news.circle.circle.view.fragments;

public interface SubProfileFragment_GeneratedInjector {
  void inject(SubProfileFragment subProfileFragment);
}
