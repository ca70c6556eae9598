package news.circle.circle.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import news.circle.circle.view.activities.ChannelActivity;
import news.circle.circle.view.activities.CreateChannelActivity;

/** Channel jobs (jobs.md G34-G36): open a channel, join and leave it, create one under a name of its own. */
public class ChannelJobsTest extends ProfileJobsFixture {

    ChannelActivity openChannel(Intent intent) throws Exception {
        ChannelActivity channel = Robolectric.buildActivity(ChannelActivity.class, intent).setup().get();
        assertTrue(waitFor(() -> shows(channel.getWindow().getDecorView(), "Lucknow News")));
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
}
