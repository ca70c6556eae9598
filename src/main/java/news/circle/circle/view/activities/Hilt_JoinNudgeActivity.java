/*
 * Injects JoinNudgeActivity's dependencies through Hilt as its abstract AppCompatActivity base.
 * Construction only registers a context listener; the injection waits until the context exists,
 * when the listener calls injectMembers. Components come from one ActivityComponentManager per
 * instance. It is created lazily and then reused by every generatedComponent call, and through
 * Hilt's factory by default ViewModel creation.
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

abstract class Hilt_JoinNudgeActivity extends AppCompatActivity implements GeneratedComponentManager {
    /**
     * Stays null until componentManager first runs. Volatile makes the lock-free read in that
     * method see a fully built object.
     */
    public volatile ActivityComponentManager componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    public Hilt_JoinNudgeActivity() {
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
        // Overridable hook; componentManager calls it at most once per instance.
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
        // Prevents injecting twice, because the flag flips before the injector call.
        if (!injected) {
            injected = true;
            ((JoinNudgeActivity_GeneratedInjector) generatedComponent()).inject(((JoinNudgeActivity) UnsafeCasts.unsafeCast(this)));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
