/*
 * Builds an explore screen made of a search box, a tab row paired with a ViewPager of child pages,
 * and an optional card whose title label collapses and expands as content scrolls. onCreateView
 * reads the stored tabs response, sorts it, and picks a default top tab from the stored location
 * level. It then adds one page and one TabLayout tab per "ExploreTopTab" entry, using a sign-in
 * page for a "followed" tab when there is no access token. onPageSelected and onTabSelected keep
 * the pager and the tab row in step, record the chosen tab name and send analytics events. The
 * static scrollListener drives the card's show and hide animations, which share titleWidth and
 * animationRunning.
 */
package news.circle.circle.view.fragments;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.TransitionInflater;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import io.reactivex.disposables.CompositeDisposable;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;
import news.circle.circle.GlideApp;
import news.circle.circle.R;
import news.circle.circle.interfaces.CustomScrollListener;
import news.circle.circle.interfaces.HomeButtonPress;
import news.circle.circle.interfaces.OnDataLoaded;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.model.tabs.Children;
import news.circle.circle.repository.networking.model.tabs.Datum;
import news.circle.circle.repository.networking.model.tabs.Tab;
import news.circle.circle.repository.networking.model.tabs.TabsResponse;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.Constants;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.activities.CreateChannelActivity;
import news.circle.circle.view.activities.PlaceHolderActivity;
import news.circle.circle.view.adapter.FeedFragmentAdapter;
import news.circle.circle.view.custom.EmptySubmitSearchView;
import news.circle.circle.view.adapter.ActivityResumeListener;

import dagger.Lazy;

/**
 * Listens to its own pager, tab row and search box; all of these listeners are registered in
 * onCreateView, and only the pager and tab-selected listeners are removed again in onDestroyView.
 */
@AndroidEntryPoint
public class ExploreTabbedFragment extends Hilt_ExploreTabbedFragment
        implements ViewPager.OnPageChangeListener, TabLayout.OnTabSelectedListener, HomeButtonPress, SearchView.OnQueryTextListener {

    /**
     * The host, for actions that have to wait until it is in front again.
     */
    public ActivityResumeListener resumeListener;

    public void setResumeListener(ActivityResumeListener resumeListener) {
        this.resumeListener = resumeListener;
    }

    /**
     * Search box whose submit opens a results screen and whose focus is tracked for analytics.
     */
    public EmptySubmitSearchView searchView;

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public CardView createCircleCard;
    public AppCompatImageView cardImage;
    public AppCompatTextView cardText;

    public CompositeDisposable disposables;
    /**
     * Parent tab restored from the arguments; its tab mode info sets the tab row layout, while the
     * pages themselves come from the stored tabs response.
     */
    public Tab tab;
    public Context context;
    public View rootView;
    public FeedFragmentAdapter adapter;

    @Inject
    public Lazy<ClevertapRepository> clevertapRepositoryProvider;

    @Inject
    public Lazy<ClevertapUtils> clevertapUtilsProvider;
    /**
     * Handed to each child page at the moment the page is built, so it has to be set through
     * setOnDataLoaded before onCreateView runs to reach the first pages.
     */
    public OnDataLoaded onDataLoadedListener;
    public List<Children> children;
    /**
     * Set to true by the card animations' listeners while they run; show and hide calls made in
     * that time are ignored, so two width animations never overlap.
     */
    public boolean animationRunning = false;
    /**
     * Full width of the card title in pixels, 0 until measured; cached so that hide and show
     * animate between the same two widths.
     */
    public int titleWidth = 0;
    /**
     * Static so scrolling code elsewhere can reach this screen; each onCreateView replaces it and
     * onDestroyView sets it to null, so it follows the most recently created view.
     */
    public static CustomScrollListener scrollListener;
    /**
     * Name of the tab last reported, used as the "from" value of the tab change event.
     */
    public String lastTabName;
    /**
     * The "followed" tab that got a sign-in page because no access token was stored;
     * refreshCurrentTab swaps that page for a feed once a profile exists.
     */
    public Tab pendingTab;

    /**
     * Sends the search click event only when the box gains focus while empty, so focusing a box
     * that already holds text is not counted.
     */
    private void trackSearchViewFocus(View view, boolean hasFocus) {
        if (hasFocus && TextUtils.isEmpty(searchView.getQuery())) {
            HashMap<String, Object> clevertapMap = new HashMap<>();
            clevertapRepositoryProvider.get().sendEvent("SEARCH_VIEW_CLICKED", clevertapMap, clevertapUtilsProvider.get().getCleverTapId());
        }
    }

    /**
     * Treats the change as a scroll delta with a dead zone: -5 or less shows the card title, 5 or
     * more hides it, and a change of 3 or -4 does nothing.
     */
    private void onScrollOffset(int change) {
        try {
            if (change <= -5) {
                showCreationCardTitle();
            } else if (change >= 5) {
                hideCreationCardTitle();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Opens the channel creation screen first and logs the click afterwards; if starting the
     * activity throws, the event is not sent.
     */
    private void onCreateCircleClicked(View view) {
        try {
            Intent intent = new Intent(getActivity(), CreateChannelActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

            HashMap<String, Object> clevertapMap = new HashMap<>();
            clevertapRepositoryProvider.get().sendEvent("create_circle_clicked", clevertapMap, clevertapUtilsProvider.get().getCleverTapId());

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reloads every feed page in the adapter and skips sign-in pages; it runs after a sign-in page
     * has been replaced.
     */
    private void refreshGenericFragments() {
        try {
            for (int i = 0; i < adapter.getCount(); i++) {
                if (adapter.getItem(i) instanceof GenericFragment) {
                    ((GenericFragment) adapter.getItem(i)).reload();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Puts the tab into the arguments bundle so onCreate can read it back, including when the
     * fragment is recreated.
     */
    public static ExploreTabbedFragment newInstance(Tab tab) {
        Bundle args = new Bundle();
        args.putParcelable("tab", tab);
        Log.d("tgc4rf4: ", "feedfragment: tab: " + new Gson().toJson(tab, Tab.class));
        ExploreTabbedFragment fragment = new ExploreTabbedFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The cast runs before the assignment, so a host that is not an AppCompatActivity
            // throws here and leaves context unset, which the transition setup in onCreate uses.
            AppCompatActivity activity = (AppCompatActivity) context;
            this.context = context;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tab = getArguments().getParcelable("tab");
        }
        // Uses the platform move transition as the shared element enter transition; it relies on
        // the context stored in onAttach.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            TransitionInflater inflater = TransitionInflater.from(context);
            setSharedElementEnterTransition(inflater.inflateTransition(android.R.transition.move));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_explore_tabbed, container, false);
        try {
            disposables = new CompositeDisposable();

            searchView = rootView.findViewById(R.id.search_view);
            tabLayout = rootView.findViewById(R.id.explore_tabs);
            viewPager = rootView.findViewById(R.id.explore_viewpager);
            createCircleCard = rootView.findViewById(R.id.create_circle_card);
            cardImage = rootView.findViewById(R.id.card_image);
            cardText = rootView.findViewById(R.id.card_text);

            // When getActivity() is null, the search hint and searchable info are not set. The listeners
            // below are still attached.
            if (getActivity() != null) {
                SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
                searchView.setQueryHint(Utility.getLocalizedString(getContext(), "label_search_hint", R.string.label_search_hint));
                searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
                searchView.setIconifiedByDefault(false);
            }

            searchView.setOnQueryTextFocusChangeListener((view, hasFocus) -> {
                trackSearchViewFocus(view, hasFocus);
            });

            searchView.setOnQueryTextListener(this);

            viewPager.addOnPageChangeListener(this);

            // Built on the child fragment manager, so the pages are owned by this fragment rather
            // than by the activity.
            adapter = new FeedFragmentAdapter(getChildFragmentManager(), getActivity());

            viewPager.setAdapter(adapter);

            // Tabs are read from the stored response rather than fetched here; if it or its data
            // list is null, the outer catch stops setup part way and the view is returned without
            // pages.
            TabsResponse tabResponse = PreferenceManager.getTabsData();

            children = tab.getChildren();
            // Sorting by Datum's natural order fixes the order in which tabs and pages are added
            // below.
            Collections.sort(tabResponse.getData());

            try {
                // The location level chooses the default top tab: a level containing "tehsil"
                // selects only names containing "favorite", one containing "state" selects only
                // names containing "popular", and any other level keeps the stored selected flags;
                // "tehsil" is tested first.
                if (!TextUtils.isEmpty(PreferenceManager.getLocationLevel())) {
                    if (PreferenceManager.getLocationLevel().contains("tehsil")) {
                        for (int i = 0; i < tabResponse.getData().size(); i++) {
                            Datum datum = tabResponse.getData().get(i);
                            Tab tab = datum.getData();

                            if (TextUtils.equals(tab.getType(), "ExploreTopTab")) {
                                tab.setSelected(!TextUtils.isEmpty(tab.getName()) && tab.getName().contains("favorite"));
                            }
                        }
                    } else if (PreferenceManager.getLocationLevel().contains("state")) {
                        for (int i = 0; i < tabResponse.getData().size(); i++) {
                            Datum datum = tabResponse.getData().get(i);
                            Tab tab = datum.getData();

                            if (TextUtils.equals(tab.getType(), "ExploreTopTab")) {
                                tab.setSelected(!TextUtils.isEmpty(tab.getName()) && tab.getName().contains("popular"));
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                scrollListener = change -> onScrollOffset(change);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // exploreTabs counts top tabs, tabToSelect is the page index of the last selected top
            // tab (0 if none), and floatingTab keeps the last floating entry.
            int exploreTabs = 0;
            Tab floatingTab = null;
            int tabToSelect = 0;
            for (int i = 0; i < tabResponse.getData().size(); i++) {
                Datum datum = tabResponse.getData().get(i);
                Log.d("chgvcg: ", "datum: " + new Gson().toJson(datum, Datum.class));
                Tab tab = datum.getData();
                if (TextUtils.equals(tab.getType(), "ExploreTopTab")) {
                    exploreTabs++;
                    if (tab.getSelected() != null && tab.getSelected()) {
                        // The count before adding equals the index this tab's page is about to
                        // take; with two pages already added, for example, this tab becomes page
                        // 2, and a later selected tab overrides it.
                        tabToSelect = adapter.getCount();
                        lastTabName = tab.getName();
                    }

                    // With no access token, a tab whose name contains "followed" gets a sign-in
                    // page instead of a feed; if several match, only the last is kept in
                    // pendingTab.
                    if (TextUtils.isEmpty(PreferenceManager.getAccessToken()) && !TextUtils.isEmpty(tab.getName()) && tab.getName().contains("followed")) {
                        Fragment fragment;
                        fragment = SignInFragment.newInstance("exploreTab");
                        ((SignInFragment) fragment).setDataLoadedListener(onDataLoadedListener);

                        adapter.addTab(fragment, tab);
                        TabLayout.Tab tabTmp = tabLayout
                                .newTab()
                                .setText(adapter.getPageTitle(adapter.getCount() - 1));
                        // Stores the Tab model as the tag so the selection handlers can read its
                        // name back.
                        tabTmp.setTag(tab);
                        tabLayout.addTab(tabTmp);
                        //set sign in tab as pending tab
                        pendingTab = tab;
                    } else {
                        // Every other top tab gets a feed page loaded from the tab's URL value.
                        GenericFragment genericFragment = GenericFragment.newInstance(tab.getUrl().getValue(), "", false, GenericFragment.GENERIC_FRAGMENT_TYPE.DEFAULT.name());
                        genericFragment.setTab(tab);
                        genericFragment.setDataLoadedListener(onDataLoadedListener);
                        adapter.addTab(genericFragment, tab);
                        TabLayout.Tab tabTmp = tabLayout
                                .newTab()
                                .setText(adapter.getPageTitle(adapter.getCount() - 1));
                        tabTmp.setTag(tab);
                        tabLayout.addTab(tabTmp);
                    }
                } else if (TextUtils.equals(tab.getType(), "ExploreFloatingTab")) {
                    floatingTab = tab;
                }
            }

            // A floating entry shows the card with its localized title and idle image; without an
            // image URL the image is cleared, and without a floating entry the card is hidden.
            if (floatingTab != null) {
                createCircleCard.setVisibility(View.VISIBLE);
                cardText.setText(Utility.getLocalizedTabTitle(floatingTab));
                if (floatingTab.getImage() != null && !TextUtils.isEmpty(floatingTab.getImage().getIdle())) {
                    GlideApp.with(getActivity()).load(Uri.parse(floatingTab.getImage().getIdle())).into(cardImage);
                } else {
                    cardImage.setImageDrawable(null);
                }

                // Records the title's width after its first layout and then unregisters, so later
                // layouts, including those during the width animations, do not overwrite it.
                cardText.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                try {
                                    titleWidth = getCardText().getMeasuredWidth();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                getCardText().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }
                        });
            } else {
                createCircleCard.setVisibility(View.GONE);
            }

            createCircleCard.setOnClickListener(view -> onCreateCircleClicked(view));

            // The parent tab's mode info takes precedence; otherwise up to 4 tabs fill a fixed row
            // and 5 or more scroll.
            if (tab != null && tab.getTabModeInfo() != null) {
                Utility.configureTabMode(tabLayout, tab.getTabModeInfo(), exploreTabs);
            } else if (exploreTabs <= 4) {
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
                tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            } else {
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            }
            adapter.notifyDataSetChanged();
            viewPager.setCurrentItem(tabToSelect);
            // An offscreen limit equal to the page count keeps every page alive once it has been
            // created.
            viewPager.setOffscreenPageLimit(adapter.getCount());

            tabLayout.addOnTabSelectedListener(this);

            // A single top tab hides the tab row; zero or several tabs show it.
            if (exploreTabs == 1) {
                tabLayout.setVisibility(View.GONE);
            } else {
                tabLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return rootView;
    }


    public void setOnDataLoaded(OnDataLoaded onDataLoaded) {
        this.onDataLoadedListener = onDataLoaded;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
        try {
            // Moves the tab indicator with the drag offset, so the row follows the pager during a
            // swipe.
            tabLayout.setScrollPosition(i, v, true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onPageSelected(int i) {
        try {
            // The tab listener is detached while the matching tab is selected, so onTabSelected
            // does not call setCurrentItem back into the pager.
            tabLayout.removeOnTabSelectedListener(this);
            tabLayout.getTabAt(i).select();
            tabLayout.addOnTabSelectedListener(this);
            // Each time a page is shown, a feed page reloads and a sign-in page replays its
            // animation.
            Fragment fragment = adapter.getItem(i);
            if (fragment instanceof GenericFragment) {
                ((GenericFragment) fragment).reload();
            } else if (fragment instanceof SignInFragment) {
                ((SignInFragment) fragment).playAnimation();
            }

            String currentTabName = "";
            try {
                Tab currentTab = ((Tab) tabLayout.getTabAt(i).getTag());
                if (currentTab != null) {
                    currentTabName = currentTab.getName();
                    PreferenceManager.setSelectedExploreTab(currentTabName);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // The change event fires only when both names are known and differ, and lastTabName
            // moves only then, so an unnamed tab does not reset it.
            if (!TextUtils.isEmpty(lastTabName) && !TextUtils.isEmpty(currentTabName) && !TextUtils.equals(lastTabName, currentTabName)) {
                HashMap<String, Object> clevertapMap = new HashMap<>();
                clevertapMap.put("from", lastTabName);
                clevertapMap.put("to", currentTabName);
                clevertapRepositoryProvider.get().sendEvent("explore_top_tab_changed", clevertapMap, clevertapUtilsProvider.get().getCleverTapId());
                lastTabName = currentTabName;
            }
            // Showing any page brings the card title back.
            showCreationCardTitle();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        try {
            viewPager.setCurrentItem(tab.getPosition());
            // The pager moves first, so a tab without a Tag still changes the page before the cast
            // throws and is caught.
            PreferenceManager.setSelectedExploreTab(((Tab) tab.getTag()).getName());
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

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        try {
            // Disposes the subscriptions held for this view, so none of them outlive it.
            disposables.dispose();
            disposables.clear();

            tabLayout.removeAllTabs();
            viewPager.removeOnPageChangeListener(this);
            tabLayout.removeOnTabSelectedListener(this);
            // Cleared so scroll callbacks stop reaching this instance once its view is gone.
            scrollListener = null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onDestroyView();
    }

    @Override
    public boolean onHomePressed() {
        // Returns false, leaving the home press unhandled by this screen.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // An empty query opens nothing but is still logged. Otherwise the query is wrapped as
        // JSON, so "rain" becomes {"keywords":"rain"}, and it is passed as the "id" extra of a
        // screen that loads the search feed path.
        if (!TextUtils.isEmpty(query)) {
            com.google.gson.JsonObject jsonParams = new com.google.gson.JsonObject();
            jsonParams.addProperty("keywords", query);
            String jsonString = new Gson().toJson(jsonParams, com.google.gson.JsonObject.class);

            final Intent intent;
            intent = new Intent(getActivity(), PlaceHolderActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("fragmentType", Constants.FRAGMENT_TYPE.LOCALITY.name());
            intent.putExtra("name", "" + Utility.fillPlaceholder(Utility.getLocalizedString(getActivity(), "label_search_result", R.string.label_search_result), query));
            intent.putExtra("title", "" + Utility.fillPlaceholder(Utility.getLocalizedString(getActivity(), "label_search_result", R.string.label_search_result), query));
            intent.putExtra("id", "" + jsonString);
            intent.putExtra("basePath", "feeds/search_feed_1/response");
            startActivity(intent);
            // Drops focus after submitting, so the keyboard interaction ends.
            searchView.clearFocus();
        }
        HashMap<String, Object> clevertapMap = new HashMap<>();
        clevertapMap.put("query", query);
        clevertapRepositoryProvider.get().sendEvent("SEARCH_SUBMIT", clevertapMap, clevertapUtilsProvider.get().getCleverTapId());
        // Returning true tells the SearchView the submit was handled, so it does not run its own
        // default search action.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Returns false, so typing triggers nothing here.
        return false;
    }

    /**
     * Collapses the title from titleWidth down to 0 px and makes it GONE on the last frame. The
     * duration is the width in dp taken as milliseconds, so a 300 px title at density 2 takes 150
     * ms.
     */
    public final void hideCreationCardTitle() {
        try {
            if (!animationRunning && cardText.getVisibility() != View.GONE) {
                // Falls back to the current measured width if the layout listener has not run yet.
                if (titleWidth == 0) {
                    titleWidth = cardText.getMeasuredWidth();
                }
                int initialWidth = titleWidth;

                Log.d("wecwdwc: ", "hideCreationCardTitle initialWidth: " + initialWidth);

                Animation a = new Animation() {
                    @Override
                    public void applyTransformation(float interpolatedTime, Transformation t) {
                        try {
                            Log.d("wecwdwc: ", "hideCreationCardTitle interpolatedTime: " + interpolatedTime);

                            // The last frame sets GONE instead of leaving width 0, and GONE is the
                            // state that showCreationCardTitle checks before it runs.
                            if (interpolatedTime == 1) {
                                getCardText().setVisibility(View.GONE);
                            } else {
                                // The width shrinks linearly; a 300 px title at interpolatedTime
                                // 0.25 is 300 - 75 = 225 px wide.
                                getCardText().getLayoutParams().width = initialWidth - (int) (initialWidth * interpolatedTime);
                                getCardText().requestLayout();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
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
                        setAnimationRunning(true);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        setAnimationRunning(false);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                a.setDuration((int) (initialWidth / cardText.getContext().getResources().getDisplayMetrics().density));
                cardText.startAnimation(a);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reloads the visible page. If a sign-in page is pending and a profile is now stored, it swaps
     * the first sign-in page for a feed built from pendingTab and then reloads all feed pages.
     */
    public void refreshCurrentTab() {
        try {
            Fragment fragment = adapter.getItem(viewPager.getCurrentItem());
            if (fragment instanceof GenericFragment) {
                ((GenericFragment) fragment).reload();
            } else if (fragment instanceof SignInFragment) {
                ((SignInFragment) fragment).playAnimation();
            }

            if (pendingTab != null && PreferenceManager.getProfile() != null) {
                int signInTabPosition = -1;
                for (int i = 0; i < adapter.getCount(); i++) {
                    if (adapter.getItem(i) instanceof SignInFragment) {
                        signInTabPosition = i;
                        break;
                    }
                }

                if (signInTabPosition != -1) {
                    GenericFragment genericFragment = GenericFragment.newInstance(pendingTab.getUrl().getValue(), "", false, GenericFragment.GENERIC_FRAGMENT_TYPE.DEFAULT.name());
                    genericFragment.setTab(pendingTab);
                    genericFragment.setDataLoadedListener(onDataLoadedListener);
                    adapter.updateTabAt(genericFragment, pendingTab, signInTabPosition);
                }

                // Cleared even when no sign-in page was found, so the swap is tried only once.
                pendingTab = null;
                // Posted to the pager so the reload runs on a later pass of the main thread
                // instead of inside this call.
                viewPager.post(this::refreshGenericFragments);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void setAnimationRunning(boolean animationRunning) {
        this.animationRunning = animationRunning;
    }

    /**
     * Expands the title from 1 px back to titleWidth and switches to WRAP_CONTENT on the last
     * frame.
     */
    public final void showCreationCardTitle() {
        try {
            if (!animationRunning && cardText.getVisibility() != View.VISIBLE) {
                final int widthSpec = View.MeasureSpec.makeMeasureSpec(((View) cardText.getParent()).getHeight(), View.MeasureSpec.EXACTLY);
                final int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                cardText.measure(widthSpec, heightSpec);

                // The cached width is kept when present; the fresh measurement only fills it while
                // it is still 0.
                if (titleWidth == 0) {
                    titleWidth = cardText.getMeasuredWidth();
                }
                final int targetWidth = titleWidth;
                Log.d("wecwdwc: ", "showCreationCardTitle targetWidth: " + targetWidth);

                // Starts at 1 px and becomes VISIBLE before the animation begins, so the title
                // grows from almost nothing and the visibility check blocks a repeat show call.
                cardText.getLayoutParams().width = 1;
                cardText.setVisibility(View.VISIBLE);
                Animation a = new Animation() {
                    @Override
                    public void applyTransformation(float interpolatedTime, Transformation t) {
                        try {

                            Log.d("wecwdwc: ", "showCreationCardTitle interpolatedTime: " + interpolatedTime);

                            // The width grows linearly, so a 300 px title at 0.5 is 150 px; the
                            // last frame uses WRAP_CONTENT so the text sizes itself.
                            getCardText().getLayoutParams().width = interpolatedTime == 1
                                    ? ViewGroup.LayoutParams.WRAP_CONTENT
                                    : (int) (getTitleWidth() * interpolatedTime);
                            getCardText().requestLayout();
                        } catch (Exception ex) {
                            ex.printStackTrace();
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
                        setAnimationRunning(true);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        setAnimationRunning(false);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                // Uses the same rule as hide, the width in dp as milliseconds, so both directions
                // take equal time.
                a.setDuration((int) (targetWidth / cardText.getContext().getResources().getDisplayMetrics().density));
                cardText.startAnimation(a);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private AppCompatTextView getCardText() {
        return cardText;
    }

    private int getTitleWidth() {
        return titleWidth;
    }
}
