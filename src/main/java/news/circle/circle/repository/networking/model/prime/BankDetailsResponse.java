package news.circle.circle.repository.networking.model.prime;

import androidx.annotation.Keep;

import mf.a_2;
import mf.c_2;

import news.circle.circle.repository.networking.model.Message;

/**
 * Response envelope. success is a primitive, so it reads false when never set, while message and
 * data stay null; check success and data separately.
 */
@Keep
public class BankDetailsResponse {
    @c_2("success")
    @a_2
    private boolean success;

    @c_2("message")
    @a_2
    private Message message;

    @c_2("data")
    @a_2
    private BankDetailsData data;

    public BankDetailsData getData() {
        return data;
    }

    public Message getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setData(BankDetailsData data) {
        this.data = data;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
