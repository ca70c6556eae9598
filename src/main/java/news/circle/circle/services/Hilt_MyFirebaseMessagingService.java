/*
 * Adds one-time dependency injection to a FirebaseMessagingService subclass. A
 * ServiceComponentManager is created lazily under a lock and kept in a volatile field. onCreate
 * then casts that manager's component to MyFirebaseMessagingService_GeneratedInjector and injects
 * this instance, guarded by the injected flag.
 */
package news.circle.circle.services;

import com.google.firebase.messaging.FirebaseMessagingService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_MyFirebaseMessagingService extends FirebaseMessagingService
    implements GeneratedComponentManagerHolder {
  public volatile ServiceComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Guards inject() so that repeated calls never inject the same instance twice.
   */
  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  /**
   * Double-checked locking: the volatile field makes the fully built manager visible to other
   * threads without them locking again.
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
      ((MyFirebaseMessagingService_GeneratedInjector) generatedComponent()).injectMyFirebaseMessagingService((MyFirebaseMessagingService) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onCreate() {
    // Runs before the superclass onCreate, so injected fields are in place for everything that
    // follows.
    inject();
    super.onCreate();
  }
}
