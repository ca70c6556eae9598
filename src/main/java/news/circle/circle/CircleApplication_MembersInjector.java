/*
 * Static setters that each store a dagger.Lazy handle into a CircleApplication field, one handle
 * per dependency. A Lazy defers creating its value until the first get() and then returns that
 * same value, so the application can hold these dependencies without building them during
 * injection. Each method assigns straight to a package-visible field and does no null check, so a
 * null handle is stored as given.
 */
package news.circle.circle;

import news.circle.circle.repository.db.CircleDatabase;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.RegisterDeviceRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.DeviceInfoUtils;

import dagger.Lazy;

/**
 * Holds no state of its own; calling a setter a second time simply overwrites the handle stored by
 * the earlier call.
 */
public final class CircleApplication_MembersInjector {
    /**
     * Writes the field databaseProvider, so the method name and the field name differ here.
     */
    public static void injectCircleDatabase(CircleApplication instance, Lazy<CircleDatabase> circleDatabaseProvider) {
        instance.databaseProvider = circleDatabaseProvider;
    }

    public static void injectClevertapRepository(CircleApplication instance,
                                                 Lazy<ClevertapRepository> clevertapRepositoryProvider) {
        instance.clevertapRepositoryProvider = clevertapRepositoryProvider;
    }

    public static void injectCircleService(CircleApplication instance,
                                           Lazy<CircleService> circleServiceProvider) {
        instance.circleServiceProvider = circleServiceProvider;
    }

    public static void injectClevertapUtils(CircleApplication instance,
                                            Lazy<ClevertapUtils> clevertapUtilsProvider) {
        instance.clevertapUtilsProvider = clevertapUtilsProvider;
    }

    public static void injectRegisterDeviceRepository(CircleApplication instance,
                                                      Lazy<RegisterDeviceRepository> registerDeviceRepositoryProvider) {
        instance.registerDeviceRepositoryProvider = registerDeviceRepositoryProvider;
    }

    public static void injectDeviceInfoUtils(CircleApplication instance,
                                             Lazy<DeviceInfoUtils> deviceInfoUtilsProvider) {
        instance.deviceInfoUtilsProvider = deviceInfoUtilsProvider;
    }
}
