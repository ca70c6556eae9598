/*
 * Gson-mapped payload pairing a record id under the JSON key _id with the list of FundAccount
 * entries under fund_account.
 */
package news.circle.circle.repository.networking.model.prime;

import androidx.annotation.Keep;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class BankDetailsData {
    @SerializedName("_id")
    @Expose
    private String _id;

    /**
     * Stays null, not empty, when the JSON has no fund_account key, so callers that iterate it
     * must check for null first.
     */
    @SerializedName("fund_account")
    @Expose
    private List<FundAccount> fund_account;

    public List<FundAccount> getFund_account() {
        return fund_account;
    }

    public String get_id() {
        return _id;
    }

    public void setFund_account(List<FundAccount> fund_account) {
        this.fund_account = fund_account;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
