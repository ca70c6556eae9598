/*
 * Declares the single entry point that injects dependencies into a TransparentActivity.
 */
package news.circle.circle.view.activities;

public interface TransparentActivity_GeneratedInjector {
  void inject(TransparentActivity transparentActivity);
}
