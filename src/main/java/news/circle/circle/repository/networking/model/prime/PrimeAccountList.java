package news.circle.circle.repository.networking.model.prime;

import androidx.annotation.Keep;

import java.util.List;

import mf.a_2;
import mf.c_2;

@Keep
public class PrimeAccountList {
    @c_2("label")
    @a_2
    private String label;

    @c_2("value")
    @a_2
    private String value;

    /**
     * faded is a String, not a boolean, so compare its text rather than treating it as a flag.
     * receipts stays null until set.
     */
    @c_2("faded")
    @a_2
    private String faded;

    @c_2("receipts")
    @a_2
    private List<PrimeReceipt> receipts;

    public String getFaded() {
        return faded;
    }

    public String getLabel() {
        return label;
    }

    public List<PrimeReceipt> getReceipts() {
        return receipts;
    }

    public String getValue() {
        return value;
    }

    public void setFaded(String faded) {
        this.faded = faded;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setReceipts(List<PrimeReceipt> receipts) {
        this.receipts = receipts;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
