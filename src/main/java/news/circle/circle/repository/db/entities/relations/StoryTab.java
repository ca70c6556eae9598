/*
 * Holds a story id and a tab id fixed at construction; @Keep stops code shrinking from removing or
 * renaming the class.
 */
package news.circle.circle.repository.db.entities.relations;

import androidx.annotation.Keep;

/*
 * Relation between a story and a tab
 *
 * */

@Keep
public class StoryTab {

    private final String storyId;
    private final String tabId;

    public StoryTab(String storyId, String tabId) {
        this.storyId = storyId;
        this.tabId = tabId;
    }

    public String getStoryId() {
        return storyId;
    }

    public String getTabId() {
        return tabId;
    }
}
