/*
 * Static setters that assign the Lazy ClevertapUtils and ClevertapRepository to the matching
 * fields of a CreationQuestionActivity; neither is built until get() is called.
 */
package news.circle.circle.view.activities;

import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.utils.ClevertapUtils;

import dagger.Lazy;

public final class CreationQuestionActivity_MembersInjector {
  public static void injectClevertapUtils(CreationQuestionActivity instance,
      Lazy<ClevertapUtils> clevertapUtils2) {
    instance.clevertapUtils = clevertapUtils2;
  }

  public static void injectClevertapRepository(CreationQuestionActivity instance,
      Lazy<ClevertapRepository> clevertapRepository2) {
    instance.clevertapRepository = clevertapRepository2;
  }
}
