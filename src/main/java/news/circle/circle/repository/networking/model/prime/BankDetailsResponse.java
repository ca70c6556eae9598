/*
 * Top-level Gson envelope for bank-details replies: a success flag, a Message and a
 * BankDetailsData payload, reached as getData().getFund_account().
 */
package news.circle.circle.repository.networking.model.prime;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import news.circle.circle.repository.networking.model.Message;

@Keep
public class BankDetailsResponse {
    /**
     * A primitive boolean, so a reply without a success key reads as false rather than failing to
     * parse.
     */
    @SerializedName("success")
    @Expose
    private boolean success;

    @SerializedName("message")
    @Expose
    private Message message;

    /**
     * Null when the key is absent or set to JSON null, so check it before reaching into the fund
     * accounts.
     */
    @SerializedName("data")
    @Expose
    private BankDetailsData data;

    public BankDetailsData getData() {
        return data;
    }

    public Message getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setData(BankDetailsData data) {
        this.data = data;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
