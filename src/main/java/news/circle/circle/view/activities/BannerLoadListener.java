package news.circle.circle.view.activities;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.a_2;
import com.bumptech.glide.load.engine.GlideException;

import n3.g_2;

import news.circle.circle.utils.Utility;

import o3.j_2;

class BannerLoadListener implements g_2<Drawable> {

    public PostDetailActivity activity;
    public long startTime;

    @Override
    public boolean l(GlideException e, Object model, j_2<Drawable> target, boolean isFirstResource) {
        long time = System.currentTimeMillis();
        if (e != null) {
            Utility.reportLoadEvent(activity, PostDetailActivity.getStory(activity).getBannerNudge().getImageUrl(),
                    time - startTime, "failure", e);
        } else {
            Utility.reportLoadEvent(activity, PostDetailActivity.getStory(activity).getBannerNudge().getImageUrl(),
                    time - startTime, "failure", null);
        }
        activity.footerView.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean a(Drawable resource, Object model, j_2<Drawable> target, a_2 dataSource, boolean isFirstResource) {
        long time = System.currentTimeMillis();
        Utility.reportLoadEvent(activity, PostDetailActivity.getStory(activity).getBannerNudge().getImageUrl(),
                time - startTime, "success" , null);
        return false;
    }
}
