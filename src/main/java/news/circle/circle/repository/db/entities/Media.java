/*
 * Describes one media item and moves it across a Parcel. It holds many string fields (urls, types,
 * caption, playlist urls, a base64 image), optional VideoInfo and ImageInfo objects, and a list of
 * image urls. Identity rests on id alone: equals and hashCode ignore every other field, so two
 * items with the same id count as the same in sets and maps. writeToParcel and the Parcel
 * constructor walk twenty fields in one fixed sequence, which is not the declaration order.
 */
package news.circle.circle.repository.db.entities;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class Media implements Parcelable {
    private String id;
    private String url;
    private String mediaUrl;
    private String itemType;
    private String mediaType;
    private String caption;
    private String download;
    private String preview;
    /**
     * Several string fields start as empty strings rather than null, but only for objects built
     * with the no-arg constructor; the Parcel constructor overwrites them with whatever was
     * written, including null if a setter stored null.
     */
    private String imgUrl = "";
    private String videoUrl = "";
    private String base64Image = "";
    private String blurImgUrl = "";
    private String shareImgUrl = "";
    private String watermarkVideoUrl = "";
    private String hlsPlaylistUrl = "";
    private String clickAction = "";
    private VideoInfo videoInfo;
    private ImageInfo imageInfo;
    private List<String> imgUrls;
    private String dashPlaylistUrl = "";

    public Media() {
    }

    /**
     * Order here is the fifteen strings from id to hlsPlaylistUrl, then videoInfo, imageInfo,
     * clickAction, imgUrls and dashPlaylistUrl. clickAction sits after the two nested objects even
     * though it is declared before them, so any insertion must follow this sequence in both
     * methods.
     */
    public Media(Parcel in) {
        id = in.readString();
        url = in.readString();
        mediaUrl = in.readString();
        itemType = in.readString();
        mediaType = in.readString();
        caption = in.readString();
        download = in.readString();
        preview = in.readString();
        imgUrl = in.readString();
        videoUrl = in.readString();
        base64Image = in.readString();
        blurImgUrl = in.readString();
        shareImgUrl = in.readString();
        watermarkVideoUrl = in.readString();
        hlsPlaylistUrl = in.readString();
        videoInfo = in.readParcelable(VideoInfo.class.getClassLoader());
        imageInfo = in.readParcelable(ImageInfo.class.getClassLoader());
        clickAction = in.readString();
        // createStringArrayList rebuilds the list written by writeStringList, returning null when
        // a null list was written.
        imgUrls = in.createStringArrayList();
        dashPlaylistUrl = in.readString();
    }

    public static final Creator<Media> CREATOR = new Creator<Media>() {
        @Override
        public Media createFromParcel(Parcel in) {
            return new Media(in);
        }

        @Override
        public Media[] newArray(int size) {
            return new Media[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        // The same instance short-circuits to true; null or a different runtime class, including a
        // subclass, gives false.
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (this.getClass() != obj.getClass()) {
            return false;
        }
        Media temp = (Media) obj;
        // TextUtils.equals treats two null ids as equal, so two items that both lack an id compare
        // equal.
        return TextUtils.equals(id, temp.id);
    }

    public String getBase64Image() {
        return base64Image;
    }

    public String getBlurImgUrl() {
        return blurImgUrl;
    }

    public String getCaption() {
        return caption;
    }

    public String getClickAction() {
        return clickAction;
    }

    public String getDashPlaylistUrl() {
        return dashPlaylistUrl;
    }

    public String getDownload() {
        return download;
    }

    public String getHlsPlaylistUrl() {
        return hlsPlaylistUrl;
    }

    public String getId() {
        return id;
    }

    public ImageInfo getImageInfo() {
        return imageInfo;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public List<String> getImgUrls() {
        return imgUrls;
    }

    public String getItemType() {
        return itemType;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public String getPreview() {
        return preview;
    }

    public String getShareImgUrl() {
        return shareImgUrl;
    }

    public String getUrl() {
        return url;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getWatermarkVideoUrl() {
        return watermarkVideoUrl;
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing only id: with id "a" the result is 31 * 1 + "a".hashCode() =
        // 31 + 97 = 128, and a null id gives 31.
        int prime = 31;
        int result = 1;
        return prime * result + (id == null ? 0 : id.hashCode());
    }

    public void setBase64Image(String base64Image) {
        this.base64Image = base64Image;
    }

    public void setBlurImgUrl(String blurImgUrl) {
        this.blurImgUrl = blurImgUrl;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setClickAction(String clickAction) {
        this.clickAction = clickAction;
    }

    public void setDashPlaylistUrl(String dashPlaylistUrl) {
        this.dashPlaylistUrl = dashPlaylistUrl;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public void setHlsPlaylistUrl(String hlsPlaylistUrl) {
        this.hlsPlaylistUrl = hlsPlaylistUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageInfo(ImageInfo imageInfo) {
        this.imageInfo = imageInfo;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setImgUrls(List<String> imgUrls) {
        this.imgUrls = imgUrls;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public void setShareImgUrl(String shareImgUrl) {
        this.shareImgUrl = shareImgUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setWatermarkVideoUrl(String watermarkVideoUrl) {
        this.watermarkVideoUrl = watermarkVideoUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Twenty writes mirror the constructor one for one; a mismatch in count or order shifts
        // every later field.
        dest.writeString(id);
        dest.writeString(url);
        dest.writeString(mediaUrl);
        dest.writeString(itemType);
        dest.writeString(mediaType);
        dest.writeString(caption);
        dest.writeString(download);
        dest.writeString(preview);
        dest.writeString(imgUrl);
        dest.writeString(videoUrl);
        dest.writeString(base64Image);
        dest.writeString(blurImgUrl);
        dest.writeString(shareImgUrl);
        dest.writeString(watermarkVideoUrl);
        dest.writeString(hlsPlaylistUrl);
        // writeParcelable stores the nested object's class name first, which is why the
        // constructor passes each type's class loader to readParcelable.
        dest.writeParcelable(videoInfo, flags);
        dest.writeParcelable(imageInfo, flags);
        dest.writeString(clickAction);
        dest.writeStringList(imgUrls);
        dest.writeString(dashPlaylistUrl);
    }
}
