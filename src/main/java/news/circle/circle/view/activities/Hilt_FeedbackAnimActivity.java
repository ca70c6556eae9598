/*
 * Adds Hilt injection to FeedbackAnimActivity. The constructor registers a listener that calls
 * inject() when the context becomes available. inject() reaches the activity component through the
 * lazily built componentManager() and injects this activity through the FeedbackAnimActivity
 * injector, once per instance. getDefaultViewModelProviderFactory() hands back Hilt's activity
 * factory built on top of the superclass default.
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

abstract class Hilt_FeedbackAnimActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  /**
   * Lazily assigned inside componentManagerLock; volatile makes that single assignment safe to
   * read without the lock.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_FeedbackAnimActivity() {
    // Registering in the constructor guarantees the listener precedes onCreate, where androidx
    // announces the context.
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
    // Double-checked locking: later calls return the stored manager, and only one thread can run
    // createComponentManager().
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
    // inject() is a no-op after the first call; the cast fails with ClassCastException if the
    // component lacks the injector interface.
    if (!injected) {
      injected = true;
      ((FeedbackAnimActivity_GeneratedInjector) generatedComponent()).inject(UnsafeCasts.unsafeCast(this));
    }
  }
}
