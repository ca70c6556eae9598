/*
 * Gson-mapped result of checking a coupon: whether it is valid, text to display, a mode, and
 * amount and discount values.
 */
package news.circle.circle.repository.networking.model.prime;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class CouponData {
    @SerializedName("displayText")
    @Expose
    private String displayText;

    /**
     * Primitive, so a reply lacking the valid key parses as false and the coupon is treated as not
     * valid.
     */
    @SerializedName("valid")
    @Expose
    private boolean valid;

    @SerializedName("mode")
    @Expose
    private String mode;

    /**
     * amount and discount are both Strings and nothing here parses them, so any arithmetic needs
     * the caller to convert them and handle null or non-numeric text.
     */
    @SerializedName("amount")
    @Expose
    private String amount;

    @SerializedName("discount")
    @Expose
    private String discount;

    public String getAmount() {
        return amount;
    }

    public String getDiscount() {
        return discount;
    }

    public String getDisplayText() {
        return displayText;
    }

    public String getMode() {
        return mode;
    }

    public boolean isValid() {
        return valid;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }
}
