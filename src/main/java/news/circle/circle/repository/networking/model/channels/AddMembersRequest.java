/*
 * Gson request body that wraps a list of ChannelUser entries under the single JSON key "members".
 */
package news.circle.circle.repository.networking.model.channels;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class AddMembersRequest {

    @Expose
    @SerializedName(value = "members")
    private List<ChannelUser> members;

    public List<ChannelUser> getMembers() {
        return members;
    }

    public void setMembers(List<ChannelUser> members) {
        this.members = members;
    }
}
