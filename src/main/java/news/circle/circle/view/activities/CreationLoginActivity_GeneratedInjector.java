/*
 * Declares the method that injects a CreationLoginActivity's dependencies.
 */
package news.circle.circle.view.activities;

public interface CreationLoginActivity_GeneratedInjector {
  void inject(CreationLoginActivity creationLoginActivity);
}
