/*
 * Declares the Hilt entry point through which an AddMemberActivity instance receives injection.
 */
package news.circle.circle.view.activities;

public interface AddMemberActivity_GeneratedInjector {
  void inject(AddMemberActivity addMemberActivity);
}
