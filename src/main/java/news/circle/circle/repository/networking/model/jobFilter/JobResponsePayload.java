/*
 * Wraps the JSON object under sessionCount in a JobSession. That field stays null when the key is
 * absent, so getSessionCount can return null.
 */
package news.circle.circle.repository.networking.model.jobFilter;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class JobResponsePayload {


    @Expose
    @SerializedName("sessionCount")
    private JobSession sessionCount;

    public JobSession getSessionCount() {
        return sessionCount;
    }

    public void setSessionCount(JobSession sessionCount) {
        this.sessionCount = sessionCount;
    }
}
