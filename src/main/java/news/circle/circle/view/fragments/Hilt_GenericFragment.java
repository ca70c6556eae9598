/*
 * Layer between RecyclerViewFragment and GenericFragment that hooks the fragment into Hilt: on
 * attach it wraps the host context so lookups reach the fragment's component, then injects
 * GenericFragment's fields once. Unlike the plain-fragment bases it keeps no component manager of
 * its own and reads the component from this object viewed as a GeneratedComponentManager.
 */
package news.circle.circle.view.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import news.circle.circle.view.adapter.BaseListAdapter;
import news.circle.circle.viewmodel.BasePaginatedViewModel;

abstract class Hilt_GenericFragment<TypeViewModel extends BasePaginatedViewModel, ListAdapter extends BaseListAdapter> extends RecyclerViewFragment<TypeViewModel, ListAdapter> {
  public ContextWrapper contextWrapper2;

  /**
   * Set before injecting so both onAttach paths inject only once.
   */
  public boolean injected11 = false;

  public Hilt_GenericFragment() {}

  private void initContextWrapper() {
    if (contextWrapper2 == null) {
      contextWrapper2 = FragmentComponentManager.createContextWrapper(super.getContext(), /* fragment = */ this);
    }
  }

  @Override
  public Context getContext() {
    // Null only while neither a base context nor a wrapper exists; an existing wrapper is returned
    // even after detach.
    if (super.getContext() == null && contextWrapper2 == null) {
      return null;
    }
    initContextWrapper();
    return contextWrapper2;
  }

  /**
   * Overrides the base inject; the component is taken through an unchecked view of this as
   * GeneratedComponentManager and cast to the injector interface.
   */
  @Override
  public void inject() {
    if (!injected11) {
      injected11 = true;
      ((GenericFragment_GeneratedInjector) UnsafeCasts.<GeneratedComponentManager>unsafeCast(this).generatedComponent()).injectGenericFragment(UnsafeCasts.<GenericFragment>unsafeCast(this));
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
    // Wraps the base inflater's context per call so inflated views see this fragment's component.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = contextWrapper2;
    // Fails with this message when a wrapper already exists for a different activity.
    Preconditions.checkState(
        wrappedActivity == null
            || FragmentComponentManager.findActivity(wrappedActivity) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    inject();
  }
}
