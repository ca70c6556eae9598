/*
 * Receives Firebase Cloud Messaging callbacks and routes each non-empty data message to one of
 * four paths. Freshchat messages become a local "new message" notification through
 * showNotification. Reward nudges are parsed into the shared ActivityNudgeObject. Messages with a
 * "type" key go to NotificationDisplayService, and anything else goes to CleverTap if its SDK
 * recognises it. A refreshed token is stored in preferences and then reported to analytics.
 * showNotification and createNotificationChannel share notificationManager and channelId, so the
 * manager must be fetched before the channel is created.
 */
package news.circle.circle.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.clevertap.android.sdk.CleverTapAPI;
import com.facebook.appevents.AppEventsLogger;
import com.freshchat.consumer.sdk.Freshchat;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import androidx.core.app.NotificationCompat;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

import news.circle.circle.R;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.configs.Nudge;
import news.circle.circle.utils.ActivityNudgeObject;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.Constants;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.activities.MainNewActivity;
import news.circle.circle.view.activities.SplashActivity;

public class MyFirebaseMessagingService extends Hilt_MyFirebaseMessagingService {

    public MyFirebaseMessagingService() {

    }

    /**
     * Injected through the generated Hilt base class; showNotification and sendToken use it with
     * clevertapUtils' id to send analytics events.
     */
    @Inject
    public ClevertapRepository clevertapRepository;

    @Inject
    public ClevertapUtils clevertapUtils;

    /**
     * Set in showNotification just before createNotificationChannel runs; while it is still null,
     * channel creation is skipped.
     */
    public NotificationManager notificationManager;
    /**
     * Read from the default_notification_channel_id resource by both showNotification and
     * createNotificationChannel, so the channel registered and the channel posted to share one id.
     */
    public String channelId;

    /**
     * Logs a "Notification" CleverTap event with the caller's map plus a support URL, then posts a
     * notification titled with the localized "new message" string. Tapping it opens the supplied
     * intent over a MainNewActivity back stack. The "app_id" value's hashCode serves as both the
     * PendingIntent request code and the notification id, so two messages with the same app_id
     * replace one notification and its tap target instead of stacking. An exception stops the
     * method before notify and is only printed.
     */
    public final void showNotification(@NotNull RemoteMessage message, Intent intent, HashMap<String, Object> map) {
        try {
            String msg = message.getData().get("body");
            String key = message.getData().get("app_id");


            String title;
            String desc;

            title = Utility.getLocalizedString(this, "str_new_msg",
                    R.string.str_new_msg);
            // A missing or empty body becomes an empty string, so the content text and the "body"
            // extra are not null.
            desc = TextUtils.isEmpty(msg) ? "" : msg;


            // The caller's map is changed in place; the same URL is set below as the intent's data
            // and its "gotoUrl" extra.
            map.put("url", "https://app.example/circleSupport?type=all");

            clevertapRepository.sendEvent("Notification", map, clevertapUtils.getCleverTapId());

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT |
                    Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("body", desc);
            intent.putExtra("title", title);
            intent.putExtra("from", "firebase");
            intent.setData(Uri.parse("https://app.example/circleSupport?type=all"));
            intent.putExtra("gotoUrl", "https://app.example/circleSupport?type=all");

            // addParentStack places the activities declared as MainNewActivity's parents ahead of
            // the intent, so Back from the opened screen walks that chain.
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addParentStack(MainNewActivity.class);
            stackBuilder.addNextIntent(intent);
            // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
            // request code and intent, so a repeat message with the same app_id opens with the
            // newest body.
            PendingIntent pendingIntent =
                    stackBuilder.getPendingIntent(key.hashCode(), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // Must be assigned before createNotificationChannel, which registers nothing when this
            // field is null.
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Channels exist only from Android O; on older releases NotificationCompat ignores the
            // channel id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                createNotificationChannel();
            }

            channelId = getString(R.string.default_notification_channel_id);

            // On Android O and later the channel's importance, not setPriority, decides how
            // intrusive the notification is.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                    .setSmallIcon(R.drawable.ic_notification_monochrome)
                    .setContentTitle(title)
                    .setContentText(desc)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setColor(getResources().getColor(R.color.app_red))
                    .setContentIntent(pendingIntent);

            int notificationId = key.hashCode();
            notificationManager.notify(notificationId, notificationBuilder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports a new FCM token as an "fcmToken" event to three sinks in turn: the CleverTap
     * repository's no-auth call, the Facebook app-events logger, and Firebase analytics through
     * Utility. They share one try block, so an exception in an earlier sink skips the later ones.
     */
    public final void sendToken(String token) {
        try {
            Log.d("Displayed : ", "new token generated");
            HashMap<String, Object> map = new HashMap<>();
            map.put("token", token);
            clevertapRepository.sendNoAuthEvent("fcmToken", map, clevertapUtils.getCleverTapId());


            Bundle reg_params = new Bundle();
            reg_params.putString("token", token);
            final AppEventsLogger logger = AppEventsLogger.newLogger(this);
            logger.logEvent("fcmToken", reg_params);

            Utility.logFirebaseEvent(this, "fcmToken", reg_params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers a high-importance channel under the resource channel id, with green lights and no
     * vibration. Calling it for every notification is harmless, because Android keeps an existing
     * channel's importance and only updates its name and description.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public final void createNotificationChannel() {
        try {
            channelId = getString(R.string.default_notification_channel_id);
            CharSequence name = "Local Bulletin";
            String description = "Local Bulletin";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel(channelId, name, importance);
            channel.setDescription(description);
            channel.enableLights(true);
            channel.setLightColor(Color.GREEN);
            channel.enableVibration(false);
            channel.setImportance(NotificationManager.IMPORTANCE_HIGH);

            if (notificationManager != null)
                notificationManager.createNotificationChannel(channel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Persists the token through PreferenceManager; onNewToken calls this before sendToken, so the
     * stored copy is written even if reporting fails.
     */
    public final void saveToken(String token) {
        try {
            PreferenceManager.setFcmToken(token);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onMessageReceived(@NotNull RemoteMessage remoteMessage) {
        // Logging every data pair sits in its own try, so a failure here cannot stop the routing
        // below.
        try {
            Log.d("dfcvdc: ", "onMessageReceived");
            for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {
                Log.d("dfcvdc: ", "key: " + entry.getKey() + " value: " + entry.getValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Freshchat is checked first, so a Freshchat payload never reaches the nudge, type or
            // CleverTap branches.
            boolean isChatRemoteMessage = Freshchat.isFreshchatNotification(remoteMessage);
            if (isChatRemoteMessage) {
                {
                    if (remoteMessage.getData().size() > 0) {
                        HashMap<String, Object> map = new HashMap<>();

                        map.put("Type", "Notifications received");
                        try {
                            // If building the time string throws an AssertionError or an
                            // Exception, the epoch-millisecond string is used instead, so "Time"
                            // is set either way.
                            try {
                                map.put("Time", Calendar.getInstance().getTime()
                                        .toString());
                            } catch (AssertionError e) {
                                e.printStackTrace();
                                map.put("Time", System.currentTimeMillis() + "");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            map.put("Time", System.currentTimeMillis() + "");
                        }
                        map.put("from", "firebase");
                        map.put("type", "freshChat");
                        // viewType 1 tells SplashActivity how to open; showNotification adds the
                        // body, title and URL extras.
                        Intent intent = new Intent(this, SplashActivity.class);
                        intent.putExtra("viewType", 1);
                        showNotification(remoteMessage, intent, map);
                    }
                }
            } else {
                if (remoteMessage.getData().size() > 0) {
                    // With gamification on, a non-null rewardNudge takes priority: such a payload
                    // is not forwarded to NotificationDisplayService even if it also has a type.
                    if (Constants.gamificationEnabled && remoteMessage.getData().containsKey("rewardNudge") && remoteMessage.getData().get("rewardNudge") != null) {
                        Gson g = new Gson();
                        // The decoded Nudge is stored and marked active in the shared singleton,
                        // so it stays pending when no MainNewActivity is in front now.
                        ActivityNudgeObject.INSTANCE.getNudges().setGamificationNudge(g.fromJson(remoteMessage.getData().get("rewardNudge"), Nudge.class));
                        ActivityNudgeObject.INSTANCE.setGamificationNudgeActive(true);
                        boolean isCurrentActivityInitialized = Constants.currentActivity != null;
                        if (isCurrentActivityInitialized & (Constants.currentActivity instanceof MainNewActivity)) {
                            ActivityNudgeObject.INSTANCE.showPendingNudge((AppCompatActivity) Constants.currentActivity);
                        }
                    } else if (!TextUtils.isEmpty(remoteMessage.getData().get("type"))) {
                        Bundle bundle = new Bundle();
                        for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {
                            // Appending an empty string turns a null key or value into the text
                            // "null" instead of putting null into the bundle.
                            bundle.putString(entry.getKey() + "", entry.getValue() + "");

                        }
                        Log.d("edwxc3: ", "start notif service called in firebase");
                        Intent intent = new Intent(this, NotificationDisplayService.class);
                        intent.putExtras(bundle);
                        startService(intent);

                    } else {
                        Bundle bundle = new Bundle();
                        for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {
                            bundle.putString(entry.getKey(), entry.getValue());
                        }

                        // Only payloads that CleverTap reports as its own are rendered; others
                        // with no type and no nudge are dropped.
                        if (CleverTapAPI.getNotificationInfo(bundle).fromCleverTap) {
                            CleverTapAPI.createNotification(getApplicationContext(), bundle);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewToken(@NotNull String s) {
        super.onNewToken(s);
        saveToken(s);
        sendToken(s);
    }
}
