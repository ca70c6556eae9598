/*
 * Gson-mapped payout destination with an account_type string, a VPA and a BankAccount, either of
 * which may be null, and an active flag.
 */
package news.circle.circle.repository.networking.model.prime;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class FundAccount {
    @SerializedName("account_type")
    @Expose
    private String account_type;


    @SerializedName("vpa")
    @Expose
    private VPA vpa;


    @SerializedName("bank_account")
    @Expose
    private BankAccount bank_account;

    /**
     * A boxed Boolean, so a missing or null active key makes isActive() return null, and unboxing
     * that into a boolean throws NullPointerException; setActive always stores a non-null value.
     */
    @SerializedName("active")
    @Expose
    private Boolean active;

    public String getAccount_type() {
        return account_type;
    }

    public BankAccount getBank_account() {
        return bank_account;
    }

    public VPA getVpa() {
        return vpa;
    }

    public Boolean isActive() {
        return active;
    }

    public void setAccount_type(String account_type) {
        this.account_type = account_type;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setBank_account(BankAccount bank_account) {
        this.bank_account = bank_account;
    }

    public void setVpa(VPA vpa) {
        this.vpa = vpa;
    }
}
