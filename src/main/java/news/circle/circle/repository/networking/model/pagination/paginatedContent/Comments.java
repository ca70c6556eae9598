/*
 * Gson model for a comment block: a raw data list, an fid string, nested like and replies objects,
 * and a total kept as a string.
 */
package news.circle.circle.repository.networking.model.pagination.paginatedContent;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class Comments {

    /**
     * Declared as List<Object>, so Gson fills it with generic maps, lists, strings and doubles
     * rather than typed comment objects. It is null when the key is missing.
     */
    @SerializedName("data")
    @Expose
    private List<Object> data = null;
    @SerializedName("fid")
    @Expose
    private String fid;
    @SerializedName("like")
    @Expose
    private LikeComment like;
    @SerializedName("replies")
    @Expose
    private RepliesComment replies;
    /**
     * The total is a string here, so any numeric use needs parsing.
     */
    @SerializedName("total")
    @Expose
    private String total;

    public List<Object> getData() {
        return data;
    }

    public String getFid() {
        return fid;
    }

    public LikeComment getLike() {
        return like;
    }

    public RepliesComment getReplies() {
        return replies;
    }

    public String getTotal() {
        return total;
    }

    public void setData(List<Object> data) {
        this.data = data;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setLike(LikeComment like) {
        this.like = like;
    }

    public void setReplies(RepliesComment replies) {
        this.replies = replies;
    }

    public void setTotal(String total) {
        this.total = total;
    }

}
