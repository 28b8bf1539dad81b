/*
 * Serializable holder; all five mutable fields default to null, so it can start empty.
 */
package com.cylenor.qualitypdv.model.dto

import java.io.Serializable

data class PontoCashTransacaoDTO (
    var status: Int? = null,
    var mensagem: String? = null,
    var idTransacao: Int? = null,
    var codigoUnico: String? = null,
    var identificadorCliente: String? = null
): Serializable
