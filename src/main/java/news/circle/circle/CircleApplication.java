package news.circle.circle;

import android.text.TextUtils;

import com.facebook.FacebookSdk;
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import dagger.Lazy;
import dagger.hilt.android.HiltAndroidApp;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import news.circle.circle.di.ActivityHandler;
import news.circle.circle.interfaces.DeviceCallListener;
import news.circle.circle.repository.db.CircleDatabase;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.RegisterDeviceRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.model.deviceRegister.Data;
import news.circle.circle.repository.networking.model.deviceRegister.DeviceRegisterResponse;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.DeviceInfoUtils;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;

/**
 * Registration states read by the splash and main screens: -2 the device was never registered,
 * -1 the last registration failed, 1 registered but without an FCM token, 0 registered with one.
 */
@HiltAndroidApp
public class CircleApplication extends Hilt_CircleApplication {

    public static final long MEDIA_CACHE_SIZE = 100L * 1024 * 1024;

    public static SimpleCache mediaCache;

    public static ExecutorService executor;

    public Lazy<CircleDatabase> databaseProvider;

    public Lazy<ClevertapRepository> clevertapRepositoryProvider;

    public Lazy<CircleService> circleServiceProvider;

    public Lazy<ClevertapUtils> clevertapUtilsProvider;

    public Lazy<RegisterDeviceRepository> registerDeviceRepositoryProvider;

    public Lazy<DeviceInfoUtils> deviceInfoUtilsProvider;

    public int registrationState;

    public DeviceCallListener deviceCallListener;

    public Disposable registerDisposable;

    @Override
    public void onCreate() {
        super.onCreate();
        PreferenceManager.initialize(this);
        // Reads the app id and client token from the manifest; SplashActivity logs app events.
        FacebookSdk.sdkInitialize(this);
        if (mediaCache == null) {
            mediaCache = new SimpleCache(new File(getCacheDir(), "media"),
                    new LeastRecentlyUsedCacheEvictor(MEDIA_CACHE_SIZE), new StandaloneDatabaseProvider(this));
        }
        if (executor == null) {
            executor = Executors.newFixedThreadPool(2);
        }
        if (PreferenceManager.getDevicesData() == null) {
            registrationState = -2;
        } else {
            registrationState = TextUtils.isEmpty(PreferenceManager.getFcmToken()) ? 1 : 0;
        }
        ActivityHandler.registerActivityCallbacks(this);
    }

    public int getRegistrationState() {
        return registrationState;
    }

    /**
     * The listener hears once when the next device call ends, whether it succeeded or failed.
     */
    public void setDeviceCallListener(DeviceCallListener deviceCallListener) {
        this.deviceCallListener = deviceCallListener;
    }

    /**
     * Posts the device info (with the FCM token, when there is one) to /devices. A call already
     * in flight is not repeated.
     */
    public void registerDevice() {
        if (registerDisposable != null && !registerDisposable.isDisposed()) {
            return;
        }
        registerDisposable = registerDeviceRepositoryProvider.get().registerDevice()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDeviceRegistered, this::onDeviceRegisterFailed);
    }

    private void onDeviceRegistered(DeviceRegisterResponse response) {
        Data data = response != null ? response.getData() : null;
        if (data != null) {
            PreferenceManager.setDevicesData(data);
            Utility.forceUpdateIfNeeded(this);
            if (!TextUtils.isEmpty(data.getAccessToken())) {
                PreferenceManager.setDeviceRegistered(data.getAccessToken());
            }
            registrationState = TextUtils.isEmpty(PreferenceManager.getFcmToken()) ? 1 : 0;
        } else {
            registrationState = -1;
        }
        notifyDeviceCall();
        if (registrationState == 1) {
            fetchFcmToken();
        }
    }

    private void onDeviceRegisterFailed(Throwable throwable) {
        throwable.printStackTrace();
        registrationState = -1;
        notifyDeviceCall();
    }

    private void notifyDeviceCall() {
        DeviceCallListener listener = deviceCallListener;
        deviceCallListener = null;
        if (listener != null) {
            listener.onDeviceCall();
        }
    }

    /**
     * Stores a new FCM token and registers the device again so the backend gets it.
     */
    public void fetchFcmToken() {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            try {
                if (task.isSuccessful() && !TextUtils.isEmpty(task.getResult())
                        && !TextUtils.equals(task.getResult(), PreferenceManager.getFcmToken())) {
                    PreferenceManager.setFcmToken(task.getResult());
                    registerDevice();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
