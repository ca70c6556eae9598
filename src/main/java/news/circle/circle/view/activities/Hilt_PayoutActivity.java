/*
 * Lets Hilt inject PayoutActivity through an abstract base class over AppCompatActivity that also
 * implements GeneratedComponentManager. Its constructor schedules injectMembers through an
 * OnContextAvailableListener instead of injecting directly. injectMembers reads the component from
 * an ActivityComponentManager that componentManager creates lazily with double-checked locking. It
 * then injects this instance cast to PayoutActivity.
 */
package news.circle.circle.view.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_PayoutActivity extends AppCompatActivity implements GeneratedComponentManager {
    public volatile ActivityComponentManager componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    public Hilt_PayoutActivity() {
        super();
        registerContextListener();
    }

    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Public and non-final, so a subclass can supply a different manager; componentManager uses
     * whatever this returns.
     */
    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectMembers();
            }
        });
    }

    public void injectMembers() {
        // Injection runs at most once; the flag is raised before the injector call.
        if (!injected) {
            injected = true;
            ((PayoutActivity_GeneratedInjector) generatedComponent()).inject(((PayoutActivity) UnsafeCasts.unsafeCast(this)));
        }
    }

    /**
     * Hilt's factory, layered on the inherited one, serves ViewModels requested with the default
     * factory.
     */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
