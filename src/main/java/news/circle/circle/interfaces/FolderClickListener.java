/*
 * Callback that passes a MediaWrapper and its position through onFolderClick.
 */
package news.circle.circle.interfaces;

import news.circle.circle.repository.networking.model.creation.MediaWrapper;

public interface FolderClickListener {
    void onFolderClick(MediaWrapper genre, int pos);
}
