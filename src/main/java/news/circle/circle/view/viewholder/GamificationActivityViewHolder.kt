/*
 * Renders an activity timeline card for one story. The story becomes a
 * GamificationActivityItemEntity, which holds a title and one ActivitiesEntity per content.
 * bindStory turns each entity into a freshly inflated row inside llActivities. A row can show a
 * reward badge with an icon loaded by Glide and colors taken from the badge's own color strings.
 * Malformed colors fall back to fixed defaults. Nothing is drawn unless the holder was built with
 * a GamificationActivityItemBinding.
 */
package news.circle.circle.view.viewholder

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import news.circle.circle.R
import news.circle.circle.databinding.GamificationActivityItemBinding
import news.circle.circle.databinding.GamificationSingleActivityItemBinding
import news.circle.circle.repository.db.entities.Content
import news.circle.circle.repository.db.entities.Story
import news.circle.circle.utils.Commons
import news.circle.circle.utils.loadProfileImage
import news.circle.circle.utils.setHtmlText
import news.circle.circle.utils.setTextLabelOrHide
import news.circle.circle.utils.setTextOrHide
import com.bumptech.glide.load.engine.DiskCacheStrategy

/**
 * The context parameter is accepted but not stored or read here; every view is reached through
 * binding.
 */
class GamificationActivityViewHolder(val binding: ViewDataBinding, context: Context) :
    BaseViewHolder(binding.root) {

    /**
     * Records the story on the base holder, then rebuilds the whole activity list from scratch on
     * every bind.
     */
    fun bindStory(story: Story, position: Int) {
        this.story = story

        // Any other binding type falls through to the empty branch, so the story is recorded but
        // nothing is rendered.
        when (binding) {
            is GamificationActivityItemBinding -> {

                // Building the entity copies the story's title and converts its contents into
                // activity entries in one step.
                val item = GamificationActivityItemEntity(story)

                binding.tvTimeline.setTextOrHide(item.title)

                // Recycled holders still hold the rows of the previous story; without clearing
                // first, each bind would append another full set.
                binding.llActivities.removeAllViews()

                item.activities.forEach {

                    // Inflated with a null parent and attachToRoot false, so the row is only
                    // attached by the explicit addView at the end of the loop.
                    val nestedBinding: GamificationSingleActivityItemBinding =
                        DataBindingUtil.inflate(
                            LayoutInflater.from(binding.llActivities.context),
                            R.layout.gamification_single_activity_item, null, false
                        )

                    loadProfileImage(nestedBinding.ivImage, it.image)
                    nestedBinding.tvActivity.setHtmlText(it.title)

                    // The badge is shown only when both rewardBadge and its label are non-null;
                    // otherwise the elvis branch hides the whole badge layout.
                    it.rewardBadge?.label?.let { label: String ->
                        nestedBinding.cBadgeLayout.visibility = View.VISIBLE

                        // An empty or null icon string hides only the icon, so a badge can still
                        // appear as a label alone.
                        if (!TextUtils.isEmpty(it.rewardBadge.icon)) {


                            nestedBinding.cBadgeIcon.visibility = View.VISIBLE
                            // Loaded at high priority with all disk caching, so repeated badges
                            // are served from cache.
                            Glide.with(nestedBinding.cBadgeIcon)
                                .load(it.rewardBadge.icon)
                                .priority(Priority.HIGH)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(nestedBinding.cBadgeIcon)

                        } else nestedBinding.cBadgeIcon.visibility = View.GONE

                        // The label is known to be non-null here because the let only runs on a
                        // non-null label.
                        nestedBinding.cBadgeLabel.setTextLabelOrHide(label)

                        // Both colors are parsed inside one try. Any failure, such as a null or
                        // malformed color string, resets the label color, the half-dp outline and
                        // the fill all together.
                        try {
                            nestedBinding.cBadgeLabel.setTextColor(Color.parseColor(it.rewardBadge.outlineColor))
                            (nestedBinding.cBadgeLayout.background as GradientDrawable).setStroke(
                                Commons.dpToPx(0.5f),
                                Color.parseColor(it.rewardBadge.outlineColor)
                            )
                            (nestedBinding.cBadgeLayout.background as GradientDrawable)
                                .setColor(Color.parseColor(it.rewardBadge.backgroundColor))
                        } catch (e: Exception) {
                            e.printStackTrace()
                            // The fallback applies fixed outline, label and fill colors, so a bad
                            // value never leaves a row with a mix of old and new colors.
                            nestedBinding.cBadgeLabel.setTextColor(Color.parseColor("#777777"))
                            (nestedBinding.cBadgeLayout.background as GradientDrawable).setStroke(
                                Commons.dpToPx(0.5f),
                                Color.parseColor("#777777")
                            )
                            (nestedBinding.cBadgeLayout.background as GradientDrawable)
                                .setColor(Color.parseColor("#FFFFFF"))
                        }

                    } ?: kotlin.run {
                        // Needed on recycled rows too, since the badge layout's visibility could
                        // otherwise be left from an earlier state.
                        nestedBinding.cBadgeLayout.visibility = View.GONE

                    }

                    // Rows are appended in the order of story.contents, so that order sets the
                    // on-screen order.
                    binding.llActivities.addView(nestedBinding.root)
                }
            }

            else -> {}
        }
    }

    /**
     * A plain view model. title and activities are computed once, at construction, from the story
     * passed in.
     */
    inner class GamificationActivityItemEntity(story: Story) {
        val title = story.title
        val activities = buildActivities(story)

        /**
         * A null contents list yields an empty list, so the timeline then shows only the title.
         */
        fun buildActivities(story: Story): MutableList<ActivitiesEntity> {
            val items = mutableListOf<ActivitiesEntity>()

            story.contents?.forEach {
                items.add(ActivitiesEntity(it))
            }

            return items
        }
    }

    /**
     * Copies image, title and rewardBadge from one content item; rewardBadge may be null, which
     * hides the row's badge.
     */
    inner class ActivitiesEntity(content: Content) {
        val image = content.image
        val title = content.title
        val rewardBadge = content.rewardBadge
    }
}
