/*
 * Immutable pair of two story ids, storyId and storyIdIn, each set once in the constructor and
 * only read through getters afterwards.
 */
package news.circle.circle.repository.db.entities.relations;

import androidx.annotation.Keep;

@Keep
public class StoryStory {

    private final String storyId;
    private final String storyIdIn;

    public StoryStory(String storyId, String storyIdIn) {
        this.storyId = storyId;
        this.storyIdIn = storyIdIn;
    }

    public String getStoryId() {
        return storyId;
    }

    public String getStoryIdIn() {
        return storyIdIn;
    }
}
