/*
 * Hosts the home feed's row of top tabs. It reads the cached tab list, builds one child page per
 * top tab inside a ViewPager2 backed by FeedTopPagerAdapter, mirrors each page with a TabLayout
 * tab, and adds header items (profile, reward, feedback, share or wallet) to a menu container.
 * Selection is synced both ways: onTabSelected moves the pager, and pageChangeListener reselects
 * the tab with this fragment's listener detached before loading the page and logging the switch.
 * Broadcast receivers registered in onCreateView and unregistered in onDestroyView let other
 * screens retitle tabs, swap pages, jump to a tab, update badges and advance tooltips. Delayed and
 * background work is collected in three CompositeDisposables that onDestroyView clears.
 */
package news.circle.circle.view.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.transition.TransitionInflater;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.gson.Gson;

import dagger.hilt.android.AndroidEntryPoint;

import androidx.core.app.NotificationCompat;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import com.google.gson.JsonElement;

import news.circle.circle.GlideApp;
import news.circle.circle.R;
import news.circle.circle.deeplink.DeeplinkData;
import news.circle.circle.deeplink.OnDeeplinkListener;
import news.circle.circle.interfaces.HomeButtonPress;
import news.circle.circle.interfaces.LocationSpinnerPress;
import news.circle.circle.interfaces.MediaLoadListener;
import news.circle.circle.interfaces.OnDataLoaded;
import news.circle.circle.interfaces.OtherCityTabSelectionListener;
import news.circle.circle.interfaces.TooltipClickAction;
import news.circle.circle.model.events.TabProperties;
import news.circle.circle.model.firestore.FirestoreTabModel;
import news.circle.circle.repository.db.entities.Profile;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.EntityApiConverter;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.locality.NewLocality;
import news.circle.circle.repository.networking.model.Name;
import news.circle.circle.repository.networking.model.Share;
import news.circle.circle.repository.networking.model.actions.PollShareResponse;
import news.circle.circle.repository.networking.model.pagination.ProfileData;
import news.circle.circle.repository.networking.model.pagination.Stat;
import news.circle.circle.repository.networking.model.post.ProfileResponse;
import news.circle.circle.repository.networking.model.prime.ReferralData;
import news.circle.circle.repository.networking.model.prime.ReferralResponse;
import news.circle.circle.repository.networking.model.tabs.Children;
import news.circle.circle.repository.networking.model.tabs.Datum;
import news.circle.circle.repository.networking.model.tabs.Tab;
import news.circle.circle.repository.networking.model.tabs.TabsResponse;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.Constants;
import news.circle.circle.utils.DeviceInfoUtils;
import news.circle.circle.utils.FileDownloadTask;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.utils.ViewUtils;
import news.circle.circle.view.activities.BrowserActivity;
import news.circle.circle.view.activities.ChannelActivity;
import news.circle.circle.view.activities.DraftActivity;
import news.circle.circle.view.activities.EditProfileDetailsActivity;
import news.circle.circle.view.activities.LoginActivity;
import news.circle.circle.view.activities.LoginTransparentActivity;
import news.circle.circle.view.activities.MainNewActivity;
import news.circle.circle.view.activities.PlaceHolderActivity;
import news.circle.circle.view.activities.PrimeActivity;
import news.circle.circle.view.activities.ReferralActivity;
import news.circle.circle.view.activities.VideoPlayerActivity;
import news.circle.circle.view.activities.WalletActivity;
import news.circle.circle.view.adapter.FeedTopPagerAdapter;
import news.circle.circle.view.widget.HomePageTooltipPopupWindow;
import news.circle.circle.view.adapter.ActivityResumeListener;

import androidx.arch.core.util.Function;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

@AndroidEntryPoint
public class FeedFragment extends Hilt_FeedFragment implements OnDataLoaded, HomeButtonPress, OnDeeplinkListener, LocationSpinnerPress, View.OnClickListener, Function, TabLayout.OnTabSelectedListener {

    /**
     * The host, for actions that have to wait until it is in front again.
     */
    public ActivityResumeListener resumeListener;

    public void setResumeListener(ActivityResumeListener resumeListener) {
        this.resumeListener = resumeListener;
    }

    /**
     * Receives element counts that child pages report through onDataLoaded. It is set by
     * setDataLoadedListener and must be non-null before a page reports, because the forward is not
     * null-checked and a null listener only produces a logged exception.
     */
    public OnDataLoaded dataLoadedListener;
    public TabLayout tabLayout;
    public AppCompatImageView menuIcon, spinnerIcon;
    /**
     * Children of the base tab. A stored topTabs entry becomes a page only if a Children built
     * from its name is contained here, so the match depends on how Children compares.
     */
    public List<Children> childTabs;
    /**
     * Holds pages and their Tab entries at matching indices. Tab positions in tabLayout follow the
     * same order because each page is added together with its tab.
     */
    public FeedTopPagerAdapter pagerAdapter;
    /**
     * Page index last handled by onPageSelected. It starts at -1 so the very first selection sends
     * no TOP_TAB_CHANGED event and calls no onTabLeave.
     */
    public int selectedPosition = -1;
    /**
     * disposables holds tooltip, wallet-balance and share-card work. textAnimations holds the
     * rotating header-title chain, and walletAnimations holds the wallet label cycle.
     * onDestroyView clears all three so pending timers stop reaching views after the view is gone.
     * All three are created in onCreate, which must run before anything is scheduled.
     */
    public CompositeDisposable disposables, textAnimations, walletAnimations;
    public ViewPager2 viewPager;
    /**
     * Read from the arguments in onCreateView; its topTab query parameter can override which page
     * opens first.
     */
    public DeeplinkData deeplinkData;
    /**
     * menuContainer holds the generated header items. onClick, the badges and the tooltips later
     * find these items by the fixed ids 994, 997, 998 and 999. citySpinner wraps the header text,
     * and it opens the profile only while the profile card mode is on.
     */
    public LinearLayoutCompat citySpinner, menuContainer;
    public CardView profileCard;
    public AppBarLayout appBar;
    public AppCompatImageView profileImage;
    public AppCompatTextView nameLetter, headerLabel, secondaryLabel, trialInfoText;
    /**
     * Both are set while reading TopTabNav entries whose names contain profile or reward.
     * rewardTab stays null when no reward item exists, and clearTabCount and onTabCountsUpdated
     * depend on it being set.
     */
    public Tab profileTab, rewardTab;
    /**
     * Handle of the Firestore snapshot listener added by listenForTabCounts; onDestroyView removes
     * it so counts stop arriving once the view is gone.
     */
    public com.google.firebase.firestore.ListenerRegistration tabCountRegistration;
    @Inject
    public ClevertapRepository clevertapRepository;
    /**
     * sessionId is the analytics id captured once in onCreate and sent with several click events.
     * selectedTabName and tabSelectedTime hold the current top tab and the moment it became
     * current, and they are used to time TOP_TAB_CHANGED events. deeplinkTopTab only has an effect
     * if setDeeplinkTab runs before the view is built.
     */
    public String sessionId, selectedTabName, deeplinkTopTab;
    public long tabSelectedTime;
    /**
     * Every receiver here is created and registered in onCreateView and unregistered in
     * onDestroyView, so each one lives only as long as the view.
     */
    public BroadcastReceiver topTabReceiver, tehsilChangeReceiver, unreadMsgReceiver, tooltipReceiver;
    @Inject
    public CircleService circleService;
    /**
     * Told whether the other-cities grid is showing. A state page sends onCityTabReselected(true);
     * a feed or tehsil page sends onCityTabReselected(false) followed by onCityTabSelected(false).
     * It is optional and null-checked everywhere except resetOtherCitiesTab, which needs it set.
     */
    public OtherCityTabSelectionListener otherCityListener;
    public BroadcastReceiver showCitiesReceiver, updatedTabsReceiver;
    @Inject
    public ClevertapUtils clevertapUtils;
    @Inject
    public DeviceInfoUtils deviceInfoUtils;

    /**
     * Packs basePath, the base tab and an optional deeplink into the arguments Bundle. The tab
     * must be non-null, because onCreateView reads its children and titles without a check.
     */
    public static FeedFragment newInstance(String basePath, Tab tab, DeeplinkData deeplinkData) {
        Bundle args = new Bundle();
        args.putString("basePath", basePath);
        args.putParcelable("tab", tab);
        args.putParcelable("deeplinkData", deeplinkData);
        FeedFragment fragment = new FeedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Scans the cached tabs response for an entry of type Tab whose name contains the given text.
     * It returns false for a null argument, for a missing or empty response, and on any exception.
     * Example: with cached Tab entries named home and explore, hasTabNamed("explore") gives true
     * and hasTabNamed("creation") gives false. Entries of type topTabs or TopTabNav are never
     * matched.
     */
    public final boolean hasTabNamed(String containsString) {
        try {
            boolean hasTabNamed = false;
            TabsResponse tabsResponse = PreferenceManager.getTabsData();
            if (tabsResponse != null && tabsResponse.getData() != null && tabsResponse.getData().size() > 0) {
                for (Datum datum : tabsResponse.getData()) {
                    Tab tab = datum.getData();
                    if (TextUtils.equals(tab.getType(), "Tab") && tab.getName() != null
                            && containsString != null && tab.getName().contains(containsString)) {
                        hasTabNamed = true;
                    }
                }
            }
            return hasTabNamed;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Item id for a pager page: the current time in milliseconds plus the given position. At time
     * 1000, position 3 gives 1003. The same position asked for later gives a larger value, so a
     * page rebuilt afterwards gets an id different from the one it replaces.
     */
    public final long createTabItemId(int position) {
        return System.currentTimeMillis() + position;
    }

    /**
     * Runs before onCreateView. It creates the three CompositeDisposables that the view code and
     * onDestroyView rely on, so they exist before any timer is scheduled. A failure getting the
     * analytics id is logged and leaves sessionId null, which later click events then send as is.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("ece4cece: ","feedFragment on create"+deeplinkTopTab);
        try {
            sessionId = clevertapUtils.getCleverTapId();
        } catch (Exception e) {
            timber.log.Timber.e((e));
        }
        disposables = new CompositeDisposable();
        textAnimations = new CompositeDisposable();
        walletAnimations = new CompositeDisposable();
        // The move transition needs the framework transition classes, which exist from API 21
        // (Lollipop).
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            TransitionInflater inflater = TransitionInflater.from(getContext());
            setSharedElementEnterTransition(inflater.inflateTransition(android.R.transition.move));
        }
    }

    /**
     * Builds the header and the pager in one pass over the cached tabs, then registers the
     * broadcast receivers. Most of the setup sits inside one try. An exception midway therefore
     * leaves the later steps unset (tab mode, header text, the tab-selected listener), while the
     * receivers below are still registered.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tabbed, container, false);
        // Start time of the first tab's viewing, used as the base for the first TOP_TAB_CHANGED
        // duration.
        tabSelectedTime = System.currentTimeMillis();
        // The arguments are dereferenced here without a null check, outside the try, so a fragment
        // created without newInstance throws during view creation.
        Tab baseTab = getArguments().getParcelable("tab");
        // The same literal id is matched in onClick to refresh the current tab, so the lookup and
        // the click case must keep using one value.
        menuIcon = view.findViewById(2131363129);
        appBar = view.findViewById(R.id.appbar);
        citySpinner = view.findViewById(R.id.citySpinner);
        menuContainer = view.findViewById(R.id.menuContainer);
        AppCompatTextView headerText = view.findViewById(R.id.headerText);
        viewPager = view.findViewById(R.id.view_pager);
        tabLayout = view.findViewById(R.id.tabLayout2);
        spinnerIcon = view.findViewById(R.id.spinnerIcon);
        profileCard = view.findViewById(R.id.profile_card);
        profileImage = view.findViewById(R.id.profile_round_img);
        nameLetter = view.findViewById(R.id.nameLetter);
        headerLabel = view.findViewById(R.id.label1);
        secondaryLabel = view.findViewById(R.id.label2);
        trialInfoText = view.findViewById(R.id.trail_info);

        // Default header: profile card hidden, spinner and menu icons shown. showProfileCard and
        // the non-profile header branch below override parts of this.
        profileCard.setVisibility(View.GONE);
        spinnerIcon.setVisibility(View.VISIBLE);
        menuIcon.setVisibility(View.VISIBLE);

        menuIcon.setOnClickListener(this);
        profileCard.setOnClickListener(this);
        // Registered before any page exists; onDestroyView unregisters it.
        viewPager.registerOnPageChangeCallback(pageChangeListener);
        try {
            // Pages belong to the child fragment manager but are tied to the activity's lifecycle,
            // as passed here.
            pagerAdapter = new FeedTopPagerAdapter(getChildFragmentManager(), requireActivity().getLifecycle(), requireActivity());
            viewPager.setAdapter(pagerAdapter);

            Bundle args = getArguments();
            if (args != null) {
                deeplinkData = args.getParcelable("deeplinkData");
            }
            // Tab list cached in preferences. A null response throws at the sort below and ends
            // the build.
            TabsResponse tabsResponse = PreferenceManager.getTabsData();
            // Page to open first. It is 0 unless a selected topTabs entry or the deeplink names
            // another, and a later selected entry overrides an earlier one.
            int defaultSelected = 0;
            // A base tab with null children throws at the contains call below, ending the build in
            // the catch.
            childTabs = baseTab.getChildren();
            boolean topTabExists = false;
            int topTabCount = 0;
            // Sorts the returned list in place by Datum's natural order, and that order becomes
            // the page order.
            Collections.sort(tabsResponse.getData());
            for (int i = 0; i < tabsResponse.getData().size(); i++) {

                Datum datum = tabsResponse.getData().get(i);
                Log.d("chgvcg: ","datum: "+new Gson().toJson(datum,Datum.class));

                Tab tab = datum.getData();
                // Only topTabs entries that the base tab lists among its children become pages.
                // topTabCount counts them for the tab mode choice, and TopTabNav entries are
                // handled separately as header items.
                if (TextUtils.equals(tab.getType(), "topTabs") && childTabs.contains(new Children(tab.getName()))) {
                    topTabCount++;
                    if (tab.getSelected()) {
                        // Read before the page is added, so getItemCount() is the index the page
                        // is about to get. Example: with two pages already added, a selected entry
                        // becomes page 2.
                        defaultSelected = pagerAdapter.getItemCount();
                        selectedTabName = tab.getName();
                        PreferenceManager.setSelectedTopTab(Utility.resolvePlaceholders(tab.getName()));
                    }
                    // Four kinds of page, checked in order. An otherCities entry with no city
                    // picked gets a TopTabStateFragment, and a tehsil entry with none picked gets
                    // a TopTabTehsilFragment. View type "1" gets a GenericFragment, and anything
                    // else gets a SubFeedFragment. Each branch adds the page and then a tab tagged
                    // with the Tab, so tab and page positions stay paired.
                    if (!TextUtils.isEmpty(tab.getName()) && tab.getName().contains("otherCities") && !(tab.getOther_cities_selected())) {
                        // The second argument matches the showSelection flag that
                        // showCitiesReceiver later passes as true when it swaps in a grid.
                        TopTabStateFragment fragment = TopTabStateFragment.newInstance(null, false);
                        pagerAdapter.addPage(fragment, tab, createTabItemId(i));
                        TabLayout.Tab newTabItem = tabLayout.newTab();
                        // The title comes from the page just added, which sits at index
                        // getItemCount() - 1.
                        newTabItem = newTabItem.setText(pagerAdapter.getPageTitle(pagerAdapter.getItemCount() - 1));
                        newTabItem.setTag(tab);
                        tabLayout.addTab(newTabItem);
                    } else if (!TextUtils.isEmpty(tab.getName()) && tab.getName().toLowerCase().contains("tehsil") && !(tab.getIs_tehsil_selected())) {
                        TopTabTehsilFragment fragment = TopTabTehsilFragment.newInstance(tab);
                        pagerAdapter.addPage(fragment, tab, createTabItemId(i));
                        TabLayout.Tab newTabItem = tabLayout.newTab();
                        newTabItem = newTabItem.setText(pagerAdapter.getPageTitle(pagerAdapter.getItemCount() - 1));
                        newTabItem.setTag(tab);
                        tabLayout.addTab(newTabItem);
                    } else if (TextUtils.equals(tab.getViewType(), "1")) {
                        // tab.getUrl() must be non-null in this branch and in the feed branch
                        // below. A null URL throws and skips every later entry and the rest of the
                        // setup.
                        GenericFragment fragment = GenericFragment.newInstance(tab.getUrl().getValue(), "", false, GenericFragment.GENERIC_FRAGMENT_TYPE.DEFAULT.name());
                        // Pages report load counts back to this fragment, which forwards them to
                        // dataLoadedListener.
                        fragment.setDataLoadedListener(this);
                        fragment.setTab(tab);
                        pagerAdapter.addPage(fragment, tab, createTabItemId(i));
                        TabLayout.Tab newTabItem = tabLayout.newTab();
                        newTabItem = newTabItem.setText(pagerAdapter.getPageTitle(pagerAdapter.getItemCount() - 1));
                        newTabItem.setTag(tab);
                        tabLayout.addTab(newTabItem);
                    } else {
                        SubFeedFragment fragment = SubFeedFragment.newInstance(tab.getUrl().getValue());
                        fragment.setDataLoadedListener(this);
                        fragment.setTab(tab);
                        pagerAdapter.addPage(fragment, tab, createTabItemId(i));
                        TabLayout.Tab newTabItem = tabLayout.newTab();
                        newTabItem = newTabItem.setText(pagerAdapter.getPageTitle(pagerAdapter.getItemCount() - 1));
                        newTabItem.setTag(tab);
                        tabLayout.addTab(newTabItem);
                    }
                } else if (TextUtils.equals(tab.getType(), "TopTabNav")) {
                    // A profile entry with view type 10 replaces the menu and spinner icons with
                    // the round profile card. It also marks the profile top tab active, which
                    // selects the header-text branch further down.
                    if (tab.getName().contains("profile") && !(TextUtils.isEmpty(tab.getViewType())) && tab.getViewType().equals("10")) {
                        profileTab = tab;
                        showProfileCard();
                        topTabExists = true;
                    } else {
                        // ViewUtils builds the item inside menuContainer and may return null. Only
                        // a returned view gets this fragment as its click listener.
                        View childView = ViewUtils.addTopTabNavView(tab, getContext(), menuContainer);
                        if (childView != null) {
                            childView.setOnClickListener(this);
                            if (tab.getName().contains("profile")) {
                                profileTab = tab;
                            } else if (tab.getName().contains("reward")) {
                                rewardTab = tab;
                                // The Firestore count listener starts only once a reward item
                                // exists, because onTabCountsUpdated writes its counts into
                                // rewardTab.
                                listenForTabCounts();
                            }
                        }
                    }
                }
            }

            // A single page, or none, needs no tab strip, so the strip is hidden.
            if (pagerAdapter.getItemCount() <= 1) {
                tabLayout.setVisibility(View.GONE);
            } else {
                tabLayout.setVisibility(View.VISIBLE);
            }
            // Static flag also read by onClick and apply. Each view build overwrites it, so the
            // most recently built FeedFragment decides its value.
            Constants.isProfileTopTabActive = topTabExists;

            // Mode info from the base tab wins. Otherwise up to three tabs are fixed and fill the
            // width, and four or more scroll. Example: a topTabCount of 3 gives fixed, filled
            // tabs; a count of 4 gives scrollable tabs.
            if (baseTab.getTabModeInfo() != null) {
                Utility.configureTabMode(tabLayout, baseTab.getTabModeInfo(), topTabCount);
            } else {
                if (topTabCount <= 3) {
                    tabLayout.setTabMode(TabLayout.MODE_FIXED);
                    tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
                } else {
                    tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                }
            }

            // A deeplink's topTab parameter overrides the default page when it names an existing
            // page. The name is stored as the selected top tab even when no page matches.
            if (deeplinkData != null) {
                Uri deeplinkUri = deeplinkData.getUri();
                String topTab = deeplinkUri.getQueryParameter("topTab");
                if (!TextUtils.isEmpty(topTab)) {
                    // A probe Tab holding only the name. indexOf finds the page whose Tab equals
                    // this probe, so the match depends on Tab's equality.
                    Tab tab = new Tab();
                    tab.setName(topTab);
                    selectedTabName = tab.getName();
                    PreferenceManager.setSelectedTopTab(Utility.resolvePlaceholders(tab.getName()));
                    int tIndex = pagerAdapter.getTabs().indexOf(tab);
                    // Only a matching page sends DEEPLINK_TAB_CHANGE with the link and moves
                    // defaultSelected.
                    if (tIndex > -1 && pagerAdapter.getTabs().size() > 0 && tIndex < pagerAdapter.getTabs().size()) {
                        HashMap<String, Object> properties = new HashMap<>();
                        properties.put("tab", "top");
                        properties.put("deeplink", deeplinkUri.toString());
                        clevertapRepository.sendEvent("DEEPLINK_TAB_CHANGE", properties, clevertapUtils.getCleverTapId());
                        defaultSelected = pagerAdapter.getTabs().indexOf(tab);
                    }
                }
            }
            // The adapter is notified once, after all pages are added, rather than once per page.
            pagerAdapter.notifyDataSetChanged();

            // Moves to the chosen page and then loads it directly, using the same dispatch as
            // onPageSelected. The first visible page therefore gets its content without waiting
            // for a swipe.
            viewPager.setCurrentItem(defaultSelected);
            Fragment currentVisibleFragment = pagerAdapter.getFragment(defaultSelected);
            // Feed pages load if still empty or reload. A state page refreshes and reports the
            // grid as shown, and a tehsil page loads its localities once. The first two kinds and
            // tehsil pages report the grid as not shown.
            if (currentVisibleFragment instanceof SubFeedFragment) {
                SubFeedFragment subFeedFragment = (SubFeedFragment) currentVisibleFragment;
                subFeedFragment.refreshIfNotLoaded();
                if (otherCityListener != null) {

                    otherCityListener.onCityTabReselected(false);
                    otherCityListener.onCityTabSelected(false);
                }
            } else if (currentVisibleFragment instanceof GenericFragment) {
                GenericFragment genericTabFragment = (GenericFragment) currentVisibleFragment;
                genericTabFragment.reload();
                if (otherCityListener != null) {

                    otherCityListener.onCityTabReselected(false);
                    otherCityListener.onCityTabSelected(false);
                }
            } else if (currentVisibleFragment instanceof TopTabStateFragment) {
                TopTabStateFragment stateTabFragment = (TopTabStateFragment) currentVisibleFragment;
                stateTabFragment.refreshOnResume();
                if (otherCityListener != null) {

                    otherCityListener.onCityTabReselected(true);
                }
            } else if (currentVisibleFragment instanceof TopTabTehsilFragment) {
                TopTabTehsilFragment tehsilTabFragment = (TopTabTehsilFragment) currentVisibleFragment;
                tehsilTabFragment.loadLocalitiesOnce();
                if (otherCityListener != null) {

                    otherCityListener.onCityTabReselected(false);
                    otherCityListener.onCityTabSelected(false);
                }
            }
            // Keeps every page alive off screen, so switching tabs does not destroy child
            // fragments. With zero pages, the value 0 is rejected by ViewPager2 with an exception,
            // and the catch then skips the header setup that follows.
            viewPager.setOffscreenPageLimit(pagerAdapter.getItemCount());
            // Uses the localized pick-a-city label when no city is stored.
            String cityName = PreferenceManager.getCityName();
            if (cityName == null) {
                cityName = Utility.getLocalizedString(getContext(), "label_pick_city", R.string.label_pick_city);
            }
            // With the profile card, headerText shows the profile tab's animation texts in
            // rotation when there are at least two; otherwise it shows the city name. Without the
            // card, headerLabel shows the base tab's page title or the localized app label.
            if (Constants.isProfileTopTabActive) {
                headerText.setVisibility(View.VISIBLE);
                secondaryLabel.setVisibility(View.GONE);
                headerLabel.setVisibility(View.GONE);
                if (profileTab != null && profileTab.getAnimationTexts() != null && profileTab.getAnimationTexts().size() > 0) {
                    List<String> texts = profileTab.getAnimationTexts();
                    headerText.setText(Utility.resolvePlaceholders(texts.get(0)));
                    if (texts.size() > 1) {
                        // Starts from index 1 because text 0 is already on screen. Example: texts
                        // A, B, C show A, then B, C, A and so on, changing every 2600 ms.
                        scheduleTitleAnimation(headerText, texts, 1);
                    }
                } else {
                    headerText.setText(cityName);
                }
            } else {
                menuIcon.setVisibility(View.VISIBLE);
                spinnerIcon.setVisibility(View.GONE);
                headerText.setVisibility(View.GONE);
                headerLabel.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(baseTab.getPageTitle())) {
                    headerLabel.setText(Utility.resolvePlaceholders(baseTab.getPageTitle()));
                } else {
                    headerLabel.setText(Utility.getLocalizedString(getContext(), "str_circle", R.string.str_circle));
                }
                secondaryLabel.setVisibility(View.GONE);
            }
            // The trial strip is bound from the stored profile here. apply rebinds it after login,
            // and fetchUserProfile rebinds it after each profile fetch.
            bindTrialInfo();
            citySpinner.setOnClickListener(this);

            // Added only after the tabs exist and the first page is set. Adding tabs during the
            // build therefore never reaches onTabSelected.
            tabLayout.addOnTabSelectedListener(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Handles a tehsil pick. It finds the first page whose name contains tehsil and replaces
        // its TopTabTehsilFragment with a feed for that tab. It then retitles the tab from the
        // JSON TabProperties in the property extra and marks the tab as tehsil-selected in the
        // cached tabs, so the next build skips the picker. A sameTab extra of true leaves the
        // current selection as it is.
        tehsilChangeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    // getExtras() is not null-checked, so a broadcast without extras throws and is
                    // only logged.
                    String data = intent.getExtras().getString("property");
                    boolean sameTab = intent.getExtras().getBoolean("sameTab", false);
                    TabProperties tabProperties = new Gson().fromJson(data, TabProperties.class);
                    // If no page name contains tehsil, the loop ends with the position equal to
                    // the page count and stateTabData null. The replace is then skipped, getTabAt
                    // returns null, and requireNonNull throws into the catch.
                    int tehsilTabPosition = 0;
                    Tab stateTabData = null;
                    for (Tab singleTabData : pagerAdapter.getTabs()) {
                        if (!TextUtils.isEmpty(singleTabData.getName()) && singleTabData.getName().toLowerCase().contains("tehsil")) {
                            stateTabData = singleTabData;
                            break;
                        }
                        tehsilTabPosition++;
                    }
                    // Replacement happens only while the picker page is still present. A second
                    // broadcast finds a feed page there and only retitles the tab.
                    if (pagerAdapter.getFragment(tehsilTabPosition) instanceof TopTabTehsilFragment && stateTabData != null) {
                        if (TextUtils.equals(stateTabData.getViewType(), "1")) {
                            GenericFragment fragment = GenericFragment.newInstance(stateTabData.getUrl().getValue(), "", false, GenericFragment.GENERIC_FRAGMENT_TYPE.DEFAULT.name());
                            fragment.setTab(stateTabData);
                            fragment.setDataLoadedListener(FeedFragment.this);
                            pagerAdapter.replaceFragment(tehsilTabPosition, fragment, createTabItemId(tehsilTabPosition));
                            fragment.reload();
                        } else {
                            SubFeedFragment fragment = SubFeedFragment.newInstance(stateTabData.getUrl().getValue());
                            fragment.setTab(stateTabData);
                            fragment.setDataLoadedListener(FeedFragment.this);
                            pagerAdapter.replaceFragment(tehsilTabPosition, fragment, createTabItemId(tehsilTabPosition));
                            fragment.refreshIfNotLoaded();
                        }

                        if (otherCityListener != null) {

                            otherCityListener.onCityTabReselected(false);
                            otherCityListener.onCityTabSelected(false);
                        }
                    }
                    // For a different tab, this selects the tehsil tab, which moves the pager
                    // through onTabSelected, and broadcasts refresh_after_unsubscribe.
                    if (!sameTab) {
                        Objects.requireNonNull(tabLayout.getTabAt(tehsilTabPosition)).select();
                        Intent broadcastIntent = new Intent("refresh_after_unsubscribe");
                        requireActivity().sendBroadcast(broadcastIntent);
                    }
                    // The tab title is updated in both cases, from the broadcast's TabProperties.
                    Objects.requireNonNull(tabLayout.getTabAt(tehsilTabPosition)).setText(tabProperties.getTabTitle());
                    // Writes the new title and flag back into the cached tabs JSON. The match is
                    // by exact name and stops at the first hit.
                    TabsResponse tabsResponse = PreferenceManager.getTabsData();
                    if (tabsResponse != null && stateTabData != null) {

                        for (Datum singleTab : tabsResponse.getData()) {
                            Tab tab = singleTab.getData();
                            if (TextUtils.equals(tab.getName(), stateTabData.getName())) {
                                tab.setTitle(tabProperties.getTabTitle());
                                tab.setIs_tehsil_selected(true);
                                break;
                            }
                        }
                    }
                    // Saved even when tabsResponse is null, in which case Gson writes the JSON
                    // literal null.
                    PreferenceManager.setTabsData(new Gson().toJson(tabsResponse, TabsResponse.class));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };

        // All receivers go through registerAppReceiver, so from API 33 onward none of them is
        // exported to other apps.
        if (getActivity() != null) {
            registerAppReceiver(getActivity(), tehsilChangeReceiver, new IntentFilter("tehsil_change_action"));
        }
        // Switches to a top tab on request. tabName selects the first page whose name contains it.
        // If homeTab is also given, it is passed on as tabName in a bottom_tab_broadcast for the
        // next level down. Nothing happens when no page matches.
        topTabReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    String bottomTab = intent.getStringExtra("tabName");
                    String topTab = intent.getStringExtra("homeTab");
                    if (!TextUtils.isEmpty(bottomTab)) {
                        int index = 0;
                        Tab selectedTab = null;
                        for (Tab tab : pagerAdapter.getTabs()) {
                            if (tab.getName().contains(bottomTab)) {
                                selectedTab = tab;
                                break;
                            }
                            index++;
                        }
                        if (selectedTab != null) {
                            // Selecting through the TabLayout runs onTabSelected, which moves the
                            // pager and plays the slide.
                            tabLayout.getTabAt(index).select();
                            if (!TextUtils.isEmpty(topTab)) {
                                Intent tabIntent = new Intent("bottom_tab_broadcast");
                                tabIntent.putExtra("tabName", topTab);
                                requireActivity().sendBroadcast(tabIntent);
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };
        if (getActivity() != null) {
            registerAppReceiver(getActivity(), topTabReceiver, new IntentFilter("top_tab_broadcast"));
        }

        // The broadcast carries no data; the badge reads the shared unread count held in
        // Constants.
        unreadMsgReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                showFeedbackCount(Constants.unreadMessageCount);
            }
        };
        if (getActivity() != null) {
            registerAppReceiver(getActivity(), unreadMsgReceiver, new IntentFilter("unread_msg_count_received"));
        }

        // Each broadcast advances the onboarding tooltip sequence by exactly one step.
        tooltipReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    showNextTooltip();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };
        if (getActivity() != null) {
            registerAppReceiver(getActivity(), tooltipReceiver, new IntentFilter("tooltip_broadcast_from_mainactivity"));
        }

        // Swaps the page of the first otherCities tab. With showSelection true, a fresh state page
        // in grid mode takes the given city ids. With false, the page becomes that tab's feed
        // (GenericFragment for view type 1, otherwise SubFeedFragment) and is loaded at once. The
        // loop stops after the first match.
        showCitiesReceiver = new BroadcastReceiver() {
            private void refreshStateTab(TopTabStateFragment fragment) {
                try {
                    fragment.refreshOnResume();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    String cityIds = intent.getStringExtra("cityIds");
                    boolean showGrid = intent.getBooleanExtra("showSelection", false);
                    List<Tab> tabs = pagerAdapter.getTabs();
                    for (Tab tab : tabs) {
                        if (!TextUtils.isEmpty(tab.getName()) && tab.getName().contains("otherCities")) {
                            if (showGrid) {
                                TopTabStateFragment fragment = TopTabStateFragment.newInstance(cityIds, true);
                                pagerAdapter.replaceFragment(tabs.indexOf(tab), fragment, createTabItemId(tabs.indexOf(tab)));
                                if (otherCityListener != null) {

                                    otherCityListener.onCityTabReselected(true);
                                }
                                // refreshOnResume for the new grid is posted on the pager's queue
                                // 300 ms later instead of being called at once as in the feed
                                // branch. refreshStateTab catches its own failures, because an
                                // exception thrown from a posted task would otherwise reach the
                                // main thread's loop.
                                viewPager.postDelayed(() -> refreshStateTab(fragment), 300);
                            } else {
                                // Same feed choice as in onCreateView, so the swapped page matches
                                // one built at startup.
                                if (TextUtils.equals(tab.getViewType(), "1")) {
                                    GenericFragment fragment = GenericFragment.newInstance(tab.getUrl().getValue(), "", false, GenericFragment.GENERIC_FRAGMENT_TYPE.DEFAULT.name());
                                    fragment.setTab(tab);
                                    fragment.setDataLoadedListener(FeedFragment.this);
                                    pagerAdapter.replaceFragment(tabs.indexOf(tab), fragment, createTabItemId(tabs.indexOf(tab)));
                                    fragment.reload();
                                } else {
                                    SubFeedFragment fragment = SubFeedFragment.newInstance(tab.getUrl().getValue());
                                    fragment.setTab(tab);
                                    fragment.setDataLoadedListener(FeedFragment.this);
                                    pagerAdapter.replaceFragment(tabs.indexOf(tab), fragment, createTabItemId(tabs.indexOf(tab)));
                                    fragment.refreshIfNotLoaded();
                                }

                                if (otherCityListener != null) {

                                    otherCityListener.onCityTabReselected(false);
                                    otherCityListener.onCityTabSelected(false);
                                }
                            }
                            break;
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };

        if (getActivity() != null) {
            registerAppReceiver(getActivity(), showCitiesReceiver, new IntentFilter("show_other_cities_fragment"));
        }

        // A name set through setDeeplinkTab before the view was built selects the first page whose
        // name contains it, ignoring case. The listener is already attached at this point, so
        // onTabSelected also moves the pager.
        try {
            if (deeplinkTopTab != null && !TextUtils.isEmpty(deeplinkTopTab)) {
                int tabToSelect = indexOfTabContaining(deeplinkTopTab);
                if (tabToSelect != -1) {
                    Objects.requireNonNull(tabLayout.getTabAt(tabToSelect)).select();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Drops the static tab cache and refetches the profile, which rebinds the trial strip,
        // schedules tooltips and rechecks the wallet.
        updatedTabsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    Constants.cachedTabsData = null;
                    fetchUserProfile();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };
        if (getActivity() != null) {
            registerAppReceiver(getActivity(), updatedTabsReceiver, new IntentFilter("updated_tabs_received"));
        }

        // A static refresh flag triggers the same refetch while the view is being created.
        if (Constants.profileRefreshRequired) {
            Constants.cachedTabsData = null;
            fetchUserProfile();
        }
        return view;
    }

    /**
     * The RECEIVER_NOT_EXPORTED flag exists from API 33 (Tiramisu), and these receivers are
     * registered as not exported. Earlier versions take the two-argument call, which has no such
     * flag.
     */
    private static void registerAppReceiver(Activity activity, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(receiver, filter);
        }
    }

    /**
     * Undoes onCreateView: unregisters the six receivers, removes the tabs and both listeners,
     * clears pending timers and removes the Firestore listener. Everything sits in one try, so if
     * an early unregister throws (for example, a receiver that was never registered because
     * getActivity() was null then), the rest is skipped. super.onDestroyView() runs in every case.
     */
    @Override
    public void onDestroyView() {
        try {
            if (getActivity() != null) {
                getActivity().unregisterReceiver(tooltipReceiver);
                getActivity().unregisterReceiver(tehsilChangeReceiver);
                getActivity().unregisterReceiver(unreadMsgReceiver);
                getActivity().unregisterReceiver(topTabReceiver);
                getActivity().unregisterReceiver(showCitiesReceiver);
                getActivity().unregisterReceiver(updatedTabsReceiver);
            }
            // Removing the tabs while this fragment is still a listener can fire tab callbacks,
            // which catch and log their own failures.
            tabLayout.removeAllTabs();
            disposables.clear();
            textAnimations.clear();
            walletAnimations.clear();
            disposables.clear();
            viewPager.unregisterOnPageChangeCallback(pageChangeListener);
            tabLayout.removeOnTabSelectedListener(this);
            if (tabCountRegistration != null) {
                tabCountRegistration.remove();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onDestroyView();
    }

    /**
     * Resumes the action that asked for permissions. Code 123 (storage) replays the share item's
     * outcome: the referral dialog or the app card. Code 124 (storage and contacts) shares the app
     * card if storage was granted, and logs whether contacts were allowed. Both codes find the
     * share item by id 999 in menuContainer, and neither does anything if it is missing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            if (requestCode == 123 && Utility.hasStoragePermissions(getContext())) {
                View view = menuContainer.findViewById(999);
                if (view != null) {
                    Tab tab = (Tab) view.getTag();
                    // getReferral() is a Boolean, so it is null-checked before unboxing.
                    if (tab.getReferral() != null && tab.getReferral()) {
                        try {
                            showReferralDialog(Utility.getAppCompatActivity(view.getContext()));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        shareAppCard(view, tab);
                    }
                }
            }
            if (requestCode == 124) {
                if (Utility.hasStoragePermissions(getContext())) {
                    View view = menuContainer.findViewById(999);
                    if (view != null) {
                        Tab tab = (Tab) view.getTag();
                        shareAppCard(view, tab);
                    }
                }
                // The contacts event is sent for code 124 whatever the storage outcome, with
                // status allowed or denied.
                if (Utility.hasContactsPermission(getContext())) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("status", "allowed");
                    clevertapRepository.sendEvent("CONTACT_PERMISSION", params, clevertapUtils.getCleverTapId());
                } else {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("status", "denied");
                    clevertapRepository.sendEvent("CONTACT_PERMISSION", params, clevertapUtils.getCleverTapId());
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Requests both storage permissions under code 123. Below API 23 (M) permissions are granted
     * at install, so nothing is asked and onRequestPermissionsResult does not run.
     */
    public final void requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] perms = {
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
            requestPermissions(perms, 123);
        }
    }

    /**
     * Builds a list of only the missing permissions among storage and contacts and asks for them
     * under code 124. Example: with storage already granted, only READ_CONTACTS is requested. If
     * nothing is missing, no request is made and onRequestPermissionsResult does not run.
     */
    public final void requestContactsPermissions() {
        int storagePermission1 = androidx.core.content.ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
        int storagePermission2 = androidx.core.content.ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int contactsPermission = androidx.core.content.ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_CONTACTS);
        List<String> permissions = new ArrayList<>();
        if (storagePermission1 != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (storagePermission2 != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (contactsPermission != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_CONTACTS);
        }
        if (!permissions.isEmpty()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), 124);
            }
        }
    }

    /**
     * Shows the round profile card in place of the menu and spinner icons. The first matching
     * image wins: the user's photo cropped to a circle, then a colored circle with the first
     * letter of the first name, then the profile tab's idle icon, then the no_profile drawable.
     * The user counts as logged in only with both an access token and stored profile data.
     */
    public final void showProfileCard() {
        try {
            menuIcon.setVisibility(View.GONE);
            spinnerIcon.setVisibility(View.GONE);
            profileCard.setVisibility(View.VISIBLE);
            nameLetter.setVisibility(View.GONE);
            if (getActivity() != null && !TextUtils.isEmpty(PreferenceManager.getAccessToken()) && PreferenceManager.getProfile() != null) {
                Profile profile = PreferenceManager.getProfileInfo();
                if (!TextUtils.isEmpty(profile.getImage())) {
                    GlideApp.with(requireActivity()).load(Uri.parse(profile.getImage())).apply(com.bumptech.glide.request.RequestOptions.circleCropTransform()).into(profileImage);
                } else if (getActivity() != null && profile.getName() != null && !TextUtils.isEmpty(profile.getName().getFirst())) {
                    // The placeholder drawable is built from the phone number's int value, so
                    // getNumber() must be non-null in this branch.
                    Drawable placeHolder = Utility.getRoundColorDrawable(String.valueOf(profile.getNumber().intValue()), requireActivity());
                    String firstCharacter = Utility.getInitialLetter(profile.getName().getFirst());
                    profileImage.setImageDrawable(placeHolder);
                    nameLetter.setText(firstCharacter);
                    nameLetter.setVisibility(View.VISIBLE);
                } else if (getActivity() != null && profileTab != null && profileTab.getImage() != null && !TextUtils.isEmpty(profileTab.getImage().getIdle())) {
                    GlideApp.with(getActivity()).load(Uri.parse(profileTab.getImage().getIdle())).into(profileImage);
                } else {
                    profileImage.setImageResource(R.drawable.no_profile);
                }
            } else if (getActivity() != null && profileTab != null && profileTab.getImage() != null && !TextUtils.isEmpty(profileTab.getImage().getIdle())) {
                GlideApp.with(requireActivity()).load(Uri.parse(profileTab.getImage().getIdle())).into(profileImage);
            } else {
                profileImage.setImageResource(R.drawable.no_profile);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Listens to the Tabs document in the Firestore collection named by the device's Android id.
     * Each snapshot, and any error, goes to onTabCountsUpdated. The registration is kept so
     * onDestroyView can remove it.
     */
    public final void listenForTabCounts() {
        try {
            tabCountRegistration = FirebaseFirestore.getInstance()
                    .collection(deviceInfoUtils.androidId)
                    .document("Tabs")
                    .addSnapshotListener(this::onTabCountsUpdated);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Routes header clicks by view id. The profile card, subscribe frame and city spinner are
     * fixed views; the literal id is the menu icon. The generated items are 997 (profile or other
     * page), 994 (reward), 998 (feedback) and 999 (share or referral). The whole method sits in
     * one try, so a failure in any case is only logged.
     */
    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.profile_card:
                    HashMap<String, Object> params = new HashMap<>();
                    // A logged-out user gets only the analytics event. The profile screen opens
                    // only with a token and stored profile data.
                    if (!TextUtils.isEmpty(PreferenceManager.getAccessToken())) {
                        params.put("type", "profile");
                        ProfileData profileData = PreferenceManager.getProfile();
                        if (profileData != null) {
                            String userId = profileData.getId();

                            String profileImageUrl = profileData.getImage();
                            // String concatenation turns a null number into the text "null" rather
                            // than throwing.
                            String mobileNumber = profileData.getNumber() + "";
                            Name userName = profileData.getName();
                            String name = "";
                            if (userName != null) {
                                String firstName = userName.getFirst();
                                String lastName = userName.getLast();
                                // The name is first and last joined by a space, skipping empty
                                // parts. Example: first A with an empty last gives A; an empty
                                // first with last B gives " B", with a leading space.
                                if (!TextUtils.isEmpty(firstName)) {
                                    name += firstName;
                                }
                                if (!TextUtils.isEmpty(lastName)) {
                                    name += " " + lastName;
                                }
                            }
                            Intent intent = new Intent(getActivity(), PlaceHolderActivity.class);
                            intent.putExtra("fragmentType", Constants.FRAGMENT_TYPE.PROFILE.name());
                            intent.putExtra("name", name);
                            intent.putExtra("id", userId);
                            intent.putExtra("image", profileImageUrl);
                            intent.putExtra("number", mobileNumber);
                            intent.putExtra("title", "Profile");
                            intent.putExtra("basePath", "");
                            startActivity(intent);
                        }
                    }
                    params.put("clickedOn", "profilePic");
                    params.put("from", "left_corner");
                    clevertapRepository.sendEvent("PROFILE_TOP_TAB_CLICKED", params, clevertapUtils.getCleverTapId());
                    break;
                case R.id.subscribe_frame:
                    HashMap<String, Object> params1 = new HashMap<>();
                    clevertapRepository.sendEvent("subscribe_top_clicked", params1, clevertapUtils.getCleverTapId());
                    // An activity-change broadcast is sent before each screen launch, here and in
                    // most cases below.
                    Utility.sendActivityChangeBroadcast(requireActivity());
                    Intent intent = new Intent(getActivity(), PrimeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("primeSource", "subscribe_tab");
                    startActivity(intent);
                    break;
                case R.id.citySpinner:
                    // The city header acts as a profile link only in profile-card mode; otherwise
                    // the click does nothing.
                    if (Constants.isProfileTopTabActive) {
                        try {
                            HashMap<String, Object> params2 = new HashMap<>();
                            if (!TextUtils.isEmpty(PreferenceManager.getAccessToken())) {
                                params2.put("type", "profile");
                                ProfileData profileData = PreferenceManager.getProfile();
                                if (profileData != null) {
                                    String userId = profileData.getId();
                                    String profileImageUrl = profileData.getImage();
                                    String mobileNumber = profileData.getNumber() + "";
                                    Name userName = profileData.getName();
                                    String nameInfo = "";
                                    if (userName != null) {
                                        String firstName = userName.getFirst();
                                        String lastName = userName.getLast();
                                        if (!TextUtils.isEmpty(firstName)) {
                                            nameInfo += firstName;
                                        }
                                        if (!TextUtils.isEmpty(lastName)) {
                                            nameInfo += " " + lastName;
                                        }
                                    }
                                    Utility.sendActivityChangeBroadcast(requireActivity());
                                    Intent intent2 = new Intent(getActivity(), PlaceHolderActivity.class);
                                    intent2.putExtra("fragmentType", Constants.FRAGMENT_TYPE.PROFILE.name());
                                    intent2.putExtra("name", nameInfo);
                                    intent2.putExtra("id", userId);
                                    intent2.putExtra("image", profileImageUrl);
                                    intent2.putExtra("number", mobileNumber);
                                    intent2.putExtra("title", "Profile");
                                    intent2.putExtra("basePath", "");
                                    startActivity(intent2);
                                }
                            }
                            params2.put("clickedOn", "cityText");
                            params2.put("from", "left_corner");
                            clevertapRepository.sendEvent("PROFILE_TOP_TAB_CLICKED", params2, clevertapUtils.getCleverTapId());
                        } catch (Exception ex1) {
                            ex1.printStackTrace();
                        }
                    }
                    break;
                // Tapping the menu icon refreshes the visible page.
                case 2131363129:
                    refreshCurrentTab();
                    break;
                // Opens the item's page in PlaceHolderActivity. View type 2 opens it as live; 3
                // and 10 open the user profile, or the login screen when logged out. Every other
                // type, including 0 and 4, opens as a generic page. The title and base path come
                // from the tab, and the base path requires a non-null URL.
                case 997:
                    Tab fetchedTab = (Tab) view.getTag();
                    Constants.FRAGMENT_TYPE fragmentType = Constants.FRAGMENT_TYPE.GENERIC;
                    String title = Utility.getLocalizedTabTitle(fetchedTab);
                    String parsedUrl = fetchedTab.getUrl().getValue();
                    Context context = getContext();
                    Intent placeHolderIntent = new Intent(context, PlaceHolderActivity.class);
                    if (TextUtils.equals(fetchedTab.getViewType(), "2")) {
                        fragmentType = Constants.FRAGMENT_TYPE.LIVE;
                    } else if (TextUtils.equals(fetchedTab.getViewType(), "0")) {

                    } else if (TextUtils.equals(fetchedTab.getViewType(), "3") || TextUtils.equals(fetchedTab.getViewType(), "10")) {
                        HashMap<String, Object> properties = new HashMap<>();
                        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("news.circle.circle.activity_change_action"));
                        // When logged out, this opens login with origin onBoarding, sends the
                        // event and breaks, so the placeholder screen is not opened.
                        if (PreferenceManager.getAccessToken() == null) {
                            properties.put("type", "login");
                            Context loginContext = getContext();
                            Intent intent2 = new Intent(loginContext, LoginActivity.class);
                            Intent intentOnb = new Intent(intent2);
                            intentOnb.putExtra("origin", "onBoarding");
                            getActivity().startActivity(intentOnb);
                            clevertapRepository.sendEvent("PROFILE_TOP_TAB_CLICKED", properties, clevertapUtils.getCleverTapId());
                            break;

                        }
                        properties.put("type", "profile");
                        ProfileData profileData1 = PreferenceManager.getProfile();
                        Name userName = profileData1.getName();
                        // First and last are joined without checks, so a missing part appears as
                        // "null" in the name. Stored profile data must exist at this point, or the
                        // outer catch ends the click.
                        placeHolderIntent.putExtra("name", (userName.getFirst() + " " + userName.getLast()));
                        placeHolderIntent.putExtra("id", profileData1.getId());
                        placeHolderIntent.putExtra("image", profileData1.getImage());
                        placeHolderIntent.putExtra("number", profileData1.getNumber().toString());
                        fragmentType = Constants.FRAGMENT_TYPE.PROFILE;
                        clevertapRepository.sendEvent("PROFILE_TOP_TAB_CLICKED", properties, clevertapUtils.getCleverTapId());

                    } else if (TextUtils.equals(fetchedTab.getViewType(), "4")) {

                    }
                    placeHolderIntent.putExtra("title", title);
                    placeHolderIntent.putExtra("basePath", parsedUrl);
                    placeHolderIntent.putExtra("fragmentType", fragmentType.name());
                    startActivity(placeHolderIntent);
                    break;
                // Reward item: follows its deeplink if it has one, then clears the reward badge
                // and the stored Firestore count in either case.
                case 994:
                    HashMap<String, Object> params3 = new HashMap<>();
                    // The reward, feedback and share events use the sessionId captured in
                    // onCreate; the other cases look the id up again on each click.
                    clevertapRepository.sendEvent("Reward_Icon_Clicked", params3, sessionId);
                    try {
                        Tab tab1 = (Tab) view.getTag();
                        if (tab1 != null && !TextUtils.isEmpty(tab1.getTabDeeplink())) {
                            Utility.sendActivityChangeBroadcast(requireActivity());
                            handleDeeplink(getActivity(), tab1.getTabDeeplink());
                        }
                        clearTabCount();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                // Feedback item. A logged-in user follows the item's deeplink, or falls back to
                // the help screen, and the unread badge is cleared. A logged-out user gets a
                // transparent login screen with source supportTab and no transition animation.
                case 998:
                    HashMap<String, Object> params4 = new HashMap<>();
                    clevertapRepository.sendEvent("Feedback_Icon_Clicked", params4, sessionId);
                    if (!TextUtils.isEmpty(PreferenceManager.getAccessToken())) {
                        try {
                            Tab tab2 = (Tab) view.getTag();
                            if (tab2 != null && !TextUtils.isEmpty(tab2.getTabDeeplink())) {
                                Utility.sendActivityChangeBroadcast(requireActivity());
                                handleDeeplink(getActivity(), tab2.getTabDeeplink());
                            } else {
                                Utility.sendActivityChangeBroadcast(requireActivity());
                                Utility.openFreshchatHelp(Utility.getAppCompatActivity(view.getContext()), null);
                            }
                            clearFeedbackCount();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        Intent openLoginActivity = new Intent(requireActivity(), LoginTransparentActivity.class);
                        openLoginActivity.putExtra("source", "supportTab");
                        openLoginActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(openLoginActivity);
                        requireActivity().overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
                    }
                    break;
                // Share item. A referral item opens ReferralActivity when the profile shows a
                // wallet; otherwise it opens the referral dialog once storage permission is held.
                // A plain share item needs storage, plus contacts if the item is selected, before
                // shareAppCard runs. Missing permissions are requested, and the action resumes in
                // onRequestPermissionsResult.
                case 999:
                    // getActivity() is not null-checked here, so a detached fragment throws and
                    // the outer catch logs it.
                    if (!getActivity().isFinishing()) {
                        Tab swipeTab = (Tab) view.getTag();
                        if (swipeTab.getReferral() != null && swipeTab.getReferral()) {
                            HashMap<String, Object> referalParams = new HashMap<>();
                            clevertapRepository.sendEvent("referral_clicked", referalParams, sessionId);
                            Profile profile = PreferenceManager.getProfileInfo();
                            // getShowWallet() is a Boolean, so it is null-checked before unboxing;
                            // a null value falls through to the referral dialog path.
                            if (profile != null && profile.getShowWallet() != null && profile.getShowWallet()) {
                                Utility.sendActivityChangeBroadcast(requireActivity());
                                Intent intent2 = new Intent(getActivity(), ReferralActivity.class);
                                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent2);
                            } else {
                                if (!Utility.hasStoragePermissions(view.getContext())) {
                                    requestStoragePermission();
                                } else {
                                    try {
                                        AppCompatActivity activity = Utility.getAppCompatActivity(view.getContext());
                                        showReferralDialog(activity);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }
                        } else {
                            HashMap<String, Object> paramsVal = new HashMap<>();
                            clevertapRepository.sendEvent("POPUP_APP_SHARE", paramsVal, sessionId);
                            if (swipeTab.getSelected()) {
                                if (!(Utility.hasStoragePermissions(view.getContext()) && Utility.hasContactsPermission(view.getContext()))) {
                                    requestContactsPermissions();
                                } else {
                                    shareAppCard(view, swipeTab);
                                }
                            } else {
                                if (!Utility.hasStoragePermissions(view.getContext())) {
                                    requestStoragePermission();
                                } else {
                                    shareAppCard(view, swipeTab);
                                }
                            }
                        }
                    }
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Replays a tap on the given view, so choosing a tooltip acts like tapping the item it points
     * at.
     */
    private static void clickView(View view, String viewName) {
        try {
            view.performClick();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Runs one second after scheduleTooltips, on the main thread. With a share item (999) wider
     * than 20 px and a prime badge, it shows the invite tooltip once. With no share item, it shows
     * the subscribe tooltip when the profile enables it. Then, once only, it asks the activity for
     * the home tab tooltip if a Tab named home exists and the profile allows it.
     */
    private void showProfileTooltips(Profile profile) throws Exception {
        try {
            View profileView = menuContainer.findViewById(999);

            if (profileView != null) {
                // A width above 20 px is taken to mean the item is laid out and can anchor a
                // popup.
                if (profileView.getWidth() > 20) {
                    Rect rect = new Rect();
                    profileView.getGlobalVisibleRect(rect);
                    // The sum of the left and right edges is twice the view's center x on screen.
                    // Example: left 600 and right 700 give 1300. The popup receives this value as
                    // its center argument.
                    int width = rect.right + rect.left;

                    if (profile != null && profile.getPrimeBadge() != null && !TextUtils.isEmpty(profile.getPrimeBadge().getText()) && !PreferenceManager.isInviteTooltipShown()) {
                        showInviteTooltip(profileView, width);
                    }
                }
            } else {
                if (profile != null && profile.getSubscribeTooltip() != null && profile.getSubscribeTooltip().isEnabled()) {
                    View subscribeTabView = menuContainer.findViewById(R.id.subscribe_frame);
                    if (subscribeTabView != null && subscribeTabView.getWidth() > 20) {
                        Rect rect = new Rect();
                        subscribeTabView.getGlobalVisibleRect(rect);
                        int screenCenterX = rect.right + rect.left;
                        TooltipClickAction action = (actionName) -> clickView(subscribeTabView, actionName);
                        AppCompatActivity activity = Utility.getAppCompatActivity(subscribeTabView.getContext());
                        // The tooltip key and the display text are joined by four slashes into one
                        // message.
                        String message = "subscribe_tab" + "////" + profile.getSubscribeTooltip().getDisplay();
                        PopupWindow subscribePopup = new HomePageTooltipPopupWindow(activity, screenCenterX, message, action);
                        subscribePopup.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        subscribePopup.showAsDropDown(subscribeTabView, 0, 0, 0);
                    }
                }
            }

            // The home tooltip request is independent of the two branches above and runs even when
            // no popup was shown.
            if (!PreferenceManager.isHomeTooltipShown() && hasTabNamed("home")) {
                Profile profile1 = PreferenceManager.getProfileInfo();
                if (profile1 != null && profile1.getTooltips() != null) {
                    if (profile1.getTooltips().isHomeTab()) {
                        Intent broadcastIntent = new Intent("tooltip_broadcast_triggered");
                        broadcastIntent.putExtra("toolTipName", "home");
                        requireActivity().sendBroadcast(broadcastIntent);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Expands the app bar so header items are on screen, then waits one second on the io scheduler
     * before showing the tooltips on the main thread. The profile is read now, not when the timer
     * fires.
     */
    public final void scheduleTooltips() {
        try {
            appBar.setExpanded(true, true);
            Profile profile = PreferenceManager.getProfileInfo();
            // observeOn returns the callback to the main thread, where the popups and views may be
            // touched.
            Disposable disposable = io.reactivex.Completable.timer(1L, TimeUnit.SECONDS)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(() -> showProfileTooltips(profile));
            disposables.add(disposable);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same one-second delay pattern as scheduleTooltips, used here for the feedback tooltip.
     */
    public final void scheduleFeedbackTooltip() {
        try {
            appBar.setExpanded(true, true);
            Disposable disposable = io.reactivex.Completable.timer(1, TimeUnit.SECONDS)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(() -> showFeedbackTooltip());
            disposables.add(disposable);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Anchors the feedback tooltip under item 998. The shown flag is set only when the popup
     * actually appears, so an item that is not yet laid out leaves the tooltip pending for a later
     * attempt.
     */
    private void showFeedbackTooltip() throws Exception {
        try {
            View view = menuContainer.findViewById(998);
            if (view != null && view.getWidth() > 20) {
                Rect rect = new Rect();
                view.getGlobalVisibleRect(rect);
                int screenCenterX = rect.right + rect.left;
                TooltipClickAction action = (actionName) -> FeedbackTab(view, actionName);
                AppCompatActivity activity = Utility.getAppCompatActivity(view.getContext());
                PopupWindow feedBackWindow = new HomePageTooltipPopupWindow(activity, screenCenterX, "feedback_tab", action);
                feedBackWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                feedBackWindow.showAsDropDown(view, 0, 0, 0);
                PreferenceManager.setFeedbackTooltipShown();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows the invite tooltip under the given view and records it as shown right away, so it
     * appears at most once.
     */
    public final void showInviteTooltip(View view, int screenCenterX) {
        try {
            TooltipClickAction action = (actionName) -> inviteTab(view, actionName);
            AppCompatActivity activity = Utility.getAppCompatActivity(view.getContext());
            PopupWindow feedBackWindow = new HomePageTooltipPopupWindow(activity, screenCenterX, "invite_tab", action);
            feedBackWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            feedBackWindow.showAsDropDown(view, 0, 0, 0);
            PreferenceManager.setInviteTooltipShown();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Tooltip callback. It clicks the view only for the action name feedback_tab; an empty, null
     * or other name does nothing.
     */
    private static void FeedbackTab(View view, String text) {
        try {
            if (!TextUtils.isEmpty(text)) {
                if (text.equals("feedback_tab")) {
                    view.performClick();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Tooltip callback. It clicks the view only for the action name invite_tab; an empty, null or
     * other name does nothing.
     */
    private static void inviteTab(View view, String text) {
        try {
            if (!TextUtils.isEmpty(text)) {
                if (text.equals("invite_tab")) {
                    view.performClick();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * When the profile shows a wallet, this finds the wallet_balance stat (the last one if it
     * repeats). If the value parses to a positive number, the wallet label animation starts after
     * one second. Example: "12.5" starts it, while "0" or "0.0" does not. Non-numeric text throws
     * NumberFormatException, which is caught and logged.
     */
    public final void checkWalletBalance() {
        try {
            Profile profile = PreferenceManager.getProfileInfo();
            String val = "";
            if (profile != null && profile.getShowWallet() != null && profile.getShowWallet()) {
                if (profile.getStats() != null && profile.getStats().size() > 0) {
                    for (Stat stat : profile.getStats()) {
                        if (stat.getLabel() != null) {
                            if ("wallet_balance".equals(stat.getLabel())) {
                                val = stat.getValue();
                            }
                        }
                    }
                }
            }
            if (!TextUtils.isEmpty(val)) {
                try {
                    if (Float.parseFloat(val) > 0) {
                        Disposable disposable = io.reactivex.Completable.timer(1L, TimeUnit.SECONDS)
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(() -> refreshWalletTab());
                        disposables.add(disposable);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows a non-cancellable dialog with a spinner, then fetches referral data. If the server
     * asks for the dialog, it fills in the logo, heading, HTML description and coupon, hiding each
     * when empty, and offers a share button. Otherwise it shares at once. An unsuccessful or empty
     * answer, or a network failure, shows the try-again toast and closes the dialog.
     */
    public final void showReferralDialog(AppCompatActivity activity) {
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity, R.style.TransparentDialog);
            View v = LayoutInflater.from(activity).inflate(R.layout.referral_dialog_layout, null);

            AppCompatImageView logo = v.findViewById(R.id.image);
            AppCompatTextView heading = v.findViewById(R.id.heading);
            AppCompatTextView description = v.findViewById(R.id.description);
            CardView couponCard = v.findViewById(R.id.coupon_card);
            AppCompatTextView couponCode = v.findViewById(R.id.coupon);
            CardView shareCard = v.findViewById(R.id.share_card);
            AppCompatTextView shareCardText = v.findViewById(R.id.share_text);
            ProgressBar progressBar = v.findViewById(R.id.progress_bar);
            String shareCardTextVal = Utility.getLocalizedString(activity, "str_share_referral", R.string.str_share_referral);
            String tryAgainString = Utility.getLocalizedString(activity, "label_try_again", R.string.label_try_again);

            logo.setVisibility(View.GONE);
            heading.setVisibility(View.GONE);
            description.setVisibility(View.GONE);
            couponCard.setVisibility(View.GONE);
            shareCard.setVisibility(View.GONE);
            shareCardText.setText(shareCardTextVal);
            progressBar.setVisibility(View.VISIBLE);

            alertDialogBuilder.setView(v);
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.setCancelable(false);
            alertDialog.show();

            // clone() gives a fresh call each time, because a Retrofit Call can be enqueued only
            // once.
            circleService.getReferralData().clone().enqueue(new Callback<ReferralResponse>() {
                @Override
                public void onResponse(Call<ReferralResponse> call, Response<ReferralResponse> response) {
                    try {
                        // isSuccess() is read only after checking that the body is non-null.
                        if (response.body() != null && response.body().isSuccess()) {
                            if (response.body().getData() != null) {
                                ReferralData referralData = response.body().getData();
                                if (referralData.isShouldShowDialog()) {
                                    progressBar.setVisibility(View.GONE);
                                    if (!TextUtils.isEmpty(referralData.getLogo())) {
                                        logo.setVisibility(View.VISIBLE);
                                        com.bumptech.glide.Glide.with(activity)
                                                .load(referralData.getLogo())
                                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                .priority(com.bumptech.glide.Priority.HIGH).into(logo);
                                    } else {
                                        logo.setVisibility(View.GONE);
                                    }
                                    if (!TextUtils.isEmpty(referralData.getHeading())) {
                                        heading.setVisibility(View.VISIBLE);
                                        heading.setText(referralData.getHeading());
                                    } else {
                                        heading.setVisibility(View.GONE);
                                    }
                                    if (!TextUtils.isEmpty(referralData.getDescription())) {
                                        description.setVisibility(View.VISIBLE);
                                        // FROM_HTML_MODE_LEGACY needs API 24 (N); older versions
                                        // use the one-argument form.
                                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                                            description.setText(Html.fromHtml(referralData.getDescription(), Html.FROM_HTML_MODE_LEGACY));
                                        } else {
                                            description.setText(Html.fromHtml(referralData.getDescription()));
                                        }
                                    } else {
                                        description.setVisibility(View.GONE);
                                    }
                                    if (!TextUtils.isEmpty(referralData.getCouponCode())) {
                                        couponCard.setVisibility(View.VISIBLE);
                                        couponCode.setText(referralData.getCouponCode());
                                    } else {
                                        couponCard.setVisibility(View.GONE);
                                    }
                                    shareCard.setVisibility(View.VISIBLE);
                                    // The dialog is cancellable only while it waits for the share
                                    // tap, and it becomes non-cancellable again while the share
                                    // content is prepared.
                                    alertDialog.setCancelable(true);
                                    shareCard.setOnClickListener((clickedView) -> {
                                        try {
                                            HashMap<String, Object> params = new HashMap<>();
                                            clevertapRepository.sendEvent("share_referral_clicked", params, sessionId);

                                            // With neither share text nor a share card there is
                                            // nothing to send, so the dialog closes with the
                                            // try-again toast.
                                            if (TextUtils.isEmpty(referralData.getShareText()) && TextUtils.isEmpty(referralData.getShareCard())) {
                                                Toast.makeText(activity, tryAgainString , Toast.LENGTH_SHORT).show();
                                                alertDialog.dismiss();
                                            } else {
                                                alertDialog.setCancelable(false);
                                                shareCard.setVisibility(View.GONE);
                                                progressBar.setVisibility(View.VISIBLE);
                                                shareReferralContent(referralData.getShareText(), referralData.getShareCard(), alertDialog);
                                            }
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    });
                                } else {
                                    // With no dialog to show, the spinner stays visible while
                                    // content is shared directly, provided there is text or a
                                    // card.
                                    if (!TextUtils.isEmpty(referralData.getShareText())
                                            || !TextUtils.isEmpty(referralData.getShareCard())) {
                                        alertDialog.setCancelable(false);
                                        shareReferralContent(referralData.getShareText(), referralData.getShareCard(), alertDialog);
                                    } else {
                                        Toast.makeText(activity, tryAgainString, Toast.LENGTH_SHORT).show();
                                        alertDialog.dismiss();
                                    }
                                }
                            } else {
                                Toast.makeText(activity, tryAgainString, Toast.LENGTH_SHORT).show();
                                alertDialog.dismiss();
                            }
                        } else {
                            Toast.makeText(activity, tryAgainString, Toast.LENGTH_SHORT).show();
                            alertDialog.dismiss();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ReferralResponse> call, Throwable t) {
                    try {
                        t.printStackTrace();
                        Toast.makeText(activity, tryAgainString, Toast.LENGTH_SHORT).show();
                        alertDialog.dismiss();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shares referral content to the package set on the intent. With a card URL, it first
     * downloads the image and sends it with the text through a FileProvider URI; if the download
     * fails, it sends the text alone. Without a card, the text goes out at once. The dialog is
     * always dismissed before the launch, and a missing target app shows the no-app toast.
     */
    public final void shareReferralContent(String shareText, String shareCard, AlertDialog alertDialog) {
        try {
            if (!TextUtils.isEmpty(shareCard)) {
                FileDownloadTask downloadTask = new FileDownloadTask(new MediaLoadListener() {
                    @Override
                    public void onMediaLoaded(String id, String path) {
                        try {
                            alertDialog.dismiss();
                            Intent whatsAppIntent = new Intent(Intent.ACTION_SEND);
                            whatsAppIntent.setType("image/*");
                            whatsAppIntent.setPackage("com.whatsapp");
                            // resolveSharePackage returns the intent to use, and its result
                            // replaces the one built above.
                            whatsAppIntent = Utility.resolveSharePackage(getActivity(), whatsAppIntent, "com.whatsapp");

                            String packageName = getContext().getPackageName();
                            // The authority is the package name plus .provider. It must match the
                            // FileProvider declared for the app, or getUriForFile throws.
                            String authority = packageName+".provider";
                            whatsAppIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getContext(), authority, new File(path)));
                            whatsAppIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                            try {
                                Utility.sendActivityChangeBroadcast(requireActivity());
                                requireContext().startActivity(whatsAppIntent);
                            } catch (Exception ex) {
                                Toast.makeText(getContext(), Utility.getLocalizedString(getContext(), "label_no_whatsapp", R.string.label_no_whatsapp), Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onMediaLoadFailed(String id, Throwable error) {
                        try {
                            alertDialog.dismiss();
                            Intent whatsAppIntent = new Intent(Intent.ACTION_SEND);
                            whatsAppIntent.setType("text/plain");
                            whatsAppIntent.setPackage("com.whatsapp");
                            whatsAppIntent = Utility.resolveSharePackage(getActivity(), whatsAppIntent, "com.whatsapp");
                            whatsAppIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                            try {
                                Utility.sendActivityChangeBroadcast(requireActivity());
                                requireContext().startActivity(whatsAppIntent);
                            } catch (Exception ex) {
                                Toast.makeText(getContext(), Utility.getLocalizedString(getContext(), "label_no_whatsapp", R.string.label_no_whatsapp), Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onMediaProgress(String s, int i) {
                    }
                });
                // Starts the download; the listener above receives the result.
                downloadTask.execute(shareCard);
            } else {
                alertDialog.dismiss();
                Intent whatsAppIntent = new Intent(Intent.ACTION_SEND);
                whatsAppIntent.setType("text/plain");
                whatsAppIntent.setPackage("com.whatsapp");
                whatsAppIntent = Utility.resolveSharePackage(getActivity(), whatsAppIntent, "com.whatsapp");
                whatsAppIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                try {
                    Utility.sendActivityChangeBroadcast(requireActivity());
                    requireContext().startActivity(whatsAppIntent);
                } catch (Exception ex) {
                    Toast.makeText(getContext(), Utility.getLocalizedString(getContext(), "label_no_whatsapp", R.string.label_no_whatsapp), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Requests an app share card template. The base address comes from the system property
     * circle.sharecards.url, with a built-in default, and the path is
     * templates/appsharecard/response. Logged out, only the city is sent. With profile data, the
     * name, picture, city, state, language and a role list are added. The response goes to
     * downloadAndShareAppCard, and request errors are only logged.
     */
    public final void shareAppCard(View view, Tab tab) {
        try {
            ProfileData profileData = PreferenceManager.getProfile();
            Uri.Builder uriBuilder = Uri.parse(System.getProperty("circle.sharecards.url", "https://api.sharecards.example")).buildUpon();
            uriBuilder.appendPath("templates");
            uriBuilder.appendPath("appsharecard");
            uriBuilder.appendPath("response");
            if (profileData == null) {
                uriBuilder.appendQueryParameter("city", PreferenceManager.getCityName());
            } else {
                NewLocality locality = PreferenceManager.getStateLocality();
                List<String> roles = new ArrayList<>();
                Type listType = new com.google.gson.reflect.TypeToken<ArrayList<String>>() {
                }.getType();
                // roles is empty, so the role parameter carries the JSON of an empty list: [].
                String json = new Gson().toJson(roles, listType);
                uriBuilder.appendQueryParameter("profileName", profileData.getName().getFirst());
                uriBuilder.appendQueryParameter("profilePic", profileData.getImage());
                uriBuilder.appendQueryParameter("city", PreferenceManager.getCityName());
                // When profile data exists, the stored state locality must be present, or
                // getDisplay throws into the catch and nothing is requested.
                uriBuilder.appendQueryParameter("state", locality.getDisplay());
                uriBuilder.appendQueryParameter("language", PreferenceManager.getLanguageCode());
                uriBuilder.appendQueryParameter("role", json);
            }
            // There is no observeOn, so the success callback runs on an io scheduler thread.
            Disposable disposable = circleService.makeCustomGetRequest(uriBuilder.toString())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribe((templateResponse) -> downloadAndShareAppCard(profileData, view, tab, templateResponse), timber.log.Timber::e);
            disposables.add(disposable);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Starts the wallet label animation on the share item (999) if that item exists.
     */
    private void refreshWalletTab() throws Exception {
        try {
            View view = menuContainer.findViewById(999);
            if (view != null) {
                Tab tab = (Tab) view.getTag();
                animateWalletTab(tab, view);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Slides the share item's label out, then back in with the wallet balance, and shows the red
     * dot when the stat wallet_red_dot is 1. It then hands off to startWalletAnimation, which
     * alternates the label between the tab title and the balance. With no balance stat, the label
     * reads the currency sign followed by 0.
     */
    public final void animateWalletTab(Tab tab, View view) {
        try {
            Profile profile = PreferenceManager.getProfileInfo();
            String val = "0";
            if (profile != null) {
                if (profile.getStats() != null && profile.getStats().size() > 0) {
                    for (Stat stat : profile.getStats()) {
                        if (stat.getLabel() != null) {
                            if ("wallet_balance".equals(stat.getLabel())) {
                                val = stat.getValue();
                            }
                        }
                    }
                }
            }
            List<String> titles = new ArrayList<>();
            titles.add(Utility.getLocalizedTabTitle(tab));
            titles.add("\u20b9" + val);
            Animation titleAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.exit_to_top);
            titleAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    try {
                        Animation enterAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.enter_from_bottom);
                        view.startAnimation(enterAnimation);
                        TextView textView = view.findViewById(R.id.text);
                        AppCompatImageView inviteIcon = view.findViewById(R.id.invite_icon);
                        CardView dot = view.findViewById(R.id.wallet_dot);
                        try {
                            Profile profile = PreferenceManager.getProfileInfo();
                            String val = "0";
                            if (profile != null) {
                                if (profile.getStats() != null && profile.getStats().size() > 0) {
                                    for (Stat stat : profile.getStats()) {
                                        if (stat.getLabel() != null) {
                                            if ("wallet_red_dot".equals(stat.getLabel())) {
                                                val = stat.getValue();
                                            }
                                        }
                                    }
                                }
                            }
                            if (!TextUtils.isEmpty(val) && val.equals("1")) {
                                dot.setVisibility(View.VISIBLE);
                            } else {
                                dot.setVisibility(View.GONE);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        textView.setText(titles.get(1));
                        String profileImageUrl = null;
                        if (!TextUtils.isEmpty(profileImageUrl)) {
                            GlideApp.with(requireActivity()).load(Uri.parse(tab.getImage().getIdle())).into(inviteIcon);
                        } else {
                            inviteIcon.setImageResource(R.drawable.wallet_icon);
                        }
                        // Hands off to the repeating cycle at index 0, so the tab title comes
                        // next.
                        startWalletAnimation(tab, view, 0, tab.getImage().getIdle(), null);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            view.startAnimation(titleAnimation);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Resets the reward count to zero in memory and, when the tab has a Firestore key, in the Tabs
     * document under tabCounts.<key>. It then hides the badge. Nothing happens when the count is
     * already zero.
     */
    public final void clearTabCount() {
        try {
            Tab tabData = rewardTab;
            if (tabData.getCount() > 0) {
                tabData.setCount(0);
                DocumentReference firebaseInstance = FirebaseFirestore.getInstance().collection(deviceInfoUtils.androidId).document("Tabs");
                if (!TextUtils.isEmpty(tabData.getFireBaseKeyName())) {
                    // A dotted field path updates a single entry of the tabCounts map and leaves
                    // the other entries as they are.
                    firebaseInstance.update("tabCounts." + tabData.getFireBaseKeyName(), 0);
                }
                hideCountBadge();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows the reward badge as an empty dot; the count itself is never displayed.
     */
    public final void showCountBadge() {
        try {
            View view = menuContainer.findViewById(994);
            TextView textView = view.findViewById(R.id.count);
            textView.setText("");
            textView.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void hideCountBadge() {
        try {
            View view = menuContainer.findViewById(994);
            TextView textView = view.findViewById(R.id.count);
            textView.setVisibility(View.GONE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Snapshot callback. On error it logs and stops. Otherwise it reads tabCounts and, if the
     * reward tab's key has a positive count, stores that count on rewardTab and shows the badge. A
     * zero count leaves the badge as it was; only clearTabCount hides it.
     */
    private void onTabCountsUpdated(DocumentSnapshot snapshot, FirebaseFirestoreException error) {
        try {
            if (error != null) {
                timber.log.Timber.e((error));
                return;
            }
            if (snapshot != null) {
                if (snapshot.exists()) {
                    FirestoreTabModel firestoreTabModel = snapshot.toObject(FirestoreTabModel.class);
                    if (firestoreTabModel != null) {
                        HashMap<String, Integer> tabCounts = firestoreTabModel.getTabCounts();
                        if (tabCounts != null && !tabCounts.isEmpty()) {
                            Tab tab = rewardTab;
                            if (tab != null) {
                                if (tab.getFireBaseKeyName() != null && !(TextUtils.isEmpty(tab.getFireBaseKeyName()))) {

                                    // A key missing from the map gives null, and unboxing it into
                                    // int throws, which the catch only logs.
                                    int count = tabCounts.get(tab.getFireBaseKeyName());
                                    if (count > 0) {
                                        tab.setCount(count);
                                        showCountBadge();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Parses the template into a PollShareResponse whose data is the card to download. It posts a
     * low-importance progress notification keyed by that value's hash, then downloads the card and
     * shares it to the package set on the intent. On success, the text carries the profile share
     * link or the city line, the store line and a share link. On failure, the text carries the app
     * line, the store line and the tab's idle image URL.
     */
    private void downloadAndShareAppCard(ProfileData profileData, View view, Tab tab, JsonElement templateResponse) throws Exception {


        PollShareResponse appCard = new Gson().fromJson(templateResponse, PollShareResponse.class);

        NotificationManager notificationManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist from API 26 (O). Creating a channel whose id already exists
        // does not add a second one, so this can run on every share.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            CharSequence name = "Share";
            String description = "Share notifications";
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel channel = new NotificationChannel(getContext().getString(R.string.default_download_channel_id), name, importance);
            channel.setDescription(description);
            notificationManager.createNotificationChannel(channel);
        }
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getContext(), getContext().getString(R.string.default_download_channel_id));
        notificationBuilder.setContentTitle("Sharing")
                .setContentText("Loading Content")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setSound(null)
                .setPriority(2);
        notificationBuilder.setProgress(100, 0, true);
        // Math.abs keeps the id non-negative, except for Integer.MIN_VALUE, which stays negative.
        notificationManager.notify(Math.abs(appCard.getData().hashCode()), notificationBuilder.build());
        FileDownloadTask downloadTask = new FileDownloadTask(new MediaLoadListener() {
            @Override
            public void onMediaLoaded(String id, String downloadedMediaPath) {
                notificationBuilder.setContentText("Content Loaded").setProgress(100, 100, false);
                // Cancels by the id the download task reports; this removes the posted
                // notification only when that id's hash equals the one used when posting.
                notificationManager.cancel(Math.abs(id.hashCode()));
                HashMap<String, Object> properties = new HashMap<>();
                properties.put("type", "link");
                clevertapRepository.sendEvent("APP_SHARE_CLICKED", properties, sessionId);
                Intent whatsAppIntent = new Intent(Intent.ACTION_SEND);
                whatsAppIntent.setType("image/*");
                whatsAppIntent.setPackage("com.whatsapp");
                // resolveSharePackage returns the intent to launch, and its result replaces the
                // one built above.
                whatsAppIntent = Utility.resolveSharePackage(getActivity(), whatsAppIntent, "com.whatsapp");

                try {
                    String packageName = getContext().getPackageName();
                    String authority = packageName+".provider";
                    whatsAppIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getContext(), authority, new File(downloadedMediaPath)));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                StringBuilder textBuilder = new StringBuilder();
                List<Share> shareList = PreferenceManager.getShareData();
                String shareLink = "";
                if (shareList != null) {
                    for (Share share : shareList) {
                        // The last share entry labelled label_share_link wins; with none, the link
                        // stays empty.
                        if ("label_share_link".equals(share.getLabel())) {
                            shareLink = share.getLink();
                        }
                    }
                }
                // With profile data, the text opens with the profile share link; without it, the
                // text opens with the localized city line.
                if (profileData != null) {
                    textBuilder.append(Utility.buildProfileShareUri(profileData.getNumber() + "", profileData).toString());
                    textBuilder.append("\n");
                    textBuilder.append(Utility.getLocalizedString(getContext(), "label_share_profile", R.string.label_share_profile));

                    textBuilder.append("\n");
                    textBuilder.append(Utility.getLocalizedString(getContext(), "label_dl_from_store", R.string.label_dl_from_store));
                    textBuilder.append("\n");
                    textBuilder.append(shareLink);

                } else {
                    textBuilder.append(Utility.resolvePlaceholders(Utility.getLocalizedString(getContext(), "label_share_city", R.string.label_share_city)));
                    textBuilder.append("\n");
                    textBuilder.append(Utility.getLocalizedString(getContext(), "label_dl_from_store", R.string.label_dl_from_store));
                    textBuilder.append("\n");
                    textBuilder.append(shareLink);
                }
                whatsAppIntent.putExtra(Intent.EXTRA_TEXT, textBuilder.toString());
                try {
                    // A missing target app throws ActivityNotFoundException. The toast is posted
                    // through the view so it runs on the view's thread whichever thread called
                    // back.
                    getContext().startActivity(whatsAppIntent);
                } catch (ActivityNotFoundException ex) {
                    timber.log.Timber.e(ex);
                    view.post(() ->
                            showNoWhatsappToast(view)
                    );
                }
            }

            @Override
            public void onMediaLoadFailed(String id, Throwable error) {
                HashMap<String, Object> properties = new HashMap<>();
                properties.put("type", "link");
                clevertapRepository.sendEvent("APP_SHARE_CLICKED", properties, sessionId);
                Intent whatsAppIntent = new Intent(Intent.ACTION_SEND);
                whatsAppIntent.setType("text/plain");
                whatsAppIntent.setPackage("com.whatsapp");
                whatsAppIntent = Utility.resolveSharePackage(getActivity(), whatsAppIntent, "com.whatsapp");
                StringBuilder textBuilder = new StringBuilder();
                textBuilder.append(Utility.getLocalizedString(getContext(), "label_your_app", R.string.label_your_app)).append("\n");
                textBuilder.append(Utility.getLocalizedString(getContext(), "label_dl_from_store", R.string.label_dl_from_store)).append("\n");
                // The tab's image must be non-null here, or the text-only share throws before
                // launching.
                textBuilder.append(tab.getImage().getIdle());
                whatsAppIntent.putExtra(Intent.EXTRA_TEXT, textBuilder.toString());
                try {
                    getContext().startActivity(whatsAppIntent);
                } catch (ActivityNotFoundException ex) {
                    timber.log.Timber.e(ex);
                    view.post(() ->
                            showNoWhatsappToast(view)
                    );
                }
                // After the text-only share attempt, the failure is also logged, the notification
                // is cancelled and the try-again toast is shown.
                timber.log.Timber.e((error));
                notificationBuilder.setContentText("Content Loaded").setProgress(100, 100, false);
                notificationManager.cancel(Math.abs(id.hashCode()));
                view.post(() ->
                        showTryAgainToast()
                );
            }

            // Updates the notification while progress is below 100 and cancels it when progress
            // reaches 100.
            @Override
            public void onMediaProgress(String id, int progress) {
                notificationBuilder.setProgress(100, progress, false);
                if (progress != 100) {
                    notificationManager.notify(Math.abs(id.hashCode()), notificationBuilder.build());
                } else {
                    notificationManager.cancel(Math.abs(id.hashCode()));
                }
            }

            private void showNoWhatsappToast(View view) {
                Toast.makeText(view.getContext(), Utility.getLocalizedString(getContext(), "label_no_whatsapp", R.string.label_no_whatsapp), Toast.LENGTH_LONG).show();
            }

            private void showTryAgainToast() {
                Toast.makeText(getContext(), Utility.getLocalizedString(getContext(), "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
            }
        });
        downloadTask.execute(appCard.getData());
    }

    /**
     * Forwards a child page's element count to the host's listener.
     */
    @Override
    public void onDataLoaded(int totalElements) {
        try {
            dataLoadedListener.onDataLoaded(totalElements);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * User tab tap. It stores the tab name, plays a slide in the direction of travel and jumps the
     * pager without smooth scrolling. onPageSelected then reselects the same tab with this
     * listener detached, so the two callbacks do not loop. A name containing tehsil or state also
     * sends tehsil_state_tab_selected.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        try {
            Tab data = (Tab) tab.getTag();
            PreferenceManager.setSelectedTopTab(data.getName());
            int oldPosition = viewPager.getCurrentItem();
            int newPosition = tab.getPosition();
            animateTabSwitch(oldPosition, newPosition);
            viewPager.setCurrentItem(tab.getPosition(), false);
            try {
                if (data.getName().contains("tehsil") || data.getName().contains("state")) {
                    Intent broadIntent = new Intent("tehsil_state_tab_selected");
                    requireActivity().sendBroadcast(broadIntent);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Moving to a higher position loads pager_from_right, a lower one loads pager_from_left, and
     * the same position loads nothing. Example: going from 1 to 3 slides in from the right.
     */
    public final void animateTabSwitch(int oldPosition, int newPosition) {
        try {
            if (newPosition > oldPosition) {
                Animation animation = AnimationUtils.loadAnimation(requireActivity(), R.anim.pager_from_right);
                viewPager.setAnimation(animation);
            } else if (newPosition < oldPosition) {
                Animation animation = AnimationUtils.loadAnimation(requireActivity(), R.anim.pager_from_left);
                viewPager.setAnimation(animation);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    /**
     * Selects the top tab named by the story's current highlight link, with onTabSelected
     * detached, so only the tab strip changes and the pager is not moved here. If the name differs
     * from the current one, it logs an automatic TOP_TAB_CHANGED to analytics and to the app
     * events logger and restarts the tab timer. Nothing happens when no page matches.
     */
    public void selectTabFromStory(Story story) {
        try {
            if (story.getLinks() != null && story.getLinks().getCurrent() != null) {
                String highlight = story.getLinks().getCurrent().getHighlight();
                Tab tab = new Tab();
                tab.setName(highlight);
                int tIndex = pagerAdapter.indexOfTab(tab);
                if (tIndex != -1 && tabLayout.getTabAt(tIndex) != null) {
                    Tab matchedTab = pagerAdapter.getTabs().get(tIndex);
                    // The listener is detached only around the select call and reattached right
                    // after.
                    tabLayout.removeOnTabSelectedListener(this);
                    Objects.requireNonNull(tabLayout.getTabAt(tIndex)).select();
                    tabLayout.addOnTabSelectedListener(this);
                    String temp = matchedTab.getName();
                    if (!TextUtils.equals(selectedTabName, temp)) {
                        HashMap<String, Object> properties = new HashMap<>();
                        properties.put("from", selectedTabName);
                        properties.put("to", temp);
                        // Milliseconds since the previous tab became current. Example: a tab shown
                        // at 10000 and left at 25000 gives 15000.
                        properties.put("time", System.currentTimeMillis() - tabSelectedTime);
                        properties.put("navigation", "auto");
                        clevertapRepository.sendEvent("TOP_TAB_CHANGED", properties, clevertapUtils.getCleverTapId());
                        Bundle bundle = new Bundle();
                        bundle.putString("from", selectedTabName);
                        bundle.putString("to", temp);
                        bundle.putLong("time", System.currentTimeMillis() - tabSelectedTime);
                        bundle.putString("navigation", "auto");
                        com.facebook.appevents.AppEventsLogger.newLogger(getContext()).logEvent("TOP_TAB_CHANGED", bundle);
                        tabSelectedTime = System.currentTimeMillis();
                        selectedTabName = temp;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Refreshes the visible page: a GenericFragment through refresh, a SubFeedFragment through its
     * home-press handling. State and tehsil pages are left alone.
     */
    public void refreshCurrentTab() {
        try {
            int currentSelectedTabIndex = viewPager.getCurrentItem();
            Fragment currentFragment = pagerAdapter.getFragment(currentSelectedTabIndex);
            if (currentFragment instanceof GenericFragment) {
                GenericFragment fragment = (GenericFragment) currentFragment;
                fragment.refresh();
            } else if (currentFragment instanceof SubFeedFragment) {
                SubFeedFragment fragment = (SubFeedFragment) currentFragment;
                fragment.onHomePressed();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Resets the visible state or tehsil page. For a state page, otherCityListener must be set, or
     * the call throws before refreshOnResume and is only logged.
     */
    public void resetOtherCitiesTab() {
        try {
            int currentSelectedTabIndex = viewPager.getCurrentItem();
            Fragment currentFragment = pagerAdapter.getFragment(currentSelectedTabIndex);
            if (currentFragment instanceof TopTabStateFragment) {
                TopTabStateFragment fragment = (TopTabStateFragment) currentFragment;
                otherCityListener.onCityTabReselected(true);
                fragment.refreshOnResume();
            } else if (currentFragment instanceof TopTabTehsilFragment) {
                TopTabTehsilFragment fragment = (TopTabTehsilFragment) currentFragment;
                fragment.loadLocalitiesOnce();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Keeps the tab strip in step with swipes and runs the work for each page. While scrolling,
     * the indicator follows the pager. Once a page settles, the matching tab is selected with
     * onTabSelected detached, the name is stored and the page is loaded. The previous page is then
     * told it was left, and the switch is logged with its duration.
     */
    public final ViewPager2.OnPageChangeCallback pageChangeListener = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPx) {
            try {
                // The true flag also moves the selected-text highlight along with the scroll.
                tabLayout.setScrollPosition(position, positionOffset, true);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void onPageSelected(int position) {
            try {
                // Detaching first stops onTabSelected from setting the pager again and replaying
                // the slide for a change the pager has already made.
                tabLayout.removeOnTabSelectedListener(FeedFragment.this);
                tabLayout.getTabAt(position).select();
                tabLayout.addOnTabSelectedListener(FeedFragment.this);
                String selectedTitle = ((Tab) tabLayout.getTabAt(position).getTag()).getName();
                // Unlike onCreateView, the name is stored as is, without Utility.resolvePlaceholders.
                PreferenceManager.setSelectedTopTab(selectedTitle);
                try {
                    if (selectedTitle.contains("tehsil") || selectedTitle.contains("state")) {
                        Intent broadIntent = new Intent("tehsil_state_tab_selected");
                        requireActivity().sendBroadcast(broadIntent);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Uses the same dispatch as the first load in onCreateView, so each page kind is
                // loaded the same way on every visit.
                Fragment fragment = pagerAdapter.getFragment(position);
                if (fragment instanceof SubFeedFragment) {
                    SubFeedFragment subFeedFragment = (SubFeedFragment) fragment;
                    subFeedFragment.refreshIfNotLoaded();
                    if (otherCityListener != null) {

                        otherCityListener.onCityTabReselected(false);
                        otherCityListener.onCityTabSelected(false);
                    }
                } else if (fragment instanceof GenericFragment) {
                    GenericFragment genericTabFragment = (GenericFragment) fragment;
                    genericTabFragment.reload();
                    if (otherCityListener != null) {

                        otherCityListener.onCityTabReselected(false);
                        otherCityListener.onCityTabSelected(false);
                    }
                } else if (fragment instanceof TopTabStateFragment) {
                    TopTabStateFragment stateTabFragment = (TopTabStateFragment) fragment;
                    stateTabFragment.refreshOnResume();
                    if (otherCityListener != null) {

                        otherCityListener.onCityTabReselected(true);
                    }
                } else if (fragment instanceof TopTabTehsilFragment) {
                    TopTabTehsilFragment tehsilTabFragment = (TopTabTehsilFragment) fragment;
                    tehsilTabFragment.loadLocalitiesOnce();
                    if (otherCityListener != null) {

                        otherCityListener.onCityTabReselected(false);
                        otherCityListener.onCityTabSelected(false);
                    }
                }
                // Skipped on the first selection, while selectedPosition is still -1, and whenever
                // the old index is out of range for the current page count.
                if (pagerAdapter.getItemCount() > 0 && selectedPosition >= 0 && selectedPosition < pagerAdapter.getItemCount()) {
                    Fragment lastPageFragment = pagerAdapter.getFragment(selectedPosition);
                    if (lastPageFragment instanceof FeedActionListener) {
                        ((FeedActionListener) lastPageFragment).onTabLeave();
                    }

                    HashMap<String, Object> properties = new HashMap<>();
                    // The from and to names are read from the tab tags at the old and new
                    // positions.
                    properties.put("from", ((Tab) tabLayout.getTabAt(selectedPosition).getTag()).getName());
                    properties.put("to", ((Tab) tabLayout.getTabAt(position).getTag()).getName());
                    properties.put("navigation", "select");
                    properties.put("time", System.currentTimeMillis() - tabSelectedTime);
                    clevertapRepository.sendEvent("TOP_TAB_CHANGED", properties, clevertapUtils.getCleverTapId());
                    tabSelectedTime = System.currentTimeMillis();
                }
                // Recorded last, so the from tab above is always the previous page.
                selectedPosition = position;

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    /**
     * Second half of the header title cycle. It plays the move-down animation, shows title tIndex
     * with placeholders resolved, and after 500 ms asks advanceTitle for the next index.
     */
    private void animateTitleIn(AppCompatTextView textView, List<String> titles, int tIndex) throws Exception {
        try {
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.move_down_pagetitle);
            textView.startAnimation(animation);
            textView.setText(Utility.resolvePlaceholders(titles.get(tIndex)));
            Disposable disposable = io.reactivex.Completable.timer(500, TimeUnit.MILLISECONDS)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(() -> advanceTitle(tIndex, titles, textView));
            textAnimations.add(disposable);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * First step of the cycle. It waits 2000 ms and then slides the current title out. Adding the
     * 100 ms and 500 ms waits of the later steps, the text changes every 2600 ms.
     */
    public final void scheduleTitleAnimation(AppCompatTextView textView, List<String> titles, int tIndex) {
        try {
            Disposable disposable = io.reactivex.Completable.timer(2000, TimeUnit.MILLISECONDS)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(() -> animateTitleOut(textView, titles, tIndex));
            textAnimations.add(disposable);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Moves to the next title, wrapping to 0 after the last. Example: with three titles, index 2
     * goes back to 0. The chain never ends on its own; it stops only when textAnimations is
     * cleared.
     */
    private void advanceTitle(int tIndex, List<String> titles, AppCompatTextView textView) throws Exception {
        try {
            int newIndex;
            if (tIndex < (titles.size() - 1)) {
                newIndex = tIndex + 1;
                scheduleTitleAnimation(textView, titles, newIndex);
            } else {
                newIndex = 0;
                scheduleTitleAnimation(textView, titles, newIndex);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Plays the move-up animation, then after 100 ms shows the same index with animateTitleIn.
     */
    private void animateTitleOut(AppCompatTextView textView, List<String> titles, int tIndex) throws Exception {
        try {
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.move_up_pagetitle);
            textView.startAnimation(animation);
            Disposable disposable = io.reactivex.Completable.timer(100, TimeUnit.MILLISECONDS)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(() -> animateTitleIn(textView, titles, tIndex));
            textAnimations.add(disposable);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Passes the home press to the visible page. It returns true only when that page implements
     * HomeButtonPress and reports the press as handled, and false otherwise or on error.
     */
    @Override
    public boolean onHomePressed() {
        try {
            boolean handled = false;
            int currentSelectedTabIndex = viewPager.getCurrentItem();
            Fragment currentFragment = pagerAdapter.getFragment(currentSelectedTabIndex);
            if (currentFragment instanceof HomeButtonPress && ((HomeButtonPress) currentFragment).onHomePressed()) {
                handled = true;
            }
            return handled;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 3 with RESULT_FIRST_USER opens the profile screen for profileTab from stored
        // profile data.
        if (requestCode == 3) {
            if (resultCode == Activity.RESULT_FIRST_USER) {
                try {
                    Utility.sendActivityChangeBroadcast(requireActivity());
                    String title = Utility.getLocalizedTabTitle(profileTab);
                    String parsedUrl = profileTab.getUrl().getValue();
                    Intent placeHolderIntent = new Intent(getContext(), PlaceHolderActivity.class);
                    ProfileData profileData1 = PreferenceManager.getProfile();
                    // Stored profile data and its name must be present; otherwise the exception is
                    // caught and nothing opens.
                    Name userName = profileData1.getName();
                    String name = userName.getFirst() + " " + userName.getLast();
                    placeHolderIntent.putExtra("id", profileData1.getId());
                    placeHolderIntent.putExtra("image", profileData1.getImage());
                    placeHolderIntent.putExtra("number", profileData1.getNumber().toString());
                    placeHolderIntent.putExtra("name", name);
                    placeHolderIntent.putExtra("title", title);
                    placeHolderIntent.putExtra("basePath", parsedUrl);
                    placeHolderIntent.putExtra("fragmentType", Constants.FRAGMENT_TYPE.PROFILE.name());
                    startActivity(placeHolderIntent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        try {
            // These request codes are forwarded unchanged to whichever page is visible now. If no
            // fragment is found at that index, the call throws and is only logged.
            if (requestCode == 6
                    || requestCode == 39204
                    || requestCode == 39824
            ) {
                Fragment fragment = pagerAdapter.getFragment(viewPager.getCurrentItem());
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setDataLoadedListener(OnDataLoaded listener) {
        dataLoadedListener = listener;
    }

    /**
     * Takes effect only if called before onCreateView, which reads the value once to pick a tab.
     */
    public void setDeeplinkTab(String topTab) {
        Log.d("ece4cece: ","deeplink tob set set: "+topTab);

        deeplinkTopTab = topTab;
    }

    /**
     * Function entry point. It casts the input to Intent, so any other input throws
     * ClassCastException to the caller.
     */
    @Override
    public Object apply(Object input) {
        return apply((Intent) input);
    }

    /**
     * On user_logged_in_action, this rebinds the trial strip and redraws the profile header: the
     * profile card in that mode, otherwise item 997 inside menuContainer. Every intent, login or
     * not, is then passed to the visible feed page, and that page's answer is returned. State and
     * tehsil pages give null, as does any error.
     */
    public String apply(Intent intent) {
        try {
            String factor = null;
            String action = intent.getAction();
            if (action != null) {
                if ("news.circle.circle.user_logged_in_action".equals(action)) {
                    secondaryLabel.setVisibility(View.GONE);
                    bindTrialInfo();
                    if (profileTab != null && profileTab.getType() != null && TextUtils.equals(profileTab.getType(), "TopTabNav")) {
                        if ((getActivity() != null && Constants.isProfileTopTabActive) && (profileTab.getName().contains("profile"))) {
                            showProfileCard();
                        } else {
                            // Fixed child ids: 997 is the profile item, 996 is its image and 995
                            // is its letter view.
                            ViewGroup profileContainer = menuContainer.findViewById(997);
                            ImageView profileIcon = profileContainer.findViewById(996);
                            TextView firstLetterView = profileContainer.findViewById(995);
                            // The redraw happens only when the tab has an active image URL. The
                            // images then loaded are the user photo, a letter placeholder or the
                            // idle icon.
                            if (profileTab.getImage() != null && !TextUtils.isEmpty(profileTab.getImage().getActive()) && getContext() != null) {
                                Profile profile = PreferenceManager.getProfileInfo();
                                if (profile != null && profileTab.getName().contains("profile")) {
                                    if (!TextUtils.isEmpty(profile.getImage())) {
                                        GlideApp.with(requireActivity()).load(Uri.parse(profile.getImage())).apply(com.bumptech.glide.request.RequestOptions.circleCropTransform()).into(profileIcon);
                                    } else {
                                        if (profile.getName() != null && !TextUtils.isEmpty(profile.getName().getFirst())) {
                                            Drawable placeholder = Utility.getRoundColorDrawable(String.valueOf(profile.getNumber().intValue()), getContext());
                                            String firstLetter = Utility.getInitialLetter(profile.getName().getFirst());
                                            profileIcon.setImageDrawable(placeholder);
                                            if (firstLetterView != null) {
                                                firstLetterView.setText(firstLetter);
                                                firstLetterView.setVisibility(View.VISIBLE);
                                            }
                                        } else {
                                            GlideApp.with(requireActivity()).load(Uri.parse(profileTab.getImage().getIdle())).into(profileIcon);
                                            if (firstLetterView != null) {
                                                firstLetterView.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                } else {
                                    GlideApp.with(requireActivity()).load(Uri.parse(profileTab.getImage().getIdle())).into(profileIcon);
                                    if (firstLetterView != null) {
                                        firstLetterView.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached for every intent, so pages see logout and other actions too.
            Fragment currentFragment = pagerAdapter.getFragment(viewPager.getCurrentItem());
            if (currentFragment instanceof SubFeedFragment) {
                SubFeedFragment fragment = (SubFeedFragment) currentFragment;
                factor = fragment.apply(intent);
            } else if (currentFragment instanceof GenericFragment) {
                GenericFragment fragment = (GenericFragment) currentFragment;
                factor = fragment.apply(intent);
            }
            return factor;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Optional interface for pages that need to know when the user leaves them; onPageSelected
     * calls onTabLeave on the previous page.
     */
    public interface FeedActionListener {
        void onTabLeave();
    }

    /**
     * Asks the visible page whether back should proceed. A state page answers with handleBackPress
     * and a tehsil page with isIdle. Any other page, or an error, gives true.
     */
    public boolean canGoBackInTab() {
        try {
            int currentSelectedTabIndex = viewPager.getCurrentItem();
            Fragment currentFragment = pagerAdapter.getFragment(currentSelectedTabIndex);
            if (currentFragment instanceof TopTabStateFragment) {
                TopTabStateFragment fragment = (TopTabStateFragment) currentFragment;
                return fragment.handleBackPress();
            } else if (currentFragment instanceof TopTabTehsilFragment) {
                TopTabTehsilFragment fragment = (TopTabTehsilFragment) currentFragment;
                return fragment.isIdle();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return true;
    }

    public void setOtherCityListener(OtherCityTabSelectionListener listener) {
        otherCityListener = listener;
    }

    /**
     * Dispatches on the first path segment. Known segments open a matching screen or helper, and
     * any other segment reopens MainNewActivity with the link as its data. A link with no path
     * segments does nothing. Most branches send the activity-change broadcast through
     * requireActivity, so this fragment must be attached even when another activity is passed in.
     */
    public final void handleDeeplink(Activity activity, String deeplink) {
        try {
            Uri deeplinkUri = Uri.parse(deeplink);
            List<String> query = deeplinkUri.getPathSegments();
            if (query != null && query.size() > 0) {
                String identifier = query.get(0);
                if (TextUtils.equals("browse", identifier)) {
                    Utility.sendActivityChangeBroadcast(requireActivity());
                    String url = deeplinkUri.getQueryParameter("url");
                    Intent intent = new Intent(activity, BrowserActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("label", deeplinkUri.getQueryParameter("label"));
                    activity.startActivity(intent);
                } else if (TextUtils.equals("intent", identifier)) {
                    Utility.sendActivityChangeBroadcast(requireActivity());
                    String deepLinkToOpen = deeplinkUri.getQueryParameter("deeplink");
                    String packageName = deeplinkUri.getQueryParameter("package");
                    // Uri.parse throws on a missing deeplink parameter, and the outer try catches
                    // it.
                    Uri deeplink2 = Uri.parse(deepLinkToOpen);
                    if (TextUtils.isEmpty(packageName)) {
                        // With no package, the system chooser lets the user pick any app that can
                        // view the link.
                        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, deeplink2), ""));
                    } else {
                        Intent deeplinkIntent = new Intent(Intent.ACTION_VIEW);
                        deeplinkIntent.setData(deeplink2);
                        deeplinkIntent.setPackage(packageName);
                        activity.startActivity(deeplinkIntent);
                    }
                } else if (TextUtils.equals("raw", identifier)) {
                    String id = deeplinkUri.getQueryParameter("filter");
                    // Placeholders in the filter are resolved before it is used as the locality
                    // id.
                    id = Utility.resolvePlaceholders(id);
                    String basePath = deeplinkUri.getQueryParameter("basePath");
                    String name = deeplinkUri.getQueryParameter("label");
                    Utility.sendActivityChangeBroadcast(requireActivity());
                    Intent intent = new Intent(activity, PlaceHolderActivity.class);
                    // Most launches add FLAG_ACTIVITY_NEW_TASK, so a non-activity context would
                    // also work for them.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("fragmentType", Constants.FRAGMENT_TYPE.LOCALITY.name());
                    intent.putExtra("name", name != null ? name : "");
                    intent.putExtra("title", name != null ? name : "");
                    intent.putExtra("id", id);
                    intent.putExtra("basePath", basePath);
                    intent.putExtra("creationDeeplink", deeplinkUri.toString());
                    activity.startActivity(intent);
                } else if (TextUtils.equals("draft", identifier)) {
                    try {
                        Utility.sendActivityChangeBroadcast(requireActivity());
                        Intent intent = new Intent(activity, DraftActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (TextUtils.equals("channel", identifier)) {
                    try {
                        String id = deeplinkUri.getQueryParameter("id");
                        String filter = deeplinkUri.getQueryParameter("filter");
                        if (!TextUtils.isEmpty(id)) {
                            Utility.sendActivityChangeBroadcast(requireActivity());
                            Intent intent = new Intent(activity, ChannelActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("channelId", id);
                            intent.putExtra("filter", filter);
                            activity.startActivity(intent);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (TextUtils.equals("primePlans", identifier)) {
                    try {
                        Utility.sendActivityChangeBroadcast(requireActivity());
                        Intent intent = new Intent(activity, PrimeActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("primeDeeplink", deeplink);
                        activity.startActivity(intent);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (TextUtils.equals("circleSupport", identifier)) {
                    Utility.sendActivityChangeBroadcast(requireActivity());
                    Utility.openFreshchatHelp(activity, deeplinkUri.toString());
                } else if (TextUtils.equals("whatsappRedirect", identifier)) {
                    Utility.sendActivityChangeBroadcast(requireActivity());
                    Utility.openWhatsappChat(activity, deeplinkUri.toString());
                } else if (TextUtils.equals("createContent", identifier)) {
                    Utility.sendActivityChangeBroadcast(requireActivity());
                    Utility.openCreationDeeplink(activity, deeplinkUri.toString());
                } else if (TextUtils.equals("createCircle", identifier)) {
                    Utility.sendActivityChangeBroadcast(requireActivity());
                    Utility.openCreateChannel(activity, deeplinkUri.toString());
                } else if (TextUtils.equals("myReward", identifier)) {
                    Utility.sendActivityChangeBroadcast(requireActivity());
                    Utility.openRewardsDeeplink(activity, deeplinkUri.toString());
                } else if (TextUtils.equals("referEarn", identifier)) {
                    try {
                        Utility.sendActivityChangeBroadcast(requireActivity());
                        Intent intent = new Intent(activity, ReferralActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (TextUtils.equals("circleWallet", identifier)) {
                    try {
                        Utility.sendActivityChangeBroadcast(requireActivity());
                        Intent intent = new Intent(activity, WalletActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (TextUtils.equals("video", identifier)) {
                    String videoLink = deeplinkUri.getQueryParameter("url");
                    // Only a non-empty url opens the player and sends RAW_LINK_OPENED with the
                    // link's path and query.
                    if (!TextUtils.isEmpty(videoLink)) {
                        Utility.sendActivityChangeBroadcast(requireActivity());
                        Intent intent = new Intent(activity, VideoPlayerActivity.class);
                        intent.putExtra("url", videoLink);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("path", deeplinkUri.getEncodedPath());
                        params.put("query", deeplinkUri.getQuery());
                        params.put("from", "home_page_header");
                        clevertapRepository.sendEvent("RAW_LINK_OPENED", params, clevertapUtils.getCleverTapId());
                    }
                } else if (TextUtils.equals("create", identifier)) {
                    Utility.sendActivityChangeBroadcast(requireActivity());
                    Utility.openStoryDeeplink(activity);
                } else if (TextUtils.equals("editProfile", identifier)) {
                    try {
                        // editProfile needs both a token and stored profile data; otherwise the
                        // link is ignored.
                        if (!TextUtils.isEmpty(PreferenceManager.getAccessToken()) && PreferenceManager.getProfile() != null) {
                            Utility.sendActivityChangeBroadcast(requireActivity());
                            Intent intent = new Intent(activity, EditProfileDetailsActivity.class);
                            intent.putExtra("image_tooltip", deeplinkUri.getBooleanQueryParameter("image_tooltip", false));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    try {
                        Utility.sendActivityChangeBroadcast(requireActivity());
                        Intent intent = new Intent(activity, MainNewActivity.class);
                        intent.setData(Uri.parse(deeplink));
                        activity.startActivity(intent);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reloads the current user's profile by id and stores it. It then rebinds what depends on it:
     * the trial strip, the tooltips and the wallet check. It does nothing without a stored profile
     * id, and a network failure is ignored.
     */
    public final void fetchUserProfile() {
        try {
            Profile profile = PreferenceManager.getProfileInfo();
            if (profile != null && !TextUtils.isEmpty(profile.getId())) {
                // clone() is needed because a Retrofit Call can be enqueued only once.
                circleService.getUserProfileFromId(profile.getId()).clone().enqueue(new Callback<ProfileResponse>() {
                    @Override
                    public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
                        try {
                            if (response.body() != null && response.body().getSuccess()) {
                                if (response.body().getProfile() != null) {
                                    PreferenceManager.setProfile(response.body().getProfile());
                                    PreferenceManager.setProfile(response.body().getProfile());
                                    PreferenceManager.setProfile(response.body().getProfile());
                                    // These run on the callback thread, which Retrofit on Android
                                    // delivers on the main thread, so views can be touched here.
                                    bindTrialInfo();
                                    scheduleTooltips();
                                    checkWalletBalance();
                                    secondaryLabel.setVisibility(View.GONE);
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ProfileResponse> call, Throwable t) {
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows the trial strip only when the profile has trial info that is enabled and has display
     * text. The click handler keeps the profile read here, not a later one.
     */
    public final void bindTrialInfo() {
        try {
            Profile profile = PreferenceManager.getProfileInfo();
            if (profile != null && profile.getTrialInfo() != null
                    && profile.getTrialInfo().isEnabled()
                    && !TextUtils.isEmpty(profile.getTrialInfo().getDisplay())) {
                trialInfoText.setVisibility(View.VISIBLE);
                trialInfoText.setText(profile.getTrialInfo().getDisplay());
                trialInfoText.setOnClickListener(view -> onTrialInfoClicked(profile, view));
            } else {
                trialInfoText.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Logs blue_strip_clicked, then follows the trial deeplink and hides the strip if hideOnClick
     * is set. With no deeplink, only the event is sent.
     */
    private void onTrialInfoClicked(Profile profile, View view) {
        try {
            HashMap<String, Object> properties = new HashMap<>();
            properties.put("from", "home");
            clevertapRepository.sendEvent("blue_strip_clicked", properties, sessionId);
            if (!TextUtils.isEmpty(profile.getTrialInfo().getDeeplink())) {
                handleDeeplink(Utility.getAppCompatActivity(trialInfoText.getContext()), profile.getTrialInfo().getDeeplink());
                if (profile.getTrialInfo().isHideOnClick()) {
                    trialInfoText.setVisibility(View.GONE);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Advances the onboarding tooltips by one step. In a fixed order, the first tooltip not yet
     * shown is flagged in Constants, sent to the activity as tooltip_broadcast_triggered, or, for
     * feedback, scheduled here. Tooltips tied to a tab are skipped when no Tab with that name
     * exists. Example: with the first two done and no explore tab, the next call sets
     * showWaShareTooltip.
     */
    public final void showNextTooltip() {
        try {
            if (!PreferenceManager.getChannelOnStoryTooltip()) {
                Constants.showChannelOnStoryTooltip = true;
            } else if (!PreferenceManager.getReactionTooltip()) {
                Constants.showReactionTooltip = true;
            } else if (!PreferenceManager.isExploreTooltipShown()
                    && hasTabNamed("explore")) {
                Intent broadcastIntent = new Intent("tooltip_broadcast_triggered");
                broadcastIntent.putExtra("toolTipName", "explore");
                requireActivity().sendBroadcast(broadcastIntent);
            } else if (!PreferenceManager.getWaShareTooltip()) {
                Constants.showWaShareTooltip = true;
            } else if (!PreferenceManager.getProfileOnStoryTooltip()) {
                Constants.showProfileOnStoryTooltip = true;
            } else if (!PreferenceManager.isCreationTooltipShown()
                    && hasTabNamed("creation")) {
                Intent broadcastIntent = new Intent("tooltip_broadcast_triggered");
                broadcastIntent.putExtra("toolTipName", "creation");
                requireActivity().sendBroadcast(broadcastIntent);
            } else if (!PreferenceManager.isProfileTooltipShown() && hasTabNamed("profile")) {
                Intent broadcastIntent = new Intent("tooltip_broadcast_triggered");
                broadcastIntent.putExtra("toolTipName", "profile");
                requireActivity().sendBroadcast(broadcastIntent);
            } else if (!PreferenceManager.isNotificationTooltipShown()
                    && hasTabNamed("notification")) {
                Intent broadcastIntent = new Intent("tooltip_broadcast_triggered");
                broadcastIntent.putExtra("toolTipName", "notification");
                requireActivity().sendBroadcast(broadcastIntent);
            } else if (!PreferenceManager.getMediaShareTooltip()) {
                Constants.showMediaShareTooltip = true;
            } else if (!PreferenceManager.getReportTooltip()) {
                Constants.showReportTooltip = true;
            } else if (!PreferenceManager.isFeedbackTooltipShown()) {
                // Feedback is last in the order and is shown here rather than by another screen.
                scheduleFeedbackTooltip();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Case-insensitive substring search over page names. It returns the first match, or -1 when
     * there is none or on any error such as a null name. Example: pages national and My City
     * searched with city give 1.
     */
    public final int indexOfTabContaining(String tabName) {
        int index = 0;
        try {
            for (Tab tab : pagerAdapter.getTabs()) {
                if (tab.getName().toLowerCase().contains(tabName.toLowerCase())) {
                    return index;
                }
                index++;
            }
            return -1;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return -1;
    }

    /**
     * Hides the feedback badge and zeroes the shared unread count, so the next unread broadcast
     * keeps the badge hidden until the count rises again.
     */
    public final void clearFeedbackCount() {
        try {
            View view = menuContainer.findViewById(998);
            TextView textView = view.findViewById(R.id.count);
            textView.setVisibility(View.GONE);
            Constants.unreadMessageCount = 0;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Writes the number and shows the badge only for a positive count. Example: 3 shows 3, while 0
     * hides it.
     */
    public final void showFeedbackCount(int unreadMsgCount) {
        try {
            View view = menuContainer.findViewById(998);
            TextView textView = view.findViewById(R.id.count);
            textView.setText(unreadMsgCount + "");
            textView.setVisibility(unreadMsgCount > 0 ? View.VISIBLE : View.GONE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Schedules the next wallet label change 1500 ms from now, reading the balance fresh each
     * time. tIndex picks the label: 0 for the tab title, 1 for the balance. A non-empty imageUrl
     * loads the tab's idle icon; otherwise imageRes is used if given.
     */
    public final void startWalletAnimation(Tab tab, View view, int tIndex, String imageUrl, Integer imageRes) {
        try {
            Profile profile = PreferenceManager.getProfileInfo();
            String val = "0";
            if (profile != null) {
                if (profile.getStats() != null && profile.getStats().size() > 0) {
                    for (Stat stat : profile.getStats()) {
                        if (stat.getLabel() != null) {
                            if ("wallet_balance".equals(stat.getLabel())) {
                                val = stat.getValue();
                            }
                        }
                    }
                }
            }
            List<String> titles = new ArrayList<>();
            titles.add(Utility.getLocalizedTabTitle(tab));
            titles.add("\u20b9" + val);
            Disposable disposable = io.reactivex.Completable.timer(1500, TimeUnit.MILLISECONDS)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(() -> animateWalletTo(view, titles, tIndex, imageUrl, tab, imageRes));
            walletAnimations.add(disposable);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Slides the label out, then back in with titles[tIndex] and its icon. At index 0 the dot is
     * hidden and index 1 with the wallet icon is queued. At index 1 the dot follows wallet_red_dot
     * and index 0 with the tab icon is queued. The label therefore alternates every cycle until
     * walletAnimations is cleared.
     */
    private void animateWalletTo(View view, List<String> titles, int tIndex, String imageUrl, Tab tab, Integer imageRes) throws Exception {
        try {
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.exit_to_top);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    try {
                        Animation enterAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.enter_from_bottom);
                        view.startAnimation(enterAnimation);
                        TextView textView = view.findViewById(R.id.text);
                        AppCompatImageView inviteIcon = view.findViewById(R.id.invite_icon);
                        CardView dot = view.findViewById(R.id.wallet_dot);
                        textView.setText(titles.get(tIndex));
                        if (!TextUtils.isEmpty(imageUrl)) {
                            // Any non-empty imageUrl selects the tab's idle icon; the URL passed
                            // in only chooses this branch.
                            GlideApp.with(requireActivity()).load(Uri.parse(tab.getImage().getIdle())).into(inviteIcon);
                        } else {
                            if (imageRes != null) {
                                inviteIcon.setImageResource(imageRes);
                            }
                        }
                        if (tIndex == 0) {
                            dot.setVisibility(View.GONE);
                            startWalletAnimation(tab, view, 1, null, R.drawable.wallet_icon);
                        } else if (tIndex == 1) {
                            try {
                                Profile profile = PreferenceManager.getProfileInfo();
                                String val = "0";
                                if (profile != null) {
                                    if (profile.getStats() != null && profile.getStats().size() > 0) {
                                        for (Stat stat : profile.getStats()) {
                                            if (stat.getLabel() != null) {
                                                if ("wallet_red_dot".equals(stat.getLabel())) {
                                                    val = stat.getValue();
                                                }
                                            }
                                        }
                                    }
                                }
                                if (!TextUtils.isEmpty(val) && val.equals("1")) {
                                    dot.setVisibility(View.VISIBLE);
                                } else {
                                    dot.setVisibility(View.GONE);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            // Queues the return to the tab title, using the tab's idle icon, which
                            // must be non-null.
                            startWalletAnimation(tab, view, 0, tab.getImage().getIdle(), null);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            view.startAnimation(animation);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
