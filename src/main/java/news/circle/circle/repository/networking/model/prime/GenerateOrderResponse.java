package news.circle.circle.repository.networking.model.prime;

import androidx.annotation.Keep;

import mf.a_2;
import mf.c_2;

import news.circle.circle.repository.networking.model.Message;

/**
 * Envelope around OrderData. success is a primitive and reads false when never set, while data
 * stays null, so check both before reading order fields.
 */
@Keep
public class GenerateOrderResponse {

    @c_2("success")
    @a_2
    private boolean success;

    @c_2("message")
    @a_2
    private Message message;

    @c_2("data")
    @a_2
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
