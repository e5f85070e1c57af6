/*
 * Exposes KeyModule.provide as a Dagger factory of Boolean. create returns one shared instance,
 * built when the nested holder class is first loaded.
 */
package com.evlerix.practice.test.preparation.viewModel;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StoreModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // The primitive true is autoboxed to a Boolean here.
    return provide();
  }

  public static StoreModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return StoreModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final StoreModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new StoreModel_HiltModules_KeyModule_ProvideFactory();
  }
}
