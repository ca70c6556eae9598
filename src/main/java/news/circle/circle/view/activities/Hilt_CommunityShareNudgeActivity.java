/*
 * Makes CommunityShareNudgeActivity injectable by Hilt. A listener registered in the constructor
 * triggers inject() when the context is available. inject() fetches the activity component through
 * componentManager() and calls the CommunityShareNudgeActivity injector with this activity.
 * componentManager() creates its ActivityComponentManager on first use under componentManagerLock
 * and reuses it afterwards. The view-model factory passes through Hilt's activity factory.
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

abstract class Hilt_CommunityShareNudgeActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  /**
   * Shared by generatedComponent() and inject(); written once under the lock, and volatile so
   * unlocked reads see the finished object.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_CommunityShareNudgeActivity() {
    // The listener, not the constructor itself, calls inject(), because the component needs the
    // activity's context, which is not ready during construction.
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
    // The outer check avoids locking on every call; the inner one, under the lock, makes sure only
    // the first caller creates the manager.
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
    // Guard so inject() does its work once; the flag flips first, so a throwing injector is not
    // retried.
    if (!injected) {
      injected = true;
      ((CommunityShareNudgeActivity_GeneratedInjector) generatedComponent()).inject(UnsafeCasts.unsafeCast(this));
    }
  }
}
