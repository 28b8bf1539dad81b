/*
 * Shared do-nothing no-argument function. Every call simply returns Unit.
 */
package com.cylenor.qualitypdv.refatorando.viewmodels

internal object UpdatePedidoNoOp : Function0<Unit> {
    override fun invoke() = Unit
}
