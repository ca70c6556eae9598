package news.circle.circle.viewmodel;

import bj.a_2;

import news.circle.circle.repository.networking.PanchangRepository;

public final class PanchangViewModel_Factory implements a_2<PanchangViewModel> {
  public a_2<PanchangRepository> repositoryProvider;

  /**
   * Builds a new PanchangViewModel on every call; repositoryProvider has to be assigned first.
   */
  @Override
  public PanchangViewModel get() {
    return newInstance(fh.a_2.a(repositoryProvider));
  }

  public static PanchangViewModel newInstance(wg.a_2<PanchangRepository> repository) {
    return new PanchangViewModel(repository);
  }
}
