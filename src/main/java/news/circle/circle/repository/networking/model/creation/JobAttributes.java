package news.circle.circle.repository.networking.model.creation;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class JobAttributes {
    @Expose
    @SerializedName("jobStatus")
    private String jobStatus;

    public JobAttributes() {
    }

    public void setJobStatus(String jobStatus) {
        this.jobStatus = jobStatus;
    }
}
