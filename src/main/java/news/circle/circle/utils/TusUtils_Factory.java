package news.circle.circle.utils;

import android.app.Application;

import bj.a_2;

/**
 * Each get() builds a new TusUtils. No instance is cached here.
 */
public final class TusUtils_Factory implements a_2<TusUtils> {

    public a_2<Application> applicationProvider;

    @Override
    public TusUtils get() {
        return provideInstance(applicationProvider.get());
    }

    public static TusUtils provideInstance(Application application){
        return new TusUtils(application);
    }
}
