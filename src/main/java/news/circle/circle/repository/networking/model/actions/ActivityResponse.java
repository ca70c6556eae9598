/*
 * Gson-mapped response envelope with a success flag, a message, metadata and a Data payload. It
 * uses this package's Message and Data together with the MetaData type from the activity package.
 * It therefore cannot be used in place of the envelopes that use the model package's MetaData.
 */
package news.circle.circle.repository.networking.model.actions;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import news.circle.circle.repository.networking.model.activity.MetaData;

@Keep
public class ActivityResponse {

    @Expose
    @SerializedName("data")
    private Data data;
    @Expose
    @SerializedName("message")
    private Message message;
    @Expose
    @SerializedName("meta_data")
    private MetaData metaData;
    /**
     * This is a boxed Boolean and is null when "success" is missing, so unboxing it directly can
     * throw.
     */
    @Expose
    @SerializedName("success")
    private Boolean success;

    public Data getData() {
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

    public void setData(Data data) {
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
