package news.circle.circle.repository.networking.model.prime;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Wrapper around one PrimeAction. A response without "action" yields null here.
 */
@Keep
public class PrimeDeeplink {

    @Expose
    @SerializedName("action")
    private PrimeAction action;

    public PrimeAction getAction() {
        return action;
    }

    public void setAction(PrimeAction action) {
        this.action = action;
    }
}
