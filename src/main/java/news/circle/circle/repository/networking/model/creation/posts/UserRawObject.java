/*
 * Gson wrapper that holds only a media list of PostContentMedia under the key media. It sits in
 * the raw field of UserPostContent, and the list stays null when the key is absent.
 */
package news.circle.circle.repository.networking.model.creation.posts;

import androidx.annotation.Keep;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class UserRawObject {

    @Expose
    @SerializedName("media")
    private List<PostContentMedia> media;

    public List<PostContentMedia> getMedia() {
        return media;
    }

    public void setMedia(List<PostContentMedia> media) {
        this.media = media;
    }
}
