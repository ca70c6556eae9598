/*
 * Declares the Hilt entry point that injects a PostFragment's fields.
 */
package news.circle.circle.view.fragments;

public interface PostFragment_GeneratedInjector {
  void injectPostFragment(PostFragment postFragment);
}
