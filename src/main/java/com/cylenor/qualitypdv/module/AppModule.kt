/*
 * Registers Hilt bindings in the application-wide singleton component: a nullable Impressora, a
 * nullable Operadora, and an Intent that opens the TEF screen selected by PDVApplication.tipoTef.
 * Anything injecting the first two has to cope with null.
 */
package com.cylenor.qualitypdv.module

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.model.impressoras.Impressora
import com.cylenor.qualitypdv.operadora.Operadora
import com.cylenor.qualitypdv.view.operadoras.InoveBancoActivity
import com.cylenor.qualitypdv.view.operadoras.MSitefActivity
import com.cylenor.qualitypdv.view.operadoras.PagSeguroActivity
import com.cylenor.qualitypdv.view.operadoras.SitefActivity

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object AppModule {
    @Provides
    @Singleton
    fun provideImpressora(
        @ApplicationContext context: Context,
    ): Impressora? {
        // Injecting Impressora? therefore yields null, and the context parameter is not read.
        return null
    }

    @Provides
    @Singleton
    fun provideOperadora(@ApplicationContext context: Context): Operadora? {
        // Same as the printer binding: Operadora? resolves to null.
        return null
    }

    /**
     * Activity must itself be provided in the graph for this binding to resolve.
     * The TEF screen of the configured operadora; the old MainActivity's "Menu Tef" opens SitefActivity.
     */
    @Provides
    @Singleton
    fun provideActivity(view: Activity): Intent? {
        // Because of @Singleton, the Intent is built once, and a later change to tipoTef does not
        // change its target. The match is exact and case-sensitive: "PAGSEGURO" gives
        // PagSeguroActivity, while "pagseguro" or any unlisted value falls to SitefActivity.
        return Intent(view, when (PDVApplication.tipoTef) {
            "MSITEF" -> MSitefActivity::class.java
            "PAGSEGURO" -> PagSeguroActivity::class.java
            "INOVEBANCO" -> InoveBancoActivity::class.java
            else -> SitefActivity::class.java
        })
    }
}
