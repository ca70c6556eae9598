/*
 * Declares one inject method taking a LoginActivity, through which its dependencies are supplied.
 */
package news.circle.circle.view.activities;

public interface LoginActivity_GeneratedInjector {
  void inject(LoginActivity loginActivity);
}
