/*
 * Read-only data holder whose three nullable fields all default to null.
 */
package com.cylenor.qualitypdv.model.dto

data class ProdutoResgateAbastece(
    val PRO_CD_PRODUTO: Int? = null,
    val PRO_DS_PRODUTO: String? = null,
    val CBP_CD_CASHBACK_PREMIO: String? = null
)
