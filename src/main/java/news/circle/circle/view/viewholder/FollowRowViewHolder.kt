/*
 * Binds one row of a follow list for a profile Story: it shows an avatar or an initial-letter
 * fallback, the name, a location line, follower/post/view counts and a follow, followed or invite
 * button. bindStory fills the views and stores the profile id, name and number in a Bundle on the
 * follow button's tag. onClick sends taps to the profile screen, an invite share, a nudge screen,
 * a login screen or toggleFollow. toggleFollow reads that tag, flips the isFollowed field before
 * its network call, restores it if the call fails, and on success restyles the button and sends a
 * follow broadcast. bindStory has to run before any click, because every click path reads story,
 * and the follow path also reads the tag Bundle.
 */
package news.circle.circle.view.viewholder

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import com.bumptech.glide.request.transition.DrawableCrossFadeFactory

import java.net.URLEncoder
import java.util.HashMap
import java.util.Random

import news.circle.circle.R
import news.circle.circle.interfaces.LoginListener
import news.circle.circle.repository.db.entities.Locality
import news.circle.circle.repository.db.entities.Media
import news.circle.circle.repository.db.entities.Story
import news.circle.circle.repository.networking.api.CircleService
import news.circle.circle.repository.networking.model.actions.ActivityResponse
import news.circle.circle.repository.networking.model.activity.Action
import news.circle.circle.repository.networking.model.activity.ActivityRequest
import news.circle.circle.utils.PreferenceManager
import news.circle.circle.utils.Utility
import news.circle.circle.view.activities.LoginTransparentActivity
import news.circle.circle.view.activities.ProfileActivity
import news.circle.circle.view.activities.TransparentActivity

/**
 * Implements View.OnClickListener itself, so one onClick serves the name, the avatar and the
 * follow button, and it tells them apart by view id.
 */
class FollowRowViewHolder(itemView: View) : BaseViewHolder(itemView), View.OnClickListener {

    /**
     * Follow state of the bound profile. bindStory sets it. toggleFollow flips it before its
     * request and flips it back in the error callback, so a second tap while a request is pending
     * already sees the new state.
     */
    private var isFollowed: Boolean = false
    private val profileImageView: AppCompatImageView = itemView.findViewById(R.id.profileImage)
    private val profileCard: View = itemView.findViewById(R.id.profile_card)
    private val profileInitial: AppCompatTextView = itemView.findViewById(R.id.profile_initial)
    private val locationText: AppCompatTextView = itemView.findViewById(R.id.location)
    private val reporterName: AppCompatTextView = itemView.findViewById(R.id.reporterName)
    private val actionFollow: AppCompatTextView = itemView.findViewById(R.id.actionFollow)
    private val followLayout: LinearLayoutCompat = itemView.findViewById(R.id.follow_layout)
    private val followImage: AppCompatImageView = itemView.findViewById(R.id.follow_image)
    private val loadingOverlay: View = itemView.findViewById(R.id.loadingOverlay)
    private val followCount: TextView = itemView.findViewById(R.id.follow_count)
    private val viewCount: TextView = itemView.findViewById(R.id.view_count)
    private val postCount: TextView = itemView.findViewById(R.id.post_count)
    private val countLayout: View = itemView.findViewById(R.id.count_layout)
    private val firstDotView: View = itemView.findViewById(R.id.dotView1)
    private val secondDotView: View = itemView.findViewById(R.id.dotView2)
    /**
     * Passed as the "image" extra when the profile screen is opened from onClick.
     */
    private var imageUrl: String? = ""

    /**
     * Fills every view for one Story. Because rows are reused, each branch below sets visibility
     * and text again, but only for the views it handles.
     */
    fun bindStory(story: Story) {
        // Stored first because showInitialLetter, reached from the media loop below, reads
        // story?.title for the letter.
        this.story = story
        // The signed-in user's profile, used at the end to hide the follow button on the user's
        // own row. It is null when no profile is stored, and then the id check below fails.
        val profile = PreferenceManager.getProfileInfo()
        reporterName.text = story.title
        // The label lets the inner loop's break leave both loops once the first "generic" media
        // item has been found in any content.
        contentLoop@ for (content in story.contents) {
            // A content with no media shows the initial letter straight away, seeded with
            // adapterPosition. The loop still goes on, so a generic image in a later content can
            // replace it, and the image listener can then switch back to the card.
            if (content.mediaList == null || content.mediaList!!.size <= 0) {
                showInitialLetter(adapterPosition)
                continue
            }
            // Only items whose itemType equals "generic" are loaded. Other types are skipped, and
            // if no content has a generic item, no image load starts.
            for (media in content.mediaList!!) {
                if (TextUtils.equals(media.itemType, "generic")) {
                    loadPreviewAndThumbnail(media, profileImageView)
                    break@contentLoop
                }
            }
        }
        // With no profile object, the else branch at the end shows the description and hides the
        // whole count row.
        val profileObj = story.profile
        if (profileObj != null) {
            val localityObj = profileObj.locality
            if (localityObj != null) {
                // Bit flags: 1 = thana, 2 = city, 4 = state
                var localityInt = 0
                // Parts that are null or empty add no bit. For example, an empty thana with city
                // and state present gives 2 + 4 = 6, and getLocationText turns that into "city,
                // state".
                if (!TextUtils.isEmpty(localityObj.thana)) {
                    localityInt = 1
                }
                if (!TextUtils.isEmpty(localityObj.city)) {
                    localityInt += 2
                }
                if (!TextUtils.isEmpty(localityObj.state)) {
                    localityInt += 4
                }
                // A locality with all three parts empty gives 0, which getLocationText maps to an
                // empty string, so the location line is cleared.
                locationText.text = getLocationText(localityObj, localityInt)
            } else story.description?.let {
                locationText.text = story.description
            }
            val profileActivityObj = profileObj.profileActivity
            // Bit flags: 1 = follower data present, 2 = content data present
            var socialcontentsInt = 0
            if (profileActivityObj != null)
                socialcontentsInt = 1
            val contentsObj = profileObj.contents
            if (contentsObj != null)
                socialcontentsInt += 2
            // A value of 0 (neither object present) matches no branch, so nothing in the count row
            // is changed here.
            when (socialcontentsInt) {
                // Followers only: the follower count is shown, and both dots and the post and view
                // counts are hidden.
                1 -> {
                    countLayout.visibility = View.VISIBLE
                    followCount.visibility = View.VISIBLE
                    firstDotView.visibility = View.GONE
                    postCount.visibility = View.GONE
                    secondDotView.visibility = View.GONE
                    viewCount.visibility = View.GONE
                    // The `!!` holds, because value 1 can only come from a non-null
                    // profileActivityObj.
                    val followersObj = profileActivityObj!!.followers
                    val followers =
                        followersObj.total.toString() + " " + Utility.getLocalizedString(
                            itemView.context,
                            "label_followers",
                            R.string.label_followers
                        )
                    followCount.text = followers
                }
                // Contents only: posts and views are shown, with the second dot between them. The
                // follower count and the first dot are hidden.
                2 -> {
                    countLayout.visibility = View.VISIBLE
                    followCount.visibility = View.GONE
                    firstDotView.visibility = View.GONE
                    val postCountStr =
                        contentsObj!!.total.toString() + " " + Utility.getLocalizedString(
                            itemView.context,
                            "label_post",
                            R.string.label_post
                        )
                    postCount.visibility = View.VISIBLE
                    postCount.text = postCountStr
                    secondDotView.visibility = View.VISIBLE
                    val viewCountStr =
                        contentsObj.views.toString() + " " + Utility.getLocalizedString(
                            itemView.context,
                            "label_views",
                            R.string.label_views
                        )
                    viewCount.visibility = View.VISIBLE
                    viewCount.text = viewCountStr
                }
                // Both objects present: all three counts are shown, each with a dot between it and
                // the next. Each text is the number, a space and a localized label.
                3 -> {
                    countLayout.visibility = View.VISIBLE
                    followCount.visibility = View.VISIBLE
                    var followersObj = profileActivityObj!!.followers
                    val followers =
                        followersObj.total.toString() + " " + Utility.getLocalizedString(
                            itemView.context,
                            "label_followers",
                            R.string.label_followers
                        )
                    followCount.text = followers
                    firstDotView.visibility = View.VISIBLE
                    val postCountStr =
                        contentsObj!!.total.toString() + " " + Utility.getLocalizedString(
                            itemView.context,
                            "label_post",
                            R.string.label_post
                        )
                    postCount.visibility = View.VISIBLE
                    postCount.text = postCountStr
                    secondDotView.visibility = View.VISIBLE
                    val viewCountStr =
                        contentsObj.views.toString() + " " + Utility.getLocalizedString(
                            itemView.context,
                            "label_views",
                            R.string.label_views
                        )
                    viewCount.visibility = View.VISIBLE
                    viewCount.text = viewCountStr

                }
            }
        } else {
            story.description?.let {
                locationText.text = story.description
            }
            // Hides the whole count row, so counts from a reused binding don't stay on screen.
            countLayout.visibility = View.GONE
        }
        // The name and the avatar share one handler, and onClick sends both to the profile screen.
        reporterName.setOnClickListener(this)
        profileImageView.setOnClickListener(this)
        // This Bundle becomes the follow button's tag further down. toggleFollow reads these three
        // keys back with casts, so the keys and their types must match there. A null title or
        // number is stored as "" or 0.
        val bundle = Bundle()
        bundle.putString("profileId", story.id)
        bundle.putString("profileName", story.title ?: "")
        bundle.putInt("profileNumber", story.number ?: 0)
        // Any null link in this chain throws at a `!!`. The catch then falls back to
        // story.isStoryFlag.
        try {
            isFollowed = story.profile!!.profileActivity!!.followers!!.isFlag
        } catch (e: Exception) {
            e.printStackTrace()
            isFollowed = story.isStoryFlag
        }
        // An invite footer turns the button into an invite pill and returns early. The tag Bundle
        // is not set and the follow icon is not changed on this path. onClick later sees the same
        // footer and calls shareInvite instead of toggleFollow.
        if (story.footer != null) {
            if ("invite" == story.footer!!.action.type) {
                val shape = GradientDrawable()
                shape.shape = GradientDrawable.RECTANGLE
                shape.cornerRadius = Utility.dpToPx(16f, itemView.context)
                shape.setColor(Color.parseColor("#ededed"))
                followLayout.background = shape
                actionFollow.text = Utility.getLocalizedString(
                    actionFollow.context,
                    "label_invite",
                    R.string.label_invite
                )
                followLayout.setOnClickListener(this)
                return
            }
        }
        // The button state below is drawn from story.isStoryFlag, whatever the profile chain gave
        // above.
        isFollowed = story.isStoryFlag
        // When the signed-in user's id matches the value Utility.firstUnderscoreSegment returns
        // for story.id, this is the user's own row. The button is hidden and its listener removed,
        // so no follow request can start.
        if (TextUtils.equals(profile?.id, Utility.firstUnderscoreSegment(story.id))) {
            actionFollow.visibility = View.GONE
            followLayout.setOnClickListener(null)
        } else {
            // The tag must be set before the listener, because toggleFollow casts the clicked
            // view's tag to Bundle.
            followLayout.tag = bundle
            actionFollow.visibility = View.VISIBLE
            followLayout.setOnClickListener(this)
            // The followed and not-followed styles differ only in fill colour, label and icon.
            // toggleFollow's success callbacks repeat the same values, so the two places must be
            // kept in step.
            if (isFollowed) {
                val shape = GradientDrawable()
                shape.shape = GradientDrawable.RECTANGLE
                shape.cornerRadius = Utility.dpToPx(16f, itemView.context)
                shape.setColor(Color.parseColor("#1abd0537"))
                followLayout.background = shape
                actionFollow.text = Utility.getLocalizedString(
                    actionFollow.context,
                    "label_followed",
                    R.string.label_followed
                )
                followImage.setImageResource(R.drawable.ic_followed)
            } else {
                val shape = GradientDrawable()
                shape.shape = GradientDrawable.RECTANGLE
                shape.cornerRadius = Utility.dpToPx(16f, itemView.context)
                shape.setColor(Color.parseColor("#ededed"))
                followLayout.background = shape
                actionFollow.text = Utility.getLocalizedString(
                    actionFollow.context,
                    "label_follow",
                    R.string.label_follow
                )
                followImage.setImageResource(R.drawable.follow_icon)
            }
        }
    }

    /**
     * Opens TransparentActivity with the given source as the "nudge" extra. It is used both for
     * the profile-browse nudge and for the follow touch point.
     */
    private fun openTransparentActivity(view: View, source: String) {
        try {
            val activity = Utility.getAppCompatActivity(view.context)
            val intent = Intent(activity, TransparentActivity::class.java)
            // NEW_TASK is added because the start can come from a context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("nudge", source)
            // If Utility.getAppCompatActivity returns null, this `!!` throws. The catch below only
            // logs it, so nothing opens and the click is lost.
            activity!!.startActivity(intent)
            activity.overridePendingTransition(R.anim.still_anim, R.anim.still_anim)

        } catch (e: Exception) {
            e.printStackTrace()

        }
    }

    /**
     * Maps the 3-bit mask built in bindStory to a comma-joined place name, ordered thana, city,
     * state. For example, 5 (thana + state) gives "thana, state". Values outside 1..7, including
     * 0, give "".
     */
    private fun getLocationText(locality: Locality, locationText: Int): String {
        return when (locationText) {
            1 -> locality.thana
            2 -> locality.city
            3 -> locality.thana + ", " + locality.city
            4 -> locality.state
            5 -> locality.thana + ", " + locality.state
            6 -> locality.city + ", " + locality.state
            7 -> locality.thana + ", " + locality.city + ", " + locality.state
            else -> ""
        }
    }


    /**
     * Loads media.imgUrl into the avatar and picks which avatar view is shown: the image card on
     * success, or the initial letter on failure or when there is no URL.
     */
    private fun loadPreviewAndThumbnail(media: Media, view: AppCompatImageView) {
        DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()
        // i is a random value from 0 to 3. It is passed as a string to
        // Utility.getRoundColorDrawable for the fallback letter's background.
        val rand = Random()
        val i = rand.nextInt(4)
        // A null or empty URL starts no request and goes straight to the letter fallback in the
        // else branch.
        if (!TextUtils.isEmpty(media.imgUrl)) {
            val d1 = System.currentTimeMillis()
            requestManager?.load(Uri.parse(media.imgUrl))
                ?.listener(object : RequestListener<Drawable> {
                    override fun onResourceReady(
                        resource: Drawable, model: Any,
                        target: Target<Drawable>?, dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        val d2 = System.currentTimeMillis()
                        val res: Long = d2 - d1
                        Utility.reportLoadEvent(
                            view.context,
                            media.imgUrl,
                            res,
                            "success",
                            null
                        )
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?, model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        val d2 = System.currentTimeMillis()
                        val res: Long = d2 - d1
                        if (e != null) {
                            Utility.reportLoadEvent(
                                view.context,
                                media.imgUrl,
                                res,
                                "failure",
                                e
                            )
                        } else {
                            Utility.reportLoadEvent(
                                view.context,
                                media.imgUrl,
                                res,
                                "failure",
                                null
                            )
                        }
                        return false
                    }
                })
                ?.placeholder(R.drawable.back_image)
                ?.priority(Priority.LOW)
                ?.listener(object : RequestListener<Drawable> {
                    override fun onResourceReady(
                        resource: Drawable, model: Any,
                        target: Target<Drawable>?, dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        showProfileCard()
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?, model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        showInitialLetter(i)
                        return false
                    }
                })?.into(view)
        } else {
            showInitialLetter(i)
        }
    }

    /**
     * Shows the image card and hides the letter view. The two are always switched together, so
     * only one is visible at a time.
     */
    private fun showProfileCard() {
        profileCard.visibility = View.VISIBLE
        profileInitial.visibility = View.GONE
    }

    /**
     * Shows the initial-letter avatar instead of the image card. The background comes from
     * Utility.getRoundColorDrawable with i as a string, and the letter from
     * Utility.getInitialLetter applied to the story title.
     */
    private fun showInitialLetter(i: Int) {
        val drawable = Utility.getRoundColorDrawable(i.toString(), itemView.context)
        val letter = Utility.getInitialLetter(story?.title)
        profileCard.visibility = View.GONE
        profileInitial.visibility = View.VISIBLE
        profileInitial.background = drawable
        profileInitial.text = letter
    }


    /**
     * Click handler for the name, the avatar and the follow button. Any other id, or a null view,
     * does nothing.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.reporterName, R.id.profileImage -> {
                if (story?.profile != null) {
                    // When the browse nudge applies, the nudge screen opens instead of the
                    // profile, and no broadcast or analytics event is sent.
                    if (Utility.shouldShowProfileBrowseNudge(story!!.profile, null, null)) {
                        openTransparentActivity(view, "browseProfile")
                        return
                    }
                    val activity = Utility.getAppCompatActivity(view.context)
                    val localBroadcastManager = LocalBroadcastManager.getInstance(view.context)
                    // This local broadcast goes out before ProfileActivity starts, so receivers
                    // registered for this action hear of the screen change first.
                    localBroadcastManager.sendBroadcast(Intent("news.circle.circle.activity_change_action"))
                    val intent = Intent(view.context, ProfileActivity::class.java)
                    intent.putExtra("type", "profile")
                    // The profile id sent is the value Utility.firstUnderscoreSegment returns for
                    // story.id, the same value used for the own-row check in bindStory.
                    intent.putExtra("id", Utility.firstUnderscoreSegment(story?.id))
                    intent.putExtra("name", story?.title)
                    intent.putExtra("image", imageUrl)
                    intent.putExtra("number", story?.number.toString())
                    activity?.startActivity(intent)
                    // REPORTER_CLICKED is sent through clevertapRepository once the start has been
                    // requested. The `!!` here holds because story.profile was checked non-null
                    // above.
                    val hashMap = HashMap<String, Any>()
                    hashMap["from"] = "follow_list"
                    hashMap["feedName"] = "" + story!!.feedName
                    hashMap["fid"] = "" + story!!.id
                    clevertapRepository?.sendEvent(
                        "REPORTER_CLICKED",
                        hashMap, clevertapUtils?.getCleverTapId()
                    )
                }
            }
            R.id.follow_layout -> {
                view.context
                // This is the same invite footer that bindStory checked. The invite path sends
                // INVITE_CLICKED and returns, without touching follow state.
                if (story?.footer != null && "invite" == story?.footer!!.action.type) {
                    shareInvite(story!!)

                    val map = HashMap<String, Any?>()
                    map["fid"] = story!!.id
                    map["storyId"] = Utility.firstUnderscoreSegment(story!!.id)
                    clevertapRepository?.sendEvent(
                        "INVITE_CLICKED",
                        map, clevertapUtils?.getCleverTapId()
                    )
                    return
                }
                // Order of checks: a touch-point action for "followProfile" comes first, then a
                // missing access token, which sends the user to login. Only a user already signed
                // in goes straight to toggleFollow.
                if (Utility.hasTouchPointAction("followProfile")) {
                    openTransparentActivity(view, "followProfile")
                } else if (PreferenceManager.getAccessToken() == null) {
                    // The listener holds this row's view and calls toggleFollow when login
                    // completes, then clears itself from Utility.loginListener so it runs once.
                    Utility.loginListener = object : LoginListener {
                        override fun onLoginComplete() {
                            toggleFollow(view)
                            Utility.loginListener = null
                        }
                    }
                    val activity = Utility.getAppCompatActivity(view.context)
                    val intent = Intent(activity, LoginTransparentActivity::class.java)
                    intent.putExtra("source", "followProfile")
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    activity?.startActivity(intent)
                    activity?.overridePendingTransition(R.anim.still_anim, R.anim.still_anim)
                } else {
                    toggleFollow(view)
                }
            }
        }
    }

    /**
     * Sends a follow or unfollow request depending on isFollowed, and flips the field first. The
     * error callback restores it. The analytics event is sent right after the subscription is set
     * up, before any result arrives. Any exception thrown inside the try is only logged.
     */
    private fun toggleFollow(view: View?) {
        try {
            val context = view?.context
            // If the view or its tag is not a Bundle (the invite path never sets one), this cast
            // throws and the catch ends the method with no request.
            val bundle = view?.tag as Bundle
            val profileName = bundle.get("profileName") as String
            val profileID = bundle.get("profileId") as String
            val profileNumber = bundle.get("profileNumber") as Int


            if (this.isFollowed) {
                // The flip happens before the request and the overlay shows while it is pending.
                // On failure, isFollowed goes back to true and the button keeps its followed
                // style, because only the success callback restyles it.
                isFollowed = false
                loadingOverlay.visibility = View.VISIBLE
                val action = Action()
                action.value = "unfollow"
                val request = ActivityRequest()
                request.action = action
                val activityObject = news.circle.circle.repository.networking.model.activity.ActivityObject()
                activityObject.type = "profiles"
                // An empty profileID skips the request. The REPORTER_UNFOLLOW event below is still
                // sent.
                if (!TextUtils.isEmpty(profileID)) {
                    activityObject.value = Utility.firstUnderscoreSegment(profileID)
                    request.`object` = activityObject
                    val circleService: CircleService? =
                        circleService
                    val activityResponseObservable =
                        circleService?.createActivityObservable(request)
                    // The call runs on the io scheduler and its results come back on the Android
                    // main thread, because both callbacks change views and show toasts.
                    activityResponseObservable?.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        ?.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        ?.subscribe({ response: ActivityResponse? ->
                            loadingOverlay.visibility = View.GONE
                            Toast.makeText(
                                view?.context,
                                Utility.getLocalizedString(
                                    view?.context,
                                    "label_unfollowed",
                                    R.string.label_unfollowed
                                ),
                                Toast.LENGTH_SHORT
                            )
                                .show()
                            val shape = GradientDrawable()
                            shape.shape = GradientDrawable.RECTANGLE
                            shape.cornerRadius = Utility.dpToPx(16f, itemView.context)
                            shape.setColor(Color.parseColor("#ededed"))
                            followLayout.background = shape
                            actionFollow.text = Utility.getLocalizedString(
                                context,
                                "label_follow",
                                R.string.label_follow
                            )
                            followImage.setImageResource(R.drawable.follow_icon)
                            // Sends false as the new state for the same profileID that the request
                            // used.
                            sendFollowBroadcast(view?.context!!, profileID, false)
                        }) { throwable: Throwable? ->
                            isFollowed = true
                            timber.log.Timber.e(throwable!!)
                            loadingOverlay.visibility = View.GONE
                            Toast.makeText(
                                context,
                                Utility.getLocalizedString(
                                    context,
                                    "label_try_again",
                                    R.string.label_try_again
                                ), Toast.LENGTH_SHORT
                            ).show()
                        }
                }
                // The number comes from the tag Bundle, stored there as 0 when the story had no
                // number.
                val hashMap = HashMap<String, Any?>()
                hashMap["name"] = profileName
                hashMap["id"] = profileID
                hashMap["number"] = profileNumber
                hashMap["from"] = "suggestions_type3"
                hashMap["feedName"] = story!!.feedName
                clevertapRepository?.sendEvent(
                    "REPORTER_UNFOLLOW",
                    hashMap, clevertapUtils?.getCleverTapId()
                )

            } else {
                // Mirror of the unfollow branch: set to true first, and the error callback sets it
                // back to false.
                isFollowed = true
                loadingOverlay.visibility = View.VISIBLE


                val action = Action()
                // The follow request uses the action value "followers", and the unfollow request
                // uses "unfollow". Both target the object type "profiles".
                action.value = "followers"
                val request = ActivityRequest()
                request.action = action

                val activityObject = news.circle.circle.repository.networking.model.activity.ActivityObject()
                activityObject.type = "profiles"
                if (!TextUtils.isEmpty(profileID)) {
                    activityObject.value = Utility.firstUnderscoreSegment(profileID)
                    request.`object` = activityObject
                    val circleService: CircleService? =
                        circleService
                    val activityResponseObservable =
                        circleService?.createActivityObservable(request)

                    activityResponseObservable?.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        ?.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        ?.subscribe({ response: ActivityResponse? ->
                            loadingOverlay.visibility = View.GONE
                            // The success toast fills the localized label_custom_follow text with
                            // the story title through Utility.fillPlaceholder.
                            Toast.makeText(
                                view?.context,
                                Utility.fillPlaceholder(
                                    Utility.getLocalizedString(
                                        view?.context,
                                        "label_custom_follow",
                                        R.string.label_custom_follow
                                    ), story?.title
                                ), Toast.LENGTH_SHORT
                            ).show()
                            val shape = GradientDrawable()
                            shape.shape = GradientDrawable.RECTANGLE
                            shape.cornerRadius = Utility.dpToPx(16f, itemView.context)
                            shape.setColor(Color.parseColor("#1abd0537"))
                            followLayout.background = shape
                            actionFollow.text = Utility.getLocalizedString(
                                context,
                                "label_followed",
                                R.string.label_followed
                            )
                            followImage.setImageResource(R.drawable.ic_followed)
                            // Sends true as the new state for this profile. Other screens can
                            // update their own follow buttons from this broadcast.
                            sendFollowBroadcast(view?.context!!, profileID, true)
                        }) { throwable: Throwable? ->
                            isFollowed = false
                            timber.log.Timber.e(throwable!!)
                            loadingOverlay.visibility = View.GONE
                            Toast.makeText(
                                context,
                                Utility.getLocalizedString(
                                    context,
                                    "label_try_again",
                                    R.string.label_try_again
                                ), Toast.LENGTH_SHORT
                            ).show()
                        }
                }
                val hashMap = HashMap<String, Any?>()
                hashMap["name"] = profileName
                hashMap["id"] = profileID
                hashMap["number"] = profileNumber
                hashMap["from"] = "suggestions_type3"
                hashMap["feedName"] = story!!.feedName
                clevertapRepository?.sendEvent(
                    "REPORTER_FOLLOW",
                    hashMap, clevertapUtils?.getCleverTapId()
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Broadcasts a profile's new follow state under the action "follow_unFollow_broadcast", with
     * extras "profileID" and "isFollowed". It uses the context's global sendBroadcast, not the
     * LocalBroadcastManager used in onClick.
     */
    private fun sendFollowBroadcast(context: Context, profileID: String, isFollowed: Boolean) {
        try {
            Log.d("e3dw3e: ", "sendFollowBroadcast: profileID: $profileID")
            Log.d("e3dw3e: ", "sendFollowBroadcast: isFollowed: $isFollowed")
            // Only the text before the first underscore is sent. For example, "123_abc" is sent as
            // "123", and an id with no underscore is sent unchanged.
            if (profileID.contains("_")) {
                val indexOf = profileID.indexOf("_")
                val id = profileID.substring(0, indexOf)
                Log.d("e3dw3e: ", "sendFollowBroadcast: id: $id")

                val localIntent = Bundle()
                localIntent.putString("profileID", id)
                localIntent.putBoolean("isFollowed", isFollowed)

                val intent = Intent("follow_unFollow_broadcast")
                intent.putExtras(localIntent)
                context.sendBroadcast(intent)
            } else {
                val localIntent = Bundle()
                localIntent.putString("profileID", profileID)
                localIntent.putBoolean("isFollowed", isFollowed)

                val intent = Intent("follow_unFollow_broadcast")
                intent.putExtras(localIntent)
                context.sendBroadcast(intent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds an invite message and opens a chat with the number held in story.description, through
     * a send URL and a fixed app package.
     */
    private fun shareInvite(story: Story) {
        val profile = PreferenceManager.getProfile()
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_VIEW
        sendIntent.type = "image/*"
        // The package is fixed on the intent. If that app is not installed, startActivity throws
        // ActivityNotFoundException and the catch below shows label_no_whatsapp.
        sendIntent.setPackage("com.whatsapp")
        val shareContent = StringBuilder()
        // Stays "" when no share data is stored. The loop has no break, so if several entries have
        // the label "label_share_link", the last one wins.
        var playStoreUrl = ""
        val shareList = PreferenceManager.getShareData()
        if (shareList != null) {
            for (share in shareList) {
                if ("label_share_link" == share.label) {
                    playStoreUrl = share.link
                }
            }
        }
        // With a signed-in profile, the message is three lines plus the link: a profile share URI
        // built from the user's own number, the localized invite text with the story title filled
        // in, and the download line.
        if (profile != null) {
            shareContent.append(
                Utility.buildProfileShareUri(
                    "" + profile.number.toString(),
                    profile
                ).toString()
            )
            shareContent.append("\n")
            shareContent.append(
                Utility.fillPlaceholder(
                    Utility.getLocalizedString(
                        itemView.context,
                        "label_custom_invite",
                        R.string.label_custom_invite
                    ), story.title
                )
            )
            shareContent.append("\n")
            shareContent.append(
                Utility.getLocalizedString(
                    itemView.context,
                    "label_dl_from_store",
                    R.string.label_dl_from_store
                )
            )
            shareContent.append("\n")
            shareContent.append(playStoreUrl)
        } else {
            // Without a profile, the first line is label_share_city after
            // Utility.resolvePlaceholders, followed by the same download line and link.
            shareContent.append(
                Utility.resolvePlaceholders(
                    Utility.getLocalizedString(
                        itemView.context,
                        "label_share_city",
                        R.string.label_share_city
                    )
                )
            )
            shareContent.append("\n")
            shareContent.append(
                Utility.getLocalizedString(
                    itemView.context,
                    "label_dl_from_store",
                    R.string.label_dl_from_store
                )
            )
            shareContent.append("\n")
            shareContent.append(playStoreUrl)
        }
        val message = shareContent.toString()
        try {
            // The message is URL-encoded as UTF-8 before it goes into the text parameter. The
            // phone number is the fixed +91 prefix followed by story.description, which is not
            // encoded.
            val url =
                "https://api.whatsapp.com/send?phone=+91" + story.description + "&text=" + URLEncoder.encode(
                    message,
                    "UTF-8"
                )
            sendIntent.data = Uri.parse(url)
            itemView.context.startActivity(sendIntent)
        } catch (e: Exception) {
            timber.log.Timber.e(e)
            val activity = Utility.getAppCompatActivity(itemView.context)
            activity?.runOnUiThread {
                Toast.makeText(
                    itemView.context,
                    Utility.getLocalizedString(
                        itemView.context,
                        "label_no_whatsapp",
                        R.string.label_no_whatsapp
                    ), Toast.LENGTH_LONG
                ).show()
            }
        }
    }


}
