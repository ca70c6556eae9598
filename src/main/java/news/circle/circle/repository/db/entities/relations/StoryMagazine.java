/*
 * Immutable pair of a story id and a magazine id, inserted by saveStoryRelations only when
 * getStoryMagazine finds no row for that pair.
 */
package news.circle.circle.repository.db.entities.relations;

import androidx.annotation.Keep;

@Keep
public class StoryMagazine {
    private final String storyId;
    private final String magazineId;

    public StoryMagazine(String storyId, String magazineId) {
        this.storyId = storyId;
        this.magazineId = magazineId;
    }

    public String getMagazineId() {
        return magazineId;
    }

    public String getStoryId() {
        return storyId;
    }
}
