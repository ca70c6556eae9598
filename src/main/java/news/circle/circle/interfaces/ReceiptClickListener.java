/*
 * Callback that passes a PrimeReceipt and its int position.
 */
package news.circle.circle.interfaces;

import news.circle.circle.repository.networking.model.prime.PrimeReceipt;

public interface ReceiptClickListener {
    void onReceiptClick(PrimeReceipt receipt,int pos);
}
