/*
 * Callback that passes a UPIInfo and its position through onUpiClick.
 */
package news.circle.circle.interfaces;

import news.circle.circle.repository.networking.model.prime.UPIInfo;

public interface UPIClickListener {
    void onUpiClick(UPIInfo upiInfo, int pos);
}
