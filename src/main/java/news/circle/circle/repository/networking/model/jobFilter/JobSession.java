/*
 * Reads a single integer jobs count. As a primitive int, it is 0 when the key is missing, which
 * looks the same as a real zero.
 */
package news.circle.circle.repository.networking.model.jobFilter;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class JobSession {

    @Expose
    @SerializedName("jobs")
    private int jobs;

    public int getJobs() {
        return jobs;
    }

    public void setJobs(int jobs) {
        this.jobs = jobs;
    }
}
