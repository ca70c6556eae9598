/*
 * Parcelable wrapper around a single Uri. writeToParcel writes only the uri and the Parcel
 * constructor reads only it back, so any added field must go into both in the same order. CREATOR
 * rebuilds instances through that constructor.
 */
package news.circle.circle.deeplink;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class DeeplinkData implements Parcelable {
    public Uri uri;

    public DeeplinkData() {
    }

    public Uri getUri() {
        return uri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(uri, flags);
    }

    public DeeplinkData(Parcel in) {
        // Uri's class loader is passed so the parcel can unmarshal the Uri.
        this.uri = in.readParcelable(Uri.class.getClassLoader());
    }

    public static final Creator<DeeplinkData> CREATOR = new Creator<DeeplinkData>() {
        @Override
        public DeeplinkData createFromParcel(Parcel source) {
            return new DeeplinkData(source);
        }

        @Override
        public DeeplinkData[] newArray(int size) {
            return new DeeplinkData[size];
        }
    };
}
