/*
 * Entry point through which Hilt's generated component injects BrowserActivity's fields.
 */
package news.circle.circle.view.activities;

public interface BrowserActivity_GeneratedInjector {
  void inject(BrowserActivity browserActivity);
}
