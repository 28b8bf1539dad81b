/*
 * Declares file-private argument keys for the payment list and special-price flag.
 */
package com.cylenor.qualitypdv.formaspagamento

private const val ARG_FORMAS_PAGAMENTO = "VENDA"
private const val ARG_PRECO_ESPECIAL = "PRECO_ESPECIAL"
