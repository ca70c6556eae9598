/*
 * Binds a story into a horizontal strip of tab-like chips, one per child story, where a child
 * flagged by isStoryFlag is the current tab. bind converts the children with the flag copied into
 * isSelected, installs SelectChannelListAdapter, stops the enclosing ViewPager2 from swiping while
 * the strip is dragged, and scrolls to the selected chip. Tapping a chip other than the current
 * one opens its deeplink, sends "Campaign_tab_changed_new" with the old and new deeplinks, and
 * finishes the hosting activity. findSelectedDeepLink reads the story stored on the holder at the
 * start of bind.
 */
package news.circle.circle.view.viewholder

import android.view.MotionEvent
import android.content.Context
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import news.circle.circle.databinding.TrendingTagSelectionHorizontalBinding
import news.circle.circle.interfaces.ChannelSelectListener
import news.circle.circle.repository.db.entities.Story
import news.circle.circle.repository.networking.model.pagination.ChannelPosting
import news.circle.circle.utils.Commons
import news.circle.circle.utils.Utility
import news.circle.circle.utils.runSafely
import news.circle.circle.view.adapter.SelectChannelListAdapter

class TrendingTagSelectionHorizontal(private val
                                     binding: ViewDataBinding,
                                     private val context : Context,
                                     val viewPager: ViewPager2?) : BaseViewHolder(binding.root)
{
    fun bind(story: Story)
    {
        runSafely {
            this.story = story
            with(binding as (TrendingTagSelectionHorizontalBinding)) {
                val activity = Utility.getAppCompatActivity(rvTrendingTag.context)
                val stories = convertStoryToChannelPosting(story.stories)
                // The last flagged index wins and 0 is kept when none is flagged; flags false,
                // true, true give 2.
                var selectedPosition = 0
                stories.forEachIndexed { index, channelPosting ->
                    if (channelPosting.isSelected) {
                        selectedPosition = index
                    }
                }
                val adapter = SelectChannelListAdapter(stories, context)
                    .also {
                        it.favorite = true
                        it.colored = true
                    }
                adapter.listener = object: ChannelSelectListener {
                    override fun onChannelSelected(channelPosting: ChannelPosting, position: Int)
                    {
                        // Looked up at tap time from the stored story, so it reflects whatever
                        // story this holder was last bound to.
                        val selectedDeepLink = findSelectedDeepLink()
                        // Tapping the chip that is already current does nothing.
                        if(channelPosting.deeplink != selectedDeepLink) {
                            Commons.openDeeplink(activity, channelPosting.deeplink, "feed")
                            clevertapRepository?.sendEvent("Campaign_tab_changed_new", hashMapOf(
                                "from" to selectedDeepLink,
                                "to" to channelPosting.deeplink), clevertapUtils?.cleverTapId)
                            // The current screen is closed after the new deeplink is opened, so
                            // back navigation does not return to the previous tab.
                            activity?.finish()
                        }
                    }
                }
                rvTrendingTag.adapter = adapter
                // Keep the enclosing ViewPager2 from swiping while the tag list is dragged
                rvTrendingTag.addOnItemTouchListener(object :
                    RecyclerView.OnItemTouchListener {
                    // Always returns false, so the list keeps handling its own scrolling and this
                    // listener only watches the gesture.
                    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                        when (e.action) {
                            MotionEvent.ACTION_DOWN -> {
                                e.x
                            }
                            // A drag turns off paging; lifting or cancelling turns it back on.
                            // With no pager nothing is toggled.
                            MotionEvent.ACTION_MOVE -> {
                                if (viewPager != null) {
                                    viewPager.isUserInputEnabled = false
                                }
                            }
                            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                                if (viewPager != null) {
                                    viewPager.isUserInputEnabled = true
                                }
                            }
                        }
                        return false
                    }
                    // Never called, because onInterceptTouchEvent never returns true.
                    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent)
                    {

                    }
                    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
                })

                // Runs after the adapter is set; if no layout manager is attached, the ?. call
                // skips the scroll.
                rvTrendingTag.layoutManager?.scrollToPosition(selectedPosition)
            }
        }
    }

    /**
     * Same mapping as the vertical card, plus isSelected taken from isStoryFlag, which drives the
     * initial scroll position.
     */
    private fun convertStoryToChannelPosting(stories: List<Story>):
            ArrayList<ChannelPosting>
    {
        val list = ArrayList<ChannelPosting>()
        stories.forEach { story ->
            val channelPosting = ChannelPosting()
            channelPosting.channelName = story.title
            channelPosting.colorCode =  story.label?.style?.bgColor
            channelPosting.deeplink = story.deepLink
            channelPosting.textColor = story.label?.style?.textColor
            channelPosting.isSelected = story.isStoryFlag
            list.add(channelPosting)
        }
        return list
    }

    /**
     * Returns the deepLink of the last flagged child, or the initial value when the story, its
     * children or any flag is missing.
     */
    private fun findSelectedDeepLink(): String
    {
        var selectedDeepLink = ""
        story?.stories?.forEach { story ->
            if (story.isStoryFlag) {
                selectedDeepLink = story.deepLink
            }
        }
        return selectedDeepLink
    }
}
