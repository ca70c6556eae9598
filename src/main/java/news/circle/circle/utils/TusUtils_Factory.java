/*
 * A Provider that builds a new TusUtils on every get() from the Application supplied by
 * applicationProvider, which must be assigned first.
 */
package news.circle.circle.utils;

import android.app.Application;

import javax.inject.Provider;

public final class TusUtils_Factory implements Provider<TusUtils> {

    public Provider<Application> applicationProvider;

    @Override
    public TusUtils get() {
        return provideInstance(applicationProvider.get());
    }

    public static TusUtils provideInstance(Application application){
        return new TusUtils(application);
    }
}
