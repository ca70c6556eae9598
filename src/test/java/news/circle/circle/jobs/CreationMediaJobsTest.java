package news.circle.circle.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import news.circle.circle.R;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.services.MediaUploadService;
import news.circle.circle.utils.Constants;
import news.circle.circle.utils.SingletonMediaUploader;
import news.circle.circle.view.activities.AddRotationActivity;
import news.circle.circle.view.activities.AddVOActivity;
import news.circle.circle.view.activities.ChannelActivity;
import news.circle.circle.view.activities.ChooseMediaActivity;
import news.circle.circle.view.activities.ImageEditorActivity;
import news.circle.circle.view.activities.MainNewActivity;
import news.circle.circle.view.activities.ThumbnailSelectionActivity;
import news.circle.circle.view.activities.VideoTemplateActivity;
import news.circle.circle.view.dialogs.StorySuccessOverlayDialog;

/** Media post with a template, and its upload and publishing. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreationMediaJobsTest extends ProfileJobsFixture {

    /** The phone's gallery (MediaStore): one photo in the Camera folder, no videos. */
    public static class Gallery extends ContentProvider {
        static String photo;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.getPath().contains("images")) {
                cursor.addRow(new Object[]{photo, "Camera", "1700000000"});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Upload state lives in the process; each test starts, and leaves it, as a fresh one does. */
    @Before
    @After
    public void freshProcess() {
        SingletonMediaUploader.getInstance().destroy();
        Constants.isStoryUploading = false;
    }

    ActivityController<VideoTemplateActivity> composer;

    /** The composer as CreationActivity opens it for the channel's "single_video" template, with a photo in the gallery. */
    VideoTemplateActivity composer() throws Exception {
        File photo = new File(app.getExternalFilesDir(null), "IMG_0001.jpg");
        ImageIO.write(new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        Gallery.photo = photo.getAbsolutePath();
        Robolectric.buildContentProvider(Gallery.class).create("media");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        JsonObject template = null;
        for (JsonElement t : http("GET", "/configs/partner/creation?channelId=lucknownews", null).getAsJsonObject("data").getAsJsonArray("templates")) {
            if (t.getAsJsonObject().get("id").getAsString().equals("single_video")) {
                template = t.getAsJsonObject();
            }
        }
        Intent intent = new Intent(app, VideoTemplateActivity.class).putExtra("source", "new").putExtra("channelId", "lucknownews")
                .putExtra("channelName", "Lucknow News").putExtra("template", template.toString());
        composer = Robolectric.buildActivity(VideoTemplateActivity.class, intent).setup();
        return composer.get();
    }

    <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands a finished screen's result to the screen that started it. */
    static void returns(Activity from, Activity to) {
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(shadowOf(to).getNextStartedActivityForResult().intent, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /** Picks the gallery's photo in the chooser that the composer's image button opens. */
    void pickPhoto(VideoTemplateActivity composer) throws Exception {
        composer.findViewById(R.id.only_image).performClick();
        ChooseMediaActivity chooser = Robolectric.buildActivity(ChooseMediaActivity.class, shadowOf(composer).peekNextStartedActivityForResult().intent).setup().get();
        // the photo's cell in the grid of the tab shown, a tap on it picks the photo
        View[] cell = {null};
        assertTrue(waitFor(() -> {
            for (int i = 0; i < chooser.viewPager.getChildCount(); i++) {
                RecyclerView grid = chooser.viewPager.getChildAt(i).findViewById(R.id.recycler_view);
                if (grid.getGlobalVisibleRect(new Rect()) && grid.getChildCount() > 0) {
                    cell[0] = grid.getChildAt(0).findViewById(R.id.imageView);
                }
            }
            return cell[0] != null;
        }));
        assertTrue(cell[0].isShown() && cell[0].getWidth() > 0 && cell[0].getHeight() > 0);
        cell[0].performClick();
        assertTrue(waitFor(() -> chooser.selectedMedia.size() == 1));
        chooser.doneButton.performClick();
        returns(chooser, composer);
    }

    /** Adds a voice-over text, a title, and posts with the cover that the cover screen offers first. */
    void post(VideoTemplateActivity composer, String title) {
        composer.findViewById(R.id.artist_vo).performClick();
        AddVOActivity vo = next(composer, AddVOActivity.class);
        vo.binding.voEditText.setText("The new footbridge at Charbagh station opened this morning; commuters no longer have to cross the tracks.");
        vo.binding.doneCard.performClick();
        returns(vo, composer);
        composer.binding.titleEditText.setText(title);
        composer.binding.postCard.performClick();
        ThumbnailSelectionActivity cover = next(composer, ThumbnailSelectionActivity.class);
        try {
            assertTrue(waitFor(() -> cover.selected != null));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        cover.binding.previewCard.performClick();
        cover.binding.saveCard.performClick();
        returns(cover, composer);
    }

    /** Runs the main looper and, as the system would, the upload services that the app starts (at most 30 s). */
    boolean uploading(BooleanSupplier done) throws Exception {
        BooleanSupplier step = () -> {
            for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
                if (service.getComponent().getClassName().equals(MediaUploadService.class.getName())) {
                    Robolectric.buildService(MediaUploadService.class, service).create().startCommand(0, 1);
                }
            }
            return done.getAsBoolean();
        };
        return waitFor(step) || waitFor(step) || waitFor(step);
    }

    @Test
    public void templatePostWithAnEditedImage() throws Exception {
        VideoTemplateActivity composer = composer();
        pickPhoto(composer);
        assertTrue(uploading(() -> "uploaded".equals(composer.mediaList.get(0).getStatus())));

        // tap the picked photo, rotate it in the editor and keep it
        RecyclerView media = composer.binding.mediaRecycler;
        media.measure(0, 0);
        media.layout(0, 0, 1080, 400);
        media.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.media_card).performClick();
        ImageEditorActivity editor = next(composer, ImageEditorActivity.class);
        editor.rotateButton.performClick();
        AddRotationActivity rotation = next(editor, AddRotationActivity.class);
        rotation.findViewById(R.id.rotate_btn).performClick();
        rotation.findViewById(R.id.done).performClick();
        returns(rotation, editor);
        editor.doneButton.performClick();
        returns(editor, composer);
        String edited = composer.mediaList.get(0).getFilePath();
        assertNotEquals(Gallery.photo, edited);
        // the wide photo was decoded and is kept a quarter turn round
        BufferedImage kept = ImageIO.read(new File(edited));
        assertTrue(kept.getHeight() > kept.getWidth());

        post(composer, "Charbagh footbridge opens");
        assertTrue(composer.isFinishing());
        assertEquals(ChannelActivity.class.getName(), shadowOf(composer).getNextStartedActivity().getComponent().getClassName());
        Story story = SingletonMediaUploader.getInstance().getSingleStory();
        assertEquals("Charbagh footbridge opens", story.getTitle());
        assertEquals("video_template", story.getLayout());
        assertEquals(edited, story.getContents().get(0).getMediaList().get(1).getUrl());
        assertEquals("lucknownews", SingletonMediaUploader.getInstance().getChannelId());
    }

    @Test
    public void mediaPostIsUploadedAndPublished() throws Exception {
        // the user went from the home screen into creation
        MainNewActivity home = Robolectric.buildActivity(MainNewActivity.class, new Intent(app, MainNewActivity.class)).setup().pause().get();
        shadowOf(home).getNextStartedActivity();
        VideoTemplateActivity composer = composer();
        pickPhoto(composer);
        String photo = composer.mediaList.get(0).getFilePath();
        post(composer, "Water supply cut in Aliganj on Sunday");
        ChannelActivity channel = next(composer, ChannelActivity.class);
        // the system ends the finished composer, and its receiver with it
        this.composer.pause().stop().destroy();
        // the channel shows the post's upload card while it goes up
        assertTrue(waitFor(() -> shows(channel.getWindow().getDecorView(), "Water supply cut in Aliganj on Sunday")));
        String[] id = {null};
        assertTrue(uploading(() -> {
            for (Intent b : shadowOf(app).getBroadcastIntents()) {
                if (b.getAction().equals("update_uploading_story") && b.getExtras() != null && b.getExtras().get("story") != null) {
                    id[0] = ((Story) b.getExtras().get("story")).getStoryID();
                }
            }
            return id[0] != null;
        }));
        JsonObject stored = http("GET", "/stories/" + id[0] + "/response", null).getAsJsonObject("data");
        assertEquals("Water supply cut in Aliganj on Sunday", stored.get("title").getAsString());
        // posted to the channel it was composed for
        assertTrue(http("GET", "/feeds/channel_posts/response?id=lucknownews", null).toString().contains(id[0]));
        // the photo's bytes went up by tus, and POST /media put them into the story's content
        String url = stored.getAsJsonArray("contents").get(0).getAsJsonObject().getAsJsonArray("media").get(0).getAsJsonObject().get("url").getAsString();
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(Files.readAllBytes(new File(photo).toPath()), in.readAllBytes());
        }
        // the default cover, the photo, went up as a file of its own, which the post's card shows
        try (InputStream in = new URL(stored.get("thumbnailUrl").getAsString()).openStream()) {
            assertArrayEquals(Files.readAllBytes(new File(photo).toPath()), in.readAllBytes());
        }
        // the app polls the pending story until it is published, then the channel shows the success overlay
        assertTrue(uploading(() -> ShadowDialog.getLatestDialog() instanceof StorySuccessOverlayDialog));
        assertEquals("published", stored.get("status").getAsString());
    }

    @Test
    public void failedUploadIsRetriedFromItsCard() throws Exception {
        // the upload host can't be reached
        System.setProperty("circle.tus.url", "http://127.0.0.1:1/uploads");
        VideoTemplateActivity composer = composer();
        pickPhoto(composer);
        assertTrue(uploading(() -> "upload-failed".equals(composer.mediaList.get(0).getStatus())));
        RecyclerView media = composer.binding.mediaRecycler;
        media.measure(0, 0);
        media.layout(0, 0, 1080, 400);
        View card = media.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, card.findViewById(R.id.failed_layout).getVisibility());
        // a tap on the failed card sends the same file again instead of opening the editor
        card.findViewById(R.id.media_card).performClick();
        assertEquals("pending", composer.mediaList.get(0).getStatus());
        Intent retry = shadowOf(app).getNextStartedService();
        assertEquals(MediaUploadService.class.getName(), retry.getComponent().getClassName());
        assertTrue(retry.getStringExtra("media").contains(composer.mediaList.get(0).getRemoteUrl()));
        for (Intent opened; (opened = shadowOf(composer).getNextStartedActivity()) != null; ) {
            assertNotEquals(ImageEditorActivity.class.getName(), opened.getComponent().getClassName());
        }
    }
}
