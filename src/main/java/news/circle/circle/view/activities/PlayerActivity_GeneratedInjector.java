/*
 * Injection entry point through which Hilt fills a PlayerActivity's injected members.
 */
package news.circle.circle.view.activities;

public interface PlayerActivity_GeneratedInjector {
  void injectPlayerActivity(PlayerActivity playerActivity);
}
