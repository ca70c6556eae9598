/*
 * Fetches the image at img as a bitmap into a notification target, with LoadImageListener toggling
 * viewId in views. It runs on whatever thread it is posted to.
 */
package news.circle.circle.services

import android.graphics.Bitmap
import android.widget.RemoteViews
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.NotificationTarget
import news.circle.circle.GlideApp

internal class LoadImageRunnable(val service:NotificationDisplayService, val views: RemoteViews, val viewId:Int, val img:String, val expandTarget: NotificationTarget): Runnable {

    override fun run() {
        try {
            GlideApp.with(service.applicationContext)
                .asBitmap()
                .listener(LoadImageListener(this) as RequestListener<Bitmap>)
                .load(img)
                .into(expandTarget)
        }
        catch (e:Exception){
            // Any error while setting up the request is logged and dropped.
            e.printStackTrace()
        }
    }
}
