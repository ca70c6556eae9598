/*
 * Base class for the application: it builds the Hilt singleton component and injects the
 * application before the application's own startup code runs. The component manager holds a
 * supplier and hands out the built component through generatedComponent(). onCreate casts that
 * component to the injector type and injects the concrete subclass.
 */
package news.circle.circle;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;

import dagger.hilt.android.internal.modules.ApplicationContextModule;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_CircleApplication extends Application implements GeneratedComponentManagerHolder {

    /**
     * The supplier only describes how to build the component; the manager calls it, passing this
     * application as the Context of the context module.
     */
    public final ApplicationComponentManager componentManager =
            new ApplicationComponentManager(
                    new ComponentSupplier() {
                        @Override
                        public Object get() {
                            return DaggerCircleApplication_HiltComponents_SingletonC.builder()
                                    .applicationContextModule(new ApplicationContextModule(Hilt_CircleApplication.this))
                                    .build();
                        }
                    });

    public Hilt_CircleApplication() {}

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final ApplicationComponentManager componentManager() {
        return componentManager;
    }

    /**
     * Injection runs before super.onCreate(), so a subclass that calls super.onCreate() first
     * already sees its injected fields set. The cast assumes this object is a CircleApplication.
     */
    @Override
    public void onCreate() {
        ((CircleApplication_GeneratedInjector) generatedComponent()).injectCircleApplication((CircleApplication) UnsafeCasts.unsafeCast(this));
        super.onCreate();
    }
}
