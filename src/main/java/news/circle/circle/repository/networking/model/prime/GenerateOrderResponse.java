/*
 * Top-level Gson envelope for order creation: a success flag, a Message and an OrderData with the
 * order's ids, amount, receipt and token.
 */
package news.circle.circle.repository.networking.model.prime;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import news.circle.circle.repository.networking.model.Message;

@Keep
public class GenerateOrderResponse {

    /**
     * A missing key reads as false; data may be null whatever this flag says, so check both before
     * using the order.
     */
    @SerializedName("success")
    @Expose
    private boolean success;

    @SerializedName("message")
    @Expose
    private Message message;

    @SerializedName("data")
    @Expose
    private OrderData data;

    public OrderData getData() {
        return data;
    }

    public Message getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setData(OrderData data) {
        this.data = data;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
