package news.circle.circle.repository.networking.model.creation;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class DeleteStoryRequest {
    @Expose
    @SerializedName("status")
    private String status;

    public DeleteStoryRequest() {
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
