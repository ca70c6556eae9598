/*
 * Maps wallet details: a balance, the final payout amounts and service charges for bank and UPI, a
 * redeem message, a redeemable flag and a list of terms. Every money value stays a string as sent,
 * so the class does no sums and never adds a charge to an amount or subtracts one from it. Gson
 * fills the fields from their keys, and the class only stores and returns them.
 */
package news.circle.circle.repository.networking.model.prime;

import androidx.annotation.Keep;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Wallet {

    @Expose
    @SerializedName("balance")
    private String balance;
    /**
     * finalAmountBank and finalAmountUpi arrive ready-made from the server; to compare them with
     * balance, the caller must parse all three strings.
     */
    @Expose
    @SerializedName("finalAmountBank")
    private String finalAmountBank;
    @Expose
    @SerializedName("finalAmountUpi")
    private String finalAmountUpi;
    @Expose
    @SerializedName("redeemMessage")
    private String redeemMessage;
    /**
     * isRedeemable reads false when its key is absent.
     */
    @Expose
    @SerializedName("isRedeemable")
    private boolean isRedeemable;
    @Expose
    @SerializedName("serviceChargeBank")
    private String serviceChargeBank;
    @Expose
    @SerializedName("serviceChargeUpi")
    private String serviceChargeUpi;
    /**
     * terms is null rather than empty when the key is absent, and it keeps the server's order.
     */
    @Expose
    @SerializedName("terms")
    private List<String> terms;

    public String getBalance() {
        return balance;
    }

    public String getFinalAmountBank() {
        return finalAmountBank;
    }

    public String getFinalAmountUpi() {
        return finalAmountUpi;
    }

    public String getRedeemMessage() {
        return redeemMessage;
    }

    public String getServiceChargeBank() {
        return serviceChargeBank;
    }

    public String getServiceChargeUpi() {
        return serviceChargeUpi;
    }

    public List<String> getTerms() {
        return terms;
    }

    public boolean isRedeemable() {
        return isRedeemable;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setFinalAmountBank(String finalAmountBank) {
        this.finalAmountBank = finalAmountBank;
    }

    public void setFinalAmountUpi(String finalAmountUpi) {
        this.finalAmountUpi = finalAmountUpi;
    }

    public void setRedeemMessage(String redeemMessage) {
        this.redeemMessage = redeemMessage;
    }

    public void setRedeemable(boolean redeemable) {
        isRedeemable = redeemable;
    }

    public void setServiceChargeBank(String serviceChargeBank) {
        this.serviceChargeBank = serviceChargeBank;
    }

    public void setServiceChargeUpi(String serviceChargeUpi) {
        this.serviceChargeUpi = serviceChargeUpi;
    }

    public void setTerms(List<String> terms) {
        this.terms = terms;
    }
}
