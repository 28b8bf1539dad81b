/*
 * A Boolean callback that does nothing, for callers that need no reaction.
 */
package com.cylenor.qualitypdv.carrinhocompras

internal object RealizarPagamentoIgnoraBoolean : (Boolean) -> Unit {
    override fun invoke(boolean: Boolean) {
    }
}
