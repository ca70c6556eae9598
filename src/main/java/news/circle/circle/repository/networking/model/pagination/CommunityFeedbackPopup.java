/*
 * Holds settings for a feedback popup read from JSON: an enabled flag and two integers,
 * initialEngagement and factor. When a key is missing, the field keeps its Java default: the ints
 * stay 0 and the flag stays false.
 */
package news.circle.circle.repository.networking.model.pagination;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class CommunityFeedbackPopup {

    @Expose
    @SerializedName(value = "initialEngagement")
    private int initialEngagement;

    @Expose
    @SerializedName(value = "factor")
    private int factor;

    @Expose
    @SerializedName(value = "isEnabled")
    private boolean isEnabled;


    public CommunityFeedbackPopup() {
    }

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
