/*
 * Provider for EditProfileViewModel. get wraps repositoryProvider in DoubleCheck.lazy, so the view
 * model receives a Lazy that creates the repository at most once. repositoryProvider must be
 * assigned before get is called.
 */
package news.circle.circle.viewmodel;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;

import news.circle.circle.repository.networking.EditProfileRepository;

import dagger.Lazy;

public final class EditProfileViewModel_Factory implements Provider<EditProfileViewModel> {
  public Provider<EditProfileRepository> repositoryProvider;

  @Override
  public EditProfileViewModel get() {
    return newInstance(DoubleCheck.lazy(repositoryProvider));
  }

  public static EditProfileViewModel newInstance(Lazy<EditProfileRepository> repository) {
    return new EditProfileViewModel(repository);
  }
}
