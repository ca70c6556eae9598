/*
 * Hosts one content fragment picked from Intent extras, under a title bar with a back button.
 * onCreate reads the extras into fields and sets up the title and the trending arrow.
 * showFragmentForType then turns the fragmentType name into one fragment and adds it to either
 * root_layout or frameContainer. Back presses and activity results go only to the fragment in
 * root_layout. A resumed flag lets runOnResume hold one action until onResume. The lifecycle
 * callbacks send auto-play and session broadcasts, and a receiver finishes the screen when a story
 * submission succeeds.
 */
package news.circle.circle.view.activities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.material.appbar.AppBarLayout
import dagger.hilt.android.AndroidEntryPoint
import java.util.HashMap
import news.circle.circle.R
import news.circle.circle.utils.Constants.FRAGMENT_TYPE
import news.circle.circle.view.adapter.ActivityResumeListener
import news.circle.circle.view.fragments.GenericFragment
import news.circle.circle.view.fragments.GenericFragment.GENERIC_FRAGMENT_TYPE
import news.circle.circle.view.fragments.PanchangFragment
import news.circle.circle.view.fragments.PostFragment
import news.circle.circle.view.fragments.ProfileFragment
import news.circle.circle.view.fragments.ProfileFragment2

/**
 * The title, basePath and fragmentType fields are filled in onCreate and must be set before
 * showFragmentForType runs, because it reads them. Each nullable field holds the raw Intent extra,
 * which may be null.
 */
@AndroidEntryPoint
class PlaceHolderActivity : Hilt_PlaceHolderActivity(), View.OnClickListener, ActivityResumeListener {

    private lateinit var title: String
    private lateinit var basePath: String
    /**
     * This must be the name of a FRAGMENT_TYPE constant, because FRAGMENT_TYPE.valueOf throws
     * IllegalArgumentException for any other string, including the empty default.
     */
    private lateinit var fragmentType: String
    private var contentName: String? = null
    private var selectedTab: String? = null
    private var creationDeeplink: String? = null
    private var type: String? = null
    private var contentId: String? = null
    /**
     * This comes from getBooleanExtra with a default of false, so it is non-null after onCreate.
     * The !! uses below depend on that.
     */
    private var tagFeed: Boolean? = null
    private var image: String? = null
    private var number: String? = null
    private lateinit var submissionReceiver: BroadcastReceiver
    /**
     * Holds at most one deferred action. If runOnResume is called again before the next onResume,
     * the earlier action is overwritten.
     */
    private var pendingAction: (() -> Unit)? = null
    private var resumed: Boolean = false

    private fun showFragmentForType() {
        // Each constant without its own branch falls into the empty else, so no fragment is added
        // for it.
        val fragmentTypeEnum: FRAGMENT_TYPE = FRAGMENT_TYPE.valueOf(fragmentType)
        when (fragmentTypeEnum) {
            FRAGMENT_TYPE.POST -> {
                val postFragment: Fragment = PostFragment()
                val bundle = Bundle().apply {
                    putString("type", contentName)
                    putString("id", contentId)
                }
                postFragment.arguments = bundle
                // POST gets a plain PostFragment, with its content name and id passed under the
                // keys "type" and "id".
                commitFragment(postFragment, "PostFragment", false)
            }
            // A LIVE tab (FeedFragment's nav tab of view type "2") is a feed at basePath too.
            // LiveSuggestionFragment plays through a PlayerActivity host, so GenericFragment
            // shows it here.
            FRAGMENT_TYPE.GENERIC, FRAGMENT_TYPE.LIVE -> {
                // A null type falls back to GENERIC_FRAGMENT_TYPE.DEFAULT. Any other string is
                // passed through unchanged.
                val genericFragment: GenericFragment = if (type == null) {
                    GenericFragment.newInstance(
                        basePath, title, false,
                        GENERIC_FRAGMENT_TYPE.DEFAULT.name
                    )
                } else {
                    if (TextUtils.equals(
                            type,
                            GENERIC_FRAGMENT_TYPE.ONBOARDING.name
                        )
                    ) {
                        // The ONBOARDING type hides the whole app bar. Every other type keeps it
                        // visible.
                        findViewCached<AppBarLayout>(R.id.appBarLayout)?.visibility = View.GONE
                    }
                    GenericFragment.newInstance(basePath, title, false, type)
                }
                // GenericFragment always goes into frameContainer, with no back stack entry, so
                // back leaves the activity.
                addGenericFragment(genericFragment, "GenericFragment")
                genericFragment.reload()
            }
            FRAGMENT_TYPE.PROFILE -> {
                val profileFragment2: ProfileFragment2 =
                    ProfileFragment2.newInstance(
                        PlaceHolderActivity::class.java.name,
                        contentId,
                        contentName,
                        image,
                        number
                    )
                // The tab name is handed over before the fragment is added, so ProfileFragment2
                // can pick it up when it starts.
                profileFragment2.setPendingTabName(selectedTab)
                // This goes into root_layout, which is the container that onBackPressed checks for
                // ProfileFragment2.
                replaceFragment(profileFragment2, "ProfileFragment2", false)
            }
            FRAGMENT_TYPE.PANCHANG -> {
                val panchangFragment = PanchangFragment()
                val panchangBundle = Bundle()
                // The "date" extra is forwarded unchanged, even when it is null.
                panchangBundle.putString("date", intent.getStringExtra("date"))
                panchangFragment.arguments = panchangBundle
                replaceFragment(panchangFragment, "PanchangFragment", false)
            }
            FRAGMENT_TYPE.LOCALITY -> {
                var profileFragment: ProfileFragment?

                if (basePath.isEmpty()) {
                    profileFragment = ProfileFragment.newInstance(
                        "feeds/nvstoriesnv/response",
                        "locality",
                        contentId,
                        contentName,
                        null,
                        null
                    )
                    profileFragment.onVisibilityChanged(true)
                    profileFragment.setToolbarHidden(true)
                    profileFragment.setTagFeed(tagFeed!!)
                    profileFragment.setCreationDeeplink(creationDeeplink)
                    commitFragment(profileFragment, "ProfileFragment", false)
                } else {
                    profileFragment =
                        ProfileFragment.newInstance(
                            basePath,
                            "custom",
                            contentId,
                            contentName,
                            null,
                            null
                        )
                    profileFragment.onVisibilityChanged(true)
                    profileFragment.setToolbarHidden(true)
                    profileFragment.setTagFeed(tagFeed!!)
                    profileFragment.setCreationDeeplink(creationDeeplink)
                    commitFragment(profileFragment, "ProfileFragment", false)
                }
            }
            else -> {}
        }
    }

    /**
     * Despite its name, this adds rather than replaces, so any fragment already in root_layout
     * stays underneath the new one.
     */
    fun replaceFragment(fragment: Fragment, tag: String, addToBackStack: Boolean) {
        val beginTransaction = supportFragmentManager.beginTransaction()
        val add = beginTransaction.add(R.id.root_layout, fragment, tag)
        add.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
        if (addToBackStack)
            add.addToBackStack(null)
        add.commit()
    }

    /**
     * This works like commitFragment with addToBackStack fixed to false, but accepts only a
     * GenericFragment.
     */
    private fun addGenericFragment(fragment: GenericFragment, tag: String) {
        val beginTransaction = supportFragmentManager.beginTransaction()
        val add = beginTransaction.add(R.id.frameContainer, fragment, tag)
        add.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
        add.commit()
    }

    private fun commitFragment(fragment: Fragment, tag: String, addToBackStack: Boolean) {
        val beginTransaction = supportFragmentManager.beginTransaction()
        val add = beginTransaction.add(R.id.frameContainer, fragment, tag)
        add.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
        if (addToBackStack)
            add.addToBackStack(null)
        add.commit()
    }

    /**
     * While the activity is resumed, the action runs at once. Otherwise it is stored and run by
     * the next onResume.
     */
    override fun runOnResume(any: () -> Unit) {
        if (resumed)
            any.invoke()
        else
            pendingAction = any
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            val TAG = "rvcrfr: "
            val message = "onActivityResult called in place holder activity : "
            Log.d(TAG, message)
            // Only the fragment in root_layout is forwarded the result. Fragments in
            // frameContainer, such as POST, GENERIC, LIVE and LOCALITY, do not get it from here.
            val fragment = supportFragmentManager.findFragmentById(R.id.root_layout)
            fragment?.onActivityResult(requestCode, resultCode, data)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onBackPressed() {
        try {
            val fragment = supportFragmentManager.findFragmentById(R.id.root_layout)
            // When the top fragment is ProfileFragment2, the first back press closes its open
            // menu. A second press leaves the screen.
            if (fragment != null && fragment is ProfileFragment2) {
                if (fragment.isMenuVisible()) {
                    fragment.closeMenu()
                } else {
                    super.onBackPressed()
                }
            } else {
                super.onBackPressed()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // If the checks throw, back still falls through to the default behaviour, so the user
            // is never stuck.
            super.onBackPressed()
        }
    }

    override fun onClick(v: View?) {
        // Only the toolbar's back image is wired to this listener, and it finishes the activity
        // without sending a result.
        if (v?.id == R.id.image_back)
            finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_placeholder)

        // On API 23 and above, a white status bar gets dark icons, so the icons stay readable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decorView = window.decorView
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.statusBarColor = Color.WHITE
        }
        type = intent.getStringExtra("type")
        tagFeed = intent.getBooleanExtra("tagFeed", false)
        try {
            // A missing extra becomes an empty string, so these lateinit fields are always
            // initialised.
            title = intent.getStringExtra("title") ?: ""
            basePath = intent.getStringExtra("basePath") ?: ""
            fragmentType = intent.getStringExtra("fragmentType") ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
        }
        contentName = intent?.getStringExtra("name")
        selectedTab = intent?.getStringExtra("selectedTab")
        creationDeeplink = intent?.getStringExtra("creationDeeplink")
        contentId = intent?.getStringExtra("id")
        image = intent?.getStringExtra("image")
        number = intent?.getStringExtra("number")
        if (TextUtils.isEmpty(title))
            title = ""
        if (TextUtils.isEmpty(basePath))
            basePath = ""
        if (TextUtils.isEmpty(fragmentType))
            fragmentType = ""
        // The arrow shows only when the title is non-empty and tagFeed is true. Any other
        // combination hides it.
        if (title.isNotEmpty()) {
            if (tagFeed!!) {
                findViewCached<AppCompatImageView>(R.id.trending_arrow)?.visibility =
                    View.VISIBLE
            } else {
                findViewCached<AppCompatImageView>(R.id.trending_arrow)?.visibility = View.GONE
            }
        } else {
            findViewCached<AppCompatImageView>(R.id.trending_arrow)?.visibility = View.GONE
        }
        findViewCached<AppCompatTextView>(R.id.titleLabel)?.text = title
        findViewCached<AppCompatImageView>(R.id.image_back)?.setOnClickListener(this)
        // This must run after all the extras are read, because the fragment branches read those
        // fields.
        showFragmentForType()
        // Close this screen once a story has been submitted
        submissionReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                finish()
            }
        }
        // RECEIVER_NOT_EXPORTED restricts the receiver to broadcasts sent from within this app.
        // Any "story_submission_success" broadcast closes the screen.
        ContextCompat.registerReceiver(
            this,
            submissionReceiver,
            IntentFilter("story_submission_success"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )

    }

    override fun onDestroy() {
        // This pairs with the registration in onCreate, so the receiver does not outlive the
        // activity.
        unregisterReceiver(submissionReceiver)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        try {
            resumed = false
            // Pausing tells auto-play listeners to stop, through a normal broadcast.
            sendBroadcast(Intent("set_auto_play_off"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            resumed = true
            // The deferred action runs once and is then cleared, so a later resume does not repeat
            // it.
            pendingAction?.let { it.invoke(); pendingAction = null }
            val intent = Intent("check_for_auto_play")
            intent.putExtra("type", "resume")
            sendBroadcast(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onStop() {
        try {
            resumed = false
            // Unlike the pause and resume signals, the session-completed event goes through
            // LocalBroadcastManager, so only in-process receivers get it.
            LocalBroadcastManager.getInstance(this).sendBroadcast(
                Intent(
                    "news.circle.circle.session_completed"
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onStop()
    }

    /**
     * The cache is created on first lookup and maps a view id to the View it found.
     */
    private var viewCache: HashMap<Int, View>? = null

    // Looks up a view by id, caching the result for later calls
    fun <V : View?> findViewCached(id: Int): V? {
        if (viewCache == null) viewCache =
            HashMap()
        // A lookup that found nothing stores null. The next call reads null again and retries
        // findViewById, so only hits are effectively cached.
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        // This is an unchecked cast. If V does not match the view's real class, a
        // ClassCastException is thrown at the caller's use site, not here.
        return view as V?
    }

}
