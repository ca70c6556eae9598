package news.circle.circle.repository.networking.model.pagination.paginatedContent;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Actor {
    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("value")
    private String value;

    public Actor() {
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
