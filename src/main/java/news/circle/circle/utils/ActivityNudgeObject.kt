/*
 * Holds which in-app nudge is waiting to be shown and launches it over the current activity.
 * Setters and checkAndSetNudge raise a flag, and the comment and engagement flags are also
 * recorded through PreferenceManager. showPendingNudge later picks one raised flag and starts
 * TransparentNudgeActivity with its type string. nudgeForType maps that string back to a config
 * from the shared nudges field and lowers the matching flag. All state lives in this singleton, so
 * a flag raised on one screen can be shown and consumed on another.
 */
package news.circle.circle.utils

import android.content.Intent
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import news.circle.circle.R
import news.circle.circle.repository.networking.configs.Nudges
import news.circle.circle.view.activities.ActivityNudge
import news.circle.circle.view.activities.TransparentNudgeActivity

object ActivityNudgeObject {

    private var plusBackNudgeActive = false
    private var commentNudgeActive = false
    private var gamificationNudgeActive = false

    private var fiftyEngagementNudgeActive = false
    private var hundredEngagementNudgeActive = false

    var openedFromFloating = false

    /**
     * Passing true records this nudge's type name as pending. Passing false calls
     * clearPendingNudge, which takes no type, so it is not tied to this particular nudge.
     */
    fun setCommentNudgeActive(value: Boolean) {
        commentNudgeActive = value
        if (value)
            PreferenceManager.setPendingNudge("COMMENT_NUDGE")
        else
            PreferenceManager.clearPendingNudge()
    }

    fun setFiftyEngagementNudgeActive(value: Boolean) {
        fiftyEngagementNudgeActive = value
        if (value)
            PreferenceManager.setPendingNudge("FIFTY_ENGAGEMENT_NUDGE")
        else
            PreferenceManager.clearPendingNudge()
    }

    fun setHundredEngagementNudgeActive(value: Boolean) {
        hundredEngagementNudgeActive = value
        if (value)
            PreferenceManager.setPendingNudge("HUNDRED_ENGAGEMENT_NUDGE")
        else
            PreferenceManager.clearPendingNudge()
    }


    /**
     * The current engagement count is compared with the configured count list. With a list of,
     * say, [10, 20], a count of 10 raises the fifty flag, 20 raises the hundred flag, and 15
     * raises neither. runSafely swallows any exception from the lookup.
     */
    fun checkAndSetNudge() {
        runSafely {
            if ((nudges.engagementCreationNudge?.value?.contains(PreferenceManager.getEngagementCount())) == true) {
                val count = PreferenceManager.getEngagementCount()
                // The first configured engagement count triggers the fifty nudge, any other the hundred nudge
                if (count == nudges.engagementCreationNudge?.value!![0])
                    setFiftyEngagementNudgeActive(true)
                else
                    setHundredEngagementNudgeActive(true)
            }
        }
    }

    fun setPlusBackNudgeActive(value: Boolean) {
        plusBackNudgeActive = value
    }

    fun setGamificationNudgeActive(value: Boolean) {
        gamificationNudgeActive = value
    }

    /**
     * Returns null for a null, empty or unknown type. The type strings match those that
     * launchNudge puts in the "type" extra. Every known type except AFTER_VIDEO_NUDGE also lowers
     * its own flag, so a nudge that has been fetched is not offered again by showPendingNudge.
     */
    fun nudgeForType(type: String?): ActivityNudge? {
        var nudge: ActivityNudge? = null
        if (type.isNullOrEmpty().not()) {
            when (type) {
                "COMMENT_NUDGE" -> {
                    setCommentNudgeActive(false)
                    nudge = ActivityNudge.fromNudge(nudges.commentCreationNudge)
                }
                "PLUS_BACK_NUDGE" -> {
                    plusBackNudgeActive = false
                    nudge = ActivityNudge.fromNudge(nudges.plusButtonBackNudge)
                }
                "GAMIFICATION_NUDGE" -> {
                    gamificationNudgeActive = false
                    nudge = ActivityNudge.fromNudge(nudges.gamificationNudge)
                }
                "FIFTY_ENGAGEMENT_NUDGE" -> {
                    setFiftyEngagementNudgeActive(false)
                    nudge = ActivityNudge.fromNudge(nudges.engagementCreationNudge?.nudge50)
                }
                "HUNDRED_ENGAGEMENT_NUDGE" -> {
                    setHundredEngagementNudgeActive(false)
                    nudge = ActivityNudge.fromNudge(nudges.engagementCreationNudge?.nudge100)
                }

                "AFTER_VIDEO_NUDGE" -> {
                    nudge = ActivityNudge.fromNudge(nudges.creationPopUpVideo)
                }

            }
        }
        return nudge
    }

    /**
     * Holds a default, empty Nudges until setNudges supplies the real config. Every lookup in this
     * object reads it.
     */
    private var nudges = Nudges()


    fun setNudges(value: Nudges) {
        this.nudges = value
    }

    fun getNudges(): Nudges {
        return nudges
    }

    fun showAfterVideoNudge(activity: AppCompatActivity) {
        launchNudge(activity, "AFTER_VIDEO_NUDGE", true)
    }

    /**
     * Only the first raised flag is considered, in this order: plus-back, fifty, hundred, comment,
     * gamification. If that nudge's config is missing or disabled, its flag is lowered and false
     * is returned without trying the lower ones. Returns true only after a launch. The launch does
     * not lower the flag; that waits for nudgeForType.
     */
    fun showPendingNudge(activity: AppCompatActivity): Boolean {
        Log.d("dfghj", "here 1")
        when {
            plusBackNudgeActive -> {
                if (nudges.plusButtonBackNudge.isNull() || nudges.plusButtonBackNudge?.isEnabled == false) {
                    plusBackNudgeActive = false
                    return false
                } else {
                    launchNudge(activity, "PLUS_BACK_NUDGE", true)
                }
            }
            fiftyEngagementNudgeActive -> {
                if (nudges.engagementCreationNudge?.nudge50.isNull() || nudges.engagementCreationNudge?.nudge50?.isEnabled == false) {
                    setFiftyEngagementNudgeActive(false)
                    return false
                } else {
                    launchNudge(activity, "FIFTY_ENGAGEMENT_NUDGE", false)
                }
            }
            hundredEngagementNudgeActive -> {
                if (nudges.engagementCreationNudge?.nudge100.isNull() || nudges.engagementCreationNudge?.nudge100?.isEnabled == false) {
                    setHundredEngagementNudgeActive(false)
                    return false
                } else {
                    launchNudge(activity, "HUNDRED_ENGAGEMENT_NUDGE", false)
                }
            }
            commentNudgeActive -> {
                Log.d("dfghj", "here 1")
                if (nudges.commentCreationNudge.isNull() || nudges.commentCreationNudge?.isEnabled == false) {
                    setCommentNudgeActive(false)
                    return false
                } else {
                    launchNudge(activity, "COMMENT_NUDGE", false)
                }
            }
            gamificationNudgeActive -> {
                if (nudges.gamificationNudge.isNull() || nudges.gamificationNudge?.isEnabled == false) {
                    gamificationNudgeActive = false
                    return false
                } else {
                    launchNudge(activity, "GAMIFICATION_NUDGE", false)
                }
            }
            else -> {
                return false
            }
        }
        return true
    }

    /**
     * Full-screen nudges use startActivityForResult with request code 100, so the caller can react
     * when the nudge closes. Other nudges are started without a result. The transition override
     * comes after the start call so it applies to this launch.
     */
    fun launchNudge(activity: AppCompatActivity, type: String, isFullScreen: Boolean) {
        Log.d("dfghj", "here 1")
        if (!isFullScreen) {
            activity.startActivity(Intent(activity, TransparentNudgeActivity::class.java).apply {
                putExtra("type", type)
            })
        } else {
            activity.startActivityForResult(
                    Intent(activity, TransparentNudgeActivity::class.java).apply {
                        putExtra("type", type)
                    },
                    100)
        }
        activity.overridePendingTransition(R.anim.enter_from_bottom,
                R.anim.exit_to_left)
    }

}
