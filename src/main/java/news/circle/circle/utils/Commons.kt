/*
 * Gathers stateless view, conversion and navigation helpers around the Story model. Story deletion
 * runs in a fixed order: confirmDeleteStory shows the choice, deleteStoryWithProgress puts up a
 * non-cancellable progress dialog, and deleteStory sends the request and closes that dialog from
 * the Retrofit callback. Other helpers map stories and tabs to other models or analytics maps,
 * style views (ripples, backgrounds, page indicators, a chained constraint animation), and build
 * intents that send a story to a detail screen, a deep link or an overlay activity. Many public
 * methods catch Exception and print the stack trace instead of throwing, so their failures show up
 * only in the log.
 */
package news.circle.circle.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.SpannableString
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.transition.ChangeBounds
import androidx.transition.Transition
import androidx.transition.TransitionManager

import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import java.net.MalformedURLException
import java.net.URL
import java.util.Locale

import news.circle.circle.GlideApp
import news.circle.circle.R
import news.circle.circle.interfaces.GenericDialogClickListener
import news.circle.circle.repository.db.entities.Story
import news.circle.circle.repository.networking.api.CircleService
import news.circle.circle.repository.networking.model.creation.DeleteStoryRequest
import news.circle.circle.repository.networking.model.creation.create.CreateResponse
import news.circle.circle.repository.networking.model.pagination.ChannelPosting
import news.circle.circle.repository.networking.model.tabs.Tab
import news.circle.circle.view.activities.DeeplinkActivity
import news.circle.circle.view.activities.MainNewActivity
import news.circle.circle.view.activities.PostDetailActivity
import news.circle.circle.view.activities.TransparentActivity
import news.circle.circle.view.dialogs.GenericAlertDialog

object Commons {

    /**
     * Holds a text view and its full text. When run, it either puts the full text back or cuts the
     * view to two lines ending in "...". The lateinit fields must be set before run, and the view
     * must already be laid out, because the cut reads textView.layout. Example: if the second line
     * ends at offset 80, the kept text is characters 0 to 76 followed by "...", so the length
     * stays 80.
     */
    private class EllipsizeRunnable : Runnable {
        lateinit var textView: AppCompatTextView
        lateinit var fullText: SpannableString
        /**
         * When true, run restores fullText instead of cutting the text.
         */
        var isEllipsized = false
        override fun run() {
            if (isEllipsized) {
                val spannableStringBuilder: SpannableString = SpannableString(fullText)
                textView.text = fullText
            } else if (textView.lineCount > 2) {
                // getLineEnd(1) is the end offset of the second line, because line indexes start
                // at 0.
                val lineEndIndex = textView.layout.getLineEnd(1)
                val text =
                    textView.text.subSequence(0, lineEndIndex - 3).toString() + "..."

                val spannableString = SpannableString(text)

                textView.text = spannableString
            }
        }
    }

    /**
     * Shows a delete confirmation in the activity resolved from the cancel view's context; if no
     * activity is found, nothing is shown.
     */
    fun confirmDeleteStory(
        cancel: View?,
        story: Story?,
        postAnalyticsService: CircleService?,
        context: Context?
    ) {
        try {
            val activity = Utility.getAppCompatActivity(cancel?.context)
            activity?.let { appCompatActivity ->
                val bodyText = Utility.getLocalizedString(
                    appCompatActivity,
                    "str_delete_story_message",
                    R.string.str_delete_story_message
                )

                val cancelText = Utility.getLocalizedString(
                    appCompatActivity,
                    "str_cancel",
                    R.string.str_cancel
                )

                val deleteText = Utility.getLocalizedString(
                    appCompatActivity,
                    "str_delete",
                    R.string.str_delete
                )

                val alertDialog = GenericAlertDialog(
                    appCompatActivity,
                    null,
                    bodyText,
                    cancelText,
                    deleteText,
                    true
                )

                // Only the negative callback deletes anything; the positive callback just closes
                // the dialog.
                alertDialog.setClickListener(object : GenericDialogClickListener {
                    override fun onPositiveClick(dialog: AlertDialog) {
                        try {
                            dialog.dismiss()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onNegativeClick(dialog: AlertDialog) {
                        try {
                            // With a story, the delete goes to the server; without one, the shared
                            // media uploader is destroyed and a remove_uploading_story broadcast
                            // is sent.
                            if (story != null) {
                                // The confirm dialog is closed first so it is gone before the
                                // progress dialog appears.
                                dialog.dismiss()
                                deleteStoryWithProgress(
                                    appCompatActivity,
                                    story,
                                    postAnalyticsService
                                )
                            } else {
                                dialog.dismiss()
                                SingletonMediaUploader.getInstance().destroy()
                                val intent = Intent("remove_uploading_story")
                                appCompatActivity.sendBroadcast(intent)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
                alertDialog.show()

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    /**
     * Shows a spinner dialog with the deleting message, then starts deleteStory, whose network
     * callbacks dismiss it. A null activity or story throws on the !! here, and the exception is
     * caught and printed.
     */
    fun deleteStoryWithProgress(
        activity: Context?,
        story: Story?,
        postAnalyticsService: CircleService?
    ) {

        try {

            val builder = AlertDialog.Builder(activity!!, R.style.TransparentDialog)


            // Back presses and outside touches cannot close the dialog, so only deleteStory's
            // callbacks end it.
            builder.setCancelable(false)

            val v: View =
                LayoutInflater.from(activity).inflate(R.layout.save_draft_dialog_layout, null)
            val dialogDisplay: AppCompatTextView = v.findViewById(R.id.dialog_display)!!
            val progressBar: ProgressBar = v.findViewById(R.id.progress_bar)!!
            val buttonLayout: RelativeLayout = v.findViewById(R.id.button_layout)!!

            // The save-draft layout is reused with its buttons hidden, leaving just the spinner
            // and the message.
            progressBar.visibility = View.VISIBLE
            buttonLayout.visibility = View.GONE
            dialogDisplay.text = Utility.getLocalizedString(
                activity,
                "str_deleting_story",
                R.string.str_deleting_story
            )

            builder.setView(v)
            val dialog = builder.create()
            dialog.show()

            deleteStory(story!!, dialog, postAnalyticsService, activity)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Nothing is loaded for a null or blank url. The image is requested at 16 dp square in pixels,
     * for example 48 px at density 3, and the tick placeholder shows until it arrives.
     */
    fun loadBlueTick(imageView: ImageView, url: String?) {
        try {
            if (url.isNullOrBlank()) return
            GlideApp.with(imageView.context)
                .load(url)
                .apply(RequestOptions().override(dpToPxInt(16), dpToPxInt(16)))
                .placeholder(R.drawable.ic_blue_tick)
                .into(imageView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Maps each story, in order, to a ChannelPosting. The name comes from the title, the id from
     * the deep link's id query parameter (null when the link has none), and the colors from the
     * label style. The label and its style are read without null checks.
     */
    fun toChannelPostings(stories: List<Story>): ArrayList<ChannelPosting> {
        val result = ArrayList<ChannelPosting>()

        for (s in stories) {
            result.add(
                ChannelPosting().apply {
                    channelName = s.title
                    channelId = Uri.parse(s.deepLink)
                        .getQueryParameter("id")
                    colorCode = s.label.style.bgColor
                    deeplink = s.deepLink
                    textColor = s.label.style.textColor
                }
            )
        }
        return result
    }

    /**
     * Asks the server to set the story's status to deleted and reports the outcome by broadcasts
     * and toasts. When postAnalyticsService is null, the safe calls skip the request entirely.
     */
    fun deleteStory(
        story: Story,
        dialog: AlertDialog?,
        postAnalyticsService: CircleService?,
        activity: Context?
    ) {
        try {
            val deleteStoryRequest = DeleteStoryRequest()
            deleteStoryRequest.status = "deleted"

            val deleteCall = postAnalyticsService?.deleteUserStory(
                story.storyID,
                deleteStoryRequest
            )

            // clone gives a fresh Call, because a Retrofit Call can be executed only once. On
            // Android the callbacks run on the main thread, so dialogs and toasts can be touched
            // there.
            deleteCall?.clone()?.enqueue(object : Callback<CreateResponse?> {
                override fun onResponse(
                    call: Call<CreateResponse?>,
                    response: Response<CreateResponse?>
                ) {
                    try {
                        if (dialog != null && dialog.isShowing) {
                            dialog.dismiss()
                        }
                        // Success needs both a body and its isSuccess flag. An HTTP error leaves
                        // the body null and falls through to the retry toast.
                        if (response.body() != null && response.body()!!.isSuccess) {
                            // The story is marked deleted before it is parcelled, so receivers of
                            // update_deleted_story get the new status.
                            story.status = "deleted"
                            val intent = Intent("update_deleted_story")
                            val bundle = Bundle()
                            bundle.putParcelable("story", story)
                            intent.putExtras(bundle)
                            activity?.sendBroadcast(intent)

                            // The post-count broadcast and the success toast happen only when
                            // Constants.channelId is set; otherwise a successful delete ends
                            // without a toast.
                            if (!TextUtils.isEmpty(Constants.channelId)) {
                                val broadcastIntent =
                                    Intent("decrease_post_number")
                                activity?.sendBroadcast(broadcastIntent)

                                Toast.makeText(
                                    activity,
                                    Utility.getLocalizedString(
                                        activity,
                                        "str_post_deleted",
                                        R.string.str_post_deleted
                                    ),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        } else {
                            Toast.makeText(
                                activity,
                                Utility.getLocalizedString(
                                    activity,
                                    "label_try_again",
                                    R.string.label_try_again
                                ),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // Reached on network failure or when the response cannot be converted: the
                // progress dialog is closed and the retry message is shown.
                override fun onFailure(call: Call<CreateResponse?>, t: Throwable) {
                    try {
                        if (dialog != null && dialog.isShowing) {
                            dialog.dismiss()
                        }
                        Toast.makeText(
                            activity,
                            Utility.getLocalizedString(
                                activity,
                                "label_try_again",
                                R.string.label_try_again
                            ),
                            Toast.LENGTH_SHORT
                        ).show()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Both helpers convert dp to px using the system display density and truncate toward zero. For
     * example, 15 dp at density 2.625 gives 39.375, returned as 39.
     */
    fun dpToPx(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()
    fun dpToPxInt(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()

    /**
     * Searches depth first for a RippleDrawable background, returning the first one found. A
     * group's own background is checked before its children, and children are checked in index
     * order. Below Lollipop the result is always null.
     */
    fun findRippleDrawable(v: View): RippleDrawable? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return if (v is ViewGroup) {
                val vGroup = v
                if (vGroup.background is RippleDrawable)
                    return vGroup.background as RippleDrawable

                (0 until vGroup.childCount).map { vGroup.getChildAt(it) }.forEach {
                    val rd = findRippleDrawable(it)
                    rd?.let {
                        return rd
                    }
                }
                null
            } else {
                return if (null != v.background && v.background is RippleDrawable)
                    v.background as RippleDrawable
                else
                    null
            }

        }
        return null
    }

    /**
     * Returns the index of the first story whose id contains id as a substring, or -1 when none
     * does. Example: id "12" matches a story with id "a_123". The matched story is then located
     * again with indexOf, which compares with equals.
     */
    fun indexOfStoryById(mDataset: List<Story>, id: String): Int {
        return mDataset.indexOf(mDataset.firstOrNull {
            it.id.contains(id)
        })
    }

    /**
     * Fakes a tap by setting the first ripple found to the pressed and enabled state, then
     * clearing the state 200 ms later on the main looper. A null view, or one without a ripple, is
     * left alone.
     */
    fun forceRippleAnimation(view: View?) {

        view?.let {
            runSafely {
                val rd = findRippleDrawable(it)
                rd?.let {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        rd.state = intArrayOf(
                            android.R.attr.state_pressed,
                            android.R.attr.state_enabled
                        )
                        Handler(Looper.getMainLooper()).postDelayed({

                            // An empty state array puts the ripple back in its resting state.
                            rd.state = IntArray(0)
                        }, 200)
                    }
                }
            }

        }
    }


    /**
     * Returns a published story with viewType -525 when the tab name contains "tehsil" in any
     * letter case, lowercased with the default locale. A null tab, an empty name or any other name
     * gives null.
     */
    fun createTehsilStory(item: Tab?): Story? {
        return try {
            if (item?.name.isNullOrEmpty()) {
                return null
            }
            if (item?.name!!.lowercase(Locale.getDefault()).contains("tehsil")) {
                val story = Story()
                story.status = "published"
                story.viewType = -525
                story
            } else
                null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Wraps a tab that has feedEndData into a published story with viewType 90, with that tab as
     * its only tab. Any other input gives null.
     */
    fun createFeedEndStory(item: Tab?): Story? {

        return if (item != null && item.feedEndData != null) {
            val story = Story()
            story.status = "published"
            story.viewType = 90
            val tabs = ArrayList<Tab>()
            tabs.add(item)
            story.tabs = tabs
            story
        } else
            null
    }


    /**
     * Builds analytics properties for a story: Profile from the first magazine title, location
     * from the locality's thana, reporter from the profile name, plus fid, id and viewType. A null
     * story gives an empty map. If an exception occurs part way, the keys added before it are
     * kept.
     */
    fun buildAnalyticsMap(story: Story?): HashMap<String, Any?> {
        val tempMap: HashMap<String, Any?> = HashMap()
        if (story == null) return tempMap

        try {
            if (story.magazines != null && story.magazines.size > 0) {
                tempMap["Profile"] = story.magazines[0].title
            }

            if (story.locality != null && story.locality.thana != null) {
                tempMap["location"] = story.locality.thana
            }

            if (story.profile != null) {
                tempMap["reporter"] = story.profile.name
            }

            val id = story.id
            tempMap["fid"] = id
            // fid keeps the full id, while id holds the value Utility.firstUnderscoreSegment
            // returns for it.
            tempMap["id"] = Utility.firstUnderscoreSegment(id)
            tempMap["viewType"] = story.viewType


        } catch (e: Exception) {
            e.printStackTrace()
        }


        return tempMap
    }

    /**
     * Returns an ImageGetter for Html.fromHtml that picks a bundled drawable by substring match on
     * the img source. The checks run in the order written, so the first match wins, and any other
     * source gets the about_reporter drawable. Bounds are set because a drawable with empty bounds
     * draws nothing: the gem icon is 15 by 20 dp and the rest are 20 by 20 dp. A drawable that
     * cannot be loaded makes the getter return null.
     */
    fun getImageGetter(context: Context): Html.ImageGetter {
        val imageGetter = Html.ImageGetter { source ->
            Log.d("jhdmgfhg", source)
            val drawable: Drawable =
                when {
                    source.contains("gems_icon") -> {
                        val d = ContextCompat.getDrawable(context, R.drawable.ic_gem_icon)

                        d ?: return@ImageGetter null

                        d.setBounds(
                            0,
                            0,
                            dpToPxInt(15),
                            dpToPxInt(20)
                        )
                        d
                    }
                    source.contains("blue_tick_icon") -> {
                        val d = ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_blue_tick
                        )

                        d ?: return@ImageGetter null

                        d.setBounds(
                            0,
                            0,
                            dpToPxInt(20),
                            dpToPxInt(20)
                        )
                        d

                    }
                    source.contains("purple_tick_icon") -> {
                        val d = ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_purple_tick_icon
                        )

                        d ?: return@ImageGetter null

                        d.setBounds(
                            0,
                            0,
                            dpToPxInt(20),
                            dpToPxInt(20)
                        )
                        d

                    }
                    source.contains("gold_coins_icon") -> {
                        val d = ContextCompat.getDrawable(context, R.drawable.ic_coin_icon)

                        d ?: return@ImageGetter null

                        d.setBounds(
                            0,
                            0,
                            dpToPxInt(20),
                            dpToPxInt(20)
                        )
                        d

                    }
                    else -> {
                        val d = ContextCompat.getDrawable(context, R.drawable.about_reporter)

                        d ?: return@ImageGetter null

                        d.setBounds(
                            0,
                            0,
                            dpToPxInt(20),
                            dpToPxInt(20)
                        )
                        d

                    }
                }

            drawable
        }
        return imageGetter
    }

    /**
     * Reads the cached profile and returns the first non-null value among stats labelled
     * label_post, converted with toInt. It returns 0 when there is no profile, no stats or no such
     * stat, or when the conversion throws.
     */
    fun getPostCount(): Int {
        var postCount = 0

        try {
            val channelProfile = PreferenceManager.getProfileInfo()
            if (channelProfile?.stats != null) {
                for (stat in channelProfile.stats) {
                    if (TextUtils.equals(stat.label, "label_post")) {
                        if (stat.value.isNotNull()) {
                            return stat.value.toInt()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return postCount
    }

    /**
     * Turns a title into HTML: tokens that parse as URLs become anchors, and plain text is cut to
     * 200 characters (300 when story.textHeavy is true) ending in "...". Newlines become separate
     * tokens so they can be replaced with <br /> tags.
     */
    fun buildTextWithLinks(title: String, story: Story): CharSequence {
        val textWithLinks = StringBuilder()
        var dataText = title
        var touchedLink = false
        var countText = 0
        // Padding each newline with spaces makes the split below yield \n as its own token; for
        // example, "a\nb" gives a, \n, b.
        dataText = dataText.replace("\n", " \n ")
        val textParts = dataText.split(" ".toRegex()).toTypedArray()

        for (i in textParts.indices) {
            try {
                // A token that java.net.URL rejects throws MalformedURLException and is handled as
                // plain text in the catch block. Empty tokens from double spaces go there too.
                val url = URL(textParts[i])
                var linkWithText = textParts[i]
                // Only the shown text loses the http or https prefix; the href keeps the full
                // token.
                linkWithText = linkWithText.replace("^(http[s]?://)".toRegex(), "")
                //if the link is longer than this number, cut it so there is ...
                val linkCharLimit = 35
                if (linkWithText.length > linkCharLimit) {
                    linkWithText = linkWithText.substring(0, linkCharLimit) + "..."
                }
                linkWithText = "<a href=\"" + textParts[i] + "\">" + linkWithText + "</a>"
                // A break goes before a link unless it is the first token or follows another link
                // or a newline token. A break goes after it unless it is the last token or a
                // newline follows. This keeps links on their own lines without doubled breaks.
                if (!touchedLink && i > 0 && textParts[i - 1] != "\n") {
                    linkWithText = "<br />$linkWithText"
                }
                if (i < textParts.size - 1 && textParts[i + 1] != "\n") {
                    linkWithText = "$linkWithText<br />"
                }
                textWithLinks.append(linkWithText)
                touchedLink = true
            } catch (e: MalformedURLException) {
                var s = textParts[i]
                val linkTextLimit =
                    if (story.textHeavy != null && story.textHeavy) 300 else 200
                // Example: with 195 characters counted and a limit of 200, a 10-character word is
                // cut to its first 5 characters plus "..." and the loop ends, so nothing after it
                // is shown, links included.
                if (s.length + countText > linkTextLimit) {
                    s = s.substring(0, (linkTextLimit - countText).coerceAtLeast(0))
                    s += "..."
                    textWithLinks.append(s)
                    break
                }
                if ("\n" == s) {
                    s = "<br />"
                }
                textWithLinks.append(s)
                textWithLinks.append(" ")
                // Each word adds its length plus one for the trailing space. A newline token
                // counts as 7: the six characters of <br /> plus the space.
                ++countText
                countText += s.length
                touchedLink = false
            }
        }

        return Html.fromHtml(textWithLinks.toString())
    }

    /**
     * Adapts a plain callback to Transition.TransitionListener. Only the end event is forwarded;
     * the other events are ignored.
     */
    fun getTransitionListener(onTransitionEnded: () -> Unit): Transition.TransitionListener {
        return object : Transition.TransitionListener {
            override fun onTransitionEnd(transition: Transition) {
                onTransitionEnded()
            }

            override fun onTransitionStart(transition: Transition) {}
            override fun onTransitionCancel(transition: Transition) {}
            override fun onTransitionPause(transition: Transition) {}
            override fun onTransitionResume(transition: Transition) {}
        }
    }

    /**
     * Runs a three-step ChangeBounds animation inside root's clRoot layout, starting 400 ms after
     * the call. Step one (250 ms) pins the profile image to the parent's top and bottom with a 50
     * dp bottom margin. Step two (350 ms) removes that margin. Step three (150 ms) shows the send
     * button and applies the layout_comment_post_page_alt constraints. When the last step ends,
     * root is hidden, top is shown and onAnimationEnded receives top. Each step starts from the
     * end listener of the one before, so the order is fixed.
     */
    fun animateCommentsLayout(
        root: LinearLayoutCompat?,
        top: ViewGroup?,
        onAnimationEnded: (View) -> Unit
    ) {
        // Proceeds only when both views exist and top is not already visible, so a call made after
        // the animation has shown top does nothing.
        val isViewAnimatable =
            !root.isNull() && !top.isNull() && (top == null || top.visibility != View.VISIBLE)

        if (!isViewAnimatable) {
            return
        }
        root?.postDelayed({
            // Below KitKat the delayed block does nothing, so neither view changes and
            // onAnimationEnded is never called.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                val constraintSet1 = ConstraintSet()
                // clRoot and send_button are looked up under root and must exist there, or the !!
                // throws inside the posted block.
                val clRoot: ConstraintLayout = root.findViewById(R.id.clRoot)!!

                constraintSet1.clone(clRoot)

                constraintSet1.connect(
                    R.id.cvProfileImage,
                    ConstraintSet.TOP,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.TOP,
                    0
                )
                constraintSet1.connect(
                    R.id.cvProfileImage,
                    ConstraintSet.BOTTOM,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.BOTTOM,
                    dpToPxInt(50)
                )

                val transition: Transition = ChangeBounds()
                transition.addListener(
                    getTransitionListener {
                        val constraintSet2 = ConstraintSet()
                        constraintSet2.clone(constraintSet1)
                        constraintSet2.setMargin(R.id.cvProfileImage, ConstraintSet.BOTTOM, 0)
                        val constraintSet3 = ConstraintSet()
                        // The final constraints are read from the layout resource here, before any
                        // step applies them.
                        constraintSet3.clone(root.context, R.layout.layout_comment_post_page_alt)
                        constraintSet2.applyTo(clRoot)
                        val transition4: Transition = ChangeBounds()
                        transition4.addListener(
                            getTransitionListener {
                                val sendButton: CardView = root.findViewById(R.id.send_button)!!
                                sendButton.visibility = View.VISIBLE
                                constraintSet3.applyTo(clRoot)
                                val transition6: Transition = ChangeBounds()
                                transition6.interpolator = AccelerateDecelerateInterpolator()
                                transition6.duration = 150
                                transition6.addListener(
                                    getTransitionListener {
                                        root.setVisibleOrGone(false)
                                        top?.setVisibleOrGone(true)
                                        onAnimationEnded(top!!)
                                    }
                                )

                                TransitionManager.beginDelayedTransition(clRoot, transition6)
                            }
                        )

                        transition4.duration = 350
                        transition4.interpolator = AccelerateDecelerateInterpolator()

                        TransitionManager.beginDelayedTransition(clRoot, transition4)
                    }
                )
                constraintSet1.applyTo(clRoot)
                transition.duration = 250L
                transition.interpolator = AccelerateDecelerateInterpolator()
                TransitionManager.beginDelayedTransition(clRoot, transition)

            }
        }, 400)
    }


    /**
     * Opens DeeplinkActivity with the deep link as intent data and the source under both the from
     * and source extras. A null context does nothing.
     */
    fun openDeeplink(context: Context?, deeplink: String?, source: String?) {
        runSafely {
            context ?: return@runSafely
            val bundle = Intent(context, DeeplinkActivity::class.java)
            bundle.data = Uri.parse(deeplink)
            bundle.putExtra("from", source)
            bundle.putExtra("source", source)
            DeeplinkActivity.launch(context, bundle)
        }
    }


    /**
     * Sets a gradient or a flat colour background from a string. A value starting with grad is
     * split on commas: entry 0 is the tag, and entries 1 and 2 are the start and end colours of a
     * top-left to bottom-right gradient. Extra entries are ignored, and fewer than three make the
     * indexing throw. Any other value goes straight to Color.parseColor, which throws on text it
     * cannot parse.
     */
    fun applyBackground(base_layout: ViewGroup, data: String?) {
        runSafely {
            if (data.isNotNull() && data!!.startsWith("grad")) {//grad,#e8e8e8,#cccccc
                val gradArr = data.split(",")
                val colors: IntArray = intArrayOf(
                    Color.parseColor(gradArr[1]),
                    Color.parseColor(gradArr[2])
                )
                val gradientDrawable =
                    GradientDrawable(GradientDrawable.Orientation.TL_BR, colors)
                base_layout.background = gradientDrawable
            } else {
                base_layout.setBackgroundColor(Color.parseColor(data))
            }
        }


    }


    /**
     * Returns false only when toInt throws NumberFormatException. So "12" and "-7" give true,
     * while "1.5", "" and "3000000000" give false. A null string gives true, because the safe call
     * skips the parse.
     */
    fun isInteger(str: String?): Boolean {
        try {
            str?.toInt()
        } catch (e: NumberFormatException) {
            return false
        }
        return true
    }


    /**
     * Returns true for every story.
     */
    fun isStoryAllowed(story: Story): Boolean {
        return true
    }

    fun isAnimationAllowed(): Boolean {
        return true
    }

    /**
     * Because isAnimationAllowed returns true, this returns null straight away. Past that check,
     * the code would name the view's transition (unique-key when no key is given) and build scene
     * transition options from the view's activity.
     */
    fun getTransitionBundle(containerView: View, transitionKey: String?): Bundle? {
        try {
            if (isAnimationAllowed()) {
                return null
            }

            Log.d("transition_name", "" + transitionKey)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                containerView.transitionName = transitionKey ?: "unique-key"
            }

            val host = Utility.getAppCompatActivity(containerView.context)!!

            val options =
                ActivityOptionsCompat.makeSceneTransitionAnimation(
                    host, containerView, transitionKey ?: "unique-key")

            return options.toBundle()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }


    /**
     * Starts TransparentActivity in a new task with the nudge as an extra, using the same
     * still_anim resource for both the enter and exit animations. With a null activity, the intent
     * or the start throws; the exception is caught and printed, and nothing opens.
     */
    fun sendToTransparentActivity(activity: Activity?, nudge: String) {

        try {
            val intent = Intent(activity, TransparentActivity::class.java)
            intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
            )
            intent.putExtra("nudge", nudge)
            activity!!.startActivity(intent)
            activity.overridePendingTransition(R.anim.still_anim, R.anim.still_anim)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Resolves the activity from the view's context and passes it, possibly null, to
     * sendToTransparentActivity.
     */
    fun sendNudgeFromView(containerView: View, nudge: String) {
        try {
            val host = Utility.getAppCompatActivity(containerView.context)
            sendToTransparentActivity(host, nudge)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * ActivityCompat.finishAfterTransition plays the return transition where the platform supports
     * it and otherwise just finishes. Nothing happens when no activity is found.
     */
    fun finishAfterTransition(sharedElement: View) {
        val activity = Utility.getAppCompatActivity(sharedElement.context)

        activity?.let {
            ActivityCompat.finishAfterTransition(it)
        }
    }

    /**
     * Routes a story tap. viewType 24 opens PostDetailActivity at once; otherwise the first media
     * item whose itemType is generic does the same. If neither applies, a non-empty deep link
     * opens MainNewActivity with the link as data. Detail screens get the story as Gson JSON plus
     * the channel constants, and are started for result with request code 6 after a local
     * activity_change_action broadcast.
     */
    fun sendToStoryDetailActivity(
        story: Story,
        mContext: Context,
        isCommentOpen: Boolean,
        application: Context
    ) {
        try {
            if (story.viewType != null && story.viewType == 24) {
                val host = Utility.getAppCompatActivity(mContext)

                host?.let {
                    val lbm = LocalBroadcastManager.getInstance(application)
                    lbm.sendBroadcast(Intent("news.circle.circle.activity_change_action"))

                    val intent = Intent(application, PostDetailActivity::class.java)

                    if (story.comments != null) {
                        intent.putExtra("storyCommentFid", story.comments.fId)
                    }

                    intent.putExtra("userRole", Constants.channelRole)
                    intent.putExtra("channelId", Constants.channelId)
                    intent.putExtra("channelName", Constants.channelName)
                    intent.putExtra("comment_clicked", isCommentOpen)
                    intent.putExtra("story_id", story.id)
                    intent.putExtra("story", Gson().toJson(story))

                    it.startActivityForResult(intent, 6)
                    Log.d("rvcrfr: ", "sendToStoryDetailActivity called from view type check")
                }



            } else {
                for (content in story.contents) {
                    for (media in content.mediaList) {
                        if (TextUtils.equals(media.itemType, "generic")) {
                            // If no activity is found, the loop keeps scanning, so the story can
                            // still fall through to the deep-link path.
                            val host = Utility.getAppCompatActivity(mContext)

                            if (host != null) {
                                val lbm = LocalBroadcastManager.getInstance(application)
                                lbm.sendBroadcast(Intent("news.circle.circle.activity_change_action"))

                                val intent = Intent(application, PostDetailActivity::class.java)

                                if (story.comments != null) {
                                    intent.putExtra("storyCommentFid", story.comments.fId)
                                }

                                intent.putExtra("userRole", Constants.channelRole)
                                intent.putExtra("channelId", Constants.channelId)
                                intent.putExtra("channelName", Constants.channelName)
                                intent.putExtra("comment_clicked", isCommentOpen)
                                intent.putExtra("story_id", story.id)
                                intent.putExtra("story", Gson().toJson(story))

                                host.startActivityForResult(intent, 6)
                                Log.d("rvcrfr: ", "sendToStoryDetailActivity called from for loop")
                                return
                            }
                        }
                    }
                }
                val deeplink = story.deepLink
                if (!TextUtils.isEmpty(deeplink)) {
                    val intent = Intent(
                            mContext,
                            MainNewActivity::class.java)
                            // viewType!! throws when viewType is null; the outer catch logs it and
                            // nothing opens.
                            intent.putExtra("viewType", story.viewType!!)
                            intent.putExtra("fid", story.id)
                            intent.data = Uri.parse(deeplink)
                            mContext.startActivity(intent)

                }


            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.d("dcwdcev: ", "sendToStoryDetailActivity inside exception: $e")
        }

    }


    /**
     * Draws y equal-width segments, each with a 15 dp left margin, and marks the segment at the
     * 1-based position. That segment grows horizontally from zero to full width over 500 ms in
     * black; the rest are light grey. A single page hides the bar. Example: y = 4 and position = 2
     * gives four segments with the second animated. A position outside 1..y highlights none, and y
     * = 0 leaves the bar visible but empty.
     */
    fun setPageIndicator(position: Int, y: Int, llPageSlider: LinearLayoutCompat) {
        try {
            if (y == 1)
                llPageSlider.visibility = View.GONE
            else {
                llPageSlider.visibility = View.VISIBLE
                // Old segments are removed first, so repeated calls rebuild the bar instead of
                // appending to it.
                llPageSlider.removeAllViews()
                for (i in 1..y) {
                    val rView = AppCompatTextView(llPageSlider.context)
                    val params = LinearLayoutCompat.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                    params.setMargins(dpToPxInt(15), 0, 0, 0)
                    if (i == position) {
                        val animator = ObjectAnimator.ofFloat(rView, View.SCALE_X, 0f, 1f)
                        animator.addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationStart(animation: Animator) {
                                try {
                                    // The black fill is applied when the animation starts, not
                                    // when the view is built.
                                    rView.setBackgroundColor(Color.parseColor("#000000"))
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        })
                        animator.duration = 500
                        animator.start()
                    } else {
                        rView.setBackgroundColor(Color.parseColor("#EDEDED"))
                    }
                    rView.layoutParams = params
                    llPageSlider.addView(rView)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * A null view is ignored.
     */
    fun hideView(view: View?) {
        view?.let {
            it.visibility = View.GONE
        }
    }


}
