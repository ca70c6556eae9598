/*
 * A Glide listener tied to a LoadImageRunnable. On success it makes the runnable's view visible in
 * its RemoteViews, and on failure it hides it, so the slot shows only when an image was fetched.
 */
package news.circle.circle.services

import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * It is declared on Any so it can be cast to RequestListener<Bitmap>; only visibility is touched.
 */
internal class LoadImageListener(private val runnable: LoadImageRunnable) : RequestListener<Any> {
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
        // Returning false hands the failure on to the target as usual.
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
        // Returning false lets the bitmap still reach the target.
        return false
    }


}
