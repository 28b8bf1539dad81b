/*
 * Groups a list of product permission entries with codCliente and placa.
 */
package com.cylenor.qualitypdv.model.dto

class PermissoesProdutoDTO(
        val codCliente: String,
        val placa: String,
        val produtos: List<IdentificaProdutosPermissaoDTO>
)
