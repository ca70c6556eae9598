/*
 * Injects the WalletActivity subclass once its context becomes available, using the injector's
 * injectWalletActivity method. The component comes from an ActivityComponentManager created on
 * first use with double-checked locking. The default view-model factory is wrapped so view models
 * resolve through that component, and the constructor registers the listener that starts
 * injection.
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

abstract class Hilt_WalletActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {

  /**
   * Volatile so a manager published under the lock is seen whole by the unlocked read in
   * getComponentManager.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_WalletActivity() {
    super();
    setupContextListener();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public final void setupContextListener() {
    // Has to be added in the constructor, before onCreate fires the context-available event, or
    // injection would not happen.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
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
    // The flag is set before the injector runs, so a second call to inject() leaves the members as
    // they are.
    if (!injected) {
      injected = true;
      ((WalletActivity_GeneratedInjector) generatedComponent()).injectWalletActivity((WalletActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
