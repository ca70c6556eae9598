/*
 * Four permission outcomes, each a separate no-argument callback.
 */
package news.circle.circle.interfaces;

public interface PermissionCallback {
    void onPermissionGranted();
    void onPermissionDenied();
    void onPermissionRationale();
    void onPermissionPermanentlyDenied();
}
