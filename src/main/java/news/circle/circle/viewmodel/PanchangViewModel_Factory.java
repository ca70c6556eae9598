/*
 * Builds a new PanchangViewModel on every get call, wrapping repositoryProvider in a Dagger Lazy
 * so the repository is fetched only when the view model first asks for it; repositoryProvider must
 * be set beforehand.
 */
package news.circle.circle.viewmodel;

import javax.inject.Provider;

import news.circle.circle.repository.networking.PanchangRepository;

public final class PanchangViewModel_Factory implements Provider<PanchangViewModel> {
  public Provider<PanchangRepository> repositoryProvider;

  @Override
  public PanchangViewModel get() {
    return newInstance(dagger.internal.DoubleCheck.lazy(repositoryProvider));
  }

  public static PanchangViewModel newInstance(dagger.Lazy<PanchangRepository> repository) {
    return new PanchangViewModel(repository);
  }
}
