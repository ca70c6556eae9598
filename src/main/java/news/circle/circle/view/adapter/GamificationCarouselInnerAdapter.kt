/*
 * Shows a fixed list of carousel item entities in a RecyclerView, with one data-bound card per
 * entry. onCreateViewHolder inflates the card layout and sizes its root to a share of the parent's
 * measured width, with fixed margins. onBindViewHolder looks up the entry by position and passes
 * it to the inner holder. The holder writes the entry's title, HTML description, two icons and two
 * labels into the binding.
 */
package news.circle.circle.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import news.circle.circle.R
import news.circle.circle.databinding.GamificationCarouselInnerItemBinding
import news.circle.circle.utils.Commons
import news.circle.circle.utils.loadProfileImage
import news.circle.circle.utils.setHtmlText
import news.circle.circle.utils.setTextOrHide
import news.circle.circle.view.viewholder.GamificationCarouselViewHolder.GamificationCarouselItemEntity

class GamificationCarouselInnerAdapter(private val data: List<GamificationCarouselItemEntity>): RecyclerView.Adapter<GamificationCarouselInnerAdapter.GamificationCarouselInnerViewHolder>() {

    override fun onBindViewHolder(holder: GamificationCarouselInnerViewHolder, position: Int) {
        val item = data[position]
        holder.bindItem(item, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GamificationCarouselInnerViewHolder {
        val binding: GamificationCarouselInnerItemBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.gamification_carousel_inner_item,
            parent,
            false
        )
        // The width is taken once, when the holder is created. For example, a 1000 px wide parent
        // gives 900 px cards. A parent that has not been measured yet reports 0, which gives a 0
        // px card.
        val width = parent.measuredWidth * 0.9
        val params = ViewGroup.LayoutParams(width.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        val marginParams = ViewGroup.MarginLayoutParams(params)
        // The card gets 8 dp margins on the left, right and bottom and none on top, each converted
        // to pixels by dpToPxInt.
        marginParams.setMargins(Commons.dpToPxInt(8), Commons.dpToPxInt(0), Commons.dpToPxInt(8), Commons.dpToPxInt(8))
        binding.cvRoot.layoutParams = marginParams
        return GamificationCarouselInnerViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    inner class GamificationCarouselInnerViewHolder(val binding: GamificationCarouselInnerItemBinding): RecyclerView.ViewHolder(binding.root) {

        /**
         * Every field is read through a safe call, so a null entity sends null to each helper.
         */
        fun bindItem(itemEntity: GamificationCarouselItemEntity?, position: Int) {
            binding.tvTitle.setTextOrHide(itemEntity?.title)
            binding.tvDesc.setHtmlText(itemEntity?.description)
            loadProfileImage(binding.ivCoin, itemEntity?.icon)
            loadProfileImage(binding.ivCountImage, itemEntity?.countIcon)
            binding.tvCount.setTextOrHide(itemEntity?.subHeading)
            binding.tvCollect.setTextOrHide(itemEntity?.heading?: null)
        }
    }

}
