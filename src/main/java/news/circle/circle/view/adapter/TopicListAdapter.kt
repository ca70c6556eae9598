/*
 * Supplies topic cards to an AdapterView. Each card shows the topic's title and a check icon that
 * reflects whether the topic's id is in selectedIds. It also has a rounded white background,
 * outlined when selected, and an image from the topic's first "generic" media. getView inflates or
 * reuses a card, sizes it to half the screen width minus a margin, caches its child views in a
 * TopicViewHolder kept in the view's tag, and then binds the topic. Images go through one shared
 * Glide RequestManager, and loadMediaImage reports each URL load's timing and outcome through
 * Utility.reportLoadEvent.
 */
package news.circle.circle.view.adapter

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory

import java.util.HashSet
import java.util.Random

import news.circle.circle.R
import news.circle.circle.repository.db.entities.Content
import news.circle.circle.repository.db.entities.Media
import news.circle.circle.utils.Utility

/**
 * A layoutMode of 1 hides the check icon on every card; any other value shows it.
 */
class TopicListAdapter(val context: Context, private val layoutMode: Int) : BaseAdapter() {
    /**
     * Must be assigned before getCount, getItem or getView runs, otherwise reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var topicList: List<Content>
    /**
     * Ids drawn as selected. getView adds every topic whose isContentFlag is set and never removes
     * one, so only callers can unselect an id.
     */
    val selectedIds = HashSet<String>()
    /**
     * This is the width of the whole device display in pixels, not the width of the parent view.
     */
    private val screenWidth = Resources.getSystem().displayMetrics.widthPixels
    private val itemMargin = context.resources.getDimension(R.dimen.margin16).toInt()
    private val glideRequest: RequestManager = Glide.with(context)
    /**
     * Fill colors for the placeholder rectangle; loadMediaImage picks one at random on each call,
     * so a rebound card may change color.
     */
    private val colors = arrayOf("#F3F8FF", "#DEECFF", "#C6CFFF", "#E8D3FF")
    override fun getItem(position: Int): Content {
        return topicList[position]
    }

    /**
     * Ids are list positions, so they do not follow a topic when topicList is reordered.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return topicList.size
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val topic: Content = getItem(position)
        var convertView = convertView
        val holder: TopicViewHolder
        // Only freshly inflated views are resized and given a new holder; reused views keep both
        // from their first bind.
        if (convertView == null) {
            convertView =
                LayoutInflater.from(context).inflate(R.layout.list_item_genre, parent, false)
            val params = convertView.layoutParams
            // Example: a 1080 px screen and a 48 px margin give cards 540 - 48 = 492 px wide.
            params.width = screenWidth / 2 - itemMargin
            convertView!!.layoutParams = params
            holder = TopicViewHolder(convertView)
            convertView.tag = holder
        } else {
            holder = convertView.tag as TopicViewHolder
        }
        // Flagged topics are added before the check icon and the stroke read the set, so they are
        // drawn as selected on their first bind.
        if (topic.isContentFlag) {
            selectedIds.add(topic.id)
        }
        holder.genreName.text = Utility.resolvePlaceholders(topic.title)
        if (layoutMode == 1) {
            holder.checkedIcon.visibility = View.GONE
        } else {
            holder.checkedIcon.visibility = View.VISIBLE
            if (selectedIds.contains(topic.id)) {
                holder.checkedIcon.setImageResource(R.drawable.ic_genre_selected)
            } else {
                holder.checkedIcon.setImageResource(R.drawable.ic_genre_unselected)
            }
        }
        // A new background is built on every bind so that a reused view never keeps the stroke of
        // the topic it showed before.
        val backgroundGradient = GradientDrawable()
        backgroundGradient.setColor(Color.parseColor("#FFFFFF"))
        backgroundGradient.cornerRadius = Utility.dpToPx(10.0f, context)
        val rootView = holder.rootView
        if (selectedIds.contains(topic.id)) {
            backgroundGradient.setStroke(1, Color.parseColor("#BD0537"))
        }
        rootView.background = backgroundGradient
        // Cancels any load still running for the reused view and empties it; if this topic has no
        // generic media, the icon stays empty.
        glideRequest.clear(holder.genreIcon)
        if (topic.mediaList != null && topic.mediaList.size > 0) {
            // Only the first media whose itemType equals "generic" is used.
            val media: Media? =
                topic.mediaList.find { type: Media -> TextUtils.equals(type.itemType, "generic") }
            if (media != null) {
                loadMediaImage(media, holder)
            }
        }
        return convertView
    }

    /**
     * A solid rectangle in a random palette color, sized to the media's declared dimensions, acts
     * as the thumbnail while imgUrl loads and as the error image. When there is no URL, only that
     * rectangle is shown.
     */
    fun loadMediaImage(media: Media, holder: TopicViewHolder) {
        val options = DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()
        // These stay 0 when imageInfo is null, giving the placeholder an intrinsic size of zero.
        var width = 0
        var height = 0
        if (media.imageInfo != null) {
            width = media.imageInfo!!.imageWidth
            height = media.imageInfo!!.imageHeight
        }
        val index: Int = Random().nextInt(colors.size)
        val drawable = GradientDrawable()
        drawable.setColor(Color.parseColor(colors[index]))
        drawable.setSize(width, height)
        val builder: RequestBuilder<Drawable> = glideRequest.load(drawable)
        if (!TextUtils.isEmpty(media.imgUrl)) {
            // The start time is taken before the request, so the reported duration covers the
            // whole load up to the callback.
            val startTime = System.currentTimeMillis()
            glideRequest.load(media.imgUrl)
                .listener(object : RequestListener<Drawable?> {
                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable?>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        val endTime = System.currentTimeMillis()
                        Utility.reportLoadEvent(
                            context,
                            media.imgUrl,
                            endTime - startTime,
                            "success",
                            null
                        )
                        // Returning false lets Glide put the image into the target as usual,
                        // because the listener only reports.
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable?>,
                        isFirstResource: Boolean
                    ): Boolean {
                        val endTime = System.currentTimeMillis()
                        // The event carries the GlideException when Glide supplies one, and null
                        // otherwise.
                        if (e != null) {
                            Utility.reportLoadEvent(
                                context,
                                media.imgUrl,
                                endTime - startTime,
                                "failure",
                                e
                            )
                        } else {
                            Utility.reportLoadEvent(
                                context,
                                media.imgUrl,
                                endTime - startTime,
                                "failure",
                                null
                            )
                        }
                        // Returning false lets Glide go on to show the error drawable.
                        return false
                    }
                })
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(options))
                .thumbnail(builder)
                .priority(Priority.LOW)
                .error(drawable)
                .into(holder.genreIcon)
        } else {
            // With no URL, the rectangle itself is loaded at the declared media size.
            glideRequest
                .load(drawable)
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(options))
                .override(width, height)
                .into(holder.genreIcon)
        }
    }

    /**
     * Looks up the card's child views once per inflated view, so that getView does not repeat the
     * findViewById calls.
     */
    class TopicViewHolder(itemView: View) {
        val rootView: View = itemView.findViewById<LinearLayoutCompat>(R.id.rootLayout)
        val genreIcon: AppCompatImageView = itemView.findViewById(R.id.genreIv)
        val genreName: AppCompatTextView = itemView.findViewById(R.id.genreName)
        val checkedIcon: AppCompatImageView = itemView.findViewById(R.id.checkedIv)

    }
}
