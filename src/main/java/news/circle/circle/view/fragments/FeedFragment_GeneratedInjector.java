/*
 * Declares one method that takes a FeedFragment to have its dependencies injected.
 */
package news.circle.circle.view.fragments;

public interface FeedFragment_GeneratedInjector {
  void injectFeedFragment(FeedFragment fragment);
}
