/*
 * Adapts a no-argument callback into a one-argument result handler that ignores the result.
 */
package com.cylenor.qualitypdv.refatorando.viewmodels

internal class UpdatePedidoCallback(
    private val callback: () -> Unit
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        callback()
    }
}
