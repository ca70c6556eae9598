/*
 * Top-level Gson envelope for coupon checks, wrapping a success flag, a Message and a CouponData
 * payload.
 */
package news.circle.circle.repository.networking.model.prime;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import news.circle.circle.repository.networking.model.Message;

@Keep
public class CouponValidationResponse {
    /**
     * success and data.valid are separate values: a reply can report success while its coupon is
     * not valid, and a missing success key reads as false.
     */
    @SerializedName("success")
    @Expose
    private boolean success;

    @SerializedName("message")
    @Expose
    private Message message;

    @SerializedName("data")
    @Expose
    private CouponData data;

    public CouponData getData() {
        return data;
    }

    public Message getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setData(CouponData data) {
        this.data = data;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
