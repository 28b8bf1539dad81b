/*
 * A Boolean callback that discards the result it receives and does nothing.
 */
package com.cylenor.qualitypdv.carrinhocompras

internal object RealizarPagamentoBooleanNoOp2 : (Boolean) -> Unit {
    override fun invoke(resultado: Boolean) {}
}
