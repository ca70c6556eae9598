/*
 * Base class that wires Hilt injection into AddAudioActivity. The constructor registers a listener
 * that calls inject() once a context is available. inject() casts the lazily created component to
 * the activity's injector and fills its fields. The default ViewModel factory is wrapped by a
 * Hilt-aware one.
 */
package news.circle.circle.view.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_AddAudioActivity extends AppCompatActivity implements
		dagger.hilt.internal.GeneratedComponentManagerHolder {
	/**
	 * Marked volatile so the double-checked lock in componentManager() hands other threads a fully
	 * built manager.
	 */
	public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

	public final Object componentManagerLock = new Object();

	/**
	 * Guards inject() so a repeated context callback does not inject the fields a second time.
	 */
	public boolean injected = false;

	public Hilt_AddAudioActivity() {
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
    // The outer null check skips locking once the manager exists. The inner check, made under the
    // lock, stops two threads from each creating a manager.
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
	    ((AddAudioActivity_GeneratedInjector) generatedComponent()).inject(UnsafeCasts.unsafeCast(this));
	  }
	}

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
	  return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
	}
}
