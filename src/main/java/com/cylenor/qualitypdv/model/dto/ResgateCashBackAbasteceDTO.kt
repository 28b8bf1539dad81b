/*
 * Holds one cash-back redemption for a sale: amounts as BigDecimal, its products, an authorization
 * flag and creation time as text.
 */
package com.cylenor.qualitypdv.model.dto

import java.math.BigDecimal

/**
 * Every field defaults to null, so it builds with no arguments.
 */
data class ResgateCashBackAbasteceDTO(
    val id: String? = null,
    val cdVenda: Int? = null,
    val posto: String? = null,
    val cnpj: String? = null,
    val tipoResgate: String? = null,
    val vlVenda: BigDecimal? = null,
    val vlResgate: BigDecimal? = null,
    val idRede: Int? = null,
    val produtos : List<ProdutoResgateAbastece>? = null,
    val autorizado: Boolean? = null,
    val dtCriacao: String? = null
)
