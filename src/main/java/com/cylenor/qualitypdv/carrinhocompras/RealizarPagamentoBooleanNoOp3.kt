/*
 * A Boolean callback whose body is empty, so the received result is dropped.
 */
package com.cylenor.qualitypdv.carrinhocompras

internal object RealizarPagamentoBooleanNoOp3 : (Boolean) -> Unit {
    override fun invoke(resultado: Boolean) {}
}
