package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * Classe que implementa a função `Function0<ViewModelStore>`.
 * Responsável por fornecer o `ViewModelStore` associado à `KmvResgateActivity`.
 */
class KmvResgateViewModelStoreProducer(
    private val activity: ComponentActivity
) : Function0<ViewModelStore> {

    /**
     * Método que retorna o `ViewModelStore`.
     *
     * @return Uma instância de `ViewModelStore` associada à Activity.
     */
    override fun invoke(): ViewModelStore {
        // Obtém o ViewModelStore associado à Activity.
        return this.activity.viewModelStore
    }
}
