package news.circle.circle.viewmodel;

import bj.Provider;

import fh.DoubleCheck;

import news.circle.circle.repository.networking.LiveRepository;

import wg.Lazy;

/**
 * repositoryProvider must be assigned before get; it is wrapped as a Lazy.
 */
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
