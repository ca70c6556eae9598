/*
 * Pairs a value string with a type string, filled by Gson from the "value" and "type" keys. It is
 * carried across Android components as a Parcelable whose CREATOR goes through the Parcel
 * constructor.
 */
package news.circle.circle.repository.networking.model.pagination.paginatedContent;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class ActionComment implements Parcelable {

    @SerializedName("value")
    @Expose
    private String value;
    @SerializedName("type")
    @Expose
    private String type;

    public static final Creator<ActionComment> CREATOR = new Creator<ActionComment>() {
        @Override
        public ActionComment createFromParcel(Parcel in) {
            return new ActionComment(in);
        }

        @Override
        public ActionComment[] newArray(int size) {
            return new ActionComment[size];
        }
    };

    public ActionComment() {
    }

    /**
     * Reads value, then type, which is the same order writeToParcel writes them. Either one comes
     * back null if null was written.
     */
    public ActionComment(Parcel in) {
        value = in.readString();
        type = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * The order here must match the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(value);
        parcel.writeString(type);
    }
}
