package news.circle.circle.repository.networking.model.prime;

import androidx.annotation.Keep;

import java.util.List;

import mf.a_2;
import mf.c_2;

/**
 * channels is returned by reference, so edits by callers change this object.
 */
@Keep
public class DefaultChannelData {
    @a_2
    @c_2("channels")
    private List<DefaultChannel> channels;

    public List<DefaultChannel> getChannels() {
        return channels;
    }

    public void setChannels(List<DefaultChannel> channels) {
        this.channels = channels;
    }
}
