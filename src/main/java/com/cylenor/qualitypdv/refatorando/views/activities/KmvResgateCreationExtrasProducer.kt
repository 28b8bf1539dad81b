package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Classe que implementa a função `Function0<CreationExtras>`.
 * Fornece os `CreationExtras` para a criação do ViewModel.
 * Se nenhum valor for fornecido ou o valor retornado for nulo, utiliza os extras padrão da Activity.
 */
class KmvResgateCreationExtrasProducer(
    private val extrasProducer: Function0<CreationExtras>?, // Produtor opcional de `CreationExtras`.
    private val activity: ComponentActivity // Activity associada.
) : Function0<CreationExtras> {

    /**
     * Método que fornece o `CreationExtras` necessário.
     *
     * @return O objeto `CreationExtras` fornecido por `extrasProducer` ou os extras padrão da Activity.
     */
    override fun invoke(): CreationExtras {
        // Retorna o CreationExtras fornecido pelo produtor, se disponível.
        return extrasProducer?.invoke() ?:
        // Caso contrário, utiliza os extras padrão da Activity.
        this.activity.defaultViewModelCreationExtras
    }
}
