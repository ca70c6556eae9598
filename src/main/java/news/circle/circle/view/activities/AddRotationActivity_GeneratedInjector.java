/*
 * Declares the Hilt entry point through which an AddRotationActivity instance receives injection.
 */
package news.circle.circle.view.activities;

public interface AddRotationActivity_GeneratedInjector {
  void inject(AddRotationActivity addRotationActivity);
}
