package news.circle.circle.repository.networking.locality;

import androidx.annotation.Keep;

import mf.a_2;
import mf.c_2;

/**
 * Two image strings, one for the active state and one for the idle state. Either may be null.
 */
@Keep
public class Image {


    @a_2
    @c_2("active")
    private String active;

    @a_2
    @c_2("idle")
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
