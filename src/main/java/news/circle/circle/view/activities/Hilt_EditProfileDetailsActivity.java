/*
 * Provides Hilt injection for EditProfileDetailsActivity. During construction a listener is
 * registered that calls inject() when the context is ready. inject() obtains the activity
 * component from componentManager(), which creates the ActivityComponentManager lazily under a
 * lock, and passes this activity to the EditProfileDetailsActivity injector. View models for this
 * activity come from Hilt's activity factory, which wraps the superclass default.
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

abstract class Hilt_EditProfileDetailsActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile field read without the lock by componentManager(); it is written only inside the
   * synchronized block.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_EditProfileDetailsActivity() {
    // The context callback drives injection because the component needs a context, which the
    // activity lacks during construction.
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
    // First test avoids synchronization; the test inside the lock handles two threads that both
    // saw null.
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
    // Setting the flag before the call limits injection to one attempt, including when the
    // injector throws.
    if (!injected) {
      injected = true;
      ((EditProfileDetailsActivity_GeneratedInjector) generatedComponent()).inject(UnsafeCasts.unsafeCast(this));
    }
  }
}
