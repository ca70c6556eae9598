/*
 * Maps a transfer reply: a PayoutResponse under data, plus a Message and a success flag, each
 * bound to its JSON key by Gson.
 */
package news.circle.circle.repository.networking.model.prime;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import news.circle.circle.repository.networking.model.Message;

@Keep
public class TransferResponse {

    /**
     * data is null when the reply lacks the key, and success reads false when its key is missing,
     * so check both before use.
     */
    @Expose
    @SerializedName("data")
    private PayoutResponse data;
    @Expose
    @SerializedName("message")
    private Message message;
    @Expose
    @SerializedName("success")
    private boolean success;

    public PayoutResponse getData() {
        return data;
    }

    public Message getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setData(PayoutResponse data) {
        this.data = data;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
