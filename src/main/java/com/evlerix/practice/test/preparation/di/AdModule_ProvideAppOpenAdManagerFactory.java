/*
 * Supplies an AppOpenAdManager to the Dagger graph by taking an Application from its provider and
 * passing it to AdModule.INSTANCE.provideAppOpenAdManager. The instance get and the static helper
 * follow the same path, so both apply the same null check.
 */
package com.evlerix.practice.test.preparation.di;

import android.app.Application;

import com.evlerix.practice.test.preparation.ui.components.AdComponent.AppOpenAdManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AdModule_ProvideAppOpenAdManagerFactory implements Factory<AppOpenAdManager> {
  private final Provider<Application> applicationProvider;

  public AdModule_ProvideAppOpenAdManagerFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AppOpenAdManager get() {
    return provideAppOpenAdManager(applicationProvider.get());
  }

  public static AdModule_ProvideAppOpenAdManagerFactory create(
      Provider<Application> applicationProvider) {
    return new AdModule_ProvideAppOpenAdManagerFactory(applicationProvider);
  }

  public static AppOpenAdManager provideAppOpenAdManager(Application application) {
    // checkNotNullFromProvides throws if the module method returns null, so get never hands a null
    // manager to its callers.
    return Preconditions.checkNotNullFromProvides(AdModule.INSTANCE.provideAppOpenAdManager(application));
  }
}
