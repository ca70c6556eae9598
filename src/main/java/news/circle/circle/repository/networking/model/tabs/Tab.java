/*
 * Describes one navigation tab parsed from JSON by Gson, with its display strings, nested children
 * and titles, flags and a sort index. It can be passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor share one positional layout. A nullable Integer is
 * written as a flag byte, followed by its value when present. A nullable Boolean is written as one
 * byte: 0 for null, 1 for true, 2 for false. Lists and nested objects use the typed Parcel
 * helpers. Equality and hashing use only the name, while compareTo orders by index, so sorting and
 * set membership follow different fields.
 */
package news.circle.circle.repository.networking.model.tabs;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import news.circle.circle.repository.networking.model.deviceRegister.TabModeInfo;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.Label;

@Keep
public class Tab implements Parcelable, Comparable<Tab> {

    @Expose
    @SerializedName("image")
    private Image image;
    @Expose
    @SerializedName("label")
    private Label label;
    /**
     * These four flags start at fixed defaults when built through the no-args constructor, which
     * Gson uses. A JSON response without the key therefore keeps false, or true for isReferral,
     * rather than null.
     */
    @Expose
    @SerializedName("isFloating")
    private Boolean isFloating = false;
    @Expose
    @SerializedName("isReferral")
    private Boolean isReferral = true;
    @Expose
    @SerializedName("other_cities_selected")
    private Boolean other_cities_selected = false;
    @Expose
    @SerializedName("is_tehsil_selected")
    private Boolean is_tehsil_selected = false;
    @Expose
    @SerializedName("_id")
    private String id;
    @Expose
    @SerializedName("url")
    private Url url;
    /**
     * Sole key for compareTo and for Datum ordering; it must be set before a list of tabs is
     * sorted.
     */
    @Expose
    @SerializedName("index")
    private Integer index;
    @Expose
    @SerializedName("is_selected")
    private Boolean isSelected;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("href")
    private String href;
    @Expose
    @SerializedName("number")
    private Integer number;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("action")
    private String action;
    @Expose
    @SerializedName("filter")
    private String filter;
    @Expose
    @SerializedName("created_on")
    private String createdOn;
    @Expose
    @SerializedName("modified_on")
    private String modifiedOn;
    @Expose
    @SerializedName("__v")
    private Integer v;
    @Expose
    @SerializedName("fid")
    private String fid;
    @Expose
    @SerializedName("color")
    private String color;
    @Expose
    @SerializedName("view_type")
    private String viewType;
    @Expose
    @SerializedName("children")
    private List<Children> children;
    /**
     * Primitive, so it is 0 when the JSON omits it. It is written with writeInt and needs no null
     * flag.
     */
    @Expose
    @SerializedName("count")
    private int count;
    @Expose
    @SerializedName("menuType")
    private Integer menuType;
    @Expose
    @SerializedName("redirectPostFor")
    private List<String> redirectPostFor;
    @Expose
    @SerializedName("toolTipText")
    private String toolTipText;
    @Expose
    @SerializedName("animationTexts")
    private List<String> animationTexts;
    @Expose
    @SerializedName("tabCount")
    private String tabCount;
    @Expose
    @SerializedName("titles")
    private List<TabTitle> titles;
    @Expose
    @SerializedName("creationTexts")
    private List<TabTitle> creationTexts;
    @Expose
    @SerializedName("tabDeeplink")
    private String tabDeeplink;
    @Expose
    @SerializedName("tabModeInfo")
    private TabModeInfo tabModeInfo;
    @Expose
    @SerializedName("pageTitle")
    private String pageTitle;

    @Expose
    @SerializedName("feedEndData")
    private FeedEndData feedEndData;
    @Expose
    @SerializedName("cacheQualifiedFrom")
    private List<String> cacheQualifiedFrom;
    @Expose
    @SerializedName("fireBaseKeyName")
    private String fireBaseKeyName;

    public Tab() {
    }

    public String getAction() {
        return action;
    }

    public List<String> getAnimationTexts() {
        return animationTexts;
    }

    public List<String> getCacheQualifiedFrom() {
        return cacheQualifiedFrom;
    }

    public List<Children> getChildren() {
        return children;
    }

    public String getColor() {
        return color;
    }

    public int getCount() {
        return count;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public List<TabTitle> getCreationTexts() {
        return creationTexts;
    }

    public FeedEndData getFeedEndData() {
        return feedEndData;
    }

    public String getFid() {
        return fid;
    }

    public String getFilter() {
        return filter;
    }

    public String getFireBaseKeyName() {
        return fireBaseKeyName;
    }

    public Boolean getFloating() {
        return isFloating;
    }

    public String getHref() {
        return href;
    }

    public String getId() {
        return id;
    }

    public Image getImage() {
        return image;
    }

    public Integer getIndex() {
        return index;
    }

    public Boolean getIs_tehsil_selected() {
        return is_tehsil_selected;
    }

    public Label getLabel() {
        return label;
    }

    public Integer getMenuType() {
        return menuType;
    }

    public String getModifiedOn() {
        return modifiedOn;
    }

    public String getName() {
        return name;
    }

    public Integer getNumber() {
        return number;
    }

    public Boolean getOther_cities_selected() {
        return other_cities_selected;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public List<String> getRedirectPostFor() {
        return redirectPostFor;
    }

    public Boolean getReferral() {
        return isReferral;
    }

    public Boolean getSelected() {
        return isSelected;
    }

    public String getTabCount() {
        return tabCount;
    }

    public String getTabDeeplink() {
        return tabDeeplink;
    }

    public TabModeInfo getTabModeInfo() {
        return tabModeInfo;
    }

    public String getTitle() {
        return title;
    }

    public List<TabTitle> getTitles() {
        return titles;
    }

    public String getToolTipText() {
        return toolTipText;
    }

    public String getType() {
        return type;
    }

    public Url getUrl() {
        return url;
    }

    public Integer getV() {
        return v;
    }

    public String getViewType() {
        return viewType;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAnimationTexts(List<String> animationTexts) {
        this.animationTexts = animationTexts;
    }

    public void setCacheQualifiedFrom(List<String> cacheQualifiedFrom) {
        this.cacheQualifiedFrom = cacheQualifiedFrom;
    }

    public void setChildren(List<Children> children) {
        this.children = children;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public void setCreationTexts(List<TabTitle> creationTexts) {
        this.creationTexts = creationTexts;
    }

    public void setFeedEndData(FeedEndData feedEndData) {
        this.feedEndData = feedEndData;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public void setFireBaseKeyName(String fireBaseKeyName) {
        this.fireBaseKeyName = fireBaseKeyName;
    }

    public void setFloating(Boolean floating) {
        isFloating = floating;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public void setIs_tehsil_selected(Boolean is_tehsil_selected) {
        this.is_tehsil_selected = is_tehsil_selected;
    }

    public void setLabel(Label label) {
        this.label = label;
    }

    public void setMenuType(Integer menuType) {
        this.menuType = menuType;
    }

    public void setModifiedOn(String modifiedOn) {
        this.modifiedOn = modifiedOn;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public void setOther_cities_selected(Boolean other_cities_selected) {
        this.other_cities_selected = other_cities_selected;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public void setRedirectPostFor(List<String> redirectPostFor) {
        this.redirectPostFor = redirectPostFor;
    }

    public void setReferral(Boolean referral) {
        isReferral = referral;
    }

    public void setSelected(Boolean selected) {
        isSelected = selected;
    }

    public void setTabCount(String tabCount) {
        this.tabCount = tabCount;
    }

    public void setTabDeeplink(String tabDeeplink) {
        this.tabDeeplink = tabDeeplink;
    }

    public void setTabModeInfo(TabModeInfo tabModeInfo) {
        this.tabModeInfo = tabModeInfo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitles(List<TabTitle> titles) {
        this.titles = titles;
    }

    public void setToolTipText(String toolTipText) {
        this.toolTipText = toolTipText;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(Url url) {
        this.url = url;
    }

    public void setV(Integer v) {
        this.v = v;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    @Override
    public int hashCode() {
        // Hash depends only on name, matching equals. A null name hashes to 31, and name "x" gives
        // 31 + "x".hashCode().
        final int prime = 31;
        return prime + (name == null ? 0 : name.hashCode());
    }

    @Override
    public boolean equals(Object obj) {
        // Two tabs are equal when they are the same class and their names match. TextUtils.equals
        // treats two null names as equal, and every other field, index included, is ignored.
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        Tab other = (Tab) obj;
        return TextUtils.equals(name, other.name);
    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing written below is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here is the binary layout; the Parcel constructor reads the same fields in
        // the same sequence. Any field added, removed or reordered must change both methods
        // together.
        dest.writeString(id);
        dest.writeParcelable(url, flags);
        // Nullable Integer encoding: index 3 becomes byte 0x01 then int 3, while null becomes the
        // single byte 0x00 with no int after it.
        if (index == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(index);
        }
        // Tri-state encoding of a nullable Boolean in one byte: null is 0, true is 1 and false is
        // 2.
        dest.writeByte((byte) (isSelected == null ? 0 : isSelected ? 1 : 2));
        dest.writeString(title);
        dest.writeString(href);
        if (number == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(number);
        }
        dest.writeString(type);
        dest.writeString(name);
        dest.writeString(action);
        dest.writeString(filter);
        dest.writeString(createdOn);
        dest.writeString(modifiedOn);
        if (v == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(v);
        }
        dest.writeString(fid);
        dest.writeString(color);
        dest.writeString(viewType);
        // writeTypedList writes the list size and then each element through its own writeToParcel.
        // A null list is written as a length the reader turns back into null.
        dest.writeTypedList(children);
        dest.writeInt(count);
        if (menuType == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(menuType);
        }
        // String lists go through writeStringList, which the reader pairs with
        // createStringArrayList.
        dest.writeStringList(redirectPostFor);
        dest.writeString(toolTipText);
        dest.writeStringList(animationTexts);
        // Same three-way byte as isSelected, so a null flag survives the round trip rather than
        // collapsing to false.
        dest.writeByte((byte) (isFloating == null ? 0 : isFloating ? 1 : 2));
        dest.writeByte((byte) (isReferral == null ? 0 : isReferral ? 1 : 2));
        dest.writeString(tabCount);
        dest.writeTypedList(titles);
        dest.writeTypedList(creationTexts);
        dest.writeString(tabDeeplink);
        // writeParcelable records the object's class name before its contents, so the reader can
        // rebuild a nested TabModeInfo or FeedEndData, or null.
        dest.writeParcelable(tabModeInfo, flags);
        dest.writeString(pageTitle);
        dest.writeParcelable(feedEndData, flags);
        // These trailing fields sit at the end of the layout; the constructor reads them last in
        // this same order.
        dest.writeByte((byte) (other_cities_selected == null ? 0 : other_cities_selected ? 1 : 2));
        dest.writeStringList(cacheQualifiedFrom);
        dest.writeByte((byte) (is_tehsil_selected == null ? 0 : is_tehsil_selected ? 1 : 2));
        dest.writeString(fireBaseKeyName);
    }

    @Override
    public int compareTo(Tab o) {
        // Ascending by index: a tab with index 2 sorts before one with 5. A null index on either
        // side throws NullPointerException while unboxing. Equal indexes compare as 0 even when
        // names differ, so equals does not agree with this ordering.
        return Integer.compare(index, o.index);
    }

    /**
     * Android calls this creator to rebuild a Tab, or an array of tabs, from a Parcel.
     */
    public static final Parcelable.Creator<Tab> CREATOR = new Parcelable.Creator<Tab>() {
        @Override
        public Tab createFromParcel(Parcel in) {
            return new Tab(in);
        }

        @Override
        public Tab[] newArray(int size) {
            return new Tab[size];
        }
    };

    /**
     * Reads fields strictly in writeToParcel's order; one misplaced read shifts every later value.
     */
    public Tab(Parcel in) {
        id = in.readString();
        url = in.readParcelable(Url.class.getClassLoader());
        // A 0x00 flag means no int follows and the value is null; any other byte means an int
        // comes next.
        if (in.readByte() == 0x00) {
            index = null;
        } else {
            index = in.readInt();
        }
        byte tmpIsSelected = in.readByte();
        // Decodes the three-way byte: 0 gives null, 1 gives true, and 2 gives false because the
        // value is not 1.
        isSelected = tmpIsSelected == 0 ? null : tmpIsSelected == 1;
        title = in.readString();
        href = in.readString();
        if (in.readByte() == 0x00) {
            number = null;
        } else {
            number = in.readInt();
        }
        type = in.readString();
        name = in.readString();
        action = in.readString();
        filter = in.readString();
        createdOn = in.readString();
        modifiedOn = in.readString();
        if (in.readByte() == 0x00) {
            v = null;
        } else {
            v = in.readInt();
        }
        fid = in.readString();
        color = in.readString();
        viewType = in.readString();
        // Children.CREATOR builds each element, and a list written as null comes back null.
        children = in.createTypedArrayList(Children.CREATOR);
        count = in.readInt();
        if (in.readByte() == 0x00) {
            menuType = null;
        } else {
            menuType = in.readInt();
        }
        redirectPostFor = in.createStringArrayList();
        toolTipText = in.readString();
        animationTexts = in.createStringArrayList();
        byte tmpIsFloating = in.readByte();
        // The parcel value replaces the field's initial default, so a tab written with a null flag
        // is rebuilt with null, not false.
        isFloating = tmpIsFloating == 0 ? null : tmpIsFloating == 1;
        byte tmpIsReferral = in.readByte();
        isReferral = tmpIsReferral == 0 ? null : tmpIsReferral == 1;
        tabCount = in.readString();
        titles = in.createTypedArrayList(TabTitle.CREATOR);
        creationTexts = in.createTypedArrayList(TabTitle.CREATOR);
        tabDeeplink = in.readString();
        // Class loaders let readParcelable find the nested types by the class name written with
        // them.
        tabModeInfo = in.readParcelable(TabModeInfo.class.getClassLoader());
        pageTitle = in.readString();
        feedEndData = in.readParcelable(FeedEndData.class.getClassLoader());
        byte tmpOther_cities_selected = in.readByte();
        other_cities_selected = tmpOther_cities_selected == 0 ? null : tmpOther_cities_selected == 1;
        cacheQualifiedFrom = in.createStringArrayList();
        byte tmpIs_tehsil_selected = in.readByte();
        is_tehsil_selected = tmpIs_tehsil_selected == 0 ? null : tmpIs_tehsil_selected == 1;
        // Final read. Anything appended at the end of writeToParcel must be read here, after this
        // line.
        fireBaseKeyName = in.readString();
    }

}
