/*
 * Sealed family of two view shapes, each carrying the DeafultParams fields; PrecosClientesView
 * adds a price, DialogView adds amounts and optional callbacks.
 */
package com.cylenor.qualitypdv.model.dto

import androidx.annotation.Keep
import java.math.BigDecimal

@Keep
sealed class CalculadoraClienteDto : DeafultParams {

    @Keep
    data class PrecosClientesView(
        override var nomeCliente: String = "",
        override var nomeProduto: String,
        override var prazo: String,
        val preco: BigDecimal
    ) : CalculadoraClienteDto()


    @Keep
    data class DialogView(
        override var nomeCliente: String,
        override var prazo: String = "",
        override var nomeProduto: String = "",
        var valor: BigDecimal,
        val litros: BigDecimal,
        val valorCalculado: BigDecimal,
        val vlUnit: BigDecimal,
        val actions: Actions? = null
    ) : CalculadoraClienteDto() {

        /**
         * Lambdas compare by reference, so two Actions are equal only when they hold the same
         * function instances.
         */
        @Keep
        data class Actions(
            val onConfirm: (String) -> Unit,
            val onCancel: () -> Unit
        )
    }


}
