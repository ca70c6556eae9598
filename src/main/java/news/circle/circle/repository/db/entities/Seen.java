package news.circle.circle.repository.db.entities;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * Parcel layout is id, flag, total, in that order; the Parcel constructor must read them back the
 * same way. Flag travels as one byte, and any nonzero byte reads back as true.
 */
@Keep
public class Seen implements Parcelable {

    private int id;

    private boolean flag;

    private int total;

    public Seen() {
    }

    public Seen(Parcel in) {
        id = in.readInt();
        flag = in.readByte() != 0;
        total = in.readInt();
    }

    public static final Creator<Seen> CREATOR = new Creator<Seen>() {
        @Override
        public Seen createFromParcel(Parcel in) {
            return new Seen(in);
        }

        @Override
        public Seen[] newArray(int size) {
            return new Seen[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public int getId() {
        return id;
    }

    public boolean isFlag() {
        return flag;
    }

    public int getTotal() {
        return total;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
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
