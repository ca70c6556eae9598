/*
 * Declares the single method that injects dependencies into a BaseActivity.
 */
package news.circle.circle.view.activities;

public interface BaseActivity_GeneratedInjector {
  void inject(BaseActivity arg0);
}
