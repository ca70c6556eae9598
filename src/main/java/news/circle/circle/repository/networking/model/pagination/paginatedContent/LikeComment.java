/*
 * Holds a like state and a like total for a comment as raw strings from JSON. Any boolean or
 * numeric use needs parsing, and either getter returns null when its key is absent.
 */
package news.circle.circle.repository.networking.model.pagination.paginatedContent;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class LikeComment {
    @Expose
    @SerializedName("hasLiked")
    private String hasLiked;

    @Expose
    @SerializedName("total")
    private String total;

    public String getHasLiked() {
        return hasLiked;
    }

    public String getTotal() {
        return total;
    }

    public void setHasLiked(String hasLiked) {
        this.hasLiked = hasLiked;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
