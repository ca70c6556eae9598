package news.circle.circle;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;

import dh.a_2;

import eh.c_2;
import eh.e_2;

abstract class Hilt_CircleApplication extends Application implements c_2 {

    /**
     * The supplier runs only when the manager asks for the component, so the graph is built around
     * this Application instance rather than during field setup.
     */
    public final ApplicationComponentManager componentManager =
            new ApplicationComponentManager(
                    new ComponentSupplier() {
                        @Override
                        public Object get() {
                            return DaggerCircleApplication_HiltComponents_SingletonC.builder()
                                    .applicationContextModule(new a_2(Hilt_CircleApplication.this))
                                    .build();
                        }
                    });

    public Hilt_CircleApplication() {}

    @Override
    public final Object j0() {
        return componentManager().j0();
    }

    public final ApplicationComponentManager componentManager() {
        return componentManager;
    }

    /**
     * Injection runs before super.onCreate(). A subclass that calls super.onCreate() first
     * therefore finds its injected members set. The cast needs this object to be a
     * CircleApplication.
     */
    @Override
    public void onCreate() {
        ((CircleApplication_GeneratedInjector) j0()).inject((CircleApplication) e_2.a(this));
        super.onCreate();
    }
}
