/*
 * Runs Hilt member injection for ImageGalleryActivity on top of BaseActivity. The constructor adds
 * a listener that calls inject once the activity's context is available, and inject reads the
 * component from this object as a GeneratedComponentManager.
 */
package news.circle.circle.view.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ImageGalleryActivity extends BaseActivity {
    public boolean injected = false;

    public Hilt_ImageGalleryActivity() {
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
        // The first call sets the flag and injects. Any later call, from the listener or
        // elsewhere, returns at once.
        if (!injected) {
            injected = true;
            ((ImageGalleryActivity_GeneratedInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject(((ImageGalleryActivity) UnsafeCasts.unsafeCast(this)));
        }
    }
}
