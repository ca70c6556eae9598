/*
 * Declares one inject method that accepts a MainNewActivity, through which its dependencies are
 * supplied.
 */
package news.circle.circle.view.activities;

public interface MainNewActivity_GeneratedInjector {
  void inject(MainNewActivity mainNewActivity);
}
