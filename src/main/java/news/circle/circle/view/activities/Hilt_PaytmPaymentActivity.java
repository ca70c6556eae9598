/*
 * Wires Hilt injection into PaytmPaymentActivity as its abstract AppCompatActivity base. A
 * listener added in the constructor waits for the activity's context and then calls injectMembers.
 * That method fetches the activity component, which is created lazily through a double-checked
 * ActivityComponentManager. It then calls injectPaytmPaymentActivity on that component with this
 * object cast to PaytmPaymentActivity.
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

abstract class Hilt_PaytmPaymentActivity extends AppCompatActivity implements GeneratedComponentManager {
    /**
     * Lazily set manager; the volatile write inside the lock publishes it to lock-free readers.
     */
    public volatile ActivityComponentManager componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    public Hilt_PaytmPaymentActivity() {
        super();
        registerContextListener();
    }

    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // The second null check is needed because another thread may have created the
                // manager while this one waited for the lock.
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
        // After the first run, the flag keeps the injector from being called again.
        if (!injected) {
            injected = true;
            ((PaytmPaymentActivity_GeneratedInjector) generatedComponent()).injectPaytmPaymentActivity(((PaytmPaymentActivity) UnsafeCasts.unsafeCast(this)));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
