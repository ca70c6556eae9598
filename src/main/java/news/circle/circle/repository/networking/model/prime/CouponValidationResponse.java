package news.circle.circle.repository.networking.model.prime;

import androidx.annotation.Keep;

import mf.a_2;
import mf.c_2;

import news.circle.circle.repository.networking.model.Message;

/**
 * Envelope around CouponData. success defaults to false and data to null, so check data for null
 * even when success is true.
 */
@Keep
public class CouponValidationResponse {
    @c_2("success")
    @a_2
    private boolean success;

    @c_2("message")
    @a_2
    private Message message;

    @c_2("data")
    @a_2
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
