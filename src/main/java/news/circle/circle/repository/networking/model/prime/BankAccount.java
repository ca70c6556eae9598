package news.circle.circle.repository.networking.model.prime;

import androidx.annotation.Keep;

import mf.a_2;
import mf.c_2;

@Keep
public class BankAccount {
    @c_2("account_number")
    @a_2
    private String account_number;

    @c_2("ifsc")
    @a_2
    private String ifsc;

    @c_2("name")
    @a_2
    private String name;

    public String getAccount_number() {
        return account_number;
    }

    public String getIfsc() {
        return ifsc;
    }

    public String getName() {
        return name;
    }

    public void setAccount_number(String account_number) {
        this.account_number = account_number;
    }

    public void setIfsc(String ifsc) {
        this.ifsc = ifsc;
    }

    public void setName(String name) {
        this.name = name;
    }
}
