/*
 * Load callbacks keyed by component id: a file path on success, an int progress value, or a
 * Throwable on failure.
 */
package news.circle.circle.interfaces;

public interface MediaLoadListener {

    void onMediaLoaded(String componentId, String filePath);
    void onMediaProgress(String componentId, int progress);
    void onMediaLoadFailed(String componentId,Throwable throwable);
}
