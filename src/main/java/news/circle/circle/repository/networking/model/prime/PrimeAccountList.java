/*
 * Gson-mapped row of label, value and faded strings, where each row can also carry a list of
 * PrimeReceipt entries under receipts.
 */
package news.circle.circle.repository.networking.model.prime;

import androidx.annotation.Keep;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class PrimeAccountList {
    @SerializedName("label")
    @Expose
    private String label;

    @SerializedName("value")
    @Expose
    private String value;

    /**
     * faded is a String, not a boolean, so code using it as a flag must compare or parse the text
     * itself.
     */
    @SerializedName("faded")
    @Expose
    private String faded;

    /**
     * Null when the row has no receipts key.
     */
    @SerializedName("receipts")
    @Expose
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
