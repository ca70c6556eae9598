/*
 * Renders a gamification feed card from one story. Title, label text, description and thumbnail go
 * into their views. The story's optional label style drives the text colors and an outlined
 * rounded background. A GamificationFeedItemEntity collects these values with null-safe reads.
 */
package news.circle.circle.view.viewholder

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import androidx.databinding.ViewDataBinding
import news.circle.circle.databinding.GamificationFeedItemBinding
import news.circle.circle.repository.db.entities.Story
import news.circle.circle.utils.Commons
import news.circle.circle.utils.loadProfileImage
import news.circle.circle.utils.setHtmlText
import news.circle.circle.utils.setTextOrHide

class GamificationFeedItemViewHolder(val binding: ViewDataBinding, context: Context) :
    BaseViewHolder(binding.root) {

    fun bindStory(story: Story, position: Int) {
        this.story = story

        when (binding) {
            is GamificationFeedItemBinding -> {

                val item = GamificationFeedItemEntity(story)

                binding.tvTitle.setTextOrHide(item.title)
                // labelText is null whenever the story has no label.
                binding.tvCount.text = item.labelText
                binding.tvDesc.setHtmlText(item.description)

                // A missing textColor turns the title and count black. A present value is parsed
                // as is, so a malformed string makes Color.parseColor throw.
                if (item.textColor != null) {
                    binding.tvTitle.setTextColor(Color.parseColor(item.textColor))
                    binding.tvCount.setTextColor(Color.parseColor(item.textColor))
                } else {
                    binding.tvTitle.setTextColor(Color.parseColor("#000000"))
                    binding.tvCount.setTextColor(Color.parseColor("#000000"))
                }

                loadProfileImage(binding.ivCoin, item.thumbnail)

                // bgColor falls back to a default string, so the outlined background is built even
                // when the story has no label or style.
                if (item.bgColor != null) {
                    val shape = GradientDrawable()
                    shape.setStroke(Commons.dpToPxInt(1), Color.parseColor(item.bgColor))
                    // The shape uses a 1dp stroke and 8dp corners, and no fill color is set.
                    shape.cornerRadius = Commons.dpToPxInt(8).toFloat()
                    binding.clRoot.background = shape
                }
            }

            else -> {}
        }
    }

    inner class GamificationFeedItemEntity(story: Story) {
        val thumbnail = story.thumbnail
        val title = story.title
        val description = story.description
        val labelText = story.label?.text
        val textColor = story.label?.style?.textColor
        /**
         * The default applies when the label, its style or bgColor is null.
         */
        val bgColor = story.label?.style?.bgColor ?: "#eeeeee"
    }
}
