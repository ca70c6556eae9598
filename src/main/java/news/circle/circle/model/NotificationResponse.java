/*
 * Wraps a notifications response: Gson maps the JSON keys data, message, meta_data and success
 * onto the fields, and callers read them through getters.
 */
package news.circle.circle.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import news.circle.circle.repository.networking.model.Message;
import news.circle.circle.repository.networking.model.MetaData;
import news.circle.circle.repository.networking.model.notification.Notifications;

@Keep
public class NotificationResponse {
    @Expose
    @SerializedName("data")
    private Notifications data;
    @Expose
    @SerializedName("message")
    private Message message;
    /**
     * The Java name metaData differs from the JSON key meta_data; SerializedName carries the
     * mapping between them.
     */
    @Expose
    @SerializedName("meta_data")
    private MetaData metaData;
    /**
     * Boxed Boolean, so a response lacking the success key leaves it null rather than false; check
     * for null before unboxing.
     */
    @Expose
    @SerializedName("success")
    private Boolean success;

    public Notifications getData() {
        return this.data;
    }

    public Message getMessage() {
        return this.message;
    }

    public MetaData getMetaData() {
        return this.metaData;
    }

    public Boolean getSuccess() {
        return this.success;
    }

    public void setData(Notifications notifications) {
        this.data = notifications;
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
