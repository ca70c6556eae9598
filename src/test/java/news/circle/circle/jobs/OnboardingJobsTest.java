package news.circle.circle.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import news.circle.backend.BackendServer;
import news.circle.circle.R;
import news.circle.circle.repository.networking.locality.NewLocality;
import news.circle.circle.repository.networking.model.deviceRegister.Data;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.activities.LoginActivity;
import news.circle.circle.view.activities.MainNewActivity;
import news.circle.circle.view.activities.OnboardingChannelActivity;
import news.circle.circle.view.activities.OnboardingActivity;
import news.circle.circle.view.activities.SplashActivity;
import news.circle.circle.view.fragments.onboarding.GPSFragment;
import news.circle.circle.view.fragments.onboarding.LocalityConfirmationFragment;
import news.circle.circle.view.fragments.onboarding.LocationFragment;
import news.circle.circle.view.fragments.onboarding.OnBoardingFragment;
import news.circle.circle.view.fragments.onboarding.OnlyCitiesFragment;

/** Start and onboarding jobs against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingJobsTest {

  BackendServer backend;
  Application app;

  @Before
  public void setUp() throws Exception {
    backend = BackendServer.startForApp();
    app = RuntimeEnvironment.getApplication();
  }

  @After
  public void tearDown() {
    if (backend != null) {
      backend.stop();
    }
  }

  static void waitFor(BooleanSupplier done, int seconds) throws InterruptedException {
    for (int i = 0; i < seconds * 10 && !done.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      Thread.sleep(100);
    }
  }

  /** A row of a list, once the list has laid it out. */
  static View row(RecyclerView list, int position) throws InterruptedException {
    waitFor(() -> list.findViewHolderForAdapterPosition(position) != null, 5);
    return list.findViewHolderForAdapterPosition(position).itemView;
  }

  /** The localities that the splash screen saves on a first run. */
  void localitiesSaved() {
    Utility.saveLocalitiesInFile(Utility.readAssetAsString(app, "localities.json"), app);
  }

  // a first run registers the device at POST /devices, then, once the attribution wait is over, opens onboarding
  @Test
  public void openAppFirstRun() throws Exception {
    Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
    waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, 12);

    assertNotNull(PreferenceManager.getDevicesData());
    assertTrue(PreferenceManager.getDeviceRegistered().startsWith("d"));
    assertEquals(OnboardingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
  }

  // a first run with the backend unreachable: a failed registration does not hold the splash; nothing is stored, so the
  // next launch registers again
  @Test
  public void failedRegistrationStillStarts() throws Exception {
    backend.stop();
    backend = null;
    PreferenceManager.setAppInstalled(true);
    Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
    waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, 5);

    assertEquals(OnboardingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    assertNull(PreferenceManager.getDevicesData());
    assertEquals("YOUR_DEFAULT_AUTH_TOKEN", PreferenceManager.getDeviceRegistered());
  }

  // later launches: no attribution wait; onboarding done but login mandatory and no token opens login,
  // a guest who skipped login goes straight to the main screen
  @Test
  public void laterLaunchRoutesByAccount() throws Exception {
    localitiesSaved();
    PreferenceManager.setAppInstalled(true);
    PreferenceManager.setDeviceRegistered("token");
    PreferenceManager.setLocalityFlag(true);
    PreferenceManager.setLanguageCode("en_IN");
    PreferenceManager.setOnboardingState("onboarding_completion_fragment");
    PreferenceManager.setDevicesData(new Gson().fromJson("{\"isLoginMandatory\":true}", Data.class));

    Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
    waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, 3);
    Intent next = shadowOf(app).getNextStartedActivity();
    assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    assertEquals("onBoarding", next.getStringExtra("origin"));

    PreferenceManager.setSkipped("skipped");
    Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
    waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, 3);
    assertEquals(MainNewActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
  }

  // a state is picked in the language grid (its language is stored), then a city of that state: the city
  // is stored and, with no device data yet, login opens as onboarding's next step
  @Test
  public void pickLanguageStateAndCity() throws Exception {
    localitiesSaved();
    OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
    RecyclerView states = row(activity.findViewById(R.id.grid_recycler), 0).findViewById(R.id.inner_recycler);
    row(states, 0).findViewById(R.id.state_card).performClick();
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals("hi_IN", PreferenceManager.getLanguageCode());
    Fragment cities = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_frame);
    assertTrue(cities instanceof OnlyCitiesFragment);
    assertEquals("Uttar Pradesh", ((TextView) cities.getView().findViewById(R.id.state_name)).getText().toString().trim());

    RecyclerView list = cities.getView().findViewById(R.id.recycler);
    row(list, 0).findViewById(R.id.base_layout).performClick();
    waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, 5);

    assertEquals("lucknow", PreferenceManager.getCityId());
    Intent next = shadowOf(app).getNextStartedActivity();
    assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    assertEquals("onBoarding", next.getStringExtra("origin"));
  }

  // a language link naming English: a user who already chose English keeps it
  @Test
  public void englishLinkKeepsEnglish() throws Exception {
    localitiesSaved();
    PreferenceManager.setLanguageCode("en_IN");
    PreferenceManager.setDevicesData(new Gson().fromJson("{\"onboardingType\":\"list\"}", Data.class));
    Robolectric.buildActivity(OnboardingActivity.class, new Intent().putExtra("language_code", "en_IN")).setup();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("en_IN", PreferenceManager.getLanguageCode());
  }

  // the location found is looked up at GET /feeds/localities/response: the nearest city and its state are kept
  // and the city is shown to confirm
  @Test
  public void gpsLocationLookedUp() throws Exception {
    localitiesSaved();
    PreferenceManager.setOnboardingState("OnBoardingFragment");
    OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
    waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment_frame) != null, 5);
    OnboardingActivity.openGpsFragment(activity, false);
    shadowOf(Looper.getMainLooper()).idle();
    GPSFragment gps = (GPSFragment) activity.getSupportFragmentManager().findFragmentByTag("gps_fragment");
    gps.fetchLocalities(9.9, 76.3);
    waitFor(() -> PreferenceManager.getOnboardingCityLocality() != null, 5);

    assertEquals("kochi", PreferenceManager.getOnboardingCityLocality().get_id());
    assertEquals("kl", PreferenceManager.getOnboardingStateLocality().get_id());
    assertEquals("locality_confirmation_fragment", PreferenceManager.getOnboardingState());
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_frame) instanceof LocalityConfirmationFragment);
  }

  // onboarding resumed at the location step lays that screen out; choosing the city by hand opens the city picker
  @Test
  public void locationStepOpensManualPick() throws Exception {
    localitiesSaved();
    PreferenceManager.setOnboardingState("location_fragment");
    OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
    waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment_frame) instanceof LocationFragment, 5);
    View manual = activity.findViewById(R.id.manual_loc_card);
    assertTrue(manual.isShown());
    manual.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_frame) instanceof OnBoardingFragment);
  }

  // a city taken at the location step moves onboarding on, here to login
  @Test
  public void locationStepCityMovesOn() throws Exception {
    localitiesSaved();
    PreferenceManager.setOnboardingState("OnBoardingFragment");
    OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
    waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment_frame) instanceof OnBoardingFragment, 5);
    NewLocality city = new NewLocality();
    city.set_id("lucknow");
    city.setName("Lucknow");
    ((OnBoardingFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_frame)).saveDetectedLocality(city);
    waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, 5);
    assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
  }

  // the city step re-created by the system (a rotation) while its saved step loads: back returns to the location step
  @Test
  public void recreatedCityStepGoesBack() throws Exception {
    localitiesSaved();
    PreferenceManager.setOnboardingState("OnBoardingFragment");
    ActivityController<OnboardingActivity> screen = Robolectric.buildActivity(OnboardingActivity.class).setup();
    waitFor(() -> screen.get().getSupportFragmentManager().findFragmentById(R.id.fragment_frame) instanceof OnBoardingFragment, 5);
    RxJavaPlugins.setIoSchedulerHandler(scheduler -> new TestScheduler());
    OnboardingActivity activity = screen.recreate().get();
    RxJavaPlugins.reset();
    assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_frame) instanceof OnBoardingFragment);
    activity.onBackPressed();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_frame) instanceof LocationFragment);
  }

  // leaving onboarding while its saved step loads still shows that step on return
  @Test
  public void savedStepShowsAfterLeavingAndReturning() throws Exception {
    localitiesSaved();
    PreferenceManager.setOnboardingState("location_fragment");
    TestScheduler io = new TestScheduler();
    RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
    ActivityController<OnboardingActivity> screen = Robolectric.buildActivity(OnboardingActivity.class).setup().pause().stop();
    Thread load = new Thread(io::triggerActions);
    load.start();
    load.join();
    RxJavaPlugins.reset();
    shadowOf(Looper.getMainLooper()).idle();
    OnboardingActivity activity = screen.restart().resume().get();
    waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment_frame) instanceof LocationFragment, 5);
    assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_frame) instanceof LocationFragment);
  }

  // after the city: the device data decide the next step: login when it is mandatory, else the circle
  // picker when that is mandatory
  @Test
  public void onboardingEndRoutesByDeviceData() throws Exception {
    PreferenceManager.setOnboardingState("onboarding_completion_fragment");
    PreferenceManager.setDevicesData(new Gson().fromJson("{\"isLoginMandatory\":true,\"isChannelSelectionMandatory\":true}", Data.class));
    Robolectric.buildActivity(OnboardingActivity.class).setup();
    waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, 3);
    assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

    PreferenceManager.setDevicesData(new Gson().fromJson("{\"isChannelSelectionMandatory\":true}", Data.class));
    Robolectric.buildActivity(OnboardingActivity.class).setup();
    waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, 3);
    assertEquals(OnboardingChannelActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
  }

  // a signed-in user picks a suggested circle (GET /channels/intro_v2) and joins it
  // (POST /profiles/onBoardingChannels), then lands in the main screen
  @Test
  public void joinSuggestedCircles() throws Exception {
    JsonObject profile = LoginJobsTest.logInOverHttp(backend);
    PreferenceManager.setAccessToken(profile.get("access_token").getAsString());
    PreferenceManager.setCityId("lucknow");
    PreferenceManager.setCityName("Lucknow");
    OnboardingChannelActivity activity = Robolectric.buildActivity(OnboardingChannelActivity.class).setup().get();
    RecyclerView list = activity.findViewById(R.id.recycler_view);
    RecyclerView circles = row(list, 0).findViewById(R.id.inner_recycler);
    String name = ((TextView) row(circles, 0).findViewById(R.id.title)).getText().toString();
    row(circles, 0).findViewById(R.id.base_layout).performClick();
    activity.findViewById(R.id.trial_card).performClick();
    waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, 5);

    assertEquals(MainNewActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    JsonObject joined = LoginJobsTest.get(backend, "/profiles/" + profile.get("_id").getAsString() + "/response")
        .getAsJsonObject("data");
    assertEquals(name, joined.getAsJsonArray("postingChannels").get(0).getAsJsonObject().get("channelName").getAsString());
  }
}
