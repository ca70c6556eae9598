/*
 * Entry point through which Hilt's generated component injects ChooseMediaActivity's fields.
 */
package news.circle.circle.view.activities;

public interface ChooseMediaActivity_GeneratedInjector {
  void inject(ChooseMediaActivity chooseMediaActivity);
}
