/*
 * Holds the envelope of a config reply as Gson maps it, with the payload under "data" and a
 * message, meta data and success flag under "message", "meta_data" and "success". Each getter
 * returns the stored reference and each setter replaces it without any check.
 */
package news.circle.circle.repository.networking.configs;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import news.circle.circle.repository.networking.model.Message;
import news.circle.circle.repository.networking.model.MetaData;

@Keep
public class ConfigsResponse {

    @Expose
    @SerializedName("data")
    private Data data;

    @Expose
    @SerializedName("message")
    private Message message;
    @Expose
    @SerializedName("meta_data")
    private MetaData metaData;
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
