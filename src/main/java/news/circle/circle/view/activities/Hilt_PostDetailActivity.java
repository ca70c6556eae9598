/*
 * Runs Hilt injection for PostDetailActivity on top of BaseActivity. Injection is deferred from
 * the constructor to a context-available listener that calls inject.
 */
package news.circle.circle.view.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_PostDetailActivity extends BaseActivity {
    public boolean injected = false;

    public Hilt_PostDetailActivity() {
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
        // Once injected is true, the listener or any other caller gets no second injection. The
        // component comes from casting this activity to GeneratedComponentManager.
        if (!injected) {
            injected = true;
            ((PostDetailActivity_GeneratedInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectPostDetailActivity(((PostDetailActivity) UnsafeCasts.unsafeCast(this)));
        }
    }
}
