/*
 * Enables Hilt injection for DeeplinkActivity and, unlike most of its siblings here, is public. A
 * listener registered at construction calls inject() once the context is available. inject() gets
 * the activity component via the lazily created componentManager() and passes this activity to the
 * DeeplinkActivity injector a single time. View models come from Hilt's activity factory layered
 * on the superclass default.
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

public abstract class Hilt_DeeplinkActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  /**
   * Created on demand under the lock; volatile so the double-checked read never sees a partly
   * built object.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_DeeplinkActivity() {
    // Injection waits for the context-available callback, which androidx dispatches during
    // onCreate, before subclass code after super.onCreate.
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
    // Avoids locking after the first creation; the re-check under the lock stops duplicate
    // managers.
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
    // Ensures one injection per instance; the flag is raised first, so an exception from the
    // injector prevents any retry.
    if (!injected) {
      injected = true;
      ((DeeplinkActivity_GeneratedInjector) generatedComponent()).inject(UnsafeCasts.unsafeCast(this));
    }
  }
}
