/*
 * Turns a nullable Nudge config into a flat ActivityNudge holder. The confirm and reject CTA text
 * and deeplinks are lifted into their own fields, and the companion factory fills every field in
 * one pass.
 */
package news.circle.circle.view.activities

import news.circle.circle.repository.networking.configs.AutoDismissible
import news.circle.circle.repository.networking.configs.Nudge
import news.circle.circle.repository.networking.configs.NudgeMeta
import news.circle.circle.utils.isNull

class ActivityNudge {
    var headings: String? = null

    var subHeadings: String? = null

    var bodyImage: String? = null

    var confirmText: String? = null


    var rejectText: String? = null

    var confirmDeeplink: String? = null


    var rejectDeeplink: String? = null

    var lottieName: String? = null

    var autoDismissible: AutoDismissible? = null

    var meta: ArrayList<NudgeMeta>? = null

    var type: String? = null

    companion object {
        /**
         * Returns null when isNull reports the nudge as null, or when isEnabled is explicitly
         * false. A null isEnabled still counts as enabled and yields an object. A missing CTA
         * leaves both its text and its deeplink null.
         */
        fun fromNudge(nudge: Nudge?): ActivityNudge? {
            var activityNudge: ActivityNudge? = null
            if (!nudge.isNull() && nudge?.isEnabled != false) {
                activityNudge = ActivityNudge().apply {
                    headings = nudge?.headings
                    subHeadings = nudge?.subHeadings
                    confirmDeeplink = nudge?.confirmCta?.deeplink
                    rejectDeeplink = nudge?.rejectCta?.deeplink
                    confirmText = nudge?.confirmCta?.text
                    rejectText = nudge?.rejectCta?.text
                    bodyImage = nudge?.bodyImage
                    lottieName = nudge?.lottieName
                    autoDismissible = nudge?.autoDismissible
                    // The cast succeeds only when meta is already an ArrayList or null at runtime.
                    meta = nudge?.meta as ArrayList<NudgeMeta>?
                    type = nudge?.type
                }
            }
            return activityNudge
        }
    }
}
