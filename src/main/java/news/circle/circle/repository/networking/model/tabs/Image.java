package news.circle.circle.repository.networking.model.tabs;

import androidx.annotation.Keep;

import mf.a_2;
import mf.c_2;

/**
 * Holds two strings, active and idle. Both stay null until set, and neither getter supplies a
 * fallback.
 */
@Keep
public class Image {

    @a_2
    @c_2("active")
    private String active;
    @a_2
    @c_2("idle")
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
