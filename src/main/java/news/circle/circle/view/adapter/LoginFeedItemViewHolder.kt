/*
 * Binds a Story into one of two data-binding layouts, a compact one and a full one, that expose
 * the same set of views. bindStory picks the matching binding type and hands its views to the
 * shared bindContent. The story's thumbnail field selects the mode. Any non-blank value shows the
 * Lottie view, and three keyword values choose a bundled animation and the button visibility. A
 * null or blank thumbnail shows the image view instead. Tapping the button opens LoginActivity.
 */
package news.circle.circle.view.adapter

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.databinding.ViewDataBinding
import com.airbnb.lottie.LottieAnimationView
import news.circle.circle.R
import news.circle.circle.databinding.LoginFeedItemBinding
import news.circle.circle.databinding.LoginFeedItemFullBinding
import news.circle.circle.repository.db.entities.Story
import news.circle.circle.utils.Utility
import news.circle.circle.utils.loadProfileImage
import news.circle.circle.utils.setTextLabelOrHide
import news.circle.circle.utils.setVisibleOrGone
import news.circle.circle.view.activities.LoginActivity
import news.circle.circle.view.viewholder.BaseViewHolder

class LoginFeedItemViewHolder(private val binding: ViewDataBinding, private val context: Context) : BaseViewHolder(binding.root) {
    fun bindStory(story: Story, position: Int) {
        // The story is stored on the inherited property before any view binding happens.
        this.story = story
        // Any other binding type stores the story but leaves the views unbound.
        if (binding is LoginFeedItemBinding) {
            bindContent(
                story,
                position,
                binding.lav,
                binding.image,
                binding.message,
                binding.heading,
                binding.button,
                binding.buttonText
            )
        }
        else if (binding is LoginFeedItemFullBinding) {
            bindContent(
                story,
                position,
                binding.lav,
                binding.image,
                binding.message,
                binding.heading,
                binding.button,
                binding.buttonText
            )
        }
    }

    private fun bindContent(
        story: Story,
        position: Int,
        animation: LottieAnimationView,
        image: AppCompatImageView,
        message: AppCompatTextView,
        heading: AppCompatTextView,
        button: CardView,
        buttonText: AppCompatTextView
    ) {
        if (!story.thumbnail.isNullOrBlank()) {
            animation.setVisibleOrGone(true)
            image.setVisibleOrGone(false)
            // Only these three keywords set an animation. Any other non-blank value keeps the
            // animation and button state the recycled view already had, and still plays it.
            when (story.thumbnail) {
                "login" -> {
                    animation.setAnimation(R.raw.sign_up_anim)
                    // The label is looked up by key, with the string resource as its fallback.
                    buttonText.text =
                        Utility.getLocalizedString(context, "str_signIn", R.string.str_signIn)
                    button.setVisibleOrGone(true)
                }
                "collections_zero_state" -> {
                    animation.setAnimation(R.raw.no_feed_layer)
                    button.setVisibleOrGone(false)
                }
                "leaderboard_zero_state" -> {
                    animation.setAnimation(R.raw.leaderboard_empty_state)
                    button.setVisibleOrGone(false)
                }
            }
            animation.playAnimation()
        } else {
            // A null or blank thumbnail hides the animation and button and shows the image view.
            // That same null or blank value is passed to loadProfileImage.
            animation.setVisibleOrGone(false)
            button.setVisibleOrGone(false)
            image.setVisibleOrGone(true)
            loadProfileImage(image, story.thumbnail)
        }
        heading.setTextLabelOrHide(story.title)
        message.setTextLabelOrHide(story.description)
        // The listener is attached even when the button is hidden.
        button.setOnClickListener {
            launchLoginActivity(it)
        }
    }

    private fun launchLoginActivity(it: View) {
        try {
            // Failures during the activity lookup or launch are printed and swallowed, so a tap
            // never propagates an exception out of the listener.
            val activity = Utility.getAppCompatActivity(it.context)
            val loginIntent = Intent(activity, LoginActivity::class.java)
            // Tags the launch with origin "rewardTab".
            loginIntent.putExtra("origin", "rewardTab")
            activity?.startActivity(loginIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
