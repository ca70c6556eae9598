/*
 * Gives MainNewActivity Hilt injection on top of BaseActivity. A listener registered in the
 * constructor calls inject when the context is available, and inject looks up the component by
 * casting this activity to GeneratedComponentManager.
 */
package news.circle.circle.view.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_MainNewActivity extends BaseActivity {
    public boolean injected = false;

    public Hilt_MainNewActivity() {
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

    /**
     * Overrides BaseActivity's inject, so callers holding a BaseActivity reference reach this Hilt
     * injection.
     */
    @Override
    public void inject() {
        if (!injected) {
            injected = true;
            ((MainNewActivity_GeneratedInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject(((MainNewActivity) UnsafeCasts.unsafeCast(this)));
        }
    }
}
