/*
 * Hilt injection base for PlayerActivity over BaseActivity. The constructor registers a listener
 * that runs inject when the context exists, and inject fetches the component through a
 * GeneratedComponentManager cast of this activity.
 */
package news.circle.circle.view.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_PlayerActivity extends BaseActivity {
    public boolean injected = false;

    public Hilt_PlayerActivity() {
        super();
        registerContextListener();
    }

    /**
     * Public final, so it cannot be overridden. An extra call would add a second listener, whose
     * inject call the flag makes a no-op.
     */
    public final void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    public void inject() {
        if (!injected) {
            injected = true;
            ((PlayerActivity_GeneratedInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectPlayerActivity(((PlayerActivity) UnsafeCasts.unsafeCast(this)));
        }
    }
}
