/*
 * Callback that passes a NewLocality item and its int position.
 */
package news.circle.circle.interfaces;

import news.circle.circle.repository.networking.locality.NewLocality;

public interface LocalityClickListener {
    void onLocalityItemClick(NewLocality localityItem, int pos);
}
