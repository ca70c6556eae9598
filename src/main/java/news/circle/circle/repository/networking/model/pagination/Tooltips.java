/*
 * Carries a single homeTab flag read from JSON. It packs the flag into a Parcel as one byte, 1 for
 * true and 0 for false, and the Parcel constructor restores it by testing for non-zero. CREATOR
 * lets the framework rebuild it.
 */
package news.circle.circle.repository.networking.model.pagination;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Tooltips implements Parcelable {

    @SerializedName("homeTab")
    @Expose
    private boolean homeTab;

    public Tooltips() {
    }

    public Tooltips(Parcel in) {
        // Reads the single byte that writeToParcel writes.
        homeTab = in.readByte() != 0;
    }

    public static final Creator<Tooltips> CREATOR = new Creator<Tooltips>() {
        @Override
        public Tooltips createFromParcel(Parcel in) {
            return new Tooltips(in);
        }

        @Override
        public Tooltips[] newArray(int size) {
            return new Tooltips[size];
        }
    };

    public boolean isHomeTab() {
        return homeTab;
    }

    public void setHomeTab(boolean homeTab) {
        this.homeTab = homeTab;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeByte((byte) (homeTab ? 1 : 0));
    }
}
