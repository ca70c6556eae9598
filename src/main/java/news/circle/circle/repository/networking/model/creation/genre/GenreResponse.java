/*
 * Gson envelope for a genre list, with success and message beside data, which Gson fills as a List
 * of GenreData. A missing or null data key leaves the list null rather than empty, and a missing
 * success reads as false, so check both before using data.
 */
package news.circle.circle.repository.networking.model.creation.genre;

import androidx.annotation.Keep;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import news.circle.circle.repository.networking.model.Message;

@Keep
public class GenreResponse {

    @Expose
    @SerializedName("data")
    private List<GenreData> data;

    @Expose
    @SerializedName("message")
    private Message message;

    @Expose
    @SerializedName("success")
    private boolean success;

    public List<GenreData> getData() {
        return data;
    }

    public Message getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setData(List<GenreData> data) {
        this.data = data;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
