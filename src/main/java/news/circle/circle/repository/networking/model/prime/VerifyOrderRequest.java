/*
 * Builds the body for an order check: three strings for an order id, a payment id and a signature,
 * each written under its snake_case key.
 */
package news.circle.circle.repository.networking.model.prime;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class VerifyOrderRequest {
    @Expose
    @SerializedName("razorpay_order_id")
    private String razorpay_order_id;
    @Expose
    @SerializedName("razorpay_payment_id")
    private String razorpay_payment_id;

    public String getRazorpay_order_id() {
        return razorpay_order_id;
    }

    public String getRazorpay_payment_id() {
        return razorpay_payment_id;
    }

    public String getRazorpay_signature() {
        return razorpay_signature;
    }

    public void setRazorpay_order_id(String razorpay_order_id) {
        this.razorpay_order_id = razorpay_order_id;
    }

    public void setRazorpay_payment_id(String razorpay_payment_id) {
        this.razorpay_payment_id = razorpay_payment_id;
    }

    public void setRazorpay_signature(String razorpay_signature) {
        this.razorpay_signature = razorpay_signature;
    }

    /**
     * This field sits after the accessors but binds like the others. By default Gson leaves null
     * fields out of the body, so an unset signature is omitted.
     */
    @Expose
    @SerializedName("razorpay_signature")
    private String razorpay_signature;
}
