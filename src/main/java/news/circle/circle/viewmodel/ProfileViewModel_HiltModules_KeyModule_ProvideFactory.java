package news.circle.circle.viewmodel;

import bj.a_2;

import fh.b_2;

public final class ProfileViewModel_HiltModules_KeyModule_ProvideFactory implements a_2<String> {
 @Override
 public String get() {
  return provideKey();
 }

 /**
  * Static so the key is available without an instance; get() returns exactly this value.
  */
 public static String provideKey() {
  return b_2.d(ProfileViewModel_HiltModules.KeyModule.viewModelKey());
 }

 public static final class InstanceHolder {
  static {
   new ProfileViewModel_HiltModules_KeyModule_ProvideFactory();
  }

  private InstanceHolder() {
  }
 }
}
