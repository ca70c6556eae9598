/*
 * Hilt base for OnlyCitiesFragment: it wraps the host context, builds its component on first use
 * and injects the subclass when it attaches. The context, the layout inflater's context and the
 * default ViewModel factory all go through Hilt. onAttach must come first, because it creates the
 * wrapper and then injects, at most once per instance.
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

abstract class Hilt_OnlyCitiesFragment extends Fragment implements GeneratedComponentManagerHolder {
   public ContextWrapper componentContext;
   /**
    * Read without the lock first and written only inside componentLock; together with volatile
    * this keeps one manager per fragment.
    */
   public volatile FragmentComponentManager componentManager;
   public final Object componentLock = new Object();
   public boolean injected = false;

   public Hilt_OnlyCitiesFragment() {
   }

   @Override
   public Context getContext() {
      // Before attach both contexts are null and null is returned; once the wrapper exists it is
      // returned whatever the base context is.
      if (super.getContext() == null && this.componentContext == null) {
         return null;
      } else {
         this.initContextWrapper();
         return this.componentContext;
      }
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   public final FragmentComponentManager componentManager() {
      if (this.componentManager == null) {
         synchronized(this.componentLock) {
            if (this.componentManager == null) {
               this.componentManager = this.createComponentManager();
            }
         }
      }

      return this.componentManager;
   }

   @Override
   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }

   public FragmentComponentManager createComponentManager() {
      return new FragmentComponentManager(this);
   }

   public final void initContextWrapper() {
      if (this.componentContext == null) {
         // Calls super.getContext() because the overridden getContext() calls this method.
         this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      }

   }

   public void injectFragment() {
      if (!this.injected) {
         // The flag goes up before the injector call, so injection happens once even though both
         // onAttach overloads reach this.
         this.injected = true;
         ((OnlyCitiesFragment_GeneratedInjector)this.generatedComponent()).injectOnlyCitiesFragment((OnlyCitiesFragment)UnsafeCasts.unsafeCast(this));
      }
   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      this.initContextWrapper();
      this.injectFragment();
   }

   @Override
   public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      // Wraps the inflater's context too, so views inflated for this fragment see the Hilt
      // wrapper.
      return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper wrappedActivity = this.componentContext;
      // Throws if an earlier wrapper belongs to another activity, which is what re-attaching a
      // retained fragment to a new activity produces.
      Preconditions.checkState(wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.initContextWrapper();
      this.injectFragment();
   }
}
