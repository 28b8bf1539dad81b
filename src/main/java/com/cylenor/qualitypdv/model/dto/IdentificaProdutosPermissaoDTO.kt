/*
 * Plain product code and name pair; because it is not a data class, equality is by identity.
 */
package com.cylenor.qualitypdv.model.dto

class IdentificaProdutosPermissaoDTO(
    val codProduto: String,
    val nomProduto: String,
)
