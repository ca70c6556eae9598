/*
 * Gson-mapped holder for one bank account's number, IFSC and holder name, read from and written to
 * the JSON keys account_number, ifsc and name.
 */
package news.circle.circle.repository.networking.model.prime;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class BankAccount {
    @SerializedName("account_number")
    @Expose
    private String account_number;

    @SerializedName("ifsc")
    @Expose
    private String ifsc;

    @SerializedName("name")
    @Expose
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
