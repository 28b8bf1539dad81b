/*
 * Three mutable strings that both CalculadoraClienteDto view shapes override.
 */
package com.cylenor.qualitypdv.model.dto

import androidx.annotation.Keep

@Keep
interface DeafultParams {
    var nomeCliente: String
    var nomeProduto: String
    var prazo: String
}
