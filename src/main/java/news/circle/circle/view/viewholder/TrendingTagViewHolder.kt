/*
 * Binds a story that groups trending tags into a list row, choosing a layout from how many child
 * stories it holds: one tag card, a pair of cards, or a horizontally scrolling list with a dot
 * indicator. bindStory wraps the story in a TrendingTagViewEntity, fills the header, then passes
 * each child either to bindTrendingTag or to a TrendingTagsListAdapter. bindTrendingTag sets up
 * taps that open a deeplink and then send an analytics event whose parameters come from
 * buildEventParams. The scroll and touch listeners are kept in fields so that a later bind on the
 * same reused holder can detach them before adding new ones.
 */
package news.circle.circle.view.viewholder

import android.content.Context
import android.net.Uri
import android.view.MotionEvent
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import news.circle.circle.databinding.ListItemTrendingTagBinding
import news.circle.circle.databinding.ListItemTrendingTagsBinding
import news.circle.circle.repository.db.entities.Story
import news.circle.circle.utils.Commons
import news.circle.circle.utils.Utility
import news.circle.circle.utils.loadProfileImage
import news.circle.circle.utils.runSafely
import news.circle.circle.utils.setTextOrHide
import news.circle.circle.utils.setVisibleOrGone
import news.circle.circle.view.adapter.TrendingTagsListAdapter

/**
 * viewPager is the optional enclosing pager whose swipe input is switched off while the tag list
 * is dragged; when it is null, touch handling leaves paging alone.
 */
class TrendingTagViewHolder(
    private val binding: ViewDataBinding, context: Context, val viewPager: ViewPager2?
) : BaseViewHolder(binding.root) {

    /**
     * Listeners added by the most recent bind that had three or more tags; null until such a bind
     * happens.
     */
    private var scrollListener: RecyclerView.OnScrollListener? = null
    private var touchListener: RecyclerView.OnItemTouchListener? = null

    fun bindStory(story: Story) {
        this.story = story
        // The cast lets binding be used as ListItemTrendingTagsBinding for the rest of the method;
        // any other binding type throws here.
        binding as ListItemTrendingTagsBinding
        val item = TrendingTagViewEntity(story)
        binding.llTrending.tvTrending.setTextOrHide(item.title)
        loadProfileImage(binding.llTrending.ivTrending, item.thumbnail)
        // A null or empty child list falls through to the else branch, which hides all three tag
        // layouts.
        if ((item.stories?.size ?: 0) > 0) {
            when (item.stories?.size) {
                1 -> {
                    binding.llSingleTag.root.setVisibleOrGone(true)
                    binding.ll2Tag.root.setVisibleOrGone(false)
                    binding.rvTrendingTags.setVisibleOrGone(false)
                    binding.dotsIndicator.setVisibleOrGone(false)
                    bindTrendingTag(item.stories?.get(0), binding.llSingleTag)
                }

                2 -> {
                    binding.llSingleTag.root.setVisibleOrGone(false)
                    binding.ll2Tag.root.setVisibleOrGone(true)
                    binding.rvTrendingTags.setVisibleOrGone(false)
                    binding.dotsIndicator.setVisibleOrGone(false)
                    bindTrendingTag(
                        item.stories?.get(0), binding.ll2Tag.trendingTag1
                    )
                    bindTrendingTag(
                        item.stories?.get(1), binding.ll2Tag.trendingTag2
                    )
                }

                else -> {
                    binding.llSingleTag.root.setVisibleOrGone(false)
                    binding.ll2Tag.root.setVisibleOrGone(false)
                    binding.rvTrendingTags.setVisibleOrGone(true)
                    binding.dotsIndicator.setVisibleOrGone(true)
                    // Example: five children give six dots, and the first selection is dot 1,
                    // matching the child at position 0.
                    binding.dotsIndicator.initDots((item.stories?.size ?: 0) + 1)
                    binding.dotsIndicator.setDotSelection(1)
                    val trendingTagsListAdapter = TrendingTagsListAdapter(
                        item.stories ?: arrayListOf(), clevertapUtils, clevertapRepository
                    )
                    binding.rvTrendingTags.adapter = trendingTagsListAdapter
                    // Removing the previous bind's listeners first keeps one scroll listener and
                    // one touch listener on the list, instead of one more per bind of this reused
                    // holder.
                    scrollListener?.let { binding.rvTrendingTags.removeOnScrollListener(it) }
                    touchListener?.let { binding.rvTrendingTags.removeOnItemTouchListener(it) }
                    // Keep the dot indicator in sync with the scrolled position once scrolling settles
                    binding.rvTrendingTags.addOnScrollListener(object :
                        RecyclerView.OnScrollListener() {
                        override fun onScrollStateChanged(
                            recyclerView: RecyclerView, newState: Int
                        ) {
                            when (newState) {
                                RecyclerView.SCROLL_STATE_IDLE -> {
                                    runSafely {
                                        val layoutManager =
                                            recyclerView.layoutManager as LinearLayoutManager
                                        // When the final child is fully shown, the dot follows the
                                        // last visible position; otherwise it follows the first.
                                        // This way, scrolling to the end highlights the last child
                                        // even if an earlier one is also fully visible. With five
                                        // children, a settled view showing positions 3 and 4
                                        // selects dot 5, and one showing only position 1 selects
                                        // dot 2.
                                        if (layoutManager.findLastCompletelyVisibleItemPosition() == (item.stories?.size
                                                ?: 0) - 1
                                        ) {
                                            binding.dotsIndicator.setDotSelection(
                                                layoutManager.findLastCompletelyVisibleItemPosition() + 1
                                            )
                                        } else {
                                            binding.dotsIndicator.setDotSelection(
                                                layoutManager.findFirstCompletelyVisibleItemPosition() + 1
                                            )
                                        }
                                    }
                                }
                            }
                        }

                    }.also { scrollListener = it })
                    // Stop the parent pager from swiping while the tags list is being dragged
                    binding.rvTrendingTags.addOnItemTouchListener(object :
                        RecyclerView.OnItemTouchListener {
                        override fun onInterceptTouchEvent(
                            rv: RecyclerView, e: MotionEvent
                        ): Boolean {
                            when (e.action) {
                                MotionEvent.ACTION_DOWN -> {
                                    val x = e.x
                                }

                                // A move disables the pager's swipe, and lifting or cancelling
                                // restores it, so the pager stays locked only while a drag on the
                                // list lasts.
                                MotionEvent.ACTION_MOVE -> {
                                    if (viewPager != null) viewPager?.isUserInputEnabled =
                                        false
                                }

                                MotionEvent.ACTION_UP,
                                MotionEvent.ACTION_CANCEL,
                                -> {
                                    if (viewPager != null) viewPager?.isUserInputEnabled =
                                        true
                                }
                            }
                            // Returning false never claims the gesture, so the list still scrolls
                            // normally; this listener only watches events to toggle the pager.
                            return false
                        }

                        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
                        }

                        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
                        }

                    }.also { touchListener = it })
                }
            }
        } else {
            binding.llSingleTag.root.setVisibleOrGone(false)
            binding.ll2Tag.root.setVisibleOrGone(false)
            binding.rvTrendingTags.setVisibleOrGone(false)
            binding.dotsIndicator.setVisibleOrGone(false)
        }
    }

    /**
     * Fills one tag card from a child story; a null story passes null fields on to setTextOrHide
     * and applyBackground. The card body opens the story's own deepLink with an empty source, and
     * the call-to-action opens the footer action route with source "feed". Each tap opens its link
     * first and then sends campaign_clicked or campaign_post_clicked, with parameters built from
     * that same link.
     */
    fun bindTrendingTag(
        trendingTag: Story?, trendingTagBinding: ListItemTrendingTagBinding,
    ) {
        trendingTagBinding.tvTrendingTag.setTextOrHide(trendingTag?.title)
        trendingTagBinding.tvCtaTrending.setTextOrHide(trendingTag?.footer?.title)
        Commons.applyBackground(trendingTagBinding.flContainer, trendingTag?.label?.style?.bgColor)
        trendingTagBinding.cardInner.setOnClickListener {
            Commons.openDeeplink(trendingTagBinding.cvCtaTrending.context, trendingTag?.deepLink, "")
            clevertapRepository?.sendEvent(
                "campaign_clicked", buildEventParams(trendingTag, trendingTag?.deepLink?.let { Uri.parse(it) }), clevertapUtils?.getCleverTapId()
            )
        }
        trendingTagBinding.cvCtaTrending.setOnClickListener {
            Commons.openDeeplink(
                Utility.getAppCompatActivity(trendingTagBinding.cvCtaTrending.context),
                trendingTag?.footer?.action?.deeplink?.route,
                "feed",
            )
            clevertapRepository?.sendEvent(
                "campaign_post_clicked",
                buildEventParams(
                    trendingTag,
                    trendingTag?.footer?.action?.deeplink?.route?.let { Uri.parse(it) },
                ),
                clevertapUtils?.getCleverTapId()
            )
        }

    }

    /**
     * Starts from Commons.buildAnalyticsMap for the story and adds link and placement keys. For a
     * route of /newsLetter/12?ref=a, path becomes /newsLetter/12, query becomes ref=a and type is
     * set to newsLetter. A null uri leaves path and query null and adds no type.
     */
    private fun buildEventParams(
        trendingTag: Story?, uri: Uri?,
    ): HashMap<String, Any?> {
        val eventParams = Commons.buildAnalyticsMap(trendingTag)
        eventParams["path"] = uri?.encodedPath
        eventParams["query"] = uri?.query
        eventParams["from"] = "banner"
        uri?.let {
            if (it.path?.contains("newsLetter") == true) {
                eventParams["type"] = "newsLetter"
            }
        }
        eventParams["avenue"] = "tag_selection_page"
        // The string templates turn a null story or field into the text "null" rather than a
        // missing value.
        eventParams["feedName"] = "${trendingTag?.feedName}"
        eventParams["layout"] = "${trendingTag?.layout}"
        return eventParams
    }

    /**
     * Header fields and children read from the story once, when it is bound.
     */
    inner class TrendingTagViewEntity(story: Story) {
        /**
         * The safe cast gives null when the children are not held in an ArrayList, which bindStory
         * treats the same as having none.
         */
        val stories: ArrayList<Story>? = story.stories as? ArrayList<Story>
        val thumbnail: String? = story.thumbnail
        val title: String? = story.title
    }
}
