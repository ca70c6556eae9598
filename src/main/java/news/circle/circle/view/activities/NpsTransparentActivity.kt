/*
 * Shows a one-question rating card for a channel whose name, id and image come from NpsObject,
 * with five number cards and a don't-know option. A number tap recolours the card and shows a
 * thank-you line. It also reports the score to the analytics repository and to the backend as an
 * activity, and marks the channel's stored engagement inactive. Every answer then slides the
 * default panel out and the final panel in. Two seconds later it goes through onBackPressed into
 * the close button's listener, which plays the exit animation, reports a dismissal and finishes.
 * Because that listener is the shared exit path, the dismissed event follows any answer too.
 */
package news.circle.circle.view.activities

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import news.circle.circle.R
import news.circle.circle.databinding.ActivityNpsTransparentBinding
import news.circle.circle.repository.db.CircleDatabase
import news.circle.circle.repository.networking.ClevertapRepository
import news.circle.circle.repository.networking.api.CircleService
import news.circle.circle.repository.networking.model.activity.Action
import news.circle.circle.repository.networking.model.activity.ActivityObject
import news.circle.circle.repository.networking.model.activity.ActivityRequest
import news.circle.circle.repository.networking.model.activity.MetaData
import news.circle.circle.repository.networking.model.pagination.paginatedContent.Actor
import news.circle.circle.utils.ExceptionLoggerCallback
import news.circle.circle.utils.NpsObject
import news.circle.circle.utils.PreferenceManager
import news.circle.circle.utils.Utility
import news.circle.circle.utils.loadProfileImage
import news.circle.circle.utils.runSafely
import dagger.Lazy

@AndroidEntryPoint
class NpsTransparentActivity : Hilt_NpsTransparentActivity(), View.OnClickListener {

    /**
     * Copied from NpsObject.engagementId in onCreate, or empty if that was null. As a separate
     * reference, it is not cleared by the later NpsObject.reset() calls. Every listener that reads
     * it is registered only after onCreate has set it.
     */
    lateinit var channelId: String


    @Inject
    lateinit var circleService: Lazy<CircleService>

    @Inject
    lateinit var clevertapRepository: Lazy<ClevertapRepository>

    @Inject
    lateinit var circleDatabase: Lazy<CircleDatabase>

    /**
     * Sends one analytics event carrying the channel id and an answer value. The values used here
     * are "1" to "5", "dont_know" and "dismissed". get() is called on the Lazy repository wrapper
     * each time.
     */
    fun sendFeedbackEvent(channelId: String, value: String) {
        clevertapRepository.get().sendEvent("Community_Feedback_Given ",
                hashMapOf<String, Any>("channelId" to channelId, "value" to value),
                clevertapRepository.get().clevertapUtils.cleverTapId)
    }

    /**
     * Routes back presses through the close button so they get the same exit animation and
     * dismissal event. If the lookup or the click throws, it falls back to the default back
     * handling with a still transition.
     */
    override fun onBackPressed() {
        try {
            this@NpsTransparentActivity.findViewById<AppCompatImageView>(R.id.close_sliding_card)
                    .performClick()
        } catch (e: Exception) {
            e.printStackTrace()
            super.onBackPressed()
            overridePendingTransition(R.anim.still_anim, R.anim.still_anim)
        }
    }


    /**
     * Handles taps on the five number cards. The tapped view is searched for its tvNumber label
     * and is treated as a CardView when it is one, otherwise the colour step is skipped.
     */
    override fun onClick(view: View?) {
        runSafely {
            val rateTextView = view?.findViewById<AppCompatTextView>(R.id.tvNumber)
            val rateCardView = view as? CardView
            // Called before the label check, so any tap schedules the panel swap and the
            // two-second close. The swap runs on a later main-thread pass, after the thank-you
            // text below has been set.
            animateToFinal()
            if (rateTextView is AppCompatTextView) {
                // The channel id was already copied into channelId, so resetting NpsObject here
                // leaves the event and request below unaffected.
                NpsObject.reset()
                val rateText = rateTextView.text.toString()
                rateTextView.setTextColor(Color.parseColor("#ffffff"))
                // Maps the label to a colour and a localized thank-you line. For example, "3"
                // sends event value "3", turns the card #FF9800 and picks three_star_text. An
                // unknown label gives an empty line with no event or colour change, though the
                // request and database update below still run.
                val thankYouText = when (rateTextView.text) {
                    "1" -> {
                        sendFeedbackEvent(channelId, "1")
                        rateCardView?.setCardBackgroundColor(Color.parseColor("#E64A19"))
                        Utility.getLocalizedString(this@NpsTransparentActivity,"one_star_text",R.string.one_star_text)
                    }
                    "2" -> {
                        sendFeedbackEvent(channelId, "2")
                        rateCardView?.setCardBackgroundColor(Color.parseColor("#E64A19"))
                        Utility.getLocalizedString(this@NpsTransparentActivity,"two_star_text",R.string.two_star_text)
                    }
                    "3" -> {
                        sendFeedbackEvent(channelId, "3")
                        rateCardView?.setCardBackgroundColor(Color.parseColor("#FF9800"))
                        Utility.getLocalizedString(this@NpsTransparentActivity,"three_star_text",R.string.three_star_text)
                    }
                    "4" -> {
                        sendFeedbackEvent(channelId, "4")
                        rateCardView?.setCardBackgroundColor(Color.parseColor("#CDDC39"))
                        Utility.getLocalizedString(this@NpsTransparentActivity,"four_star_text",R.string.four_star_text)
                    }
                    "5" -> {
                        sendFeedbackEvent(channelId, "5")
                        rateCardView?.setCardBackgroundColor(Color.parseColor("#4CAF50"))
                        Utility.getLocalizedString(this@NpsTransparentActivity,"five_star_text",R.string.five_star_text)
                    }
                    else -> {
                        ""
                    }
                }
                val namasteMessage = this@NpsTransparentActivity.findViewById<AppCompatTextView>(R.id.namaste_message)
                namasteMessage.text = thankYouText

                // Builds the backend activity. The rating becomes the action value, tagged with
                // source "user" and type "npsScore", and the channel id becomes the object. The
                // current profile id becomes the actor when profile info exists; otherwise the
                // actor value stays unset.
                val activityRequest = ActivityRequest().apply {
                    action = Action().apply {
                        value = rateText
                        metaData = arrayListOf(MetaData().apply {
                            source = "user"
                            type = "npsScore"
                        })

                    }
                    `object` = ActivityObject().apply {
                        type = "channel"
                        value = channelId
                    }
                    actor = Actor().apply {
                        type = "profile"
                        if (PreferenceManager.getProfileInfo() != null) {
                            value = PreferenceManager.getProfileInfo()!!.id
                        }
                    }
                }
                // Enqueued asynchronously with an ExceptionLoggerCallback that adds no overrides.
                // Nothing here waits for or reads the response, so the screen proceeds whether or
                // not the call succeeds.
                circleService.get().createActivity(activityRequest).enqueue(object : ExceptionLoggerCallback<String?>(null) {})
                // The engagement lookup and update run on the IO dispatcher, off the main thread,
                // in the activity's lifecycle scope, so they are cancelled if the activity is
                // destroyed first. If no row exists for the channel, nothing is written.
                lifecycleScope.launch(Dispatchers.IO) {
                    val engagement = circleDatabase.get().engagementDao().findByChannelId(channelId)
                    if (engagement != null) {
                        engagement.active = false
                        circleDatabase.get().engagementDao().update(engagement)
                    }
                }
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflates the layout through data binding so the five position labels below can be bound.
        val binding = DataBindingUtil.setContentView<ActivityNpsTransparentBinding>(this, R.layout.activity_nps_transparent)
        // A failure of the orientation request is caught and printed so the rest of setup still
        // runs.
        try {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Missing NpsObject values fall back to empty strings for the name and id. The image
        // reference may stay null and is passed to loadProfileImage as is.
        val channelName = NpsObject.engagementName ?: ""
        channelId = NpsObject.engagementId ?: ""
        val channelImage = NpsObject.engagementType
        val message = this@NpsTransparentActivity.findViewById<AppCompatTextView>(R.id.message)

        message.text =
                Utility.fillPlaceholder(Utility.getLocalizedString(
                        this@NpsTransparentActivity,
                        "nps_channel_headline",
                        R.string.nps_channel_headline), channelName)
        val imageView = this@NpsTransparentActivity.findViewById<AppCompatImageView>(R.id.big_img_channel)
        loadProfileImage(imageView, channelImage)
        // Fixes which number appears at each position: left 1, right 2, center 3, bottom 4, top 5.
        // onClick relies on these label texts.
        binding.leftLabel = "1"
        binding.rightLabel = "2"
        binding.centerLabel = "3"
        binding.bottomLabel = "4"
        binding.topLabel = "5"
        val tvLessNumber = this@NpsTransparentActivity.findViewById<AppCompatTextView>(R.id.tvLessNumber)
        tvLessNumber.text = Utility.getLocalizedString(this@NpsTransparentActivity,"not_like_text",R.string.not_like_text)
        val tvMoreNumber = this@NpsTransparentActivity.findViewById<AppCompatTextView>(R.id.tvMoreNumber)
        tvMoreNumber.text = Utility.getLocalizedString(this@NpsTransparentActivity,"like_text",R.string.like_text)
        val tvIDK = this@NpsTransparentActivity.findViewById<AppCompatTextView>(R.id.tvIDK)
        tvIDK.text = Utility.getLocalizedString(this@NpsTransparentActivity,"dont_know_text",R.string.dont_know_text)

        // The don't-know option sends the "dont_know" event and runs the panel swap with the
        // don't-know label. It posts no backend activity and leaves the stored engagement
        // untouched.
        this@NpsTransparentActivity.findViewById<AppCompatTextView>(R.id.tvIDK).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                animateToFinal(showLabel = false)
                sendFeedbackEvent(channelId, "dont_know")
            }
        })

        // Close handler, reached by taps, back presses and the timed close. It resets NpsObject
        // and hides the card, then sends the dismissed event and finishes only once the exit
        // animation ends.
        this@NpsTransparentActivity.findViewById<AppCompatImageView>(R.id.close_sliding_card).setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        try {
                            NpsObject.reset()
                            this@NpsTransparentActivity.findViewById<LinearLayoutCompat>(R.id.sliding_card).visibility = View.GONE
                            val anim = AnimationUtils.loadAnimation(applicationContext,
                                    R.anim.exit_from_bottom_300)

                            // set the animation listener to perform an action when the animation ends
                            anim?.setAnimationListener(object : Animation.AnimationListener {
                                override fun onAnimationRepeat(animation: Animation?) {
                                }

                                // Reports the dismissal and closes the screen once the exit animation ends
                                override fun onAnimationEnd(animation: Animation?) {
                                    try {
                                        sendFeedbackEvent(channelId, "dismissed")
                                        // Finishing here rather than at tap time lets the exit
                                        // animation play first. The still transition keeps the
                                        // activity switch itself from animating.
                                        finish()
                                        overridePendingTransition(R.anim.still_anim, R.anim.still_anim)
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }

                                override fun onAnimationStart(p0: Animation?) {
                                }

                            })

                            this@NpsTransparentActivity.findViewById<LinearLayoutCompat>(R.id.sliding_card).startAnimation(anim)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                }
        )

        // All five cards share this activity's onClick, which tells them apart by label text
        // rather than by view id.
        this@NpsTransparentActivity.findViewById<View>(R.id.number1).setOnClickListener(this)
        this@NpsTransparentActivity.findViewById<View>(R.id.number2).setOnClickListener(this)
        this@NpsTransparentActivity.findViewById<View>(R.id.number3).setOnClickListener(this)
        this@NpsTransparentActivity.findViewById<View>(R.id.number4).setOnClickListener(this)
        this@NpsTransparentActivity.findViewById<View>(R.id.number5).setOnClickListener(this)

    }

    /**
     * Swaps the default panel for the final one and schedules the close. When showLabel is false,
     * the thank-you line is replaced with the don't-know label.
     */
    private fun animateToFinal(showLabel: Boolean = true) {
        // A zero delay still defers the work to a later message on the main queue, so the caller
        // finishes updating the views first. For a rating, this means the thank-you text is
        // already in place when the swap runs.
        findViewById<AppCompatImageView>(R.id.alpha).postDelayed({
            val slideIn = AnimationUtils.loadAnimation(this, R.anim.enter_from_right)
            val slideOut = AnimationUtils.loadAnimation(this, R.anim.exit_to_left)

            // The final panel becomes visible only as its slide-in starts.
            slideIn!!.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(p0: Animation?) {
                    this@NpsTransparentActivity.findViewById<LinearLayoutCompat>(R.id.llFinal).visibility = View.VISIBLE
                }

                override fun onAnimationEnd(p0: Animation?) {
                }

                override fun onAnimationRepeat(p0: Animation?) {
                }

            })

            findViewById<LinearLayoutCompat>(R.id.llFinal).startAnimation(slideIn)

            // The default panel is removed as its slide-out starts, while the final panel slides
            // in over the same pass.
            slideOut!!.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(p0: Animation?) {
                    this@NpsTransparentActivity.findViewById<LinearLayoutCompat>(R.id.llDefault).visibility = View.GONE
                }

                override fun onAnimationEnd(p0: Animation?) {
                }

                override fun onAnimationRepeat(p0: Animation?) {
                }

            })

            findViewById<LinearLayoutCompat>(R.id.llDefault).startAnimation(slideOut)

            // A shown rating label keeps its text; otherwise the "don't know" label is shown
            if (!showLabel) {
                this@NpsTransparentActivity.findViewById<AppCompatTextView>(R.id.namaste_message).text = Utility.getLocalizedString(
                    this@NpsTransparentActivity,
                    "dont_know_label_text",
                    R.string.dont_know_label_text
                  )
            }
        }, 0)

        // Two seconds after the swap is queued, the screen closes through onBackPressed and so
        // through the close button handler.
        findViewById<AppCompatImageView>(R.id.alpha).postDelayed({
            onBackPressed()
        }, 0 + 2000)
    }
}
