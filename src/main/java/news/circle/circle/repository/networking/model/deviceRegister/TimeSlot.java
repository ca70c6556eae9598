/*
 * Gson model of a named slot with a time string, a Long expiry and a free-form payload map, each
 * read and written through plain accessors.
 */
package news.circle.circle.repository.networking.model.deviceRegister;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

@Keep
public class TimeSlot {

    @Expose
    @SerializedName("slot")
    private String slot;

    @Expose
    @SerializedName("timeString")
    private String timeString;

    /**
     * Boxed Long, so it is null when the key is missing, and unboxing it in arithmetic or a
     * comparison would throw NullPointerException.
     */
    @Expose
    @SerializedName("expiry")
    private Long expiry;

    /**
     * Values are typed Object, so under Gson's default handling nested objects come back as maps,
     * arrays as lists and any number as Double, e.g. 3 in the JSON reads back as 3.0.
     */
    @Expose
    @SerializedName("payload")
    private Map<String, Object> payload;

    public Long getExpiry() {
        return expiry;
    }

    public Map<String, Object> getPayload() {
        return payload;
    }

    public String getSlot() {
        return slot;
    }

    public String getTimeString() {
        return timeString;
    }

    public void setExpiry(Long expiry) {
        this.expiry = expiry;
    }

    public void setPayload(Map<String, Object> payload) {
        this.payload = payload;
    }

    public void setSlot(String slot) {
        this.slot = slot;
    }

    public void setTimeString(String timeString) {
        this.timeString = timeString;
    }
}
