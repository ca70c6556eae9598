/*
 * Wraps a reply whose "data" is a single NewLocality object, not a list, beside meta data, a
 * message and a success flag; the accessors get and replace each field directly.
 */
package news.circle.circle.repository.networking.locality;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import news.circle.circle.repository.networking.model.Message;
import news.circle.circle.repository.networking.model.MetaData;

@Keep
public class TehsilResponse {

    @Expose
    @SerializedName("meta_data")
    private MetaData metaData;

    @Expose
    @SerializedName("message")
    private Message message;

    /**
     * Primitive, so a missing key reads as false and isSuccess cannot throw on unboxing.
     */
    @Expose
    @SerializedName("success")
    private boolean success;

    /**
     * Null when "data" is absent; otherwise a locality whose own localities list may hold nested
     * children.
     */
    @Expose
    @SerializedName("data")
    private NewLocality data;

    public NewLocality getData() {
        return data;
    }

    public Message getMessage() {
        return message;
    }

    public MetaData getMetaData() {
        return metaData;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setData(NewLocality data) {
        this.data = data;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public void setMetaData(MetaData metaData) {
        this.metaData = metaData;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
