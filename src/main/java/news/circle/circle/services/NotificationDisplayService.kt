/*
 * Turns push payloads, delivered as Intent extras to this started service, into analytics events
 * and posted system notifications. onStartCommand seeds an event map and a SplashActivity intent,
 * then routes the extras by their "type" value to one builder; "bold" goes through
 * dispatchNotification to a config-driven or plain variant. Each builder reads string extras,
 * works out a target URL, sends a "Notification" event, wraps the intent in a PendingIntent,
 * creates the channel on Android O and later, and posts under the hash of its id or slot. Glide
 * supplies images afterwards, either fetched on a worker thread or loaded into RemoteViews targets
 * that repost the notification. The builders share notificationManager, set in onCreate, and
 * channelId, set before every build.
 */
package news.circle.circle.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.app.TaskStackBuilder
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.RingtoneManager
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.util.Patterns
import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import dagger.hilt.android.AndroidEntryPoint

import androidx.core.app.NotificationCompat

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.Random
import java.util.concurrent.ExecutionException

import javax.inject.Inject

import news.circle.circle.GlideApp
import news.circle.circle.R
import news.circle.circle.repository.db.dao.DraftDao
import news.circle.circle.repository.db.dao.StoryDao
import news.circle.circle.repository.networking.ClevertapRepository
import news.circle.circle.utils.ClevertapUtils
import news.circle.circle.utils.PreferenceManager
import news.circle.circle.utils.Utility
import news.circle.circle.utils.isNotNull
import news.circle.circle.utils.isNull
import news.circle.circle.view.activities.MainNewActivity
import news.circle.circle.view.activities.SplashActivity

@AndroidEntryPoint
class NotificationDisplayService : Hilt_NotificationDisplayService() {

    /**
     * Receives one "Notification" event per handled payload through sendEvent, together with the
     * event map and clevertapUtils.cleverTapId. The builders send the event before they build any
     * views, so a payload whose styling later throws is still recorded.
     */
    @Inject
    lateinit var clevertapRepository: ClevertapRepository

    /**
     * Only cleverTapId is read from this object, and it is passed alongside every event sent from
     * this service.
     */
    @Inject
    lateinit var clevertapUtils: ClevertapUtils

    /**
     * Cleared with clearAll by the "dbCleanUp" and "fullCleanUp" modes of handleCleanUp, on a
     * background thread and after draftDao.deleteAll has run.
     */
    @Inject
    lateinit var storyDao: StoryDao

    /**
     * deleteAll on this DAO is the first step of both database cleanup modes, so drafts are
     * removed before stories.
     */
    @Inject
    lateinit var draftDao: DraftDao

    /**
     * Null until onCreate runs. Every post and cancel dereferences it with !!, so a call before
     * onCreate throws inside the builder's try block, and nothing is shown.
     */
    private var notificationManager: NotificationManager? = null
    /**
     * lateinit, so reading it before assignment throws. Each builder assigns it from the same
     * string resource right before constructing a NotificationCompat.Builder, on Android O and
     * later also through createNotificationChannel, so the channel and the builders always use one
     * id.
     */
    private lateinit var channelId: String

    /**
     * Empty Binder subclass: bound clients get a handle but no methods to call on it.
     */
    inner class ServiceBinder : Binder()

    /**
     * Returns a fresh binder for every bind; the service does no work when bound, only when
     * started.
     */
    override fun onBind(intent: Intent): IBinder {
        return ServiceBinder()
    }

    /**
     * Runs once per service instance, before any onStartCommand, which is why the builders can
     * rely on notificationManager being set.
     */
    override fun onCreate() {
        super.onCreate()
        // Cached so every builder and createNotificationChannel share one manager instead of
        // looking it up per payload.
        notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
    }

    /**
     * Runs on the main thread for each startService call. The intent!! dereference means a null
     * intent throws, and the outer catch absorbs it, so nothing is posted; the method still
     * returns the base class value.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        try {
            // Payloads without extras are ignored entirely: no event is sent and no notification
            // is posted.
            if (intent!!.extras != null) {
                val bundle = intent.extras
                val map = HashMap<String, Any?>()
                // The event's "Notification" entry is the raw title extra, or the literal "No
                // title" when the key is absent. A present key with a null value stores null,
                // because containsKey is true.
                map["Notification"] =
                    if (bundle!!.containsKey("notificationTitle")) bundle["notificationTitle"] else "No title"
                // urlType is copied only when present, so the key is missing from the event rather
                // than null when the payload omits it.
                if (bundle.containsKey("urlType")) {
                    map["urlType"] = bundle["urlType"]
                }
                // Fixed event category shared by every path; the builders add url, notificationId
                // or cleanUp to this same map before sending it.
                map["Type"] = "Notifications received"
                try {
                    // Formats the current local time as year/month/day hours:minutes:seconds in
                    // 24-hour form, using the device's default locale for digits.
                    val outputDateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault())
                    val calendar = Calendar.getInstance()
                    map["Time"] = "" + outputDateFormat.format(calendar.time)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Fallback when formatting fails: the epoch milliseconds as a decimal string,
                    // so the "Time" key is present in both cases.
                    map["Time"] = "" + System.currentTimeMillis().toString()
                }
                // A timeSlot extra marks a payload scheduled by the app itself; both timeSlot and
                // slotName are copied, and slotName is stored as null when missing.
                if (bundle.containsKey("timeSlot")) {

                    // Source tag for the event; every payload without timeSlot is tagged
                    // "firebase" in the branch below.
                    map["from"] = "notificationPull"
                    map["timeSlot"] = bundle["timeSlot"]
                    map["slotName"] = bundle["slotName"]
                } else {
                    map["from"] = "firebase"
                }

                // This local intent shadows the parameter. It is the launch target the builders
                // decorate with extras, data and flags before wrapping it in a PendingIntent;
                // viewType 1 is always present.
                val intent = Intent(this, SplashActivity::class.java)
                intent.putExtra("viewType", 1)
                // Routes on the "type" extra. "clevertap", "firebase", any unknown value and a
                // missing type (getString returns null, which only the else arm matches) all end
                // in showPushNotification.
                when (bundle.getString("type")) {
                    "bold" -> dispatchNotification(bundle, intent, map)
                    "clevertap" -> showPushNotification(bundle, intent, map)
                    "sticky" -> showStickyNotification(bundle, intent, map)
                    "sticky-v2" -> showStickyTrendingNotification(bundle, intent, map)
                    "lockscreen" -> showLockscreenNotification(bundle, intent, map)
                    "firebase" -> showPushNotification(bundle, intent, map)
                    else -> showPushNotification(bundle, intent, map)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached whether or not a notification was posted, since every failure above is caught
        // and printed.
        return super.onStartCommand(intent, flags, startId)
    }

    // Opens the splash screen for the given deeplink and carries the click details as event data.
    private fun buildPendingIntent(
        notificationId: String,
        deeplink: String,
        expanded: String,
        ctaClicked: String,
        position: String,
        innerStoriesCount: String
    ): PendingIntent {
        // The splash screen receives the deeplink as its data Uri, so the deeplink decides the
        // screen opened after launch.
        val intent = Intent(this, SplashActivity::class.java)
        // Uri.parse throws on a null deeplink; the callers pass only non-null values, falling back
        // to a fixed tab URL for stories without one.
        intent.data = Uri.parse(deeplink)
        // Click details travel as one nested Bundle under "event_data", all as strings, including
        // "position", which is "na" for non-story clicks.
        val eventData = Bundle().apply {
            putString("expanded", expanded)
            putString("ctaClicked", ctaClicked)
            putString("position", position)
            putString("innerStoriesCount", innerStoriesCount)
            putString("notificationId", notificationId)
        }
        intent.putExtra("event_data", eventData)
        // Integer form of the id; for example an id of "42" gives "42".hashCode() = 52 * 31 + 50 =
        // 1662, the same number the callers use as the notification id.
        intent.putExtra("id", notificationId.hashCode())
        // Request code 0 and FLAG_UPDATE_CURRENT: PendingIntents are matched by intent equality,
        // where data counts but extras do not, so calls with the same deeplink share one
        // PendingIntent whose extras are those of the latest call.
        return PendingIntent.getActivity(
            this,
            0,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * Puts the platform's close drawable into viewId of the given RemoteViews. The change is
     * queued on the main looper, so when called from the main thread it is applied after the
     * calling method has returned.
     */
    private fun loadCloseImage(views: RemoteViews, notificationBuilder: NotificationCompat.Builder, notificationId: String, viewId: Int) {
        val target = com.bumptech.glide.request.target.NotificationTarget(applicationContext, viewId, views, notificationBuilder.build(), notificationId.hashCode())
        Handler(Looper.getMainLooper()).post {
            try {
                // Any failure while setting the drawable is printed and the view keeps what its
                // layout defines.
                views.setImageViewResource(viewId, android.R.drawable.ic_menu_close_clear_cancel)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Queues a Glide bitmap load of url into viewId of views. The notification handed to the
     * target is built from notificationBuilder at call time, and Glide's NotificationTarget sets
     * the bitmap and reposts that notification under notificationId's hash once the image arrives,
     * so the builder must be complete before this is called.
     */
    private fun loadImage(
        url: String?,
        views: RemoteViews,
        notificationBuilder: NotificationCompat.Builder,
        notificationId: String,
        viewId: Int
    ) {
        // Each call makes its own target with its own built notification, so several loads for one
        // notification each repost it separately as they finish.
        val target = com.bumptech.glide.request.target.NotificationTarget(applicationContext, viewId, views, notificationBuilder.build(), notificationId.hashCode())
        // Glide's into() must be called on the main thread, hence the post even though callers may
        // already be on it.
        Handler(Looper.getMainLooper()).post {
            try {
                // A null or blank url makes Glide report a failed load to the target instead of
                // throwing, so the view keeps its layout content.
                GlideApp.with(applicationContext).asBitmap().load(url).into(target)
            } catch (e: Exception) {
                e.printStackTrace()
                // Only errors thrown while starting the request get here; the image view is then
                // hidden in the RemoteViews, which takes effect the next time that notification is
                // posted.
                views.setViewVisibility(viewId, View.GONE)
            }
        }
    }

    /**
     * Handles the default push type. A recognised cleanUp value diverts to handleCleanUp.
     * Otherwise it works out the URL, sends the event and posts one of six shapes chosen by the
     * icon, publisher, bigPicture and heading extras: standard styles with fetched bitmaps, custom
     * banner layouts, or plain text when the icon is not a web URL.
     */
    private fun showPushNotification(bundle: Bundle, intent: Intent, map: HashMap<String, Any?>) {
        try {


            // The id serves as the URL path segment, the notification group, the PendingIntent
            // request code and, through its hash, the notification id; when it is missing those
            // hashes fall back to 0.
            val notificationId = bundle.getString("id")
            val urlType = bundle.getString("urlType")
            val notificationIcon = bundle.getString("notificationIcon")
            val bigPicture = bundle.getString("bigPicture")
            val notificationTitle = bundle.getString("notificationTitle")
            val subTitle = bundle.getString("subTitle")
            val titleColor = bundle.getString("titleColor")
            val subTitleColor = bundle.getString("subTitleColor")
            val titleSize = bundle.getString("titleSize")
            val subTitleSize = bundle.getString("subTitleSize")
            val publisherName = bundle.getString("publisherName")
            val publisherImage = bundle.getString("publisherImage")
            val deeplink = bundle.getString("deeplink")
            val cleanUp = bundle.getString("cleanUp")
            val notificationHeading = bundle.getString("notificationHeading")
            val headingColor = bundle.getString("headingColor")
            val headingTextSize = bundle.getString("headingTextSize")

            // Only the three exact names trigger cleanup; an empty value or any other string falls
            // through and the payload is displayed normally.
            if (!TextUtils.isEmpty(cleanUp) && (cleanUp == "profileCleanUp" || cleanUp == "dbCleanUp" || cleanUp == "fullCleanUp")) {
                // The early return skips the event sent further down, so handleCleanUp sends its
                // own event with the cleanUp name added.
                handleCleanUp(bundle, cleanUp!!, map)
                return
            }
            // Read only when the key exists, so a missing key and a null value both end up as null
            // and are treated as empty below.
            val viewType = if (bundle.containsKey("viewType")) bundle.getString("viewType") else null
            val showPopUp = if (bundle.containsKey("showPopUp")) bundle.getString("showPopUp") else null
            // Runs notificationTitle through Utility.resolvePlaceholders; the result is used for
            // the intent's "title" extra and for every title view or content text below.
            val title = Utility.resolvePlaceholders(notificationTitle)
            // 12-hour clock with an AM/PM marker, for example "02:05 PM" in an English locale;
            // shown in the time label of the expanded layouts.
            val sdf = SimpleDateFormat("hh:mm aa", Locale.getDefault())
            val time = sdf.format(Date())
            var url: String? = null

            // With a null urlType, or any value other than the four below, url stays null and the
            // splash intent gets no data Uri.
            urlType?.let {
                when (urlType) {
                    "post" -> {

                        // showPopUp is used only together with viewType: id "42" with viewType
                        // "video" and showPopUp "true" gives the path post/42 with query
                        // viewType=video&showPopUp=true, while showPopUp alone is dropped.
                        url = if (!TextUtils.isEmpty(viewType) && !TextUtils.isEmpty(showPopUp)) {
                            Uri.Builder()
                                .scheme("https").authority("news.example")
                                .appendPath("post")
                                .appendPath(notificationId)
                                .appendQueryParameter("viewType", viewType)
                                .appendQueryParameter("showPopUp", showPopUp)
                                .build().toString()
                        } else if (!TextUtils.isEmpty(viewType))
                            // viewType without showPopUp: same post path with only the viewType
                            // query parameter.
                            Uri.Builder()
                                .scheme("https").authority("news.example")
                                .appendPath("post")
                                .appendPath(notificationId)
                                .appendQueryParameter("viewType", viewType)
                                .build().toString()
                        else
                            Uri.Builder()
                                .scheme("https").authority("news.example")
                                .appendPath("post")
                                .appendPath(notificationId).build().toString()
                        // Whatever the builder produced, a missing id leaves no URL, so the intent
                        // carries no post link.
                        if (notificationId == null) url = null


                    }
                    "profile" -> {
                        // Profile links use the path profile/<id> on the same host and are dropped
                        // when the id is missing.
                        url = Uri.Builder()
                            .scheme("https").authority("news.example")
                            .appendPath("profile")
                            .appendPath(notificationId).build().toString()
                        if (notificationId == null) url = null
                    }
                    "deeplink" -> {
                        // The deeplink extra is used as given; a null deeplink makes Uri.parse
                        // throw, the catch prints it, and url stays null.
                        try {
                            val uri = Uri.parse(deeplink)
                            url = uri.toString()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // The deeplink and custom types also hand basePath, filter and label to
                        // the splash screen; null values are stored as null extras.
                        val basePath = bundle.getString("basePath")
                        val filter = bundle.getString("filter")
                        val label = bundle.getString("label")
                        intent.putExtra("basePath", basePath)
                        intent.putExtra("filter", filter)
                        intent.putExtra("label", label)
                    }
                    "custom" -> {
                        // Custom links use the path custom/<id> and are dropped below when the id
                        // is missing.
                        url = Uri.Builder()
                            .scheme("https").authority("news.example")
                            .appendPath("custom")
                            .appendPath(notificationId).build().toString()
                        val basePath = bundle.getString("basePath")
                        val filter = bundle.getString("filter")
                        val label = bundle.getString("label")
                        intent.putExtra("basePath", basePath)
                        intent.putExtra("filter", filter)
                        intent.putExtra("label", label)
                        if (notificationId == null) url = null
                    }
                }
            }

            // The event is sent here, before any view is built, so it is recorded even if a
            // malformed colour or size later stops the notification.
            map["url"] = url
            map["notificationId"] = notificationId
            // The payload's id is stored under "notificationId", overwriting nothing, since
            // onStartCommand does not set that key.
            clevertapRepository.sendEvent("Notification", map, clevertapUtils.cleverTapId)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            // This assignment replaces the flags set on the previous line, so the intent ends up
            // with only BROUGHT_TO_FRONT and REORDER_TO_FRONT.
            intent.flags = Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            // "body" and "title" hold the subtitle and the resolved title, not the URL; the splash
            // screen reads them alongside "from" and "notificationId".
            intent.putExtra("body", subTitle)
            intent.putExtra("title", title)


            intent.putExtra("notificationId", notificationId)
            intent.putExtra("from", "firebase")


            // When a URL exists it is both the intent's data and the "gotoUrl" extra, so either
            // can be read on arrival.
            url?.let {
                intent.data = Uri.parse(url)
                intent.putExtra("gotoUrl", url)
            }
            // addParentStack adds the parent chain declared for MainNewActivity in the manifest
            // beneath the splash intent, so leaving the opened screen goes back through those
            // parents.
            val stackBuilder = TaskStackBuilder.create(this)
            stackBuilder.addParentStack(MainNewActivity::class.java)
            stackBuilder.addNextIntent(intent)
            // Request code is the id hash, or 0 when the id is missing. With FLAG_UPDATE_CURRENT a
            // later push with the same id reuses the PendingIntent and replaces its extras, and
            // every id-less push shares request code 0.
            val pendingIntent = stackBuilder.getPendingIntent(
                notificationId?.hashCode()
                    ?: 0, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )

            // Default notification sound; on Android O and later the channel's own sound setting
            // decides instead.
            val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

            val notificationBuilder: NotificationCompat.Builder?

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createNotificationChannel()
            }
            // Assigned here as well so devices below Android O, which skip
            // createNotificationChannel, also have a channel id.
            channelId = getString(R.string.default_notification_channel_id)

            // matches() needs the whole icon string to match Patterns.WEB_URL; a null, empty or
            // non-matching icon goes to the plain-text branch at the end of this method.
            if (!TextUtils.isEmpty(notificationIcon) && Patterns.WEB_URL.matcher(notificationIcon).matches()) {
                // A publisher name selects the standard-style notification with a large icon and
                // an optional big picture instead of custom layouts.
                if (!TextUtils.isEmpty(publisherName)) {
                    // A heading becomes the content title; without one the title is the publisher
                    // name followed by the localised "posted" label.
                    if (!TextUtils.isEmpty(notificationHeading)) {
                        //when you have user profile icon
                        notificationBuilder = NotificationCompat.Builder(this, channelId)
                                .setGroup(notificationId).setSmallIcon(R.drawable.ic_notification_monochrome)
                                .setContentTitle(notificationHeading)
                                .setContentText(title)
                                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                                .setAutoCancel(true)
                                .setSound(defaultSoundUri)
                                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                                .setColor(resources.getColor(R.color.app_red))
                                .setContentIntent(pendingIntent)

                        // The fetches below block, so they run on a worker thread that then posts.
                        Thread {
                        try {
                        // no_profile is decoded first so the large icon falls back to the bundled
                        // image whenever the publisher image fetch fails.
                        var bit: Bitmap? = BitmapFactory.decodeResource(resources, R.drawable.no_profile)
                        try {
                            bit = GlideApp.with(applicationContext).asBitmap().load(publisherImage).submit().get()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // b stays null when the icon fetch fails, and then no BigPictureStyle is
                        // applied, so only the large icon and text show.
                        var b: Bitmap? = null
                        try {
                            b = GlideApp.with(applicationContext).asBitmap().load(notificationIcon).submit().get()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // The builder is configured from the worker thread after both fetches, so
                        // the notification is posted only once, with its images.
                        notificationBuilder.setLargeIcon(bit)
                        if (b != null) {
                            notificationBuilder.setStyle(
                                    NotificationCompat.BigPictureStyle()
                                            .bigPicture(b)
                                            .setBigContentTitle(title)
                            )
                        }
                        // NotificationManager.notify can be called from any thread; the id is the
                        // id hash, or 0 for an id-less payload, which replaces any earlier id-less
                        // notification.
                        notificationManager!!.notify(notificationId?.hashCode() ?: 0, notificationBuilder.build())
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        }.start()

                    } else {

                        //when you have user profile icon
                        notificationBuilder = NotificationCompat.Builder(this, channelId)
                                .setGroup(notificationId).setSmallIcon(R.drawable.ic_notification_monochrome)
                                .setContentTitle(publisherName + " " + Utility.getLocalizedString(applicationContext, "label_posted", R.string.label_posted))
                                .setContentText(title)
                                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                                .setAutoCancel(true)
                                .setSound(defaultSoundUri)
                                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                                .setColor(resources.getColor(R.color.app_red))
                                .setContentIntent(pendingIntent)

                        // Same two blocking fetches as the heading branch above; only the content
                        // title differs, being the publisher name plus the localised "posted"
                        // label.
                        Thread {
                        try {
                        var bit: Bitmap? = BitmapFactory.decodeResource(resources, R.drawable.no_profile)
                        try {
                            bit = GlideApp.with(applicationContext).asBitmap().load(publisherImage).submit().get()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        var b: Bitmap? = null
                        try {
                            b = GlideApp.with(applicationContext).asBitmap().load(notificationIcon).submit().get()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // The publisher image, or the no_profile fallback, becomes the large icon
                        // for this publisher-styled notification.
                        notificationBuilder.setLargeIcon(bit)
                        if (b != null) {
                            notificationBuilder.setStyle(
                                    NotificationCompat.BigPictureStyle()
                                            .bigPicture(b)
                                            .setBigContentTitle(title)
                            )
                        }
                        notificationManager!!.notify(notificationId?.hashCode() ?: 0, notificationBuilder.build())
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        }.start()

                    }

                } else if (TextUtils.equals(bigPicture, "true")) {
                    // TextUtils.equals is an exact, case-sensitive comparison, so only "true"
                    // selects the banner layouts; any other value falls to the heading or compact
                    // layouts.
                    if (!TextUtils.isEmpty(notificationHeading)) {
                        //Banner Image
                        val collapsedView = RemoteViews(
                                packageName,
                                R.layout.channel_notification_collapse_view
                        )
                        // Both layouts are built and styled together; the collapsed one shows
                        // heading and description, the expanded one adds the time label and the
                        // banner image.
                        val expandedView = RemoteViews(
                                packageName,
                                R.layout.channel_notification_expand_view
                        )
                        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and
                        // throws IllegalArgumentException otherwise; the outer catch then stops
                        // the post, though the event has already been sent.
                        if (!TextUtils.isEmpty(titleColor)) {
                            collapsedView.setTextColor(R.id.description, Color.parseColor(titleColor))
                            expandedView.setTextColor(R.id.description, Color.parseColor(titleColor))
                        }
                        if (!TextUtils.isEmpty(titleSize)) {
                            // Sizes are in dp for the heading layouts but in sp for the compact
                            // layouts below; Float.valueOf("14") gives 14.0, and a non-numeric
                            // size throws and stops the post.
                            collapsedView.setTextViewTextSize(
                                    R.id.description,
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    java.lang.Float.valueOf(titleSize)
                            )
                            expandedView.setTextViewTextSize(
                                    R.id.description,
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    java.lang.Float.valueOf(titleSize)
                            )
                        }
                        // Heading colour and size are applied only when given, so the layout's own
                        // styling remains otherwise.
                        if (!TextUtils.isEmpty(headingColor)) {
                            collapsedView.setTextColor(R.id.heading, Color.parseColor(headingColor))
                            expandedView.setTextColor(R.id.heading, Color.parseColor(headingColor))
                        }
                        if (!TextUtils.isEmpty(headingTextSize)) {
                            collapsedView.setTextViewTextSize(
                                    R.id.heading,
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    java.lang.Float.valueOf(headingTextSize)
                            )
                            expandedView.setTextViewTextSize(
                                    R.id.heading,
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    java.lang.Float.valueOf(headingTextSize)
                            )
                        }
                        // Text is set after styling; RemoteViews records each call as an action
                        // and replays them in order when the view is inflated.
                        collapsedView.setTextViewText(R.id.description, title)
                        collapsedView.setTextViewText(R.id.heading, notificationHeading)

                        expandedView.setTextViewText(R.id.description, title)
                        expandedView.setTextViewText(R.id.heading, notificationHeading)
                        // Only the expanded layout shows the time, formatted when the payload was
                        // handled, not when the notification is viewed.
                        expandedView.setTextViewText(R.id.timeLabel, time)


                        // PRIORITY_MAX affects devices below Android O; from O onward the
                        // channel's high importance decides how prominently it appears.
                        notificationBuilder = NotificationCompat.Builder(this, channelId)
                                .setGroup(notificationId)
                                .setAutoCancel(true)
                                .setSound(defaultSoundUri)
                                .setCustomContentView(collapsedView)
                                .setCustomBigContentView(expandedView)
                                .setContentIntent(pendingIntent)
                                .setPriority(NotificationCompat.PRIORITY_MAX)
                                .setColor(resources.getColor(R.color.app_red))
                                .setSmallIcon(
                                        R.drawable.ic_notification_monochrome
                                )
                                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)

                        // If com.bumptech.glide.request.target.NotificationTarget returns null, no icon load is queued, and the notification is
                        // posted without that image.
                        com.bumptech.glide.request.target.NotificationTarget(
                                applicationContext,
                                R.id.notification_icon,
                                collapsedView,
                                notificationBuilder.build(),
                                notificationId?.hashCode() ?: 0
                        )?.let { target ->
                            Handler(Looper.getMainLooper()).post {
                                // The icon loads into the collapsed view's notification_icon; when
                                // it arrives, Glide reposts the notification built for this target
                                // under the same id.
                                try {
                                    GlideApp.with(applicationContext).asBitmap().load(notificationIcon)
                                            .into(target)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }

                        // A second target for the expanded view's banner, with its own built copy
                        // of the notification, so the icon and banner loads repost independently.
                        com.bumptech.glide.request.target.NotificationTarget(
                                applicationContext,
                                R.id.notificationBanner,
                                expandedView,
                                notificationBuilder.build(),
                                notificationId?.hashCode() ?: 0
                        )?.let { target2 ->
                            Handler(Looper.getMainLooper()).post {
                                try {
                                    // The listener runs before Glide delivers the result to
                                    // target2, so the visibility it sets is already in
                                    // expandedView when the target reposts.
                                    GlideApp.with(applicationContext).asBitmap()
                                            .listener(object : com.bumptech.glide.request.RequestListener<Bitmap> {
                                                // On success the banner is made visible, since its
                                                // layout visibility may differ.
                                                override fun onResourceReady(
                                                    resource: Bitmap,
                                                    model: Any,
                                                    target: com.bumptech.glide.request.target.Target<Bitmap>?,
                                                    dataSource: DataSource,
                                                    isFirstResource: Boolean
                                                ): Boolean {
                                                    try {
                                                        expandedView.setViewVisibility(
                                                                R.id.notificationBanner,
                                                                View.VISIBLE
                                                        )
                                                    } catch (e: Exception) {
                                                        e.printStackTrace()
                                                    }
                                                    // Returning false lets Glide continue and hand the
                                                    // bitmap to target2, which sets the image and
                                                    // reposts.
                                                    return false
                                                }

                                                // On failure the banner is hidden in expandedView so
                                                // an empty image area is not kept for later posts.
                                                override fun onLoadFailed(
                                                    e: GlideException?,
                                                    model: Any?,
                                                    target: com.bumptech.glide.request.target.Target<Bitmap>,
                                                    isFirstResource: Boolean
                                                ): Boolean {
                                                    try {
                                                        expandedView.setViewVisibility(
                                                                R.id.notificationBanner,
                                                                View.GONE
                                                        )
                                                    } catch (e: Exception) {
                                                        e.printStackTrace()
                                                    }
                                                    // Returning false lets Glide pass the failure on to
                                                    // target2 as usual.
                                                    return false
                                                }
                                            }).load(notificationIcon).into(target2)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }


                        // The first post happens at once with text only; the images appear as the
                        // two targets repost under this same id.
                        notificationManager!!.notify(notificationId?.hashCode() ?: 0, notificationBuilder.build())
                    } else {
                        // Banner variant without a heading: title, time and subtitle layouts, with
                        // the icon doubling as the banner image.
                        val collapsedView = RemoteViews(
                                packageName,
                                R.layout.notification_collapse_view_new
                        )
                        val expandedView = RemoteViews(
                                packageName,
                                R.layout.notification_expand_view
                        )
                        if (!TextUtils.isEmpty(titleColor)) {
                            collapsedView.setTextColor(R.id.titleLabel, Color.parseColor(titleColor))
                            expandedView.setTextColor(R.id.titleLabel, Color.parseColor(titleColor))
                        }
                        // Subtitle colour and size apply only to the expanded layout, which is the
                        // only one showing the subtitle.
                        if (!TextUtils.isEmpty(subTitleColor)) {
                            expandedView.setTextColor(R.id.descriptionLabel, Color.parseColor(subTitleColor))
                        }
                        // Title size in sp for both layouts; a non-numeric value throws and stops
                        // the post.
                        if (!TextUtils.isEmpty(titleSize)) {
                            collapsedView.setTextViewTextSize(
                                    R.id.titleLabel,
                                    TypedValue.COMPLEX_UNIT_SP,
                                    java.lang.Float.valueOf(titleSize)
                            )
                            expandedView.setTextViewTextSize(
                                    R.id.titleLabel,
                                    TypedValue.COMPLEX_UNIT_SP,
                                    java.lang.Float.valueOf(titleSize)
                            )
                        }
                        if (!TextUtils.isEmpty(subTitleSize)) {
                            expandedView.setTextViewTextSize(
                                    R.id.descriptionLabel,
                                    TypedValue.COMPLEX_UNIT_SP,
                                    java.lang.Float.valueOf(subTitleSize)
                            )
                        }


                        // Hides the separator dot when there is no subtitle, so the time label
                        // does not trail a dangling dot.
                        if (TextUtils.isEmpty(subTitle)) {
                            expandedView.setViewVisibility(R.id.dot1, View.GONE)
                        }

                        // The collapsed layout shows only the title; the expanded one adds time
                        // and subtitle.
                        collapsedView.setTextViewText(R.id.titleLabel, title)
                        expandedView.setTextViewText(R.id.titleLabel, title)
                        expandedView.setTextViewText(R.id.timeLabel, time)
                        expandedView.setTextViewText(R.id.descriptionLabel, subTitle)

                        // Same builder shape as the heading banner branch; only the layouts and
                        // their filled views differ.
                        notificationBuilder = NotificationCompat.Builder(this, channelId)
                                .setGroup(notificationId)
                                .setAutoCancel(true)
                                .setSound(defaultSoundUri)
                                .setCustomContentView(collapsedView)
                                .setCustomBigContentView(expandedView)
                                .setContentIntent(pendingIntent)
                                .setPriority(NotificationCompat.PRIORITY_MAX)
                                .setColor(resources.getColor(R.color.app_red))
                                .setSmallIcon(
                                        R.drawable.ic_notification_monochrome
                                )
                                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)


                        // Collapsed icon load, reposting the notification built here once the
                        // image arrives.
                        com.bumptech.glide.request.target.NotificationTarget(
                                applicationContext,
                                R.id.notification_icon,
                                collapsedView,
                                notificationBuilder.build(),
                                notificationId?.hashCode() ?: 0
                        )?.let { target ->
                            Handler(Looper.getMainLooper()).post {
                                try {
                                    GlideApp.with(applicationContext).asBitmap().load(notificationIcon)
                                            .into(target)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }

                        // Banner load for the expanded view using the same icon URL, with the same
                        // visibility handling as the heading branch.
                        com.bumptech.glide.request.target.NotificationTarget(
                                applicationContext,
                                R.id.notificationBanner,
                                expandedView,
                                notificationBuilder.build(),
                                notificationId?.hashCode() ?: 0
                        )?.let { target2 ->
                            Handler(Looper.getMainLooper()).post {
                                try {
                                    GlideApp.with(applicationContext).asBitmap()
                                            .listener(object : com.bumptech.glide.request.RequestListener<Bitmap> {
                                                override fun onResourceReady(
                                                    resource: Bitmap,
                                                    model: Any,
                                                    target: com.bumptech.glide.request.target.Target<Bitmap>?,
                                                    dataSource: DataSource,
                                                    isFirstResource: Boolean
                                                ): Boolean {
                                                    try {
                                                        expandedView.setViewVisibility(
                                                                R.id.notificationBanner,
                                                                View.VISIBLE
                                                        )
                                                    } catch (e: Exception) {
                                                        e.printStackTrace()
                                                    }
                                                    return false
                                                }

                                                override fun onLoadFailed(
                                                    e: GlideException?,
                                                    model: Any?,
                                                    target: com.bumptech.glide.request.target.Target<Bitmap>,
                                                    isFirstResource: Boolean
                                                ): Boolean {
                                                    try {
                                                        expandedView.setViewVisibility(
                                                                R.id.notificationBanner,
                                                                View.GONE
                                                        )
                                                    } catch (e: Exception) {
                                                        e.printStackTrace()
                                                    }
                                                    return false
                                                }
                                            }).load(notificationIcon).into(target2)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }


                        // Posted immediately; the two image loads above update it later under the
                        // same id.
                        notificationManager!!.notify(notificationId?.hashCode() ?: 0, notificationBuilder.build())
                    }
                } else if (!TextUtils.isEmpty(notificationHeading)) {


                    // Web icon, no publisher, bigPicture not "true", heading present: only a
                    // collapsed custom layout is set, so there is no expanded view.
                    val collapsedView = RemoteViews(
                            packageName,
                            R.layout.channel_notification_collapse_view
                    )
                    // Same colour and size rules as the banner layouts, applied to the single
                    // collapsed view.
                    if (!TextUtils.isEmpty(titleColor)) {
                        collapsedView.setTextColor(R.id.description, Color.parseColor(titleColor))
                    }
                    if (!TextUtils.isEmpty(titleSize)) {
                        collapsedView.setTextViewTextSize(
                                R.id.description,
                                TypedValue.COMPLEX_UNIT_DIP,
                                java.lang.Float.valueOf(titleSize)
                        )
                    }
                    if (!TextUtils.isEmpty(headingColor)) {
                        collapsedView.setTextColor(R.id.heading, Color.parseColor(headingColor))
                    }
                    if (!TextUtils.isEmpty(headingTextSize)) {
                        collapsedView.setTextViewTextSize(
                                R.id.heading,
                                TypedValue.COMPLEX_UNIT_DIP,
                                java.lang.Float.valueOf(headingTextSize)
                        )
                    }
                    collapsedView.setTextViewText(R.id.description, title)
                    collapsedView.setTextViewText(R.id.heading, notificationHeading)


                    // No setCustomBigContentView here, so the notification has the collapsed
                    // layout only.
                    notificationBuilder = NotificationCompat.Builder(this, channelId)
                            .setAutoCancel(true)
                            .setGroup(notificationId)
                            .setSound(defaultSoundUri)
                            .setCustomContentView(collapsedView)
                            .setContentIntent(pendingIntent)
                            .setPriority(NotificationCompat.PRIORITY_MAX)
                            .setColor(resources.getColor(R.color.app_red))
                            .setSmallIcon(R.drawable.ic_notification_monochrome)
                            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)


                    // The icon arrives after the post below and is applied by the target's repost
                    // under the same id.
                    com.bumptech.glide.request.target.NotificationTarget(
                            applicationContext,
                            R.id.notification_icon,
                            collapsedView,
                            notificationBuilder.build(),
                            notificationId?.hashCode() ?: 0
                    )?.let { target ->
                        Handler(Looper.getMainLooper()).post {
                            try {
                                GlideApp.with(applicationContext).asBitmap().load(notificationIcon)
                                        .into(target)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }


                    // Posted before the icon load finishes.
                    notificationManager!!.notify(notificationId?.hashCode() ?: 0, notificationBuilder.build())

                } else {
                    // Remaining web-icon case: no publisher, not a banner and no heading, so a
                    // compact title-only layout is used.
                    val collapsedView = RemoteViews(
                            packageName,
                            R.layout.notification_collapse_view_new
                    )

                    if (!TextUtils.isEmpty(titleColor)) {
                        collapsedView.setTextColor(R.id.titleLabel, Color.parseColor(titleColor))
                    }

                    // Size in sp, as for the other compact layouts.
                    if (!TextUtils.isEmpty(titleSize)) {
                        collapsedView.setTextViewTextSize(
                                R.id.titleLabel,
                                TypedValue.COMPLEX_UNIT_SP,
                                java.lang.Float.valueOf(titleSize)
                        )
                    }
                    collapsedView.setTextViewText(R.id.titleLabel, title)

                    // Collapsed-only notification, like the heading branch above.
                    notificationBuilder = NotificationCompat.Builder(this, channelId)
                            .setAutoCancel(true)
                            .setGroup(notificationId)
                            .setSound(defaultSoundUri)
                            .setCustomContentView(collapsedView)
                            .setContentIntent(pendingIntent)
                            .setPriority(NotificationCompat.PRIORITY_MAX)
                            .setColor(resources.getColor(R.color.app_red))
                            .setSmallIcon(R.drawable.ic_notification_monochrome)
                            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)




                    // Icon load into the compact layout, reposted by the target once ready.
                    com.bumptech.glide.request.target.NotificationTarget(
                            applicationContext,
                            R.id.notification_icon,
                            collapsedView,
                            notificationBuilder.build(),
                            notificationId?.hashCode() ?: 0
                    )?.let { target ->
                        Handler(Looper.getMainLooper()).post {
                            try {
                                GlideApp.with(applicationContext).asBitmap().load(notificationIcon)
                                        .into(target)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }

                    // Posted immediately with the title; the icon follows through the target.
                    notificationManager!!.notify(notificationId?.hashCode() ?: 0, notificationBuilder.build())
                }

            } else {


                // Plain-text fallback when the icon is not a web URL. Precedence: heading as title
                // with the resolved title as text, then a publisher line, then title with the
                // subtitle.
                notificationBuilder = NotificationCompat.Builder(this, channelId)
                // A heading wins even when a publisher name is present, and then no publisher
                // image is fetched.
                if (!TextUtils.isEmpty(notificationHeading)) {
                    notificationBuilder
                            .setSmallIcon(R.drawable.ic_notification_monochrome)
                            .setContentTitle(notificationHeading)
                            .setContentText(title)
                            .setPriority(NotificationCompat.PRIORITY_MAX)
                            .setAutoCancel(true)
                            .setSound(defaultSoundUri)
                            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                            .setColor(resources.getColor(R.color.app_red))
                            .setContentIntent(pendingIntent)
                } else {
                    // Publisher without heading: the large icon is the publisher image, or the
                    // bundled no_profile image.
                    if (!TextUtils.isEmpty(publisherName)) {
                        // If this fetch fails, bit keeps the bundled no_profile bitmap and the
                        // notification is still posted.
                        var bit: Bitmap? = BitmapFactory.decodeResource(resources, R.drawable.no_profile)
                        // Unlike the web-icon branches, this blocking fetch runs on the thread
                        // that called onStartCommand, so the notification is posted only after it
                        // returns or fails.
                        try {
                            bit = GlideApp.with(applicationContext).asBitmap().load(publisherImage).submit().get()
                        } catch (e: ExecutionException) {
                            e.printStackTrace()
                        } catch (e: InterruptedException) {
                            e.printStackTrace()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // The large icon is set before the text fields; the order does not matter
                        // to the builder.
                        notificationBuilder.setLargeIcon(bit)
                        notificationBuilder
                                .setSmallIcon(R.drawable.ic_notification_monochrome)
                                .setContentTitle(publisherName + " " + Utility.getLocalizedString(applicationContext, "label_posted", R.string.label_posted))
                                .setContentText(title)
                                .setPriority(NotificationCompat.PRIORITY_MAX)
                                .setAutoCancel(true)
                                .setSound(defaultSoundUri)
                                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                                .setColor(resources.getColor(R.color.app_red))
                                .setContentIntent(pendingIntent)
                    } else {
                        // Neither heading nor publisher: title and subtitle as plain content title
                        // and text.
                        notificationBuilder
                                .setSmallIcon(R.drawable.ic_notification_monochrome)
                                .setContentTitle(title)
                                .setContentText(subTitle)
                                .setPriority(NotificationCompat.PRIORITY_MAX)
                                .setAutoCancel(true)
                                .setSound(defaultSoundUri)
                                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                                .setColor(resources.getColor(R.color.app_red))
                                .setContentIntent(pendingIntent)
                    }
                }

                // Single post with no later image updates on this path.
                notificationManager!!.notify(notificationId?.hashCode() ?: 0, notificationBuilder.build())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Splits the "bold" type by the presence of a configText extra, which only
     * showConfigNotification uses to pick layouts.
     */
    private fun dispatchNotification(bundle: Bundle, intent: Intent, map: HashMap<String, Any?>) {
        // isNotNull comes from the app's utilities; when it reports configText present, the
        // config-driven builder handles the payload.
        if (bundle.getString("configText").isNotNull()) {

            // The same getString call is repeated and asserted non-null, so the value passed on is
            // a plain String.
            val configText = bundle.getString("configText")!!

            // configText is matched by substring inside showConfigNotification, so its exact
            // format is free as long as it contains the keywords.
            showConfigNotification(bundle, intent, map, configText)


        } else {
            // Without configText, the fixed bold layouts are used.
            showNotification(bundle, intent, map)
        }
    }

    /**
     * Posts an ongoing notification with Refresh and Remove controls whose PendingIntents start
     * StickyNotificationService with the id, the base path and a random secondary id. The content
     * tap opens the splash screen with the deeplink; the icon arrives later through a Glide
     * target.
     */
    private fun showStickyNotification(bundle: Bundle, intent: Intent, map: HashMap<String, Any?>) {
        try {
            // The id hash serves as notification id, request code and intent action; a missing id
            // makes all three 0.
            val notificationId = bundle.getString("id")
            val deeplink = bundle.getString("deeplink")
            val basePath = bundle.getString("basePath")
            val titleSize = bundle.getString("titleSize")
            val notificationIcon = bundle.getString("notificationIcon")
            val titleColor = bundle.getString("titleColor")
            val notificationTitle = bundle.getString("notificationTitle")
            var labelRefresh = bundle.getString("labelRefresh")
            var labelCancel = bundle.getString("labelCancel")
            // Labels fall back to "Refresh" and "Remove" when missing or empty, and the final
            // values are also sent to the service for its own use.
            if (TextUtils.isEmpty(labelRefresh))
                labelRefresh = "Refresh"
            if (TextUtils.isEmpty(labelCancel))
                labelCancel = "Remove"

            // The action becomes the id hash as text, for example "1662" for id "42"; action takes
            // part in PendingIntent matching, so different ids do not share a content intent.
            intent.action = (notificationId?.hashCode() ?: 0).toString() + ""
            // Like the push path, the second flags assignment below replaces this one.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.flags = Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            // The raw title, not the resolved one, goes into the intent; the resolved title is
            // used only in the layout.
            intent.putExtra("title", notificationTitle)
            intent.putExtra("from", "sticky")

            intent.putExtra("notificationId", notificationId)


            // A null deeplink leaves the intent without data, so tapping opens the splash screen
            // plainly.
            deeplink?.let {
                intent.data = Uri.parse(deeplink)
                intent.putExtra("gotoUrl", deeplink)
            }
            // Content intent with the parent chain declared for MainNewActivity beneath the splash
            // intent.
            val stackBuilderRefresh = TaskStackBuilder.create(this)
            stackBuilderRefresh.addParentStack(MainNewActivity::class.java)
            stackBuilderRefresh.addNextIntent(intent)
            // Request code is the id hash; the refresh PendingIntent below reuses that code but
            // targets a service, so they stay distinct.
            val pendingIntent = stackBuilderRefresh.getPendingIntent(
                    notificationId?.hashCode()
                            ?: 0, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )

            var notificationBuilder: NotificationCompat.Builder

            // Random value from 0 to Int.MAX_VALUE - 2, since the bound is exclusive; it keys the
            // remove PendingIntent and is passed to both buttons.
            var id2 = Random().nextInt(Int.MAX_VALUE - 1)
            // Resolved title for the layout text.
            val title = Utility.resolvePlaceholders(notificationTitle)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createNotificationChannel()
            }
            channelId = getString(R.string.default_notification_channel_id)
            // One custom layout serves as the whole content view, set directly on the built
            // Notification below.
            val contentView = RemoteViews(packageName, R.layout.notification_sticky_layout)
            // The builder carries only the launcher icon and the content intent; the layout and
            // flags are applied to the built notification.
            notificationBuilder = NotificationCompat.Builder(
                    this,
                    channelId
            )
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentIntent(pendingIntent)

            // The event is sent before the layout is built, so a bad colour or size does not
            // prevent it.
            map["notificationId"] = notificationId
            clevertapRepository.sendEvent("Notification", map, clevertapUtils.cleverTapId)

                // The refresh request goes to StickyNotificationService, which receives everything
                // needed to rebuild the notification, starting at page 1.
                val refreshIntent =
                        Intent(
                                this,
                            StickyNotificationService::class.java
                        )

            // Same action as the content intent, so refresh PendingIntents for different ids do
            // not collide.
            refreshIntent.action = (notificationId?.hashCode() ?: 0).toString() + ""
            refreshIntent.putExtra("action", "refresh")
            // The numeric id lets the service address the posted notification, since it is posted
            // under this hash.
            refreshIntent.putExtra("id", notificationId?.hashCode() ?: 0)
            // Refresh always asks for the first page.
            refreshIntent.putExtra("pageNo", 1)
            refreshIntent.putExtra("basePath", basePath)
            // id2 is sent so the service can rebuild the remove button with the same request code.
            refreshIntent.putExtra("id2", id2)
            refreshIntent.putExtra("notificationId", notificationId)
            refreshIntent.putExtra("labelCancel", labelCancel)
            refreshIntent.putExtra("labelRefresh", labelRefresh)
            // FLAG_UPDATE_CURRENT replaces the extras when the same id is pushed again, so the
            // latest labels and basePath win.
            val pendingIntentRefresh =
                PendingIntent.getService(
                    this,
                    notificationId?.hashCode() ?: 0,
                    refreshIntent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )

            // The remove request also goes to StickyNotificationService, with action "remove".
            val cancelIntent =
                Intent(
                    this,
                    StickyNotificationService::class.java
                )
            // The action is id2 as text, for example "12345", which keeps each posting's remove
            // intent distinct.
            cancelIntent.action = "" + id2.toString()
            cancelIntent.putExtra("id2", id2)
            cancelIntent.putExtra("id", notificationId?.hashCode() ?: 0)
            // Both buttons start the same service and differ only in this "action" extra and the
            // fields they carry.
            cancelIntent.putExtra("action", "remove")
            cancelIntent.putExtra("notificationId", notificationId)
            // Request code id2 matches the action, so an earlier posting's remove PendingIntent is
            // not overwritten.
            val pendingIntentCancel =
                    PendingIntent.getService(
                            this,
                            id2,
                            cancelIntent,
                            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    )

            // The layout's description holds the resolved title; the two buttons show the labels
            // chosen above.
            contentView.setTextViewText(R.id.description, title)
            contentView.setTextViewText(R.id.actionRemove, labelCancel)
            contentView.setTextViewText(R.id.actionRefresh, labelRefresh)
            // Only the remove label is clickable for removal.
            contentView.setOnClickPendingIntent(R.id.actionRemove, pendingIntentCancel)
            // Both the refresh container and its label trigger the same refresh PendingIntent, so
            // a tap anywhere in that area refreshes.
            contentView.setOnClickPendingIntent(R.id.refreshLayout, pendingIntentRefresh)
            contentView.setOnClickPendingIntent(R.id.actionRefresh, pendingIntentRefresh)

            // Styling extras are optional; parseColor or Float.valueOf failures throw and stop the
            // post after the event was sent.
            if (!TextUtils.isEmpty(titleColor)) {
                contentView.setTextColor(R.id.titleLabel, Color.parseColor(titleColor))
            }

            if (!TextUtils.isEmpty(titleSize)) {
                contentView.setTextViewTextSize(
                    R.id.titleLabel,
                    TypedValue.COMPLEX_UNIT_SP,
                    java.lang.Float.valueOf(titleSize)
                )
            }


            // Built before the layout is attached, because the content view and flags are set on
            // the Notification object itself.
            val build = notificationBuilder.build()
            // Setting contentView directly gives the sticky layout for the collapsed state on
            // every API level.
            build.contentView = contentView
            // Assignment replaces all flags the builder set with FLAG_ONGOING_EVENT, which marks
            // it as an ongoing event.
            build.flags = Notification.FLAG_ONGOING_EVENT
            // The target gets this same Notification object, so its repost after the icon loads
            // keeps the sticky layout and the ongoing flag.
            com.bumptech.glide.request.target.NotificationTarget(
                    applicationContext,
                    R.id.notification_icon,
                    contentView,
                    build,
                    notificationId?.hashCode() ?: 0
            )?.let { target ->
                Handler(Looper.getMainLooper())
                        .post {
                            // Icon load into the sticky layout on the main thread.
                            try {
                                GlideApp.with(applicationContext).asBitmap().load(notificationIcon).into(target)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
            }
             // Posted under the id hash, the id that the refresh and remove intents carry.
             notificationManager!!.notify(notificationId?.hashCode()?: 0, build)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Posts an expandable notification for a slot, listing inner stories decoded from the
     * "payloads" JSON, each row opening its own deeplink with click analytics. An empty story list
     * cancels the slot's notification instead. Image loads for rows are deferred until the builder
     * exists, then queued together with the header and CTA images.
     */
    private fun showStickyTrendingNotification(bundle: Bundle, intent: Intent, map: HashMap<String, Any?>) {
        try {
            // The slot, or the literal default when the extra is missing, is the notification id
            // (via its hash), group, analytics id and the id inside every click PendingIntent.
            val slotId = bundle.getString("slot") ?: "132"
            val notificationIcon = bundle.getString("notificationIcon")
            val notificationTitle = bundle.getString("notificationTitle")
            val subTitle = bundle.getString("subTitle")
            //notification styling
            val titleColor = bundle.getString("titleColor")
            val titleSize = bundle.getString("titleSize")


            val deeplink = bundle.getString("deeplink")

            val notificationHeading = bundle.getString("notificationHeading")
            val headingColor = bundle.getString("headingColor")
            val headingTextSize = bundle.getString("headingTextSize")

            // Missing subheading text falls back to a fixed placeholder string.
            val notificationSubHeading = bundle.getString("notificationSubHeading") ?: "reciebved null"
            // Missing subheading icon falls back to a fixed image URL loaded into both layouts'
            // trendingIcon.
            val notificationSubHeadingIcon = bundle.getString("notificationSubHeadingIcon") ?:
            "https://images.example/unsafe/500x/filters:format(webp)/https://assets.example/video_play_template_8059419_1626239484010.png"
            //inner Stories
            val payloads = bundle.getString("payloads")

            //cta
            val notificationCtaText = bundle.getString("notificationCtaText") ?: "cta"
            // The CTA image and deeplink are optional; without a deeplink the CTA is not
            // clickable.
            val notificationCtaImage = bundle.getString("notificationCtaImage")
            val notificationCtaDeeplink = bundle.getString("notificationCtaDeeplink")


            val type = bundle.getString("type")


            // Gson decodes the payloads string as a list of InnerStory; malformed JSON throws, the
            // outer catch absorbs it, and nothing is posted or cancelled.
            val decodedStories: List<InnerStory> =
                Gson().fromJson(payloads, object : TypeToken<List<InnerStory>>() {}.type)

            Log.d("qfshncdg", "fgbnv here $decodedStories")

            // Copy into an ArrayList so the rest of the method works on a list it owns, even when
            // decoding yields nothing.
            val stories: ArrayList<InnerStory> = ArrayList<InnerStory>()

            // Only a non-null, non-empty decode contributes stories.
            if (!decodedStories.isNull() && decodedStories.isNotEmpty())
                for (story in decodedStories) {
                    stories.add(story)
                }

            // No stories retracts the slot: the notification posted under the slot hash is
            // cancelled, for example id 1662 for slot "42", and no event is sent.
            if (stories.isEmpty()) {
                // A local manager is fetched here rather than using the field.
                val notificationManager =
                        getSystemService(NOTIFICATION_SERVICE) as NotificationManager?
                notificationManager!!.cancel(slotId.hashCode())
                // Returning here skips the event and the channel setup.
                return
            }


            // Resolved title, shown in the collapsed heading and the expanded description.
            val title = Utility.resolvePlaceholders(notificationTitle)
            val sdf = SimpleDateFormat("hh:mm aa", Locale.getDefault())
            val time = sdf.format(Date())
            // url is the top-level deeplink as parsed, or null when none was sent.
            var url: String? = null


            // Uri.parse throws on null, which the catch absorbs, leaving url null.
            try {
                val uri = Uri.parse(deeplink)
                url = uri.toString()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Extras for the splash intent, mirroring the deeplink type in the push path.
            val basePath = bundle.getString("basePath")
            val filter = bundle.getString("filter")
            val label = bundle.getString("label")
            intent.putExtra("basePath", basePath)
            intent.putExtra("filter", filter)
            intent.putExtra("label", label)


            // The event carries the slot as its notificationId, tying the analytics to the slot
            // rather than a per-post id.
            map["url"] = url
            // The slot id is what the click PendingIntents also report.
            map["notificationId"] = slotId
            clevertapRepository.sendEvent("Notification", map, clevertapUtils.cleverTapId)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.flags = Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            intent.putExtra("body", subTitle)
            intent.putExtra("title", title)


            // The splash intent carries the slot, not an id extra, as its notificationId.
            intent.putExtra("notificationId", slotId)
            intent.putExtra("from", "firebase")

            // With a deeplink, it becomes both data and "gotoUrl" on the splash intent.
            url?.let {
                intent.data = Uri.parse(url)
                intent.putExtra("gotoUrl", url)
            }
            val stackBuilder = TaskStackBuilder.create(this)
            stackBuilder.addParentStack(MainNewActivity::class.java)
            stackBuilder.addNextIntent(intent)

            val notificationBuilder: NotificationCompat.Builder?

            val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)





            // Channel creation only where NotificationChannel exists, as in the other builders.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createNotificationChannel()
            }
            channelId = getString(R.string.default_notification_channel_id)


            // Collapsed and expanded layouts for the trending style; the expanded one holds the
            // story container.
            val collapsedView = RemoteViews(
                    packageName,
                    R.layout.sticky_notif_collaped
            )
            // The expanded layout hosts the CTA, close button, time label and the llInnerStory
            // container.
            val expandedView = RemoteViews(
                    packageName,
                    R.layout.sticky_notif_expanded
            )
            // Clears the container before adding story rows, so only the rows added below appear.
            expandedView.removeAllViews(R.id.llInnerStory)
            Log.d("qfshncdg", "fgbnv here ${stories.size}")
            // Image loads for the inner stories, run once the notification builder exists.
            val innerLambda = mutableListOf<NotificationCompat.Builder.() -> Unit>()

            // The CTA click reports expanded "true", ctaClicked "true" and position "na", with the
            // story count; three stories give innerStoriesCount "3".
            if (notificationCtaDeeplink != null) {
                expandedView.setOnClickPendingIntent(
                        R.id.notifCta
                        , buildPendingIntent(
                        notificationId = slotId,
                        deeplink = notificationCtaDeeplink,
                        expanded = "true",
                        ctaClicked = "true",
                        position = "na",
                        "${stories.size}"
                )
                )

            }

            // Only an exact "true" shows the close button; it is hidden otherwise.
            if (TextUtils.equals(bundle.getString("showCross"), "true")) {
                expandedView.setViewVisibility(R.id.ivCross, View.VISIBLE)

            } else {
                expandedView.setViewVisibility(R.id.ivCross, View.GONE)
            }

            // The cancel PendingIntent is built and attached even when the close button is hidden.
            run {
                val cancelIntent =
                        Intent(
                                this,
                                StickyNotificationService::class.java
                        )
                // Fresh random id for each posting, used as both action and request code so
                // earlier close intents stay intact.
                val id2 = Random().nextInt(Int.MAX_VALUE - 1)
                cancelIntent.action = "" + id2.toString()
                cancelIntent.putExtra("id2", id2)
                // The service gets the slot hash, the id this notification is posted under.
                cancelIntent.putExtra("id", slotId.hashCode())
                cancelIntent.putExtra("action", "remove")
                cancelIntent.putExtra("notificationId", slotId)
                val pendingIntentCancel =
                        PendingIntent.getService(
                                this,
                                id2,
                                cancelIntent,
                                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                        )
                // Tapping the close button starts StickyNotificationService with action "remove".
                expandedView.setOnClickPendingIntent(R.id.ivCross, pendingIntentCancel)
            }

            // Tapping the collapsed root opens the top-level deeplink with expanded "false";
            // without a deeplink the collapsed view has no click handler.
            deeplink?.let {
                collapsedView.setOnClickPendingIntent(
                        R.id.llNotifCollased
                        , buildPendingIntent(
                        notificationId = slotId,
                        deeplink = deeplink,
                        expanded = "false",
                        ctaClicked = "false",
                        position = "na",
                        "${stories.size}"
                )
                )

            }


            // One row per story, in list order; index becomes the "position" extra, so the second
            // of three stories reports position "1" and count "3".
            for ((index, story) in stories.withIndex()) {
                Log.d("qfshncdg", "fgbnv here")
                // Each story gets its own RemoteViews inflated from the row layout.
                val innerStory = RemoteViews(
                        packageName,
                        R.layout.sticky_notif_inner_story
                )


                // A story without a deeplink opens a fixed home-tab URL. Because
                // buildPendingIntent uses request code 0, rows with the same deeplink end up
                // sharing one PendingIntent.
                innerStory.setOnClickPendingIntent(
                        R.id.flRoot
                        , buildPendingIntent(
                        notificationId = slotId,
                        deeplink = story.deeplink ?: "https://news.example/tabs?tabType=Tab&tabName=home",
                        expanded = "true",
                        ctaClicked = "false",
                        position = "$index",
                        "${stories.size}"
                )
                )


                // Row shape: title and icon both present gives the small text plus small image; a
                // missing title gives the big image; a title without an icon gives the big text
                // only.
                if (story.notificationTitle.isNullOrBlank() || story.notificationIcon.isNullOrBlank()) {
                    innerStory.setViewVisibility(R.id.innerText, View.GONE)
                    innerStory.setViewVisibility(R.id.innerImage, View.GONE)
                    // No title, so the row is only a big image; when the icon is also blank, this
                    // branch still runs and Glide reports an empty load.
                    if (story.notificationTitle.isNullOrBlank()) {
                        innerStory.setViewVisibility(R.id.innerTextBig, View.GONE)
                        innerStory.setViewVisibility(R.id.innerImageBig, View.VISIBLE)
                        // The load is deferred because loadImage needs the finished builder; the
                        // lambda's receiver becomes that builder when invoked below.
                        innerLambda.add {
                            loadImage(story.notificationIcon, innerStory, this, slotId, R.id.innerImageBig)
                        }
                    } else {
                        // Title without icon: big text only, and no image load is queued for this
                        // row.
                        innerStory.setViewVisibility(R.id.innerTextBig, View.VISIBLE)
                        innerStory.setViewVisibility(R.id.innerImageBig, View.GONE)
                        innerStory.setTextViewText(R.id.innerTextBig, story.notificationTitle)

                    }
                } else {
                    // Both fields present: the compact text and image pair replaces both big
                    // variants.
                    innerStory.setViewVisibility(R.id.innerText, View.VISIBLE)
                    innerStory.setViewVisibility(R.id.innerImage, View.VISIBLE)
                    innerStory.setViewVisibility(R.id.innerTextBig, View.GONE)
                    innerStory.setViewVisibility(R.id.innerImageBig, View.GONE)
                    innerStory.setTextViewText(R.id.innerText, story.notificationTitle)

                    // Deferred load of the story icon into the small image slot.
                    innerLambda.add {
                        loadImage(story.notificationIcon, innerStory, this, slotId, R.id.innerImage)
                    }

                }
                // Appends the row to the container in the expanded layout, keeping story order.
                expandedView.addView(R.id.llInnerStory, innerStory)

            }


            // Styling applies to both layouts' description and heading views; bad values throw and
            // stop the post after the event.
            if (!TextUtils.isEmpty(titleColor)) {
                collapsedView.setTextColor(R.id.description, Color.parseColor(titleColor))
                expandedView.setTextColor(R.id.description, Color.parseColor(titleColor))
            }

            // Sizes in dp for these layouts.
            if (!TextUtils.isEmpty(titleSize)) {
                collapsedView.setTextViewTextSize(
                        R.id.description,
                        TypedValue.COMPLEX_UNIT_DIP,
                        java.lang.Float.valueOf(titleSize)
                )
                expandedView.setTextViewTextSize(
                        R.id.description,
                        TypedValue.COMPLEX_UNIT_DIP,
                        java.lang.Float.valueOf(titleSize)
                )
            }

            if (!TextUtils.isEmpty(headingColor)) {
                collapsedView.setTextColor(R.id.heading, Color.parseColor(headingColor))
                expandedView.setTextColor(R.id.heading, Color.parseColor(headingColor))
            }
            if (!TextUtils.isEmpty(headingTextSize)) {
                collapsedView.setTextViewTextSize(
                        R.id.heading,
                        TypedValue.COMPLEX_UNIT_DIP,
                        java.lang.Float.valueOf(headingTextSize)
                )
                expandedView.setTextViewTextSize(
                        R.id.heading,
                        TypedValue.COMPLEX_UNIT_DIP,
                        java.lang.Float.valueOf(headingTextSize)
                )
            }
            // The collapsed heading shows the resolved title and the subheading text;
            // notificationHeading is not shown in this style.
            collapsedView.setTextViewText(R.id.heading, title)
            collapsedView.setTextViewText(R.id.subHeading, notificationSubHeading)


            // Expanded layout: title in description, subheading, CTA label and the time of
            // handling.
            expandedView.setTextViewText(R.id.description, title)
            expandedView.setTextViewText(R.id.subHeading, notificationSubHeading)
            // The CTA label defaults to "cta" when the extra is missing.
            expandedView.setTextViewText(R.id.notifCta, notificationCtaText)
            expandedView.setTextViewText(R.id.timeLabel, time)

            // setOnlyAlertOnce makes reposts under the same id, from image loads or from repeated
            // pushes for the slot, update silently. No content intent is set; taps go to the
            // per-view PendingIntents.
            notificationBuilder = NotificationCompat.Builder(this, channelId)
                    .setGroup(slotId)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setCustomContentView(collapsedView)
                    .setCustomBigContentView(expandedView)
                    .setOnlyAlertOnce(true)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setColor(resources.getColor(R.color.app_red))
                    .setSmallIcon(
                            R.drawable.ic_notification_monochrome
                    )
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)


            // Runs the deferred row loads now that the builder exists; each takes its own build()
            // snapshot of the complete notification.
            for (it in innerLambda)
                it.invoke(notificationBuilder)


            // Header images follow the rows; each is a separate Glide target that reposts the slot
            // notification when it arrives, so three full rows lead to seven reposts.
            loadImage(notificationSubHeadingIcon, collapsedView, notificationBuilder, slotId, R.id.trendingIcon)
            loadImage(notificationIcon, collapsedView, notificationBuilder, slotId, R.id.notification_icon)

            // The subheading icon is loaded into both layouts independently.
            loadImage(notificationSubHeadingIcon, expandedView, notificationBuilder, slotId, R.id.trendingIcon)
            // A null CTA image is a failed load in Glide, leaving the layout's default.
            loadImage(notificationCtaImage, expandedView, notificationBuilder, slotId, R.id.notifCtaImage)
            // Same condition as the visibility check above, so the close drawable is set only when
            // the button is shown.
            if (TextUtils.equals(bundle.getString("showCross"), "true")) {
                loadCloseImage(expandedView, notificationBuilder, slotId, R.id.ivCross)
            }


            // First post under the slot hash; the same id is cancelled when a later payload has no
            // stories.
            notificationManager!!.notify(slotId.hashCode(), notificationBuilder.build())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Lock-screen variant of the push path: the same URL rules and event, then one fixed pair of
     * lock-screen layouts with a caption instead of a subtitle, an icon load and a banner load.
     * The intent's "from" is "lockscreen".
     */
    private fun showLockscreenNotification(bundle: Bundle, intent: Intent, map: HashMap<String, Any?>) {
        try {

            // The id drives the URL path, group, request code and notification id, each hashing to
            // 0 when missing.
            val notificationId = bundle.getString("id")
            val urlType = bundle.getString("urlType")
            val notificationIcon = bundle.getString("notificationIcon")
            val notificationTitle = bundle.getString("notificationTitle")
            // The caption is the "body" extra and the expanded layout's description.
            val notificationCaption = bundle.getString("notificationCaption")

            //notification styling
            val titleColor = bundle.getString("titleColor")
            // Caption colour and size apply only to the expanded layout.
            val captionColor = bundle.getString("captionColor")
            val titleSize = bundle.getString("titleSize")
            val captionSize = bundle.getString("captionSize")


            val deeplink = bundle.getString("deeplink")
            // Read only when present, so a missing key and a null value act the same below.
            val viewType = if (bundle.containsKey("viewType")) bundle.getString("viewType") else null
            val showPopUp = if (bundle.containsKey("showPopUp")) bundle.getString("showPopUp") else null
            val title = Utility.resolvePlaceholders(notificationTitle)
            val sdf = SimpleDateFormat("hh:mm aa", Locale.getDefault())
            val time = sdf.format(Date())
            var url: String? = null

            // URL rules identical to showPushNotification: post, profile, deeplink and custom,
            // with no URL for other types.
            urlType?.let {
                when (urlType) {
                    "post" -> {

                        url = if (!TextUtils.isEmpty(viewType) && !TextUtils.isEmpty(showPopUp)) {
                            Uri.Builder()
                                    .scheme("https").authority("news.example")
                                    .appendPath("post")
                                    .appendPath(notificationId)
                                    .appendQueryParameter("viewType", viewType)
                                    .appendQueryParameter("showPopUp", showPopUp)
                                    .build().toString()
                        } else if (!TextUtils.isEmpty(viewType))
                            Uri.Builder()
                                    .scheme("https").authority("news.example")
                                    .appendPath("post")
                                    .appendPath(notificationId)
                                    .appendQueryParameter("viewType", viewType)
                                    .build().toString()
                        else
                            Uri.Builder()
                                    .scheme("https").authority("news.example")
                                    .appendPath("post")
                                    .appendPath(notificationId).build().toString()
                        // A missing id leaves no post URL.
                        if (notificationId == null) url = null


                    }
                    "profile" -> {
                        url = Uri.Builder()
                                .scheme("https").authority("news.example")
                                .appendPath("profile")
                                .appendPath(notificationId).build().toString()
                        if (notificationId == null) url = null
                    }
                    "deeplink" -> {
                        try {
                            val uri = Uri.parse(deeplink)
                            url = uri.toString()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        val basePath = bundle.getString("basePath")
                        val filter = bundle.getString("filter")
                        val label = bundle.getString("label")
                        intent.putExtra("basePath", basePath)
                        intent.putExtra("filter", filter)
                        intent.putExtra("label", label)
                    }
                    "custom" -> {
                        url = Uri.Builder()
                                .scheme("https").authority("news.example")
                                .appendPath("custom")
                                .appendPath(notificationId).build().toString()
                        val basePath = bundle.getString("basePath")
                        val filter = bundle.getString("filter")
                        val label = bundle.getString("label")
                        intent.putExtra("basePath", basePath)
                        intent.putExtra("filter", filter)
                        intent.putExtra("label", label)
                        if (notificationId == null) url = null
                    }
                }
            }

            // Event sent before the views are built.
            map["url"] = url
            map["notificationId"] = notificationId
            clevertapRepository.sendEvent("Notification", map, clevertapUtils.cleverTapId)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.flags = Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            intent.putExtra("body", notificationCaption)
            intent.putExtra("title", title)


            intent.putExtra("notificationId", notificationId)
            // Source tag distinguishing lock-screen taps from the "firebase" pushes on arrival.
            intent.putExtra("from", "lockscreen")


            url?.let {
                intent.data = Uri.parse(url)
                intent.putExtra("gotoUrl", url)
            }
            val stackBuilder = TaskStackBuilder.create(this)
            stackBuilder.addParentStack(MainNewActivity::class.java)
            stackBuilder.addNextIntent(intent)
            // Request code is the id hash; FLAG_UPDATE_CURRENT refreshes extras for a repeated id.
            val pendingIntent = stackBuilder.getPendingIntent(
                    notificationId?.hashCode()
                            ?: 0, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )

            val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

            // Channel created only where the API exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createNotificationChannel()
            }
            channelId = getString(R.string.default_notification_channel_id)

            //notification layout created with resource id
            val collapsedView = RemoteViews(
                    packageName,
                    R.layout.notification_lockscreen_collapse
            )
            // Expanded lock-screen layout holds the title, time, caption and banner.
            val expandedView = RemoteViews(
                    packageName,
                    R.layout.notification_lockscreen_expand
            )
            // Colour for the title on both layouts; parseColor failures stop the post.
            if (!TextUtils.isEmpty(titleColor)) {
                collapsedView.setTextColor(R.id.titleLabel, Color.parseColor(titleColor))
                expandedView.setTextColor(R.id.titleLabel, Color.parseColor(titleColor))
            }
            // Caption colour only on the expanded layout, the only one showing it.
            if (!TextUtils.isEmpty(captionColor)) {
                expandedView.setTextColor(R.id.descriptionLabel, Color.parseColor(captionColor))
            }
            if (!TextUtils.isEmpty(titleSize)) {
                collapsedView.setTextViewTextSize(
                        R.id.titleLabel,
                        TypedValue.COMPLEX_UNIT_SP,
                        java.lang.Float.valueOf(titleSize)
                )
                expandedView.setTextViewTextSize(
                        R.id.titleLabel,
                        TypedValue.COMPLEX_UNIT_SP,
                        java.lang.Float.valueOf(titleSize)
                )
            }
            // Caption size in sp.
            if (!TextUtils.isEmpty(captionSize)) {
                expandedView.setTextViewTextSize(
                        R.id.descriptionLabel,
                        TypedValue.COMPLEX_UNIT_SP,
                        java.lang.Float.valueOf(captionSize)
                )
            }

            // Without a caption the separator dot is hidden.
            if (TextUtils.isEmpty(notificationCaption)) {
                expandedView.setViewVisibility(R.id.dot1, View.GONE)
            }

            collapsedView.setTextViewText(R.id.titleLabel, title)
            expandedView.setTextViewText(R.id.titleLabel, title)
            expandedView.setTextViewText(R.id.timeLabel, time)
            expandedView.setTextViewText(R.id.descriptionLabel, notificationCaption)

            // Same builder shape as the push banner layouts.
            val notificationBuilder = NotificationCompat.Builder(this, channelId)
                    .setGroup(notificationId)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setCustomContentView(collapsedView)
                    .setCustomBigContentView(expandedView)
                    .setContentIntent(pendingIntent)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setColor(resources.getColor(R.color.app_red))
                    .setSmallIcon(
                            R.drawable.ic_notification_monochrome
                    )
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)


            // Icon load into the collapsed view, reposted when ready.
            com.bumptech.glide.request.target.NotificationTarget(
                    applicationContext,
                    R.id.notification_icon,
                    collapsedView,
                    notificationBuilder.build(),
                    notificationId?.hashCode() ?: 0
            )?.let { target ->
                Handler(Looper.getMainLooper()).post {
                    try {
                        GlideApp.with(applicationContext).asBitmap().load(notificationIcon).into(target)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            // The icon URL also fills the expanded banner, with visibility toggled by the
            // listener.
            com.bumptech.glide.request.target.NotificationTarget(
                    applicationContext,
                    R.id.notificationBanner,
                    expandedView,
                    notificationBuilder.build(),
                    notificationId?.hashCode() ?: 0
            )?.let { target2 ->
                Handler(Looper.getMainLooper()).post {
                    try {
                        // The listener runs before the target, so a shown banner is already
                        // visible in the repost.
                        GlideApp.with(applicationContext).asBitmap().listener(object : com.bumptech.glide.request.RequestListener<Bitmap> {
                            override fun onResourceReady(resource: Bitmap, model: Any, target: com.bumptech.glide.request.target.Target<Bitmap>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                                try {
                                    expandedView.setViewVisibility(R.id.notificationBanner, View.VISIBLE)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                return false
                            }

                            // On failure the banner is hidden; returning false keeps Glide's
                            // normal handling.
                            override fun onLoadFailed(e: GlideException?, model: Any?, target: com.bumptech.glide.request.target.Target<Bitmap>, isFirstResource: Boolean): Boolean {
                                try {
                                    expandedView.setViewVisibility(R.id.notificationBanner, View.GONE)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                return false
                            }
                        }).load(notificationIcon).into(target2)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            // First post is text only; the images follow under the same id.
            notificationManager!!.notify(notificationId?.hashCode() ?: 0, notificationBuilder.build())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Config-driven "bold" variant: the same URL, event and intent handling as the push path, but
     * the banner and bold layouts are picked by substrings of configText. "right" picks the
     * right-aligned collapsed layout, "long" the long expanded one, and "time" shows the time when
     * collapsed.
     */
    private fun showConfigNotification(bundle: Bundle, intent: Intent, map: HashMap<String, Any?>, configText: String) {
        try {
            // The id drives the URL, group, request code and notification id as in the other
            // builders.
            val notificationId = bundle.getString("id")
            val urlType = bundle.getString("urlType")
            val notificationIcon = bundle.getString("notificationIcon")
            val bigPicture = bundle.getString("bigPicture")
            val notificationTitle = bundle.getString("notificationTitle")

            val notificationHeading = bundle.getString("notificationHeading")
            val subTitle = bundle.getString("subTitle")

            //notification styling
            val titleColor = bundle.getString("titleColor")
            val subTitleColor = bundle.getString("subTitleColor")
            val titleSize = bundle.getString("titleSize")
            val subTitleSize = bundle.getString("subTitleSize")


            val publisherName = bundle.getString("publisherName")
            val publisherImage = bundle.getString("publisherImage")
            val deeplink = bundle.getString("deeplink")

            val headingColor = bundle.getString("headingColor")
            val headingTextSize = bundle.getString("headingTextSize")

            val viewType = if (bundle.containsKey("viewType")) bundle.getString("viewType") else null
            val showPopUp = if (bundle.containsKey("showPopUp")) bundle.getString("showPopUp") else null
            val title = Utility.resolvePlaceholders(notificationTitle)
            val sdf = SimpleDateFormat("hh:mm aa", Locale.getDefault())
            val time = sdf.format(Date())
            var url: String? = null

            // URL rules match the push path for the four known types.
            urlType?.let {
                when (urlType) {
                    "post" -> {

                        url = if (!TextUtils.isEmpty(viewType) && !TextUtils.isEmpty(showPopUp)) {
                            Uri.Builder()
                                    .scheme("https").authority("news.example")
                                    .appendPath("post")
                                    .appendPath(notificationId)
                                    .appendQueryParameter("viewType", viewType)
                                    .appendQueryParameter("showPopUp", showPopUp)
                                    .build().toString()
                        } else if (!TextUtils.isEmpty(viewType))
                            Uri.Builder()
                                    .scheme("https").authority("news.example")
                                    .appendPath("post")
                                    .appendPath(notificationId)
                                    .appendQueryParameter("viewType", viewType)
                                    .build().toString()
                        else
                            Uri.Builder()
                                    .scheme("https").authority("news.example")
                                    .appendPath("post")
                                    .appendPath(notificationId).build().toString()
                        if (notificationId == null) url = null


                    }
                    "profile" -> {
                        url = Uri.Builder()
                                .scheme("https").authority("news.example")
                                .appendPath("profile")
                                .appendPath(notificationId).build().toString()
                        if (notificationId == null) url = null
                    }
                    "deeplink" -> {
                        try {
                            val uri = Uri.parse(deeplink)
                            url = uri.toString()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        val basePath = bundle.getString("basePath")
                        val filter = bundle.getString("filter")
                        val label = bundle.getString("label")
                        intent.putExtra("basePath", basePath)
                        intent.putExtra("filter", filter)
                        intent.putExtra("label", label)
                    }
                    "custom" -> {
                        url = Uri.Builder()
                                .scheme("https").authority("news.example")
                                .appendPath("custom")
                                .appendPath(notificationId).build().toString()
                        val basePath = bundle.getString("basePath")
                        val filter = bundle.getString("filter")
                        val label = bundle.getString("label")
                        intent.putExtra("basePath", basePath)
                        intent.putExtra("filter", filter)
                        intent.putExtra("label", label)
                        if (notificationId == null) url = null
                    }
                }
            }

            // The event is sent before layout selection, so a config value never blocks the
            // analytics.
            map["url"] = url
            map["notificationId"] = notificationId
            clevertapRepository.sendEvent("Notification", map, clevertapUtils.cleverTapId)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.flags = Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            intent.putExtra("body", subTitle)
            intent.putExtra("title", title)


            intent.putExtra("notificationId", notificationId)
            intent.putExtra("from", "firebase")


            url?.let {
                intent.data = Uri.parse(url)
                intent.putExtra("gotoUrl", url)
            }
            val stackBuilder = TaskStackBuilder.create(this)
            stackBuilder.addParentStack(MainNewActivity::class.java)
            stackBuilder.addNextIntent(intent)
            val pendingIntent = stackBuilder.getPendingIntent(
                    notificationId?.hashCode()
                            ?: 0, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )

            // Default sound for devices below Android O.
            val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

            val notificationBuilder: NotificationCompat.Builder?

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createNotificationChannel()
            }
            channelId = getString(R.string.default_notification_channel_id)

            // The same top-level split as the push path; configText affects only the bigPicture
            // branches below.
            if (!TextUtils.isEmpty(notificationIcon) && Patterns.WEB_URL.matcher(notificationIcon).matches()) {
                if (!TextUtils.isEmpty(publisherName)) {
                    if (!TextUtils.isEmpty(notificationHeading)) {
                        //when you have user profile icon
                        notificationBuilder = NotificationCompat.Builder(this, channelId)
                                .setGroup(notificationId).setSmallIcon(R.drawable.ic_notification_monochrome)
                                .setContentTitle(notificationHeading)
                                .setContentText(title)
                                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                                .setAutoCancel(true)
                                .setSound(defaultSoundUri)
                                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                                .setColor(resources.getColor(R.color.app_red))
                                .setContentIntent(pendingIntent)

                        // Worker thread for the blocking publisher and icon fetches, posting once
                        // both are done.
                        Thread {
                        try {
                        var bit: Bitmap? = BitmapFactory.decodeResource(resources, R.drawable.no_profile)
                        try {
                            bit = GlideApp.with(applicationContext).asBitmap().load(publisherImage).submit().get()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        var b: Bitmap? = null
                        try {
                            b = GlideApp.with(applicationContext).asBitmap().load(notificationIcon).submit().get()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        notificationBuilder.setLargeIcon(bit)
                        if (b != null) {
                            notificationBuilder.setStyle(
                                    NotificationCompat.BigPictureStyle()
                                            .bigPicture(b)
                                            .setBigContentTitle(title)
                            )
                        }
                        notificationManager!!.notify(notificationId?.hashCode() ?: 0, notificationBuilder.build())
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        }.start()

                    } else {

                        //when you have user profile icon
                        notificationBuilder = NotificationCompat.Builder(this, channelId)
                                .setGroup(notificationId).setSmallIcon(R.drawable.ic_notification_monochrome)
                                .setContentTitle(publisherName + " " + Utility.getLocalizedString(applicationContext, "label_posted", R.string.label_posted))
                                .setContentText(title)
                                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                                .setAutoCancel(true)
                                .setSound(defaultSoundUri)
                                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                                .setColor(resources.getColor(R.color.app_red))
                                .setContentIntent(pendingIntent)

                        // Publisher-labelled variant, fetching the same two images off the calling
                        // thread.
                        Thread {
                        try {
                        var bit: Bitmap? = BitmapFactory.decodeResource(resources, R.drawable.no_profile)
                        try {
                            bit = GlideApp.with(applicationContext).asBitmap().load(publisherImage).submit().get()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        var b: Bitmap? = null
                        try {
                            b = GlideApp.with(applicationContext).asBitmap().load(notificationIcon).submit().get()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        notificationBuilder.setLargeIcon(bit)
                        if (b != null) {
                            notificationBuilder.setStyle(
                                    NotificationCompat.BigPictureStyle()
                                            .bigPicture(b)
                                            .setBigContentTitle(title)
                            )
                        }
                        notificationManager!!.notify(notificationId?.hashCode() ?: 0, notificationBuilder.build())
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        }.start()

                    }

                } else if (TextUtils.equals(bigPicture, "true")) {
                    // Substring tests, so a configText of "right,time" gives the right-aligned
                    // collapsed layout, the non-long expanded layout and a visible collapsed time.
                    // Any text containing a keyword counts, for example "bright" contains "right".
                    if (!TextUtils.isEmpty(notificationHeading)) {
                        //Banner Image
                        val collapsedView: RemoteViews = if (configText.contains("right"))
                            // "right" anywhere in configText selects this layout; otherwise the
                            // left-aligned one.
                            RemoteViews(
                                    packageName,
                                    R.layout.channel_notification_collapse_view_right
                            ) else
                            RemoteViews(
                                    packageName,
                                    R.layout.channel_notification_collapse_view_left
                            )

                        // "long" selects the long expanded layout; anything else the alternate
                        // expanded layout.
                        val expandedView: RemoteViews = if (configText.contains("long"))
                            RemoteViews(
                                    packageName,
                                    R.layout.channel_notification_expand_view
                            ) else
                            RemoteViews(
                                    packageName,
                                    R.layout.channel_notification_expand_view_exp
                            )
                        // Styling rules as in the push banner branch; invalid values stop the
                        // post.
                        if (!TextUtils.isEmpty(titleColor)) {
                            collapsedView.setTextColor(R.id.description, Color.parseColor(titleColor))
                            expandedView.setTextColor(R.id.description, Color.parseColor(titleColor))
                        }
                        if (!TextUtils.isEmpty(titleSize)) {
                            collapsedView.setTextViewTextSize(
                                    R.id.description,
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    java.lang.Float.valueOf(titleSize)
                            )
                            expandedView.setTextViewTextSize(
                                    R.id.description,
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    java.lang.Float.valueOf(titleSize)
                            )
                        }
                        if (!TextUtils.isEmpty(headingColor)) {
                            collapsedView.setTextColor(R.id.heading, Color.parseColor(headingColor))
                            expandedView.setTextColor(R.id.heading, Color.parseColor(headingColor))
                        }
                        if (!TextUtils.isEmpty(headingTextSize)) {
                            collapsedView.setTextViewTextSize(
                                    R.id.heading,
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    java.lang.Float.valueOf(headingTextSize)
                            )
                            expandedView.setTextViewTextSize(
                                    R.id.heading,
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    java.lang.Float.valueOf(headingTextSize)
                            )
                        }
                        // Here the collapsed heading shows the resolved title, while the expanded
                        // layout keeps the heading and description apart.
                        collapsedView.setTextViewText(R.id.heading, title)

                        expandedView.setTextViewText(R.id.description, title)
                        expandedView.setTextViewText(R.id.heading, notificationHeading)
                        expandedView.setTextViewText(R.id.timeLabel, time)


                        // Only when configText contains "time" is the collapsed time filled;
                        // otherwise the time label and its separator dot are removed together.
                        if (configText.contains("time"))
                            collapsedView.setTextViewText(R.id.timeLabel, time)
                        else {
                            // Hiding the dot with the time avoids a stray separator in the
                            // collapsed layout.
                            collapsedView.setViewVisibility(R.id.timeLabel, View.GONE)
                            collapsedView.setViewVisibility(R.id.dot1, View.GONE)
                        }
                        // Builder as in the push banner branch, with the config-selected layouts.
                        notificationBuilder = NotificationCompat.Builder(this, channelId)
                                .setGroup(notificationId)
                                .setAutoCancel(true)
                                .setSound(defaultSoundUri)
                                .setCustomContentView(collapsedView)
                                .setCustomBigContentView(expandedView)
                                .setContentIntent(pendingIntent)
                                .setPriority(NotificationCompat.PRIORITY_MAX)
                                .setColor(resources.getColor(R.color.app_red))
                                .setSmallIcon(
                                        R.drawable.ic_notification_monochrome
                                )
                                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)

                        // Icon load into the collapsed view, reposting the built copy of the
                        // notification.
                        com.bumptech.glide.request.target.NotificationTarget(
                                applicationContext,
                                R.id.notification_icon,
                                collapsedView,
                                notificationBuilder.build(),
                                notificationId?.hashCode() ?: 0
                        )?.let { target ->
                            Handler(Looper.getMainLooper()).post {
                                try {
                                    GlideApp.with(applicationContext).asBitmap().load(notificationIcon)
                                            .into(target)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }

                        // Banner load for the chosen expanded layout, with visibility toggled by
                        // the listener.
                        com.bumptech.glide.request.target.NotificationTarget(
                                applicationContext,
                                R.id.notificationBanner,
                                expandedView,
                                notificationBuilder.build(),
                                notificationId?.hashCode() ?: 0
                        )?.let { target2 ->
                            Handler(Looper.getMainLooper()).post {
                                try {
                                    GlideApp.with(applicationContext).asBitmap()
                                            .listener(object : com.bumptech.glide.request.RequestListener<Bitmap> {
                                                override fun onResourceReady(
                                                    resource: Bitmap,
                                                    model: Any,
                                                    target: com.bumptech.glide.request.target.Target<Bitmap>?,
                                                    dataSource: DataSource,
                                                    isFirstResource: Boolean
                                                ): Boolean {
                                                    try {
                                                        expandedView.setViewVisibility(
                                                                R.id.notificationBanner,
                                                                View.VISIBLE
                                                        )
                                                    } catch (e: Exception) {
                                                        e.printStackTrace()
                                                    }
                                                    return false
                                                }

                                                override fun onLoadFailed(
                                                    e: GlideException?,
                                                    model: Any?,
                                                    target: com.bumptech.glide.request.target.Target<Bitmap>,
                                                    isFirstResource: Boolean
                                                ): Boolean {
                                                    try {
                                                        expandedView.setViewVisibility(
                                                                R.id.notificationBanner,
                                                                View.GONE
                                                        )
                                                    } catch (e: Exception) {
                                                        e.printStackTrace()
                                                    }
                                                    return false
                                                }
                                            }).load(notificationIcon).into(target2)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }


                        // Text is posted first; the images follow through the targets.
                        notificationManager!!.notify(notificationId?.hashCode() ?: 0, notificationBuilder.build())
                    } else {
                        // Bold banner without a heading: the collapsed layout again follows
                        // "right", and the expanded bold layout follows "long".
                        val collapsedView: RemoteViews = if (configText.contains("right"))
                            RemoteViews(
                                    packageName,
                                    R.layout.channel_notification_collapse_view_right
                            ) else
                            RemoteViews(
                                    packageName,
                                    R.layout.channel_notification_collapse_view_left
                            )
                        // The icon URL doubles as the banner image for both loads below.
                        val bigPictureUrl = notificationIcon


                        // "long" picks the long bold expanded layout; anything else the alternate
                        // bold one.
                        val expandedView: RemoteViews = if (configText.contains("long"))
                            RemoteViews(
                                    packageName,
                                    R.layout.notification_expand_view_bold
                            ) else
                            RemoteViews(
                                    packageName,
                                    R.layout.notification_expand_bold_exp
                            )

                        if (!TextUtils.isEmpty(titleColor)) {
                            collapsedView.setTextColor(R.id.titleLabel, Color.parseColor(titleColor))
                            expandedView.setTextColor(R.id.titleLabel, Color.parseColor(titleColor))
                        }
                        if (!TextUtils.isEmpty(subTitleColor)) {
                            expandedView.setTextColor(R.id.descriptionLabel, Color.parseColor(subTitleColor))
                        }

                        if (!TextUtils.isEmpty(titleSize)) {
                            collapsedView.setTextViewTextSize(
                                    R.id.titleLabel,
                                    TypedValue.COMPLEX_UNIT_SP,
                                    java.lang.Float.valueOf(titleSize)
                            )
                            expandedView.setTextViewTextSize(
                                    R.id.titleLabel,
                                    TypedValue.COMPLEX_UNIT_SP,
                                    java.lang.Float.valueOf(titleSize)
                            )
                        }

                        if (!TextUtils.isEmpty(subTitleSize)) {
                            expandedView.setTextViewTextSize(
                                    R.id.descriptionLabel,
                                    TypedValue.COMPLEX_UNIT_SP,
                                    java.lang.Float.valueOf(subTitleSize)
                            )
                        }

                        // Without a subtitle, the expanded separator dot is hidden.
                        if (TextUtils.isEmpty(subTitle)) {
                            expandedView.setViewVisibility(R.id.dot1, View.GONE)
                        }

                        // The title goes into the collapsed heading view here, since the right and
                        // left layouts use that id.
                        collapsedView.setTextViewText(R.id.heading, title)
                        expandedView.setTextViewText(R.id.titleLabel, title)
                        expandedView.setTextViewText(R.id.timeLabel, time)
                        expandedView.setTextViewText(R.id.descriptionLabel, subTitle)

                        // Same "time" rule as the heading banner branch.
                        if (configText.contains("time"))
                            collapsedView.setTextViewText(R.id.timeLabel, time)
                        else {
                            collapsedView.setViewVisibility(R.id.timeLabel, View.GONE)
                            collapsedView.setViewVisibility(R.id.dot1, View.GONE)
                        }

                        // Builder with both config-selected layouts and the content intent.
                        notificationBuilder = NotificationCompat.Builder(this, channelId)
                                .setGroup(notificationId)
                                .setAutoCancel(true)
                                .setSound(defaultSoundUri)
                                .setCustomContentView(collapsedView)
                                .setCustomBigContentView(expandedView)
                                .setContentIntent(pendingIntent)
                                .setPriority(NotificationCompat.PRIORITY_MAX)
                                .setColor(resources.getColor(R.color.app_red))
                                .setSmallIcon(
                                        R.drawable.ic_notification_monochrome
                                )
                                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)


                        // The collapsed icon loads from the same URL as the banner.
                        com.bumptech.glide.request.target.NotificationTarget(
                                applicationContext,
                                R.id.notification_icon,
                                collapsedView,
                                notificationBuilder.build(),
                                notificationId?.hashCode() ?: 0
                        )?.let { target ->
                            Handler(Looper.getMainLooper()).post {
                                try {
                                    GlideApp.with(applicationContext).asBitmap().load(bigPictureUrl)
                                            .into(target)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }

                        // Banner load into the bold expanded layout.
                        com.bumptech.glide.request.target.NotificationTarget(
                                applicationContext,
                                R.id.notificationBanner,
                                expandedView,
                                notificationBuilder.build(),
                                notificationId?.hashCode() ?: 0
                        )?.let { target2 ->
                            Handler(Looper.getMainLooper()).post {
                                try {
                                    GlideApp.with(applicationContext).asBitmap()
                                            .listener(object : com.bumptech.glide.request.RequestListener<Bitmap> {
                                                override fun onResourceReady(
                                                    resource: Bitmap,
                                                    model: Any,
                                                    target: com.bumptech.glide.request.target.Target<Bitmap>?,
                                                    dataSource: DataSource,
                                                    isFirstResource: Boolean
                                                ): Boolean {
                                                    try {
                                                        expandedView.setViewVisibility(
                                                                R.id.notificationBanner,
                                                                View.VISIBLE
                                                        )
                                                    } catch (e: Exception) {
                                                        e.printStackTrace()
                                                    }
                                                    return false
                                                }

                                                override fun onLoadFailed(
                                                    e: GlideException?,
                                                    model: Any?,
                                                    target: com.bumptech.glide.request.target.Target<Bitmap>,
                                                    isFirstResource: Boolean
                                                ): Boolean {
                                                    try {
                                                        expandedView.setViewVisibility(
                                                                R.id.notificationBanner,
                                                                View.GONE
                                                        )
                                                    } catch (e: Exception) {
                                                        e.printStackTrace()
                                                    }
                                                    return false
                                                }
                                            }).load(bigPictureUrl).into(target2)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }


                        // Posted before the images arrive.
                        notificationManager!!.notify(notificationId?.hashCode() ?: 0, notificationBuilder.build())
                    }
                } else if (!TextUtils.isEmpty(notificationHeading)) {


                    // Heading without banner: a single collapsed layout, not affected by
                    // configText.
                    val collapsedView = RemoteViews(
                            packageName,
                            R.layout.channel_notification_collapse_view
                    )

                    if (!TextUtils.isEmpty(titleColor)) {
                        collapsedView.setTextColor(R.id.description, Color.parseColor(titleColor))
                    }
                    if (!TextUtils.isEmpty(titleSize)) {
                        collapsedView.setTextViewTextSize(
                                R.id.description,
                                TypedValue.COMPLEX_UNIT_DIP,
                                java.lang.Float.valueOf(titleSize)
                        )
                    }
                    if (!TextUtils.isEmpty(headingColor)) {
                        collapsedView.setTextColor(R.id.heading, Color.parseColor(headingColor))
                    }
                    if (!TextUtils.isEmpty(headingTextSize)) {
                        collapsedView.setTextViewTextSize(
                                R.id.heading,
                                TypedValue.COMPLEX_UNIT_DIP,
                                java.lang.Float.valueOf(headingTextSize)
                        )
                    }
                    collapsedView.setTextViewText(R.id.description, title)
                    collapsedView.setTextViewText(R.id.heading, notificationHeading)


                    notificationBuilder = NotificationCompat.Builder(this, channelId)
                            .setAutoCancel(true)
                            .setGroup(notificationId)
                            .setSound(defaultSoundUri)
                            .setCustomContentView(collapsedView)
                            .setContentIntent(pendingIntent)
                            .setPriority(NotificationCompat.PRIORITY_MAX)
                            .setColor(resources.getColor(R.color.app_red))
                            .setSmallIcon(R.drawable.ic_notification_monochrome)
                            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)


                    com.bumptech.glide.request.target.NotificationTarget(
                            applicationContext,
                            R.id.notification_icon,
                            collapsedView,
                            notificationBuilder.build(),
                            notificationId?.hashCode() ?: 0
                    )?.let { target ->
                        Handler(Looper.getMainLooper()).post {
                            try {
                                GlideApp.with(applicationContext).asBitmap().load(notificationIcon)
                                        .into(target)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }


                    // Posted immediately; the icon arrives through the target.
                    notificationManager!!.notify(notificationId?.hashCode() ?: 0, notificationBuilder.build())

                } else {
                    // Compact bold collapsed layout for the no-heading case.
                    val collapsedView = RemoteViews(
                            packageName,
                            R.layout.notification_collapse_view_bold
                    )

                    if (!TextUtils.isEmpty(titleColor)) {
                        collapsedView.setTextColor(R.id.titleLabel, Color.parseColor(titleColor))
                    }

                    if (!TextUtils.isEmpty(titleSize)) {
                        collapsedView.setTextViewTextSize(
                                R.id.titleLabel,
                                TypedValue.COMPLEX_UNIT_SP,
                                java.lang.Float.valueOf(titleSize)
                        )
                    }
                    // Title only; no expanded view is set on this path.
                    collapsedView.setTextViewText(R.id.titleLabel, title)

                    notificationBuilder = NotificationCompat.Builder(this, channelId)
                            .setAutoCancel(true)
                            .setGroup(notificationId)
                            .setSound(defaultSoundUri)
                            .setCustomContentView(collapsedView)
                            .setContentIntent(pendingIntent)
                            .setPriority(NotificationCompat.PRIORITY_MAX)
                            .setColor(resources.getColor(R.color.app_red))
                            .setSmallIcon(R.drawable.ic_notification_monochrome)
                            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)




                    // Icon load into the compact bold layout.
                    com.bumptech.glide.request.target.NotificationTarget(
                            applicationContext,
                            R.id.notification_icon,
                            collapsedView,
                            notificationBuilder.build(),
                            notificationId?.hashCode() ?: 0
                    )?.let { target ->
                        Handler(Looper.getMainLooper()).post {
                            try {
                                GlideApp.with(applicationContext).asBitmap().load(notificationIcon)
                                        .into(target)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }

                    // Posted immediately with the title.
                    notificationManager!!.notify(notificationId?.hashCode() ?: 0, notificationBuilder.build())
                }

            } else {


                // Plain-text fallback with the same precedence as the push path: heading, then
                // publisher, then title and subtitle.
                notificationBuilder = NotificationCompat.Builder(this, channelId)
                if (!TextUtils.isEmpty(notificationHeading)) {
                    notificationBuilder
                            .setSmallIcon(R.drawable.ic_notification_monochrome)
                            .setContentTitle(notificationHeading)
                            .setContentText(title)
                            .setPriority(NotificationCompat.PRIORITY_MAX)
                            .setAutoCancel(true)
                            .setSound(defaultSoundUri)
                            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                            .setColor(resources.getColor(R.color.app_red))
                            .setContentIntent(pendingIntent)
                } else {
                    // Publisher without heading: large icon from the publisher image, falling back
                    // to no_profile.
                    if (!TextUtils.isEmpty(publisherName)) {
                        var bit: Bitmap? = BitmapFactory.decodeResource(resources, R.drawable.no_profile)
                        try {
                            // This blocking fetch runs on the calling thread, so posting waits for
                            // it.
                            bit = GlideApp.with(applicationContext).asBitmap().load(publisherImage).submit().get()
                        } catch (e: ExecutionException) {
                            e.printStackTrace()
                        } catch (e: InterruptedException) {
                            e.printStackTrace()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        notificationBuilder.setLargeIcon(bit)
                        notificationBuilder
                                .setSmallIcon(R.drawable.ic_notification_monochrome)
                                .setContentTitle(publisherName + " " + Utility.getLocalizedString(applicationContext, "label_posted", R.string.label_posted))
                                .setContentText(title)
                                .setPriority(NotificationCompat.PRIORITY_MAX)
                                .setAutoCancel(true)
                                .setSound(defaultSoundUri)
                                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                                .setColor(resources.getColor(R.color.app_red))
                                .setContentIntent(pendingIntent)
                    } else {
                        notificationBuilder
                                .setSmallIcon(R.drawable.ic_notification_monochrome)
                                .setContentTitle(title)
                                .setContentText(subTitle)
                                .setPriority(NotificationCompat.PRIORITY_MAX)
                                .setAutoCancel(true)
                                .setSound(defaultSoundUri)
                                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                                .setColor(resources.getColor(R.color.app_red))
                                .setContentIntent(pendingIntent)
                    }
                }

                // Single post, with no later updates on this path.
                notificationManager!!.notify(notificationId?.hashCode() ?: 0, notificationBuilder.build())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * "bold" type without configText: the push path's URL, event and branching, but the no-heading
     * banner and compact cases use the bold layouts. Unlike showPushNotification it does not look
     * at cleanUp.
     */
    private fun showNotification(bundle: Bundle, intent: Intent, map: HashMap<String, Any?>) {
        try {
            // The id plays the same roles as in the other builders, hashing to 0 when missing.
            val notificationId = bundle.getString("id")
            val urlType = bundle.getString("urlType")
            val notificationIcon = bundle.getString("notificationIcon")
            val bigPicture = bundle.getString("bigPicture")
            val notificationTitle = bundle.getString("notificationTitle")

            val notificationHeading = bundle.getString("notificationHeading")
            val subTitle = bundle.getString("subTitle")

            //notification styling
            val titleColor = bundle.getString("titleColor")
            val subTitleColor = bundle.getString("subTitleColor")
            val titleSize = bundle.getString("titleSize")
            val subTitleSize = bundle.getString("subTitleSize")


            val publisherName = bundle.getString("publisherName")
            val publisherImage = bundle.getString("publisherImage")
            val deeplink = bundle.getString("deeplink")

            val headingColor = bundle.getString("headingColor")
            val headingTextSize = bundle.getString("headingTextSize")

            // Read only when present; missing and null behave the same.
            val viewType = if (bundle.containsKey("viewType")) bundle.getString("viewType") else null
            val showPopUp = if (bundle.containsKey("showPopUp")) bundle.getString("showPopUp") else null
            val title = Utility.resolvePlaceholders(notificationTitle)
            val sdf = SimpleDateFormat("hh:mm aa", Locale.getDefault())
            val time = sdf.format(Date())
            var url: String? = null

            // URL rules identical to the push path.
            urlType?.let {
                when (urlType) {
                    "post" -> {

                        url = if (!TextUtils.isEmpty(viewType) && !TextUtils.isEmpty(showPopUp)) {
                            Uri.Builder()
                                    .scheme("https").authority("news.example")
                                    .appendPath("post")
                                    .appendPath(notificationId)
                                    .appendQueryParameter("viewType", viewType)
                                    .appendQueryParameter("showPopUp", showPopUp)
                                    .build().toString()
                        } else if (!TextUtils.isEmpty(viewType))
                            Uri.Builder()
                                    .scheme("https").authority("news.example")
                                    .appendPath("post")
                                    .appendPath(notificationId)
                                    .appendQueryParameter("viewType", viewType)
                                    .build().toString()
                        else
                            Uri.Builder()
                                    .scheme("https").authority("news.example")
                                    .appendPath("post")
                                    .appendPath(notificationId).build().toString()
                        if (notificationId == null) url = null


                    }
                    "profile" -> {
                        url = Uri.Builder()
                                .scheme("https").authority("news.example")
                                .appendPath("profile")
                                .appendPath(notificationId).build().toString()
                        if (notificationId == null) url = null
                    }
                    "deeplink" -> {
                        try {
                            val uri = Uri.parse(deeplink)
                            url = uri.toString()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        val basePath = bundle.getString("basePath")
                        val filter = bundle.getString("filter")
                        val label = bundle.getString("label")
                        intent.putExtra("basePath", basePath)
                        intent.putExtra("filter", filter)
                        intent.putExtra("label", label)
                    }
                    "custom" -> {
                        url = Uri.Builder()
                                .scheme("https").authority("news.example")
                                .appendPath("custom")
                                .appendPath(notificationId).build().toString()
                        val basePath = bundle.getString("basePath")
                        val filter = bundle.getString("filter")
                        val label = bundle.getString("label")
                        intent.putExtra("basePath", basePath)
                        intent.putExtra("filter", filter)
                        intent.putExtra("label", label)
                        if (notificationId == null) url = null
                    }
                }
            }

            // Event sent before the views are built.
            map["url"] = url
            map["notificationId"] = notificationId
            clevertapRepository.sendEvent("Notification", map, clevertapUtils.cleverTapId)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.flags = Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            intent.putExtra("body", subTitle)
            intent.putExtra("title", title)


            intent.putExtra("notificationId", notificationId)
            intent.putExtra("from", "firebase")


            url?.let {
                intent.data = Uri.parse(url)
                intent.putExtra("gotoUrl", url)
            }
            // Back stack with the parent chain declared for MainNewActivity under the splash
            // intent.
            val stackBuilder = TaskStackBuilder.create(this)
            stackBuilder.addParentStack(MainNewActivity::class.java)
            stackBuilder.addNextIntent(intent)
            val pendingIntent = stackBuilder.getPendingIntent(
                    notificationId?.hashCode()
                            ?: 0, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )

            val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

            val notificationBuilder: NotificationCompat.Builder?

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createNotificationChannel()
            }
            channelId = getString(R.string.default_notification_channel_id)

            // A non-web-URL icon falls through to the plain-text branch at the end.
            if (!TextUtils.isEmpty(notificationIcon) && Patterns.WEB_URL.matcher(notificationIcon).matches()) {
                if (!TextUtils.isEmpty(publisherName)) {
                    if (!TextUtils.isEmpty(notificationHeading)) {
                        //when you have user profile icon
                        notificationBuilder = NotificationCompat.Builder(this, channelId)
                                .setGroup(notificationId).setSmallIcon(R.drawable.ic_notification_monochrome)
                                .setContentTitle(notificationHeading)
                                .setContentText(title)
                                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                                .setAutoCancel(true)
                                .setSound(defaultSoundUri)
                                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                                .setColor(resources.getColor(R.color.app_red))
                                .setContentIntent(pendingIntent)

                        // Worker thread for the blocking fetches, so the image-bearing
                        // notification is posted once.
                        Thread {
                        try {
                        var bit: Bitmap? = BitmapFactory.decodeResource(resources, R.drawable.no_profile)
                        try {
                            bit = GlideApp.with(applicationContext).asBitmap().load(publisherImage).submit().get()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        var b: Bitmap? = null
                        try {
                            b = GlideApp.with(applicationContext).asBitmap().load(notificationIcon).submit().get()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        notificationBuilder.setLargeIcon(bit)
                        if (b != null) {
                            notificationBuilder.setStyle(
                                    NotificationCompat.BigPictureStyle()
                                            .bigPicture(b)
                                            .setBigContentTitle(title)
                            )
                        }
                        notificationManager!!.notify(notificationId?.hashCode() ?: 0, notificationBuilder.build())
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        }.start()

                    } else {

                        //when you have user profile icon
                        notificationBuilder = NotificationCompat.Builder(this, channelId)
                                .setGroup(notificationId).setSmallIcon(R.drawable.ic_notification_monochrome)
                                .setContentTitle(publisherName + " " + Utility.getLocalizedString(applicationContext, "label_posted", R.string.label_posted))
                                .setContentText(title)
                                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                                .setAutoCancel(true)
                                .setSound(defaultSoundUri)
                                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                                .setColor(resources.getColor(R.color.app_red))
                                .setContentIntent(pendingIntent)

                        // Publisher-labelled variant with the same two fetches.
                        Thread {
                        try {
                        var bit: Bitmap? = BitmapFactory.decodeResource(resources, R.drawable.no_profile)
                        try {
                            bit = GlideApp.with(applicationContext).asBitmap().load(publisherImage).submit().get()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        var b: Bitmap? = null
                        try {
                            b = GlideApp.with(applicationContext).asBitmap().load(notificationIcon).submit().get()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        notificationBuilder.setLargeIcon(bit)
                        if (b != null) {
                            notificationBuilder.setStyle(
                                    NotificationCompat.BigPictureStyle()
                                            .bigPicture(b)
                                            .setBigContentTitle(title)
                            )
                        }
                        notificationManager!!.notify(notificationId?.hashCode() ?: 0, notificationBuilder.build())
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        }.start()

                    }

                } else if (TextUtils.equals(bigPicture, "true")) {
                    // Heading banner: same layouts and loads as in the push path.
                    if (!TextUtils.isEmpty(notificationHeading)) {
                        //Banner Image
                        val collapsedView = RemoteViews(
                                packageName,
                                R.layout.channel_notification_collapse_view
                        )
                        val expandedView = RemoteViews(
                                packageName,
                                R.layout.channel_notification_expand_view
                        )
                        if (!TextUtils.isEmpty(titleColor)) {
                            collapsedView.setTextColor(R.id.description, Color.parseColor(titleColor))
                            expandedView.setTextColor(R.id.description, Color.parseColor(titleColor))
                        }
                        if (!TextUtils.isEmpty(titleSize)) {
                            collapsedView.setTextViewTextSize(
                                    R.id.description,
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    java.lang.Float.valueOf(titleSize)
                            )
                            expandedView.setTextViewTextSize(
                                    R.id.description,
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    java.lang.Float.valueOf(titleSize)
                            )
                        }
                        if (!TextUtils.isEmpty(headingColor)) {
                            collapsedView.setTextColor(R.id.heading, Color.parseColor(headingColor))
                            expandedView.setTextColor(R.id.heading, Color.parseColor(headingColor))
                        }
                        if (!TextUtils.isEmpty(headingTextSize)) {
                            collapsedView.setTextViewTextSize(
                                    R.id.heading,
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    java.lang.Float.valueOf(headingTextSize)
                            )
                            expandedView.setTextViewTextSize(
                                    R.id.heading,
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    java.lang.Float.valueOf(headingTextSize)
                            )
                        }
                        collapsedView.setTextViewText(R.id.description, title)
                        collapsedView.setTextViewText(R.id.heading, notificationHeading)

                        expandedView.setTextViewText(R.id.description, title)
                        expandedView.setTextViewText(R.id.heading, notificationHeading)
                        expandedView.setTextViewText(R.id.timeLabel, time)


                        notificationBuilder = NotificationCompat.Builder(this, channelId)
                                .setGroup(notificationId)
                                .setAutoCancel(true)
                                .setSound(defaultSoundUri)
                                .setCustomContentView(collapsedView)
                                .setCustomBigContentView(expandedView)
                                .setContentIntent(pendingIntent)
                                .setPriority(NotificationCompat.PRIORITY_MAX)
                                .setColor(resources.getColor(R.color.app_red))
                                .setSmallIcon(
                                        R.drawable.ic_notification_monochrome
                                )
                                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)

                        // Icon load into the collapsed heading layout.
                        com.bumptech.glide.request.target.NotificationTarget(
                                applicationContext,
                                R.id.notification_icon,
                                collapsedView,
                                notificationBuilder.build(),
                                notificationId?.hashCode() ?: 0
                        )?.let { target ->
                            Handler(Looper.getMainLooper()).post {
                                try {
                                    GlideApp.with(applicationContext).asBitmap().load(notificationIcon)
                                            .into(target)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }

                        // Banner load into the expanded heading layout.
                        com.bumptech.glide.request.target.NotificationTarget(
                                applicationContext,
                                R.id.notificationBanner,
                                expandedView,
                                notificationBuilder.build(),
                                notificationId?.hashCode() ?: 0
                        )?.let { target2 ->
                            Handler(Looper.getMainLooper()).post {
                                try {
                                    GlideApp.with(applicationContext).asBitmap()
                                            .listener(object : com.bumptech.glide.request.RequestListener<Bitmap> {
                                                override fun onResourceReady(
                                                    resource: Bitmap,
                                                    model: Any,
                                                    target: com.bumptech.glide.request.target.Target<Bitmap>?,
                                                    dataSource: DataSource,
                                                    isFirstResource: Boolean
                                                ): Boolean {
                                                    try {
                                                        expandedView.setViewVisibility(
                                                                R.id.notificationBanner,
                                                                View.VISIBLE
                                                        )
                                                    } catch (e: Exception) {
                                                        e.printStackTrace()
                                                    }
                                                    return false
                                                }

                                                override fun onLoadFailed(
                                                    e: GlideException?,
                                                    model: Any?,
                                                    target: com.bumptech.glide.request.target.Target<Bitmap>,
                                                    isFirstResource: Boolean
                                                ): Boolean {
                                                    try {
                                                        expandedView.setViewVisibility(
                                                                R.id.notificationBanner,
                                                                View.GONE
                                                        )
                                                    } catch (e: Exception) {
                                                        e.printStackTrace()
                                                    }
                                                    return false
                                                }
                                            }).load(notificationIcon).into(target2)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }


                        // Text posted first; images follow.
                        notificationManager!!.notify(notificationId?.hashCode() ?: 0, notificationBuilder.build())
                    } else {
                        // No-heading banner uses the bold collapsed and expanded layouts.
                        val collapsedView = RemoteViews(
                                packageName,
                                R.layout.notification_collapse_view_bold
                        )
                        // The icon URL is also the banner image.
                        val bigPictureUrl = notificationIcon

                        // Fixed bold expanded layout, with no config selection in this variant.
                        val expandedView = RemoteViews(
                                packageName,
                                R.layout.notification_expand_view_bold
                        )
                        if (!TextUtils.isEmpty(titleColor)) {
                            collapsedView.setTextColor(R.id.titleLabel, Color.parseColor(titleColor))
                            expandedView.setTextColor(R.id.titleLabel, Color.parseColor(titleColor))
                        }
                        if (!TextUtils.isEmpty(subTitleColor)) {
                            expandedView.setTextColor(R.id.descriptionLabel, Color.parseColor(subTitleColor))
                        }

                        if (!TextUtils.isEmpty(titleSize)) {
                            collapsedView.setTextViewTextSize(
                                    R.id.titleLabel,
                                    TypedValue.COMPLEX_UNIT_SP,
                                    java.lang.Float.valueOf(titleSize)
                            )
                            expandedView.setTextViewTextSize(
                                    R.id.titleLabel,
                                    TypedValue.COMPLEX_UNIT_SP,
                                    java.lang.Float.valueOf(titleSize)
                            )
                        }
                        if (!TextUtils.isEmpty(subTitleSize)) {
                            expandedView.setTextViewTextSize(
                                    R.id.descriptionLabel,
                                    TypedValue.COMPLEX_UNIT_SP,
                                    java.lang.Float.valueOf(subTitleSize)
                            )
                        }

                        // The separator dot is hidden without a subtitle.
                        if (TextUtils.isEmpty(subTitle)) {
                            expandedView.setViewVisibility(R.id.dot1, View.GONE)
                        }

                        collapsedView.setTextViewText(R.id.titleLabel, title)
                        expandedView.setTextViewText(R.id.titleLabel, title)
                        expandedView.setTextViewText(R.id.timeLabel, time)
                        expandedView.setTextViewText(R.id.descriptionLabel, subTitle)

                        // Builder with both bold layouts.
                        notificationBuilder = NotificationCompat.Builder(this, channelId)
                                .setGroup(notificationId)
                                .setAutoCancel(true)
                                .setSound(defaultSoundUri)
                                .setCustomContentView(collapsedView)
                                .setCustomBigContentView(expandedView)
                                .setContentIntent(pendingIntent)
                                .setPriority(NotificationCompat.PRIORITY_MAX)
                                .setColor(resources.getColor(R.color.app_red))
                                .setSmallIcon(
                                        R.drawable.ic_notification_monochrome
                                )
                                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)


                        // Icon load into the bold collapsed layout.
                        com.bumptech.glide.request.target.NotificationTarget(
                                applicationContext,
                                R.id.notification_icon,
                                collapsedView,
                                notificationBuilder.build(),
                                notificationId?.hashCode() ?: 0
                        )?.let { target ->
                            Handler(Looper.getMainLooper()).post {
                                try {
                                    GlideApp.with(applicationContext).asBitmap().load(bigPictureUrl)
                                            .into(target)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }

                        // Banner load into the bold expanded layout, with listener-driven
                        // visibility.
                        com.bumptech.glide.request.target.NotificationTarget(
                                applicationContext,
                                R.id.notificationBanner,
                                expandedView,
                                notificationBuilder.build(),
                                notificationId?.hashCode() ?: 0
                        )?.let { target2 ->
                            Handler(Looper.getMainLooper()).post {
                                try {
                                    GlideApp.with(applicationContext).asBitmap()
                                            .listener(object : com.bumptech.glide.request.RequestListener<Bitmap> {
                                                override fun onResourceReady(
                                                    resource: Bitmap,
                                                    model: Any,
                                                    target: com.bumptech.glide.request.target.Target<Bitmap>?,
                                                    dataSource: DataSource,
                                                    isFirstResource: Boolean
                                                ): Boolean {
                                                    try {
                                                        expandedView.setViewVisibility(
                                                                R.id.notificationBanner,
                                                                View.VISIBLE
                                                        )
                                                    } catch (e: Exception) {
                                                        e.printStackTrace()
                                                    }
                                                    return false
                                                }

                                                override fun onLoadFailed(
                                                    e: GlideException?,
                                                    model: Any?,
                                                    target: com.bumptech.glide.request.target.Target<Bitmap>,
                                                    isFirstResource: Boolean
                                                ): Boolean {
                                                    try {
                                                        expandedView.setViewVisibility(
                                                                R.id.notificationBanner,
                                                                View.GONE
                                                        )
                                                    } catch (e: Exception) {
                                                        e.printStackTrace()
                                                    }
                                                    return false
                                                }
                                            }).load(bigPictureUrl).into(target2)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }


                        // Posted before the images arrive.
                        notificationManager!!.notify(notificationId?.hashCode() ?: 0, notificationBuilder.build())
                    }
                } else if (!TextUtils.isEmpty(notificationHeading)) {


                    // Heading without banner: a single collapsed layout.
                    val collapsedView = RemoteViews(
                            packageName,
                            R.layout.channel_notification_collapse_view
                    )
                    if (!TextUtils.isEmpty(titleColor)) {
                        collapsedView.setTextColor(R.id.description, Color.parseColor(titleColor))
                    }
                    if (!TextUtils.isEmpty(titleSize)) {
                        collapsedView.setTextViewTextSize(
                                R.id.description,
                                TypedValue.COMPLEX_UNIT_DIP,
                                java.lang.Float.valueOf(titleSize)
                        )
                    }
                    if (!TextUtils.isEmpty(headingColor)) {
                        collapsedView.setTextColor(R.id.heading, Color.parseColor(headingColor))
                    }
                    if (!TextUtils.isEmpty(headingTextSize)) {
                        collapsedView.setTextViewTextSize(
                                R.id.heading,
                                TypedValue.COMPLEX_UNIT_DIP,
                                java.lang.Float.valueOf(headingTextSize)
                        )
                    }
                    collapsedView.setTextViewText(R.id.description, title)
                    collapsedView.setTextViewText(R.id.heading, notificationHeading)


                    notificationBuilder = NotificationCompat.Builder(this, channelId)
                            .setAutoCancel(true)
                            .setGroup(notificationId)
                            .setSound(defaultSoundUri)
                            .setCustomContentView(collapsedView)
                            .setContentIntent(pendingIntent)
                            .setPriority(NotificationCompat.PRIORITY_MAX)
                            .setColor(resources.getColor(R.color.app_red))
                            .setSmallIcon(R.drawable.ic_notification_monochrome)
                            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)


                    com.bumptech.glide.request.target.NotificationTarget(
                            applicationContext,
                            R.id.notification_icon,
                            collapsedView,
                            notificationBuilder.build(),
                            notificationId?.hashCode() ?: 0
                    )?.let { target ->
                        Handler(Looper.getMainLooper()).post {
                            try {
                                GlideApp.with(applicationContext).asBitmap().load(notificationIcon)
                                        .into(target)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }


                    notificationManager!!.notify(notificationId?.hashCode() ?: 0, notificationBuilder.build())

                } else {
                    // Compact bold layout for the remaining web-icon case.
                    val collapsedView = RemoteViews(
                            packageName,
                            R.layout.notification_collapse_view_bold
                    )

                    if (!TextUtils.isEmpty(titleColor)) {
                        collapsedView.setTextColor(R.id.titleLabel, Color.parseColor(titleColor))
                    }

                    if (!TextUtils.isEmpty(titleSize)) {
                        collapsedView.setTextViewTextSize(
                                R.id.titleLabel,
                                TypedValue.COMPLEX_UNIT_SP,
                                java.lang.Float.valueOf(titleSize)
                        )
                    }
                    collapsedView.setTextViewText(R.id.titleLabel, title)

                    notificationBuilder = NotificationCompat.Builder(this, channelId)
                            .setAutoCancel(true)
                            .setGroup(notificationId)
                            .setSound(defaultSoundUri)
                            .setCustomContentView(collapsedView)
                            .setContentIntent(pendingIntent)
                            .setPriority(NotificationCompat.PRIORITY_MAX)
                            .setColor(resources.getColor(R.color.app_red))
                            .setSmallIcon(R.drawable.ic_notification_monochrome)
                            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)




                    // Icon load for the compact bold layout.
                    com.bumptech.glide.request.target.NotificationTarget(
                            applicationContext,
                            R.id.notification_icon,
                            collapsedView,
                            notificationBuilder.build(),
                            notificationId?.hashCode() ?: 0
                    )?.let { target ->
                        Handler(Looper.getMainLooper()).post {
                            try {
                                GlideApp.with(applicationContext).asBitmap().load(notificationIcon)
                                        .into(target)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }

                    notificationManager!!.notify(notificationId?.hashCode() ?: 0, notificationBuilder.build())
                }

            } else {


                // Plain-text fallback with heading, publisher, then title precedence.
                notificationBuilder = NotificationCompat.Builder(this, channelId)
                if (!TextUtils.isEmpty(notificationHeading)) {
                    notificationBuilder
                            .setSmallIcon(R.drawable.ic_notification_monochrome)
                            .setContentTitle(notificationHeading)
                            .setContentText(title)
                            .setPriority(NotificationCompat.PRIORITY_MAX)
                            .setAutoCancel(true)
                            .setSound(defaultSoundUri)
                            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                            .setColor(resources.getColor(R.color.app_red))
                            .setContentIntent(pendingIntent)
                } else {
                    // The publisher image fetch blocks the calling thread, falling back to
                    // no_profile.
                    if (!TextUtils.isEmpty(publisherName)) {
                        var bit: Bitmap? = BitmapFactory.decodeResource(resources, R.drawable.no_profile)
                        try {
                            bit = GlideApp.with(applicationContext).asBitmap().load(publisherImage).submit().get()
                        } catch (e: ExecutionException) {
                            e.printStackTrace()
                        } catch (e: InterruptedException) {
                            e.printStackTrace()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        notificationBuilder.setLargeIcon(bit)
                        notificationBuilder
                                .setSmallIcon(R.drawable.ic_notification_monochrome)
                                .setContentTitle(publisherName + " " + Utility.getLocalizedString(applicationContext, "label_posted", R.string.label_posted))
                                .setContentText(title)
                                .setPriority(NotificationCompat.PRIORITY_MAX)
                                .setAutoCancel(true)
                                .setSound(defaultSoundUri)
                                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                                .setColor(resources.getColor(R.color.app_red))
                                .setContentIntent(pendingIntent)
                    } else {
                        notificationBuilder
                                .setSmallIcon(R.drawable.ic_notification_monochrome)
                                .setContentTitle(title)
                                .setContentText(subTitle)
                                .setPriority(NotificationCompat.PRIORITY_MAX)
                                .setAutoCancel(true)
                                .setSound(defaultSoundUri)
                                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                                .setColor(resources.getColor(R.color.app_red))
                                .setContentIntent(pendingIntent)
                    }
                }

                // Single post on this path.
                notificationManager!!.notify(notificationId?.hashCode() ?: 0, notificationBuilder.build())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Clears local data on request from a push. "dbCleanUp" empties drafts and stories on a worker
     * thread; "profileCleanUp" resets the stored token and profile at once; "fullCleanUp" does
     * both, then deletes the localities file and clears all preferences on the worker. Each mode
     * then sends a "Notification" event.
     */
    private fun handleCleanUp(
        bundle: Bundle,
        cleanUp: String,
        map: HashMap<String, Any?>
    ) {
        try {
            // An unrecognised value matches no arm but still sends the event; showPushNotification
            // only calls this for the three known names.
            when (cleanUp) {
                "dbCleanUp" -> {
                    // DAO calls run on a separate thread, and a failure in deleteAll skips
                    // clearAll because both sit in one try.
                    val dbCleanUp = Thread(Runnable {
                        try {
                            draftDao.deleteAll()
                            storyDao.clearAll()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    })
                    // Must be set before start, since Thread throws IllegalThreadStateException if
                    // the daemon flag changes afterwards.
                    dbCleanUp.isDaemon = false
                    dbCleanUp.start()
                }
                "profileCleanUp" -> {

                    // Runs on the calling thread, so the token and profile are gone before the
                    // event is sent.
                    PreferenceManager.clearAccessToken()
                    PreferenceManager.clearProfile()
                    PreferenceManager.setSkipped("skipped")
                    PreferenceManager.setProfileInfo(null)
                }
                "fullCleanUp" -> {
                    // The synchronous resets happen first; PreferenceManager.clearAll on the
                    // worker thread runs after them.
                    PreferenceManager.clearAccessToken()
                    PreferenceManager.clearProfile()
                    PreferenceManager.setSkipped("skipped")
                    PreferenceManager.setProfileInfo(null)
                    // Order on the worker: drafts, stories, the localities file, then every
                    // preference; an exception stops the remaining steps.
                    val logoutThread = Thread(Runnable {
                        try {
                            draftDao.deleteAll()
                            storyDao.clearAll()
                            Utility.deleteLocalitiesFile(this@NotificationDisplayService)
                            // Runs after the database and file steps, and after the synchronous
                            // preference calls above.
                            PreferenceManager.clearAll()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    })
                    logoutThread.isDaemon = false
                    logoutThread.start()
                }
            }
            // The event is sent right after the worker starts, not after cleanup finishes.
            val id = bundle.getString("id")
            map["cleanUp"] = cleanUp
            // String concatenation turns a missing id into the text "null", so the key is always a
            // string.
            map["notificationId"] = "" + id
            // Same event name as displayed pushes, told apart by the "cleanUp" key.
            clevertapRepository.sendEvent("Notification", map, clevertapUtils.cleverTapId)
        } catch (e: Exception) {
            // Failures here, including in the synchronous preference calls, are printed and
            // swallowed.
            e.printStackTrace()
        }
    }


    /**
     * Registers the shared channel with high importance, lights and no vibration; it uses
     * NotificationChannel, so the callers invoke it only on Android O and later. Registering an
     * existing id again does not create a second channel.
     */
    private fun createNotificationChannel() {
        try {
            // The id of the channel.
            channelId = getString(R.string.default_notification_channel_id)// The user-visible name of the channel.
            // User-visible channel name and description, fixed text not taken from resources.
            val name: CharSequence = "Headlines"
            val description = "Headlines"
            // High importance lets notifications on this channel appear as heads-up where the
            // platform allows.
            val importance = NotificationManager.IMPORTANCE_HIGH
            // Built with the id assigned just above, so it matches the id the builders use.
            val mChannel = NotificationChannel(channelId, name, importance)

            // Configure the notification channel.
            mChannel.description = description
            // Lights use green on devices that have a notification light.
            mChannel.enableLights(true)

            // Sets the notification light color for notifications posted to this
            // channel, if the device supports this feature.
            mChannel.lightColor = Color.GREEN
            // Vibration is off for everything posted to this channel, whatever the payload.
            mChannel.enableVibration(false)
            mChannel.importance = NotificationManager.IMPORTANCE_HIGH
            // The safe call skips registration when the manager is still null, which only happens
            // before onCreate.
            notificationManager?.createNotificationChannel(mChannel)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}
