package news.circle.circle.repository.networking.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Time {
    @Expose
    @SerializedName("date")
    private String date;

    @Expose
    @SerializedName("time")
    private String time;

    @Expose
    @SerializedName("epoch")
    private long epoch;

    public Time() {
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public long getEpoch() {
        return epoch;
    }
}
