/*
 * Gson-mapped reply carrying a single flag, payout_success; being a primitive boolean, it reads as
 * false when the key is missing.
 */
package news.circle.circle.repository.networking.model.prime;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class PayoutResponse {

    @SerializedName("payout_success")
    @Expose
    private boolean payout_success;

    public boolean isPayout_success() {
        return payout_success;
    }

    public void setPayout_success(boolean payout_success) {
        this.payout_success = payout_success;
    }
}
