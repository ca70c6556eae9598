package news.circle.circle.repository.networking.configs

import androidx.annotation.Keep
import mf.ApiField
import mf.JsonKey

@Keep
class AutoDismissible {

    @ApiField
    @JsonKey("time")
    var time: String? = null

    /**
     * Nullable despite the false default, so readers must also handle null.
     */
    @ApiField
    @JsonKey("isEnabled")
    var isEnabled: Boolean? = false

}
