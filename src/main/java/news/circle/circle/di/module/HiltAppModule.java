/*
 * Sets up the networking chain: logging interceptor, then OkHttp client, then Retrofit, then the
 * CircleService API, each method taking the previous one's product. The header interceptor reads
 * PreferenceManager on every request, so profile, language and token changes reach the next call
 * without rebuilding the client.
 */
package news.circle.circle.di.module;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import com.google.gson.GsonBuilder;

import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.util.AnnotationExclusionFactory;
import news.circle.circle.repository.networking.util.CircleCallAdapterFactory;
import news.circle.circle.repository.networking.util.LiveDataCallAdapterFactory;
import news.circle.circle.utils.DeviceInfoUtils;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.okhttp.NetworkAnalysisInterceptor;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HiltAppModule {
    public static CircleService provideCircleService(Retrofit retrofit) {
        // Retrofit generates a proxy implementing the interface, and each call on it becomes an
        // HTTP request through the client configured below.
        return retrofit.create(CircleService.class);
    }

    public static HttpLoggingInterceptor provideHttpLoggingInterceptor() {
        // Both arguments are the same literal, so equals always returns true and the level is
        // always NONE.
        HttpLoggingInterceptor.Level level = TextUtils.equals("release", "release") ? HttpLoggingInterceptor.Level.NONE : HttpLoggingInterceptor.Level.BODY;
        return new HttpLoggingInterceptor().setLevel(level);
    }

    public static OkHttpClient provideOkHttpClient(Context context, DeviceInfoUtils deviceInfoUtils, HttpLoggingInterceptor httpLoggingInterceptor) {
        File cacheDir = context.getCacheDir();
        // The cache is capped at 10 * 1024 * 1024 = 10,485,760 bytes in either directory; mkdir
        // returns false when the directory already exists, which is why isDirectory is also
        // checked.
        File httpCacheDirectory = new File(cacheDir, "okhttp_cache");
        // Fall back to the plain cache directory when the subdirectory can't be used
        Cache cache = !httpCacheDirectory.mkdir() && !httpCacheDirectory.isDirectory() ? new Cache(cacheDir, 10 * 1024 * 1024)
                : new Cache(httpCacheDirectory, 10 * 1024 * 1024);
        // Application interceptors run in the order added: NetworkAnalysisInterceptor sees the
        // request first, then the header interceptor, then the logging interceptor after the
        // headers are set. Connect timeout is 15 s; reads and writes may each wait 240 s.
        return new OkHttpClient.Builder()
                .cache(cache)
                .addInterceptor(new NetworkAnalysisInterceptor())
                .connectTimeout(15L, TimeUnit.SECONDS)
                .writeTimeout(240L, TimeUnit.SECONDS)
                .readTimeout(240L, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    // Adds the app's common headers to every request
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request.Builder request = chain.request().newBuilder();
                        request.addHeader("platform", "android").build();
                        // The timestamp is wall-clock milliseconds taken when this request passes
                        // the interceptor, not when the client was built.
                        request.addHeader("timestamp", String.valueOf(System.currentTimeMillis()));
                        request.addHeader("package-name", deviceInfoUtils.packageName).build();
                        request.addHeader("app-version", deviceInfoUtils.versionName).build();
                        request.addHeader("app-version-number", deviceInfoUtils.versionCode).build();
                        request.addHeader("api-version", "0.0.1").build();
                        request.addHeader("network", PreferenceManager.getNetworkEffectiveType()).build();
                        // The device-id header is left out entirely when no Android ID is known.
                        if (deviceInfoUtils.androidId != null) {
                            request.addHeader("device-id", deviceInfoUtils.androidId).build();
                        }
                        // is-prime is true only when a profile exists, it has a prime badge, and
                        // the badge text is non-empty; any missing step yields false.
                        if (PreferenceManager.getProfileInfo() != null && PreferenceManager.getProfileInfo().getPrimeBadge() != null && !TextUtils.isEmpty(PreferenceManager.getProfileInfo().getPrimeBadge().getText())) {
                            request.addHeader("is-prime", "true").build();
                        } else {
                            request.addHeader("is-prime", "false").build();
                        }
                        // Logged-in state depends only on whether a stored profile exists; the
                        // access token is not consulted.
                        if (PreferenceManager.getProfileInfo() != null) {
                            request.addHeader("is-logged-in", "true").build();
                        } else {
                            request.addHeader("is-logged-in", "false").build();
                        }
                        // device-segment is sent only when both the devices data and its segment
                        // are present.
                        if (PreferenceManager.getDevicesData() != null && PreferenceManager.getDevicesData().getDeviceSegment() != null) {
                            request.addHeader("device-segment", String.valueOf(PreferenceManager.getDevicesData().getDeviceSegment())).build();
                        }
                        if (PreferenceManager.getLanguageCode() != null) {
                            request.addHeader("language-code", PreferenceManager.getLanguageCode()).build();
                        }
                        // A stored access token takes precedence; the device-registration value is
                        // used only while no access token exists.
                        String token = "Bearer " + (PreferenceManager.getAccessToken() != null ? PreferenceManager.getAccessToken() : PreferenceManager.getDeviceRegistered());
                        request.addHeader("authorization", token);
                        // The rebuilt request, carrying all the headers above, replaces the
                        // original for the rest of the chain.
                        return chain.proceed(request.build());
                    }
                })
                .addInterceptor(httpLoggingInterceptor)
                .build();
    }

    public static Retrofit provideRetrofit(OkHttpClient client) {
        // The exclusion strategies decide which fields Gson skips in both serialization and
        // deserialization.
        Gson gson = new GsonBuilder()
                .setExclusionStrategies(AnnotationExclusionFactory.create())
                .create();
        // The base URL comes from the circle.api.url system property when set, else the built-in
        // default. Call adapter factories are tried in the order added, so RxJava2 return types
        // are matched before LiveData.
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("circle.api.url", "https://prod.cluster.api.example"))
                .client(client)
                // Callbacks on the main thread, as Retrofit does by itself only where java.vm.name is Dalvik
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addCallAdapterFactory(LiveDataCallAdapterFactory.create())
                .addConverterFactory(CircleCallAdapterFactory.create(gson))
                .build();
    }
}
