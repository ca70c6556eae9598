package news.circle.circle.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.List;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.robolectric.Robolectric;

import news.circle.circle.CircleApplication;
import news.circle.circle.repository.db.entities.Draft;
import news.circle.circle.services.MyFirebaseMessagingService;
import news.circle.circle.services.NotificationDisplayService;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;

/** Jobs with no screen (jobs.md I47, I51, N70): a push shown, a remote clean-up, the engaged-stories sync. */
public class BackgroundJobsTest extends ProfileJobsFixture {

    /** Hands a push to the app's messaging service and runs the display service it starts; returns that intent. */
    Intent push(String... data) throws Exception {
        Intent message = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT);
        for (int i = 0; i < data.length; i += 2) {
            message.putExtra(data[i], data[i + 1]);
        }
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        assertTrue(waitFor(() -> shadowOf(app).peekNextStartedService() != null));
        Intent display = shadowOf(app).getNextStartedService();
        assertEquals(NotificationDisplayService.class.getName(), display.getComponent().getClassName());
        Robolectric.buildService(NotificationDisplayService.class, display).create().startCommand(0, 1);
        return display;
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

    @Test
    public void engagedStoriesAreSynced() throws Exception {
        String story = http("POST", "/stories", "{\"title\":\"Ward meeting at noon\",\"layout\":\"inshort\"}").getAsJsonObject("data").get("_id").getAsString();
        Utility.saveToEngagedList(app, story);
        Utility.syncPendingEvents(app, ((CircleApplication) app).clevertapRepositoryProvider.get());
        assertTrue(waitFor(() -> http("GET", "/stories/" + story, null).getAsJsonObject("data").has("views")));
        assertEquals("1", http("GET", "/stories/" + story, null).getAsJsonObject("data").getAsJsonObject("views").get("text").getAsString());
        assertTrue(waitFor(() -> Utility.loadEngagedStories(app) == null || Utility.loadEngagedStories(app).isEmpty()));
    }
}
