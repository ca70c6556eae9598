/*
 * Binds a simple education card: the story title goes to tvTitle and the story thumbnail goes to
 * ivCoin. This only happens when the binding is a GamificationEducationItemBinding.
 */
package news.circle.circle.view.viewholder

import android.content.Context
import androidx.databinding.ViewDataBinding
import news.circle.circle.databinding.GamificationEducationItemBinding
import news.circle.circle.repository.db.entities.Story
import news.circle.circle.utils.loadProfileImage
import news.circle.circle.utils.setTextLabelOrHide

class GamificationEducationViewHolder(val binding: ViewDataBinding, context: Context) :
    BaseViewHolder(binding.root) {

    /**
     * Any other binding type leaves the views as they were and only records the story.
     */
    fun bindStory(story: Story, position: Int) {
        this.story = story

        when (binding) {
            is GamificationEducationItemBinding -> {

                binding.tvTitle.setTextLabelOrHide(story.title)
                loadProfileImage(binding.ivCoin, story.thumbnail)
            }

            else -> {}
        }
    }
}
