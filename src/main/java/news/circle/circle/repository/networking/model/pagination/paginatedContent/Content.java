/*
 * Gson model for one item of paginated content. It combines text fields, an image, media and
 * option lists, tabs, a time object, reward and info-attribute objects, an action, and a view type
 * string. It is not Parcelable; Gson fills it, and other code reads or changes it through its
 * getters and setters. Several fields use Java names that differ from their JSON keys. A few
 * fields carry default values that survive when their key is missing.
 */
package news.circle.circle.repository.networking.model.pagination.paginatedContent;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import news.circle.circle.repository.networking.model.ContentTime;
import news.circle.circle.repository.networking.model.pagination.Media;
import news.circle.circle.repository.networking.model.tabs.Tab;

@Keep
public class Content {
    @SerializedName("action")
    @Expose
    private Action action;

    @SerializedName("description")
    @Expose
    private String description;

    /**
     * flag and isChannelJoined are primitives, so a missing key leaves them false.
     */
    @SerializedName("flag")
    @Expose
    private boolean flag;

    @SerializedName("isChannelJoined")
    @Expose
    private boolean isChannelJoined;

    /**
     * The id comes from the JSON key "_id".
     */
    @SerializedName("_id")
    @Expose
    private String id;

    @SerializedName("image")
    @Expose
    private String image;

    /**
     * Read from the JSON key "total", not "itemCount". As an int, it is 0 when the key is missing.
     */
    @SerializedName("total")
    @Expose
    private int itemCount;

    /**
     * Starts as the empty string. Gson keeps this value when the key is absent, because the
     * implicit no-argument constructor runs field initializers. An explicit JSON null still
     * replaces it with null.
     */
    @SerializedName("longText")
    @Expose
    private String longText = "";

    @SerializedName("media")
    @Expose
    private List<Media> media = null;

    @SerializedName("number")
    @Expose
    private int number;

    /**
     * The JSON key is "options", while the field, its getter and its setter use the singular
     * "option".
     */
    @SerializedName("options")
    @Expose
    private List<Option> option = null;

    @SerializedName("polishedInfoAttributes")
    @Expose
    private InfoAttributes polishedInfoAttributes;

    @SerializedName("rewardBadge")
    @Expose
    private CreatorReward rewardBadge;

    @SerializedName("tabs")
    @Expose
    private List<Tab> tabs = null;

    /**
     * Filled from the "time" key.
     */
    @SerializedName("time")
    @Expose
    private ContentTime timeDisplay;

    @SerializedName("title")
    @Expose
    private String title;

    /**
     * Filled from the "view_type" key; it stays null when absent.
     */
    @SerializedName("view_type")
    @Expose
    private String viewType;

    /**
     * Starts at 0 and can be changed after parsing through its setter. Gson replaces it only when
     * the key is present.
     */
    @SerializedName("descriptionOpenCount")
    @Expose
    private int descriptionOpenCount = 0;


    public Action getAction() {
        return action;
    }

    public String getDescription() {
        return description;
    }

    public int getDescriptionOpenCount() {
        return descriptionOpenCount;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getItemCount() {
        return itemCount;
    }

    public String getLongText() {
        return longText;
    }

    public List<Media> getMedia() {
        return media;
    }

    public int getNumber() {
        return number;
    }

    public List<Option> getOption() {
        return option;
    }

    public InfoAttributes getPolishedInfoAttributes() {
        return polishedInfoAttributes;
    }

    public CreatorReward getRewardBadge() {
        return rewardBadge;
    }

    public List<Tab> getTabs() {
        return tabs;
    }

    public ContentTime getTimeDisplay() {
        return timeDisplay;
    }

    public String getTitle() {
        return title;
    }

    public String getViewType() {
        return viewType;
    }

    public boolean isChannelJoined() {
        return isChannelJoined;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public void setChannelJoined(boolean channelJoined) {
        isChannelJoined = channelJoined;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDescriptionOpenCount(int descriptionOpenCount) {
        this.descriptionOpenCount = descriptionOpenCount;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public void setLongText(String longText) {
        this.longText = longText;
    }

    public void setMedia(List<Media> media) {
        this.media = media;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setOption(List<Option> option) {
        this.option = option;
    }

    public void setPolishedInfoAttributes(InfoAttributes polishedInfoAttributes) {
        this.polishedInfoAttributes = polishedInfoAttributes;
    }

    public void setRewardBadge(CreatorReward rewardBadge) {
        this.rewardBadge = rewardBadge;
    }

    public void setTabs(List<Tab> tabs) {
        this.tabs = tabs;
    }

    public void setTimeDisplay(ContentTime timeDisplay) {
        this.timeDisplay = timeDisplay;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }
}
