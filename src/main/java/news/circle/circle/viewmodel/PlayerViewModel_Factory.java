/*
 * Builds a new PlayerViewModel on every get call, wrapping repositoryProvider in a Dagger Lazy
 * that calls the provider at most once; repositoryProvider must be assigned before get runs.
 */
package news.circle.circle.viewmodel;

import javax.inject.Provider;

import news.circle.circle.repository.networking.PlayerRepository;

public final class PlayerViewModel_Factory implements Provider<PlayerViewModel> {
  public Provider<PlayerRepository> repositoryProvider;

  @Override
  public PlayerViewModel get() {
    return newInstance(dagger.internal.DoubleCheck.lazy(repositoryProvider));
  }

  public static PlayerViewModel newInstance(dagger.Lazy<PlayerRepository> repository) {
    return new PlayerViewModel(repository);
  }
}
