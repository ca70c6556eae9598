/*
 * Launch screen that decides which screen the user sees next. onCreate records whether this is the
 * first launch, starts a remote-config fetch on its own executor, and picks one of three start-up
 * paths based on device registration and cached data. In the two non-cached paths, three flags
 * (attributionDone, languagesLoaded, localitiesLoaded) are set by separate callbacks, and
 * whichever callback sets the last one calls navigateNext. In the cached path, navigateNext is
 * called as soon as the cached translations load or fail. navigateNext runs at most once, guarded
 * by navigated. It routes by notification or deeplink intent, then by deferred attribution, and
 * finally through routeToHome. The destroyed flag and compositeDisposable keep callbacks from
 * acting after onDestroy.
 */
package news.circle.circle.view.activities;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProvider;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import news.circle.circle.CircleApplication;
import news.circle.circle.R;
import news.circle.circle.interfaces.CustomAttributionListener;
import news.circle.circle.repository.db.dao.LocaleDao;
import news.circle.circle.repository.db.entities.TranslationWrapper;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.locality.Language;
import news.circle.circle.repository.networking.locality.LanguageResponse;
import news.circle.circle.repository.networking.locality.LocalitiesResponse;
import news.circle.circle.repository.networking.model.deviceRegister.Data;
import news.circle.circle.utils.AccountConstants;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.Constants;
import news.circle.circle.utils.DefDeeplinkSingleton;
import news.circle.circle.utils.LanguageMap;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.RemoteConfigCommon;
import news.circle.circle.utils.Utility;
import news.circle.circle.viewmodel.OnBoardingViewModel;

import dagger.Lazy;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import org.reactivestreams.Publisher;
import io.reactivex.Observable;
import io.reactivex.Flowable;
import timber.log.Timber;

public class SplashActivity extends Hilt_SplashActivity {
    public OnBoardingViewModel onBoardingViewModel;
    public CompositeDisposable compositeDisposable;
    /**
     * Set as the first step of navigateNext, so later readiness callbacks see it and do nothing.
     */
    public boolean navigated = false;
    /**
     * Set in onDestroy; callbacks and routing methods check it before starting another activity.
     */
    public boolean destroyed = false;
    /**
     * attributionDone, languagesLoaded and localitiesLoaded are readiness flags. Each setter
     * re-checks the other two and calls navigateNext only when all three are true.
     */
    public boolean attributionDone = false;
    public boolean localitiesLoaded = false;
    public boolean languagesLoaded = false;

    /**
     * Assigned in every onCreate branch; onPause reports the splash duration only when it is above
     * zero.
     */
    public long startTime;
    public AppEventsLogger analytics;

    /**
     * The Lazy fields resolve their instance on the first get() call, so onCreate and onPause
     * create the CleverTap helpers on first use.
     */
    public Lazy<LocaleDao> localeDaoProvider;

    public Lazy<ClevertapUtils> clevertapUtilsProvider;

    public Lazy<ClevertapRepository> clevertapRepositoryProvider;

    public CircleService circleService;

    /**
     * Target of the six-second fallback timer in routeAfterAttribution. It skips routing once the
     * activity is destroyed and swallows any routing exception.
     */
    private void navigateIfAlive() {
        try {
            if (!destroyed) {
                routeToHome();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies fetched values only when the fetch task succeeded; a failed fetch is ignored.
     */
    public static void onRemoteConfigFetched(FirebaseRemoteConfig remoteConfig, Task task) {
        if (task.isSuccessful()) {
            RemoteConfigCommon.applyConfig(remoteConfig);
        }
    }

    private void initRemoteConfig() {
        try {
            // One timestamp is used for both tab time and session time, so the two start out
            // equal.
            long ts = System.currentTimeMillis();
            PreferenceManager.setTabTime(ts);
            PreferenceManager.setSessionTime(ts);
            Utility.storeScreenMetrics(this);
            PreferenceManager.incrementCountForTehsilNudge();
            FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .build();
            remoteConfig.setConfigSettingsAsync(configSettings);
            remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
            // The listener runs when the fetch completes and hands the same instance to
            // onRemoteConfigFetched.
            remoteConfig.fetch().addOnCompleteListener(task -> onRemoteConfigFetched(remoteConfig, task));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs in doOnNext on the io thread, before the main-thread subscriber sees the list. Each
     * wrapper's map is passed to LanguageMap.load, so two stored languages mean two loads. A null
     * or empty list loads nothing.
     */
    public static void cacheTranslations(List<TranslationWrapper> table) throws Exception {
        if (table != null && table.size() > 0) {
            for (TranslationWrapper wrapper : table) {
                LanguageMap.load(wrapper.getTranslation_map());
            }
        }
    }

    /**
     * Success and error both call navigateNext, so a failed cache read does not leave the splash
     * screen waiting. This path skips the three-flag wait.
     */
    private void onCachedLanguagesLoaded(List<TranslationWrapper> table) throws Exception {
        navigateNext();
    }

    private void onCachedLanguagesError(Throwable throwable) throws Exception {
        navigateNext();
    }

    /**
     * Registered in onCreate as the device-call listener for registration states -2 and -1. It
     * marks attribution done and navigates only if languages and localities have already been
     * saved.
     */
    private void onAttributionTimeout() {
        try {
            if (!navigated && !destroyed) {
                attributionDone = true;
                if (languagesLoaded && localitiesLoaded) {
                    navigateNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends an "App Crashed" event whose reason is the throwable's message (null if it has none),
     * then passes the crash to the handler that was installed before this one. If there was no
     * earlier handler, the process exits with status 2.
     */
    private void handleUncaughtException(Thread.UncaughtExceptionHandler handler, Thread thread, Throwable e) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("reason", e.getMessage());
        clevertapRepositoryProvider.get().sendNoAuthEvent("App Crashed", data, clevertapUtilsProvider.get().getCleverTapId());
        if (handler != null) {
            handler.uncaughtException(thread, e);
        } else {
            System.exit(2);
        }
    }

    /**
     * The asset is read and parsed immediately on the calling thread; the returned Flowable only
     * emits the already-parsed object.
     */
    public final Flowable<LocalitiesResponse> loadLocalitiesFromAssets() {
        String json = Utility.readAssetAsString(this, "localities.json");
        LocalitiesResponse bundle = new Gson().fromJson(json, LocalitiesResponse.class);
        return Flowable.just(bundle);
    }

    public final Flowable<LanguageResponse> loadLanguagesFromAssets() {
        String json = Utility.readAssetAsString(this, "languages.json");
        LanguageResponse bundle = new Gson().fromJson(json, LanguageResponse.class);
        return Flowable.just(bundle);
    }

    /**
     * Runs inside flatMap on the io scheduler. It writes the localities back out as JSON, then
     * sets the locality flag that onCreate checks on later launches to choose the cached path. The
     * single "success" item is what triggers onLocalitiesSaved.
     */
    private Publisher<String> saveLocalities(LocalitiesResponse response) throws Exception {
        String data = new Gson().toJson(response, LocalitiesResponse.class);
        Utility.saveLocalitiesInFile(data, SplashActivity.this);
        PreferenceManager.setLocalityFlag(true);
        return Flowable.just("success");
    }

    public static void onLocalitiesNext(String data) throws Exception {
    }

    /**
     * Example: if languages finish first, languagesLoaded is true but this flag is still false, so
     * that callback waits. When this one then runs with attributionDone true, it navigates.
     */
    private void onLocalitiesSaved(String s) throws Exception {
        if (!navigated && !destroyed) {
            localitiesLoaded = true;
            if (attributionDone && languagesLoaded) {
                navigateNext();
            }
        }
    }

    /**
     * Each language becomes one TranslationWrapper holding its code and a HashMap copy of its
     * translation map, upserted through the DAO on the io thread. An exception here, including a
     * null language list, reaches Timber::e and leaves languagesLoaded unset.
     */
    private Publisher<String> saveLanguages(LanguageResponse response) throws Exception {
        for (Language language : response.getLanguages()) {
            TranslationWrapper wrapper = new TranslationWrapper();
            wrapper.setLang_code(language.getCode());
            wrapper.setTranslation_map(new HashMap<>(language.getTranslation()));
            localeDaoProvider.get().upsertTranslation(wrapper);
        }
        return Flowable.just("success");
    }

    public static void onLanguagesNext(String data) throws Exception {
    }

    /**
     * Mirror of onLocalitiesSaved: sets languagesLoaded and navigates only if attribution and
     * localities are already done.
     */
    private void onLanguagesSaved(String s) throws Exception {
        if (!navigated && !destroyed) {
            languagesLoaded = true;
            if (attributionDone && localitiesLoaded) {
                navigateNext();
            }
        }
    }

    /**
     * Routes using deferred attribution data, and is also the attribution listener set in
     * routeAfterAttribution. A language_selection purpose with no saved city opens onboarding only
     * when language_code is present. A state_selection purpose needs both language_code and
     * state_code. Every other case, including an exception, goes to routeToHome. Nothing happens
     * once destroyed is true.
     */
    public final void routeFromDeeplink() {
        try {
            if (!destroyed) {
                String purpose = Utility.getPurpose(DefDeeplinkSingleton.getInstance().getAttributionData());
                if (purpose != null) {
                    if (purpose.equals("language_selection") && TextUtils.isEmpty(PreferenceManager.getCity())) {
                        String languageCode = DefDeeplinkSingleton.getInstance().getAttributionData().get("language_code");
                        if (!TextUtils.isEmpty(languageCode)) {
                            Intent intent = new Intent(this, OnboardingActivity.class);
                            intent.putExtra("language_code", languageCode);
                            startActivity(intent);
                            finish();
                        } else {
                            routeToHome();
                        }
                    } else if (purpose.equals("state_selection") && TextUtils.isEmpty(PreferenceManager.getCity())) {
                        String languageCode = DefDeeplinkSingleton.getInstance().getAttributionData().get("language_code");
                        String stateCode = DefDeeplinkSingleton.getInstance().getAttributionData().get("state_code");
                        if (!TextUtils.isEmpty(languageCode) && !TextUtils.isEmpty(stateCode)) {
                            Intent intent = new Intent(this, OnboardingActivity.class);
                            intent.putExtra("language_code", languageCode);
                            intent.putExtra("state_code", stateCode);
                            startActivity(intent);
                            finish();
                        } else {
                            routeToHome();
                        }
                    } else {
                        routeToHome();
                    }
                } else {
                    routeToHome();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            routeToHome();
        }
    }

    /**
     * Only a first launch waits for deferred deeplink data. If the data is already present,
     * routing happens now. Otherwise the listener is registered and a six-second timer is started,
     * after which navigateIfAlive routes home. Later launches go straight to routeToHome.
     */
    public final void routeAfterAttribution() {
        try {
            if (Constants.isFirstTime) {
                if (DefDeeplinkSingleton.getInstance().getAttributionData() != null) {
                    routeFromDeeplink();
                } else {
                    CustomAttributionListener listener = this::routeFromDeeplink;
                    DefDeeplinkSingleton.getInstance().setAttributionListener(listener);
                    // Fall back to normal routing if no attribution data arrives in time
                    Disposable d = io.reactivex.Completable.timer(6L, TimeUnit.SECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(() -> navigateIfAlive(), Timber::e);
                    // Added to compositeDisposable so onDestroy cancels a pending timer.
                    compositeDisposable.add(d);
                }
            } else {
                routeToHome();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs at most once per activity because navigated is set before any routing.
     */
    public void navigateNext() {
        try {
            if (!navigated) {
                navigated = true;
                if (getIntent() != null) {
                    if (getIntent().getExtras() != null) {
                        // A missing "id" extra yields -1, which is not 0, so cancel(-1) is still
                        // called in that case.
                        int id = getIntent().getExtras().getInt("id", -1);
                        if (id != 0) {
                            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                            notificationManager.cancel(id);
                        }
                    }
                    // Send or deeplink intents keep their extras and data; they are only
                    // retargeted to MainNewActivity in a new task.
                    if (Utility.isSendOrDeepLinkIntent(getIntent())) {
                        Intent intent = getIntent();
                        intent.setClass(this, MainNewActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    } else {
                        // Same purpose rules as routeFromDeeplink, but the codes come from the
                        // intent URI's query parameters, and incomplete cases fall back to
                        // routeAfterAttribution instead of going home.
                        String purpose = Utility.getDeeplinkPurpose(getIntent());
                        if (purpose != null) {
                            if (purpose.equals("language_selection") && TextUtils.isEmpty(PreferenceManager.getCity())) {
                                String languageCode = getIntent().getData().getQueryParameter("language_code");
                                if (!TextUtils.isEmpty(languageCode)) {
                                    Intent intent = new Intent(this, OnboardingActivity.class);
                                    intent.putExtra("language_code", languageCode);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    routeAfterAttribution();
                                }
                            } else if (purpose.equals("state_selection") && TextUtils.isEmpty(PreferenceManager.getCity())) {
                                String languageCode = getIntent().getData().getQueryParameter("language_code");
                                String stateCode = getIntent().getData().getQueryParameter("state_code");
                                if (!TextUtils.isEmpty(languageCode) && !TextUtils.isEmpty(stateCode)) {
                                    Intent intent = new Intent(this, OnboardingActivity.class);
                                    intent.putExtra("language_code", languageCode);
                                    intent.putExtra("state_code", stateCode);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    routeAfterAttribution();
                                }
                            } else {
                                routeAfterAttribution();
                            }
                        } else {
                            routeAfterAttribution();
                        }
                    }
                } else {
                    routeAfterAttribution();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Without an account, onboarding opens. With an account, the user goes to LoginActivity
     * (origin "onBoarding") only when device data requires login, no skip marker is saved and
     * there is no access token. Every other account case reuses the launch intent for
     * MainNewActivity, so its extras pass through.
     */
    public final void routeToHome() {
        try {
            if (AccountConstants.hasAccount(this)) {
                Data devicesData = PreferenceManager.getDevicesData();
                if (devicesData != null) {
                    if (!TextUtils.isEmpty(PreferenceManager.getSkipped())) {
                        Intent intent = getIntent();
                        intent.setClass(this, MainNewActivity.class);
                        startActivity(intent);
                        finish();
                    } else if (devicesData.isLoginMandatory() &&
                            TextUtils.isEmpty(PreferenceManager.getAccessToken())) {
                        Intent intent = new Intent(this, LoginActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("origin", "onBoarding");
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = getIntent();
                        intent.setClass(this, MainNewActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    Intent intent = getIntent();
                    intent.setClass(this, MainNewActivity.class);
                    startActivity(intent);
                    finish();
                }
            } else {
                startActivity(new Intent(new Intent(this, OnboardingActivity.class)));
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Languages always load, but localities load only when not already marked loaded. Saving
     * happens on io and the flags are set on the main thread. An error in either chain goes to
     * Timber::e and leaves its flag unset.
     */
    public final void loadOnboardingData() {
        try {
            Disposable disposable = loadLanguagesFromAssets()
                    .subscribeOn(Schedulers.io())
                    .flatMap(this::saveLanguages)
                    .toObservable()
                    .doOnNext(SplashActivity::onLanguagesNext)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onLanguagesSaved, Timber::e);
            // Keeping the subscription in compositeDisposable lets onDestroy cancel it before
            // onLanguagesSaved can run.
            compositeDisposable.add(disposable);

            // localitiesLoaded is already true here only when onCreate found the locality flag
            // set, so localities.json is not parsed and saved again.
            if (!localitiesLoaded) {
                disposable = loadLocalitiesFromAssets()
                        .subscribeOn(Schedulers.io())
                        .flatMap(this::saveLocalities)
                        .toObservable()
                        .doOnNext(SplashActivity::onLocalitiesNext)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onLocalitiesSaved, Timber::e);
                compositeDisposable.add(disposable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        onBoardingViewModel = new ViewModelProvider(this).get(OnBoardingViewModel.class);
        this.compositeDisposable = new CompositeDisposable();
        analytics = AppEventsLogger.newLogger(this);

        //Init firstTime
        if (!PreferenceManager.getAppInstalled()) {
            // Stored in the static Constants.isFirstTime, which routeAfterAttribution and onPause
            // read later.
            Constants.isFirstTime = true;
            PreferenceManager.setAppInstalled(true);
        } else {
            Constants.isFirstTime = false;
        }


        /*
            Concurrent tasks
        */

        // Initialize remote config
        Executors.newSingleThreadExecutor().submit(this::initRemoteConfig);

        // Load localities from cache or register device
        if (!TextUtils.isEmpty(PreferenceManager.getDeviceRegistered()) && !TextUtils.equals(PreferenceManager.getDeviceRegistered(), "YOUR_DEFAULT_AUTH_TOKEN")) {
            // The cached path needs both a saved localities file flag and a stored language code;
            // otherwise the assets are reloaded.
            if (PreferenceManager.getLocalityFlag() && PreferenceManager.getLanguageCode() != null) {
                startTime = System.currentTimeMillis();

                if (!navigated && !destroyed) {
                    // Load cached language translation data
                    Disposable disposable = onBoardingViewModel.getTranslations(PreferenceManager.getLanguageCode())
                            .subscribeOn(Schedulers.io())
                            .toObservable()
                            .doOnNext(SplashActivity::cacheTranslations)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::onCachedLanguagesLoaded, this::onCachedLanguagesError);
                    // Tracked so onDestroy can cancel the cache read.
                    compositeDisposable.add(disposable);
                }
            } else {
                startTime = System.currentTimeMillis();
                // A registered device does not wait for attribution. Example: the locality flag is
                // true but there is no language code. localitiesLoaded starts true, only languages
                // are reloaded, and their save callback navigates.
                attributionDone = true;
                if (PreferenceManager.getLocalityFlag()) {
                    localitiesLoaded = true;
                }
                // Load locality + language data
                loadOnboardingData();
            }
        } else {
            startTime = System.currentTimeMillis();
            // The check above treats this marker value the same as an empty value, so later
            // launches take this branch again until it is replaced.
            PreferenceManager.setDeviceRegistered("YOUR_DEFAULT_AUTH_TOKEN");
            CircleApplication application = (CircleApplication) getApplication();
            int registrationState = application.getRegistrationState();
            // Only states -2 and -1 register the listener that sets attributionDone. Other states
            // count attribution as done, and state 1 also fetches the FCM token.
            if (registrationState == -2 || registrationState == -1) {
                application.setDeviceCallListener(this::onAttributionTimeout);
                application.registerDevice();
            } else {
                attributionDone = true;
                if (registrationState == 1) {
                    application.fetchFcmToken();
                }
            }

            // Load locality + language data
            loadOnboardingData();
        }

        // Report crashes, then pass them on to the previous handler
        Thread.UncaughtExceptionHandler defHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Captures the handler that existed before the replacement, so crashes are still passed on
        // to it.
        Thread.UncaughtExceptionHandler handler = (t, e) -> handleUncaughtException(defHandler, t, e);
        Thread.setDefaultUncaughtExceptionHandler(handler);

        // Runs on every onCreate, and its get() calls resolve the two Lazy CleverTap handles.
        Utility.sendFailedAuthEvents(this, clevertapRepositoryProvider.get(), clevertapUtilsProvider.get());

        Utility.syncPendingEvents(this, clevertapRepositoryProvider.get());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // Cancels pending asset loads, cache reads and the attribution timer; destroyed guards
        // callbacks already queued on the main thread.
        compositeDisposable.dispose();
        // Clears the deferred deeplink singleton through reset().
        DefDeeplinkSingleton.getInstance().reset();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports only when the activity is finishing, not on an ordinary pause.
        if (isFinishing()) {
            if (startTime > 0) {
                // Milliseconds since startTime; for example, a startTime of 1000 and a current
                // time of 3500 give a time of 2500. The event goes to CleverTap, Firebase and the
                // Facebook logger.
                long duration = System.currentTimeMillis() - startTime;
                HashMap<String, Object> data = new HashMap<>();
                data.put("time", duration);
                data.put("isFirstTime", Constants.isFirstTime);
                clevertapRepositoryProvider.get().sendNoAuthEvent("SPLASH_FINISHED", data, clevertapUtilsProvider.get().getCleverTapId());
                Utility.logFirebaseEvent(this, "SPLASH_FINISHED", new Bundle());
                analytics.logEvent("SPLASH_FINISHED", new Bundle());
            }
            // The crash-report log entry is written on finish even when startTime is zero.
            Utility.logCrashReport("SplashActivity", "Finished", "", 0L);
        }
    }
}
