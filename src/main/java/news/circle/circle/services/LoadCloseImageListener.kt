/*
 * A Glide listener that shows or hides one view in a RemoteViews, depending on whether an image
 * load succeeded. It reads the views and view id from the runnable that started the load.
 */
package news.circle.circle.services

import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * It is typed on Any so it can be cast to the request's resource type; it never reads the
 * resource.
 */
internal class LoadCloseImageListener(private val runnable: LoadCloseImageRunnable) : RequestListener<Any> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Any>,
        isFirstResource: Boolean
    ): Boolean {
        try {
            runnable.views.setViewVisibility(runnable.viewId, View.GONE)
        }
        catch (e:Exception){
            e.printStackTrace()
        }
        // Returning false lets the failure still reach the target.
        return false
    }

    override fun onResourceReady(
        resource: Any,
        model: Any,
        target: Target<Any>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        try {
            runnable.views.setViewVisibility(runnable.viewId, View.VISIBLE)
        }
        catch (e:Exception){
            e.printStackTrace()
        }
        // Returning false lets the image go on to the target, which draws it.
        return false
    }


}
