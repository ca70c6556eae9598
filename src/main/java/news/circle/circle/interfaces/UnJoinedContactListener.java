/*
 * Callback that passes a ContactObject and its int position.
 */
package news.circle.circle.interfaces;

import news.circle.circle.repository.networking.model.prime.ContactObject;

public interface UnJoinedContactListener {
    void onUnJoinedContactClick(ContactObject contact, int pos);
}
