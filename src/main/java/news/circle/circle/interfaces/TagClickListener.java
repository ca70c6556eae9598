/*
 * Callback that passes a TagData and its position through onTagSelected.
 */
package news.circle.circle.interfaces;

import news.circle.circle.repository.networking.model.creation.tags.TagData;

public interface TagClickListener {
    void onTagSelected(TagData tag, int pos);
}
