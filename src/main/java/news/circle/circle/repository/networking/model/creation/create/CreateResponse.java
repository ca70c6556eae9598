/*
 * Gson wrapper for the server's reply to a creation request, pairing a success flag with a Message
 * and the created StoryData.
 */
package news.circle.circle.repository.networking.model.creation.create;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import news.circle.circle.repository.networking.model.Message;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.StoryData;

/**
 * Every field has a getter and a setter. For the boolean success they are isSuccess() and
 * setSuccess(). data starts as null.
 */
@Keep
public class CreateResponse {
    @SerializedName("message")
    @Expose
    private Message message;

    /**
     * Stays null when the reply has no data key or sends data as null, so check it before use even
     * when isSuccess() is true.
     */
    @SerializedName("data")
    @Expose
    private StoryData data = null;

    /**
     * Primitive, so a reply without this key reads as false.
     */
    @SerializedName("success")
    @Expose
    private boolean success;

    public Message getMessage() {
        return message;
    }

    public StoryData getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public void setData(StoryData data) {
        this.data = data;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
