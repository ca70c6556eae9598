/*
 * Callback that passes a WalletInfo and its position through onWalletClick.
 */
package news.circle.circle.interfaces;

import news.circle.circle.repository.networking.model.prime.WalletInfo;

public interface WalletClickListener {
    void onWalletClick(WalletInfo walletInfo, int pos);
}
