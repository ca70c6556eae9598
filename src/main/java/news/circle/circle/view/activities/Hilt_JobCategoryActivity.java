/*
 * Acts as the Hilt-injecting base of JobCategoryActivity, extending AppCompatActivity and exposing
 * its component through GeneratedComponentManager. A listener registered in the constructor fires
 * once the context is available and calls injectMembers. That method gets the activity component
 * through generatedComponent, whose ActivityComponentManager is created on first use. It then
 * calls injectJobCategoryActivity on that component with this object.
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

abstract class Hilt_JobCategoryActivity extends AppCompatActivity implements GeneratedComponentManager {
    public volatile ActivityComponentManager componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    public Hilt_JobCategoryActivity() {
        super();
        registerContextListener();
    }

    public final ActivityComponentManager componentManager() {
        // Double-checked creation: the outer test skips locking once the manager is set. The test
        // repeated under componentLock stops two threads that both saw null from each building a
        // manager.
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
        // Guard flag: call 1 finds false, sets it to true and injects; call 2 finds true and does
        // nothing.
        if (!injected) {
            injected = true;
            ((JobCategoryActivity_GeneratedInjector) generatedComponent()).injectJobCategoryActivity(((JobCategoryActivity) UnsafeCasts.unsafeCast(this)));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
