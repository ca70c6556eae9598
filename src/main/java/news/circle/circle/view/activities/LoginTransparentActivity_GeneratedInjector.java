/*
 * Declares one inject method that accepts a LoginTransparentActivity, through which its
 * dependencies are supplied.
 */
package news.circle.circle.view.activities;

public interface LoginTransparentActivity_GeneratedInjector {
  void inject(LoginTransparentActivity loginTransparentActivity);
}
