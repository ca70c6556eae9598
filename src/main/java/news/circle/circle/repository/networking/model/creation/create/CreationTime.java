/*
 * Gson data object that carries one moment in four forms: date, time and timestamp as Strings and
 * epoch as a long. Each setter stores its value on its own, so nothing keeps the four consistent
 * with one another.
 */
package news.circle.circle.repository.networking.model.creation.create;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class CreationTime {
    @SerializedName("date")
    @Expose
    private String date;

    /**
     * A primitive long, so an unset epoch is sent as 0.
     */
    @SerializedName("epoch")
    @Expose
    private long epoch;

    @SerializedName("time")
    @Expose
    private String time;

    @SerializedName("timestamp")
    @Expose
    private String timestamp;

    public String getDate() {
        return date;
    }

    public long getEpoch() {
        return epoch;
    }

    public String getTime() {
        return time;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setEpoch(long epoch) {
        this.epoch = epoch;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
