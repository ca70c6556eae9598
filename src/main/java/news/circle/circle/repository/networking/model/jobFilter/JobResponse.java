package news.circle.circle.repository.networking.model.jobFilter;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class JobResponse {
    @Expose
    @SerializedName("success")
    private boolean success;

    public JobResponse() {
    }

    public boolean isSuccess() {
        return success;
    }
}
