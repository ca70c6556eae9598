/*
 * Supplies Hilt dependency injection for InfoWebViewActivity as its abstract base above
 * AppCompatActivity. The constructor registers a context listener, so injectMembers runs when the
 * activity's context becomes available during onCreate. injectMembers asks generatedComponent for
 * the activity component. That component comes from an ActivityComponentManager built lazily under
 * componentLock, and this object, cast to InfoWebViewActivity, is passed to the component's
 * injector.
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

abstract class Hilt_InfoWebViewActivity extends AppCompatActivity implements GeneratedComponentManager {
    /**
     * Volatile, so a thread that sees it non-null also sees the manager fully built.
     */
    public volatile ActivityComponentManager componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    public Hilt_InfoWebViewActivity() {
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
        if (!injected) {
            // The flag is set before injecting, so a second listener callback or a direct call
            // skips the injector.
            injected = true;
            ((InfoWebViewActivity_GeneratedInjector) generatedComponent()).inject(((InfoWebViewActivity) UnsafeCasts.unsafeCast(this)));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory wraps the inherited default factory, which remains the fallback.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
