/*
 * Hooks ShareSheetDialogFragment, a bottom-sheet dialog fragment, into Hilt. Attaching builds a
 * wrapped context and then injects the concrete fragment once through
 * ShareSheetDialogFragment_GeneratedInjector, which the component from generatedComponent() is
 * cast to. That component comes from a FragmentComponentManager created on first use.
 * getContext(), onGetLayoutInflater() and the default view model factory hand out Hilt-aware
 * versions, so inflated views and view models reach the same component.
 */
package news.circle.circle.view.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_ShareSheetDialogFragment extends BottomSheetDialogFragment implements GeneratedComponentManagerHolder {
  public boolean injected = false;

  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public ContextWrapper contextWrapper;

  public Hilt_ShareSheetDialogFragment() {}

  @Override
  public Context getContext() {
    // Returns null only while no context has been attached and no wrapper was ever built. After an
    // attach the wrapper is built on demand if needed, then the same cached instance is returned.
    if (super.getContext() == null && contextWrapper == null) {
      return null;
    }

    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass factory is passed in as the fallback that Hilt's fragment factory wraps.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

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

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  public final void initContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  public void injectIfNeeded() {
    if (!injected) {
      injected = true;
      ((ShareSheetDialogFragment_GeneratedInjector) generatedComponent()).injectShareSheetDialogFragment((ShareSheetDialogFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    // androidx's onAttach(Context) calls onAttach(Activity) when an activity hosts the fragment.
    // The wrapper and injection are therefore normally already done by that overload, and these
    // two calls return at once.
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
    // Throws if a wrapper from an earlier attach points at a different activity than the one
    // attaching now.
    Preconditions.checkState(activityContextWrapper == null ||
        FragmentComponentManager.findActivity(activityContextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    injectIfNeeded();
  }
}
