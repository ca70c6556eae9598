package news.circle.circle.repository.networking.model.activity;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class ActivityObject {
    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("value")
    private String value;

    @Expose
    @SerializedName("actionType")
    private String actionType;

    public ActivityObject() {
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

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }
}
