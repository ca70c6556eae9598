/*
 * Hilt entry point that injects the dependencies of VideoTemplateActivity.
 */
package news.circle.circle.view.activities;

public interface VideoTemplateActivity_GeneratedInjector {
  void injectVideoTemplateActivity(VideoTemplateActivity videoTemplateActivity);
}
