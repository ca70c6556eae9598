package news.circle.circle.repository.networking.model.pagination.paginatedContent;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Option {
    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("value")
    private String value;

    @Expose
    @SerializedName("url")
    private String url;

    @Expose
    @SerializedName("answer")
    private Boolean answer;

    @Expose
    @SerializedName("action")
    private Action action;

    @Expose
    @SerializedName("activity")
    private Activity activity;

    public Option() {
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public String getUrl() {
        return url;
    }

    public Boolean getAnswer() {
        return answer;
    }

    public Action getAction() {
        return action;
    }

    public Activity getActivity() {
        return activity;
    }
}
