/*
 * Builds the body of a transfer call: an integer amount, a FundAccount object under fund_account
 * and a payouts type string, serialised by Gson under those keys.
 */
package news.circle.circle.repository.networking.model.prime;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class TransferRequest {

    /**
     * amount is a primitive int, so an amount that was never set is sent as 0 rather than left
     * out.
     */
    @Expose
    @SerializedName("amount")
    private int amount;
    @Expose
    @SerializedName("fund_account")
    private FundAccount fund_account;
    @Expose
    @SerializedName("payoutsType")
    private String payoutsType;

    public int getAmount() {
        return amount;
    }

    public FundAccount getFund_account() {
        return fund_account;
    }

    public String getPayoutsType() {
        return payoutsType;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setFund_account(FundAccount fund_account) {
        this.fund_account = fund_account;
    }

    public void setPayoutsType(String payoutsType) {
        this.payoutsType = payoutsType;
    }
}
