/*
 * Holds two strings from the JSON keys "active" and "idle", each null when its key is missing,
 * with plain accessors.
 */
package news.circle.circle.repository.networking.locality;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Image {


    @Expose
    @SerializedName("active")
    private String active;

    @Expose
    @SerializedName("idle")
    private String idle;

    public String getActive() {
        return active;
    }

    public String getIdle() {
        return idle;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public void setIdle(String idle) {
        this.idle = idle;
    }
}
