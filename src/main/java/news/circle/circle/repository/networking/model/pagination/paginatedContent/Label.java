package news.circle.circle.repository.networking.model.pagination.paginatedContent;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Label {
    @Expose
    @SerializedName("text")
    private String text;

    @Expose
    @SerializedName("style")
    private Style style;

    public Label() {
    }

    public String getText() {
        return text;
    }

    public Style getStyle() {
        return style;
    }
}
