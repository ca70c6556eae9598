package news.circle.circle.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import news.circle.backend.BackendServer;
import news.circle.circle.repository.networking.model.pagination.ProfileData;
import news.circle.circle.utils.LanguageMap;
import news.circle.circle.utils.PreferenceManager;

/**
 * What the channel, creation, payment, profile and background job tests start from: the backend stand-in on
 * loopback, the app pointed at it, and a user of Lucknow who logged in before (the state the login job leaves).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public abstract class ProfileJobsFixture {

    BackendServer backend;
    Application app;
    String token;
    String profileId;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.startForApp();
        app = RuntimeEnvironment.getApplication();
        LanguageMap.clear(); // a new process has no translations loaded
        // nor the storage folders that FileProvider keeps from its first use (each test has its own)
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        PreferenceManager.setLocalityFlag(true);
        PreferenceManager.setCityId("lucknow");
        PreferenceManager.setCity("Lucknow");
        JsonObject profile = login("9000000002", "Ravi");
        token = profile.get("access_token").getAsString();
        profileId = profile.get("_id").getAsString();
        ProfileData data = new Gson().fromJson(profile, ProfileData.class);
        PreferenceManager.setAccessToken(token);
        PreferenceManager.setProfile(data);
    }

    /** Logs a user in by phone with the code the stand-in issues; answers the profile with its access token. */
    JsonObject login(String phone, String first) {
        http("POST", "/profiles", "{\"provider\":\"phone\",\"params\":{\"phone\":\"" + phone + "\"}}");
        String otp = http("GET", "/debug/otp?phone=" + phone, null).getAsJsonObject("data").get("otp").getAsString();
        return http("POST", "/profiles", "{\"provider\":\"phone\",\"params\":{\"phone\":\"" + phone + "\",\"otp\":\"" + otp
                + "\",\"locality\":\"lucknow\",\"name\":{\"first\":\"" + first + "\",\"last\":\"S\"}}}").getAsJsonObject("data");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    JsonObject http(String method, String path, String body) {
        try {
            return call(method, path, body);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    JsonObject call(String method, String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.getBaseUrl() + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) {
            c.setRequestProperty("authorization", "Bearer " + token);
        }
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        int code = c.getResponseCode();
        return JsonParser.parseString(new String((code < 400 ? c.getInputStream() : c.getErrorStream()).readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Runs the main looper while the app's network threads answer, until the condition holds (at most 10 s). */
    static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        return done.getAsBoolean();
    }

    static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text) && view.isShown()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
