/*
 * Describes one nudge read by Gson: heading texts, an image, a Lottie name, key-value meta
 * entries, a type, confirm and reject buttons as CtaAction, and an optional AutoDismissible
 * setting.
 */
package news.circle.circle.repository.networking.configs

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class Nudge {

    @Expose
    @SerializedName("autoDismissible")
    var autoDismissible: AutoDismissible? = null

    @Expose
    @SerializedName("bodyImage")
    var bodyImage: String? = null

    /**
     * Filled from the JSON key "confirm"; the reject button below likewise reads "reject" rather
     * than a key matching its property name.
     */
    @Expose
    @SerializedName("confirm")
    var confirmCta: CtaAction? = null

    @Expose
    @SerializedName("headings")
    var headings: String? = null

    @Expose
    @SerializedName("lottieName")
    var lottieName: String? = null

    @Expose
    @SerializedName("meta")
    var meta: List<NudgeMeta>? = null

    @Expose
    @SerializedName("reject")
    var rejectCta: CtaAction? = null

    @Expose
    @SerializedName("subHeadings")
    var subHeadings: String? = null

    @Expose
    @SerializedName("type")
    var type: String? = null

    @Expose
    @SerializedName("isEnabled")
    var isEnabled: Boolean? = false


}
