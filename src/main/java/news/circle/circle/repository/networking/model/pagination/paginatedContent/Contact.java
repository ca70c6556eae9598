package news.circle.circle.repository.networking.model.pagination.paginatedContent;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Parcel layout is primary, secondary, in that order; the Parcel constructor must read them back
 * the same way.
 */
@Keep
public class Contact implements Parcelable {
    @Expose
    @SerializedName("primary")
    private String primary;

    @Expose
    @SerializedName("secondary")
    private String secondary;

    public static final Creator<Contact> CREATOR = new Creator<Contact>() {
        @Override
        public Contact createFromParcel(Parcel in) {
            return new Contact(in);
        }

        @Override
        public Contact[] newArray(int size) {
            return new Contact[size];
        }
    };

    public Contact(Parcel in) {
        primary = in.readString();
        secondary = in.readString();
    }

    public Contact() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getPrimary() {
        return primary;
    }

    public String getSecondary() {
        return secondary;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(primary);
        dest.writeString(secondary);
    }
}
