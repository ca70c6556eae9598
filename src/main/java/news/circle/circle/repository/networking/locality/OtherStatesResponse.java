/*
 * Wraps a reply whose "data" array holds NewLocality objects, beside meta data, a message and a
 * success flag; the accessors read and replace fields without checks.
 */
package news.circle.circle.repository.networking.locality;

import androidx.annotation.Keep;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import news.circle.circle.repository.networking.model.Message;
import news.circle.circle.repository.networking.model.MetaData;

@Keep
public class OtherStatesResponse {


    @Expose
    @SerializedName("meta_data")
    private MetaData metaData;

    @Expose
    @SerializedName("message")
    private Message message;

    /**
     * Primitive here, unlike the boxed flags in LanguageResponse and LocalitiesResponse, so a
     * missing key reads as false and isSuccess never throws on unboxing.
     */
    @Expose
    @SerializedName("success")
    private boolean success;

    @Expose
    @SerializedName("data")
    private List<NewLocality> data;

    public List<NewLocality> getData() {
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

    public void setData(List<NewLocality> data) {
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
