package news.circle.circle.jobs;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import androidx.recyclerview.widget.RecyclerView;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import news.circle.backend.BackendServer;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.model.pagination.ProfileData;
import news.circle.circle.utils.LanguageMap;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.view.adapter.StoryListAdapter;

/**
 * What the job tests start from: the backend stand-in on loopback, the app pointed at it, and a user who has
 * logged in and picked a language and a city before (the state that the login and onboarding jobs leave behind).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public abstract class PostJobsFixture {

    BackendServer backend;
    Application app;
    String token;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.startForApp();
        app = RuntimeEnvironment.getApplication();
        LanguageMap.clear(); // a new process has no translations loaded
        PreferenceManager.setLocalityFlag(true);
        PreferenceManager.setLanguageCode("en_IN");
        PreferenceManager.setCityId("lucknow");
        PreferenceManager.setCity("Lucknow");
        // the user logged in before (the login job): the token and profile the app keeps
        JsonObject profile = login("9000000001", "Asha");
        token = profile.get("access_token").getAsString();
        PreferenceManager.setAccessToken(token);
        PreferenceManager.setProfile(new Gson().fromJson(profile, ProfileData.class));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Logs a phone number in at the backend with the code it issues; the profile with its token. */
    JsonObject login(String phone, String name) throws Exception {
        String keep = token;
        token = null;
        http("POST", "/profiles", "{\"provider\":\"phone\",\"params\":{\"phone\":\"" + phone + "\"}}");
        String otp = http("GET", "/debug/otp?phone=" + phone, null).getAsJsonObject("data").get("otp").getAsString();
        JsonObject profile = http("POST", "/profiles", "{\"provider\":\"phone\",\"params\":{\"phone\":\"" + phone + "\",\"otp\":\"" + otp
                + "\",\"locality\":\"lucknow\",\"name\":{\"first\":\"" + name + "\",\"last\":\"\"}}}").getAsJsonObject("data");
        token = keep;
        return profile;
    }

    JsonObject http(String method, String path, String body) throws Exception {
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
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    String post(String title) throws Exception {
        return http("POST", "/stories", "{\"title\":\"" + title + "\",\"description\":\"" + title + " in detail\",\"layout\":\"inshort\",\"assignedChannels\":[\"lucknownews\"]}")
                .getAsJsonObject("data").get("_id").getAsString();
    }

    /** Runs the main looper while the app's network threads answer, until the condition holds (at most 10 s). */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /**
     * Hands the app an intent as Android does, to the activity that the manifest resolves it to, and starts the
     * screens that follow, in their order (screens started meanwhile are passed over): the last one.
     */
    static Activity openAsAndroidDoes(Application app, Intent intent, Class<?>... screens) throws Exception {
        ResolveInfo to = app.getPackageManager().resolveActivity(intent, 0);
        Activity screen = Robolectric.buildActivity(Class.forName(to.activityInfo.name).asSubclass(Activity.class),
                intent.setClassName(app, to.activityInfo.name)).setup().get();
        for (Class<?> type : screens) {
            Intent[] next = new Intent[1];
            waitFor(() -> {
                while (next[0] == null && shadowOf(app).peekNextStartedActivity() != null) {
                    Intent started = shadowOf(app).getNextStartedActivity();
                    next[0] = started.getComponent() != null && started.getComponent().getClassName().equals(type.getName()) ? started : null;
                }
                return next[0] != null;
            });
            assertNotNull(type.getSimpleName() + " did not open", next[0]);
            screen = Robolectric.buildActivity(type.asSubclass(Activity.class), next[0]).setup().get();
        }
        return screen;
    }

    static boolean shows(View view, String text) {
        if (view instanceof TextView && !(view instanceof EditText) && ((TextView) view).getText().toString().contains(text) && view.isShown()) {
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

    static StoryListAdapter storyAdapter(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof StoryListAdapter) {
            return (StoryListAdapter) ((RecyclerView) view).getAdapter();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                StoryListAdapter found = storyAdapter(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first laid-out row of the given holder type in any list under the view. */
    static <T extends RecyclerView.ViewHolder> T holder(View view, Class<T> type) {
        if (view instanceof RecyclerView) {
            for (int i = 0; i < ((RecyclerView) view).getChildCount(); i++) {
                RecyclerView.ViewHolder holder = ((RecyclerView) view).getChildViewHolder(((RecyclerView) view).getChildAt(i));
                if (type.isInstance(holder)) {
                    return type.cast(holder);
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = holder(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The titles of the stories the screen's feed holds, its banner cards (view type 19, as the city's thana card) left out. */
    static List<String> titles(Activity activity) {
        List<String> out = new ArrayList<>();
        StoryListAdapter adapter = storyAdapter(activity.getWindow().getDecorView());
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            Story story = adapter.getStoryAt(i);
            if (story != null && !Integer.valueOf(19).equals(story.getViewType())) {
                out.add(story.getTitle());
            }
        }
        return out;
    }
}
