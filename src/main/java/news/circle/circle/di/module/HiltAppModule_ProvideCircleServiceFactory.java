/*
 * Supplies CircleService by taking Retrofit from its provider and having HiltAppModule create the
 * API implementation from it. A null result throws a NullPointerException.
 */
package news.circle.circle.di.module;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import news.circle.circle.repository.networking.api.CircleService;

import retrofit2.Retrofit;

public final class HiltAppModule_ProvideCircleServiceFactory implements Provider {
  public Provider<Retrofit> retrofitProvider;

  @Override
  public CircleService get() {
    return proxyProvideCircleService(retrofitProvider.get());
  }

  public static CircleService proxyProvideCircleService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(HiltAppModule.provideCircleService(retrofit));
  }
}
