// Stand-in for Razorpay's custom-UI VPA check callback.
package com.razorpay;

public interface ValidateVpaCallback {
    void onResponse(boolean isValid);

    void onFailure();
}
