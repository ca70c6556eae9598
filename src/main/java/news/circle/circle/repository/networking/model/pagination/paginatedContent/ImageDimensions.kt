package news.circle.circle.repository.networking.model.pagination.paginatedContent

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * All four sizes default to 0f, so both Int getters return 0 until values are set.
 */
@Keep
class ImageDimensions() : Parcelable {
    /**
     * image preview matched screen height with respect to aspect ratio, it occupies full width
     */
    @Expose
    @SerializedName("oHeight")
    var oHeight: Float = 0f

    /**
     * image preview constant width
     */
    @Expose
    @SerializedName("oWidth")
    var oWidth: Float = 0f

    /**
     * image preview fit into screen height with respect to aspect ratio
     */
    @Expose
    @SerializedName("height")
    var height: Float = 0f

    /**
     * image preview width either equal to oWidth or actual width of image
     */
    @Expose
    @SerializedName("width")
    var width: Float = 0f

    /**
     * Truncates toward zero, so 812.9f becomes 812; NaN gives 0.
     */
    val heightInt: Int
        get() = height.toInt()

    val oHeightInt: Int
        get() = oHeight.toInt()

    /**
     * Order is oHeight, oWidth, height, width. All of them are Floats, so a mismatch with the
     * constructor's reads silently mixes up dimensions.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeFloat(oHeight)
        dest.writeFloat(oWidth)
        dest.writeFloat(height)
        dest.writeFloat(width)
    }

    override fun describeContents(): Int {
        return 0
    }

    constructor(parcel: Parcel) : this() {
        oHeight = parcel.readFloat()
        oWidth = parcel.readFloat()
        height = parcel.readFloat()
        width = parcel.readFloat()
    }

    companion object CREATOR : Parcelable.Creator<ImageDimensions> {
        override fun createFromParcel(parcel: Parcel): ImageDimensions {
            return ImageDimensions(parcel)
        }

        override fun newArray(size: Int): Array<ImageDimensions?> {
            return arrayOfNulls(size)
        }
    }
}
