package news.circle.circle.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import news.circle.circle.R;
import news.circle.circle.services.MediaUploadService;
import news.circle.circle.utils.Constants;
import news.circle.circle.utils.SingletonMediaUploader;
import news.circle.circle.view.activities.AddVOActivity;
import news.circle.circle.view.activities.ChannelActivity;
import news.circle.circle.view.activities.ChooseMediaActivity;
import news.circle.circle.view.activities.CreationActivity;
import news.circle.circle.view.activities.DeeplinkActivity;
import news.circle.circle.view.activities.MainNewActivity;
import news.circle.circle.view.activities.PostDetailActivity;
import news.circle.circle.view.activities.ThumbnailSelectionActivity;
import news.circle.circle.view.activities.VideoTemplateActivity;
import news.circle.circle.view.dialogs.GenericAlertDialog;

/** Edit / delete own post, close own job. */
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

    /** A photo post of the user's, opened for editing from its page's ⋮ menu: the composer. */
    VideoTemplateActivity editComposer(String[] id) throws Exception {
        id[0] = http("POST", "/stories", "{\"title\":\"Kapoorthala road dug up\",\"layout\":\"video_template\",\"assignedChannels\":[\"lucknownews\"],"
                + "\"contents\":[{\"handle\":\"h1\",\"status\":\"published\",\"rawMedias\":[{\"key\":\"road.jpg\",\"type\":\"image\"}]}]}")
                .getAsJsonObject("data").get("_id").getAsString();
        MainNewActivity home = Robolectric.buildActivity(MainNewActivity.class, new Intent(app, MainNewActivity.class)).setup().pause().get();
        shadowOf(home).getNextStartedActivity();
        PostDetailActivity page = page(id[0]);
        // the ⋮ menu's first item is "Edit" on one's own post
        page.findViewById(R.id.toolbar_menu).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.report).performClick();
        CreationActivity creation = next(page, CreationActivity.class);
        return next(creation, VideoTemplateActivity.class);
    }

    @Test
    public void editOwnPhotoPostFromItsPage() throws Exception {
        String[] ids = new String[1];
        VideoTemplateActivity composer = editComposer(ids);
        String id = ids[0];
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

    /** A photo added in the edit is the one that the uploader starts; the post's own photo is on the server already. */
    @Test
    public void photoAddedInEditUploads() throws Exception {
        VideoTemplateActivity composer = editComposer(new String[1]);
        File photo = new File(app.getExternalFilesDir(null), "IMG_0001.jpg");
        ImageIO.write(new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        CreationMediaJobsTest.Gallery.photo = photo.getAbsolutePath();
        Robolectric.buildContentProvider(CreationMediaJobsTest.Gallery.class).create("media");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        composer.findViewById(R.id.only_image).performClick();
        ChooseMediaActivity chooser = Robolectric.buildActivity(ChooseMediaActivity.class, shadowOf(composer).peekNextStartedActivityForResult().intent).setup().get();
        waitFor(() -> chooser.allMedia.size() == 1);
        chooser.allMediaPickListener.onMediaPicked(chooser.allMedia.get(0), 0);
        waitFor(() -> chooser.selectedMedia.size() == 1);
        chooser.doneButton.performClick();
        returns(chooser, composer);
        List<Intent> started = shadowOf(app).getAllStartedServices();
        Intent upload = started.get(started.size() - 1);
        assertEquals(MediaUploadService.class.getName(), upload.getComponent().getClassName());
        assertTrue(upload.getStringExtra("media"), upload.getStringExtra("media").contains(photo.getName()));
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

    @Test
    public void closeOwnJobFromItsPage() throws Exception {
        String id = http("POST", "/stories", "{\"title\":\"Cook needed\",\"assignedChannels\":[\"lucknownews\"],"
                + "\"polishedInfoAttributes\":{\"view_type\":56,\"jobStatus\":\"active\",\"contact\":{\"primary\":\"9000000001\"}}}")
                .getAsJsonObject("data").get("_id").getAsString();
        PostDetailActivity page = page(id);
        // the poster's own job shows its status with "Remove job"; the confirmation's "Yes" closes it
        page.findViewById(R.id.remove_job_frame).performClick();
        GenericAlertDialog confirm = (GenericAlertDialog) ShadowDialog.getLatestDialog();
        (confirm.rightButtonText.getText().toString().equals(page.getString(R.string.label_yes)) ? confirm.rightCard : confirm.leftCard).performClick();
        TextView status = page.findViewById(R.id.status);
        waitFor(() -> "Closed".equals(status.getText().toString()));
        assertEquals("Closed", status.getText().toString());
        assertTrue(status.isShown());
        assertFalse(page.findViewById(R.id.remove_job_frame).isShown());
        assertEquals("closed", stored(id).getAsJsonObject("polishedInfoAttributes").get("jobStatus").getAsString());
    }
}
