/*
 * Hooks Hilt injection into LoginTransparentActivity by sitting between it and AppCompatActivity.
 * Registration happens in the constructor, while injectMembers runs only later, from the listener,
 * once the context is available. The activity component is held by a lazily created
 * ActivityComponentManager.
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

abstract class Hilt_LoginTransparentActivity extends AppCompatActivity implements GeneratedComponentManager {
    /**
     * Holds the lazily built manager; volatile pairs with the double-checked lock in
     * componentManager.
     */
    public volatile ActivityComponentManager componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    public Hilt_LoginTransparentActivity() {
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
        // The flag is set before injecting, so injection happens at most once per instance unless
        // something resets the public flag.
        if (!injected) {
            injected = true;
            ((LoginTransparentActivity_GeneratedInjector) generatedComponent()).inject(((LoginTransparentActivity) UnsafeCasts.unsafeCast(this)));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Returns Hilt's activity factory built around the inherited default factory, so
        // ViewModels requested without an explicit factory go through it.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
