/*
 * Immutable pair of a story id and a genre id; saveStoryRelations inserts one only when
 * getStoryGenre finds no existing pair.
 */
package news.circle.circle.repository.db.entities.relations;

import androidx.annotation.Keep;

@Keep
public class StoryGenre {

    private final String storyId;
    private final String genreId;

    public StoryGenre(String storyId, String genreId) {
        this.storyId = storyId;
        this.genreId = genreId;
    }

    public String getGenreId() {
        return genreId;
    }

    public String getStoryId() {
        return storyId;
    }
}
