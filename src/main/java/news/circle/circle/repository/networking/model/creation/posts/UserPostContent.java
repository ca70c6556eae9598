/*
 * Gson model for one content block of a UserPost. It holds a handle string, a MediaProcessObject
 * under the key currentMediaId, a media list of PostContentMedia, and a UserRawObject whose own
 * media list uses the same item type. Each field has @Expose, and an absent key leaves it null.
 */
package news.circle.circle.repository.networking.model.creation.posts;

import androidx.annotation.Keep;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import news.circle.circle.repository.networking.model.creation.create.MediaProcessObject;

@Keep
public class UserPostContent {

    /**
     * Typed as MediaProcessObject, so Gson expects a JSON object or null under currentMediaId. A
     * plain string there makes parsing fail.
     */
    @Expose
    @SerializedName("currentMediaId")
    private MediaProcessObject currentMediaId;

    @Expose
    @SerializedName("handle")
    private String handle;

    @Expose
    @SerializedName("media")
    private List<PostContentMedia> media;

    @Expose
    @SerializedName("raw")
    private UserRawObject raw;

    public MediaProcessObject getCurrentMediaId() {
        return currentMediaId;
    }

    public String getHandle() {
        return handle;
    }

    public List<PostContentMedia> getMedia() {
        return media;
    }

    public UserRawObject getRaw() {
        return raw;
    }

    public void setCurrentMediaId(MediaProcessObject currentMediaId) {
        this.currentMediaId = currentMediaId;
    }

    public void setHandle(String handle) {
        this.handle = handle;
    }

    public void setMedia(List<PostContentMedia> media) {
        this.media = media;
    }

    public void setRaw(UserRawObject raw) {
        this.raw = raw;
    }
}
