/*
 * Gson-mapped pair of a card code string and whether it is allowed; PaymentMethodResponse holds a
 * list of these under cardList.
 */
package news.circle.circle.repository.networking.model.prime;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class CardInfo {
    @SerializedName("code")
    @Expose
    private String code;

    /**
     * Read from the JSON key isAllowed; a missing key leaves it false.
     */
    @SerializedName("isAllowed")
    @Expose
    private boolean isAllowed;

    public String getCode() {
        return code;
    }

    public boolean isAllowed() {
        return isAllowed;
    }

    public void setAllowed(boolean allowed) {
        isAllowed = allowed;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
