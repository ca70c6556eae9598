package news.circle.circle.repository.networking.model.prime;

import androidx.annotation.Keep;

import mf.a_2;
import mf.c_2;

/**
 * Coupon check result held in CouponValidationResponse.data. amount and discount are Strings, so
 * callers must parse them and handle null or non-numeric text.
 */
@Keep
public class CouponData {
    @c_2("displayText")
    @a_2
    private String displayText;

    /**
     * valid reads false when never set.
     */
    @c_2("valid")
    @a_2
    private boolean valid;

    @c_2("mode")
    @a_2
    private String mode;

    @c_2("amount")
    @a_2
    private String amount;

    @c_2("discount")
    @a_2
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
