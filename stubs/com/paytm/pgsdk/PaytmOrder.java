// Stand-in for the Paytm payment SDK's order: what a transaction would pay for.
package com.paytm.pgsdk;

public class PaytmOrder {
    final String orderId;

    public PaytmOrder(String orderId, String mid, String txnToken, String amount, String callbackUrl) {
        this.orderId = orderId;
    }
}
