/*
 * Groups a title, a subtitle and an Action for a section header, filled by Gson from the keys
 * title, subtitle and action. It has no logic beyond its accessors and is not parcelable.
 */
package news.circle.circle.repository.networking.model.pagination.paginatedContent;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Header {
    /**
     * Null when the JSON carries no action.
     */
    @Expose
    @SerializedName("action")
    private Action action;

    @Expose
    @SerializedName("subtitle")
    private String subtitle;

    @Expose
    @SerializedName("title")
    private String title;

    public Action getAction() {
        return action;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
