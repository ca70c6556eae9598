/*
 * Describes one media file by path, uri, type, duration, date added and folder, plus a selected
 * flag, and sorts by dateAdded. MediaWrapper holds lists of these under a folder name.
 */
package news.circle.circle.repository.networking.model.creation;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class MediaObject implements Comparable<MediaObject> {
    /**
     * Same strings as BaseMediaComponent's TYPE_IMAGE, TYPE_AUDIO and TYPE_VIDEO, so a type from
     * either class compares equal to the other's.
     */
    public static final String TYPE_IMAGE="image";
    public static final String TYPE_AUDIO="audio";
    public static final String TYPE_VIDEO="video";


    @Expose
    @SerializedName("filePath")
    private String filePath;

    @Expose
    @SerializedName("type")
    private String type;

    /**
     * duration and dateAdded are boxed Longs and stay null when their keys are missing, unlike
     * isSelected, which reads false.
     */
    @Expose
    @SerializedName("duration")
    private Long duration;

    @Expose
    @SerializedName("dateAdded")
    private Long dateAdded;

    @Expose
    @SerializedName("folder")
    private String folder;

    @Expose
    @SerializedName("isSelected")
    private boolean isSelected;

    @Expose
    @SerializedName("fileUri")
    private String fileUri;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Long getDuration() {
        return duration;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public Long getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(Long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public String getFolder() {
        return folder;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getFileUri() {
        return fileUri;
    }

    public void setFileUri(String fileUri) {
        this.fileUri = fileUri;
    }

    /**
     * Sorts ascending by dateAdded: items dated 30 and 10 compare as positive, so the item dated
     * 10 goes first. A null dateAdded on either side throws NullPointerException.
     */
    @Override
    public int compareTo(MediaObject baseMediaComponent) {
        return getDateAdded().compareTo(baseMediaComponent.getDateAdded());
    }
}
