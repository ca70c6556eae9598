/*
 * Wraps one panchang reply. Gson fills the status fields message, meta_data, pagination and
 * success, and puts the payload under data into a PanchangResponse. Callers use getData() for the
 * panchang itself. No field is checked or defaulted.
 */
package news.circle.circle.repository.networking.model.panchang;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import news.circle.circle.repository.networking.model.Message;
import news.circle.circle.repository.networking.model.MetaData;
import news.circle.circle.repository.networking.model.pagination.Pagination;

@Keep
public class PanchangData {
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
     * This is a boxed Boolean, so a missing success key gives null, not false. Test it in a
     * null-safe way.
     */
    @Expose
    @SerializedName("success")
    private Boolean success;

    /**
     * The explicit null matches the field default, so data stays null unless the JSON has a data
     * object.
     */
    @Expose
    @SerializedName("data")
    private PanchangResponse data = null;

    public PanchangResponse getData() {
        return data;
    }

    public Message getMessage() {
        return message;
    }

    public MetaData getMetaData() {
        return metaData;
    }

    public Pagination getPagination() {
        return pagination;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setData(PanchangResponse data) {
        this.data = data;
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
