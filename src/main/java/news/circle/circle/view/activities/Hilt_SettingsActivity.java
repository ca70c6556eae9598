/*
 * Injects the SettingsActivity subclass once, from a listener registered in the constructor that
 * fires when the context becomes available. The component is read from this object cast to
 * GeneratedComponentManager, which it must implement through BaseActivity.
 */
package news.circle.circle.view.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_SettingsActivity extends BaseActivity  {

  public boolean injected10 = false;

  public Hilt_SettingsActivity() {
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
    if (!injected10) {
      injected10 = true;
      ((SettingsActivity_GeneratedInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((SettingsActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
