/*
 * Gson model pairing an action string with an int threshold, one element of the engagePoints list
 * in Data.
 */
package news.circle.circle.repository.networking.model.deviceRegister;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class EngagePoint {

    @Expose
    @SerializedName("action")
    private String action;

    /**
     * Primitive, so a missing threshold reads as 0, never null.
     */
    @Expose
    @SerializedName("threshold")
    private int threshold;

    public String getAction() {
        return action;
    }

    public int getThreshold() {
        return threshold;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }
}
