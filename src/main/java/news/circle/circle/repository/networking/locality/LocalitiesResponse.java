/*
 * Wraps a localities reply: Gson puts the "data" array into a list of LatestData entries, beside
 * meta data, a message, pagination and a success flag. Getters return the stored references and
 * setters replace them without checks.
 */
package news.circle.circle.repository.networking.locality;

import androidx.annotation.Keep;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import news.circle.circle.repository.networking.model.Message;
import news.circle.circle.repository.networking.model.MetaData;

@Keep
public class LocalitiesResponse {

    @Expose
    @SerializedName("meta_data")
    private MetaData metaData;

    @Expose
    @SerializedName("message")
    private Message message;

    @Expose
    @SerializedName("pagination")
    private Pagination pagination;

    /**
     * Boxed, so it is null when the key is missing and unboxing it then throws.
     */
    @Expose
    @SerializedName("success")
    private Boolean success;

    /**
     * Each element is one LatestData entry from the "data" array; the list is null if that key is
     * absent.
     */
    @Expose
    @SerializedName("data")
    private List<LatestData> latestData;

    public MetaData getMetaData() {
        return metaData;
    }

    public Message getMessage() {
        return message;
    }

    public Pagination getPagination() {
        return pagination;
    }

    public Boolean getSuccess() {
        return success;
    }

    public List<LatestData> getLatestData() {
        return latestData;
    }

    public void setLatestData(List<LatestData> latestData) {
        this.latestData = latestData;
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

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
