/*
 * Gson model for a channel as returned in ChannelResponse. It combines plain strings, nested
 * objects (ChannelShare, CreationRules, ChannelLocation) and lists (rules, stats, tabs, tooltips),
 * and every field maps one-to-one to the JSON key named in its @SerializedName. Gson writes
 * straight into the fields and does not call the setters, so the setters only matter for code that
 * builds or edits an instance by hand. Object and list fields are null whenever their key is
 * missing, and callers must check them before use.
 */
package news.circle.circle.repository.networking.model.channels;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import news.circle.circle.repository.networking.model.pagination.Stat;
import news.circle.circle.repository.networking.model.tabs.Tab;

@Keep
public class ChannelData {
    /**
     * The key keeps its leading underscore, so the accessors are named get_id and set_id rather
     * than getId.
     */
    @Expose
    @SerializedName(value = "_id")
    private String _id;

    /**
     * Nested object that, like CreationRules, is also Parcelable, so it can be passed on its own
     * between Android components even though ChannelData is not.
     */
    @Expose
    @SerializedName(value = "channelShare")
    private ChannelShare channelShare;

    @Expose
    @SerializedName(value = "colorCode")
    private String colorCode;

    @Expose
    @SerializedName(value = "contactShareText")
    private String contactShareText;

    @Expose
    @SerializedName(value = "coverImage")
    private String coverImage;

    @Expose
    @SerializedName(value = "creationDeeplink")
    private String creationDeeplink;

    /**
     * Left null when the key is missing. In that case the creationEnabled default of true inside
     * CreationRules never applies, because no CreationRules object is created.
     */
    @Expose
    @SerializedName(value = "creationRules")
    private CreationRules creationRules;

    @Expose
    @SerializedName(value = "description")
    private String description;

    @Expose
    @SerializedName(value = "image")
    private String image;

    @Expose
    @SerializedName(value = "inviteShareCard")
    private String inviteShareCard;

    @Expose
    @SerializedName(value = "inviteShareText")
    private String inviteShareText;

    @Expose
    @SerializedName(value = "location")
    private ChannelLocation location;

    @Expose
    @SerializedName(value = "name")
    private String name;

    @Expose
    @SerializedName(value = "rules")
    private List<String> rules;

    @Expose
    @SerializedName(value = "shareCard")
    private String shareCard;

    @Expose
    @SerializedName(value = "stats")
    private List<Stat> stats;

    @Expose
    @SerializedName(value = "tabs")
    private List<Tab> tabs;

    @Expose
    @SerializedName(value = "tooltips")
    private List<ChannelTooltip> tooltips;

    @Expose
    @SerializedName(value = "type")
    private String type;

    @Expose
    @SerializedName(value = "userRole")
    private String userRole;

    /**
     * Gson creates this class through its implicit no-arg constructor, so the false initializers
     * run first and stay in place for any flag missing from the JSON. For example,
     * {"_id":"a1","isTagModel":true} gives get_id() "a1", isTagModel() true, and false for the
     * other three flags.
     */
    @Expose
    @SerializedName(value = "showCreationAnimation")
    private boolean showCreationAnimation = false;

    @Expose
    @SerializedName(value = "isCommunityCircle")
    private boolean isCommunityCircle = false;

    @Expose
    @SerializedName(value = "isTagModel")
    private boolean isTagModel = false;

    @Expose
    @SerializedName(value = "showJoinAnimation")
    private boolean showJoinAnimation = false;

    /**
     * Returns the field exactly as Gson set it. No other field is consulted.
     */
    public boolean isCommunityCircle() {
        return isCommunityCircle;
    }

    public void setCommunityCircle(boolean communityCircle) {
        isCommunityCircle = communityCircle;
    }

    public ChannelShare getChannelShare() {
        return channelShare;
    }

    public void setChannelShare(ChannelShare channelShare) {
        this.channelShare = channelShare;
    }

    public boolean isTagModel() {
        return isTagModel;
    }

    public void setTagModel(boolean tagModel) {
        isTagModel = tagModel;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public String getColorCode() {
        return colorCode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public String getInviteShareCard() {
        return inviteShareCard;
    }

    public void setInviteShareCard(String inviteShareCard) {
        this.inviteShareCard = inviteShareCard;
    }

    public String getShareCard() {
        return shareCard;
    }

    public void setShareCard(String shareCard) {
        this.shareCard = shareCard;
    }

    public boolean isShowCreationAnimation() {
        return showCreationAnimation;
    }

    public void setShowCreationAnimation(boolean showCreationAnimation) {
        this.showCreationAnimation = showCreationAnimation;
    }

    public boolean isShowJoinAnimation() {
        return showJoinAnimation;
    }

    public void setShowJoinAnimation(boolean showJoinAnimation) {
        this.showJoinAnimation = showJoinAnimation;
    }

    public String getContactShareText() {
        return contactShareText;
    }

    public void setContactShareText(String contactShareText) {
        this.contactShareText = contactShareText;
    }

    public String getInviteShareText() {
        return inviteShareText;
    }

    public void setInviteShareText(String inviteShareText) {
        this.inviteShareText = inviteShareText;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public List<ChannelTooltip> getTooltips() {
        return tooltips;
    }

    public void setTooltips(List<ChannelTooltip> tooltips) {
        this.tooltips = tooltips;
    }

    public String getCreationDeeplink() {
        return creationDeeplink;
    }

    public void setCreationDeeplink(String creationDeeplink) {
        this.creationDeeplink = creationDeeplink;
    }

    public CreationRules getCreationRules() {
        return creationRules;
    }

    public void setCreationRules(CreationRules creationRules) {
        this.creationRules = creationRules;
    }

    public List<String> getRules() {
        return rules;
    }

    public void setRules(List<String> rules) {
        this.rules = rules;
    }

    public ChannelLocation getLocation() {
        return location;
    }

    public void setLocation(ChannelLocation location) {
        this.location = location;
    }

    /**
     * Returns the stored list itself, not a copy, so callers that change it also change this
     * object's state.
     */
    public List<Tab> getTabs() {
        return tabs;
    }

    public void setTabs(List<Tab> tabs) {
        this.tabs = tabs;
    }

    public List<Stat> getStats() {
        return stats;
    }

    public void setStats(List<Stat> stats) {
        this.stats = stats;
    }

    public String getDescription ()
    {
        return description;
    }

    public void setDescription (String description)
    {
        this.description = description;
    }

    public String getImage ()
    {
        return image;
    }

    public void setImage (String image)
    {
        this.image = image;
    }

    public String getName ()
    {
        return name;
    }

    public void setName (String name)
    {
        this.name = name;
    }

    public String getType ()
    {
        return type;
    }

    public void setType (String type)
    {
        this.type = type;
    }

    public String get_id ()
    {
        return _id;
    }

    public void set_id (String _id)
    {
        this._id = _id;
    }
}
