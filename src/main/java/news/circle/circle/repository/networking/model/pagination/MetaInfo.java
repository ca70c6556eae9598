/*
 * Groups two MetaInfoData objects read from the JSON keys "image" and "video". Either one is null
 * when its key is missing, so a caller should check the one it reads before using it.
 */
package news.circle.circle.repository.networking.model.pagination;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class MetaInfo {

    @Expose
    @SerializedName("image")
    private MetaInfoData imageData;

    @Expose
    @SerializedName("video")
    private MetaInfoData videoData;

    public MetaInfoData getImageData() {
        return imageData;
    }

    public MetaInfoData getVideoData() {
        return videoData;
    }

    public void setImageData(MetaInfoData imageData) {
        this.imageData = imageData;
    }

    public void setVideoData(MetaInfoData videoData) {
        this.videoData = videoData;
    }
}
