/*
 * Models the tithi entry of PanchangResponse. It holds a Details block with the tithi name and
 * number, plus the end time held twice: as an EndTime from end_time and as a Long from
 * end_time_ms. It has the same shape as Nakshatra except for its details type.
 */
package news.circle.circle.repository.networking.model.panchang;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Tithi {
    @SerializedName("details")
    @Expose
    private Details details;
    @SerializedName("end_time")
    @Expose
    private EndTime endTime;
    @SerializedName("end_time_ms")
    @Expose
    private Long endTimeMs;

    public Details getDetails() {
        return details;
    }

    public EndTime getEndTime() {
        return endTime;
    }

    public Long getEndTimeMs() {
        return endTimeMs;
    }

    public void setDetails(Details details) {
        this.details = details;
    }

    public void setEndTime(EndTime endTime) {
        this.endTime = endTime;
    }

    public void setEndTimeMs(Long endTimeMs) {
        this.endTimeMs = endTimeMs;
    }
}
