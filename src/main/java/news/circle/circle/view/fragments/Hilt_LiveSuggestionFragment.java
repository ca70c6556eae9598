/*
 * Layer between RecyclerViewFragment and LiveSuggestionFragment that hooks the fragment into Hilt:
 * attaching wraps the host context so lookups reach the fragment's component, then injects
 * LiveSuggestionFragment's fields a single time. It keeps no component manager itself; the
 * component is read from this object viewed as a GeneratedComponentManager.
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

abstract class Hilt_LiveSuggestionFragment<TypeViewModel extends BasePaginatedViewModel, ListAdapter extends BaseListAdapter> extends RecyclerViewFragment<TypeViewModel, ListAdapter> {
  public ContextWrapper contextWrapper3;

  /**
   * Set ahead of the injection call so repeated attaches inject only once.
   */
  public boolean injected12 = false;

  public Hilt_LiveSuggestionFragment() {}

  private void initContextWrapper() {
    if (contextWrapper3 == null) {
      contextWrapper3 = FragmentComponentManager.createContextWrapper(super.getContext(), /* fragment = */ this);
    }
  }

  @Override
  public Context getContext() {
    // Null only before any context or wrapper exists; afterwards the cached wrapper is returned,
    // even past detach.
    if (super.getContext() == null && contextWrapper3 == null) {
      return null;
    }
    initContextWrapper();
    return contextWrapper3;
  }

  /**
   * Overrides the base inject, reading the component through an unchecked view of this and casting
   * it to the injector interface.
   */
  @Override
  public void inject() {
    if (!injected12) {
      injected12 = true;
      ((LiveSuggestionFragment_GeneratedInjector) UnsafeCasts.<GeneratedComponentManager>unsafeCast(this).generatedComponent()).injectLiveSuggestionFragment(UnsafeCasts.<LiveSuggestionFragment>unsafeCast(this));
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
    ContextWrapper wrappedActivity = contextWrapper3;
    // A reattach to a different activity than the wrapper's fails with this message.
    Preconditions.checkState(
        wrappedActivity == null
            || FragmentComponentManager.findActivity(wrappedActivity) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    inject();
  }
}
