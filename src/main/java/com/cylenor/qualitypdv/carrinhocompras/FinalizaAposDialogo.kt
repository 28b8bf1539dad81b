/*
 * Adapts a no-argument action to a Boolean callback and discards the Boolean it receives.
 */
package com.cylenor.qualitypdv.carrinhocompras

internal class FinalizaAposDialogo(
    private val finalizaFragment: () -> Unit) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        finalizaFragment.invoke()
    }
}
