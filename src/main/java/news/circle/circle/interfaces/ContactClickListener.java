/*
 * Callback that passes a PrimeContacts entry and its position through onContactClick.
 */
package news.circle.circle.interfaces;

import news.circle.circle.repository.networking.model.prime.PrimeContacts;

public interface ContactClickListener {
    void onContactClick(PrimeContacts contact, int pos);
}
