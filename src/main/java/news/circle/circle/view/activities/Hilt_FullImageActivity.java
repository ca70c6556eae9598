/*
 * Gives FullImageActivity Hilt injection. A listener registered in the constructor calls inject()
 * when the context becomes available. inject() obtains the activity component through
 * componentManager() and invokes injectFullImageActivity on it with this activity, guarded to
 * happen once. componentManager() builds the ActivityComponentManager lazily under a lock.
 * getDefaultViewModelProviderFactory() returns Hilt's activity factory wrapping the superclass
 * default.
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

abstract class Hilt_FullImageActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  /**
   * Written only inside the synchronized block; volatile so readers outside it see a complete
   * object or null.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_FullImageActivity() {
    // The constructor adds the listener early, so injection follows the context-available event
    // androidx fires in onCreate.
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
    // Double-checked: no locking once set, and the locked check lets only the first thread create
    // the manager.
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
    // Later calls do nothing; raising the flag first prevents a retry if injection throws.
    if (!injected) {
      injected = true;
      ((FullImageActivity_GeneratedInjector) generatedComponent()).injectFullImageActivity(UnsafeCasts.unsafeCast(this));
    }
  }
}
