/*
 * Gson target for the whole UI configuration reply, holding the list of UiConfigData entries, a
 * message, meta data and a success flag.
 */
package news.circle.circle.repository.networking.model.uiconfig;

import androidx.annotation.Keep;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import news.circle.circle.repository.networking.model.Message;
import news.circle.circle.repository.networking.model.MetaData;

@Keep
public class UiConfigsResponse {

    @SerializedName(value = "data")
    @Expose
    private List<UiConfigData> data;

    @SerializedName(value = "message")
    @Expose
    private Message message;

    @SerializedName(value = "meta_data")
    @Expose
    private MetaData metaData;

    @SerializedName(value = "success")
    @Expose
    private Boolean success;

    public List<UiConfigData> getData() {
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

    public void setData(List<UiConfigData> data) {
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
