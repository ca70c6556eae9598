/*
 * Callback that passes one Story; the reaction itself is not passed.
 */
package news.circle.circle.interfaces;

import news.circle.circle.repository.db.entities.Story;

public interface ReactionListener {
    void onReactionAdded(Story story);
}
