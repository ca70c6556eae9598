package news.circle.circle.repository.networking.model.pagination.paginatedContent

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Defaults are channel 1, subText 2, profile 3, posted 4.
 */
@Keep
class HeaderSequence() : Parcelable {

    /**
     * describes how much sequence the profile image should take
     */
    @Expose
    @SerializedName("profile")
    var profile = 3


    /**
     * describes how much sequence the subText component should take
     */
    @Expose
    @SerializedName("subText")
    var subText = 2


    /**
     * describes how much sequence the channel component should take
     */
    @Expose
    @SerializedName("channel")
    var channel = 1

    /**
     * describes how much sequence the posted component should take
     */
    @Expose
    @SerializedName("posted")
    var posted = 4

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The four ints carry no tags, so the reads in the Parcel constructor must follow this exact
     * order. Swapping one side alone would not fail, it would just exchange values, such as
     * profile and subText.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(profile)
        dest.writeInt(subText)
        dest.writeInt(channel)
        dest.writeInt(posted)

    }

    constructor(parcel: Parcel) : this() {
        profile = parcel.readInt()
        subText = parcel.readInt()
        channel = parcel.readInt()
        posted = parcel.readInt()

    }

    companion object CREATOR : Parcelable.Creator<HeaderSequence> {
        override fun createFromParcel(parcel: Parcel): HeaderSequence {
            return HeaderSequence(parcel)
        }

        override fun newArray(size: Int): Array<HeaderSequence?> {
            return arrayOfNulls(size)
        }
    }
}
