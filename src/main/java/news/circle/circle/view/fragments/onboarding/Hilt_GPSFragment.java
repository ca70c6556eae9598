/*
 * Base class that performs Hilt injection for GPSFragment when it attaches to a host. Both
 * onAttach overloads wrap the host context and then call injectIfNeeded. That method casts the
 * lazily built component to GPSFragment_GeneratedInjector and passes the fragment in, at most once
 * per instance. getContext and onGetLayoutInflater expose the wrapped context so lookups and
 * inflated views reach the fragment's component.
 */
package news.circle.circle.view.fragments.onboarding;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_GPSFragment extends Fragment implements GeneratedComponentManagerHolder {
  public ContextWrapper componentContext;

  /**
   * Declared volatile so a thread that reads a non-null value also sees a fully built manager,
   * which the double-checked locking relies on.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  public Hilt_GPSFragment() {
  }

  // Lazily creates the component manager with double-checked locking
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  public final void initComponentContext() {
    if (componentContext == null) {
      // Built once from the raw host context; later calls keep the first wrapper.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  @Override
  public Context getContext() {
    // Returns null only while there is no host context and no wrapper has been built yet; after
    // that it returns the wrapper.
    if (super.getContext() == null && componentContext == null) {
      return null;
    }
    initComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initComponentContext();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    // The check fails when an existing wrapper belongs to a different activity, meaning the same
    // instance was attached to a new activity.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentContext();
    injectIfNeeded();
  }

  public void injectIfNeeded() {
    // Both onAttach overloads can run for a single attach, and this flag keeps injection to one
    // call.
    if (!injected) {
      injected = true;
      GPSFragment_GeneratedInjector injector = ((GPSFragment_GeneratedInjector) generatedComponent());
      GPSFragment fragment = (GPSFragment) UnsafeCasts.unsafeCast(this);
      injector.injectGPSFragment(fragment);
    }
  }

  public boolean injected = false;
}
