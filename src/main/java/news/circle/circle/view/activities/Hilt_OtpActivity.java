/*
 * Handles Hilt injection for OtpActivity as its abstract base on AppCompatActivity. The
 * constructor calls a private method that adds a context listener. When the context is ready, the
 * listener calls injectMembers, which takes the activity component from generatedComponent and
 * injects this object cast to OtpActivity. The component manager is created lazily, once, under a
 * lock.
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

abstract class Hilt_OtpActivity extends AppCompatActivity implements GeneratedComponentManager {
    /**
     * Set by componentManager; volatile lets readers skip the lock after that.
     */
    public volatile ActivityComponentManager componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    public Hilt_OtpActivity() {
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

    /**
     * Each call forwards to the manager; the first one creates it.
     */
    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectMembers();
            }
        });
    }

    public void injectMembers() {
        // Later calls see true and skip; the flag is set before the injector runs.
        if (!injected) {
            injected = true;
            ((OtpActivity_GeneratedInjector) generatedComponent()).inject(((OtpActivity) UnsafeCasts.unsafeCast(this)));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
