/*
 * Declares one method that takes an ExploreTabbedFragment to have its dependencies injected.
 */
package news.circle.circle.view.fragments;

public interface ExploreTabbedFragment_GeneratedInjector {
  void injectExploreTabbedFragment(ExploreTabbedFragment fragment);
}
