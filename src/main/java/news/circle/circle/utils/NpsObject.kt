/*
 * Decides after each engagement whether to show a feedback popup, then launches it. Settings are
 * read lazily on the first isNpsEnabled call and cached for the rest of the process. onEngagement
 * marks the popup active and stores the engagement's key, name and reference when the count lands
 * on the configured schedule. showNps opens NpsTransparentActivity only while it is active.
 */
package news.circle.circle.utils

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import news.circle.circle.R
import news.circle.circle.repository.db.entities.EngagementEntity
import news.circle.circle.view.activities.NpsTransparentActivity

object NpsObject {
    private var enabledCache: Boolean? = null
    private var active = false
    var engagementId: String? = null
        private set
    var engagementName: String? = null
        private set
    var engagementType: String? = null
        private set

    private var initialEngagement = -1
    private var factor: Int = 0
    private var enabled: Boolean = false

    /**
     * A worked example with initialEngagement 3 and factor 5: counts 3, 8 and 13 activate the
     * popup, and 4 calls reset. A null count gives null, which is not 0, so it also resets.
     * isNpsEnabled runs first and requires factor > 0, so rem never divides by zero.
     */
    fun onEngagement(entity: EngagementEntity) {
        if (isNpsEnabled() && (entity.count?.minus(initialEngagement))?.rem(factor) == 0) {
            active = true
            engagementId = entity.key
            engagementName = entity.name
            engagementType = entity.reference
        } else {
            reset()
        }
    }

    /**
     * Showing does not clear active; only reset or a non-matching engagement does that.
     */
    fun showNps(activity: AppCompatActivity) {
        if (active) {
            activity.startActivity(
                Intent(
                    activity,
                    NpsTransparentActivity::class.java
                )
            )
            activity.overridePendingTransition(R.anim.still_anim, R.anim.still_anim)
        }
    }

    fun reset() {
        active = false
        engagementId = null
        engagementName = null
        engagementType = null
    }

    /**
     * The profile's settings win over device data. If neither has any, the fields keep -1, 0 and
     * false, which isNpsEnabled treats as disabled. Inside apply, the fields are qualified with
     * NpsObject because the settings object's own names would otherwise be assigned to themselves.
     */
    fun loadSettings() {
        val profile = PreferenceManager.getProfileInfo()

        val npsSettings = profile?.communityFeedbackPopup
            ?: PreferenceManager.getDevicesData()?.communityFeedbackPopup

        npsSettings?.apply {
            enabled = isEnabled
            NpsObject.initialEngagement = this.initialEngagement
            NpsObject.factor = this.factor
        }
    }

    /**
     * The cache is filled once and never cleared here, so later changes to the settings are not
     * picked up by this check.
     */
    fun isNpsEnabled(): Boolean {
        if (enabledCache == null) {
            loadSettings()
            enabledCache = enabled && (initialEngagement >= 0) && factor > 0
        }

        return enabledCache!!
    }
}
