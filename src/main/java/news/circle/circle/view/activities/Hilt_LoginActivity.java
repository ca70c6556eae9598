/*
 * Serves as LoginActivity's abstract base that performs Hilt field injection on AppCompatActivity.
 * The constructor hooks an OnContextAvailableListener whose callback runs injectMembers, so
 * injection happens once the context is ready rather than in the constructor. injectMembers
 * resolves the activity component through componentManager, which creates its
 * ActivityComponentManager on first access. It then injects this object cast to LoginActivity.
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

abstract class Hilt_LoginActivity extends AppCompatActivity implements GeneratedComponentManager {
    public volatile ActivityComponentManager componentManager;

    /**
     * Monitor that guards only the creation of componentManager; reads after creation take no
     * lock.
     */
    public final Object componentLock = new Object();

    public boolean injected = false;

    public Hilt_LoginActivity() {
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
     * Delegates to the manager, so the first call here also triggers manager creation.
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
        // Once the flag is true, later context callbacks leave the fields as they were first
        // injected.
        if (!injected) {
            injected = true;
            ((LoginActivity_GeneratedInjector) generatedComponent()).inject(((LoginActivity) UnsafeCasts.unsafeCast(this)));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
