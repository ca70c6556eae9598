/*
 * Groups two Nudge configs read from "nudge100" and "nudge50" with an integer list from "value";
 * any absent key stays null.
 */
package news.circle.circle.repository.networking.configs

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class EngagementNudge {

    @Expose
    @SerializedName("nudge100")
    var nudge100: Nudge? = null

    @Expose
    @SerializedName("nudge50")
    var nudge50: Nudge? = null

    @Expose
    @SerializedName("value")
    var value: List<Int>? = null
}
