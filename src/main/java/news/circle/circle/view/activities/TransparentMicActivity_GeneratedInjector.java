/*
 * Declares the single entry point that injects dependencies into a TransparentMicActivity.
 */
package news.circle.circle.view.activities;

public interface TransparentMicActivity_GeneratedInjector {
  void inject(TransparentMicActivity transparentMicActivity);
}
