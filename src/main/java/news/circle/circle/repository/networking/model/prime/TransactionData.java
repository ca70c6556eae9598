/*
 * Maps one transaction entry: amount, time, title, description and status as text, a colour code
 * string for the status, and a boxed orange-back flag. Amount and time stay as the server's
 * strings; nothing here parses or formats them.
 */
package news.circle.circle.repository.networking.model.prime;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class TransactionData {

    @Expose
    @SerializedName("amount")
    private String amount;
    @Expose
    @SerializedName("description")
    private String description;
    /**
     * The boxed Boolean stays null when the key is absent, so unboxing getOrangeBack into a
     * boolean throws a NullPointerException unless the caller checks for null first.
     */
    @Expose
    @SerializedName("isOrangeBack")
    private Boolean isOrangeBack;
    @Expose
    @SerializedName("status")
    private String status;
    /**
     * statusColorCode is stored exactly as sent; any conversion into a colour happens in the
     * caller.
     */
    @Expose
    @SerializedName("statusColorCode")
    private String statusColorCode;
    @Expose
    @SerializedName("time")
    private String time;
    @Expose
    @SerializedName("title")
    private String title;

    public String getAmount() {
        return amount;
    }

    public String getDescription() {
        return description;
    }

    public Boolean getOrangeBack() {
        return isOrangeBack;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusColorCode() {
        return statusColorCode;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setOrangeBack(Boolean orangeBack) {
        isOrangeBack = orangeBack;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusColorCode(String statusColorCode) {
        this.statusColorCode = statusColorCode;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
