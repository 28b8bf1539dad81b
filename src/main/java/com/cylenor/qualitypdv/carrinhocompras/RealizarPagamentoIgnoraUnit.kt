/*
 * A no-argument callback that does nothing when it is invoked.
 */
package com.cylenor.qualitypdv.carrinhocompras

internal object RealizarPagamentoIgnoraUnit : () -> Unit {
    override fun invoke() {
    }
}
