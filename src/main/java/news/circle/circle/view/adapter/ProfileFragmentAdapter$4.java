package news.circle.circle.view.adapter;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import news.circle.circle.repository.networking.model.tabs.Tab;
import news.circle.circle.utils.Utility;

/**
 * Logs timing for a tab's idle image. It holds the Tab object itself, so later changes to the
 * adapter's tabs list do not alter the logged URL.
 */
class ProfileFragmentAdapter$4 implements RequestListener<Drawable> {
    public long startTime;
    public ProfileFragmentAdapter adapter;
    public Tab tab;
    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        long endTime = System.currentTimeMillis();
        if (e!=null) {
            Utility.reportLoadEvent(ProfileFragmentAdapter.getContext(adapter), tab.getImage().getIdle(), (endTime - startTime), "failure", e);
        } else {
            Utility.reportLoadEvent(ProfileFragmentAdapter.getContext(adapter), tab.getImage().getIdle(), (endTime - startTime), "failure", null);
        }
        // false leaves Glide to apply its normal failure handling.
        return false;
    }
    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        long endTime = System.currentTimeMillis();
        Utility.reportLoadEvent(ProfileFragmentAdapter.getContext(adapter), tab.getImage().getIdle(), (endTime - startTime), "success", null);
        // false lets Glide set the drawable on the target itself.
        return false;
    }
}
