/*
 * Supplies Hilt injection for CreationLoginActivity. A listener added in the constructor calls
 * inject() when the activity's context is ready. inject() casts generatedComponent(), which comes
 * from the lazily created componentManager(), to the CreationLoginActivity injector and injects
 * this activity. Hilt's activity factory, built around the superclass default, produces this
 * activity's view models.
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

abstract class Hilt_CreationLoginActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile and written only under componentManagerLock, so every thread sees either null or a
   * complete manager.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_CreationLoginActivity() {
    // Deferring injection to the context callback is needed because the component cannot be built
    // before the activity has a context.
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
    // Double-checked lazy creation: the unlocked test is the common fast path, the locked test
    // ensures one instance.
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
    // The flag makes inject() idempotent; it is set before injecting, so failure during injection
    // is not retried.
    if (!injected) {
      injected = true;
      ((CreationLoginActivity_GeneratedInjector) generatedComponent()).inject(UnsafeCasts.unsafeCast(this));
    }
  }
}
