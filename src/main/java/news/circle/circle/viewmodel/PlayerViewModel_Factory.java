package news.circle.circle.viewmodel;

import bj.a_2;

import news.circle.circle.repository.networking.PlayerRepository;

public final class PlayerViewModel_Factory implements a_2<PlayerViewModel> {
  public a_2<PlayerRepository> repositoryProvider;

  /**
   * Every call constructs a fresh PlayerViewModel; repositoryProvider must be set beforehand.
   */
  @Override
  public PlayerViewModel get() {
    return newInstance(fh.a_2.a(repositoryProvider));
  }

  public static PlayerViewModel newInstance(wg.a_2<PlayerRepository> repository) {
    return new PlayerViewModel(repository);
  }
}
