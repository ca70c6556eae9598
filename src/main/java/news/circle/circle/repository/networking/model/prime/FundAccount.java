package news.circle.circle.repository.networking.model.prime;

import androidx.annotation.Keep;

import mf.a_2;
import mf.c_2;

@Keep
public class FundAccount {
    @c_2("account_type")
    @a_2
    private String account_type;


    @c_2("vpa")
    @a_2
    private VPA vpa;


    @c_2("bank_account")
    @a_2
    private BankAccount bank_account;

    /**
     * active is a boxed Boolean that stays null until set, so unboxing isActive() into a boolean
     * throws NullPointerException. setActive takes a primitive and never stores null.
     */
    @c_2("active")
    @a_2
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
