/*
 * Wires Hilt into FeedbackInfoActivity. A listener set up in the constructor calls inject() when
 * the context is available. inject() casts the activity component from componentManager() to the
 * FeedbackInfoActivity injector and injects this activity. The ActivityComponentManager is created
 * on first access under a lock and reused by generatedComponent(). Hilt's activity factory,
 * wrapping the superclass default, serves as the view-model factory.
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

abstract class Hilt_FeedbackInfoActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile so the value set under the lock is visible to threads taking the unlocked fast path.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_FeedbackInfoActivity() {
    // The listener defers inject() until the context exists, since the component cannot be created
    // before that.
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
    // The unlocked null test handles the usual case; the locked re-test keeps concurrent first
    // calls from building two managers.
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
    // The flag flips before injecting, so inject() runs its body at most once, whether or not the
    // injector succeeds.
    if (!injected) {
      injected = true;
      ((FeedbackInfoActivity_GeneratedInjector) generatedComponent()).inject(UnsafeCasts.unsafeCast(this));
    }
  }
}
