/*
 * Callback that passes a MediaObject and its position through onMediaPicked.
 */
package news.circle.circle.interfaces;

import news.circle.circle.repository.networking.model.creation.MediaObject;

public interface MediaPickListener {
    void onMediaPicked(MediaObject object,int pos);
}
