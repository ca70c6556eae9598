package news.circle.circle.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;

import news.circle.circle.CircleApplication;
import news.circle.circle.di.module.AdapterModule;
import news.circle.circle.repository.db.entities.Profile;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.view.activities.ChannelActivity;
import news.circle.circle.view.adapter.StoryListAdapter;
import news.circle.circle.view.activities.CreateChannelActivity;

/** Channel jobs (jobs.md G34-G36, G40): open a channel, join and leave it, create one under a name of its own, manage its members. */
public class ChannelJobsTest extends ProfileJobsFixture {

    ChannelActivity openChannel(Intent intent) throws Exception {
        return openChannel(intent, "Lucknow News");
    }

    ChannelActivity openChannel(Intent intent, String name) throws Exception {
        ChannelActivity channel = Robolectric.buildActivity(ChannelActivity.class, intent).setup().get();
        assertTrue(waitFor(() -> shows(channel.getWindow().getDecorView(), name)));
        return channel;
    }

    /** The screen restarts itself after a join or leave; returns the intent it restarted with. */
    Intent restarted() throws Exception {
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ChannelActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    String members(String channel) throws Exception {
        for (JsonElement stat : http("GET", "/channels/" + channel, null).getAsJsonObject("data").getAsJsonArray("stats")) {
            if (stat.getAsJsonObject().get("label").getAsString().contains("members")) {
                return stat.getAsJsonObject().get("value").getAsString();
            }
        }
        return null;
    }

    @Test
    public void openJoinAndLeaveChannel() throws Exception {
        ChannelActivity channel = openChannel(new Intent(app, ChannelActivity.class).putExtra("channelId", "lucknownews"));
        channel.handleJoinAction();
        ChannelActivity joined = openChannel(restarted());
        assertEquals("1", members("lucknownews"));
        assertEquals("1 Members", joined.membersText.getText().toString());
        assertEquals("member", http("GET", "/channels/lucknownews", null).getAsJsonObject("data").get("userRole").getAsString());
        joined.joinOrLeaveChannel2("leave", null);
        restarted();
        assertEquals("0", members("lucknownews"));
    }

    CreateChannelActivity nameStep(String name) {
        CreateChannelActivity create = Robolectric.buildActivity(CreateChannelActivity.class, new Intent(app, CreateChannelActivity.class)).setup().get();
        create.nameEditText.setText(name);
        create.descriptionEditText.setText("News and notices for the people of Aliganj");
        create.nextButton.performClick();
        return create;
    }

    @Test
    public void createChannel() throws Exception {
        CreateChannelActivity create = nameStep("Aliganj Residents");
        assertTrue(waitFor(() -> create.step2Layout.getVisibility() == View.VISIBLE));
        create.nextButton.performClick();
        assertEquals(View.VISIBLE, create.step3Layout.getVisibility());
        create.nextButton.performClick();
        assertTrue(waitFor(() -> http("GET", "/channels?filter=Aliganj%20Residents", null).getAsJsonArray("data").size() == 1));
        JsonObject made = http("GET", "/channels?filter=Aliganj%20Residents", null).getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("owner", made.get("userRole").getAsString());
        assertEquals("Community", made.get("type").getAsString());
    }

    @Test
    public void takenChannelNameIsRefused() throws Exception {
        CreateChannelActivity create = nameStep("lucknow news");
        assertTrue(waitFor(() -> create.nameError.getVisibility() == View.VISIBLE));
        assertEquals(View.VISIBLE, create.step1Layout.getVisibility());
        assertEquals(View.GONE, create.step2Layout.getVisibility());
    }

    @Test
    public void ownerMakesAMemberAdmin() throws Exception {
        String channel = http("POST", "/channels", "{\"name\":\"Aliganj Residents\",\"description\":\"News and notices for Aliganj\",\"type\":\"Community\"}")
                .getAsJsonObject("data").get("_id").getAsString();
        String owner = token;
        JsonObject neighbour = login("9000000003", "Meena");
        token = neighbour.get("access_token").getAsString();
        http("PUT", "/channels/editMember/" + channel, "{\"action\":\"join\"}");
        token = owner;
        ChannelActivity screen = openChannel(new Intent(app, ChannelActivity.class).putExtra("channelId", channel), "Aliganj Residents");
        CircleApplication circle = (CircleApplication) app;
        // the member cards' adapter, as the app's AdapterModule builds it for a list, acting on the member picked in its popup
        StoryListAdapter members = AdapterModule.getStoryListAdapter(circle.clevertapRepositoryProvider.get(), screen, circle.clevertapUtilsProvider.get(),
                circle.circleServiceProvider.get(), AdapterModule.getProxyStoryListAdapter(circle.clevertapRepositoryProvider.get(), screen,
                        circle.clevertapUtilsProvider.get(), circle.circleServiceProvider.get()));
        Story card = new Story();
        card.setProfile(new Profile());
        members.makeAdmin(neighbour.get("_id").getAsString(), new AlertDialog.Builder(screen).create(), card);
        token = neighbour.get("access_token").getAsString();
        assertTrue(waitFor(() -> "admin".equals(http("GET", "/channels/" + channel, null).getAsJsonObject("data").get("userRole").getAsString())));
        assertTrue(waitFor(() -> "admin".equals(card.getProfile().getChannelRole())));
    }
}
