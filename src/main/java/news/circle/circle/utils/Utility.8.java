package news.circle.circle.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import news.circle.circle.R;
import news.circle.circle.interfaces.CustomMicListener;
import news.circle.circle.interfaces.LoginListener;
import news.circle.circle.receiver.PullNotificationReceiver;
import news.circle.circle.repository.db.entities.Content;
import news.circle.circle.repository.db.entities.Media;
import news.circle.circle.repository.db.entities.Profile;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.configs.TehsilConfig;
import news.circle.circle.repository.networking.locality.LocalitiesResponse;
import news.circle.circle.repository.networking.model.creation.BaseMediaComponent;
import news.circle.circle.repository.networking.model.deviceRegister.Data;
import news.circle.circle.repository.networking.model.deviceRegister.EngagePoint;
import news.circle.circle.repository.networking.model.deviceRegister.TimeSlot;
import news.circle.circle.repository.networking.model.jobFilter.JobDisplay;
import news.circle.circle.repository.networking.model.pagination.Stat;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.ChannelInfo;
import news.circle.circle.repository.networking.model.tabs.TabTitle;
import news.circle.circle.services.MediaUploadService;
import news.circle.circle.view.activities.CommunityShareNudgeActivity;
import news.circle.circle.view.activities.FeedbackAnimActivity;

public class Utility {

    public static LoginListener loginListener;
    public static CustomMicListener customMicListener;
    public static Integer cachedInteger;
    public static Integer cachedSecondInteger;
    public static String cachedString;
    public static String localitiesFileName = "circle_localities.txt";
    public static String communityShareSource;
    public static String communityShareChannelId;

    public static boolean isNetworkConnected(Context context) {
        boolean isConnected = false;
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
            // Requires both an active network and a live connection. A network that is still
            // connecting counts as offline.
            if (activeNetwork != null && activeNetwork.isConnected()) {
                isConnected = true;
            }
        }
        return isConnected;
    }

    public static void showTehsilNudge(Activity activity, TehsilConfig tehsilNudgeData) {
        try {
            Intent intent = new Intent(activity, FeedbackAnimActivity.class);
            intent.putExtra("source", "tehsilNudge");
            intent.putExtra("deeplink", tehsilNudgeData.getDeeplink());
            // FLAG_ACTIVITY_NEW_TASK is added even though the launch comes from an Activity. The
            // same still_anim is used for both enter and exit.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Objects.requireNonNull(activity).startActivity(intent);
            activity.overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void cancelTimeSlotAlarm(Context context, TimeSlot timeSlot) {
        try {
            Long calendarTime = getNextSlotTimeMillis(timeSlot);
            if (calendarTime != null && isTimeSlotAlarmScheduled(context, timeSlot, calendarTime)) {
                Intent intent = new Intent(context, PullNotificationReceiver.class);
                intent.setAction(PullNotificationReceiver.pullNotificationAction);
                // This URI must match the one built in isTimeSlotAlarmScheduled character for
                // character. PendingIntent matching compares action, data, package and component
                // along with request code 2020, so any difference finds no alarm to cancel.
                intent.setData(Uri.parse("pull://not.intent?timeSlot=" + timeSlot.getTimeString() + "&slot=" + timeSlot.getSlot() + "&epoch=" + calendarTime));
                intent.setPackage(context.getPackageName());
                PendingIntent pIntent = PendingIntent.getBroadcast(context, 2020, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                // Both the PendingIntent and the alarm are cancelled, so neither an existing
                // reference nor the AlarmManager entry can still fire.
                pIntent.cancel();
                alarmManager.cancel(pIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static LocalitiesResponse getLocalitiesFromFile(Context context) {
        try {
            Log.d("wdrf3dw: ", "getLocalitiesFromFile called");
            // The file name is resolved inside the app's private files directory.
            File f = new File(context.getFilesDir(), Utility.localitiesFileName);
            if (f.exists()) {
                Log.d("wdrf3dw: ", "file exist");
                String text = "";
                StringBuilder builder = new StringBuilder();
                FileReader fr = new FileReader(f.getAbsoluteFile());
                BufferedReader br = new BufferedReader(fr);
                String s;
                while ((s = br.readLine()) != null) {
                    builder.append(s);
                    // Line breaks are put back so the JSON is read as written. This also makes any
                    // non-empty file pass the emptiness check below.
                    builder.append("\n");
                }
                text = builder.toString();
                br.close();
                if (!TextUtils.isEmpty(text)) {
                    Log.d("wdrf3dw: ", "file text non empty");
                    LocalitiesResponse response = null;
                    Gson gson = new Gson();
                    response = gson.fromJson(text, LocalitiesResponse.class);
                    return response;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("wdrf3dw: ", "getLocalitiesFromFile exception: " + e.toString());
        }
        Log.d("wdrf3dw: ", "getLocalitiesFromFile returning null");
        // This never returns null, despite the log text. A missing or empty file and a read or
        // parse failure all yield an empty LocalitiesResponse.
        return new LocalitiesResponse();
    }

    public static boolean isConnectedOnWifi(Context context) {
        try {
            ConnectivityManager mConnectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (mConnectivity != null) {
                NetworkInfo activeInfo = mConnectivity.getActiveNetworkInfo();
                if (activeInfo != null && activeInfo.isConnected()) {
                    // Only a connected network of TYPE_WIFI counts. Mobile and other types return
                    // false.
                    if (activeInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void startUploadService(BaseMediaComponent component, Context context) {
        try {
            // The component travels to the service as JSON under the "media" extra. A failure to
            // start it is broadcast as upload_error_broadcast.
            String componentJson = new Gson().toJson(component, BaseMediaComponent.class);
            Bundle bundle = new Bundle();
            bundle.putString("media", componentJson);
            Intent uploadService = new Intent(context, MediaUploadService.class);
            uploadService.putExtras(bundle);
            context.startService(uploadService);
        } catch (Exception e) {
            e.printStackTrace();
            Intent intent = new Intent("upload_error_broadcast");
            intent.putExtra("cause", "exception while starting upload service" + e.toString());
            intent.putExtra("source", "UploadServiceByUtility");
            context.sendBroadcast(intent);
        }
    }

    /**
     * Returns the text before the first underscore, so "hi_IN" gives "hi". A null or empty key is
     * returned unchanged.
     */
    public static String firstUnderscoreSegment(String key) {
        if (!TextUtils.isEmpty(key)) {
            String[] segments = key.split("_");
            return segments[0];
        } else {
            return key;
        }
    }

    public static String getSelectedTabTitle(List<TabTitle> titles)
    {
        try {
            if (titles != null && titles.size() > 0) {
                for (TabTitle item : titles) {
                    // Returns the value whose key equals the current language code. It returns
                    // null when there is no code, no match, or the list is empty.
                    if (!TextUtils.isEmpty(PreferenceManager.getLanguageCode()) && !TextUtils.isEmpty(item.getKey()) && item.getKey().equals(PreferenceManager.getLanguageCode())) {
                        return item.getValue();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isGenericMediaAbsent(Story story) {
        // isValid is true once any generic media is found, so the method returns true only when
        // none exists. A story without contents returns true. A failure while iterating, such as a
        // null list, returns false.
        boolean isValid = false;
        try {
            for (Content content : story.getContents()) {
                for (Media media : content.getMediaList()) {
                    if (TextUtils.equals(media.getItemType(), "generic")) {
                        isValid = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return !isValid;
    }

    public static String trimOrEmpty(String input) {
        if (TextUtils.isEmpty(input)) {
            return "";
        } else {
            return input.trim();
        }
    }

    public static void cacheStoryIfEngaged(Story story, ClevertapRepository clevertapRepository, String action, long watchDuration) {
        try {
            Log.d("cachedTest: ", "checkForCaching: " + action);
            Data data = PreferenceManager.getDevicesData();
            if (data != null && data.getEngagePoints() != null && data.getEngagePoints().size() > 0) {
                for (EngagePoint point : data.getEngagePoints()) {
                    if (TextUtils.equals(action, point.getAction())) {
                        Log.d("cachedTest: ", "checkForCaching: action matched");
                        if (action.equals("seen")) {
                            // threshold is in seconds and watchDuration in milliseconds. A
                            // threshold of 5 caches only after 5000 ms of watching.
                            if (watchDuration >= (point.getThreshold() * 1000)) {
                                clevertapRepository.cacheStoryIfNeeded(story);
                            }
                        } else {
                            clevertapRepository.cacheStoryIfNeeded(story);
                        }
                        // Only the first engage point whose action matches is used.
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static String getLocalizedJobDisplay(JobDisplay jobDisplay) {
        try {
            String languageCode = PreferenceManager.getLanguageCode();
            if (!TextUtils.isEmpty(languageCode)) {
                if (jobDisplay != null) {
                    // Only hi_IN and ml_IN have their own text. Every other code, an empty code
                    // and an exception all fall back to en_IN. A null jobDisplay gives null.
                    if ("hi_IN".equals(languageCode)) {
                        return jobDisplay.getHi_IN();
                    } else if ("ml_IN".equals(languageCode)) {
                        return jobDisplay.getMl_IN();
                    } else {
                        return jobDisplay.getEn_IN();
                    }
                }
            } else {
                if (jobDisplay != null) {
                    return jobDisplay.getEn_IN();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (jobDisplay != null) {
                return jobDisplay.getEn_IN();
            }
        }
        return null;
    }

    public static boolean shouldShowProfileBrowseNudge(Profile followWallProfile, Integer followWallAdsCounter, String impressionType) {
        try {
            Profile userProfile = PreferenceManager.getProfileInfo();
            if (userProfile != null && userProfile.getTouchPoints() != null) {
                boolean isEnabledTouchPoints = userProfile.getTouchPoints().isEnabled();
                List<String> actions = userProfile.getTouchPoints().getActions();
                if (isEnabledTouchPoints && actions != null && actions.size() > 0) {
                    if (actions.contains("browseProfile")) {
                        // True only when touch points are enabled, browseProfile is among the
                        // actions, and isSameProfile reports a different profile.
                        return !Utility.isSameProfile(followWallProfile, followWallAdsCounter, impressionType);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void resetFirstCommentStat() {
        try {
            Profile profile = PreferenceManager.getProfileInfo();
            if (profile != null && profile.getStats() != null && profile.getStats().size() > 0) {
                // The stats are changed in place, and the profile is saved back so the reset
                // persists.
                List<Stat> stats = profile.getStats();
                for (Stat stat : stats) {
                    if(!TextUtils.isEmpty(stat.getLabel()) && "isFirstComment".equals(stat.getLabel())) {
                        stat.setValue("0");
                    }
                }
                profile.setStats(stats);
                PreferenceManager.setProfileInfo(profile);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showCommunityShareNudge(Activity activity, ChannelInfo channelInfo, String source) {
        try {
            String channelId = getChannelIdFromDeeplink(channelInfo);
            String image = channelInfo.getImage();
            String name = channelInfo.getName();
            String shareText = channelInfo.getChannelShare().getShareText();
            String deferredDeeplink = channelInfo.getChannelShare().getDeferredDeeplink();
            boolean isGen = channelInfo.getChannelShare().isGenerated();
            String clickMsg = channelInfo.getChannelShare().getClickableMessage();
            String clickDL = channelInfo.getChannelShare().getClickableDeeplink();
            String display = channelInfo.getChannelShare().getDisplayMessage();

            Log.d("gfdcffg: ", "checkForCommunityShareNudge: channelId: " + channelId);
            Log.d("gfdcffg: ", "checkForCommunityShareNudge: image: " + image);
            Log.d("gfdcffg: ", "checkForCommunityShareNudge: name: " + name);
            Log.d("gfdcffg: ", "checkForCommunityShareNudge: shareText: " + shareText);
            Log.d("gfdcffg: ", "checkForCommunityShareNudge: defDL: " + deferredDeeplink);
            Log.d("gfdcffg: ", "checkForCommunityShareNudge: isGen: " + isGen);
            Log.d("gfdcffg: ", "checkForCommunityShareNudge: clickMsg: " + clickMsg);
            Log.d("gfdcffg: ", "checkForCommunityShareNudge: clickDL: " + clickDL);
            Log.d("gfdcffg: ", "checkForCommunityShareNudge: display: " + display);

            Data data = PreferenceManager.getDevicesData();

            if (channelId != null && data != null && data.getCommunitySharePopup() != null && data.getCommunitySharePopup().isEnabled()) {
                HashMap<String, Object> channelVsEngCount = readCommunityShareEngagement(activity);
                if (channelVsEngCount != null && channelVsEngCount.containsKey(channelId)) {
                    // The map value must be a numeric String. Any other type or text throws, and
                    // the catch below then skips the nudge.
                    long engCount = Long.parseLong((String) channelVsEngCount.get(channelId));
                    int initialEngagementCount = data.getCommunitySharePopup().getInitialEngagement();
                    int factor = data.getCommunitySharePopup().getFactor();
                    long initialCount = initialEngagementCount;
                    // check if the count is found in the series initialCount * factor^n
                    boolean isNudgeNeeded = false;
                    // A nudge is due only when engCount is a term of the series initialCount *
                    // factor^n. With initialCount 5 and factor 2 the terms are 5, 10, 20, 40, so
                    // counts 5, 10 and 20 show it and 15 does not. A count below initialCount
                    // never shows it.
                    if (engCount != initialCount) {
                        if (engCount > initialCount) {
                            int index = 1;
                            // The loop walks the terms until one exceeds engCount. It ends only
                            // when factor is at least 2, because a factor of 1 keeps number at
                            // initialCount. For 5, factor 2 and engCount 20, number takes 5, 10,
                            // 20, then 40 stops it, leaving index at 4.
                            for (long number = initialCount; number <= engCount; number = (long) Math.pow(factor, (index - 1)) * initialCount) {
                                index++;
                            }
                            // index - 2 is the exponent of the last term not above engCount: 5 *
                            // 2^(4-2) = 20, which matches, so the nudge is needed.
                            long lastSeriesNum = initialCount * (long) Math.pow(factor, (index - 2));
                            if (lastSeriesNum == engCount) {
                                isNudgeNeeded = true;
                            }
                        }
                    } else {
                        isNudgeNeeded = true;
                    }

                    if (isNudgeNeeded && !TextUtils.isEmpty(channelId) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(shareText)) {
                        Intent intent = new Intent(activity, CommunityShareNudgeActivity.class);
                        intent.putExtra("channelId", channelId);
                        intent.putExtra("name", name);
                        intent.putExtra("shareText", shareText);
                        intent.putExtra("defDL", deferredDeeplink);
                        intent.putExtra("isGen", isGen);
                        intent.putExtra("clickMsg", clickMsg);
                        intent.putExtra("clickDL", clickDL);
                        intent.putExtra("image", image);
                        intent.putExtra("display", display);
                        activity.startActivity(intent);
                        // These statics are set only after the nudge activity has been started, so
                        // they keep the source and channel of the last nudge actually shown.
                        communityShareSource = source;
                        communityShareChannelId = channelId;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String translateLanguageString(Context context, String text)
    {
        if (!TextUtils.isEmpty(text)) {
            // Unmapped text is returned as given. Null or empty text becomes "".
            String matchString = LanguageMap.get(text);
            if (matchString != null) {
                return matchString;
            } else {
                return text;
            }
        }
        return "";
    }

    public static boolean isTimeSlotAlarmScheduled(Context context, TimeSlot timeSlot, Long calendarTime) {
        // This defaults to true, so an exception reports the alarm as scheduled.
        boolean isExist = true;
        try {
            Intent intent = new Intent(context, PullNotificationReceiver.class);
            intent.setAction(PullNotificationReceiver.pullNotificationAction);
            intent.setData(Uri.parse("pull://not.intent?timeSlot=" + timeSlot.getTimeString() + "&slot=" + timeSlot.getSlot() + "&epoch=" + calendarTime));
            intent.setPackage(context.getPackageName());
            // FLAG_NO_CREATE returns null instead of creating one, so null means no matching alarm
            // is pending.
            PendingIntent pIntent = PendingIntent.getBroadcast(context, 2020, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_NO_CREATE);
            if (pIntent == null) {
                isExist = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isExist;
    }

    public static void updateItemInQueue(BaseMediaComponent component, Context context) {
        try {
            List<BaseMediaComponent> mediaComponents = SingletonMediaUploader.getInstance().getMediaComponents();
            BaseMediaComponent componentToStart = null;
            boolean itemAlreadyAdded = false;
            BaseMediaComponent componentFound = null;
            int pos = 0;

            // If several components share the remote URL, the last one wins. indexOf still returns
            // the first element equal to it, so pos can point earlier in the list.
            for (BaseMediaComponent comp : mediaComponents) {
                if (comp.getRemoteUrl().equals(component.getRemoteUrl())) {
                    pos = mediaComponents.indexOf(comp);
                    componentFound = comp;
                }
            }

            if (componentFound != null) {
                mediaComponents.set(pos, component);
                // Only a terminal status frees a slot. Exactly one component not yet marked as
                // queued is then marked and started, so uploads run one after another.
                if (component.getStatus().equals("uploaded") || component.getStatus().equals("upload-failed") || component.getStatus().equals("compression-failed")) {
                    for (BaseMediaComponent comp2 : mediaComponents) {
                        if (!itemAlreadyAdded && !comp2.isAddedToQueue()) {
                            itemAlreadyAdded = true;
                            comp2.setAddedToQueue(true);
                            componentToStart = comp2;
                        }
                    }
                    if (componentToStart != null) {
                        startUploadService(componentToStart, context);
                    } else {
                        SingletonMediaUploader.getInstance().setUploading(true);
                    }
                }
                SingletonMediaUploader.getInstance().setMediaComponents(mediaComponents);
            }
            // The uploading story is updated even when the component was not found in the queue.
            Utility.updateUploadingStory(component, context);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure here, including a null remote URL or status, is reported through the
            // upload_error_broadcast instead of being thrown.
            Intent intent = new Intent("upload_error_broadcast");
            intent.putExtra("cause", "exception while updateItemInQueue " + e.toString());
            intent.putExtra("source", "UploadServiceByUtility");
            context.sendBroadcast(intent);
        }
    }

    public static void syncPendingEvents(Context context, ClevertapRepository clevertapRepository) {
        try {
            List<String> data = loadEngagedStories(context);
            // Nothing is sent when there are no stored engaged stories.
            if (data != null && data.size() > 0) {
                clevertapRepository.markStoriesEngaged(data, context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getMostVisibleItemPosition(RecyclerView mRecyclerView) {
        int position = -1;
        int percent = 0;

        if (mRecyclerView != null) {
            try {
                LinearLayoutManager layoutManager = ((LinearLayoutManager) mRecyclerView.getLayoutManager());
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                Rect rvRect = new Rect();
                mRecyclerView.getGlobalVisibleRect(rvRect);

                for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                    Rect itemRect = new Rect();
                    if (layoutManager.findViewByPosition(i) != null) {
                        layoutManager.findViewByPosition(i).getGlobalVisibleRect(itemRect);
                        int visiblePercent = 0;
                        if (itemRect.bottom >= rvRect.bottom) {
                            // Visibility is a percentage of the item's own height. An item 400 px
                            // tall whose top sits 300 px above the list's bottom edge scores 300 *
                            // 100 / 400 = 75.
                            visiblePercent = ((rvRect.bottom - itemRect.top) * 100) / (layoutManager.findViewByPosition(i).getHeight());
                        } else {
                            visiblePercent = ((itemRect.bottom - rvRect.top) * 100) / (layoutManager.findViewByPosition(i).getHeight());
                        }
                        // When an item is larger than the visible list area, the arithmetic can
                        // exceed 100, so it is capped.
                        if (visiblePercent > 100)
                            visiblePercent = 100;
                        // Strict greater-than keeps the earlier item on a tie.
                        if (visiblePercent > percent) {
                            percent = visiblePercent;
                            position = i;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // An exception returns 0, not -1. This covers a layout manager that is not a
                // LinearLayoutManager and an item of zero height. -1 means no item was visible.
                return 0;
            }
        }
        return position;
    }

    public static boolean hasStoragePermissions(Context context) {
        // Both read and write permissions must be granted for this to return true.
        int readPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        return readPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED;
    }

    public static void resetFirstPostStat() {
        try {
            Profile profile = PreferenceManager.getProfileInfo();
            if (profile != null && profile.getStats() != null && profile.getStats().size() > 0) {
                // The stats are changed in place, and the profile is saved back so the reset
                // persists.
                List<Stat> stats = profile.getStats();
                for (Stat stat : stats) {
                    if(!TextUtils.isEmpty(stat.getLabel()) && "isFirstPost".equals(stat.getLabel())) {
                        stat.setValue("0");
                    }
                }
                profile.setStats(stats);
                PreferenceManager.setProfileInfo(profile);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sendFailedAuthEvents(Context context, ClevertapRepository clevertapRepository, ClevertapUtils clevertapUtils) {
        try {
            // failed events sent with auth
            ArrayList<HashMap<String, Object>> eventsWithAuth = Utility.getFailedEventList(context, "circle_failed_auth.txt");
            if (eventsWithAuth != null && eventsWithAuth.size() > 0) {
                clevertapRepository.resendFailedAuthEvents(eventsWithAuth, clevertapUtils.getCleverTapId());
            }

            // failed events sent without auth
            ArrayList<HashMap<String, Object>> eventsWithoutAuth = Utility.getFailedEventList(context, "circle_failed_no_auth.txt");
            if (eventsWithoutAuth != null && eventsWithoutAuth.size() > 0) {
                clevertapRepository.resendFailedNoAuthEvents(eventsWithoutAuth, clevertapUtils.getCleverTapId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String[] getMonthNames(Context context) {
        // Index 0 is January, so a zero-based month index maps directly.
        return new String[]{getLocalizedString(context, "january", R.string.january), getLocalizedString(context, "february", R.string.february),
                getLocalizedString(context, "march", R.string.march), getLocalizedString(context, "april", R.string.april),
                getLocalizedString(context, "may", R.string.may), getLocalizedString(context, "june", R.string.june),
                getLocalizedString(context, "july", R.string.july), getLocalizedString(context, "august", R.string.august),
                getLocalizedString(context, "september", R.string.september), getLocalizedString(context, "october", R.string.october),
                getLocalizedString(context, "november", R.string.november), getLocalizedString(context, "december", R.string.december)};
    }

    public static boolean hasTouchPointAction(String action) {
        try {
            Profile userProfile = PreferenceManager.getProfileInfo();
            if (userProfile != null && userProfile.getTouchPoints() != null) {
                boolean isEnabledTouchPoints = userProfile.getTouchPoints().isEnabled();
                List<String> actions = userProfile.getTouchPoints().getActions();
                // False unless touch points are enabled and the action list is non-empty.
                if (isEnabledTouchPoints && actions != null && actions.size() > 0) {
                    return actions.contains(action);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
