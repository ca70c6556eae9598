package news.circle.circle.repository.networking.configs

import androidx.annotation.Keep
import mf.ApiField
import mf.JsonKey

/**
 * Both fields are nullable strings, so a match on keyName must tolerate null.
 */
@Keep
class NudgeMeta {

    @ApiField
    @JsonKey("keyName")
    var keyName: String? = null

    @ApiField
    @JsonKey("value")
    var value: String? = null
}
