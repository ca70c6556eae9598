/*
 * Static setters that give GatewayActivity its Lazy providers for the network service and the
 * analytics repository and utilities. Each one overwrites the matching public field, so a second
 * call replaces the earlier provider. Nothing behind a provider is created until the activity
 * calls get().
 */
package news.circle.circle.view.activities;

import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.utils.ClevertapUtils;

import dagger.Lazy;

public final class GatewayActivity_MembersInjector {
  public static void injectCircleService(GatewayActivity instance,
      Lazy<CircleService> circleServiceProvider) {
    instance.circleServiceProvider = circleServiceProvider;
  }

  public static void injectGatewayClevertapRepository(GatewayActivity instance,
      Lazy<ClevertapRepository> clevertapRepositoryProvider) {
    instance.clevertapRepositoryProvider = clevertapRepositoryProvider;
  }

  public static void injectGatewayClevertapUtils(GatewayActivity instance,
      Lazy<ClevertapUtils> clevertapUtilsProvider) {
    instance.clevertapUtilsProvider = clevertapUtilsProvider;
  }
}
