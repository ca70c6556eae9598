package news.circle.circle.repository.networking.model.tabs;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * code is a boxed Integer, so it is null when unset; unbox it only after a null check. debug and
 * display are separate strings, and either may be null.
 */
@Keep
public class Message {
    @Expose
    @SerializedName("code")
    private Integer code;
    @Expose
    @SerializedName("debug")
    private String debug;
    @Expose
    @SerializedName("display")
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
