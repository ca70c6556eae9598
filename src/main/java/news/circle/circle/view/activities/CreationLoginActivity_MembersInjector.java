/*
 * Static setters that store three Lazy dependencies in CreationLoginActivity fields whose names
 * end in Provider. Each setter's name matches its field, and nothing is built until get() is
 * called on the wrapper.
 */
package news.circle.circle.view.activities;

import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.utils.ClevertapUtils;

import dagger.Lazy;

public final class CreationLoginActivity_MembersInjector {
  public static void injectCircleServiceProvider(CreationLoginActivity instance,
      Lazy<CircleService> circleServiceProvider) {
    instance.circleServiceProvider = circleServiceProvider;
  }

  public static void injectClevertapRepositoryProvider(CreationLoginActivity instance,
      Lazy<ClevertapRepository> clevertapRepositoryProvider) {
    instance.clevertapRepositoryProvider = clevertapRepositoryProvider;
  }

  public static void injectClevertapUtilsProvider(CreationLoginActivity instance,
      Lazy<ClevertapUtils> clevertapUtilsProvider) {
    instance.clevertapUtilsProvider = clevertapUtilsProvider;
  }
}
