package news.circle.circle.repository.networking.model.deviceRegister;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of update settings with public fields and getters but no setters: a long target
 * version number, a force flag and two Integer values with defaults.
 */
public class Update {

    @Expose
    @SerializedName("targetVersionNumber")
    public long targetVersionNumber;

    @Expose
    @SerializedName("forceUpdate")
    public boolean forceUpdate;

    /**
     * The defaults 0 and -1 hold only when the keys are absent; because the fields are public,
     * other code can also assign them directly, bypassing the getters.
     */
    @Expose
    @SerializedName("sessions")
    public Integer sessions = 0;

    @Expose
    @SerializedName("alpha")
    public Integer alpha = -1;

    public Integer getAlpha() {
        return alpha;
    }

    public Integer getSessions() {
        return sessions;
    }

    public long getTargetVersionNumber() {
        return targetVersionNumber;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }
}
