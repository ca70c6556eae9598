/*
 * Builds a notification screen whose pages and tabs come from the tabs data stored in
 * PreferenceManager, pairing each pager page with a TabLayout tab whose tag is that page's Tab
 * object. Pager and tabs are kept in step in both directions, and each page change reloads a feed
 * page, stores the tab name and may send a tab-change event. When no access token is stored, the
 * inbox page starts as a sign-in page, and setInboxSelected later swaps it for a feed page once
 * profile info exists. The host must call setDataListener before the view is created, because the
 * listener is handed to child pages only as they are built.
 */
package news.circle.circle.view.fragments;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.TransitionInflater;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import io.reactivex.disposables.CompositeDisposable;

import com.google.android.material.tabs.TabLayout;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.Collections;
import java.util.HashMap;
import java.util.Objects;

import javax.inject.Inject;

import news.circle.circle.R;
import news.circle.circle.interfaces.HomeButtonPress;
import news.circle.circle.interfaces.OnDataLoaded;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.model.tabs.Datum;
import news.circle.circle.repository.networking.model.tabs.Tab;
import news.circle.circle.repository.networking.model.tabs.TabsResponse;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.Constants;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.adapter.FeedFragmentAdapter;
import news.circle.circle.view.adapter.ActivityResumeListener;

import dagger.Lazy;

/**
 * Hosts the notification top tabs: one pager page and one TabLayout tab for each tab entry of type
 * "notificationTopTab". Pager page changes arrive in onPageScrolled and onPageSelected; tab
 * selections arrive in onTabSelected, which
 * moves the pager.
 */
@AndroidEntryPoint
public class NotificationTabbedFragment extends Hilt_NotificationTabbedFragment implements ViewPager.OnPageChangeListener,
        TabLayout.OnTabSelectedListener, HomeButtonPress {

    /**
     * The host, for actions that have to wait until it is in front again.
     */
    public ActivityResumeListener resumeListener;

    public void setResumeListener(ActivityResumeListener resumeListener) {
        this.resumeListener = resumeListener;
    }

    public View rootView;
    public CompositeDisposable disposables;

    /**
     * Dagger's Lazy creates the object on the first get() and returns that same object afterwards;
     * here get() is called only when a tab-change event is sent.
     */
    @Inject
    public Lazy<ClevertapUtils> clevertapUtilsProvider;
    @Inject
    public Lazy<ClevertapRepository> clevertapRepositoryProvider;
    public ViewPager viewPager;
    /**
     * Tab passed through newInstance; only its tab mode info is read, to lay out the TabLayout.
     */
    public Tab tab;

    public FeedFragmentAdapter feedAdapter;
    public TabLayout tabLayout;
    public Context context;
    /**
     * Given to every child page created in onCreateView and to the feed page that replaces the
     * sign-in page; each page keeps whatever value was set when it was built.
     */
    public OnDataLoaded dataListener;
    /**
     * Name of the tab last reported as current: seeded from the selected tab during onCreateView
     * and advanced only when a change event is sent.
     */
    public String previousTabName;
    /**
     * When true, or in debug builds, onCreateView marks the inbox tab as the one to open first.
     */
    public boolean isCountAvailable;
    /**
     * Tab whose page was built as a sign-in page; non-null means the swap to a feed page in
     * setInboxSelected is still due. Cleared after the swap attempt and in onDestroyView.
     */
    public Tab pendingTab;

    /**
     * Calls refresh on each page that is a GenericFragment; any exception, such as from a null
     * adapter, is only logged.
     */
    private void refreshGenericFragments() {
        try {
            for (int i = 0; i < feedAdapter.getCount(); i++) {
                if (feedAdapter.getItem(i) instanceof GenericFragment) {
                    ((GenericFragment) feedAdapter.getItem(i)).refresh();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public NotificationTabbedFragment() {
        // Required empty public constructor
    }

    /**
     * Arguments are read back in onCreate; isCountAvailable true makes the inbox tab the first
     * page shown.
     */
    public static NotificationTabbedFragment newInstance(@NonNull Tab tab, boolean isCountAvailable) {
        Bundle args = new Bundle();
        args.putParcelable("tab", tab);
        args.putBoolean("isCountAvailable", isCountAvailable);
        NotificationTabbedFragment fragment = new NotificationTabbedFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Moves the tab indicator along with the swipe: positionOffset is the fraction of the way from
     * page position to the next one, so position 1 with offset 0.5 puts the indicator halfway
     * between tabs 1 and 2.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        try {
            tabLayout.setScrollPosition(position, positionOffset, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * onPageSelected receives the position of the newly selected page. This fragment is removed as tab
     * listener by removeOnTabSelectedListener(this) and added back by addOnTabSelectedListener(this) around the select() call. That way its own tab
     * callbacks do not run for a change the pager started.
     */
    @Override
    public void onPageSelected(int position) {
        try {
            tabLayout.removeOnTabSelectedListener(this);
            Objects.requireNonNull(tabLayout.getTabAt(position)).select();
            tabLayout.addOnTabSelectedListener(this);
            // The newly shown page is reloaded if it is a feed page, or replays its animation if
            // it is the sign-in page.
            Fragment fragment = feedAdapter.getItem(position);
            if (fragment instanceof GenericFragment) {
                ((GenericFragment) fragment).reload();
            } else if (fragment instanceof SignInFragment) {
                ((SignInFragment) fragment).playAnimation();
            }
            // Stays empty when the tab has no Tab tag, which also blocks the change event below.
            String tabName = "";
            try {
                TabLayout.Tab selectedTabAt = tabLayout.getTabAt(position);
                Tab tebData = (Tab) Objects.requireNonNull(selectedTabAt).getTag();
                if (tebData != null) {
                    tabName = tebData.getName();
                    PreferenceManager.setNotificationTopTabType(tabName);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }

            // An event is sent only when both names are non-empty and differ: leaving "inbox" for
            // "updates" sends from inbox to updates, and previousTabName becomes "updates".
            if (!TextUtils.isEmpty(previousTabName) && !TextUtils.isEmpty(tabName) && !TextUtils.equals(previousTabName, tabName)) {
                HashMap<String, Object> eventData = new HashMap<>();
                eventData.put("from", previousTabName);
                eventData.put("to", tabName);
                clevertapRepositoryProvider.get().sendEvent("notification_tab_changed", eventData, clevertapUtilsProvider.get().getCleverTapId());
                previousTabName = tabName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * The pager moves to tab.getPosition() before the name is stored. A tab without a Tab tag throws after
     * the pager has already moved, and the exception is only logged.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        try {
            // Changing the pager item goes on to onPageSelected, which does the reload, preference
            // store and change event for this tab.
            viewPager.setCurrentItem(tab.getPosition());
            Tab tebData = (Tab) tab.getTag();
            PreferenceManager.setNotificationTopTabType(Objects.requireNonNull(tebData).getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // Stored here because onCreate needs a Context to inflate the transition, and onAttach
            // runs before onCreate.
            this.context = context;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            tab = args.getParcelable("tab");
            // Defaults to false when the argument is missing; with no arguments at all, tab stays
            // null and the default tab mode rules below apply.
            isCountAvailable = args.getBoolean("isCountAvailable", false);
        }
        // Shared element transitions need API 21 or later; below that no enter transition is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setSharedElementEnterTransition(TransitionInflater.from(context).inflateTransition(android.R.transition.move));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_notification_tabbed, container, false);
        try {
            disposables = new CompositeDisposable();
            tabLayout = rootView.findViewById(R.id.explore_tabs);
            viewPager = rootView.findViewById(R.id.explore_viewpager);
            viewPager.addOnPageChangeListener(this);
            // Uses the child fragment manager so the page fragments belong to this fragment.
            feedAdapter = new FeedFragmentAdapter(getChildFragmentManager(), requireActivity());
            viewPager.setAdapter(feedAdapter);

            final TabsResponse tabs = PreferenceManager.getTabsData();
            // Sorts the stored list in place by Datum's natural ordering, which decides tab order;
            // requireNonNull throws when no tabs data is stored, and the outer catch then returns
            // a view with an empty pager.
            Collections.sort(Objects.requireNonNull(tabs).getData());
            try {
                // Forces the inbox to open first: each notificationTopTab entry is marked selected
                // exactly when its name contains "inbox" (case-sensitive), so names "inbox" and
                // "updates" become true and false; other types are left alone.
                if (isCountAvailable || Constants.IS_DEBUG) {
                    for (int i = 0; i < tabs.getData().size(); i++) {
                        Datum datum = tabs.getData().get(i);
                        Tab data = datum.getData();
                        if (TextUtils.equals(data.getType(), "notificationTopTab")) {
                            data.setSelected(!TextUtils.isEmpty(data.getName()) && data.getName().contains("inbox"));
                        }
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }

            // size counts notification tabs for the tab mode choice; index is the pager position
            // to open, left at 0 when no tab is selected and taken from the last selected tab when
            // several are.
            int size = 0;
            int index = 0;
            for (int i = 0; i < tabs.getData().size(); i++) {
                Datum datum = tabs.getData().get(i);
                Tab data = datum.getData();
                if (!TextUtils.equals(data.getType(), "notificationTopTab"))
                    continue;
                size++;
                if (data.getSelected() != null && data.getSelected()) {
                    // The adapter count before this tab is added equals the position this tab will
                    // get.
                    index = feedAdapter.getCount();
                    previousTabName = data.getName();
                }
                // Without a stored access token the inbox gets a sign-in page instead of a feed;
                // pendingTab records it so setInboxSelected can swap it in later.
                if (TextUtils.isEmpty(PreferenceManager.getAccessToken())
                        && !TextUtils.isEmpty(data.getName()) && data.getName().contains("inbox")) {
                    SignInFragment signInFragment = SignInFragment.newInstance("notificationTab");
                    signInFragment.setDataLoadedListener(dataListener);
                    feedAdapter.addTab(signInFragment, data);
                    TabLayout.Tab newTab = tabLayout.newTab();
                    // count - 1 is the page just added, so the tab shows that page's title.
                    final TabLayout.Tab titledTab = newTab.setText(feedAdapter.getPageTitle(feedAdapter.getCount() - 1));
                    titledTab.setTag(data);
                    tabLayout.addTab(titledTab);
                    pendingTab = data;
                } else {
                    // A tab with a null URL throws here and ends the loop; the outer catch logs it
                    // and the tabs added so far remain.
                    GenericFragment genericFragment = GenericFragment.newInstance(data.getUrl().getValue(), "", false,
                            GenericFragment.GENERIC_FRAGMENT_TYPE.DEFAULT.name());
                    genericFragment.setDataLoadedListener(dataListener);
                    genericFragment.setTab(data);
                    feedAdapter.addTab(genericFragment, data);
                    TabLayout.Tab newTab = tabLayout.newTab();
                    final TabLayout.Tab titledTab = newTab.setText(feedAdapter.getPageTitle(feedAdapter.getCount() - 1));
                    titledTab.setTag(data);
                    tabLayout.addTab(titledTab);
                }
            }
            // The Tab's own mode info wins; otherwise up to 4 tabs share the width as fixed tabs
            // and 5 or more scroll, so 3 tabs are fixed and 6 scroll.
            if (tab != null && tab.getTabModeInfo() != null) {
                Utility.configureTabMode(tabLayout, tab.getTabModeInfo(), size);
            } else {
                if (size <= 4) {
                    tabLayout.setTabMode(TabLayout.MODE_FIXED);
                    tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
                } else {
                    tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                }
            }
            feedAdapter.notifyDataSetChanged();
            viewPager.setCurrentItem(index);
            // A limit equal to the page count keeps every page alive once created, so 4 pages use
            // a limit of 4 and switching tabs does not rebuild them.
            viewPager.setOffscreenPageLimit(feedAdapter.getCount());

            // Attached last, so adding tabs and setting the first page above do not run
            // onTabSelected.
            tabLayout.addOnTabSelectedListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        try {
            disposables.dispose();
            disposables.clear();
            // Tabs and listeners are removed so the next onCreateView, which makes a new adapter,
            // starts from an empty TabLayout.
            tabLayout.removeAllTabs();
            viewPager.removeOnPageChangeListener(this);
            tabLayout.removeOnTabSelectedListener(this);
            pendingTab = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    /**
     * When signed in, moves to the first page whose tab name contains "inbox" in any letter case,
     * then refreshes or reloads the current page. If a sign-in page is still pending and profile
     * info exists, the first SignInFragment page is replaced by a feed page for the pending tab,
     * and all feed pages are refreshed afterwards.
     */
    public void setInboxSelected(boolean isSignedIn) {
        try {
            if (isSignedIn) {
                for (Tab tab : feedAdapter.getTabs()) {
                    if (tab.getName() != null && tab.getName().toLowerCase().contains("inbox")) {
                        int index = feedAdapter.indexOfTab(tab);
                        if (index != -1 && viewPager.getCurrentItem() != index) {
                            viewPager.setCurrentItem(index);
                        }
                        // Stops at the first inbox match, whether or not the pager had to move.
                        break;
                    }
                }
            }
            // Read after the possible move, so the inbox page is the one refreshed when signed in.
            int pos = viewPager.getCurrentItem();
            Fragment fragment = feedAdapter.getItem(pos);
            if (fragment instanceof GenericFragment) {
                if (isSignedIn) {
                    ((GenericFragment) fragment).refresh();

                } else {
                    ((GenericFragment) fragment).reload();
                }
            } else if (fragment instanceof SignInFragment) {
                ((SignInFragment) fragment).playAnimation();
            }

            // The swap needs profile info rather than an access token; pendingTab is only set when
            // onCreateView built a sign-in page.
            if (pendingTab != null && PreferenceManager.getProfileInfo() != null) {
                int index = -1;
                for (int i = 0; i < feedAdapter.getCount(); i++) {
                    if (feedAdapter.getItem(i) instanceof SignInFragment) {
                        index = i;
                        break;
                    }
                }
                if (index != -1) {
                    GenericFragment genericFragment = GenericFragment.newInstance(pendingTab.getUrl().getValue(), "", false,
                            GenericFragment.GENERIC_FRAGMENT_TYPE.DEFAULT.name());
                    genericFragment.setTab(pendingTab);
                    genericFragment.setDataLoadedListener(dataListener);
                    feedAdapter.updateTabAt(genericFragment, pendingTab, index);
                }
                // Cleared even when no SignInFragment was found, so the swap is tried once.
                pendingTab = null;
                // Posted to the pager's message queue, so the refresh runs after this call returns
                // instead of during it.
                viewPager.post(this::refreshGenericFragments);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only pages created after this call get the new listener.
     */
    public void setDataListener(OnDataLoaded dataListener) {
        this.dataListener = dataListener;
    }

    @Override
    public boolean onHomePressed() {
        return false;
    }
}
