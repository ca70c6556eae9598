/*
 * Provider for LoginViewModel. get wraps repositoryProvider in DoubleCheck.lazy, so the repository
 * is fetched at most once per view model. repositoryProvider must be assigned before get is
 * called.
 */
package news.circle.circle.viewmodel;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;

import news.circle.circle.repository.networking.LoginRepository;

import dagger.Lazy;

public final class LoginViewModel_Factory implements Provider<LoginViewModel> {
  public Provider<LoginRepository> repositoryProvider;

  @Override
  public LoginViewModel get() {
    return newInstance(DoubleCheck.lazy(repositoryProvider));
  }

  public static LoginViewModel newInstance(Lazy<LoginRepository> repository) {
    return new LoginViewModel(repository);
  }
}
