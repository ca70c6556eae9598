/*
 * Carries an enabled flag, display text, a deeplink and a hide-on-click flag, read from JSON by
 * Gson and passed between Android components as a Parcelable. The Parcel constructor and
 * writeToParcel must agree on the field order (enabled, display, deeplink, hideOnClick). CREATOR
 * goes through that constructor, so a field added on one side must be added at the same position
 * on the other.
 */
package news.circle.circle.repository.networking.model.pagination;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class TrialInfo implements Parcelable {
    @SerializedName("isEnabled")
    @Expose
    private boolean isEnabled;

    @SerializedName("display")
    @Expose
    private String display;

    @SerializedName("deeplink")
    @Expose
    private String deeplink;

    @SerializedName("hideOnClick")
    @Expose
    private boolean hideOnClick;

    public static final Creator<TrialInfo> CREATOR = new Creator<TrialInfo>() {
        @Override
        public TrialInfo createFromParcel(Parcel in) {
            return new TrialInfo(in);
        }

        @Override
        public TrialInfo[] newArray(int size) {
            return new TrialInfo[size];
        }
    };

    public TrialInfo() {
    }

    public TrialInfo(Parcel in) {
        isEnabled = in.readByte() != 0;
        display = in.readString();
        deeplink = in.readString();
        // hideOnClick is read last because it is written last. Both flags are single bytes, so
        // moving this read ahead of the string reads would misalign every later value.
        hideOnClick = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public String getDisplay() {
        return display;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public boolean isHideOnClick() {
        return hideOnClick;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    public void setHideOnClick(boolean hideOnClick) {
        this.hideOnClick = hideOnClick;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeByte((byte) (isEnabled ? 1 : 0));
        parcel.writeString(display);
        parcel.writeString(deeplink);
        parcel.writeByte((byte) (hideOnClick ? 1 : 0));
    }
}
