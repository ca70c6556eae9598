/*
 * Drives one page of a ViewPager2 of stories. bindStory turns a Story's contents into one
 * ExoPlayer media source per item, with null marking an image item, fills the creator, counter and
 * caption views, and attaches a pooled player taken from one of two singleton factories chosen by
 * feedSource. The pager owner then calls resumeStory or setPlaybackStart to play, pausePlayback
 * and setPlaybackActive around popups and the caption, and releasePlayer to hand the player back
 * to the same factory. Player callbacks, a one-second Rx ticker and click handlers all share
 * currentIndex, the mediaSources and streamFlags arrays and a set of timing fields. They turn
 * playback, engagement and deletion into analytics events, broadcasts and adapter removals.
 */
package news.circle.circle.view.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import com.bumptech.glide.Priority;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.Player;
import com.google.android.flexbox.FlexboxLayout;

import com.google.android.exoplayer2.video.VideoSize;

import com.google.android.exoplayer2.DefaultLoadControl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import com.google.android.exoplayer2.source.TrackGroupArray;

import news.circle.circle.R;
import news.circle.circle.databinding.VideoPlaybackListItemBinding;
import news.circle.circle.interfaces.GenericDialogClickListener;
import news.circle.circle.interfaces.OnReactionClickListener;
import news.circle.circle.interfaces.StoryEditDeleteListener;
import news.circle.circle.interfaces.VideoFeedActionListener;
import news.circle.circle.repository.db.entities.Comments;
import news.circle.circle.repository.db.entities.Content;
import news.circle.circle.repository.db.entities.ImageInfo;
import news.circle.circle.repository.db.entities.Media;
import news.circle.circle.repository.db.entities.Name;
import news.circle.circle.repository.db.entities.Profile;
import news.circle.circle.repository.db.entities.Reaction;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.model.creation.DeleteStoryRequest;
import news.circle.circle.repository.networking.model.creation.create.CreateResponse;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.ChannelInfo;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.CreatorReward;
import news.circle.circle.utils.Commons;
import news.circle.circle.utils.Constants;
import news.circle.circle.utils.PlayerWrapper;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.SingletonPlayerFactory;
import news.circle.circle.utils.SingletonSwipePlayerFactory;
import news.circle.circle.utils.Utility;
import news.circle.circle.utils.ViewUtils;
import news.circle.circle.view.activities.BaseActivity;
import news.circle.circle.view.activities.ChannelActivity;
import news.circle.circle.view.activities.CreationActivity;
import news.circle.circle.view.activities.MainNewActivity;
import news.circle.circle.view.activities.PlaceHolderActivity;
import news.circle.circle.view.activities.PlayerActivity;
import news.circle.circle.view.activities.PostDetailActivity;
import news.circle.circle.view.activities.TransparentActivity;
import news.circle.circle.view.adapter.VideoPlaybackPagerAdapter;
import news.circle.circle.view.dialogs.GenericAlertDialog;
import news.circle.circle.view.dialogs.VideoQualityDialog;
import news.circle.circle.view.widget.NewReactionPopupWindow;
import news.circle.circle.view.widget.ReportPopupWindow;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import io.reactivex.Observable;

/**
 * Registered as the player's listener, as the player view's controller visibility listener and as
 * the click listener of every control. Every UI and player event therefore comes back to this one
 * object, which tells them apart by view id or playback state.
 */
public class VideoPlaybackViewHolder extends BaseViewHolder implements Player.Listener,
        View.OnClickListener, PlayerControlView.VisibilityListener {

    public VideoPlaybackListItemBinding binding;
    /**
     * Story contents in display order. Index i here lines up with mediaSources[i] and
     * streamFlags[i], and currentIndex points into all three.
     */
    public List<Content> contents;
    /**
     * Rebuilt on each bind. A non-null entry is a playable video source. A null entry marks an
     * image item, which the ticker times instead of the player.
     */
    public MediaSource[] mediaSources;
    /**
     * True where the item's source is HLS or DASH, which is what makes the quality button visible.
     * False for progressive files and for image items.
     */
    public boolean[] streamFlags;
    /**
     * Index of the item on screen. setupPlayer and setPlaybackStart reset it to 0, and next or
     * previous taps and the end of an item move it.
     */
    public int currentIndex;
    /**
     * Last quality dialog opened from the ivQuality button; it is replaced on each tap.
     */
    public VideoQualityDialog qualityDialog;
    /**
     * Track groups that the last selection pass ran for. onTracksChanged compares against it by
     * reference, and prepareCurrentMedia nulls it to force a new pass.
     */
    public TrackGroupArray lastTrackGroups;
    public Activity activity;
    /**
     * Load control handed to the player factories when a player is borrowed.
     */
    public DefaultLoadControl playerOptions;
    public ViewPager2 viewPager;
    public String feedSource;
    public DefaultTrackSelector trackSelector;
    public DefaultTrackSelector.Parameters trackParameters;
    /**
     * Holds the ticker subscription. startTicker replaces it and disposeTicker disposes it and
     * sets it to null.
     */
    public CompositeDisposable disposables;
    /**
     * Optional host callback for position, pause, share and fullscreen signals; every use is
     * null-checked.
     */
    public VideoFeedActionListener feedActionListener;
    /**
     * Seconds an image item has been shown. The ticker advances it toward the five-second image
     * length, and resetPlaybackStats clears it.
     */
    public int imageElapsedSeconds = 0;
    /**
     * Gate for the ticker: ticks are dropped while this is false, so pausing stops image timing
     * without disposing the subscription.
     */
    public boolean isActive = false;
    /**
     * Wall-clock start of the current viewing session. It is paired with viewTimeTracked for the
     * time-spent event.
     */
    public long viewStartTime = 0;
    /**
     * Start time for the load-time measurement. The value -1 means nothing is pending, so the load
     * time goes out at most once per reset.
     */
    public long pendingStartTime = -1;
    /**
     * Video size changes counted after the first one since the last reset; the count is sent with
     * the close event.
     */
    public int streamSwitchCount = 0;
    /**
     * Stays true until the first video size report after a reset, so the initial size is not
     * counted as a stream switch.
     */
    public boolean trackSelectionPending = true;
    /**
     * Start of the current buffering stretch, or 0 when no stretch is being timed.
     */
    public long segmentStartTime;
    /**
     * Set when the page starts playing. releasePlayer then reports a swipe close and clears it.
     * Auto-advance clears it first, so that close is not reported a second time.
     */
    public boolean swipePending = false;
    /**
     * Whether a time-spent event is still owed for the session begun at viewStartTime. Each sender
     * clears it before sending, so one session is reported once.
     */
    public boolean viewTimeTracked = false;
    public ExecutorService executorService;
    /**
     * Allows the load-time event only after setPlaybackStart. The first send and releasePlayer
     * clear it.
     */
    public boolean pendingTimeReport = false;
    /**
     * Total buffering milliseconds since the last reset. bufferCount counts the timed stretches,
     * and both go out with the close event.
     */
    public long bufferTime;
    public int bufferCount;
    /**
     * Icons found inside the player view's controller layout on each bind. audioIcon mirrors the
     * mute state and qualityIcon the stream flag.
     */
    public AppCompatImageView audioIcon, qualityIcon;
    public CacheDataSource.Factory dataSourceFactory;
    /**
     * First non-empty generic image URL across all contents. It is used as the thumbnail until the
     * player is ready.
     */
    public String imageUrl;
    /**
     * Pooled player borrowed from one of the two singleton factories. It is null when this holder
     * has none, and releasePlayer must give it back with recycle.
     */
    public PlayerWrapper playerWrapper;

    /**
     * Resolves the hosting activity from the view context and wires every control to onClick once.
     * The mute and quality buttons live inside the player view's controller layout, so they are
     * looked up through playerView.
     */
    public VideoPlaybackViewHolder(ViewDataBinding binding) {
        super(binding.getRoot());
        this.binding = (VideoPlaybackListItemBinding) binding;
        activity = Utility.getAppCompatActivity(binding.getRoot().getContext());
        this.binding.readMoreLabel.setText(Utility.getLocalizedString((AppCompatActivity) activity, "label_read_more", R.string.label_read_more));
        this.binding.fullscreenButton.setOnClickListener(this);
        this.binding.actionMore.setOnClickListener(this);
        this.binding.reactButton.setOnClickListener(this);
        this.binding.commentButton.setOnClickListener(this);
        this.binding.whatsappButton.setOnClickListener(this);
        this.binding.shareButton.setOnClickListener(this);
        this.binding.reactionChunk.setOnClickListener(this);
        this.binding.commentChunk.setOnClickListener(this);
        this.binding.titleWithReadMore.setOnClickListener(this);
        this.binding.actionCloseDescription.setOnClickListener(this);
        this.binding.actionNext.setOnClickListener(this);
        this.binding.actionPrevious.setOnClickListener(this);
        this.binding.bigImgCard.setOnClickListener(this);
        this.binding.playerView.findViewById(R.id.actionMute).setOnClickListener(this);
        this.binding.playerView.findViewById(R.id.ivQuality).setOnClickListener(this);

        this.binding.reactButton.setOnLongClickListener((view) -> onReactionLongPress(view));
    }


    /**
     * Wraps openComments for the deferred call made from the ad callback set in handleReadMore, so
     * a failure at that later point is only logged.
     */
    private void tryOpenComments(Story story) {
        try {
            openComments(story);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean onReactionLongPress(View view) {
        try {
            // The story comes back from the root view tag set in bindStory. Reactions are offered
            // only when sharing is enabled; a null flag counts as disabled.
            Story story = (Story) binding.getRoot().getTag();
            if (story.getSharingEnabled() != null && story.getSharingEnabled()) {
                showReactionPopup(binding.reactButton, story);
            } else {
                showReactBlocked();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Always returns true, which consumes the long press so the short click handler on the
        // same button does not also fire.
        return true;
    }

    /**
     * Called from the report popup after an unsubscribe. It notifies other screens by broadcast,
     * then removes this page from the pager, or leaves the screen when this is the last page.
     */
    private void handleUnsubscribed(Story story) {
        try {
            Intent intent = new Intent("refresh_after_unsubscribe");
            activity.sendBroadcast(intent);

            int position = getAdapterPosition();
            // Only pages before the last are removed in place. For 5 items, positions 0 to 3 pass,
            // while position 4, the last, closes the screen because no page follows it.
            if (position < Objects.requireNonNull(viewPager.getAdapter()).getItemCount() - 1) {
                VideoPlaybackPagerAdapter pagerAdapter = (VideoPlaybackPagerAdapter) viewPager.getAdapter();
                if (pagerAdapter != null) {
                    position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        // The adapter's backing list and the notify call change together, so the
                        // pager animates just this one removal.
                        pagerAdapter.getStories().remove(position);
                        pagerAdapter.notifyItemRemoved(position);

                        AppCompatActivity context = Utility.getAppCompatActivity(viewPager.getContext());
                        if (context != null) {
                            if (context instanceof PlayerActivity) {
                                // The host's onResume is posted to the pager's queue, so it runs
                                // after this removal call returns rather than in the middle of it.
                                viewPager.post(() -> {
                                    ((PlayerActivity) context).onResume();
                                });
                            } else if (context instanceof MainNewActivity) {
                                viewPager.post(() -> {
                                    ((MainNewActivity) context).onResume();
                                });
                            }
                        }
                    }
                }
            } else {
                // In video_feed the activity's back handling is used, while other sources finish
                // the activity directly.
                if (TextUtils.equals("video_feed", feedSource)) {
                    activity.onBackPressed();
                } else {
                    activity.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleStoryDeleted(Story story) {
        try {
            // Marks the story deleted before it is broadcast, so receivers get the new status with
            // the story extra.
            story.setStatus("deleted");
            Intent intent = new Intent("update_deleted_story");
            Bundle bundle = new Bundle();
            bundle.putString("source", "videoPlayer");
            bundle.putParcelable("story", story);
            intent.putExtras(bundle);
            activity.sendBroadcast(intent);

            int position = getAdapterPosition();
            if (position < Objects.requireNonNull(viewPager.getAdapter()).getItemCount() - 1) {
                VideoPlaybackPagerAdapter pagerAdapter = (VideoPlaybackPagerAdapter) viewPager.getAdapter();
                if (pagerAdapter != null) {
                    // The story is looked up in the adapter's list rather than taken from the
                    // adapter position. indexOf returns -1 when it is absent, the same value as
                    // RecyclerView.NO_POSITION, so the guard also skips stories already gone from
                    // the list.
                    position = pagerAdapter.getStories().indexOf(story);
                    if (position != RecyclerView.NO_POSITION) {
                        pagerAdapter.getStories().remove(position);
                        pagerAdapter.notifyItemRemoved(position);
                    }
                }
            } else {
                if (TextUtils.equals("video_feed", feedSource)) {
                    activity.onBackPressed();
                } else {
                    activity.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies a reaction chosen in the popup. It updates the story model through Utility, tells
     * the activity, refreshes the react icon and counters, sends REACTION_CLICKED and reports the
     * engaged page to the feed listener.
     */
    private void applyReactionFromPopup(Story story, String reaction) {
        Utility.applyReaction(story, reaction);
        ((BaseActivity) activity).onStoryAction(story, reaction);
        binding.reactButton.setImageResource(getReactionIcon(story));
        bindCounters(story);

        // The analytics map starts from the shared story fields and adds the reaction details.
        // Concatenating with "" turns a null feed name into the text "null" instead of a null
        // value.
        HashMap<String, Object> cleverTapData = Commons.INSTANCE.buildAnalyticsMap(story);
        cleverTapData.put("medium", "reaction");
        cleverTapData.put("story_id", story.getId());
        cleverTapData.put("clicked", reaction);
        if (TextUtils.equals("video_feed", feedSource)) {
            cleverTapData.put("from", "video_feed");
        } else {
            cleverTapData.put("from", "Player activity");
        }
        cleverTapData.put("feedName", story.getFeedName() + "");
        Utility.putChannelInfo(cleverTapData, story);
        getClevertapRepository().sendEvent("REACTION_CLICKED", cleverTapData
                , getClevertapUtils().getCleverTapId());
        // Records the story as engaged with the "react" kind, alongside the event.
        Utility.cacheStoryIfEngaged(story, getClevertapRepository(), "react", 0);
        if (feedActionListener != null) {
            feedActionListener.onVideoPositionChanged(getAdapterPosition());
        }
    }

    /**
     * Same steps as the popup path. It is used when showReactionPicker toggles the reaction from
     * the react button itself.
     */
    private void applyReactionFromButton(Story story, String reaction) {
        Utility.applyReaction(story, reaction);
        ((BaseActivity) activity).onStoryAction(story, reaction);
        binding.reactButton.setImageResource(getReactionIcon(story));
        bindCounters(story);

        HashMap<String, Object> cleverTapData = Commons.INSTANCE.buildAnalyticsMap(story);
        cleverTapData.put("medium", "reaction");
        cleverTapData.put("story_id", story.getId());
        cleverTapData.put("clicked", reaction);
        if (TextUtils.equals("video_feed", feedSource)) {
            cleverTapData.put("from", "video_feed");
        } else {
            cleverTapData.put("from", "Player activity");
        }
        cleverTapData.put("feedName", story.getFeedName() + "");
        Utility.putChannelInfo(cleverTapData, story);
        getClevertapRepository().sendEvent("REACTION_CLICKED", cleverTapData
                , getClevertapUtils().getCleverTapId());
        Utility.cacheStoryIfEngaged(story, getClevertapRepository(), "react", 0);
        if (feedActionListener != null) {
            feedActionListener.onVideoPositionChanged(getAdapterPosition());
        }
    }

    /**
     * Builds the VIDEO_LOAD_TIME event with the time in milliseconds, the story ids, the layout
     * and the network type. It runs on the thread started by sendLoadTimeAsync, so a failure is
     * logged there and never reaches the player callback.
     */
    private void sendLoadTime(final long time, final Story story) {
        try {
            HashMap<String, Object> cleverTapData = new HashMap<>();
            cleverTapData.put("time", time);
            cleverTapData.put("fid", story.getId() + "");
            cleverTapData.put("id", story.getStoryID() + "");
            cleverTapData.put("feedName", story.getFeedName() + "");
            cleverTapData.put("layout", story.getLayout() + "");
            if (TextUtils.equals("video_feed", feedSource)) {
                cleverTapData.put("from", "video_feed");
            } else {
                cleverTapData.put("from", "player_activity");
            }
            cleverTapData.put("networkType", Utility.getNetworkType(activity));
            getClevertapRepository().sendEvent("VIDEO_LOAD_TIME", cleverTapData,
                    getClevertapUtils().getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds VIDEO_PAUSED with the paused position. The short id is derived from the feed id
     * through Utility.firstUnderscoreSegment, and the full feed id is sent as fid.
     */
    private void sendVideoPaused(final Story story, long time) {
        try {
            HashMap<String, Object> cleverTapData = new HashMap<>();
            String fId = story.getId();
            cleverTapData.put("fid", fId);
            cleverTapData.put("feedName", story.getFeedName() + "");
            cleverTapData.put("id", Utility.firstUnderscoreSegment(fId));
            cleverTapData.put("time", time + "");
            cleverTapData.put("story_type", story.getLayout() + "");
            if (TextUtils.equals("video_feed", feedSource)) {
                cleverTapData.put("from", "video_feed");
            } else {
                cleverTapData.put("from", "video_player");
            }
            Utility.putChannelInfo(cleverTapData, story);
            getClevertapRepository().sendEvent("VIDEO_PAUSED", cleverTapData,
                    getClevertapUtils().getCleverTapId());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Skips zero or negative durations and a missing story, so a session that never started sends
     * nothing.
     */
    private void sendTimeSpent(long timeSpent, final Story story) {
        if (timeSpent > 0 && story != null) {
            try {
                HashMap<String, Object> cleverTapData = new HashMap<>();
                cleverTapData.put("id", Utility.firstUnderscoreSegment(story.getId()) + "");
                cleverTapData.put("fid", story.getId() + "");
                cleverTapData.put("feedName", story.getFeedName() + "");
                cleverTapData.put("timeSpent", timeSpent);
                // Position and list size are added only when the pager and its adapter exist, so
                // the event still goes out from a detached holder.
                if (viewPager != null && viewPager.getAdapter() != null) {
                    cleverTapData.put("size", viewPager.getAdapter().getItemCount() + "");
                    cleverTapData.put("position", getAdapterPosition() + "");
                }
                if (TextUtils.equals("video_feed", feedSource)) {
                    cleverTapData.put("sourcePage", "video_feed");
                } else {
                    cleverTapData.put("sourcePage", "videoPlayer");
                }
                cleverTapData.put("story_type", story.getLayout() + "");
                Utility.putChannelInfo(cleverTapData, story);
                cleverTapData.put("storyNumber", story.getNumber() + "");
                getClevertapRepository().sendEvent("STORY_TIME_SPENT", cleverTapData,
                        getClevertapUtils().getCleverTapId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each call starts a new thread for one event, so the send runs off the calling thread, which
     * for player callbacks is the main thread.
     */
    public final void sendLoadTimeAsync(Story story, long time) {
        try {
            new Thread(() -> sendLoadTime(time, story)).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void sendVideoPausedAsync(Story story, long time) {
        try {
            new Thread(() -> sendVideoPaused(story, time)).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Filter for the ticker stream: ticks pass only while the page is active. The tick value
     * itself is not used.
     */
    private boolean shouldTick(Long tick) throws Exception {
        return isActive;
    }

    /**
     * Handles one tick per second. For an image item the five-step progress advances by one per
     * tick (1, 2, … 5), and the fifth tick runs the ended handler as if the player had finished.
     * For a video item the bar is set from the player's current position and duration in
     * milliseconds.
     */
    private void onTick(Long tick) throws Exception {
        try {
            // A null source at currentIndex is what marks the item as an image; the null check on
            // the array covers a holder that was never bound.
            if (mediaSources != null && mediaSources[currentIndex] == null) {
                imageElapsedSeconds += 1;
                binding.storyProgress.setProgress(imageElapsedSeconds);
                binding.storyProgress.setMaxProgress(5);
                if (imageElapsedSeconds == 5) {
                    // an image item counts as ended after five seconds
                    onPlaybackStateChanged(Player.STATE_ENDED);
                }
            } else {
                if (playerWrapper != null) {
                    binding.storyProgress.setProgress(playerWrapper.getExoPlayer().getCurrentPosition());
                    binding.storyProgress.setMaxProgress(playerWrapper.getExoPlayer().getDuration());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Subscribes a one-second interval observed on the main thread, so onTick may touch views, and
     * sends errors to Timber. The container field is replaced on each call, and disposeTicker,
     * called from releasePlayer, is what stops the subscription.
     */
    public final void startTicker() {
        try {
            disposables = new CompositeDisposable();
            Disposable disposable = Observable.interval(1, TimeUnit.SECONDS).
                    observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).
                    filter(tick ->
                            shouldTick(tick)).
                    subscribe(tick -> onTick(tick), timber.log.Timber::e);
            disposables.add(disposable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Badge tap when exactly one reward is shown. It logs contributor_badge_clicked, including
     * whether the story's tag info is a tag model, then opens the reward deeplink even if logging
     * failed.
     */
    private void onSingleBadgeClick(Story story, CreatorReward reward, View view) {
        try {
            HashMap<String, Object> cleverTapData = Commons.INSTANCE.buildAnalyticsMap(story);
            cleverTapData.put("type", reward.getLabel() + "");
            cleverTapData.put("clickedFrom", "badge");
            if (story.getTagInfo() != null && story.getTagInfo().isTagModel()) {
                cleverTapData.put("tagModel", "true");
            } else {
                cleverTapData.put("tagModel", "false");
            }
            getClevertapRepository().sendEvent("contributor_badge_clicked",
                    cleverTapData, getClevertapUtils().getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The deeplink is opened outside the try, so an analytics failure never blocks navigation.
        Commons.INSTANCE.openDeeplink(activity, reward.getDeeplink(), "video_feed");
    }

    /**
     * Handler for the first badge when two or more rewards are shown. It sends the same event and
     * opens the same kind of deeplink as the single-badge case.
     */
    private void onMultiBadgeClick(Story story, CreatorReward reward, View view) {
        try {
            HashMap<String, Object> cleverTapData = Commons.INSTANCE.buildAnalyticsMap(story);
            cleverTapData.put("type", reward.getLabel() + "");
            cleverTapData.put("clickedFrom", "badge");
            if (story.getTagInfo() != null && story.getTagInfo().isTagModel()) {
                cleverTapData.put("tagModel", "true");
            } else {
                cleverTapData.put("tagModel", "false");
            }
            getClevertapRepository().sendEvent("contributor_badge_clicked",
                    cleverTapData, getClevertapUtils().getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        Commons.INSTANCE.openDeeplink(activity, reward.getDeeplink(), "video_feed");
    }

    /**
     * Creator name tap. It goes through handleProfileClick, so a browse nudge can come before the
     * profile opens.
     */
    private void onCardClick(Story story, View view) {
        try {
            handleProfileClick(story);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Channel name tap. Errors opening the channel are logged here as well as inside openChannel.
     */
    private void onChannelClick(Story story, View view) {
        try {
            openChannel(story);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks before deleting. The dialog's negative callback is the one that proceeds: it closes the
     * dialog and shows the progress dialog that runs the request. The positive callback only
     * closes the dialog.
     */
    public final void confirmDelete(Story story) {
        try {
            String deleteMsg = Utility.getLocalizedString(activity, "str_delete_story_message", R.string.str_delete_story_message);
            String cancelMsg = Utility.getLocalizedString(activity, "str_cancel", R.string.str_cancel);
            String okMsg = Utility.getLocalizedString(activity, "str_delete", R.string.str_delete);
            GenericAlertDialog alertDialog = new GenericAlertDialog(activity, null,
                    deleteMsg, cancelMsg, okMsg, true);

            alertDialog.setClickListener(new GenericDialogClickListener() {
                @Override
                public void onPositiveClick(androidx.appcompat.app.AlertDialog alertDialog) {
                    try {
                        alertDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNegativeClick(androidx.appcompat.app.AlertDialog dialog) {
                    try {
                        dialog.dismiss();
                        if (story != null) {
                            showDeletingDialog(story);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends VIDEO_CLOSED for the item at currentIndex. A given percentage, such as 100 at item
     * end, is sent as is. Otherwise the percentage is derived: an image shown 3 of its 5 seconds
     * gives 3 / 5.0 * 100 = 60, and a video at 12000 of 40000 ms gives 30. The result is capped at
     * 100 and truncated to int.
     */
    public final void reportVideoClosed(final Story story, String action,
                                        Integer percentage) {
        try {
            HashMap<String, Object> cleverTapData = new HashMap<>();
            cleverTapData.put("fid", story.getId());
            cleverTapData.put("id", Utility.firstUnderscoreSegment(story.getId()));
            cleverTapData.put("feedName", story.getFeedName() + "");
            // contentId is read at currentIndex, so the next, previous and end paths report before
            // they move currentIndex.
            cleverTapData.put("contentId", contents.get(currentIndex).getId());
            cleverTapData.put("action", action + "");
            cleverTapData.put("story_type", story.getLayout() + "");
            Utility.putChannelInfo(cleverTapData, story);
            cleverTapData.put("networkType", Utility.getNetworkType(activity));
            cleverTapData.put("streamSwitchCount", streamSwitchCount + "");
            if (TextUtils.equals("video_feed", feedSource)) {
                cleverTapData.put("from", "video_feed");
            } else {
                cleverTapData.put("from", "player_activity");
            }
            float currWatchedPercent;
            if (percentage != null) {
                cleverTapData.put("percentage", percentage.intValue());
                // An image item reports its elapsed seconds against a fixed duration of 5. A video
                // item reports the player's time and duration in milliseconds together with the
                // buffering totals.
                if (mediaSources[currentIndex] == null) {
                    cleverTapData.put("contentType", "image");
                    cleverTapData.put("time", imageElapsedSeconds);
                    cleverTapData.put("duration", 5);
                } else {
                    cleverTapData.put("contentType", "video");
                    // Time and duration are sent only when the player reports a positive duration,
                    // which excludes ExoPlayer's unset duration before the source is ready.
                    if (playerWrapper != null && playerWrapper.getExoPlayer() != null && playerWrapper.getExoPlayer().getDuration() > 0) {
                        cleverTapData.put("time", playerWrapper.getExoPlayer().getCurrentPosition());
                        cleverTapData.put("duration", playerWrapper.getExoPlayer().getDuration());
                    }
                    cleverTapData.put("bufferTime", bufferTime);
                    cleverTapData.put("bufferCount", bufferCount);
                }
            } else {
                if (mediaSources[currentIndex] == null) {
                    cleverTapData.put("contentType", "image");
                    // Float division keeps fractions until the final int cast, so 4 seconds gives
                    // 80 rather than 0.
                    currWatchedPercent = imageElapsedSeconds / 5.0F * 100;
                    cleverTapData.put("time", imageElapsedSeconds);
                    cleverTapData.put("duration", 5);
                } else {
                    cleverTapData.put("contentType", "video");
                    currWatchedPercent = 0;
                    if (playerWrapper != null && playerWrapper.getExoPlayer() != null && playerWrapper.getExoPlayer().getDuration() > 0) {
                        // With no known duration the video percentage stays 0.
                        currWatchedPercent = (float) playerWrapper.getExoPlayer().getCurrentPosition() / playerWrapper.getExoPlayer().getDuration() * 100;
                        cleverTapData.put("time", playerWrapper.getExoPlayer().getCurrentPosition());
                        cleverTapData.put("duration", playerWrapper.getExoPlayer().getDuration());
                    }
                    cleverTapData.put("bufferTime", bufferTime);
                    cleverTapData.put("bufferCount", bufferCount);
                }
                currWatchedPercent = currWatchedPercent > 100 ? 100 : currWatchedPercent;
                cleverTapData.put("percentage", (int) currWatchedPercent);
            }
            getClevertapRepository().sendEvent("VIDEO_CLOSED", cleverTapData,
                    getClevertapUtils().getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same one-thread-per-event pattern as the other async senders.
     */
    public final void sendTimeSpentAsync(Story story, long timeSpent) {
        try {
            new Thread(() -> sendTimeSpent(timeSpent, story)).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the deleted status to the server for the story's id. clone() gives a fresh Retrofit
     * Call, because a Call object can be enqueued only once.
     */
    public final void deleteStory(Story story, androidx.appcompat.app.AlertDialog alertDialog) {
        try {
            DeleteStoryRequest deleteStoryRequest = new DeleteStoryRequest();
            deleteStoryRequest.setStatus("deleted");
            getCircleService().deleteUserStory(story.getStoryID(), deleteStoryRequest).clone().enqueue(new Callback<CreateResponse>() {
                @Override
                public void onResponse(Call<CreateResponse> call, Response<CreateResponse> response) {
                    // On Android, Retrofit delivers these callbacks on the main thread, so toasts
                    // and views are used directly. The progress dialog is closed first in both
                    // outcomes.
                    try {
                        if (alertDialog != null && alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                        // Success needs both a response body and its success flag. Anything else,
                        // including an HTTP error with no body, shows the retry toast.
                        if (response.body() != null && response.body().isSuccess()) {
                            Toast.makeText(activity, Utility.getLocalizedString(activity, "str_post_deleted", R.string.str_post_deleted), Toast.LENGTH_SHORT).show();
                            story.setStatus("deleted");
                            Intent intent = new Intent("update_deleted_story");
                            Bundle bundle = new Bundle();
                            bundle.putString("source", "videoPlayer");
                            bundle.putParcelable("story", story);
                            intent.putExtras(bundle);
                            activity.sendBroadcast(intent);

                            // Page removal mirrors handleStoryDeleted: the page is removed in
                            // place unless it is the last one, in which case the screen is left.
                            int position = getAdapterPosition();
                            if (position < Objects.requireNonNull(viewPager.getAdapter()).getItemCount() - 1) {
                                VideoPlaybackPagerAdapter pagerAdapter = (VideoPlaybackPagerAdapter) viewPager.getAdapter();
                                if (pagerAdapter != null) {
                                    position = pagerAdapter.getStories().indexOf(story);
                                    if (position != RecyclerView.NO_POSITION) {
                                        pagerAdapter.getStories().remove(position);
                                        pagerAdapter.notifyItemRemoved(position);
                                    }
                                }
                            } else {
                                if (TextUtils.equals("video_feed", feedSource)) {
                                    activity.onBackPressed();
                                } else {
                                    activity.finish();
                                }
                            }
                        } else {
                            Toast.makeText(activity, Utility.getLocalizedString(activity, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<CreateResponse> call, Throwable t) {
                    try {
                        if (alertDialog != null && alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                        Toast.makeText(activity, Utility.getLocalizedString(activity, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends VIDEO_PLAYED when a story replays. Content ids are joined from the story's contents:
     * Arrays.toString gives "[a, b]", and the regex strips the brackets to leave "a, b".
     */
    public final void reportVideoPlayed(final Story story) {
        try {
            HashMap<String, Object> cleverTapData = Commons.INSTANCE.buildAnalyticsMap(story);
            cleverTapData.put("clickedFrom", "replay");
            String[] contentArray = new String[story.getContents().size()];
            for (int i = 0; i < story.getContents().size(); i++) {
                contentArray[i] = story.getContents().get(i).getId();
            }
            String contentIds = Arrays.toString(contentArray).replaceAll("[\\[\\]]", "");
            // The joined ids are sent only for two or more contents. A single-item story leaves
            // the field out.
            if (contentArray.length > 1) {
                cleverTapData.put("contentIds", contentIds);
            }
            cleverTapData.put("feedName", story.getFeedName() + "");
            cleverTapData.put("isFollowed", Utility.isFollowerFlagged(story));
            cleverTapData.put("story_type", story.getLayout() + "");
            Utility.putChannelInfo(cleverTapData, story);
            cleverTapData.put("storyNumber", story.getNumber() + "");
            getClevertapRepository().sendEvent("VIDEO_PLAYED", cleverTapData
                    , getClevertapUtils().getCleverTapId());
            // Records the story as engaged with the "video" kind.
            Utility.cacheStoryIfEngaged(story, getClevertapRepository(), "video", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Disposes the ticker subscription and forgets the container. Repeated calls do nothing once
     * the field is null.
     */
    public final void disposeTicker() {
        if (disposables != null) {
            disposables.dispose();
            disposables = null;
        }
    }

    /**
     * Animated reveal over 200 ms. The view is measured at the parent's exact width with unbounded
     * height to find its natural height, which is then capped at getPlayerHeightLimit. A measured
     * 900 px under a limit of 1060 stays at 900, and halfway through the animation the height is
     * 450.
     */
    public final void expandView(View view) {
        try {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            final int b = view.getMeasuredHeight();
            final int maxHeight = getPlayerHeightLimit();
            final int targetHeight = b > maxHeight ? maxHeight : b;
            // The height starts at 1 px, so the view begins nearly closed when it is made visible.
            layoutParams.height = 1;
            view.setVisibility(View.VISIBLE);
            Animation a = new Animation() {
                @Override
                public void applyTransformation(float interpolatedTime, Transformation t) {
                    try {
                        // The last frame sets the exact target, because the cast truncates
                        // intermediate heights.
                        layoutParams.height = interpolatedTime == 1
                                ? targetHeight
                                : (int) (targetHeight * interpolatedTime);
                        view.requestLayout();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public boolean willChangeBounds() {
                    return true;
                }
            };
            a.setDuration(200);
            view.startAnimation(a);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Used for every media source built in bindStory and passed to the player factories, so it
     * must be set before binding.
     */
    public void setDataSourceFactory(CacheDataSource.Factory dataSourceFactory) {
        this.dataSourceFactory = dataSourceFactory;
    }

    /**
     * Player view height minus 180 dp converted for the screen density. For example, 1600 px at 3x
     * density gives 1600 - 540 = 1060 px.
     */
    public final int getPlayerHeightLimit() {
        return binding.playerView.getHeight() - (int) Utility.dpToPx(180, activity);
    }

    /**
     * Hooks delete and edit from the report popup. Delete goes through confirmDelete. Edit either
     * shows the creation nudge screen, when Utility reports an action for that touch point, or
     * opens the editor for this story.
     */
    public final void setupReportListener(ReportPopupWindow reportPopup) {
        try {
            reportPopup.setStoryEditDeleteListener(new StoryEditDeleteListener() {
                @Override
                public void onStoryDeleteRequested(Story story) {
                    confirmDelete(story);
                }

                @Override
                public void onStoryEditRequested(Story story) {
                    try {
                        if (Utility.hasTouchPointAction("creation")) {
                            Intent intent = new Intent(activity, TransparentActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("nudge", "creation");
                            activity.startActivity(intent);
                            activity.overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
                        } else {
                            Intent intent = new Intent(activity, CreationActivity.class);
                            intent.putExtra("storyID", story.getStoryID());
                            intent.putExtra("postSource", "story_edit");
                            // The source channel is added only when the story has channel info;
                            // its id is extracted from that info by Utility.
                            if (story.getChannelInfo() != null) {
                                intent.putExtra("sourceChannel", Utility.getChannelIdFromDeeplink(story.getChannelInfo()));
                            }
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the executor given by the host; the senders in this class start their own threads.
     */
    public void setExecutorService(ExecutorService executorService) {
        this.executorService = executorService;
    }

    /**
     * Picks the icon for the user's own reaction. When more than one flag is set, the order smile,
     * angry, sad, love decides. No flag, or no reaction data, gives the default heart.
     */
    public final int getReactionIcon(Story story) {
        if (story != null && story.getReaction() != null) {
            if (story.getReaction().getSmileShare() != null && story.getReaction().getSmileShare().isFlag()) {
                return R.drawable.ic_happy_selected;
            }
            if (story.getReaction().getAngryShare() != null && story.getReaction().getAngryShare().isFlag()) {
                return R.drawable.ic_angry_32px;
            }
            if (story.getReaction().getSadShare() != null && story.getReaction().getSadShare().isFlag()) {
                return R.drawable.ic_crying_32px;
            }
            if (story.getReaction().getLoveShare() != null && story.getReaction().getLoveShare().isFlag()) {
                return R.drawable.love_selected;
            }
        }
        return R.drawable.ic_heart_40px;
    }

    /**
     * Optional; without a listener the position, pause, share and fullscreen signals are not sent.
     */
    public void setFeedActionListener(VideoFeedActionListener feedActionListener) {
        this.feedActionListener = feedActionListener;
    }

    /**
     * Collapses the description and resumes playback. setPlaybackActive(false) still starts the
     * player and re-enables the ticker; the false only keeps the current view session and its
     * start time.
     */
    public final void hideDescription() {
        try {
            collapseView(binding.descriptionLayout);
            binding.actionCloseDescription.setVisibility(View.GONE);
            setPlaybackActive(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Load control passed to the factories when a player is borrowed; it must be set before
     * bindStory.
     */
    public void setPlayerOptions(DefaultLoadControl playerOptions) {
        this.playerOptions = playerOptions;
    }

    /**
     * Full bind for one story. It must run after the data source factory, feed source, track
     * selector and load control are set, because media sources and the pooled player are created
     * here from those fields. The story is kept as the root view tag, which every handler reads
     * back.
     */
    public void bindStory(final Story story) {
        try {
            binding.getRoot().setTag(story);
            contents = story.getContents();
            // Both arrays are sized to the content count, and their defaults, null and false,
            // stand for image items until a video URL is found.
            mediaSources = new MediaSource[contents.size()];
            streamFlags = new boolean[contents.size()];
            imageUrl = null;
            audioIcon = binding.playerView.findViewById(R.id.audioIv);
            qualityIcon = binding.playerView.findViewById(R.id.ivQuality);
            // The fullscreen button is hidden only in video_feed. Other sources keep the
            // visibility the layout gives it.
            if (TextUtils.equals("video_feed", feedSource)) {
                binding.fullscreenButton.setVisibility(View.GONE);
            }

            // one media source per content item; image-only items keep a null entry
            for (int i = 0; i < contents.size(); i++) {
                Content content = contents.get(i);
                List<Media> mediaList = content.getMediaList();
                // Only media of item type generic count. Within one content, the first generic
                // media with any video URL wins and ends the scan. The thumbnail is the first
                // non-empty generic image URL across all contents.
                for (Media media : mediaList) {
                    if (!TextUtils.equals(media.getItemType(), "generic")) {
                        continue;
                    }
                    if (TextUtils.isEmpty(imageUrl)) {
                        imageUrl = media.getImgUrl();
                    }
                    if (!TextUtils.isEmpty(media.getVideoUrl())
                            || !TextUtils.isEmpty(media.getHlsPlaylistUrl())
                            || !TextUtils.isEmpty(media.getDashPlaylistUrl())) {
                        // Source type priority is HLS, then DASH, then a plain file. Contents
                        // [image-only, HLS video] give mediaSources [null, HLS] and streamFlags
                        // [false, true].
                        if (!TextUtils.isEmpty(media.getHlsPlaylistUrl())) {
                            Uri uri = Uri.parse(media.getHlsPlaylistUrl());
                            // Chunkless preparation lets the HLS source prepare from the playlist
                            // data without first loading a media chunk.
                            mediaSources[i] = new HlsMediaSource.Factory(dataSourceFactory).setAllowChunklessPreparation(true).createMediaSource(MediaItem.fromUri(uri));
                            streamFlags[i] = true;
                        } else if (!TextUtils.isEmpty(media.getDashPlaylistUrl())) {
                            Uri uri = Uri.parse(media.getDashPlaylistUrl());
                            mediaSources[i] = new DashMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri));
                            streamFlags[i] = true;
                        } else {
                            Uri uri = Uri.parse(media.getVideoUrl());
                            mediaSources[i] = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri));
                            streamFlags[i] = false;
                        }
                        // Stops at the first playable media, so later generic media in the same
                        // content never replace the chosen source.
                        break;
                    }
                }
            }

            // The thumbnail shows until the player reports ready. DiskCacheStrategy.ALL makes
            // Glide cache both the original and the resized data.
            if (!TextUtils.isEmpty(imageUrl)) {
                binding.thumbnail.setVisibility(View.VISIBLE);
                getRequestManager().load(imageUrl).priority(Priority.HIGH).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).into(binding.thumbnail);
            } else {
                binding.thumbnail.setVisibility(View.GONE);
            }

            bindCreatorInfo(story, binding.creatorInfo);

            // Without a profile image, the pending Glide request is cleared before the drawable is
            // nulled, so a recycled view does not later receive an earlier story's image.
            if (story.getProfile() != null) {
                if (!TextUtils.isEmpty(story.getProfile().getImage())) {
                    getRequestManager().load(story.getProfile().getImage())
                            .priority(Priority.HIGH).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).into(binding.profileImage);
                } else {
                    getRequestManager().clear(binding.profileImage);
                    binding.profileImage.setImageDrawable(null);
                }
            } else {
                getRequestManager().clear(binding.profileImage);
                binding.profileImage.setImageDrawable(null);
            }


            String locality = null, channelName = null, time = null;

            if (story.getChannelInfo() != null) {
                if (!TextUtils.isEmpty(story.getChannelInfo().getName())) {
                    channelName = story.getChannelInfo().getName();
                }
            }

            if (story.getStoryLocality() != null) {
                if (!TextUtils.isEmpty(story.getStoryLocality().getTehsil())) {
                    locality = story.getStoryLocality().getTehsil();
                }
            }

            if (story.getHideTime() != null && !story.getHideTime() && story.getTime() != null && story.getTime().getSortDate() != null) {
                time = Utility.getTimeAgo(activity, story.getTime().getSortDate().getTime());
            }

            // Action icons reflect flags already on the story. A set download flag shows the
            // active media-share icon, and a set share flag shows the active save icon.
            binding.whatsappButton.setImageResource((story.getActivity() != null && story.getActivity().getDownload() != null && story.getActivity().getDownload().isFlag())
                    ? R.drawable.ic_player_media_share_active : R.drawable.ic_share_40px);

            binding.shareButton.setImageResource((story.getActivity() != null && story.getActivity().getShare() != null && story.getActivity().getShare().isFlag())
                    ? R.drawable.player_save_active : R.drawable.ic_save_40px);

            binding.reactButton.setImageResource(getReactionIcon(story));

            bindCounters(story);

            // The caption starts collapsed each bind. The expanded text is the title and the
            // description on two lines when both exist, otherwise whichever one exists, otherwise
            // empty.
            binding.titleLayout.setVisibility(TextUtils.isEmpty(story.getTitle()) ? View.GONE : View.VISIBLE);
            binding.descriptionLayout.setVisibility(View.GONE);
            binding.actionCloseDescription.setVisibility(View.GONE);
            binding.titleWithReadMore.setVisibility(View.VISIBLE);
            binding.titleText.setText(story.getTitle());
            binding.descriptionText.setText(!TextUtils.isEmpty(story.getTitle()) && !TextUtils.isEmpty(story.getDescription()) ? story.getTitle() + "\n" + story.getDescription() :
                    !TextUtils.isEmpty(story.getTitle()) ? story.getTitle() : !TextUtils.isEmpty(story.getDescription()) ? story.getDescription() : "");
            // Story progress segments and the previous and next tap areas appear only for two or
            // more contents.
            if (hasMultipleContents()) {
                binding.storyProgress.setVisibility(View.VISIBLE);
                binding.storyProgress.setStories(contents.size());
                binding.storyProgress.requestLayout();
                binding.storyNavigation.setVisibility(View.VISIBLE);
            } else {
                binding.storyProgress.setVisibility(View.GONE);
                binding.storyNavigation.setVisibility(View.GONE);
            }

            // Ends by attaching a pooled player and preparing item 0, which stays paused until a
            // resume call.
            setupPlayer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the creator row: the name, the verified tick, the reward badges and the channel,
     * locality and time line. Text colours are forced to white, and grey for the time.
     */
    public void bindCreatorInfo(Story story, LinearLayoutCompat creatorLayout) {
        try {
            // Switches from the sequence layout to the non-sequence rows, so only the latter are
            // filled below.
            creatorLayout.findViewById(R.id.flex_box).setVisibility(View.GONE);
            LinearLayoutCompat topLayout = (LinearLayoutCompat) creatorLayout.findViewById(R.id.non_sequence_top_linear);
            FlexboxLayout flexLayout = (FlexboxLayout) creatorLayout.findViewById(R.id.non_sequence_flex);
            flexLayout.setVisibility(View.VISIBLE);
            topLayout.setVisibility(View.VISIBLE);
            TextView creatorName = (AppCompatTextView) topLayout.findViewById(R.id.cName);
            ImageView profileTick = (AppCompatImageView) topLayout.findViewById(R.id.profileTick);
            LinearLayoutCompat roleLayout = (LinearLayoutCompat) topLayout.findViewById(R.id.cRoleLayout);
            TextView roleLabel = (AppCompatTextView) topLayout.findViewById(R.id.cRoleLabel);
            LinearLayoutCompat badgeLayout = (LinearLayoutCompat) topLayout.findViewById(R.id.cBadgeLayout);
            ImageView badgeIcon = (AppCompatImageView) topLayout.findViewById(R.id.cBadgeIcon);
            TextView badgeLabel = (AppCompatTextView) topLayout.findViewById(R.id.cBadgeLabel);
            TextView localityView = (AppCompatTextView) flexLayout.findViewById(R.id.ncLocality);
            TextView channelView = (AppCompatTextView) flexLayout.findViewById(R.id.ncChannel);
            TextView timeView = (AppCompatTextView) flexLayout.findViewById(R.id.ncTime);
            localityView.setTextColor(Color.parseColor("#FFFFFF"));
            channelView.setTextColor(Color.parseColor("#FFFFFF"));
            creatorName.setTextColor(Color.parseColor("#FFFFFF"));
            timeView.setTextColor(Color.parseColor("#9E9E9E"));

            Profile profile = story.getProfile();
            creatorName.setText(Utility.getProfileDisplayName(profile));
            creatorName.setVisibility(View.VISIBLE);
            // The tick needs a verified profile with a badge, plus the story's own showVerified
            // flag.
            if (profile != null && profile.isVerified() && profile.getBadge() != null && story.isShowVerified()) {
                profileTick.setVisibility(View.VISIBLE);
                Commons.INSTANCE.loadBlueTick(profileTick, profile.getVerificationImageUrl());
            } else {
                profileTick.setVisibility(View.GONE);
            }

            // Reward layout. One reward with a deeplink is a clickable badge, and one without is a
            // plain role pill. Two or more show the first as the badge and the second as the role,
            // and any beyond two are not shown.
            List<CreatorReward> creatorRewards = story.getCreatorRewards();
            if (creatorRewards != null && creatorRewards.size() > 0) {
                if (creatorRewards.size() == 1) {
                    CreatorReward reward = creatorRewards.get(0);
                    if (!TextUtils.isEmpty(reward.getDeeplink())) {
                        badgeLayout.setVisibility(View.VISIBLE);
                        roleLayout.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(reward.getIcon())) {
                            badgeIcon.setVisibility(View.VISIBLE);
                            com.bumptech.glide.Glide.with(badgeIcon).load(reward.getIcon()).priority(Priority.HIGH).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).into(badgeIcon);
                        } else {
                            badgeIcon.setVisibility(View.GONE);
                        }
                        badgeLabel.setText(reward.getLabel());
                        // Colours come from the reward. If any of them fails to parse, the label
                        // and outline fall back to grey and the fill to white.
                        try {
                            badgeLabel.setTextColor(Color.parseColor(reward.getOutlineColor()));
                            GradientDrawable background = (GradientDrawable) badgeLayout.getBackground();
                            background.setStroke(Commons.INSTANCE.dpToPx(0.5F), Color.parseColor(reward.getOutlineColor()));
                            background.setColor(Color.parseColor(reward.getBackgroundColor()));
                        } catch (Exception e) {
                            e.printStackTrace();
                            badgeLabel.setTextColor(Color.parseColor("#777777"));
                            GradientDrawable background = (GradientDrawable) badgeLayout.getBackground();
                            background.setStroke(Commons.INSTANCE.dpToPx(0.5F), Color.parseColor("#777777"));
                            background.setColor(Color.parseColor("#FFFFFF"));
                        }
                        // A fresh listener is set on each bind, so a recycled row always opens the
                        // current story's reward.
                        badgeLayout.setOnClickListener(view -> onSingleBadgeClick(story, reward, view));
                    } else {
                        badgeLayout.setVisibility(View.GONE);
                        roleLayout.setVisibility(View.VISIBLE);
                        roleLabel.setText(reward.getLabel());
                        try {
                            roleLabel.setTextColor(Color.parseColor(reward.getOutlineColor()));
                            GradientDrawable background = (GradientDrawable) roleLayout.getBackground();
                            background.setStroke(Commons.INSTANCE.dpToPx(0.5F), Color.parseColor(reward.getOutlineColor()));
                            background.setColor(Color.parseColor(reward.getBackgroundColor()));
                        } catch (Exception e) {
                            e.printStackTrace();
                            roleLabel.setTextColor(Color.parseColor("#777777"));
                            GradientDrawable background = (GradientDrawable) roleLayout.getBackground();
                            background.setStroke(Commons.INSTANCE.dpToPx(0.5F), Color.parseColor("#777777"));
                            background.setColor(Color.parseColor("#FFFFFF"));
                        }
                    }
                } else {
                    CreatorReward firstReward = creatorRewards.get(0);
                    CreatorReward secondReward = creatorRewards.get(1);
                    badgeLayout.setVisibility(View.VISIBLE);
                    roleLayout.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(firstReward.getIcon())) {
                        badgeIcon.setVisibility(View.VISIBLE);
                        com.bumptech.glide.Glide.with(badgeIcon).load(firstReward.getIcon()).priority(Priority.HIGH).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).into(badgeIcon);
                    } else {
                        badgeIcon.setVisibility(View.GONE);
                    }
                    badgeLabel.setText(firstReward.getLabel());
                    try {
                        badgeLabel.setTextColor(Color.parseColor(firstReward.getOutlineColor()));
                        GradientDrawable background = (GradientDrawable) badgeLayout.getBackground();
                        background.setStroke(Commons.INSTANCE.dpToPx(0.5F), Color.parseColor(firstReward.getOutlineColor()));
                        background.setColor(Color.parseColor(firstReward.getBackgroundColor()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        badgeLabel.setTextColor(Color.parseColor("#777777"));
                        GradientDrawable background = (GradientDrawable) badgeLayout.getBackground();
                        background.setStroke(Commons.INSTANCE.dpToPx(0.5F), Color.parseColor("#777777"));
                        background.setColor(Color.parseColor("#FFFFFF"));
                    }
                    // The first reward's badge is clickable; the second one, shown as a role, gets
                    // no click handler.
                    badgeLayout.setOnClickListener(view -> onMultiBadgeClick(story, firstReward, view));
                    roleLabel.setText(secondReward.getLabel());
                    try {
                        roleLabel.setTextColor(Color.parseColor(secondReward.getOutlineColor()));
                        GradientDrawable background = (GradientDrawable) roleLayout.getBackground();
                        background.setStroke(Commons.INSTANCE.dpToPx(0.5F), Color.parseColor(secondReward.getOutlineColor()));
                        background.setColor(Color.parseColor(secondReward.getBackgroundColor()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        roleLabel.setTextColor(Color.parseColor("#777777"));
                        GradientDrawable background = (GradientDrawable) roleLayout.getBackground();
                        background.setStroke(Commons.INSTANCE.dpToPx(0.5F), Color.parseColor("#777777"));
                        background.setColor(Color.parseColor("#FFFFFF"));
                    }
                }
            } else {
                badgeLayout.setVisibility(View.GONE);
                roleLayout.setVisibility(View.GONE);
            }

            // The channel name is shown only when it is non-empty; otherwise the view is hidden.
            ChannelInfo channelInfo = story.getChannelInfo();
            if (channelInfo != null) {
                if (!TextUtils.isEmpty(channelInfo.getName())) {
                    channelView.setText(channelInfo.getName());
                    channelView.setVisibility(View.VISIBLE);
                } else {
                    channelView.setVisibility(View.GONE);
                }
            } else {
                channelView.setVisibility(View.GONE);
            }

            boolean showLocality = ViewUtils.hasStoryLocality(story);
            boolean showTime = ViewUtils.hasSortDate(story);
            // Locality is read without a null check, so hasStoryLocality passing has to mean the
            // story carries one.
            if (showLocality) {
                localityView.setVisibility(View.VISIBLE);
                localityView.setText(story.getStoryLocality().getTehsil());
            } else {
                localityView.setVisibility(View.GONE);
            }
            if (showTime) {
                timeView.setVisibility(View.VISIBLE);
                timeView.setText(Utility.getTimeAgo(activity, story.getTime().getSortDate().getTime()));
            } else {
                timeView.setVisibility(View.GONE);
            }
            // The whole meta row is hidden only when channel, locality and time are all hidden.
            if (channelView.getVisibility() == View.GONE && localityView.getVisibility() == View.GONE
                    && timeView.getVisibility() == View.GONE) {
                flexLayout.setVisibility(View.GONE);
            }

            creatorName.setOnClickListener(view -> onCardClick(story, view));
            channelView.setOnClickListener(view -> onChannelClick(story, view));
            // Locality taps go to onClick's ncLocality case, which opens the locality deeplink.
            localityView.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needed for page removal, auto-advance and swipe direction, all of which read it from this
     * field.
     */
    public void setViewPager(ViewPager2 viewPager) {
        this.viewPager = viewPager;
    }

    /**
     * Starts a fresh measurement window for one item. It marks the page active for the ticker and
     * restarts load-time, buffering and stream-switch counting from now.
     */
    public final void resetPlaybackStats() {
        isActive = true;
        imageElapsedSeconds = 0;
        streamSwitchCount = 0;
        trackSelectionPending = true;
        bufferCount = 0;
        bufferTime = 0;
        segmentStartTime = System.currentTimeMillis();
        pendingStartTime = System.currentTimeMillis();
    }

    /**
     * Builds the engagement row. A smile total of 3 and a love total of 2 give reactionCount 5,
     * show the love and happy icons, and produce the compact count with the plural label. A
     * comment total of "1" uses the singular label.
     */
    public final void bindCounters(Story story) {
        try {
            int reactionCount = 0;
            int loveFlag = 0, happyFlag = 0, sadFlag = 0, angryFlag = 0;
            String comments = "",
                    views = "",
                    commentOrComments = "";
            Comments c = story.getComments();
            // The comment total is a string parsed as an int. A non-numeric value throws into the
            // catch and leaves the row as it was last bound.
            if (c != null && !TextUtils.isEmpty(c.getTotal()) && Integer.parseInt(c.getTotal()) > 0) {
                comments = Utility.formatCompactCount(Integer.parseInt(c.getTotal()));
                if (Integer.parseInt(c.getTotal()) == 1) {
                    commentOrComments = Utility.getLocalizedString(activity, "str_single_comment", R.string.str_single_comment);
                } else {
                    commentOrComments = Utility.getLocalizedString(activity, "str_comments", R.string.str_comments);
                }
            }
            // Views show only when showViews is true and the label text is non-empty and not "0"
            // after trimming.
            if (story.getLabel() != null && !TextUtils.isEmpty(story.getLabel().getText()) && story.getShowViews() != null && story.getShowViews() && !TextUtils.equals(story.getLabel().getText().trim(), "0")) {
                views = story.getLabel().getText() + " " + Utility.getLocalizedString(activity, "str_views_2", R.string.str_views_2);
            }
            // Each present reaction type adds its total to the count, and a positive total turns
            // on that type's icon.
            if (story.getReaction() != null) {
                if (story.getReaction().getSmileShare() != null) {
                    reactionCount += story.getReaction().getSmileShare().getTotal();
                    if (story.getReaction().getSmileShare().getTotal() > 0) {
                        happyFlag = 1;
                    }
                }
                if (story.getReaction().getSadShare() != null) {
                    reactionCount += story.getReaction().getSadShare().getTotal();
                    if (story.getReaction().getSadShare().getTotal() > 0) {
                        sadFlag = 1;
                    }
                }
                if (story.getReaction().getLoveShare() != null) {
                    reactionCount += story.getReaction().getLoveShare().getTotal();
                    if (story.getReaction().getLoveShare().getTotal() > 0) {
                        loveFlag = 1;
                    }
                }
                if (story.getReaction().getAngryShare() != null) {
                    reactionCount += story.getReaction().getAngryShare().getTotal();
                    if (story.getReaction().getAngryShare().getTotal() > 0) {
                        angryFlag = 1;
                    }
                }
            }
            // With no reactions, no comments and no views, the whole row is hidden and nothing
            // else is touched.
            if (reactionCount <= 0 && TextUtils.isEmpty(comments)
                    && TextUtils.isEmpty(views)) {
                binding.engagementLayout.setVisibility(View.GONE);
                return;
            }
            binding.engagementLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(views)) {
                binding.viewsLayout.setVisibility(View.VISIBLE);
                binding.viewsText.setText(views);
            } else {
                binding.viewsLayout.setVisibility(View.GONE);
            }
            // Without reactions the comment chunk is shown with no divider in front of it.
            if (reactionCount <= 0) {
                binding.reactionChunk.setVisibility(View.GONE);
                binding.commentDivider.setVisibility(View.GONE);
                binding.commentChunk.setVisibility(View.VISIBLE);
                binding.commentCountText.setText(comments + " " + commentOrComments);
            } else {
                binding.reactionChunk.setVisibility(View.VISIBLE);
                String reactionOrReactions;
                if (reactionCount == 1) {
                    reactionOrReactions = Utility.getLocalizedString(activity, "str_single_reaction", R.string.str_single_reaction);
                } else {
                    reactionOrReactions = Utility.getLocalizedString(activity, "str_reactions", R.string.str_reactions);
                }
                binding.reactionCountText.setText(Utility.formatCompactCount(reactionCount) + " " + reactionOrReactions);
                // The story's reactionsLabel, when present, is updated in place with the compact
                // count.
                if (story.getReactionsLabel() != null) {
                    story.getReactionsLabel().setText(Utility.formatCompactCount(reactionCount));
                }
                // With reactions shown, the divider and comment chunk appear only when there is a
                // comment count.
                if (!TextUtils.isEmpty(comments)) {
                    binding.commentDivider.setVisibility(View.VISIBLE);
                    binding.commentChunk.setVisibility(View.VISIBLE);
                    binding.commentCountText.setText(comments + " " + commentOrComments);
                } else {
                    binding.commentDivider.setVisibility(View.GONE);
                    binding.commentChunk.setVisibility(View.GONE);
                }
                if (loveFlag != 0) {
                    binding.loveIcon.setVisibility(View.VISIBLE);
                    binding.loveIcon.setImageResource(R.drawable.love_selected);
                } else {
                    binding.loveIcon.setVisibility(View.GONE);
                }
                if (happyFlag != 0) {
                    binding.happyIcon.setVisibility(View.VISIBLE);
                    binding.happyIcon.setImageResource(R.drawable.ic_happy_selected);
                } else {
                    binding.happyIcon.setVisibility(View.GONE);
                }
                if (sadFlag != 0) {
                    binding.sadIcon.setVisibility(View.VISIBLE);
                    binding.sadIcon.setImageResource(R.drawable.ic_crying_32px);
                } else {
                    binding.sadIcon.setVisibility(View.GONE);
                }
                if (angryFlag != 0) {
                    binding.angryIcon.setVisibility(View.VISIBLE);
                    binding.angryIcon.setImageResource(R.drawable.ic_angry_32px);
                } else {
                    binding.angryIcon.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTrackSelector(DefaultTrackSelector trackSelector) {
        this.trackSelector = trackSelector;
    }

    public void setTrackParameters(DefaultTrackSelector.Parameters trackParameters) {
        this.trackParameters = trackParameters;
    }

    /**
     * Compared against "video_feed" and "swipe_feed" throughout. It picks the player factory,
     * labels analytics and decides what happens at the end of an item, so it must be set before
     * bindStory and keep its value until releasePlayer.
     */
    public void setFeedSource(String feedSource) {
        this.feedSource = feedSource;
    }

    /**
     * VISIBLE shows the overlay containers and the player's controller, and any other value hides
     * them. The info container stays when the description is expanded, so the open caption is not
     * removed.
     */
    public final void setControlsVisible(int visibility) {
        try {
            if (visibility == View.VISIBLE) {
                binding.constraintContainer.setVisibility(View.VISIBLE);
                binding.infoContainer.setVisibility(View.VISIBLE);
                binding.playerView.showController();
            } else {
                binding.constraintContainer.setVisibility(View.GONE);
                if (binding.descriptionLayout.getVisibility() != View.VISIBLE) {
                    binding.infoContainer.setVisibility(View.GONE);
                }
                binding.playerView.hideController();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVisibilityChange(int visibility) {
        setControlsVisible(visibility);
    }

    @Override
    public void onVideoSizeChanged(VideoSize mappedTrackInfo) {
        if (!trackSelectionPending) {
            streamSwitchCount++;
        } else {
            trackSelectionPending = false;
        }
    }

    /**
     * Shares through the activity. Stories with video content share the actual media, and others
     * share a preview.
     */
    public final void shareStory(Story story) {
        try {
            if (Utility.hasVideoContent(story)) {
                story.setShareType("actual");
            } else {
                story.setShareType("preview");
            }
            ((BaseActivity) activity).shareStory(story);
            HashMap<String, Object> cleverTapData = Commons.INSTANCE.buildAnalyticsMap(story);
            cleverTapData.put("medium", "share");
            cleverTapData.put("shareType", story.getShareType());
            if (TextUtils.equals("video_feed", feedSource)) {
                cleverTapData.put("clicked_from", "video_feed");
            } else {
                cleverTapData.put("clicked_from", "playerActivity");
            }
            // The local share counter and flag are bumped only on the first share. shareCount in
            // the event is always the stored total + 1.
            if (story.getActivity() != null && story.getActivity().getShare() != null) {
                cleverTapData.put("shareCount", String.valueOf(story.getActivity().getShare().getTotal() + 1));
                if (!story.getActivity().getShare().isFlag()) {
                    story.getActivity().getShare().setTotal(story.getActivity().getShare().getTotal() + 1);
                    story.getActivity().getShare().setFlag(true);
                    binding.shareButton.setImageResource(R.drawable.share_selected);
                }
            }
            cleverTapData.put("story_type", story.getLayout());
            cleverTapData.put("feedName", story.getFeedName() + "");
            Utility.putChannelInfo(cleverTapData, story);
            cleverTapData.put("storyNumber", story.getNumber() + "");
            getClevertapRepository().sendEvent("SHARE_CLICKED", cleverTapData, getClevertapUtils().getCleverTapId());
            Utility.cacheStoryIfEngaged(story, getClevertapRepository(), "share", 0);
            if (feedActionListener != null) {
                feedActionListener.onVideoPositionChanged(getAdapterPosition());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Entry point for starting this page. It arms the one-time load-time report, returns to the
     * first item, borrows a player if releasePlayer gave one back, and reattaches that player only
     * when the view has none.
     */
    public void setPlaybackStart() {
        try {
            pendingTimeReport = true;
            currentIndex = 0;

            // The factory is chosen by feedSource and the request is keyed by adapter position;
            // releasePlayer recycles into the same factory.
            if (playerWrapper == null) {
                if (TextUtils.equals("video_feed", feedSource)) {
                    playerWrapper = SingletonPlayerFactory.getInstance()
                            .obtainPlayer(activity, dataSourceFactory, trackSelector, playerOptions, getAdapterPosition());
                } else {
                    playerWrapper = SingletonSwipePlayerFactory.getInstance()
                            .obtainPlayer(activity, dataSourceFactory, trackSelector, playerOptions, getAdapterPosition());
                }
            }

            // When bindStory already attached the player, this check skips adding this holder as a
            // listener a second time.
            if (binding.playerView.getPlayer() == null) {
                binding.playerView.setPlayer(playerWrapper.getExoPlayer());
                binding.playerView.setControllerVisibilityListener(this);
                playerWrapper.getExoPlayer().addListener(this);
            }

            // Shows the thumbnail again, so it covers the player until the ready state hides it.
            if (!TextUtils.isEmpty(imageUrl)) {
                binding.thumbnail.setVisibility(View.VISIBLE);
                getRequestManager().load(imageUrl).priority(Priority.HIGH).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).into(binding.thumbnail);
            } else {
                binding.thumbnail.setVisibility(View.GONE);
            }

            prepareCurrentMedia();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showCommentBlocked() {
        try {
            Toast.makeText(activity, Utility.getLocalizedString(activity, "str_cant_comment", R.string.str_cant_comment), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showReactBlocked() {
        try {
            Toast.makeText(activity, Utility.getLocalizedString(activity, "str_cant_react", R.string.str_cant_react), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs on every track change but acts only when the group array differs from the one last
     * handled. The quality button is hidden when the mapped info's type support for renderer type
     * 2 equals 1; otherwise it follows streamFlags for the current item.
     */
    @Override
    public void onTracksChanged(com.google.android.exoplayer2.Tracks tracks) {
        try {
            TrackGroupArray trackGroups = ((com.google.android.exoplayer2.ExoPlayer) binding.playerView.getPlayer()).getCurrentTrackGroups();
            if (trackGroups != lastTrackGroups) {
                com.google.android.exoplayer2.trackselection.MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
                if (mappedTrackInfo != null) {
                    if (mappedTrackInfo.getTypeSupport(2) == 1) {
                        qualityIcon.setVisibility(View.GONE);
                    } else if (streamFlags[currentIndex]) {
                        qualityIcon.setVisibility(View.VISIBLE);
                    } else {
                        qualityIcon.setVisibility(View.GONE);
                    }
                }
                // New parameters are built on top of the selector's current ones; trackParameters
                // keeps a snapshot of them for reading each renderer's disabled state.
                DefaultTrackSelector.Parameters.Builder builder = trackSelector.buildUponParameters();
                trackParameters = builder.build();
                if (mappedTrackInfo != null) {
                    // For each renderer with video tracks, earlier overrides are cleared, the
                    // disabled state is kept, and the saved quality override is applied only if
                    // its first track index fits group 0. Saved tracks [3] against 3 formats fail
                    // the test 3 < 3, which leaves the choice to the selector.
                    for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
                        if (VideoQualityDialog.hasVideoTrack(mappedTrackInfo, i)) {
                            builder.clearSelectionOverrides(i).setRendererDisabled(i, trackParameters.getRendererDisabled(i));
                            DefaultTrackSelector.SelectionOverride override = PreferenceManager.getQualityTracks();
                            TrackGroupArray trackGroup = mappedTrackInfo.getTrackGroups(i);
                            if (override != null && override.tracks.length > 0 && override.tracks[0] < trackGroup.get(0).length) {
                                builder.setSelectionOverride(i, mappedTrackInfo.getTrackGroups(i), override);
                            }
                        }
                    }
                }
                // Remembering the array stops later callbacks for the same tracks from clearing
                // and reapplying overrides again.
                trackSelector.setParameters(builder.build());
                lastTrackGroups = trackGroups;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tears the page down when it leaves. It reports the swipe close if the page was playing,
     * sends the time spent, returns the player to the factory feedSource picks again, unhooks the
     * view and collapses an open description without animation.
     */
    public void releasePlayer() {
        try {
            pendingTimeReport = false;
            if (swipePending) {
                swipePending = false;
                // The direction comes from pager state. With the holder at 3 and the pager now on
                // 4, the close is reported as swipe_up; otherwise it is swipe_down.
                if (getAdapterPosition() < viewPager.getCurrentItem()) {
                    reportVideoClosed((Story) binding.getRoot().getTag(), "swipe_up", null);
                } else {
                    reportVideoClosed((Story) binding.getRoot().getTag(), "swipe_down", null);
                }
            }
            if (viewTimeTracked) {
                viewTimeTracked = false;
                sendTimeSpentAsync((Story) binding.getRoot().getTag(), System.currentTimeMillis() - viewStartTime);
            }
            if (playerWrapper != null) {
                // The listener is removed before the player is recycled, so a player reused by
                // another page no longer calls back into this holder.
                playerWrapper.getExoPlayer().removeListener(this);
                if (TextUtils.equals("video_feed", feedSource)) {
                    SingletonPlayerFactory.getInstance().recycle(playerWrapper);
                } else {
                    SingletonSwipePlayerFactory.getInstance().recycle(playerWrapper);
                }
                binding.playerView.setControllerVisibilityListener(null);
                binding.playerView.setPlayer(null);
                playerWrapper = null;
            }
            // The description is reset directly rather than animated, so a rebound or revisited
            // page starts collapsed.
            if (binding.descriptionLayout.getVisibility() == View.VISIBLE) {
                binding.descriptionLayout.setVisibility(View.GONE);
                binding.actionCloseDescription.setVisibility(View.GONE);
                binding.titleWithReadMore.setVisibility(View.VISIBLE);
            }
            disposeTicker();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final boolean hasMultipleContents() {
        return contents != null && contents.size() > 1;
    }

    /**
     * Shows the item at currentIndex. Image items hide the player, show the thumbnail with the
     * item's image and enable the tap overlay that toggles controls. Video items load their source
     * from the start, prepared but paused, restore the saved mute or volume, and show the loader
     * until the ready state.
     */
    public void prepareCurrentMedia() {
        try {
            binding.storyProgress.resetProgress();
            // Story progress is 1-based, so item 0 highlights the first segment.
            binding.storyProgress.setCurrentStory(currentIndex + 1);
            if (mediaSources[currentIndex] == null) {
                qualityIcon.setVisibility(View.GONE);
                binding.playerView.setVisibility(View.GONE);
                binding.thumbnail.setVisibility(View.VISIBLE);
                binding.loader.setVisibility(View.GONE);
                // Only the first generic media is loaded for an image item, matching how bindStory
                // picks media.
                List<Media> mediaList = contents.get(currentIndex).getMediaList();
                for (Media media : mediaList) {
                    if (TextUtils.equals("generic", media.getItemType())) {
                        loadImagePlaceholder(media);
                        break;
                    }
                }
                binding.actionShowControls.setVisibility(View.VISIBLE);
                binding.actionShowControls.setOnClickListener(this);
                binding.actionShowControls.setClickable(true);
            } else {
                if (binding.playerView.getVisibility() != View.VISIBLE) {
                    binding.playerView.setVisibility(View.VISIBLE);
                }
                // With reset true, setMediaSource drops the previous item's position, and prepare
                // then starts loading. playWhenReady stays false, so resumeAfterSwitch or
                // resumeStory decides when playback starts.
                playerWrapper.getExoPlayer().setMediaSource(mediaSources[currentIndex],
                        true);
                playerWrapper.getExoPlayer().prepare();
                playerWrapper.getExoPlayer().seekTo(0);
                playerWrapper.getExoPlayer().setPlayWhenReady(false);
                // The saved mute flag wins over the saved volume, so items after a mute start
                // silent.
                if (PreferenceManager.getPlayerMuted()) {
                    playerWrapper.getExoPlayer().setVolume(0);
                    audioIcon.setImageResource(R.drawable.volume_off_indicator_white);
                } else {
                    playerWrapper.getExoPlayer().setVolume(PreferenceManager.getPlayerVolume());
                    audioIcon.setImageResource(R.drawable.volume_up_indicator_white);
                }
                binding.loader.setVisibility(View.VISIBLE);
                // Makes onTracksChanged redo the track selection for this source.
                lastTrackGroups = null;
                // Quality button visibility is set here for the new item; onTracksChanged can
                // still hide it once tracks are known.
                if (streamFlags[currentIndex]) {
                    qualityIcon.setVisibility(View.VISIBLE);
                } else {
                    qualityIcon.setVisibility(View.GONE);
                }
                // The overlay is hidden and made unclickable while a video item is showing.
                binding.actionShowControls.setVisibility(View.INVISIBLE);
                binding.actionShowControls.setOnClickListener(null);
                binding.actionShowControls.setClickable(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Attaches a pooled player to the view and prepares item 0 on every call; bindStory ends with
     * it.
     */
    public final void setupPlayer() {
        currentIndex = 0;
        if (playerWrapper == null) {
            if (TextUtils.equals("video_feed", feedSource)) {
                playerWrapper = SingletonPlayerFactory.getInstance()
                        .obtainPlayer(activity, dataSourceFactory, trackSelector, playerOptions, getAdapterPosition());
            } else {
                playerWrapper = SingletonSwipePlayerFactory.getInstance()
                        .obtainPlayer(activity, dataSourceFactory, trackSelector, playerOptions, getAdapterPosition());
            }
        }
        binding.playerView.setPlayer(playerWrapper.getExoPlayer());
        binding.playerView.setControllerVisibilityListener(this);
        playerWrapper.getExoPlayer().addListener(this);
        prepareCurrentMedia();
    }

    /**
     * Runs after next, previous or the end of an item. It restarts the stats for the new item and
     * starts the player for a video item; image items rely on the ticker.
     */
    public final void resumeAfterSwitch() {
        try {
            resetPlaybackStats();
            if (mediaSources[currentIndex] != null) {
                playerWrapper.getExoPlayer().setPlayWhenReady(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts viewing this page. It opens a time-spent session, resets the stats, plays a video
     * item and hides the controls if it is already ready, and sets swipePending so that the later
     * release reports a swipe close.
     */
    public void resumeStory() {
        try {
            viewStartTime = System.currentTimeMillis();
            viewTimeTracked = true;
            resetPlaybackStats();
            if (mediaSources[currentIndex] != null) {
                playerWrapper.getExoPlayer().setPlayWhenReady(true);
                if (playerWrapper.getExoPlayer().getPlaybackState() == Player.STATE_READY) {
                    setControlsVisible(View.GONE);
                    binding.thumbnail.setVisibility(View.GONE);
                } else {
                    setControlsVisible(View.VISIBLE);
                }
            } else {
                setControlsVisible(View.VISIBLE);
            }
            // The ticker starts only for multi-item stories, so a single-item story gets no
            // tick-driven progress and no image auto-end.
            if (hasMultipleContents()) {
                startTicker();
            }
            swipePending = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a non-cancelable progress dialog built from the draft dialog layout with its buttons
     * hidden. The dialog is handed to deleteStory, which closes it when the request finishes.
     */
    public final void showDeletingDialog(Story story) {
        try {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity, R.style.TransparentDialog);
            builder.setCancelable(false);
            LayoutInflater inflater = LayoutInflater.from(activity);
            View view = inflater.inflate(R.layout.save_draft_dialog_layout, null);
            TextView dialogTextView = (TextView) view.findViewById(R.id.dialog_display);
            ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
            RelativeLayout save_cancel = (RelativeLayout) view.findViewById(R.id.button_layout);
            dialogTextView.setText(Utility.getLocalizedString(activity,
                    "str_deleting_story", R.string.str_deleting_story));
            progressBar.setVisibility(View.VISIBLE);
            save_cancel.setVisibility(View.GONE);
            builder.setView(view);
            androidx.appcompat.app.AlertDialog alertDialog = builder.create();
            alertDialog.show();
            // The request starts right after the dialog is shown, so the dialog covers the whole
            // network wait.
            deleteStory(story, alertDialog);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * One dispatcher for every registered view. The story is read back from the root tag on each
     * tap, so a missing tag leads to an exception that is only logged.
     */
    @Override
    public void onClick(final View v) {
        try {
            Story story = (Story) binding.getRoot().getTag();
            switch (v.getId()) {
                // Opens the options popup after pausing playback, wired for unsubscribe, delete
                // and edit.
                case R.id.actionMore: {
                    try {
                        pausePlayback();
                        Bundle args = new Bundle();
                        args.putString("type", "stories");
                        args.putString("value", story.getId());
                        args.putParcelable("story", story);
                        ReportPopupWindow popup = new ReportPopupWindow(activity, args, getCircleService(), getClevertapRepository(), getClevertapUtils());
                        popup.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        setupReportListener(popup);
                        popup.setTagUnsubscribeListener((story1) -> handleUnsubscribed(story1));
                        popup.showAsDropDown(v, 0, -v.getHeight()
                                + (int) v.getContext().getResources().getDimension(R.dimen.margin40), Gravity.END);
                        popup.setStoryDispatcher((story1 -> handleStoryDeleted(story1)));

                        // The menu counter in preferences grows only while neither tooltip flag is
                        // set. Setting the static tooltipShown flag stops further increments for
                        // the rest of the run.
                        if (!Constants.tooltipShownOnce && !Constants.tooltipShown) {
                            PreferenceManager.setTimesMenuShown(PreferenceManager.getTimesMenuShown() + 1);
                        }
                        Constants.tooltipShown = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
                case R.id.big_img_card:
                case R.id.profile_name: {
                    handleProfileClick(story);
                }
                break;
                case R.id.comment_chunk_ui:
                case R.id.comment_label: {
                    // Comments are offered only when sharing is enabled. handleReadMore may show a
                    // nudge or an ad before the comments open.
                    if (story.getSharingEnabled() != null && story.getSharingEnabled()) {
                        handleReadMore(story);
                    } else {
                        showCommentBlocked();
                    }
                }
                break;
                // Mute toggle. Muting stores the current player volume, say 0.6, before setting it
                // to 0, and unmuting restores that stored 0.6. The flag in preferences also makes
                // prepareCurrentMedia start later items muted.
                case R.id.actionMute: {
                    if (PreferenceManager.getPlayerMuted()) {
                        audioIcon.setImageResource(R.drawable.volume_up_indicator_white);
                        float currentVolume = PreferenceManager.getPlayerVolume();
                        playerWrapper.getExoPlayer().setVolume(currentVolume);
                        PreferenceManager.setPlayerMuted(false);
                        HashMap<String, Object> cleverTapData = Commons.INSTANCE.buildAnalyticsMap(story);
                        cleverTapData.put("feedName", story.getFeedName() + "");
                        cleverTapData.put("story_type", story.getLayout() + "");
                        Utility.putChannelInfo(cleverTapData, story);
                        getClevertapRepository().sendEvent("VIDEO_UNMUTED",
                                cleverTapData, getClevertapUtils().getCleverTapId());
                    } else {
                        audioIcon.setImageResource(R.drawable.volume_off_indicator_white);
                        PreferenceManager.setPlayerVolume(playerWrapper.getExoPlayer().getVolume());
                        playerWrapper.getExoPlayer().setVolume(0);
                        PreferenceManager.setPlayerMuted(true);
                        HashMap<String, Object> cleverTapData = Commons.INSTANCE.buildAnalyticsMap(story);
                        cleverTapData.put("feedName", story.getFeedName() + "");
                        cleverTapData.put("story_type", story.getLayout() + "");
                        Utility.putChannelInfo(cleverTapData, story);
                        getClevertapRepository().sendEvent("VIDEO_MUTED",
                                cleverTapData, getClevertapUtils().getCleverTapId());
                    }
                }
                break;
                case R.id.actionPrevious: {
                    // Otherwise the old item is reported closed before currentIndex moves, then
                    // the new item is prepared and started.
                    if (currentIndex > 0) {
                        pausePlayback();
                        reportVideoClosed(story, "previous", null);
                        currentIndex--;
                        prepareCurrentMedia();
                        resumeAfterSwitch();
                    } else {
                        // At the first item a previous tap, and at the last item a next tap,
                        // become a plain click on the player or on the image overlay instead of
                        // changing items.
                        if (mediaSources[currentIndex] != null) {
                            binding.playerView.performClick();
                        } else {
                            binding.actionShowControls.performClick();
                        }
                    }
                }
                break;
                case R.id.actionNext: {
                    if (currentIndex != (mediaSources.length - 1)) {
                        pausePlayback();
                        reportVideoClosed(story, "next", null);
                        currentIndex++;
                        prepareCurrentMedia();
                        resumeAfterSwitch();
                    } else {
                        if (mediaSources[currentIndex] != null) {
                            binding.playerView.performClick();
                        } else {
                            binding.actionShowControls.performClick();
                        }
                    }
                }
                break;
                case R.id.actionCloseDescription:
                    hideDescription();
                    break;
                // Expanding the caption also pauses playback, logs READMORE_CLICKED and records
                // the story as engaged with the "read" kind.
                case R.id.title_with_read_more:
                    showDescription();
                    HashMap<String, Object> cleverTapData = Commons.INSTANCE.buildAnalyticsMap(story);
                    cleverTapData.put("viewType", story.getViewType());
                    if (TextUtils.equals("video_feed", feedSource)) {
                        cleverTapData.put("clickedFrom", "video_feed");
                    } else {
                        cleverTapData.put("clickedFrom", "video player");
                    }
                    cleverTapData.put("feedName", story.getFeedName() + "");
                    cleverTapData.put("isFollowed", Utility.isFollowerFlagged(story));
                    cleverTapData.put("story_type", story.getLayout() + "");
                    Utility.putChannelInfo(cleverTapData, story);
                    cleverTapData.put("storyNumber", story.getNumber() + "");
                    getClevertapRepository().sendEvent("READMORE_CLICKED",
                            cleverTapData, getClevertapUtils().getCleverTapId());
                    Utility.cacheStoryIfEngaged(story, getClevertapRepository(), "read", 0);
                    break;
                case R.id.reaction_chunk_ui: {
                    // The reaction count dialog gets the story's reaction data directly, which may
                    // be null.
                    Utility.showReactionCountDialog(story.getReaction(), activity);
                }
                break;
                case R.id.actionShowControls: {
                    // Toggles the overlays by their current state; this case is reachable only
                    // while an image item has enabled the overlay.
                    if (binding.constraintContainer.getVisibility() == View.VISIBLE) {
                        setControlsVisible(View.GONE);
                    } else {
                        setControlsVisible(View.VISIBLE);
                    }
                }
                break;
                // The quality dialog opens only when the track selector has video tracks; the
                // dismiss callback here does nothing.
                case R.id.ivQuality: {
                    if (VideoQualityDialog.hasVideoTracks(trackSelector)) {
                        qualityDialog = VideoQualityDialog.create(activity, trackSelector,
                                dialogInterface -> {
                                });
                        qualityDialog.show();
                    }
                }
                break;
                case R.id.reaction_react_image: {
                    if (story.getSharingEnabled() != null && story.getSharingEnabled()) {
                        showReactionPicker(story);
                    } else {
                        showReactBlocked();
                    }
                }
                break;
                case R.id.ncLocality:
                case R.id.location: {
                    // The locality is read without a null check; bindCreatorInfo shows ncLocality
                    // only when the story has one.
                    if (!TextUtils.isEmpty(story.getStoryLocality().getDeeplink())) {
                        Commons.INSTANCE.openDeeplink(activity, story.getStoryLocality().getDeeplink(), "video_feed");
                    }
                }
                break;
                case R.id.fullscreen_btn: {
                    if (feedActionListener != null) {
                        feedActionListener.onVideoFullscreen();
                    }
                }
                break;
                case R.id.whatsapp_label: {
                    if (story.getSharingEnabled() != null && story.getSharingEnabled()) {
                        // Both share paths check the sharing permission first, then a touch-point
                        // nudge, and only then share.
                        if (Utility.hasTouchPointAction("whatsappShare")) {
                            showNudge("whatsappShare");
                        } else {
                            shareToWhatsapp(story);
                        }
                    } else {
                        showShareBlocked();
                    }
                }
                break;
                case R.id.share_label: {
                    if (story.getSharingEnabled() != null && story.getSharingEnabled()) {
                        if (Utility.hasTouchPointAction("mediaShare")) {
                            showNudge("mediaShare");
                        } else {
                            shareStory(story);
                        }
                    } else {
                        showShareBlocked();

                    }

                }
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Pauses a video item and marks the page inactive, so ticks are ignored. For an image item
     * only the flag changes, which stops the image timer.
     */
    public void pausePlayback() {
        try {
            if (mediaSources[currentIndex] != null && playerWrapper != null) {
                playerWrapper.getExoPlayer().setPlayWhenReady(false);
            }
            isActive = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resumes playback. A true argument also starts a new time-spent session; with either value
     * the player resumes for video items and the ticker is re-enabled.
     */
    public void setPlaybackActive(boolean activeStatus) {
        try {
            if (activeStatus) {
                viewStartTime = System.currentTimeMillis();
                viewTimeTracked = true;
            }
            if (mediaSources[currentIndex] != null && playerWrapper != null) {
                playerWrapper.getExoPlayer().setPlayWhenReady(true);
            }
            isActive = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used by the host for an explicit player action. It reports the close with that action and
     * sends the open time-spent session, if any.
     */
    public void onPlayerAction(String action) {
        try {
            reportVideoClosed((Story) binding.getRoot().getTag(), action, null);
            if (viewTimeTracked) {
                viewTimeTracked = false;
                sendTimeSpentAsync((Story) binding.getRoot().getTag(),
                        System.currentTimeMillis() - viewStartTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Player state callback. Buffering, ready and the end of the current item are handled.
     * Other states are ignored.
     */
    @Override
    public void onPlaybackStateChanged(int playbackState) {
        try {
            if (playbackState == Player.STATE_BUFFERING) {
                // Buffering shows the loader for video items and times the stretch. With a reset
                // at 1000 ms and buffering at 1200 ms, 200 ms is added and one stretch is counted,
                // then timing restarts from 1200.
                if (mediaSources[currentIndex] != null) {
                    binding.loader.setVisibility(View.VISIBLE);
                    if (segmentStartTime != 0) {
                        bufferTime += (System.currentTimeMillis() - segmentStartTime);
                        bufferCount++;
                    }
                    segmentStartTime = System.currentTimeMillis();
                }
            } else if (playbackState == Player.STATE_READY) {
                Log.d("cghgfg: ", "STATE_READY index: " + getAdapterPosition());
                // Load time goes out once per start. Clearing pendingStartTime and
                // pendingTimeReport stops both this branch and onPlayerStateChanged from sending it again.
                if (pendingStartTime != -1 && pendingTimeReport) {
                    // Load time is measured from the last resetPlaybackStats: a reset at 10000 ms
                    // and ready at 10750 ms sends 750 ms.
                    sendLoadTimeAsync((Story) binding.getRoot().getTag(), System.currentTimeMillis() - pendingStartTime);
                    pendingStartTime = -1;
                    pendingTimeReport = false;
                }
                // Ready hides the thumbnail, the loader and the controls, but only for video
                // items.
                if (mediaSources[currentIndex] != null) {
                    binding.thumbnail.setVisibility(View.GONE);
                    binding.loader.setVisibility(View.GONE);
                    setControlsVisible(View.GONE);
                }
                // Ready closes the timed stretch. Buffering from 1200 to ready at 1700 adds 500,
                // giving bufferTime 700 and bufferCount 2. segmentStartTime returns to 0, so the
                // next buffering starts a new stretch.
                if (segmentStartTime != 0) {
                    bufferTime += (System.currentTimeMillis() - segmentStartTime);
                    segmentStartTime = 0;
                    bufferCount++;
                }
                // In swipe_feed, the feed listener's onVideoPause is called each time the player
                // becomes ready.
                if (TextUtils.equals("swipe_feed", feedSource)) {
                    if (feedActionListener != null) {
                        feedActionListener.onVideoPause();
                    }
                }
            } else if (playbackState == Player.STATE_ENDED) {
                // End of an item, also raised by onTick after five seconds on an image. The item
                // is reported at 100%, then playback moves to the next item; on the last item,
                // video_feed advances the pager unless this is the last page.
                reportVideoClosed((Story) binding.getRoot().getTag(), "video_ended", 100);
                if (currentIndex != (mediaSources.length - 1)) {
                    currentIndex++;
                    prepareCurrentMedia();
                    resumeAfterSwitch();
                } else if (TextUtils.equals("video_feed", feedSource)) {
                    if (getAdapterPosition() < Objects.requireNonNull(viewPager.getAdapter()).getItemCount() - 1) {
                        // Clearing swipePending keeps releasePlayer from also reporting a swipe
                        // close for this auto-advance.
                        swipePending = false;
                        viewPager.setCurrentItem(getAdapterPosition() + 1, true);
                    }
                } else {
                    // Outside video_feed, the story replays from item 0 when device data allows
                    // replay; otherwise the listener is told to share and the time-spent session
                    // is closed.
                    if (PreferenceManager.getDevicesData() != null && PreferenceManager.getDevicesData().isShouldReplayVideo()) {
                        reportVideoPlayed((Story) binding.getRoot().getTag());
                        currentIndex = 0;
                        prepareCurrentMedia();
                        resumeAfterSwitch();
                    } else {
                        if (feedActionListener != null) {
                            feedActionListener.onVideoShare();
                        }
                        if (viewTimeTracked) {
                            viewTimeTracked = false;
                            sendTimeSpentAsync((Story) binding.getRoot().getTag(),
                                    System.currentTimeMillis() - viewStartTime);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Places the reaction popup above its anchor with a vertical offset of -(anchor height + popup
     * height + 10 dp).
     */
    public final void showReactionPopup(View view, Story story) {
        try {
            OnReactionClickListener listener = (reaction) -> applyReactionFromPopup(story, reaction);
            NewReactionPopupWindow reactionPopupWindow = new NewReactionPopupWindow(view.getContext(), story, listener);
            reactionPopupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            reactionPopupWindow.showAsDropDown(view, 0,
                    -view.getHeight()
                            - reactionPopupWindow.getHeight()
                            - (int) Utility.dpToPx(10, activity), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs COMMENT_CLICKED and opens the post detail screen with comment_clicked set. The comment
     * fid is empty when the story has no comments object, and the comment count falls back to "0".
     */
    public final void openComments(Story story) {
        String fid = "";
        if (story != null && story.getComments() != null) {
            fid = story.getComments().getFId();
        }
        HashMap<String, Object> cleverTapData = Commons.INSTANCE.buildAnalyticsMap(story);
        Bundle bundle = new Bundle();
        if (story.getComments() != null) {
            cleverTapData.put("commentCount", story.getComments().getTotal() + "");
            bundle.putString("commentCount", story.getComments().getTotal() + "");
        } else {
            cleverTapData.put("commentCount", "0");
            bundle.putString("commentCount", "0");
        }
        cleverTapData.put("feedName", story.getFeedName() + "");
        Utility.putChannelInfo(cleverTapData, story);
        if (TextUtils.equals("video_feed", feedSource)) {
            cleverTapData.put("from", "video_feed");
        } else {
            cleverTapData.put("from", "video player");
        }
        getClevertapRepository().sendEvent("COMMENT_CLICKED",
                cleverTapData, getClevertapUtils().getCleverTapId());
        Utility.cacheStoryIfEngaged(story, getClevertapRepository(), "comment", 0);
        Intent intent = new Intent(activity, PostDetailActivity.class);
        intent.putExtra("story_id", story.getId());
        intent.putExtra("storyCommentFid", fid);
        // The whole story travels as a Gson JSON string rather than as a Parcelable extra.
        intent.putExtra("story", new com.google.gson.Gson().toJson(story));
        intent.putExtra("comment_clicked", true);
        activity.startActivity(intent);
    }


    /**
     * Second player callback, handled alongside onPlaybackStateChanged. It sends the load time
     * when playback is requested while already ready; both paths clear the same two flags, so only
     * one of them sends.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        try {
            if (playWhenReady && playerWrapper.getExoPlayer().getPlaybackState()
                    == Player.STATE_READY) {
                if (pendingTimeReport && pendingStartTime != -1) {
                    sendLoadTimeAsync((Story) binding.getRoot().getTag(),
                            System.currentTimeMillis() - pendingStartTime);
                    pendingStartTime = -1;
                    pendingTimeReport = false;
                }
            }
            // A pause while the player is idle sends the paused position in milliseconds.
            if (!playWhenReady && playbackState == Player.STATE_IDLE) {
                sendVideoPausedAsync((Story) binding.getRoot().getTag(),
                        playerWrapper.getExoPlayer().getCurrentPosition());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Order of precedence: a configured nudge first, then an interstitial ad if one is available
     * for readMore, with comments opened from its callback through tryOpenComments, otherwise
     * comments right away.
     */
    public final void handleReadMore(Story story) {
        try {
            if (Utility.hasTouchPointAction("readMore")) {
                showNudge("readMore");
            } else if (Utility.isAdAvailable("readMore")) {
                // The ad callback is a shared static slot in Utility, so the last page to set it
                // decides what opens.
                Utility.customAdListener = () -> tryOpenComments(story);
                Utility.showInterstitialForAction(activity, "readMore");
            } else {
                openComments(story);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A button tap toggles the user's reaction. With no flagged reaction it sends love; with one,
     * it sends the un_ form to remove it. If several are flagged, the last check in the order
     * clap, smile, angry, sad, love wins.
     */
    public final void showReactionPicker(Story story) {
        try {
            OnReactionClickListener listener = (reaction) -> applyReactionFromButton(story, reaction);
            String reaction = "love";
            if (story.getReaction() != null) {
                Reaction story_reaction = story.getReaction();
                if (story_reaction.getClapShare() != null && story_reaction.getClapShare().isFlag()) {
                    reaction = "un_clap";
                }
                if (story_reaction.getSmileShare() != null && story_reaction.getSmileShare().isFlag()) {
                    reaction = "un_smile";
                }
                if (story_reaction.getAngryShare() != null && story_reaction.getAngryShare().isFlag()) {
                    reaction = "un_angry";
                }
                if (story_reaction.getSadShare() != null && story_reaction.getSadShare().isFlag()) {
                    reaction = "un_sad";
                }
                if (story_reaction.getLoveShare() != null && story_reaction.getLoveShare().isFlag()) {
                    reaction = "un_love";
                }
                // The call sits inside the null check, so a story without reaction data sends
                // nothing.
                listener.onReactionClick(reaction);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nudges open a transparent activity keyed by type, with the still animation used for both
     * transition directions.
     */
    public final void showNudge(String nudgeType) {
        try {
            Intent intent = new Intent(activity, TransparentActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("nudge", nudgeType);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads an image item into the thumbnail. A plain drawable in one of four fixed colours,
     * picked at random and sized from the image info (0 x 0 without it), serves as both the
     * thumbnail request shown while loading and the error image.
     */
    public final void loadImagePlaceholder(Media media) {
        try {
            String[] colors = new String[]{"#f3f8ff", "#deecff", "#c6cfff", "#e8d3ff"};
            com.bumptech.glide.request.transition.DrawableCrossFadeFactory imgTransformation = new com.bumptech.glide.request.transition.DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();
            int imageWidth = 0;
            int imageHeight = 0;
            ImageInfo imageInfo = media.getImageInfo();
            if (imageInfo != null) {
                imageWidth = imageInfo.getImageWidth();
                imageHeight = imageInfo.getImageHeight();
            }

            Random random = new Random();
            int index = random.nextInt(colors.length);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(Color.parseColor(colors[index]));
            drawable.setSize(imageWidth, imageHeight);
            com.bumptech.glide.RequestBuilder<Drawable> failedRequest = getRequestManager()
                    .load(drawable);

            // With no image URL nothing is loaded, and the thumbnail keeps whatever it already
            // shows.
            if (!TextUtils.isEmpty(media.getImgUrl())) {
                getRequestManager()
                        .load(Uri.parse(media.getImgUrl()))
                        .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(imgTransformation))
                        .override(imageWidth, imageHeight)
                        .thumbnail(failedRequest)
                        .priority(Priority.LOW)
                        .error(drawable)
                        .into(binding.thumbnail);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The channel id comes from the id query parameter of the channel deeplink; a deeplink whose
     * query has id=42 gives "42". Missing channel info throws and is logged, so nothing opens. The
     * explore event is sent after the activity starts.
     */
    public final void openChannel(Story story) {
        try {
            String channelId = Uri.parse(story.getChannelInfo().getDeeplink()).getQueryParameter("id");
            Intent intent = new Intent(activity, ChannelActivity.class);
            intent.putExtra("channelId", channelId);
            activity.startActivity(intent);
            reportChannelExplore(story);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void reportChannelExplore(Story story) {
        try {
            HashMap<String, Object> cleverTapData = Commons.INSTANCE.buildAnalyticsMap(story);
            cleverTapData.put("story_type", story.getLayout() + "");
            cleverTapData.put("feedName", story.getFeedName() + "");
            Utility.putChannelInfo(cleverTapData, story);
            if (TextUtils.equals("video_feed", feedSource)) {
                cleverTapData.put("cardType", "video_feed");
            } else {
                cleverTapData.put("cardType", "video_player");
            }
            getClevertapRepository().sendEvent("channel_feed_explore",
                    cleverTapData, getClevertapUtils().getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the profile screen only when the story has a profile. The display name joins first and
     * last with a space: first A and last B give "A B", and first A alone gives "A".
     */
    public final void openProfile(Story story) {
        try {
            if (story.getProfile() != null) {
                String authorId = story.getProfile().getId();
                String author_image = story.getProfile().getImage();
                String author_uid = story.getProfile().getNumber() + "";
                String author_name = "";
                Name name = story.getProfile().getName();
                if (name != null) {
                    String first = name.getFirst();
                    String last = name.getLast();
                    if (!TextUtils.isEmpty(first)) {
                        author_name = author_name.concat(first);
                    }
                    if (!TextUtils.isEmpty(last)) {
                        author_name = author_name.concat(" ").concat(last);
                    }
                }

                Intent intent = new Intent(activity, PlaceHolderActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("fragmentType", Constants.FRAGMENT_TYPE.PROFILE.name());
                intent.putExtra("name", author_name);
                intent.putExtra("id", authorId);
                intent.putExtra("image", author_image);
                intent.putExtra("number", author_uid);
                intent.putExtra("title", "Profile");
                intent.putExtra("basePath", "");
                activity.startActivity(intent);

                HashMap<String, Object> eventSource = new HashMap<>();
                // ReporterName receives the Name object itself, not the joined display string
                // built above.
                eventSource.put("ReporterName", story.getProfile().getName());
                eventSource.put("ReporterUid", story.getProfile().getNumber());
                eventSource.put("viewType", story.getViewType());
                eventSource.put("feedName", story.getFeedName() + "");
                eventSource.put("fid", story.getId() + "");

                getClevertapRepository().sendEvent("REPORTER_CLICKED",
                        eventSource, getClevertapUtils().getCleverTapId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shares a link through the activity to a fixed external app package in download mode. The
     * local download counter and flag are bumped only once, and the button switches to its active
     * icon.
     */
    public final void shareToWhatsapp(Story story) {
        try {
            story.setShareType("link");
            ((BaseActivity) activity).launchShareIntent(story, "com.whatsapp", "Whatsapp", "download");
            HashMap<String, Object> cleverTapData = Commons.INSTANCE.buildAnalyticsMap(story);
            cleverTapData.put("medium", "whatsapp");
            cleverTapData.put("shareType", story.getShareType());
            if (TextUtils.equals("video_feed", feedSource)) {
                cleverTapData.put("clicked_from", "video_feed");
            } else {
                cleverTapData.put("clicked_from", "playerActivity");
            }
            if (story.getActivity() != null && story.getActivity().getDownload() != null) {
                // shareCount in the event is always the stored download total + 1, whether or not
                // the flag was already set.
                cleverTapData.put("shareCount", String.valueOf(story.getActivity().getDownload().getTotal() + 1));
                if (!story.getActivity().getDownload().isFlag()) {
                    story.getActivity().getDownload().setTotal(story.getActivity().getDownload().getTotal() + 1);
                    story.getActivity().getDownload().setFlag(true);
                    binding.whatsappButton.setImageResource(R.drawable.ic_player_media_share_active);
                }
            }
            cleverTapData.put("story_type", story.getLayout() + "");
            cleverTapData.put("feedName", story.getFeedName() + "");
            Utility.putChannelInfo(cleverTapData, story);
            cleverTapData.put("storyNumber", story.getNumber() + "");
            getClevertapRepository().sendEvent("SHARE_CLICKED", cleverTapData,
                    getClevertapUtils().getCleverTapId());
            Utility.cacheStoryIfEngaged(story, getClevertapRepository(), "share", 0);
            if (feedActionListener != null) {
                feedActionListener.onVideoPositionChanged(getAdapterPosition());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the browse nudge first when Utility asks for it; otherwise the profile opens.
     */
    public final void handleProfileClick(Story story) {
        try {
            if (Utility.shouldShowProfileBrowseNudge(story.getProfile(), null, null)) {
                showNudge("browseProfile");
            } else {
                openProfile(story);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Animated collapse over 200 ms from the current measured height: 900 px becomes 675 at a
     * quarter of the way. The last frame sets GONE instead of height 0, and the end listener
     * brings back the title line.
     */
    public final void collapseView(View v) {
        try {
            final int b = v.getMeasuredHeight();

            Animation a = new Animation() {
                @Override
                public void applyTransformation(float interpolatedTime, Transformation t) {
                    try {
                        if (interpolatedTime == 1) {
                            v.setVisibility(View.GONE);
                        } else {
                            v.getLayoutParams().height =
                                    b - (int) (b * interpolatedTime);
                        }
                        v.requestLayout();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public boolean willChangeBounds() {
                    return true;
                }
            };

            a.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    try {
                        binding.titleWithReadMore.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            a.setDuration(200);
            v.startAnimation(a);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Expands the description, swaps the title line for the close button, and pauses playback
     * until hideDescription resumes it.
     */
    public final void showDescription() {
        try {
            expandView(binding.descriptionLayout);
            binding.actionCloseDescription.setVisibility(View.VISIBLE);
            binding.titleWithReadMore.setVisibility(View.GONE);
            pausePlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showShareBlocked() {
        try {
            Toast.makeText(activity, Utility.getLocalizedString(activity, "str_cant_share", R.string.str_cant_share), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
