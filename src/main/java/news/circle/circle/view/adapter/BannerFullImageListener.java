/*
 * Finishes the banner sequence that BannerFirstImageListener started, reaching the adapter, holder
 * and story through that listener. When the full image is ready, it plays an animation on
 * singleImage. It then grows the view from 76 dp to the height that keeps the image's aspect ratio
 * at the screen width minus 16 dp. Finally it hides the placeholder image and its animation. A
 * failed load rebinds the story instead.
 */
package news.circle.circle.view.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import news.circle.circle.R;
import news.circle.circle.utils.Commons;
import news.circle.circle.utils.Utility;

class BannerFullImageListener implements RequestListener<Drawable> {
    public final BannerFirstImageListener firstImageListener;
    public BannerFullImageListener(BannerFirstImageListener firstImageListener) {
        this.firstImageListener = firstImageListener;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                     DataSource dataSource, boolean isFirstResource) {
        try {
            Animation anim = AnimationUtils.loadAnimation(firstImageListener.adapter.context, R.anim.auto_play_image_anim);
            firstImageListener.holder.singleImage.startAnimation(anim);

            // Width over height of the decoded drawable. For example, 1200 x 600 gives 2.0. With a
            // zero intrinsic height, the float division gives Infinity rather than throwing, and
            // the computed height becomes 0.
            float imageRatio =
                    (float) resource.getIntrinsicWidth() / resource.getIntrinsicHeight();

            // The window's display metrics need an Activity, so one is resolved from the view's
            // context before the screen width is read.
            Activity activity = Utility.getAppCompatActivity(firstImageListener.holder.singleImage.getContext());
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            // Target width is the display width less 16 dp. If 16 dp is 48 px on a 1080 px wide
            // screen, the width is 1032 px, and a ratio of 2.0 gives viewHeight 516 px.
            int calculatedWidth = displayMetrics.widthPixels -
                    Commons.INSTANCE.dpToPxInt(16);
            int viewHeight = (int) (calculatedWidth / imageRatio);

            // Starts from a fixed 76 dp height, so the banner opens from its collapsed size to the
            // image's full proportion.
            StoryListAdapter.animateViewHeight(
                    firstImageListener.holder.singleImage,
                    Commons.INSTANCE.dpToPxInt(76),
                    viewHeight
            );

            // Placeholders are hidden only after the height animation has been started.
            firstImageListener.holder.fakeImage.setVisibility(View.GONE);
            firstImageListener.holder.bannerLottie.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
            // Hidden here as well, so the placeholders are cleared even when any step above
            // throws.
            firstImageListener.holder.fakeImage.setVisibility(View.GONE);
            firstImageListener.holder.bannerLottie.setVisibility(View.GONE);
        }
        // Returning false lets Glide set the full image on singleImage itself.
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                     boolean isFirstResource) {
        try {
            // A failed full-image load falls back to binding the story normally. Any exception
            // from that is printed.
            this.firstImageListener.adapter.bindStory(this.firstImageListener.story);
        } catch (Exception er) {
            er.printStackTrace();
        }

        return false;
    }
}
