/*
 * Static setters that store Dagger Lazy handles for the API service, event helper and event
 * repository in an OnboardingChannelActivity's public fields. The activity reads these fields only
 * through get(), so they must be set before any request or event.
 */
package news.circle.circle.view.activities;

import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.utils.ClevertapUtils;

import dagger.Lazy;

public final class OnboardingChannelActivity_MembersInjector {
  public OnboardingChannelActivity_MembersInjector() {
  }

  public static void injectCircleServiceProvider(OnboardingChannelActivity instance,
      Lazy<CircleService> provider) {
    instance.circleServiceProvider = provider;
  }

  public static void injectClevertapUtilsProvider(OnboardingChannelActivity instance,
      Lazy<ClevertapUtils> provider) {
    instance.clevertapUtilsProvider = provider;
  }

  public static void injectClevertapRepositoryProvider(OnboardingChannelActivity instance,
      Lazy<ClevertapRepository> provider) {
    instance.clevertapRepositoryProvider = provider;
  }
}
