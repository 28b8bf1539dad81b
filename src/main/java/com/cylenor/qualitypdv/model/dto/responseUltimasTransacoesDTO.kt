/*
 * Wraps a list of recent transactions with a success flag.
 */
package com.cylenor.qualitypdv.model.dto

import com.cylenor.qualitypdv.model.UltimasTransacoes

data class responseUltimasTransacoesDTO(
    val response: List<UltimasTransacoes>,
    val sucesso: Boolean
)
