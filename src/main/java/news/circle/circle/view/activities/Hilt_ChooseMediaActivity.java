/*
 * Wires Hilt dependency injection into ChooseMediaActivity. The constructor registers a
 * context-available listener that calls inject(). inject() gets the activity component through
 * componentManager(), which builds it lazily, and hands this activity to the ChooseMediaActivity
 * injector. View models are created through Hilt's activity factory, which wraps the default one.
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

abstract class Hilt_ChooseMediaActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  /**
   * Assigned only inside componentManagerLock; volatile so a thread that skips the lock still sees
   * a fully built manager.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_ChooseMediaActivity() {
    // Registering in the constructor means inject() runs once the activity's context exists, which
    // androidx signals during onCreate.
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
    // First check skips the lock once the manager exists; the second check inside the lock stops
    // two racing threads each creating one.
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
    // The flag is set before the injector runs, so repeated calls inject once; if injection
    // throws, later calls still skip it.
    if (!injected) {
      injected = true;
      ((ChooseMediaActivity_GeneratedInjector) generatedComponent()).inject(UnsafeCasts.unsafeCast(this));
    }
  }
}
