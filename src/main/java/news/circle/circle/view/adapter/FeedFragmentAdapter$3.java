package news.circle.circle.view.adapter;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.request.RequestListener;

import news.circle.circle.repository.networking.model.tabs.Tab;
import news.circle.circle.utils.Utility;

import com.bumptech.glide.request.target.Target;

/**
 * Holds the Tab itself rather than a position, so later changes to the tab list do not change
 * which active image URL is reported.
 */
class FeedFragmentAdapter$3 implements RequestListener<Drawable> {
    public Tab tab;
    /**
     * Must be set before the load starts, since every report subtracts it from the time of the
     * callback.
     */
    public long startTime;
    public FeedFragmentAdapter adapter;

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        long endTime = System.currentTimeMillis();
        Utility.reportLoadEvent(FeedFragmentAdapter.getContext(adapter), tab.getImage().getActive(), endTime - startTime, "success", null);
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Both branches report "failure". They differ only in whether the exception is passed on.
        long endTime = System.currentTimeMillis();
        if(e != null) {
            Utility.reportLoadEvent(FeedFragmentAdapter.getContext(adapter), tab.getImage().getActive(), endTime - startTime, "failure", e);
        } else {
            Utility.reportLoadEvent(FeedFragmentAdapter.getContext(adapter), tab.getImage().getActive(), endTime - startTime, "failure", null);
        }
        return false;
    }
}
