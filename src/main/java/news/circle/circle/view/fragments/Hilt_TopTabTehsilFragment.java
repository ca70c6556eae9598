/*
 * Hooks TopTabTehsilFragment into Hilt. Attaching wraps the host context and injects the fragment
 * once through the inject method of TopTabTehsilFragment_GeneratedInjector. The component that
 * method needs comes from a FragmentComponentManager created on first use under
 * componentManagerLock. getContext(), inflation and the default view model factory are routed
 * through Hilt so they share that component.
 */
package news.circle.circle.view.fragments;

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

abstract class Hilt_TopTabTehsilFragment extends Fragment implements GeneratedComponentManagerHolder {
  public ContextWrapper contextWrapper;

  public boolean injected = false;

  public volatile FragmentComponentManager componentManager;

  /**
   * Dedicated lock object guarding the one-time creation of componentManager.
   */
  public final Object componentManagerLock = new Object();

  public Hilt_TopTabTehsilFragment() {}

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Double-checked locking: most calls return after one volatile read, and only the first caller
   * enters the synchronized block to build the manager.
   */
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  private void initContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  @Override
  public Context getContext() {
    // Returns null only when there is neither an attached context nor a wrapper from an earlier
    // attach.
    if (super.getContext() == null && contextWrapper == null) {
      return null;
    }

    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public void injectIfNeeded() {
    // The flag is flipped before the injector call, so a repeated onAttach, or the nested overload
    // call, skips injection.
    if (!injected) {
      injected = true;
      ((TopTabTehsilFragment_GeneratedInjector) generatedComponent()).inject((TopTabTehsilFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  @SuppressWarnings("deprecation")
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper activityContextWrapper = contextWrapper;
    // Throws if this instance already holds a wrapper for another activity, which happens when it
    // is attached again to a new one.
    Preconditions.checkState(activityContextWrapper == null ||
        FragmentComponentManager.findActivity(activityContextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    injectIfNeeded();
  }
}
