/*
 * Hilt module in the application-wide component that supplies the app-open ad manager, built from
 * the Application so it exists for the life of the process.
 */
package com.evlerix.practice.test.preparation.di

import android.app.Application

import com.evlerix.practice.test.preparation.ui.components.AdComponent.AppOpenAdManager

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object AdModule {
    /**
     * One AppOpenAdManager for the whole app; it registers for activity callbacks when built.
     */
    @Provides
    @Singleton
    fun provideAppOpenAdManager(application: Application): AppOpenAdManager =
        AppOpenAdManager(application)
}
