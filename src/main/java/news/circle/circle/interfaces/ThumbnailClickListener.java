/*
 * Click passes a BitmapThumbnail and its position; cleared takes no arguments.
 */
package news.circle.circle.interfaces;

import news.circle.circle.repository.networking.model.creation.thumbnail.BitmapThumbnail;

public interface ThumbnailClickListener {
    void onThumbnailClick(BitmapThumbnail thumbnail, int pos);
    void onThumbnailCleared();
}
