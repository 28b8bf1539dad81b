/*
 * A zero-argument action that does nothing, for callers that require a () -> Unit.
 */
package com.cylenor.qualitypdv.carrinhocompras

internal object RealizarPagamentoNoOpAction : () -> Unit {
    override fun invoke() {}
}
