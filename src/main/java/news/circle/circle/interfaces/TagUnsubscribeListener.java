/*
 * Callback that passes a Story, in a parameter named tag.
 */
package news.circle.circle.interfaces;

import news.circle.circle.repository.db.entities.Story;

public interface TagUnsubscribeListener {
    void onTagUnsubscribed(Story tag);
}
