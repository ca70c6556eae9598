/*
 * Builds this service's ServiceComponentManager lazily and only once, using double-checked locking
 * on a volatile field. It then uses the manager's component to inject the service a single time
 * when onCreate runs. The component is cast to the MediaUploadService_GeneratedInjector interface,
 * so it must implement that type.
 */
package news.circle.circle.services;

import android.app.Service;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_MediaUploadService extends Service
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
   * The first null check avoids taking the lock once the manager exists; the second stops two
   * threads from both creating it.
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
      ((MediaUploadService_GeneratedInjector) generatedComponent()).injectMediaUploadService((MediaUploadService) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onCreate() {
    // Injection comes before super.onCreate(), so dependencies are ready for the subclass's
    // onCreate logic.
    inject();
    super.onCreate();
  }
}
