/*
 * Country entry that Gson fills from the JSON keys code, dial_code and name; it has no logic
 * beyond getters and setters.
 */
package news.circle.circle.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class CountryCode {
    @Expose
    @SerializedName("code")
    private String code;
    /**
     * Field and accessor names keep the JSON key's underscore, so getDial_code and setDial_code
     * pair with the dial_code key.
     */
    @Expose
    @SerializedName("dial_code")
    private String dial_code;
    @Expose
    @SerializedName("name")
    private String name;

    public CountryCode() {
    }

    public String getCode() {
        return this.code;
    }

    public String getDial_code() {
        return this.dial_code;
    }

    public String getName() {
        return this.name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDial_code(String dial_code) {
        this.dial_code = dial_code;
    }

    public void setName(String name) {
        this.name = name;
    }
}
