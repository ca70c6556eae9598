/*
 * Declares the method that injects a CreationActivity's dependencies.
 */
package news.circle.circle.view.activities;

public interface CreationActivity_GeneratedInjector {
  void inject(CreationActivity creationActivity);
}
