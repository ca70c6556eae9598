/*
 * Gson envelope for a list of posts, where data is parsed into UserPost items with message and
 * success beside it. An absent or null data key gives a null list rather than an empty one, and an
 * absent success reads as false, so callers should check both.
 */
package news.circle.circle.repository.networking.model.creation.posts;

import androidx.annotation.Keep;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import news.circle.circle.repository.networking.model.Message;

@Keep
public class UserPostsResponse {

    @Expose
    @SerializedName("data")
    private List<UserPost> data;

    @Expose
    @SerializedName("message")
    private Message message;

    @Expose
    @SerializedName("success")
    private boolean success;

    public List<UserPost> getData() {
        return data;
    }

    public Message getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setData(List<UserPost> data) {
        this.data = data;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
