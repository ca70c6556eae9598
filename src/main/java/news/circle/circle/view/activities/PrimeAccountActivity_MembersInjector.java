package news.circle.circle.view.activities;

import news.circle.circle.repository.networking.api.CircleService;

import wg.a_2;

/**
 * Stores the provider that loadPrimeAccount reads on every load.
 */
public final class PrimeAccountActivity_MembersInjector {
  public static void injectCircleService(PrimeAccountActivity instance,
      a_2<CircleService> bCircleService) {
    instance.circleServiceProvider = bCircleService;
  }
}
