/*
 * Hilt module that gives the whole app one shared Gson with default settings.
 */
package com.evlerix.practice.test.preparation.di

import com.google.gson.Gson

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object GsonModule {
    /**
     * Singleton scope means every injection site receives the same Gson object.
     */
    @Provides
    @Singleton
    fun provideGson(): Gson = Gson()
}
