package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * Classe que implementa a função `Function0<ViewModelProvider.Factory>`.
 * Responsável por fornecer uma factory padrão para a criação do ViewModel associado à `KmvResgateActivity`.
 */
class KmvResgateDefaultFactoryProducer(
    private val activity: ComponentActivity
) : Function0<ViewModelProvider.Factory> {

    /**
     * Método que retorna a factory padrão.
     *
     * @return Uma instância padrão de `ViewModelProvider.Factory` associada à Activity.
     */
    override fun invoke(): ViewModelProvider.Factory {
        // Usa a factory padrão fornecida pela Activity.
        return this.activity.defaultViewModelProviderFactory
    }
}
