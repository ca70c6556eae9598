/*
 * Binds a topic-picking card that shows a story's contents in a grid, lets the user pick topics,
 * and sends two requests: one to subscribe to the picked ids and one to unsubscribe from the rest.
 * bindStory must run first. It stores the story, reads numSelections into selectionLimit, and
 * creates the adapter whose selectedIds set holds the selection that onItemClick and performSubmit
 * share. onItemClick changes that set within the limit and restyles the submit button, and with a
 * limit of 1 a single tap submits at once. performSubmit zips both requests, then on success
 * forwards the subscribe response's action and sends analytics events, and on failure shows a
 * retry toast.
 */
package news.circle.circle.view.viewholder

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat

import com.facebook.appevents.AppEventsLogger
import com.google.gson.Gson

import io.reactivex.Observable

import news.circle.circle.R
import news.circle.circle.repository.db.entities.Content
import news.circle.circle.repository.db.entities.Story
import news.circle.circle.repository.networking.EntityApiConverter
import news.circle.circle.repository.networking.model.actions.ActivityResponse
import news.circle.circle.repository.networking.model.activity.Action
import news.circle.circle.repository.networking.model.activity.ActivityObject
import news.circle.circle.repository.networking.model.activity.ActivityRequest
import news.circle.circle.utils.Utility
import news.circle.circle.view.adapter.TopicListAdapter
import news.circle.circle.view.fragments.GenericFragment
import news.circle.widget.GridViewListLayout

/**
 * Behaviour depends on from: when it equals the ONBOARDING fragment type name, the holder uses the
 * base class's button for submitting and shows the skip, info and description controls.
 */
class TopicPickerViewHolder(itemView: View, val from: String) : BaseViewHolder(itemView),
    GridViewListLayout.OnItemClickListener2, View.OnClickListener {

    private val topicList: GridViewListLayout = itemView.findViewById(R.id.topicList)
    /**
     * Declared var because bindStory replaces it with the base class's button in onboarding mode,
     * and later styling goes to whichever button is current.
     */
    private var submitButton: AppCompatButton = itemView.findViewById(R.id.actionSubmit)

    // -1: no limit, 1: submit on the first pick, >1: maximum number of picks
    private var selectionLimit: Int = -1

    private val titleView: AppCompatTextView = itemView.findViewById(R.id.topicPickerTitle)
    private val loadingOverlay: View = itemView.findViewById<FrameLayout>(R.id.loadingOverlay)
    /**
     * Created in bindStory, so onItemClick, onClick or performSubmit called before binding throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var topicListAdapter: TopicListAdapter

    /**
     * Returns null when circleService is null. Otherwise the request runs on the io scheduler and
     * its result is delivered on the main thread.
     */
    fun subscribeActivity(request: ActivityRequest): Observable<ActivityResponse>? {
        return circleService?.createActivityObservable(request)
            ?.subscribeOn(io.reactivex.schedulers.Schedulers.io())
            ?.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }

    /**
     * performSubmit passes the subscribe request first and the unsubscribe request second, and the
     * Pair keeps that order.
     */
    fun getSubscriptionObservable(
        request: ActivityRequest,
        request1: ActivityRequest
    ): Observable<Pair<ActivityResponse, ActivityResponse>>? {
        val request1Observable = subscribeActivity(request)
        val request2Observable = subscribeActivity(request1)
        // zipWith emits a single Pair only after both calls have emitted, and the zipped stream
        // errors if either call errors. The result is null when circleService is null.
        return request1Observable?.zipWith(request2Observable) { t: ActivityResponse, u: ActivityResponse -> Pair(t, u) }
    }

    fun bindStory(story: Story, context: Context) {
        this.story = story
        selectionLimit = story.numSelections
        itemView.visibility = View.VISIBLE
        titleView.text = Utility.resolvePlaceholders(story.title)
        // A new adapter is built on every bind, so the button styling below reflects only the
        // selection the new adapter starts with.
        topicListAdapter = TopicListAdapter(context, selectionLimit)
        topicListAdapter.topicList = story.contents
        topicList.adapter = topicListAdapter
        topicList.onItemClickListener = this

        // In onboarding the layout's own actionSubmit is hidden and the field is pointed at
        // button, so every later styling and listener change goes to that button.
        if (TextUtils.equals(GenericFragment.GENERIC_FRAGMENT_TYPE.ONBOARDING.name, from)) {
            submitButton.visibility = View.GONE
            submitButton = button!!
            submitButton.visibility = View.VISIBLE
        }
        submitButton.text = Utility.getLocalizedString(context, "label_submit", R.string.label_submit)
        var drawable: GradientDrawable = GradientDrawable()
        // With nothing selected the click listener is removed, so tapping submit does nothing.
        // onItemClick repeats this same styling after each change.
        if (topicListAdapter.selectedIds.size == 0) {
            drawable.setColor(Color.parseColor("#DFDFDF"))
            submitButton.setTextColor(Color.parseColor("#A5A5A5"))
            submitButton.setOnClickListener(null)
        } else {
            drawable.setColor(Color.parseColor("#FFFFFF"))
            submitButton.setTextColor(Color.parseColor("#BD0537"))
            submitButton.setOnClickListener(this)
        }
        submitButton.background = drawable
        // With a limit of 1 a tap submits directly, so the button is hidden.
        if (selectionLimit == 1) {
            submitButton.visibility = View.GONE
        } else {
            submitButton.visibility = View.VISIBLE
        }
        if (TextUtils.equals(GenericFragment.GENERIC_FRAGMENT_TYPE.ONBOARDING.name, from)) {
            itemView.findViewById<TextView>(R.id.actionSkip).visibility = View.VISIBLE
            itemView.findViewById<LinearLayoutCompat>(R.id.actionLayout).visibility = View.VISIBLE
            // hintLabel is only overwritten when the label has non-empty text. Otherwise it keeps
            // whatever text it already shows.
            if (story.label != null) {
                if (!TextUtils.isEmpty(story.label!!.text)) {
                    itemView.findViewById<TextView>(R.id.hintLabel).text = story.label!!.text
                }
            }
            itemView.findViewById<TextView>(R.id.labelDescription).text = story.description
            itemView.findViewById<TextView>(R.id.actionSkip).text =
                Utility.getLocalizedString(context, "label_skip", R.string.label_skip)
            itemView.findViewById<AppCompatImageView>(R.id.icon_info).setOnClickListener(this)
            itemView.findViewById<AppCompatTextView>(R.id.actionSkip).setOnClickListener(this)
        } else {
            itemView.findViewById<TextView>(R.id.actionSkip).visibility = View.GONE
            itemView.findViewById<LinearLayoutCompat>(R.id.actionLayout).visibility = View.GONE
            // Outside onboarding the description is hidden and the info listener is cleared, so it
            // cannot be toggled back on.
            itemView.findViewById<TextView>(R.id.labelDescription).visibility = View.GONE
            itemView.findViewById<AppCompatImageView>(R.id.icon_info).setOnClickListener(null)
            itemView.findViewById<AppCompatTextView>(R.id.actionSkip).setOnClickListener(null)
        }
    }

    /**
     * Example: contents with ids a, b and c and a selection of {a, c} produce a subscribe value of
     * ["a","c"] and an unsubscribe value of ["b"].
     */
    fun performSubmit(view: View?) {
        // The overlay stays visible until the success or error callback hides it.
        loadingOverlay.visibility = View.VISIBLE

        val gson = Gson()
        // The TypeToken makes Gson serialize both id sets as a JSON array of strings.
        val type = object :
            com.google.gson.reflect.TypeToken<HashSet<String>>() {}.type
        val subscribeJson = gson.toJson(topicListAdapter.selectedIds, type)

        val subscribeAction: Action = Action()
        subscribeAction.value = "subscribe"
        val subscribeObject: ActivityObject = ActivityObject()
        if (TextUtils.equals(
                GenericFragment.GENERIC_FRAGMENT_TYPE.ONBOARDING.name,
                from
            )
        ) {
            // Only the subscribe object gets the finish action type, and only in onboarding.
            subscribeObject.setActionType("finish")
        }
        subscribeObject.value = subscribeJson
        subscribeObject.type = "feeds"

        val request: ActivityRequest = ActivityRequest()
        request.action = subscribeAction
        request.`object` = subscribeObject

        val unSubscribeIds: HashSet<String> = HashSet()

        // Requires story and its contents to be non-null. The !! throws before any request is
        // sent. Every content not in the selection is unsubscribed.
        for (content: Content in story?.contents!!) {
            if (!topicListAdapter.selectedIds.contains(content.id)) {
                unSubscribeIds.add(content.id)
            }
        }
        val unSubscribeJson = gson.toJson(unSubscribeIds, type)
        val unSubscribeAction: Action = Action()
        unSubscribeAction.value = "unsubscribe"

        val unSubscribeObject: ActivityObject = ActivityObject()
        unSubscribeObject.setValue(unSubscribeJson)
        unSubscribeObject.setType("feeds")

        val request1: ActivityRequest = ActivityRequest()
        request1.setAction(unSubscribeAction)
        request1.setObject(unSubscribeObject)

        getSubscriptionObservable(request, request1)
            ?.subscribeOn(io.reactivex.schedulers.Schedulers.io())
            ?.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            ?.subscribe({ responses ->
                loadingOverlay.visibility = View.GONE
                Toast.makeText(
                    view?.context, Utility.getLocalizedString(
                        view?.context, "label_topic_subscribed",
                        R.string.label_topic_subscribed
                    ), Toast.LENGTH_SHORT
                ).show()
                // Only the subscribe response's action is forwarded to actionListener. The
                // unsubscribe response is not read.
                val action: news.circle.circle.repository.networking.model.pagination.paginatedContent.Action? =
                    responses.first.data.action
                actionListener?.onActionSelected(EntityApiConverter.toAction(action))
                // A story whose meta description is exactly tehsil_selection always tags the event
                // with that origin. Every other story tags it with onboarding only when in
                // onboarding mode.
                if (story!!.getMeta().description != null && TextUtils.equals(
                        story!!.getMeta().description,
                        "tehsil_selection"
                    )
                ) {
                    val subscribedTaluka: HashSet<String> = HashSet()
                    for (content in story?.contents!!) {
                        if (topicListAdapter.selectedIds.contains(content.id)) {
                            // Names come from each selected content's description via
                            // Utility.substringBefore with "_", and the HashSet drops duplicate
                            // names.
                            subscribedTaluka.add(Utility.substringBefore(content.getDescription(), "_"))
                        }
                    }
                    val nameMap = HashMap<String, Any>()
                    nameMap["names"] = subscribedTaluka
                    nameMap["from"] = "tehsil_selection"

                    clevertapRepository?.sendEvent(
                        "GENRES_SELECTED",
                        nameMap,
                        clevertapUtils?.getCleverTapId()
                    )

                } else {
                    val subscribedTitles: HashSet<String> = HashSet()
                    for (content in story?.contents!!) {
                        if (topicListAdapter.selectedIds.contains(content.id)) {
                            subscribedTitles.add(Utility.substringBefore(content.getDescription(), "_"))
                        }
                    }
                    val nameMap = HashMap<String, Any>()
                    nameMap["names"] = subscribedTitles

                    if (TextUtils.equals(GenericFragment.GENERIC_FRAGMENT_TYPE.ONBOARDING.name, from)) {

                        nameMap["from"] = "onboarding"
                    }

                    clevertapRepository?.sendEvent(
                        "GENRES_SELECTED",
                        nameMap,
                        clevertapUtils?.getCleverTapId()
                    )
                    // Onboarding submits also log the same event name to the Facebook logger and
                    // through Utility.logFirebaseEvent. view must be non-null here.
                    if (TextUtils.equals(GenericFragment.GENERIC_FRAGMENT_TYPE.ONBOARDING.name, from)) {
                        // send facebook event
                        val eventParams = Bundle()
                        eventParams.putString("from", "onboarding")
                        AppEventsLogger.newLogger(view!!.context).logEvent("GENRES_SELECTED", eventParams)
                        Utility.logFirebaseEvent(view?.context, "GENRES_SELECTED", eventParams)
                    }
                }
            }) { e ->
                Toast.makeText(
                    view?.context, Utility.getLocalizedString(
                        view?.context, "label_try_again",
                        R.string.label_try_again
                    ), Toast.LENGTH_SHORT
                ).show()
                loadingOverlay.visibility = View.GONE
                timber.log.Timber.e(e)
                // In single-pick mode the tapped id was already added before submitting. Clearing
                // it on failure unmarks the item so the user can tap again.
                if (selectionLimit == 1) {
                    topicListAdapter.selectedIds.clear()
                    topicListAdapter.notifyDataSetChanged()
                }
            }
    }

    /**
     * The position i indexes story.contents, the same list bindStory gave the adapter. A null id
     * is stored as the empty string. A selectionLimit of 0 or below -1 matches no branch, so taps
     * change nothing.
     */
    override fun onItemClick(parent: GridViewListLayout, view: View, i: Int, l: Long) {
        val id = story?.contents?.get(i)?.id
        val content: Content? = story?.contents?.get(i)
        // With no limit each tap toggles the id, and isContentFlag mirrors whether the content is
        // selected.
        if (selectionLimit == -1) {
            if (topicListAdapter.selectedIds.contains(id ?: "")) {
                content?.isContentFlag = false
                topicListAdapter.selectedIds.remove(id ?: "")
            } else {
                content?.isContentFlag = true
                topicListAdapter.selectedIds.add(id ?: "")
            }

            topicListAdapter.notifyDataSetChanged()
            var drawable: GradientDrawable = GradientDrawable()
            if (topicListAdapter.selectedIds.size == 0) {
                drawable.setColor(Color.parseColor("#DFDFDF"))
                submitButton.setTextColor(Color.parseColor("#A5A5A5"))
                submitButton.setOnClickListener(null)
            } else {
                drawable.setColor(Color.parseColor("#FFFFFF"))
                submitButton.setTextColor(Color.parseColor("#BD0537"))
                submitButton.setOnClickListener(this)
            }
            submitButton.background = drawable
        } else if (selectionLimit == 1) {
            topicListAdapter.selectedIds.add(id ?: "")
            topicListAdapter.notifyDataSetChanged()
            performSubmit(view)
        } else if (selectionLimit > 1) {
            if (topicListAdapter.selectedIds.contains(id ?: "")) {
                content?.isContentFlag = false
                topicListAdapter.selectedIds.remove(id ?: "")
                topicListAdapter.notifyDataSetChanged()
            } else {
                if (topicListAdapter.selectedIds.size < selectionLimit) {
                    content?.isContentFlag = true
                    topicListAdapter.selectedIds.add(id ?: "")
                    topicListAdapter.notifyDataSetChanged()
                }
            }

            var drawable: GradientDrawable = GradientDrawable()
            if (topicListAdapter.selectedIds.size == 0) {
                drawable.setColor(Color.parseColor("#DFDFDF"))
                submitButton.setTextColor(Color.parseColor("#A5A5A5"))
                submitButton.setOnClickListener(null)
            } else {
                drawable.setColor(Color.parseColor("#FFFFFF"))
                submitButton.setTextColor(Color.parseColor("#BD0537"))
                submitButton.setOnClickListener(this)
            }
            submitButton.background = drawable
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // Skipping sends a finish action without any subscribe request, then logs the skip to
            // CleverTap, Facebook and Firebase.
            R.id.actionSkip -> {
                val action = news.circle.circle.repository.db.entities.Action()
                action.type = "finish"
                actionListener?.onActionSelected(action)
                clevertapRepository?.sendNoAuthEvent(
                    "SKIP_TOPIC_SELECTION",
                    hashMapOf(),
                    clevertapUtils?.getCleverTapId()
                )
                // send facebook event
                AppEventsLogger.newLogger(view!!.context).logEvent("SKIP_TOPIC_SELECTION", Bundle())
                Utility.logFirebaseEvent(view?.context, "SKIP_TOPIC_SELECTION", Bundle())
            }
            // Reachable only while the selection is non-empty, because the listener is removed
            // whenever selectedIds becomes empty.
            R.id.actionSubmit -> {
                performSubmit(view)
            }
            // Toggles the description between visible and gone. Only icon_info gets this listener
            // in the shown code.
            R.id.info_action, R.id.icon_info -> {
                if (itemView.findViewById<TextView>(R.id.labelDescription).visibility == View.VISIBLE) {
                    itemView.findViewById<TextView>(R.id.labelDescription).visibility = View.GONE
                } else {
                    itemView.findViewById<TextView>(R.id.labelDescription).visibility = View.VISIBLE
                }
            }
        }
    }

}
