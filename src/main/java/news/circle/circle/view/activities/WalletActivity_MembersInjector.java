/*
 * Static helpers that each assign one dagger.Lazy dependency straight onto the matching public
 * field of a WalletActivity; the class keeps no state of its own.
 */
package news.circle.circle.view.activities;

import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.utils.ClevertapUtils;

import dagger.Lazy;

public final class WalletActivity_MembersInjector {

    // CircleService injection
    public static void injectCircleService(WalletActivity instance, Lazy<CircleService> cleverTapUtilsProvider) {
        // Only the Lazy wrapper is stored here; the service itself is created when WalletActivity
        // first calls get().
        instance.circleService = cleverTapUtilsProvider;
    }

    // ClevertapUtils injection
    public static void injectClevertapUtils(WalletActivity instance, Lazy<ClevertapUtils> cleverTapUtilsProvider) {
        instance.clevertapUtils = cleverTapUtilsProvider;
    }

    // ClevertapRepository injection
    public static void injectClevertapRepository(WalletActivity instance, Lazy<ClevertapRepository> cleverTapUtilsProvider)
    {
        instance.clevertapRepository = cleverTapUtilsProvider;
    }
}
