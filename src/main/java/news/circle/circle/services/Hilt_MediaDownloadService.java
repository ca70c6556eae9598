/*
 * Gives a service a component manager that is created once and then reused, and injects the
 * service's dependencies once, from onCreate. Double-checked locking on a volatile field makes
 * sure that concurrent callers all get the same ServiceComponentManager.
 */
package news.circle.circle.services;

import android.app.Service;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_MediaDownloadService extends Service
    implements GeneratedComponentManagerHolder {
  public volatile ServiceComponentManager componentManager;

  /**
   * Lock used only while the manager is first created, so that two threads cannot each build one.
   */
  public final Object componentManagerLock = new Object();

  /**
   * Set before injecting, so a second call to inject() does nothing.
   */
  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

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
      ((MediaDownloadService_GeneratedInjector) generatedComponent()).inject((MediaDownloadService) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onCreate() {
    // Injection runs before super.onCreate(), so fields are already set when the subclass's own
    // onCreate continues after its call to super.
    inject();
    super.onCreate();
  }
}
