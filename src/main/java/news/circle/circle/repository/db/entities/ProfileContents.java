/*
 * Holds three int counters, an id, a total and a view count, and makes them Parcelable. The values
 * are written and read in the fixed order id, total, views.
 */
package news.circle.circle.repository.db.entities;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class ProfileContents implements Parcelable {
    public int id;
    private int total;
    private int views;

    public ProfileContents() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getId() {
        return id;
    }

    public int getTotal() {
        return total;
    }

    public int getViews() {
        return views;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setViews(int views) {
        this.views = views;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Three raw ints with no markers; swapping the order here or in the Parcel constructor
        // would silently put each value into the wrong field, because all three share the same
        // type.
        dest.writeInt(this.id);
        dest.writeInt(this.total);
        dest.writeInt(this.views);
    }

    /**
     * Reads the ints back in the order written; because they are primitives, a missing value can
     * only show up as 0 from the no-argument constructor, never as null.
     */
    public ProfileContents(Parcel in) {
        this.id = in.readInt();
        this.total = in.readInt();
        this.views = in.readInt();
    }

    public static final Creator<ProfileContents> CREATOR = new Creator<ProfileContents>() {
        @Override
        public ProfileContents createFromParcel(Parcel source) {
            return new ProfileContents(source);
        }

        @Override
        public ProfileContents[] newArray(int size) {
            return new ProfileContents[size];
        }
    };
}
