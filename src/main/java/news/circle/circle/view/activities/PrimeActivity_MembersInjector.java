/*
 * Three static setters, each storing one Lazy handle into a PrimeActivity field: circleService,
 * clevertapUtils and clevertapRepository. Because the handles are Lazy, each wrapped object is
 * obtained only when get() is first called on it, not at injection time.
 */
package news.circle.circle.view.activities;

import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.utils.ClevertapUtils;

import dagger.Lazy;

public final class PrimeActivity_MembersInjector {
  public static void injectCircleService(PrimeActivity instance,
      Lazy<CircleService> bCircleService) {
    instance.circleService = bCircleService;
  }

  public static void injectClevertapUtils(PrimeActivity instance,
      Lazy<ClevertapUtils> bClevertapUtils) {
    instance.clevertapUtils = bClevertapUtils;
  }

  public static void injectClevertapRepository(PrimeActivity instance,
      Lazy<ClevertapRepository> bClevertapRepository) {
    instance.clevertapRepository = bClevertapRepository;
  }
}
