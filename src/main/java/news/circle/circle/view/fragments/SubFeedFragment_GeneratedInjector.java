/*
 * Declares the Hilt injection entry point that fills SubFeedFragment's injected members.
 */
package news.circle.circle.view.fragments;

public interface SubFeedFragment_GeneratedInjector {
  void inject(SubFeedFragment subFeedFragment);
}
