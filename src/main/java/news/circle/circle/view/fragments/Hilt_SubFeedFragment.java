/*
 * Adds Hilt attach-time setup to BackendRecyclerViewFragment for SubFeedFragment. Both onAttach
 * overloads build the context wrapper and then call inject(), which feeds the concrete fragment to
 * SubFeedFragment_GeneratedInjector once. getContext() and the layout inflater hand out
 * Hilt-wrapped contexts.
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

/**
 * Base for SubFeedFragment. It has no component manager of its own: injection reaches generatedComponent() through
 * the cast of UnsafeCasts.unsafeCast(this) to GeneratedComponentManager.
 */
abstract class Hilt_SubFeedFragment<TypeViewModel extends BasePaginatedViewModel, ListAdapter extends BaseListAdapter> extends BackendRecyclerViewFragment<TypeViewModel, ListAdapter> {
  /**
   * Built lazily from the superclass context and kept for the life of the instance. Both
   * getContext() and the activity check in onAttach(Activity) read it.
   */
  public ContextWrapper contextWrapper;

  public boolean injected = false;

  public Hilt_SubFeedFragment() {}

  private void initContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  @Override
  public Context getContext() {
    // Null only before any attach. Afterwards the cached wrapper is returned, even once
    // super.getContext() is null again.
    if (super.getContext() == null && contextWrapper == null) {
      return null;
    }

    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public void inject() {
    // Runs only once, because the flag is set first. The concrete object must implement
    // GeneratedComponentManager, or the cast throws ClassCastException.
    if (!injected) {
      injected = true;
      ((SubFeedFragment_GeneratedInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((SubFeedFragment) UnsafeCasts.unsafeCast(this));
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
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  @SuppressWarnings("deprecation")
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper activityContextWrapper = contextWrapper;
    // Throws if a wrapper from an earlier attach points at a different activity than the one now
    // attaching.
    Preconditions.checkState(activityContextWrapper == null ||
        FragmentComponentManager.findActivity(activityContextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    inject();
  }
}
