package news.circle.circle.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import news.circle.circle.view.activities.DeeplinkActivity;
import news.circle.circle.view.activities.PostDetailActivity;
import news.circle.circle.view.dialogs.GenericAlertDialog;

/** Edit / delete own post (jobs.md D27). */
public class PostEditJobsTest extends PostJobsFixture {

    @Test
    public void deleteOwnPostFromItsPage() throws Exception {
        String id = post("Old notice, please ignore");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://circle.page/post/" + id)).setClass(app, DeeplinkActivity.class);
        Robolectric.buildActivity(DeeplinkActivity.class, link).setup();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        PostDetailActivity page = Robolectric.buildActivity(PostDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // the ⋮ menu's delete hands the post to this dialog; the user taps the card labelled "Delete"
        page.showDeleteStoryDialog(PostDetailActivity.getStory(page));
        GenericAlertDialog confirm = (GenericAlertDialog) ShadowDialog.getLatestDialog();
        (confirm.leftButtonText.getText().toString().equals("Delete") ? confirm.leftCard : confirm.rightCard).performClick();
        waitFor(page::isFinishing);
        assertTrue(page.isFinishing());
        assertEquals("deleted", http("GET", "/stories/" + id + "/response", null).getAsJsonObject("data").get("status").getAsString());
    }
}
