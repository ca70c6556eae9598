/*
 * Gson model with an enable flag and two int values, initialEngagement and factor; Data uses it
 * for both its review and communitySharePopup keys.
 */
package news.circle.circle.repository.networking.model.deviceRegister;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Review {

    /**
     * All three fields are primitives, so a missing key leaves 0 or false, never null, and no null
     * check is needed before using them.
     */
    @Expose
    @SerializedName("initialEngagement")
    private int initialEngagement;

    @Expose
    @SerializedName("isEnabled")
    private boolean isEnabled;

    @Expose
    @SerializedName("factor")
    private int factor;

    public int getFactor() {
        return factor;
    }

    public int getInitialEngagement() {
        return initialEngagement;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    public void setFactor(int factor) {
        this.factor = factor;
    }

    public void setInitialEngagement(int initialEngagement) {
        this.initialEngagement = initialEngagement;
    }
}
