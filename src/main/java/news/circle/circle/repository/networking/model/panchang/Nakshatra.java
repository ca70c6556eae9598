/*
 * Models the nakshatra entry of PanchangResponse. It holds a Details_ block plus the end time
 * given twice: once as an EndTime object from end_time and once as a Long from end_time_ms.
 * Nothing here ties the two end-time fields together, so either one can be null or set on its own.
 */
package news.circle.circle.repository.networking.model.panchang;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Nakshatra {
    @SerializedName("details")
    @Expose
    private Details_ details;
    @SerializedName("end_time")
    @Expose
    private EndTime endTime;
    @SerializedName("end_time_ms")
    @Expose
    private Long endTimeMs;

    public Details_ getDetails() {
        return details;
    }

    public EndTime getEndTime() {
        return endTime;
    }

    public Long getEndTimeMs() {
        return endTimeMs;
    }

    public void setDetails(Details_ details) {
        this.details = details;
    }

    public void setEndTime(EndTime endTime) {
        this.endTime = endTime;
    }

    public void setEndTimeMs(Long endTimeMs) {
        this.endTimeMs = endTimeMs;
    }
}
