/*
 * Fills a text-only rules row from a Story: title and subtitle text, plus an optional title
 * colour, row background colour and title size taken from the story label's style. Each style
 * value is applied only when present, so a missing value leaves the view's existing setting in
 * place.
 */
package news.circle.circle.view.viewholder

import android.content.Context
import android.graphics.Color
import androidx.databinding.ViewDataBinding
import news.circle.circle.databinding.GamificationRulesTextItemBinding
import news.circle.circle.repository.db.entities.Story
import news.circle.circle.utils.runSafely
import news.circle.circle.utils.setTextLabelOrHide

class GamificationRulesTextViewHolder(val binding: ViewDataBinding, context: Context) : BaseViewHolder(binding.root) {

    inner class GamificationRulesTextEntity(
            story: Story
    ) {
         val title = story.title
         val description = story.description
         val textColor = story.label?.style?.textColor
         val textHeight = story.label?.style?.textHeight
         val bgColor = story.label?.style?.bgColor

    }
    fun bind(story: Story, position: Int) {
        this.story = story
        if (binding is GamificationRulesTextItemBinding) {
            val entity = GamificationRulesTextEntity(story)
            binding.tvTitle.setTextLabelOrHide(entity.title)

            // Color.parseColor accepts strings such as #RRGGBB or #AARRGGBB and throws
            // IllegalArgumentException for anything it cannot parse.
            entity.textColor?.let {
                binding.tvTitle.setTextColor(Color.parseColor(it))
            }

            entity.bgColor?.let {
                binding.rootLayout.setBackgroundColor(Color.parseColor(it))
            }

            runSafely {
                entity.textHeight?.let {
                    // TextView.textSize is set in scaled pixels (sp), so a textHeight of 14 gives
                    // 14sp text.
                    binding.tvTitle.textSize = it.toFloat()
                }
            }
            binding.tvSubTitle.setTextLabelOrHide(entity.description)

        }
    }
}
