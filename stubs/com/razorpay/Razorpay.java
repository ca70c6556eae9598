// Stand-in for Razorpay's custom-UI client (not in checkout 1.6.33), a billing service that can't be reached here: methods and VPA checks fail and every payment ends in an error, unpaid.
package com.razorpay;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.json.JSONObject;

public class Razorpay extends BaseRazorpay {
    private static final String UNAVAILABLE = "Razorpay is not available";

    public Razorpay(Activity activity, String keyId) {
    }

    public void getPaymentMethods(PaymentMethodsCallback callback) {
        callback.onError(UNAVAILABLE);
    }

    public String getWalletSqLogoUrl(String wallet) {
        return null;
    }

    public void isValidVpa(String vpa, ValidateVpaCallback callback) {
        callback.onFailure();
    }

    public void setWebView(WebView webView) {
    }

    public void submit(JSONObject options, PaymentResultWithDataListener listener) {
        listener.onPaymentError(Checkout.NETWORK_ERROR, UNAVAILABLE, new PaymentData());
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** The card network named by a card number's leading digits, as far as it is typed. */
    public String getCardNetwork(String cardNumber) {
        String digits = cardNumber == null ? "" : cardNumber.replaceAll("\\D", "");
        if (digits.matches("4.*")) {
            return "visa";
        } else if (digits.matches("(5[1-5]|2[2-7]).*")) {
            return "mastercard";
        } else if (digits.matches("3[47].*")) {
            return "amex";
        } else if (digits.matches("3[0689].*")) {
            return "diners";
        } else if (digits.matches("(60|65|81|82|508).*")) {
            return "rupay";
        } else if (digits.matches("(5[06-8]|6).*")) {
            return "maestro";
        }
        return "unknown";
    }

    public int getCardNetworkLength(String network) {
        switch (network) {
            case "amex":
                return 15;
            case "diners":
                return 14;
            case "maestro":
                return 19;
            default:
                return 16;
        }
    }
}
