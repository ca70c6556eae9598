// Stand-in for the Paytm payment SDK's transaction callback.
package com.paytm.pgsdk;

import android.os.Bundle;

public interface PaytmPaymentTransactionCallback {
    void networkNotAvailable();

    void clientAuthenticationFailed(String message);

    void onErrorProceed(String message);

    void onBackPressedCancelTransaction();

    void onTransactionCancel(String message, Bundle response);

    void onTransactionResponse(Bundle response);
}
