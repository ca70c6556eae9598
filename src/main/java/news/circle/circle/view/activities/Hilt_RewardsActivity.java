/*
 * Injects the RewardsActivity subclass once, when its context becomes available. The injector
 * comes from the component that this object exposes as a GeneratedComponentManager through its
 * superclass chain, and the casts fail at runtime without that.
 */
package news.circle.circle.view.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_RewardsActivity extends BaseActivity {
  public boolean injected9 = false;

  public Hilt_RewardsActivity() {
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
    if (!injected9) {
      injected9 = true;
      ((RewardsActivity_GeneratedInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((RewardsActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
