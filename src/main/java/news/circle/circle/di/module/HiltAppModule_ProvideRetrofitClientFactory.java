/*
 * Supplies Retrofit by passing the client from clientProvider to HiltAppModule.provideRetrofit; a
 * null result raises a NullPointerException rather than being returned.
 */
package news.circle.circle.di.module;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class HiltAppModule_ProvideRetrofitClientFactory implements Provider {
  public Provider<OkHttpClient> clientProvider;

  @Override
  public Retrofit get() {
    return proxyProvideRetrofit(clientProvider.get());
  }

  public static Retrofit proxyProvideRetrofit(OkHttpClient client) {
    return Preconditions.checkNotNullFromProvides(HiltAppModule.provideRetrofit(client));
  }
}
