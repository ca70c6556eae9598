/*
 * Immutable pair of a story id and a content id; saveStoryRelations adds one after the content's
 * media and option links are written.
 */
package news.circle.circle.repository.db.entities.relations;

import androidx.annotation.Keep;

@Keep
public class StoryContent {

    private final String storyId;
    private final String contentId;

    public StoryContent(String storyId, String contentId) {
        this.storyId = storyId;
        this.contentId = contentId;
    }

    public String getContentId() {
        return contentId;
    }

    public String getStoryId() {
        return storyId;
    }
}
