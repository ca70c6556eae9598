/*
 * Retry and cancel callbacks for an upload; neither carries any data.
 */
package news.circle.circle.interfaces;

public interface UploadingStoryMenuInterface {
  void onUploadRetry();
  void onUploadCancel();
}
