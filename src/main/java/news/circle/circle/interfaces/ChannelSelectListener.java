/*
 * Callback that passes a ChannelPosting and its int position through onChannelSelected.
 */
package news.circle.circle.interfaces;

import news.circle.circle.repository.networking.model.pagination.ChannelPosting;

public interface ChannelSelectListener {
    void onChannelSelected(ChannelPosting channelPosting, int pos);
}
