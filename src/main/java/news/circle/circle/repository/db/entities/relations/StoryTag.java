/*
 * Immutable pair of a story id and a tag id; saveStoryRelations inserts one only when getStoryTag
 * returns null, so repeated saves add no duplicate.
 */
package news.circle.circle.repository.db.entities.relations;

import androidx.annotation.Keep;

/*
 * Relation between a {@link Story.java} and a {@link Tag.java}
 *
 * */

@Keep
public class StoryTag {

    private final String storyId;
    private final String tagId;

    public StoryTag(String storyId, String tagId) {
        this.storyId = storyId;
        this.tagId = tagId;
    }

    public String getStoryId() {
        return storyId;
    }

    public String getTagId() {
        return tagId;
    }
}
