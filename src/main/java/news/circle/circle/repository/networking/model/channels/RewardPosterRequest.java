/*
 * Gson request body holding two id strings under the keys channelId and storyId. Any id left unset
 * stays null and, under Gson's defaults, is omitted from the JSON.
 */
package news.circle.circle.repository.networking.model.channels;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class RewardPosterRequest {

    @Expose
    @SerializedName(value = "channelId")
    private String channelId;

    @Expose
    @SerializedName(value = "storyId")
    private String storyId;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getStoryId() {
        return storyId;
    }

    public void setStoryId(String storyId) {
        this.storyId = storyId;
    }
}
