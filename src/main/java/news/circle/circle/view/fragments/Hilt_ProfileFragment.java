/*
 * Layer between RecyclerViewFragment and ProfileFragment that hooks the fragment into Hilt: on
 * attach it wraps the host context so lookups reach the fragment's component, then injects
 * ProfileFragment's fields once. It keeps no component manager of its own, taking the component
 * from this object viewed as a GeneratedComponentManager.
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

abstract class Hilt_ProfileFragment<TypeViewModel extends BasePaginatedViewModel, ListAdapter extends BaseListAdapter> extends RecyclerViewFragment<TypeViewModel, ListAdapter> {
  public ContextWrapper contextWrapper5;

  /**
   * Set ahead of injection so repeated attaches inject only once.
   */
  public boolean injected14 = false;

  public Hilt_ProfileFragment() {}

  private void initContextWrapper() {
    if (contextWrapper5 == null) {
      contextWrapper5 = FragmentComponentManager.createContextWrapper(super.getContext(), /* fragment = */ this);
    }
  }

  @Override
  public Context getContext() {
    // Null only before any context or wrapper exists; afterwards the cached wrapper is returned,
    // even past detach.
    if (super.getContext() == null && contextWrapper5 == null) {
      return null;
    }
    initContextWrapper();
    return contextWrapper5;
  }

  /**
   * Overrides the base inject, reading the component through an unchecked view of this and casting
   * it to the injector interface.
   */
  @Override
  public void inject() {
    if (!injected14) {
      injected14 = true;
      ((ProfileFragment_GeneratedInjector) UnsafeCasts.<GeneratedComponentManager>unsafeCast(this).generatedComponent()).injectProfileFragment(UnsafeCasts.<ProfileFragment>unsafeCast(this));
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
    // A new wrapper around the base inflater's context per call lets inflated views resolve
    // through this fragment.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = contextWrapper5;
    // A reattach to an activity other than the wrapper's fails with this message.
    Preconditions.checkState(
        wrappedActivity == null
            || FragmentComponentManager.findActivity(wrappedActivity) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    inject();
  }
}
