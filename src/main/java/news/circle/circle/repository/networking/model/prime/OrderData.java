/*
 * Gson-mapped order details: an order_id, an amount, a record id under _id, a receipt and a
 * transactionToken, all strings.
 */
package news.circle.circle.repository.networking.model.prime;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class OrderData {
    /**
     * order_id and _id are distinct keys with separate accessors, getOrder_id() and get_id();
     * mixing them up still compiles since both are Strings.
     */
    @SerializedName("order_id")
    @Expose
    private String order_id;

    /**
     * Kept as the received text with no numeric parsing here, so callers converting it must cope
     * with null or non-numeric values.
     */
    @SerializedName("amount")
    @Expose
    private String amount;

    @SerializedName("_id")
    @Expose
    private String _id;

    @SerializedName("receipt")
    @Expose
    private String receipt;

    @SerializedName("transactionToken")
    @Expose
    private String transactionToken;

    public String getAmount() {
        return amount;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getReceipt() {
        return receipt;
    }

    public String getTransactionToken() {
        return transactionToken;
    }

    public String get_id() {
        return _id;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setReceipt(String receipt) {
        this.receipt = receipt;
    }

    public void setTransactionToken(String transactionToken) {
        this.transactionToken = transactionToken;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
