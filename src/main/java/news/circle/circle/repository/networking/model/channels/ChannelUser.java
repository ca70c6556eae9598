package news.circle.circle.repository.networking.model.channels;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class ChannelUser {
    @Expose
    @SerializedName("userId")
    private String userId;

    public ChannelUser() {
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
