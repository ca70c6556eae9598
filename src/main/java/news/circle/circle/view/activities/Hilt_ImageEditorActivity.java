/*
 * Provides Hilt injection for ImageEditorActivity. A listener added in the constructor runs
 * inject() once the context is available. inject() takes the activity component from
 * componentManager(), which creates the ActivityComponentManager on first use under
 * componentManagerLock, and passes this activity to the ImageEditorActivity injector.
 * getDefaultViewModelProviderFactory() supplies Hilt's activity factory built around the
 * superclass default, so this activity's view models go through Hilt.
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

abstract class Hilt_ImageEditorActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  /**
   * Assigned once inside the lock; volatile so the unlocked first check reads the finished manager
   * safely.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_ImageEditorActivity() {
    // Early registration ensures inject() runs when androidx reports the context in onCreate,
    // before code that reads injected fields.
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
    // Fast path without synchronization; the second check under the lock keeps racing first calls
    // from creating two managers.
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
    // Flag set before the injector call, so each instance is injected at most once, with no retry
    // if injection throws.
    if (!injected) {
      injected = true;
      ((ImageEditorActivity_GeneratedInjector) generatedComponent()).inject(UnsafeCasts.unsafeCast(this));
    }
  }
}
