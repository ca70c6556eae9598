/*
 * Provides Hilt injection for PrimeAccountActivity as an abstract base on AppCompatActivity that
 * serves as its own GeneratedComponentManager. The constructor registers a context listener. Once
 * the context is available, the listener runs injectMembers, which injects this object cast to
 * PrimeAccountActivity using the component from a lazily created ActivityComponentManager.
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

abstract class Hilt_PrimeAccountActivity extends AppCompatActivity implements GeneratedComponentManager {
    /**
     * Read without locking on the fast path; volatile ensures that read sees a fully built
     * manager.
     */
    public volatile ActivityComponentManager componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    public Hilt_PrimeAccountActivity() {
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

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        // Forwards to the manager, creating it first if this is the first request.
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
        // Ensures one injection per instance as long as the public flag is not reset.
        if (!injected) {
            injected = true;
            ((PrimeAccountActivity_GeneratedInjector) generatedComponent()).inject(((PrimeAccountActivity) UnsafeCasts.unsafeCast(this)));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Default ViewModels come from Hilt's factory wrapped around the inherited one.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
