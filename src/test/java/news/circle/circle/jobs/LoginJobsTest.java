package news.circle.circle.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashSet;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import news.circle.backend.BackendServer;
import news.circle.circle.R;
import news.circle.circle.repository.networking.EntityApiConverter;
import news.circle.circle.repository.networking.model.deviceRegister.Data;
import news.circle.circle.repository.networking.model.pagination.ProfileData;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.activities.CreateChannelActivity;
import news.circle.circle.view.activities.CreationLoginActivity;
import news.circle.circle.view.activities.LoginActivity;
import news.circle.circle.view.activities.LoginTransparentActivity;
import news.circle.circle.view.activities.MainNewActivity;
import news.circle.circle.view.activities.OtpActivity;

/** Login jobs: the login screen as onboarding opens it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

  static final String PHONE = "9876543210";

  BackendServer backend;

  @Before
  public void setUp() throws Exception {
    backend = BackendServer.startForApp();
  }

  @After
  public void tearDown() {
    backend.stop();
  }

  static void waitFor(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      Thread.sleep(20);
    }
  }

  /** LoginActivity from onboarding: name and phone submitted, the code is asked for and OtpActivity opens. */
  Activity submitPhone(Activity login) throws Exception {
    ((EditText) login.findViewById(R.id.name)).setText("Asha Rao");
    ((EditText) login.findViewById(R.id.phoneNo)).setText(PHONE);
    ShadowActivity shadow = shadowOf(login);
    while (shadow.getNextStartedActivityForResult() != null) {
      // the screens started before this one
    }
    login.findViewById(R.id.submit_card).performClick();
    waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
    Intent otpIntent = shadow.peekNextStartedActivityForResult().intent;
    assertEquals(OtpActivity.class.getName(), otpIntent.getComponent().getClassName());
    return Robolectric.buildActivity(OtpActivity.class, otpIntent).setup().get();
  }

  String issuedCode() throws Exception {
    return get(backend, "/debug/otp?phone=" + PHONE).getAsJsonObject("data").get("otp").getAsString();
  }

  static JsonObject get(BackendServer backend, String path) throws Exception {
    return send(backend, "GET", path, null);
  }

  static JsonObject send(BackendServer backend, String method, String path, String body) throws Exception {
    HttpURLConnection c = (HttpURLConnection) new URL(backend.getBaseUrl() + path).openConnection();
    c.setRequestMethod(method);
    if (body != null) {
      c.setDoOutput(true);
      c.setRequestProperty("Content-Type", "application/json");
      c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
    }
    try (InputStream in = c.getInputStream()) {
      return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }
  }

  /** A profile logged in at POST /profiles, for the jobs that begin signed in. */
  static JsonObject logInOverHttp(BackendServer backend) throws Exception {
    String ask = "{\"provider\":\"phone\",\"params\":{\"phone\":\"" + PHONE + "\"}}";
    send(backend, "POST", "/profiles", ask);
    String otp = get(backend, "/debug/otp?phone=" + PHONE).getAsJsonObject("data").get("otp").getAsString();
    return send(backend, "POST", "/profiles", ask.replace("\"}}", "\",\"otp\":\"" + otp + "\"}}")).getAsJsonObject("data");
  }

  static void enterCode(Activity otp, String code) {
    int[] ids = {R.id.otpNumber1, R.id.otpNumber2, R.id.otpNumber3, R.id.otpNumber4, R.id.otpNumber5, R.id.otpNumber6};
    for (int i = 0; i < 6; i++) {
      ((EditText) otp.findViewById(ids[i])).setText(String.valueOf(code.charAt(i)));
    }
    otp.findViewById(R.id.actionVerify).performClick();
  }

  static Activity startLogin() {
    return Robolectric.buildActivity(LoginActivity.class,
        new Intent().putExtra("origin", "onBoarding")).setup().get();
  }

  // phone + OTP: the profile and its token are stored, the OTP screen reports success and the app goes on
  @Test
  public void logInWithPhoneAndOtp() throws Exception {
    Activity login = startLogin();
    Activity otp = submitPhone(login);
    enterCode(otp, issuedCode());
    waitFor(otp::isFinishing);

    assertTrue(otp.isFinishing());
    assertEquals(Activity.RESULT_FIRST_USER, shadowOf(otp).getResultCode());
    assertNotNull(PreferenceManager.getAccessToken());
    assertEquals(PHONE, PreferenceManager.getProfile().getPhone().getNumber());
    assertNull(PreferenceManager.getSkipped());

    ShadowActivity shadow = shadowOf(login);
    shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_FIRST_USER, null);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(MainNewActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
  }

  // the login screen re-created by the system (a rotation) while the OTP screen is open: the code entered there
  // still moves the user on
  @Test
  public void recreatedLoginMovesOnAfterOtp() throws Exception {
    ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class,
        new Intent().putExtra("origin", "onBoarding")).setup();
    Activity otp = submitPhone(screen.get());
    enterCode(otp, issuedCode());
    waitFor(otp::isFinishing);
    int request = shadowOf(screen.get()).getNextStartedActivityForResult().requestCode;
    Activity login = screen.recreate().get();
    shadowOf(login).callOnActivityResult(request, shadowOf(otp).getResultCode(), null);
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals(MainNewActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
  }

  // A wrong code is refused: nothing is stored and the OTP screen stays open to try again
  @Test
  public void wrongOtpIsRefused() throws Exception {
    Activity otp = submitPhone(startLogin());
    String code = issuedCode();
    String wrong = String.format("%06d", (Integer.parseInt(code) + 1) % 1000000);
    enterCode(otp, wrong);
    waitFor(() -> otp.findViewById(R.id.actionVerify).isEnabled());

    assertTrue(otp.findViewById(R.id.actionVerify).isEnabled());
    assertFalse(otp.isFinishing());
    assertNull(PreferenceManager.getAccessToken());
    assertNull(PreferenceManager.getProfile());
  }

  // skip login: the device is registered as skipped, the user continues as a guest into the app
  @Test
  public void skipLogin() throws Exception {
    // the device registered at the app's start, in English
    PreferenceManager.setLanguageCode("en_IN");
    PreferenceManager.setDevicesData(new Gson().fromJson(send(backend, "POST", "/devices", "{}").get("data"), Data.class));
    String started = PreferenceManager.getDevicesData().getAccessToken();
    Activity login = startLogin();
    assertEquals(View.VISIBLE, login.findViewById(R.id.skip_login_frame).getVisibility());
    assertEquals("Skip for now and read your city's news", ((TextView) login.findViewById(R.id.skip_msg)).getText().toString());
    login.findViewById(R.id.skip_login_frame).performClick();
    waitFor(() -> !started.equals(PreferenceManager.getDevicesData().getAccessToken()));

    assertEquals("skipped", PreferenceManager.getSkipped());
    assertFalse(started.equals(PreferenceManager.getDevicesData().getAccessToken()));
    assertNull(PreferenceManager.getAccessToken());
    assertEquals(MainNewActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
  }

  // an action that needs an account (create a circle) asks to sign in, runs the login, then resumes the action
  @Test
  public void signInWhenAnActionNeedsIt() throws Exception {
    Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    Utility.openCreateChannel(host, "exploreTab");
    Intent prompt = shadowOf(host).getNextStartedActivity();
    assertEquals(LoginTransparentActivity.class.getName(), prompt.getComponent().getClassName());
    Activity transparent = Robolectric.buildActivity(LoginTransparentActivity.class, prompt).setup().get();
    transparent.findViewById(R.id.button_text).performClick();
    Intent loginIntent = shadowOf(transparent).getNextStartedActivityForResult().intent;
    assertEquals("createCircle", loginIntent.getStringExtra("origin"));

    Activity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
    Activity otp = submitPhone(login);
    enterCode(otp, issuedCode());
    waitFor(otp::isFinishing);
    ShadowActivity shadow = shadowOf(login);
    shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, shadowOf(otp).getResultCode(), null);
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(login.isFinishing());
    shadowOf(transparent).receiveResult(loginIntent, shadow.getResultCode(), null);

    assertTrue(transparent.isFinishing());
    assertNotNull(PreferenceManager.getAccessToken());
    assertEquals(CreateChannelActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
  }

  // creator login: a post that needs an account opens the creator login; phone + OTP there stores the
  // profile, and the screen closes and hands back to the post
  @Test
  public void creatorLogin() throws Exception {
    boolean[] resumed = {false};
    Utility.loginListener = () -> resumed[0] = true;
    Activity creator = Robolectric.buildActivity(CreationLoginActivity.class).setup().get();
    ((EditText) creator.findViewById(R.id.name)).setText("Asha Rao");
    ((EditText) creator.findViewById(R.id.phoneNo)).setText(PHONE);
    creator.findViewById(R.id.submit_card).performClick();
    waitFor(() -> creator.findViewById(R.id.otp_layout).getVisibility() == View.VISIBLE);
    enterCode(creator, issuedCode());
    waitFor(() -> resumed[0]);

    assertTrue(resumed[0]);
    assertTrue(creator.isFinishing());
    assertEquals(PHONE, PreferenceManager.getProfile().getPhone().getNumber());
    assertNotNull(PreferenceManager.getAccessToken());
  }

  // tehsil step: a signed-in creator with no tehsil picks one of the city's tehsils: the profile keeps it
  // (PUT /profiles), its feed is subscribed (POST /activities) and the post resumes
  @Test
  public void creatorPicksTehsil() throws Exception {
    JsonObject profile = logInOverHttp(backend);
    ProfileData data = new Gson().fromJson(profile, ProfileData.class);
    PreferenceManager.setAccessToken(profile.get("access_token").getAsString());
    PreferenceManager.setProfile(data);
    PreferenceManager.setProfileInfo(EntityApiConverter.toProfile(data));
    PreferenceManager.setCityId("lucknow");
    boolean[] resumed = {false};
    Utility.loginListener = () -> resumed[0] = true;
    Activity creator = Robolectric.buildActivity(CreationLoginActivity.class).setup().get();
    RecyclerView tehsils = creator.findViewById(R.id.tehsil_recycler);
    waitFor(() -> tehsils.findViewHolderForAdapterPosition(1) != null);
    TextView malihabad = tehsils.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.text);
    assertEquals("Malihabad", malihabad.getText().toString());
    malihabad.performClick();
    waitFor(() -> resumed[0]);

    assertTrue(resumed[0]);
    assertTrue(creator.isFinishing());
    JsonObject kept = get(backend, "/profiles/" + data.getId() + "/response").getAsJsonObject("data");
    assertEquals("lucknow-malihabad", kept.getAsJsonObject("location").get("tehsilId").getAsString());
    assertTrue(get(backend, "/debug/activities").toString().contains("lucknow-malihabad"));
  }

  // Google sign-in (a service: its result is what the device hands back) logs in at POST /profiles
  // (provider google): the profile is stored and the app goes on
  @Test
  public void logInWithGoogle() throws Exception {
    Activity login = startLogin();
    login.findViewById(R.id.google_button).performClick();
    ShadowActivity shadow = shadowOf(login);
    Intent signIn = shadow.getNextStartedActivityForResult().intent;
    assertEquals(signIn, shadow.getNextStartedActivity());
    GoogleSignInAccount account = GoogleSignInAccount.zaa("g-1", "id-token", "asha@example.com", "Asha Rao",
        "Asha", "Rao", null, 4102444800L, "g-1", new HashSet<>());
    Intent result = new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
    shadow.receiveResult(signIn, Activity.RESULT_OK, result);
    waitFor(() -> shadow.peekNextStartedActivity() != null);

    assertEquals("asha@example.com", PreferenceManager.getProfile().getEmail());
    assertNotNull(PreferenceManager.getAccessToken());
    assertEquals(MainNewActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
  }
}
