/*
 * Gson-mapped message block with a code, a debug string and a display string. It matches the model
 * package's Message field for field but is a separate type, so neither can be assigned to the
 * other.
 */
package news.circle.circle.repository.networking.model.actions;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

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

    public Integer getCode() {
        return code;
    }

    public String getDebug() {
        return debug;
    }

    public String getDisplay() {
        return display;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setDebug(String debug) {
        this.debug = debug;
    }

    public void setDisplay(String display) {
        this.display = display;
    }
}
