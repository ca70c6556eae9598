package news.circle.circle.repository.db.entities;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.Date;

/**
 * Parcel layout is date, time, timestamp, epoch, sortDate, in that order; the Parcel constructor
 * must read them back the same way. SortDate travels as its milliseconds, with -1 for null.
 */
@Keep
public class Time implements Parcelable {

    private String date;

    private String time;

    private String timestamp;

    private long epoch;

    private Date sortDate;

    public Time() {
    }

    public Time(String date, String time) {
        this.date = date;
        this.time = time;
    }

    public Time(Parcel in) {
        date = in.readString();
        time = in.readString();
        timestamp = in.readString();
        epoch = in.readLong();
        long sortDateMs = in.readLong();
        sortDate = sortDateMs == -1 ? null : new Date(sortDateMs);
    }

    public static final Creator<Time> CREATOR = new Creator<Time>() {
        @Override
        public Time createFromParcel(Parcel in) {
            return new Time(in);
        }

        @Override
        public Time[] newArray(int size) {
            return new Time[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public long getEpoch() {
        return epoch;
    }

    public Date getSortDate() {
        return sortDate;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setEpoch(long epoch) {
        this.epoch = epoch;
    }

    public void setSortDate(Date sortDate) {
        this.sortDate = sortDate;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(date);
        dest.writeString(time);
        dest.writeString(timestamp);
        dest.writeLong(epoch);
        dest.writeLong(sortDate == null ? -1 : sortDate.getTime());
    }
}
