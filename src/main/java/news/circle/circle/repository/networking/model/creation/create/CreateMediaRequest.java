/*
 * Gson request body that wraps a list of MediaProcessObject entries under the key mediaRequests;
 * the setter stores the caller's list itself, so later edits to that list show up in the request.
 */
package news.circle.circle.repository.networking.model.creation.create;

import androidx.annotation.Keep;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class CreateMediaRequest {

    @SerializedName("mediaRequests")
    @Expose
    private List<MediaProcessObject> mediaRequests;

    public List<MediaProcessObject> getMediaRequests() {
        return mediaRequests;
    }

    public void setMediaRequests(List<MediaProcessObject> mediaRequests) {
        this.mediaRequests = mediaRequests;
    }
}
