/*
 * Sets up Hilt injection for CommentsActivity. At construction a listener is registered, and when
 * the context becomes available it calls inject(). inject() reaches the activity component through
 * the lazily created, lock-guarded componentManager() and passes this activity to the
 * CommentsActivity injector. getDefaultViewModelProviderFactory() wraps the default factory in
 * Hilt's activity factory so view models can receive dependencies.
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

abstract class Hilt_CommentsActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  /**
   * Null until componentManager() first runs; volatile makes the single locked write visible to
   * every thread.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_CommentsActivity() {
    // inject() must run before the subclass reads injected fields, so it is tied to the androidx
    // context-available callback fired in onCreate.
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
    // Double-checked creation: at most one ActivityComponentManager is built per activity, even
    // with concurrent first calls.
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
    // Once true, later calls return without touching the component, keeping injection to a single
    // pass per instance.
    if (!injected) {
      injected = true;
      ((CommentsActivity_GeneratedInjector) generatedComponent()).inject(UnsafeCasts.unsafeCast(this));
    }
  }
}
