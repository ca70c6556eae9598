package news.circle.circle.repository.networking.model.pagination.paginatedContent;

import androidx.annotation.Keep;

import mf.a_2;
import mf.c_2;

@Keep
public class FeedData {
    @a_2
    @c_2("currentTabName")
    private String currentTabName;
    @a_2
    @c_2("factor")
    private Factor factor;
    @a_2
    @c_2("name")
    private String feedName;
    @a_2
    @c_2("showVerified")
    private boolean showVerified;
    /**
     * int, so an absent view type reads as 0.
     */
    @a_2
    @c_2("view_type")
    private int viewType;
    /**
     * Starts at 1 rather than the int default of 0.
     */
    @a_2
    @c_2("numSelections")
    private int numSelections = 1;
    @a_2
    @c_2("meta")
    private Meta meta;
    @a_2
    @c_2("frontendCache")
    private FrontendCache frontendCache;
    @a_2
    @c_2("store_locally")
    private boolean store_locally;
    /**
     * data and links start null, so check them before use.
     */
    @a_2
    @c_2("data")
    private StoryData data = null;
    @a_2
    @c_2("links")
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

    /**
     * The getter and setter keep the underscore from the store_locally field name.
     */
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
