/*
 * Carries one call-to-action button of a nudge: the label from "text" and the target from
 * "deeplink", both nullable.
 */
package news.circle.circle.repository.networking.configs

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class CtaAction {

    @Expose
    @SerializedName("deeplink")
    var deeplink: String? = null

    @Expose
    @SerializedName("text")
    var text: String? = null

}
