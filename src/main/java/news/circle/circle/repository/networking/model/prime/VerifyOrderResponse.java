/*
 * Maps an order check reply: a VerifyOrderData under data and a success flag. It has no message
 * field, so Gson ignores any message key in the reply.
 */
package news.circle.circle.repository.networking.model.prime;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class VerifyOrderResponse {

    @Expose
    @SerializedName("data")
    private VerifyOrderData data;
    /**
     * A missing success key reads as false, the same as an explicit failure.
     */
    @Expose
    @SerializedName("success")
    private boolean success;

    public VerifyOrderData getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setData(VerifyOrderData data) {
        this.data = data;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
