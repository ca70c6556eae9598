/*
 * Declares the method that injects a DeeplinkActivity's dependencies.
 */
package news.circle.circle.view.activities;

public interface DeeplinkActivity_GeneratedInjector {
  void inject(DeeplinkActivity deeplinkActivity);
}
