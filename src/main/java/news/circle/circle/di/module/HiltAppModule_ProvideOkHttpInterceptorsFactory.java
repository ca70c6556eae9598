/*
 * Supplies the HTTP logging interceptor. It needs no dependencies, so get() calls HiltAppModule
 * directly and only checks the result for null.
 */
package news.circle.circle.di.module;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

public final class HiltAppModule_ProvideOkHttpInterceptorsFactory implements Provider {
  @Override
  public HttpLoggingInterceptor get() {
    return proxyProvideHttpLoggingInterceptor();
  }

  public static HttpLoggingInterceptor proxyProvideHttpLoggingInterceptor() {
    return Preconditions.checkNotNullFromProvides(HiltAppModule.provideHttpLoggingInterceptor());
  }

  public static final class InstanceHolder {
    // Creates a factory instance when the holder is initialized
    static {
      new HiltAppModule_ProvideOkHttpInterceptorsFactory();
    }

    /**
     * The private constructor keeps the holder from being instantiated; only its static block
     * runs, once, when the class is initialized.
     */
    private InstanceHolder() {}
  }
}
