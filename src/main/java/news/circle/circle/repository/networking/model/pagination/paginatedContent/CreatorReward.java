/*
 * Holds one creator reward entry read from JSON by Gson, six strings keyed by their serialized
 * names, and moves it between Android components as a Parcelable. The Parcel constructor reads the
 * fields back in exactly the order writeToParcel writes them: label, icon, outlineColor,
 * backgroundColor, deeplink, displayMessage.
 */
package news.circle.circle.repository.networking.model.pagination.paginatedContent;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class CreatorReward implements Parcelable {
    @Expose
    @SerializedName("label")
    private String label;

    @Expose
    @SerializedName("icon")
    private String icon;

    @Expose
    @SerializedName("outlineColor")
    private String outlineColor;

    @Expose
    @SerializedName("backgroundColor")
    private String backgroundColor;

    @Expose
    @SerializedName("deeplink")
    private String deeplink;

    @Expose
    @SerializedName("displayMessage")
    private String displayMessage;

    /**
     * Android finds this static field by name to rebuild instances; createFromParcel delegates to
     * the Parcel constructor and newArray only allocates an array of nulls.
     */
    public static final Creator<CreatorReward> CREATOR = new Creator<CreatorReward>() {
        @Override
        public CreatorReward createFromParcel(Parcel in) {
            return new CreatorReward(in);
        }

        @Override
        public CreatorReward[] newArray(int size) {
            return new CreatorReward[size];
        }
    };

    /**
     * Each readString consumes the next string slot. Adding or reordering a field here must be
     * mirrored in writeToParcel, or every later field receives the wrong value.
     */
    public CreatorReward(Parcel in) {
        label = in.readString();
        icon = in.readString();
        outlineColor = in.readString();
        backgroundColor = in.readString();
        deeplink = in.readString();
        displayMessage = in.readString();
    }

    /**
     * Gson and callers use this no-argument constructor; all fields stay null until set or filled
     * from JSON.
     */
    public CreatorReward() {

    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public String getIcon() {
        return icon;
    }

    public String getLabel() {
        return label;
    }

    public String getOutlineColor() {
        return outlineColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    public void setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setOutlineColor(String outlineColor) {
        this.outlineColor = outlineColor;
    }

    /**
     * Null strings are allowed; readString returns them as null on the receiving side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        dest.writeString(icon);
        dest.writeString(outlineColor);
        dest.writeString(backgroundColor);
        dest.writeString(deeplink);
        dest.writeString(displayMessage);
    }
}
