/*
 * Holds two long millisecond values, expiryMs and scheduledMs, which default to 0 when unset, and
 * passes them through a Parcel as two longs.
 */
package news.circle.circle.repository.db.entities;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class Policies implements Parcelable {
    private long expiryMs;
    private long scheduledMs;

    public Policies() {
    }

    public Policies(Parcel in) {
        // Reads expiryMs before scheduledMs, the same order writeToParcel uses; swapping either
        // side would exchange the two times after unparceling.
        expiryMs = in.readLong();
        scheduledMs = in.readLong();
    }

    public static final Creator<Policies> CREATOR = new Creator<Policies>() {
        @Override
        public Policies createFromParcel(Parcel in) {
            return new Policies(in);
        }

        @Override
        public Policies[] newArray(int size) {
            return new Policies[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public long getExpiryMs() {
        return expiryMs;
    }

    public long getScheduledMs() {
        return scheduledMs;
    }

    public void setExpiryMs(long expiry) {
        // The parameter is named expiry but is stored unchanged into expiryMs, with no conversion.
        this.expiryMs = expiry;
    }

    public void setScheduledMs(long scheduledMs) {
        this.scheduledMs = scheduledMs;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(expiryMs);
        dest.writeLong(scheduledMs);
    }
}
