/*
 * Holds one saved payment card read from JSON and lets it move between Android components as a
 * Parcel. writeToParcel and the Parcel constructor handle the same five values in the same order:
 * four strings, then one byte for the selection flag. CREATOR is how the framework rebuilds an
 * instance from that data. Reordering either side without the other would shift every later value
 * into the wrong field.
 */
package news.circle.circle.repository.networking.model.pagination;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class SavedCardInfo implements Parcelable {

    @SerializedName("cardNumber")
    @Expose
    private String cardNumber;

    @SerializedName("nameOnCard")
    @Expose
    private String nameOnCard;

    @SerializedName("expiryMonth")
    @Expose
    private String expiryMonth;

    @SerializedName("expiryYear")
    @Expose
    private String expiryYear;

    /**
     * This is a primitive, so it is false when "isSelectedByUser" is missing from the JSON.
     */
    @SerializedName("isSelectedByUser")
    @Expose
    private boolean isSelectedByUser;

    /**
     * This no-argument constructor gives Gson a way to create instances, with strings null and the
     * flag false.
     */
    public SavedCardInfo() {
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them. Any non-zero byte counts as
     * true.
     */
    public SavedCardInfo(Parcel in) {
        cardNumber = in.readString();
        nameOnCard = in.readString();
        expiryMonth = in.readString();
        expiryYear = in.readString();
        isSelectedByUser = in.readByte() != 0;
    }

    /**
     * The Android framework looks up this static field to rebuild instances. newArray returns an
     * array of nulls of the requested size.
     */
    public static final Creator<SavedCardInfo> CREATOR = new Creator<SavedCardInfo>() {
        @Override
        public SavedCardInfo createFromParcel(Parcel in) {
            return new SavedCardInfo(in);
        }

        @Override
        public SavedCardInfo[] newArray(int size) {
            return new SavedCardInfo[size];
        }
    };

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getNameOnCard() {
        return nameOnCard;
    }

    public void setNameOnCard(String nameOnCard) {
        this.nameOnCard = nameOnCard;
    }

    public String getExpiryMonth() {
        return expiryMonth;
    }

    public void setExpiryMonth(String expiryMonth) {
        this.expiryMonth = expiryMonth;
    }

    public String getExpiryYear() {
        return expiryYear;
    }

    public void setExpiryYear(String expiryYear) {
        this.expiryYear = expiryYear;
    }

    public boolean isSelectedByUser() {
        return isSelectedByUser;
    }

    public void setSelectedByUser(boolean selectedByUser) {
        isSelectedByUser = selectedByUser;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cardNumber);
        dest.writeString(nameOnCard);
        dest.writeString(expiryMonth);
        dest.writeString(expiryYear);
        // Packs the flag as 1 or 0, which the Parcel constructor turns back into a boolean by
        // testing for non-zero.
        dest.writeByte((byte) (isSelectedByUser ? 1 : 0));
    }
}
