/*
 * Connects GatewayActivity to Hilt. The constructor registers a listener that calls inject() when
 * the activity's context is ready. inject() casts generatedComponent(), which comes from the
 * lazily built componentManager(), to the GatewayActivity injector and calls injectGatewayActivity
 * with this activity, once per instance. The view-model factory is Hilt's activity factory
 * wrapping the superclass default.
 */
package news.circle.circle.view.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_GatewayActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  /**
   * Lazily created and shared by generatedComponent() and inject(); volatile because it is read
   * without the lock.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_GatewayActivity() {
    // Injection needs the activity's context, so it waits for the callback androidx fires during
    // onCreate, not the constructor.
    registerInjectionListener();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final void registerInjectionListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  public final ActivityComponentManager componentManager() {
    // The outer check skips locking on later calls; the inner check under the lock prevents a
    // second manager from being built.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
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

  public void inject() {
    // Idempotence guard: once set, inject() returns without injecting, even if it is called again.
    if (!injected) {
      injected = true;
      ((GatewayActivity_GeneratedInjector) generatedComponent()).injectGatewayActivity(UnsafeCasts.unsafeCast(this));
    }
  }
}
