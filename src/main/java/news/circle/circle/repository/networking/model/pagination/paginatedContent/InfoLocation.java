/*
 * Wraps a single deeplink for an info card location, read from JSON and parcelled as one string.
 * InfoAttributes nests it through writeParcelable.
 */
package news.circle.circle.repository.networking.model.pagination.paginatedContent;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InfoLocation implements Parcelable {
    @Expose
    @SerializedName("deeplink")
    public String deeplink;

    public InfoLocation() {

    }

    public String getDeeplink() {
        return deeplink;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deeplink);
    }

    /**
     * Lets readParcelable in InfoAttributes rebuild this object.
     */
    public static final Creator<InfoLocation> CREATOR = new Creator<InfoLocation>() {
        @Override
        public InfoLocation createFromParcel(Parcel in) {
            return new InfoLocation(in);
        }

        @Override
        public InfoLocation[] newArray(int size) {
            return new InfoLocation[size];
        }
    };

    /**
     * Reads the one string written by writeToParcel; a null deeplink comes back as null.
     */
    public InfoLocation(Parcel in) {
        deeplink = in.readString();
    }
}
