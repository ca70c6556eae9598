/*
 * Builds a new RegisterDeviceViewModel on every get call, wrapping repositoryProvider in a Dagger
 * Lazy; because the constructor calls get at once, the repository is resolved during construction.
 */
package news.circle.circle.viewmodel;

import javax.inject.Provider;

import news.circle.circle.repository.networking.RegisterDeviceRepository;

public final class RegisterDeviceViewModel_Factory implements Provider<RegisterDeviceViewModel> {
  public Provider<RegisterDeviceRepository> repositoryProvider;

  @Override
  public RegisterDeviceViewModel get() {
    return newInstance(dagger.internal.DoubleCheck.lazy(repositoryProvider));
  }

  public static RegisterDeviceViewModel newInstance(dagger.Lazy<RegisterDeviceRepository> repository) {
    return new RegisterDeviceViewModel(repository);
  }
}
