package news.circle.circle.repository.networking.model.pagination.paginatedContent;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Urls {
    @Expose
    @SerializedName("previewUrl")
    private String previewUrl;

    @Expose
    @SerializedName("shareImgUrl")
    private String shareImgUrl;

    @Expose
    @SerializedName("watermarkVideoUrl")
    private String watermarkVideoUrl;

    public Urls() {
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public String getShareImgUrl() {
        return shareImgUrl;
    }

    public String getWatermarkVideoUrl() {
        return watermarkVideoUrl;
    }
}
