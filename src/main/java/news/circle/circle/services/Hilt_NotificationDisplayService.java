/*
 * Creates this service's ServiceComponentManager on first use, under double-checked locking, and
 * caches it. In onCreate it injects the service through the component, cast to
 * NotificationDisplayService_GeneratedInjector. The injected flag makes injection a one-time step
 * even if inject() is called again.
 */
package news.circle.circle.services;

import android.app.Service;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_NotificationDisplayService extends Service
    implements GeneratedComponentManagerHolder {
  public volatile ServiceComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  /**
   * A second null check inside the lock keeps concurrent first callers from creating two managers.
   */
  public final ServiceComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public void inject() {
    if (!injected) {
      injected = true;
      ((NotificationDisplayService_GeneratedInjector) generatedComponent()).injectNotificationDisplayService((NotificationDisplayService) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onCreate() {
    // Dependencies are injected before super.onCreate(), so the service's setup code can use them.
    inject();
    super.onCreate();
  }
}
