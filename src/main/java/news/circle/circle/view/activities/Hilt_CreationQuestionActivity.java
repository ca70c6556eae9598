/*
 * Gives CreationQuestionActivity Hilt injection. The constructor registers a context-available
 * listener that calls inject(). inject() takes the activity component from componentManager() and
 * injects this activity through the CreationQuestionActivity injector, guarded so it happens once.
 * componentManager() creates the ActivityComponentManager on first use, under a lock. The default
 * view-model factory is replaced by Hilt's activity factory, which wraps the superclass default.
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

abstract class Hilt_CreationQuestionActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  /**
   * Holds the lazily built manager; volatile so the lock-protected write is seen by unlocked
   * readers.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_CreationQuestionActivity() {
    // The listener is in place before onCreate, so injection happens as soon as androidx reports
    // the context.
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
    // Checked twice, outside and inside the lock, so concurrent first callers end up sharing one
    // manager.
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
    // Later calls find the flag true and skip injection; it is set before the injector call, not
    // after.
    if (!injected) {
      injected = true;
      ((CreationQuestionActivity_GeneratedInjector) generatedComponent()).inject(UnsafeCasts.unsafeCast(this));
    }
  }
}
