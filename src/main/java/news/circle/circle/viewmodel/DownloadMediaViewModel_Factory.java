package news.circle.circle.viewmodel;

import bj.Provider;

import fh.DoubleCheck;

import news.circle.circle.repository.networking.DownloadMediaRepository;

import wg.Lazy;

/**
 * repositoryProvider must be assigned before get; each call builds a fresh view model around a
 * Lazy over it.
 */
public final class DownloadMediaViewModel_Factory implements Provider<DownloadMediaViewModel> {
  public Provider<DownloadMediaRepository> repositoryProvider;

  @Override
  public DownloadMediaViewModel get() {
    return newInstance(DoubleCheck.lazy(repositoryProvider));
  }

  public static DownloadMediaViewModel newInstance(Lazy<DownloadMediaRepository> downloadMediaRepository) {
    return new DownloadMediaViewModel(downloadMediaRepository);
  }
}
