// Stand-in for the Paytm payment SDK, a billing service that can't be reached here: every transaction ends cancelled, unpaid.
package com.paytm.pgsdk;

import android.app.Activity;

public class TransactionManager {
    private final PaytmOrder order;
    private final PaytmPaymentTransactionCallback callback;

    public TransactionManager(PaytmOrder order, PaytmPaymentTransactionCallback callback) {
        this.order = order;
        this.callback = callback;
    }

    public void setShowPaymentUrl(String url) {
    }

    public void startTransaction(Activity activity, int requestCode) {
        callback.onTransactionCancel("Paytm is not available; order " + order.orderId + " is unpaid", null);
    }
}
