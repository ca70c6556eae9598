package news.circle.circle.repository.networking.model.tabs;

import androidx.annotation.Keep;

import mf.a_2;
import mf.c_2;

/**
 * code is a boxed Integer, so it is null when unset; unbox it only after a null check. debug and
 * display are separate strings, and either may be null.
 */
@Keep
public class Message {
    @a_2
    @c_2("code")
    private Integer code;
    @a_2
    @c_2("debug")
    private String debug;
    @a_2
    @c_2("display")
    private String display;

    /**
     * No args constructor for use in serialization
     *
     */
    public Message() {
    }


    /**
     *
     * @return
     * The code
     */
    public Integer getCode() {
        return code;
    }


    /**
     *
     * @return
     * The debug
     */
    public String getDebug() {
        return debug;
    }

    /**
     *
     * @return
     * The display
     */
    public String getDisplay() {
        return display;
    }

    /**
     *
     * @param code
     * The code
     */
    public void setCode(Integer code) {
        this.code = code;
    }

    /**
     *
     * @param debug
     * The debug
     */
    public void setDebug(String debug) {
        this.debug = debug;
    }

    /**
     *
     * @param display
     * The display
     */
    public void setDisplay(String display) {
        this.display = display;
    }

}
