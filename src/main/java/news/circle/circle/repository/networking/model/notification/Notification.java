/*
 * Gson model for one notification entry held inside Notifications. It carries ids, title, caption,
 * icon and big picture, link fields, a filter and label, a location, a Time value, creation and
 * modification timestamps as strings, and a version count. It holds data only: getters and setters
 * read and write the fields with no checks or conversions. Any value the server omits surfaces as
 * null, or as false for enabled.
 */
package news.circle.circle.repository.networking.model.notification;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import news.circle.circle.repository.networking.model.Time;

@Keep()
public class Notification {

    /**
     * Two separate ids are kept: this field reads the JSON key _id, while the id field below reads
     * the key id. They are not linked, so either one may be set while the other is null.
     */
    @Expose
    @SerializedName("_id")
    private String _id;

    @Expose
    @SerializedName("basePath")
    private String basePath;

    @Expose
    @SerializedName("bigPicture")
    private String bigPicture;

    /**
     * Stored as the raw string from created_on, with no date parsing here. The field name differs
     * from the JSON key, as it also does for modified_on.
     */
    @Expose
    @SerializedName("created_on")
    private String createdOn;

    /**
     * A primitive boolean, so a missing enabled key reads as false rather than null.
     */
    @Expose
    @SerializedName("enabled")
    private boolean enabled;

    @Expose
    @SerializedName("filter")
    private String filter;

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("label")
    private String label;

    /**
     * Location is not imported, so Java resolves it to the Location class in this notification
     * package, which differs from the pagination Location used by LoginParams.
     */
    @Expose
    @SerializedName("location")
    private Location location;

    @Expose
    @SerializedName("modified_on")
    private String modifiedOn;

    @Expose
    @SerializedName("notificationCaption")
    private String notificationCaption;

    @Expose
    @SerializedName("notificationIcon")
    private String notificationIcon;

    @Expose
    @SerializedName("notificationTitle")
    private String notificationTitle;

    @Expose
    @SerializedName("notificationType")
    private String notificationType;

    /**
     * Boxed Integer, so an absent number key leaves null, and unboxing it into an int without a
     * check would throw NullPointerException.
     */
    @Expose
    @SerializedName("number")
    private Integer number;

    @Expose
    @SerializedName("permalink")
    private String permalink;

    @Expose
    @SerializedName("time")
    private Time time;

    @Expose
    @SerializedName("urlType")
    private String urlType;

    /**
     * Reads the JSON key __v into a field named v. Like number, it is a boxed Integer and may be
     * null.
     */
    @Expose
    @SerializedName("__v")
    private Integer v;

    public String getBasePath() {
        return basePath;
    }

    public String getBigPicture() {
        return bigPicture;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public String getFilter() {
        return filter;
    }

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public Location getLocation() {
        return location;
    }

    public String getModifiedOn() {
        return modifiedOn;
    }

    public String getNotificationCaption() {
        return notificationCaption;
    }

    public String getNotificationIcon() {
        return notificationIcon;
    }

    public String getNotificationTitle() {
        return notificationTitle;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public Integer getNumber() {
        return number;
    }

    public String getPermalink() {
        return permalink;
    }

    public Time getTime() {
        return time;
    }

    public String getUrlType() {
        return urlType;
    }

    public Integer getV() {
        return v;
    }

    public String get_id() {
        return _id;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    public void setBigPicture(String bigPicture) {
        this.bigPicture = bigPicture;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setModifiedOn(String modifiedOn) {
        this.modifiedOn = modifiedOn;
    }

    public void setNotificationCaption(String notificationCaption) {
        this.notificationCaption = notificationCaption;
    }

    public void setNotificationIcon(String notificationIcon) {
        this.notificationIcon = notificationIcon;
    }

    public void setNotificationTitle(String notificationTitle) {
        this.notificationTitle = notificationTitle;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public void setPermalink(String permalink) {
        this.permalink = permalink;
    }

    public void setTime(Time time) {
        this.time = time;
    }

    public void setUrlType(String urlType) {
        this.urlType = urlType;
    }

    public void setV(Integer v) {
        this.v = v;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

}
