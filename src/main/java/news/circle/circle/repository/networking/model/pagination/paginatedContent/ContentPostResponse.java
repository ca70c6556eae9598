/*
 * Wraps a response envelope: a StoryData payload under "data", a success flag, a message object,
 * and metadata under "meta_data".
 */
package news.circle.circle.repository.networking.model.pagination.paginatedContent;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import news.circle.circle.repository.networking.model.Message;
import news.circle.circle.repository.networking.model.MetaData;

@Keep
public class ContentPostResponse {

    @Expose
    @SerializedName("data")
    private StoryData data;
    /**
     * This is a boxed Boolean, so a response without "success" gives null, and unboxing it
     * straight into a boolean would throw.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("message")
    @Expose
    private Message message;
    /**
     * Filled from the snake-case key "meta_data".
     */
    @SerializedName("meta_data")
    @Expose
    private MetaData metaData;

    public StoryData getData() {
        return data;
    }

    public Boolean getSuccess() {
        return success;
    }

    public Message getMessage() {
        return message;
    }

    public MetaData getMetaData() {
        return metaData;
    }

    public void setData(StoryData data) {
        this.data = data;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public void setMetaData(MetaData metaData) {
        this.metaData = metaData;
    }
}
