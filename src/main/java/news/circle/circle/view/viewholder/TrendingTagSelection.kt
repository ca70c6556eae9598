/*
 * Binds a feed story into a card with a thumbnail, a title, an optional background color and a
 * wrapping grid of tag chips, one chip per child story. bind stores the story on the holder, fills
 * the header, turns the children into ChannelPosting items and hands them to
 * SelectChannelListAdapter with favorite and colored switched on. A chip tap first sends a
 * "campaign_clicked" event built by buildTrackingParams, then opens that chip's deeplink.
 */
package news.circle.circle.view.viewholder

import android.content.Context
import android.graphics.Color
import android.net.Uri
import androidx.databinding.ViewDataBinding
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import news.circle.circle.databinding.TrendingTagSelectionViewHolderBinding
import news.circle.circle.interfaces.ChannelSelectListener
import news.circle.circle.repository.db.entities.Story
import news.circle.circle.repository.networking.model.pagination.ChannelPosting
import news.circle.circle.utils.Commons
import news.circle.circle.utils.Utility
import news.circle.circle.utils.loadProfileImage
import news.circle.circle.utils.runSafely
import news.circle.circle.utils.setTextOrHide
import news.circle.circle.view.adapter.SelectChannelListAdapter

class TrendingTagSelection(private val
                                   binding: ViewDataBinding,
                                   private val context : Context) : BaseViewHolder(binding.root)
{
    /**
     * Holds the three header values read from the story; bgColor is null when the story has no
     * label or the label has no style.
     */
    inner class TrendingTagSelectionEntity(story: Story)
    {
        val thumbnail = story.thumbnail
        val title = story.title
        val bgColor = story.label?.style?.bgColor
    }

    fun bind(story: Story)
    {
        runSafely {
            this.story = story
            // The cast throws ClassCastException if this holder was built with any other binding
            // class.
            with(binding as (TrendingTagSelectionViewHolderBinding))
            {
                val bindData = TrendingTagSelectionEntity(story)
                val activity = Utility.getAppCompatActivity(rvTrendingTags.context)
                loadProfileImage(trendingLayout.ivTrending, bindData.thumbnail)
                trendingLayout.tvTrending.setTextOrHide(bindData.title)
                // Only a non-empty string reaches Color.parseColor, which still throws
                // IllegalArgumentException for text it cannot parse; null or empty leaves the
                // background untouched.
                if (!bindData.bgColor.isNullOrEmpty()) {
                    rootLayout.setBackgroundColor(Color.parseColor(bindData.bgColor))
                }
                // Row direction with Flexbox wraps chips onto a new line when the width runs out,
                // instead of scrolling sideways.
                rvTrendingTags.layoutManager =
                    FlexboxLayoutManager(rvTrendingTags.context, FlexDirection.ROW)
                val stories: MutableList<ChannelPosting> =
                    convertStoryToChannelPosting(story.stories)
                val adapter = SelectChannelListAdapter(stories, context)
                    .also {
                        it.favorite = true
                        it.colored = true
                    }
                adapter.listener = object: ChannelSelectListener {
                    override fun onChannelSelected(channelPosting: ChannelPosting, position: Int)
                    {
                        // The deeplink is parsed only when present, so a chip without one sends
                        // null path and query values.
                        clevertapRepository?.sendEvent("campaign_clicked",buildTrackingParams(story, channelPosting.deeplink?.let { Uri.parse(it) }), clevertapUtils?.cleverTapId)
                        Commons.openDeeplink(activity,channelPosting.deeplink,"feed")
                    }
                }
                rvTrendingTags.adapter = adapter
            }
        }
    }

    /**
     * Keeps the input order, so adapter positions match child story indexes; label bgColor and
     * textColor become the chip colors, and an empty list yields no chips.
     */
    private fun convertStoryToChannelPosting(stories: List<Story>):
            ArrayList<ChannelPosting>
    {
        val list = ArrayList<ChannelPosting>()
        runSafely {
            for (story in stories)
            {
                val channelPosting = ChannelPosting()
                channelPosting.channelName = story.title
                channelPosting.colorCode =  story.label?.style?.bgColor
                channelPosting.deeplink = story.deepLink
                channelPosting.textColor = story.label?.style?.textColor
                list.add(channelPosting)
            }
        }
        return list
    }

    /**
     * Extends the map from Commons.buildAnalyticsMap with the deeplink's encoded path and query, a
     * fixed source and avenue, and "type" = "newsLetter" only when the decoded path contains that
     * exact, case-sensitive text.
     */
    fun buildTrackingParams(story: Story?, deepLinkUri: Uri?): HashMap<String, Any?>
    {
        val attrMap = Commons.buildAnalyticsMap(story).apply {
            put("path", deepLinkUri?.encodedPath)
            put("query", deepLinkUri?.query)
            put("from", "banner")
            if (deepLinkUri != null && deepLinkUri.path?.contains("newsLetter") == true) {
                put("type", "newsLetter")
            }
            put("avenue", "tag_selection_page")
            // String templates turn a null story or field into the text "null" rather than a null
            // value.
            put("feedName", "${story?.feedName}")
            put("layout", "${story?.layout}")
        }
        return attrMap
    }
}
