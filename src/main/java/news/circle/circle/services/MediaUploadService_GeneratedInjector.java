/*
 * Declares the one method that supplies a MediaUploadService instance with its dependencies.
 */
package news.circle.circle.services;

public interface MediaUploadService_GeneratedInjector {
  void injectMediaUploadService(MediaUploadService mediaUploadService);
}
