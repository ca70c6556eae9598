// Stand-in for Razorpay's custom-UI base (not in checkout 1.6.33): a billing service that can't be reached here, so it offers no payment methods.
package com.razorpay;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public abstract class BaseRazorpay {
    public interface PaymentMethodsCallback {
        void onPaymentMethodsReceived(String methodsJson);

        void onError(String error);
    }

    public interface UpiAppsCallback {
        void onReceiveUpiSupportedApps(List<ApplicationDetails> apps);
    }

    // Paying through a UPI app goes through Razorpay too, so none is offered.
    public static void getAppsWhichSupportUpi(Context context, UpiAppsCallback callback) {
        callback.onReceiveUpiSupportedApps(Collections.emptyList());
    }
}
