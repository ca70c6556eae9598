/*
 * Supplies the pages of a ViewPager2 video feed, choosing for each Story a playback, error,
 * loading or end-of-feed page. The player, cache, track-selection, executor and analytics
 * collaborators arrive through setters and are handed to each holder when it is created. They must
 * therefore be set before the pager first builds pages, since holders created earlier keep what
 * they were given. Playback starts when a page attaches to the window and the player is released
 * when it detaches, so only pages on screen hold a player. Loading pages start and stop their
 * shimmer the same way.
 */
package news.circle.circle.view.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;

import com.google.android.exoplayer2.DefaultLoadControl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import news.circle.circle.R;
import news.circle.circle.interfaces.VideoFeedActionListener;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.view.viewholder.BaseViewHolder;
import news.circle.circle.view.viewholder.VideoErrorViewHolder;
import news.circle.circle.view.viewholder.VideoFeedEndViewHolder;
import news.circle.circle.view.viewholder.VideoLoadingViewHolder;
import news.circle.circle.view.viewholder.VideoPlaybackViewHolder;

public class VideoPlaybackPagerAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Starts empty, so the pager shows no pages until setStories is called.
     */
    public List<Story> stories = new ArrayList<>();
    public Context context;
    public RequestManager glideRequests;
    /**
     * The CacheDataSource.Factory from setCacheListener, passed to each playback holder through
     * setDataSourceFactory.
     */
    public CacheDataSource.Factory cacheListener;
    public DefaultTrackSelector trackSelector;
    /**
     * The track-selector parameters from setTrackSelectorParams, passed to each playback holder
     * through setTrackParameters.
     */
    public DefaultTrackSelector.Parameters playerEventListener;
    public ViewPager2 viewPager;
    public ExecutorService executor;
    public String feedId;
    /**
     * The DefaultLoadControl from setPlayerListener, passed to each playback holder through
     * setPlayerOptions.
     */
    public DefaultLoadControl dataSourceFactory;
    public VideoFeedActionListener actionListener;
    public ClevertapRepository clevertapRepository;
    public ClevertapUtils clevertapUtils;
    public CircleService circleService;

    public VideoPlaybackPagerAdapter(Context context, String feedId) {
        this.context = context;
        this.feedId = feedId;
        // A single RequestManager tied to the constructor's context, shared by every holder that
        // receives it.
        this.glideRequests = Glide.with(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Maps a story's stored view type to a holder type: null or any unlisted value gives 2,
        // -5250 gives -2, -1 gives -1, and 90 gives -3. For example, a story with 90 is drawn from
        // video_feed_end_item.
        if (stories.get(position).getViewType() == null)
            return 2;
        int type = stories.get(position).getViewType();
        switch (type) {
            case -5250:
                return -2;
            case -1:
                return -1;
            case 90:
                return -3;
            default:
                return 2;
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        // The default branch builds the holder for type 2. Because getItemViewType returns only 2,
        // -1, -2 or -3, every branch assigns a holder and null is never returned.
        switch (viewType) {
            default:
                ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.video_playback_list_item, parent, false);
                VideoPlaybackViewHolder videoPlaybackViewHolder = new VideoPlaybackViewHolder((binding));
                holder = videoPlaybackViewHolder;
                // Each playback holder receives the current values of the injected fields. Calling
                // the adapter's setters later does not reach holders already created.
                videoPlaybackViewHolder.setDataSourceFactory(cacheListener);
                videoPlaybackViewHolder.setPlayerOptions(dataSourceFactory);
                videoPlaybackViewHolder.setTrackSelector(trackSelector);
                videoPlaybackViewHolder.setTrackParameters(playerEventListener);
                videoPlaybackViewHolder.setViewPager(viewPager);
                videoPlaybackViewHolder.setFeedSource(feedId);
                videoPlaybackViewHolder.setExecutorService(executor);
                videoPlaybackViewHolder.setFeedActionListener(actionListener);
                // These four setters are on BaseViewHolder, so they are called through holder once
                // it refers to the playback holder.
                holder.setRequestManager(glideRequests);
                holder.setClevertapRepository(clevertapRepository);
                holder.setClevertapUtils(clevertapUtils);
                holder.setCircleService(circleService);
                break;
            case -2:
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.video_error_list_item, parent, false);
                // The error page gets the action listener so its controls can report back through
                // it.
                holder = new VideoErrorViewHolder(view, context);
                VideoErrorViewHolder errorViewHolder = ((VideoErrorViewHolder) holder);
                errorViewHolder.setActionListener(actionListener);
                break;
            case -1:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.video_feed_loading_item, parent, false);
                holder = new VideoLoadingViewHolder(view);
                break;
            case -3:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.video_feed_end_item, parent, false);
                // The end page gets the Glide manager and analytics helpers but not circleService
                // or the player collaborators.
                holder = new VideoFeedEndViewHolder(view, context);
                holder.setRequestManager(glideRequests);
                holder.setClevertapRepository(clevertapRepository);
                holder.setClevertapUtils(clevertapUtils);
                break;
        }
        return holder;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        Log.d("cghgfg: ", "onAttach index: " + holder.getAdapterPosition());
        // Attaching starts playback, shimmer, or the end-page animation, depending on the holder's
        // class. Error pages need nothing here.
        if (holder instanceof VideoPlaybackViewHolder) {
            VideoPlaybackViewHolder videoPlaybackViewHolder = (VideoPlaybackViewHolder) holder;
            videoPlaybackViewHolder.setPlaybackStart();
        } else if (holder instanceof VideoLoadingViewHolder) {
            VideoLoadingViewHolder videoLoadingViewHolder = (VideoLoadingViewHolder) holder;
            videoLoadingViewHolder.startShimmer();
        } else if (holder instanceof VideoFeedEndViewHolder) {
            VideoFeedEndViewHolder videoFeedEndViewHolder = (VideoFeedEndViewHolder) holder;
            videoFeedEndViewHolder.playAnimationIfNeeded();
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        Log.d("cghgfg: ", "onDetach index: " + holder.getAdapterPosition());
        // Releasing on detach frees the player of a page that has scrolled out. The end page has
        // no detach step.
        if (holder instanceof VideoPlaybackViewHolder) {
            VideoPlaybackViewHolder videoPlaybackViewHolder = (VideoPlaybackViewHolder) holder;
            videoPlaybackViewHolder.releasePlayer();
        } else if (holder instanceof VideoLoadingViewHolder) {
            VideoLoadingViewHolder videoLoadingViewHolder = (VideoLoadingViewHolder) holder;
            videoLoadingViewHolder.stopShimmer();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        Log.d("cghgfg: ", "onBindViewHolder index: " + position);
        try {
            // Recomputes the type from the story at this position, so each cast matches the holder
            // class onCreateViewHolder built for that type.
            int type = getItemViewType(position);
            switch (type) {
                case 2:
                    VideoPlaybackViewHolder videoPlaybackViewHolder = ((VideoPlaybackViewHolder) holder);
                    videoPlaybackViewHolder.bindStory(stories.get(position));
                    break;
                case -2:
                    VideoErrorViewHolder videoErrorViewHolder = ((VideoErrorViewHolder) holder);
                    videoErrorViewHolder.showErrorState();
                    break;
                case -3:
                    VideoFeedEndViewHolder videoFeedEndViewHolder = ((VideoFeedEndViewHolder) holder);
                    videoFeedEndViewHolder.bind(stories.get(position));
                    break;
                // Loading pages bind no data; their shimmer is driven only by attach and detach.
                case -1:
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // A failed cast or bind is printed, and the page keeps whatever its holder last
            // showed.
            e.printStackTrace();
        }
    }

    public List<Story> getStories() {
        return stories;
    }


    /**
     * Keeps the passed list itself and redraws every page.
     */
    public void setStories(List<Story> stories) {
        try {
            this.stories = stories;
            this.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void appendStories(List<Story> stories) {
        try {
            int oldSize = this.stories.size();
            int addSize = stories.size();
            this.stories = stories;
            notifyItemRangeInserted(oldSize, addSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return stories.size();
    }

    public void setCacheListener(CacheDataSource.Factory cacheListener) {
        this.cacheListener = cacheListener;
    }

    public void setPlayerListener(DefaultLoadControl dataSourceFactory) {
        this.dataSourceFactory = dataSourceFactory;
    }

    public void setTrackSelector(DefaultTrackSelector trackSelector) {
        this.trackSelector = trackSelector;
    }

    public void setTrackSelectorParams(DefaultTrackSelector.Parameters trackSelectorParams) {
        this.playerEventListener = trackSelectorParams;
    }

    public void setViewPager(ViewPager2 viewPager) {
        this.viewPager = viewPager;
    }

    public void setExecutor(ExecutorService executor) {
        this.executor = executor;
    }

    public void setActionListener(VideoFeedActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setClevertapRepository(ClevertapRepository clevertapRepository) {
        this.clevertapRepository = clevertapRepository;
    }

    public void setClevertapUtils(ClevertapUtils clevertapUtils) {
        this.clevertapUtils = clevertapUtils;
    }

    public void setCircleService(CircleService circleService) {
        this.circleService = circleService;
    }
}
