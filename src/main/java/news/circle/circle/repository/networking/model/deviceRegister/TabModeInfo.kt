/*
 * Holds a fixed threshold and an auto-mode flag parsed from JSON, and carries them across Android
 * Parcels through writeToParcel, the Parcel constructor and CREATOR.
 */
package news.circle.circle.repository.networking.model.deviceRegister

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TabModeInfo() : Parcelable {

    @Expose
    @SerializedName("fixedThreshold")
    var fixedThreshold = 3


    @Expose
    @SerializedName("autoMode")
    var autoMode = false

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The flag goes out as one byte, 1 or 0, before the int; the Parcel constructor must read
        // them in this same order or both values come back wrong.
        dest.writeByte(if (autoMode) 1.toByte() else 0.toByte())
        dest.writeInt(fixedThreshold)

    }

    constructor(parcel: Parcel) : this() {
        autoMode = parcel.readByte() != 0.toByte()
        fixedThreshold = parcel.readInt()

    }

    companion object CREATOR : Parcelable.Creator<TabModeInfo> {
        override fun createFromParcel(parcel: Parcel): TabModeInfo {
            return TabModeInfo(parcel)
        }

        override fun newArray(size: Int): Array<TabModeInfo?> {
            return arrayOfNulls(size)
        }
    }
}
