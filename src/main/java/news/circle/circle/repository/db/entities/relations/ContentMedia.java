/*
 * Immutable pair of a content id and a media id; saveStoryRelations creates one only when no link
 * for that pair exists yet.
 */
package news.circle.circle.repository.db.entities.relations;

import androidx.annotation.Keep;

@Keep
public class ContentMedia {
    private final String contentId;
    private final String mediaId;

    public ContentMedia(String contentId, String mediaId) {
        this.contentId = contentId;
        this.mediaId = mediaId;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getContentId() {
        return contentId;
    }
}
