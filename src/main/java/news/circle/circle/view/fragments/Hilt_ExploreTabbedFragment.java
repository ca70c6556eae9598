/*
 * Base for ExploreTabbedFragment that joins it to Hilt. Attaching wraps the host context in a
 * component-aware ContextWrapper and then injects the fragment's fields, once per instance. The
 * FragmentComponentManager behind generatedComponent is built lazily under a lock. getContext,
 * onGetLayoutInflater and the default ViewModel factory all hand out Hilt-aware objects, so views
 * and view models created for this fragment see its bindings.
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

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_ExploreTabbedFragment extends Fragment implements GeneratedComponentManager {
  public ContextWrapper contextWrapper;

  /**
   * volatile lets the unlocked first check in getComponentManager read a fully built manager.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  /**
   * Flipped before injecting so the two onAttach paths together inject only once.
   */
  public boolean injected = false;

  public Hilt_ExploreTabbedFragment() {}

  private void initContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), /* fragment = */ this);
    }
  }

  @Override
  public Context getContext() {
    // Returns null only while neither a base context nor a wrapper exists; after that the cached
    // wrapper is handed out, even past detach.
    if (super.getContext() == null && contextWrapper == null) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the base factory so Hilt view models resolve for this fragment.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final FragmentComponentManager getComponentManager() {
    // Double-checked locking: the lock is taken only while the manager is still missing.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates a {@link FragmentComponentManager}.
   */
  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public void inject() {
    if (!injected) {
      injected = true;
      ((ExploreTabbedFragment_GeneratedInjector) generatedComponent()).injectExploreTabbedFragment(UnsafeCasts.<ExploreTabbedFragment>unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // A fresh wrapper is made per call around the base inflater's context, so inflated views see
    // this fragment's component.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = contextWrapper;
    // Throws with this message if a wrapper already exists for a different activity; a first
    // attach has no wrapper and passes.
    Preconditions.checkState(
        wrappedActivity == null
            || FragmentComponentManager.findActivity(wrappedActivity) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    inject();
  }
}
