/*
 * Binds one feed card that shows a channel, a horizontal list of its trending stories and a join
 * or see-inside button. bindStory fills the binding from a Story, sets the button state from the
 * story's progress and join status, installs a TrendingListAdapter, and wires the left and right
 * arrows. The arrows move a shared position index through two smooth scrollers, and a scroll
 * listener writes the index back from the visible items and hides each arrow at its end of the
 * list. Tapping the card, or the button when the channel is joined, opens ChannelActivity. Tapping
 * the button for an unjoined channel sends a follow event and hands the channel id to
 * itemClickListener.
 */
package news.circle.circle.view.viewholder

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import news.circle.circle.R
import news.circle.circle.databinding.ListStoryNewCircleBinding
import news.circle.circle.interfaces.TrendingNewsListener
import news.circle.circle.repository.db.entities.Story
import news.circle.circle.utils.Commons
import news.circle.circle.utils.Utility
import news.circle.circle.utils.setVisibleOrGone
import news.circle.circle.view.activities.ChannelActivity
import news.circle.circle.view.adapter.TrendingListAdapter

/**
 * The binding is cast to ListStoryNewCircleBinding everywhere. Any other binding type makes the
 * init block throw at construction, and inside bindStory the cast failure is caught and printed.
 */
class JoinNewCircleViewHolder(val binding: ViewDataBinding, val context: Context,
                              private val viewPager: ViewPager2?): BaseViewHolder(binding.root) {
    /**
     * This is passed to the adapter during bindStory, so it must be set before binding. Setting it
     * later does not reach an adapter that already exists.
     */
    var trendingListener : TrendingNewsListener?= null
    /**
     * Index of the trending item the arrows scroll from. It is shared by both arrow handlers and
     * the scroll listener, and bindStory resets it to 0.
     */
    private var position = 0
    /**
     * Receives the clicked view, the story, the channel id from the deeplink's id query parameter
     * and the adapter position. It is called only from the join button of a channel not yet
     * joined.
     */
    var itemClickListener: ((View, Story, String, Int) -> Unit)? = null


    /**
     * Property initializers run in declaration order, so storyClickHandler and both scrollers are
     * not yet set while this block runs. Nothing here may touch them.
     */
    init {
        (binding as ListStoryNewCircleBinding).rvTrending.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onRequestDisallowInterceptTouchEvent(b: Boolean) {}

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {

                // A move turns off paging in the enclosing ViewPager2 so the drag goes to the
                // inner list, and up or cancel turns it back on. Returning false never intercepts,
                // so the list still gets every event.
                when (e.action) {
                    MotionEvent.ACTION_DOWN -> {
                        e.x
                    }
                    MotionEvent.ACTION_MOVE -> {
                        viewPager?.setUserInputEnabled(false)
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        viewPager?.setUserInputEnabled(true)
                    }
                }
                return false
            }
        })
    }

    /**
     * position is the adapter position, and it is used for the storyIndex extra and the listener.
     * An exception anywhere here is printed, and every step after it is skipped.
     */
    fun bindStory(story: Story, position: Int) {
        try {
            Log.d(
                    "oiuiio",
                    "${story.progress} - ${story.channelInfo.isChannelJoined} - $position")
            this.story = story
            this.position = 0
            (binding as ListStoryNewCircleBinding).story = story
            // A null progress counts as 0, which enables the button and card and shows the label.
            // Any other value, such as 1, disables both and shows the progress bar in place of the
            // label.
            if ((story.progress ?: 0) == 0) {
                (binding as ListStoryNewCircleBinding).btnJoin.isEnabled=true
                (binding as ListStoryNewCircleBinding).baseItemLayout.isEnabled=true
                (binding as ListStoryNewCircleBinding).pbJoin.visibility = View.GONE

                (binding as ListStoryNewCircleBinding).tvJoin.visibility = View.VISIBLE

            }else{
                (binding as ListStoryNewCircleBinding).btnJoin.isEnabled=false
                (binding as ListStoryNewCircleBinding).baseItemLayout.isEnabled=false
                (binding as ListStoryNewCircleBinding).pbJoin.visibility = View.VISIBLE

                (binding as ListStoryNewCircleBinding).tvJoin.visibility = View.GONE
            }

            (binding as ListStoryNewCircleBinding).rvTrending.adapter = TrendingListAdapter(story.stories, context,trendingListener)

            // Each label comes from Utility.getLocalizedString by key, with a string resource as
            // the fallback. The arrow icon shows only for a joined channel.
            if (!story.channelInfo.isChannelJoined){
                (binding as ListStoryNewCircleBinding).tvJoin.text = Utility.getLocalizedString(context, "str_join_tag", R.string.str_join_short)
                (binding as ListStoryNewCircleBinding).ivArrowJoin.setVisibleOrGone(false)
            }else{
                (binding as ListStoryNewCircleBinding).tvJoin.text = Utility.getLocalizedString(context, "str_see_inside_tag", R.string.str_see_inside_tag)
                (binding as ListStoryNewCircleBinding).ivArrowJoin.setVisibleOrGone(true)
            }

            // The list must use a LinearLayoutManager. Otherwise the cast throws, and no arrow,
            // card or button listeners get set for this bind.
            val layoutManager: LinearLayoutManager = (binding as ListStoryNewCircleBinding).rvTrending.layoutManager as LinearLayoutManager

            // Since position was just reset to 0, the left arrow starts hidden. Only the scroll
            // listener shows it again.
            if (this.position == 0) {
                (binding as ListStoryNewCircleBinding).cdLeftArrow.visibility = View.GONE
            }

            (binding as ListStoryNewCircleBinding).cdLeftArrow.setOnClickListener {
                if (this@JoinNewCircleViewHolder.position > 0) {
                    // The index is decremented before use: from 3 the target is 2. startScroller
                    // snaps that item's end to the list's end.
                    startScroller.targetPosition = --this@JoinNewCircleViewHolder.position
                    layoutManager.startSmoothScroll(startScroller)
                }
            }

            (binding as ListStoryNewCircleBinding).cdRightArrow.setOnClickListener {
                if (this@JoinNewCircleViewHolder.position < story.stories.size) {
                    // The index is incremented before use: from 0 the target is 1. endScroller
                    // snaps item 1 to the list's start edge.
                    endScroller.targetPosition = ++this@JoinNewCircleViewHolder.position
                    layoutManager.startSmoothScroll(endScroller)
                }
            }

            (binding as ListStoryNewCircleBinding).rvTrending.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    try {
                        // findFirstCompletelyVisibleItemPosition gives RecyclerView.NO_POSITION
                        // (-1) when no item fits fully, and in that case the old index is kept.
                        this@JoinNewCircleViewHolder.position  =
                            if (layoutManager.findFirstCompletelyVisibleItemPosition() < 0)
                                this@JoinNewCircleViewHolder.position
                            else
                                layoutManager.findFirstCompletelyVisibleItemPosition()

                        // canScrollHorizontally(1) is false once the list is at its right end, and
                        // -1 checks the left end in the same way.
                        if (!recyclerView.canScrollHorizontally(1)) {
                            (binding as ListStoryNewCircleBinding).cdRightArrow.visibility = View.GONE
                        } else {
                            (binding as ListStoryNewCircleBinding).cdRightArrow.visibility = View.VISIBLE
                        }


                        if (!recyclerView.canScrollHorizontally(-1)) {
                            (binding as ListStoryNewCircleBinding).cdLeftArrow.visibility = View.GONE
                        } else {
                            (binding as ListStoryNewCircleBinding).cdLeftArrow.visibility = View.VISIBLE
                        }

                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
            })

            (binding as ListStoryNewCircleBinding).baseItemLayout.setOnClickListener {
                // The card and the join button of a joined channel share one handler.
                storyClickHandler(story,position)
            }

            (binding as ListStoryNewCircleBinding).btnJoin.setOnClickListener {
                var name: String? = ""
                var city: String? = ""
                if (story.channelInfo.isChannelJoined) {
                    storyClickHandler(story,position)
                }else{
                    // The channel id is the deeplink's id query parameter. When it is missing, the
                    // click does nothing.
                    val uri = Uri.parse(story.channelInfo.deeplink)
                    val cId = uri.getQueryParameter("id")
                    if (cId != null) {
                        try {
                            val params = Commons.buildAnalyticsMap(story)
                            params["story_type"] = "${story.layout}"
                            params["feedName"] = "${story.feedName}"
                            params["channelId"] = "$cId"
                            params["channelName"] = "${story.channelInfo.name}"
                            params["channelJoined"] = "false"
                            params["from"] = "discovery_widget"
                            if (story.channelInfo != null) {
                                name = story.channelInfo?.name
                            }
                            if (story.locality != null) {
                                city = story.locality?.city
                            }
                            // This replaces the channelName set above with the same name. City
                            // stays an empty string when locality is null.
                            params["channelName"] = name
                            params["city"] = city
                            // The event is sent before the listener runs. If either inherited
                            // field is null, the !! throws, the catch takes it, and
                            // itemClickListener is never invoked.
                            clevertapRepository!!.sendEvent("Channel_follow", params, clevertapUtils!!.cleverTapId)

                            itemClickListener?.invoke(it, story, cId, position)

                        }catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }


                }
            }
        }catch (ex: Exception) {
            ex.printStackTrace()
        }
    }


    /**
     * This is a function-valued property, so return exits only this handler. A blank channel id
     * returns before tracking or navigation. FLAG_ACTIVITY_NEW_TASK lets the start succeed from a
     * non-activity context. The extras are all strings: storyIndex holds the index as text, and
     * contentIndex is always "0".
     */
    private val storyClickHandler = fun (story: Story, index: Int) {
        try {
            val uri = Uri.parse(story.channelInfo.deeplink)
            val cId = uri.getQueryParameter("id")
            val feedFilter = uri.getQueryParameter("filter")
            if (cId.isNullOrBlank())
                return
            trackChannelFeedExplore()
            val activity = Intent(context, ChannelActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                putExtra("channelId",cId)
                putExtra("filter",feedFilter)
                putExtra("storyIndex","$index")
                putExtra("contentIndex","0")
            }
            context.startActivity(activity)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }


    /**
     * This reads the story field set by bindStory. It runs only after the handler has found a
     * channel id, so it records only opens that go ahead.
     */
    private fun trackChannelFeedExplore() {
        try {
            val params = Commons.buildAnalyticsMap(story)
            params["story_type"] = story!!.layout
            params["feedName"] = "${story!!.feedName}"
            if (story!!.channelInfo != null) {
                params["channelName"] = "${story!!.channelInfo.name}"
                if (story!!.channelInfo.isChannelJoined) {
                    params["channelJoined"] = "true"

                } else {
                    params["channelJoined"] = "false"
                }
                // channelId is added only when the helper returns non-empty text.
                val channelId: String = Utility.getChannelIdFromDeeplink(story!!.channelInfo)
                if (!TextUtils.isEmpty(channelId)) {
                    params["channelId"] = channelId
                }
            }
            var name:String? = ""
            var city:String? = ""
            if(story?.channelInfo!=null){
                name = story?.channelInfo?.name
            }
            if(story?.locality!=null){
                city = story?.locality?.city
            }
            params["channelName"] = name
            params["city"] = city
            // Every explore event is tagged with this fixed card type.
            params["cardType"] = "circle_content_card"
            clevertapRepository!!.sendEvent("channel_feed_explore", params, clevertapUtils!!.cleverTapId)
        }catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * A single instance is reused: the left arrow sets targetPosition before each
     * startSmoothScroll. SNAP_TO_END aligns the target item with the list's end edge.
     */
    private val startScroller = object : LinearSmoothScroller(context) {

        override fun getHorizontalSnapPreference(): Int {
            return LinearSmoothScroller.SNAP_TO_END
        }


    }

    /**
     * This is used by the right arrow in the same way. SNAP_TO_START aligns the target item with
     * the list's start edge.
     */
    private val endScroller = object : LinearSmoothScroller(context) {

        override fun getHorizontalSnapPreference(): Int {
            return LinearSmoothScroller.SNAP_TO_START
        }


    }

}
