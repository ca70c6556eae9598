/*
 * Base class that wires Hilt injection into AddRotationActivity. A listener added in the
 * constructor calls inject() once a context is available. inject() casts the component from a
 * lazily built manager to the activity's injector. The default ViewModel factory is wrapped so
 * Hilt can supply ViewModel dependencies.
 */
package news.circle.circle.view.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_AddRotationActivity extends AppCompatActivity implements
		dagger.hilt.internal.GeneratedComponentManagerHolder {
	/**
	 * Marked volatile so the unlocked read in componentManager() never sees a partly built
	 * manager.
	 */
	public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

	public final Object componentManagerLock = new Object();

	/**
	 * Prevents a second injection pass if the context listener fires again.
	 */
	public boolean injected = false;

	public Hilt_AddRotationActivity() {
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
    // The outer check skips synchronization once the manager is set. The inner check under
    // componentManagerLock lets only the first racing thread create it.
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
	    ((AddRotationActivity_GeneratedInjector) generatedComponent()).inject(UnsafeCasts.unsafeCast(this));
	  }
	}

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
	  return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
	}
}
