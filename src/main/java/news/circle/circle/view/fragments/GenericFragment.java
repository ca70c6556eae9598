/*
 * Feed screen for one tab: a paginated story list whose page fetching, adapter and view model come
 * from RecyclerViewFragment, with this class adding feed resets, analytics events and share
 * handling. newInstance packs the arguments, and onCreate reads them back into feedUrl, title and
 * contentType after loading the saved filter. refresh, reload, onHomeClicked and onViewCreated
 * each put the page back and call fetchPage, and each does so only while isLoading is false. The
 * resumed and refreshRequested flags link them: reload records a request even when it cannot
 * fetch, and onViewCreated starts it later if no stories have loaded yet.
 */
package news.circle.circle.view.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import io.reactivex.disposables.CompositeDisposable;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import news.circle.circle.R;
import news.circle.circle.interfaces.HomeButtonPress;
import news.circle.circle.interfaces.OnDataLoaded;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.model.tabs.Tab;
import news.circle.circle.utils.Commons;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.activities.BaseActivity;
import news.circle.circle.view.adapter.StoryListAdapter;
import news.circle.circle.viewmodel.LiveViewModel;
import news.circle.circle.view.adapter.ActivityResumeListener;

public class GenericFragment extends Hilt_GenericFragment implements HomeButtonPress {

    /**
     * The host, for actions that have to wait until it is in front again.
     */
    public ActivityResumeListener resumeListener;

    public void setResumeListener(ActivityResumeListener resumeListener) {
        this.resumeListener = resumeListener;
    }

    /**
     * Feed name sent with LOAD_MORE events and written to the crash-report log; filled from the
     * title argument in onCreate.
     */
    public String title;

    /**
     * Recreated in onCreateView because onDestroyView disposes it, and a disposed
     * CompositeDisposable disposes anything added to it afterwards.
     */
    public CompositeDisposable disposables7;

    /**
     * Overwritten in onCreate by the type argument, which Bundle.getString returns as null when
     * the key is absent.
     */
    public String contentType = "";
    public OnDataLoaded dataLoadedListener;

    /**
     * No count key is stored here, so onCreate leaves filterIndex at -1 for fragments made by this
     * factory.
     */
    public static GenericFragment newInstance(String basePath, String title, boolean isDefaultFragment, String type) {
        Bundle args = new Bundle();
        args.putString("basePath", basePath);
        args.putString("title", title);
        args.putBoolean("hasToolbar", isDefaultFragment);
        args.putString("type", type);

        GenericFragment fragment = new GenericFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Set true by the first completed load and not cleared in this class; while true, reload and
     * onViewCreated start no fetch.
     */
    public boolean resumed = false;
    public boolean refreshRequested = false;

    @Override
    public void onStoriesLoaded() {
        super.onStoriesLoaded();
        resumed = true;
        // Only pages past the first one after startPage are reported: with startPage 1,
        // currentPage 3 gives 2 > 1 and notifies with 3, while currentPage 2 gives 1 > 1 and stays
        // silent.
        if (dataLoadedListener != null &&
                (currentPage - 1) > startPage) {
            dataLoadedListener.onDataLoaded(currentPage);
        }
    }

    @Override
    public void onActionResult(String action, Object result) {
        // Null or empty actions are dropped without reaching the base handler.
        if (!TextUtils.isEmpty(action)) {
            if (TextUtils.equals(action, "local_download")) {
                // The cast assumes result is a Story and runs before the host type is checked.
                Story story = (Story) result;
                FragmentActivity activity = getActivity();
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).shareStory(story);
                }
            } else if (TextUtils.equals(action, "local_share")) {
                // This branch tests the activity field, then calls through getActivity; the share
                // intent targets the package named in the call.
                if (activity instanceof BaseActivity) {
                    Story bookmarkedStory = (Story) result;
                    ((BaseActivity) getActivity()).launchShareIntent(bookmarkedStory, "com.whatsapp", "Whatsapp", "download");
                }
            } else {
                // Any other non-empty action goes to the base class.
                super.onActionResult(action, result);
            }
        }
    }

    @Override
    public void onItemsAppended(int filterCount) {
        HashMap<String, Object> eventParams = new HashMap<>();
        eventParams.put("feed", title);
        eventParams.put("numberOfStories", filterCount);
        ((ClevertapRepository) clevertapRepository.get()).sendEvent("LOAD_MORE", eventParams, userId);
        // The persisted load counter rises by one per append, e.g. 4 becomes 5.
        int loadCount = PreferenceManager.getLoadCount();
        PreferenceManager.setLoadCount(++loadCount);
        Utility.logCrashReport("GenericFragment", "Load More", title, currentPage);
    }

    @Override
    public List<Story> getCachedStories() {
        // Returns zero or one items and never null: only the story createTehsilStory builds for
        // the current tab, when it builds one.
        Story article = Commons.INSTANCE.createTehsilStory(tab);
        List<Story> cachedList = new ArrayList<>();
        if (article != null) {
            cachedList.add(article);
        }
        return cachedList;
    }

    public void refresh() {
        // Any exception from the reset or fetch is printed and swallowed, so callers see no
        // failure.
        try {
            if (!isLoading) {
                loadStartTime = System.currentTimeMillis();
                refreshRequested = true;
                // Restarts at page 1 and cursor 0, not at startPage as onHomeClicked and
                // onViewCreated do.
                currentPage = 1;
                pageCursor = 0;
                fetchPage(currentPage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onHomePressed() {
        onHomeClicked();
        // Always reports the press as handled.
        return true;
    }

    @Override
    public Story getPinnedStory() {
        return Commons.INSTANCE.createFeedEndStory(tab);
    }

    public void reload() {
        // Unlike refresh, the timestamp and request flag are set even when no fetch starts,
        // leaving the request for onViewCreated.
        loadStartTime = System.currentTimeMillis();
        refreshRequested = true;
        if (!resumed && !isLoading) {
            currentPage = 1;
            pageCursor = 0;
            fetchPage(currentPage);
        }
    }

    public final void onHomeClicked() {
        // Only the fetch is skipped during a load; the scroll to top and the event below still
        // happen.
        if (!isLoading)
            fetchPage(currentPage = startPage);
        smoothScrollTo(0);
        HashMap<String, Object> eventParams = new HashMap<>();
        // Sent only when the repository is present, with an empty params map.
        if (clevertapRepository != null) {
            ((ClevertapRepository) clevertapRepository.get()).sendEvent("HOME_CLICKED", eventParams, userId);
        }
    }

    public void setQuery(String query) {
        this.feedTag = query;
    }

    public final void initPreferences() {
        // Runs first in onCreate, so feedKey already holds the stored filter when the arguments
        // are read.
        feedKey = PreferenceManager.getFilter();
    }

    @Override
    public View createRecyclerLayout(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the caller decides where the view is added.
        return inflater.inflate(R.layout.fragment_generic, container, false);
    }

    public void setDataLoadedListener(OnDataLoaded listener) {
        dataLoadedListener = listener;
    }

    public void setTab(Tab tab) {
        this.tab = tab;
    }

    public enum GENERIC_FRAGMENT_TYPE {
        DEFAULT,
        NOTIFICATION,
        ONBOARDING, INFO, EXPLORE
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The activity field is reassigned only when restoring from saved state.
        if (savedInstanceState != null) {
            activity = (AppCompatActivity) getActivity();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPreferences();

        // Scoped to this fragment, so the same LiveViewModel instance is returned for it across
        // configuration changes.
        viewModel = new ViewModelProvider(this).get(LiveViewModel.class);
        Bundle args = getArguments();
        if (args != null) {
            feedUrl = args.getString("basePath");
            title = args.getString("title");
            contentType = args.getString("type");
            filterIndex = args.getInt("count", -1);
        }
        disposables7 = new CompositeDisposable();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        disposables7 = new CompositeDisposable();
        AppBarLayout appBarLayout = view.findViewById(R.id.app_bar_layout);
        // Every GenericFragment hides the app bar; findViewById assumes the inflated layout
        // contains app_bar_layout.
        appBarLayout.setVisibility(View.GONE);
        ((StoryListAdapter) adapter.get()).setUserId(contentType);
        return view;
    }

    @Override
    public void onDestroyView() {
        disposables7.dispose();
        disposables7.clear();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts a refresh that reload recorded but could not begin, now from startPage, provided
        // nothing has loaded and no load runs.
        if (!resumed && refreshRequested && !isLoading) {
            currentPage = startPage;
            fetchPage(currentPage);
        }
    }
}
