/*
 * Gson-mapped set of payment options: boolean switches for card, upi, upi_intent, credit_card and
 * debit_card, plus lists of CardInfo, UPIInfo, BankInfo and WalletInfo entries. It has no success
 * or message wrapper of its own. Each switch and each list is read independently, and nothing here
 * ties a list to its switch.
 */
package news.circle.circle.repository.networking.model.prime;

import androidx.annotation.Keep;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class PaymentMethodResponse {
    /**
     * All five switches are primitive booleans, so any key missing from the reply reads as false
     * and that option appears off.
     */
    @SerializedName("card")
    @Expose
    private boolean card;

    /**
     * Each list is null when its key is absent and empty when the JSON array is empty, so a null
     * check comes before iterating.
     */
    @SerializedName("cardList")
    @Expose
    private List<CardInfo> cardList;

    @SerializedName("upi")
    @Expose
    private boolean upi;

    @SerializedName("upiList")
    @Expose
    private List<UPIInfo> upiList;

    /**
     * Field and key both use snake_case, so the accessor is isUpi_intent().
     */
    @SerializedName("upi_intent")
    @Expose
    private boolean upi_intent;

    @SerializedName("credit_card")
    @Expose
    private boolean credit_card;

    @SerializedName("debit_card")
    @Expose
    private boolean debit_card;

    @SerializedName("bankList")
    @Expose
    private List<BankInfo> bankList;

    @SerializedName("walletList")
    @Expose
    private List<WalletInfo> walletList;

    public List<BankInfo> getBankList() {
        return bankList;
    }

    public List<CardInfo> getCardList() {
        return cardList;
    }

    public List<UPIInfo> getUpiList() {
        return upiList;
    }

    public List<WalletInfo> getWalletList() {
        return walletList;
    }

    public boolean isCard() {
        return card;
    }

    public boolean isCredit_card() {
        return credit_card;
    }

    public boolean isDebit_card() {
        return debit_card;
    }

    public boolean isUpi() {
        return upi;
    }

    public boolean isUpi_intent() {
        return upi_intent;
    }

    public void setBankList(List<BankInfo> bankList) {
        this.bankList = bankList;
    }

    public void setCard(boolean card) {
        this.card = card;
    }

    public void setCardList(List<CardInfo> cardList) {
        this.cardList = cardList;
    }

    public void setCredit_card(boolean credit_card) {
        this.credit_card = credit_card;
    }

    public void setDebit_card(boolean debit_card) {
        this.debit_card = debit_card;
    }

    public void setUpi(boolean upi) {
        this.upi = upi;
    }

    public void setUpiList(List<UPIInfo> upiList) {
        this.upiList = upiList;
    }

    public void setUpi_intent(boolean upi_intent) {
        this.upi_intent = upi_intent;
    }

    public void setWalletList(List<WalletInfo> walletList) {
        this.walletList = walletList;
    }
}
