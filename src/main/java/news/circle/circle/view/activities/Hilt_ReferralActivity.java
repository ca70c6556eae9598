/*
 * Injects the ReferralActivity subclass's members once its context becomes available. The injector
 * comes from a component held by one lazily created ActivityComponentManager. The default
 * view-model factory is wrapped so view models also resolve through that component.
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

abstract class Hilt_ReferralActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {

  /**
   * Volatile so the unlocked first read in getComponentManager sees a fully built manager once
   * another thread has published it.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_ReferralActivity() {
    super();
    setupContextListener();
  }

  private void setupContextListener() {
    // Registered in the constructor so the listener exists before onCreate fires the
    // context-available event, which puts injection ahead of the subclass's own onCreate code.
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
    // The flag is set before the injector call, so a repeated or re-entrant call to inject()
    // returns without injecting a second time.
    if (!injected) {
      injected = true;
      ((ReferralActivity_GeneratedInjector) generatedComponent()).injectMembers((ReferralActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
