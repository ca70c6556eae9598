/*
 * Declares the single method that fills an ImageGalleryActivity's injected members.
 */
package news.circle.circle.view.activities;

public interface ImageGalleryActivity_GeneratedInjector {
  void inject(ImageGalleryActivity imageGalleryActivity);
}
