/*
 * Turns an incoming link or shared text into the right screen, starts that screen, sends analytics
 * events, and then closes itself. onCreate checks whether to redirect to splash, copies the
 * intent's URI, its path segments and a few extras into fields, and hands the first path segment
 * to resolveDeeplinkIntent, which passes types it doesn't handle to resolveFallbackIntent. The
 * resolvers either return an Intent for onCreate to start, or return null after they have started
 * something themselves or left the work to a LiveData observer or ad listener. Post and profile
 * links load data through PostViewModel, and the handle*Response methods start the detail screens
 * when the result arrives. The fields set in onCreate (uri, pathSegments, viewType, from,
 * object_id, postViewModel) must be assigned before any resolver runs, because every branch reads
 * them.
 */
package news.circle.circle.view.activities

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.freshchat.consumer.sdk.Freshchat
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import news.circle.circle.R
import news.circle.circle.interfaces.CustomAdListener
import news.circle.circle.interfaces.LoginListener
import news.circle.circle.repository.Resource
import news.circle.circle.repository.Status
import news.circle.circle.repository.db.entities.Media
import news.circle.circle.repository.db.entities.Profile
import news.circle.circle.repository.db.entities.Story
import news.circle.circle.repository.networking.ClevertapRepository
import news.circle.circle.utils.ClevertapUtils
import news.circle.circle.utils.Constants
import news.circle.circle.utils.PreferenceManager
import news.circle.circle.utils.Utility
import news.circle.circle.viewmodel.PostViewModel

@AndroidEntryPoint
class DeeplinkActivity : Hilt_DeeplinkActivity() {

    /**
     * Wrapped in dagger.Lazy, so the repository is not built until the first get(); every
     * analytics call here goes through get().
     */
    @Inject
    lateinit var clevertapRepository: dagger.Lazy<ClevertapRepository>

    @Inject
    lateinit var clevertapUtils: dagger.Lazy<ClevertapUtils>

    /**
     * Assigned in onCreate inside runGuarded before any resolver runs; the post, profile and
     * response paths read it, and reaching them before the assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var postViewModel: PostViewModel
    /**
     * CleverTap id captured once in onCreate; many events pass it as the identity argument, while
     * others call cleverTapId again at send time.
     */
    lateinit var object_id: String
    /**
     * Stays -1 until onCreate reads the "viewType" extra, which defaults to 2; the value 1 marks a
     * notification open, which sets Constants.clickedFrom and changes the channel openFrom value.
     */
    var viewType = -1
    /**
     * -1 means no timing is in progress; recordTime stores a start time on the first call and
     * reports and resets it on the second.
     */
    private var notificationStartTime: Long = -1

    /**
     * Assigned only when the intent carries a data URI, which is the only path on which the
     * resolvers that read it run.
     */
    lateinit var from: String

    /**
     * uri, source and pathSegments are copied from the launching intent in onCreate and shared by
     * the resolvers, openSharedPost and the response handlers; for a path like /post/abc_1 the
     * segments are ["post", "abc_1"], where the first picks the branch and the last is the
     * resource id.
     */
    var uri: Uri? = null
    var source: String? = null
    var pathSegments: List<String>? = null

    /**
     * Set in the profile branch and read later by handleProfileResponse, because the profile
     * arrives in an observer callback after the branch has returned.
     */
    private var selectedTab: String? = null

    companion object {
        /**
         * Re-targets the given intent at this activity, keeping its data, and starts it in a new task.
         */
        fun launch(context: Context, intent: Intent) {
            val uri = intent.data
            intent.setClass(context, DeeplinkActivity::class.java)
            intent.data = uri
            // Assigning flags replaces whatever flags the caller set, so only NEW_TASK remains;
            // Android requires NEW_TASK when startActivity is called from a Context that is not an
            // Activity.
            intent.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }


    /**
     * Builds the base property map that READMORE_CLICKED, VIDEO_PLAYED and GALLERY_CLICKED all
     * extend. Keys are added only when their source value is present. Any exception is printed and
     * the map is returned as filled so far, so callers always get a map, possibly partial.
     */
    private fun buildAnalyticsMap(story: Story): HashMap<String, Any?> {
        val map = HashMap<String, Any?>()
        try {
            // Only the title of the first magazine is recorded, under the key "Profile".
            if (story.magazines != null && story.magazines.size > 0) {
                map["Profile"] = story.magazines[0].title
            }
            val locality = story.locality
            if (locality != null) {
                // "location" is set only when both the locality and its thana are non-null.
                if (locality.thana != null) {
                    map["location"] = locality.thana
                }
            }
            val profile = story.profile
            if (profile != null) {
                map["reporter"] = profile.name
            }
            // "fid" holds the full story id; "id" holds whatever Utility.firstUnderscoreSegment
            // derives from it.
            map["fid"] = story.getId()
            map["id"] = Utility.firstUnderscoreSegment(story.getId())
            map["viewType"] = story.viewType
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return map
    }

    /**
     * Maps a link type (the first path segment) to a destination. It returns an Intent for
     * onCreate to start, or null when the branch started its own activity, handed off to an ad or
     * observer callback, or failed. Types not listed here fall through to resolveFallbackIntent,
     * so every type handled there works here too. onCreate calls this only when a locality flag or
     * city is stored. Any exception finishes the activity and returns null.
     */
    private fun resolveDeeplinkIntent(sourceIntent: Intent?, analyticsProps: Bundle, type: String?): Intent? {
        try {
            // A null type goes to the fallback, whose else branch returns the splash intent.
            if (type == null) return resolveFallbackIntent(sourceIntent, analyticsProps, null)
            when (type) {
                "custom" -> {
                    // The raw filter goes through Utility.resolvePlaceholders before it becomes
                    // the "id" extra.
                    val filter = Utility.resolvePlaceholders(sourceIntent?.getStringExtra("filter"))
                    val basePath = sourceIntent?.getStringExtra("basePath")
                    val label = sourceIntent?.getStringExtra("label")
                    val fid = sourceIntent?.getStringExtra("fid")
                    val idForLog = Utility.firstUnderscoreSegment(fid)
                    sourceIntent?.getStringExtra("animation")

                    val intent = Intent(this@DeeplinkActivity, PlaceHolderActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.putExtra("fragmentType", Constants.FRAGMENT_TYPE.LOCALITY.name)
                    intent.putExtra("name", label ?: "")
                    intent.putExtra("title", label ?: "")
                    intent.putExtra("id", filter)
                    intent.putExtra("basePath", basePath)

                    val map = HashMap<String, Any?>()
                    map["path"] = uri?.getEncodedPath()
                    map["query"] = uri?.getQuery()
                    map["viewType"] = viewType
                    map["label"] = label
                    map["from"] = from

                    // fid and id are logged only when non-empty, so the event leaves those keys
                    // out instead of sending blank values.
                    if (!TextUtils.isEmpty(fid)) map["fid"] = fid
                    if (!TextUtils.isEmpty(idForLog)) map["id"] = idForLog
                    clevertapRepository.get().sendEvent("SHARED_CUSTOM_OPENED", map, object_id)

                    // Tab time and session time are reset to the same timestamp when the locality
                    // screen opens; the profile and shared-post paths do the same.
                    val now = System.currentTimeMillis()
                    PreferenceManager.setTabTime(now)
                    PreferenceManager.setSessionTime(now)
                    return intent
                }
                "raw" -> {
                    val decoded = uri
                    Log.d("hfgdhtd: ", "decoded: $decoded")
                    val filter = Utility.resolvePlaceholders(decoded?.getQueryParameter("filter"))
                    val basePath = decoded?.getQueryParameter("basePath")
                    val label = decoded?.getQueryParameter("label")
                    // Defaults to false when the parameter is absent; Android's
                    // getBooleanQueryParameter treats "false" and "0", in any case, as false and
                    // any other value as true.
                    val tagFeed = decoded?.getBooleanQueryParameter("tagFeed", false)
                    val fid = sourceIntent?.getStringExtra("fid")
                    val cid = sourceIntent?.getStringExtra("cid")
                    sourceIntent?.getStringExtra("content")
                    val idForLog = Utility.firstUnderscoreSegment(fid)
                    sourceIntent?.getStringExtra("animation")
                    Log.d("hfgdhtd: ", "filter: $filter")
                    Log.d("hfgdhtd: ", "basePath: $basePath")
                    Log.d("hfgdhtd: ", "label: $label")

                    val intent = Intent(this@DeeplinkActivity, PlaceHolderActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.putExtra("fragmentType", Constants.FRAGMENT_TYPE.LOCALITY.name)
                    intent.putExtra("name", label ?: "")
                    intent.putExtra("title", label ?: "")
                    intent.putExtra("id", filter)
                    intent.putExtra("tagFeed", tagFeed)
                    intent.putExtra("basePath", basePath)
                    intent.putExtra("creationDeeplink", decoded.toString())

                    val map = HashMap<String, Any?>()
                    map["path"] = decoded?.getEncodedPath()
                    map["query"] = decoded?.getQuery()
                    map["viewType"] = viewType
                    if (!TextUtils.isEmpty(fid)) map["fid"] = fid
                    if (!TextUtils.isEmpty(idForLog)) map["id"] = idForLog
                    if (!TextUtils.isEmpty(cid)) map["cid"] = cid
                    clevertapRepository.get().sendEvent("RAW_LINK_OPENED", map, object_id)
                    return intent
                }
                "intent" -> {
                    val intent1 = Intent("news.circle.circle.activity_change_action")
                    LocalBroadcastManager.getInstance(this@DeeplinkActivity).sendBroadcast(intent1)
                    val localUri = uri
                    val deeplink = localUri?.getQueryParameter("deeplink")
                    val packageName = localUri?.getQueryParameter("package")
                    try {
                        val parsed = Uri.parse(deeplink)
                        // With no "package" parameter the system chooser lets the user pick a
                        // handler; with one, the intent targets that package directly.
                        if (TextUtils.isEmpty(packageName)) {
                            startActivity(Intent.createChooser(Intent(Intent.ACTION_VIEW, parsed), ""))
                        } else {
                            val intent = Intent(Intent.ACTION_VIEW)
                            intent.data = parsed
                            intent.setPackage(packageName)
                            startActivity(intent)
                        }
                        val map = HashMap<String, Any?>()
                        map["path"] = localUri?.getEncodedPath()
                        map["query"] = localUri?.getQuery()
                        map["action"] = deeplink
                        map["from"] = from
                        clevertapRepository.get().sendEvent("INTENT_OPENED", map, object_id)
                        return null
                    } catch (e: ActivityNotFoundException) {
                        timber.log.Timber.e(e)
                        val map = HashMap<String, Any?>()
                        map["path"] = localUri?.getEncodedPath()
                        map["query"] = localUri?.getQuery()
                        map["action"] = deeplink
                        map["error"] = e.message
                        map["from"] = from
                        clevertapRepository.get().sendEvent("INTENT_OPENED", map, object_id)
                        return null
                    }
                }
                "browse" -> {
                    val localUri = uri
                    val url = localUri?.getQueryParameter("url")
                    val intent1 = Intent("news.circle.circle.activity_change_action")
                    LocalBroadcastManager.getInstance(this@DeeplinkActivity).sendBroadcast(intent1)
                    val intent = Intent(this@DeeplinkActivity, BrowserActivity::class.java)
                    intent.putExtra("url", url)
                    intent.putExtra("label", localUri?.getQueryParameter("label"))
                    startActivity(intent)

                    val fid = sourceIntent?.getStringExtra("fid")
                    val cid = sourceIntent?.getStringExtra("cid")
                    val idForLog = Utility.firstUnderscoreSegment(fid)
                    val map = HashMap<String, Any?>()
                    map["path"] = localUri?.getEncodedPath()
                    map["query"] = localUri?.getQuery()
                    map["viewType"] = viewType
                    if (!TextUtils.isEmpty(fid)) map["fid"] = fid
                    if (!TextUtils.isEmpty(idForLog)) map["id"] = idForLog
                    if (!TextUtils.isEmpty(cid)) map["cid"] = cid
                    clevertapRepository.get().sendEvent("RAW_LINK_OPENED", map, object_id)
                    return null
                }
                "post" -> {
                    if (Utility.hasTouchPointAction("readMore")) {
                        return createTransparentIntent("readMore")
                    }
                    if (Utility.isAdAvailable("readMore")) {
                        // The listener is stored in the shared Utility.customAdListener and reads
                        // this activity's uri, source and pathSegments fields when it fires.
                        Utility.customAdListener = object : CustomAdListener {
                            override fun onAdEvent() {
                                openSharedPost(uri, source, pathSegments)
                            }
                        }
                        Utility.showInterstitialForAction(this, "readMore")
                        return null
                    }
                    openSharedPost(uri, source, pathSegments)
                    return null
                }
                "pledge", "polls" -> {
                    Utility.sendActivityChangeBroadcast(this@DeeplinkActivity)
                    val resourceId = pathSegments!![pathSegments!!.size - 1]
                    val intent = Intent(this@DeeplinkActivity, PlaceHolderActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.putExtra("fragmentType", Constants.FRAGMENT_TYPE.POST.name)
                    intent.putExtra("name", "poll")
                    intent.putExtra("title", "")
                    intent.putExtra("id", "" + resourceId)
                    intent.putExtra("basePath", "")
                    startActivity(intent)
                    return null
                }
                "quizes" -> {
                    Utility.sendActivityChangeBroadcast(this@DeeplinkActivity)
                    val resourceId = pathSegments!![pathSegments!!.size - 1]
                    val intent = Intent(this@DeeplinkActivity, PlaceHolderActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.putExtra("fragmentType", Constants.FRAGMENT_TYPE.POST.name)
                    intent.putExtra("name", "quiz")
                    intent.putExtra("title", "")
                    intent.putExtra("id", "" + resourceId)
                    intent.putExtra("basePath", "")
                    startActivity(intent)
                    return null
                }
                "panchang" -> {
                    val intent1 = Intent("news.circle.circle.activity_change_action")
                    LocalBroadcastManager.getInstance(this@DeeplinkActivity).sendBroadcast(intent1)
                    val date = uri?.getQueryParameter("date")
                    try {
                        val intent = Intent(this@DeeplinkActivity, PlaceHolderActivity::class.java)
                        intent.putExtra("date", date)
                        intent.putExtra("id", "")
                        intent.putExtra("type", "")
                        intent.putExtra("name", "")
                        intent.putExtra("image", "")
                        intent.putExtra("number", "")
                        intent.putExtra("basePath", "")
                        intent.putExtra("title", "Panchang")
                        intent.putExtra("fragmentType", Constants.FRAGMENT_TYPE.PANCHANG.name)
                        startActivity(intent)

                        val map = HashMap<String, Any?>()
                        map["path"] = uri?.getEncodedPath()
                        map["query"] = uri?.getQuery()
                        map["viewType"] = viewType
                        val fid = sourceIntent?.getStringExtra("fid")
                        val cid = sourceIntent?.getStringExtra("cid")
                        val idForLog = Utility.firstUnderscoreSegment(fid)
                        if (!TextUtils.isEmpty(fid)) map["fid"] = fid
                        if (!TextUtils.isEmpty(idForLog)) map["id"] = idForLog
                        if (!TextUtils.isEmpty(cid)) map["cid"] = cid
                        clevertapRepository.get().sendEvent("RAW_LINK_OPENED", map, object_id)
                        return null
                    } catch (e: ActivityNotFoundException) {
                        timber.log.Timber.e(e)
                        val map = HashMap<String, Any?>()
                        map["path"] = uri?.getEncodedPath()
                        map["query"] = uri?.getQuery()
                        map["error"] = e.message
                        map["from"] = from
                        clevertapRepository.get().sendEvent("PANCHANG_OPENED", map, object_id)
                        return null
                    }
                }
                "profile" -> {
                    val fid = sourceIntent?.getStringExtra("fid")
                    val idForLog = Utility.firstUnderscoreSegment(fid)
                    val map = HashMap<String, Any?>()
                    map["path"] = uri?.getEncodedPath()
                    map["query"] = uri?.getQuery()
                    map["viewType"] = viewType
                    map["from"] = from
                    if (!TextUtils.isEmpty(fid)) map["fid"] = fid
                    if (!TextUtils.isEmpty(idForLog)) map["id"] = idForLog
                    clevertapRepository.get().sendEvent("SHARED_PROFILE_OPENED", map, clevertapUtils.get().cleverTapId)

                    try {
                        if (pathSegments == null || pathSegments!!.isEmpty()) return null
                        val user = pathSegments!![pathSegments!!.size - 1]
                        selectedTab = uri?.getQueryParameter("selectedTab")
                        val number = user.toInt()
                        // When the nudge check passes, a browseProfile nudge is shown instead of
                        // loading the profile.
                        if (Utility.shouldShowProfileBrowseNudge(null, number, null)) {
                            val intent = Intent(this@DeeplinkActivity, TransparentActivity::class.java)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            intent.putExtra("nudge", "browseProfile")
                            startActivity(intent)
                            overridePendingTransition(R.anim.still_anim, R.anim.still_anim)
                        } else {
                            // loadProfile receives the segment as a string. The result is observed
                            // with this activity as lifecycle owner, and each emission goes to
                            // handleProfileResponse.
                            postViewModel.loadProfile(user)
                            postViewModel.profile.observe(this@DeeplinkActivity) { profile ->
                                handleProfileResponse(profile)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        finish()
                    }
                    return null
                }
                "draft" -> {
                    return Intent(this@DeeplinkActivity, DraftActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                else -> return resolveFallbackIntent(sourceIntent, analyticsProps, type)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            finish()
            return null
        }
    }

    /**
     * Resolves the link types not handled by [resolveDeeplinkIntent]; unknown types lead to the splash screen.
     */
    private fun resolveFallbackIntent(sourceIntent: Intent?, analyticsProps: Bundle, type: String?): Intent? {
        try {
            when (type) {
                "video" -> {
                    val url = uri?.getQueryParameter("url")
                    val showNudge = uri?.getQueryParameter("showNudge")
                    if (!TextUtils.isEmpty(url)) {
                        val intent = Intent(this@DeeplinkActivity, VideoPlayerActivity::class.java)
                        intent.putExtra("url", url)
                        intent.putExtra("showNudge", showNudge)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        val map = HashMap<String, Any?>()
                        map["path"] = uri?.getEncodedPath()
                        map["query"] = uri?.getQuery()
                        map["from"] = "main_activity"
                        clevertapRepository.get().sendEvent("RAW_LINK_OPENED", map, clevertapUtils.get().cleverTapId)
                        return intent
                    }
                    return null
                }
                "channel" -> {
                    return try {
                        val channelId = uri?.getQueryParameter("id")
                        val filter = uri?.getQueryParameter("filter")
                        if (!TextUtils.isEmpty(channelId)) {
                            val intent = Intent(this@DeeplinkActivity, ChannelActivity::class.java)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            intent.putExtra("channelId", channelId)
                            intent.putExtra("filter", filter)
                            startActivity(intent)
                        }
                        if (channelId != null) {
                            if (viewType == 1) {
                                logChannelClick(uri.toString(), channelId, "notification")
                            } else {
                                logChannelClick(uri.toString(), channelId, "shared_link")
                            }
                        }
                        null
                    } catch (e: Exception) {
                        e.printStackTrace()
                        finish()
                        null
                    }
                }
                "myReward" -> {
                    Utility.openRewardsDeeplink(this, uri.toString())
                    finish()
                    return null
                }
                "circleSupport" -> {
                    Utility.openFreshchatHelp(this, uri.toString())
                    finish()
                    return null
                }
                "whatsappRedirect" -> {
                    Utility.openWhatsappChat(this, uri.toString())
                    finish()
                    return null
                }
                "textShare" -> {
                    Utility.shareTextDeeplink(this, uri.toString())
                    finish()
                    return null
                }
                "createContent" -> {
                    Utility.openCreationDeeplink(this, uri.toString())
                    return null
                }
                "editProfile" -> {
                    // Requires both an access token and stored profile info; if either is missing
                    // the activity just finishes. The "image_tooltip" query parameter defaults to
                    // false.
                    return try {
                        if (TextUtils.isEmpty(PreferenceManager.getAccessToken()) || PreferenceManager.getProfileInfo() == null) {
                            finish()
                            return null
                        }
                        val intent = Intent(this@DeeplinkActivity, EditProfileDetailsActivity::class.java)
                        intent.putExtra("image_tooltip", uri?.getBooleanQueryParameter("image_tooltip", false))
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(intent)
                        null
                    } catch (e: Exception) {
                        e.printStackTrace()
                        finish()
                        null
                    }
                }
                "tabs" -> {
                    return try {
                        Log.d("wervweve: ", "inside on new intent tabs part")
                        val tabType = uri?.getQueryParameter("tabType")
                        val tabName = uri?.getQueryParameter("tabName")
                        val homeTab = uri?.getQueryParameter("homeTab")
                        if (!TextUtils.isEmpty(tabType) && !TextUtils.isEmpty(tabName)) {
                            if ("Tab" == tabType) {
                                val intent = Intent("bottom_tab_broadcast")
                                intent.putExtra("tabName", tabName)
                                sendBroadcast(intent)
                                Constants.pendingTabName = tabName
                            } else if ("topTabs" == tabType) {
                                val intent = Intent("top_tab_broadcast")
                                intent.putExtra("tabName", tabName)
                                intent.putExtra("homeTab", homeTab)
                                sendBroadcast(intent)
                                Constants.deeplinkTab = tabName
                            }
                        }
                        finish()
                        null
                    } catch (e: Exception) {
                        e.printStackTrace()
                        finish()
                        null
                    }
                }
                "referEarn" -> {
                    return Intent(this@DeeplinkActivity, ReferralActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                "primePlans" -> {
                    val primeDeeplink = uri.toString()
                    val intent = Intent(this@DeeplinkActivity, PrimeActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.putExtra("primeDeeplink", primeDeeplink)
                    return intent
                }
                "createCircle" -> {
                    Utility.openCreateChannel(this, uri.toString())
                    return null
                }
                "create" -> {
                    Utility.openStoryDeeplink(this)
                    return null
                }
                "circleWallet" -> {
                    return Intent(this@DeeplinkActivity, WalletActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                else -> return createSplashIntent()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            finish()
            return null
        }
    }

    /**
     * Builds the nudge screen intent used by the post branch; the nudge key travels in the "nudge"
     * extra.
     */
    fun createTransparentIntent(nudgeAction: String): Intent {
        val intent = Intent(this, TransparentActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("nudge", nudgeAction)
        return intent
    }

    /**
     * No flags are added; callers start it from this activity, or add flags themselves, as the
     * null-profile path does.
     */
    private fun createSplashIntent(): Intent {
        return Intent(this, SplashActivity::class.java)
    }

    /**
     * Observer callback for the profile load. A non-null profile opens the PROFILE fragment with
     * the captured selectedTab and sends PROFILE_OPENED. A null profile shows a toast and either
     * stays, when a locality flag or city exists, or restarts at splash. The full name joins first
     * and last with a space: ("Asha", null) gives "Asha", and ("", "Rao") gives " Rao".
     */
    private fun handleProfileResponse(profile: Profile?) {
        runGuarded {
            if (profile != null) {
                val userId = profile.id
                val image = profile.image
                val number = "" + profile.number
                val name = profile.name
                val firstName = name.first
                val lastName = name.last
                var fullName = ""
                if (!TextUtils.isEmpty(firstName)) fullName += firstName
                if (!TextUtils.isEmpty(lastName)) fullName += " $lastName"

                val intent = Intent(this@DeeplinkActivity, PlaceHolderActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("fragmentType", Constants.FRAGMENT_TYPE.PROFILE.name)
                intent.putExtra("name", fullName)
                intent.putExtra("id", userId)
                intent.putExtra("image", image)
                intent.putExtra("number", number)
                intent.putExtra("title", "Profile")
                intent.putExtra("basePath", "")
                intent.putExtra("selectedTab", selectedTab)
                startActivity(intent)

                val map = HashMap<String, Any?>()
                map["name"] = fullName
                // The analytics number goes through toInt before becoming a string, while the
                // "number" extra uses string concatenation of the raw value.
                map["number"] = profile.number.toInt().toString()
                map["id"] = profile.id
                clevertapRepository.get().sendEvent("PROFILE_OPENED", map, object_id)

                val now = System.currentTimeMillis()
                PreferenceManager.setTabTime(now)
                PreferenceManager.setSessionTime(now)
            } else {
                Toast.makeText(this@DeeplinkActivity, Utility.getLocalizedString(this@DeeplinkActivity, "label_no_phone_no", R.string.label_no_phone_no), Toast.LENGTH_SHORT).show()
                // return@runGuarded leaves only the lambda, so the activity stays open when a
                // locality or city is stored.
                if (PreferenceManager.getLocalityFlag() || PreferenceManager.getCity() != null) return@runGuarded
                finish()
                val intent = Intent(this@DeeplinkActivity, SplashActivity::class.java)
                // CLEAR_TASK together with NEW_TASK removes the whole task's back stack before
                // splash opens.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            }
        }
    }

    /**
     * Opens a shared post by one of three paths. When the "content" parameter of the activity's
     * own intent URI is set, an image gallery or video player opens. When source is "info", the
     * post detail opens without analytics. Otherwise the post detail opens and SHARED_POST_OPENED
     * is sent. The "source" query parameter is passed as the search filter, and a "channelId"
     * parameter switches to searchStoriesWithFilter.
     */
    private fun openSharedPost(uri: Uri?, source: String?, pathSegments: List<String>?) {
        try {
            val intent = intent
            val pathSegment = intent?.data?.getQueryParameter("content")
            val channelId = uri?.getQueryParameter("channelId")
            val filter = uri?.getQueryParameter("source")
            // Starts the notification timer; the response handler's own recordTime call then
            // reports the time the story took to appear.
            recordTime()
            if (!TextUtils.isEmpty(pathSegment)) {
                var mediaId: String? = null
                if (pathSegments != null) {
                    mediaId = pathSegments[pathSegments.size - 1]
                }

                postViewModel.searchStoriesFiltered(mediaId, filter)
                if (mediaId != null) {
                    val finalPathSegment = pathSegment
                    // Only "image" and "video" content values are handled; other values make the
                    // response be observed but ignored.
                    postViewModel.searchResults.observe(this) { response ->
                        when (finalPathSegment) {
                            "image" -> handleImageStoryResponse(response)
                            "video" -> handleVideoStoryResponse(response)
                        }
                    }
                }
            } else {
                Log.d("hfgdhtd: ", "deeplink activity content null $source")
                if (!TextUtils.isEmpty(source) && source == "info") {
                    var mediaId: String? = null
                    if (pathSegments != null) {
                        mediaId = pathSegments[pathSegments.size - 1]
                    }
                    Log.d("hfgdhtd: ", "deeplink activity uri $mediaId")
                    if (!TextUtils.isEmpty(channelId)) {
                        postViewModel.searchStoriesWithFilter(mediaId, channelId, filter)
                    } else {
                        postViewModel.searchStoriesFiltered(mediaId, filter)
                    }

                    postViewModel.searchResults.observe(this) { response ->
                        handlePostStoryResponse(response)
                    }
                } else {
                    // Null when pathSegments is null.
                    val resourceId = pathSegments?.get(pathSegments.size - 1)
                    if (!TextUtils.isEmpty(channelId)) {
                        postViewModel.searchStoriesWithFilter(resourceId, channelId, filter)
                    } else {
                        postViewModel.searchStoriesFiltered(resourceId, filter)
                    }

                    postViewModel.searchResults.observe(this) { response ->
                        handlePostStoryResponse(response)
                    }

                    val fid = intent?.getStringExtra("fid")
                    val idForLog = Utility.firstUnderscoreSegment(fid)
                    val map = HashMap<String, Any?>()
                    map["path"] = uri?.encodedPath
                    map["query"] = uri?.query
                    map["viewType"] = viewType
                    map["from"] = from
                    if (!TextUtils.isEmpty(fid)) map["fid"] = fid
                    if (!TextUtils.isEmpty(idForLog)) map["id"] = idForLog
                    
                    // from_newsletter is true only when the "type" query parameter equals "nl".
                    val type = uri!!.getQueryParameter("type")
                    map["from_newsletter"] = !TextUtils.isEmpty(type) && type == "nl"
                    
                    clevertapRepository.get().sendEvent("SHARED_POST_OPENED", map, clevertapUtils.get().cleverTapId)
                    val now = System.currentTimeMillis()
                    PreferenceManager.setTabTime(now)
                    PreferenceManager.setSessionTime(now)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            finish()
        }
    }

    /**
     * Runs for each emission of searchResults. On SUCCESS it takes the first story and applies
     * query overrides: "viewType" replaces story.viewType, and "showPopUp"=true sets progress to
     * 98. It then starts PostDetailActivity for a result and sends READMORE_CLICKED. ERROR logs
     * and finishes; other statuses are ignored, so the activity waits for a later emission.
     */
    private fun handlePostStoryResponse(response: Resource<List<Story>>?) {
        Log.d("hfgdhtd: ", "deeplink activity handle post story response ")
        if (response == null) return
        when (response.status) {
            Status.SUCCESS -> {
                runGuarded {
                    val showViewTypeValue = uri!!.getQueryParameter("viewType")
                    val showProgressOption = uri!!.getQueryParameter("showPopUp")
                    val showCommentsOption = uri!!.getQueryParameter("activityType")
                    val stories = response.data
                    if (stories != null && !stories.isEmpty()) {
                        val story = stories[0]
                        if (!TextUtils.isEmpty(showViewTypeValue) && story != null) {
                            try {
                                // A non-numeric value such as "abc" throws NumberFormatException,
                                // which is caught, and the story keeps its own viewType;
                                // "?viewType=16" sets 16, which also makes story_type_poll true.
                                story.viewType = showViewTypeValue?.toInt()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        if (!TextUtils.isEmpty(showProgressOption)) {
                            try {
                                // Lowercased first, so "TRUE" and "True" both match.
                                if ("true" == showProgressOption?.lowercase() && story != null) {
                                    story.progress = 98
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        val intent = Intent("news.circle.circle.activity_change_action")
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)

                        val postIntent = Intent(this, PostDetailActivity::class.java)
                        if (story?.comments != null) {
                            postIntent.putExtra("storyCommentFid", story.comments.fId)
                        }
                        postIntent.putExtra("from", "deeplink")
                        var isCommentClicked = getIntent().getBooleanExtra("isCommentClicked", false)
                        // && binds tighter than ||, so the result is the intent extra OR (the
                        // "activityType" parameter equals "comment").
                        isCommentClicked = isCommentClicked || !TextUtils.isEmpty(showCommentsOption) && "comment" == showCommentsOption
                        postIntent.putExtra("comment_clicked", isCommentClicked)
                        postIntent.putExtra("source", "MainActivity")
                        postIntent.putExtra("story_id", story?.getId())
                        // The story is sent as Gson JSON, so the detail screen works on its own
                        // deserialized copy.
                        postIntent.putExtra("story", Gson().toJson(story))
                        postIntent.putExtra("story_type_poll", story?.viewType == 16)
                        startActivityForResult(postIntent, 34294)

                        try {
                            val profileCtMap = buildAnalyticsMap(story)
                            // Re-set after the base map is built so the event carries the viewType
                            // after any query override.
                            profileCtMap["viewType"] = story.viewType
                            if (Constants.clickedFrom == "Notification") {
                                profileCtMap["clickedFrom"] = "Notification"
                            } else {
                                profileCtMap["clickedFrom"] = "external link"
                            }
                            profileCtMap["story_type"] = story.layout
                            if ("inshort" == story.layout) {
                                profileCtMap["isOnlyText"] = Utility.isGenericMediaAbsent(story)
                            }
                            profileCtMap["feedName"] = "" + story.feedName
                            profileCtMap["isFollowed"] = Utility.isFollowerFlagged(story)
                            val type = uri!!.getQueryParameter("type")
                            profileCtMap["from_newsletter"] = !TextUtils.isEmpty(type) && type == "nl"
                            Utility.putChannelInfo(profileCtMap, story)
                            profileCtMap["storyNumber"] = "" + story.number
                            clevertapRepository.get().sendEvent("READMORE_CLICKED", profileCtMap, clevertapUtils.get().cleverTapId)
                            Utility.cacheStoryIfEngaged(story, clevertapRepository.get(), "read", 0)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    // Runs even when the result list is empty, so an empty success still closes
                    // the notification timer.
                    recordTime()
                }
            }
            Status.ERROR -> {
                timber.log.Timber.e(response.message)
                finish()
            }
            else -> {
            }
        }
    }

    /**
     * On SUCCESS it scans the first story's contents in order for the first "generic" media item
     * with a video URL and uses its blurred image as the poster. If none exists, nothing starts.
     * Otherwise, in order: a touch-point nudge, playback after an interstitial ad, or immediate
     * playback. ERROR is logged and nothing else happens.
     */
    private fun handleVideoStoryResponse(response: Resource<List<Story>>?) {
        if (response == null) return
        when (response.status) {
            Status.SUCCESS -> {
                runGuarded {
                    val stories = response.data
                    if (stories != null && !stories.isEmpty()) {
                        val story = stories[0]
                        var media: Media? = null
                        var imageUrl = ""
                        // The first generic media item that has a video is played.
                        outer@ for (content in story.contents) {
                            for (media1 in content.mediaList) {
                                if (TextUtils.equals("generic", media1.itemType)
                                    && !TextUtils.isEmpty(media1.videoUrl)
                                ) {
                                    imageUrl = media1.blurImgUrl
                                    media = media1
                                    break@outer
                                }
                            }
                        }

                        // Copied into vals so the anonymous ad listener captures fixed values
                        // rather than the loop's vars.
                        val finalMedia = media
                        if (finalMedia != null) {
                            val finalImageUrl = imageUrl
                            if (Utility.hasTouchPointAction("videoPlay")) {
                                val intent1 = Intent(this@DeeplinkActivity, TransparentActivity::class.java)
                                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                intent1.putExtra("nudge", "videoPlay")
                                startActivity(intent1)
                                overridePendingTransition(R.anim.still_anim, R.anim.still_anim)
                            } else if (Utility.isAdAvailable("videoPlay")) {
                                Utility.customAdListener = object : CustomAdListener {
                                    override fun onAdEvent() {
                                        try {
                                            val intent = Intent("news.circle.circle.activity_change_action")
                                            LocalBroadcastManager.getInstance(this@DeeplinkActivity).sendBroadcast(intent)
                                            // Both playback paths send a global
                                            // finish_older_player_instance broadcast before
                                            // PlayerActivity starts.
                                            val finishPlayerIntent = Intent("finish_older_player_instance")
                                            sendBroadcast(finishPlayerIntent)

                                            val playerIntent = Intent(this@DeeplinkActivity, PlayerActivity::class.java)
                                            val bundle = Bundle()
                                            bundle.putParcelable("media", finalMedia)
                                            playerIntent.putExtra("bundle", bundle)
                                            playerIntent.putExtra("posterUrl", finalImageUrl)
                                            playerIntent.putExtra("id", story.getId())
                                            playerIntent.putExtra("story", Gson().toJson(story, Story::class.java))
                                            startActivityForResult(playerIntent, 34294)
                                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)

                                            // DEEPLINK_CLICKED is sent with object_id, while
                                            // VIDEO_PLAYED below uses a fresh cleverTapId.
                                            val deeplinkAnalytics = HashMap<String, Any?>()
                                            deeplinkAnalytics["id"] = story.getId()
                                            deeplinkAnalytics["type"] = "video"
                                            clevertapRepository.get().sendEvent("DEEPLINK_CLICKED", deeplinkAnalytics, object_id)

                                            val videoCtMap = buildAnalyticsMap(story)
                                            videoCtMap["viewType"] = story.viewType
                                            if (Constants.clickedFrom == "Notification") {
                                                videoCtMap["clickedFrom"] = "Notification"
                                            } else {
                                                videoCtMap["clickedFrom"] = "external link"
                                            }
                                            videoCtMap["story_type"] = story.layout
                                            if ("inshort" == story.layout) {
                                                videoCtMap["isOnlyText"] = Utility.isGenericMediaAbsent(story)
                                            }
                                            videoCtMap["feedName"] = "" + story.feedName
                                            videoCtMap["isFollowed"] = Utility.isFollowerFlagged(story)
                                            val type = uri!!.getQueryParameter("type")
                                            videoCtMap["from_newsletter"] = !TextUtils.isEmpty(type) && type == "nl"
                                            Utility.putChannelInfo(videoCtMap, story)
                                            videoCtMap["storyNumber"] = "" + story.number
                                            clevertapRepository.get().sendEvent("VIDEO_PLAYED", videoCtMap, clevertapUtils.get().cleverTapId)
                                            Utility.cacheStoryIfEngaged(story, clevertapRepository.get(), "video", 0)
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            finish()
                                        }
                                    }
                                }
                                Utility.showInterstitialForAction(this@DeeplinkActivity, "videoPlay")
                            } else {
                                // Immediate playback path; it uses the same broadcast, player
                                // extras and events as the ad listener above.
                                val intent1 = Intent("news.circle.circle.activity_change_action")
                                LocalBroadcastManager.getInstance(this@DeeplinkActivity).sendBroadcast(intent1)
                                val finishPlayerIntent = Intent("finish_older_player_instance")
                                sendBroadcast(finishPlayerIntent)

                                val playerIntent = Intent(this@DeeplinkActivity, PlayerActivity::class.java)
                                val bundle = Bundle()
                                bundle.putParcelable("media", finalMedia)
                                playerIntent.putExtra("bundle", bundle)
                                playerIntent.putExtra("posterUrl", imageUrl)
                                playerIntent.putExtra("id", story.getId())
                                playerIntent.putExtra("story", Gson().toJson(story, Story::class.java))
                                startActivityForResult(playerIntent, 34294)
                                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)

                                val deeplinkAnalytics = HashMap<String, Any?>()
                                deeplinkAnalytics["id"] = story.getId()
                                deeplinkAnalytics["type"] = "video"
                                clevertapRepository.get().sendEvent("DEEPLINK_CLICKED", deeplinkAnalytics, object_id)

                                try {
                                    val videoCtMap = buildAnalyticsMap(story)
                                    videoCtMap["viewType"] = story.viewType
                                    if (Constants.clickedFrom == "Notification") {
                                        videoCtMap["clickedFrom"] = "Notification"
                                    } else {
                                        videoCtMap["clickedFrom"] = "external link"
                                    }
                                    videoCtMap["story_type"] = story.layout
                                    if ("inshort" == story.layout) {
                                        videoCtMap["isOnlyText"] = Utility.isGenericMediaAbsent(story)
                                    }
                                    videoCtMap["feedName"] = "" + story.feedName
                                    videoCtMap["isFollowed"] = Utility.isFollowerFlagged(story)
                                    Utility.putChannelInfo(videoCtMap, story)
                                    videoCtMap["storyNumber"] = "" + story.number
                                    clevertapRepository.get().sendEvent("VIDEO_PLAYED", videoCtMap, clevertapUtils.get().cleverTapId)
                                    Utility.cacheStoryIfEngaged(story, clevertapRepository.get(), "video", 0)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    finish()
                                }
                            }
                        }
                    }
                    recordTime()
                }
            }
            Status.ERROR -> {
                timber.log.Timber.e(response.message)
            }
            else -> {
            }
        }
    }

    /**
     * On SUCCESS it opens ImageGalleryActivity with the first story, sliding in from the bottom,
     * then sends DEEPLINK_CLICKED with type "image" and GALLERY_CLICKED. ERROR logs and finishes;
     * an empty list starts nothing but still reaches recordTime.
     */
    private fun handleImageStoryResponse(response: Resource<List<Story>>?) {
        if (response == null) return
        when (response.status) {
            Status.SUCCESS -> {
                runGuarded {
                    val stories = response.data
                    if (stories != null && !stories.isEmpty()) {
                        val intent1 = Intent("news.circle.circle.activity_change_action")
                        LocalBroadcastManager.getInstance(this@DeeplinkActivity).sendBroadcast(intent1)
                        val story = stories[0]
                        val intent = Intent(this@DeeplinkActivity, ImageGalleryActivity::class.java)
                        intent.putExtra("story", Gson().toJson(story, Story::class.java))
                        startActivityForResult(intent, 34294)
                        overridePendingTransition(R.anim.enter_from_bottom, 0)

                        val deeplinkAnalytics = HashMap<String, Any?>()
                        deeplinkAnalytics["id"] = story.getId()
                        deeplinkAnalytics["type"] = "image"
                        clevertapRepository.get().sendEvent("DEEPLINK_CLICKED", deeplinkAnalytics, object_id)

                        try {
                            val galleryCtMap = buildAnalyticsMap(story)
                            galleryCtMap["viewType"] = story.viewType
                            if (Constants.clickedFrom == "Notification") {
                                galleryCtMap["clickedFrom"] = "Notification"
                            } else {
                                galleryCtMap["clickedFrom"] = "external link"
                            }
                            galleryCtMap["story_type"] = story.layout
                            if ("inshort" == story.layout) {
                                galleryCtMap["isOnlyText"] = Utility.isGenericMediaAbsent(story)
                            }
                            galleryCtMap["feedName"] = "" + story.feedName
                            galleryCtMap["isFollowed"] = Utility.isFollowerFlagged(story)
                            val type = uri!!.getQueryParameter("type")
                            galleryCtMap["from_newsletter"] = !TextUtils.isEmpty(type) && type == "nl"
                            Utility.putChannelInfo(galleryCtMap, story)
                            galleryCtMap["storyNumber"] = "" + story.number
                            clevertapRepository.get().sendEvent("GALLERY_CLICKED", galleryCtMap, clevertapUtils.get().cleverTapId)
                            Utility.cacheStoryIfEngaged(story, clevertapRepository.get(), "gallery", 0)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            finish()
                        }
                    }
                    recordTime()
                }
            }
            Status.ERROR -> {
                timber.log.Timber.e(response.message)
                finish()
            }
            else -> {
            }
        }
    }

    /**
     * Acts only when Constants.clickedFrom is "Notification". Successive calls alternate between
     * storing a start time and reporting elapsed time. For example, a call at 1000 ms stores 1000;
     * the next call at 4500 ms sends time=3500 with the network type and resets to -1.
     */
    private fun recordTime() {
        runGuarded {
            if (Constants.clickedFrom == "Notification") {
                if (notificationStartTime == -1L) {
                    notificationStartTime = System.currentTimeMillis()
                } else {
                    val timeSpent = System.currentTimeMillis() - notificationStartTime
                    notificationStartTime = -1L
                    val map = HashMap<String, Any?>()
                    map["time"] = timeSpent
                    map["from"] = "notification"
                    map["networkType"] = Utility.getNetworkType(this)
                    clevertapRepository.get().sendEvent("NOTIFICATION_POST_TIME", map, clevertapUtils.get().cleverTapId)
                }
            }
        }
    }

    /**
     * Runs [block]; any exception is printed and closes this activity.
     */
    fun runGuarded(block: () -> Unit) {
        try {
            block()
        } catch (e: Exception) {
            e.printStackTrace()
            finish()
        }
    }

    /**
     * Sends CHANNEL_CLICK; if building or sending the event throws, the activity finishes.
     */
    fun logChannelClick(deeplink: String, channelId: String, openFrom: String) {
        try {
            val map = HashMap<String, Any?>()
            map["deeplink"] = deeplink
            map["channelId"] = channelId
            map["openFrom"] = openFrom
            clevertapRepository.get().sendEvent("CHANNEL_CLICK", map, clevertapUtils.get().cleverTapId)
        } catch (e: Exception) {
            e.printStackTrace()
            finish()
        }
    }

    /**
     * Returns true after starting splash and finishing, and the caller must then stop. Splash is
     * chosen when the "redirectToSplash" extra is true (which also resets the Freshchat user) or
     * when neither a locality flag nor a city is stored.
     */
    fun redirectIfNeeded(): Boolean {
        val intent = intent
        val redirectToSplash = intent.getBooleanExtra("redirectToSplash", false)
        if (redirectToSplash || (!PreferenceManager.getLocalityFlag() && PreferenceManager.getCity() == null)) {
            if (redirectToSplash) {
                Freshchat.resetUser(applicationContext)
            }
            startActivity(createSplashIntent())
            finish()
            return true
        }
        return false
    }

    /**
     * Entry point: it locks portrait, styles the status bar, may redirect to splash, then handles
     * either a data URI or an ACTION_SEND share. Each step after the redirect runs inside
     * runGuarded, so any failure closes the activity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_deeplink)
        try {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            // A white status bar with dark icons needs API 23 or higher, where
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val decorView = window.decorView
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                window.statusBarColor = Color.WHITE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Must come before runGuarded, because a redirect has already finished the activity and
        // nothing else should run.
        if (redirectIfNeeded()) return

        runGuarded {
            // Assigned first, because every later event and resolver reads object_id.
            object_id = clevertapUtils.get().cleverTapId
            postViewModel = ViewModelProvider(this)[PostViewModel::class.java]

            val extras = intent?.extras
            if (extras != null) {
                for (key in extras.keySet()) {
                    val value = extras[key]
                    Log.d("hfgdhtd: ", "deeplink activity key: $key value: $value")
                }
            }

            // Only when the "event_data" bundle is present and non-empty, every key and value in
            // it is copied into one Sticky_Notif_Clicked event.
            val eventData = intent?.getBundleExtra("event_data")
            if (eventData != null && !eventData.isEmpty) {
                val map = HashMap<String, Any?>()
                for (key in eventData.keySet()) {
                    val value = eventData[key]
                    Log.d("hfgdhtd: ", "deeplink activity event data key: $key value: $value")
                    map[key] = eventData[key]
                }
                clevertapRepository.get().sendEvent("Sticky_Notif_Clicked", map, clevertapUtils.get().cleverTapId)
            }

            uri = intent?.data
            source = intent?.getStringExtra("source")
            // pathSegments are the decoded segments of the URI path, in order.
            pathSegments = uri?.pathSegments

            if (uri != null) {
                Log.d("hfgdhtd: ", "deeplink activity uri $uri")
                val analyticsProps = Bundle()
                analyticsProps.putString("Uri", uri?.path)
                // Defaults to "" when the extra is absent, so the lateinit field is always set on
                // this path.
                from = intent?.getStringExtra("from") ?: ""
                // Defaults to 2 when the extra is missing. Only 1 writes Constants.clickedFrom;
                // this activity never writes any other value, so the static field keeps
                // "Notification" from an earlier open.
                viewType = intent.getIntExtra("viewType", 2)
                if (viewType == 1) {
                    Constants.clickedFrom = "Notification"
                }
                // A URI with no path, such as a bare host, goes straight to splash.
                val targetIntent = if (pathSegments == null || pathSegments!!.isEmpty()) {
                    createSplashIntent()
                } else {
                    val type = pathSegments!![0]
                    if (PreferenceManager.getLocalityFlag() || PreferenceManager.getCity() != null) {
                        resolveDeeplinkIntent(intent, analyticsProps, type)
                    } else {
                        resolveFallbackIntent(intent, analyticsProps, type)
                    }
                }
                // A null result means the branch already started its screen, is waiting on a
                // callback, or failed.
                targetIntent?.let { startActivity(it) }
            } else if (Intent.ACTION_SEND == intent.action) {
                if (Utility.hasTouchPointAction("creation")) {
                    val intent1 = Intent(this@DeeplinkActivity, TransparentActivity::class.java)
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent1.putExtra("nudge", "creation")
                    startActivity(intent1)
                    overridePendingTransition(R.anim.still_anim, R.anim.still_anim)
                } else if (!TextUtils.isEmpty(PreferenceManager.getAccessToken())) {
                    if (PreferenceManager.getProfileInfo() != null) {
                        val intent1 = Intent(this@DeeplinkActivity, ChannelSelectionActivity::class.java)
                        intent1.putExtra("postSource", "shared_text")
                        intent1.putExtra("initialText", intent.getStringExtra(Intent.EXTRA_TEXT))
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(intent1)
                        overridePendingTransition(R.anim.still_anim, R.anim.still_anim)
                    } else {
                        Toast.makeText(this@DeeplinkActivity, Utility.getLocalizedString(this@DeeplinkActivity, "str_no_channel", R.string.str_no_channel), Toast.LENGTH_SHORT).show()
                    }
                } else {
                    val data = PreferenceManager.getDevicesData()
                    if (data == null || data.isUpfrontSignForCreation) {
                        // The listener is stored on the shared Utility field so the login screen
                        // can call it on completion; it opens channel selection with the shared
                        // text.
                        Utility.loginListener = object : LoginListener {
                            override fun onLoginComplete() {
                                try {
                                    Utility.sendActivityChangeBroadcast(this@DeeplinkActivity)
                                    val intent1 = Intent(this@DeeplinkActivity, ChannelSelectionActivity::class.java)
                                    intent1.putExtra("postSource", "shared_text")
                                    // getIntent() is read when login completes, so it uses this
                                    // activity's intent at that time.
                                    intent1.putExtra("initialText", getIntent().getStringExtra(Intent.EXTRA_TEXT))
                                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    startActivity(intent1)
                                    overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                // Cleared after use so the listener runs at most once.
                                Utility.loginListener = null
                            }
                        }

                        Utility.sendActivityChangeBroadcast(this@DeeplinkActivity)
                        val intent1 = Intent(this@DeeplinkActivity, LoginTransparentActivity::class.java)
                        intent1.putExtra("source", "createStory")
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(intent1)
                        overridePendingTransition(R.anim.still_anim, R.anim.still_anim)
                    } else {
                        Utility.sendActivityChangeBroadcast(this@DeeplinkActivity)
                        val intent1 = Intent(this@DeeplinkActivity, ChannelSelectionActivity::class.java)
                        intent1.putExtra("postSource", "shared_text")
                        intent1.putExtra("initialText", intent.getStringExtra(Intent.EXTRA_TEXT))
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(intent1)
                        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)
                    }
                }
            }
        }
    }

    /**
     * The activity finishes as soon as another screen covers it, so it never stays in the back
     * stack; observers registered with it as owner stop once it is destroyed.
     */
    override fun onPause() {
        super.onPause()
        finish()
    }

    /**
     * Also finishes on stop, which covers cases where the activity is stopped without onPause
     * having finished it.
     */
    override fun onStop() {
        super.onStop()
        finish()
    }
}
