/*
 * Static setters that store javax.inject Provider handles for the API service, event helper and
 * event repository in a PayoutActivity's fields. Each method only assigns the provider and does
 * not call get(), so no object is created here.
 */
package news.circle.circle.view.activities;

import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.utils.ClevertapUtils;

import javax.inject.Provider;

public final class PayoutActivity_MembersInjector {
  public PayoutActivity_MembersInjector() {
  }

  public static void injectCircleServiceProvider(PayoutActivity instance,
      Provider<CircleService> provider) {
    instance.circleServiceProvider = provider;
  }

  public static void injectClevertapUtilsProvider(PayoutActivity instance,
      Provider<ClevertapUtils> provider) {
    instance.clevertapUtilsProvider = provider;
  }

  public static void injectClevertapRepositoryProvider(PayoutActivity instance,
      Provider<ClevertapRepository> provider) {
    instance.clevertapRepositoryProvider = provider;
  }
}
