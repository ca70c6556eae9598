package news.circle.circle.repository.networking.model.tabs;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Holds two strings, active and idle. Both stay null until set, and neither getter supplies a
 * fallback.
 */
@Keep
public class Image {

    @Expose
    @SerializedName("active")
    private String active;
    @Expose
    @SerializedName("idle")
    private String idle;

    /**
     * No args constructor for use in serialization
     */
    public Image() {
    }

    /**
     * @return The active
     */
    public String getActive() {
        return active;
    }

    /**
     * @return The idle
     */
    public String getIdle() {
        return idle;
    }

    /**
     * @param active The active
     */
    public void setActive(String active) {
        this.active = active;
    }

    /**
     * @param idle The idle
     */
    public void setIdle(String idle) {
        this.idle = idle;
    }
}
