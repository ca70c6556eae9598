/*
 * Static setters that store dagger Lazy handles for ClevertapUtils, ClevertapRepository and
 * LocaleDao in a LanguageFragment's fields. Only the Lazy wrapper is assigned, so each dependency
 * is created on its first get() call rather than at injection.
 */
package news.circle.circle.view.fragments.onboarding;

import news.circle.circle.repository.db.dao.LocaleDao;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.utils.ClevertapUtils;

import dagger.Lazy;

public final class LanguageFragment_MembersInjector {

    public static void injectClevertapUtils(LanguageFragment instance, Lazy<ClevertapUtils> clevertapUtilsProvider) {
        instance.clevertapUtils = clevertapUtilsProvider;
    }

    public static void injectClevertapRepository(LanguageFragment instance, Lazy<ClevertapRepository> clevertapRepositoryProvider) {
        instance.clevertapRepository = clevertapRepositoryProvider;
    }

    public static void injectLocaleDao(LanguageFragment instance, Lazy<LocaleDao> localeDaoProvider) {
        instance.localeDao = localeDaoProvider;
    }
}
