/*
 * Adds Hilt injection to ProfileActivity over BaseActivity; a listener registered in the
 * constructor calls inject when the context is available.
 */
package news.circle.circle.view.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_ProfileActivity extends BaseActivity {
    public boolean injected = false;

    public Hilt_ProfileActivity() {
        super();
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
        // The flag allows one injection. The component comes from this activity cast to
        // GeneratedComponentManager, and the instance passed is this object cast to
        // ProfileActivity.
        if (!injected) {
            injected = true;
            ((ProfileActivity_GeneratedInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject(((ProfileActivity) UnsafeCasts.unsafeCast(this)));
        }
    }
}
