/*
 * Glide request listener that times one image load for a Media item and reports how it ended. Both
 * callbacks take the milliseconds elapsed since startTime and pass them to Utility.reportLoadEvent
 * with the adapter's context, the resized-image URL for media, a "success" or "failure" label and
 * any exception. The caller must set all four public fields before the request starts, because the
 * callbacks read them; on success the listener also makes imageView visible.
 */
package news.circle.circle.view.adapter;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import news.circle.circle.repository.db.entities.Media;
import news.circle.circle.utils.Utility;

class ImageLoadListener implements RequestListener<Drawable> {

    /**
     * Wall-clock milliseconds taken when the load began; for example a start of 1000 and an end of
     * 1250 reports a duration of 250.
     */
    public long startTime;
    public Media media;
    public AppCompatImageView imageView;
    public SuggestionListAdapter adapter;

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        long endTime = System.currentTimeMillis();
        if(e != null){
            Utility.reportLoadEvent(adapter.context, Uri.parse(Utility.getResizedImageUrl(media)).toString(),endTime - startTime,"failure",e);
        }
        else
            Utility.reportLoadEvent(adapter.context,Uri.parse(Utility.getResizedImageUrl(media)).toString(),endTime - startTime,"failure",null);
        // Returning false lets Glide go on with its default failure handling for the target, such
        // as an error drawable.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        long endTime = System.currentTimeMillis();
        Utility.reportLoadEvent(adapter.context,Uri.parse(Utility.getResizedImageUrl(media)).toString(),endTime-startTime,"success",null);
        // The image view is shown only once a resource has arrived.
        imageView.setVisibility(View.VISIBLE);
        return false;
    }
}
