/*
 * Provider for LiveViewModel. get wraps repositoryProvider in DoubleCheck.lazy and passes the Lazy
 * to the constructor. repositoryProvider must be assigned before get is called.
 */
package news.circle.circle.viewmodel;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;

import news.circle.circle.repository.networking.LiveRepository;

import dagger.Lazy;

public final class LiveViewModel_Factory implements Provider<LiveViewModel> {
  public Provider<LiveRepository> repositoryProvider;

  @Override
  public LiveViewModel get() {
    return newInstance(DoubleCheck.lazy(repositoryProvider));
  }

  public static LiveViewModel newInstance(Lazy<LiveRepository> repository) {
    return new LiveViewModel(repository);
  }
}
