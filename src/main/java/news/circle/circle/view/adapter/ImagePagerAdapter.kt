/*
 * Pages through a list of Media entries, one zoomable PhotoView per page, for an image gallery
 * host. addMedia appends entries and skips ones that are equal to an existing entry. Page order is
 * the order of those calls. instantiateItem inflates a page, sets its transition name, binds the
 * image, and wires two gestures: a vertical fling that finishes the hosting activity, and a tap
 * that goes to the touch listener. bindImage loads a resized URL through Glide behind a randomly
 * coloured placeholder sized from the media's stored dimensions. It reports the duration of each
 * success or failure and, on an ImageGalleryActivity host, drives that activity's transition
 * calls.
 */
package news.circle.circle.view.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.github.chrisbanes.photoview.OnPhotoTapListener
import com.github.chrisbanes.photoview.OnSingleFlingListener
import com.github.chrisbanes.photoview.PhotoView
import java.util.Random
import news.circle.circle.GlideApp
import news.circle.circle.R
import news.circle.circle.interfaces.OnTouchListener
import news.circle.circle.repository.db.entities.Media
import news.circle.circle.utils.Commons
import news.circle.circle.utils.Utility
import news.circle.circle.view.activities.ImageGalleryActivity

class ImagePagerAdapter(val context: Context, val touchListener: OnTouchListener, private val fallbackTransitionName: String?) : PagerAdapter() {

    /**
     * Only incremented for the debug log in instantiateItem.
     */
    private var instantiationCount = 0
    private var inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    /**
     * Backing list for getCount and for the position lookups in instantiateItem.
     */
    private val mediaList = ArrayList<Media>()
    /**
     * Both thresholds are compared in raw pixel units: distance against the touch points' y delta,
     * and velocity against the fling's vertical velocity.
     */
    private var minFlingDistance = 100
    private var minFlingVelocity = 100
    /**
     * Holds four hex colours, and bindImage picks one at random per page as the placeholder fill.
     */
    private val placeholderColors = arrayOf("#f3f8ff", "#deecff", "#c6cfff", "#e8d3ff")

    /**
     * The page key is the inflated root view itself, so it is cast back to FrameLayout and removed
     * directly.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as FrameLayout)
    }

    override fun getCount(): Int {
        return mediaList.size
    }

    /**
     * Returns the inflated view as the page key, and isViewFromObject depends on this identity.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = inflater.inflate(R.layout.item_image_gallery, container, false)
        container.addView(view)
        Log.d("tetsttgcbja", "${instantiationCount++} ${mediaList[position].id}")
        val photoView = view.findViewById<PhotoView>(R.id.photoView)
        // Transition names need API 21 or later. The media id is used when present, otherwise the
        // constructor's fallback name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            photoView.transitionName = mediaList[position].id ?: fallbackTransitionName
        bindImage(mediaList[position], view)
        // A long enough vertical fling closes the gallery
        photoView.setOnSingleFlingListener(object : OnSingleFlingListener {
            override fun onFling(
                e1: MotionEvent?,
                e2: MotionEvent?,
                velocityX: Float,
                velocityY: Float
            ): Boolean {
                // Both events are force-unwrapped, so a null event throws inside the try. The
                // exception is printed and the fling is reported as unhandled.
                var result = false
                try {
                    val diffY = e2!!.y - e1!!.y
                    val diffX = e2.x - e1.x
                    // Only vertical movement counts. For example, a 150 px drop at 300 px/s passes
                    // both 100 thresholds, while a 90 px drag does not. A context that is not an
                    // AppCompatActivity throws at the cast and is caught below.
                    if (Math.abs(diffY) > minFlingDistance
                        && Math.abs(velocityY) > minFlingVelocity
                    ) {
                        (context as AppCompatActivity).finish()
                        // Called right after finish, so the closing activity gets no enter
                        // animation and slides out with exit_to_bottom.
                        context.overridePendingTransition(0, R.anim.exit_to_bottom)
                        result = true
                    }
                } catch (exception: java.lang.Exception) {
                    exception.printStackTrace()
                }
                return result
            }
        })

        // Taps are forwarded without coordinates.
        photoView.setOnPhotoTapListener(object: OnPhotoTapListener {
            override fun onPhotoTap(view: ImageView?, x: Float, y: Float) {
                touchListener.onTouchAction()
            }
        })


        return view
    }

    /**
     * Uses identity comparison, matching the view returned from instantiateItem.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object` as FrameLayout
    }

    private fun bindImage(media: Media, parent: View) {
        val glide = GlideApp.with(context)
        val options = DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()
        // Missing imageInfo gives 0 x 0, which is used both for the placeholder size and the Glide
        // override below.
        val (imageWidth, imageHeight) = media.imageInfo?.run { imageWidth to imageHeight } ?: (0 to 0)
        val placeholderScreenWidth = imageWidth
        val placeholderScreenHeight = imageHeight
        // nextInt(4) yields 0 to 3, one index per entry in placeholderColors.
        val randomNumber = Random().nextInt(4)
        val colorDrawable = GradientDrawable()
        colorDrawable.setColor(Color.parseColor(placeholderColors[randomNumber]))
        colorDrawable.setSize(placeholderScreenWidth, placeholderScreenHeight)
        // This request for the colour block serves as the thumbnail while the real image loads.
        val placeHolderRequest = glide.load(colorDrawable)

        // A null or empty imgUrl skips the network load and shows only the colour block.
        if (!TextUtils.isEmpty(media.imgUrl)) {
            val progressBarLayout = parent.findViewById<FrameLayout>(R.id.progressBarLayout)
            // The loading overlay stays visible until one of the listener callbacks hides it.
            progressBarLayout.visibility = View.VISIBLE
            // Start time for the load-duration report sent from either callback.
            val st = System.currentTimeMillis()
            glide.load(Uri.parse(Utility.getResizedImageUrl(media)))
                .transition(DrawableTransitionOptions.withCrossFade(options))
                .override(placeholderScreenWidth, placeholderScreenHeight)
                .thumbnail(placeHolderRequest)
                .priority(Priority.LOW)
                .listener(object : RequestListener<Drawable> {
                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Elapsed milliseconds: for example, a start of 1000 and ready at 1350
                        // reports 350.
                        val en = System.currentTimeMillis()
                        Utility.reportLoadEvent(
                            context,
                            Uri.parse(Utility.getResizedImageUrl(media)).toString(),
                            en - st,
                            "success",
                            null
                        )
                        val progressBarLayout = parent.findViewById<FrameLayout>(R.id.progressBarLayout)
                        // The overlay is hidden on success here and on failure below.
                        progressBarLayout.visibility = View.GONE

                        // Only on API 21 or later with an ImageGalleryActivity host: that activity
                        // receives this page's PhotoView, and Commons.finishAfterTransition is
                        // then called with the same view.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            if (context is ImageGalleryActivity) {
                                (context).setPhotoView(
                                    parent.findViewById<PhotoView>(
                                        R.id.photoView
                                    )
                                )
                                Commons.finishAfterTransition(
                                    parent.findViewById<PhotoView>(
                                        R.id.photoView
                                    )
                                )
                            }
                        }
                        // Returning false lets Glide go on to put the drawable into the PhotoView.
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        val en = System.currentTimeMillis()

                        // Both branches send the same failure report and differ only in whether
                        // Glide's exception is passed along.
                        if (e != null) {
                            Utility.reportLoadEvent(
                                context,
                                Uri.parse(Utility.getResizedImageUrl(media)).toString(),
                                en - st,
                                "failure",
                                e
                            )
                        } else {
                            Utility.reportLoadEvent(
                                context,
                                Uri.parse(Utility.getResizedImageUrl(media)).toString(),
                                en - st,
                                "failure",
                                null
                            )
                        }
                        val progressBarLayout = parent.findViewById<FrameLayout>(R.id.progressBarLayout)
                        progressBarLayout.visibility = View.GONE
                        // On failure the host's postponed enter transition is started directly,
                        // instead of the setPhotoView path used on success.
                        if (context is ImageGalleryActivity) {
                            (context).supportStartPostponedEnterTransition()
                        }
                        // Returning false lets Glide show the error drawable, which is the same
                        // colour block used as the placeholder.
                        return false
                    }

                })
                .error(colorDrawable)
                .into(parent.findViewById<PhotoView>(R.id.photoView))

        } else {
            // Without a URL the colour block itself becomes the image, sized to the stored
            // dimensions.
            glide.load(colorDrawable)
                .transition(DrawableTransitionOptions.withCrossFade(options))
                .override(placeholderScreenWidth, placeholderScreenHeight)
                .into(parent.findViewById<PhotoView>(R.id.photoView))
        }
    }

    /**
     * Duplicate detection uses equals through a linear contains scan, so each equal media appears
     * once.
     */
    fun addMedia(media: Media, storyId: String) {
        if (!mediaList.contains(media)) {
            mediaList.add(media)
        }
    }
}
