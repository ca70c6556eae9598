/*
 * Gson envelope for a channel request. It holds the ChannelData payload, a Message and a success
 * flag. When the JSON has no "success" key the flag stays false, so isSuccess() reports false. The
 * data field is null whenever the payload key is missing, whatever the flag says.
 */
package news.circle.circle.repository.networking.model.channels;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import news.circle.circle.repository.networking.model.Message;

@Keep
public class ChannelResponse {

    @Expose
    @SerializedName(value = "data")
    private ChannelData data;

    @Expose
    @SerializedName(value = "message")
    private Message message;

    @Expose
    @SerializedName(value = "success")
    private boolean success;

    public ChannelData getData() {
        return data;
    }

    public void setData(ChannelData data) {
        this.data = data;
    }

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
