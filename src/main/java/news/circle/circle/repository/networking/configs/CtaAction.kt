package news.circle.circle.repository.networking.configs

import androidx.annotation.Keep
import mf.ApiField
import mf.JsonKey

/**
 * Button text and deeplink are each nullable, so either may be absent.
 */
@Keep
class CtaAction {

    @ApiField
    @JsonKey("deeplink")
    var deeplink: String? = null

    @ApiField
    @JsonKey("text")
    var text: String? = null

}
