/*
 * Declares one method that takes a TopTabStateFragment for injection.
 */
package news.circle.circle.view.fragments;

public interface TopTabStateFragment_GeneratedInjector {
  void injectFragment(TopTabStateFragment topTabStateFragment);
}
