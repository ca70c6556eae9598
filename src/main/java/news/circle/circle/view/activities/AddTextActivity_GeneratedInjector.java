/*
 * Declares the Hilt entry point through which an AddTextActivity instance receives injection.
 */
package news.circle.circle.view.activities;

public interface AddTextActivity_GeneratedInjector {
  void inject(AddTextActivity addTextActivity);
}
