/*
 * Gson model for one media item inside a post's content, shared by UserPostContent.media and
 * UserRawObject.media. All six fields are strings with @Expose, so Gson reads and writes each
 * under its @SerializedName key. An absent key leaves that field null.
 */
package news.circle.circle.repository.networking.model.creation.posts;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class PostContentMedia {

    @Expose
    @SerializedName("blurImgUrl")
    private String blurImgUrl;

    @Expose
    @SerializedName("createdBy")
    private String createdBy;

    /**
     * The JSON key here is media_type, which is separate from the type key below. Both are plain
     * strings, and nothing in this class ties one to the other.
     */
    @Expose
    @SerializedName("media_type")
    private String media_type;

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("url")
    private String url;

    public String getBlurImgUrl() {
        return blurImgUrl;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getMedia_type() {
        return media_type;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setBlurImgUrl(String blurImgUrl) {
        this.blurImgUrl = blurImgUrl;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setMedia_type(String media_type) {
        this.media_type = media_type;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
