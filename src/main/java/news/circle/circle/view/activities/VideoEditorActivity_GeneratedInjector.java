/*
 * Declares the single entry point that injects dependencies into a VideoEditorActivity.
 */
package news.circle.circle.view.activities;

public interface VideoEditorActivity_GeneratedInjector {
  void inject(VideoEditorActivity videoEditorActivity);
}
