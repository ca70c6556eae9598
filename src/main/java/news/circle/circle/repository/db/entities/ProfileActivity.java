/*
 * Pairs a numeric id with a Followers object and makes the pair Parcelable. writeToParcel writes
 * the id and then the followers, and the Parcel constructor reads them back in that same order.
 */
package news.circle.circle.repository.db.entities;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class ProfileActivity implements Parcelable {
    public int id;
    public Followers followers;

    public ProfileActivity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Followers getFollowers() {
        return followers;
    }

    public int getId() {
        return id;
    }

    public void setFollowers(Followers followers) {
        this.followers = followers;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id is written first as a plain int, so it always has a value, even 0; followers may
        // be null because writeParcelable records a null marker.
        dest.writeInt(this.id);
        dest.writeParcelable(this.followers, flags);
    }

    public ProfileActivity(Parcel in) {
        this.id = in.readInt();
        // Uses Followers' class loader so the nested Parcelable class can be resolved while
        // rebuilding.
        this.followers = in.readParcelable(Followers.class.getClassLoader());
    }

    public static final Creator<ProfileActivity> CREATOR = new Creator<ProfileActivity>() {
        @Override
        public ProfileActivity createFromParcel(Parcel source) {
            return new ProfileActivity(source);
        }

        @Override
        public ProfileActivity[] newArray(int size) {
            return new ProfileActivity[size];
        }
    };
}
