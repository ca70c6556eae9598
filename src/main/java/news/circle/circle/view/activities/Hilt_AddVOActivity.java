package news.circle.circle.view.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import eh.e_2;

/**
 * Injects AddVOActivity via a listener added in the constructor. Fields are filled during
 * onCreate, ahead of subclass code after super.onCreate.
 */
abstract class Hilt_AddVOActivity extends AppCompatActivity implements
		eh.c_2 {
	public volatile dagger.hilt.android.internal.managers.a_2 componentManager;

	public final Object componentManagerLock = new Object();

	public boolean injected = false;

	public Hilt_AddVOActivity() {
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
	public final Object j0() {
		return getComponentManager().j0();
	}

	public final dagger.hilt.android.internal.managers.a_2 getComponentManager() {
    // One manager per activity. Volatile plus the locked recheck stop a thread from seeing a
    // partly built instance or creating a second one.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

	public dagger.hilt.android.internal.managers.a_2 createComponentManager() {
	  return new dagger.hilt.android.internal.managers.a_2(this);
	}

	public void inject() {
	  // Set first, so any later call returns without injecting again.
	  if (!injected) {
	    injected = true;
	    ((AddVOActivity_GeneratedInjector) j0()).inject(e_2.a(this));
	  }
	}

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
	  return ch.a_2.a(this, super.getDefaultViewModelProviderFactory());
	}
}
