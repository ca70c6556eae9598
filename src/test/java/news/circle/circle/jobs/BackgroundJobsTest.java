package news.circle.circle.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import news.circle.circle.CircleApplication;
import news.circle.circle.R;
import news.circle.circle.receiver.NotificationAlarmReceiver;
import news.circle.circle.repository.networking.configs.Data;
import news.circle.circle.repository.db.entities.Draft;
import news.circle.circle.services.MyFirebaseMessagingService;
import news.circle.circle.services.NotificationDisplayService;
import news.circle.circle.services.StickyNotificationService;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.activities.DeeplinkActivity;
import news.circle.circle.view.activities.FeedbackAnimActivity;
import news.circle.circle.view.activities.MainNewActivity;
import news.circle.circle.view.activities.TransparentNudgeActivity;
import news.circle.circle.view.adapter.StoryListAdapter;

/** Jobs with no screen: a push shown, the sticky news notification, pull slots, support chat, a remote
 * clean-up, the engaged-stories sync. */
public class BackgroundJobsTest extends ProfileJobsFixture {

    /** Hands a push to the app's messaging service and runs the display service it starts; returns that intent. */
    Intent push(String... data) throws Exception {
        Intent message = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT);
        for (int i = 0; i < data.length; i += 2) {
            message.putExtra(data[i], data[i + 1]);
        }
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        return display();
    }

    /** Runs the display service that the app started last; returns its intent. */
    Intent display() throws Exception {
        assertTrue(waitFor(() -> shadowOf(app).peekNextStartedService() != null));
        Intent display = shadowOf(app).getNextStartedService();
        assertEquals(NotificationDisplayService.class.getName(), display.getComponent().getClassName());
        Robolectric.buildService(NotificationDisplayService.class, display).create().startCommand(0, 1);
        return display;
    }

    /** Taps a view of a posted notification's own layout and runs the service that the tap starts. */
    void tap(Notification notification, int id) throws Exception {
        View shown = notification.contentView.apply(app, new FrameLayout(app));
        shown.findViewById(id).performClick();
        assertTrue(waitFor(() -> shadowOf(app).peekNextStartedService() != null));
        Robolectric.buildService(StickyNotificationService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
    }

    static String text(Notification notification, int id) {
        return ((TextView) notification.contentView.apply(RuntimeEnvironment.getApplication(), new FrameLayout(RuntimeEnvironment.getApplication()))
                .findViewById(id)).getText().toString();
    }

    @Test
    public void stickyNotificationRefreshesAndIsRemoved() throws Exception {
        for (String title : new String[]{"Metro opens to Charbagh", "Water supply off on Sunday"}) {
            http("POST", "/stories", "{\"title\":\"" + title + "\",\"layout\":\"inshort\"}");
        }
        JsonArray trending = http("GET", "/feeds/trending/response?page=1&cityId=lucknow", null).getAsJsonArray("data");
        push("type", "sticky", "id", "s1", "notificationTitle", "Lucknow today", "basePath", "/feeds/trending/response", "labelRefresh", "Next");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(waitFor(() -> shadowOf(manager).size() == 1));
        Notification sticky = shadowOf(manager).getNotification("s1".hashCode());
        assertEquals("Next", text(sticky, R.id.actionRefresh));
        // each refresh shows the next story of the feed: the first page is fetched once, then kept
        for (int i = 0; i < 2; i++) {
            String title = trending.get(i).getAsJsonObject().getAsJsonObject("data").get("title").getAsString();
            tap(shadowOf(manager).getNotification("s1".hashCode()), R.id.actionRefresh);
            assertTrue(waitFor(() -> title.equals(text(shadowOf(manager).getNotification("s1".hashCode()), R.id.notification_title))));
        }
        tap(shadowOf(manager).getNotification("s1".hashCode()), R.id.actionRemove);
        assertTrue(waitFor(() -> shadowOf(manager).size() == 0));
    }

    @Test
    public void pullSlotsArmedOnBootShowTheirNotification() throws Exception {
        // the slots the home screen kept from GET /configs
        Data configs = new Gson().fromJson(http("GET", "/configs?cityId=lucknow", null).get("data"), Data.class);
        PreferenceManager.setConfigs(configs);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertTrue(waitFor(() -> shadowOf(alarms).peekNextScheduledAlarm() != null));
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(Utility.getNextSlotTimestamp(configs.getTimeSlots().get(0)).longValue(), alarm.getTriggerAtMs());
        alarm.operation.send();
        display();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(waitFor(() -> shadowOf(manager).size() == 1));
        assertEquals("Good morning, Lucknow", shadowOf(manager).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("/feeds/local/response", shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent().getStringExtra("basePath"));
    }

    // a pull slot's alarm keeps its broadcast open until the slot's notification is started from the configs it fetched
    @Test
    public void pullSlotBroadcastLastsUntilItsNotificationStarts() throws Exception {
        PreferenceManager.setConfigs(new Gson().fromJson(http("GET", "/configs?cityId=lucknow", null).get("data"), Data.class));
        Utility.scheduleTimeSlotAlarms(app);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        Intent slot = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        Boolean[] startedWhenDone = new Boolean[1];
        app.sendOrderedBroadcast(slot, null, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                startedWhenDone[0] = shadowOf(app).peekNextStartedService() != null;
            }
        }, null, Activity.RESULT_OK, null, null);
        assertTrue(waitFor(() -> startedWhenDone[0] != null));
        assertTrue(startedWhenDone[0]);
    }

    @Test
    public void supportLinkOpensTheChat() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://circle.page/circleSupport?type=all")).setClass(app, DeeplinkActivity.class);
        Activity router = Robolectric.buildActivity(DeeplinkActivity.class, link).setup().get();
        assertEquals("Chat support is not available", ShadowToast.getTextOfLatestToast());
        assertTrue(router.isFinishing());
    }

    @Test
    public void pushIsShownAsNotification() throws Exception {
        push("type", "firebase", "id", "n1", "notificationTitle", "Water supply off on Sunday", "subTitle", "Aliganj and Kapoorthala",
                "urlType", "post", "deeplink", "https://circle.page/post/abc");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(waitFor(() -> shadowOf(manager).size() == 1));
        assertTrue(shadowOf(manager).getAllNotifications().get(0).contentIntent != null);
    }

    @Test
    public void publisherPushIsShown() throws Exception {
        push("type", "firebase", "id", "n2", "notificationTitle", "Water supply off on Sunday", "publisherName", "Ravi",
                "publisherImage", backend.getBaseUrl() + "/ravi.png");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(waitFor(() -> shadowOf(manager).size() == 1));
        assertTrue(shadowOf(manager).getNotification("n2".hashCode()).extras.getString(Notification.EXTRA_TITLE).startsWith("Ravi"));
    }

    @Test
    public void chatPushOpensTheSupportChat() throws Exception {
        Intent message = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).putExtra("app_id", "support").putExtra("body", "We have fixed your city");
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(waitFor(() -> shadowOf(manager).size() == 1));
        Notification chat = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("New message", chat.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("We have fixed your city", chat.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent[] tap = shadowOf(chat.contentIntent).getSavedIntents();
        PostJobsFixture.openAsAndroidDoes(app, tap[tap.length - 1], MainNewActivity.class, DeeplinkActivity.class);
        assertEquals("Chat support is not available", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the home screen and answers the first screen it starts of the given class (configs come 2 s after the start). */
    Intent homeStarts(Class<?> screen) throws Exception {
        Robolectric.buildActivity(MainNewActivity.class, new Intent(app, MainNewActivity.class)).setup();
        return started(screen);
    }

    /** The first screen of the given class that the app starts. */
    Intent started(Class<?> screen) throws Exception {
        Intent[] found = new Intent[1];
        assertTrue(waitFor(() -> {
            for (Intent next = shadowOf(app).getNextStartedActivity(); next != null && found[0] == null; next = shadowOf(app).getNextStartedActivity()) {
                found[0] = screen.getName().equals(next.getComponent() == null ? null : next.getComponent().getClassName()) ? next : null;
            }
            return found[0] != null;
        }));
        return found[0];
    }

    @Test
    public void tehsilNudgeOnTheThirdOpen() throws Exception {
        for (int open = 0; open < 3; open++) {
            PreferenceManager.incrementCountForTehsilNudge(); // as SplashActivity does at each open
        }
        FeedbackAnimActivity nudge = Robolectric.buildActivity(FeedbackAnimActivity.class, homeStarts(FeedbackAnimActivity.class)).setup().get();
        assertEquals(app.getString(R.string.str_tehsil_button), nudge.buttonText.getText().toString());
        nudge.buttonCard.performClick();
        assertEquals("https://circle.page/editProfile", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void pendingCommentNudgeShownFromConfigs() throws Exception {
        PreferenceManager.setLanguageCode("hi_IN");
        PreferenceManager.setPendingNudge("COMMENT_NUDGE"); // left by a comment posted in an earlier session
        TransparentNudgeActivity nudge = Robolectric.buildActivity(TransparentNudgeActivity.class, homeStarts(TransparentNudgeActivity.class)).setup().get();
        assertFalse(nudge.isFinishing());
        assertEquals("आपकी टिप्पणी लाइव है", nudge.binding.tvTitle.getText().toString());
        nudge.binding.btnYesCard.performClick();
        assertTrue(nudge.isFinishing());
        assertEquals("https://circle.page/create", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void rewardPushOpensItsNudge() throws Exception {
        PreferenceManager.setLanguageCode("en_IN");
        Robolectric.buildActivity(MainNewActivity.class, new Intent(app, MainNewActivity.class)).setup();
        assertTrue(waitFor(() -> PreferenceManager.getConfigs() != null)); // the configs, which carry the reward nudge
        Intent message = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).putExtra("rewardNudge", "{\"isEnabled\":true,"
                + "\"headings\":\"str_reward_nudge_head\",\"confirm\":{\"text\":\"str_reward_nudge_yes\",\"deeplink\":\"https://circle.page/myReward\"}}");
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        TransparentNudgeActivity nudge = Robolectric.buildActivity(TransparentNudgeActivity.class, started(TransparentNudgeActivity.class)).setup().get();
        assertEquals("You earned a reward", nudge.binding.tvTitle.getText().toString());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void fullCleanUpPushLogsOutAndDropsDrafts() throws Exception {
        Draft draft = CreationJobsTest.draft("Unsent post");
        Executors.newSingleThreadExecutor().submit(() -> ((CircleApplication) app).databaseProvider.get().draftDao().insert(draft)).get();
        push("type", "firebase", "id", "c1", "cleanUp", "fullCleanUp");
        assertNull(PreferenceManager.getAccessToken());
        List<Draft>[] left = new List[1];
        ((CircleApplication) app).databaseProvider.get().draftDao().getAll().observeForever(list -> left[0] = list);
        assertTrue(waitFor(() -> left[0] != null && left[0].isEmpty()));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(manager).size());
    }

    // a post read from the home feed's local tab is kept as engaged, and its number synced at the next start
    @Test
    public void engagedStoriesAreSynced() throws Exception {
        PreferenceManager.setDevicesData(new Gson().fromJson(http("POST", "/devices", "{}").get("data"), news.circle.circle.repository.networking.model.deviceRegister.Data.class));
        String story = http("POST", "/stories", "{\"title\":\"Ward meeting at noon\",\"layout\":\"inshort\"}").getAsJsonObject("data").get("_id").getAsString();
        Utility.saveLocalitiesInFile(Utility.readAssetAsString(app, "localities.json"), app);
        PreferenceManager.setFcmToken("fcm-token");
        Activity home = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        StoryListAdapter[] local = new StoryListAdapter[1];
        assertTrue(waitFor(() -> (local[0] = PostJobsFixture.storyAdapter(home.getWindow().getDecorView())) != null && local[0].getStoryAt(0) != null));
        assertEquals("Ward meeting at noon", local[0].getStoryAt(0).getTitle());
        // what a tap on the card's title hands to the feed's click listener
        local[0].storyCardClickListener.onStoryTagClick(home, local[0].getStoryAt(0), "title");
        assertTrue(waitFor(() -> Utility.loadEngagedStories(app) != null && !Utility.loadEngagedStories(app).isEmpty()));
        Utility.syncPendingEvents(app, ((CircleApplication) app).clevertapRepositoryProvider.get());
        assertTrue(waitFor(() -> http("GET", "/stories/" + story, null).getAsJsonObject("data").has("views")));
        assertEquals("1", http("GET", "/stories/" + story, null).getAsJsonObject("data").getAsJsonObject("views").get("text").getAsString());
        assertTrue(waitFor(() -> Utility.loadEngagedStories(app) == null || Utility.loadEngagedStories(app).isEmpty()));
    }

    // an alarm's notification whose icon is slow to come: the broadcast gives the main thread back at once, and the
    // notification shows with the icon once it has come
    @Test
    public void alarmNotificationFetchesItsIconOffTheMainThread() throws Exception {
        byte[] png = new URL(http("GET", "/templates/appsharecard/response", null).get("data").getAsString()).openStream().readAllBytes();
        CountDownLatch released = new CountDownLatch(1);
        boolean[] served = new boolean[1];
        HttpServer icons = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        icons.createContext("/icon.png", exchange -> {
            try {
                released.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            served[0] = true;
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        icons.start();
        app.sendBroadcast(new Intent(app, NotificationAlarmReceiver.class).putExtra("urlType", "post").putExtra("id", "p1").putExtra("_id", "m1")
                .putExtra("notificationTitle", "Ward meeting at noon").putExtra("bigPicture", "true")
                .putExtra("notificationIcon", "http://127.0.0.1:" + icons.getAddress().getPort() + "/icon.png"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(served[0]);
        released.countDown();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(waitFor(() -> shadowOf(manager).getNotification("m1".hashCode()) != null));
        assertTrue(shadowOf(manager).getNotification("m1".hashCode()).extras.containsKey(Notification.EXTRA_PICTURE));
        icons.stop(0);
    }
}
