/*
 * Wraps a no-argument action and forwards each call to it unchanged.
 */
package com.cylenor.qualitypdv.carrinhocompras

internal class FinalizaAcao(private val finalizaFragment: () -> Unit) : () -> Unit {
    override fun invoke() {
        finalizaFragment()
    }
}
