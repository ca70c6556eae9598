/*
 * Provides Hilt injection for CreateChannelActivity. A context-available listener registered at
 * construction calls inject(). inject() casts the activity component from componentManager() to
 * the CreateChannelActivity injector and injects this activity. The component manager is made on
 * first request under a lock and then reused. View models are created by Hilt's activity factory,
 * which wraps the default factory from the superclass.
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

abstract class Hilt_CreateChannelActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  /**
   * Lazily set by componentManager(); volatile pairs with the lock so the double-checked read is
   * correct across threads.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_CreateChannelActivity() {
    // Injection is deferred to the context-available callback, which androidx fires during
    // onCreate, so dependencies exist before subclass setup code runs.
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
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // Re-checked under the lock because another thread may have created the manager while this
        // one waited.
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
    // Repeat calls are no-ops; the cast would throw ClassCastException if the component did not
    // implement the injector interface.
    if (!injected) {
      injected = true;
      ((CreateChannelActivity_GeneratedInjector) generatedComponent()).inject(UnsafeCasts.unsafeCast(this));
    }
  }
}
