package news.circle.circle.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import news.circle.circle.R;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.db.entities.Time;
import news.circle.circle.repository.networking.locality.NewLocality;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.view.activities.DeeplinkActivity;
import news.circle.circle.view.activities.MainNewActivity;
import news.circle.circle.view.activities.PlaceHolderActivity;
import news.circle.circle.view.activities.PostDetailActivity;
import news.circle.circle.view.adapter.StoryListAdapter;
import news.circle.circle.view.viewholder.NotificationActivityViewHolder;
import news.circle.circle.view.viewholder.NotificationCommunicationViewHolder;
import news.circle.circle.view.viewholder.PromptCardViewHolder;

/** Engaging with another user's post from its ⋮ menu, following back from the notifications tab,
 * inviting friends from the feed header, answering a prompt card. */
public class EngagementJobsTest extends PostJobsFixture {

    /** Ravi posts; Asha (the app's user) opens the post from its link and taps ⋮: the menu's rows. */
    List<View> othersPostMenu(String[] id) throws Exception {
        String asha = token;
        token = login("9000000002", "Ravi").get("access_token").getAsString();
        id[0] = post("Market closed on Sunday");
        token = asha;
        // the link, tapped with the app not running (no translations loaded), goes through the splash and home
        Activity detail = openAsAndroidDoes(app, new Intent(Intent.ACTION_VIEW, Uri.parse("https://circle.page/post/" + id[0])),
                MainNewActivity.class, DeeplinkActivity.class, PostDetailActivity.class);
        waitFor(() -> shows(detail.getWindow().getDecorView(), "Market closed on Sunday"));
        detail.findViewById(R.id.actionMore).performClick();
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        assertNotNull("the ⋮ menu did not open", menu);
        List<View> rows = new ArrayList<>();
        collectRows(menu.getContentView(), rows);
        return rows;
    }

    static void collectRows(View view, List<View> rows) {
        if (view.getId() == R.id.item_text) {
            View row = view;
            while (!row.hasOnClickListeners() && row.getParent() instanceof View) {
                row = (View) row.getParent();
            }
            rows.add(row);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectRows(((ViewGroup) view).getChildAt(i), rows);
            }
        }
    }

    boolean authorFollowed(String id) throws Exception {
        return http("GET", "/stories/" + id + "/response", null).getAsJsonObject("data").getAsJsonObject("profile")
                .getAsJsonObject("activities").getAsJsonObject("followers").get("flag").getAsBoolean();
    }

    @Test
    public void followAuthorFromPostMenu() throws Exception {
        String[] id = new String[1];
        List<View> rows = othersPostMenu(id);
        assertEquals("Follow", ((TextView) rows.get(0).findViewById(R.id.item_text)).getText().toString());
        assertEquals("Report", ((TextView) rows.get(1).findViewById(R.id.item_text)).getText().toString());
        assertFalse(authorFollowed(id[0]));
        rows.get(0).performClick();
        boolean[] followed = new boolean[1];
        waitFor(() -> {
            try {
                return followed[0] = authorFollowed(id[0]);
            } catch (Exception e) {
                return false;
            }
        });
        assertTrue(followed[0]);
    }

    @Test
    public void reportedPostLeavesTheReportersFeed() throws Exception {
        String[] id = new String[1];
        List<View> rows = othersPostMenu(id);
        assertTrue(http("GET", "/feeds/local/response", null).toString().contains(id[0]));
        rows.get(1).performClick();
        boolean[] gone = new boolean[1];
        waitFor(() -> {
            try {
                return gone[0] = !http("GET", "/feeds/local/response", null).toString().contains(id[0]);
            } catch (Exception e) {
                return false;
            }
        });
        assertTrue(gone[0]);
    }

    @Test
    public void followBackFromNotifications() throws Exception {
        String asha = token;
        JsonObject ravi = login("9000000002", "Ravi");
        token = ravi.get("access_token").getAsString();
        http("POST", "/activities", "{\"action\":{\"value\":\"followers\"},\"object\":{\"type\":\"profiles\",\"value\":\""
                + PreferenceManager.getProfile().getId() + "\"}}");
        token = asha;
        // the notifications tab's page (NotificationTabbedFragment's "inbox" tab)
        Intent intent = new Intent(app, PlaceHolderActivity.class).putExtra("fragmentType", "LIVE")
                .putExtra("basePath", "/feeds/notifications/response").putExtra("title", "");
        Activity inbox = Robolectric.buildActivity(PlaceHolderActivity.class, intent).setup().get();
        NotificationActivityViewHolder[] row = new NotificationActivityViewHolder[1];
        waitFor(() -> (row[0] = holder(inbox.getWindow().getDecorView(), NotificationActivityViewHolder.class)) != null);
        assertNotNull("no 'started following you' row", row[0]);
        assertTrue(shows(row[0].itemView, "Ravi started following you"));
        assertTrue(row[0].actionButton.isShown());
        row[0].actionButton.performClick();
        String path = "/profiles/" + ravi.get("_id").getAsString() + "/response";
        boolean[] followed = new boolean[1];
        waitFor(() -> {
            try {
                return followed[0] = http("GET", path, null).getAsJsonObject("data").getAsJsonObject("activities")
                        .getAsJsonObject("followers").get("flag").getAsBoolean();
            } catch (Exception e) {
                return false;
            }
        });
        assertTrue(followed[0]);
    }

    // a communication row of the notifications tab offers to follow its reporter: once followed, the row bound again
    // (scrolled away and back) still shows it followed
    @Test
    public void followFromCommunicationRowStays() throws Exception {
        JsonObject ravi = login("9000000002", "Ravi");
        Intent intent = new Intent(app, PlaceHolderActivity.class).putExtra("fragmentType", "LIVE")
                .putExtra("basePath", "/feeds/notifications/response").putExtra("title", "");
        Activity inbox = Robolectric.buildActivity(PlaceHolderActivity.class, intent).setup().get();
        StoryListAdapter[] list = new StoryListAdapter[1];
        waitFor(() -> (list[0] = storyAdapter(inbox.getWindow().getDecorView())) != null);
        RecyclerView parent = new RecyclerView(inbox);
        parent.setLayoutManager(new LinearLayoutManager(inbox));
        NotificationCommunicationViewHolder row = (NotificationCommunicationViewHolder) list[0].onCreateViewHolder(parent, 39);
        Story story = new Gson().fromJson("{\"id\":\"c1\",\"title\":\"Ravi\",\"contents\":[],\"footer\":{\"action\":{\"protocol\":\"rest\"}},"
                + "\"profile\":{\"id\":\"" + ravi.get("_id").getAsString() + "\",\"profileActivity\":{\"followers\":{\"flag\":false}}}}", Story.class);
        Time time = new Time();
        time.setSortDate(new Date());
        story.setTime(time);
        row.bindStory(story);
        row.actionButton.performClick();
        String followed = app.getString(R.string.label_followed);
        waitFor(() -> followed.equals(row.actionText.getText().toString()));
        row.bindStory(story);
        assertEquals(followed, row.actionText.getText().toString());
    }

    @Test
    public void shareAppCardFromFeedHeader() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // what the splash and onboarding left: the push token and the chosen state
        PreferenceManager.setFcmToken("fcm-token");
        NewLocality state = new NewLocality();
        state.setDisplay("Uttar Pradesh");
        PreferenceManager.setStateLocality(state);
        Activity home = Robolectric.buildActivity(MainNewActivity.class, new Intent(app, MainNewActivity.class)).setup().get();
        View[] invite = new View[1];
        waitFor(() -> (invite[0] = home.findViewById(999)) != null && invite[0].isShown());
        assertNotNull("the feed header has no invite tab", invite[0]);
        shadowOf(app).clearNextStartedActivities();
        invite[0].performClick();
        Intent[] share = new Intent[1];
        waitFor(() -> {
            for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
                share[0] = Intent.ACTION_SEND.equals(next.getAction()) ? next : share[0];
            }
            return share[0] != null;
        });
        assertNotNull("nothing was shared", share[0]);
        // the card was fetched and downloaded (a failed download shares text/plain), with the user's profile link
        assertEquals("image/*", share[0].getType());
        int number = PreferenceManager.getProfile().getNumber();
        assertTrue(share[0].getStringExtra(Intent.EXTRA_TEXT), share[0].getStringExtra(Intent.EXTRA_TEXT).contains("/profile/" + number + "?"));
    }

    /** A prompt card in the info feed asks for the email the profile lacks; its rest action puts the answer in the profile
     * and the card gives way to the one that the answer brings. */
    @Test
    public void answerPromptCard() throws Exception {
        Activity feed = Robolectric.buildActivity(PlaceHolderActivity.class, new Intent(app, PlaceHolderActivity.class).putExtra("fragmentType", "LIVE")
                .putExtra("basePath", "/feeds/info/response").putExtra("title", "")).setup().get();
        PromptCardViewHolder prompt = InfoCardJobsTest.card(feed, PromptCardViewHolder.class);
        prompt.promptEditText.setText("asha@example.com");
        prompt.submitIcon.performClick();
        waitFor(() -> shows(feed.getWindow().getDecorView(), "Thanks, your email is saved"));
        assertTrue(shows(feed.getWindow().getDecorView(), "Thanks, your email is saved"));
        assertEquals("asha@example.com", PreferenceManager.getProfile().getEmail());
        String me = PreferenceManager.getProfile().getId();
        assertEquals("asha@example.com", http("GET", "/profiles/" + me + "/response", null).getAsJsonObject("data").get("email").getAsString());
    }
}
