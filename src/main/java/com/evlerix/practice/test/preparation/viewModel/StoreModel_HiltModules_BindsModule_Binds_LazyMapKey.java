/*
 * Holds the StoreModel class name that serves as the lazy map key for the BindsModule binding.
 */
package com.evlerix.practice.test.preparation.viewModel;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StoreModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.evlerix.practice.test.preparation.viewModel.StoreModel";

  static StoreModel keepFieldType;
}
