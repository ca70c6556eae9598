package news.circle.circle.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.app.Activity;
import android.net.Uri;
import android.webkit.WebViewClient;

import com.google.gson.Gson;

import io.tus.java.client.TusClient;
import io.tus.java.client.TusUpload;
import io.tus.java.client.TusUploader;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import news.circle.circle.CircleApplication;
import news.circle.circle.R;
import news.circle.circle.repository.db.dao.DraftDao;
import news.circle.circle.repository.db.entities.Draft;
import news.circle.circle.repository.networking.model.creation.TemplateData;
import news.circle.circle.repository.networking.model.pagination.ProfileData;
import news.circle.circle.services.MediaDownloadService;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.view.activities.ChannelSelectionActivity;
import news.circle.circle.view.activities.CreationActivity;
import news.circle.circle.view.activities.CreationQuestionActivity;
import news.circle.circle.view.activities.DeeplinkActivity;
import news.circle.circle.view.activities.DraftActivity;
import news.circle.circle.view.activities.InfoWebViewActivity;
import news.circle.circle.view.activities.MainNewActivity;
import news.circle.circle.view.activities.PostDetailActivity;
import news.circle.circle.view.activities.VideoTemplateActivity;
import news.circle.circle.view.dialogs.GenericAlertDialog;
import news.circle.circle.view.fragments.ShareSheetDialogFragment;
import news.circle.circle.view.adapter.DraftListAdapter;
import news.circle.circle.view.adapter.SelectChannelListAdapter;
import news.circle.circle.view.adapter.TemplateListAdapter;

/**
 * Creation and sharing jobs: a post shared to an app, text shared from another
 * app, starting a post from the channel and template choice, a text-on-colour post, a web-form template, drafts.
 */
public class CreationJobsTest extends ProfileJobsFixture {

    /** A draft as VideoTemplateActivity saves it: its id, the title typed, the channel it was meant for. */
    static Draft draft(String title) {
        Draft draft = new Draft();
        draft.setHeadline(String.valueOf(System.currentTimeMillis()));
        draft.setText(String.valueOf(System.nanoTime()));
        draft.setLocation(title);
        draft.setSubtitle("lucknownews");
        draft.setCategory("Lucknow News");
        draft.setStatus("video_template");
        return draft;
    }

    DraftDao draftDao() {
        return ((CircleApplication) app).databaseProvider.get().draftDao();
    }

    void save(Draft draft) throws Exception {
        // Room refuses the main thread; the app saves drafts on a background scheduler
        Executors.newSingleThreadExecutor().submit(() -> draftDao().insert(draft)).get();
    }

    @Test
    public void savedDraftsAreListed() throws Exception {
        save(draft("Potholes on Kapoorthala road"));
        save(draft("Park cleaning drive"));
        DraftActivity drafts = Robolectric.buildActivity(DraftActivity.class, new Intent(app, DraftActivity.class)).setup().get();
        // the drafts that the screen hands its list adapter, newest first
        assertTrue(waitFor(() -> drafts.drafts != null && drafts.drafts.size() == 2));
        assertEquals("Park cleaning drive", ((Draft) drafts.drafts.get(0)).getLocation());
        assertEquals("Potholes on Kapoorthala road", ((Draft) drafts.drafts.get(1)).getLocation());
        assertEquals(2, drafts.recyclerView.getAdapter().getItemCount());
        // a long press selects the newest, a tap then selects the other too; Delete, confirmed, removes both
        save(draft("Water supply cut in Aliganj"));
        assertTrue(waitFor(() -> drafts.drafts.size() == 3 && drafts.recyclerView.findViewHolderForAdapterPosition(2) != null));
        ((DraftListAdapter.ViewHolder) drafts.recyclerView.findViewHolderForAdapterPosition(1)).baseLayout.performLongClick();
        ((DraftListAdapter.ViewHolder) drafts.recyclerView.findViewHolderForAdapterPosition(2)).baseLayout.performClick();
        drafts.deleteButton.performClick();
        GenericAlertDialog confirm = (GenericAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Delete", confirm.rightButtonText.getText().toString());
        confirm.rightCard.performClick();
        assertTrue(waitFor(() -> drafts.drafts.size() == 1 && drafts.recyclerView.getAdapter().getItemCount() == 1));
        assertEquals("Water supply cut in Aliganj", ((Draft) drafts.drafts.get(0)).getLocation());
        DraftActivity reopened = Robolectric.buildActivity(DraftActivity.class, new Intent(app, DraftActivity.class)).setup().get();
        assertTrue(waitFor(() -> reopened.drafts.size() == 1));
        assertEquals("Water supply cut in Aliganj", ((Draft) reopened.drafts.get(0)).getLocation());
    }

    /** The post's page, opened from its link. */
    PostDetailActivity page(String id) throws Exception {
        Robolectric.buildActivity(DeeplinkActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("https://circle.page/post/" + id)).setClass(app, DeeplinkActivity.class)).setup();
        assertTrue(waitFor(() -> shadowOf(app).peekNextStartedActivity() != null));
        PostDetailActivity detail = Robolectric.buildActivity(PostDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertTrue(waitFor(() -> detail.story != null));
        return detail;
    }

    /** "share link" on the post page opens the share sheet; the app at the given place in it is picked. */
    void share(PostDetailActivity detail, int place) {
        detail.findViewById(R.id.actionLinkShare).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShareSheetDialogFragment sheet = (ShareSheetDialogFragment) detail.getSupportFragmentManager().findFragmentByTag("share_sheet_dialog_fragment");
        android.widget.GridView apps = sheet.getDialog().findViewById(R.id.sheet_grid);
        apps.performItemClick(null, place, 0);
    }

    /** Runs the media download that the last share started (the app binds it and starts it), as the system runs the service. */
    void download() {
        Intent started = null;
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            started = next;
        }
        Robolectric.buildService(MediaDownloadService.class, started).create().startCommand(0, 1);
    }

    /** The share that the app started. */
    Intent sent() throws Exception {
        assertTrue(waitFor(() -> shadowOf(app).peekNextStartedActivity() != null));
        return shadowOf(app).getNextStartedActivity();
    }

    /** A file the user uploaded before, kept at the upload host under its name. */
    byte[] upload(String name) throws Exception {
        File file = new File(app.getCacheDir(), name);
        Files.write(file.toPath(), ("the bytes of " + name).getBytes());
        TusClient tus = new TusClient();
        tus.setUploadCreationURL(new URL(backend.getBaseUrl() + "/uploads"));
        tus.setHeaders(Map.of("file-hash", name));
        TusUploader uploader = tus.createUpload(new TusUpload(file));
        while (uploader.uploadChunk() > -1) {
        }
        uploader.finish();
        return Files.readAllBytes(file.toPath());
    }

    @Test
    public void sharedPostIsReported() throws Exception {
        String id = http("POST", "/stories", "{\"title\":\"Flyover opens on Friday\",\"layout\":\"inshort\"}").getAsJsonObject("data").get("_id").getAsString();
        PostDetailActivity detail = page(id);
        // the app the user picks in the share sheet, installed on the phone, which takes shared text
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        whatsapp.applicationInfo = new ApplicationInfo();
        whatsapp.applicationInfo.packageName = "com.whatsapp";
        shadowOf(app.getPackageManager()).installPackage(whatsapp);
        android.content.ComponentName chat = new android.content.ComponentName("com.whatsapp", "com.whatsapp.ContactPicker");
        android.content.IntentFilter text = new android.content.IntentFilter(Intent.ACTION_SEND);
        text.addCategory(Intent.CATEGORY_DEFAULT);
        text.addDataType("text/plain");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(chat);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(chat, text);
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // shared storage holds the Downloads folder, as on a phone
        File downloads = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(downloads.getParentFile().toPath());
        share(detail, 0);
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("https://circle.page/post/" + id));
        assertTrue(waitFor(() -> http("GET", "/stories/" + id, null).getAsJsonObject("data").has("activities")));
        assertEquals(1, http("GET", "/stories/" + id, null).getAsJsonObject("data").getAsJsonObject("activities").getAsJsonObject("share").get("total").getAsInt());
        // a photo post is shared as its picture: "Download" (after WhatsApp in the sheet) keeps it, WhatsApp gets it
        byte[] photo = upload("flyover.jpg");
        String photoPost = http("POST", "/stories", "{\"title\":\"Flyover from below\",\"layout\":\"video_template\",\"contents\":[{\"rawMedias\":"
                + "[{\"key\":\"flyover.jpg\",\"type\":\"image\"}]}]}").getAsJsonObject("data").get("_id").getAsString();
        share(page(photoPost), 1);
        download();
        File kept = new File(downloads, "Circle/flyover.jpg");
        assertTrue(waitFor(() -> kept.length() == photo.length));
        assertArrayEquals(photo, Files.readAllBytes(kept.toPath()));
        share(page(photoPost), 0);
        download();
        sent = sent();
        assertEquals("image/*", sent.getType());
        assertArrayEquals(photo, app.getContentResolver().openInputStream(sent.getParcelableExtra(Intent.EXTRA_STREAM)).readAllBytes());
        // a video post is shared as its video
        byte[] video = upload("flyover.mp4");
        String videoPost = http("POST", "/stories", "{\"title\":\"Flyover opening\",\"layout\":\"video_template\",\"partnerProvidedThumbnailKey\":\"flyover.jpg\","
                + "\"contents\":[{\"rawMedias\":[{\"key\":\"flyover.mp4\",\"type\":\"video\"}]}]}").getAsJsonObject("data").get("_id").getAsString();
        share(page(videoPost), 0);
        download();
        sent = sent();
        assertEquals("com.whatsapp", sent.getPackage());
        assertArrayEquals(video, app.getContentResolver().openInputStream(sent.getParcelableExtra(Intent.EXTRA_STREAM)).readAllBytes());
    }

    @Test
    public void textOnColourPostReturnsToItsCaller() throws Exception {
        Intent intent = new Intent(app, CreationQuestionActivity.class).putExtra("channelId", "lucknownews").putExtra("channelName", "Lucknow News");
        CreationQuestionActivity question = Robolectric.buildActivity(CreationQuestionActivity.class, intent).setup().get();
        question.editText.setText("Streetlights on MG Marg have been out since Monday night, who can fix them?");
        question.bottomLayout.performClick();
        question.bottomLayout.performClick();
        question.postCard.performClick();
        assertTrue(question.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(question).getResultCode());
        Intent result = shadowOf(question).getResultIntent();
        assertEquals("postContent", result.getStringExtra("purpose"));
        assertEquals("Streetlights on MG Marg have been out since Monday night, who can fix them?", result.getStringExtra("textGot"));
        assertEquals("3", result.getStringExtra("backgroundIndex"));
    }

    /** Joins Lucknow News, so that the channel chooser offers it (the state the join job leaves). */
    void joinLucknowNews() {
        http("PUT", "/channels/editMember/lucknownews", "{\"action\":\"join\"}");
        PreferenceManager.setProfile(new Gson().fromJson(http("GET", "/profiles/" + profileId + "/response", null).getAsJsonObject("data"), ProfileData.class));
    }

    /** Starts the screen that the app started last. */
    <T extends Activity> T next(Class<T> type) throws Exception {
        assertTrue(waitFor(() -> shadowOf(app).peekNextStartedActivity() != null));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** On the channel chooser, taps Lucknow News; on the creation screen it opens, taps the template. */
    void chooseChannelAndTemplate(String templateId) throws Exception {
        ChannelSelectionActivity selection = next(ChannelSelectionActivity.class);
        assertTrue(waitFor(() -> selection.recyclerView.findViewHolderForAdapterPosition(0) != null));
        // the channel's name shows inside the cell that takes the tap
        SelectChannelListAdapter.VH channel = (SelectChannelListAdapter.VH) selection.recyclerView.findViewHolderForAdapterPosition(0);
        assertTrue(shows(channel.container, "Lucknow News"));
        channel.container.performClick();
        CreationActivity creation = next(CreationActivity.class);
        assertEquals("Lucknow News", creation.titleText.getText().toString());
        assertTrue(waitFor(() -> creation.templates.size() == 3 && creation.recyclerView.findViewHolderForAdapterPosition(2) != null));
        assertTrue(shows(creation.recyclerView, "Single video") && shows(creation.recyclerView, "Question") && shows(creation.recyclerView, "Jobs"));
        for (int i = 0; i < creation.templates.size(); i++) {
            if (creation.templates.get(i).getId().equals(templateId)) {
                ((TemplateListAdapter.ViewHolder) creation.recyclerView.findViewHolderForAdapterPosition(i)).card.performClick();
            }
        }
    }

    /** From the create link, a single video post in Lucknow News: the composer it opens. */
    VideoTemplateActivity startVideoPost() throws Exception {
        joinLucknowNews();
        Robolectric.buildActivity(DeeplinkActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("https://circle.page/create")).setClass(app, DeeplinkActivity.class)).setup();
        chooseChannelAndTemplate("single_video");
        return next(VideoTemplateActivity.class);
    }

    @Test
    public void startedPostOpensTheChosenTemplate() throws Exception {
        VideoTemplateActivity composer = startVideoPost();
        assertEquals("new", composer.getIntent().getStringExtra("source"));
        assertEquals("lucknownews", composer.getIntent().getStringExtra("channelId"));
        assertEquals("single_video", new Gson().fromJson(composer.getIntent().getStringExtra("template"), TemplateData.class).getId());
    }

    @Test
    public void sharedTextStartsATextPost() throws Exception {
        joinLucknowNews();
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Water supply cut in Aliganj till Sunday");
        PostJobsFixture.openAsAndroidDoes(app, share, MainNewActivity.class, DeeplinkActivity.class);
        chooseChannelAndTemplate("question_template");
        CreationQuestionActivity question = next(CreationQuestionActivity.class);
        assertTrue(waitFor(() -> "Water supply cut in Aliganj till Sunday".equals(String.valueOf(question.editText.getText()))));
    }

    /** The jobs web form, opened from its creation link. */
    InfoWebViewActivity jobsForm() throws Exception {
        String jobs = "[{\"id\":\"jobs\",\"textKey\":\"str_jobs\",\"type\":\"web\",\"url\":\"https://circle.page/forms/jobs\"}]";
        Uri link = Uri.parse("https://circle.page/createContent").buildUpon().appendQueryParameter("id", "lucknownews")
                .appendQueryParameter("name", "Lucknow News").appendQueryParameter("templates", jobs).build();
        Robolectric.buildActivity(DeeplinkActivity.class, new Intent(Intent.ACTION_VIEW, link).setClass(app, DeeplinkActivity.class)).setup();
        return next(InfoWebViewActivity.class);
    }

    @Test
    public void webFormTemplateOpensFromItsLink() throws Exception {
        InfoWebViewActivity form = jobsForm();
        assertEquals("lucknownews", form.getIntent().getStringExtra("channelId"));
        assertEquals("Jobs", form.titleText.getText().toString());
        assertEquals("https://circle.page/forms/jobs", shadowOf(form.webView).getLastLoadedUrl());
    }

    // a link on the form's own site stays in the form; a link to another site opens outside it
    @Test
    public void webFormLinkToAnotherSiteOpensOutside() throws Exception {
        InfoWebViewActivity form = jobsForm();
        WebViewClient client = shadowOf(form.webView).getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(form.webView, "https://circle.page/forms/jobs/2"));
        assertTrue(client.shouldOverrideUrlLoading(form.webView, "https://news.example/today"));
        assertEquals(Uri.parse("https://news.example/today"), shadowOf(app).getNextStartedActivity().getData());
    }

    /** The request of the creation screen to the question screen for a post (passing over what the home screen asked for). */
    static ShadowActivity.IntentForResult questionAskedBy(CreationActivity creation) throws Exception {
        assertTrue(waitFor(() -> {
            ShadowActivity.IntentForResult next = shadowOf(creation).peekNextStartedActivityForResult();
            if (next != null && !CreationQuestionActivity.class.getName().equals(next.intent.getComponent().getClassName())) {
                shadowOf(creation).getNextStartedActivityForResult();
                return false;
            }
            return next != null;
        }));
        return shadowOf(creation).getNextStartedActivityForResult();
    }

    // the home screen's floating creation button, from the operator's creation tab, starts a post at the channel picker
    @Test
    public void creationButtonStartsAPost() throws Exception {
        PreferenceManager.setLanguageCode("en_IN");
        news.circle.circle.utils.Utility.saveLocalitiesInFile(news.circle.circle.utils.Utility.readAssetAsString(app, "localities.json"), app);
        PreferenceManager.setFcmToken("fcm-token");
        MainNewActivity home = Robolectric.buildActivity(MainNewActivity.class, new Intent(app, MainNewActivity.class)).setup().get();
        assertTrue(waitFor(() -> home.creationButton.getVisibility() == android.view.View.VISIBLE));
        assertEquals("Post", home.creationText.getText().toString());
        shadowOf(app).clearNextStartedActivities();
        home.creationButton.performClick();
        Intent picker = shadowOf(app).getNextStartedActivity();
        assertEquals(ChannelSelectionActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals("creation_tab", picker.getStringExtra("postSource"));
    }

    @Test
    public void textPostFromItsLinkIsPublished() throws Exception {
        joinLucknowNews();
        // the home screen, open behind, sends the story the creation screens hand to the uploader
        Robolectric.buildActivity(MainNewActivity.class, new Intent(app, MainNewActivity.class)).setup();
        shadowOf(app).clearNextStartedActivities();
        Uri link = Uri.parse("https://circle.page/createContent").buildUpon().appendQueryParameter("id", "lucknownews")
                .appendQueryParameter("name", "Lucknow News").appendQueryParameter("templates", "[{\"id\":\"question_template\"}]").build();
        Robolectric.buildActivity(DeeplinkActivity.class, new Intent(Intent.ACTION_VIEW, link).setClass(app, DeeplinkActivity.class)).setup();
        CreationActivity creation = next(CreationActivity.class);
        ShadowActivity.IntentForResult asked = questionAskedBy(creation);
        CreationQuestionActivity question = Robolectric.buildActivity(CreationQuestionActivity.class, asked.intent).setup().get();
        question.editText.setText("Who repairs the broken handpump near Hazratganj market?");
        question.postCard.performClick();
        shadowOf(creation).receiveResult(asked.intent, shadowOf(question).getResultCode(), shadowOf(question).getResultIntent());
        assertTrue(waitFor(creation::isFinishing));
        assertTrue(waitFor(() -> http("GET", "/feeds/local/response", null).toString().contains("Who repairs the broken handpump near Hazratganj market?")));
    }

    @Test
    public void textPostDraftIsKeptAndReopened() throws Exception {
        Intent start = new Intent(app, CreationActivity.class).putExtra("channelId", "lucknownews").putExtra("channelName", "Lucknow News")
                .putExtra("selectedTemplateId", "question_template");
        CreationActivity creation = Robolectric.buildActivity(CreationActivity.class, start).setup().get();
        ShadowActivity.IntentForResult asked = questionAskedBy(creation);
        CreationQuestionActivity question = Robolectric.buildActivity(CreationQuestionActivity.class, asked.intent).setup().get();
        question.editText.setText("Should the Gomti riverfront stay open at night?");
        question.onBackPressed();
        GenericAlertDialog keep = (GenericAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Save", keep.rightButtonText.getText().toString());
        keep.rightCard.performClick();
        shadowOf(creation).receiveResult(asked.intent, shadowOf(question).getResultCode(), shadowOf(question).getResultIntent());
        DraftActivity drafts = Robolectric.buildActivity(DraftActivity.class, new Intent(app, DraftActivity.class)).setup().get();
        assertTrue(waitFor(() -> drafts.drafts != null && drafts.drafts.size() == 1 && drafts.recyclerView.findViewHolderForAdapterPosition(0) != null));
        shadowOf(app).clearNextStartedActivities();
        ((DraftListAdapter.ViewHolder) drafts.recyclerView.findViewHolderForAdapterPosition(0)).baseLayout.performClick();
        CreationActivity reopened = next(CreationActivity.class);
        CreationQuestionActivity draftQuestion = Robolectric.buildActivity(CreationQuestionActivity.class, questionAskedBy(reopened).intent).setup().get();
        assertTrue(waitFor(() -> "Should the Gomti riverfront stay open at night?".equals(String.valueOf(draftQuestion.editText.getText()))));
    }

    @Test
    public void videoDraftReopensWithItsTemplate() throws Exception {
        VideoTemplateActivity composer = startVideoPost();
        composer.binding.titleEditText.setText("Waterlogging at Charbagh");
        composer.saveNewDraft();
        DraftActivity drafts = Robolectric.buildActivity(DraftActivity.class, new Intent(app, DraftActivity.class)).setup().get();
        assertTrue(waitFor(() -> drafts.drafts != null && drafts.drafts.size() == 1 && drafts.recyclerView.findViewHolderForAdapterPosition(0) != null));
        shadowOf(app).clearNextStartedActivities();
        ((DraftListAdapter.ViewHolder) drafts.recyclerView.findViewHolderForAdapterPosition(0)).baseLayout.performClick();
        next(CreationActivity.class);
        VideoTemplateActivity reopened = next(VideoTemplateActivity.class);
        assertEquals("draft", reopened.getIntent().getStringExtra("source"));
        assertEquals("single_video", reopened.templateData.getId());
    }
}
