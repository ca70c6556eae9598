/*
 * Gson-mapped reply wrapper that binds the JSON keys data, message and success to three fields,
 * with plain getters and setters that read and write them and nothing else.
 */
package news.circle.circle.repository.networking.model.creation.tags;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import news.circle.circle.repository.networking.model.Message;

@Keep
public class TagResponse {

    @Expose
    @SerializedName("data")
    private TagWrapper data;

    @Expose
    @SerializedName("message")
    private Message message;

    /**
     * Primitive, so a reply without a success key reads as false rather than null.
     */
    @Expose
    @SerializedName("success")
    private boolean success;

    public TagWrapper getData() {
        return data;
    }

    public Message getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setData(TagWrapper data) {
        this.data = data;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
