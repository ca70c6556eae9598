/*
 * Holds the JSON "time" and "isEnabled" settings of a nudge's auto-dismiss option, as parsed by
 * Gson.
 */
package news.circle.circle.repository.networking.configs

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class AutoDismissible {

    @Expose
    @SerializedName("time")
    var time: String? = null

    @Expose
    @SerializedName("isEnabled")
    var isEnabled: Boolean? = false

}
