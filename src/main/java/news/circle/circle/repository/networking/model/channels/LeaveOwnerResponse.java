/*
 * Gson envelope holding a ChMetadata object under the snake_case key "meta_data", plus a Message
 * and a success flag. The accessors keep the underscore (getMeta_data). A missing "success" key
 * leaves isSuccess() false, and a missing "meta_data" leaves the getter returning null.
 */
package news.circle.circle.repository.networking.model.channels;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import news.circle.circle.repository.networking.model.Message;

@Keep
public class LeaveOwnerResponse {

    @Expose
    @SerializedName(value = "meta_data")
    private ChMetadata meta_data;

    @Expose
    @SerializedName(value = "message")
    private Message message;

    @Expose
    @SerializedName(value = "success")
    private boolean success;

    public ChMetadata getMeta_data() {
        return meta_data;
    }

    public void setMeta_data(ChMetadata meta_data) {
        this.meta_data = meta_data;
    }

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
