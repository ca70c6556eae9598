/*
 * Describes one displayable item and carries it through Android parcels. It holds identity and
 * text fields, an image, a view type, an action, a timestamp, media, options, tabs and a reward
 * badge. The Parcel constructor mirrors writeToParcel step by step. Strings come first, then
 * nullable integers each preceded by a presence byte, then the flag byte and the nested
 * parcelables. The tri-state loading byte follows, and the typed lists and remaining parcelables
 * come last. Any change on one side must be repeated at the same position on the other, or every
 * later field is read from the wrong bytes.
 */
package news.circle.circle.repository.db.entities;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.List;

import news.circle.circle.repository.networking.model.pagination.paginatedContent.CreatorReward;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.InfoAttributes;
import news.circle.circle.repository.networking.model.tabs.Tab;

@Keep
public class Content implements Parcelable {

    /**
     * Starts as false for a new instance, but a parcel can restore it as null, true or false, so
     * readers of getLoading must allow null.
     */
    private Boolean isLoading = false;

    private String id;
    private String title;
    private String description;
    private String longText;
    private String image;
    private Integer viewType;
    private boolean contentFlag;
    private Action action;
    private ContentTime timeDisplay;
    private Integer number;
    private Integer itemCount;
    private List<Media> mediaList;

    private List<Option> optionList;

    private InfoAttributes polishedInfoAttributes;

    private List<Tab> tabs;
    private CreatorReward rewardBadge;

    public Content() {
    }

    public Content(Parcel in) {
        id = in.readString();
        title = in.readString();
        description = in.readString();
        longText = in.readString();
        image = in.readString();
        // Presence byte: 0 means the Integer was null and no int follows, and otherwise the next
        // int is the value. For example, viewType 3 is written as byte 1 followed by int 3, and a
        // null viewType is just byte 0.
        if (in.readByte() == 0) {
            viewType = null;
        } else {
            viewType = in.readInt();
        }
        if (in.readByte() == 0) {
            number = null;
        } else {
            number = in.readInt();
        }
        // contentFlag is a primitive, so it has no null marker, and any non-zero byte reads as
        // true.
        contentFlag = in.readByte() != 0;
        action = in.readParcelable(Action.class.getClassLoader());
        timeDisplay = in.readParcelable(ContentTime.class.getClassLoader());
        if (in.readByte() == 0) {
            itemCount = null;
        } else {
            itemCount = in.readInt();
        }
        // Three states share one byte, written as 0 for null, 1 for true and 2 for false. Read
        // back, 0 gives null and 1 gives true, while 2 fails the == 1 test and gives false.
        byte tmpIsLoading = in.readByte();
        isLoading = tmpIsLoading == 0 ? null : tmpIsLoading == 1;
        // These CREATOR-based readers pair with writeTypedList below: a list written as null comes
        // back null, and an empty list comes back empty.
        mediaList = in.createTypedArrayList(Media.CREATOR);
        optionList = in.createTypedArrayList(Option.CREATOR);
        polishedInfoAttributes = in.readParcelable(InfoAttributes.class.getClassLoader());
        tabs = in.createTypedArrayList(Tab.CREATOR);
        rewardBadge = in.readParcelable(CreatorReward.class.getClassLoader());
    }

    public static final Creator<Content> CREATOR = new Creator<Content>() {
        @Override
        public Content createFromParcel(Parcel in) {
            return new Content(in);
        }

        @Override
        public Content[] newArray(int size) {
            return new Content[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public Action getAction() {
        return action;
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public Integer getItemCount() {
        return itemCount;
    }

    /**
     * May return null after unparceling, not only true or false.
     */
    public Boolean getLoading() {
        return isLoading;
    }

    public String getLongText() {
        return longText;
    }

    public List<Media> getMediaList() {
        return mediaList;
    }

    public Integer getNumber() {
        return number;
    }

    public List<Option> getOptionList() {
        return optionList;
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

    public Integer getViewType() {
        return viewType;
    }

    public boolean isContentFlag() {
        return contentFlag;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public void setContentFlag(boolean contentFlag) {
        this.contentFlag = contentFlag;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setItemCount(Integer itemCount) {
        this.itemCount = itemCount;
    }

    public void setLoading(Boolean loading) {
        isLoading = loading;
    }

    public void setLongText(String longText) {
        this.longText = longText;
    }

    public void setMediaList(List<Media> mediaList) {
        this.mediaList = mediaList;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public void setOptionList(List<Option> optionList) {
        this.optionList = optionList;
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

    public void setViewType(Integer viewType) {
        this.viewType = viewType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(longText);
        dest.writeString(image);
        if (viewType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(viewType);
        }
        if (number == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(number);
        }
        dest.writeByte((byte) (contentFlag ? 1 : 0));
        dest.writeParcelable(action, flags);
        dest.writeParcelable(timeDisplay, flags);
        if (itemCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(itemCount);
        }
        // Nested ternary that maps null to 0, true to 1 and false to 2, matching the decoding in
        // the Parcel constructor.
        dest.writeByte((byte) (isLoading == null ? 0 : isLoading ? 1 : 2));
        // Typed lists are written without a class name per element, which is why the reader must
        // name Media.CREATOR, Option.CREATOR and Tab.CREATOR explicitly.
        dest.writeTypedList(mediaList);
        dest.writeTypedList(optionList);
        dest.writeParcelable(polishedInfoAttributes, flags);
        dest.writeTypedList(tabs);
        dest.writeParcelable(rewardBadge, flags);
    }
}
