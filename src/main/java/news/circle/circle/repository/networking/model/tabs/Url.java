/*
 * Holds a base flag and two string values that Gson fills from JSON and that Android can pass
 * between components through a Parcel. The Parcel constructor must read fields in the same order
 * writeToParcel writes them: the flag byte, then value, then value_2.
 */
package news.circle.circle.repository.networking.model.tabs;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Url implements Parcelable {
    @SerializedName(value = "base")
    @Expose
    private Boolean base;

    @SerializedName(value = "value")
    @Expose
    private String value;

    @SerializedName(value = "value_2")
    @Expose
    private String value_2;

    public Url() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Boolean getBase() {
        return base;
    }

    public String getValue() {
        return value;
    }

    public String getValue_2() {
        return value_2;
    }

    public void setBase(Boolean base) {
        this.base = base;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setValue_2(String value_2) {
        this.value_2 = value_2;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The nullable Boolean is packed into one byte: null becomes 0, true becomes 1 and false
        // becomes 2.
        parcel.writeByte((byte) (base == null ? 0 : base ? 1 : 2));
        parcel.writeString(this.value);
        parcel.writeString(this.value_2);
    }

    public Url(Parcel in) {
        byte tmpBase = in.readByte();
        // Byte 0 restores null and every other byte becomes tmpBase == 1, so a written 2 reads
        // back as false.
        base = tmpBase == 0 ? null : tmpBase == 1;
        value = in.readString();
        value_2 = in.readString();
    }

    /**
     * Android calls this to rebuild a Url from a Parcel or to allocate an array of Url.
     */
    public static final Creator<Url> CREATOR = new Creator<Url>() {
        @Override
        public Url createFromParcel(Parcel in) {
            return new Url(in);
        }

        @Override
        public Url[] newArray(int size) {
            return new Url[size];
        }
    };
}
