/*
 * Declares the one method through which the Hilt component fills in FullImageActivity's injected
 * fields.
 */
package news.circle.circle.view.activities;

public interface FullImageActivity_GeneratedInjector {
  void injectFullImageActivity(FullImageActivity fullImageActivity);
}
