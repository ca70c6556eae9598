/*
 * Shows the generic images of a story's first content block in a swipeable full-screen pager, with
 * a header for the author, channel and reward chips, a row of reaction, comment and share actions,
 * and an optional banner ad. onCreate parses the story from a JSON extra and binds the views
 * through initViews, bindHeader and bindStory. It then fills ImagePagerAdapter and registers three
 * broadcast receivers that update or close the screen; onDestroy unregisters them and reports time
 * spent. User actions change the in-memory story (reaction, share and download counters, deleted
 * status), redraw through bindStoryStats and send analytics events. On back press the edited
 * story, an isUpdated flag and the caller's position go back in the result, with a shared-element
 * return only while the opening page is current.
 */
package news.circle.circle.view.activities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.facebook.appevents.AppEventsLogger
import com.github.chrisbanes.photoview.PhotoView
import com.google.android.flexbox.FlexboxLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator

import java.util.ArrayList
import java.util.HashMap

import news.circle.circle.R
import news.circle.circle.interfaces.CustomAdListener
import news.circle.circle.interfaces.Dispatcher
import news.circle.circle.interfaces.GenericDialogClickListener
import news.circle.circle.interfaces.OnReactionClickListener
import news.circle.circle.interfaces.OnTouchListener
import news.circle.circle.interfaces.StoryEditDeleteListener
import news.circle.circle.interfaces.TagUnsubscribeListener
import news.circle.circle.repository.db.entities.Profile
import news.circle.circle.repository.db.entities.Reaction
import news.circle.circle.repository.db.entities.SmileShare
import news.circle.circle.repository.db.entities.Story
import news.circle.circle.repository.networking.model.activity.Action
import news.circle.circle.repository.networking.model.activity.ActivityObject
import news.circle.circle.repository.networking.model.activity.ActivityRequest
import news.circle.circle.repository.networking.model.activity.MetaData
import news.circle.circle.repository.networking.model.creation.DeleteStoryRequest
import news.circle.circle.repository.networking.model.creation.create.CreateResponse
import news.circle.circle.repository.networking.model.pagination.paginatedContent.ChannelInfo
import news.circle.circle.utils.ActivityNudgeObject
import news.circle.circle.utils.Commons
import news.circle.circle.utils.Constants
import news.circle.circle.utils.ExceptionLoggerCallback
import news.circle.circle.utils.NpsObject
import news.circle.circle.utils.PreferenceManager
import news.circle.circle.utils.Utility
import news.circle.circle.utils.ViewUtils
import news.circle.circle.view.adapter.ImagePagerAdapter
import news.circle.circle.view.custom.ViewPagerFixed
import news.circle.circle.view.dialogs.GenericAlertDialog
import news.circle.circle.view.widget.NewReactionPopupWindow
import news.circle.circle.view.widget.ReportPopupWindow
import news.circle.widget.SquareImageView

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as its own page-change listener, as the click listener for most buttons and as the
 * OnTouchListener handed to ImagePagerAdapter. onPageScrolled, onPageSelected, onClick and
 * onTouchAction therefore all work on the same story field and view references.
 */
class ImageGalleryActivity : news.circle.circle.view.activities.Hilt_ImageGalleryActivity(), ViewPager.OnPageChangeListener,
    View.OnClickListener, OnTouchListener {
    /**
     * Role, channel id and channel name come only from intent extras and never change afterwards;
     * they feed the analytics maps. A non-empty channelId makes events use it directly instead of
     * Utility.putChannelInfo, and a role of "none" is reported as channelJoined "false".
     */
    private var userRole: String? = null
    private var channelId: String? = null
    private var channelName: String? = null
    /**
     * Set to true once bindStoryStats writes a reaction count into story.reactionsLabel;
     * supportFinishAfterTransition returns it as isUpdated so the caller can tell the label
     * changed.
     */
    private var updated = false

    /**
     * Assigned in initViews and read by bindStoryStats, so initViews has to run before the first
     * bindStory.
     */
    private lateinit var viewsLayout: LinearLayoutCompat
    private lateinit var viewsText: AppCompatTextView

    /**
     * Built and registered in onCreate after the story is parsed, and unregistered in onDestroy;
     * lateinit because they cannot be created at construction time.
     */
    private lateinit var linkGeneratedReceiver: BroadcastReceiver
    private lateinit var storySubmissionReceiver: BroadcastReceiver
    private lateinit var storyUpdateReceiver: BroadcastReceiver
    /**
     * Kept only so onDestroy can destroy the ad view; stays null when no ad is configured for this
     * screen.
     */
    private var bannerAd: AdView? = null

    /**
     * Holds the views label, reaction summary and comment row; bindStoryStats hides it when none
     * of the three has anything to show.
     */
    private var reactionsUi: LinearLayoutCompat? = null

    /**
     * Wall-clock time at the start of onCreate; onDestroy subtracts it to get the timeSpent value
     * of STORY_TIME_SPENT.
     */
    private var startTime: Long = 0
    /**
     * Index, among generic media items only, of the item whose id matches the mediaId extra; stays
     * 0 when nothing matches.
     */
    private var initialPosition = 0
    /**
     * True while the pager sits on initialPosition; supportFinishAfterTransition uses it to choose
     * between a shared-element return and a plain finish.
     */
    private var onInitialPage = true

    /**
     * Parsed from the story JSON extra and changed in place by reactions, shares, downloads and
     * deletion; the same object goes back to the caller in the result.
     */
    private lateinit var story: Story
    private lateinit var backButton: AppCompatImageView
    private lateinit var profileImage: AppCompatImageView
    private lateinit var actionMore: AppCompatImageView
    private lateinit var header: LinearLayoutCompat
    /**
     * Count of onPageSelected callbacks; sent as GALLERY_COUNT on exit, and only when it is not
     * zero.
     */
    private var pageChangeCount = 0
    /**
     * Order matters: the story must be parsed before initViews, which binds the header from it.
     * initViews must assign the lateinit views before bindStory reads them. The adapter must be
     * filled and notified before setCurrentItem so that the target index exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_gallery)
        // Holds back the shared-element enter transition; the transition name extra goes to
        // ImagePagerAdapter together with this activity.
        supportPostponeEnterTransition()
        startTime = System.currentTimeMillis()

        // The story arrives as a JSON string, the same format this screen writes when it opens
        // PostDetailActivity.
        val storyString = intent.getStringExtra("story")
        val mediaId = intent.getStringExtra("mediaId")
        userRole = intent.getStringExtra("userRole")
        channelId = intent.getStringExtra("channelId")
        channelName = intent.getStringExtra("channelName")
        try {
            // Gson maps the JSON onto Story; on any exception the trace is printed and the
            // activity is asked to finish.
            story = Gson().fromJson(storyString, Story::class.java)
        } catch (ex: Exception) {
            ex.printStackTrace()
            finish()
        }

        initViews()
        bindStory(story)
        val pagerAdapter: ImagePagerAdapter

        // The third argument is the transition name extra, which is null when the caller passed
        // none.
        pagerAdapter = ImagePagerAdapter(
            this,
            this,
            this.intent?.getStringExtra("transitionName")
        )

        val pager = findViewById<ViewPagerFixed>(R.id.imageGallery)

        pager.adapter = pagerAdapter
        // This is the same view as pager; registering this activity routes scroll and selection
        // events to onPageScrolled and onPageSelected.
        findViewById<ViewPagerFixed>(R.id.imageGallery).addOnPageChangeListener(this)

        // Copies a freshly generated deferred deeplink into the story's channel share data.
        // Messages whose cId differs from the id Utility.getChannelIdFromDeeplink derives from
        // this story's channel are ignored.
        linkGeneratedReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                try {
                    val cId = intent.getStringExtra("cId")
                    val defDl = intent.getStringExtra("defDl")
                    if (Utility.getChannelIdFromDeeplink(story.channelInfo) == cId) {
                        // The change lives only on the in-memory story, which goes back to the
                        // caller in the result on back press.
                        story.channelInfo.channelShare.deferredDeeplink = defDl
                        story.channelInfo.channelShare.isGenerated = true
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps away from this receiver on
        // platform versions that honour the flag.
        ContextCompat.registerReceiver(
            this,
            linkGeneratedReceiver,
            IntentFilter("channel_share_link_generated"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        // Closes the gallery as soon as a story submission succeeds anywhere in the app.
        storySubmissionReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                finish()
            }
        }
        ContextCompat.registerReceiver(
            this,
            storySubmissionReceiver,
            IntentFilter("story_submission_success"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )

        // Closes the gallery when another screen reports a deleted or changed story. Every
        // update_deleted_story broadcast sent from this class carries source "imageGallery", so
        // this screen's own delete and unsubscribe messages do not close it through this path;
        // those flows close the screen themselves.
        storyUpdateReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent?) {
                try {
                    if (intent == null || intent.extras == null) {
                        return
                    }
                    val extras: Bundle = intent.extras!!

                    // TextUtils.equals treats a missing source as different from "imageGallery",
                    // so such a broadcast also closes the screen; an intent without extras
                    // returned above and leaves it open.
                    if (!TextUtils.equals("imageGallery",extras.getString("source"))) {
                        finish()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        ContextCompat.registerReceiver(
            this,
            storyUpdateReceiver,
            IntentFilter("update_deleted_story"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )

        // only the first content block feeds the gallery
        for (content in story.contents) {
            // count is the index the next generic item will get in the adapter, so it advances
            // only for generic items. Example: media [generic A, other B, generic C] with mediaId
            // equal to C's id puts C at index 1, so initialPosition becomes 1.
            var count = 0
            for (m in content!!.mediaList!!) {
                // Only items with itemType "generic" go into the pager; every other type is
                // skipped and takes no index.
                if(TextUtils.equals(m!!.itemType, "generic")) {
                    pagerAdapter.addMedia(m, story.id)
                    if (TextUtils.equals(mediaId, m.id)) {
                        initialPosition = count
                    }
                    count++
                }
            }
            break
        }

        // A single refresh after all items are added, before the indicator check reads the adapter
        // count.
        pagerAdapter.notifyDataSetChanged()

        // With one image or none the indicator is set INVISIBLE rather than GONE, so it keeps its
        // space in the layout.
        if (pagerAdapter.count > 1)
        {
            findViewById<IndefinitePagerIndicator>(R.id.indicator).visibility = View.VISIBLE
            findViewById<IndefinitePagerIndicator>(R.id.indicator).attachToViewPager(findViewById<ViewPagerFixed>(R.id.imageGallery))
        }
        else
        {
            findViewById<IndefinitePagerIndicator>(R.id.indicator).visibility = View.INVISIBLE
        }

        // Runs after the adapter is filled so the index exists; when no media id matched it stays
        // at 0.
        findViewById<ViewPagerFixed>(R.id.imageGallery).setCurrentItem(initialPosition)

        try {
            // Utility.isAdAvailable decides per screen key whether a banner is shown; otherwise
            // the ad card is hidden.
            if(Utility.isAdAvailable("imageGallery")){
                findViewById<CardView>(R.id.banner_ad_card).visibility = View.VISIBLE
                // The placement id is a localized string with a bundled resource fallback, and the
                // banner is 50 dp high.
                val adView = AdView(
                    this,
                    Utility.getLocalizedString(this,"fb_banner_placement_id", R.string.fb_banner_placement_id), AdSize.BANNER_HEIGHT_50
                )
                bannerAd = adView

                val adListener: AdListener = object : AdListener {
                    // A failed load hides the whole card so no empty frame stays on screen, and
                    // reports ad_load_failed with platform, type, screen and the error message as
                    // reason.
                    override fun onError(ad: Ad, adError: AdError) {
                        Log.d("wwcwvwv: ", "player onError called")
                        try {
                            findViewById<CardView>(R.id.banner_ad_card).visibility = View.GONE
                            Log.d("wwcwvwv: ", "onError called code: " + adError.errorCode)
                            Log.d("wwcwvwv: ", "onError called message: " + adError.errorMessage)

                            val params : HashMap<String, Any> = HashMap()
                            params["platform"] = "facebook"
                            params["adType"] = "banner"
                            params["actionType"] = "imageGallery"
                            params["reason"] = "" + adError.errorMessage
                            clevertapRepositoryProvider.get().sendNoAuthEvent("ad_load_failed",params,clevertapUtilsProvider.get().cleverTapId)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onAdLoaded(ad: Ad) {
                        Log.d("wwcwvwv: ", "player onAdLoaded called")
                    }

                    // Clicks are reported as ad_clicked with the same platform, type and screen
                    // fields as the failure event.
                    override fun onAdClicked(ad: Ad) {
                        Log.d("wwcwvwv: ", "player onAdClicked called")
                        try {
                            val params : HashMap<String, Any> = HashMap()
                            params["platform"] = "facebook"
                            params["adType"] = "banner"
                            params["actionType"] = "imageGallery"
                            clevertapRepositoryProvider.get().sendEvent("ad_clicked",params,clevertapUtilsProvider.get().cleverTapId)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onLoggingImpression(ad: Ad) {
                        Log.d("wwcwvwv: ", "player onLoggingImpression called")
                    }
                }

                // The view is attached to its container before loadAd, so it is already in the
                // layout when the ad arrives.
                findViewById<LinearLayoutCompat>(R.id.banner_ad_container).addView(adView)
                val loadAdConfig= adView.buildLoadAdConfig().withAdListener(adListener).build()
                adView.loadAd(loadAdConfig)
            }
            else{
                findViewById<CardView>(R.id.banner_ad_card).visibility = View.GONE
            }
        }catch (e:Exception){
            // Any exception while building the ad is only logged; the pager, receivers and buttons
            // were all set up before this block.
            e.printStackTrace()
        }
    }

    // the shared element return transition is only used while the opening page is shown
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // position is the index of the first page currently shown, so once the pager settles the
        // flag tells whether the opening page is the current one.
        onInitialPage = position == initialPosition
    }

    override fun onPageSelected(position: Int) {
        // Every selection counts, including returns to a page seen before; going forward and back
        // once between two pages counts 2.
        pageChangeCount++
    }

    override fun onPageScrollStateChanged(state: Int) {}
    fun setPhotoView(photoView: PhotoView) {}

    /**
     * Looks up the header and action views, wires the click handlers and binds the header. It must
     * run after story is parsed and before bindStory, which reads the views assigned here.
     */
    private fun initViews() {
        //initialising
        backButton = findViewById(R.id.image_back_button)
        actionMore = findViewById(R.id.actionMore)
        actionMore.visibility = View.VISIBLE
        actionMore.setOnClickListener(this)
        backButton.setOnClickListener(this)
        // profileImage is assigned before bindHeader below, which loads the avatar into it.
        profileImage = findViewById(R.id.big_img_channel)
        profileImage.setOnClickListener(this)
        header = findViewById(R.id.header)
        header.visibility = View.VISIBLE

        reactionsUi = findViewById(R.id.new_reactions_ui)
        viewsLayout = findViewById(R.id.views_layout)
        viewsText = findViewById(R.id.views_text)
        val bigImageCard = findViewById<CardView>(R.id.big_img_card)

        // bindHeader catches its own exceptions, so a failure there still leaves the action
        // buttons below wired.
        bindHeader(story, header)

        // sharingEnabled is compared with true, so a null value is handled like false and every
        // action button only shows a toast.
        if (story.sharingEnabled == true) {
            // When a touch-point action is configured for "whatsappShare", a tap opens that nudge
            // screen instead of reaching onClick; the link button follows the same rule with
            // "mediaShare".
            if (Utility.hasTouchPointAction("whatsappShare")) {
                findViewById<SquareImageView>(R.id.ivWhatsapp).setOnClickListener(object :
                    View.OnClickListener {
                    override fun onClick(v: View?) {
                        openTransparentNudge("whatsappShare")
                    }
                })
            } else {
                findViewById<SquareImageView>(R.id.ivWhatsapp).setOnClickListener(this)
            }

            if (Utility.hasTouchPointAction("mediaShare")) {
                findViewById<AppCompatImageView>(R.id.ivLink).setOnClickListener(object :
                    View.OnClickListener {
                    override fun onClick(v: View?) {
                        openTransparentNudge("mediaShare")
                    }
                })
            } else {
                findViewById<AppCompatImageView>(R.id.ivLink).setOnClickListener(this)
            }

            // Reaction and comment taps go through onClick; a long press opens the full reaction
            // picker anchored on the reaction button.
            findViewById<SquareImageView>(R.id.ivReaction).setOnClickListener(this)
            findViewById<SquareImageView>(R.id.ivComment).setOnClickListener(this)

            findViewById<SquareImageView>(R.id.ivReaction).setOnLongClickListener(object :
                View.OnLongClickListener {
                override fun onLongClick(v: View): Boolean {
                    showReactionPopup(
                        story, findViewById(R.id.ivReaction)
                    )
                    return true
                }
            })
        } else {
            // With sharing disabled each button only shows a short localized toast, and the long
            // press on the reaction button does the same, so no picker opens.
            findViewById<SquareImageView>(R.id.ivWhatsapp).setOnClickListener(object :
                View.OnClickListener {
                override fun onClick(v: View?) {
                    toastCannotShare(findViewById<SquareImageView>(R.id.ivWhatsapp).context)
                }
            })
            findViewById<AppCompatImageView>(R.id.ivLink).setOnClickListener(object :
                View.OnClickListener {
                override fun onClick(v: View?) {
                    toastCannotShare(findViewById<AppCompatImageView>(R.id.ivLink).context)
                }
            })
            findViewById<SquareImageView>(R.id.ivReaction).setOnClickListener(object :
                View.OnClickListener {
                override fun onClick(v: View?) {
                    toastCannotReact(findViewById<SquareImageView>(R.id.ivReaction).context)
                }
            })
            findViewById<SquareImageView>(R.id.ivComment).setOnClickListener(object :
                View.OnClickListener {
                override fun onClick(v: View?) {
                    toastCannotComment(findViewById<SquareImageView>(R.id.ivComment).context)
                }
            })

            findViewById<SquareImageView>(R.id.ivReaction).setOnLongClickListener(object :
                View.OnLongClickListener {
                override fun onLongClick(v: View): Boolean {
                    toastCannotReact(findViewById<SquareImageView>(R.id.ivReaction).context)
                    return true
                }
            })
        }
    }

    /**
     * Shows any pending NPS, activity and community share nudges, then leaves through
     * supportFinishAfterTransition, which sets the result. The delete and report flows also call
     * this method to exit, so their changes reach the caller.
     */
    override fun onBackPressed() {
        NpsObject.showNps(this)
        ActivityNudgeObject.showPendingNudge(this)
        Utility.showCommunityShareNudge(this, story.channelInfo, "gallery")
        supportFinishAfterTransition()
    }

    /**
     * Handles clicks for every view registered with this activity as listener, including the
     * comment row set up in bindStoryStats. Each branch is chosen by the clicked view's id.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            // The header back button calls finish() directly, so unlike onBackPressed it sets no
            // result, sends no GALLERY_COUNT and shows only the community share nudge.
            R.id.image_back_button -> {
                Utility.showCommunityShareNudge(this, story.channelInfo, "gallery")
                finish()
            }

            R.id.actionMore -> {
                try {
                    // args tells ReportPopupWindow what the menu acts on: type "stories", the
                    // story id as value and the story itself.
                    val args = Bundle()
                    args.putString("type", "stories")
                    args.putString("value", story.id)
                    args.putParcelable("story", story)
                    val reportPopupWindow = ReportPopupWindow(
                        this,
                        args,
                        circleServiceProvider.get(),
                        clevertapRepositoryProvider.get(),
                        clevertapUtilsProvider.get()
                    )
                    // After a tag unsubscribe the lists are told to drop this story and to
                    // refresh; source "imageGallery" keeps storyUpdateReceiver from reacting to
                    // this screen's own broadcast, and the gallery finishes itself.
                    reportPopupWindow.setTagUnsubscribeListener(object : TagUnsubscribeListener {
                        override fun onTagUnsubscribed(story: Story) {
                            try {
                                val intent: Intent = Intent("update_deleted_story")
                                val bundle: Bundle = Bundle()
                                bundle.putString("source","imageGallery")
                                intent.putExtras(bundle)
                                sendBroadcast(intent)
                                val refreshIntent = Intent("refresh_after_unsubscribe")
                                sendBroadcast(refreshIntent)
                                this@ImageGalleryActivity.finish()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    })
                    reportPopupWindow.setWindowLayoutMode(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    attachEditDeleteListener(reportPopupWindow)
                    // showAsDropDown places the popup under the anchor; -v.height lifts it to the
                    // anchor's top and margin40 pushes it back down. Example: a 120 px anchor with
                    // margin40 at 100 px gives -20, so the popup's top sits 100 px below the
                    // anchor's top.
                    val yOffset = (-v.height) + v.context.resources.getDimension(R.dimen.margin40)
                        .toInt()
                    reportPopupWindow.showAsDropDown(v, 0, yOffset.toInt(), Gravity.END)
                    // The dispatcher is set after the popup is shown. On delete it marks the
                    // passed story deleted, broadcasts it with source "imageGallery", and exits
                    // through onBackPressed so a result is still returned.
                    reportPopupWindow.setStoryDispatcher(object : Dispatcher<Story> {
                        override fun dispatch(story: Story?) {
                            try {
                                if(story != null){
                                    story.status = "deleted"
                                }
                                val intent: Intent = Intent("update_deleted_story")
                                val bundle: Bundle = Bundle()
                                bundle.putString("source","imageGallery")
                                bundle.putParcelable("story", story)
                                intent.putExtras(bundle)
                                sendBroadcast(intent)
                                this@ImageGalleryActivity.onBackPressed()
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                        }
                    })

                    // The menu hint counter grows only while neither hint flag is set;
                    // menuHintDone is set right after, so later openings do not count again unless
                    // that flag is reset.
                    if (!Constants.menuHintShown && !Constants.menuHintDone) {
                        PreferenceManager.setTimesMenuShown(PreferenceManager.getTimesMenuShown() + 1)
                    }

                    Constants.menuHintDone = true
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

            R.id.big_img_channel -> {
                try {
                    // Tag-model stories open the author's profile. Other stories open
                    // ChannelActivity with the "id" query parameter of the channel deeplink, which
                    // is null when the parameter is missing.
                    if (story.tagInfo != null && story.tagInfo.isTagModel) {
                        openProfile(story, v)
                    } else {
                        val id = Uri.parse(story.channelInfo.deeplink).getQueryParameter("id")
                        val intent = Intent(this, ChannelActivity::class.java)
                        sendChannelExploreEvent()
                        intent.putExtra("channelId", id)
                        startActivity(intent)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Used by the comment button and by the comment row from bindStoryStats. A configured
            // "readMore" touch point wins; otherwise, when an ad is available, an interstitial
            // runs and the comment screen opens from the ad listener; otherwise it opens straight
            // away.
            R.id.comment_chunk_ui,R.id.ivComment -> {
                try {
                    if (Utility.hasTouchPointAction("readMore")) {
                        openTransparentNudge("readMore")
                        return
                    }

                    if (Utility.isAdAvailable("readMore")) {
                        // The listener holds a copy of the direct path below and runs only when
                        // Utility fires onAdEvent, so the comment screen does not open unless that
                        // event comes.
                        Utility.customAdListener = object : CustomAdListener {
                            override fun onAdEvent() {
                                try {
                                    val fid: String?
                                    val occurrence = story.comments
                                    // fid falls back to an empty string when the story has no
                                    // comments object.
                                    fid = occurrence?.fId ?: ""
                                    val params = HashMap<String, Any?>()
                                    val bParam = Bundle()
                                    if (occurrence != null) {
                                        params["commentCount"] = occurrence.total
                                        bParam.putString("commentCount", occurrence.total)
                                    } else {
                                        params["commentCount"] = 0
                                        bParam.putString("commentCount", "0")
                                    }
                                    params["feedName"] = story.feedName + ""
                                    if (!TextUtils.isEmpty(channelId)) {
                                        params["channelId"] = channelId!!
                                    } else {
                                        Utility.putChannelInfo(params, story)
                                    }
                                    if (!TextUtils.isEmpty(channelName)) {
                                        params["channelName"] = channelName!!
                                    }
                                    if (!TextUtils.isEmpty(userRole)) {
                                        params["channelRole"] = userRole!!
                                        if ("none" != userRole) {
                                            params["channelJoined"] = "true"
                                        } else {
                                            params["channelJoined"] = "false"
                                        }
                                    }

                                    params.put("from", "image gallery")
                                    clevertapRepositoryProvider.get().sendEvent(
                                        "COMMENT_CLICKED",
                                        params,
                                        clevertapUtilsProvider.get().cleverTapId
                                    )

                                    Utility.cacheStoryIfEngaged(story,clevertapRepositoryProvider.get(),"comment",0L)

                                    val logger: AppEventsLogger =
                                        AppEventsLogger.newLogger(this@ImageGalleryActivity)
                                    logger.logEvent("COMMENT_CLICKED", bParam)
                                    val intent1 =
                                        Intent("news.circle.circle.activity_change_action")
                                    LocalBroadcastManager.getInstance(this@ImageGalleryActivity)
                                        .sendBroadcast(intent1)
                                    val intent = Intent(
                                        this@ImageGalleryActivity,
                                        PostDetailActivity::class.java
                                    )
                                    intent.putExtra("story_id", story.id)
                                    intent.putExtra("storyCommentFid", fid)
                                    val gson = Gson()
                                    intent.putExtra("story", gson.toJson(story))
                                    intent.putExtra("comment_clicked", true)
                                    startActivity(intent)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }

                        Utility.showInterstitialForAction(this,"readMore")
                        return
                    }

                    val fid: String?
                    val occurrence = story.comments
                    fid = occurrence?.fId ?:""
                    val params = HashMap<String,Any?>()
                    val bParam = Bundle()
                    // commentCount carries the total string from the comments object, or the
                    // number 0 when there is none; the Bundle gets the text "0" in that case.
                    if(occurrence != null){
                        params["commentCount"] = occurrence!!.total
                        bParam.putString("commentCount",occurrence!!.total)
                    } else{
                        params["commentCount"] = 0
                        bParam.putString("commentCount","0")
                    }
                    params["feedName"] = story.feedName+""
                    // An explicit channelId from the intent takes precedence; without it
                    // Utility.putChannelInfo fills the channel fields from the story.
                    if (!TextUtils.isEmpty(channelId)) {
                        params["channelId"] = channelId!!
                    } else {
                        Utility.putChannelInfo(params, story)
                    }
                    if (!TextUtils.isEmpty(channelName)) {
                        params["channelName"] = channelName!!
                    }
                    // Role keys are added only when a role was passed, and any role other than
                    // "none" is reported as joined. Example: "member" gives channelRole "member"
                    // and channelJoined "true".
                    if (!TextUtils.isEmpty(userRole)) {
                        params["channelRole"] = userRole!!
                        if ("none" != userRole) {
                            params["channelJoined"] = "true"
                        }
                        else {
                            params["channelJoined"] = "false"
                        }
                    }

                    params.put("from","image gallery")
                    clevertapRepositoryProvider.get().sendEvent("COMMENT_CLICKED",params,clevertapUtilsProvider.get().cleverTapId)

                    // Utility.cacheStoryIfEngaged receives the engagement type "comment" with 0L.
                    Utility.cacheStoryIfEngaged(story,clevertapRepositoryProvider.get(),"comment",0L)

                    val logger: AppEventsLogger = AppEventsLogger.newLogger(this)
                    logger.logEvent("COMMENT_CLICKED",bParam)
                    // A local activity_change_action broadcast goes out before PostDetailActivity
                    // starts.
                    val intent1 = Intent("news.circle.circle.activity_change_action")
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent1)
                    // The story travels as JSON with comment_clicked set, in the same format this
                    // screen reads in onCreate.
                    val intent = Intent(this, PostDetailActivity::class.java)
                    intent.putExtra("story_id", story.id)
                    intent.putExtra("storyCommentFid", fid)
                    val gson = Gson()
                    intent.putExtra("story", gson.toJson(story))
                    intent.putExtra("comment_clicked", true)
                    startActivity(intent)
                }catch (ex:Exception){
                    ex.printStackTrace()
                }
            }

            R.id.ivReaction -> {
                // A chosen reaction goes through these steps in order: change the local story,
                // send it to the server, redraw the counts, then log REACTION_CLICKED with the
                // same channel fields as the comment event.
                val onReactionClickListener: OnReactionClickListener =
                    object : OnReactionClickListener {
                        override fun onReactionClick(action: String) {
                            // applyReaction changes the story before the network call, so the
                            // counts redraw without waiting for a reply; the reply is not read.
                            Utility.applyReaction(story, action)
                            onStoryAction(story, action)
                            bindStoryStats(story, this@ImageGalleryActivity)
                            val params = HashMap<String, Any?>()
                            params["medium"] = "reaction"
                            params["story_id"] = story.id
                            params["clicked"] = action
                            params["from"] = "Post page"
                            params["story_type"] = story.layout

                            params["feedName"] = story.feedName + ""
                            if (!TextUtils.isEmpty(channelId)) {
                                params["channelId"] = channelId!!
                            } else {
                                Utility.putChannelInfo(params, story)
                            }
                            if (!TextUtils.isEmpty(channelName)) {
                                params["channelName"] = channelName!!
                            }
                            if (!TextUtils.isEmpty(userRole)) {
                                params["channelRole"] = userRole!!
                                if ("none" != userRole) {
                                    params["channelJoined"] = "true"
                                } else {
                                    params["channelJoined"] = "false"
                                }
                            }

                            clevertapRepositoryProvider.get()
                                .sendEvent("REACTION_CLICKED", params, clevertapUtilsProvider.get().cleverTapId)
                            Utility.cacheStoryIfEngaged(story,clevertapRepositoryProvider.get(),"react",0L)
                            val bundle = Bundle()
                            bundle.putString("medium", "reaction")
                            bundle.putString("story_id", story.id)
                            bundle.putString("clicked", action)
                            bundle.putString("from", "Post page")
                            bundle.putString("story_type", story.layout)
                            val logger: AppEventsLogger = AppEventsLogger.newLogger(this@ImageGalleryActivity)
                            logger.logEvent("REACTION_CLICKED", bundle)
                        }
                    }

                // a tap toggles: an already given reaction is taken back, otherwise "love" is sent
                var action = "love"
                // Nothing is dispatched when the story has no reaction object. Later checks
                // override earlier ones, so with both smile and love flagged the action is
                // "un_love".
                if (story.reaction != null) {
                    val reaction = story.reaction
                    if (reaction.clapShare != null && reaction.clapShare.isFlag) {
                        action = "un_clap"
                    }
                    if (reaction.smileShare != null && reaction.smileShare.isFlag) {
                        action = "un_smile"
                    }
                    if (reaction.angryShare != null && reaction.angryShare.isFlag) {
                        action = "un_angry"
                    }
                    if (reaction.sadShare != null && reaction.sadShare.isFlag) {
                        action = "un_sad"
                    }
                    if (reaction.loveShare != null && reaction.loveShare.isFlag) {
                        action = "un_love"
                    }
                    onReactionClickListener.onReactionClick(action)
                }
            }

            R.id.ivLink -> {
                // Stories with video content share as "actual" and all others as "preview"; the
                // chosen value is also sent in both events.
                if (Utility.hasVideoContent(story)) {
                    story.shareType = "actual"
                } else {
                    story.shareType = "preview"
                }

                var shareCount: String? = null
                if (story.activity != null) {
                    val activity = story.activity
                    // Only a share on an unflagged story raises the count and switches the icon.
                    // Example: total 4 with flag false gives shareCount "5", total 5 and flag
                    // true; a second tap leaves shareCount null and the total at 5.
                    if (activity.share != null && !activity.share.isFlag) {
                        shareCount = (activity.share.total + 1).toString()
                        activity.share.isFlag = true
                        activity.share.total = activity.share.total + 1
                        findViewById<AppCompatImageView>(R.id.ivLink).setImageResource(R.drawable.share_selected)
                    }
                }

                // Without an explicit channelId the share is credited to the story's own channel
                // with a null role when the story has one; otherwise the intent values are passed
                // as they are.
                if (TextUtils.isEmpty(channelId)) {
                    if (story.channelInfo != null) {
                        onShareTracked(null,
                            Utility.getChannelIdFromDeeplink(story.channelInfo),
                            if (story.channelInfo != null) story.channelInfo.name else null)
                    } else {
                        onShareTracked(userRole, channelId, channelName)
                    }
                } else {
                    onShareTracked(userRole, channelId, channelName)
                }
                // shareStory runs after the counters and the share tracking are updated, and the
                // events below are built after it returns.
                shareStory(story)
                val sParams = HashMap<String, Any?>()
                sParams["medium"] = "share"
                sParams["shareType"] = story.shareType
                sParams["clicked_from"] = "post page"
                sParams["shareCount"] = shareCount
                sParams["story_type"] = story.layout

                sParams["feedName"] = story.feedName + ""
                if (!TextUtils.isEmpty(channelId)) {
                    sParams["channelId"] = channelId!!
                } else {
                    Utility.putChannelInfo(sParams, story)
                }
                if (!TextUtils.isEmpty(channelName)) {
                    sParams["channelName"] = channelName!!
                }
                if (!TextUtils.isEmpty(userRole)) {
                    sParams["channelRole"] = userRole!!
                    if ("none" != userRole) {
                        sParams["channelJoined"] = "true"
                    } else {
                        sParams["channelJoined"] = "false"
                    }
                }

                sParams["storyNumber"] = story.number.toString()+""
                clevertapRepositoryProvider.get().sendEvent("SHARE_CLICKED",sParams,clevertapUtilsProvider.get().cleverTapId)

                Utility.cacheStoryIfEngaged(story,clevertapRepositoryProvider.get(),"share",0L)

                val eventBundle: Bundle = Bundle()
                eventBundle.putString("medium", "share")
                eventBundle.putString("shareType", story.shareType)
                eventBundle.putString("clicked_from", "post page")
                eventBundle.putString("shareCount", shareCount)
                eventBundle.putString("story_type", story.layout)

                val logger: AppEventsLogger = AppEventsLogger.newLogger(this@ImageGalleryActivity)
                logger.logEvent("SHARE_CLICKED", eventBundle)
            }

            R.id.ivWhatsapp -> {
                // This button uses the download counters, not the share ones, and shares with type
                // "link".
                story.shareType = "link"
                var shareCount: String? = null
                if (story.activity != null) {
                    val activity = story.activity
                    // Same first-tap rule as the link button: an unflagged download raises total
                    // by one, sets the flag and shows the selected download icon; otherwise
                    // shareCount stays null.
                    if (activity.download != null && !activity.download.isFlag) {
                        shareCount = (activity.download.total + 1).toString()
                        activity.download.isFlag = true
                        activity.download.total = activity.download.total + 1
                        findViewById<SquareImageView>(R.id.ivWhatsapp).setImageResource(R.drawable.ic_download_selected)
                    }
                }

                // launchShareIntent receives the package "com.whatsapp", the label "Whatsapp" and
                // the mode "download".
                launchShareIntent(story, "com.whatsapp", "Whatsapp", "download")
                val wParams = HashMap<String,Any?>()
                wParams["medium"] = "whatsapp"
                wParams["shareType"] = story.shareType
                wParams["clicked_from"] = "image gallery"
                wParams["shareCount"] = shareCount
                wParams["story_type"] = story.layout

                wParams["feedName"] = story.feedName+""
                if (!TextUtils.isEmpty(channelId)) {
                    wParams["channelId"] = channelId!!
                } else {
                    Utility.putChannelInfo(wParams, story)
                }
                if (!TextUtils.isEmpty(channelName)) {
                    wParams["channelName"] = channelName!!
                }
                if (!TextUtils.isEmpty(userRole)) {
                    wParams["channelRole"] = userRole!!
                    if ("none" != userRole) {
                        wParams["channelJoined"] = "true"
                    }
                    else {
                        wParams["channelJoined"] = "false"
                    }
                }

                wParams["storyNumber"] = story.number.toString()+""
                clevertapRepositoryProvider.get().sendEvent("SHARE_CLICKED",wParams,clevertapUtilsProvider.get().cleverTapId)

                Utility.cacheStoryIfEngaged(story,clevertapRepositoryProvider.get(),"share",0L)

                val eventBundle : Bundle = Bundle()
                eventBundle.putString("medium", "whatsapp")
                eventBundle.putString("shareType", story.shareType)
                eventBundle.putString("clicked_from", "image gallery")
                eventBundle.putString("shareCount", shareCount)
                eventBundle.putString("story_type", story.layout)

                val logger: AppEventsLogger = AppEventsLogger.newLogger(this@ImageGalleryActivity)
                logger.logEvent("SHARE_CLICKED", eventBundle)
            }

            // Same rule as the name label in bindHeader: a configured profile-browse nudge
            // replaces opening the profile.
            R.id.profile_name -> {
                try {
                    if (Utility.shouldShowProfileBrowseNudge(story.profile, null, null)) {
                        openTransparentNudge("browseProfile")
                        return
                    }

                    openProfile(story, v)
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }

            // Opens the channel from the story's channel deeplink, like the channel label in
            // bindHeader, after logging channel_feed_explore.
            R.id.tag_name -> {
                try {
                    val id = Uri.parse(story.channelInfo.deeplink).getQueryParameter("id")
                    sendChannelExploreEvent()
                    val intent = Intent(this, news.circle.circle.view.activities.ChannelActivity::class.java)
                    intent.putExtra("channelId",id)
                    startActivity(intent)
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }

        }
    }

    /**
     * Sets the title, picks the active or inactive icons for the download and share buttons from
     * their flags, then draws the counts. A missing activity or counter object leaves the layout's
     * default icon.
     */
    private fun bindStory(story: Story) {
        findViewById<TextView>(R.id.labelTitle).text = story.title
        if (story.activity != null) {
            val activity = story.activity
            if (activity.download != null) {
                if (activity.download.isFlag) {
                    findViewById<SquareImageView>(R.id.ivWhatsapp).setImageResource(R.drawable.ic_player_media_share_active)
                } else {
                    findViewById<SquareImageView>(R.id.ivWhatsapp).setImageResource(R.drawable.ic_player_media_share_inactive)
                }
            }

            if (activity.share != null) {
                if (activity.share.isFlag) {
                    findViewById<AppCompatImageView>(R.id.ivLink).setImageResource(R.drawable.player_save_active)
                } else {
                    findViewById<AppCompatImageView>(R.id.ivLink).setImageResource(R.drawable.player_save)
                }
            }
        }

        bindStoryStats(story, this)
    }

    /**
     * Builds an ActivityRequest for a story reaction: the action value is the reaction string with
     * one metadata entry holding the story number, and the object is type "stories". The call is
     * enqueued with ExceptionLoggerCallback(null), so the response is not applied back to the
     * story.
     */
    override fun onStoryAction(story: Story, reaction: String) {
        Utility.logCrashReport("PostDetailActivity","Reaction Clicked",story.id, 0L)
        var id = story.id
        // The id sent to the server is story.id passed through Utility.firstUnderscoreSegment, not
        // the raw value.
        id = Utility.firstUnderscoreSegment(id)
        val action = Action()
        action.value = reaction

        val list = ArrayList<MetaData?>()
        val data = MetaData()
        data.storyNumber = story.number.toString()+ ""

        list.add(data)
        action.metaData = list

        val request = ActivityRequest()
        request.action = action

        val `object` = ActivityObject()
        `object`.type = "stories"
        `object`.value = id
        request.setObject(`object`)

        circleServiceProvider.get().createReaction(request).enqueue(ExceptionLoggerCallback(null))
    }

    /**
     * Releases the ad, unregisters the three receivers and reports STORY_TIME_SPENT.
     * super.onDestroy sits outside the try, so it runs even when cleanup throws.
     */
    override fun onDestroy() {
        try {
            if(bannerAd != null)
                bannerAd!!.destroy()
            unregisterReceiver(linkGeneratedReceiver)
            unregisterReceiver(storySubmissionReceiver)
            this.unregisterReceiver(storyUpdateReceiver)
            val totalTime = System.currentTimeMillis() - startTime
            // A zero or negative difference, possible when the wall clock is changed, skips the
            // event.
            if (totalTime > 0L) {
                val params = HashMap<String,Any?>()
                // A failure deriving the id only drops the "id" key; the rest of the event is
                // still sent.
                try {
                    params["id"] = Utility.firstUnderscoreSegment(story.id)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                params["fid"] = "" + story.id
                params["feedName"] = "" + story.feedName
                params["timeSpent"] = totalTime
                params["sourcePage"] = "imageGallery"
                if(story.channelInfo != null) {
                    params["channelName"] = "" + story.channelInfo.name
                    // Channel fields are added only when the story has channel info, and channelId
                    // only when the deeplink yields a non-empty id.
                    if (story.channelInfo.isChannelJoined)
                        params["channelJoined"] = "true"
                    else
                        params["channelJoined"] = "false"
                    val id: String? = Utility.getChannelIdFromDeeplink(story.channelInfo)
                    if (!TextUtils.isEmpty(id))
                        params["channelId"] = id!!
                }

                params["storyNumber"] = story.number.toString()+""
                clevertapRepositoryProvider.get().sendEvent("STORY_TIME_SPENT",params,clevertapUtilsProvider.get().cleverTapId)
            }
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }

        super.onDestroy()
    }

    /**
     * Delete requests go to the confirmation dialog. Edit requests open the creation nudge when a
     * "creation" touch point is configured, otherwise CreationActivity with the story id and, when
     * channel info exists, the source channel id.
     */
    fun attachEditDeleteListener(reportPopupWindow: ReportPopupWindow) {
        try {
            reportPopupWindow.setStoryEditDeleteListener(object :
                StoryEditDeleteListener {
                override fun onStoryDeleteRequested(story: Story) {
                    showDeleteConfirmDialog(story)
                }

                override fun onStoryEditRequested(story: Story) {
                    try {
                        if (Utility.hasTouchPointAction("creation")) {
                            val intent = Intent(
                                this@ImageGalleryActivity,
                                TransparentActivity::class.java
                            )
                            // NEW_TASK is added on both edit routes.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            intent.putExtra("nudge", "creation")
                            startActivity(intent)
                            overridePendingTransition(
                                R.anim.still_anim,
                                R.anim.still_anim
                            )
                            return
                        }

                        val intent = Intent(this@ImageGalleryActivity, CreationActivity::class.java)
                        intent.putExtra("storyID", story.storyID)
                        intent.putExtra("postSource", "story_edit")
                        if (story.channelInfo != null) {
                            val id: String? = Utility.getChannelIdFromDeeplink(story.channelInfo)
                            intent.putExtra("sourceChannel", id)
                        }

                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(intent)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            })
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun toastCannotComment(context: Context?) {
        try {
            // Each toast helper shows a localized message with its resource fallback, using the
            // context of the tapped view; any error is only logged.
            Toast.makeText(context, Utility.getLocalizedString(context, "str_cant_comment", R.string.str_cant_comment), Toast.LENGTH_SHORT)
                .show()
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }

    private fun toastCannotReact(context: Context?) {
        try {
            Toast.makeText(context, Utility.getLocalizedString(context, "str_cant_react", R.string.str_cant_react), Toast.LENGTH_SHORT)
                .show()
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }

    private fun toastCannotShare(context: Context?) {
        try {
            Toast.makeText(context, Utility.getLocalizedString(context, "str_cant_share", R.string.str_cant_share), Toast.LENGTH_SHORT)
                .show()
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Builds a confirmation dialog with cancel and delete labels. Deletion starts from
     * onNegativeClick; onPositiveClick only dismisses. A null story just closes the dialog.
     */
    private fun showDeleteConfirmDialog(story: Story?) {
        try {
            val message = Utility.getLocalizedString(this@ImageGalleryActivity, "str_delete_story_message", R.string.str_delete_story_message)
            val negative =  Utility.getLocalizedString(this@ImageGalleryActivity, "str_cancel", R.string.str_cancel)
            val positive = Utility.getLocalizedString(this@ImageGalleryActivity,"str_delete", R.string.str_delete)
            val confirmDialog = GenericAlertDialog(this, null, message,
                negative, positive, true)
            confirmDialog.setClickListener(object : GenericDialogClickListener {
                override fun onPositiveClick(dialog: AlertDialog) {
                    try {
                        dialog.dismiss()
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }

                override fun onNegativeClick(dialog: AlertDialog) {
                    try {
                        dialog.dismiss()
                        if (story != null) {
                            showDeleteProgressDialog(story)
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            })

            confirmDialog.show()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }


    /**
     * Shows a non-cancelable progress dialog, reusing save_draft_dialog_layout with its buttons
     * hidden, and only then sends the request so its callback can dismiss the dialog.
     */
    private fun showDeleteProgressDialog(story: Story?) {
        try {
            val builder = AlertDialog.Builder(this@ImageGalleryActivity, R.style.TransparentDialog)
            builder.setCancelable(false)
            val dialogView: View =
                LayoutInflater.from(this@ImageGalleryActivity).inflate(R.layout.save_draft_dialog_layout, null)
            val displayView: AppCompatTextView = dialogView.findViewById(R.id.dialog_display)
            val progressBar: ProgressBar = dialogView.findViewById(R.id.progress_bar)
            val buttonLayout: RelativeLayout = dialogView.findViewById(R.id.button_layout)
            progressBar.visibility = View.VISIBLE
            buttonLayout.visibility = View.GONE
            displayView.text = Utility.getLocalizedString(this@ImageGalleryActivity,"str_deleting_story",R.string.str_deleting_story)
            builder.setView(dialogView)
            val dialog: AlertDialog = builder.create()
            dialog.show()
            // story is non-null here because the only caller checks it; the dialog is passed on so
            // both callback branches can close it.
            sendDeleteRequest(story!!, dialog)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }


    /**
     * Sends a status "deleted" request for story.storyID. clone() gives a fresh Retrofit Call,
     * since one Call object can be executed only once.
     */
    private fun sendDeleteRequest(story: Story, dialog: AlertDialog?) {
        try {
            val request = DeleteStoryRequest()
            request.status = "deleted"
            circleServiceProvider.get().deleteUserStory(story.storyID, request).clone()
                .enqueue(object : Callback<CreateResponse?> {
                    override fun onResponse(call: Call<CreateResponse?>, response: Response<CreateResponse?>) {
                        try {
                            if (dialog != null && dialog.isShowing) {
                                dialog.dismiss()
                            }

                            // Success needs a body with isSuccess. The screen's story is then
                            // marked deleted and broadcast with source "imageGallery", a toast is
                            // shown from the application context, and the screen exits through
                            // onBackPressed so the deleted story is returned.
                            if (response.body() != null && response.body()!!.isSuccess) {
                                this@ImageGalleryActivity.story.status = "deleted"
                                val intent: Intent = Intent("update_deleted_story")
                                val bundle: Bundle = Bundle()
                                bundle.putString("source","imageGallery")
                                bundle.putParcelable("story", this@ImageGalleryActivity.story)
                                intent.putExtras(bundle)
                                sendBroadcast(intent)
                                Toast.makeText(this@ImageGalleryActivity.applicationContext,Utility.getLocalizedString(this@ImageGalleryActivity,"str_post_deleted",R.string.str_post_deleted),Toast.LENGTH_SHORT).show()

                                // decrease_post_number goes out only when this screen was opened
                                // with a channel id.
                                if (!TextUtils.isEmpty(channelId)) {
                                    val intent1 = Intent("decrease_post_number")
                                    sendBroadcast(intent1)
                                }
                                this@ImageGalleryActivity.onBackPressed()
                            } else {
                                // A missing body or isSuccess false keeps the screen open with a
                                // retry message, the same as a network failure.
                                Toast.makeText(this@ImageGalleryActivity, Utility.getLocalizedString(this@ImageGalleryActivity,"label_try_again",R.string.label_try_again), Toast.LENGTH_SHORT)
                                    .show()
                            }
                        } catch (ex: java.lang.Exception) {
                            ex.printStackTrace()
                        }
                    }

                    override fun onFailure(call: Call<CreateResponse?>, t: Throwable) {
                        try {
                            if (dialog != null && dialog.isShowing) {
                                dialog.dismiss()
                            }
                            Toast.makeText(this@ImageGalleryActivity, Utility.getLocalizedString(this@ImageGalleryActivity,"label_try_again",R.string.label_try_again), Toast.LENGTH_SHORT)
                                .show()
                        } catch (ex: java.lang.Exception) {
                            ex.printStackTrace()
                        }
                    }
                })
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Fills the compact header: author name and verified tick, up to two creator reward chips,
     * channel, locality, relative time and avatar, and attaches the click handlers for name,
     * channel, locality and badge. Any exception is logged and stops the remaining steps.
     */
    fun bindHeader(story: Story, parent: LinearLayoutCompat) {
        try {
            val flexBoxLayout: View = parent.findViewById(R.id.flex_box)
            // flex_box is hidden and the non-sequence layouts are shown instead.
            flexBoxLayout.visibility = View.GONE

            val nonSequentialTopLayout: LinearLayoutCompat = parent.findViewById(R.id.non_sequence_top_linear)
            val nonSequentialLayoutFlex: FlexboxLayout = parent.findViewById(R.id.non_sequence_flex)

            nonSequentialLayoutFlex.visibility = View.VISIBLE
            nonSequentialTopLayout.visibility = View.VISIBLE

            val nonSequenceName: AppCompatTextView = nonSequentialTopLayout.findViewById(R.id.cName)
            val nonSequenceProfileTick: AppCompatImageView = nonSequentialTopLayout.findViewById(R.id.profileTick)
            val cRoleLayout: LinearLayoutCompat = nonSequentialTopLayout.findViewById(R.id.cRoleLayout)
            val cRoleLabel: AppCompatTextView = nonSequentialTopLayout.findViewById(R.id.cRoleLabel)
            val cBadgeLayout: LinearLayoutCompat = nonSequentialTopLayout.findViewById(R.id.cBadgeLayout)
            val cBadgeIcon: AppCompatImageView = nonSequentialTopLayout.findViewById(R.id.cBadgeIcon)
            val cBadgeLabel: AppCompatTextView = nonSequentialTopLayout.findViewById(R.id.cBadgeLabel)
            val nonSequenceLocality: AppCompatTextView = nonSequentialLayoutFlex.findViewById(R.id.ncLocality)
            val nonSequenceChannel: AppCompatTextView = nonSequentialLayoutFlex.findViewById(R.id.ncChannel)
            val nonSequenceTime: AppCompatTextView = nonSequentialLayoutFlex.findViewById(R.id.ncTime)
            nonSequenceLocality.setTextColor(Color.parseColor("#FFFFFF"))
            nonSequenceChannel.setTextColor(Color.parseColor("#FFFFFF"))
            nonSequenceName.setTextColor(Color.parseColor("#FFFFFF"))
            nonSequenceTime.setTextColor(Color.parseColor("#9E9E9E"))

            val profile: Profile? = story.profile

            nonSequenceName.text = Utility.getProfileDisplayName(profile)
            nonSequenceName.visibility = View.VISIBLE

            // The tick needs a verified profile with a badge object and story.isShowVerified;
            // every other case hides it.
            if (profile != null && profile.isVerified && profile.badge != null) {
                if (story.isShowVerified) {
                    nonSequenceProfileTick.visibility = View.VISIBLE
                    Commons.loadBlueTick(nonSequenceProfileTick, profile.verificationImageUrl)
                } else {
                    nonSequenceProfileTick.visibility = View.GONE
                }
            } else {
                nonSequenceProfileTick.visibility = View.GONE
            }

            // One reward with a deeplink becomes a clickable badge chip, and one without a
            // deeplink becomes a role chip. Two or more rewards show the first as badge and the
            // second as role, and the rest are ignored. No rewards hide both chips.
            if (story.creatorRewards != null && story.creatorRewards.size > 0) {
                if (story.creatorRewards.size == 1) {
                    val deeplinkUrl = story.creatorRewards[0].deeplink
                    if (!TextUtils.isEmpty(deeplinkUrl)) {
                        cBadgeLayout.visibility = View.VISIBLE
                        cRoleLayout.visibility = View.GONE
                        if (!TextUtils.isEmpty(story.creatorRewards[0].icon)) {
                            cBadgeIcon.visibility = View.VISIBLE
                            Glide.with(cBadgeIcon).load(story.creatorRewards[0].icon)
                                .priority(Priority.HIGH)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(cBadgeIcon)
                        } else {
                            cBadgeIcon.visibility = View.GONE
                        }

                        cBadgeLabel.text = story.creatorRewards[0].label

                        // Colors come from the reward. If any parse fails the whole chip falls
                        // back to grey #777777 text and outline on white, even when the text color
                        // had already been set.
                        try {
                            cBadgeLabel.setTextColor(
                                Color.parseColor(
                                    story.creatorRewards[0].outlineColor
                                )
                            )
                            (cBadgeLayout.background as GradientDrawable).setStroke(
                                Commons.dpToPx(0.5f).toInt(),
                                Color.parseColor(story.creatorRewards[0].outlineColor)
                            )
                            (cBadgeLayout.background as GradientDrawable).setColor(
                                Color.parseColor(
                                    story.creatorRewards[0].backgroundColor
                                )
                            )
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                            cBadgeLabel.setTextColor(Color.parseColor("#777777"))
                            (cBadgeLayout.background as GradientDrawable).setStroke(
                                Commons.dpToPx(0.5f).toInt(),
                                Color.parseColor("#777777")
                            )
                            (cBadgeLayout.background as GradientDrawable).setColor(
                                Color.parseColor(
                                    "#FFFFFF"
                                )
                            )
                        }

                        // The click logs contributor_badge_clicked with the reward label and the
                        // tag-model flag, then opens the deeplink even if logging failed.
                        cBadgeLayout.setOnClickListener { v ->
                            try {
                                val analytics =
                                    Commons.buildAnalyticsMap(story)
                                analytics["type"] = story.creatorRewards[0].label.toString()+""
                                analytics["clickedFrom"] = "badge"

                                if(story.tagInfo?.isTagModel == true){
                                    analytics["tagModel"] = "true"
                                }else{
                                    analytics["tagModel"] = "false"
                                }

                                clevertapRepositoryProvider.get().sendEvent(
                                    "contributor_badge_clicked",
                                    analytics,
                                    clevertapUtilsProvider.get().cleverTapId
                                )
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }

                            Commons.openDeeplink(
                                this,
                                story.creatorRewards[0].deeplink,
                                "image_gallery"
                            )
                        }
                    } else {
                        // A single reward without a deeplink shows as a role chip with no click
                        // handler.
                        cBadgeLayout.visibility = View.GONE
                        cRoleLayout.visibility = View.VISIBLE
                        cRoleLabel.text = story.creatorRewards[0].label

                        try {
                            cRoleLabel.setTextColor(
                                Color.parseColor(
                                    story.creatorRewards[0].outlineColor
                                )
                            )
                            (cRoleLayout.background as GradientDrawable).setStroke(
                                Commons.dpToPx(0.5f).toInt(),
                                Color.parseColor(story.creatorRewards[0].outlineColor)
                            )
                            (cRoleLayout.background as GradientDrawable).setColor(
                                Color.parseColor(
                                    story.creatorRewards[0].backgroundColor
                                )
                            )
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                            cRoleLabel.setTextColor(Color.parseColor("#777777"))
                            (cRoleLayout.background as GradientDrawable).setStroke(
                                Commons.dpToPx(0.5f).toInt(),
                                Color.parseColor("#777777")
                            )
                            (cRoleLayout.background as GradientDrawable).setColor(
                                Color.parseColor(
                                    "#FFFFFF"
                                )
                            )
                        }
                    }
                } else {
                    // With two or more rewards both chips are visible, and only the badge chip
                    // gets a click handler.
                    val badge = story.creatorRewards[0]
                    val role = story.creatorRewards[1]

                    cBadgeLayout.visibility = View.VISIBLE
                    cRoleLayout.visibility = View.VISIBLE

                    if (!TextUtils.isEmpty(badge.icon)) {
                        cBadgeIcon.visibility = View.VISIBLE
                        Glide.with(cBadgeIcon).load(badge.icon)
                            .priority(Priority.HIGH)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(cBadgeIcon)
                    } else {
                        cBadgeIcon.visibility = View.GONE
                    }
                    cBadgeLabel.text = badge.label
                    try {
                        cBadgeLabel.setTextColor(
                            Color.parseColor(
                                badge.outlineColor
                            )
                        )
                        (cBadgeLayout.background as GradientDrawable).setStroke(
                            Commons.dpToPx(0.5f).toInt(),
                            Color.parseColor(badge.outlineColor)
                        )
                        (cBadgeLayout.background as GradientDrawable).setColor(
                            Color.parseColor(
                                badge.backgroundColor
                            )
                        )
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        cBadgeLabel.setTextColor(Color.parseColor("#777777"))
                        (cBadgeLayout.background as GradientDrawable).setStroke(
                            Commons.dpToPx(0.5f).toInt(),
                            Color.parseColor("#777777")
                        )
                        (cBadgeLayout.background as GradientDrawable).setColor(
                            Color.parseColor(
                                "#FFFFFF"
                            )
                        )
                    }

                    cBadgeLayout.setOnClickListener { v ->
                        try {
                            val analytics =
                                Commons.buildAnalyticsMap(story)
                            analytics["type"] = badge.label.toString()+""
                            analytics["clickedFrom"] = "badge"

                            if(story.tagInfo?.isTagModel == true){
                                analytics["tagModel"] = "true"
                            }else{
                                analytics["tagModel"] = "false"
                            }

                            clevertapRepositoryProvider.get().sendEvent(
                                "contributor_badge_clicked",
                                analytics,
                                clevertapUtilsProvider.get().cleverTapId
                            )
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }

                        Commons.openDeeplink(
                            this,
                            badge.deeplink,
                            "image_gallery"
                        )
                    }


                    // The role chip uses the same color parsing and grey fallback as the badge
                    // chip.
                    cRoleLabel.text = role.label
                    try {
                        cRoleLabel.setTextColor(
                            Color.parseColor(
                                role.outlineColor
                            )
                        )
                        (cRoleLayout.background as GradientDrawable).setStroke(
                            Commons.dpToPx(0.5f).toInt(),
                            Color.parseColor(role.outlineColor)
                        )
                        (cRoleLayout.background as GradientDrawable).setColor(
                            Color.parseColor(
                                role.backgroundColor
                            )
                        )
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        cRoleLabel.setTextColor(Color.parseColor("#777777"))
                        (cRoleLayout.background as GradientDrawable).setStroke(
                            Commons.dpToPx(0.5f).toInt(),
                            Color.parseColor("#777777")
                        )
                        (cRoleLayout.background as GradientDrawable).setColor(
                            Color.parseColor(
                                "#FFFFFF"
                            )
                        )
                    }
                }
            } else {
                cBadgeLayout.visibility = View.GONE
                cRoleLayout.visibility = View.GONE
            }

            // The channel label is shown only when the channel name is not empty.
            val channelInfo: ChannelInfo? = story.channelInfo
            if (channelInfo != null) {
                if (!TextUtils.isEmpty(channelInfo.name)) {
                    nonSequenceChannel.text = channelInfo.name
                    nonSequenceChannel.visibility = View.VISIBLE
                } else {
                    nonSequenceChannel.visibility = View.GONE
                }
            } else {
                nonSequenceChannel.visibility = View.GONE
            }

            // flags[0] says whether a locality is available and flags[1] whether a sort date is
            // available, both as decided by ViewUtils.
            val flags = booleanArrayOf(ViewUtils.hasStoryLocality(story), ViewUtils.hasSortDate(story))
            if (flags[0]) {
                nonSequenceLocality.visibility = View.VISIBLE
                // Only the tehsil part of the locality is displayed.
                nonSequenceLocality.text = story.storyLocality.tehsil
            } else {
                nonSequenceLocality.visibility = View.GONE
            }

            if (flags[1]) {
                nonSequenceTime.visibility = View.VISIBLE
                // Utility.getTimeAgo receives the sort date in epoch milliseconds.
                nonSequenceTime.text =
                    Utility.getTimeAgo(this, story.time.sortDate.getTime())
            } else {
                nonSequenceTime.visibility = View.GONE
            }

            // If channel, locality and time are all hidden the whole second row is hidden too, so
            // no empty line remains.
            if (nonSequenceChannel.visibility == View.GONE && nonSequenceLocality.visibility == View.GONE && nonSequenceTime.visibility == View.GONE) {
                nonSequentialLayoutFlex.visibility = View.GONE
            }


            nonSequenceName.setOnClickListener { v ->
                try {
                    if (Utility.shouldShowProfileBrowseNudge(story.profile, null, null)) {
                        openTransparentNudge("browseProfile")
                        return@setOnClickListener
                    }

                    openProfile(story, v)
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }

            // Channel taps log channel_feed_explore and open ChannelActivity with the deeplink's
            // "id" parameter.
            nonSequenceChannel.setOnClickListener { v ->
                try {
                    val id =
                        Uri.parse(story.channelInfo.deeplink).getQueryParameter("id")
                    sendChannelExploreEvent()
                    val intent: Intent = Intent(
                        this@ImageGalleryActivity,
                        news.circle.circle.view.activities.ChannelActivity::class.java
                    )
                    intent.putExtra("channelId",id)
                    startActivity(intent)
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }

            // Locality taps open its deeplink only when one is set; otherwise nothing happens.
            nonSequenceLocality.setOnClickListener { v ->
                if (story.storyLocality != null) {
                    if (!TextUtils.isEmpty(story.storyLocality.deeplink)) {
                        Commons.openDeeplink(
                            this,
                            story.storyLocality.deeplink,
                            "image_gallery"
                        )
                    }
                }
            }

            // Tag-model stories show the author's image, or an empty URL without a profile; all
            // others show the channel image.
            val profilePicUrl: String = if(story.tagInfo?.isTagModel == true){
                if(story.profile != null)
                    story.profile.image
                else
                    ""
            }else{
                story.channelInfo.image
            }

            if (!TextUtils.isEmpty(profilePicUrl)) {
                Glide.with(this).load(profilePicUrl).diskCacheStrategy(
                    DiskCacheStrategy.ALL
                ).priority(Priority.HIGH).into(profileImage)
            } else {
                // An empty URL clears the drawable so no earlier image stays visible.
                profileImage.setImageDrawable(null)
            }
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Recomputes the views label, comment count and total reactions from the story, then redraws
     * the stats row and the reaction button. It runs after the first bind and after every
     * reaction, and sets updated when the story carries a reactionsLabel.
     */
    private fun bindStoryStats(story: Story, context: Context?) {
        try {
            val reactionChunkLayout: LinearLayoutCompat = findViewById(R.id.reaction_chunk_ui)
            val firstRec: AppCompatImageView = findViewById(R.id.firstRec)
            val secondRec: AppCompatImageView = findViewById(R.id.secondRec)
            val thirdRec: AppCompatImageView = findViewById(R.id.thirdRec)
            val forthRec: AppCompatImageView = findViewById(R.id.fourthRec)
            val newReactionCount: AppCompatTextView = findViewById(R.id.new_reaction_count)

            val commentChunkLayout: LinearLayoutCompat = findViewById(R.id.comment_chunk_ui)
            val newCommentCount: AppCompatTextView = findViewById(R.id.new_comment_count)
            val commentDot: CardView = findViewById(R.id.comments_dot)

            var reactionCount = 0
            var love = false
            var smile = false
            var sad = false
            var angry = false

            val occurrence = story.comments
            val commentCount: String
            var reactionImage: Int
            val commentLabel: String

            val labelObject = story.label
            // The views label needs non-empty label text, showViews true and a trimmed text other
            // than "0". Example: "12" gives "12 " plus the localized views word; " 0 " gives no
            // label.
            val viewObject = if(labelObject != null && !TextUtils.isEmpty(labelObject.text) && story.showViews != null && story.showViews == true){
                if(!TextUtils.equals(labelObject.text.trim(),"0"))
                    labelObject.text + " " + Utility.getLocalizedString(context, "str_views_2", R.string.str_views_2)
                else
                    ""
            } else {
                ""
            }

            // comments.total is a string parsed as Int. A positive value is shown compactly, with
            // the singular label for exactly 1 and the plural otherwise; zero or no comments
            // object leaves both strings empty.
            if (occurrence != null && !TextUtils.isEmpty(occurrence.total)) {
                if (occurrence.total.toInt() > 0) {
                    commentCount = Utility.formatCompactCount(
                        occurrence.total.toInt().toLong()
                    )
                    commentLabel = if (occurrence.total.toInt() == 1) {
                        Utility.getLocalizedString(context, "str_single_comment", R.string.str_single_comment)
                    } else {
                        Utility.getLocalizedString(context, "str_comments", R.string.str_comments)
                    }
                } else {
                    commentCount =
                        ""
                    commentLabel =
                        ""
                }
            } else {
                commentCount = ""
                commentLabel = ""
            }

            val reObject: Reaction? = story.reaction

            // The default icon is the plain love outline; any flagged reaction below replaces it.
            reactionImage = R.drawable.ic_player_love

            // Totals of smile, sad, love and angry are summed; claps are neither counted nor
            // shown. If several are flagged, the last in the order smile, sad, love, angry decides
            // the icon. Example: smile 3 and love 2 with love flagged gives count 5 and the
            // love_selected icon.
            if (reObject != null) {
                val smileObj: SmileShare? = reObject.smileShare
                if (smileObj != null) {
                    reactionCount += smileObj.total
                    if (smileObj.total > 0) {
                        smile = true
                    }
                    if (smileObj.isFlag) {
                        reactionImage = R.drawable.ic_happy_selected
                    }
                }
                val sadObj = reObject.sadShare
                if (sadObj != null) {
                    reactionCount += sadObj.total
                    if (sadObj.total > 0) {
                        sad = true
                    }
                    if (sadObj.isFlag) {
                        reactionImage = R.drawable.ic_crying_32px
                    }
                }

                val loveShareObj = reObject.loveShare
                if (loveShareObj != null) {
                    reactionCount += loveShareObj.total
                    if (loveShareObj.total > 0) {
                        love = true
                    }
                    if (loveShareObj.isFlag) {
                        reactionImage = R.drawable.love_selected
                    }
                }

                val angryShareObj = reObject.angryShare
                if (angryShareObj != null) {
                    reactionCount += angryShareObj.total
                    if (angryShareObj.total > 0) {
                        angry = true
                    }
                    if (angryShareObj.isFlag) {
                        reactionImage = R.drawable.ic_angry_32px
                    }
                }
                findViewById<SquareImageView>(R.id.ivReaction).setImageResource(reactionImage)
            } else {
                findViewById<SquareImageView>(R.id.ivReaction).setImageResource(R.drawable.ic_player_love)
            }

            // The whole row disappears only when there are no reactions, no comments and no views
            // label.
            if (reactionCount <= 0 && TextUtils.isEmpty(commentCount) && TextUtils.isEmpty(viewObject)) {
                reactionsUi!!.visibility = View.GONE
            } else {
                reactionsUi!!.visibility = View.VISIBLE

                if(!TextUtils.isEmpty(viewObject)){
                    viewsLayout.visibility = View.VISIBLE
                    viewsText.text = viewObject
                } else {
                    viewsLayout.visibility = View.GONE
                }

                if (reactionCount > 0) {
                    reactionChunkLayout.visibility = View.VISIBLE

                    val label: String
                    if (reactionCount == 1) {
                        label =
                            Utility.getLocalizedString(context, "str_single_reaction", R.string.str_single_reaction)
                    } else {
                        label = Utility.getLocalizedString(context, "str_reactions", R.string.str_reactions)
                    }


                    // Example: 1 reaction gives "1 " plus the singular label; larger counts are
                    // formatted by Utility.formatCompactCount and take the plural label.
                    newReactionCount.text =
                        Utility.formatCompactCount(reactionCount.toLong()) + " " + label

                    // Writing the count into story.reactionsLabel is what marks the story as
                    // updated for the caller.
                    if (story.reactionsLabel != null) {
                        story.reactionsLabel.text =
                            Utility.formatCompactCount(reactionCount.toLong())
                        this.updated = true
                    }

                    if (!TextUtils.isEmpty(commentCount)) {
                        commentDot.visibility = View.VISIBLE
                        commentChunkLayout.visibility = View.VISIBLE
                        newCommentCount.text = "$commentCount $commentLabel"
                    } else {
                        commentDot.visibility = View.GONE
                        commentChunkLayout.visibility = View.GONE
                    }

                    // The small icons show, in the fixed order love, smile, sad, angry, each
                    // reaction type with a positive total, not the user's own choice.
                    if (love) {
                        firstRec.visibility = View.VISIBLE
                        firstRec.setImageResource(R.drawable.love_selected)
                    } else {
                        firstRec.visibility = View.GONE
                    }

                    if (smile) {
                        secondRec.visibility = View.VISIBLE
                        secondRec.setImageResource(R.drawable.ic_happy_selected)
                    } else {
                        secondRec.visibility = View.GONE
                    }
                    if (sad) {
                        thirdRec.visibility = View.VISIBLE
                        thirdRec.setImageResource(R.drawable.ic_crying_32px)
                    } else {
                        thirdRec.visibility = View.GONE
                    }

                    if (angry) {
                        forthRec.visibility = View.VISIBLE
                        forthRec.setImageResource(R.drawable.ic_angry_32px)
                    } else {
                        forthRec.visibility = View.GONE
                    }

                    // Tapping the reaction summary opens Utility.showReactionCountDialog for the
                    // story's reactions.
                    reactionChunkLayout.setOnClickListener {
                        try {
                            Utility.showReactionCountDialog(
                                story.reaction,
                                this
                            )
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }

                    // The comment row reuses onClick, which handles comment_chunk_ui like the
                    // comment button.
                    commentChunkLayout.setOnClickListener(this)
                } else {
                    // With no reactions the comment row is shown without its separating dot and
                    // holds whatever comment text was computed above.
                    reactionChunkLayout.visibility = View.GONE
                    commentDot.visibility = View.GONE
                    commentChunkLayout.visibility = View.VISIBLE
                    newCommentCount.text = "$commentCount $commentLabel"
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Opens NewReactionPopupWindow above the reaction button; the picked action goes through the
     * same apply, send, redraw and log steps as a tap.
     */
    private fun showReactionPopup(story: Story, anchor: View?) {
        try {
            val onReactionClickListener: OnReactionClickListener =
                object : OnReactionClickListener {
                    override fun onReactionClick(action: String) {
                        Utility.applyReaction(story, action)
                        onStoryAction(story, action)
                        bindStoryStats(story, this@ImageGalleryActivity)
                        val params = HashMap<String, Any?>()
                        params["medium"] = "reaction"
                        params["story_id"] = story.id
                        params["clicked"] = action;
                        params["from"] = "Post page"
                        params["story_type"] = story.layout

                        params["feedName"] = story.feedName + ""
                        if (!TextUtils.isEmpty(channelId)) {
                            params["channelId"] = channelId!!
                        } else {
                            Utility.putChannelInfo(params, story)
                        }
                        if (!TextUtils.isEmpty(channelName)) {
                            params["channelName"] = channelName!!
                        }
                        if (!TextUtils.isEmpty(userRole)) {
                            params["channelRole"] = userRole!!
                            if ("none" != userRole) {
                                params["channelJoined"] = "true"
                            } else {
                                params["channelJoined"] = "false"
                            }
                        }

                        clevertapRepositoryProvider.get()
                            .sendEvent("REACTION_CLICKED", params, clevertapUtilsProvider.get().cleverTapId)
                        Utility.cacheStoryIfEngaged(story,clevertapRepositoryProvider.get(),"react",0L)
                        val bundle = Bundle()
                        bundle.putString("medium", "reaction")
                        bundle.putString("story_id", story.id)
                        bundle.putString("clicked", action)
                        bundle.putString("from", "Post page")
                        bundle.putString("story_type", story.layout)
                        val logger: AppEventsLogger =
                            AppEventsLogger.newLogger(this@ImageGalleryActivity)
                        logger.logEvent("REACTION_CLICKED", bundle)
                    }
                }

            val reactionPopup: PopupWindow =
                NewReactionPopupWindow(anchor!!.context, story, onReactionClickListener)
            reactionPopup.setWindowLayoutMode(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )

            // The offset lifts the popup above the anchor with a 10 dp gap. Example: an anchor 96
            // px tall, a popup reporting 150 px and 10 dp at 30 px give -276, so the popup's top
            // is 180 px above the anchor's top and its bottom 30 px above it.
            val yOffSet = -anchor.height - reactionPopup.height - Utility.dpToPx(
                10f,
                this
            ).toInt()
            reactionPopup.showAsDropDown(anchor, 0, yOffSet, Gravity.NO_GRAVITY)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Reached through OnTouchListener from ImagePagerAdapter. Hides or shows the action bar,
     * bottom container and header together, using the action bar's visibility as the current
     * state.
     */
    override fun onTouchAction() {
        if (findViewById<LinearLayoutCompat>(R.id.actionLayout).visibility == View.VISIBLE) {
            findViewById<LinearLayoutCompat>(R.id.actionLayout).visibility = View.GONE
            findViewById<FrameLayout>(R.id.bottom_container).visibility = View.GONE
            header.visibility = View.GONE
        } else {
            findViewById<LinearLayoutCompat>(R.id.actionLayout).visibility = View.VISIBLE
            findViewById<FrameLayout>(R.id.bottom_container).visibility = View.VISIBLE
            header.visibility = View.VISIBLE
        }
    }

    /**
     * Opens the author profile in PlaceHolderActivity and logs REPORTER_CLICKED; nothing opens
     * when the story has no profile. The Crashlytics keys prefix the id and layout with "TAG".
     */
    private fun openProfile(story: Story, anchor: View?) {
        try {
            FirebaseCrashlytics.getInstance()
                .setCustomKey("storyId", "TAG" + story.id)
            FirebaseCrashlytics.getInstance()
                .setCustomKey("storyLayout", "TAG" + story.layout)

            val profile = story.profile

            if (profile != null) {
                val profileId = profile.id
                val profileImage = profile.image
                // String concatenation turns a null number into the text "null".
                val mobile = "" + profile.number
                val name = profile.name
                var nameString = ""
                // The display name is first and last joined by one space. Example: first X and
                // last Y give "X Y"; an empty first name with last Y gives " Y".
                if (name != null) {
                    val nameFirst = name.first
                    val nameLast = name.last
                    if (!TextUtils.isEmpty(nameFirst)) {
                        nameString = "" + nameFirst
                    }
                    if (!TextUtils.isEmpty(nameLast)) {
                        nameString += " $nameLast"
                    }
                }

                val basePath = ""

                val intent = Intent(this@ImageGalleryActivity, PlaceHolderActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // NEW_TASK is set, and fragmentType carries the name of the PROFILE enum constant.
                intent.putExtra("fragmentType", Constants.FRAGMENT_TYPE.PROFILE.name)
                intent.putExtra("name", nameString)
                intent.putExtra("id", profileId)
                intent.putExtra("image", profileImage)
                intent.putExtra("number", mobile)
                intent.putExtra("title", "Profile")
                intent.putExtra("basePath", basePath)
                startActivity(intent)

                val params = java.util.HashMap<String, Any>()
                params["ReporterName"] = profile.name
                params["ReporterUid"] = profile.number
                params["viewType"] = story.viewType
                params["feedName"] = story.feedName + ""
                params["fid"] = story.id + ""
                clevertapRepositoryProvider.get()
                    .sendEvent("REPORTER_CLICKED", params, clevertapUtilsProvider.get().cleverTapId)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Starts TransparentActivity with the nudge key and uses still_anim in both directions so no
     * visible transition plays.
     */
    private fun openTransparentNudge(nudge: String) {
        try {
            val intent = Intent(
                this,
                news.circle.circle.view.activities.TransparentActivity::class.java
            )
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("nudge", nudge)
            startActivity(intent)
            overridePendingTransition(R.anim.still_anim, R.anim.still_anim)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Builds channel_feed_explore from Commons.buildAnalyticsMap plus story type, feed name and
     * channel fields, with cardType marking this screen. Every path here that opens
     * ChannelActivity calls it first.
     */
    private fun sendChannelExploreEvent() {
        try {
            val params = Commons.buildAnalyticsMap(
                this@ImageGalleryActivity.story
            )
            params["story_type"] = this@ImageGalleryActivity.story.layout
            params["feedName"] = this@ImageGalleryActivity.story.feedName + ""

            if(this@ImageGalleryActivity.story.channelInfo != null){
                params["channelName"] = "" + this@ImageGalleryActivity.story.channelInfo.name
                if(this@ImageGalleryActivity.story.channelInfo.isChannelJoined)
                    params["channelJoined"] = "true"
                else
                    params["channelJoined"] = "false"
                // The id is added only when it is not empty.
                val id: String = Utility.getChannelIdFromDeeplink(this@ImageGalleryActivity.story.channelInfo)
                if(!TextUtils.isEmpty(id))
                    params["channelId"] = id
            }

            params["cardType"] = "image_gallery"
            clevertapRepositoryProvider.get().sendEvent(
                "channel_feed_explore", params, clevertapUtilsProvider.get().cleverTapId
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The exit path used by onBackPressed: sends GALLERY_COUNT if pages were changed, sets the
     * result, then finishes.
     */
    override fun supportFinishAfterTransition() {
        if (pageChangeCount != 0) {
            val params = HashMap<String, Any?>()
            params["fid"] = story.id
            params["storyId"] = Utility.firstUnderscoreSegment(story.id)
            params["count"] = pageChangeCount

            /*
            Clevertap Events
         */
            clevertapRepositoryProvider.get()
                .sendEvent("GALLERY_COUNT", params, clevertapUtilsProvider.get().cleverTapId)
        }
        val returnIntent = Intent()
        // The caller's "position" extra is echoed back, 0 when absent, together with the possibly
        // changed story and the isUpdated flag.
        returnIntent.putExtra("position", intent.getIntExtra("position", 0))
        val bundle = Bundle()
        bundle.putParcelable("updated_story", story)
        bundle.putBoolean("isUpdated", updated)
        returnIntent.putExtras(bundle)
        // setResult comes before either finish call, so the result is delivered.
        setResult(RESULT_OK, returnIntent)
        // With a page other than the opening one current, the activity finishes without the
        // shared-element return.
        if (onInitialPage) super.supportFinishAfterTransition() else finish()
        // When Commons.isAnimationAllowed() is true, a fade replaces the default exit animation.
        if (Commons.isAnimationAllowed()) {
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        }
    }
}
