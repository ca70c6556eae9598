/*
 * Holds feed tag options: a tag-modeling flag, a sequential-header flag and a nested
 * HeaderSequence. Gson fills it from JSON, and Parcel writing and reading keep the order
 * isTagModel, headerSequence, isSequentialHeader.
 */
package news.circle.circle.repository.networking.model.pagination.paginatedContent

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class TagInfo() : Parcelable {

    /**
     * Starts as a fresh HeaderSequence, so profile 3, subText 2, channel 1 and posted 4 apply
     * unless JSON or a parcel supplies others.
     */
    @Expose
    @SerializedName("headerSequence")
    var headerSequence: HeaderSequence? = HeaderSequence()

    /**
     * isTagModel: whether the view holder takes care of modeling for tag feeds
     * isSequentialHeader: for hybrid feed list display
     */
    @Expose
    @SerializedName("isTagModel")
    var isTagModel = false

    @Expose
    @SerializedName("isSequentialHeader")
    var isSequentialHeader = false

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeByte(if (isTagModel) 1.toByte() else 0.toByte())
        dest.writeParcelable(headerSequence, flags)
        dest.writeByte(if (isSequentialHeader) 1.toByte() else 0.toByte())
    }

    constructor(parcel: Parcel) : this() {
        isTagModel = parcel.readByte() != 0.toByte()
        // Passes HeaderSequence's class loader so the nested object can be rebuilt; a null written
        // earlier comes back as null, replacing the default.
        headerSequence = parcel.readParcelable(HeaderSequence::class.java.classLoader)
        isSequentialHeader = parcel.readByte() != 0.toByte()
    }


    companion object CREATOR : Parcelable.Creator<TagInfo> {
        override fun createFromParcel(parcel: Parcel): TagInfo {
            return TagInfo(parcel)
        }

        override fun newArray(size: Int): Array<TagInfo?> {
            return arrayOfNulls(size)
        }
    }
}
