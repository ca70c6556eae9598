/*
 * Maps a plan reply: a single PrimeData under data, plus a Message and a success flag, each bound
 * to its JSON key by Gson.
 */
package news.circle.circle.repository.networking.model.prime;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import news.circle.circle.repository.networking.model.Message;

@Keep
public class PrimePlanResponse {

    @Expose
    @SerializedName("data")
    private PrimeData data;
    @Expose
    @SerializedName("message")
    private Message message;
    /**
     * success is a primitive, so a reply without this key reads as false, the same as an explicit
     * failure.
     */
    @Expose
    @SerializedName("success")
    private boolean success;

    public PrimeData getData() {
        return data;
    }

    public Message getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setData(PrimeData data) {
        this.data = data;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
