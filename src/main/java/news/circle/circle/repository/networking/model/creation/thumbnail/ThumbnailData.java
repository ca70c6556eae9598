/*
 * Gson model of one thumbnail: a float time, a type string, a local filePath and a remoteUrl for
 * the image, and two display flags. All six fields are reached only through plain accessors, and
 * the two booleans read false when their keys are missing.
 */
package news.circle.circle.repository.networking.model.creation.thumbnail;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class ThumbnailData {

    @Expose
    @SerializedName("time")
    private float time;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("remoteUrl")
    private String remoteUrl;

    @Expose
    @SerializedName("filePath")
    private String filePath;

    /**
     * The JSON key keeps the is prefix, while the setter is named setShowing; isBlurApplied below
     * follows the same pattern.
     */
    @Expose
    @SerializedName("isShowing")
    private boolean isShowing;

    @Expose
    @SerializedName("isBlurApplied")
    private boolean isBlurApplied;

    public String getFilePath() {
        return filePath;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public float getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public boolean isBlurApplied() {
        return isBlurApplied;
    }

    public boolean isShowing() {
        return isShowing;
    }

    public void setBlurApplied(boolean blurApplied) {
        isBlurApplied = blurApplied;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public void setShowing(boolean showing) {
        isShowing = showing;
    }

    public void setTime(float time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }
}
