package news.circle.circle.repository.networking.model.pagination;

import androidx.annotation.Keep;

import mf.a_2;
import mf.c_2;

/**
 * Groups image and video details for a Media item. Both fields stay null until set.
 */
@Keep
public class MetaInfo {

    @a_2
    @c_2("image")
    private MetaInfoData imageData;

    @a_2
    @c_2("video")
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
