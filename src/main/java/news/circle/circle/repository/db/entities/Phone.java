/*
 * Holds a phone record (an int id, a number, a three-state verified flag and a whatsApp string)
 * and parcels it, encoding the nullable Boolean so that null survives the trip alongside true and
 * false.
 */
package news.circle.circle.repository.db.entities;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class Phone implements Parcelable {
    private int id;
    private String number;
    private Boolean isVerified;
    private String whatsApp;

    public Phone() {
    }

    public Phone(Parcel in) {
        id = in.readInt();
        number = in.readString();
        byte tmpIsVerified = in.readByte();
        // Decodes the byte written by writeToParcel: 0 gives null, 1 gives true, and 2, like any
        // other value, gives false.
        isVerified = tmpIsVerified == 0 ? null : tmpIsVerified == 1;
        whatsApp = in.readString();
    }

    public static final Creator<Phone> CREATOR = new Creator<Phone>() {
        @Override
        public Phone createFromParcel(Parcel in) {
            return new Phone(in);
        }

        @Override
        public Phone[] newArray(int size) {
            return new Phone[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public int getId() {
        return id;
    }

    public Boolean getIsVerified() {
        return isVerified;
    }

    public String getNumber() {
        return number;
    }

    public String getWhatsApp() {
        return whatsApp;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsVerified(Boolean isVerified) {
        this.isVerified = isVerified;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setWhatsApp(String whatsApp) {
        this.whatsApp = whatsApp;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(number);
        // Encodes null as 0, true as 1 and false as 2, which leaves 0 free for null; a plain
        // readByte() != 0 test on the reading side would turn null into false.
        dest.writeByte((byte) (isVerified == null ? 0 : isVerified ? 1 : 2));
        dest.writeString(whatsApp);
    }
}
