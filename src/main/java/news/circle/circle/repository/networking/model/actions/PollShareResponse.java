/*
 * Gson-mapped response envelope whose "data" is a plain string, alongside a success flag, a
 * message and metadata, all passed through by getters and setters.
 */
package news.circle.circle.repository.networking.model.actions;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import news.circle.circle.repository.networking.model.MetaData;

@Keep
public class PollShareResponse {

    /**
     * The JSON "data" value must be a string here; an object or array under that key makes Gson
     * fail with a parse error.
     */
    @Expose
    @SerializedName("data")
    private String data;
    /**
     * This is fully qualified because the package has its own Message class; this envelope uses
     * the model package's version instead.
     */
    @Expose
    @SerializedName("message")
    private news.circle.circle.repository.networking.model.Message message;
    @Expose
    @SerializedName("meta_data")
    private MetaData metaData;
    @Expose
    @SerializedName("success")
    private Boolean success;

    public String getData() {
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

    public void setData(String data) {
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
