package news.circle.circle.repository.db.entities;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * Parcel layout is total, flag, in that order; the Parcel constructor must read them back the same
 * way. Flag travels as one byte, and any nonzero byte reads back as true.
 */
@Keep
public class VoteActivity implements Parcelable {

    private int total;

    private boolean flag;

    public VoteActivity() {
    }

    public VoteActivity(Parcel in) {
        total = in.readInt();
        flag = in.readByte() != 0;
    }

    public static final Creator<VoteActivity> CREATOR = new Creator<VoteActivity>() {
        @Override
        public VoteActivity createFromParcel(Parcel in) {
            return new VoteActivity(in);
        }

        @Override
        public VoteActivity[] newArray(int size) {
            return new VoteActivity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public int getTotal() {
        return total;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(total);
        dest.writeByte((byte) (flag ? 1 : 0));
    }
}
