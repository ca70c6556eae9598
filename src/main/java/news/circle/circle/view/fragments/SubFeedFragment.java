/*
 * Shows one paged story feed whose path comes from newInstance arguments, using inherited loading
 * state such as page, pageCursor, isLoading and loadStories. Loading is lazy: userVisited is set
 * by reloadFeed2 or refreshIfNotLoaded, and after that, becoming visible or rebuilding the view
 * starts a first load while nothing is loaded and no load is running. A page start or a non-empty
 * successful result marks the feed loaded and, from page 3 on, notifies the listener. When
 * scrolling stops, the first visible story goes to the parent FeedFragment so it can match its
 * tab. Going out of view pauses carousels, and coming back resumes them.
 */
package news.circle.circle.view.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.disposables.CompositeDisposable;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.HashMap;
import java.util.List;

import news.circle.circle.R;
import news.circle.circle.interfaces.HomeButtonPress;
import news.circle.circle.interfaces.OnDataLoaded;
import news.circle.circle.repository.Resource;
import news.circle.circle.repository.Status;
import news.circle.circle.repository.db.entities.Action;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.model.tabs.Tab;
import news.circle.circle.utils.Commons;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.activities.BaseActivity;
import news.circle.circle.view.adapter.StoryListAdapter;
import news.circle.circle.viewmodel.LiveViewModel;
import news.circle.circle.repository.networking.ClevertapRepository;

@AndroidEntryPoint
public class SubFeedFragment extends Hilt_SubFeedFragment implements HomeButtonPress, View.OnClickListener, FeedFragment.FeedActionListener {
    /**
     * Feed name used in load-more analytics and crash-report breadcrumbs. onCreate reads it from
     * the arguments.
     */
    public String title;

    public OnDataLoaded dataLoadedListener;

    /**
     * Set by onPageStart or by a non-empty successful result. While it is false, visibility and
     * view recreation can start a first load.
     */
    public boolean dataLoaded = false;

    /**
     * Only reloadFeed2 and refreshIfNotLoaded set this. The automatic loads in onViewCreated and
     * setUserVisibleHint wait for it, so a page the user never opened does not fetch.
     */
    public boolean userVisited = false;

    /**
     * Created in onCreateView and disposed in onDestroyView, so it lives as long as the view.
     */
    public CompositeDisposable disposables9;

    /**
     * Only the base path is a parameter. The title argument is fixed here, so onCreate reads back
     * the same title for every instance.
     */
    public static SubFeedFragment newInstance(String basePath) {

        Bundle args = new Bundle();
        args.putString("basePath", basePath);
        args.putString("title", "");
        SubFeedFragment fragment = new SubFeedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onPageStart() {
        super.onPageStart();
        dataLoaded = true;
        // page - 1 > 1 holds only from page 3 on. Page 3 gives 2 > 1 and notifies; page 2 gives 1
        // > 1 and does not.
        if (dataLoadedListener != null && page - 1 > 1) {
            dataLoadedListener.onDataLoaded(page);
        }
    }

    @Override
    public void onSecondPageLoaded() {
    }

    public void setDataLoadedListener(final OnDataLoaded listener) {
        dataLoadedListener = listener;
    }

    public void setTab(final Tab tab) {
        this.tab = tab;
    }

    @Override
    public void onTabLeave() {
        detachFeed();
    }

    @Override
    public boolean onHomePressed() {
        Action action = new Action();
        action.setType("refresh");
        // A home press becomes a "refresh" action handled by the inherited onActionSelected.
        // Returning true reports the press as handled.
        onActionSelected(action);
        return true;
    }

    @Override
    public void onScrollStateChange(final int newState) {
        super.onScrollStateChange(newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Runs only once scrolling comes to rest. It relies on the list using a
            // GridLayoutManager and a StoryListAdapter.
            int firstVisibleItemPosition = ((GridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            StoryListAdapter adapter = (StoryListAdapter) recyclerView.getAdapter();
            if (adapter.getItemCount() > 0) {
                // findFirstVisibleItemPosition returns RecyclerView.NO_POSITION (-1) when nothing
                // is visible. The range check rejects that value and any index past the end.
                if (firstVisibleItemPosition >= 0 && firstVisibleItemPosition < adapter.getItemCount()) {
                    Story story = adapter.getStoryAt(firstVisibleItemPosition);
                    if (story != null) {
                        ((FeedFragment) getParentFragment()).selectTabFromStory(story);
                    }
                }
            }
        }
    }

    @Override
    public void handleResource(Resource resource) {
        super.handleResource(resource);
        if (resource != null && resource.status == Status.SUCCESS) {
            // A success with an empty list does not count as loaded, so the page can still trigger
            // a first load later.
            if (resource.data != null && ((List) resource.data).size() > 0) {
                dataLoaded = true;
                if (dataLoadedListener != null && page - 1 > 1) {
                    dataLoadedListener.onDataLoaded(page);
                }
            }
        }
    }

    @Override
    public void onLoadedCount(int totalStories) {
        // Sends a LOAD_MORE event with the feed title and the total story count, adds one to the
        // stored load counter, and leaves a crash-report breadcrumb.
        HashMap<String, Object> map = new HashMap<>();
        map.put("feed", title);
        map.put("numberOfStories", totalStories);
        ((ClevertapRepository) clevertapRepositoryProvider.get()).sendEvent("LOAD_MORE", map, analyticsId);
        PreferenceManager.setLoadCount(PreferenceManager.getLoadCount() + 1);
        Utility.logCrashReport("SubFeedFragment", "Load More", title, 1);
    }

    @Override
    public Story getPlaceholderStory() {
        // Supplies the end-of-feed story built for the current tab.
        return Commons.INSTANCE.createFeedEndStory(tab);
    }

    @Override
    public void onActionResult(final String actionId, final Object result) {
        // A null or empty action id is ignored completely and is not passed to super either.
        if (!TextUtils.isEmpty(actionId)) {
            if (TextUtils.equals(actionId, "local_download")) {
                // "local_download" hands the story to the host's shareStory, but only when the
                // host is a BaseActivity.
                if (activity instanceof BaseActivity) {
                    Story story = (Story) result;
                    ((BaseActivity) getActivity()).shareStory(story);
                }
            } else if (TextUtils.equals(actionId, "local_share")) {
                // "local_share" opens the share flow aimed at WhatsApp's package with the
                // "download" mode. Other ids go to the inherited handler.
                if (activity instanceof BaseActivity) {
                    Story story = (Story) result;
                    ((BaseActivity) getActivity()).launchShareIntent(story,
                            "com.whatsapp",
                            "Whatsapp",
                            "download");
                }
            } else {
                super.onActionResult(actionId, result);
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            // After a restore, the inherited activity field is read again from the new host.
            activity = (AppCompatActivity) getActivity();
        }
    }


    @Override
    public void onClick(final View view) {
        // A tap on the logo forwards a home press to whichever fragment fills content_frame, if
        // that fragment implements HomeButtonPress.
        if (view.getId() == R.id.logoImage) {
            Fragment contentFragment = requireActivity().getSupportFragmentManager().findFragmentById(R.id.content_frame);
            if (contentFragment instanceof HomeButtonPress) {
                ((HomeButtonPress) contentFragment).onHomePressed();
            }
        }
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ViewModel is scoped to this fragment, so each feed page keeps its own LiveViewModel.
        viewModel = new ViewModelProvider(this).get(LiveViewModel.class);
        readPreferences();
        Bundle args = getArguments();
        if (args != null) {
            feedPath = args.getString("basePath");
            title = args.getString("title");
        }
    }

    public final void readPreferences() {
        // The saved filter from PreferenceManager becomes the inherited feedLabel used by the
        // feed.
        feedLabel = PreferenceManager.getFilter();
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);
        disposables9 = new CompositeDisposable();
        // Breadcrumbs record when the view is created and destroyed, tagged with the feed title.
        Utility.logCrashReport("SubFeedFragment", "Created", title, 0);
        return view;
    }

    @Override
    public View createContentView(final LayoutInflater inflater, final ViewGroup contentFrame) {
        return super.createContentView(inflater, contentFrame);
    }

    @Override
    public void onDestroyView() {
        disposables9.dispose();
        disposables9.clear();
        Utility.logCrashReport("SubFeedFragment", "Destroyed", title, 0);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Covers a view rebuilt after the user visited but before any data arrived. The isLoading
        // check prevents a second, overlapping load.
        if (!dataLoaded && userVisited && !isLoading) {
            loadStories(true);
        }
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (getActivity() != null) {

                if (!dataLoaded && userVisited && !isLoading) {
                    // Marks the coming request as a first page before loading.
                    isFirstPage = true;
                    loadStories(true);
                } else {
                    // Already loaded or not yet visited: carousels resume instead of a reload.
                    resumeCarousels();
                }
            }
        } else {
            // A page leaving view pauses its carousels.
            pauseCarousels();
        }
    }

    /**
     * Forces a reload from page 1 with cursor 0 even when data is already loaded, but does nothing
     * while a load is running. It also records the visit and stamps lastScrollTime.
     */
    public void reloadFeed2() {
        try {
            if (!isLoading) {
                lastScrollTime = System.currentTimeMillis();
                userVisited = true;
                page = 1;
                isFirstPage = true;
                pageCursor = 0l;
                loadStories(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the page visited on every call but loads from page 1 only when nothing is loaded and
     * no load is running. For example, a second call after a successful load only updates
     * lastScrollTime.
     */
    public void refreshIfNotLoaded() {
        lastScrollTime = System.currentTimeMillis();
        userVisited = true;
        if (!dataLoaded && !isLoading) {
            page = 1;
            isFirstPage = true;
            pageCursor = 0l;
            loadStories(true);
        }
    }
}
