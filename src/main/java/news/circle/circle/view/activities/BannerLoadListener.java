/*
 * Times the banner-nudge image load for a PostDetailActivity and reports success or failure, with
 * elapsed milliseconds, through Utility.reportLoadEvent. The caller must set activity and
 * startTime before the load starts, since both callbacks read them, and a failed load also hides
 * the activity's footer view.
 */
package news.circle.circle.view.activities;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.request.RequestListener;

import news.circle.circle.utils.Utility;

import com.bumptech.glide.request.target.Target;

class BannerLoadListener implements RequestListener<Drawable> {

    public PostDetailActivity activity;
    public long startTime;

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        long time = System.currentTimeMillis();
        if (e != null) {
            Utility.reportLoadEvent(activity, PostDetailActivity.getStory(activity).getBannerNudge().getImageUrl(),
                    time - startTime, "failure", e);
        } else {
            Utility.reportLoadEvent(activity, PostDetailActivity.getStory(activity).getBannerNudge().getImageUrl(),
                    time - startTime, "failure", null);
        }
        activity.footerView.setVisibility(View.GONE);
        // Returning false lets Glide go on with its default handling, such as showing an error
        // drawable on the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        long time = System.currentTimeMillis();
        Utility.reportLoadEvent(activity, PostDetailActivity.getStory(activity).getBannerNudge().getImageUrl(),
                time - startTime, "success" , null);
        // Returning false lets Glide still deliver the drawable to the target as usual.
        return false;
    }
}
