/*
 * Declares one inject method that accepts an NpsTransparentActivity, through which its
 * dependencies are supplied.
 */
package news.circle.circle.view.activities;

public interface NpsTransparentActivity_GeneratedInjector {
  void inject(NpsTransparentActivity npsTransparentActivity);
}
