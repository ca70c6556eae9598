// Stand-in for PhotoView's tap listener: where on the photo a single tap landed, as fractions of its width and height.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
