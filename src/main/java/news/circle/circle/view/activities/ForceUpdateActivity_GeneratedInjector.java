/*
 * Declares the one method through which the Hilt component fills in ForceUpdateActivity's injected
 * fields.
 */
package news.circle.circle.view.activities;

public interface ForceUpdateActivity_GeneratedInjector {
  void injectForceUpdateActivity(ForceUpdateActivity forceUpdateActivity);
}
