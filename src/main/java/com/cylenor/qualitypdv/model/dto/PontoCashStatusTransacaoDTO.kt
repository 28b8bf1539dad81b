/*
 * Serializable transaction status record; every mutable field defaults to null, including
 * idTransacao and textoComprovanteProvisorio.
 */
package com.cylenor.qualitypdv.model.dto

import java.io.Serializable

data class PontoCashStatusTransacaoDTO(
    var idTransacao: Int? = null,
    var codigoUnico: String? = null,
    var status: Int? = null,
    var mensagem: String? = null,
    var textoComprovanteProvisorio: String? = null
) : Serializable
