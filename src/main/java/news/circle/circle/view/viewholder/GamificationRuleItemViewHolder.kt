/*
 * Binds a Story into an expandable rule row: it fills in the title, an optional note, the
 * description and the thumbnail, then shows or hides the bottom section based on the story's
 * readMoreVisible flag. Tapping the top row flips that flag on the Story itself and asks the
 * adapter to redraw the item, so the next bind call picks up the new state. The expanded state
 * therefore lives on the Story, not on the holder.
 */
package news.circle.circle.view.viewholder

import android.content.Context
import androidx.databinding.ViewDataBinding
import news.circle.circle.R
import news.circle.circle.databinding.GamificationRulesItemBinding
import news.circle.circle.repository.db.entities.Story
import news.circle.circle.utils.Utility
import news.circle.circle.utils.loadProfileImage
import news.circle.circle.utils.setHtmlText
import news.circle.circle.utils.setTextLabelOrHide
import news.circle.circle.utils.setVisibleOrGone
import news.circle.circle.view.adapter.StoryListAdapter

class GamificationRuleItemViewHolder(val binding: ViewDataBinding, context: Context, val adapter: StoryListAdapter) : BaseViewHolder(binding.root) {

    /**
     * Holds the story fields that bind reads; readMoreVisible turns a missing flag into false, so
     * a story never expanded before starts collapsed.
     */
    inner class GamificationRuleItemEntity(
            story: Story
    ) {
        val thumbnail = story.thumbnail
        val title = story.title
        val description = story.description
        val labelText = story.label?.text
        var readMoreVisible: Boolean? = story.readMoreVisible ?: false
    }

    fun bind(story: Story, position: Int) {
        this.story = story
        if (binding is GamificationRulesItemBinding) {
            val entity = GamificationRuleItemEntity(story)
            binding.tvQuestionText.setTextLabelOrHide(entity.title)

            entity.labelText?.let {
                binding.tvNote.setHtmlText(Utility.translateOrDefault(it, ""))
            }
            binding.tvDesc.setTextLabelOrHide(entity.description)

            loadProfileImage(binding.ivRules, entity.thumbnail)

            // When expanded, llBottom is shown with an up arrow; otherwise it is hidden with a
            // down arrow.
            if (entity.readMoreVisible == true) {
                binding.llBottom.setVisibleOrGone(true)
                binding.ivArrow.setImageResource(R.drawable.ic_arrow_up_24px)
            } else {
                binding.llBottom.setVisibleOrGone(false)
                binding.ivArrow.setImageResource(R.drawable.ic_arrow_down_24px)
            }

            // Toggle the expanded state and redraw this item
            binding.llTop.setOnClickListener {
                // Writes the negated flag back to the Story (false becomes true), and the rebind
                // reads it through a new entity.
                story.readMoreVisible = entity.readMoreVisible?.not()
                adapter.notifyItemChanged(position)
            }
        }
    }
}
