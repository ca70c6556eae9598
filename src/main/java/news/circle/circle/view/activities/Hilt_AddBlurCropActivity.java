/*
 * Base class that hooks AddBlurCropActivity into Hilt. A context-available listener registered in
 * the constructor triggers inject(), which takes the component from a lazily built
 * ActivityComponentManager and casts it to the activity's injector. ViewModels are created through
 * a Hilt-aware factory wrapped around the default one.
 */
package news.circle.circle.view.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_AddBlurCropActivity extends AppCompatActivity implements
		dagger.hilt.internal.GeneratedComponentManagerHolder {
	/**
	 * Marked volatile so that threads reading it without the lock in componentManager() see the
	 * manager only once it is fully constructed.
	 */
	public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

	public final Object componentManagerLock = new Object();

	/**
	 * Set before the injector runs, so a second callback returns at once.
	 */
	public boolean injected = false;

	public Hilt_AddBlurCropActivity() {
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
    // The first check avoids the lock on every call after creation, and the second check under the
    // lock keeps the creation to a single instance.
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
	    ((AddBlurCropActivity_GeneratedInjector) generatedComponent()).inject(UnsafeCasts.unsafeCast(this));
	  }
	}

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
	  return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
	}
}
