/*
 * Base class that connects ChannelSelectionActivity to Hilt. The constructor adds a listener that
 * calls inject() once a context is available. inject() casts the component from a lazily created
 * ActivityComponentManager to the activity's injector and injects the fields once. ViewModels are
 * created through a Hilt factory that falls back to the default one.
 */
package news.circle.circle.view.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_ChannelSelectionActivity extends
		AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
	/**
	 * Marked volatile so threads reading it outside componentManagerLock see a fully constructed
	 * manager.
	 */
	public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

	public final Object componentManagerLock = new Object();

	/**
	 * Ensures the injector runs only once, even if inject() is called again.
	 */
	public boolean injected = false;

	public Hilt_ChannelSelectionActivity() {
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
    // The first null test avoids locking on later calls. The second, inside the synchronized
    // block, ensures that only one of several racing threads builds the manager.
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
	    ((ChannelSelectionActivity_GeneratedInjector) generatedComponent()).inject(UnsafeCasts.unsafeCast(this));
	  }
	}

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
	  return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
	}
}
