/*
 * Immutable pair of a content id and an option id; saveStoryRelations creates one after upserting
 * the option, and only when no such link exists.
 */
package news.circle.circle.repository.db.entities.relations;

import androidx.annotation.Keep;

@Keep
public class ContentOption {
    private final String contentId;
    private final String optionId;

    public ContentOption(String contentId, String optionId) {
        this.contentId = contentId;
        this.optionId = optionId;
    }

    public String getOptionId() {
        return optionId;
    }

    public String getContentId() {
        return contentId;
    }
}
