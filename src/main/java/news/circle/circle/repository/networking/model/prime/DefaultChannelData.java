/*
 * Gson-mapped wrapper holding the channels list of DefaultChannel entries; the list is null, not
 * empty, when the key is absent.
 */
package news.circle.circle.repository.networking.model.prime;

import androidx.annotation.Keep;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class DefaultChannelData {
    @Expose
    @SerializedName("channels")
    private List<DefaultChannel> channels;

    public List<DefaultChannel> getChannels() {
        return channels;
    }

    public void setChannels(List<DefaultChannel> channels) {
        this.channels = channels;
    }
}
