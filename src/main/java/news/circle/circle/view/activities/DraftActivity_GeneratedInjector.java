/*
 * Hilt entry-point interface whose inject method performs member injection on DraftActivity.
 */
package news.circle.circle.view.activities;

public interface DraftActivity_GeneratedInjector {
  void inject(DraftActivity draftActivity);
}
