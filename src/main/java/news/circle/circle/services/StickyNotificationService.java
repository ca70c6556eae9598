/*
 * Maintains an ongoing notification that shows one story at a time from a queue and lets the user
 * refresh to the next story or close it. Each intent's "action" extra picks the work. "remove"
 * cancels the notification and logs a CleverTap event. "refresh" takes the next cached story,
 * fetching a page from StickyNotificationRepository when the cache is empty, and reposts.
 * "post_open" cancels it and opens SplashActivity. The refresh and close buttons fire
 * PendingIntents back into this service, carrying the ids, labels, base path and next page number,
 * so each tap repeats the cycle.
 */
package news.circle.circle.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

import news.circle.circle.GlideApp;
import news.circle.circle.R;
import news.circle.circle.repository.db.entities.Content;
import news.circle.circle.repository.db.entities.Media;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.StickyNotificationRepository;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.activities.MainNewActivity;
import news.circle.circle.view.activities.SplashActivity;

import com.bumptech.glide.request.target.NotificationTarget;

import dagger.Lazy;

public class StickyNotificationService extends Hilt_StickyNotificationService {

    /**
     * True while a refresh is being built, so a refresh intent arriving meanwhile is dropped
     * rather than showing a second story; it is created in onCreate.
     */
    public AtomicBoolean refreshing;

    /**
     * Assigned at the start of each onHandleIntent call, so the post_open branch can use it
     * directly.
     */
    public NotificationManager notificationManager;

    /**
     * Lazy defers building each dependency until get() is first called; for example, the sticky
     * repository is only created when the story cache is empty.
     */
    @Inject
    public Lazy<ClevertapRepository> clevertapRepository;

    @Inject
    public Lazy<ClevertapUtils> clevertapUtils;

    @Inject
    public Lazy<StickyNotificationRepository> stickyRepository;


    public StickyNotificationService() {
        super("StickyNotificationService");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        refreshing = new AtomicBoolean(false);
    }


    @Override
    public void onHandleIntent(Intent intent) {
        try {

            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // When a caller omits them, the notification id defaults to 123456 and the
            // close-request id to 0; both are copied onto the button intents so later taps target
            // this same notification.
            int id = intent.getIntExtra("id", 123456);
            int id2 = intent.getIntExtra("id2", 0);

            String action = intent.getStringExtra("action");

            timber.log.Timber.d("Action: " + action + " :" + id);

            if (TextUtils.equals(action, "remove")) {
                ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);

                HashMap<String, Object> map = new HashMap<>();

                clevertapRepository.get()
                        .sendEvent("sticky_cross_click", map, clevertapUtils.get().getCleverTapId());


            } else if (TextUtils.equals(action, "refresh")) {

                // A refresh that arrives while another is in progress changes nothing.
                if (!refreshing.get()) {
                    refreshing.set(true);
                    // An AtomicInteger lets the anonymous RxJava callback below change the page
                    // number, which a captured plain local int could not.
                    AtomicInteger pageNo = new AtomicInteger(intent.getIntExtra("pageNo", 1));

                    // Stories cached by an earlier fetch are used first; the network is only used
                    // once this queue is empty.
                    List<Story> stories = PreferenceManager.getStickyStories();
                    Log.d("ghggjhgj", "here came 1" + id);

                    if (stories == null || stories.size() == 0) {
                        String basePath = intent.getStringExtra("basePath");

                        Log.d("ghggjhgj", "here came 2");

                        String filterId = PreferenceManager.getFilter();
                        // Fetches one page synchronously. blockingFirst waits for the first
                        // emission, doOnNext advances pageNo so the refresh button asks for the
                        // following page, and an error becomes an empty list so nothing is posted.
                        // For example, a first refresh with no pageNo extra fetches page 1 and
                        // stores 2 in the next refresh intent.
                        stories = stickyRepository.get()
                                .fetchStickyNotifications(basePath, filterId,
                                        pageNo.get())
                                .doOnNext(new Consumer<List<Story>>() {
                                    @Override
                                    public void accept(List<Story> s) throws Exception {
                                        try {
                                            Log.d("ghggjhgj", "here came 3");
                                            pageNo.addAndGet(1);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                })
                                .onErrorReturn(e -> new ArrayList<>())
                                .blockingFirst();
                    }

                    Log.d("ghggjhgj", "here came 4");
                    // With no stories, nothing is posted and any existing notification stays as it
                    // is.
                    if (stories != null && stories.size() > 0) {
                        Log.d("ghggjhgj", "here came 6");

                        String cancel = intent.getStringExtra("labelCancel");
                        String refresh = intent.getStringExtra("labelRefresh");
                        String notificationId = intent.getStringExtra("notificationId");
                        Story story = stories.get(0);
                        String channelId = getString(R.string.default_notification_channel_id);

                        Intent smallIntent = new Intent(this, SplashActivity.class);
                        smallIntent.putExtra("viewType", 1);
                        // PendingIntent matching ignores extras, so the action set to the id is
                        // what tells this intent apart from ones built for other ids.
                        smallIntent.setAction(id + "");
                        smallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        smallIntent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT |
                                Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        smallIntent.putExtra("from", "sticky");
                        smallIntent.putExtra("title", story.getTitle());
                        smallIntent.putExtra("notificationId", notificationId);

                        if (story.getDeepLink() != null) {
                            smallIntent.setData(Uri.parse(story.getDeepLink()));
                            smallIntent.putExtra("gotoUrl", story.getDeepLink());
                        }

                        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
                        stackBuilder.addParentStack(MainNewActivity.class);
                        stackBuilder.addNextIntent(smallIntent);
                        // Request code id with FLAG_UPDATE_CURRENT replaces the earlier story's
                        // tap target in place, so tapping opens the story now shown.
                        PendingIntent pendingIntent =
                                stackBuilder.getPendingIntent(id, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

                        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.notification_sticky_layout);

                        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                        androidx.core.app.NotificationCompat.Builder notificationBuilder = new androidx.core.app.NotificationCompat.Builder(this, channelId)
                                .setSmallIcon(R.mipmap.ic_launcher).setContentIntent(pendingIntent);


                        // The refresh button re-enters this service with the same ids and labels
                        // and the updated pageNo, so each press shows the next story.
                        Intent intent1 = new Intent(this, StickyNotificationService.class);
                        intent1.setAction(id + "");
                        intent1.putExtra("id2", id2);
                        intent1.putExtra("action", "refresh");
                        intent1.putExtra("id", id);
                        intent1.putExtra("pageNo", pageNo.get());
                        intent1.putExtra("basePath", intent.getStringExtra("basePath"));
                        intent1.putExtra("labelCancel", intent.getStringExtra("labelCancel"));
                        intent1.putExtra("labelRefresh", intent.getStringExtra("labelRefresh"));
                        intent1.putExtra("notificationId", notificationId);
                        // FLAG_UPDATE_CURRENT overwrites the earlier refresh intent's extras; this
                        // is how the advanced pageNo reaches the next tap.
                        PendingIntent pendingIntent1 = PendingIntent.getService(this, id, intent1, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

                        Intent intent2 = new Intent(this, StickyNotificationService.class);
                        intent2.setAction(id2 + "");
                        intent2.putExtra("id2", id2);
                        intent2.putExtra("id", id);
                        intent2.putExtra("action", "remove");
                        intent2.putExtra("notificationId", notificationId);

                        // The close intent uses id2 as both request code and action, which keeps
                        // it a separate PendingIntent from the refresh one; it carries id so the
                        // remove branch cancels the right notification.
                        PendingIntent pendingIntent2 = PendingIntent.getService(this, id2, intent2, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

                        remoteViews.setTextViewText(R.id.notification_title, story.getTitle());

                        remoteViews.setTextViewText(R.id.actionRemove, cancel);
                        remoteViews.setTextViewText(R.id.actionRefresh, refresh);


                        remoteViews.setOnClickPendingIntent(R.id.actionRemove, pendingIntent2);
                        // Both the refresh label and its surrounding layout trigger a refresh,
                        // which widens the touch area.
                        remoteViews.setOnClickPendingIntent(R.id.refreshLayout, pendingIntent1);
                        remoteViews.setOnClickPendingIntent(R.id.actionRefresh, pendingIntent1);

                        Notification notification = notificationBuilder.build();
                        notification.contentView = remoteViews;
                        // FLAG_ONGOING_EVENT keeps the notification from being swiped away, so the
                        // close button is the way to dismiss it.
                        notification.flags = Notification.FLAG_ONGOING_EVENT;

                        Uri mediaUrl = null;

                        // Picks the first media item of type "generic" across the contents, in
                        // order; the inner break only leaves the media loop, so the check below
                        // stops the content loop as well.
                        for (Content content : story.getContents()) {
                            for (Media m : content.getMediaList()) {
                                if (TextUtils.equals(m.getItemType(), "generic")) {
                                    mediaUrl = Uri.parse(Utility.getResizedImageUrl(m));
                                    break;
                                }
                            }

                            if (mediaUrl != null) {
                                break;
                            }
                        }

                        if (mediaUrl != null) {
                            // Glide's NotificationTarget writes the loaded bitmap into the
                            // notification_icon view and re-notifies under the same id, so the
                            // image appears after the text-only notification is already showing.
                            NotificationTarget testTarget = new NotificationTarget(getApplicationContext(), R.id.notification_icon,
                                    remoteViews, notification,
                                    id);

                            Uri imageUri = mediaUrl;

                            // run in ui thread
                            new Handler(Looper.getMainLooper()).post(() -> {
                                loadImage(imageUri, testTarget);
                            });

                            notificationManager.notify(id, notification);
                        }

                        notificationManager.notify(id, notification);

                        // The shown story is removed and the rest saved, so the next refresh shows
                        // the following cached story; once the list is empty, the next refresh
                        // fetches the page held in pageNo.
                        stories.remove(story);
                        PreferenceManager.setStickyStories(stories);
                    }

                    // Cleared once the refresh is handled, so the next refresh tap is accepted.
                    refreshing.set(false);
                }
            } else if (TextUtils.equals(action, "post_open")) {
                // Uses the manager fetched at the top of onHandleIntent; FLAG_ACTIVITY_NEW_TASK is
                // needed to start an activity from a service context.
                notificationManager.cancel(id);
                Intent intent1 = new Intent(this, SplashActivity.class);
                intent1.setData(Uri.parse("https://app.example/post/654ghb"));
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent1);
            }
        } catch (Exception e) {
            Log.d("ghggjhgj", "here came 10");

            e.printStackTrace();
        }
    }

    /**
     * Loads the image as a Bitmap through the app's generated Glide API and hands it to the
     * target, which updates the RemoteViews and reposts the notification.
     */
    private void loadImage(Uri mediaUrl, NotificationTarget backTarget) {

        GlideApp.with(getApplicationContext())
                .asBitmap()
                .load(mediaUrl)
                .into(backTarget);
    }

    /**
     * Returning null refuses binding; the service is driven only by started intents, including
     * those from its own PendingIntents.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
