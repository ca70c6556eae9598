/*
 * Pairs an optional epoch value with a display string and carries both through Android parcels.
 * epoch is a Long, so it is written behind a presence byte. A null epoch becomes a single 0 byte,
 * while 42 becomes byte 1 followed by the long 42. display follows as a string that may be null.
 */
package news.circle.circle.repository.db.entities;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class ContentTime implements Parcelable {

    private Long epoch;
    private String display;

    public ContentTime() {
    }

    public ContentTime(Parcel in) {
        // Reads the presence byte first, and a 0 leaves epoch null and moves straight on to
        // display.
        if (in.readByte() == 0) {
            epoch = null;
        } else {
            epoch = in.readLong();
        }
        display = in.readString();
    }

    public static final Creator<ContentTime> CREATOR = new Creator<ContentTime>() {
        @Override
        public ContentTime createFromParcel(Parcel in) {
            return new ContentTime(in);
        }

        @Override
        public ContentTime[] newArray(int size) {
            return new ContentTime[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDisplay() {
        return display;
    }

    public Long getEpoch() {
        return epoch;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public void setEpoch(Long epoch) {
        this.epoch = epoch;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (epoch == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(epoch);
        }
        dest.writeString(display);
    }
}
