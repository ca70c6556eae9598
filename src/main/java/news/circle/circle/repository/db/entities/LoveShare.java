/*
 * Keeps an int id, a boolean flag and an int total, and parcels them as int, byte, int, with
 * writeToParcel and the Parcel constructor using the same order in both directions.
 */
package news.circle.circle.repository.db.entities;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class LoveShare implements Parcelable {
    private int id;
    private boolean flag;
    private int total;

    public LoveShare() {
    }

    public LoveShare(Parcel in) {
        id = in.readInt();
        // Parcel has no boolean slot here, so the flag travels as one byte; any nonzero byte reads
        // as true, so the 1 written for true and the 0 written for false round-trip exactly.
        flag = in.readByte() != 0;
        total = in.readInt();
    }

    public static final Creator<LoveShare> CREATOR = new Creator<LoveShare>() {
        @Override
        public LoveShare createFromParcel(Parcel in) {
            return new LoveShare(in);
        }

        @Override
        public LoveShare[] newArray(int size) {
            return new LoveShare[size];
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
        dest.writeInt(id);
        dest.writeByte((byte) (flag ? 1 : 0));
        dest.writeInt(total);
    }
}
