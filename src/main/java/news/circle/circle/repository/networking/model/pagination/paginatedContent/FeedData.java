/*
 * Describes one feed section in a paginated response: its name, layout Factor, view type,
 * selection count, meta, caching hints in FrontendCache, the StoryData payload and the Links
 * object. Nothing here is parcelable. Gson fills the object, and callers read it through plain
 * getters and setters; it has no logic of its own.
 */
package news.circle.circle.repository.networking.model.pagination.paginatedContent;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class FeedData {
    @Expose
    @SerializedName("currentTabName")
    private String currentTabName;
    @Expose
    @SerializedName("factor")
    private Factor factor;
    /**
     * Stored under the JSON key name but exposed in Java as feedName.
     */
    @Expose
    @SerializedName("name")
    private String feedName;
    @Expose
    @SerializedName("showVerified")
    private boolean showVerified;
    /**
     * Read from the snake_case key view_type; a missing key leaves it at 0.
     */
    @Expose
    @SerializedName("view_type")
    private int viewType;
    /**
     * Stays 1 when the key is absent, because the explicit no-argument constructor lets Gson
     * instantiate through it and run this initializer.
     */
    @Expose
    @SerializedName("numSelections")
    private int numSelections = 1;
    @Expose
    @SerializedName("meta")
    private Meta meta;
    @Expose
    @SerializedName("frontendCache")
    private FrontendCache frontendCache;
    /**
     * Keeps the JSON key's spelling, so its accessors are isStore_locally and setStore_locally.
     */
    @Expose
    @SerializedName("store_locally")
    private boolean store_locally;
    /**
     * Null until the response supplies data. Callers of getData or getLinks must handle null.
     */
    @Expose
    @SerializedName("data")
    private StoryData data = null;
    @Expose
    @SerializedName("links")
    private Links links = null;


    public FeedData() {

    }

    public String getCurrentTabName() {
        return currentTabName;
    }

    public StoryData getData() {
        return data;
    }

    public Factor getFactor() {
        return factor;
    }

    public String getFeedName() {
        return feedName;
    }

    public FrontendCache getFrontendCache() {
        return frontendCache;
    }

    public Links getLinks() {
        return links;
    }

    public Meta getMeta() {
        return meta;
    }

    public int getNumSelections() {
        return numSelections;
    }

    public int getViewType() {
        return viewType;
    }

    public boolean isShowVerified() {
        return showVerified;
    }

    public boolean isStore_locally() {
        return store_locally;
    }

    public void setCurrentTabName(String currentTabName) {
        this.currentTabName = currentTabName;
    }

    public void setData(StoryData data) {
        this.data = data;
    }

    public void setFactor(Factor factor) {
        this.factor = factor;
    }

    public void setFeedName(String feedName) {
        this.feedName = feedName;
    }

    public void setFrontendCache(FrontendCache frontendCache) {
        this.frontendCache = frontendCache;
    }

    public void setLinks(Links links) {
        this.links = links;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    public void setNumSelections(int numSelections) {
        this.numSelections = numSelections;
    }

    public void setShowVerified(boolean showVerified) {
        this.showVerified = showVerified;
    }

    public void setStore_locally(boolean store_locally) {
        this.store_locally = store_locally;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
