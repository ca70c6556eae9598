/*
 * Loads a story banner in two Glide steps. When the first image is ready, singleImage is made
 * visible and a high-priority load of media.getImgUrl() is started into it. That second load
 * reports to a BannerFullImageListener, which reads this listener's fields. If the first load
 * fails, the adapter rebinds the story instead.
 */
package news.circle.circle.view.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import news.circle.circle.repository.db.entities.Media;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.view.viewholder.HorizontalViewHolder;

/**
 * First-stage listener: when the first image is ready, it shows singleImage and starts loading the
 * media's full image, handled by BannerFullImageListener.
 */
class BannerFirstImageListener implements RequestListener<Drawable> {
    /**
     * Public and final so that BannerFullImageListener can reach the adapter, story and holder
     * through its reference to this listener.
     */
    public final StoryListAdapter adapter;
    public final Story story;
    public final HorizontalViewHolder holder;
    public final Media media;

    public BannerFirstImageListener(StoryListAdapter storyListAdapter, Story story, HorizontalViewHolder holder, Media media) {
        this.adapter = storyListAdapter;
        this.story = story;
        this.holder = holder;
        this.media = media;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object rawModel, Target<Drawable> target,
                     DataSource dataSource, boolean firstResource) {
        try {
            holder.singleImage.setVisibility(View.VISIBLE);
            // Caches both the source data and the decoded image on disk. The outcome of this load
            // is handled by BannerFullImageListener, not by this class.
            adapter.glideRequestManager.load(media.getImgUrl())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .listener(new BannerFullImageListener(this))
                    .into(holder.singleImage);

        } catch (Exception e) {
            // Any failure while starting the second load is only printed, so singleImage may stay
            // visible without the full image.
            e.printStackTrace();
        }
        // Returning false lets Glide go on to set the first resource on its target itself.
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                     boolean isFirstResource) {
        try {
            // Hands the story back to the adapter's regular binding path, so the row is bound
            // again without the banner sequence. An exception thrown there is only printed.
            adapter.bindStory(story);
        } catch (Exception er) {
            er.printStackTrace();
        }

        return false;
    }
}
