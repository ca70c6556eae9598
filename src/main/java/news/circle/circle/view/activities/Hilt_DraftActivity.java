/*
 * Connects DraftActivity to Hilt. The constructor registers a listener whose callback runs
 * inject() when the context becomes available. inject() casts the activity component, obtained
 * through the lazily built componentManager(), to the DraftActivity injector and injects this
 * activity. The manager is shared by generatedComponent() and inject(). The view-model factory is
 * Hilt's activity factory wrapping the superclass default.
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

abstract class Hilt_DraftActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  /**
   * Null until first requested, then fixed; volatile so readers outside the lock see the completed
   * manager.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_DraftActivity() {
    // Must run at construction so the listener exists before androidx fires the context callback
    // inside onCreate.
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
    // Fast unlocked path once set; the synchronized second check keeps creation to one instance.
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
    // Guard against repeat injection; once set, inject() returns without doing anything.
    if (!injected) {
      injected = true;
      ((DraftActivity_GeneratedInjector) generatedComponent()).inject(UnsafeCasts.unsafeCast(this));
    }
  }
}
