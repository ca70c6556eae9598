/*
 * Gson envelope whose payload is a list of ContactObject entries under "data", together with a
 * Message and a success flag. A missing "success" key leaves isSuccess() false. A missing "data"
 * key gives null rather than an empty list, and a present but empty JSON array gives an empty
 * list.
 */
package news.circle.circle.repository.networking.model.channels;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import news.circle.circle.repository.networking.model.Message;
import news.circle.circle.repository.networking.model.prime.ContactObject;

@Keep
public class UnJoinedContactResponse  {

    @Expose
    @SerializedName(value = "data")
    private List<ContactObject> data;

    @Expose
    @SerializedName(value = "message")
    private Message message;

    @Expose
    @SerializedName(value = "success")
    private boolean success;

    /**
     * Returns the list Gson created, not a copy. Callers that change it change this response
     * object as well.
     */
    public List<ContactObject> getData() {
        return data;
    }

    public void setData(List<ContactObject> data) {
        this.data = data;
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
