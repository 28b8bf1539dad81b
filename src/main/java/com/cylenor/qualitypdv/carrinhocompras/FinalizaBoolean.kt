/*
 * Adapts a no-argument action to a Boolean callback; the Boolean argument is never read.
 */
package com.cylenor.qualitypdv.carrinhocompras

internal class FinalizaBoolean(private val finalizaFragment: () -> Unit) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        finalizaFragment()
    }
}
