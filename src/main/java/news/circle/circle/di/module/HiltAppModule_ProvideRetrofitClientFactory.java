package news.circle.circle.di.module;

import bj.a_2;

import fh.b_2;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class HiltAppModule_ProvideRetrofitClientFactory implements a_2 {
  public a_2<OkHttpClient> clientProvider;

  @Override
  public Retrofit get() {
    // Each call builds a new Retrofit around the client from the provider.
    return proxyProvideRetrofit(clientProvider.get());
  }

  public static Retrofit proxyProvideRetrofit(OkHttpClient client) {
    return b_2.d(HiltAppModule.provideRetrofit(client));
  }
}
