/*
 * Click and named-event action callbacks, each with a SavedCardInfo and its position.
 */
package news.circle.circle.interfaces;

import news.circle.circle.repository.networking.model.pagination.SavedCardInfo;

public interface SavedCardClickListener {
    void onSavedCardClick(SavedCardInfo savedCard, int position);
    void onSavedCardAction(SavedCardInfo savedCard, int position,String event);
}
