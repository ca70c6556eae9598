package news.circle.circle.repository.networking.model.pagination.paginatedContent;

import androidx.annotation.Keep;

import java.util.List;

import mf.a_2;
import mf.c_2;

import news.circle.circle.repository.networking.model.Message;
import news.circle.circle.repository.networking.model.MetaData;
import news.circle.circle.repository.networking.model.pagination.Pagination;

/**
 * One page of feed content, with its pagination state, message and metadata.
 */
@Keep
public class PaginatedContentGetResponse {

    @a_2
    @c_2("message")
    private Message message;

    @a_2
    @c_2("meta_data")
    private MetaData metaData;

    @a_2
    @c_2("pagination")
    private Pagination pagination;

    /**
     * Exposed through getStories and setStories. It stays null until set, so callers must handle a
     * null list apart from an empty one.
     */
    @a_2
    @c_2("data")
    private List<FeedData> data = null;

    /**
     * This is boxed, so it can be null as well as true or false. Unboxing a null value throws.
     */
    @a_2
    @c_2("success")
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
