/*
 * Adds Hilt attach-time setup to RecyclerViewFragment for SubProfileFragment. Each onAttach
 * overload builds the context wrapper and then calls inject(), which hands the concrete fragment
 * to SubProfileFragment_GeneratedInjector at most once. getContext() and the layout inflater
 * return Hilt-wrapped contexts.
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
 * Base for SubProfileFragment. It has no component manager field: injection reaches generatedComponent() through the
 * cast of UnsafeCasts.unsafeCast(this) to GeneratedComponentManager.
 */
abstract class Hilt_SubProfileFragment<TypeViewModel extends BasePaginatedViewModel, ListAdapter extends BaseListAdapter> extends RecyclerViewFragment<TypeViewModel, ListAdapter> {
  /**
   * Created on first need from the superclass context and never cleared, so every later
   * getContext() call returns this same instance.
   */
  public ContextWrapper contextWrapper;

  public boolean injected = false;

  public Hilt_SubProfileFragment() {}

  private void initContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  @Override
  public Context getContext() {
    if (super.getContext() == null && contextWrapper == null) {
      return null;
    }

    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public void inject() {
    // Injects once per instance. The cast to GeneratedComponentManager succeeds only if the
    // runtime object implements it; otherwise a ClassCastException is thrown.
    if (!injected) {
      injected = true;
      ((SubProfileFragment_GeneratedInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((SubProfileFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    // onAttach(Context) can already have reached onAttach(Activity) through super, in which case
    // both calls here are no-ops.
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
    // Throws when a wrapper built during an earlier attach belongs to a different activity from
    // the one passed in.
    Preconditions.checkState(activityContextWrapper == null ||
        FragmentComponentManager.findActivity(activityContextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    inject();
  }
}
