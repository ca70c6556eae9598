/*
 * Sets up Hilt injection for ForceUpdateActivity. The constructor registers a context-available
 * listener that calls inject(). inject() takes the activity component from the lazily created
 * componentManager() and calls injectForceUpdateActivity on it with this activity, once per
 * instance. The component manager is built once under componentManagerLock. View models are
 * produced by Hilt's activity factory, which wraps the superclass default.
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

abstract class Hilt_ForceUpdateActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  /**
   * Holds the one manager for this activity; volatile pairs with the lock for correct
   * double-checked reads.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_ForceUpdateActivity() {
    // The injection trigger is registered before onCreate, so dependencies are set when androidx
    // signals the context inside onCreate.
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
    // Avoids the lock after creation; re-checking inside it ensures a concurrent caller reuses the
    // same manager.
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
    // The guard makes later calls return at once; the flag is set before injecting, so a failed
    // injection is not repeated.
    if (!injected) {
      injected = true;
      ((ForceUpdateActivity_GeneratedInjector) generatedComponent()).injectForceUpdateActivity(UnsafeCasts.unsafeCast(this));
    }
  }
}
