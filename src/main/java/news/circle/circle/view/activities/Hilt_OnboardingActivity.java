/*
 * Performs Hilt injection for OnboardingActivity from an abstract AppCompatActivity base that is
 * its own GeneratedComponentManager. Injection is deferred: the constructor adds a context
 * listener, and the listener calls injectMembers. The component comes from componentManager, which
 * creates an ActivityComponentManager at most once and then returns the stored one without
 * locking.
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

abstract class Hilt_OnboardingActivity extends AppCompatActivity implements GeneratedComponentManager {
    public volatile ActivityComponentManager componentManager;

    /**
     * Only threads racing through componentManager's first call contend on this monitor.
     */
    public final Object componentLock = new Object();

    public boolean injected = false;

    public Hilt_OnboardingActivity() {
        super();
        registerContextListener();
    }

    /**
     * Example: two threads both see null at the outer check. The first to hold componentLock
     * creates the manager; the second re-checks, finds it set and returns it.
     */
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
        // Guards against duplicate injection; the flag flips before injecting.
        if (!injected) {
            injected = true;
            ((OnboardingActivity_GeneratedInjector) generatedComponent()).inject(((OnboardingActivity) UnsafeCasts.unsafeCast(this)));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
