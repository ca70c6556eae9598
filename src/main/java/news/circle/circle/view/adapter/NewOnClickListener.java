/*
 * Handles every tap on a story card in the feed list: one listener is bound to one Story and its
 * StoryListAdapter, and onClick dispatches on the tapped view's id to open stories, galleries,
 * videos, deeplinks, profiles, menus, polls and share or follow actions. Several branches share
 * one gate: a pending touch-point nudge is shown first, otherwise an available interstitial ad is
 * shown with Utility.customAdListener set to run the real action afterwards, otherwise the action
 * runs at once. The private helpers above onClick are those deferred actions. State is shared
 * through adapter fields such as stories, seenIds, channelIds and compositeDisposable, and through
 * static Constants channel and menu values. Most actions end by sending an event to the adapter's
 * CleverTap repository and, for several, to Facebook's AppEventsLogger.
 */
package news.circle.circle.view.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import java.io.File;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import com.google.gson.JsonElement;

import news.circle.circle.R;
import news.circle.circle.interfaces.CustomAdListener;
import news.circle.circle.interfaces.GenericDialogClickListener;
import news.circle.circle.interfaces.MediaLoadListener;
import news.circle.circle.interfaces.OnReactionClickListener;
import news.circle.circle.repository.db.entities.Action;
import news.circle.circle.repository.db.entities.Content;
import news.circle.circle.repository.db.entities.Locality;
import news.circle.circle.repository.db.entities.Media;
import news.circle.circle.repository.db.entities.Policies;
import news.circle.circle.repository.db.entities.Profile;
import news.circle.circle.repository.db.entities.Rest;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.db.entities.Tag;
import news.circle.circle.repository.networking.EntityApiConverter;
import news.circle.circle.repository.networking.model.activity.ActivityObject;
import news.circle.circle.repository.networking.model.activity.ActivityRequest;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.FeedData;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.PaginatedContentGetResponse;
import news.circle.circle.utils.Commons;
import news.circle.circle.utils.Constants;
import news.circle.circle.utils.ExceptionLoggerCallback;
import news.circle.circle.utils.FileDownloadTask;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.utils.ViewUtils;
import news.circle.circle.view.activities.FeedbackInfoActivity;
import news.circle.circle.view.activities.ImageGalleryActivity;
import news.circle.circle.view.activities.LoginActivity;
import news.circle.circle.view.activities.MainNewActivity;
import news.circle.circle.view.activities.TransparentActivity;
import news.circle.circle.view.dialogs.GenericAlertDialog;
import news.circle.circle.view.viewholder.PollViewHolder;
import news.circle.circle.view.widget.ReactionPopUpWindow;
import news.circle.circle.view.widget.ReportPopupWindow;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import androidx.core.util.Pair;

import androidx.core.view.ViewCompat;

import timber.log.Timber;

/**
 * Stateless apart from its two bound references, so one instance can be attached to many views of
 * the same card; the tapped view's id, tags and context carry the per-view details each branch
 * needs.
 */
public class NewOnClickListener implements View.OnClickListener {
    /**
     * The story every branch acts on and reports about; the poll and feedback branches also use
     * local or parsed Story objects that shadow this field.
     */
    public Story story;
    /**
     * Gives access to the list data, listeners, network service, analytics helpers and navigation
     * methods; every branch reads through it, so it must be non-null before any tap.
     */
    public StoryListAdapter adapter;
    /**
     * Prefixed to the story id and layout written as Crashlytics custom keys, so with an id of
     * "s1" the stored value reads "NewOnClickListeners1".
     */
    public String logTag="NewOnClickListener";

    /**
     * Stores the references only; nothing is read until onClick runs, so a story whose fields
     * change later is reported with its values at tap time.
     */
    public NewOnClickListener(Story story, StoryListAdapter adapter) {
        this.story = story;
        this.adapter=adapter;
    }


    /**
     * Deferred action for the comment area when an interstitial ad is shown first; it opens the
     * post detail with the same true flag the direct path passes, and swallows any failure so the
     * ad callback cannot throw.
     */
    private void openStory(View v){
        try {

            adapter.openPostDetail(story, v.getContext(),true);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Deferred video action set as the ad callback in the card-root branch; it hands the tapped
     * media to the card listener and then reports VIDEO_PLAYED, with every step inside one try so
     * a failure stops the remaining reporting silently.
     */
    private void onVideoClick(View v,Media el){
        try {
            // The media handoff is skipped without a card listener, but the analytics below still
            // run, so a played event can be recorded even when nothing opened.
            if (adapter.cardClickListener != null) {
                // Tagging the view with the story id and passing the same id in the Pair lets the
                // receiving screen run a shared-element transition from this view.
                ViewCompat.setTransitionName(v, story.getId());
                Pair[] pairs =
                        new Pair[]{Pair.create(v, story.getId())};


                adapter.cardClickListener.onMediaAction(story, adapter.stories.indexOf(story), el, el.getImgUrl(), pairs, null);
            }
            // Collects the id of every content block of the story, in order, into an array sized
            // to the content count.
            HashMap<String, Object> payload = Commons.INSTANCE.buildAnalyticsMap(story);
            int len = story.getContents().size();
            String[] list = new String[len];
            for (int i = 0; i < story.getContents().size(); i++) {
                list[i] = story.getContents().get(i).getId();
            }
            // Arrays.toString gives a bracketed list and the regex strips only the brackets, so
            // ids "a" and "b" become "[a, b]" and then "a, b".
            String contentIds = Arrays.toString(list);
            contentIds = contentIds.replaceAll("[\\[\\]]", "");
            // A single-content story sends no contentIds, since its one id is already covered by
            // the base analytics map.
            if (len > 1) {
                payload.put("contentIds", contentIds);
            }

            payload.put("clickedFrom", "body");
            payload.put("isFollowed", Utility.isFollowerFlagged(story));
            Utility.putChannelInfo(payload, story);
            payload.put("storyNumber", story.getNumber() + "");
            adapter.clevertapRepository.sendEvent("VIDEO_PLAYED", payload, adapter.clevertapUtils.getCleverTapId());
            Utility.cacheStoryIfEngaged(story, adapter.clevertapRepository, "video", 0);

            // The Facebook bundle mirrors only clickedFrom and the optional contentIds, not the
            // follow or channel fields sent to CleverTap.
            Bundle bundle = new Bundle();
            if (len > 1) {
                bundle.putString("contentIds", contentIds);
            }
            bundle.putString("clickedFrom", "body");

            AppEventsLogger logger = AppEventsLogger.newLogger(adapter.context);
            logger.logEvent("VIDEO_PLAYED", bundle);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }


    /**
     * Deferred read-more action for the card root when the story's view type is 24; it opens the
     * story with false, then reports READMORE_CLICKED with the inshort text-only flag, follow
     * state and the story's own channel info.
     */
    private void onReadMoreClick(View v){
        try {
            adapter.openStory(story, v.getContext(),false);
            HashMap<String, Object> eventMap = Commons.INSTANCE.buildAnalyticsMap(story);
            eventMap.put("viewType", story.getViewType());
            eventMap.put("clickedFrom", "body");
            eventMap.put("story_type", story.getLayout());
            // isOnlyText is added only for the inshort layout; a null layout is checked first so
            // equals is never called on null.
            if (story.getLayout() != null && story.getLayout().equals("inshort")) {
                eventMap.put("isOnlyText", Utility.isGenericMediaAbsent(story));
            }
            // Concatenating with an empty string turns a null feed name into the text "null"
            // instead of a missing value.
            eventMap.put("feedName", story.getFeedName() + "");
            eventMap.put("isFollowed", Utility.isFollowerFlagged(story));
            Utility.putChannelInfo(eventMap, story);
            eventMap.put("storyNumber", story.getNumber() + "");
            adapter.clevertapRepository.sendEvent("READMORE_CLICKED", eventMap, adapter.clevertapUtils.getCleverTapId());
            Utility.cacheStoryIfEngaged(story, adapter.clevertapRepository, "read", 0);
            Bundle bundle = new Bundle();
            bundle.putString("clickedFrom", "body");
            bundle.putString("story_type", story.getLayout());
            AppEventsLogger logger = AppEventsLogger.newLogger(adapter.context);
            logger.logEvent("READMORE_CLICKED", bundle);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Deferred read-more action for the card root when the story carries no deeplink; its steps
     * and payload match onReadMoreClick, so a change to one event shape should be made in each
     * copy.
     */
    private void onReadMoreCardClick(View v){
        try {
            adapter.openStory(story, v.getContext(),false);
            HashMap<String, Object> eventMap = Commons.INSTANCE.buildAnalyticsMap(story);
            eventMap.put("viewType", story.getViewType());
            eventMap.put("clickedFrom", "body");
            eventMap.put("story_type", story.getLayout());
            if (story.getLayout() != null && story.getLayout().equals("inshort")) {
                eventMap.put("isOnlyText", Utility.isGenericMediaAbsent(story));
            }
            eventMap.put("feedName", story.getFeedName() + "");
            eventMap.put("isFollowed", Utility.isFollowerFlagged(story));
            Utility.putChannelInfo(eventMap, story);
            eventMap.put("storyNumber", story.getNumber() + "");
            adapter.clevertapRepository.sendEvent("READMORE_CLICKED", eventMap, adapter.clevertapUtils.getCleverTapId());
            Utility.cacheStoryIfEngaged(story, adapter.clevertapRepository, "read", 0);
            Bundle bundle = new Bundle();
            bundle.putString("clickedFrom", "body");
            bundle.putString("story_type", story.getLayout());
            AppEventsLogger logger = AppEventsLogger.newLogger(adapter.context);
            logger.logEvent("READMORE_CLICKED", bundle);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Deferred read-more action for the rootLayout2 branch when the view type is 24; its payload
     * matches onReadMoreClick, with channel info taken from the story rather than from Constants.
     */
    private void onReadMoreBodyClick(View v){
        try {
            adapter.openStory(story, v.getContext(),false);
            HashMap<String, Object> eventMap = Commons.INSTANCE.buildAnalyticsMap(story);
            eventMap.put("viewType", story.getViewType());
            eventMap.put("clickedFrom", "body");
            eventMap.put("story_type", story.getLayout());
            if (story.getLayout() != null && story.getLayout().equals("inshort")) {
                eventMap.put("isOnlyText", Utility.isGenericMediaAbsent(story));
            }
            eventMap.put("feedName", story.getFeedName() + "");
            eventMap.put("isFollowed", Utility.isFollowerFlagged(story));
            Utility.putChannelInfo(eventMap, story);
            eventMap.put("storyNumber", story.getNumber() + "");
            adapter.clevertapRepository.sendEvent("READMORE_CLICKED", eventMap, adapter.clevertapUtils.getCleverTapId());
            Utility.cacheStoryIfEngaged(story, adapter.clevertapRepository, "read", 0);
            Bundle bundle = new Bundle();
            bundle.putString("clickedFrom", "body");
            bundle.putString("story_type", story.getLayout());
            AppEventsLogger logger = AppEventsLogger.newLogger(adapter.context);
            logger.logEvent("READMORE_CLICKED", bundle);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Deferred action for the read_more2 view; unlike the other read-more helpers it reports
     * clickedFrom as "khabar padhe" and uses the story's own channel info.
     */
    private void onKhabarPadheClick(View v){
        try {
            adapter.openStory(story, v.getContext(),false);
            HashMap<String, Object> eventMap = Commons.INSTANCE.buildAnalyticsMap(story);
            eventMap.put("viewType", story.getViewType());
            eventMap.put("clickedFrom", "khabar padhe");
            eventMap.put("story_type", story.getLayout());
            if (story.getLayout() != null && story.getLayout().equals("inshort")) {
                eventMap.put("isOnlyText", Utility.isGenericMediaAbsent(story));
            }
            eventMap.put("feedName", story.getFeedName() + "");
            eventMap.put("isFollowed", Utility.isFollowerFlagged(story));
            Utility.putChannelInfo(eventMap, story);
            eventMap.put("storyNumber", story.getNumber() + "");
            adapter.clevertapRepository.sendEvent("READMORE_CLICKED", eventMap, adapter.clevertapUtils.getCleverTapId());
            Utility.cacheStoryIfEngaged(story, adapter.clevertapRepository, "read", 0);
            Bundle bundle = new Bundle();
            bundle.putString("clickedFrom", "khabar  padhe");
            bundle.putString("story_type", story.getLayout());
            AppEventsLogger logger = AppEventsLogger.newLogger(adapter.context);
            logger.logEvent("READMORE_CLICKED", bundle);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Deferred action for the imageContent branch when the story has no video; it prefers the
     * channel values held in the static Constants over the story's own, matching the direct path
     * of that branch.
     */
    private void onReadMoreChannelClick(View view){
        try {
            adapter.openStory(story, view.getContext(),false);
            HashMap<String, Object> eventMap = Commons.INSTANCE.buildAnalyticsMap(story);
            eventMap.put("viewType", story.getViewType());
            eventMap.put("clickedFrom", "body");
            eventMap.put("story_type", story.getLayout());
            if (story.getLayout() != null && story.getLayout().equals("inshort")) {
                eventMap.put("isOnlyText", Utility.isGenericMediaAbsent(story));
            }
            eventMap.put("feedName", story.getFeedName() + "");
            eventMap.put("isFollowed", Utility.isFollowerFlagged(story));

            // A non-empty Constants.channelId replaces the story's channel info entirely;
            // putChannelInfo runs only when that static id is empty.
            if (!TextUtils.isEmpty(Constants.channelId)){
                eventMap.put("channelId", Constants.channelId);
            }else {
                Utility.putChannelInfo(eventMap, story);
            }

            if(!TextUtils.isEmpty(Constants.channelName)){
                eventMap.put("channelName", Constants.channelName);
            }

            // channelJoined is "true" for any role other than "none", for example "member", and
            // "false" for "none"; an empty role adds neither key.
            if (!TextUtils.isEmpty(Constants.channelRole)) {
                eventMap.put("channelRole", Constants.channelRole);
                if(!"none".equals(Constants.channelRole))
                    eventMap.put("channelJoined", String.valueOf(true));
                else
                    eventMap.put("channelJoined", String.valueOf(false));
            }

            eventMap.put("storyNumber", story.getNumber() + "");

            adapter.clevertapRepository.sendEvent("READMORE_CLICKED", eventMap, adapter.clevertapUtils.getCleverTapId());
            Utility.cacheStoryIfEngaged(story, adapter.clevertapRepository, "read", 0);
            Bundle bundle = new Bundle();
            bundle.putString("clickedFrom", "body");
            bundle.putString("story_type", story.getLayout());
            AppEventsLogger logger = AppEventsLogger.newLogger(adapter.context);
            logger.logEvent("READMORE_CLICKED", bundle);
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    /**
     * Success path of the feedback request started in the feedback_why branch; it clears the
     * loading mark, opens FeedbackInfoActivity with the first story of the response, and reports
     * FEEDBACK_NUDGE_ACTION. Because RxJava's lambda observer passes a throw from this consumer to
     * the error consumer, a parse failure or empty story list ends in onFeedbackError.
     */
    private void onFeedbackResponse(View view, JsonElement installReferrerResponse) throws Exception {
        // Removing the id that feedback_why added to seenIds and rebinding the row returns the
        // card to its normal state before navigation.
        adapter.seenIds.remove(story.getId());
        adapter.notifyItemChanged(adapter.stories.indexOf(story));
        PaginatedContentGetResponse response = new Gson().fromJson(installReferrerResponse, PaginatedContentGetResponse.class);
        // This local story shadows the field; it is the parsed response story sent to the next
        // screen, while the payload below uses this.story, the card that was tapped.
        Story story = EntityApiConverter.toStory(response.getStories().get(0), "");
        // The activity-change broadcast is sent before the new screen starts, matching the other
        // branches that leave the feed.
        LocalBroadcastManager.getInstance(view.getContext()).sendBroadcast(new Intent("news.circle.circle.activity_change_action"));
        Intent intent = new Intent(view.getContext(), FeedbackInfoActivity.class);
        intent.putExtra("story", new Gson().toJson(story));
        view.getContext().startActivity(intent);
        HashMap<String, Object> payload = new HashMap<>();
        payload.put("fid", this.story.getId());
        payload.put("storyId", Utility.firstUnderscoreSegment(this.story.getId()));
        payload.put("from", "feed");
        payload.put("type", "Why am I seeing this");
        adapter.clevertapRepository.sendEvent("FEEDBACK_NUDGE_ACTION", payload, adapter.clevertapUtils.getCleverTapId());
    }

    /**
     * Error path of the feedback request; it undoes the seenIds mark like the success path so the
     * card does not stay in its waiting state, then shows a try-again toast and logs the error.
     */
    private void onFeedbackError(View view, Throwable err) throws Exception {
        adapter.seenIds.remove(story.getId());
        adapter.notifyItemChanged(adapter.stories.indexOf(story));
        Toast.makeText(view.getContext(),
                Utility.getLocalizedString(view.getContext(), "label_try_again", R.string.label_try_again),
                Toast.LENGTH_LONG).show();
        Timber.e(err);
    }

    /**
     * Dispatches on the tapped view's id; ids not listed fall through and do nothing. Several
     * branches read data from view tags set elsewhere, so a view reaching here without its
     * expected tag makes the cast or later calls fail.
     */
    @Override
    public void onClick(View view) {
        // Two branches end with return instead of break, which leaves onClick directly after the
        // first matching media item is handled.
        switch (view.getId()) {
            case R.id.actionLocation:
            case R.id.post_locality: {
                // The custom keys are set before any work so a crash later in this tap is reported
                // with this story's id and layout.
                FirebaseCrashlytics.getInstance().setCustomKey("storyId",logTag+story.getId());
                FirebaseCrashlytics.getInstance().setCustomKey("storyLayout",logTag+story.getLayout());
                Locality locality = story.getLocality();
                // With no locality, or no card listener, the tap does nothing and no event is
                // sent.
                if (locality != null) {
                    if (adapter.cardClickListener != null) {
                        adapter.cardClickListener.onLocalityClick(locality);
                        HashMap<String, Object> payload = new HashMap<>();
                        // The thana is added only when present, while City and LocationUid are put
                        // even when null.
                        if (locality.getThana() != null) {
                            payload.put("Location", locality.getThana());
                        }
                        payload.put("City", locality.getCity());
                        payload.put("LocationUid",locality.getId());
                        payload.put("viewType", story.getViewType());
                        adapter.clevertapRepository.sendEvent("LOCATION_CLICKED", payload, adapter.clevertapUtils.getCleverTapId());
                    }
                }
                break;
            }
            case R.id.actionCta:
            case R.id.thumbnail: {
                Log.d("fdrfrf4: " , "deeplink: from Cta"+story.getDeepLink());
                FirebaseCrashlytics.getInstance().setCustomKey("storyId",logTag+story.getId());
                FirebaseCrashlytics.getInstance().setCustomKey("storyLayout",logTag+story.getLayout());
                // A CTA or thumbnail tap does nothing when the story has no deeplink; otherwise
                // MainNewActivity receives the link as its data URI plus the view type and story
                // id.
                String deeplink = story.getDeepLink();
                if (!TextUtils.isEmpty(deeplink)) {
                    Intent deeplinkIntent = new Intent(view.getContext(), MainNewActivity.class);
                    deeplinkIntent.putExtra("viewType", story.getViewType());
                    deeplinkIntent.putExtra("fid", story.getId());
                    deeplinkIntent.setData(Uri.parse(deeplink));

                    view.getContext().startActivity(deeplinkIntent);
                }
                break;
            }
            // Contacting a reporter needs a signed-in user; without an access token a sign-up
            // dialog is shown and no WhatsApp chat or event follows.
            case R.id.actionContact: {
                    if(PreferenceManager.getAccessToken()==null)
                    {
                        AppCompatActivity activity= Utility.getAppCompatActivity(view.getContext());
                        String msg=Utility.getLocalizedString(activity,"label_contact_sign_up", R.string.label_contact_sign_up);
                        String leftBtn=Utility.getLocalizedString(activity,"label_not_now", R.string.label_not_now);
                        String rightBtn=Utility.getLocalizedString(activity, "label_signup", R.string.label_signup);

                        // The dialog buttons map to the callbacks below: onPositiveClick only
                        // dismisses, and onNegativeClick dismisses and opens LoginActivity with
                        // origin "onBoarding".
                        GenericAlertDialog genericAlertDialog=new GenericAlertDialog(activity,null,msg,leftBtn,rightBtn,true);
                        genericAlertDialog.setClickListener(new GenericDialogClickListener() {
                            @Override
                            public void onPositiveClick(androidx.appcompat.app.AlertDialog dialog) {
                                try{
                                    dialog.dismiss();
                                }catch (Exception ex){
                                    ex.printStackTrace();
                                }
                            }

                            @Override
                            public void onNegativeClick(androidx.appcompat.app.AlertDialog dialog) {
                                try {
                                    dialog.dismiss();
                                    Intent intent = new Intent(activity, LoginActivity.class);
                                    intent.putExtra("origin", "onBoarding");
                                    activity.startActivity(intent);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        });
                        genericAlertDialog.show();
                    }
                    else {
                        // The reporter's Profile comes from this view's default tag, so the
                        // binding code must set it before the view can be clicked.
                        Profile profile = (Profile)view.getTag();
                        PackageManager pm = adapter.context.getPackageManager();
                        Intent waIntent = new Intent(Intent.ACTION_VIEW);
                        String phoneNumber = "";

                        // Reporter's WhatsApp number (last 10 digits) or the default suggestion number
                        if (profile.getPhone() != null) {
                            phoneNumber = profile.getPhone().getWhatsApp();
                            if (TextUtils.isEmpty(phoneNumber)) {
                                phoneNumber = Utility.getLocalizedString(adapter.context, "suggestion_number", R.string.suggestion_number);
                            } else if (phoneNumber.length() > 10) {
                                phoneNumber = phoneNumber.substring(phoneNumber.length() - 10);
                            }
                            // The country code 91 is prefixed in both branches, including to the
                            // localized suggestion number used when no WhatsApp number is present.
                            phoneNumber = "91" + phoneNumber;
                        } else {
                            phoneNumber = "91" + Utility.getLocalizedString(adapter.context, "suggestion_number", R.string.suggestion_number);
                        }
                        try {
                            // The chat text is URL-encoded as UTF-8 so the localized message
                            // survives as a query parameter; an encoding or launch failure is only
                            // logged.
                            String text = "https://api.whatsapp.com/send?phone=" + phoneNumber + "&text="
                                    + URLEncoder.encode(Utility.getLocalizedString(adapter.context, "label_message_below", R.string.label_message_below), "UTF-8");

                            waIntent.setPackage("com.whatsapp");
                            // The package is set and then passed through resolveSharePackage,
                            // whose returned intent replaces the original, before the chat URI is
                            // attached.
                            waIntent = Utility.resolveSharePackage(adapter.context, waIntent, "com.whatsapp");
                            waIntent.setData(Uri.parse(text));
                            // resolveActivity checks that some installed app can handle the
                            // intent; if none can, a no-WhatsApp toast is shown instead of
                            // starting it.
                            if (waIntent.resolveActivity(pm) != null) {
                                view.getContext().startActivity(waIntent);
                            } else {
                                Toast.makeText(adapter.context, Utility.getLocalizedString(adapter.context, "label_no_whatsapp", R.string.label_no_whatsapp), Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception ex) {
                            Timber.e(ex);
                        }
                        // The REPORTER_CONTACTED event is sent even when the chat could not be
                        // opened; reporterNo holds the number as finally built, with its prefix.
                        Profile uInfo = PreferenceManager.getProfileInfo();

                        HashMap<String, Object> mp = new HashMap<>();
                        mp.put("medium", "menu");
                        mp.put("reporterNo", phoneNumber);
                        mp.put("time", System.currentTimeMillis());
                        // Fields are read in order, so if one read throws, for example a null
                        // phone on the stored profile, the keys added before it stay and the email
                        // is added in its place.
                        try {
                            mp.put("reporterId", uInfo != null ? uInfo.getId() : "");
                            mp.put("reporterName", uInfo != null ? (uInfo.getName() != null ? (uInfo.getName().getFirst() + " " + uInfo.getName().getLast()) : "") : "");
                            mp.put("userNo", uInfo != null ? uInfo.getPhone().getNumber() : "");
                        } catch (Exception ignored) {
                            ignored.printStackTrace();
                            if (uInfo != null && !TextUtils.isEmpty(uInfo.getEmail())) {
                                mp.put("email", uInfo.getEmail());
                            }
                        }

                        adapter.clevertapRepository.sendEvent("REPORTER_CONTACTED", mp, adapter.clevertapUtils.getCleverTapId());
                    }
                    break;
            }
            // Sharing a reporter profile first downloads the profile's share card; the listener
            // below then shares either the image with text or text alone.
            case R.id.actionShareProfile: {
                Profile profileShareObj=(Profile)view.getTag();
                String shareCardUrl=profileShareObj.getShareCard();
                String name=profileShareObj.getName().getFirst()+" "+profileShareObj.getName().getLast();
                // The anonymous MediaLoadListener captures profileShareObj, name and view, so the
                // download result is applied to the card that was tapped.
                new FileDownloadTask(new MediaLoadListener() {
                    private void showWhatsAppMissingToastForText(View view) {
                        Toast.makeText(view.getContext(),
                                Utility.getLocalizedString(adapter.context, "label_no_whatsapp", R.string.label_no_whatsapp),
                                Toast.LENGTH_LONG).show();
                    }

                    private void showWhatsAppMissingToastForMedia(View view) {
                        Toast.makeText(view.getContext(),
                                Utility.getLocalizedString(adapter.context, "label_no_whatsapp", R.string.label_no_whatsapp),
                                Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onMediaProgress(String id, int progress) { }

                    // On a loaded card the image file is exposed through FileProvider and attached
                    // as the stream, with the share text built from the profile share URI and the
                    // reporter's name.
                    @Override
                    public void onMediaLoaded(String id, String path) {
                        Uri uri = Utility.buildProfileShareUri(
                                String.valueOf(profileShareObj.getNumber()),
                                PreferenceManager.getProfile()
                        );
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setPackage("com.whatsapp");
                        shareIntent = Utility.resolveSharePackage(adapter.context, shareIntent, "com.whatsapp");
                        // The authority is the app package name plus ".provider", which must match
                        // the FileProvider authority the app declares for getUriForFile to
                        // succeed.
                        String authority = adapter.context.getPackageName() + ".provider";
                        Uri outputUri = FileProvider.getUriForFile(adapter.context, authority, new File(path));
                        shareIntent.putExtra(Intent.EXTRA_STREAM, outputUri);
                        shareIntent.setType("image/*");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, adapter.buildShareText(uri, name));
                        HashMap<String, Object> eventPayload = new HashMap<>();
                        eventPayload.put("name", name);
                        eventPayload.put("id", profileShareObj.getId());
                        eventPayload.put("number", String.valueOf(profileShareObj.getNumber()));
                        // The share event is sent before the share screen starts, so it is
                        // recorded even when WhatsApp is missing.
                        adapter.clevertapRepository.sendEvent("REPORTER_SHARED", eventPayload, adapter.clevertapUtils.getCleverTapId());
                        try{
                            view.getContext().startActivity(shareIntent);
                        }catch(ActivityNotFoundException police){
                            Timber.e(police);
                            view.post(()->showWhatsAppMissingToastForMedia(view));
                        }
                    }

                    // When the card download fails the share still happens, as plain text with the
                    // same link text and the same REPORTER_SHARED event.
                    @Override
                    public void onMediaLoadFailed(String id, Throwable t) {
                        Uri uri = Utility.buildProfileShareUri(
                                String.valueOf(profileShareObj.getNumber()),
                                PreferenceManager.getProfile()
                        );
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setPackage("com.whatsapp");
                        shareIntent = Utility.resolveSharePackage(adapter.context, shareIntent, "com.whatsapp");
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, adapter.buildShareText(uri, name));
                        HashMap<String, Object> eventPayload = new HashMap<>();
                        eventPayload.put("name", name);
                        eventPayload.put("id", profileShareObj.getId());
                        eventPayload.put("number", String.valueOf(profileShareObj.getNumber()));
                        adapter.clevertapRepository.sendEvent("REPORTER_SHARED", eventPayload, adapter.clevertapUtils.getCleverTapId());
                        try{
                            view.getContext().startActivity(shareIntent);
                        }catch (ActivityNotFoundException police){
                            Timber.e(police);
                            view.post(()->showWhatsAppMissingToastForText(view));
                        }
                    }
                }).execute(shareCardUrl);
                break;
            }
            // Opens the full image gallery for the story; nothing happens when no
            // AppCompatActivity can be found from the view's context.
            case R.id.actionImage: {
                AppCompatActivity activity= Utility.getAppCompatActivity(view.getContext());
                if(activity!=null) {
                    LocalBroadcastManager.getInstance(adapter.context).sendBroadcast(new Intent("news.circle.circle.activity_change_action"));
                    Intent intent = new Intent(adapter.context, ImageGalleryActivity.class);
                    // The story travels to the gallery as a Gson JSON string, together with the
                    // channel role, id and name taken from the static Constants.
                    String result = new Gson().toJson(story, Story.class);
                    intent.putExtra("story", result);
                    intent.putExtra("userRole",Constants.channelRole);
                    intent.putExtra("channelId",Constants.channelId);
                    intent.putExtra("channelName",Constants.channelName);
                    // Starting for a result with request code 39824 lets the hosting activity
                    // handle the gallery's return; the screen slides in from the bottom.
                    activity.startActivityForResult(intent, 39824);
                    activity.overridePendingTransition(R.anim.enter_from_bottom,0);

                    HashMap<String, Object> payload_ga = Commons.INSTANCE.buildAnalyticsMap(story);
                    payload_ga.put("viewType", story.getViewType());
                    payload_ga.put("clickedFrom", "body");
                    Utility.putChannelInfo(payload_ga, story);
                    payload_ga.put("storyNumber",story.getNumber()+"");

                    adapter.clevertapRepository.sendEvent("GALLERY_CLICKED", payload_ga, adapter.clevertapUtils.getCleverTapId());
                    Utility.cacheStoryIfEngaged(story, adapter.clevertapRepository, "gallery", 0);
                }
                break;
            }
            // Opens a reaction picker anchored to the button; the chosen reaction is applied only
            // when the picker calls back, not on this tap.
            case R.id.actionReactionClick: {
                FirebaseCrashlytics.getInstance().setCustomKey("storyId",logTag+story.getId());
                FirebaseCrashlytics.getInstance().setCustomKey("storyLayout",logTag+story.getLayout());
                OnReactionClickListener onReactionClickListener = new OnReactionClickListener() {
                    @Override
                    public void onReactionClick(String reaction) {
                        // The reaction is applied to the story model first, then the card listener
                        // is told, then the visible reaction views are refreshed from the updated
                        // story.
                        Utility.applyReaction(story, reaction);
                        if (adapter.cardClickListener != null) {
                            adapter.cardClickListener.onStoryAction(story, reaction);
                        }
                        ViewUtils.updateReactionViews(story, view);
                        HashMap<String, Object> payload_ga = Commons.INSTANCE.buildAnalyticsMap(story);
                        payload_ga.put("medium", "reaction");
                        payload_ga.put("story_id", story.getId());
                        payload_ga.put("clicked", reaction);
                        payload_ga.put("from", "Main activity");
                        payload_ga.put("feedName", story.getFeedName() + "");
                        // Channel fields follow the same precedence as onReadMoreChannelClick:
                        // static Constants values override or extend the story's own channel info.
                        if (!TextUtils.isEmpty(Constants.channelId)){
                            payload_ga.put("channelId", Constants.channelId);
                        }else {
                            Utility.putChannelInfo(payload_ga, story);
                        }
                        if(!TextUtils.isEmpty(Constants.channelName)){
                            payload_ga.put("channelName", Constants.channelName);
                        }
                        if (!TextUtils.isEmpty(Constants.channelRole)) {
                            payload_ga.put("channelRole", Constants.channelRole);
                            if(!"none".equals(Constants.channelRole))
                                payload_ga.put("channelJoined", String.valueOf(true));
                            else
                                payload_ga.put("channelJoined", String.valueOf(false));
                        }
                        adapter.clevertapRepository.sendEvent("REACTION_CLICKED", payload_ga, adapter.clevertapUtils.getCleverTapId());
                        Utility.cacheStoryIfEngaged(story, adapter.clevertapRepository, "react", 0);
                        Bundle bundle=new Bundle();
                        bundle.putString("medium","reaction");
                        bundle.putString("story_id",story.getId());
                        bundle.putString("clicked",reaction);
                        bundle.putString("from","Main activity");
                        AppEventsLogger logger = AppEventsLogger.newLogger(adapter.context);
                        logger.logEvent("REACTION_CLICKED", bundle);
                    }
                };
                ReactionPopUpWindow popUpWindow = new ReactionPopUpWindow(view.getContext(), story, onReactionClickListener, false);
                popUpWindow.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                popUpWindow.setClevertapRepository(adapter.clevertapRepository);
                popUpWindow.setClevertapUtils(adapter.clevertapUtils);
                // The x offset centres the picker over the button and the y offset lifts it above;
                // a 100×40 button with a 200×60 picker gives x = 50 − 100 = −50 and y = −40 − 60 −
                // 16 = −116.
                popUpWindow.showAsDropDown(view, view.getWidth() / 2 - popUpWindow.getWidth() / 2, (-view.getHeight() - popUpWindow.getHeight() - 16), 0);
                break;
            }
            // Every profile-related view opens the story's reporter profile; without a card
            // listener or profile the tap does nothing.
            case R.id.dp:
            case R.id.reporter:
            case R.id.reporter_img:
            case R.id.user_name:
                {
                FirebaseCrashlytics.getInstance().setCustomKey("storyId",logTag+story.getId());
                FirebaseCrashlytics.getInstance().setCustomKey("storyLayout",logTag+story.getLayout());
                if (adapter.cardClickListener != null) {
                    Profile profileObj = story.getProfile();
                    if (profileObj != null) {
                        adapter.cardClickListener.onProfileClick(profileObj);
                        HashMap<String, Object> payload = new HashMap<>();
                        // ReporterName is the profile's name object as returned, not a joined
                        // first and last name string.
                        payload.put("ReporterName", profileObj.getName());
                        payload.put("ReporterUid", profileObj.getNumber());
                        payload.put("viewType", story.getViewType());
                        payload.put("feedName", story.getFeedName() + "");
                        payload.put("fid", story.getId()+"");

                        adapter.clevertapRepository.sendEvent("REPORTER_CLICKED", payload, adapter.clevertapUtils.getCleverTapId());
                    }
                }
                break;
            }
            // Tapping any image of a multi-image layout opens the gallery at that image, using the
            // nudge-then-ad-then-direct gate.
            case R.id.five_5:
            case R.id.four_4:
            case R.id.four_5:
            case R.id.imageview1:
            case R.id.imageview2:
            case R.id.imageview2merged:
            case R.id.imageview3:
            case R.id.imageview4:
            case R.id.imageview5:
            case R.id.two_2:
            case R.id.two_3:
            case R.id.two_4:
            case R.id.two_5:
            case R.id.three_3:
            case R.id.three_4:
            case R.id.three_5:
            case R.id.one_2:
            case R.id.one_3:
            case R.id.one_4:
            case R.id.one_5:
            {
                    // A pending readMore nudge takes priority and replaces the gallery opening for
                    // this tap.
                    if(Utility.hasTouchPointAction("readMore")){
                        Commons.INSTANCE.sendNudgeFromView(view,"readMore");
                    }else if(Utility.isAdAvailable("readMore")){
                        // The ad listener is a static field on Utility, so setting it here
                        // replaces any earlier deferred action; the gallery opens when the ad
                        // reports its event.
                        Utility.customAdListener=new CustomAdListener() {
                            @Override
                            public void onAdEvent() {
                                try {
                                    LocalBroadcastManager.getInstance(view.getContext()).sendBroadcast(new Intent("news.circle.circle.activity_change_action"));
                                    AppCompatActivity activity = Utility.getAppCompatActivity(view.getContext());

                                    // The tapped image's media URL is read from the tag keyed by
                                    // R.id.media_layout and used both as the gallery's start item
                                    // and for the transition bundle.
                                    String media_url = (String) view.getTag(R.id.media_layout);

                                    HashMap<String, Object> payload_ga = Commons.INSTANCE.buildAnalyticsMap(story);
                                    payload_ga.put("clickedFrom", "body");
                                    Utility.putChannelInfo(payload_ga, story);
                                    payload_ga.put("storyNumber", story.getNumber() + "");
                                    adapter.clevertapRepository.sendEvent("GALLERY_CLICKED", payload_ga, adapter.clevertapUtils.getCleverTapId());
                                    Utility.cacheStoryIfEngaged(story, adapter.clevertapRepository, "gallery", 0);
                                    Intent intent = new Intent(activity, ImageGalleryActivity.class);
                                    String result = new Gson().toJson(story, Story.class);
                                    intent.putExtra("mediaId", media_url);
                                    intent.putExtra("story", result);
                                    intent.putExtra("userRole", Constants.channelRole);
                                    intent.putExtra("channelId", Constants.channelId);
                                    intent.putExtra("channelName", Constants.channelName);
                                    // When the activity implements ActivityResumeListener the
                                    // launch is queued through runOnResume instead of started at
                                    // once; the lambda returns null to satisfy the callback's
                                    // return type.
                                    if (activity instanceof ActivityResumeListener)
                                        ((ActivityResumeListener) activity).
                                                runOnResume(() -> {
                                                    activity.startActivityForResult(intent, 39824, Commons.INSTANCE.getTransitionBundle(view, media_url));
                                                    if (Commons.INSTANCE.isAnimationAllowed()) {
                                                        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                                    }
                                                    return null;
                                                });
                                    else {
                                        activity.startActivityForResult(intent, 39824, Commons.INSTANCE.getTransitionBundle(view, media_url));

                                        if (Commons.INSTANCE.isAnimationAllowed()) {
                                            activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                        }
                                    }
                                    Log.d("wwcwvwv: ", "before calling tanstion");
                                }catch (Exception ex){
                                    ex.printStackTrace();
                                }
                            }
                        };
                        Utility.showInterstitialForAction(Utility.getAppCompatActivity(view.getContext()),"readMore");
                    }else {
                        LocalBroadcastManager.getInstance(view.getContext()).sendBroadcast(new Intent("news.circle.circle.activity_change_action"));
                        AppCompatActivity activity = Utility.getAppCompatActivity(view.getContext());

                        String media_url = (String) view.getTag(R.id.media_layout);

                        HashMap<String, Object> payload_ga = Commons.INSTANCE.buildAnalyticsMap(story);
                        payload_ga.put("clickedFrom", "body");
                        Utility.putChannelInfo(payload_ga, story);
                        payload_ga.put("storyNumber", story.getNumber() + "");
                        adapter.clevertapRepository.sendEvent("GALLERY_CLICKED", payload_ga, adapter.clevertapUtils.getCleverTapId());
                        Utility.cacheStoryIfEngaged(story, adapter.clevertapRepository, "gallery", 0);
                        Intent intent = new Intent(activity, ImageGalleryActivity.class);
                        String result = new Gson().toJson(story, Story.class);
                        intent.putExtra("mediaId", media_url);
                        intent.putExtra("story", result);
                        intent.putExtra("userRole", Constants.channelRole);
                        intent.putExtra("channelId", Constants.channelId);
                        intent.putExtra("channelName", Constants.channelName);
                        // Only the direct path adds a transition name: the story id followed by a
                        // random number below 0.1, so id "s1" with random 0.42 gives
                        // "image-s10.042".
                        String transitionName = "image-" + story.getId() + ((Math.random()) / 10);
                        intent.putExtra("transitionName", transitionName);
                        activity.startActivityForResult(intent, 39824, Commons.INSTANCE.getTransitionBundle(view, media_url));

                        if (Commons.INSTANCE.isAnimationAllowed()) {
                            activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        }
                    }
                break;
            }

            // A card-root tap is resolved in order: view type 24 always goes to the read-more
            // flow, otherwise a deeplink wins, otherwise the read-more flow runs.
            case R.id.rootLayout2:
            case 2131364130: {
                    FirebaseCrashlytics.getInstance().setCustomKey("storyId",logTag+story.getId());
                    FirebaseCrashlytics.getInstance().setCustomKey("storyLayout",logTag+story.getLayout());
                    // The break inside this block leaves the switch, so a type-24 story never
                    // follows its deeplink.
                    if (story.getViewType() != null && story.getViewType() == 24) {
                        if(Utility.hasTouchPointAction("readMore")){
                            Commons.INSTANCE.sendNudgeFromView(view,"readMore");
                        }
                        else if(Utility.isAdAvailable("readMore")){
                                Utility.customAdListener=()->onReadMoreBodyClick(view);
                                Utility.showInterstitialForAction(Utility.getAppCompatActivity(view.getContext()),"readMore");
                        }else {
                            adapter.openStory(story, view.getContext(),false);
                            HashMap<String, Object> eventMap = Commons.INSTANCE.buildAnalyticsMap(story);
                            eventMap.put("viewType", story.getViewType());
                            eventMap.put("clickedFrom", "body");
                            eventMap.put("story_type", story.getLayout());
                            if (story.getLayout() != null && story.getLayout().equals("inshort")) {
                                eventMap.put("isOnlyText", Utility.isGenericMediaAbsent(story));
                            }
                            eventMap.put("feedName", story.getFeedName() + "");
                            eventMap.put("isFollowed", Utility.isFollowerFlagged(story));
                            Utility.putChannelInfo(eventMap, story);
                            eventMap.put("storyNumber", story.getNumber() + "");
                            adapter.clevertapRepository.sendEvent("READMORE_CLICKED", eventMap, adapter.clevertapUtils.getCleverTapId());
                            Utility.cacheStoryIfEngaged(story, adapter.clevertapRepository, "read", 0);
                            Bundle bundle = new Bundle();
                            bundle.putString("clickedFrom", "body");
                            bundle.putString("story_type", story.getLayout());
                            AppEventsLogger logger = AppEventsLogger.newLogger(adapter.context);
                            logger.logEvent("READMORE_CLICKED", bundle);
                        }
                        break;
                    }
                    // A non-empty deeplink opens MainNewActivity and ends the tap before any nudge
                    // or ad is considered.
                    String deeplink = story.getDeepLink();
                    if (!TextUtils.isEmpty(deeplink)) {
                        Intent deeplinkIntent = new Intent(view.getContext(), MainNewActivity.class);
                        deeplinkIntent.putExtra("viewType", story.getViewType());
                        deeplinkIntent.putExtra("fid", story.getId());
                        deeplinkIntent.setData(Uri.parse(deeplink));

                        view.getContext().startActivity(deeplinkIntent);
                        break;
                    }
                    // Without a deeplink the story opens through the usual gate; the ad path below
                    // runs its own inline copy of the read-more reporting.
                    if(Utility.hasTouchPointAction("readMore")){
                        Commons.INSTANCE.sendNudgeFromView(view,"readMore");
                    }
                    else if(Utility.isAdAvailable("readMore")){
                        Utility.customAdListener=new CustomAdListener() {
                            @Override
                            public void onAdEvent() {
                                try {
                                    adapter.openStory(story, view.getContext(),false);
                                    HashMap<String, Object> eventMap = Commons.INSTANCE.buildAnalyticsMap(story);
                                    eventMap.put("viewType", story.getViewType());
                                    eventMap.put("clickedFrom", "body");
                                    eventMap.put("story_type", story.getLayout());
                                    if (story.getLayout() != null && story.getLayout().equals("inshort")) {
                                        eventMap.put("isOnlyText", Utility.isGenericMediaAbsent(story));
                                    }
                                    eventMap.put("feedName", story.getFeedName() + "");
                                    eventMap.put("isFollowed", Utility.isFollowerFlagged(story));
                                    Utility.putChannelInfo(eventMap, story);
                                    eventMap.put("storyNumber", story.getNumber() + "");
                                    adapter.clevertapRepository.sendEvent("READMORE_CLICKED", eventMap, adapter.clevertapUtils.getCleverTapId());
                                    Utility.cacheStoryIfEngaged(story, adapter.clevertapRepository, "read", 0);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("clickedFrom", "body");
                                    bundle.putString("story_type", story.getLayout());
                                    AppEventsLogger logger = AppEventsLogger.newLogger(adapter.context);
                                    logger.logEvent("READMORE_CLICKED", bundle);
                                }catch (Exception ex){
                                    ex.printStackTrace();
                                }
                            }
                        };
                        Utility.showInterstitialForAction(Utility.getAppCompatActivity(view.getContext()),"readMore");
                    }else {
                        adapter.openStory(story, view.getContext(),false);
                        HashMap<String, Object> eventMap = Commons.INSTANCE.buildAnalyticsMap(story);
                        eventMap.put("viewType", story.getViewType());
                        eventMap.put("clickedFrom", "body");
                        eventMap.put("story_type", story.getLayout());
                        if (story.getLayout() != null && story.getLayout().equals("inshort")) {
                            eventMap.put("isOnlyText", Utility.isGenericMediaAbsent(story));
                        }
                        eventMap.put("feedName", story.getFeedName() + "");
                        eventMap.put("isFollowed", Utility.isFollowerFlagged(story));
                        Utility.putChannelInfo(eventMap, story);
                        eventMap.put("storyNumber", story.getNumber() + "");
                        adapter.clevertapRepository.sendEvent("READMORE_CLICKED", eventMap, adapter.clevertapUtils.getCleverTapId());
                        Utility.cacheStoryIfEngaged(story, adapter.clevertapRepository, "read", 0);
                        Bundle bundle = new Bundle();
                        bundle.putString("clickedFrom", "body");
                        bundle.putString("story_type", story.getLayout());
                        AppEventsLogger logger = AppEventsLogger.newLogger(adapter.context);
                        logger.logEvent("READMORE_CLICKED", bundle);
                    }
                break;
            }
            // Following a reporter needs a signed-in user; without a token the same sign-up dialog
            // as for contacting is shown.
            case R.id.followAction: {
                if(PreferenceManager.getAccessToken()==null)
                {
                    AppCompatActivity activity=Utility.getAppCompatActivity(view.getContext());
                    String msg=Utility.getLocalizedString(activity,"label_for_follow", R.string.label_for_follow);
                    String leftBtn=Utility.getLocalizedString(activity,"label_not_now", R.string.label_not_now);
                    String rightBtn=Utility.getLocalizedString(activity,"label_signup", R.string.label_signup);

                    GenericAlertDialog genericAlertDialog=new GenericAlertDialog(activity,null,msg,leftBtn,rightBtn,true);
                    genericAlertDialog.setClickListener(new GenericDialogClickListener() {
                        @Override
                        public void onPositiveClick(androidx.appcompat.app.AlertDialog dialog) {
                            try {
                                dialog.dismiss();
                            }catch (Exception ex){
                                ex.printStackTrace();
                            }
                        }

                        @Override
                        public void onNegativeClick(androidx.appcompat.app.AlertDialog dialog) {
                            try {
                                dialog.dismiss();
                                Intent intent = new Intent(activity, LoginActivity.class);
                                intent.putExtra("origin", "onBoarding");
                                activity.startActivity(intent);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });
                    genericAlertDialog.show();
                }
                else {
                    // The profile and the three views to update are all read from tags on the
                    // follow button, keyed by the given resource ids.
                    Profile profileObj = (Profile)view.getTag(R.id.actionShareProfile);
                    String name = profileObj.getName().getFirst() + " " + profileObj.getName().getLast();
                    AppCompatImageView iv_follow_action = (AppCompatImageView) view.getTag(R.id.follow);
                    TextView tv_follow_action = (AppCompatTextView) view.getTag(R.id.follow_text);
                    AppCompatTextView tv_followers_count = (AppCompatTextView) view.getTag(R.id.followersCount);

                    // Only an unfollowed profile is acted on; a tap on an already-followed profile
                    // changes nothing and sends nothing.
                    if (!profileObj.getProfileActivity().getFollowers().isFlag()) {
                        iv_follow_action.setImageResource(R.drawable.followed);
                        tv_follow_action.setText(Utility.getLocalizedString(adapter.context, "label_followed", R.string.label_followed));
                        // The follower count is updated on screen before the request is sent; its
                        // text is parsed with Integer.parseInt, so it must be a plain integer
                        // string, and "12" becomes "13".
                        tv_followers_count.setText(String.valueOf(Integer.parseInt(tv_followers_count.getText().toString()) + 1));
                        try {
                            news.circle.circle.repository.networking.model.activity.Action action = new news.circle.circle.repository.networking.model.activity.Action();
                            action.setValue("followers");
                            ActivityRequest activityRequest = new ActivityRequest();
                            activityRequest.setAction(action);
                            ActivityObject activityObject = new ActivityObject();
                            activityObject.setType("profiles");
                            // The profile key for the request comes from the tag keyed by
                            // R.id.followAction; with no such tag the request is skipped but the
                            // follow event is still sent.
                            String obj = view.getTag(R.id.followAction) != null ? view.getTag(R.id.followAction).toString() : null;
                            if (!TextUtils.isEmpty(obj)) {
                                activityObject.setValue(Utility.firstUnderscoreSegment(obj));
                                activityRequest.setObject(activityObject);
                                // The follow request is enqueued with a callback that logs
                                // failures; the on-screen change is not reverted if the call
                                // fails.
                                adapter.circleService.createActivity(activityRequest).enqueue(new ExceptionLoggerCallback<>(adapter.clevertapRepository));
                            }
                            HashMap<String, Object> eventPayload = new HashMap<>();
                            eventPayload.put("name", name);
                            eventPayload.put("id", profileObj.getId());
                            eventPayload.put("number", String.valueOf(profileObj.getNumber()));

                            if (!TextUtils.isEmpty(Constants.channelId)) {
                                eventPayload.put("channelId", Constants.channelId);
                            } else {
                                Utility.putChannelInfo(eventPayload, story);
                            }

                            if (!TextUtils.isEmpty(Constants.channelName)) {
                                eventPayload.put("channelName", Constants.channelName);
                            }

                            if (!TextUtils.isEmpty(Constants.channelRole)) {
                                eventPayload.put("channelRole", Constants.channelRole);
                                if (!"none".equals(Constants.channelRole)) {
                                    eventPayload.put("channelJoined", String.valueOf(true));
                                } else {
                                    eventPayload.put("channelJoined", String.valueOf(false));
                                }
                            }

                            adapter.clevertapRepository.sendEvent("REPORTER_FOLLOW", eventPayload, adapter.clevertapUtils.getCleverTapId());
                        } catch (Exception ignored) {
                            Timber.e(ignored);
                        }
                    }
                }
                break;
            }
            // Opens the first URL found in the story title through the deeplink handler; when the
            // title holds no URL, get(0) throws and the catch ends the tap quietly.
            case R.id.link_preview_container: {
                try {
                    AppCompatActivity activity = Utility.getAppCompatActivity(view.getContext());
                    String link = Utility.extractUrls(story.getTitle()).get(0);
                    Utility.handleDeeplink(link, activity, adapter.circleService);
                }catch (Exception ex){
                    ex.printStackTrace();
                }
                break;
            }
            // Shows the story's report menu anchored below the overflow icon; nothing happens when
            // no AppCompatActivity is found.
            case R.id.actionMore:
            case R.id.menu_icon: {
                AppCompatActivity activity = Utility.getAppCompatActivity(view.getContext());
                if (activity != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "stories");
                    bundle.putString("value", story.getId());
                    // The menu receives the story both as its id under "value" and as a
                    // Parcelable, together with the type "stories".
                    bundle.putParcelable("story",story);

                    ReportPopupWindow popupWindow = new ReportPopupWindow(activity, bundle, adapter.circleService, adapter.clevertapRepository, adapter.clevertapUtils);
                    popupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    adapter.showStoryMenu(popupWindow,view);
                    // The menu is lifted by the view's height and then moved down by the margin40
                    // dimension, aligned to the end edge.
                    popupWindow.showAsDropDown(view, 0, -view.getHeight() + (int) (view.getContext().getResources().getDimension(R.dimen.margin40)), Gravity.END);

                    popupWindow.setStoryDispatcher(adapter);
                    popupWindow.setActionListener(adapter.actionListener);

                    // The stored count of menu openings is raised only on the first opening, when
                    // Constants.menuShown is still false, and only when counting is not disabled.
                    if (!Constants.menuCountDisabled && !Constants.menuShown) {
                        PreferenceManager.setTimesMenuShown(PreferenceManager.getTimesMenuShown() + 1);
                    }
                    // Set after the check so later openings in the same run skip the increment
                    // above.
                    Constants.menuShown = true;
                }
                break;
            }
            // The WhatsApp share button marks the story's download activity, asks the action
            // listener to perform the share and reports SHARE_CLICKED.
            case R.id.actionMediaShare: {
                AppCompatImageView iv_download_action = view.findViewById(R.id.ivDownload);
                // The download total rises at most once per story: with total 4 and flag false it
                // becomes 5 and the flag is set, so a second tap stays at 5.
                if (!story.getActivity().getDownload().isFlag()) {
                    story.getActivity().getDownload().setTotal(story.getActivity().getDownload().getTotal() + 1);
                    story.getActivity().getDownload().setFlag(true);
                    iv_download_action.setImageResource(R.drawable.ic_download_selected);
                }
                // The count is read after the possible increment so the event reports the updated
                // total.
                long downloadsCount = story.getActivity().getDownload().getTotal();
                story.setShareType("link");

                // The share type is set to "link" before the listener runs so the listener and the
                // payload below see the same value.
                adapter.actionListener.onActionResult("local_share", story);

                HashMap<String, Object> eventPayload = Commons.INSTANCE.buildAnalyticsMap(story);
                eventPayload.put("medium", "whatsapp");
                eventPayload.put("shareType", story.getShareType());
                eventPayload.put("shareCount", String.valueOf(downloadsCount));
                eventPayload.put("clicked_from", "main activity");
                eventPayload.put("story_type", story.getLayout());
                eventPayload.put("feedName", story.getFeedName() + "");
                if (!TextUtils.isEmpty(Constants.channelId)){
                    eventPayload.put("channelId", Constants.channelId);
                }else {
                    Utility.putChannelInfo(eventPayload, story);
                }

                if (!TextUtils.isEmpty(Constants.channelName)){
                    eventPayload.put("channelName", Constants.channelName);
                }

                if (!TextUtils.isEmpty(Constants.channelRole)) {
                    eventPayload.put("channelRole", Constants.channelRole);
                    if(!"none".equals(Constants.channelRole))
                        eventPayload.put("channelJoined", String.valueOf(true));
                    else
                        eventPayload.put("channelJoined", String.valueOf(false));
                }
                eventPayload.put("storyNumber", story.getNumber() + "");

                adapter.clevertapRepository.sendEvent("SHARE_CLICKED", eventPayload, adapter.clevertapUtils.getCleverTapId());
                Utility.cacheStoryIfEngaged(story, adapter.clevertapRepository, "share", 0);
                Bundle bundle=new Bundle();
                bundle.putString("medium","whatsapp");
                bundle.putString("shareType",story.getShareType());
                bundle.putString("clicked_from","main activity");
                bundle.putString("shareCount",downloadsCount+"");
                bundle.putString("story_type", story.getLayout());
                AppEventsLogger logger = AppEventsLogger.newLogger(adapter.context);
                logger.logEvent("SHARE_CLICKED", bundle);
                break;
            }
            // The general share button picks the share type from the story's video content, marks
            // the share activity once and reports SHARE_CLICKED with medium "share".
            case R.id.actionLinkShare: {
                AppCompatImageView iv_share_action = view.findViewById(R.id.iv_share_action);

                // A story with video is shared as "actual" and any other as "preview".
                if (Utility.hasVideoContent(story))
                    story.setShareType("actual");
                else
                    story.setShareType("preview");

                // Same once-only rule as the download counter: the first tap adds one and sets the
                // flag, later taps leave the total as it is.
                if (!story.getActivity().getShare().isFlag()) {
                    story.getActivity().getShare().setTotal(story.getActivity().getShare().getTotal() + 1);
                    story.getActivity().getShare().setFlag(true);
                    iv_share_action.setImageResource(R.drawable.share_selected);
                }
                long shareCount = story.getActivity().getShare().getTotal();

                // The listener is called after the counters change so it receives the updated
                // story.
                adapter.actionListener.onActionResult("local_download", story);

                HashMap<String, Object> eventPayload = Commons.INSTANCE.buildAnalyticsMap(story);
                eventPayload.put("medium", "share");
                eventPayload.put("shareType", story.getShareType());
                eventPayload.put("shareCount", String.valueOf(shareCount));
                eventPayload.put("clicked_from", "main activity");
                eventPayload.put("story_type", story.getLayout());
                eventPayload.put("feedName", story.getFeedName() + "");
                if (!TextUtils.isEmpty(Constants.channelId)){
                    eventPayload.put("channelId", Constants.channelId);
                }else {
                    Utility.putChannelInfo(eventPayload, story);
                }

                if (!TextUtils.isEmpty(Constants.channelName)){
                    eventPayload.put("channelName", Constants.channelName);
                }

                if (!TextUtils.isEmpty(Constants.channelRole)) {
                    eventPayload.put("channelRole", Constants.channelRole);
                    if(!"none".equals(Constants.channelRole))
                        eventPayload.put("channelJoined", String.valueOf(true));
                    else
                        eventPayload.put("channelJoined", String.valueOf(false));
                }
                eventPayload.put("storyNumber", story.getNumber() + "");

                adapter.clevertapRepository.sendEvent("SHARE_CLICKED", eventPayload, adapter.clevertapUtils.getCleverTapId());
                Utility.cacheStoryIfEngaged(story, adapter.clevertapRepository, "share", 0);
                Bundle bundle=new Bundle();
                bundle.putString("medium","share");
                bundle.putString("shareType",story.getShareType());
                bundle.putString("clicked_from","main activity");
                bundle.putString("shareCount",shareCount+"");
                bundle.putString("story_type", story.getLayout());
                AppEventsLogger logger = AppEventsLogger.newLogger(adapter.context);
                logger.logEvent("SHARE_CLICKED", bundle);
                break;
            }
            // The first media item of type "generic", across contents in order, decides the tap: a
            // story with video plays it, any other story opens as read-more. A story with no
            // generic media does nothing.
            case R.id.imageContent:{
                for (Content content : story.getContents()) {
                    for (Media el : content.getMediaList()) {
                            if (TextUtils.equals(el.getItemType(), "generic")) {
                                // hasVideoContent is checked on the whole story, not on this item,
                                // so the item passed on is simply the first generic one.
                                if (Utility.hasVideoContent(story)) {
                                    try {
                                        Activity activity = Utility.getAppCompatActivity(view.getContext());
                                        // A videoPlay nudge is shown in a transparent activity
                                        // with still animations in place of playback.
                                        if (Utility.hasTouchPointAction("videoPlay")) {
                                            Intent intent = new Intent(activity, TransparentActivity.class);
                                            // FLAG_ACTIVITY_NEW_TASK lets the nudge start even if
                                            // the context found is not an activity task root.
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intent.putExtra("nudge", "videoPlay");
                                            activity.startActivity(intent);
                                            activity.overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
                                        } else if (Utility.isAdAvailable("videoPlay")) {
                                            // The deferred action repeats the direct playback path
                                            // below, so the two must be kept in step when the
                                            // VIDEO_PLAYED payload changes.
                                            Utility.customAdListener=new CustomAdListener() {
                                                @Override
                                                public void onAdEvent() {
                                                    try {
                                                        if (adapter.cardClickListener != null) {
                                                            ViewCompat.setTransitionName(view, story.getId());
                                                            Pair[] pairs = new Pair[]{Pair.create(view, story.getId())};
                                                            adapter.cardClickListener.onMediaAction(story, adapter.stories.indexOf(story), el, el.getImgUrl(), pairs, null);
                                                        }
                                                        HashMap<String, Object> payload = Commons.INSTANCE.buildAnalyticsMap(story);
                                                        payload.put("clickedFrom", "body");
                                                        int len = story.getContents().size();
                                                        String[] list = new String[len];
                                                        for (int i = 0; i < story.getContents().size(); i++) {
                                                            list[i] = story.getContents().get(i).getId();
                                                        }
                                                        String contentIds = Arrays.toString(list);
                                                        if (len > 1) {
                                                            payload.put("contentIds", contentIds);
                                                        }
                                                        payload.put("isFollowed", Utility.isFollowerFlagged(story));
                                                        contentIds = contentIds.replaceAll("[\\[\\]]", "");
                                                        Utility.putChannelInfo(payload, story);
                                                        payload.put("storyNumber", story.getNumber() + "");

                                                        adapter.clevertapRepository.sendEvent("VIDEO_PLAYED", payload, adapter.clevertapUtils.getCleverTapId());
                                                        Utility.cacheStoryIfEngaged(story, adapter.clevertapRepository, "video", 0);

                                                        Bundle bundle = new Bundle();
                                                        bundle.putString("clickedFrom", "body");
                                                        AppEventsLogger logger = AppEventsLogger.newLogger(adapter.context);
                                                        logger.logEvent("VIDEO_PLAYED", bundle);
                                                    }catch (Exception ex){
                                                        ex.printStackTrace();
                                                    }
                                                }
                                            };
                                            Utility.showInterstitialForAction(activity, "videoPlay");
                                        } else {
                                            if (adapter.cardClickListener != null) {
                                                ViewCompat.setTransitionName(view, story.getId());
                                                Pair[] pairs = new Pair[]{Pair.create(view, story.getId())};
                                                adapter.cardClickListener.onMediaAction(story, adapter.stories.indexOf(story), el, el.getImgUrl(), pairs, null);
                                            }
                                            HashMap<String, Object> payload = Commons.INSTANCE.buildAnalyticsMap(story);
                                            payload.put("clickedFrom", "body");
                                            int len = story.getContents().size();
                                            String[] list = new String[len];
                                            for (int i = 0; i < story.getContents().size(); i++) {
                                                list[i] = story.getContents().get(i).getId();
                                            }
                                            String contentIds = Arrays.toString(list);
                                            if (len > 1) {
                                                payload.put("contentIds", contentIds);
                                            }
                                            payload.put("isFollowed", Utility.isFollowerFlagged(story));
                                            contentIds = contentIds.replaceAll("[\\[\\]]", "");
                                            Utility.putChannelInfo(payload, story);
                                            payload.put("storyNumber", story.getNumber() + "");

                                            adapter.clevertapRepository.sendEvent("VIDEO_PLAYED", payload, adapter.clevertapUtils.getCleverTapId());
                                            Utility.cacheStoryIfEngaged(story, adapter.clevertapRepository, "video", 0);

                                            Bundle bundle = new Bundle();
                                            bundle.putString("clickedFrom", "body");
                                            AppEventsLogger logger = AppEventsLogger.newLogger(adapter.context);
                                            logger.logEvent("VIDEO_PLAYED", bundle);
                                        }
                                    }catch (Exception ex){
                                        ex.printStackTrace();
                                    }
                                    // Returning here ends onClick after the first generic item, so
                                    // later items are never visited.
                                    return;
                                }
                                else{
                                    if(Utility.hasTouchPointAction("readMore")){
                                        Commons.INSTANCE.sendNudgeFromView(view,"readMore");
                                    }
                                    else if(Utility.isAdAvailable("readMore")){
                                        // The deferred action is onReadMoreChannelClick, which
                                        // shares this path's channel precedence from Constants.
                                        Utility.customAdListener=()->onReadMoreChannelClick(view);
                                        Utility.showInterstitialForAction(Utility.getAppCompatActivity(view.getContext()),"readMore");
                                    }else {
                                        adapter.openStory(story, view.getContext(), false);
                                        HashMap<String, Object> eventMap = Commons.INSTANCE.buildAnalyticsMap(story);
                                        eventMap.put("viewType", story.getViewType());
                                        eventMap.put("clickedFrom", "body");
                                        eventMap.put("story_type", story.getLayout());
                                        if (story.getLayout() != null && story.getLayout().equals("inshort")) {
                                            eventMap.put("isOnlyText", Utility.isGenericMediaAbsent(story));
                                        }
                                        eventMap.put("feedName", story.getFeedName() + "");
                                        eventMap.put("isFollowed", Utility.isFollowerFlagged(story));
                                        if (!TextUtils.isEmpty(Constants.channelId)) {
                                            eventMap.put("channelId", Constants.channelId);
                                        } else {
                                            Utility.putChannelInfo(eventMap, story);
                                        }
                                        if (!TextUtils.isEmpty(Constants.channelName)) {
                                            eventMap.put("channelName", Constants.channelName);
                                        }
                                        if (!TextUtils.isEmpty(Constants.channelRole)) {
                                            eventMap.put("channelRole", Constants.channelRole);
                                            if(!"none".equals(Constants.channelRole))
                                                eventMap.put("channelJoined", String.valueOf(true));
                                            else
                                                eventMap.put("channelJoined", String.valueOf(false));
                                        }
                                        eventMap.put("storyNumber", story.getNumber() + "");
                                        adapter.clevertapRepository.sendEvent("READMORE_CLICKED", eventMap, adapter.clevertapUtils.getCleverTapId());
                                        Utility.cacheStoryIfEngaged(story, adapter.clevertapRepository, "read", 0);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("clickedFrom", "body");
                                        bundle.putString("story_type", story.getLayout());
                                        AppEventsLogger logger = AppEventsLogger.newLogger(adapter.context);
                                        logger.logEvent("READMORE_CLICKED", bundle);
                                    }
                                    return;
                                }
                            }
                    }
                }
                // Reached only when the story has no generic media item.
                break;
            }
            // The comment area opens the post detail with true, after a nudge or ad when either is
            // pending.
            case R.id.commentLayout: {
                if(Utility.hasTouchPointAction("readMore")){
                    Commons.INSTANCE.sendNudgeFromView(view,"readMore");
                }
                else if(Utility.isAdAvailable("readMore")){
                        // The ad callback calls openStory, which runs the same openPostDetail call
                        // as the direct path.
                        Utility.customAdListener=()->openStory(view);
                        Utility.showInterstitialForAction(Utility.getAppCompatActivity(view.getContext()),"readMore");
                }else {
                    adapter.openPostDetail(story, view.getContext(),true);
                }
                break;
            }

            // A tap on the card body or its main media first checks for playable video, then
            // follows the same view-type, deeplink and read-more order as rootLayout2.
            case R.id.actionRoot:
            case R.id.imageviewSingle:
            case R.id.imageLayout:
            case R.id.base_layout:
            case R.id.mediaItem:
            {
                FirebaseCrashlytics.getInstance().setCustomKey("storyId",logTag+story.getId());
                FirebaseCrashlytics.getInstance().setCustomKey("storyLayout",logTag+story.getLayout());
                List<Content> list = story.getContents();
                for (Content content : list) {
                    for (Media el : content.getMediaList()) {
                        // Here both conditions are tested per item, so any generic item of a video
                        // story starts playback with that item.
                        if (TextUtils.equals(el.getItemType(), "generic") && Utility.hasVideoContent(story)) {
                                    try {
                                        Activity activity = Utility.getAppCompatActivity(view.getContext());
                                        if (Utility.hasTouchPointAction("videoPlay")) {
                                            Intent intent = new Intent(activity, TransparentActivity.class);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intent.putExtra("nudge", "videoPlay");
                                            activity.startActivity(intent);
                                            activity.overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
                                        } else if (Utility.isAdAvailable("videoPlay")) {
                                            // The ad callback runs onVideoClick with the same
                                            // item, which mirrors the direct path below including
                                            // the Facebook contentIds.
                                            Utility.customAdListener=()->onVideoClick(view,el);
                                            Utility.showInterstitialForAction(activity, "videoPlay");
                                        } else {
                                            if (adapter.cardClickListener != null) {
                                                ViewCompat.setTransitionName(view, story.getId());
                                                Pair[] pairs = new Pair[]{Pair.create(view, story.getId())};
                                                adapter.cardClickListener.onMediaAction(story, adapter.stories.indexOf(story), el, el.getImgUrl(), pairs, null);
                                            }
                                            HashMap<String, Object> payload = Commons.INSTANCE.buildAnalyticsMap(story);
                                            int len = story.getContents().size();
                                            String[] list1 = new String[len];
                                            for (int i = 0; i < story.getContents().size(); i++) {
                                                list1[i] = story.getContents().get(i).getId();
                                            }
                                            String contentIds = Arrays.toString(list1);
                                            contentIds = contentIds.replaceAll("[\\[\\]]", "");
                                            if (len > 1) {
                                                payload.put("contentIds", contentIds);
                                            }
                                            payload.put("clickedFrom", "body");
                                            payload.put("isFollowed", Utility.isFollowerFlagged(story));
                                            Utility.putChannelInfo(payload, story);
                                            payload.put("storyNumber", story.getNumber() + "");

                                            adapter.clevertapRepository.sendEvent("VIDEO_PLAYED", payload, adapter.clevertapUtils.getCleverTapId());
                                            Utility.cacheStoryIfEngaged(story, adapter.clevertapRepository, "video", 0);

                                            Bundle bundle = new Bundle();
                                            if (len > 1) {
                                                bundle.putString("contentIds", contentIds);
                                            }
                                            bundle.putString("clickedFrom", "body");
                                            AppEventsLogger logger = AppEventsLogger.newLogger(adapter.context);
                                            logger.logEvent("VIDEO_PLAYED", bundle);
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                    // Returning ends onClick, so a video story never reaches the
                                    // read-more or deeplink steps below.
                                    return;
                        }
                    }
                }
                // A type-24 story goes to read-more even when it has a deeplink; its ad callback
                // is onReadMoreClick.
                if (story.getViewType() != null && story.getViewType() == 24) {
                    if(Utility.hasTouchPointAction("readMore")){
                        Commons.INSTANCE.sendNudgeFromView(view,"readMore");
                    }else if(Utility.isAdAvailable("readMore")){
                        Utility.customAdListener=()->onReadMoreClick(view);
                        Utility.showInterstitialForAction(Utility.getAppCompatActivity(view.getContext()),"readMore");
                    }else {
                            adapter.openStory(story, view.getContext(), false);
                            HashMap<String, Object> eventMap = Commons.INSTANCE.buildAnalyticsMap(story);
                            eventMap.put("viewType", story.getViewType());
                            eventMap.put("clickedFrom", "body");
                            eventMap.put("story_type", story.getLayout());
                            if (story.getLayout() != null && story.getLayout().equals("inshort")) {
                                eventMap.put("isOnlyText", Utility.isGenericMediaAbsent(story));
                            }
                            eventMap.put("feedName", story.getFeedName() + "");
                            eventMap.put("isFollowed", Utility.isFollowerFlagged(story));
                            Utility.putChannelInfo(eventMap, story);
                            eventMap.put("storyNumber", story.getNumber() + "");
                            adapter.clevertapRepository.sendEvent("READMORE_CLICKED", eventMap, adapter.clevertapUtils.getCleverTapId());
                            Utility.cacheStoryIfEngaged(story, adapter.clevertapRepository, "read", 0);
                            Bundle bundle = new Bundle();
                            bundle.putString("clickedFrom", "body");
                            bundle.putString("story_type", story.getLayout());
                            AppEventsLogger logger = AppEventsLogger.newLogger(adapter.context);
                            logger.logEvent("READMORE_CLICKED", bundle);
                    }
                    break;
                }
                // Other stories follow a non-empty deeplink first; only without one do they reach
                // the read-more gate, whose ad callback is onReadMoreCardClick.
                String deeplink = story.getDeepLink();
                if (!TextUtils.isEmpty(deeplink)) {
                    Intent deeplinkIntent = new Intent(view.getContext(), MainNewActivity.class);
                    deeplinkIntent.putExtra("viewType", story.getViewType());
                    deeplinkIntent.putExtra("fid", story.getId());
                    deeplinkIntent.setData(Uri.parse(deeplink));

                    view.getContext().startActivity(deeplinkIntent);
                    break;
                }
                if(Utility.hasTouchPointAction("readMore")){
                    Commons.INSTANCE.sendNudgeFromView(view,"readMore");
                }else if(Utility.isAdAvailable("readMore")){
                    Utility.customAdListener=()->onReadMoreCardClick(view);
                        Utility.showInterstitialForAction(Utility.getAppCompatActivity(view.getContext()),"readMore");
                }else {
                    adapter.openStory(story, view.getContext(), false);
                    HashMap<String, Object> eventMap = Commons.INSTANCE.buildAnalyticsMap(story);
                    eventMap.put("viewType", story.getViewType());
                    eventMap.put("clickedFrom", "body");
                    eventMap.put("story_type", story.getLayout());
                    if (story.getLayout() != null && story.getLayout().equals("inshort")) {
                        eventMap.put("isOnlyText", Utility.isGenericMediaAbsent(story));
                    }
                    eventMap.put("feedName", story.getFeedName() + "");
                    eventMap.put("isFollowed", Utility.isFollowerFlagged(story));
                    Utility.putChannelInfo(eventMap, story);
                    eventMap.put("storyNumber", story.getNumber() + "");
                    adapter.clevertapRepository.sendEvent("READMORE_CLICKED", eventMap, adapter.clevertapUtils.getCleverTapId());
                    Utility.cacheStoryIfEngaged(story, adapter.clevertapRepository, "read", 0);
                    Bundle bundle = new Bundle();
                    bundle.putString("clickedFrom", "body");
                    bundle.putString("story_type", story.getLayout());
                    AppEventsLogger logger = AppEventsLogger.newLogger(adapter.context);
                    logger.logEvent("READMORE_CLICKED", bundle);
                }

                break;
            }
            // Toggles whether a poll shows its results, then rebinds the row and animates the
            // poll.
            case R.id.labelShowResults: {
                // This local story comes from the view's default tag and shadows the field for the
                // rest of the branch.
                Story story = (Story)view.getTag();
                Policies policies = story.getPolicies();
                // A poll with no policies counts as expired, as does one whose expiry time is now
                // or earlier.
                boolean isPollExpired = policies == null || policies.getExpiryMs() <= System.currentTimeMillis();
                // channelIds holds the ids of polls whose results are shown; the first tap adds
                // the id and reports ACTION_VOTED, a second tap removes it without an event.
                if (adapter.channelIds.contains(story.getId())) {
                    adapter.channelIds.remove(story.getId());
                } else {
                    adapter.channelIds.add(story.getId());
                    HashMap<String, Object> payload = new HashMap<>();
                    payload.put("fid", story.getId());
                    payload.put("status", "success");
                    payload.put("storyId", Utility.firstUnderscoreSegment(story.getId()));
                    payload.put("poll_expired", isPollExpired);
                    payload.put("poll_clicked", "show_result");
                    adapter.clevertapRepository.sendEvent("ACTION_VOTED", payload, adapter.clevertapUtils.getCleverTapId());
                }
                // The row is rebound first so the holder found next reflects the new shown state
                // before the animation starts.
                int index = adapter.stories.indexOf(story);
                adapter.notifyItemChanged(index);
                try {
                    // Only a PollViewHolder bound at that position is animated; a row off screen
                    // is just rebound.
                    final RecyclerView.ViewHolder holder = adapter.recyclerView.findViewHolderForAdapterPosition(index);
                    if (holder instanceof PollViewHolder) {
                        adapter.animatePoll((PollViewHolder) holder, story);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
            }
            case R.id.feedback_why: {
                Action action = story.getFeedback().getFooter().getAction();
                if (TextUtils.equals("rest", action.getProtocol())) {
                    // Adding the id to seenIds and rebinding marks the card as waiting; both
                    // result handlers remove it again.
                    adapter.seenIds.add(story.getId());
                    final int position = adapter.stories.indexOf(story);
                    adapter.notifyItemChanged(position);
                    Rest rest = action.getRest();

                    // The request runs on the io scheduler and its result is delivered on the main
                    // thread, since the handlers touch views and start activities.
                    io.reactivex.disposables.Disposable disposable = adapter.circleService.makeCustomGetRequest(rest.getRoute())
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(response -> onFeedbackResponse(view, response), error -> onFeedbackError(view, error));

                    // Holding the subscription in the adapter's composite lets it be disposed
                    // together with the adapter's other requests.
                    adapter.compositeDisposable.add(disposable);
                }
                break;
            }
            // The read_more2 view opens the story like the other read-more paths but reports
            // clickedFrom as "khabar padhe" and prefers channel values from Constants.
            case R.id.read_more2: {
                if(Utility.hasTouchPointAction("readMore")){
                    Commons.INSTANCE.sendNudgeFromView(view,"readMore");
                }
                else if(Utility.isAdAvailable("readMore")){
                    // The ad callback is onKhabarPadheClick, which reports the same clickedFrom
                    // but takes channel info from the story only.
                    Utility.customAdListener=()->onKhabarPadheClick(view);
                    Utility.showInterstitialForAction(Utility.getAppCompatActivity(view.getContext()),"readMore");
                }else {
                    adapter.openStory(story, view.getContext(),false);
                    HashMap<String, Object> eventMap = Commons.INSTANCE.buildAnalyticsMap(story);
                    eventMap.put("viewType", story.getViewType());
                    eventMap.put("clickedFrom", "khabar padhe");
                    eventMap.put("story_type", story.getLayout());
                    if (story.getLayout() != null && story.getLayout().equals("inshort")) {
                        eventMap.put("isOnlyText", Utility.isGenericMediaAbsent(story));
                    }
                    eventMap.put("feedName", story.getFeedName() + "");
                    eventMap.put("isFollowed", Utility.isFollowerFlagged(story));
                    if (!TextUtils.isEmpty(Constants.channelId)){
                        eventMap.put("channelId", Constants.channelId);
                    }else {
                        Utility.putChannelInfo(eventMap, story);
                    }
                    if (!TextUtils.isEmpty(Constants.channelName)) {
                        eventMap.put("channelName", Constants.channelName);
                    }
                    if (!TextUtils.isEmpty(Constants.channelRole)) {
                        eventMap.put("channelRole", Constants.channelRole);
                        if(!"none".equals(Constants.channelRole))
                            eventMap.put("channelJoined", String.valueOf(true));
                        else
                            eventMap.put("channelJoined", String.valueOf(false));
                    }
                    eventMap.put("storyNumber", story.getNumber() + "");
                    adapter.clevertapRepository.sendEvent("READMORE_CLICKED", eventMap, adapter.clevertapUtils.getCleverTapId());
                    Utility.cacheStoryIfEngaged(story, adapter.clevertapRepository, "read", 0);
                    Bundle bundle = new Bundle();
                    bundle.putString("clickedFrom", "khabar  padhe");
                    bundle.putString("story_type", story.getLayout());
                    AppEventsLogger logger = AppEventsLogger.newLogger(adapter.context);
                    logger.logEvent("READMORE_CLICKED", bundle);
                }
                break;
            }
            // Passes the tapped tag to the card listener and reports TAG_CLICKED.
            case R.id.labelTags : {
                Tag tag = (Tag)view.getTag(R.id.labelTags);
                // The card listener is called without a null check, so this branch needs the
                // adapter's listener to be set.
                adapter.cardClickListener.onTagClick((Tag)view.getTag(R.id.labelTags));
                HashMap<String, Object> payload = new HashMap<>();
                // A null tag still sends TAG_CLICKED, with an empty payload.
                if(tag != null) {
                    payload.put("TagName", tag.getName());
                    payload.put("tagId", tag.getId());
                }
                adapter.clevertapRepository.sendEvent("TAG_CLICKED", payload, adapter.clevertapUtils.getCleverTapId());
                break;
            }
        }
    }

}
