/*
 * Groups three LinkState values under prev, current and next, and carries them through a Parcel by
 * nesting each LinkState's own parceling; the Parcel constructor and writeToParcel must agree on
 * the sequence.
 */
package news.circle.circle.repository.db.entities;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class Links implements Parcelable {
    private LinkState prev;
    private LinkState next;
    private LinkState current;

    public Links() {
    }

    /**
     * Reads next, current, prev, matching the write order; LinkState's class loader lets
     * readParcelable find the nested type, and a link written as null comes back null.
     */
    public Links(Parcel in) {
        next = in.readParcelable(LinkState.class.getClassLoader());
        current = in.readParcelable(LinkState.class.getClassLoader());
        prev = in.readParcelable(LinkState.class.getClassLoader());
    }

    public static final Creator<Links> CREATOR = new Creator<Links>() {
        @Override
        public Links createFromParcel(Parcel in) {
            return new Links(in);
        }

        @Override
        public Links[] newArray(int size) {
            return new Links[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public LinkState getCurrent() {
        return current;
    }

    public LinkState getNext() {
        return next;
    }

    public LinkState getPrev() {
        return prev;
    }

    public void setCurrent(LinkState current) {
        this.current = current;
    }

    public void setNext(LinkState next) {
        this.next = next;
    }

    public void setPrev(LinkState prev) {
        this.prev = prev;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each writeParcelable records the LinkState class name before its fields, which
        // readParcelable uses on the way back.
        dest.writeParcelable(next, flags);
        dest.writeParcelable(current, flags);
        dest.writeParcelable(prev, flags);
    }
}
