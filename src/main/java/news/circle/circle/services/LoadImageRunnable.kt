package news.circle.circle.services

import android.widget.RemoteViews
import com.bumptech.glide.request.target.NotificationTarget
import news.circle.circle.GlideApp

/**
 * img is loaded as a bitmap into expandTarget, and a failed load hides viewId.
 */
internal class LoadImageRunnable(val service:NotificationDisplayService, val views: RemoteViews, val viewId:Int, val img:String, val expandTarget: NotificationTarget): Runnable {

    override fun run() {
        try {
            // A failure inside the request setup is logged, and the notification keeps its current
            // views.
            GlideApp.with(service.applicationContext).addDefaultRequestListener(
                LoadImageListener(this)
            )
                .asBitmap()
                .load(img)
                .into(expandTarget)
        }
        catch (e:Exception){
            e.printStackTrace()
        }
    }
}
