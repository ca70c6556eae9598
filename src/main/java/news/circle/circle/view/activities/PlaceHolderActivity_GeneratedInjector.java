/*
 * Injection entry point through which Hilt fills a PlaceHolderActivity's injected members.
 */
package news.circle.circle.view.activities;

public interface PlaceHolderActivity_GeneratedInjector {
  void injectPlaceHolderActivity(PlaceHolderActivity placeHolderActivity);
}
