/*
 * Fetches a story's notification icon as a bitmap and puts it in the big image slot of a custom
 * notification layout. Invoking the object with a builder builds the notification, wraps it in a
 * Glide NotificationTarget keyed by the tag's hash, and starts the load on the main thread. If the
 * load fails, the big image view is hidden in the expanded layout.
 */
package news.circle.circle.services

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.NotificationTarget
import com.bumptech.glide.request.target.Target
import news.circle.circle.GlideApp
import news.circle.circle.R

/**
 * It implements a function type on the builder, so it can be passed wherever a builder callback is
 * expected.
 */
internal class BigImageBinder(
    val remoteViews: RemoteViews, val story: InnerStory, val service:NotificationDisplayService,
    val tag:String, inNotifList:ArrayList<InnerStory?>, expandInNotifList:ArrayList<InnerStory?>, private val expandedViews: RemoteViews): (NotificationCompat.Builder) -> Unit {


    override fun invoke(notificationBuilder: NotificationCompat.Builder) {
        bindBigImage(notificationBuilder)
    }

    private fun bindBigImage(mBuilder: NotificationCompat.Builder) {
        // The notification is built at this point, and the target keeps that notification. When
        // the bitmap arrives, NotificationTarget sets it on innerImageBig in remoteViews and
        // notifies under tag.hashCode(). That id must match the one the notification was posted
        // with, or the refresh will not replace it.
        val notificationBigImageTarget = NotificationTarget(service.applicationContext,
            R.id.innerImageBig, remoteViews, mBuilder.build(), tag.hashCode())
        // Posting to the main looper starts the Glide request on the main thread, whatever thread
        // invoke ran on, and the call returns before the image loads.
        Handler(Looper.getMainLooper()).post {
            try {
                GlideApp.with(service.applicationContext).asBitmap().listener(object : RequestListener<Bitmap>{
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>,
                        isFirstResource: Boolean
                    ): Boolean {
                        try {
                            // Hides the slot in the expanded layout when no image could be
                            // fetched.
                            expandedViews.setViewVisibility(R.id.innerImageBig,View.GONE)
                        }
                        catch (e:Exception){
                            e.printStackTrace()
                        }
                        // Returning false lets Glide still pass the failure on to the target.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Bitmap,
                        model: Any,
                        target: Target<Bitmap>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false lets the bitmap reach the target, which sets it and
                        // re-posts the notification; returning true would stop that.
                        return false
                    }

                })
                    .load(story.notificationIcon)
                    .into(notificationBigImageTarget)
            }
            catch (e:Exception){
                // Errors while setting up the request are only logged.
                e.printStackTrace()
            }
        }
    }

}
