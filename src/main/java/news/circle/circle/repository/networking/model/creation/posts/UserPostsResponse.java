package news.circle.circle.repository.networking.model.creation.posts;

import androidx.annotation.Keep;

import java.util.List;

import json.ApiField;
import json.JsonKey;

import news.circle.circle.repository.networking.model.Message;

/**
 * Envelope for several posts, where UserStoryResponse carries one. data and message stay null
 * until set and success starts false, so guard data before iterating.
 */
@Keep
public class UserPostsResponse {

    @ApiField
    @JsonKey("data")
    private List<UserPost> data;

    @ApiField
    @JsonKey("message")
    private Message message;

    @ApiField
    @JsonKey("success")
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
