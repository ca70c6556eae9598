/*
 * Top-level Gson envelope for default-channel replies: a success flag, a Message, and a
 * DefaultChannelData whose getChannels() yields the entries.
 */
package news.circle.circle.repository.networking.model.prime;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import news.circle.circle.repository.networking.model.Message;

@Keep
public class DefaultChannelResponse {
    /**
     * Defaults to false when the key is missing, since it is a primitive boolean.
     */
    @SerializedName("success")
    @Expose
    private boolean success;

    @SerializedName("message")
    @Expose
    private Message message;

    /**
     * May be null; reaching the channels takes two null checks, on this object and on its list.
     */
    @SerializedName("data")
    @Expose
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
