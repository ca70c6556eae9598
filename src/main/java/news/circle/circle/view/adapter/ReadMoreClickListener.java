/*
 * Handles a tap on a story's read-more area by taking one of three paths in order: a nudge when
 * Utility reports a touch-point action for "readMore", an interstitial ad when one is available,
 * or else opening the story detail screen and logging the click. The public fields are filled in
 * by the caller and must all be set before the first click, since onClick and logReadMoreClick
 * read them without null checks. logReadMoreClick repeats the direct path's steps inside a try
 * block and runs through the listener stored for the ad.
 */
package news.circle.circle.view.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.HashMap;

import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.Commons;
import news.circle.circle.utils.Utility;

public class ReadMoreClickListener implements View.OnClickListener {
    public Story story;
    /**
     * Prepended to the story id and layout in the Crashlytics custom keys.
     */
    public String keyPrefix;
    /**
     * Passed to sendToStoryDetailActivity along with the view's own context, and used to create
     * the Facebook AppEventsLogger.
     */
    public Context context;
    public ClevertapUtils clevertapUtils;
    public ClevertapRepository clevertapRepository;

    @Override
    public void onClick(View view) {
        // The nudge path takes priority and ends the click there: no navigation and no analytics.
        if(Utility.hasTouchPointAction("readMore")){
            Commons.INSTANCE.sendNudgeFromView(view, "readMore");
        } else if (Utility.isAdAvailable("readMore")) {
            // Utility.customAdListener is one shared static slot, so each such click replaces
            // whatever listener was stored before. The lambda keeps view so that logReadMoreClick
            // can open the detail screen from its context.
            Utility.customAdListener = () -> logReadMoreClick(view);
            Utility.showInterstitialForAction(Utility.getAppCompatActivity(view.getContext()), "readMore");
        }else {

            // The Crashlytics keys are set before navigating, so a crash while opening the story
            // is recorded with this story's id and layout.
            FirebaseCrashlytics.getInstance().setCustomKey("storyId", keyPrefix + story.getId());
            FirebaseCrashlytics.getInstance().setCustomKey("storyLayout", keyPrefix + story.getLayout());
            HashMap<String, Object> userMap = Commons.INSTANCE.buildAnalyticsMap(story);

            // Navigation happens before the map is filled in, so the screen opens even if a later
            // analytics step throws.
            Commons.INSTANCE.sendToStoryDetailActivity(story, view.getContext(), false, context);
            userMap.put("viewType", story.getViewType());
            userMap.put("clickedFrom", "body");
            userMap.put("story_type", story.getLayout());
            // isOnlyText is added only for the "inshort" layout; the null check keeps equals from
            // being called on a null layout.
            if (story.getLayout() != null && story.getLayout().equals("inshort")) {
                boolean isOnlyText = Utility.isGenericMediaAbsent(story);
                userMap.put("isOnlyText", isOnlyText);
            }
            // Concatenating "" turns a null feed name into the text "null" instead of storing null
            // in the map.
            userMap.put("feedName", story.getFeedName() + "");
            userMap.put("isFollowed", Utility.isFollowerFlagged(story));
            Utility.putChannelInfo(userMap, story);
            userMap.put("storyNumber", story.getNumber() + "");

            // Sends the event under the id from clevertapUtils, then hands the story to
            // cacheStoryIfEngaged with the "read" action and 0L.
            clevertapRepository.sendEvent("READMORE_CLICKED", userMap, clevertapUtils.getCleverTapId());
            Utility.cacheStoryIfEngaged(story,clevertapRepository,"read",0L);

            // facebook analytics.
            Bundle bundle = new Bundle();
            bundle.putString("clickedFrom", "body");
            bundle.putString("story_type", story.getLayout());
            AppEventsLogger.newLogger(context).logEvent("READMORE_CLICKED", bundle);
        }


    }

    /**
     * Same steps as the direct path in onClick. Any exception is caught and printed, so a failure
     * here does not propagate to whatever runs the ad listener; the detail screen may already be
     * open when a later step throws.
     */
    private void logReadMoreClick(View view) {
        try {
            FirebaseCrashlytics.getInstance().setCustomKey("storyId", keyPrefix + story.getId());
            FirebaseCrashlytics.getInstance().setCustomKey("storyLayout", keyPrefix + story.getLayout());
            HashMap<String, Object> userMap = Commons.INSTANCE.buildAnalyticsMap(story);

            Commons.INSTANCE.sendToStoryDetailActivity(story, view.getContext(), false, context);
            userMap.put("viewType", story.getViewType());
            userMap.put("clickedFrom", "body");
            userMap.put("story_type", story.getLayout());
            if (story.getLayout() != null && story.getLayout().equals("inshort")) {
                boolean isOnlyText = Utility.isGenericMediaAbsent(story);
                userMap.put("isOnlyText", isOnlyText);
            }
            userMap.put("feedName", story.getFeedName() + "");
            userMap.put("isFollowed", Utility.isFollowerFlagged(story));
            Utility.putChannelInfo(userMap, story);
            userMap.put("storyNumber", story.getNumber() + "");

            clevertapRepository.sendEvent("READMORE_CLICKED", userMap, clevertapUtils.getCleverTapId());
            Utility.cacheStoryIfEngaged(story,clevertapRepository,"read",0L);

            // facebook analytics.
            Bundle bundle = new Bundle();
            bundle.putString("clickedFrom", "body");
            bundle.putString("story_type", story.getLayout());
            AppEventsLogger.newLogger(context).logEvent("READMORE_CLICKED", bundle);
        } catch (Exception t) {
            t.printStackTrace();
        }
    }
}
