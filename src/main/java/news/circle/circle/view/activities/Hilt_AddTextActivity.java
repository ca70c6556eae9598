/*
 * Base class that connects AddTextActivity to Hilt. Its constructor registers a context-available
 * listener that calls inject(). inject() fetches the activity injector from a component manager
 * created on first use and injects the fields once. ViewModels come from a Hilt factory that
 * delegates to the default one.
 */
package news.circle.circle.view.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_AddTextActivity extends AppCompatActivity implements
		dagger.hilt.internal.GeneratedComponentManagerHolder {
	/**
	 * Marked volatile to make the double-checked creation in componentManager() correct across
	 * threads.
	 */
	public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

	public final Object componentManagerLock = new Object();

	/**
	 * Flipped to true before the injector is called, so any repeat call to inject() does nothing.
	 */
	public boolean injected = false;

	public Hilt_AddTextActivity() {
		registerContextListener();
	}

	public final void registerContextListener() {
		addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
	}

	@Override
	public final Object generatedComponent() {
		return componentManager().generatedComponent();
	}

	public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
    // A lock-free check covers the common case. The repeated check inside the synchronized block
    // stops a second manager from being built.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

	public dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
	  return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
	}

	public void inject() {
	  if (!injected) {
	    injected = true;
	    ((AddTextActivity_GeneratedInjector) generatedComponent()).inject(UnsafeCasts.unsafeCast(this));
	  }
	}

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
	  return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
	}
}
