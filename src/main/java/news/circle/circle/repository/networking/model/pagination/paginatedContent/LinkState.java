/*
 * Holds three strings from JSON under the keys data, highlight and navigation. It is a plain Gson
 * model with accessors only and no parcel support, and each getter returns null when its key was
 * absent.
 */
package news.circle.circle.repository.networking.model.pagination.paginatedContent;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class LinkState {
    @Expose
    @SerializedName("data")
    private String data;

    @Expose
    @SerializedName("highlight")
    private String highlight;

    @Expose
    @SerializedName("navigation")
    private String navigation;

    public String getData() {
        return data;
    }

    public String getHighlight() {
        return highlight;
    }

    public String getNavigation() {
        return navigation;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setHighlight(String highlight) {
        this.highlight = highlight;
    }

    public void setNavigation(String navigation) {
        this.navigation = navigation;
    }
}
