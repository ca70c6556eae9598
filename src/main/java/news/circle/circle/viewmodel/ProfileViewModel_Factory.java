/*
 * Builds a new ProfileViewModel on every get call, wrapping repositoryProvider in a Dagger Lazy
 * that calls the provider at most once; repositoryProvider must be assigned before get is called.
 */
package news.circle.circle.viewmodel;

import javax.inject.Provider;

import news.circle.circle.repository.networking.ProfileRepository;

public final class ProfileViewModel_Factory implements Provider<ProfileViewModel> {
  public Provider<ProfileRepository> repositoryProvider;

  @Override
  public ProfileViewModel get() {
    return newInstance(dagger.internal.DoubleCheck.lazy(repositoryProvider));
  }

  public static ProfileViewModel newInstance(dagger.Lazy<ProfileRepository> repository) {
    return new ProfileViewModel(repository);
  }
}
