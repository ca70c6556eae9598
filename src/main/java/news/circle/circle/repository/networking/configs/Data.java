/*
 * Holds the config payload that Gson fills from the "data" object of a config reply: a CDN server
 * string, nudge and tehsil settings, time slots and several flags. Each getter hands back the
 * stored value or reference and each setter overwrites it unchecked. The flags have field
 * initializers, which hold for keys absent from the JSON because the object is built through the
 * implicit no-argument constructor.
 */
package news.circle.circle.repository.networking.configs;

import androidx.annotation.Keep;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import news.circle.circle.repository.networking.model.deviceRegister.TimeSlot;

@Keep
public class Data {


    @Expose
    @SerializedName("cdnServer")
    private String cdnServer;

    @Expose
    @SerializedName("nudges")
    private Nudges nudges;

    /**
     * safai, signUp and showOnboarding start false, but as boxed Booleans their setters accept
     * null, after which the getter returns null and unboxing it throws.
     */
    @Expose
    @SerializedName("safai")
    private Boolean safai = false;
    @Expose
    @SerializedName("signUp")
    private Boolean signUp = false;
    @Expose
    @SerializedName("tehsilConfig")
    private TehsilConfig tehsilConfig;
    /**
     * A primitive, so it can never be null; it stays true unless the JSON or setAutoLocate
     * supplies false.
     */
    @Expose
    @SerializedName("autoLocate")
    private boolean autoLocate = true;
    @Expose
    @SerializedName("showOnboarding")
    private Boolean showOnboarding = false;
    /**
     * Left null, not empty, when "timeSlots" is absent; getTimeSlots returns this same list
     * object, so changes made to it show in this instance.
     */
    @Expose
    @SerializedName("timeSlots")
    private List<TimeSlot> timeSlots ;

    public String getCdnServer() {
        return cdnServer;
    }

    public Nudges getNudges() {
        return nudges;
    }

    public Boolean getSafai() {
        return safai;
    }

    public Boolean getShowOnboarding() {
        return showOnboarding;
    }

    public Boolean getSignUp() {
        return signUp;
    }

    public TehsilConfig getTehsilConfig() {
        return tehsilConfig;
    }

    public List<TimeSlot> getTimeSlots() {
        return timeSlots;
    }

    public boolean isAutoLocate() {
        return autoLocate;
    }

    public void setAutoLocate(boolean autoLocate) {
        this.autoLocate = autoLocate;
    }

    public void setCdnServer(String cdnServer) {
        this.cdnServer = cdnServer;
    }

    public void setNudges(Nudges nudges) {
        this.nudges = nudges;
    }

    public void setSafai(Boolean safai) {
        this.safai = safai;
    }

    public void setShowOnboarding(Boolean showOnboarding) {
        this.showOnboarding = showOnboarding;
    }

    public void setSignUp(Boolean signUp) {
        this.signUp = signUp;
    }

    public void setTehsilConfig(TehsilConfig tehsilConfig) {
        this.tehsilConfig = tehsilConfig;
    }

    public void setTimeSlots(List<TimeSlot> timeSlots) {
        this.timeSlots = timeSlots;
    }
}
