/*
 * Singleton no-argument function object whose invoke performs no work.
 */
package com.cylenor.qualitypdv.identificaCliente

object FetchClienteByCodeAction : () -> Unit {
    override fun invoke() {
    }
}
