package news.circle.circle.repository.networking.model.pagination;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class MetaInfoData {
    @Expose
    @SerializedName("width")
    private String width;

    @Expose
    @SerializedName("height")
    private String height;

    @Expose
    @SerializedName("size")
    private String size;

    @Expose
    @SerializedName("duration")
    private String duration;

    public MetaInfoData() {
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }

    public String getSize() {
        return size;
    }

    public String getDuration() {
        return duration;
    }
}
