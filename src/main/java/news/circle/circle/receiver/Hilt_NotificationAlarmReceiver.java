/*
 * Base receiver that fills NotificationAlarmReceiver's dependencies from the Hilt component for
 * the receiving context. onReceive only injects, so a subclass must call super.onReceive before it
 * touches injected fields. inject checks the volatile injected flag before and after taking
 * injectLock, so injection runs at most once per instance.
 */
package news.circle.circle.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;

import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_NotificationAlarmReceiver extends BroadcastReceiver {
  public volatile boolean injected = false;
  public final Object injectLock = new Object();

  public Hilt_NotificationAlarmReceiver() {}

  @Override
  public void onReceive(Context context, Intent intent) {
    inject(context);
  }

  public void inject(Context context) {
    if (!injected) {
      synchronized (injectLock) {
        // The second check matters because another thread may have finished injecting while this
        // one waited for the lock.
        if (!injected) {
          ((NotificationAlarmReceiver_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context)).inject(((NotificationAlarmReceiver) UnsafeCasts.unsafeCast(this)));
          injected = true;
        }
      }
    }
  }
}
