/*
 * Supplies one shared Gson instance with default settings to everything injected from the
 * application-wide Hilt component.
 */
package com.cylenor.qualitypdv.module

import com.google.gson.Gson

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object AppSingleton {
    @Provides
    @Singleton
    fun provideGson() = Gson()
}
