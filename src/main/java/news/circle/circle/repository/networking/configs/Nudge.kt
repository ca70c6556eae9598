package news.circle.circle.repository.networking.configs

import androidx.annotation.Keep
import mf.ApiField
import mf.JsonKey

@Keep
class Nudge {

    @ApiField
    @JsonKey("autoDismissible")
    var autoDismissible: AutoDismissible? = null

    @ApiField
    @JsonKey("bodyImage")
    var bodyImage: String? = null

    @ApiField
    @JsonKey("confirm")
    var confirmCta: CtaAction? = null

    @ApiField
    @JsonKey("headings")
    var headings: String? = null

    @ApiField
    @JsonKey("lottieName")
    var lottieName: String? = null

    @ApiField
    @JsonKey("meta")
    var meta: List<NudgeMeta>? = null

    /**
     * The JSON key is "reject"; renaming this property leaves the mapping intact.
     */
    @ApiField
    @JsonKey("reject")
    var rejectCta: CtaAction? = null

    @ApiField
    @JsonKey("subHeadings")
    var subHeadings: String? = null

    @ApiField
    @JsonKey("type")
    var type: String? = null

    /**
     * Starts as false but stays nullable, so a null read is still possible.
     */
    @ApiField
    @JsonKey("isEnabled")
    var isEnabled: Boolean? = false


}
