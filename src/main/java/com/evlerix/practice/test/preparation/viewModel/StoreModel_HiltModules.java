/*
 * Registers StoreModel in Hilt's ViewModel maps under a lazy class key. BindsModule maps the key
 * to StoreModel itself, typed as ViewModel, and KeyModule maps the same key to a boolean.
 */
package com.evlerix.practice.test.preparation.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StoreModel_HiltModules {
  private StoreModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(StoreModel.class)
    public abstract ViewModel binds(StoreModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(StoreModel.class)
    public static boolean provide() {
      // The value is always true; only the presence of the key carries meaning.
      return true;
    }
  }
}
