/*
 * Entry point through which Hilt's generated component injects CommentsActivity's fields.
 */
package news.circle.circle.view.activities;

public interface CommentsActivity_GeneratedInjector {
  void inject(CommentsActivity commentsActivity);
}
