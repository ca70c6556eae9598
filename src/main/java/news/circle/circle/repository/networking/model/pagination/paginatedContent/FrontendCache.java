/*
 * Carries caching instructions for a feed item: an operator string and two booleans, toRemove and
 * toCache, read from JSON and passed as a Parcelable. The parcel holds the operator string
 * followed by one byte per boolean, with toRemove first.
 */
package news.circle.circle.repository.networking.model.pagination.paginatedContent;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class FrontendCache implements Parcelable {
    @Expose
    @SerializedName("operator")
    private String operator;

    @Expose
    @SerializedName("toRemove")
    private boolean toRemove;

    @Expose
    @SerializedName("toCache")
    private boolean toCache;

    public static final Creator<FrontendCache> CREATOR = new Creator<FrontendCache>() {
        @Override
        public FrontendCache createFromParcel(Parcel in) {
            return new FrontendCache(in);
        }

        @Override
        public FrontendCache[] newArray(int size) {
            return new FrontendCache[size];
        }
    };

    /**
     * Reads toRemove before toCache. Both are single bytes, so swapping the order either here or
     * in writeToParcel would silently exchange the two flags.
     */
    public FrontendCache(Parcel in) {
        operator = in.readString();
        toRemove = in.readByte() != 0;
        toCache = in.readByte() != 0;
    }

    /**
     * Fields start as null and false until they are filled.
     */
    public FrontendCache() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getOperator() {
        return operator;
    }

    public boolean isToCache() {
        return toCache;
    }

    public boolean isToRemove() {
        return toRemove;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setToCache(boolean toCache) {
        this.toCache = toCache;
    }

    public void setToRemove(boolean toRemove) {
        this.toRemove = toRemove;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(operator);
        // Each flag becomes 1 or 0 and is read back as true for any nonzero byte.
        dest.writeByte((byte) (toRemove ? 1 : 0));
        dest.writeByte((byte) (toCache ? 1 : 0));
    }
}
