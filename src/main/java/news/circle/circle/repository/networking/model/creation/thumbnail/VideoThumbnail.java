/*
 * Gson model that groups an int start and end, a local file path, a remote URL and the ThumbPoint
 * entries parsed from the thumbPoints array.
 */
package news.circle.circle.repository.networking.model.creation.thumbnail;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class VideoThumbnail {

    /**
     * Typed int, unlike the float time in each ThumbPoint, so Gson rejects a fractional JSON value
     * such as 2.5 here; absent keys leave 0.
     */
    @Expose
    @SerializedName("start")
    private int start;

    @Expose
    @SerializedName("end")
    private int end;

    @Expose
    @SerializedName("remoteUrl")
    private String remoteUrl;

    @Expose
    @SerializedName("filePath")
    private String filePath;

    /**
     * Null rather than empty when the reply has no thumbPoints key; the getter returns this same
     * list, so a caller that edits it changes this object.
     */
    @Expose
    @SerializedName("thumbPoints")
    private List<ThumbPoint> thumbPoints;

    public int getEnd() {
        return end;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public int getStart() {
        return start;
    }

    public List<ThumbPoint> getThumbPoints() {
        return thumbPoints;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setThumbPoints(List<ThumbPoint> thumbPoints) {
        this.thumbPoints = thumbPoints;
    }
}
