/*
 * Maps a reply that lists TransactionData entries under data, with a Message and a success flag,
 * each bound by Gson to its JSON key.
 */
package news.circle.circle.repository.networking.model.prime;

import androidx.annotation.Keep;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import news.circle.circle.repository.networking.model.Message;

@Keep
public class TransactionsResponse {

    /**
     * The list keeps the server's order, and it is null rather than empty when the key is missing.
     */
    @Expose
    @SerializedName("data")
    private List<TransactionData> data;
    @Expose
    @SerializedName("message")
    private Message message;
    /**
     * A missing success key reads as false.
     */
    @Expose
    @SerializedName("success")
    private boolean success;

    public List<TransactionData> getData() {
        return data;
    }

    public Message getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setData(List<TransactionData> data) {
        this.data = data;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
