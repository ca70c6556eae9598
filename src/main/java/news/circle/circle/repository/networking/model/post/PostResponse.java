/*
 * Wraps a post reply. message, meta_data and success describe the outcome, and the data key
 * carries the post as StoryData. The payload accessors are named getFeedData and setFeedData,
 * though they read and write the field filled from data.
 */
package news.circle.circle.repository.networking.model.post;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import news.circle.circle.repository.networking.model.Message;
import news.circle.circle.repository.networking.model.MetaData;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.StoryData;

@Keep
public class PostResponse {

    @Expose
    @SerializedName("message")
    private Message message;
    @Expose
    @SerializedName("meta_data")
    private MetaData metaData;
    /**
     * This is a boxed Boolean, so an absent success gives null. Compare it without unboxing.
     */
    @Expose
    @SerializedName("success")
    private Boolean success;
    @Expose
    @SerializedName("data")
    private StoryData data = null;

    /**
     * Returns the StoryData from the data key, or null if the reply had none.
     */
    public StoryData getFeedData() {
        return data;
    }

    public Message getMessage() {
        return message;
    }

    public MetaData getMetaData() {
        return metaData;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setFeedData(StoryData data) {
        this.data = data;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public void setMetaData(MetaData metaData) {
        this.metaData = metaData;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

}
