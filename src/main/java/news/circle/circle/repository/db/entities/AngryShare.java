/*
 * Keeps a reaction record of an id, a boolean flag and an integer total, and carries it through
 * Android parcels in that order. The flag travels as one byte, written 1 for true and 0 for false.
 */
package news.circle.circle.repository.db.entities;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class AngryShare implements Parcelable {

    private int id;

    private boolean flag;

    private int total;

    public AngryShare() {
    }

    public AngryShare(Parcel in) {
        this.id = in.readInt();
        // Decodes the byte as 0 for false and any non-zero value for true, so the 1 written by
        // writeToParcel comes back as true.
        this.flag = in.readByte() != 0;
        this.total = in.readInt();
    }

    public static final Creator<AngryShare> CREATOR = new Creator<AngryShare>() {
        @Override
        public AngryShare createFromParcel(Parcel in) {
            return new AngryShare(in);
        }

        @Override
        public AngryShare[] newArray(int size) {
            return new AngryShare[size];
        }
    };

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

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeByte((byte) (flag ? 1 : 0));
        dest.writeInt(this.total);
    }
}
