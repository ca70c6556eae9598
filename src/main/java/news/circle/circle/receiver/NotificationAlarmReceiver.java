/*
 * Turns an alarm broadcast into a system notification. The broadcast is handed to a worker thread,
 * which reads the notification fields from the Intent extras, builds a deep-link URL from urlType
 * and id, and records a Notification event through clevertapRepositoryProvider. It then builds a
 * PendingIntent into MainNewActivity, ensures the channel exists on Android O and later, and may
 * download an icon. The icon download and the bigPicture extra choose among four notification
 * layouts. channelId and notificationManager are instance fields that showNotification and
 * createChannel share.
 */
package news.circle.circle.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Random;
import java.util.concurrent.ExecutionException;

import news.circle.circle.R;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.utils.BitmapDownloadTask;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.view.activities.MainNewActivity;

import dagger.Lazy;

public class NotificationAlarmReceiver extends Hilt_NotificationAlarmReceiver {

    /**
     * Written both by createChannel and by showNotification, so it holds the channel id on every
     * API level before a builder uses it.
     */
    public String channelId;
    /**
     * Must be assigned before createChannel runs, because createChannel quietly skips channel
     * creation when this is null.
     */
    public NotificationManager notificationManager;

    /**
     * Set through NotificationAlarmReceiver_MembersInjector. Dagger's Lazy creates the repository
     * on the first get and returns that same instance afterwards.
     */
    public Lazy<ClevertapRepository> clevertapRepositoryProvider;

    public Lazy<ClevertapUtils> clevertapUtilsProvider;

    /**
     * super.onReceive must run first, because it injects the two Lazy fields that showNotification
     * calls get on.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);

        // showNotification waits for the icon download, so it runs off the main thread; goAsync
        // keeps the broadcast open until it is done.
        PendingResult pendingResult = goAsync();
        // Any exception from showNotification is logged here. finish runs in finally, so the
        // broadcast is released even when showing the notification fails.
        new Thread(() -> {
            try {
                showNotification(context, intent);
            } catch (Exception e) {
                timber.log.Timber.e(e);
            } finally {
                pendingResult.finish();
            }
        }).start();
    }

    /**
     * Reads everything from the Intent extras: bigPicture, id, _id, urlType, notificationIcon,
     * notificationTitle and notificationCaption, plus basePath, filter and label when the type is
     * custom. It returns after posting at most one notification.
     */
    public final void showNotification(Context context, Intent intent) throws Exception {

        Bundle data = intent.getExtras();

        Intent openMainActivityIntent = new Intent(context, MainNewActivity.class);
        openMainActivityIntent.putExtra("viewType", 1);

        final String CONST_CUSTOM = "custom";
        final String CONST_POST = "post";
        final String CONST_PROFILE = "profile";

        // bigPicture is compared as the text "true" or "false". Any other value, or a missing
        // value, selects the custom-layout branch once an icon exists.
        String bigPicture = data.getString("bigPicture");

        String id = data.getString("id");
        String messageId = data.getString("_id");
        String urlType = data.getString("urlType");
        String iconUrl = data.getString("notificationIcon");
        String title = data.getString("notificationTitle");
        String body = data.getString("notificationCaption");
        // The fixed source label goes both into the analytics map and onto the launch Intent, so
        // both sides can tell this path apart from other entry points.
        String from ="alarm";
        HashMap<String, Object> cleverTapMap = new HashMap<>();
        cleverTapMap.put("Notification", title);
        cleverTapMap.put("urlType", urlType);
        cleverTapMap.put("Type", "Notifications received");
        // Date.toString of the current time, so the value is text in the device's default time
        // zone rather than an epoch number.
        cleverTapMap.put("Time", Calendar.getInstance().getTime().toString());
        cleverTapMap.put("from", from);

        String url = null;


        String basePath;
        String filter;
        String label;


        // Each known type builds an https URI whose path is the type segment followed by id. For
        // example, urlType post with id 42 yields the path /post/42, and any unknown type leaves
        // url null.
        switch (urlType) {
            case CONST_CUSTOM:
                Uri uriCustom = new Uri.Builder()
                        .scheme("https")
                        .authority("circle.page")
                        .appendPath("custom")
                        .appendPath(id)
                        .build();
                // Only the custom type copies basePath, filter and label onto the launch Intent.
                // Extras that are absent are put as null.
                basePath = data.getString("basePath");
                filter = data.getString("filter");
                label = data.getString("label");
                openMainActivityIntent.putExtra("basePath", basePath);
                openMainActivityIntent.putExtra("filter", filter);
                openMainActivityIntent.putExtra("label", label);
                // The URI is built before id is checked, but url is kept only when id is non-null.
                // A null id therefore gives no deep link.
                url = id != null ? uriCustom.toString() : null;
                break;
            case CONST_PROFILE:
                Uri uriProfile = new Uri.Builder()
                        .scheme("https")
                        .authority("circle.page")
                        .appendPath("profile")
                        .appendPath(id)
                        .build();
                url = id != null ? uriProfile.toString() : null;
                break;
            case CONST_POST:
                Uri uriPost = new Uri.Builder()
                        .scheme("https")
                        .authority("circle.page")
                        .appendPath("post")
                        .appendPath(id)
                        .build();
                url = id != null ? uriPost.toString() : null;
                break;
            default:
                url = null;
                break;
        }

        // Put even when null, since HashMap accepts null values, so the event always carries a url
        // key.
        cleverTapMap.put("url", url);

        // The event is sent before the notification is built, so it is recorded even if a later
        // step throws.
        clevertapRepositoryProvider.get().sendEvent("Notification", cleverTapMap, clevertapUtilsProvider.get().getCleverTapId());

        openMainActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        openMainActivityIntent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // Title, body and source ride along on the launch Intent for MainNewActivity to read when
        // the notification is tapped.
        openMainActivityIntent.putExtra("body", body);
        openMainActivityIntent.putExtra("title", title);
        openMainActivityIntent.putExtra("from",from);

        // With no URL, the Intent carries neither data nor gotoUrl, and MainNewActivity opens
        // without a deep link.
        if (url != null) {
            openMainActivityIntent.setData(Uri.parse(url));
            openMainActivityIntent.putExtra("gotoUrl", url);
        }

        // addParentStack places the parent activities declared for MainNewActivity beneath it, so
        // Back from the opened screen follows that chain.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(MainNewActivity.class);
        stackBuilder.addNextIntent(openMainActivityIntent);
        // The request code is the hash of _id. Two alarms with the same _id share one
        // PendingIntent, and FLAG_UPDATE_CURRENT gives the later one's extras to both.
        // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later.
        PendingIntent contentIntent = stackBuilder.getPendingIntent(
                messageId.hashCode(), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        android.net.Uri defaultSoundUri = RingtoneManager
                .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // NotificationChannel only exists from API 26. On older versions the builder's channel id
        // is ignored and no channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(context);
        }



        Bitmap bitmap = null;
        // An icon is fetched only for a non-empty value that matches the WEB_URL pattern. If the
        // URL is missing or malformed, bitmap stays null and the plain layout is used.
        if (!TextUtils.isEmpty(iconUrl) && Patterns.WEB_URL.matcher(iconUrl).matches()) {
            BitmapDownloadTask downloadTask = new BitmapDownloadTask();
            try {
                // get waits for the download result on this worker thread. On ExecutionException
                // or InterruptedException the error is logged and bitmap stays null.
                bitmap = downloadTask.execute(iconUrl).get();
            } catch (ExecutionException | InterruptedException e) {
                timber.log.Timber.e(e);
            }
        }

        // Set again here because createChannel, which also sets it, does not run below Android O.
        channelId = context.getString(R.string.default_notification_channel_id);

        // The notification id is the hash of _id, so a later alarm with the same _id replaces the
        // earlier notification instead of adding a second one.
        if (bitmap != null) {
            // Shows the downloaded image as the expanded picture. bigLargeIcon(null) hides the
            // large icon while the notification is expanded, so the image is not shown twice.
            if (bigPicture != null && bigPicture.equals("true")) {
                NotificationCompat.Builder notificationBuilder =
                        new NotificationCompat.Builder(context, channelId)
                                .setSmallIcon(R.drawable.ic_notification_monochrome)
                                .setPriority(NotificationCompat.PRIORITY_MAX)
                                .setContentTitle(title)
                                .setContentText(body)
                                .setAutoCancel(true)
                                .setLargeIcon(bitmap)
                                .setStyle(new NotificationCompat.BigPictureStyle()
                                        .bigPicture(bitmap)
                                        .bigLargeIcon(null)
                                )
                                .setSound(defaultSoundUri)
                                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                                .setColor(context.getResources().getColor(R.color.app_red))
                                .setContentIntent(contentIntent);
                notificationManager.notify(messageId.hashCode(), notificationBuilder.build());
            } else if (bigPicture != null && bigPicture.equals("false")) {
                // In this layout the collapsed title shows the body, and the expanded big text
                // shows the title.
                NotificationCompat.Builder notificationBuilder =
                        new NotificationCompat.Builder(context, channelId)
                                .setSmallIcon(R.drawable.ic_notification_monochrome)
                                .setPriority(NotificationCompat.PRIORITY_MAX)
                                .setContentTitle(body)
                                .setStyle(new NotificationCompat.BigTextStyle()
                                        .bigText(title)
                                )
                                .setAutoCancel(true)
                                .setLargeIcon(bitmap)
                                .setSound(defaultSoundUri)
                                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                                .setColor(context.getResources().getColor(R.color.app_red))
                                .setContentIntent(contentIntent);
                notificationManager.notify(messageId.hashCode(), notificationBuilder.build());
            } else {
                // Any other bigPicture value uses the layout_notification_expanded view, filled
                // with the icon and the title, as the expanded content.
                RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.layout_notification_expanded);
                contentView.setImageViewBitmap(R.id.noti_exp_image, bitmap);
                contentView.setTextViewText(R.id.noti_exp_text, title);
                NotificationCompat.Builder notificationBuilder =
                        new NotificationCompat.Builder(context, channelId)
                                .setSmallIcon(R.drawable.ic_notification_monochrome)
                                .setPriority(NotificationCompat.PRIORITY_MAX)
                                .setContentTitle(title)
                                .setStyle(new NotificationCompat.BigPictureStyle()
                                        .setSummaryText("")
                                )
                                .setCustomBigContentView(contentView)
                                .setAutoCancel(true)
                                .setSound(defaultSoundUri)
                                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                                .setColor(context.getResources().getColor(R.color.app_red))
                                .setContentIntent(contentIntent);
                notificationManager.notify(messageId.hashCode(), notificationBuilder.build());
            }

        } else {
            // Without an icon, a plain title-and-body notification is posted whatever bigPicture
            // says.
            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(context, channelId)
                            .setSmallIcon(R.drawable.ic_notification_monochrome)
                            .setAutoCancel(true)
                            .setContentText(body)
                            .setContentTitle(title)
                            .setSound(defaultSoundUri)
                            .setContentIntent(contentIntent)
                            .setPriority(NotificationCompat.PRIORITY_MAX)
                            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                            .setColor(context.getResources().getColor(R.color.app_red));
            Random random = new Random();
            // nextInt(50) returns 0 to 49, so the id falls between 1 and 50. Unlike the other
            // branches, two icon-less alarms with the same _id can appear as separate
            // notifications, and two with different _id values can land on the same id and replace
            // each other.
            int notificationId = random.nextInt(50) + 1;
            notificationManager.notify(notificationId, notificationBuilder.build());
        }
    }

    /**
     * Called only on API 26 and later, after notificationManager is assigned. Creating a channel
     * whose id already exists does not create a duplicate.
     */
    public final void createChannel(Context context) {
        // Create channel to show notifications.
        channelId = context.getString(R.string.default_notification_channel_id);
        // Shown to the user as the channel's name in system settings.
        String channelName = "Circle News";
        NotificationChannel notificationChannel = new NotificationChannel(channelId,
                channelName,
                NotificationManager.IMPORTANCE_HIGH);
        notificationChannel.setDescription("Circle News");
        notificationChannel.enableLights(true);
        notificationChannel.setLightColor(Color.GREEN);
        notificationChannel.enableVibration(true);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }
}
