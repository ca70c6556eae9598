package news.circle.circle.repository.networking.model.prime;

import androidx.annotation.Keep;

import java.util.List;

import mf.a_2;
import mf.c_2;

/**
 * Payment options. The five booleans read false when never set, so a missing flag counts as
 * disabled. Each list stays null, not empty, when never set.
 */
@Keep
public class PaymentMethodResponse {
    /**
     * card and the cardList entries are independent fields. Nothing here keeps the flag consistent
     * with the list or with credit_card and debit_card.
     */
    @c_2("card")
    @a_2
    private boolean card;

    @c_2("cardList")
    @a_2
    private List<CardInfo> cardList;

    @c_2("upi")
    @a_2
    private boolean upi;

    @c_2("upiList")
    @a_2
    private List<UPIInfo> upiList;

    @c_2("upi_intent")
    @a_2
    private boolean upi_intent;

    @c_2("credit_card")
    @a_2
    private boolean credit_card;

    @c_2("debit_card")
    @a_2
    private boolean debit_card;

    @c_2("bankList")
    @a_2
    private List<BankInfo> bankList;

    @c_2("walletList")
    @a_2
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
