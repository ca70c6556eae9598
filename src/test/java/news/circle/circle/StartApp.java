package news.circle.circle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import news.circle.backend.BackendServer;

/**
 * The start command, not a test of the suite (surefire leaves it out unless -Dtest=StartApp): starts the app in
 * Robolectric from its own manifest, with the backend stand-in of stubs/, through the launcher activity or, with -Dstart.url=URL, a VIEW intent as a
 * link does; follows the activities that each one starts; prints the texts that the last screen shows and saves
 * its picture to target/start.png. -Dstart.wait=S: seconds that each screen gets (10); -Dstart.log=true: the app's log.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class StartApp {

  @Test
  public void start() throws Exception {
    if (Boolean.getBoolean("start.log")) {
      ShadowLog.stream = System.out;
    }
    // the backend stand-in (stubs/), on loopback; the app reads its address from the properties that it sets
    BackendServer backend = BackendServer.startForApp();
    try {
      start(backend);
    } finally {
      backend.stop();
    }
  }

  private void start(BackendServer backend) throws Exception {
    System.out.println("backend: " + backend.getBaseUrl());
    Application app = RuntimeEnvironment.getApplication();
    // Android creates the manifest's content providers as the app starts (the SDKs' initialisers among them);
    // Robolectric leaves that to the test
    ProviderInfo[] providers = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
    for (ProviderInfo provider : providers == null ? new ProviderInfo[0] : providers) {
      Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
    }
    String url = System.getProperty("start.url", "");
    Intent intent = url.isEmpty()
        ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        : new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE);
    intent.setPackage(app.getPackageName());
    List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
    if (found.isEmpty()) {
      throw new AssertionError("no activity of the manifest takes " + intent);
    }
    intent.setClassName(app, found.get(0).activityInfo.name);

    Activity shown = null;
    for (int hop = 0; intent != null && hop < 8; hop++) {
      System.out.println("start: " + intent);
      Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
      Activity activity = Robolectric.buildActivity(type, intent).setup().get();
      // the main looper's clock runs on while the app's background threads work, until the screen starts another
      // (real time too, for the timers of background schedulers)
      for (int tick = 0; tick < 4 * Long.getLong("start.wait", 10) && shadowOf(app).peekNextStartedActivity() == null; tick++) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        Thread.sleep(250);
      }
      if (!activity.isFinishing() || shown == null) {
        shown = activity;
      }
      intent = shadowOf(app).getNextStartedActivity();
      while (intent != null && intent.getComponent() == null) {
        System.out.println("start: outside the app: " + intent);
        intent = shadowOf(app).getNextStartedActivity();
      }
    }

    System.out.println("screen: " + shown.getClass().getName());
    View root = shown.getWindow().getDecorView();
    printTexts(root);
    Bitmap picture = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(picture));
    File png = new File(System.getProperty("start.png", "target/start.png"));
    try (FileOutputStream out = new FileOutputStream(png)) {
      picture.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("picture: " + png.getAbsolutePath());
  }

  private static void printTexts(View view) {
    if (!view.isShown()) {
      return;
    }
    if (view instanceof TextView) {
      CharSequence text = ((TextView) view).getText();
      if (text != null && text.length() > 0) {
        System.out.println("text: " + text);
      }
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        printTexts(group.getChildAt(i));
      }
    }
  }
}
