/*
 * Describes one media item from JSON: ids and type strings, image URLs, video and streaming
 * playlist URLs, a base64 image string, a click action, and a nested MetaInfo holding image and
 * video data. Gson fills each field from its @SerializedName key, and several keys differ from the
 * field names (_id, media_type, meta_info). Every field is a reference type, so a key absent from
 * the JSON leaves its field null. There is no Parcelable support.
 */
package news.circle.circle.repository.networking.model.pagination;

import androidx.annotation.Keep;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Media {

    /**
     * The JSON key is "_id", not "id"; only the getter and setter use the Java name.
     */
    @Expose
    @SerializedName("_id")
    private String id;

    /**
     * mediaType and type come from separate keys, "media_type" and "type", and are stored
     * independently of each other.
     */
    @Expose
    @SerializedName("media_type")
    private String mediaType;

    @Expose
    @SerializedName("caption")
    private String caption;

    @Expose
    @SerializedName("imgUrl")
    private String imgUrl;

    /**
     * The getter returns this same List reference and the setter stores the one passed in. Changes
     * made to the returned list therefore alter this object.
     */
    @Expose
    @SerializedName("imgUrls")
    private List<String> imgUrls;

    @Expose
    @SerializedName("shareImgUrl")
    private String shareImgUrl;

    @Expose
    @SerializedName("download")
    private String download;

    /**
     * The "meta_info" key maps to MetaInfo, whose "image" and "video" keys each hold a
     * MetaInfoData.
     */
    @Expose
    @SerializedName("meta_info")
    private MetaInfo metaInfo;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("url")
    private String url;

    @Expose
    @SerializedName("preview")
    private String preview;

    @Expose
    @SerializedName("videoUrl")
    private String videoUrl;

    @Expose
    @SerializedName("watermarkVideoUrl")
    private String watermarkVideoUrl;

    /**
     * dashPlaylistUrl and hlsPlaylistUrl are separate string fields. Nothing in this class chooses
     * between them or falls back to videoUrl.
     */
    @Expose
    @SerializedName("dashPlaylistUrl")
    private String dashPlaylistUrl;

    @Expose
    @SerializedName("hlsPlaylistUrl")
    private String hlsPlaylistUrl;

    @Expose
    @SerializedName("mediaUrl")
    private String mediaUrl;

    @Expose
    @SerializedName("blurImgUrl")
    private String blurImgUrl;

    /**
     * The string is kept as parsed; no decoding happens in this class.
     */
    @Expose
    @SerializedName("base64Image")
    private String base64Image;

    @Expose
    @SerializedName("clickAction")
    private String clickAction;


    public String getId() {
        return id;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getCaption() {
        return caption;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public List<String> getImgUrls() {
        return imgUrls;
    }

    public String getDownload() {
        return download;
    }

    public MetaInfo getMetaInfo() {
        return metaInfo;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getPreview() {
        return preview;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public String getDashPlaylistUrl() {
        return dashPlaylistUrl;
    }

    public String getHlsPlaylistUrl() {
        return hlsPlaylistUrl;
    }

    public String getBlurImgUrl() {
        return blurImgUrl;
    }

    public String getWatermarkVideoUrl() {
        return watermarkVideoUrl;
    }

    public String getClickAction() {
        return clickAction;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setImgUrls(List<String> imgUrls) {
        this.imgUrls = imgUrls;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public void setMetaInfo(MetaInfo metaInfo) {
        this.metaInfo = metaInfo;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public void setDashPlaylistUrl(String dashPlaylistUrl) {
        this.dashPlaylistUrl = dashPlaylistUrl;
    }

    public void setHlsPlaylistUrl(String hlsPlaylistUrl) {
        this.hlsPlaylistUrl = hlsPlaylistUrl;
    }

    public void setBlurImgUrl(String blurImgUrl) {
        this.blurImgUrl = blurImgUrl;
    }

    public void setWatermarkVideoUrl(String watermarkVideoUrl) {
        this.watermarkVideoUrl = watermarkVideoUrl;
    }

    public String getBase64Image() {
        return base64Image;
    }

    public void setBase64Image(String base64Image) {
        this.base64Image = base64Image;
    }

    public void setShareImgUrl(String shareImgUrl) {
        this.shareImgUrl = shareImgUrl;
    }

    public String getShareImgUrl() {
        return shareImgUrl;
    }

    public void setClickAction(String clickAction) {
        this.clickAction = clickAction;
    }
}
