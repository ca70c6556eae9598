/*
 * Supplies the OkHttpClient by resolving the context, device info and logging interceptor
 * providers and passing them to HiltAppModule.provideOkHttpClient, rejecting a null result.
 */
package news.circle.circle.di.module;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import news.circle.circle.utils.DeviceInfoUtils;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class HiltAppModule_OkHttpClientFactory implements Provider {
  public Provider<Context> contextProvider;

  public Provider<DeviceInfoUtils> deviceInfoUtilsProvider;

  public Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  @Override
  public OkHttpClient get() {
    // Each call builds a new client and a new cache object, since nothing here keeps the previous
    // one.
    return proxyOkHttpClient(contextProvider.get(), deviceInfoUtilsProvider.get(), loggingInterceptorProvider.get());
  }

  public static OkHttpClient proxyOkHttpClient(Context context, DeviceInfoUtils deviceInfoUtils,
      HttpLoggingInterceptor httpLoggingInterceptor) {
    return Preconditions.checkNotNullFromProvides(HiltAppModule.provideOkHttpClient(context, deviceInfoUtils, httpLoggingInterceptor));
  }
}
