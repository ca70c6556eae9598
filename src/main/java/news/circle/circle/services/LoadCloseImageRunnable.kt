/*
 * Loads the built-in close icon into a notification target. LoadCloseImageListener then shows or
 * hides viewId in views depending on the outcome.
 */
package news.circle.circle.services

import android.graphics.Bitmap
import android.widget.RemoteViews
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.NotificationTarget
import news.circle.circle.GlideApp
import news.circle.circle.R

internal class LoadCloseImageRunnable(val service:NotificationDisplayService,val views: RemoteViews, val viewId:Int,val expandTarget:NotificationTarget): Runnable {

    override fun run() {
        try {
            // The unchecked cast holds at runtime because generics are erased and the listener
            // never touches the resource.
            @Suppress("UNCHECKED_CAST")
            GlideApp.with(service.applicationContext)
                .asBitmap()
                .load(R.drawable.icon_close_black)
                .listener(LoadCloseImageListener(this) as RequestListener<Bitmap>)
                .into(expandTarget)
        }
        catch (e:Exception){
            // Setup errors are only logged.
            e.printStackTrace()
        }
    }
}
