/*
 * Gives PlaceHolderActivity Hilt injection over BaseActivity, as a public abstract class. A
 * listener added in the constructor calls inject once the context is ready. inject gets the
 * component by casting this activity to GeneratedComponentManager.
 */
package news.circle.circle.view.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_PlaceHolderActivity extends BaseActivity {
    public boolean injected = false;

    public Hilt_PlaceHolderActivity() {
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
        // The flag stops a second injection; it is set before the injector call.
        if (!injected) {
            injected = true;
            ((PlaceHolderActivity_GeneratedInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectPlaceHolderActivity(((PlaceHolderActivity) UnsafeCasts.unsafeCast(this)));
        }
    }
}
