/*
 * Gson wrapper for a response whose data is a list of NewLocality entries, with a Message and a
 * success flag beside it.
 */
package news.circle.circle.repository.networking.model.creation;

import androidx.annotation.Keep;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import news.circle.circle.repository.networking.locality.NewLocality;
import news.circle.circle.repository.networking.model.Message;

@Keep
public class ThanaResponse {

    /**
     * Null, not an empty list, when the data key is absent or null in the JSON, so check it before
     * iterating.
     */
    @SerializedName("data")
    @Expose
    private List<NewLocality> data;

    @SerializedName("message")
    @Expose
    private Message message;

    @SerializedName("success")
    @Expose
    private boolean success;

    public List<NewLocality> getData() {
        return data;
    }

    public Message getMessage() {
        return message;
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

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
