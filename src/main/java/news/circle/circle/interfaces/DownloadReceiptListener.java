/*
 * Callback that passes a PrimeAccountList plan and its position through onReceiptDownload.
 */
package news.circle.circle.interfaces;

import news.circle.circle.repository.networking.model.prime.PrimeAccountList;

public interface DownloadReceiptListener {
    void onReceiptDownload(PrimeAccountList plan, int pos);
}
