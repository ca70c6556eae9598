/*
 * Connects OnboardingChannelActivity to Hilt by acting as its abstract AppCompatActivity base.
 * Control flows from the constructor, which registers a context listener, to injectMembers when
 * the context becomes available. From there it goes to the activity component from
 * generatedComponent and its injector. componentManager lazily builds one ActivityComponentManager
 * and guards that build with componentLock.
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

abstract class Hilt_OnboardingChannelActivity extends AppCompatActivity implements GeneratedComponentManager {
    /**
     * Null until first use; volatile, so the unsynchronized read outside the lock sees a fully
     * built manager.
     */
    public volatile ActivityComponentManager componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    public Hilt_OnboardingChannelActivity() {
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
     * Fulfils GeneratedComponentManager, letting code that casts this activity to that interface
     * reach its component.
     */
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
        // One-time guard, set before the injector runs.
        if (!injected) {
            injected = true;
            ((OnboardingChannelActivity_GeneratedInjector) generatedComponent()).inject(((OnboardingChannelActivity) UnsafeCasts.unsafeCast(this)));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // ViewModels from the default provider go through Hilt's wrapper of the inherited factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
