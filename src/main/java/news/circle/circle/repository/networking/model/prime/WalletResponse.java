/*
 * Maps a wallet reply: a WalletData under data, plus a Message and a success flag, each bound by
 * Gson to the key in its SerializedName.
 */
package news.circle.circle.repository.networking.model.prime;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import news.circle.circle.repository.networking.model.Message;

@Keep
public class WalletResponse {

    /**
     * data is null when the key is missing, whatever success says, so check it before reading
     * wallet fields.
     */
    @Expose
    @SerializedName("data")
    private WalletData data;
    @Expose
    @SerializedName("message")
    private Message message;
    @Expose
    @SerializedName("success")
    private boolean success;

    public WalletData getData() {
        return data;
    }

    public Message getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setData(WalletData data) {
        this.data = data;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
