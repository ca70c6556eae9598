package news.circle.circle.view.adapter;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import news.circle.circle.repository.networking.model.tabs.Tab;
import news.circle.circle.utils.Utility;

/**
 * Logs timing for loading a tab's active image. startTime, adapter and position must be set before
 * the request starts.
 */
class ProfileFragmentAdapter$1 implements RequestListener<Drawable> {
    public long startTime;
    public ProfileFragmentAdapter adapter;
    public int position;
    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        long endTime = System.currentTimeMillis();
        if (e != null) {
            Utility.reportLoadEvent(ProfileFragmentAdapter.getContext(adapter), ((Tab) ProfileFragmentAdapter.getTabs(adapter).get(position)).getImage().getActive(), (endTime - startTime), "failure", e);
        } else {
            Utility.reportLoadEvent(ProfileFragmentAdapter.getContext(adapter), ((Tab) ProfileFragmentAdapter.getTabs(adapter).get(position)).getImage().getActive(), (endTime - startTime), "failure", null);
        }
        // false leaves Glide to apply its normal failure handling.
        return false;
    }
    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        long endTime = System.currentTimeMillis();
        Utility.reportLoadEvent(ProfileFragmentAdapter.getContext(adapter), ((Tab) ProfileFragmentAdapter.getTabs(adapter).get(position)).getImage().getActive(), (endTime - startTime), "success", null);
        // false lets Glide set the drawable on the target itself.
        return false;
    }
}
