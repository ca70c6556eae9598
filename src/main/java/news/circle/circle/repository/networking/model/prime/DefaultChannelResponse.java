package news.circle.circle.repository.networking.model.prime;

import androidx.annotation.Keep;

import mf.a_2;
import mf.c_2;

import news.circle.circle.repository.networking.model.Message;

/**
 * Envelope around DefaultChannelData. success reads false when never set, and message and data
 * stay null, so callers need null checks on data and on channels.
 */
@Keep
public class DefaultChannelResponse {
    @c_2("success")
    @a_2
    private boolean success;

    @c_2("message")
    @a_2
    private Message message;

    @c_2("data")
    @a_2
    private DefaultChannelData data;

    public DefaultChannelData getData() {
        return data;
    }

    public Message getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setData(DefaultChannelData data) {
        this.data = data;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
