package news.circle.circle.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebViewClient;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import news.circle.circle.CircleApplication;
import news.circle.circle.R;
import news.circle.circle.interfaces.WebViewListener;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.model.deviceRegister.Data;
import news.circle.circle.utils.NpsObject;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.view.activities.BrowserActivity;
import news.circle.circle.view.activities.ChannelActivity;
import news.circle.circle.view.activities.DeeplinkActivity;
import news.circle.circle.view.activities.FeedbackInfoActivity;
import news.circle.circle.view.activities.ForceUpdateActivity;
import news.circle.circle.view.activities.LoginTransparentActivity;
import news.circle.circle.view.activities.NpsTransparentActivity;
import news.circle.circle.view.activities.PostDetailActivity;
import news.circle.circle.view.activities.SplashActivity;

/** Web pages, updates and feedback. */
public class WebJobsTest extends PostJobsFixture {

    /** The next screen the app starts, once it has started one (the splash waits a few seconds). */
    Intent next() throws InterruptedException {
        for (int i = 0; i < 3 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        }
        return shadowOf(app).getNextStartedActivity();
    }

    /** Whether the app has started the screen by now; the screens started meanwhile are passed over. */
    boolean started(Class<?> screen) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) {
                return true;
            }
        }
        return false;
    }

    /** A link to a web page opens it in the app's browser; the page's script hands the app a link back. */
    BrowserActivity openPage() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://circle.page/browse?label=Help&url=" + Uri.encode("help.example/faq")))
                .setClass(app, DeeplinkActivity.class);
        Robolectric.buildActivity(DeeplinkActivity.class, link).setup();
        Intent page = next();
        assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
        return Robolectric.buildActivity(BrowserActivity.class, page).setup().get();
    }

    @Test
    public void webPageOpensAndItsLinksOpenInTheApp() throws Exception {
        BrowserActivity browser = openPage();
        assertTrue(shows(browser.getWindow().getDecorView(), "Help"));
        assertEquals("https://help.example/faq", shadowOf(browser.webView).getLastLoadedUrl());
        WebViewListener script = (WebViewListener) shadowOf(browser.webView).getJavascriptInterface("WebViewListener");
        script.handleDeeplink("https://circle.page/post/abc");
        Intent link = next();
        assertEquals(DeeplinkActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("https://circle.page/post/abc", link.getDataString());
    }

    // a link on the page's own site stays in the app's browser; a link to another site opens outside it
    @Test
    public void webPageLinkToAnotherSiteOpensOutside() throws Exception {
        BrowserActivity browser = openPage();
        WebViewClient client = shadowOf(browser.webView).getWebViewClient();
        client.shouldOverrideUrlLoading(browser.webView, "https://help.example/contact");
        assertEquals("https://help.example/contact", shadowOf(browser.webView).getLastLoadedUrl());
        client.shouldOverrideUrlLoading(browser.webView, "https://news.example/today");
        assertEquals("https://help.example/contact", shadowOf(browser.webView).getLastLoadedUrl());
        assertEquals(Uri.parse("https://news.example/today"), next().getData());
    }

    // a page's file input gets the file the user picks
    @Test
    public void webPageUploadGetsThePickedFile() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        BrowserActivity browser = openPage();
        Uri[][] picked = new Uri[1][];
        assertTrue(shadowOf(browser.webView).getWebChromeClient().onShowFileChooser(browser.webView, uris -> picked[0] = uris, null));
        Intent chooser = shadowOf(browser).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        Uri file = Uri.parse("content://media/external/images/media/7");
        shadowOf(browser).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(file));
        assertEquals(List.of(file), List.of(picked[0]));
    }

    // a page's download that no app on the device opens leaves the page open
    @Test
    public void webPageDownloadWithNoAppKeepsThePage() throws Exception {
        BrowserActivity browser = openPage();
        shadowOf(app).checkActivities(true);
        shadowOf(browser.webView).getDownloadListener().onDownloadStart("https://help.example/form.pdf", "", "", "application/pdf", 1);
        assertFalse(browser.isFinishing());
    }

    // a page asks a guest to log in; a logged-in user is not asked
    @Test
    public void webPageAsksOnlyGuestsToLogIn() throws Exception {
        BrowserActivity browser = openPage();
        WebViewListener script = (WebViewListener) shadowOf(browser.webView).getJavascriptInterface("WebViewListener");
        script.showLoginPopup();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).peekNextStartedActivity());
        PreferenceManager.setAccessToken(null);
        script.showLoginPopup();
        Intent login = next();
        assertEquals(LoginTransparentActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void olderAppIsSentToTheUpdateScreen() throws Exception {
        // the installed build is older than the version the backend names as required
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        waitFor(() -> PreferenceManager.getDevicesData() != null);
        assertTrue(started(ForceUpdateActivity.class));
        splash.destroy(); // the splash is left, and its wait for attribution with it
        Activity screen = Robolectric.buildActivity(ForceUpdateActivity.class).setup().get();
        screen.findViewById(R.id.button_text).performClick();
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=news.circle.circle&referrer=utm_source%3Dforce_update%26utm_medium%3Dapp"),
                next().getData());
    }

    // the same version as the backend's goes on as usual
    @Test
    public void currentAppIsNotSentToTheUpdateScreen() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        waitFor(() -> PreferenceManager.getDevicesData() != null);
        assertFalse(started(ForceUpdateActivity.class));
        splash.destroy(); // the splash is left, and its wait for attribution with it
    }

    List<JsonObject> recorded(String what) {
        List<JsonObject> out = new ArrayList<>();
        try {
            http("GET", "/debug/" + what, null).getAsJsonArray("data").forEach(e -> out.add(e.getAsJsonObject()));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return out;
    }

    /** The flow states of the rating prompts that the app reported. */
    List<String> ratingPrompts() {
        List<String> out = new ArrayList<>();
        for (JsonObject e : recorded("events")) {
            if ("APP_RATING_PROMPT".equals(e.get("eventName").getAsString())) {
                out.add(e.getAsJsonObject("eventData").get("flowStatus").getAsString());
            }
        }
        return out;
    }

    // the review is asked for at the engagement count the backend names, not at the one before
    @Test
    public void ratingIsAskedAfterEnoughEngagement() throws Exception {
        PreferenceManager.setDevicesData(new Gson().fromJson("{\"review\":{\"isEnabled\":true,\"initialEngagement\":2,\"factor\":3}}", Data.class));
        ChannelActivity channel = Robolectric.buildActivity(ChannelActivity.class, new Intent(app, ChannelActivity.class).putExtra("channelId", "lucknownews"))
                .setup().get();
        // back from the video player (39204), then from the image gallery (39824)
        channel.onActivityResult(39204, Activity.RESULT_OK, new Intent());
        Thread.sleep(500);
        assertEquals(List.of(), ratingPrompts());
        channel.onActivityResult(39824, Activity.RESULT_OK, new Intent());
        waitFor(() -> ratingPrompts().size() > 1);
        assertEquals("flowTriggered", ratingPrompts().get(0));
    }

    // with a factor of 1 only the initial count asks, and the check ends
    @Test
    public void ratingWithFactorOneDoesNotHang() throws Exception {
        PreferenceManager.setDevicesData(new Gson().fromJson("{\"review\":{\"isEnabled\":true,\"initialEngagement\":2,\"factor\":1}}", Data.class));
        ChannelActivity channel = Robolectric.buildActivity(ChannelActivity.class, new Intent(app, ChannelActivity.class).putExtra("channelId", "lucknownews"))
                .setup().get();
        Thread check = new Thread(() -> channel.shouldShowRatingPrompt(3));
        check.setDaemon(true);
        check.start();
        check.join(5000);
        assertFalse(check.isAlive());
    }

    @Test
    public void npsScoreForAChannelReachesTheBackend() throws Exception {
        // the device's registration asks for the survey at the second engagement with a channel
        PreferenceManager.setDevicesData(new Gson().fromJson(http("POST", "/devices", "{}").get("data"), Data.class));
        // a new process: the survey settings are read once per process
        Field cache = NpsObject.class.getDeclaredField("enabledCache");
        cache.setAccessible(true);
        cache.set(null, null);
        // the user has read one post of the channel in full (what the post page reports), then opens another from its link
        ClevertapRepository events = ((CircleApplication) app).clevertapRepositoryProvider.get();
        events.sendEvent("READMORE_CLICKED", new HashMap<>(Map.of("channelName", "Lucknow News", "channelId", "lucknownews", "channelImage", "ln.png")), null);
        String id = post("Ward meeting at noon");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://circle.page/post/" + id)).setClass(app, DeeplinkActivity.class);
        Robolectric.buildActivity(DeeplinkActivity.class, link).setup();
        Intent page = next();
        waitFor(() -> "lucknownews".equals(NpsObject.INSTANCE.getEngagementId()));
        Activity detail = Robolectric.buildActivity(PostDetailActivity.class, page).setup().get();
        detail.onBackPressed();
        assertTrue(started(NpsTransparentActivity.class));
        Activity survey = Robolectric.buildActivity(NpsTransparentActivity.class).setup().get();
        assertTrue(shows(survey.getWindow().getDecorView(), "Lucknow News"));
        survey.findViewById(R.id.number4).performClick();
        waitFor(() -> recorded("activities").toString().contains("npsScore"));
        JsonObject score = recorded("activities").get(recorded("activities").size() - 1);
        assertEquals("4", score.getAsJsonObject("action").get("value").getAsString());
        assertEquals("lucknownews", score.getAsJsonObject("object").get("value").getAsString());
    }

    /** Ravi's post, opened by Asha (the app's user) from its link. */
    Activity othersPost(String[] id) throws Exception {
        String asha = token;
        token = login("9000000002", "Ravi").get("access_token").getAsString();
        id[0] = post("Market closed on Sunday");
        token = asha;
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://circle.page/post/" + id[0])).setClass(app, DeeplinkActivity.class);
        Robolectric.buildActivity(DeeplinkActivity.class, link).setup();
        Activity detail = Robolectric.buildActivity(PostDetailActivity.class, next()).setup().get();
        waitFor(() -> shows(detail.getWindow().getDecorView(), "Was this post useful to you?"));
        return detail;
    }

    // why a post is shown, and "not interested" takes it out of the feed
    @Test
    public void notInterestedFromWhyAmISeeingThis() throws Exception {
        String[] id = new String[1];
        Activity detail = othersPost(id);
        detail.findViewById(R.id.feedback_why).performClick();
        Intent[] info = new Intent[1];
        waitFor(() -> (info[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(FeedbackInfoActivity.class.getName(), info[0].getComponent().getClassName());
        Activity faq = Robolectric.buildActivity(FeedbackInfoActivity.class, info[0]).setup().get();
        assertTrue(shows(faq.getWindow().getDecorView(), "It was posted in Lucknow News"));
        assertTrue(http("GET", "/feeds/local/response", null).toString().contains(id[0]));
        faq.findViewById(R.id.info_action).performClick();
        waitFor(faq::isFinishing);
        assertTrue(faq.isFinishing());
        assertFalse(http("GET", "/feeds/local/response", null).toString().contains(id[0]));
    }

    // a vote on the post's feedback card is kept and the card goes
    @Test
    public void feedbackVoteIsKept() throws Exception {
        String[] id = new String[1];
        Activity detail = othersPost(id);
        RecyclerView options = detail.findViewById(R.id.feedback_options);
        waitFor(() -> options.findViewHolderForAdapterPosition(0) != null);
        options.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.feedback_option_text).performClick();
        String[] useful = new String[1];
        waitFor(() -> {
            try {
                JsonObject option = http("GET", "/stories/" + id[0] + "/response", null).getAsJsonObject("data").getAsJsonObject("feedback")
                        .getAsJsonArray("options").get(0).getAsJsonObject();
                return option.getAsJsonObject("activity").get("flag").getAsBoolean() && (useful[0] = option.get("value").getAsString()) != null;
            } catch (Exception e) {
                return false;
            }
        });
        assertEquals("Useful", useful[0]);
        waitFor(() -> !shows(detail.getWindow().getDecorView(), "Was this post useful to you?"));
        assertFalse(shows(detail.getWindow().getDecorView(), "Was this post useful to you?"));
    }
}
