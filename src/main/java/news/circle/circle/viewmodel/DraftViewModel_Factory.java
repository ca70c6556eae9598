package news.circle.circle.viewmodel;

import bj.Provider;

import fh.DoubleCheck;

import news.circle.circle.repository.networking.DraftRepository;

import wg.Lazy;

/**
 * repositoryProvider must be assigned before get; the factory wraps it as a Lazy for the
 * constructor.
 */
public final class DraftViewModel_Factory implements Provider<DraftViewModel> {
  public Provider<DraftRepository> repositoryProvider;

  @Override
  public DraftViewModel get() {
    return newInstance(DoubleCheck.lazy(repositoryProvider));
  }

  public static DraftViewModel newInstance(Lazy<DraftRepository> repository) {
    return new DraftViewModel(repository);
  }
}
