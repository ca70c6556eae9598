/*
 * Holds one media item of a post under creation, with its type, local file, remote URL, edit
 * actions, local variants and upload status. Gson reads and writes it under the fixed
 * @SerializedName keys, so fields and accessors can be renamed without changing the JSON, but the
 * key strings cannot. The string constants give the values for the type and status fields, and a
 * second group of VO fields keeps its own path, URL, status and progress. Instances sort by
 * dateAdded through compareTo, which needs that field set on both sides.
 */
package news.circle.circle.repository.networking.model.creation;

import androidx.annotation.Keep;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class BaseMediaComponent implements Comparable<BaseMediaComponent>{

    /**
     * setStatus does not check its argument against these values, so any other string is stored as
     * given and simply equals none of them.
     */
    public static final String STATUS_COMPRESSING = "compressing";
    public static final String STATUS_COMPRESSION_FAILED = "compression-failed";
    public static final String STATUS_UPLOAD_FAILED = "upload-failed";
    public static final String STATUS_UPLOADED = "uploaded";
    public static final String STATUS_PENDING = "pending";
    public static final String STATUS_UPLOADING = "uploading";
    public static final String STATUS_REQUEST_FAILED = "request-failed";

    public static final String TYPE_IMAGE = "image";
    public static final String TYPE_AUDIO = "audio";

    public static final String TYPE_VIDEO = "video";
    /**
     * These type values, like TYPE_PREVIEW, all begin with "type-", so none of them collides with
     * the plain "image", "audio", "video" or "text" values.
     */
    public static final String TYPE_ADD_MEDIA_ICON = "type-media";
    public static final String TYPE_ADD_MEDIA_TEXT = "type-media-text";

    public static final String TYPE_ADD_MEDIA_VIDEO = "type-media-video";
    public static final String TYPE_ADD_MEDIA_IMAGE = "type-media-image";
    public static final String TYPE_TEXT = "text";
    public static final String TYPE_PREVIEW = "type-preview";
    /**
     * Type of asset image/video/audio
     */
    @Expose
    @SerializedName("type")
    private String type;

    /**
     * A boxed Long, so it stays null when the JSON has no dateAdded key, unlike the primitive
     * fields, which fall back to 0 or false.
     */
    @Expose
    @SerializedName("dateAdded")
    private Long dateAdded;


    /**
     * Path of your local file
     */
    @Expose
    @SerializedName("filePath")
    private String filePath;

    @Expose
    @SerializedName("displayText")
    private String displayText;

    /**
     * Url of this file if you already uploaded
     */
    @Expose
    @SerializedName("remoteUrl")
    private String remoteUrl;

    @Expose
    @SerializedName("handle")
    private String handle;

    /**
     * List of different edits performed on asset.
     */
    @Expose
    @SerializedName("actions")
    private List<MediaAction> actions;

    /**
     * List of different local variants of file on device.
     */
    @Expose
    @SerializedName("variants")
    private List<String> variants;

    /**
     * Status of asset.
     * This will be used to update progressing in UI
     * <p>
     * (compressing/compression-failed/pending/uploading/request-failed/uploaded)
     */
    @Expose
    @SerializedName("status")
    private String status;

    /**
     * Kept beside status. Nothing in this class bounds its range, and it is 0 until setProgress or
     * the JSON gives another value.
     */
    @Expose
    @SerializedName("progress")
    private int progress;

    @Expose
    @SerializedName("byteDescription")
    private String byteDescription;

    @Expose
    @SerializedName("byteName")
    private String byteName;

    @Expose
    @SerializedName("blurImgUrl")
    private String blurImgUrl;

    /**
     * The JSON key is "tap-tap-handle" with hyphens, unlike the camel-case field name, so the
     * field can be renamed but the key must stay exactly as written.
     */
    @Expose
    @SerializedName("tap-tap-handle")
    private String tapTapHandle;

    /**
     * True when this component is edited one and not the same one coming from server on edit flow
     */
    @Expose
    @SerializedName("isEditedByUser")
    private boolean isEditedByUser = false;

    /**
     * True if this image is to be used as the thumbnail
     */
    @Expose
    @SerializedName("isThumbnail")
    private boolean isThumbnail = false;


    /**
     * Reads false when its key is missing from the JSON, the same as isEditedByUser and
     * isThumbnail.
     */
    @Expose
    @SerializedName("isFinalVOVideo")
    private boolean isFinalVOVideo;


    @Expose
    @SerializedName("previewType")
    private String previewType;

    @Expose
    @SerializedName("isAddedToQueue")
    private boolean isAddedToQueue;

    @Expose
    @SerializedName("rotation")
    private int rotation;
    @Expose
    @SerializedName("uri")
    private String uri;

    @Expose
    @SerializedName("voText")
    private String voText;
    /**
     * The VO keys keep their capital letters exactly as written. These four fields are stored
     * apart from filePath, remoteUrl, status and progress, so setting one group never changes the
     * other.
     */
    @Expose
    @SerializedName("VOFilePath")
    private String VOFilePath;
    @Expose
    @SerializedName("VORemoteUrl")
    private String VORemoteUrl;
    @Expose
    @SerializedName("VOUploadingStatus")
    private String VOUploadingStatus;
    @Expose
    @SerializedName("VOUploadingProgress")
    private int VOUploadingProgress;

    public String getTapTapHandle() {
        return tapTapHandle;
    }

    public void setTapTapHandle(String tapTapHandle) {
        this.tapTapHandle = tapTapHandle;
    }

    public String getByteName() {
        return byteName;
    }

    public void setByteName(String byteName) {
        this.byteName = byteName;
    }

    public String getByteDescription() {
        return byteDescription;
    }

    public void setByteDescription(String byteDescription) {
        this.byteDescription = byteDescription;
    }

    public String getBlurImgUrl() {
        return blurImgUrl;
    }

    public void setBlurImgUrl(String blurImgUrl) {
        this.blurImgUrl = blurImgUrl;
    }

    /**
     * Sets the flag that isThumbnail() reads. Nothing in this class clears the flag on other
     * components, so more than one can be true at once.
     */
    public void setThumbnail(boolean thumbnail) {
        isThumbnail = thumbnail;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Long getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(Long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public String getDisplayText() {
        return displayText;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public String getHandle() {
        return handle;
    }

    public void setHandle(String handle) {
        this.handle = handle;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show in this
     * component and in its next serialization. It is null if never set.
     */
    public List<String> getVariants() {
        return variants;
    }

    public void setVariants(List<String> variants) {
        this.variants = variants;
    }

    public List<MediaAction> getActions() {
        return actions;
    }

    public void setActions(List<MediaAction> actions) {
        this.actions = actions;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * Orders by dateAdded ascending: with a.dateAdded = 100 and b.dateAdded = 250, a.compareTo(b)
     * is negative, so sorting puts a first. Equal dates give 0, and a stable sort such as
     * Collections.sort then keeps their original order. A null dateAdded on either side throws
     * NullPointerException.
     */
    @Override
    public int compareTo(BaseMediaComponent baseMediaComponent) {
        return getDateAdded().compareTo(baseMediaComponent.getDateAdded());
    }

    public boolean isThumbnail() {
        return isThumbnail;
    }

    public void setEditedByUser(boolean editedByUser) {
        isEditedByUser = editedByUser;
    }

    public boolean isEditedByUser() {
        return isEditedByUser;
    }

    public boolean isFinalVOVideo() {
        return isFinalVOVideo;
    }

    public void setFinalVOVideo(boolean finalVOVideo) {
        isFinalVOVideo = finalVOVideo;
    }

    public String getPreviewType() {
        return previewType;
    }

    public void setPreviewType(String previewType) {
        this.previewType = previewType;
    }

    public boolean isAddedToQueue() {
        return isAddedToQueue;
    }

    public void setAddedToQueue(boolean addedToQueue) {
        isAddedToQueue = addedToQueue;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getVoText() {
        return voText;
    }

    public void setVoText(String voText) {
        this.voText = voText;
    }

    public String getVOFilePath() {
        return VOFilePath;
    }

    public void setVOFilePath(String VOFilePath) {
        this.VOFilePath = VOFilePath;
    }

    public String getVORemoteUrl() {
        return VORemoteUrl;
    }

    public void setVORemoteUrl(String VORemoteUrl) {
        this.VORemoteUrl = VORemoteUrl;
    }

    public String getVOUploadingStatus() {
        return VOUploadingStatus;
    }

    public void setVOUploadingStatus(String VOUploadingStatus) {
        this.VOUploadingStatus = VOUploadingStatus;
    }

    public int getVOUploadingProgress() {
        return VOUploadingProgress;
    }

    public void setVOUploadingProgress(int VOUploadingProgress) {
        this.VOUploadingProgress = VOUploadingProgress;
    }
}
