package com.cylenor.qualitypdv.module

import com.google.gson.Gson

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
object AppSingleton {
    /**
     * One shared Gson instance for the whole app.
     */
    @Provides
    @Singleton
    fun provideGson() = Gson()
}
