/*
 * Groups a list of MediaObject items under one folder name, with a selection flag that starts
 * false. The list is stored and returned as the same reference, so changes made through
 * getMedias() reach the wrapper, and it is null until set or read from JSON.
 */
package news.circle.circle.repository.networking.model.creation;

import androidx.annotation.Keep;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class MediaWrapper {
    @Expose
    @SerializedName("folder")
    private String folder;

    @Expose
    @SerializedName("isSelected")
    private boolean isSelected=false;

    @Expose
    @SerializedName("medias")
    private List<MediaObject> medias;

    public String getFolder() {
        return folder;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public List<MediaObject> getMedias() {
        return medias;
    }

    public void setMedias(List<MediaObject> medias) {
        this.medias = medias;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
