/*
 * Shows a bottom-sliding nudge card for the nudge type named in the launching intent. It fills the
 * title, subtitle, buttons, an optional Lottie animation and an optional image from the
 * ActivityNudge found for that type. onCreate looks up the nudge and finishes at once if there is
 * none; otherwise it sends a popup-shown event, binds the views and wires the clicks. Every exit
 * goes through finishWithResult, and the decline, close, back and auto-dismiss paths share
 * dismissListener, which also sends a "no" response event.
 */
package news.circle.circle.view.activities

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import news.circle.circle.GlideApp
import news.circle.circle.R
import news.circle.circle.databinding.ActivityTransparentNudgeBinding
import news.circle.circle.repository.db.CircleDatabase
import news.circle.circle.repository.networking.ClevertapRepository
import news.circle.circle.repository.networking.api.CircleService
import news.circle.circle.utils.ActivityNudgeObject
import news.circle.circle.utils.ClevertapUtils
import news.circle.circle.utils.Commons
import news.circle.circle.utils.Utility
import news.circle.circle.utils.isNotNull
import news.circle.circle.utils.isNull
import news.circle.circle.utils.setTextLabelOrHide
import news.circle.circle.utils.setTextOrHide
import news.circle.circle.utils.setVisibleOrGone
import dagger.Lazy

@AndroidEntryPoint
class TransparentNudgeActivity : Hilt_TransparentNudgeActivity() {

    @Inject
    lateinit var circleServiceProvider: Lazy<CircleService>

    @Inject
    lateinit var circleDatabaseProvider: Lazy<CircleDatabase>

    /**
     * Dagger Lazy: the repository is created on the first get() call, so no event code is built
     * until an event is sent.
     */
    @Inject
    lateinit var clevertapRepository: Lazy<ClevertapRepository>

    @Inject
    lateinit var clevertapUtils: Lazy<ClevertapUtils>

    /**
     * Assigned in onCreate, so it must not be read before setContentView runs.
     */
    lateinit var binding: ActivityTransparentNudgeBinding

    // Replaces every "[[keyName]]" placeholder in the text with the matching meta value
    fun replacePlaceholders(text: String?, nudge: ActivityNudge?): String {
        // Null text is treated as an empty string before it is translated.
        var textUpdate = Utility.translateOrDefault(text ?: "", "")
        // Each meta entry replaces its own placeholder. For example, "You earned [[coins]] coins"
        // with keyName "coins" and value "50" becomes "You earned 50 coins". A null value removes
        // the placeholder, and placeholders with no matching key stay in the text.
        nudge?.meta?.forEach { meta ->
            if (textUpdate.contains("[[${meta?.keyName}]]")) {
                textUpdate = textUpdate.replace("[[${meta?.keyName}]]", meta?.value ?: "")
            }
        }
        return textUpdate
    }

    /**
     * Back goes through dismissListener instead of the default handling, so it logs a "no"
     * response and uses the same result code and exit animation.
     */
    override fun onBackPressed() {
        dismissListener.invoke(null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =
            DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.activity_transparent_nudge) as ActivityTransparentNudgeBinding
        Log.d("dfghj", "here 1")
        try {
            // On some Android versions a translucent activity that asks for a fixed orientation
            // throws, and the catch lets the nudge still appear.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        val type = intent?.getStringExtra("type")
        Log.d("dfghj", "$type")

        val nudge = loadNudge(type)
        // With no nudge, the activity closes before any event is sent or any view is bound.
        if (nudge.isNull()) {
            finishWithResult()
            return
        }
        nudge!!
        // A post count of 0 is reported as "new_user" and any other count as "creator".
        val postCount = Commons.getPostCount()

        // Kotlin's nullable equals returns false for a null type, so a missing type falls into the
        // else branch.
        if(type.equals("GAMIFICATION_NUDGE")){
            clevertapRepository.get().sendEvent(
                "Reward_Nudge_popup",
                hashMapOf(
                    "activity" to type,
                    "reward" to nudge.lottieName,
                    "first_time" to null,
                    "type" to nudge.type,
                    "user_type" to if(postCount==0) "new_user" else "creator"
                ),
                clevertapUtils.get().getCleverTapId()
            )
        }
        else {
            // AFTER_VIDEO_NUDGE is logged as "Posting_popup", and every other non-gamification
            // type as "Activity_nudge_popup".
            clevertapRepository.get().sendEvent(
                if (type.equals("AFTER_VIDEO_NUDGE")) "Posting_popup" else "Activity_nudge_popup",
                hashMapOf(
                    "activity" to type,
                    "user_type" to if (postCount == 0) "new_user" else "creator"
                ),
                clevertapUtils.get().getCleverTapId()
            )
        }

        with(binding) {
            try {
                // The card is made visible before the enter animation starts, so a failed
                // animation still leaves it on screen.
                slidingCard.visibility = View.VISIBLE
                val animation =
                    AnimationUtils.loadAnimation(applicationContext, R.anim.enter_from_bottom_300)
                slidingCard.startAnimation(animation)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The animation views appear only for a non-blank lottieName, and names that
            // getLottieRawRes does not know play the coin animation.
            if (!nudge.lottieName.isNullOrBlank()) {
                cdLottie.setVisibleOrGone(true)
                lavLottie.setVisibleOrGone(true)
                lavLottie.setAnimation(getLottieRawRes(nudge.lottieName!!))
                lavLottie.playAnimation()
            } else {
                cdLottie.setVisibleOrGone(false)
                lavLottie.setVisibleOrGone(false)
            }
            tvTitle.setTextOrHide(replacePlaceholders(nudge.headings, nudge))
            tvSubTitle.setTextOrHide(replacePlaceholders(nudge.subHeadings, nudge))

            btnYes.setTextLabelOrHide(nudge.confirmText)
            btnNo.setTextLabelOrHide(nudge.rejectText)

            // Without a confirm deeplink, the yes card gets no click listener and tapping it does
            // nothing.
            if (!nudge.confirmDeeplink.isNullOrBlank()) {
                btnYesCard.setOnClickListener {
                    // finish() does not stop this listener, so the event is still sent and the
                    // deeplink still opens from this activity's context.
                    finishWithResult()
                    if(type.equals("GAMIFICATION_NUDGE")){
                        clevertapRepository.get().sendEvent(
                            "learn_more_clicked",
                            hashMapOf(
                                "to" to nudge.confirmDeeplink
                            ),
                            clevertapUtils.get().getCleverTapId()
                        )
                    }
                    else {
                        clevertapRepository.get().sendEvent(
                            "pop_up_response",
                            hashMapOf(
                                "type" to "yes"
                            ),
                            clevertapUtils.get().getCleverTapId()
                        )
                    }
                    Commons.openDeeplink(this@TransparentNudgeActivity,nudge.confirmDeeplink,"activity_nudge")
                }
            }

            btnNoCard.setOnClickListener(dismissListener)
            // The no card takes whatever visibility the reject label was just given from
            // rejectText.
            btnNoCard.visibility = btnNo.visibility

            if (!nudge.bodyImage.isNullOrBlank()) {
                // This listener is registered on the whole request manager, so it applies to this
                // image load.
                GlideApp.with(this@TransparentNudgeActivity).addDefaultRequestListener(object : RequestListener<Any> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Any>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // If the image fails to load, both the image view and its card are hidden
                        // so no empty frame is left.
                        ivImageCard.setVisibleOrGone(false)
                        cdImageCard.setVisibleOrGone(false)
                        return false
                    }

                    override fun onResourceReady(
                        resource: Any,
                        model: Any,
                        target: Target<Any>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false lets Glide place the loaded resource into ivImageCard as
                        // usual.
                        return false
                    }
                }).load(nudge.bodyImage).into(ivImageCard)
            } else {
                ivImageCard.setVisibleOrGone(false)
                cdImageCard.setVisibleOrGone(false)
            }
            closeSlidingCard.setOnClickListener(dismissListener)

            // Auto-dismiss needs the flag enabled and a time above 0, which postDelayed reads as
            // milliseconds. For example, a time of 3000 closes the card after 3 seconds.
            if (nudge.autoDismissible.isNotNull() && nudge.autoDismissible?.isEnabled == true && (nudge.autoDismissible?.time?.toLong()
                    ?: 0L) > 0L
            ) {
                // With no buttons or close control left, back or the timer are the only ways to
                // exit.
                closeSlidingCard.setVisibleOrGone(false)
                btnYesCard.setVisibleOrGone(false)
                btnNoCard.setVisibleOrGone(false)
                binding.root.postDelayed(
                    { dismissListener.invoke(null) },
                    nudge.autoDismissible?.time?.toLong() ?: 2000L
                )
            }
        }

    }

    /**
     * Maps a lottie name to its raw resource, with the coin animation for any unknown name.
     */
    fun getLottieRawRes(lottie: String): Int {
        return when(lottie){
            "coin" -> R.raw.coin
            "blue_tick" -> R.raw.blue_tick
            "influencer" -> R.raw.inlfuencer
            "copper_badge" -> R.raw.copper_badge
            "bronze_badge" -> R.raw.bronze_badge
            "silver_badge" -> R.raw.silver_badge
            "gold_badge" -> R.raw.gold_badge
            else -> R.raw.coin
        }
    }

    /**
     * A function-typed property, so it can be passed straight to setOnClickListener and also
     * called with null from back and from the auto-dismiss timer. Property initializers run at
     * construction, so it is ready before onCreate. Any exception from finishing or sending the
     * event is caught.
     */
    val dismissListener: (View?) -> Unit = {
        try {
            finishWithResult()
            clevertapRepository.get().sendEvent(
                "pop_up_response",
                hashMapOf(
                    "type" to "no"
                ),
                clevertapUtils.get().getCleverTapId()
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun finishWithResult() {
        // Result code 100 is set on every exit, including when no nudge was found.
        setResult(100)
        finish()
        // Called right after finish() so it replaces the default close animation.
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_bottom)
    }

    fun loadNudge(type: String?): ActivityNudge? {
        // A null result makes onCreate finish immediately.
        return ActivityNudgeObject.nudgeForType(type)
    }
}
