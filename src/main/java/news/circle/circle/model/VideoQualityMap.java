/*
 * Gson-mapped record of a quality label with start and total values read from the JSON keys
 * quality, start and total.
 */
package news.circle.circle.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class VideoQualityMap {
    @Expose
    @SerializedName("quality")
    private String quality;
    /**
     * Primitive long fields stay 0 when their keys are missing from the JSON, so a real zero
     * cannot be told apart from an absent key.
     */
    @Expose
    @SerializedName("start")
    private long start;
    @Expose
    @SerializedName("total")
    private long total;

    public VideoQualityMap() {
    }

    public String getQuality() {
        return this.quality;
    }

    public long getStart() {
        return this.start;
    }

    public long getTotal() {
        return this.total;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public void setTotal(long total) {
        this.total = total;
    }
}
