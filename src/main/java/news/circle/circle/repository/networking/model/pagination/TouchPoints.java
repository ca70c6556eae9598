/*
 * Carries an enabled flag, a list of action strings and a deeplink string, filled from JSON by
 * Gson under the serialized names and sent between Android components as a Parcelable. CREATOR
 * rebuilds instances through the Parcel constructor, which reads the three fields in the same
 * order that writeToParcel writes them.
 */
package news.circle.circle.repository.networking.model.pagination;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class TouchPoints implements Parcelable {
    @SerializedName("isEnabled")
    @Expose
    private boolean isEnabled;

    @SerializedName("actions")
    @Expose
    private List<String> actions;

    @SerializedName("deeplink")
    @Expose
    private String deeplink;

    public static final Creator<TouchPoints> CREATOR = new Creator<TouchPoints>() {
        @Override
        public TouchPoints createFromParcel(Parcel in) {
            return new TouchPoints(in);
        }

        @Override
        public TouchPoints[] newArray(int size) {
            return new TouchPoints[size];
        }
    };

    public TouchPoints() {
    }

    public TouchPoints(Parcel in) {
        // The flag travels as one byte. Any nonzero byte reads back as true, and writeToParcel
        // writes only 1 or 0.
        isEnabled = in.readByte() != 0;
        // A null actions list written by writeStringList comes back as null here, not as an empty
        // list.
        actions = in.createStringArrayList();
        deeplink = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<String> getActions() {
        return actions;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setActions(List<String> actions) {
        this.actions = actions;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Keep this order in step with the Parcel constructor (flag, actions, deeplink), or every
        // later read lands on the wrong bytes.
        parcel.writeByte((byte) (isEnabled ? 1 : 0));
        parcel.writeStringList(actions);
        parcel.writeString(deeplink);
    }
}
