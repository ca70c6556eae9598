/*
 * Records one engagement entry (a key, a reference, a name, a count and an active flag) with
 * public fields and accessors, and carries it through Android parcels. The parcel order is key,
 * name, reference, count and active, which differs from the declaration order. The constructor and
 * writeToParcel share that order and must keep doing so.
 */
package news.circle.circle.repository.db.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class EngagementEntity implements Parcelable {

    public String key;
    public String reference;
    public String name;
    public int count;
    public boolean active;

    public EngagementEntity() {
    }

    /**
     * Reads name before reference, matching writeToParcel rather than the field order above, so
     * swapping only one side would exchange the two strings.
     */
    public EngagementEntity(Parcel in) {
        this.key = in.readString();
        this.name = in.readString();
        this.reference = in.readString();
        this.count = in.readInt();
        this.active = in.readByte() != 0;
    }

    public static final Creator<EngagementEntity> CREATOR = new Creator<EngagementEntity>() {
        @Override
        public EngagementEntity createFromParcel(Parcel in) {
            return new EngagementEntity(in);
        }

        @Override
        public EngagementEntity[] newArray(int size) {
            return new EngagementEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getKey() {
        return key;
    }

    public String getReference() {
        return reference;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(name);
        dest.writeString(reference);
        dest.writeInt(count);
        // Encodes active as 1 or 0, and the reader treats any non-zero byte as true.
        dest.writeByte((byte) (active ? 1 : 0));
    }
}
