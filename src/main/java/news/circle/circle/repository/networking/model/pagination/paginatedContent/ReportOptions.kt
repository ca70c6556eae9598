/*
 * Models one report option with a key, an action and a color string, read from JSON by Gson and
 * passed between Android components as a Parcelable.
 */
package news.circle.circle.repository.networking.model.pagination.paginatedContent

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class ReportOptions() : Parcelable {

    /**
     * Stays "#000000" only when JSON omits the key; a parcel replaces it with whatever was
     * written, including null.
     */
    @Expose
    @SerializedName("color")
    var color: String? = "#000000"

    @Expose
    @SerializedName("key")
    var key: String? = null

    @Expose
    @SerializedName("action")
    var action: String? = null


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Parcel order is key, action, color, unlike the declaration order; the Parcel constructor
        // reads the same sequence.
        dest.writeString(key)
        dest.writeString(action)
        dest.writeString(color)
    }

    constructor(parcel: Parcel) : this() {
        key = parcel.readString()
        action = parcel.readString()
        color = parcel.readString()
    }

    companion object CREATOR : Parcelable.Creator<ReportOptions> {
        override fun createFromParcel(parcel: Parcel): ReportOptions {
            return ReportOptions(parcel)
        }

        override fun newArray(size: Int): Array<ReportOptions?> {
            return arrayOfNulls(size)
        }
    }
}
