package news.circle.circle.viewmodel;

import bj.a_2;

import news.circle.circle.repository.networking.ProfileRepository;

public final class ProfileViewModel_Factory implements a_2<ProfileViewModel> {
  public a_2<ProfileRepository> repositoryProvider;

  /**
   * Builds a new ProfileViewModel per call; repositoryProvider must be assigned first.
   */
  @Override
  public ProfileViewModel get() {
    return newInstance(fh.a_2.a(repositoryProvider));
  }

  public static ProfileViewModel newInstance(wg.a_2<ProfileRepository> repository) {
    return new ProfileViewModel(repository);
  }
}
