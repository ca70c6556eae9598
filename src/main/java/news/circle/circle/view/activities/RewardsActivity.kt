/*
 * Builds a tabbed rewards screen from tab data cached in PreferenceManager. Each "rewardTopTab"
 * entry becomes one GenericFragment page in a FeedFragmentAdapter and one TabLayout tab. A
 * "TopTabNav" entry whose name contains "reward" can set the tab mode. The activity listens to
 * both the ViewPager and the TabLayout to keep them in step, and sends a tab-change event when the
 * page changes. onCreate reads the intent extras before initViews, which uses them to choose the
 * opening tab. runOnResume holds an action until onResume, using the resumed flag and a single
 * pendingAction slot.
 */
package news.circle.circle.view.activities

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import news.circle.circle.R
import news.circle.circle.interfaces.OnDataLoaded
import news.circle.circle.repository.networking.model.tabs.Datum
import news.circle.circle.repository.networking.model.tabs.Tab
import news.circle.circle.utils.PreferenceManager
import news.circle.circle.utils.Utility
import news.circle.circle.view.adapter.ActivityResumeListener
import news.circle.circle.view.adapter.FeedFragmentAdapter
import news.circle.circle.view.fragments.GenericFragment
import java.util.Objects

class RewardsActivity: Hilt_RewardsActivity(), ViewPager.OnPageChangeListener, TabLayout.OnTabSelectedListener,
    ActivityResumeListener {
    private lateinit var rewardPager: ViewPager
    private lateinit var rewardTabs : TabLayout
    private lateinit var pageTitle: AppCompatTextView
    private lateinit var imageBackButton: AppCompatImageView
    /**
     * Holds only one deferred action, so a second runOnResume call before resuming replaces the
     * first.
     */
    private var pendingAction: (() -> Unit)? = null
    private var resumed = false
    private var dataLoadedListener: OnDataLoaded? = null
    /**
     * Set in initViews to the name of the selected tab, and afterwards changed only when a
     * tab-change event is sent.
     */
    private var lastTabName: String? = null

    private var feedFragmentAdapter: FeedFragmentAdapter? = null
    private var navTab: Tab? = null
    private var selectedTabName : String? = null
    private var storyId: String? = null

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        try {
            // Moves the tab indicator along with the swipe offset, so it follows the finger
            // instead of jumping when the page settles.
            rewardTabs.setScrollPosition(position, positionOffset, true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onPageSelected(position: Int) {
        try {
            // The listener is detached during select(), so the selection does not reach
            // onTabSelected and set currentItem again.
            rewardTabs.removeOnTabSelectedListener(this)
            Objects.requireNonNull(rewardTabs.getTabAt(position))!!.select()
            rewardTabs.addOnTabSelectedListener(this)

            //Here selected position and active current page must identical.
            val fragment = feedFragmentAdapter!!.getItem(position)

            if (fragment is GenericFragment)
                fragment.reload()

            var toTabName = ""
            try {
                val tab = Objects.requireNonNull(
                    rewardTabs.getTabAt(position)
                )!!.tag as Tab?
                if (tab != null)
                    toTabName = tab.name
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // An event is sent only when both names are non-empty and differ. For example, going
            // from "A" to "B" sends {from: A, to: B} and sets lastTabName to B. If lastTabName
            // starts empty, this branch never runs, so it stays empty.
            if (!TextUtils.isEmpty(lastTabName) && !TextUtils.isEmpty(toTabName) && !TextUtils.equals(lastTabName, toTabName)) {
                //third party events
                val map = HashMap<String, Any?>()
                map["from"] = lastTabName
                map["to"] = toTabName
                clevertapRepositoryProvider.get().sendEvent(
                    "rewards_tab_changed",
                    map,
                    clevertapUtilsProvider.get().cleverTapId
                )
                lastTabName = toTabName
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        try {
            // Moving the pager then triggers onPageSelected, which selects this same tab with the
            // listener detached.
            rewardPager.currentItem = tab.position
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) {}

    private fun initViews() {
        try {
            rewardPager = findViewById(R.id.reward_viewpager)
            rewardTabs = findViewById(R.id.reward_tabs)
            pageTitle = findViewById(R.id.page_title)
            imageBackButton = findViewById(R.id.image_back_button)
            imageBackButton.setOnClickListener {
                onBackPressed()
            }
            pageTitle.text = Utility.getLocalizedString(
                this,
                "str_rewards",
                R.string.str_rewards
            )
            rewardPager.addOnPageChangeListener(this)

            feedFragmentAdapter = FeedFragmentAdapter(supportFragmentManager, this)
            rewardPager.adapter = feedFragmentAdapter
            val tabsResponse = PreferenceManager.getTabsData()
            // Sorts the cached list in place, so the sorted order sets the page order. If the tab
            // data is null, requireNonNull throws, and the catch below skips the rest of the
            // setup.
            java.util.Collections.sort(Objects.requireNonNull(tabsResponse)!!.data)
            var count = 0

            // Only when a tab was asked for by name: every rewardTopTab entry is marked selected
            // exactly when its name matches. Otherwise the cached selected flags stay as they are.
            if (!TextUtils.isEmpty(selectedTabName)) {
                for (datum in tabsResponse!!.data) {
                    val m = datum.data
                    if (TextUtils.equals(m.type, "rewardTopTab")) {
                        m.selected = TextUtils.equals(selectedTabName, m.name)
                        Log.d("djmfhgbj", "rewardTopTab: ${m.selected}, ${m.name}, $selectedTabName")
                    }
                }
            }

            var selectFirstTab = 0

            Log.d("someTag: ", "rewardTopTab: $selectedTabName, $selectFirstTab")

            for (index in tabsResponse!!.data.indices) {
                val datum = tabsResponse.data[index]
                val m = datum.data
                val type = m.type
                if (TextUtils.equals(type, "rewardTopTab")) {
                    Log.d("someTag: ", "rewardTopTab: " + Gson().toJson(datum, Datum::class.java))
                    count++
                    val fragment: GenericFragment = GenericFragment.newInstance(
                        m.url.value, "", false,
                        GenericFragment.GENERIC_FRAGMENT_TYPE.DEFAULT.name
                    )
                    if (m.selected == true) {
                        // The adapter count before addTab is the index the new page will take.
                        // With two reward pages already added, a selected third one gets index 2.
                        // If several entries are selected, the last one wins.
                        selectFirstTab = feedFragmentAdapter!!.count
                        lastTabName = m.name
                        // Only the selected tab's fragment receives the storyId from the intent as
                        // its query.
                        fragment.setQuery(storyId)
                    }

                    fragment.setDataLoadedListener(dataLoadedListener)
                    fragment.tab = m
                    feedFragmentAdapter!!.addTab(fragment, m)
                    val tab = rewardTabs.newTab()
                        .setText(feedFragmentAdapter!!.getPageTitle(feedFragmentAdapter!!.count - 1))
                    // Tagging the tab with its Tab model lets onPageSelected read the tab name
                    // back for the event.
                    tab.tag = m
                    rewardTabs.addTab(tab)
                } else if (TextUtils.equals(type, "TopTabNav")) {
                    val name = m.name
                    // When several nav entries match, the last one kept decides the tab mode
                    // below.
                    if (name.contains("reward")) {
                        Log.d("someTag: ", "TopTabNav: " + Gson().toJson(datum, Datum::class.java))
                        navTab = m
                    }
                }
            }

            // Tab mode comes from the nav entry's tabModeInfo when it has one. Otherwise up to
            // four tabs are fixed and fill the width, and five or more scroll.
            if (null != navTab) {
                val tabModeInfo = navTab!!.tabModeInfo
                if (tabModeInfo != null)
                    Utility.configureTabMode(rewardTabs, tabModeInfo, count)
                else
                    if (count <= 4)
                {
                    rewardTabs.tabMode = TabLayout.MODE_FIXED
                    rewardTabs.tabGravity = TabLayout.GRAVITY_FILL
                }
                else {
                    rewardTabs.tabMode = TabLayout.MODE_SCROLLABLE
                }
            } else if (count <= 4) {
                rewardTabs.tabMode = TabLayout.MODE_FIXED
                rewardTabs.tabGravity = TabLayout.GRAVITY_FILL
            } else {
                rewardTabs.tabMode = TabLayout.MODE_SCROLLABLE
            }

            feedFragmentAdapter!!.notifyDataSetChanged()
            rewardPager.currentItem = selectFirstTab
            // Setting the limit to the page count keeps every reward page in memory rather than
            // destroying pages off screen.
            rewardPager.offscreenPageLimit = feedFragmentAdapter!!.count

            // Added only after every tab exists and currentItem is set, so building the tabs does
            // not move the pager through onTabSelected.
            rewardTabs.addOnTabSelectedListener(this)

            val adapter = rewardPager.adapter

            Log.d("someTag: ", "rewardTopTab: ${adapter?.count}, $selectFirstTab")

            // One tab hides the tab strip. Zero reward tabs closes the activity, since there is no
            // page to show.
            if (count > 0) {
                if (count == 1) {
                    rewardTabs.visibility = View.GONE
                } else {
                    rewardTabs.visibility = View.VISIBLE
                }
                // Posted to the pager's message queue, so the reload runs after the current setup
                // work has finished.
                rewardPager.post {
                    refreshCurrentFragment()
                }
            } else {
                finish()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun refreshCurrentFragment() {
        try {
            // Reloads the fragment at the pager's current position, which starts as the position
            // chosen in initViews.
            val fragment = feedFragmentAdapter!!.getItem(
                rewardPager.currentItem
            )

            if (fragment is GenericFragment) {
                fragment.reload()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rewards)
        try {
            // The light status bar flag exists only from API 23 (M), so older devices keep the
            // default status bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                window.statusBarColor = Color.WHITE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // These must be read before initViews, which uses them to mark the opening tab and to pass
        // storyId to its fragment.
        if (intent != null) {
            selectedTabName = intent.getStringExtra("selectedTab")
            storyId = intent.getStringExtra("storyId")
        }

        initViews()
    }


    override fun onDestroy() {
        super.onDestroy()
        try {
            // Listeners are detached so a page or tab callback on this activity does not run
            // during teardown.
            rewardTabs.removeAllTabs()
            rewardPager.removeOnPageChangeListener(this)
            rewardTabs.removeOnTabSelectedListener(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onPause() {
        super.onPause()
        // Clearing the flag makes runOnResume store its action until the next onResume.
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        try {
            resumed = true
            // Runs the stored action once and then clears it, so it does not run again on a later
            // resume.
            pendingAction?.invoke()
            pendingAction = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onStop() {
        super.onStop()
        resumed = false
    }

    // Runs the action now if the activity is resumed, otherwise keeps it until onResume.
    override fun runOnResume(any: () -> Unit) {
        if (resumed) {
            any.invoke()
        } else {
            pendingAction = any
        }
    }
}
