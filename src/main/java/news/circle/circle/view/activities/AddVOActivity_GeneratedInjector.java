/*
 * Declares the Hilt entry point through which an AddVOActivity instance receives injection.
 */
package news.circle.circle.view.activities;

public interface AddVOActivity_GeneratedInjector {
  void inject(AddVOActivity addVOActivity);
}
