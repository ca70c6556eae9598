/*
 * Gathers the nudge configs by JSON key, each a Nudge except engagementCreationNudge, which is an
 * EngagementNudge holding two variants.
 */
package news.circle.circle.repository.networking.configs

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class Nudges {

    /**
     * Filled from the JSON key "rewardNudge", not from a key matching the property name.
     */
    @Expose
    @SerializedName("rewardNudge")
    var gamificationNudge: Nudge? = null

    @Expose
    @SerializedName("plusButtonBackNudge")
    var plusButtonBackNudge: Nudge? = null

    @Expose
    @SerializedName("engagementCreationNudge")
    var engagementCreationNudge: EngagementNudge? = null

    @Expose
    @SerializedName("creationPopUpVideo")
    var creationPopUpVideo: Nudge? = null

    @Expose
    @SerializedName("commentCreationNudge")
    var commentCreationNudge: Nudge? = null

}
