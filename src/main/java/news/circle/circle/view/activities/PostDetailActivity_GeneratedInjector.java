/*
 * Injection entry point through which Hilt fills a PostDetailActivity's injected members.
 */
package news.circle.circle.view.activities;

public interface PostDetailActivity_GeneratedInjector {
  void injectPostDetailActivity(PostDetailActivity postDetailActivity);
}
