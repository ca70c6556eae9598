/*
 * Top-level Gson envelope for account details: a success flag, a Message and a PrimeAccountData
 * whose getList() returns the rows.
 */
package news.circle.circle.repository.networking.model.prime;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import news.circle.circle.repository.networking.model.Message;

@Keep
public class PrimeAccountResponse {
    /**
     * Reads as false if the key is missing.
     */
    @SerializedName("success")
    @Expose
    private boolean success;

    @SerializedName("message")
    @Expose
    private Message message;

    /**
     * Reaching a row's receipts means null checks on this object, its list and each row's
     * receipts, in that order.
     */
    @SerializedName("data")
    @Expose
    private PrimeAccountData data;

    public PrimeAccountData getData() {
        return data;
    }

    public Message getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setData(PrimeAccountData data) {
        this.data = data;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
