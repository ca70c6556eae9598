/*
 * Base class that gives AddMemberActivity Hilt injection. The constructor registers a listener
 * that runs inject() when a context arrives. inject() fetches the component through a manager that
 * is created once and casts it to the activity's injector. The ViewModel factory is replaced by
 * Hilt's activity factory, which falls back to the default one.
 */
package news.circle.circle.view.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_AddMemberActivity extends AppCompatActivity implements
		dagger.hilt.internal.GeneratedComponentManagerHolder {
	/**
	 * Marked volatile because componentManager() reads it outside the lock, so a manager published
	 * by one thread is seen whole by the others.
	 */
	public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

	public final Object componentManagerLock = new Object();

	/**
	 * Makes inject() run the injector at most once for each instance.
	 */
	public boolean injected = false;

	public Hilt_AddMemberActivity() {
		registerContextListener();
	}

	private void registerContextListener() {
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
    // This is double-checked locking. The unlocked read is the fast path, and the locked re-check
    // prevents a duplicate manager when two threads race.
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
	    ((AddMemberActivity_GeneratedInjector) generatedComponent()).inject(UnsafeCasts.unsafeCast(this));
	  }
	}

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
	  return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
	}
}
