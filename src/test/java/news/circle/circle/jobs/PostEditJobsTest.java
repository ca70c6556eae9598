package news.circle.circle.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import news.circle.circle.R;
import news.circle.circle.utils.Constants;
import news.circle.circle.utils.SingletonMediaUploader;
import news.circle.circle.view.activities.AddVOActivity;
import news.circle.circle.view.activities.ChannelActivity;
import news.circle.circle.view.activities.CreationActivity;
import news.circle.circle.view.activities.DeeplinkActivity;
import news.circle.circle.view.activities.MainNewActivity;
import news.circle.circle.view.activities.PostDetailActivity;
import news.circle.circle.view.activities.ThumbnailSelectionActivity;
import news.circle.circle.view.activities.VideoTemplateActivity;
import news.circle.circle.view.dialogs.GenericAlertDialog;

/** Edit / delete own post (jobs.md D27). */
public class PostEditJobsTest extends PostJobsFixture {

    /** Upload state lives in the process; each test starts, and leaves it, as a fresh one does. */
    @Before
    @After
    public void freshProcess() {
        SingletonMediaUploader.getInstance().destroy();
        Constants.isStoryUploading = false;
    }

    PostDetailActivity page(String id) throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://circle.page/post/" + id)).setClass(app, DeeplinkActivity.class);
        Robolectric.buildActivity(DeeplinkActivity.class, link).setup();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(PostDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void returns(Activity from, Activity to) {
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(shadowOf(to).getNextStartedActivityForResult().intent, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    @Test
    public void editOwnPhotoPostFromItsPage() throws Exception {
        String id = http("POST", "/stories", "{\"title\":\"Kapoorthala road dug up\",\"layout\":\"video_template\",\"assignedChannels\":[\"lucknownews\"],"
                + "\"contents\":[{\"handle\":\"h1\",\"status\":\"published\",\"rawMedias\":[{\"key\":\"road.jpg\",\"type\":\"image\"}]}]}")
                .getAsJsonObject("data").get("_id").getAsString();
        MainNewActivity home = Robolectric.buildActivity(MainNewActivity.class, new Intent(app, MainNewActivity.class)).setup().pause().get();
        shadowOf(home).getNextStartedActivity();
        PostDetailActivity page = page(id);
        // the ⋮ menu's first item is "Edit" on one's own post
        page.findViewById(R.id.toolbar_menu).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.report).performClick();
        CreationActivity creation = next(page, CreationActivity.class);
        VideoTemplateActivity composer = next(creation, VideoTemplateActivity.class);
        assertEquals("Kapoorthala road dug up", composer.binding.titleEditText.getText().toString());
        assertEquals(backend.getBaseUrl() + "/files/road.jpg", composer.mediaList.get(0).getRemoteUrl());

        // a voice-over text, the new title, and the cover screen's first choice
        composer.findViewById(R.id.artist_vo).performClick();
        AddVOActivity vo = next(composer, AddVOActivity.class);
        vo.binding.voEditText.setText("The road near Kapoorthala crossing is being relaid after the pipeline work; it reopens to traffic on Monday.");
        vo.binding.doneCard.performClick();
        returns(vo, composer);
        composer.binding.titleEditText.setText("Kapoorthala road reopens Monday");
        composer.binding.postCard.performClick();
        ThumbnailSelectionActivity cover = next(composer, ThumbnailSelectionActivity.class);
        waitFor(() -> cover.selected != null);
        cover.binding.previewCard.performClick();
        cover.binding.saveCard.performClick();
        returns(cover, composer);
        // the channel's upload card hands the story to the uploader, which sends PUT /stories/{id}
        next(composer, ChannelActivity.class);
        waitFor(() -> "Kapoorthala road reopens Monday".equals(stored(id).get("title").getAsString()) && "published".equals(stored(id).get("status").getAsString()));
        assertEquals("published", stored(id).get("status").getAsString());
        PostDetailActivity edited = page(id);
        waitFor(() -> shows(edited.getWindow().getDecorView(), "Kapoorthala road reopens Monday"));
        assertTrue(shows(edited.getWindow().getDecorView(), "Kapoorthala road reopens Monday"));
    }

    com.google.gson.JsonObject stored(String id) {
        try {
            return http("GET", "/stories/" + id + "/response", null).getAsJsonObject("data");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void deleteOwnPostFromItsPage() throws Exception {
        String id = post("Old notice, please ignore");
        PostDetailActivity page = page(id);
        // the ⋮ menu's delete hands the post to this dialog; the user taps the card labelled "Delete"
        page.showDeleteStoryDialog(PostDetailActivity.getStory(page));
        GenericAlertDialog confirm = (GenericAlertDialog) ShadowDialog.getLatestDialog();
        (confirm.leftButtonText.getText().toString().equals("Delete") ? confirm.leftCard : confirm.rightCard).performClick();
        waitFor(page::isFinishing);
        assertTrue(page.isFinishing());
        assertEquals("deleted", http("GET", "/stories/" + id + "/response", null).getAsJsonObject("data").get("status").getAsString());
    }
}
