/*
 * Gson model for the payload returned after a channel is created. It holds a string id under "_id"
 * and a list of policy strings under "policies", and either one is null when its key is absent.
 */
package news.circle.circle.repository.networking.model.channels;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class CreateChannelData {

    @Expose
    @SerializedName(value = "_id")
    private String _id;

    @Expose
    @SerializedName(value = "policies")
    private List<String> policies;

    public List<String> getPolicies() {
        return policies;
    }

    public void setPolicies(List<String> policies) {
        this.policies = policies;
    }

    public String get_id() {
        return _id;

    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
