/*
 * Gson-serialized body listing channel strings to add and to remove in a single request.
 */
package news.circle.circle.repository.networking.model.prime;

import androidx.annotation.Keep;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class MultipleJoinRequest {
    /**
     * With Gson's default settings a null list is omitted from the JSON, while an empty list is
     * sent as [].
     */
    @Expose
    @SerializedName("addChannels")
    private List<String> addChannels;

    @Expose
    @SerializedName("removeChannels")
    private List<String> removeChannels;

    public List<String> getAddChannels() {
        return addChannels;
    }

    public List<String> getRemoveChannels() {
        return removeChannels;
    }

    public void setAddChannels(List<String> addChannels) {
        this.addChannels = addChannels;
    }

    public void setRemoveChannels(List<String> removeChannels) {
        this.removeChannels = removeChannels;
    }
}
