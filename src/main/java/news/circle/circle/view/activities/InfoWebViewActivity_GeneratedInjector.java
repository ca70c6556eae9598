/*
 * Hilt injection contract through which InfoWebViewActivity receives its dependencies.
 */
package news.circle.circle.view.activities;

public interface InfoWebViewActivity_GeneratedInjector {
  void inject(InfoWebViewActivity infoWebViewActivity);
}
