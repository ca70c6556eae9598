/*
 * Provider for OnBoardingViewModel. get wraps repositoryProvider in DoubleCheck.lazy and passes
 * the Lazy to the constructor, which resolves it at once. repositoryProvider must be assigned
 * before get is called.
 */
package news.circle.circle.viewmodel;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;

import news.circle.circle.repository.networking.OnBoardingRepository;

import dagger.Lazy;

public final class OnBoardingViewModel_Factory implements Provider<OnBoardingViewModel> {
  public Provider<OnBoardingRepository> repositoryProvider;

  @Override
  public OnBoardingViewModel get() {
    return newInstance(DoubleCheck.lazy(repositoryProvider));
  }

  public static OnBoardingViewModel newInstance(Lazy<OnBoardingRepository> repository) {
    return new OnBoardingViewModel(repository);
  }
}
