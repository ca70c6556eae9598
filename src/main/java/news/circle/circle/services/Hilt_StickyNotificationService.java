/*
 * Builds the injection setup for an IntentService subclass. The constructor passes the worker
 * thread name through to IntentService. A ServiceComponentManager is created lazily, under
 * double-checked locking, and onCreate uses it to inject the instance once, through the
 * StickyNotificationService_GeneratedInjector cast.
 */
package news.circle.circle.services;

import android.app.IntentService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_StickyNotificationService extends IntentService
    implements GeneratedComponentManagerHolder {
  public volatile ServiceComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  /**
   * IntentService needs a name, which it uses for its worker thread; subclasses must pass it in.
   */
  public Hilt_StickyNotificationService(String name) {
    super(name);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  /**
   * Only the first caller that finds the field null inside the lock creates the manager; every
   * later call returns the cached one.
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
      ((StickyNotificationService_GeneratedInjector) generatedComponent()).injectStickyNotificationService((StickyNotificationService) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onCreate() {
    // Injecting before super.onCreate() makes sure fields are set before IntentService starts its
    // worker.
    inject();
    super.onCreate();
  }
}
