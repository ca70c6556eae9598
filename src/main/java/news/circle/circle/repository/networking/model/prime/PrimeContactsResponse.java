/*
 * Maps a JSON reply whose data is a list of PrimeContacts, alongside a Message and a success flag,
 * with each field bound by Gson to the key in its SerializedName.
 */
package news.circle.circle.repository.networking.model.prime;

import androidx.annotation.Keep;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import news.circle.circle.repository.networking.model.Message;

/**
 * Keep stops code shrinking from removing or renaming the class, which Gson's reflective field
 * binding relies on.
 */
@Keep
public class PrimeContactsResponse {

    /**
     * A missing data key leaves this list null rather than empty, so callers check for null before
     * iterating.
     */
    @Expose
    @SerializedName("data")
    private List<PrimeContacts> data;
    @Expose
    @SerializedName("message")
    private Message message;
    @Expose
    @SerializedName("success")
    private boolean success;

    public List<PrimeContacts> getData() {
        return data;
    }

    public Message getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setData(List<PrimeContacts> data) {
        this.data = data;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
