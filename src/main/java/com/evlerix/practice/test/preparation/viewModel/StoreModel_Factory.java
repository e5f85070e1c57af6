/*
 * Builds a StoreModel for Dagger from four providers: a Context, a Gson, an AdManager and an
 * AppOpenAdManager. The providers are stored at construction and queried only inside get. Each get
 * call therefore builds a new StoreModel from whatever each provider returns at that moment.
 */
package com.evlerix.practice.test.preparation.viewModel;

import android.content.Context;

import com.google.gson.Gson;
import com.evlerix.practice.test.preparation.ui.components.AdComponent.AppOpenAdManager;
import com.evlerix.practice.test.preparation.utils.AdManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StoreModel_Factory implements Factory<StoreModel> {
  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<AdManager> adManagerProvider;

  private final Provider<AppOpenAdManager> appOpenAdManagerProvider;

  public StoreModel_Factory(Provider<Context> contextProvider, Provider<Gson> gsonProvider,
      Provider<AdManager> adManagerProvider, Provider<AppOpenAdManager> appOpenAdManagerProvider) {
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
    this.adManagerProvider = adManagerProvider;
    this.appOpenAdManagerProvider = appOpenAdManagerProvider;
  }

  @Override
  public StoreModel get() {
    // Dependencies are fetched in constructor order and passed straight through newInstance, so
    // this order must match the StoreModel constructor's parameter list.
    return newInstance(contextProvider.get(), gsonProvider.get(), adManagerProvider.get(), appOpenAdManagerProvider.get());
  }

  public static StoreModel_Factory create(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider, Provider<AdManager> adManagerProvider,
      Provider<AppOpenAdManager> appOpenAdManagerProvider) {
    return new StoreModel_Factory(contextProvider, gsonProvider, adManagerProvider, appOpenAdManagerProvider);
  }

  // Static path that bypasses providers, for callers that already hold all four dependencies.
  public static StoreModel newInstance(Context context, Gson gson, AdManager adManager,
      AppOpenAdManager appOpenAdManager) {
    return new StoreModel(context, gson, adManager, appOpenAdManager);
  }
}
