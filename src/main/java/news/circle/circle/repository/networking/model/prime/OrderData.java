package news.circle.circle.repository.networking.model.prime;

import androidx.annotation.Keep;

import mf.a_2;
import mf.c_2;

/**
 * Order details held in GenerateOrderResponse.data. amount is a String, so any arithmetic needs
 * parsing plus a null or non-numeric check. transactionToken and the ids all start null.
 */
@Keep
public class OrderData {
    @c_2("order_id")
    @a_2
    private String order_id;

    @c_2("amount")
    @a_2
    private String amount;

    @c_2("_id")
    @a_2
    private String _id;

    @c_2("receipt")
    @a_2
    private String receipt;

    @c_2("transactionToken")
    @a_2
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
