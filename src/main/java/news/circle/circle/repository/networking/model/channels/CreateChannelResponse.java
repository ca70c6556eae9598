/*
 * Gson envelope for a channel-creation call, holding a CreateChannelData payload, a Message and a
 * success flag. A missing "success" key leaves the flag false. The data field stays null whenever
 * its key is absent, so callers must check it separately from isSuccess().
 */
package news.circle.circle.repository.networking.model.channels;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import news.circle.circle.repository.networking.model.Message;

@Keep
public class CreateChannelResponse {

    @Expose
    @SerializedName(value = "data")
    private CreateChannelData data;

    @Expose
    @SerializedName(value = "message")
    private Message message;

    @Expose
    @SerializedName(value = "success")
    private boolean success;

    public CreateChannelData getData() {
        return data;
    }

    public void setData(CreateChannelData data) {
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
