/*
 * Declares the hook through which the injector fills a JobCategoryActivity's fields.
 */
package news.circle.circle.view.activities;

public interface JobCategoryActivity_GeneratedInjector {
  void injectJobCategoryActivity(JobCategoryActivity jobCategoryActivity);
}
