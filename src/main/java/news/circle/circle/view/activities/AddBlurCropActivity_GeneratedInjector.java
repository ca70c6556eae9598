/*
 * Declares the Hilt entry point through which an AddBlurCropActivity instance receives injection.
 */
package news.circle.circle.view.activities;

public interface AddBlurCropActivity_GeneratedInjector {
  void inject(AddBlurCropActivity addBlurCropActivity);
}
