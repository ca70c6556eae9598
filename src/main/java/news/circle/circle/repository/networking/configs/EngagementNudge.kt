package news.circle.circle.repository.networking.configs

import androidx.annotation.Keep
import mf.ApiField
import mf.JsonKey

@Keep
class EngagementNudge {

    @ApiField
    @JsonKey("nudge100")
    var nudge100: Nudge? = null

    @ApiField
    @JsonKey("nudge50")
    var nudge50: Nudge? = null

    /**
     * Nullable list, so callers must check for null before indexing.
     */
    @ApiField
    @JsonKey("value")
    var value: List<Int>? = null
}
