/*
 * Maps a reply whose data is a list of ChannelData, with a Message and a success flag, each bound
 * to its JSON key.
 */
package news.circle.circle.repository.networking.model.prime;

import androidx.annotation.Keep;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import news.circle.circle.repository.networking.model.Message;
import news.circle.circle.repository.networking.model.channels.ChannelData;

@Keep
public class TehsilChannelResponse {
    /**
     * Unlike message and success, this field is public, so code can read or replace the list
     * directly as well as through getData and setData; both paths touch the same reference.
     */
    @Expose
    @SerializedName("data")
    public List<ChannelData> data;
    @Expose
    @SerializedName("message")
    private Message message;
    @Expose
    @SerializedName("success")
    private boolean success;

    public List<ChannelData> getData() {
        return data;
    }

    public Message getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setData(List<ChannelData> data) {
        this.data = data;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
