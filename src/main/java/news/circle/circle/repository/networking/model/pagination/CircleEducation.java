/*
 * Carries an enabled flag and a deeplink that Gson reads from JSON, and implements Parcelable so
 * it can be passed in a Parcel. The Parcel layout is the deeplink string followed by the flag as
 * one byte.
 */
package news.circle.circle.repository.networking.model.pagination;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class CircleEducation implements Parcelable {

    @Expose
    @SerializedName(value = "isEnabled")
    private boolean isEnabled;

    @Expose
    @SerializedName(value = "deeplink")
    private String deeplink;


    /**
     * The reads go string first, then byte, the same order writeToParcel uses. Reversing them
     * would misread the data.
     */
    public CircleEducation(Parcel in) {
        deeplink = in.readString();
        isEnabled = in.readByte() != 0;
    }

    public CircleEducation() {
    }

    public static final Creator<CircleEducation> CREATOR = new Creator<CircleEducation>() {
        @Override
        public CircleEducation createFromParcel(Parcel in) {
            return new CircleEducation(in);
        }

        @Override
        public CircleEducation[] newArray(int size) {
            return new CircleEducation[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deeplink);
        // The flag is stored as byte 1 or 0. For example, isEnabled false writes 0, and the
        // constructor's 0 != 0 yields false again.
        dest.writeByte((byte) (isEnabled ? 1 : 0));
    }
}
