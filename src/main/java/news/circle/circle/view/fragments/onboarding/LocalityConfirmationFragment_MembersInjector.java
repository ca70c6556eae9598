/*
 * Static setters that assign dagger Lazy handles for CircleService, ClevertapUtils and
 * ClevertapRepository to a LocalityConfirmationFragment's public fields. Each setter only stores
 * the handle, and the fragment resolves a dependency by calling get(), as its click and
 * city-selection code does for the Clevertap ones.
 */
package news.circle.circle.view.fragments.onboarding;

import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.utils.ClevertapUtils;

import dagger.Lazy;

public final class LocalityConfirmationFragment_MembersInjector {

    public static void injectCircleService(LocalityConfirmationFragment instance, Lazy<CircleService> circleServiceProvider) {
        instance.circleService = circleServiceProvider;
    }

    public static void injectClevertapUtils(LocalityConfirmationFragment instance,
                                            Lazy<ClevertapUtils> clevertapUtilsProvider) {
        instance.clevertapUtils = clevertapUtilsProvider;
    }

    public static void injectClevertapRepository(LocalityConfirmationFragment instance,
                                                 Lazy<ClevertapRepository> clevertapRepositoryProvider) {
        instance.clevertapRepository = clevertapRepositoryProvider;
    }

}
