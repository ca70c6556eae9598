package news.circle.circle.repository.networking.model.creation.tags;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class TagData {
    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("localizedTitle")
    private String localizedTitle;

    @Expose
    @SerializedName("selectedByUser")
    private boolean selectedByUser;

    public TagData() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLocalizedTitle() {
        return localizedTitle;
    }

    public boolean isSelectedByUser() {
        return selectedByUser;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
