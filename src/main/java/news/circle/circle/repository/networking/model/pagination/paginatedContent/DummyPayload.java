/*
 * Wraps a list of seen ids under the JSON key seenIds. The getter returns the stored list
 * reference and returns null when nothing was set.
 */
package news.circle.circle.repository.networking.model.pagination.paginatedContent;

import androidx.annotation.Keep;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class DummyPayload {
    @Expose
    @SerializedName("seenIds")
    private List<String> seenIds;

    public List<String> getSeenIds() {
        return seenIds;
    }

    public void setSeenIds(List<String> seenIds) {
        this.seenIds = seenIds;
    }
}
