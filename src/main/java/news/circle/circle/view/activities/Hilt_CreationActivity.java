/*
 * Hooks CreationActivity into Hilt. The constructor registers a listener whose
 * onContextAvailable() calls inject(). inject() obtains the activity component from the lazily
 * built componentManager() and passes this activity to the CreationActivity injector, once per
 * instance. getDefaultViewModelProviderFactory() returns Hilt's activity factory built around the
 * superclass default, so view models requested by this activity go through Hilt.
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

abstract class Hilt_CreationActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  /**
   * Single manager per activity, created on demand; volatile so the value written inside the lock
   * is visible without locking.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_CreationActivity() {
    // Called from the constructor so the listener is in place before onCreate, when androidx
    // reports the context as available.
    registerInjectionListener();
  }

  private void registerInjectionListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final ActivityComponentManager componentManager() {
    // Fast path with no lock once created; the synchronized re-check prevents creating two
    // managers on a concurrent first access.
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
    // Marking injected before the call means a second onContextAvailable or manual call will not
    // inject again.
    if (!injected) {
      injected = true;
      ((CreationActivity_GeneratedInjector) generatedComponent()).inject(UnsafeCasts.unsafeCast(this));
    }
  }
}
