package news.circle.circle.repository.networking.model.channels;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class JoinLeaveRequest {
    @Expose
    @SerializedName("action")
    private String action;

    @Expose
    @SerializedName("userId")
    private String userId;

    public JoinLeaveRequest() {
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
