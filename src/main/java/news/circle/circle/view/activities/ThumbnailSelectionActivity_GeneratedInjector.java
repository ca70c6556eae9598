/*
 * Declares the one inject entry point that fills a ThumbnailSelectionActivity's injected members.
 */
package news.circle.circle.view.activities;

public interface ThumbnailSelectionActivity_GeneratedInjector {
  void inject(ThumbnailSelectionActivity thumbnailSelectionActivity);
}
