/*
 * Gson envelope for a single post. Unlike UserPostsResponse, data here is one UserPost object, so
 * the JSON must send an object under data, not an array. A missing data leaves the field null, and
 * a missing success reads as false.
 */
package news.circle.circle.repository.networking.model.creation.posts;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import news.circle.circle.repository.networking.model.Message;

@Keep
public class UserStoryResponse {

    @Expose
    @SerializedName("data")
    private UserPost data;

    @Expose
    @SerializedName("message")
    private Message message;

    @Expose
    @SerializedName("success")
    private boolean success;

    public UserPost getData() {
        return data;
    }

    public Message getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setData(UserPost data) {
        this.data = data;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
