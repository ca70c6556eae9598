/*
 * Adapts the Matisse picker's ImageEngine callbacks to Glide through the app's GlideApp entry
 * point. Each method builds its RequestOptions, loads the given Uri and writes the result into the
 * supplied ImageView. Full images are sized to the exact requested box at high priority.
 * Thumbnails are square, center-cropped and show a placeholder until they load.
 */
package news.circle.circle.utils.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Priority;

import com.zhihu.matisse.engine.ImageEngine;

import com.bumptech.glide.request.RequestOptions;

import news.circle.circle.GlideApp;

public class MyGlideEngine implements ImageEngine {

    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        // override forces the decoded size to resizeX by resizeY, and centerCrop fills that box by
        // trimming whichever side overflows.
        RequestOptions requestOptions = new RequestOptions()
                .override(resizeX, resizeY)
                .priority(Priority.HIGH)
                .centerCrop();

        GlideApp.with(context)
                .load(uri)
                .apply(requestOptions)
                .into(imageView);
    }

    @Override
    public void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        // Same options as loadImage; differs only by the .asGif() step before the uri is set.
        RequestOptions requestOptions = new RequestOptions()
                .override(resizeX, resizeY)
                .priority(Priority.HIGH)
                .centerCrop();

        GlideApp.with(context)
                .asGif()
                .load(uri)
                .apply(requestOptions)
                .into(imageView);
    }

    @Override
    public void loadGifThumbnail(Context context, int maxWidth, Drawable placeholder, ImageView imageView, Uri uri) {
        // The asBitmap step below decodes the GIF as a single still frame, so thumbnails do not
        // animate. Example: maxWidth 300 gives a 300x300 cropped frame.
        RequestOptions requestOptions = new RequestOptions()
                .override(maxWidth, maxWidth)
                .centerCrop()
                .placeholder(placeholder);
        GlideApp.with(context)
                .asBitmap()
                .load(uri)
                .apply(requestOptions)
                .into(imageView);
    }

    @Override
    public void loadThumbnail(Context context, int maxWidth, Drawable placeholder, ImageView imageView, Uri uri) {


        // This is the same request as loadGifThumbnail, asBitmap step included, so stills and GIFs
        // share one thumbnail look.
        RequestOptions requestOptions = new RequestOptions()
                .override(maxWidth, maxWidth)
                .centerCrop()
                .placeholder(placeholder);
        GlideApp.with(context)
                .asBitmap()
                .load(uri)
                .apply(requestOptions)
                .into(imageView);
    }
}
