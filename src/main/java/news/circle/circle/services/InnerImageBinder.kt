/*
 * Loads a story's notification icon into the inner image slot of a custom notification layout and
 * keeps that slot's visibility in step with the result. Invoking it with a builder first marks the
 * slot visible, then builds the notification and hands it to a Glide NotificationTarget keyed by
 * the tag's hash. The load then starts on the main thread. The listener shows the slot in the
 * expanded layout on success and hides it on failure, before the target receives the bitmap.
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

internal class InnerImageBinder(
    val remoteViews: RemoteViews, val story: InnerStory, val service:NotificationDisplayService,
    val tag:String, inNotifList:ArrayList<InnerStory?>, expandInNotifList:ArrayList<InnerStory?>, private val expandedViews: RemoteViews): (NotificationCompat.Builder) -> Unit {


    override fun invoke(notificationBuilder: NotificationCompat.Builder) {
        bindInnerImage(notificationBuilder)
    }


    private fun bindInnerImage(mBuilder: NotificationCompat.Builder) {
        // This is set before the build below, so the notification the target re-posts already has
        // the slot shown.
        remoteViews.setViewVisibility(R.id.innerImage,View.VISIBLE)
        // The target keeps the notification built here. Once the bitmap arrives, it sets it on
        // innerImage in remoteViews and re-posts under tag.hashCode(), which must match the
        // posting id to update in place.
        val notificationTarget = NotificationTarget(service.applicationContext,
            R.id.innerImage, remoteViews, mBuilder.build(), tag.hashCode())

        // The request starts from the main looper, so invoke returns at once and the image arrives
        // later.
        Handler(Looper.getMainLooper()).post {
            try {
                GlideApp.with(service.applicationContext)
                    .asBitmap()
                    .listener(object : RequestListener<Bitmap>{
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>,
                        isFirstResource: Boolean
                    ): Boolean {
                        try {
                            // On failure the slot is hidden in the expanded layout, so no empty
                            // image area stays.
                            expandedViews.setViewVisibility(R.id.innerImage,View.GONE)
                        }
                        catch (e:Exception){
                            e.printStackTrace()
                        }
                        // Returning false keeps Glide's default of also telling the target about
                        // the failure.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Bitmap,
                        model: Any,
                        target: Target<Bitmap>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        try {
                            // This runs before the target receives the bitmap and re-posts.
                            expandedViews.setViewVisibility(R.id.innerImage,View.VISIBLE)
                        }
                        catch (e:Exception){
                            e.printStackTrace()
                        }
                        // Returning false lets the bitmap continue to the target.
                        return false
                    }
                })
                    .load(story.notificationIcon)
                    .into(notificationTarget)
            }
            catch (e:Exception){
                e.printStackTrace()
            }
        }
    }

}
