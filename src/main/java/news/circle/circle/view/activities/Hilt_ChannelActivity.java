/*
 * Adds ChannelActivity's own injection on top of BaseActivity. Its constructor registers one more
 * context listener that calls inject(). The overriding inject() takes the component from this
 * object cast to GeneratedComponentManagerHolder and injects the fields as a ChannelActivity. It
 * uses its own injected2 flag so it runs at most once.
 */
package news.circle.circle.view.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_ChannelActivity extends BaseActivity {
	public boolean injected2 = false;

	public Hilt_ChannelActivity() {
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
	public void inject() {
	  if (!injected2) {
	    injected2 = true;
	    ((ChannelActivity_GeneratedInjector) ((dagger.hilt.internal.GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject(((ChannelActivity) UnsafeCasts.unsafeCast(this)));
	  }
	}
}
