/*
 * Hilt base for OnboardingCompletionFragment: attaching builds a Hilt context wrapper, then
 * injects the subclass through a component that is created lazily. getContext, the layout inflater
 * and the default ViewModel factory all go through Hilt, so the subclass sees the wrapped context.
 * Injection runs from onAttach, after the wrapper exists, and only once per instance.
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

abstract class Hilt_OnboardingCompletionFragment extends Fragment implements GeneratedComponentManagerHolder {
   /**
    * Created once and then kept; getContext hands it out in place of the plain host context.
    */
   public ContextWrapper componentContext;
   /**
    * Volatile so the unlocked first check in componentManager sees a manager that was published
    * under componentLock.
    */
   public volatile FragmentComponentManager componentManager;
   public final Object componentLock = new Object();
   public boolean injected = false;

   public Hilt_OnboardingCompletionFragment() {
   }

   private void initContextWrapper() {
      if (this.componentContext == null) {
         // Uses super.getContext(), since this class's getContext() would call back into this
         // method.
         this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      }

   }

   @Override
   public Context getContext() {
      // Null only while there is neither a base context nor a wrapper; once a wrapper exists it is
      // returned even if the base context is later gone.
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

   public void injectFragment() {
      if (!this.injected) {
         // Set before the injector runs, so the second onAttach overload or a re-entrant call does
         // not inject again.
         this.injected = true;
         ((OnboardingCompletionFragment_GeneratedInjector)this.generatedComponent()).injectOnboardingCompletionFragment((OnboardingCompletionFragment)UnsafeCasts.unsafeCast(this));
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
      return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper wrappedActivity = this.componentContext;
      // A wrapper left from an earlier attach must belong to this same activity; otherwise
      // checkState throws, as it would for a retained fragment moved to a new activity.
      Preconditions.checkState(wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.initContextWrapper();
      this.injectFragment();
   }
}
