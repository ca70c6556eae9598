/*
 * Callback that passes a BankInfo and its int position through onBankClick.
 */
package news.circle.circle.interfaces;

import news.circle.circle.repository.networking.model.prime.BankInfo;

public interface BankClickListener {
    void onBankClick(BankInfo bankInfo, int pos);
}
