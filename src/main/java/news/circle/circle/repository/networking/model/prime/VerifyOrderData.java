/*
 * Holds one flag, read from the key payment_success, which reads false both on an explicit false
 * and when the key is missing.
 */
package news.circle.circle.repository.networking.model.prime;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class VerifyOrderData {

    @Expose
    @SerializedName("payment_success")
    private boolean payment_success;

    public boolean isPayment_success() {
        return payment_success;
    }

    public void setPayment_success(boolean payment_success) {
        this.payment_success = payment_success;
    }
}
