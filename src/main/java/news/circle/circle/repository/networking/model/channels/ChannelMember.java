/*
 * Gson model for one channel membership entry: a string id under the key "_id" and a string role
 * under "channelRole". Both are null when their key is absent, and the role is not checked against
 * any fixed set of values.
 */
package news.circle.circle.repository.networking.model.channels;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class ChannelMember{

    @Expose
    @SerializedName(value = "_id")
    private String _id;

    @Expose
    @SerializedName(value = "channelRole")
    private String channelRole;

    public String get_id ()
    {
        return _id;
    }

    public void set_id (String _id)
    {
        this._id = _id;
    }

    public String getChannelRole ()
    {
        return channelRole;
    }

    public void setChannelRole (String channelRole)
    {
        this.channelRole = channelRole;
    }
}
