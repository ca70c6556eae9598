package news.circle.circle.repository.networking.model.pagination.paginatedContent;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Parcel layout is id, name, in that order; the Parcel constructor must read them back the same
 * way.
 */
@Keep
public class SuggestedChannel implements Parcelable {
    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("name")
    private String name;

    public static final Creator<SuggestedChannel> CREATOR = new Creator<SuggestedChannel>() {
        @Override
        public SuggestedChannel createFromParcel(Parcel in) {
            return new SuggestedChannel(in);
        }

        @Override
        public SuggestedChannel[] newArray(int size) {
            return new SuggestedChannel[size];
        }
    };

    public SuggestedChannel(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    public SuggestedChannel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }
}
