/*
 * Gson-mapped response envelope that carries a FeedData payload with a success flag and the model
 * package's Message and MetaData, all read and replaced through plain getters and setters.
 */
package news.circle.circle.repository.networking.model.actions;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import news.circle.circle.repository.networking.model.MetaData;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.FeedData;

@Keep
public class SubscribeResponse {

    /**
     * The full package name is needed because the same-named Message class in this package would
     * otherwise be used.
     */
    @Expose
    @SerializedName("message")
    private news.circle.circle.repository.networking.model.Message message;
    @Expose
    @SerializedName("meta_data")
    private MetaData metaData;
    /**
     * This is a boxed Boolean and is null when the key is missing.
     */
    @Expose
    @SerializedName("success")
    private Boolean success;
    /**
     * Starts null and stays null when "data" is absent or null in the JSON.
     */
    @Expose
    @SerializedName("data")
    private FeedData data = null;

    public FeedData getData() {
        return data;
    }

    public news.circle.circle.repository.networking.model.Message getMessage() {
        return message;
    }

    public MetaData getMetaData() {
        return metaData;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setData(FeedData data) {
        this.data = data;
    }

    public void setMessage(news.circle.circle.repository.networking.model.Message message) {
        this.message = message;
    }

    public void setMetaData(MetaData metaData) {
        this.metaData = metaData;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
