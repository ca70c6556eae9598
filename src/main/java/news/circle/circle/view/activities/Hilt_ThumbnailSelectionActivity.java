/*
 * Injects the ThumbnailSelectionActivity subclass when its context becomes available, through a
 * constructor-registered listener. The injector comes from a component held by a single
 * ActivityComponentManager that is created on first use under a lock. The default view-model
 * factory is wrapped so view models resolve through the same component.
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

abstract class Hilt_ThumbnailSelectionActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {

  /**
   * Volatile pairs with the lock below, so a manager created by one thread is visible whole to
   * threads that skip the lock.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_ThumbnailSelectionActivity() {
    super();
    setupContextListener();
  }

  private void setupContextListener() {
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
    return getComponentManager().generatedComponent();
  }

  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // Re-checked inside the lock so two threads that both saw null create only one manager.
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
    // Setting the flag first makes any later call to inject(), including a re-entrant one, a
    // no-op.
    if (!injected) {
      injected = true;
      ((ThumbnailSelectionActivity_GeneratedInjector) generatedComponent()).inject((ThumbnailSelectionActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
