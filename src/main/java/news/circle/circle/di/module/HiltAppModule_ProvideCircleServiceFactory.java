package news.circle.circle.di.module;

import bj.a_2;

import fh.b_2;

import news.circle.circle.repository.networking.api.CircleService;

import retrofit2.Retrofit;

public final class HiltAppModule_ProvideCircleServiceFactory implements a_2 {
  public a_2<Retrofit> retrofitProvider;

  @Override
  public CircleService get() {
    // Each call asks the provided Retrofit for a new CircleService implementation.
    return proxyProvideCircleService(retrofitProvider.get());
  }

  public static CircleService proxyProvideCircleService(Retrofit retrofit) {
    return b_2.d(HiltAppModule.provideCircleService(retrofit));
  }
}
