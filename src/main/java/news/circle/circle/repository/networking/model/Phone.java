/*
 * Gson-mapped phone record with a "number" string, a "whatsApp" string and an "is_verified" flag,
 * passed through unchanged by the getters and setters.
 */
package news.circle.circle.repository.networking.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Phone {

    /**
     * This is a boxed Boolean, so it is null rather than false when "is_verified" is absent, and
     * unboxing that null throws NullPointerException.
     */
    @Expose
    @SerializedName("is_verified")
    private Boolean isVerified;
    @Expose
    @SerializedName("number")
    private String number;
    @Expose
    @SerializedName("whatsApp")
    private String whatsApp;

    public Boolean getIsVerified() {
        return isVerified;
    }

    public String getNumber() {
        return number;
    }

    public String getWhatsApp() {
        return whatsApp;
    }

    public void setIsVerified(Boolean isVerified) {
        this.isVerified = isVerified;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setWhatsApp(String whatsApp) {
        this.whatsApp = whatsApp;
    }
}
