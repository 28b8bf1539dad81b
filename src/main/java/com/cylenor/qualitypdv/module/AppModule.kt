package com.cylenor.qualitypdv.module

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.cylenor.qualitypdv.model.impressoras.Impressora
import com.cylenor.qualitypdv.operadora.Operadora

import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Singleton

@Module
object AppModule {
    /**
     * Singleton scope means every injection point receives this same value, which is currently
     * null.
     */
    @Provides
    @Singleton
    fun provideImpressora(
        @ApplicationContext context: Context,
    ): Impressora? {
        return null
    }

    @Provides
    @Singleton
    fun provideOperadora(@ApplicationContext context: Context): Operadora? {
        return null
    }

    /**
     * Activity must itself be provided in the graph for this binding to resolve.
     */
    @Provides
    @Singleton
    fun provideActivity(view: Activity): Intent? {
        return null
    }
}
