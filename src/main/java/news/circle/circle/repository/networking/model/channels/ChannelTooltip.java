/*
 * Tooltip entry, with an action string, a display string and an enabled flag, that Gson fills from
 * JSON and that can also travel through an Android Parcel. The parcel order (isEnabled, display,
 * action) differs from the field declaration order, so writeToParcel and the Parcel constructor
 * must keep that order between them. The flag travels as a byte, 1 or 0, and any nonzero byte
 * reads back as true.
 */
package news.circle.circle.repository.networking.model.channels;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class ChannelTooltip implements Parcelable {



    @Expose
    @SerializedName(value = "action")
    private String action;

    @Expose
    @SerializedName(value = "display")
    private String display;

    /**
     * Defaults to false when the JSON omits the key. The accessors are isEnabled() and
     * setEnabled(boolean).
     */
    @Expose
    @SerializedName(value = "isEnabled")
    private boolean isEnabled;


    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    /**
     * Needed because the Parcel constructor removes the implicit no-arg constructor that Gson and
     * callers use.
     */
    public ChannelTooltip() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isEnabled ? 1 : 0));
        dest.writeString(this.display);
        dest.writeString(this.action);
    }

    /**
     * Must mirror writeToParcel exactly: the byte first, then display, then action.
     */
    public ChannelTooltip(Parcel in) {
        this.isEnabled = in.readByte() != 0;
        this.display = in.readString();
        this.action = in.readString();
    }

    public static final Creator<ChannelTooltip> CREATOR = new Creator<ChannelTooltip>() {
        @Override
        public ChannelTooltip createFromParcel(Parcel source) {
            return new ChannelTooltip(source);
        }

        @Override
        public ChannelTooltip[] newArray(int size) {
            return new ChannelTooltip[size];
        }
    };
}
