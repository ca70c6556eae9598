package news.circle.circle.repository.networking.model.creation.create;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import news.circle.circle.repository.networking.model.creation.MediaAction;

@Keep
public class EditableMedia {
    @Expose
    @SerializedName("key")
    private String key;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("videoDescription")
    private String videoDescription;

    @Expose
    @SerializedName("voTexts")
    private List<String> voTexts;

    @Expose
    @SerializedName("actions")
    private List<MediaAction> actions;

    public EditableMedia() {
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setVideoDescription(String videoDescription) {
        this.videoDescription = videoDescription;
    }

    public void setVoTexts(List<String> voTexts) {
        this.voTexts = voTexts;
    }

    public void setActions(List<MediaAction> actions) {
        this.actions = actions;
    }
}
