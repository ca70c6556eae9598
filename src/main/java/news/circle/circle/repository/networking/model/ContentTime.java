/*
 * Gson-mapped holder that pairs a "display" string with an "epoch" number from a JSON object;
 * plain getters and setters read and replace the two fields.
 */
package news.circle.circle.repository.networking.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class ContentTime {

    @Expose
    @SerializedName("display")
    private String display;
    /**
     * This is a primitive long, so a missing "epoch" key leaves it at 0 rather than null.
     */
    @Expose
    @SerializedName("epoch")
    private long epoch;

    public String getDisplay() {
        return display;
    }

    public long getEpoch() {
        return epoch;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public void setEpoch(long epoch) {
        this.epoch = epoch;
    }
}
