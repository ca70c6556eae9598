package news.circle.circle.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;

import news.circle.circle.R;
import news.circle.circle.interfaces.WebViewListener;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.view.activities.BrowserActivity;
import news.circle.circle.view.activities.DeeplinkActivity;
import news.circle.circle.view.activities.ForceUpdateActivity;
import news.circle.circle.view.activities.LoginTransparentActivity;
import news.circle.circle.view.activities.SplashActivity;

/** Web pages, updates and feedback (jobs.md M65-M69). */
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

    // M65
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

    // M65: a page asks a guest to log in; a logged-in user is not asked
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

    // M66
    @Test
    public void olderAppIsSentToTheUpdateScreen() throws Exception {
        // the installed build is older than the version the backend names as required
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        waitFor(() -> PreferenceManager.getDevicesData() != null);
        assertTrue(started(ForceUpdateActivity.class));
        Activity screen = Robolectric.buildActivity(ForceUpdateActivity.class).setup().get();
        screen.findViewById(R.id.button_text).performClick();
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=news.circle.circle&referrer=utm_source%3Dforce_update%26utm_medium%3Dapp"),
                next().getData());
    }

    // M66: the same version as the backend's goes on as usual
    @Test
    public void currentAppIsNotSentToTheUpdateScreen() throws Exception {
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        waitFor(() -> PreferenceManager.getDevicesData() != null);
        assertFalse(started(ForceUpdateActivity.class));
    }
}
