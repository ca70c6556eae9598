/*
 * Provider for CreationViewModel. get wraps repositoryProvider in DoubleCheck.lazy, so each view
 * model gets a Lazy that resolves the repository at most once. get reads repositoryProvider, so
 * the field has to be assigned first.
 */
package news.circle.circle.viewmodel;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;

import news.circle.circle.repository.networking.CreationRepository;

import dagger.Lazy;

public final class CreationViewModel_Factory implements Provider<CreationViewModel> {
  public Provider<CreationRepository> repositoryProvider;

  @Override
  public CreationViewModel get() {
    return newInstance(DoubleCheck.lazy(repositoryProvider));
  }

  /**
   * Builds a view model from a Lazy the caller supplies, without going through the provider field.
   */
  public static CreationViewModel newInstance(Lazy<CreationRepository> repository) {
    return new CreationViewModel(repository);
  }
}
