/*
 * Shows a list of Story items as trending-tag cards, each row giving the story title and a footer
 * call-to-action. Each row has two click targets: the card opens the story's deepLink and the CTA
 * opens the footer action's route, both through Commons.openDeeplink with the source "feed". After
 * navigating, each click sends a ClevertapRepository event whose parameters come from
 * buildTrackingParams. The adapter reads the constructor's list directly, so the caller owns it
 * and must notify the adapter after changing it. When the Clevertap collaborators are null, clicks
 * still navigate but send no event.
 */
package news.circle.circle.view.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import news.circle.circle.R
import news.circle.circle.databinding.ListItemTrendingTagSmallBinding
import news.circle.circle.repository.db.entities.Story
import news.circle.circle.repository.networking.ClevertapRepository
import news.circle.circle.utils.ClevertapUtils
import news.circle.circle.utils.Commons
import news.circle.circle.utils.Utility
import news.circle.circle.utils.setTextOrHide
import java.util.ArrayList
import java.util.HashMap

class TrendingTagsListAdapter(private val data: ArrayList<Story>, private val clevertapUtils: ClevertapUtils?,
                               private val clevertapRepository: ClevertapRepository?) :
    RecyclerView.Adapter<TrendingTagsListAdapter.TrendingTagViewHolder>() {

    override fun getItemCount(): Int {
        return data.size
    }

    private fun buildTrackingParams(item: Story?, uri: Uri?): HashMap<String, Any?> {
        val map = Commons.buildAnalyticsMap(item)
        map["path"] = uri?.encodedPath
        map["query"] = uri?.query
        map["from"] = "banner"
        if (uri?.path?.contains("newsLetter") == true) {
            map["type"] = "newsLetter"
        }
        map["avenue"] = "tag_selection_page"
        map["feedName"] = "${item?.feedName}"
        map["layout"] = "${item?.layout}"
        return map
    }


    override fun onBindViewHolder(holder: TrendingTagViewHolder, position: Int) {
        // Indexing data directly is valid because getItemCount reports data.size.
        holder.bind(data[position])

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrendingTagViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because the RecyclerView attaches the row itself.
        val binding: ListItemTrendingTagSmallBinding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.list_item_trending_tag_small,
            parent,
            false
        )
        return TrendingTagViewHolder(binding)
    }

    /**
     * Inner so the click handlers can reach buildTrackingParams and the adapter's Clevertap
     * fields.
     */
    inner class TrendingTagViewHolder(private val binding: ListItemTrendingTagSmallBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(story: Story?) {
            bindStory(story, binding)
        }

        private fun bindStory(story: Story?, binding: ListItemTrendingTagSmallBinding) {
            binding.llTrendingTag.apply {
                tvTrendingTag.setTextOrHide(story?.title)
                tvCtaTrending.setTextOrHide(story?.footer?.title)
                Commons.applyBackground(flContainer, story?.label?.style?.bgColor)
                // Listeners are replaced on every bind, so a recycled holder reports the story it
                // currently shows.
                cvTrendingTag.setOnClickListener {
                    Commons.openDeeplink(
                        Utility.getAppCompatActivity(cvTrendingTag.context),
                        story?.deepLink,
                        "feed"
                    )
                    // The link is parsed only when it is non-null; a missing deepLink still sends
                    // the event, with null path and query.
                    clevertapRepository?.sendEvent(
                        "campaign_clicked",
                        buildTrackingParams(story, story?.deepLink?.let { Uri.parse(it) }),
                        clevertapUtils?.cleverTapId
                    )
                }

                // Same flow as the card click, but it uses the footer route and a separate event
                // name.
                cvCtaTrending.setOnClickListener {
                    Commons.openDeeplink(
                        Utility.getAppCompatActivity(cvCtaTrending.context),
                        story?.footer?.action?.deeplink?.route,
                        "feed"
                    )
                    clevertapRepository?.sendEvent(
                        "campaign_post_clicked",
                        buildTrackingParams(story, story?.footer?.action?.deeplink?.route?.let { Uri.parse(it) }),
                        clevertapUtils?.cleverTapId
                    )
                }
            }
        }

    }
}
