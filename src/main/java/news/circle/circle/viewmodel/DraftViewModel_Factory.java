/*
 * Provider for DraftViewModel. get wraps repositoryProvider in DoubleCheck.lazy, so the repository
 * is fetched at most once per view model. repositoryProvider must be assigned before get is
 * called.
 */
package news.circle.circle.viewmodel;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;

import news.circle.circle.repository.networking.DraftRepository;

import dagger.Lazy;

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
