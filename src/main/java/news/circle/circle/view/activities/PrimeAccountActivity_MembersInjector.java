/*
 * Stores the given Lazy CircleService into the activity's circleServiceProvider field, which
 * loadPrimeAccount dereferences on each request.
 */
package news.circle.circle.view.activities;

import news.circle.circle.repository.networking.api.CircleService;

import dagger.Lazy;

public final class PrimeAccountActivity_MembersInjector {
  public static void injectCircleService(PrimeAccountActivity instance,
      Lazy<CircleService> bCircleService) {
    instance.circleServiceProvider = bCircleService;
  }
}
