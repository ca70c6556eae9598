/*
 * Static helpers that store Dagger Lazy handles into the AddAudioActivity fields for the Clevertap
 * utilities and repository. Each method sets one field and does nothing else, so these must run
 * before the activity reads the fields.
 */
package news.circle.circle.view.activities;

import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.utils.ClevertapUtils;

import dagger.Lazy;

public final class AddAudioActivity_MembersInjector {
  public static void injectClevertapUtils(AddAudioActivity instance,
      Lazy<ClevertapUtils> clevertapUtils) {
    instance.clevertapUtilsProvider = clevertapUtils;
  }

  public static void injectClevertapRepository(AddAudioActivity instance,
      Lazy<ClevertapRepository> clevertapRepository) {
    instance.clevertapRepositoryProvider = clevertapRepository;
  }
}
