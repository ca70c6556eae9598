/*
 * Callback that passes a Draft, its position and a deselect flag.
 */
package news.circle.circle.interfaces;

import news.circle.circle.repository.db.entities.Draft;

public interface DraftClickListener {
    void onDraftClick(Draft tag, int pos, boolean deselect);
}
