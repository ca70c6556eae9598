package news.circle.circle.repository.networking.model.creation.create;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class ContentMedia {
    @Expose
    @SerializedName("key")
    private String key;

    @Expose
    @SerializedName("type")
    private String type;

    public ContentMedia() {
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setType(String type) {
        this.type = type;
    }
}
