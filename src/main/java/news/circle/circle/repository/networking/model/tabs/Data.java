package news.circle.circle.repository.networking.model.tabs;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import news.circle.circle.repository.networking.model.pagination.paginatedContent.Label;

/**
 * Plain holder with one field per key. It is neither Parcelable nor Comparable, so unlike Tab it
 * cannot be put in a Parcel or sorted. Every field is a boxed type or an object, so any getter may
 * return null when nothing was set.
 */
@Keep
public class Data {
    @Expose
    @SerializedName("action")
    private String action;
    @Expose
    @SerializedName("color")
    private String color;
    @Expose
    @SerializedName("created_on")
    private String createdOn;
    @Expose
    @SerializedName("fid")
    private String fid;
    @Expose
    @SerializedName("filter")
    private String filter;
    @Expose
    @SerializedName("href")
    private String href;
    @Expose
    @SerializedName("_id")
    private String id;
    /**
     * This is the Image from the locality package, not the Image class in this package. The full
     * name keeps the two apart, and shortening it would silently switch to the other type.
     */
    @Expose
    @SerializedName("image")
    private news.circle.circle.repository.networking.locality.Image image;
    /**
     * Boxed Integer, so check it for null before unboxing it into an int.
     */
    @Expose
    @SerializedName("index")
    private Integer index;
    /**
     * Boxed Boolean with three states: true, false, or null when never set. A plain if on it
     * throws NullPointerException for null.
     */
    @Expose
    @SerializedName("is_selected")
    private Boolean isSelected;
    @Expose
    @SerializedName("label")
    private Label label;
    @Expose
    @SerializedName("modified_on")
    private String modifiedOn;
    @Expose
    @SerializedName("name")
    private String name;
    /**
     * Boxed like index, so it may be null and needs a check before unboxing.
     */
    @Expose
    @SerializedName("number")
    private Integer number;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("url")
    private Url url;
    @Expose
    @SerializedName("__v")
    private Integer v;

    /**
     * No args constructor for use in serialization
     */
    public Data() {
    }

    /**
     * @return The action
     */
    public String getAction() {
        return action;
    }

    /**
     * @return The color
     */
    public String getColor() {
        return color;
    }

    /**
     * @return The createdOn
     */
    public String getCreatedOn() {
        return createdOn;
    }

    /**
     * @return The fid
     */
    public String getFid() {
        return fid;
    }

    /**
     * @return The filter
     */
    public String getFilter() {
        return filter;
    }

    /**
     * @return The href
     */
    public String getHref() {
        return href;
    }

    /**
     * @return The id
     */
    public String getId() {
        return id;
    }

    /**
     * @return The image
     */
    public news.circle.circle.repository.networking.locality.Image getImage() {
        return image;
    }

    /**
     * @return The index
     */
    public Integer getIndex() {
        return index;
    }

    /**
     * @return The isSelected
     */
    public Boolean getIsSelected() {
        return isSelected;
    }

    /**
     * @return The label
     */
    public Label getLabel() {
        return label;
    }

    /**
     * @return The modifiedOn
     */
    public String getModifiedOn() {
        return modifiedOn;
    }

    /**
     * @return The name
     */
    public String getName() {
        return name;
    }

    /**
     * @return The number
     */
    public Integer getNumber() {
        return number;
    }

    /**
     * @return The title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @return The type
     */
    public String getType() {
        return type;
    }

    /**
     * @return The url
     */
    public Url getUrl() {
        return url;
    }

    /**
     * @return The v
     */
    public Integer getV() {
        return v;
    }

    /**
     * @param action The action
     */
    public void setAction(String action) {
        this.action = action;
    }

    /**
     * @param color The color
     */
    public void setColor(String color) {
        this.color = color;
    }

    /**
     * @param createdOn The created_on
     */
    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    /**
     * @param fid The fid
     */
    public void setFid(String fid) {
        this.fid = fid;
    }

    /**
     * @param filter The filter
     */
    public void setFilter(String filter) {
        this.filter = filter;
    }

    /**
     * @param href The href
     */
    public void setHref(String href) {
        this.href = href;
    }

    /**
     * @param id The id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @param image The image
     */
    public void setImage(news.circle.circle.repository.networking.locality.Image image) {
        this.image = image;
    }

    /**
     * @param index The index
     */
    public void setIndex(Integer index) {
        this.index = index;
    }

    /**
     * @param isSelected The is_selected
     */
    public void setIsSelected(Boolean isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * @param label The label
     */
    public void setLabel(Label label) {
        this.label = label;
    }

    /**
     * @param modifiedOn The modified_on
     */
    public void setModifiedOn(String modifiedOn) {
        this.modifiedOn = modifiedOn;
    }

    /**
     * @param name The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @param number The number
     */
    public void setNumber(Integer number) {
        this.number = number;
    }

    /**
     * @param title The title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @param type The type
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * @param url The url
     */
    public void setUrl(Url url) {
        this.url = url;
    }

    /**
     * @param v The __v
     */
    public void setV(Integer v) {
        this.v = v;
    }
}
