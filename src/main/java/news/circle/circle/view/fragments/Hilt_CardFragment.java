/*
 * Base for CardFragment that joins it to Hilt: on attach it wraps the host context in a
 * component-aware ContextWrapper and injects the fragment's dependencies once. The component comes
 * from a FragmentComponentManager created lazily on first request. getContext, the layout inflater
 * and the default ViewModel factory all go through Hilt, so inflated views and view models can
 * reach the fragment's bindings.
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

abstract class Hilt_CardFragment extends Fragment implements GeneratedComponentManager {
  public ContextWrapper contextWrapper;

  /**
   * volatile together with componentLock gives double-checked creation, so concurrent callers all
   * see one fully built manager.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  /**
   * Set before the component call, so both onAttach overloads and later reattaches inject only
   * once.
   */
  public boolean injected = false;

  public Hilt_CardFragment() {}

  private void initContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), /* fragment = */ this);
    }
  }

  @Override
  public Context getContext() {
    // Null only before any attach; once the wrapper exists it is returned even if the base context
    // is gone.
    if (super.getContext() == null && contextWrapper == null) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt-provided view models are built through this factory, with the base factory as fallback.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final FragmentComponentManager getComponentManager() {
    // First check avoids locking once the manager exists; the second, under the lock, stops two
    // threads both creating one.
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
      ((CardFragment_GeneratedInjector) generatedComponent()).injectCardFragment(UnsafeCasts.<CardFragment>unsafeCast(this));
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
    // Each call wraps the base inflater's context anew, so views inflated here resolve through
    // this fragment.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = contextWrapper;
    // A reattach to an activity other than the one the wrapper was made for fails with this
    // message; the first attach passes because no wrapper exists yet.
    Preconditions.checkState(
        wrappedActivity == null
            || FragmentComponentManager.findActivity(wrappedActivity) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    inject();
  }
}
