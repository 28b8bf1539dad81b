/*
 * Stateless no-op callback, a handler that ignores the event it receives.
 */
package com.cylenor.qualitypdv.identificaCliente

internal object DialogSenhaAgregadoNoOp : () -> Unit {
    override fun invoke() {}
}
