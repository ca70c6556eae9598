package news.circle.circle.repository.networking.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Share {
    @Expose
    @SerializedName("label")
    private String label;

    @Expose
    @SerializedName("link")
    private String link;

    public Share() {
    }

    public String getLabel() {
        return label;
    }

    public String getLink() {
        return link;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
