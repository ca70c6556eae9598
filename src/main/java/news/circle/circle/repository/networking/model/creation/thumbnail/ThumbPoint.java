/*
 * Gson model of one point in time, read from the time key, plus an isProcessed flag that callers
 * can flip through setProcessed.
 */
package news.circle.circle.repository.networking.model.creation.thumbnail;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class ThumbPoint {

    /**
     * A float, so fractional times such as 2.5 survive parsing; an absent key leaves 0.0.
     */
    @Expose
    @SerializedName("time")
    private float time;

    @Expose
    @SerializedName("isProcessed")
    private boolean isProcessed;

    public float getTime() {
        return time;
    }

    public boolean isProcessed() {
        return isProcessed;
    }

    public void setProcessed(boolean processed) {
        isProcessed = processed;
    }

    public void setTime(float time) {
        this.time = time;
    }
}
