/*
 * Forwards each call to the wrapped no-argument action, with nothing added before or after.
 */
package com.cylenor.qualitypdv.carrinhocompras

internal class FinalizaAposTransacao(
    private val finalizaFragment: () -> Unit) : () -> Unit {
    override fun invoke() {
        finalizaFragment.invoke()
    }
}
