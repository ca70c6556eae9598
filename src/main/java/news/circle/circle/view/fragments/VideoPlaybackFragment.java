/*
 * Hosts a vertically paging video feed that runs in one of two modes: a video-tab mode when a Tab
 * argument is supplied, and a swipe mode otherwise, whose feed URL comes from a tab attached to
 * the initial story. initPlayer builds the cached HTTP data source, the track selector and the
 * buffer policy, hands them to the pager adapter, and seeds the list with the initial story. Page
 * changes resume the visible holder, send view analytics on a background thread and call
 * fetchStories near the end of the list. The LiveViewModel answers through responseHandler, which
 * merges published stories and swaps loading, error and feed-end placeholder stories in the shared
 * stories list. The flags loadingMore, requestInFlight, selected and viewCreated keep these
 * callbacks in step with the host's onBecomeVisible and onBecomeHidden calls.
 */
package news.circle.circle.view.fragments;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.TransitionInflater;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import com.google.android.exoplayer2.util.Util;

import com.google.android.exoplayer2.DefaultLoadControl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import news.circle.circle.CircleApplication;
import news.circle.circle.R;
import news.circle.circle.interfaces.HomeButtonPress;
import news.circle.circle.interfaces.ResponseHandler;
import news.circle.circle.interfaces.VideoFeedActionListener;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.model.tabs.Tab;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.Commons;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.SingletonPlayerFactory;
import news.circle.circle.utils.SingletonSwipePlayerFactory;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.activities.PlayerActivity;
import news.circle.circle.view.adapter.VideoPlaybackPagerAdapter;
import news.circle.circle.view.viewholder.BaseViewHolder;
import news.circle.circle.view.viewholder.VideoFeedEndViewHolder;
import news.circle.circle.view.viewholder.VideoPlaybackViewHolder;
import news.circle.circle.viewmodel.LiveViewModel;

import dagger.Lazy;

/**
 * Fields are injected through the generated Hilt base class, and each Lazy provider is resolved
 * with get() only at the point of use.
 */
public class VideoPlaybackFragment extends Hilt_VideoPlaybackFragment implements HomeButtonPress {

    //region data variables
    public ViewPager2 playbackPager;
    public VideoPlaybackPagerAdapter adapter;
    public LiveViewModel liveViewModel;
    public com.google.android.exoplayer2.upstream.DefaultHttpDataSource.Factory httpDataSourceFactory;
    public com.google.android.exoplayer2.upstream.cache.CacheDataSource.Factory cacheDataSourceFactory;
    public DefaultLoadControl loadControl;
    /**
     * Holds the DefaultTrackSelector shared with the adapter; it and playerComponents are rebuilt
     * in initPlayer and cleared in onDestroyView.
     */
    public DefaultTrackSelector player;
    public DefaultTrackSelector.Parameters playerComponents;//Track selector parameters
    public View rootView;
    @Inject
    public Lazy<CircleService> circleServiceProvider;
    @Inject
    public Lazy<ClevertapRepository> clevertapRepositoryProvider;
    @Inject
    public Lazy<ClevertapUtils> clevertapUtilsProvider;
    /**
     * A non-null videoTab selects video-tab mode for every branch in the class; when it is null,
     * swipeTab is filled by findVideoTab and used instead.
     */
    public Tab videoTab;
    public Tab swipeTab;
    public Story initialStory;
    /**
     * Mirrors what the pager shows, including the synthetic loading, error and feed-end stories,
     * and is passed whole to the adapter through appendStories or setStories.
     */
    public List<Story> stories;
    public Story loadingStory;
    public Story errorStory;
    /**
     * Starts at 1 and is incremented only when onStoriesLoaded receives a non-empty list, so a
     * value of 1 means no page has been added yet.
     */
    public int pageNumber;
    /**
     * Starts at 0, is replaced by the cursorId from onStoriesRefreshed, and is sent with
     * pageNumber on every request.
     */
    public long nextCursor = 0L;
    /**
     * Set when onBecomeVisible runs before the view exists, so that onResume can replay the call
     * later.
     */
    public boolean resumePending = false;
    public boolean viewCreated = false;
    /**
     * True from fetchStories until a callback marked last arrives; page changes and
     * onBecomeVisible check it so they do not start a second fetch.
     */
    public boolean loadingMore = false;
    public boolean hasLoadedStories = false;
    public boolean selected = false;
    /**
     * Cleared when a fetch starts and set by onRequestStarted or onRequestFailed; if it is set
     * when the final callback arrives, the error-story or toast path runs.
     */
    public boolean requestInFlight = false;
    public boolean fromSuggestion = false;
    public Story feedEndStory;
    /**
     * Stays false in swipe mode until page 0 is first selected, and gates the "swipe" view
     * tracking.
     */
    public boolean swipeFeedEnabled = false;
    public int currentPosition;
    /**
     * Records whether the holder at currentPosition has been resumed, so onPageScrolled resumes it
     * at most once per selection.
     */
    public boolean playbackStarted = false;
    //endregion

    public static VideoPlaybackFragment newInstance(Tab videoTab, Story story, boolean fromSuggestion) {
        // A null tab is simply left out of the bundle, and onCreate then reads it back as null,
        // which puts the fragment in swipe mode.
        Bundle args = new Bundle();
        if (videoTab != null)
            args.putParcelable("tab", videoTab);
        if (story != null)
            args.putParcelable("story", story);
        args.putBoolean("fromSuggestion", fromSuggestion);
        VideoPlaybackFragment fragment = new VideoPlaybackFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are read before any view exists because initPlayer, called from
        // onCreateView, needs videoTab, initialStory and fromSuggestion.
        Bundle args = getArguments();
        if (args != null) {
            videoTab = args.getParcelable("tab");
            initialStory = args.getParcelable("story");
            fromSuggestion = args.getBoolean("fromSuggestion", false);
        }
        // On API 21 and above, a shared-element move transition is applied when this fragment
        // enters.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setSharedElementEnterTransition(
                    TransitionInflater.from(requireContext()).inflateTransition(android.R.transition.move)
            );
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView must be assigned before initPlayer runs, because initPlayer looks the pager up
        // inside it.
        rootView = inflater.inflate(R.layout.fragment_video_playback, container, false);
        initPlayer();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases players from the same singleton factory that initPlayer reset, which one
        // depending on the mode.
        if (videoTab != null)
            SingletonPlayerFactory.getInstance().releaseAll();
        else
            SingletonSwipePlayerFactory.getInstance().releaseAll();
        viewCreated = false;
        selected = false;
        // Drops the data source factories and the track selector tied to this view; a new view
        // rebuilds them in initPlayer.
        httpDataSourceFactory = null;
        cacheDataSourceFactory = null;
        player = null;
        playerComponents = null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Replays a deferred onBecomeVisible in video-tab mode only; swipe mode never sets up a
        // replay here.
        if (videoTab != null && resumePending) {
            resumePending = false;
            onBecomeVisible();
        }
    }

    @Override
    public boolean onHomePressed() {
        return false;
    }

    //region init
    public final void initPlayer() {
        // All setup sits in one try block, so a failure part way through leaves later steps
        // undone, yet viewCreated is still set to true at the end.
        try {
            playbackPager = rootView.findViewById(R.id.playback_recycler);
            // Cross-protocol redirects are allowed, so for example an http URL that redirects to
            // https still loads; the user agent carries the app label.
            httpDataSourceFactory = new com.google.android.exoplayer2.upstream.DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true)
                    .setUserAgent(Util.getUserAgent(requireActivity(), Utility.getAppLabel(requireActivity())));
            // Reads through the shared application media cache and falls back to the HTTP factory
            // on a cache miss.
            cacheDataSourceFactory = new com.google.android.exoplayer2.upstream.cache.CacheDataSource.Factory()
                    .setCache(CircleApplication.mediaCache)
                    .setUpstreamDataSourceFactory(httpDataSourceFactory);

            playerComponents = new DefaultTrackSelector.ParametersBuilder(requireActivity()).build();
            player = new DefaultTrackSelector(requireActivity(), new com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory());
            player.setParameters(playerComponents);
            // The ExoPlayer arguments are min buffer, max buffer, buffer before first playback and
            // buffer after a rebuffer, in ms; if device data returns 2500, playback starts after
            // 2.5 s of video, otherwise after 1 s, and both cases use 1.5 s after a rebuffer.
            if (PreferenceManager.getDevicesData() != null && PreferenceManager.getDevicesData().getInitialBufferToStartVideo() > 0) {
                Log.d("cghgfg: ", " initialtime: " + PreferenceManager.getDevicesData().getInitialBufferToStartVideo());
                loadControl = new DefaultLoadControl.Builder()
                        .setBufferDurationsMs(30000, 30000, PreferenceManager.getDevicesData().getInitialBufferToStartVideo(), 1500)
                        .build();
            } else {
                Log.d("cghgfg: ", "default initial ms: 1000");
                loadControl = new DefaultLoadControl.Builder()
                        .setBufferDurationsMs(30000, 30000, 1000, 1500)
                        .build();
            }

            // Each mode resets its own singleton player factory and tags the adapter with its feed
            // name, "video_feed" or "swipe_feed".
            if (videoTab != null) {
                SingletonPlayerFactory.getInstance().reset();
                adapter = new VideoPlaybackPagerAdapter(requireActivity(), "video_feed");
            } else {
                // swipeTab comes from the initial story's tabs, so swipe mode needs initialStory
                // to carry a tab whose name contains "video".
                swipeFeedEnabled = false;
                swipeTab = findVideoTab();
                SingletonSwipePlayerFactory.getInstance().reset();
                adapter = new VideoPlaybackPagerAdapter(requireActivity(), "swipe_feed");
            }

            // The adapter receives every shared dependency before it is attached to the pager,
            // including the listener that routes player actions back to this fragment.
            adapter.setCircleService(circleServiceProvider.get());
            adapter.setClevertapRepository(clevertapRepositoryProvider.get());
            adapter.setClevertapUtils(clevertapUtilsProvider.get());
            adapter.setCacheListener(cacheDataSourceFactory);
            adapter.setPlayerListener(loadControl);
            adapter.setTrackSelector(player);
            adapter.setTrackSelectorParams(playerComponents);
            adapter.setViewPager(playbackPager);
            adapter.setActionListener(feedActionListener);
            adapter.setExecutor(CircleApplication.executor);

            // The page callback is registered after the adapter is set, and it drives both
            // playback and paging.
            playbackPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
            playbackPager.setAdapter(adapter);
            playbackPager.registerOnPageChangeCallback(pageChangeListener);

            // The ViewModel is scoped to this fragment, so it is shared by every fetchStories call
            // for this instance.
            liveViewModel = new ViewModelProvider(this).get(LiveViewModel.class);
            pageNumber = 1;
            nextCursor = 0L;

            // The first page shown is the story that opened the screen; a view coming from a
            // suggestion is tracked at once under "player-suggestion".
            if (initialStory != null) {
                if (stories == null)
                    stories = new ArrayList<>();
                stories.add(initialStory);
                adapter.appendStories(stories);
                if (fromSuggestion)
                    trackStoryViewAsync(initialStory, "player-suggestion");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        viewCreated = true;
    }

    /**
     * Reacts to paging: resumes the video holder at the selected position, sends view analytics,
     * and fetches more stories when the user reaches the last two pages.
     */
    public final ViewPager2.OnPageChangeCallback pageChangeListener = new ViewPager2.OnPageChangeCallback() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            try {
                // Covers the case where onPageSelected found the holder without a player and left
                // playbackStarted false; the first scroll event at the selected position retries
                // the resume.
                if (position == currentPosition) {
                    if (!playbackStarted) {
                        // ViewPager2 keeps its RecyclerView as its first child; a holder that is
                        // not laid out yet comes back null, and the instanceof check then skips
                        // it.
                        BaseViewHolder viewHolder = (BaseViewHolder) ((RecyclerView) playbackPager.getChildAt(0)).findViewHolderForAdapterPosition(position);
                        if (viewHolder instanceof VideoPlaybackViewHolder) {
                            playbackStarted = true;
                            ((VideoPlaybackViewHolder) viewHolder).resumeStory();

                            // Views are tracked in video-tab mode, and in swipe mode only after
                            // swipeFeedEnabled has been set.
                            if (videoTab != null) {
                                trackStoryViewAsync(stories.get(position), "video_feed");
                            } else if (swipeFeedEnabled) {
                                trackStoryViewAsync(stories.get(position), "swipe");
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            Log.d("cghgfg: ", "onPageSelected index: " + position);
            // Stored before anything else so onPageScrolled can compare against it even if the
            // lookup below throws.
            currentPosition = position;

            try {
                BaseViewHolder viewHolder = (BaseViewHolder) ((RecyclerView) playbackPager.getChildAt(0)).findViewHolderForAdapterPosition(position);

                // A holder without a playerWrapper cannot resume yet, so playbackStarted stays
                // false and onPageScrolled makes the retry.
                if (viewHolder instanceof VideoPlaybackViewHolder) {
                    if (((VideoPlaybackViewHolder) viewHolder).playerWrapper == null) {
                        playbackStarted = false;
                    } else {
                        playbackStarted = true;
                        ((VideoPlaybackViewHolder) viewHolder).resumeStory();
                    }
                    if (videoTab != null) {
                        trackStoryViewAsync(stories.get(position), "video_feed");
                    } else if (swipeFeedEnabled) {
                        trackStoryViewAsync(stories.get(position), "swipe");
                    }
                } else {
                    playbackStarted = false;
                    // Reaching the feed-end page sends End_of_Feed with the feed id and the
                    // current list size, placeholders included.
                    if (viewHolder instanceof VideoFeedEndViewHolder) {
                        HashMap<String, Object> endofFeedmap = new HashMap<>();
                        if (videoTab != null) {
                            endofFeedmap.put("fid", "video_feed");
                        } else {
                            endofFeedmap.put("fid", "swipe_feed");
                        }
                        endofFeedmap.put("itemCount", stories.size() + "");
                        clevertapRepositoryProvider.get().sendEvent("End_of_Feed", endofFeedmap, clevertapUtilsProvider.get().getCleverTapId());
                    }
                }

                // Prefetches one page early: with 10 items, selecting index 8 or 9 calls
                // fetchStories unless loadingMore is already set.
                if (videoTab != null) {
                    if (position == stories.size() - 2 && !loadingMore)
                        fetchStories();
                    else if (position == stories.size() - 1)
                        if (!loadingMore)
                            fetchStories();
                } else if (stories.size() > 1) {
                    if (position == stories.size() - 2 && !loadingMore)
                        fetchStories();
                    else if (position == stories.size() - 1)
                        if (!loadingMore)
                            fetchStories();
                }

            } catch (Exception ex) {
                ex.printStackTrace();
                // Any failure in the lookup or the fetch leaves playback marked as not started, so
                // a later scroll event can retry.
                playbackStarted = false;
            }

            // This runs after the tracking above, so the first selection of page 0 in swipe mode
            // is not tracked while later ones are.
            if (position == 0)
                swipeFeedEnabled = true;
        }
    };

    /**
     * Receives actions from the adapter's holders and maps each to a fragment or activity step.
     */
    public final VideoFeedActionListener feedActionListener = new VideoFeedActionListener() {
        @Override
        public void onVideoPause() {
            // When the list still holds a single item, this callback starts a fetch.
            if (stories != null && stories.size() == 1) {
                fetchStories();
            }
        }

        @Override
        public void onVideoPositionChanged(int position) {
            // Only the first position marks the story as updated, and only when the host is a
            // PlayerActivity.
            if (position == 0 && requireActivity() instanceof PlayerActivity) {
                ((PlayerActivity) requireActivity()).markStoryUpdated();
            }
        }

        @Override
        public void onVideoMute() {
            try {
                // Removes the error story, pushes the list back to the adapter and fetches again;
                // the catch covers a null list or adapter.
                stories.remove(errorStory);
                adapter.setStories(stories);
                errorStory = null;
                fetchStories();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onVideoFullscreen() {
            // Delegates to the activity's back handling.
            requireActivity().onBackPressed();
        }

        @Override
        public void onVideoShare() {
            // Shows suggestions only when the host is a PlayerActivity.
            if (requireActivity() instanceof PlayerActivity) {
                ((PlayerActivity) requireActivity()).showSuggestions();
            }
        }

    };

    public final Tab findVideoTab() {
        Tab foundTab = null;
        // Returns null when the initial story is absent, has no tabs, or has no tab whose name
        // contains "video".
        if (initialStory != null && initialStory.getTabs() != null && initialStory.getTabs().size() > 0) {
            for (Tab tab : initialStory.getTabs()) {
                // The match ignores case, so a tab named "Videos" or "Short VIDEO" is picked; the
                // first match in list order wins.
                if (!TextUtils.isEmpty(tab.getName()) && tab.getName().toLowerCase().contains("video")) {
                    foundTab = tab;
                    break;
                }
            }
        }
        return foundTab;
    }

    public void clickCurrentControl() {
        try {
            // Acts on the holder at the pager's current item and does nothing when it is not a
            // video page.
            BaseViewHolder viewHolder = (BaseViewHolder) ((RecyclerView) playbackPager.getChildAt(0)).findViewHolderForAdapterPosition(playbackPager.getCurrentItem());
            if (viewHolder instanceof VideoPlaybackViewHolder) {
                ((VideoPlaybackViewHolder) viewHolder).binding.controlView.performClick();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public boolean isControlsVisible() {
        try {
            BaseViewHolder viewHolder = (BaseViewHolder) ((RecyclerView) playbackPager.getChildAt(0)).findViewHolderForAdapterPosition(playbackPager.getCurrentItem());
            if (viewHolder instanceof VideoPlaybackViewHolder) {
                // Reports false for non-video pages and for any lookup failure, so callers can
                // treat false as nothing to hide.
                return ((VideoPlaybackViewHolder) viewHolder).binding.controlsLayout.getVisibility() == View.VISIBLE;
            }
            return false;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    public void handleBackPress() {
        try {
            // Pauses first, then reports the "back_press" action to the same holder.
            pauseCurrentPlayback();
            reportPlaybackEvent("back_press");
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public void pauseCurrentPlayback() {
        // Has no catch of its own, so a failure reaches the caller; handleBackPress and
        // onBecomeHidden both wrap it.
        BaseViewHolder viewHolder = (BaseViewHolder) ((RecyclerView) playbackPager.getChildAt(0)).findViewHolderForAdapterPosition(playbackPager.getCurrentItem());
        if (viewHolder instanceof VideoPlaybackViewHolder) {
            ((VideoPlaybackViewHolder) viewHolder).pausePlayback();
        }
    }

    public void setPlaybackActive(boolean active) {
        BaseViewHolder viewHolder = (BaseViewHolder) ((RecyclerView) playbackPager.getChildAt(0)).findViewHolderForAdapterPosition(playbackPager.getCurrentItem());
        if (viewHolder instanceof VideoPlaybackViewHolder) {
            ((VideoPlaybackViewHolder) viewHolder).setPlaybackActive(active);
        }
    }

    public final void logLoadMore(int number) {
        try {
            // The feed title comes from whichever tab drives the current mode, and the count can
            // be 0 when a page returns nothing.
            HashMap<String, Object> paramsMap = new HashMap<>();
            if (videoTab != null) {
                paramsMap.put("feed", Utility.getLocalizedTabTitle(videoTab) + "");
            } else {
                paramsMap.put("feed", Utility.getLocalizedTabTitle(swipeTab) + "");
            }
            paramsMap.put("numberOfStories", number);
            clevertapRepositoryProvider.get().sendEvent("LOAD_MORE", paramsMap, clevertapUtilsProvider.get().getCleverTapId());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void trackStoryViewAsync(final Story story, final String clickeFrom) {
        try {
            // Each call starts a new thread so building and sending the analytics map stays off
            // the main thread.
            new Thread(() -> trackVideoPlayed(story, clickeFrom)).start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void onBecomeVisible() {
        try {
            // Before the view exists the call is deferred; on first visibility the paging restarts
            // at page 1 and cursor 0, and on later visits an empty adapter goes to
            // removePlaceholders while a filled one just reactivates playback.
            if (viewCreated) {
                selected = true;
                if (!hasLoadedStories && !loadingMore) {
                    pageNumber = 1;
                    nextCursor = 0L;
                    fetchStories();
                } else if (hasLoadedStories && !loadingMore) {
                    if (adapter.getItemCount() == 0) {
                        removePlaceholders();
                    } else
                        setPlaybackActive(true);
                }
            } else
                resumePending = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onBecomeHidden() {
        try {
            // Clears selected before pausing, which stops removePlaceholders from changing the
            // list while the feed is hidden.
            selected = false;
            pauseCurrentPlayback();
            reportPlaybackEvent("unselect_by_user");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void addLoadingPlaceholder() {
        // Added only for the first page of video-tab mode while the list is empty, so later page
        // fetches show no loading page.
        if (videoTab != null && pageNumber == 1 && (stories == null || stories.size() == 0)) {
            loadingStory = new Story();
            loadingStory.setViewType(-1);
            if (stories == null)
                stories = new ArrayList<>();
            stories.add(loadingStory);
            adapter.appendStories(stories);
        }
    }

    public final void addErrorStory() {
        try {
            // The error story is added before the loading story is removed, so the list never goes
            // empty, and setStories then replaces the adapter's contents.
            if (videoTab != null) {
                errorStory = new Story();
                errorStory.setViewType(-5250);
                stories.add(errorStory);
                stories.remove(loadingStory);
                adapter.setStories(stories);
                loadingStory = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //endregion

    //region data fetching
    public final void fetchStories() {
        try {
            // loadingMore is set before the request so page changes that arrive meanwhile do not
            // start another fetch; -1 and the saved filter are passed unchanged to loadNextPage.
            loadingMore = true;
            requestInFlight = false;
            addLoadingPlaceholder();
            if (videoTab != null)
                liveViewModel.loadNextPage(responseHandler,
                        videoTab.getUrl().getValue(), PreferenceManager.getFilter(), -1,
                        pageNumber, nextCursor, videoTab);
            else
                liveViewModel.loadNextPage(responseHandler,
                        swipeTab.getUrl().getValue(), PreferenceManager.getFilter(), -1,
                        pageNumber, nextCursor, swipeTab);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles results from loadNextPage and updates the paging flags and the stories list.
     */
    public final ResponseHandler responseHandler = new ResponseHandler() {
        @Override
        public void onRequestStarted() {
            requestInFlight = true;
        }

        @Override
        public void onStoriesLoaded(List<Story> storyList, int lastSeen, boolean last) {
            try {
                // A non-empty page advances pageNumber; an empty final page with lastSeen of -1
                // shows the feed end instead.
                int addedItemCount = 0;
                if (storyList != null && storyList.size() > 0) {
                    addedItemCount = storyList.size();
                    hasLoadedStories = true;
                    addStories(storyList);
                    pageNumber++;
                } else if (last && lastSeen == -1) {
                    appendFeedEndStory();
                }
                logLoadMore(addedItemCount);
                if (requestInFlight && last) {
                    // Still on page 1 with exactly one item means nothing was added, so that item
                    // is replaced with an error story; otherwise a toast asks the user to retry or
                    // to check the connection.
                    if (pageNumber == 1 && stories != null && stories.size() == 1) {
                        addErrorStory();
                    } else {
                        String msg;
                        if (Utility.isNetworkConnected(requireContext())) {
                            msg = Utility.getLocalizedString(requireContext(), "label_try_again", R.string.label_try_again);
                        } else {
                            msg = Utility.getLocalizedString(requireContext(), "label_check_internet", R.string.label_check_internet);
                        }
                        Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Flags are cleared only on the last callback, so a non-final callback keeps further
            // fetches blocked.
            if (last) {
                requestInFlight = false;
                loadingMore = false;
            }
        }

        @Override
        public void onStoriesRefreshed(List<Story> storyList, boolean last, long cursorId) {
            try {
                // The cursor is saved before anything else, so the next fetchStories sends it even
                // when this update fails.
                nextCursor = cursorId;
                if (storyList != null && storyList.size() > 0) {
                    hasLoadedStories = true;
                    addStories(storyList);
                } else {
                    appendFeedEndStory();
                }
                // Runs the same error choice as onStoriesLoaded, without requiring a last flag.
                if (requestInFlight) {
                    if (pageNumber == 1 && stories != null && stories.size() == 1) {
                        addErrorStory();
                    } else {
                        String msg;
                        if (Utility.isNetworkConnected(requireContext())) {
                            msg = Utility.getLocalizedString(requireContext(), "label_try_again", R.string.label_try_again);
                        } else {
                            msg = Utility.getLocalizedString(requireContext(), "label_check_internet", R.string.label_check_internet);
                        }
                        Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Unlike onStoriesLoaded, these flags are cleared after every refresh callback.
            requestInFlight = false;
            loadingMore = false;
        }

        @Override
        public void onRequestFailed(Throwable throwable) {
            // Failure sets the same flag as a start, so the error branch runs on the next result
            // callback.
            requestInFlight = true;
        }
    };

    public final void addStories(List<Story> storyList) {
        if (stories == null)
            stories = new ArrayList<>();
        for (Story temp : storyList) {
            // Skips stories already in the list by equals, and any whose status is not
            // "published".
            if (!stories.contains(temp) && TextUtils.equals("published", temp.getStatus()))
                stories.add(temp);
        }
        if (videoTab != null) {
            removePlaceholders();
        } else {
            // In swipe mode, new stories replace a feed-end page and playback restarts after the
            // pager has processed the change.
            if (feedEndStory != null && stories.contains(feedEndStory)) {
                stories.remove(feedEndStory);
                adapter.setStories(stories);
                feedEndStory = null;
                playbackPager.post(this::startCurrentPlayback);
            } else {
                adapter.appendStories(stories);
            }
        }
    }

    public final void appendFeedEndStory() {
        try {
            if (videoTab != null) {
                // Added once, only when the tab has feed-end data and the list already holds more
                // than one item; the image value is carried in questionTextSize.
                if (videoTab.getFeedEndData() != null
                        && stories != null
                        && stories.size() > 1
                        && feedEndStory == null) {
                    feedEndStory = new Story();
                    feedEndStory.setViewType(90);
                    feedEndStory.setTitle(!TextUtils.isEmpty(videoTab.getFeedEndData().getText()) ? (Utility.translateOrDefault(videoTab.getFeedEndData().getText(), "feed_end_text")) : "");
                    feedEndStory.setDescription(!TextUtils.isEmpty(videoTab.getFeedEndData().getDesc()) ? (Utility.translateOrDefault(videoTab.getFeedEndData().getDesc(), "feed_end_desc")) : "");
                    feedEndStory.setQuestionText(!TextUtils.isEmpty(videoTab.getFeedEndData().getCta()) ? (Utility.translateOrDefault(videoTab.getFeedEndData().getCta(), "feed_end_cta")) : "");
                    feedEndStory.setQuestionTextSize(videoTab.getFeedEndData().getImage());
                    feedEndStory.setDeepLink(videoTab.getFeedEndData().getDeeplink());
                    feedEndStory.setLayout("videoTab");
                    stories.add(feedEndStory);
                    adapter.appendStories(stories);
                }
            } else {
                // Mirrors the video-tab branch using swipeTab and a "swipeTab" layout tag.
                if (swipeTab.getFeedEndData() != null
                        && stories != null
                        && stories.size() > 1
                        && feedEndStory == null) {
                    feedEndStory = new Story();
                    feedEndStory.setViewType(90);
                    feedEndStory.setTitle(!TextUtils.isEmpty(swipeTab.getFeedEndData().getText()) ? (Utility.translateOrDefault(swipeTab.getFeedEndData().getText(), "feed_end_text")) : "");
                    feedEndStory.setDescription(!TextUtils.isEmpty(swipeTab.getFeedEndData().getDesc()) ? (Utility.translateOrDefault(swipeTab.getFeedEndData().getDesc(), "feed_end_desc")) : "");
                    feedEndStory.setQuestionText(!TextUtils.isEmpty(swipeTab.getFeedEndData().getCta()) ? (Utility.translateOrDefault(swipeTab.getFeedEndData().getCta(), "feed_end_cta")) : "");
                    feedEndStory.setQuestionTextSize(swipeTab.getFeedEndData().getImage());
                    feedEndStory.setDeepLink(swipeTab.getFeedEndData().getDeeplink());
                    feedEndStory.setLayout("swipeTab");
                    stories.add(feedEndStory);
                    adapter.appendStories(stories);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void removePlaceholders() {
        try {
            // Works only while the feed is selected; it removes at most one placeholder per call,
            // loading first, then feed end, and otherwise just appends the list without restarting
            // playback.
            if (selected && stories != null && stories.size() > 0) {
                if (loadingStory != null && stories.contains(loadingStory)) {
                    stories.remove(loadingStory);
                    adapter.setStories(stories);
                    loadingStory = null;
                } else if (feedEndStory != null && stories.contains(feedEndStory)) {
                    stories.remove(feedEndStory);
                    adapter.setStories(stories);
                    feedEndStory = null;
                } else {
                    adapter.appendStories(stories);
                    return;
                }
                // Posted so the resume runs after the adapter change, when the holder at the
                // current item can be found.
                playbackPager.post(this::startCurrentPlayback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //endregion

    //region utilities
    public final void startCurrentPlayback() {
        BaseViewHolder viewHolder = (BaseViewHolder) ((RecyclerView) playbackPager.getChildAt(0)).findViewHolderForAdapterPosition(playbackPager.getCurrentItem());
        // Resumes only when the holder already has a playerWrapper; otherwise nothing happens.
        if (viewHolder instanceof VideoPlaybackViewHolder && ((VideoPlaybackViewHolder) viewHolder).playerWrapper != null) {
            ((VideoPlaybackViewHolder) viewHolder).resumeStory();
        }
    }

    public void reportPlaybackEvent(String action) {
        // Sends the action to the holder at the current item and ignores non-video pages.
        BaseViewHolder viewHolder = (BaseViewHolder) ((RecyclerView) playbackPager.getChildAt(0)).findViewHolderForAdapterPosition(playbackPager.getCurrentItem());
        if (viewHolder instanceof VideoPlaybackViewHolder) {
            ((VideoPlaybackViewHolder) viewHolder).onPlayerAction(action);
        }
    }

    private void trackVideoPlayed(Story story, String clickedFrom) {
        try {
            // Runs on the thread from trackStoryViewAsync; any failure, such as a story with no
            // contents list, is caught and only printed.
            HashMap<String, Object> params = Commons.INSTANCE.buildAnalyticsMap(story);
            params.put("clickedFrom", clickedFrom + "");
            String[] videoContentIds = new String[story.getContents().size()];
            for (int i = 0; i < story.getContents().size(); i++) {
                videoContentIds[i] = story.getContents().get(i).getId();
            }
            // Arrays.toString gives "[a, b]", and the regex strips the brackets, leaving "a, b";
            // the ids are sent only when there is more than one content item.
            String finalIds = Arrays.toString(videoContentIds).replaceAll("[\\[\\]]", "");
            if (story.getContents().size() > 1)
                params.put("contentIds", finalIds);
            params.put("feedName", story.getFeedName() + "");
            params.put("isFollowed", Utility.isFollowerFlagged(story));
            params.put("story_type", story.getLayout() + "");
            Utility.putChannelInfo(params, story);
            params.put("storyNumber", story.getNumber() + "");
            clevertapRepositoryProvider.get().sendEvent("VIDEO_PLAYED", params, clevertapUtilsProvider.get().getCleverTapId());
            // After sending VIDEO_PLAYED, the story is handed to cacheStoryIfEngaged with the
            // "video" type and 0L.
            Utility.cacheStoryIfEngaged(story, clevertapRepositoryProvider.get(), "video", 0L);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    //endregion
}
