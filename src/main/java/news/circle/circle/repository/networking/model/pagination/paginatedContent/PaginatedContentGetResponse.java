/*
 * Top-level Gson model for a paginated content response, holding a message, metadata, a pagination
 * block, a success flag and a list of FeedData items read from the "data" key. Gson fills the
 * fields by reflection, and they are exposed through plain getters and setters. Nothing here
 * validates or combines them.
 */
package news.circle.circle.repository.networking.model.pagination.paginatedContent;

import androidx.annotation.Keep;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import news.circle.circle.repository.networking.model.Message;
import news.circle.circle.repository.networking.model.MetaData;
import news.circle.circle.repository.networking.model.pagination.Pagination;

@Keep
public class PaginatedContentGetResponse {

    @Expose
    @SerializedName("message")
    private Message message;

    @Expose
    @SerializedName("meta_data")
    private MetaData metaData;

    @Expose
    @SerializedName("pagination")
    private Pagination pagination;

    /**
     * The getter and setter are named getStories and setStories even though the JSON key is
     * "data". The list stays null, not empty, when the response omits the key, so check for null
     * before iterating.
     */
    @Expose
    @SerializedName("data")
    private List<FeedData> data = null;

    @Expose
    @SerializedName("success")
    private Boolean success;

    public Message getMessage() {
        return message;
    }

    public MetaData getMetaData() {
        return metaData;
    }

    public Pagination getPagination() {
        return pagination;
    }

    public List<FeedData> getStories() {
        return data;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public void setMetaData(MetaData metaData) {
        this.metaData = metaData;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

    public void setStories(List<FeedData> data) {
        this.data = data;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
