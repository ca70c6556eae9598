package news.circle.circle.viewmodel;

import bj.a_2;

import news.circle.circle.repository.networking.RegisterDeviceRepository;

public final class RegisterDeviceViewModel_Factory implements a_2<RegisterDeviceViewModel> {
  public a_2<RegisterDeviceRepository> repositoryProvider;

  /**
   * Each get() builds a new RegisterDeviceViewModel, which starts the configs and localities
   * fetches immediately.
   */
  @Override
  public RegisterDeviceViewModel get() {
    return newInstance(fh.a_2.a(repositoryProvider));
  }

  public static RegisterDeviceViewModel newInstance(wg.a_2<RegisterDeviceRepository> repository) {
    return new RegisterDeviceViewModel(repository);
  }
}
