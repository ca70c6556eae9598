/*
 * Declares the single method that fills an ImageEditorActivity's injected members.
 */
package news.circle.circle.view.activities;

public interface ImageEditorActivity_GeneratedInjector {
  void inject(ImageEditorActivity imageEditorActivity);
}
