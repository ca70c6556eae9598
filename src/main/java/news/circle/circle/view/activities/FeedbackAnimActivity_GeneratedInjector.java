/*
 * Hilt entry-point interface whose inject method performs member injection on
 * FeedbackInfoActivity.
 */
package news.circle.circle.view.activities;

public interface FeedbackAnimActivity_GeneratedInjector {
  void inject(FeedbackAnimActivity feedbackAnimActivity);
}
