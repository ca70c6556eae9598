package news.circle.circle.repository.networking.configs

import androidx.annotation.Keep
import mf.ApiField
import mf.JsonKey

@Keep
class Nudges {

    /**
     * Maps JSON key "rewardNudge"; the property name does not affect parsing.
     */
    @ApiField
    @JsonKey("rewardNudge")
    var gamificationNudge: Nudge? = null

    @ApiField
    @JsonKey("plusButtonBackNudge")
    var plusButtonBackNudge: Nudge? = null

    /**
     * Typed as EngagementNudge, unlike the sibling fields, which all use Nudge.
     */
    @ApiField
    @JsonKey("engagementCreationNudge")
    var engagementCreationNudge: EngagementNudge? = null

    @ApiField
    @JsonKey("creationPopUpVideo")
    var creationPopUpVideo: Nudge? = null

    @ApiField
    @JsonKey("commentCreationNudge")
    var commentCreationNudge: Nudge? = null

}
