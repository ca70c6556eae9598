/*
 * Shows one profile feed page configured by newInstance arguments (base path, title, name) and by
 * setters that write inherited state. The view fetches the current page as soon as it is created.
 * A "refresh_profile_tab" broadcast, received by a receiver registered in onCreateView and
 * unregistered in onDestroyView, rewinds to the start page and scrolls to the top. Synthetic
 * stories stand in as the cached header, the pinned end marker and the error fallback. Action
 * results cover download, WhatsApp share and switching the tab of the fragment in content_frame.
 */
package news.circle.circle.view.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import io.reactivex.disposables.CompositeDisposable;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import news.circle.circle.R;
import news.circle.circle.interfaces.HomeButtonPress;
import news.circle.circle.interfaces.OnDataLoaded;
import news.circle.circle.interfaces.TabSwitchListener;
import news.circle.circle.repository.db.entities.Profile;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.model.tabs.Tab;
import news.circle.circle.utils.AccountConstants;
import news.circle.circle.utils.Commons;
import news.circle.circle.utils.Constants;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.view.activities.BaseActivity;
import news.circle.circle.viewmodel.LiveViewModel;
import news.circle.circle.repository.networking.ClevertapRepository;

@AndroidEntryPoint
public class SubProfileFragment extends Hilt_SubProfileFragment implements HomeButtonPress {
    public String title;
    public String name;

    /**
     * Registered per view in onCreateView and unregistered in onDestroyView. Each broadcast it
     * receives runs reloadFeed.
     */
    public BroadcastReceiver refreshReceiver;
    public OnDataLoaded dataLoadedListener;



    /**
     * Stores the base path, title and name in the arguments so onCreate can read them back after
     * recreation.
     */
    public static SubProfileFragment newInstance(String basePath, String title, String name) {

        Bundle args = new Bundle();
        args.putString("basePath", basePath);
        args.putString("title", title);
        args.putString("name", name);
        SubProfileFragment fragment = new SubProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onProfileClick(Profile profile) {
        // Clicks on the signed-in user's own profile are dropped. Any other profile goes to the
        // inherited handler.
        if (!AccountConstants.isCurrentUserProfile(profile)) {
            super.onProfileClick(profile);
        }
    }

    @Override
    public void onStoriesLoaded() {
        super.onStoriesLoaded();
        // Same threshold as elsewhere: currentPage 3 gives 2 > 1 and notifies, page 2 does not.
        if (dataLoadedListener != null && currentPage - 1 > 1) {
            dataLoadedListener.onDataLoaded(currentPage);
        }
    }

    public String feedPath;
    public String feedName;

    public void setFeedPath(final String path) {
        this.feedPath = path;
    }

    public void setFeedName(final String feedName) {
        this.feedName = feedName;
    }

    public void setDataLoadedListener(final OnDataLoaded listener) {
        this.dataLoadedListener = listener;
    }

    /**
     * Writes the flag into the inherited hasOtherPosts field.
     */
    public void setLoading(final boolean loading) {
        this.hasOtherPosts = loading;
    }

    /**
     * Writes the flag into the inherited isOwnActivities field.
     */
    public void setRefreshing(final boolean refreshing) {
        this.isOwnActivities = refreshing;
    }

    /**
     * Writes the flag into the inherited hasInfoStory field.
     */
    public void setHasMore(final boolean hasMore) {
        this.hasInfoStory = hasMore;
    }

    /**
     * Writes hasUploadingStory. setShowAll writes the same field, so whichever runs last decides
     * its value.
     */
    public void setScrollEnabled(final boolean scrollEnabled) {
        this.hasUploadingStory = scrollEnabled;
    }

    public void setTab(final Tab tab) {
        this.tab = tab;
    }

    /**
     * Sets hasUploadingStory and isOwnProfile together to the same value.
     */
    public void setShowAll(final boolean showAll) {
        this.hasUploadingStory = showAll;
        this.isOwnProfile = showAll;
    }

    /**
     * Stores the value as the inherited profileId.
     */
    public void setSubtitle(final String subtitle) {
        this.profileId = subtitle;
    }

    @Override
    public void onActionResult(String actionId, Object result) {
        // A null or empty action id is ignored and is not passed to super.
        if (!TextUtils.isEmpty(actionId)) {
            if (TextUtils.equals(actionId, "local_download")) {
                Story story = (Story) result;
                FragmentActivity activity = getActivity();
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).onShareTracked(Constants.TRACK_CATEGORY_DOWNLOAD, Constants.TRACK_ACTION_DOWNLOAD, Constants.TRACK_LABEL_DOWNLOAD);
                    ((BaseActivity) activity).shareStory(story);
                }
            } else if (TextUtils.equals(actionId, "local_share")) {
                Story story = (Story) result;
                FragmentActivity activity = getActivity();
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).launchShareIntent(story,
                            "com.whatsapp",
                            "Whatsapp",
                            "download");
                }
            } else if (TextUtils.equals(actionId, "tab_switch")) {

                // For "tab_switch" the result must be the tab name. It reaches the fragment in
                // content_frame only if that fragment implements TabSwitchListener; otherwise the
                // switch is dropped.
                String tabName = (String) result;
                if (getActivity() != null) {
                    Fragment contentFragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.content_frame);
                    if (contentFragment instanceof TabSwitchListener) {
                        ((TabSwitchListener) contentFragment).onTabSwitched(tabName);
                    }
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
            activity = (AppCompatActivity) getActivity();
        }
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ViewModel is scoped to this fragment, and preferences are read before the arguments.
        viewModel = new ViewModelProvider(this).get(LiveViewModel.class);
        readPreferences();
        Bundle args = getArguments();
        if (args != null) {
            // The base path becomes the inherited feedUrl. name later titles the header story in
            // getCachedStories.
            feedUrl = args.getString("basePath");
            title = args.getString("title");
            name = args.getString("name");
        }
    }

    @Override
    public void onItemsAppended(final int totalStories) {
        try {
            HashMap<String, Object> map = new HashMap<>();
            // Concatenating with a string turns a null title into the text "null", so the map
            // never holds a null feed value.
            map.put("feed", "" + title);
            map.put("numberOfStories", totalStories);
            ((ClevertapRepository) clevertapRepository.get()).sendEvent("LOAD_MORE", map, userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void readPreferences() {
        // The saved filter from PreferenceManager becomes the inherited feedKey.
        feedKey = PreferenceManager.getFilter();
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);
        // A new composite per view, paired with the receiver created just below.
        disposables6 = new CompositeDisposable();
        refreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                reloadFeed();
            }
        };
        if (getActivity() != null) {
            // Registered as not exported, so other apps cannot deliver this action. Without a host
            // activity, nothing is registered.
            ContextCompat.registerReceiver(getActivity(), refreshReceiver, new IntentFilter("refresh_profile_tab"), ContextCompat.RECEIVER_NOT_EXPORTED);
        }
        return view;
    }

    @Override
    public List<Story> getCachedStories() {
        // Returns one synthetic header story instead of stored stories. It is titled with name,
        // marked "published" and given view type -100.
        List<Story> stories = new ArrayList<>();
        Story tabStory = new Story();
        tabStory.setTitle(name);
        tabStory.setStatus("published");
        tabStory.setViewType(-100);
        stories.add(tabStory);

        return stories;
    }

    @Override
    public Story getPinnedStory() {
        // The pinned story is the end-of-feed marker built for the current tab.
        return Commons.INSTANCE.createFeedEndStory(tab);
    }

    @Override
    public List<Story> getFallbackStories() {
        // A single placeholder titled "error", marked "published" and given the same -100 view
        // type as the header.
        List<Story> stories = new ArrayList<>();
        Story errorStory = new Story();
        errorStory.setTitle("error");
        errorStory.setStatus("published");
        errorStory.setViewType(-100);
        stories.add(errorStory);
        return stories;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Throws if the receiver was never registered or there is no activity. The exception
            // is caught and printed.
            getActivity().unregisterReceiver(refreshReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fetches the inherited currentPage as soon as the view exists, without waiting for
        // visibility.
        fetchPage(currentPage);
    }

    @Override
    public boolean onHomePressed() {
        // Returns false, so this page takes no action on a home press.
        return false;
    }

    /**
     * Rewinds to startPage, reloads that page and scrolls smoothly to position 0. Failures are
     * only printed.
     */
    public final void reloadFeed() {
        try {

            currentPage = startPage;
            reloadPage(currentPage);
            smoothScrollTo(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
