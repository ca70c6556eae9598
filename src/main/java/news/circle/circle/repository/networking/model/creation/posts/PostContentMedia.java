package news.circle.circle.repository.networking.model.creation.posts;

import androidx.annotation.Keep;

import json.ApiField;
import json.JsonKey;

/**
 * One media item of a post content, used in both UserPostContent.media and UserRawObject.media.
 * All fields are strings with no checks.
 */
@Keep
public class PostContentMedia {

    @ApiField
    @JsonKey("blurImgUrl")
    private String blurImgUrl;

    @ApiField
    @JsonKey("createdBy")
    private String createdBy;

    /**
     * Kept apart from type. The two are set separately and nothing here keeps them consistent.
     * Accessors keep the underscore: getMedia_type and setMedia_type.
     */
    @ApiField
    @JsonKey("media_type")
    private String media_type;

    @ApiField
    @JsonKey("status")
    private String status;

    @ApiField
    @JsonKey("type")
    private String type;

    @ApiField
    @JsonKey("url")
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
