/*
 * Provider that builds AppExecutors with the no-argument constructor, so it uses the default
 * executors.
 */
package news.circle.circle.repository.networking.util;

import javax.inject.Provider;

public final class AppExecutors_Factory implements Provider {


    /**
     * Each call builds a new AppExecutors, which creates two new worker threads.
     */
    @Override
    public AppExecutors get() {
        return create();
    }

    public static AppExecutors create() {
        return new AppExecutors();
    }

    public static final class InstanceHolder {
        private static final AppExecutors_Factory INSTANCE = new AppExecutors_Factory();

        private InstanceHolder() {
        }
    }
}
