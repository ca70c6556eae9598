package news.circle.circle.repository.networking.model.creation.create;

import androidx.annotation.Keep;

import json.ApiField;
import json.JsonKey;

/**
 * Creation time held in four forms: date, time and timestamp as strings, and epoch as a long.
 * Nothing ties the four together or checks the string formats.
 */
@Keep
public class CreationTime {
    @JsonKey("date")
    @ApiField
    private String date;

    /**
     * epoch is a long so that values above 2147483647, the int limit, still fit.
     */
    @JsonKey("epoch")
    @ApiField
    private long epoch;

    @JsonKey("time")
    @ApiField
    private String time;

    @JsonKey("timestamp")
    @ApiField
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
